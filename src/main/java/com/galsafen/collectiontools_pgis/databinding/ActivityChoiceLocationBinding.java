/*
 * Declares the typed binding for the activity_choice_location layout: six final view references,
 * set once by the constructor, with no bindable variables. The implementing subclass fills them
 * from a mapped bindings array and wires the click listener for the refresh view. The inflate
 * overloads call ViewDataBinding.inflateInternal with this layout's resource id, and the bind
 * overloads call ViewDataBinding.bind; the shorter forms use
 * DataBindingUtil.getDefaultComponent().
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.galsafen.collectiontools_pgis.R;

public abstract class ActivityChoiceLocationBinding extends ViewDataBinding {
  /**
   * Typed as plain View; the subclass takes it from slot 3 of the bindings array.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final FrameLayout flMapContainer;

  @NonNull
  public final RadiusLinearLayout llHandleContainer;

  /**
   * The subclass attaches its click callback to this view on the first binding pass.
   */
  @NonNull
  public final RadiusFrameLayout rflRefreshLocation;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final ImageView selectNeedle;

  /**
   * The parameter order here differs from the slot order; the subclass passes slots 3, 2, 5, 1, 6,
   * 4 in that sequence.
   */
  protected ActivityChoiceLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View anchor, FrameLayout flMapContainer,
      RadiusLinearLayout llHandleContainer, RadiusFrameLayout rflRefreshLocation,
      RelativeLayout rlBottomContainer, ImageView selectNeedle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.flMapContainer = flMapContainer;
    this.llHandleContainer = llHandleContainer;
    this.rflRefreshLocation = rflRefreshLocation;
    this.rlBottomContainer = rlBottomContainer;
    this.selectNeedle = selectNeedle;
  }

  @NonNull
  public static ActivityChoiceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot has the usual LayoutInflater meaning for root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoiceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChoiceLocationBinding>inflateInternal(inflater, R.layout.activity_choice_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChoiceLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoiceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent: nothing is attached and no parent layout params are applied.
    return ViewDataBinding.<ActivityChoiceLocationBinding>inflateInternal(inflater, R.layout.activity_choice_location, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_choice_location layout.
   */
  public static ActivityChoiceLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChoiceLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is tied to this class by the layout id passed to bind.
    return (ActivityChoiceLocationBinding)bind(component, view, R.layout.activity_choice_location);
  }
}
