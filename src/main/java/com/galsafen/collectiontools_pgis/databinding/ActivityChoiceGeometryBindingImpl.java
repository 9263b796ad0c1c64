/*
 * Turns an inflated layout into typed view fields once, at construction. mapBindings walks the
 * view tree into a six-slot array using the id-to-slot table. The private constructor then casts
 * each slot into a base-class field and tags the root with this binding. There are no variables or
 * expressions, so mDirtyFlags only records that a rebind was requested, and executeBindings clears
 * it without touching any view.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.galsafen.collectiontools_pgis.R;

/**
 * No variables and no expressions: the views are only looked up by id.
 */
public class ActivityChoiceGeometryBindingImpl extends ActivityChoiceGeometryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root; slots 1 to 5 are the views with ids.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Every slot number must stay below the array size 6 passed to mapBindings, so adding an id
    // here also means raising that count.
    sViewsWithIds.put(R.id.flMapContainer, 1);
    sViewsWithIds.put(R.id.rlBottomContainer, 2);
    sViewsWithIds.put(R.id.rtvPre, 3);
    sViewsWithIds.put(R.id.rtvEnsure, 4);
    sViewsWithIds.put(R.id.rtvNext, 5);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to bit 0.
   */
  private long mDirtyFlags = -1L;

  public ActivityChoiceGeometryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityChoiceGeometryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, not slot order: slot 4 comes first,
    // then 5, then 3. These three slots share a type, so swapping two of them compiles but hands
    // the wrong view to a field.
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[1]
      , (RelativeLayout) bindings[2]
      , (RadiusRelativeLayout) bindings[4]
      , (RadiusRelativeLayout) bindings[5]
      , (RadiusRelativeLayout) bindings[3]
      );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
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
