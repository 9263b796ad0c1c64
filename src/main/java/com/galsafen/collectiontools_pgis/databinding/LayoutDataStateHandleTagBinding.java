/*
 * Declares the view handles and bindable state for the data-state tag layout, plus static entry
 * points that build a binding from it. inflate creates the views from layout_data_state_handle_tag
 * and bind attaches to views already inflated from that layout. Both return the concrete binding
 * chosen by the data binding library, whose constructor fills the six RadiusTextView fields. The
 * two bindable values, a verify-state string and a RadiusTextView, are written through abstract
 * setters that a subclass implements and read back through plain getters.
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

import com.aries.ui.view.radius.RadiusTextView;
import com.galsafen.collectiontools_pgis.R;

public abstract class LayoutDataStateHandleTagBinding extends ViewDataBinding {
  @Bindable
  protected String mVerifyState;

  @Bindable
  protected RadiusTextView mRadiusTextView;

  /**
   * The six view fields are final and assigned once in the constructor, so they point at the same
   * views for the binding's whole life.
   */
  public final RadiusTextView rtvCancel;

  public final RadiusTextView rtvCancelEnsure;

  public final RadiusTextView rtvCancelStatus;

  public final RadiusTextView rtvMarkException;

  public final RadiusTextView rtvModify;

  public final RadiusTextView rtvReview;

  protected LayoutDataStateHandleTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadiusTextView rtvCancel, RadiusTextView rtvCancelEnsure, RadiusTextView rtvCancelStatus,
      RadiusTextView rtvMarkException, RadiusTextView rtvModify, RadiusTextView rtvReview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rtvCancel = rtvCancel;
    this.rtvCancelEnsure = rtvCancelEnsure;
    this.rtvCancelStatus = rtvCancelStatus;
    this.rtvMarkException = rtvMarkException;
    this.rtvModify = rtvModify;
    this.rtvReview = rtvReview;
  }

  public abstract void setVerifyState(String verifyState);

  /**
   * Null until a value has been stored in mVerifyState.
   */
  public String getVerifyState() {
    return mVerifyState;
  }

  public abstract void setRadiusTextView(RadiusTextView radiusTextView);

  public RadiusTextView getRadiusTextView() {
    return mRadiusTextView;
  }

  @NonNull
  public static LayoutDataStateHandleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated tree is added to root, with
    // false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDataStateHandleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDataStateHandleTagBinding>inflateInternal(inflater, R.layout.layout_data_state_handle_tag, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDataStateHandleTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDataStateHandleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the new root view has no parent and takes no layout
    // parameters from one.
    return ViewDataBinding.<LayoutDataStateHandleTagBinding>inflateInternal(inflater, R.layout.layout_data_state_handle_tag, null, false, component);
  }

  public static LayoutDataStateHandleTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDataStateHandleTagBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from layout_data_state_handle_tag; the library's result is
    // cast to this type.
    return (LayoutDataStateHandleTagBinding)bind(component, view, R.layout.layout_data_state_handle_tag);
  }
}
