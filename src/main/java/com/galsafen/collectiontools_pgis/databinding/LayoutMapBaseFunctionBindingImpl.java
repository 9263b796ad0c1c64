/*
 * Binds the map screen's base-function layout, which holds a root RelativeLayout, three clickable
 * RadiusFrameLayout buttons, an id-only rflChangeLayer and an included search-title binding.
 * Thirteen variables arrive through setVariable or the typed setters. All but one store the value,
 * set a bit in mDirtyFlags and schedule a rebind. executeBindings later tests those bits to set
 * the visibility of two buttons and to push the activity, POI switch and search view into the
 * nested binding. Clicks go through three OnClickListener objects that carry ids 1 to 3 back to
 * _internalCallbackOnClick, which reads the current fields and calls BaseMapFunctionInteraction.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsafen.collectiontools_pgis.BR;
import com.galsafen.collectiontools_pgis.R;

public class LayoutMapBaseFunctionBindingImpl extends LayoutMapBaseFunctionBinding implements com.galsafen.collectiontools_pgis.generated.callback.OnClickListener.Listener {

    /**
     * Six binding slots in all; the include inside slot 0 puts its binding for
     * layout_base_search_title into slot 4.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views that mapBindings finds by id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_base_search_title"},
            new int[] {4},
            new int[] {R.layout.layout_base_search_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // rflChangeLayer sits in slot 5 only so it can be looked up by id; no expression here
        // binds it.
        sViewsWithIds.put(R.id.rflChangeLayer, 5);
    }
    /**
     * Slot 0 is the root view; it is kept only so its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mCallback4 carries source id 1, mCallback5 id 2 and mCallback6 id 3; the id, not the field
     * name, picks the case in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Holds one bit per variable as listed in the flag mapping at the end, and is always read or
     * written under synchronized(this). The all-ones start value is overwritten with 0x4000 by the
     * invalidateAll call that ends the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills a six-element array using binding tags, the
     * include table and the id table, then hands it to the private constructor.
     */
    public LayoutMapBaseFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutMapBaseFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, which is searchTitle as local field 0. The
        // casts pass slots 5, 1, 3, 2 and 4 in the order the parent constructor takes its views.
        super(bindingComponent, root, 1
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[5]
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[1]
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[3]
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[2]
            , (com.galsafen.collectiontools_pgis.databinding.LayoutBaseSearchTitleBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view, as is done for the
        // three buttons below.
        this.mboundView0.setTag(null);
        this.rflChangeMapType.setTag(null);
        this.rflLayerCheckList.setTag(null);
        this.rflLayerCollectionHistory.setTag(null);
        // Registers the nested binding so that its change notifications reach onFieldChange as
        // local field 0.
        setContainedBinding(this.searchTitle);
        setRootTag(root);
        // The listeners are created before invalidateAll, so the first binding pass already has
        // non-null listeners to attach.
        mCallback6 = new com.galsafen.collectiontools_pgis.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.galsafen.collectiontools_pgis.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.galsafen.collectiontools_pgis.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only flag 14. Every mask in
                // executeBindings includes 0x4000, so this one bit makes the next pass bind
                // everything.
                mDirtyFlags = 0x4000L;
        }
        // The nested binding is invalidated as well, so its views refresh in the same pass.
        searchTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if this object has any dirty bit or if the nested binding still has
        // work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and changes nothing. A known id casts the value, so a value
        // of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.drawerLayout == variableId) {
            setDrawerLayout((androidx.drawerlayout.widget.DrawerLayout) variable);
        }
        else if (BR.layerId == variableId) {
            setLayerId((java.lang.String) variable);
        }
        else if (BR.isCheckTask == variableId) {
            setIsCheckTask((java.lang.Boolean) variable);
        }
        else if (BR.kind == variableId) {
            setKind((java.lang.Integer) variable);
        }
        else if (BR.taskId == variableId) {
            setTaskId((java.lang.String) variable);
        }
        else if (BR.searchView == variableId) {
            setSearchView((android.view.View) variable);
        }
        else if (BR.taskName == variableId) {
            setTaskName((java.lang.String) variable);
        }
        else if (BR.fragmentManager == variableId) {
            setFragmentManager((androidx.fragment.app.FragmentManager) variable);
        }
        else if (BR.conatinerId == variableId) {
            setConatinerId((java.lang.Integer) variable);
        }
        else if (BR.layerIcon == variableId) {
            setLayerIcon((java.lang.String) variable);
        }
        else if (BR.isShowPoi == variableId) {
            setIsShowPoi((java.lang.Boolean) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity) variable);
        }
        else if (BR.layerName == variableId) {
            setLayerName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDrawerLayout(@Nullable androidx.drawerlayout.widget.DrawerLayout DrawerLayout) {
        // Each setter follows the same order: store the field, set its bit under the lock, notify
        // property observers, then schedule a rebind. Bit 0x2 is tested by no mask, so the drawer
        // layout is only read when the change-map-type button is clicked.
        this.mDrawerLayout = DrawerLayout;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.drawerLayout);
        super.requestRebind();
    }
    @Override
    public void setLayerId(@Nullable java.lang.String LayerId) {
        this.mLayerId = LayerId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.layerId);
        super.requestRebind();
    }
    @Override
    public void setIsCheckTask(@Nullable java.lang.Boolean IsCheckTask) {
        // Only stores the value, with no dirty bit, notification or rebind; no code in this class
        // reads mIsCheckTask.
        this.mIsCheckTask = IsCheckTask;
    }
    @Override
    public void setKind(@Nullable java.lang.Integer Kind) {
        this.mKind = Kind;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.kind);
        super.requestRebind();
    }
    @Override
    public void setTaskId(@Nullable java.lang.String TaskId) {
        this.mTaskId = TaskId;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.taskId);
        super.requestRebind();
    }
    @Override
    public void setSearchView(@Nullable android.view.View SearchView) {
        this.mSearchView = SearchView;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.searchView);
        super.requestRebind();
    }
    @Override
    public void setTaskName(@Nullable java.lang.String TaskName) {
        this.mTaskName = TaskName;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.taskName);
        super.requestRebind();
    }
    @Override
    public void setFragmentManager(@Nullable androidx.fragment.app.FragmentManager FragmentManager) {
        this.mFragmentManager = FragmentManager;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.fragmentManager);
        super.requestRebind();
    }
    @Override
    public void setConatinerId(@Nullable java.lang.Integer ConatinerId) {
        this.mConatinerId = ConatinerId;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.conatinerId);
        super.requestRebind();
    }
    @Override
    public void setLayerIcon(@Nullable java.lang.String LayerIcon) {
        this.mLayerIcon = LayerIcon;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.layerIcon);
        super.requestRebind();
    }
    @Override
    public void setIsShowPoi(@Nullable java.lang.Boolean IsShowPoi) {
        // Bit 0x800 falls inside mask 0x4800, so the next pass forwards the value to searchTitle.
        this.mIsShowPoi = IsShowPoi;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.isShowPoi);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity Activity) {
        // Bit 0x1000 falls inside mask 0x5000, so the next pass recomputes button visibility and
        // forwards the activity to searchTitle.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Override
    public void setLayerName(@Nullable java.lang.String LayerName) {
        this.mLayerName = LayerName;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.layerName);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the included binding observes with the same owner.
        searchTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchTitle((com.galsafen.collectiontools_pgis.databinding.LayoutBaseSearchTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchTitle(com.galsafen.collectiontools_pgis.databinding.LayoutBaseSearchTitleBinding SearchTitle, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true, which lets the base class schedule a
        // rebind. No mask tests 0x1, but that rebind still runs executeBindingsOn(searchTitle).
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
        // Takes a snapshot of the flags and clears them under the lock. A setter that runs during
        // the pass ORs into the fresh zero, so its bit survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = mDrawerLayout;
        java.lang.String layerId = mLayerId;
        java.lang.Integer kind = mKind;
        int showHistoryIconInt0 = 0;
        java.lang.String taskId = mTaskId;
        android.view.View searchView = mSearchView;
        java.lang.String taskName = mTaskName;
        androidx.fragment.app.FragmentManager fragmentManager = mFragmentManager;
        java.lang.Integer conatinerId = mConatinerId;
        java.lang.String layerIcon = mLayerIcon;
        java.lang.Boolean isShowPoi = mIsShowPoi;
        com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity activity = mActivity;
        java.lang.String layerName = mLayerName;

        // For example, after only setActivity the flags are 0x1000, and 0x1000 & 0x5000 is
        // non-zero, so showHistoryIcon(activity) yields the visibility used below. Because 0x1000
        // & 0x4000 is zero, the listeners are not attached again.
        if ((dirtyFlags & 0x5000L) != 0) {
                showHistoryIconInt0 = com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction.showHistoryIcon(activity);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // The listeners never change, so they are attached only on a full invalidate.
            // Change-map-type uses id 1 (drawer), check-list uses id 3 and collection-history uses
            // id 2.
            this.rflChangeMapType.setOnClickListener(mCallback4);
            this.rflLayerCheckList.setOnClickListener(mCallback6);
            this.rflLayerCollectionHistory.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            // Both buttons share the single visibility value computed above.
            this.rflLayerCheckList.setVisibility(showHistoryIconInt0);
            this.rflLayerCollectionHistory.setVisibility(showHistoryIconInt0);
            this.searchTitle.setActivity(activity);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            this.searchTitle.setIsShowPoi(isShowPoi);
        }
        if ((dirtyFlags & 0x4040L) != 0) {
            this.searchTitle.setSearchView(searchView);
        }
        // Runs the nested binding's pending work after its variables have been set above, all in
        // the same pass.
        executeBindingsOn(searchTitle);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Fields are read at click time, so a click uses the latest values even if no binding pass
        // has run since they were set.
        switch(sourceId) {
            case 3: {
                java.lang.String layerId = mLayerId;
                java.lang.Integer kind = mKind;
                java.lang.String taskId = mTaskId;
                com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity activity = mActivity;
                java.lang.String layerName = mLayerName;
                java.lang.String layerIcon = mLayerIcon;
                java.lang.String taskName = mTaskName;

                // All seven values come straight from the fields, and any of them may be null if
                // never set.
                com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction.openCheckListActivity(activity, taskName, taskId, layerName, layerId, layerIcon, kind);
                break;
            }
            case 1: {
                androidx.drawerlayout.widget.DrawerLayout drawerLayout = mDrawerLayout;
                androidx.fragment.app.FragmentManager fragmentManager = mFragmentManager;
                java.lang.Integer conatinerId = mConatinerId;

                // Passes the literal 1 with the container id and fragment manager, and does not
                // read the flags.
                com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction.openDrawer(drawerLayout,1, conatinerId, fragmentManager);
                break;
            }
            case 2: {
                java.lang.String taskId = mTaskId;
                com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity activity = mActivity;
                java.lang.String taskName = mTaskName;

                com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction.openLayerCollectionHistory(activity, taskName, taskId);
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): searchTitle
        flag 1 (0x2L): drawerLayout
        flag 2 (0x4L): layerId
        flag 4 (0x10L): kind
        flag 5 (0x20L): taskId
        flag 6 (0x40L): searchView
        flag 7 (0x80L): taskName
        flag 8 (0x100L): fragmentManager
        flag 9 (0x200L): conatinerId
        flag 10 (0x400L): layerIcon
        flag 11 (0x800L): isShowPoi
        flag 12 (0x1000L): activity
        flag 13 (0x2000L): layerName
        flag 14 (0x4000L): null
    flag mapping end*/
}
