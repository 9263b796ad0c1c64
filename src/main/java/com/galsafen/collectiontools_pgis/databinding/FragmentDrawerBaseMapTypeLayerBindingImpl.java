/*
 * Pads the root LinearLayout by the status bar height and routes taps on the three map type radio
 * buttons to DrawerInteraction.selectMayType with the current fragment. setFragment sets dirty bit
 * 0x1 and invalidateAll sets 0x2. executeBindings reads and clears both bits under the instance
 * lock. Padding and listeners are applied only when 0x2 is set, which the constructor does. Each
 * click reads mFragment at tap time, so later setFragment calls take effect without a rebind.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsafen.collectiontools_pgis.BR;
import com.galsafen.collectiontools_pgis.R;

public class FragmentDrawerBaseMapTypeLayerBindingImpl extends FragmentDrawerBaseMapTypeLayerBinding implements com.galsafen.collectiontools_pgis.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RadioGroup is found through this id table, at slot 4 of the five-slot array.
        // Slots 0 to 3 hold the root and the buttons, which mapBindings locates without it.
        sViewsWithIds.put(R.id.rg_map_layer_selector, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentDrawerBaseMapTypeLayerBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDrawerBaseMapTypeLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order decides which button is which: 3 is dimensional, 2 is satellite, 1 is vector
        // and 4 is the group.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioGroup) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rcbMapDimensional.setTag(null);
        this.rcbMapSatellite.setTag(null);
        this.rcbMapVector.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.galsafen.collectiontools_pgis.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.galsafen.collectiontools_pgis.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.galsafen.collectiontools_pgis.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed, so a pending 0x1 is dropped; a full
                // rebind covers it anyway.
                mDirtyFlags = 0x2L;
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
        // Returns false for any id other than BR.fragment. A non-Fragment value passed with that
        // id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings does not act on it. The new fragment still
            // takes effect because the click handlers read mFragment when a tap happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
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
        androidx.fragment.app.Fragment fragment = mFragment;
        int barUtilsStatusBarHeight = 0;

        // The status bar height is queried only on a full rebind, so a later change in height is
        // not applied until invalidateAll runs again.
        if ((dirtyFlags & 0x2L) != 0) {
                barUtilsStatusBarHeight = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView0, barUtilsStatusBarHeight);
            this.rcbMapDimensional.setOnClickListener(mCallback3);
            this.rcbMapSatellite.setOnClickListener(mCallback2);
            this.rcbMapVector.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping the satellite button fires mCallback2, so sourceId is 2 and
        // selectMayType gets type 1; vector maps to 0 and dimensional to 2. Any other id does
        // nothing, and mFragment is passed even if it is still null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                androidx.fragment.app.Fragment fragment = mFragment;
                com.galsafen.collectiontools_pgis.module.map.drawer.DrawerInteraction.selectMayType(fragment, 0);
                break;
            }
            case 2: {
                // localize variables for thread safety
                androidx.fragment.app.Fragment fragment = mFragment;
                com.galsafen.collectiontools_pgis.module.map.drawer.DrawerInteraction.selectMayType(fragment, 1);
                break;
            }
            case 3: {
                // localize variables for thread safety
                androidx.fragment.app.Fragment fragment = mFragment;
                com.galsafen.collectiontools_pgis.module.map.drawer.DrawerInteraction.selectMayType(fragment, 2);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
