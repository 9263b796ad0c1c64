/*
 * Declares the typed binding for the activity_base_map_container layout. It holds five final view
 * references, set once by the constructor, and thirteen @Bindable variable fields with public
 * getters and abstract setters. A subclass implements the setters to store each value and schedule
 * a rebind, so a getter returns only the last value passed in, not what the views currently show.
 * The inflate overloads all call ViewDataBinding.inflateInternal with this layout's resource id,
 * and the bind overloads call ViewDataBinding.bind. The shorter forms of each supply
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity;

public abstract class ActivityBaseMapContainerBinding extends ViewDataBinding {
  /**
   * The root view of the layout; the implementing subclass passes element 0 of its mapped bindings
   * array here.
   */
  @NonNull
  public final DrawerLayout collectionDrawerLayout;

  /**
   * Element 1 of the bindings array: the FrameLayout that hosts the included
   * layout_map_base_function layout.
   */
  @NonNull
  public final FrameLayout drawer;

  @NonNull
  public final FrameLayout flDrawer;

  @NonNull
  public final FrameLayout flMapContainer;

  @NonNull
  public final FrameLayout subHandlerContainer;

  @Bindable
  protected DrawerLayout mDrawerLayout;

  @Bindable
  protected Integer mConatinerId;

  @Bindable
  protected FragmentManager mFragmentManager;

  @Bindable
  protected BaseFunctionMapActivity mActivity;

  @Bindable
  protected View mSearchView;

  @Bindable
  protected Boolean mIsShowPoi;

  @Bindable
  protected String mLayerName;

  @Bindable
  protected String mLayerId;

  @Bindable
  protected String mLayerIcon;

  @Bindable
  protected Boolean mIsCheckTask;

  @Bindable
  protected String mTaskId;

  @Bindable
  protected String mTaskName;

  @Bindable
  protected Integer mKind;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   * The five views must already be resolved from the inflated hierarchy before this runs.
   */
  protected ActivityBaseMapContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DrawerLayout collectionDrawerLayout, FrameLayout drawer,
      FrameLayout flDrawer, FrameLayout flMapContainer, FrameLayout subHandlerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionDrawerLayout = collectionDrawerLayout;
    this.drawer = drawer;
    this.flDrawer = flDrawer;
    this.flMapContainer = flMapContainer;
    this.subHandlerContainer = subHandlerContainer;
  }

  /**
   * Setters are abstract because the subclass also marks a dirty bit and requests a rebind, so the
   * view side only changes on the next executeBindings pass.
   */
  public abstract void setDrawerLayout(@Nullable DrawerLayout drawerLayout);

  /**
   * Null until setDrawerLayout is called; the same holds for every getter below.
   */
  @Nullable
  public DrawerLayout getDrawerLayout() {
    return mDrawerLayout;
  }

  public abstract void setConatinerId(@Nullable Integer conatinerId);

  @Nullable
  public Integer getConatinerId() {
    return mConatinerId;
  }

  public abstract void setFragmentManager(@Nullable FragmentManager fragmentManager);

  @Nullable
  public FragmentManager getFragmentManager() {
    return mFragmentManager;
  }

  public abstract void setActivity(@Nullable BaseFunctionMapActivity activity);

  @Nullable
  public BaseFunctionMapActivity getActivity() {
    return mActivity;
  }

  public abstract void setSearchView(@Nullable View searchView);

  @Nullable
  public View getSearchView() {
    return mSearchView;
  }

  public abstract void setIsShowPoi(@Nullable Boolean isShowPoi);

  @Nullable
  public Boolean getIsShowPoi() {
    return mIsShowPoi;
  }

  public abstract void setLayerName(@Nullable String layerName);

  @Nullable
  public String getLayerName() {
    return mLayerName;
  }

  public abstract void setLayerId(@Nullable String layerId);

  @Nullable
  public String getLayerId() {
    return mLayerId;
  }

  public abstract void setLayerIcon(@Nullable String layerIcon);

  @Nullable
  public String getLayerIcon() {
    return mLayerIcon;
  }

  public abstract void setIsCheckTask(@Nullable Boolean isCheckTask);

  @Nullable
  public Boolean getIsCheckTask() {
    return mIsCheckTask;
  }

  public abstract void setTaskId(@Nullable String taskId);

  @Nullable
  public String getTaskId() {
    return mTaskId;
  }

  public abstract void setTaskName(@Nullable String taskName);

  @Nullable
  public String getTaskName() {
    return mTaskName;
  }

  public abstract void setKind(@Nullable Integer kind);

  @Nullable
  public Integer getKind() {
    return mKind;
  }

  /**
   * Uses the default binding component; attachToRoot has the usual LayoutInflater meaning for
   * root.
   */
  @NonNull
  public static ActivityBaseMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id and returns its binding, cast to this type through the
    // type parameter.
    return ViewDataBinding.<ActivityBaseMapContainerBinding>inflateInternal(inflater, R.layout.activity_base_map_container, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseMapContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new hierarchy is not attached anywhere and no parent layout
    // params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseMapContainerBinding>inflateInternal(inflater, R.layout.activity_base_map_container, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_base_map_container layout.
   */
  public static ActivityBaseMapContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseMapContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view belongs to this layout, which the layout id passed to bind
    // ties it to.
    return (ActivityBaseMapContainerBinding)bind(component, view, R.layout.activity_base_map_container);
  }
}
