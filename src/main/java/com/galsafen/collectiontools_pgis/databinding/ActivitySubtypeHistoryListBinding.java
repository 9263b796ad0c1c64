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

/**
 * Binding for activity_subtype_history_list, exposing the list, refresh layout, search container
 * and title bar as final fields.
 */
public abstract class ActivitySubtypeHistoryListBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRecycleView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View searchContainer;

  @NonNull
  public final View titleBar;

  /**
   * Only the concrete binding calls this, with views already found in the inflated hierarchy;
   * searchContainer and titleBar share a type, so swapping them would still compile.
   */
  protected ActivitySubtypeHistoryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwipeRecycleView recycleView, SmartRefreshLayout refreshLayout,
      View searchContainer, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.searchContainer = searchContainer;
    this.titleBar = titleBar;
  }

  /**
   * Uses the default binding component, which may be null.
   */
  @NonNull
  public static ActivitySubtypeHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compilation errors.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent view this View will be attached to.
   * @param attachToRoot whether the inflated View should be attached to the root parent.
   * @param component The DataBindingComponent or null. This is defined as an Object type
   *                  to prevent compilation errors for non data binding projects. User of this API
   *                  is encouraged to pass DataBindingComponent or null.
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean,
   *                  DataBindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static ActivitySubtypeHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, tying this binding to the activity_subtype_history_list
    // resource.
    return ViewDataBinding.<ActivitySubtypeHistoryListBinding>inflateInternal(inflater, R.layout.activity_subtype_history_list, root,attachToRoot, component);
  }

  /**
   * Returns a detached root view that the caller must attach.
   */
  @NonNull
  public static ActivitySubtypeHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compilation errors.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The DataBindingComponent or null. This is defined as an Object type
   *                  to prevent compilation errors for non data binding projects. User of this API
   *                  is encouraged to pass DataBindingComponent or null.
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,  ViewGroup, boolean,
   *                  DataBindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static ActivitySubtypeHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySubtypeHistoryListBinding>inflateInternal(inflater, R.layout.activity_subtype_history_list, null, false, component);
  }

  /**
   * The view must be the root of an activity_subtype_history_list hierarchy.
   */
  public static ActivitySubtypeHistoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compilation errors.
   * @param view The view which contains the layout.
   * @param component The DataBindingComponent or null. This is defined as an Object type
   *                  to prevent compilation errors for non data binding projects. User of this API
   *                  is encouraged to pass DataBindingComponent or null.
   * @deprecated use {@link DataBindingUtil#bind(Object, View, int)}.
   */
  @Deprecated
  public static ActivitySubtypeHistoryListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this layout's binding class.
    return (ActivitySubtypeHistoryListBinding)bind(component, view, R.layout.activity_subtype_history_list);
  }
}
