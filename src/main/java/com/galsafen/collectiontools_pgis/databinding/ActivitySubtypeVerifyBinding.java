/*
 * Gives typed access to the tab strip, title bar and ViewPager2 of the activity_subtype_verify
 * layout, so callers skip id lookups. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout, while bind wraps a view that is already
 * inflated. Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). A
 * concrete subclass hands the three views to the protected constructor, and they stay fixed after
 * that.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.galsafen.collectiontools_pgis.R;

public abstract class ActivitySubtypeVerifyBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, and the views are kept in final fields, so
   * one binding always refers to the same view instances.
   */
  protected ActivitySubtypeVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, View titleBar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivitySubtypeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends its layout parameters and the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubtypeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySubtypeVerifyBinding>inflateInternal(inflater, R.layout.activity_subtype_verify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubtypeVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubtypeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySubtypeVerifyBinding>inflateInternal(inflater, R.layout.activity_subtype_verify, null, false, component);
  }

  @NonNull
  public static ActivitySubtypeVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubtypeVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_subtype_verify hierarchy, because the
    // lookup is keyed by that layout id.
    return (ActivitySubtypeVerifyBinding)bind(component, view, R.layout.activity_subtype_verify);
  }
}
