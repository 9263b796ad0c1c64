/*
 * Declares the typed view fields and factory methods for a search layout; a generated subclass
 * fills the fields from the inflated tree and implements setActivity. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.activity_search. Each bind overload ends in the
 * base class's bind with that same layout id. The short forms supply
 * DataBindingUtil.getDefaultComponent() as the component. The activity reference sits in mActivity
 * and is read back through getActivity.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.module.search.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_search. It exposes the search bar, the result list and the
 * page-state stub, and one bindable variable, the activity.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * This is a ViewStubProxy rather than a view: the stub's content exists only after it is
   * inflated, so check the proxy before using the inflated view.
   */
  @NonNull
  public final ViewStubProxy pageState;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout resultsContainer;

  @NonNull
  public final View scrim;

  @NonNull
  public final ImageButton searchBack;

  @NonNull
  public final View searchBackground;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final FrameLayout searchToolbar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvSearchBtn;

  /**
   * getActivity returns null until a setActivity call stores a value here.
   */
  @Bindable
  protected SearchActivity mActivity;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ViewStubProxy pageState, SmartRefreshLayout refreshLayout,
      FrameLayout resultsContainer, View scrim, ImageButton searchBack, View searchBackground,
      RecyclerView searchResults, FrameLayout searchToolbar, SearchView searchView,
      TextView tvSearchBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.pageState = pageState;
    this.refreshLayout = refreshLayout;
    this.resultsContainer = resultsContainer;
    this.scrim = scrim;
    this.searchBack = searchBack;
    this.searchBackground = searchBackground;
    this.searchResults = searchResults;
    this.searchToolbar = searchToolbar;
    this.searchView = searchView;
    this.tvSearchBtn = tvSearchBtn;
  }

  public abstract void setActivity(@Nullable SearchActivity activity);

  @Nullable
  public SearchActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, its layout params apply to the inflated view; attachToRoot true also
    // adds that view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper picks the binding class by this layout id, so view should be the root of that
    // layout; the result is then cast to this type.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
