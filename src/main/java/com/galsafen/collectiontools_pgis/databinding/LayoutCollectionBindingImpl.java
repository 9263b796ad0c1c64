/*
 * Binds layout_collection, which holds layout_collection_history1 as a nested binding, and wires
 * three click targets to CollectInteraction and BaseMapFunctionInteraction. The CollectActivity
 * given to setActivity is passed down to the nested binding during executeBindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindingsOn all forward to the nested binding,
 * so the two rebind together. Dirty bit 0x1 marks a new activity and 0x2 marks a full reset.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsafen.collectiontools_pgis.BR;
import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.generated.callback.OnClickListener;

public class LayoutCollectionBindingImpl extends LayoutCollectionBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots in all. The root in slot 0 includes one layout, layout_collection_history1,
        // whose binding object lands in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_collection_history1"},
            new int[] {4},
            new int[] {com.galsafen.collectiontools_pgis.R.layout.layout_collection_history1});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 5 to 9. Slots 1 to 3 are found by their layout tags.
        sViewsWithIds.put(R.id.anchor, 5);
        sViewsWithIds.put(R.id.selectNeedle, 6);
        sViewsWithIds.put(R.id.tvTips, 7);
        sViewsWithIds.put(R.id.rlBottomContainer, 8);
        sViewsWithIds.put(R.id.ll_handle_container, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.galsafen.collectiontools_pgis.databinding.LayoutCollectionHistory1Binding mboundView01;
    @NonNull
    private final com.aries.ui.view.radius.RadiusLinearLayout mboundView1;
    @NonNull
    private final com.aries.ui.view.radius.RadiusLinearLayout mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback8;

    public LayoutCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds views in every slot except slot 4, which holds the included binding,
        // hence the cast to LayoutCollectionHistory1Binding below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.galsafen.collectiontools_pgis.databinding.LayoutCollectionHistory1Binding) bindings[4];
        // Makes this binding the parent of the included one, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.aries.ui.view.radius.RadiusLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.aries.ui.view.radius.RadiusLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rflRefreshLocation.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 3);
        mCallback9 = new OnClickListener(this, 2);
        mCallback8 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the nested binding, so its listener is reattached in the same pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work held only by the nested binding.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.galsafen.collectiontools_pgis.module.collect.CollectActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.galsafen.collectiontools_pgis.module.collect.CollectActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x1 falls inside the 0x3 mask, so the next pass hands the new activity to the nested
            // binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested binding runs under the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
        com.galsafen.collectiontools_pgis.module.collect.CollectActivity activity = mActivity;
        // A new activity or a full reset pushes mActivity, possibly null, into the nested
        // binding's setActivity, which sets that binding's own dirty bit.
        if ((dirtyFlags & 0x3L) != 0) {

            mboundView01.setActivity(activity);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback8);
            this.mboundView2.setOnClickListener(mCallback9);
            this.rflRefreshLocation.setOnClickListener(mCallback10);
        }
        // Runs the nested binding's pending work inside this pass, after it has received the
        // activity above.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.galsafen.collectiontools_pgis.module.collect.CollectActivity activity = mActivity;

                // activity is passed as is and may be null.
                com.galsafen.collectiontools_pgis.module.collect.CollectInteraction.startCollectionActivity(activity);
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.galsafen.collectiontools_pgis.module.collect.CollectActivity activity = mActivity;

                com.galsafen.collectiontools_pgis.module.collect.CollectInteraction.checkNextData(activity);
                break;
            }
            case 3: {
                // Source 3 reads no field, because moveToMapCenter takes no arguments, so it works
                // even before setActivity.
                com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction.moveToMapCenter();
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
