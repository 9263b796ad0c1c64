package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsafen.collectiontools_pgis.R;

/**
 * Binding for the activity_from_with_fragment layout, exposing its two views with ids as final
 * fields fixed at construction.
 */
public abstract class ActivityFromWithFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFromContainer;

  @NonNull
  public final View titleBar;

  /**
   * Only the concrete binding for this layout calls this, passing views already located in the
   * inflated hierarchy; the fields never change afterwards.
   */
  protected ActivityFromWithFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFromContainer, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFromContainer = flFromContainer;
    this.titleBar = titleBar;
  }

  /**
   * Uses the process-wide default binding component, which may be null when none was installed.
   */
  @NonNull
  public static ActivityFromWithFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so that every inflate path ends in inflateInternal with the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compilation errors.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent view this View will be attached to.
   * @param attachToRoot whether the inflated View should be attached to the root parent.
   * @param component The DataBindingComponent or null. This is defined as an Object type
   *                  to prevent compilation errors for non data binding projects. User of this API
   *                  is encouraged to pass DataBindingComponent or null.
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean,
   *                  DataBindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static ActivityFromWithFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated views are added to root before
    // the binding is returned.
    return ViewDataBinding.<ActivityFromWithFragmentBinding>inflateInternal(inflater, R.layout.activity_from_with_fragment, root,attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout params from the root tag are not applied until the caller
   * attaches the view.
   */
  @NonNull
  public static ActivityFromWithFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compilation errors.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The DataBindingComponent or null. This is defined as an Object type
   *                  to prevent compilation errors for non data binding projects. User of this API
   *                  is encouraged to pass DataBindingComponent or null.
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,  ViewGroup, boolean,
   *                  DataBindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static ActivityFromWithFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root view is detached and the caller must
    // add it.
    return ViewDataBinding.<ActivityFromWithFragmentBinding>inflateInternal(inflater, R.layout.activity_from_with_fragment, null, false, component);
  }

  /**
   * The view must be the root of an activity_from_with_fragment hierarchy; binding any other
   * layout fails at the cast or lookup.
   */
  public static ActivityFromWithFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compilation errors.
   * @param view The view which contains the layout.
   * @param component The DataBindingComponent or null. This is defined as an Object type
   *                  to prevent compilation errors for non data binding projects. User of this API
   *                  is encouraged to pass DataBindingComponent or null.
   * @deprecated use {@link DataBindingUtil#bind(Object, View, int)}.
   */
  @Deprecated
  public static ActivityFromWithFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects the binding class registered for this layout.
    return (ActivityFromWithFragmentBinding)bind(component, view, R.layout.activity_from_with_fragment);
  }
}
