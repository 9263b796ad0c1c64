/*
 * Declares the view handles and bindable state for the map base-function layout. Static factories
 * inflate layout_map_base_function or bind to views already built from it, and they leave the
 * choice of concrete subclass to the data binding library. The constructor receives four
 * RadiusFrameLayout views and the binding of an included search-title layout, and keeps them in
 * final fields. Thirteen bindable values cover the drawer, fragment manager, activity, search
 * view, layer and task details, two flags and a kind number. Each is stored in a protected field,
 * written through an abstract setter that a subclass supplies, and read back through a matching
 * getter.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity;

public abstract class LayoutMapBaseFunctionBinding extends ViewDataBinding {
  @Bindable
  protected DrawerLayout mDrawerLayout;

  /**
   * Boxed Integer, so it is null until set; the same holds for mKind.
   */
  @Bindable
  protected Integer mConatinerId;

  @Bindable
  protected BaseFunctionMapActivity mActivity;

  @Bindable
  protected View mSearchView;

  @Bindable
  protected FragmentManager mFragmentManager;

  /**
   * Boxed Boolean, so callers that unbox getIsShowPoi or getIsCheckTask must handle null, which is
   * the value until a setter stores one.
   */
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

  public final RadiusFrameLayout rflChangeLayer;

  public final RadiusFrameLayout rflChangeMapType;

  public final RadiusFrameLayout rflLayerCheckList;

  public final RadiusFrameLayout rflLayerCollectionHistory;

  /**
   * This is the binding object for the included search-title layout, not a view; the views of that
   * layout are reached through it.
   */
  public final LayoutBaseSearchTitleBinding searchTitle;

  /**
   * _localFieldCount is passed straight to the base class, which uses it to size its tracking of
   * observable fields.
   */
  protected LayoutMapBaseFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadiusFrameLayout rflChangeLayer, RadiusFrameLayout rflChangeMapType,
      RadiusFrameLayout rflLayerCheckList, RadiusFrameLayout rflLayerCollectionHistory,
      LayoutBaseSearchTitleBinding searchTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rflChangeLayer = rflChangeLayer;
    this.rflChangeMapType = rflChangeMapType;
    this.rflLayerCheckList = rflLayerCheckList;
    this.rflLayerCollectionHistory = rflLayerCollectionHistory;
    this.searchTitle = searchTitle;
  }

  /**
   * The setters are abstract, so the concrete binding decides how a new value is stored and
   * whether the views refresh.
   */
  public abstract void setDrawerLayout(DrawerLayout drawerLayout);

  public DrawerLayout getDrawerLayout() {
    return mDrawerLayout;
  }

  public abstract void setConatinerId(Integer conatinerId);

  public Integer getConatinerId() {
    return mConatinerId;
  }

  public abstract void setActivity(BaseFunctionMapActivity Activity);

  /**
   * Returns null until an activity has been stored.
   */
  public BaseFunctionMapActivity getActivity() {
    return mActivity;
  }

  public abstract void setSearchView(View searchView);

  public View getSearchView() {
    return mSearchView;
  }

  public abstract void setFragmentManager(FragmentManager fragmentManager);

  public FragmentManager getFragmentManager() {
    return mFragmentManager;
  }

  public abstract void setIsShowPoi(Boolean isShowPoi);

  public Boolean getIsShowPoi() {
    return mIsShowPoi;
  }

  public abstract void setLayerName(String layerName);

  public String getLayerName() {
    return mLayerName;
  }

  public abstract void setLayerId(String layerId);

  public String getLayerId() {
    return mLayerId;
  }

  public abstract void setLayerIcon(String layerIcon);

  public String getLayerIcon() {
    return mLayerIcon;
  }

  public abstract void setIsCheckTask(Boolean isCheckTask);

  public Boolean getIsCheckTask() {
    return mIsCheckTask;
  }

  public abstract void setTaskId(String taskId);

  public String getTaskId() {
    return mTaskId;
  }

  public abstract void setTaskName(String taskName);

  public String getTaskName() {
    return mTaskName;
  }

  public abstract void setKind(Integer kind);

  public Integer getKind() {
    return mKind;
  }

  @NonNull
  public static LayoutMapBaseFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the new views are added to root,
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMapBaseFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMapBaseFunctionBinding>inflateInternal(inflater, R.layout.layout_map_base_function, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMapBaseFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout parameters until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMapBaseFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMapBaseFunctionBinding>inflateInternal(inflater, R.layout.layout_map_base_function, null, false, component);
  }

  public static LayoutMapBaseFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMapBaseFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from layout_map_base_function; the library's result is cast to this type.
    return (LayoutMapBaseFunctionBinding)bind(component, view, R.layout.layout_map_base_function);
  }
}
