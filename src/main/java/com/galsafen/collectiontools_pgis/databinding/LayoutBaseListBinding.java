/*
 * Holds a RecyclerView, a SmartRefreshLayout and a title bar view from the layout_base_list
 * layout, the parts a refreshable list screen works with. All inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout, and bind wraps an existing root. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent(). No variables are declared, so
 * the binding carries no bound data.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galsafen.collectiontools_pgis.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class LayoutBaseListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View titleBar;

  /**
   * The three views arrive from the concrete subclass and are kept in final fields.
   */
  protected LayoutBaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, SmartRefreshLayout refreshLayout, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static LayoutBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both root-taking paths share one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseListBinding>inflateInternal(inflater, R.layout.layout_base_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseListBinding>inflateInternal(inflater, R.layout.layout_base_list, null, false, component);
  }

  @NonNull
  public static LayoutBaseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being a layout_base_list root, since the lookup is keyed by that
    // layout id.
    return (LayoutBaseListBinding)bind(component, view, R.layout.layout_base_list);
  }
}
