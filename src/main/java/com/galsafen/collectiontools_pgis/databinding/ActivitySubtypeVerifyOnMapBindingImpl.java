/*
 * Wraps a LinearLayout root that holds a title bar, an ArcGIS MapView and a list container.
 * mapBindings fills a four-slot array, and the private constructor passes slots 3, 2 and 1 to the
 * base class and records this binding on the root. invalidateAll raises the one dirty bit and asks
 * for a rebind, and that rebind only clears the bit.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.galsafen.collectiontools_pgis.R;

/**
 * No variables and no expressions: title bar, map and list container are only looked up by id.
 */
public class ActivitySubtypeVerifyOnMapBindingImpl extends ActivitySubtypeVerifyOnMapBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.mapView, 2);
    sViewsWithIds.put(R.id.listContainer, 3);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1L sets all 64 bits; the constructor's invalidateAll replaces it with 0x1L.
   */
  private long mDirtyFlags = -1L;

  public ActivitySubtypeVerifyOnMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivitySubtypeVerifyOnMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast checks the view's runtime type, so changing a view's class in the layout throws
    // ClassCastException here at construction.
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[3]
      , (MapView) bindings[2]
      , (View) bindings[1]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The rebind is scheduled, not run, so the flag stays set until executeBindings clears it.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for every id; nothing is kept.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
