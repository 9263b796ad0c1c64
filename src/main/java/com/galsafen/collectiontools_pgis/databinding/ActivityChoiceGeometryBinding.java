/*
 * Declares the typed binding for the activity_choice_geometry layout, which exposes five final
 * view references and no bindable variables. The constructor stores the views once. The static
 * inflate overloads call ViewDataBinding.inflateInternal with this layout's resource id, and the
 * bind overloads call ViewDataBinding.bind; the shorter forms supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.galsafen.collectiontools_pgis.R;

public abstract class ActivityChoiceGeometryBinding extends ViewDataBinding {
  /**
   * The view references are final and non-null, fixed for the binding's lifetime.
   */
  @NonNull
  public final FrameLayout flMapContainer;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RadiusRelativeLayout rtvEnsure;

  @NonNull
  public final RadiusRelativeLayout rtvNext;

  @NonNull
  public final RadiusRelativeLayout rtvPre;

  /**
   * With no variables, this binding only gives typed access to views; _localFieldCount is passed
   * through unchanged.
   */
  protected ActivityChoiceGeometryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMapContainer, RelativeLayout rlBottomContainer,
      RadiusRelativeLayout rtvEnsure, RadiusRelativeLayout rtvNext, RadiusRelativeLayout rtvPre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMapContainer = flMapContainer;
    this.rlBottomContainer = rlBottomContainer;
    this.rtvEnsure = rtvEnsure;
    this.rtvNext = rtvNext;
    this.rtvPre = rtvPre;
  }

  @NonNull
  public static ActivityChoiceGeometryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot has the usual LayoutInflater meaning for root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoiceGeometryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChoiceGeometryBinding>inflateInternal(inflater, R.layout.activity_choice_geometry, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChoiceGeometryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoiceGeometryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the result is not attached and gets no parent layout params.
    return ViewDataBinding.<ActivityChoiceGeometryBinding>inflateInternal(inflater, R.layout.activity_choice_geometry, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_choice_geometry layout.
   */
  public static ActivityChoiceGeometryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChoiceGeometryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is tied to this class by the layout id passed to bind.
    return (ActivityChoiceGeometryBinding)bind(component, view, R.layout.activity_choice_geometry);
  }
}
