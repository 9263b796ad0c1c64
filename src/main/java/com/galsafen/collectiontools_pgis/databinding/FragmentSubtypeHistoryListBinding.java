/*
 * Exposes the SwipeRecycleView and the SmartRefreshLayout of the fragment_subtype_history_list
 * layout, giving a fragment its swipeable list and refresh container in one object. Creation goes
 * through the static inflate overloads, which call ViewDataBinding.inflateInternal with this
 * layout, or through bind on an inflated root. Overloads that omit the component pass
 * DataBindingUtil.getDefaultComponent(). No bindable variables are declared, so the binding only
 * holds view references.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsafen.collectiontools_pgis.R;
import com.galsafen.widget.swippe.SwipeRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentSubtypeHistoryListBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRecycleView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The concrete subclass stores both views once, in final fields.
   */
  protected FragmentSubtypeHistoryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwipeRecycleView recycleView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentSubtypeHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubtypeHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubtypeHistoryListBinding>inflateInternal(inflater, R.layout.fragment_subtype_history_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubtypeHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubtypeHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root comes back with no parent, so the caller is responsible for placing it in a
    // hierarchy.
    return ViewDataBinding.<FragmentSubtypeHistoryListBinding>inflateInternal(inflater, R.layout.fragment_subtype_history_list, null, false, component);
  }

  @NonNull
  public static FragmentSubtypeHistoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubtypeHistoryListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of fragment_subtype_history_list, because the lookup is keyed by
    // that layout id.
    return (FragmentSubtypeHistoryListBinding)bind(component, view, R.layout.fragment_subtype_history_list);
  }
}
