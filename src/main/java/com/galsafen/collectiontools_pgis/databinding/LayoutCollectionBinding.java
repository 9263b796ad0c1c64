/*
 * Declares the typed binding for layout_collection. It exposes six views as public final fields
 * and holds one bindable CollectActivity. A subclass finds and casts the views and passes them to
 * the constructor. The static inflate and bind methods all reach ViewDataBinding with
 * R.layout.layout_collection, using DataBindingUtil's default component when none is given.
 * setActivity is abstract, so the implementing class can mark the value dirty and rebind.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.module.collect.CollectActivity;

public abstract class LayoutCollectionBinding extends ViewDataBinding {
  @Bindable
  protected CollectActivity mActivity;

  public final View anchor;

  public final LinearLayout llHandleContainer;

  public final RadiusFrameLayout rflRefreshLocation;

  public final RelativeLayout rlBottomContainer;

  public final ImageView selectNeedle;

  public final RadiusTextView tvTips;

  /**
   * The views arrive already found and cast, in this parameter order. The fields are final, so
   * they keep these views for the binding's whole life.
   */
  protected LayoutCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchor, LinearLayout llHandleContainer, RadiusFrameLayout rflRefreshLocation,
      RelativeLayout rlBottomContainer, ImageView selectNeedle, RadiusTextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.llHandleContainer = llHandleContainer;
    this.rflRefreshLocation = rflRefreshLocation;
    this.rlBottomContainer = rlBottomContainer;
    this.selectNeedle = selectNeedle;
    this.tvTips = tvTips;
  }

  public abstract void setActivity(@Nullable CollectActivity activity);

  public CollectActivity getActivity() {
    // Returns the last value given to setActivity, or null before any.
    return mActivity;
  }

  @NonNull
  public static LayoutCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root serves only to give the new view layout params.
    return ViewDataBinding.<LayoutCollectionBinding>inflateInternal(inflater, R.layout.layout_collection, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new view is detached and has no parent layout params.
    return ViewDataBinding.<LayoutCollectionBinding>inflateInternal(inflater, R.layout.layout_collection, null, false, component);
  }

  public static LayoutCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated layout_collection view instead of inflating a new one.
    return (LayoutCollectionBinding)bind(component, view, R.layout.layout_collection);
  }
}
