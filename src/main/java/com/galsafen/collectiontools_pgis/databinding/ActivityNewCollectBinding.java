package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.MapView;
import com.aries.ui.view.radius.RadiusFrameLayout;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity;
import com.galsafen.collectiontools_pgis.widget.CollectGuideView;

/**
 * Abstract binding for activity_new_collect: final fields hold the views with ids, and protected
 * fields hold the bindable variables the concrete binding stores.
 */
public abstract class ActivityNewCollectBinding extends ViewDataBinding {
  @NonNull
  public final View anchor;

  @NonNull
  public final TitleBarView baseTitleBar;

  @NonNull
  public final DrawerLayout collectionDrawerLayout;

  @NonNull
  public final FrameLayout drawer;

  @NonNull
  public final FrameLayout flDrawer;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final FrameLayout flMapContainer;

  @NonNull
  public final CollectGuideView guideView;

  @NonNull
  public final LinearLayout llHandleContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RadiusFrameLayout rflChangeLayer;

  @NonNull
  public final RadiusFrameLayout rflChangeMapType;

  @NonNull
  public final RadiusFrameLayout rflLayerCheckList;

  @NonNull
  public final RadiusFrameLayout rflLayerCollectionHistory;

  @NonNull
  public final RadiusFrameLayout rflRefreshLocation;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RadiusLinearLayout rllNext;

  @NonNull
  public final RadiusLinearLayout rllOk;

  @NonNull
  public final ImageView selectNeedle;

  @NonNull
  public final FrameLayout subHandlerContainer;

  @NonNull
  public final RadiusTextView tvTips;

  /**
   * The bindable variables all start as null and stay null until a setter or setVariable assigns
   * them, so callers of the getters must handle null.
   */
  @Bindable
  protected BaseFunctionMapActivity mActivity;

  /**
   * Spelled as it stands; the setter, getter and variable id use this same spelling, so renaming
   * one alone breaks setVariable dispatch.
   */
  @Bindable
  protected Integer mConatinerId;

  @Bindable
  protected DrawerLayout mDrawerLayout;

  @Bindable
  protected FragmentManager mFragmentManager;

  @Bindable
  protected Boolean mIsCheckTask;

  @Bindable
  protected Boolean mIsShowPoi;

  @Bindable
  protected Integer mKind;

  @Bindable
  protected String mLayerIcon;

  @Bindable
  protected String mLayerId;

  @Bindable
  protected String mLayerName;

  @Bindable
  protected View mSearchView;

  @Bindable
  protected String mTaskId;

  @Bindable
  protected String mTaskName;

  /**
   * The order of view arguments must match the order the concrete binding passes them; several
   * share a type, so a swap would still compile and silently bind the wrong views.
   */
  protected ActivityNewCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchor, TitleBarView baseTitleBar, DrawerLayout collectionDrawerLayout,
      FrameLayout drawer, FrameLayout flDrawer, FrameLayout flLayout, FrameLayout flMapContainer,
      CollectGuideView guideView, LinearLayout llHandleContainer, MapView mapView,
      RadiusFrameLayout rflChangeLayer, RadiusFrameLayout rflChangeMapType,
      RadiusFrameLayout rflLayerCheckList, RadiusFrameLayout rflLayerCollectionHistory,
      RadiusFrameLayout rflRefreshLocation, RelativeLayout rlBottomContainer,
      RadiusLinearLayout rllNext, RadiusLinearLayout rllOk, ImageView selectNeedle,
      FrameLayout subHandlerContainer, RadiusTextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.baseTitleBar = baseTitleBar;
    this.collectionDrawerLayout = collectionDrawerLayout;
    this.drawer = drawer;
    this.flDrawer = flDrawer;
    this.flLayout = flLayout;
    this.flMapContainer = flMapContainer;
    this.guideView = guideView;
    this.llHandleContainer = llHandleContainer;
    this.mapView = mapView;
    this.rflChangeLayer = rflChangeLayer;
    this.rflChangeMapType = rflChangeMapType;
    this.rflLayerCheckList = rflLayerCheckList;
    this.rflLayerCollectionHistory = rflLayerCollectionHistory;
    this.rflRefreshLocation = rflRefreshLocation;
    this.rlBottomContainer = rlBottomContainer;
    this.rllNext = rllNext;
    this.rllOk = rllOk;
    this.selectNeedle = selectNeedle;
    this.subHandlerContainer = subHandlerContainer;
    this.tvTips = tvTips;
  }

  /**
   * The setters are abstract so the concrete binding decides whether a change marks bindings
   * dirty; in this layout's binding they only store the value.
   */
  public abstract void setActivity(@Nullable BaseFunctionMapActivity activity);

  public abstract void setConatinerId(@Nullable Integer conatinerId);

  public abstract void setDrawerLayout(@Nullable DrawerLayout drawerLayout);

  public abstract void setFragmentManager(@Nullable FragmentManager fragmentManager);

  public abstract void setIsCheckTask(@Nullable Boolean isCheckTask);

  public abstract void setIsShowPoi(@Nullable Boolean isShowPoi);

  public abstract void setKind(@Nullable Integer kind);

  public abstract void setLayerIcon(@Nullable String layerIcon);

  public abstract void setLayerId(@Nullable String layerId);

  public abstract void setLayerName(@Nullable String layerName);

  public abstract void setSearchView(@Nullable View searchView);

  public abstract void setTaskId(@Nullable String taskId);

  public abstract void setTaskName(@Nullable String taskName);

  /**
   * Getters return the last value set, with no copy and no default.
   */
  @Nullable
  public DrawerLayout getDrawerLayout() {
    return mDrawerLayout;
  }

  @Nullable
  public Integer getConatinerId() {
    return mConatinerId;
  }

  @Nullable
  public BaseFunctionMapActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public View getSearchView() {
    return mSearchView;
  }

  @Nullable
  public FragmentManager getFragmentManager() {
    return mFragmentManager;
  }

  @Nullable
  public Boolean getIsShowPoi() {
    return mIsShowPoi;
  }

  @Nullable
  public String getLayerName() {
    return mLayerName;
  }

  @Nullable
  public String getLayerId() {
    return mLayerId;
  }

  @Nullable
  public String getLayerIcon() {
    return mLayerIcon;
  }

  @Nullable
  public Boolean getIsCheckTask() {
    return mIsCheckTask;
  }

  @Nullable
  public String getTaskId() {
    return mTaskId;
  }

  @Nullable
  public String getTaskName() {
    return mTaskName;
  }

  @Nullable
  public Integer getKind() {
    return mKind;
  }

  /**
   * Uses the default binding component, which may be null.
   */
  @NonNull
  public static ActivityNewCollectBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityNewCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the activity_new_collect layout, so the binding class
    // always matches the resource.
    return ViewDataBinding.<ActivityNewCollectBinding>inflateInternal(inflater, R.layout.activity_new_collect, root,attachToRoot, component);
  }

  /**
   * Inflates detached from any parent; the caller attaches the root view.
   */
  @NonNull
  public static ActivityNewCollectBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityNewCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewCollectBinding>inflateInternal(inflater, R.layout.activity_new_collect, null, false, component);
  }

  /**
   * The view must be the root of an activity_new_collect hierarchy.
   */
  public static ActivityNewCollectBinding bind(@NonNull View view) {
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
  public static ActivityNewCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this layout's binding class.
    return (ActivityNewCollectBinding)bind(component, view, R.layout.activity_new_collect);
  }
}
