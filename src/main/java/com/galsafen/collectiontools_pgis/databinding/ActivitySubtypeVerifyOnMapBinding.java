/*
 * Gives typed access to a FrameLayout list container, an ArcGIS MapView and a title bar from the
 * activity_subtype_verify_on_map layout. The inflate overloads create the hierarchy through
 * ViewDataBinding.inflateInternal, and bind attaches to a root that already exists. The variants
 * without a component fall back to DataBindingUtil.getDefaultComponent(). The views are set once
 * in the protected constructor, and the fields are final.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.galsafen.collectiontools_pgis.R;

public abstract class ActivitySubtypeVerifyOnMapBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final View titleBar;

  /**
   * Called by the concrete subclass with views it has already located in the hierarchy; they are
   * stored exactly as given.
   */
  protected ActivitySubtypeVerifyOnMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout listContainer, MapView mapView, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.mapView = mapView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivitySubtypeVerifyOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubtypeVerifyOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySubtypeVerifyOnMapBinding>inflateInternal(inflater, R.layout.activity_subtype_verify_on_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubtypeVerifyOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubtypeVerifyOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached, so the caller
    // must put it into a hierarchy itself.
    return ViewDataBinding.<ActivitySubtypeVerifyOnMapBinding>inflateInternal(inflater, R.layout.activity_subtype_verify_on_map, null, false, component);
  }

  @NonNull
  public static ActivitySubtypeVerifyOnMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubtypeVerifyOnMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by activity_subtype_verify_on_map, so view should be that layout's root
    // for the cast to fit.
    return (ActivitySubtypeVerifyOnMapBinding)bind(component, view, R.layout.activity_subtype_verify_on_map);
  }
}
