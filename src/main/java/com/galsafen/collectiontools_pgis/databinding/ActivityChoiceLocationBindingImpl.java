/*
 * Implements the choice-location binding. Its only binding work is to attach one click listener to
 * the refresh view, and that listener calls back into this class. The dirty-flag field uses the
 * single bit 0x1, which only invalidateAll sets, so executeBindings attaches the listener on the
 * first pass after construction. Later passes do nothing. A click reaches _internalCallbackOnClick
 * through the OnClickListener created with id 1.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.generated.callback.OnClickListener;
import com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction;

public class ActivityChoiceLocationBindingImpl extends ActivityChoiceLocationBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // This layout has no included layouts.
    sIncludes = null;
    // Slots 2 to 6 are found by id. Slot 0 is the root and slot 1 is the refresh view, both found
    // by binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flMapContainer, 2);
    sViewsWithIds.put(R.id.anchor, 3);
    sViewsWithIds.put(R.id.selectNeedle, 4);
    sViewsWithIds.put(R.id.llHandleContainer, 5);
    sViewsWithIds.put(R.id.rlBottomContainer, 6);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback11;

  private long mDirtyFlags = -1L;

  public ActivityChoiceLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the size of the bindings array, covering slots 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityChoiceLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (View) bindings[3]
      , (FrameLayout) bindings[2]
      , (RadiusLinearLayout) bindings[5]
      , (RadiusFrameLayout) bindings[1]
      , (RelativeLayout) bindings[6]
      , (ImageView) bindings[4]
      );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the binding tags on the two tagged views after mapping.
    this.mboundView0.setTag(null);
    this.rflRefreshLocation.setTag(null);
    setRootTag(root);
    // listeners
    mCallback11 = new OnClickListener(this, 1);
    // Sets bit 0x1 so the first pass attaches the click listener.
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
    // There are no variables, so any id returns true and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only invalidateAll sets 0x1, so the listener is set once per invalidation, not on each pass.
    if ((dirtyFlags & 0x1L) != 0) {

      this.rflRefreshLocation.setOnClickListener(mCallback11);
    }
  }

  // Refresh button recenters the map on the current location
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // sourceId and the clicked view are ignored; mCallback11 is the only callback, so each click
    // makes this one static call.
    BaseMapFunctionInteraction.moveToMapCenter();
  }
}
