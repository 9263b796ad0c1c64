/*
 * Binds layout_collection_history1, whose root is the gallery FrameLayout. The layout's one click
 * target is the image view in slot 1, which calls CollectInteraction.closeGallery with the stored
 * activity. setActivity sets dirty bit 0x1, but executeBindings reacts only to the reset bit 0x2,
 * which attaches the listener, so the activity is read only when the view is tapped.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsafen.collectiontools_pgis.BR;
import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.generated.callback.OnClickListener;

public class LayoutCollectionHistory1BindingImpl extends LayoutCollectionHistory1Binding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 2 to 4, while the root and the image view in slot 1 are
        // found by their layout tags.
        sViewsWithIds.put(R.id.loadingContainer, 2);
        sViewsWithIds.put(R.id.emptyContainer, 3);
        sViewsWithIds.put(R.id.galley, 4);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback7;

    public LayoutCollectionHistory1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 image view, 2 loading view, 3 empty view, 4 scroll view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutCollectionHistory1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, doubles as galleryContainer.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.galleryContainer.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, which the next pass turns into attaching the click listener.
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
            // 0x1 falls outside the 0x2 mask in executeBindings, so this rebind changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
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
        com.galsafen.collectiontools_pgis.module.collect.CollectActivity activity = mActivity;
        // Attaches the listener only on passes that follow invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.galsafen.collectiontools_pgis.module.collect.CollectActivity activity = mActivity;

        // Ignores sourceId because this binding creates only source 1. activity is null if
        // setActivity was never called.
        com.galsafen.collectiontools_pgis.module.collect.CollectInteraction.closeGallery(activity);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
