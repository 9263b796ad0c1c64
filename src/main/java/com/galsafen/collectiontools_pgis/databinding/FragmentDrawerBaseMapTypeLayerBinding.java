/*
 * Declares typed references to three radio buttons and their RadioGroup in the
 * fragment_drawer_base_map_type_layer layout, plus one bindable Fragment variable for layout
 * expressions. setFragment is abstract, so the concrete subclass records the change and schedules
 * a rebind, while getFragment just reads the stored field. Instances come from the static inflate
 * overloads, which route to ViewDataBinding.inflateInternal with this layout, or from bind on an
 * existing root.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.galsafen.collectiontools_pgis.R;

public abstract class FragmentDrawerBaseMapTypeLayerBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rcbMapDimensional;

  @NonNull
  public final RadioButton rcbMapSatellite;

  @NonNull
  public final RadioButton rcbMapVector;

  @NonNull
  public final RadioGroup rgMapLayerSelector;

  /**
   * Stays null until setFragment is called. getFragment returns whatever was last stored,
   * including null.
   */
  @Bindable
  protected Fragment mFragment;

  protected FragmentDrawerBaseMapTypeLayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton rcbMapDimensional, RadioButton rcbMapSatellite,
      RadioButton rcbMapVector, RadioGroup rgMapLayerSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcbMapDimensional = rcbMapDimensional;
    this.rcbMapSatellite = rcbMapSatellite;
    this.rcbMapVector = rcbMapVector;
    this.rgMapLayerSelector = rgMapLayerSelector;
  }

  /**
   * getFragment reads only mFragment, so an implementation that does not assign that field leaves
   * the getter returning the old value.
   */
  public abstract void setFragment(@Nullable Fragment fragment);

  @Nullable
  public Fragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentDrawerBaseMapTypeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBaseMapTypeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Overloads without a component delegate here with DataBindingUtil.getDefaultComponent(), so
    // all root-taking inflation paths share this call.
    return ViewDataBinding.<FragmentDrawerBaseMapTypeLayerBinding>inflateInternal(inflater, R.layout.fragment_drawer_base_map_type_layer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDrawerBaseMapTypeLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBaseMapTypeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawerBaseMapTypeLayerBinding>inflateInternal(inflater, R.layout.fragment_drawer_base_map_type_layer, null, false, component);
  }

  @NonNull
  public static FragmentDrawerBaseMapTypeLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBaseMapTypeLayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of fragment_drawer_base_map_type_layer, because the binding is
    // looked up by that layout id before the cast.
    return (FragmentDrawerBaseMapTypeLayerBinding)bind(component, view, R.layout.fragment_drawer_base_map_type_layer);
  }
}
