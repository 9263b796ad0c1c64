package com.galsafen.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.aries.ui.widget.progress.UIProgressDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.galsafen.libnet.exception.ResponseThrowable;
import com.galsafen.library.pageState.PageStateView;

import kotlin.Pair;

/**
 * Fragment base: as BaseUiControlActivity, with a view model of the fragment's own.
 */
public abstract class BaseUiControlFragment<VM extends BaseViewModel, DB extends ViewDataBinding>
        extends Fragment implements UiDelegate {
    private final int layoutId;
    private final boolean isList;
    private final int listId;
    protected VM mViewModel;
    protected DB mDataBinding;
    protected PageStateView stateView;
    protected UIProgressDialog mUiProgress;

    public BaseUiControlFragment(int layoutId, boolean isList, int listId) {
        this.layoutId = layoutId;
        this.isList = isList;
        this.listId = listId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        return mDataBinding != null ? mDataBinding.getRoot() : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDataBinding != null) mDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        mViewModel = new ViewModelProvider(this).get(ViewModelTypes.<VM>of(getClass()));
        getLifecycle().addObserver(mViewModel);
        Pair<UIProgressDialog, PageStateView> ui = UiControlDelegate.Companion.init(
                getViewLifecycleOwner(), isList, listId, view, mViewModel, this);
        mUiProgress = ui.getFirst();
        stateView = ui.getSecond();
        initView(view, savedInstanceState);
        loadData();
    }

    public abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);

    public void loadData() {
    }

    public PageStateView getStateView() {
        return stateView;
    }

    @Override
    public void onError(ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.getErrMsg());
    }

    @Override
    public void retryLoadData() {
        loadData();
    }
}
