/*
 * Exposes the search icon, title icon and title text of the layout_base_search_title layout. It
 * also holds three bindable variables its layout expressions can read: a BaseFunctionMapActivity,
 * a search View and an isShowPoi flag. Each variable has an abstract setter, left to the concrete
 * subclass so it can store the value and schedule a rebind, and a getter that returns the stored
 * field. Views come from the static inflate overloads through ViewDataBinding.inflateInternal, or
 * from bind on an existing root.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity;

public abstract class LayoutBaseSearchTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchTitleIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * All three variables are null until their setter runs, and each getter hands back whatever was
   * last stored.
   */
  @Bindable
  protected BaseFunctionMapActivity mActivity;

  @Bindable
  protected View mSearchView;

  /**
   * This is a boxed Boolean, so null is a third state distinct from false, and callers that unbox
   * the getter's result must handle null.
   */
  @Bindable
  protected Boolean mIsShowPoi;

  protected LayoutBaseSearchTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSearch, ImageView ivSearchTitleIcon, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSearch = ivSearch;
    this.ivSearchTitleIcon = ivSearchTitleIcon;
    this.tvTitle = tvTitle;
  }

  public abstract void setActivity(@Nullable BaseFunctionMapActivity activity);

  @Nullable
  public BaseFunctionMapActivity getActivity() {
    return mActivity;
  }

  public abstract void setSearchView(@Nullable View searchView);

  @Nullable
  public View getSearchView() {
    return mSearchView;
  }

  /**
   * getIsShowPoi reads only mIsShowPoi, so a setter that does not assign it leaves the getter
   * returning the old value.
   */
  public abstract void setIsShowPoi(@Nullable Boolean isShowPoi);

  @Nullable
  public Boolean getIsShowPoi() {
    return mIsShowPoi;
  }

  @NonNull
  public static LayoutBaseSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseSearchTitleBinding>inflateInternal(inflater, R.layout.layout_base_search_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBaseSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and needs
    // attaching by the caller.
    return ViewDataBinding.<LayoutBaseSearchTitleBinding>inflateInternal(inflater, R.layout.layout_base_search_title, null, false, component);
  }

  @NonNull
  public static LayoutBaseSearchTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseSearchTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of layout_base_search_title for the cast after the layout-id lookup
    // to hold.
    return (LayoutBaseSearchTitleBinding)bind(component, view, R.layout.layout_base_search_title);
  }
}
