/*
 * Binds layout_modify. The constructor maps seventeen slots by tag, by id and through one include,
 * hands the views to the parent, registers the included tag binding and invalidates. The only
 * expression sets bottomConatiner's top padding to the status bar height, and it is evaluated only
 * when the full-invalidate bit 0x10 is set. The three bindable variables are stored but never read
 * here, and each binding pass also runs tagContainer's pending bindings.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsafen.collectiontools_pgis.BR;
import com.galsafen.collectiontools_pgis.R;

public class LayoutModifyBindingImpl extends LayoutModifyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots in all; the include inside slot 1, the RelativeLayout, places its
        // binding in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"layout_data_state_handle_tag"},
            new int[] {3},
            new int[] {R.layout.layout_data_state_handle_tag});
        // Slots 4 to 16 are found by view id; slots 0, 1 and 2 are found by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.anchor, 4);
        sViewsWithIds.put(R.id.modifyNeedle, 5);
        sViewsWithIds.put(R.id.tvTips, 6);
        sViewsWithIds.put(R.id.bottomSheet, 7);
        sViewsWithIds.put(R.id.bottomPeek, 8);
        sViewsWithIds.put(R.id.ivOpenMenu, 9);
        sViewsWithIds.put(R.id.modifyName, 10);
        sViewsWithIds.put(R.id.modifyAddress, 11);
        sViewsWithIds.put(R.id.modifyLon, 12);
        sViewsWithIds.put(R.id.modifyLat, 13);
        sViewsWithIds.put(R.id.rvCheckDetail, 14);
        sViewsWithIds.put(R.id.ivClose, 15);
        sViewsWithIds.put(R.id.bottomList, 16);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * The all-ones start value is replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutModifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutModifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 means one observed local field, tagContainer. The casts follow the parent's
        // parameter order, from slot 4 (anchor) first to slot 6 (tvTips) last.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (com.aries.ui.view.nested.NestedRelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (com.allen.library.SuperTextView) bindings[11]
            , (com.allen.library.SuperTextView) bindings[13]
            , (com.allen.library.SuperTextView) bindings[12]
            , (com.allen.library.SuperTextView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (com.galsafen.collectiontools_pgis.databinding.LayoutDataStateHandleTagBinding) bindings[3]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[6]
            );
        // Slot 2 is located by tag because the padding expression targets it, and that tag is
        // cleared here.
        this.bottomConatiner.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the include so its changes arrive at onFieldChange as local field 0.
        setContainedBinding(this.tagContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the only bit executeBindings tests, so setting it here forces the
                // padding to be recomputed.
                mDirtyFlags = 0x10L;
        }
        tagContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tagContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false; a known id casts the value, so a value of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        if (BR.radiusTextView == variableId) {
            setRadiusTextView((com.aries.ui.view.radius.RadiusTextView) variable);
        }
        else if (BR.isCancel == variableId) {
            setIsCancel((java.lang.Boolean) variable);
        }
        else if (BR.verifyState == variableId) {
            setVerifyState((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRadiusTextView(@Nullable com.aries.ui.view.radius.RadiusTextView RadiusTextView) {
        // Stores the value only, with no dirty bit or rebind, because no expression in this class
        // reads these fields.
        this.mRadiusTextView = RadiusTextView;
    }
    @Override
    public void setIsCancel(@Nullable java.lang.Boolean IsCancel) {
        this.mIsCancel = IsCancel;
    }
    @Override
    public void setVerifyState(@Nullable java.lang.String VerifyState) {
        this.mVerifyState = VerifyState;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tagContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTagContainer((com.galsafen.collectiontools_pgis.databinding.LayoutDataStateHandleTagBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTagContainer(com.galsafen.collectiontools_pgis.databinding.LayoutDataStateHandleTagBinding TagContainer, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true, so a rebind runs for the nested binding,
        // and 0x1 & 0x10 is zero, so the padding is left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so bits set during the
        // pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int statusBarHeight = 0;

        // On the first pass the flags are 0x10, so the status bar height is read and applied. A
        // later pass caused only by tagContainer has flags 0x1, and 0x1 & 0x10 is zero, so the
        // earlier padding stays until invalidateAll is called again.
        if ((dirtyFlags & 0x10L) != 0) {
                statusBarHeight = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        }
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.bottomConatiner, statusBarHeight);
        }
        // Runs the included binding's pending work on every pass, whichever bits were set.
        executeBindingsOn(tagContainer);
    }

    /* flag mapping
        flag 0 (0x1L): tagContainer
        flag 4 (0x10L): null
    flag mapping end*/
}
