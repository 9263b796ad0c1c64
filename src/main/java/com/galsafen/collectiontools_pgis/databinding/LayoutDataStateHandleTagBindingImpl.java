/*
 * Binds the data-state tag layout, a root LinearLayout holding six RadiusTextView buttons, to a
 * binding with two variables. The constructor maps the view tree into a seven-slot array, passes
 * slots 1 to 6 to the base class in the order its constructor expects, and keeps slot 0 as the
 * root. It then tags the root and marks the binding dirty. setVariable sends each variable id to
 * its setter, and each setter only stores its value. invalidateAll, hasPendingBindings and
 * executeBindings share the dirty flags under the object's lock.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsafen.collectiontools_pgis.BR;
import com.galsafen.collectiontools_pgis.R;

public class LayoutDataStateHandleTagBindingImpl extends LayoutDataStateHandleTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rtvReview, 1);
        sViewsWithIds.put(R.id.rtvModify, 2);
        sViewsWithIds.put(R.id.rtvMarkException, 3);
        sViewsWithIds.put(R.id.rtvCancelEnsure, 4);
        sViewsWithIds.put(R.id.rtvCancel, 5);
        sViewsWithIds.put(R.id.rtvCancelStatus, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutDataStateHandleTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root LinearLayout at 0 and the six ids registered above at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutDataStateHandleTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, so rtvCancel comes from slot 5 and rtvReview
        // from slot 1, matching the ids put into sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.aries.ui.view.radius.RadiusTextView) bindings[5]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[4]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[6]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[3]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[2]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is non-zero, so the binding reports pending work until executeBindings
                // clears it.
                mDirtyFlags = 0x4L;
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
        // Checks radiusTextView first, then verifyState; an unknown id returns false and nothing
        // is stored.
        if (BR.radiusTextView == variableId) {
            setRadiusTextView((com.aries.ui.view.radius.RadiusTextView) variable);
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
        mRadiusTextView = RadiusTextView;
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
            // Clearing inside the lock keeps an invalidateAll from another thread from being lost
            // after the read.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

	@Override
	public void setVerifyState(String verifyState) {
		// Stores the string only; no dirty bit is set, so hasPendingBindings does not change.
		mVerifyState = verifyState;
	}
}
