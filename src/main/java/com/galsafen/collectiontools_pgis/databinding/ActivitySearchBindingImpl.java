/*
 * Builds the concrete binding for the search screen, whose back button, on click, passes the
 * current activity variable to SearchInteraction.closeSearch. The constructor maps 11 slots, wraps
 * the page-state stub in a ViewStubProxy and creates one click callback. invalidateAll sets flag
 * 0x2, which makes executeBindings attach that callback to the back button. setActivity sets flag
 * 0x1, notifies observers and requests a rebind, and the click handler reads the activity field
 * only when a click happens.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsafen.collectiontools_pgis.BR;

public class ActivitySearchBindingImpl extends ActivitySearchBinding implements com.galsafen.collectiontools_pgis.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout has no include tags.
        sIncludes = null;
        // Slot 0, the root container, and slot 1, the back button, are absent here; mapBindings
        // locates those views by their binding tags, not by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.scrim, 2);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.searchToolbar, 3);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.searchBackground, 4);
        sViewsWithIds.put(2131296706, 5);
        sViewsWithIds.put(2131296824, 6);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.resultsContainer, 7);
        sViewsWithIds.put(2131296648, 8);
        sViewsWithIds.put(2131296703, 9);
        sViewsWithIds.put(2131296618, 10);
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback14;

    /**
     * 11 slots cover indexes 0 to 10.
     */
    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 10 is a ViewStub wrapped in a proxy so the page-state layout can be inflated later,
        // while slot 1 becomes searchBack.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.SearchView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.container.setTag(null);
        // Lets the stub's layout, once inflated, create its binding attached to this one.
        pageState.setContainingBinding(this);
        this.searchBack.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.galsafen.collectiontools_pgis.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks the one-time listener assignment; assignment drops any
                // earlier bits.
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
            setActivity((com.galsafen.collectiontools_pgis.module.search.SearchActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.galsafen.collectiontools_pgis.module.search.SearchActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Marks flag 0 under the same lock that executeBindings uses when it swaps the flags.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that the activity property changed.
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
        com.galsafen.collectiontools_pgis.module.search.SearchActivity activity = mActivity;
        // The listener is set only on passes after invalidateAll; for example, after only
        // setActivity the flags are 0x1, so this branch is skipped and the existing listener
        // stays.
        if ((dirtyFlags & 0x2L) != 0) {
            this.searchBack.setOnClickListener(mCallback14);
        }
        // getBinding returns null until the stub is inflated, so the page-state layout is executed
        // only once it exists.
        if (this.pageState.getBinding() != null) {
            executeBindingsOn(this.pageState.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The field is read at click time, so a later setActivity takes effect without rebinding;
        // it is null if no activity was ever set. sourceId is not checked, since 1 is the only
        // callback id.
        com.galsafen.collectiontools_pgis.module.search.SearchActivity activity = mActivity;
        com.galsafen.collectiontools_pgis.module.search.SearchInteraction.closeSearch(activity);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
