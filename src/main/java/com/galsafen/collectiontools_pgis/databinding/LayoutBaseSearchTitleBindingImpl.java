/*
 * Binds a search title bar. Its search icon switches between a search picture and a clear picture,
 * and its two icons pass their clicks to static handlers in BaseMapFunctionInteraction. Each
 * setter stores a value, sets its bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the object's lock and updates only the views tied to them. The
 * click handler reads the stored fields at the moment of the tap, so a value set after the last
 * rebind is still the one used.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsafen.collectiontools_pgis.BR;
import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.generated.callback.OnClickListener;

/**
 * Acts as its own click listener. Each OnClickListener it creates carries a source id, and
 * _internalCallbackOnClick switches on that id.
 */
public class LayoutBaseSearchTitleBindingImpl extends LayoutBaseSearchTitleBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tvTitle fills slot 3, the TextView handed to the base class third; slots 0 to 2 are
        // found by their layout tags.
        sViewsWithIds.put(R.id.tvTitle, 3);
    }
    // views
    @NonNull
    private final com.aries.ui.view.radius.RadiusRelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    /**
     * mCallback12 carries source id 1 and goes on ivSearchTitleIcon. mCallback13 carries id 2 and
     * goes on ivSearch, so swapping the ids would swap the close and search actions.
     */
    private final android.view.View.OnClickListener mCallback13;

    public LayoutBaseSearchTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout once and fills four slots: slot 0 is the root, slots 1 and
        // 2 are the two image views, and slot 3 is tvTitle. No layouts are included, hence the
        // null sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutBaseSearchTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which matches onFieldChange
        // returning false for any call.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.ivSearch.setTag(null);
        this.ivSearchTitleIcon.setTag(null);
        this.mboundView0 = (com.aries.ui.view.radius.RadiusRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind or getBinding call on the same
        // root finds this object.
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 1);
        mCallback13 = new OnClickListener(this, 2);
        // Runs last, after both listeners exist, because the first executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value rather than ORing into it, leaving 0x8 alone.
                // The 0x8 bit makes the next pass reload the icon and reattach both listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, including the 0x4 bit from setActivity.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and is not stored.
        if (BR.isShowPoi == variableId) {
            setIsShowPoi((java.lang.Boolean) variable);
        }
        else if (BR.searchView == variableId) {
            setSearchView((android.view.View) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShowPoi(@Nullable java.lang.Boolean IsShowPoi) {
        this.mIsShowPoi = IsShowPoi;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x9 mask, so the next pass reloads the search icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShowPoi);
        super.requestRebind();
    }
    @Override
    public void setSearchView(@Nullable android.view.View SearchView) {
        // No dirty bit and no rebind here. Only the search icon's click reads mSearchView, so
        // changing it never redraws anything.
        this.mSearchView = SearchView;
    }
    @Override
    public void setActivity(@Nullable com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x4 lies outside both masks in executeBindings, so the rebind it requests
            // changes no view. The activity is read only when an icon is tapped.
            mDirtyFlags |= 0x4L;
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
        // Copies and clears the bits under the lock, so a setter running during this pass marks
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isShowPoi = mIsShowPoi;
        android.graphics.drawable.Drawable isShowPoiIvSearchIcon = null;
        com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity activity = mActivity;
        // Example: after setIsShowPoi(true) the bits are 0x1, and 0x1 & 0x9 is nonzero, so
        // ivSearch gets ic_search_clear. A null value unboxes to false and gives ic_search.
        if ((dirtyFlags & 0x9L) != 0) {



                // read isShowPoi
                boolean isShowPoiBoolean = false;

                isShowPoiBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isShowPoi);

                if ((dirtyFlags & 0x9L) != 0) {
                    if (isShowPoiBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if (isShowPoiBoolean) {
                    isShowPoiIvSearchIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSearch.getContext(), R.drawable.ic_search_clear);
                } else {
                    isShowPoiIvSearchIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSearch.getContext(), R.drawable.ic_search);
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The drawable is set as the view's background, not as its image source.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivSearch, isShowPoiIvSearchIcon);
        }
        // Only the 0x8 bit from invalidateAll attaches the listeners, so plain setter calls never
        // re-add them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivSearch.setOnClickListener(mCallback13);
            this.ivSearchTitleIcon.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the title icon and calls closeThis with the current activity, which is null
        // if setActivity was never called.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity activity = mActivity;

                com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction.closeThis(activity);
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity activity = mActivity;
                java.lang.Boolean isShowPoi = mIsShowPoi;
                android.view.View searchView = mSearchView;

                // ic_search opens the search, ic_search_clear clears the chosen POI.
                if (androidx.databinding.ViewDataBinding.safeUnbox(isShowPoi)) {
                    // isShowPoi is passed on unchanged and is true on this branch.
                    com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction.clearHistoryMarker(activity, isShowPoi);
                } else {
                    // searchView is null if setSearchView was never called.
                    com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction.goSearch(activity, searchView);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShowPoi
        flag 1 (0x2L): searchView
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
        flag 4 (0x10L): isShowPoi false
        flag 5 (0x20L): isShowPoi true
    flag mapping end*/
}
