/*
 * Wraps the fragment_drawer_base_type_map layout, whose only exposed view is the RecyclerView
 * typeList, so callers can set its adapter and layout manager directly. The inflate overloads
 * build the hierarchy through ViewDataBinding.inflateInternal, and bind adopts a root that already
 * exists. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galsafen.collectiontools_pgis.R;

public abstract class FragmentDrawerBaseTypeMapBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView typeList;

  /**
   * typeList is final, so it stays the same view for the life of the binding.
   */
  protected FragmentDrawerBaseTypeMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView typeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeList = typeList;
  }

  @NonNull
  public static FragmentDrawerBaseTypeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBaseTypeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root right away; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentDrawerBaseTypeMapBinding>inflateInternal(inflater, R.layout.fragment_drawer_base_type_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDrawerBaseTypeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBaseTypeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawerBaseTypeMapBinding>inflateInternal(inflater, R.layout.fragment_drawer_base_type_map, null, false, component);
  }

  @NonNull
  public static FragmentDrawerBaseTypeMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBaseTypeMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects view to be the root of fragment_drawer_base_type_map, since the lookup uses that
    // layout id before casting.
    return (FragmentDrawerBaseTypeMapBinding)bind(component, view, R.layout.fragment_drawer_base_type_map);
  }
}
