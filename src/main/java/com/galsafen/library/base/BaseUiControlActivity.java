package com.galsafen.library.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.aries.ui.widget.progress.UIProgressDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.galsafen.libnet.exception.ResponseThrowable;
import com.galsafen.library.pageState.PageStateView;

import kotlin.Pair;

/**
 * Activity base: binds the layout, creates the view model named by the type argument and wires its UI events
 * (loading, errors, page states) before initView and loadData run.
 */
public abstract class BaseUiControlActivity<VM extends BaseViewModel, DB extends ViewDataBinding>
        extends AppCompatActivity implements UiDelegate {
    private final int layoutId;
    private final boolean isList;
    private final int listId;
    protected VM mViewModel;
    /** null for layouts without data binding */
    protected DB mDataBinding;
    protected PageStateView stateView;
    protected UIProgressDialog mUiProgress;

    public BaseUiControlActivity(int layoutId, boolean isList, int listId) {
        this.layoutId = layoutId;
        this.isList = isList;
        this.listId = listId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, layoutId);
        if (mDataBinding != null) mDataBinding.setLifecycleOwner(this);
        mViewModel = new ViewModelProvider(this).get(ViewModelTypes.<VM>of(getClass()));
        getLifecycle().addObserver(mViewModel);
        Pair<UIProgressDialog, PageStateView> ui = UiControlDelegate.Companion.init(
                this, isList, listId, findViewById(android.R.id.content), mViewModel, this);
        mUiProgress = ui.getFirst();
        stateView = ui.getSecond();
        initView(savedInstanceState);
        loadData();
    }

    public abstract void initView(@Nullable Bundle savedInstanceState);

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
