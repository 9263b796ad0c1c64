/*
 * Declares the typed binding for layout_collection_history1. It exposes an empty view, a loading
 * view, the gallery's FrameLayout and a DiscreteScrollView as public final fields, and holds one
 * bindable CollectActivity. A subclass finds and casts these views and passes them to the
 * constructor. The static inflate and bind methods reach ViewDataBinding with
 * R.layout.layout_collection_history1, using DataBindingUtil's default component when none is
 * given.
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

import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.module.collect.CollectActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class LayoutCollectionHistory1Binding extends ViewDataBinding {
  @Bindable
  protected CollectActivity mActivity;

  public final View emptyContainer;

  public final FrameLayout galleryContainer;

  public final DiscreteScrollView galley;

  public final View loadingContainer;

  /**
   * Takes the views already cast, in this order. The fields are final and never point elsewhere
   * later.
   */
  protected LayoutCollectionHistory1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, View emptyContainer, FrameLayout galleryContainer,
      DiscreteScrollView galley, View loadingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContainer = emptyContainer;
    this.galleryContainer = galleryContainer;
    this.galley = galley;
    this.loadingContainer = loadingContainer;
  }

  public abstract void setActivity(@Nullable CollectActivity activity);

  public CollectActivity getActivity() {
    // Returns the last value given to setActivity, or null before any.
    return mActivity;
  }

  @NonNull
  public static LayoutCollectionHistory1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCollectionHistory1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<LayoutCollectionHistory1Binding>inflateInternal(inflater, R.layout.layout_collection_history1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCollectionHistory1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCollectionHistory1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new view detached.
    return ViewDataBinding.<LayoutCollectionHistory1Binding>inflateInternal(inflater, R.layout.layout_collection_history1, null, false, component);
  }

  public static LayoutCollectionHistory1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCollectionHistory1Binding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated layout_collection_history1 view.
    return (LayoutCollectionHistory1Binding)bind(component, view, R.layout.layout_collection_history1);
  }
}
