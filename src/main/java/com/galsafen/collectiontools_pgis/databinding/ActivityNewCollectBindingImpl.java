/*
 * Builds the concrete binding for the new-collect screen. The constructor has mapBindings walk the
 * inflated tree into a 23-slot array, hands those slots to the parent's public view fields in its
 * own parameter order, and wires the included history layout as a child binding. Bindable
 * variables arrive through setVariable or the typed setters, which only store them. The dirty-flag
 * word, always read and written under synchronized(this), is set by invalidateAll and cleared by
 * executeBindings, whose only work is running the child binding. Lifecycle-owner and
 * pending-binding queries are passed down to that child as well.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsafen.collectiontools_pgis.BR;

public class ActivityNewCollectBindingImpl extends ActivityNewCollectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 is the number of binding slots, indexes 0 to 22; it must match the count given to
        // mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The view in slot 1 hosts an include of layout_collection_history2, and that include's
        // binding object is placed in slot 2, which the constructor reads as the child binding.
        sIncludes.setIncludes(1, 
            new String[] {"layout_collection_history2"},
            new int[] {2},
            new int[] {com.galsafen.collectiontools_pgis.R.layout.layout_collection_history2});
        // Each entry maps a view id to the slot that mapBindings fills when it finds that id under
        // the root. Some ids come from other modules' R classes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.drawer, 3);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.flMapContainer, 4);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.subHandlerContainer, 5);
        sViewsWithIds.put(com.galsafen.libnet.R.id.baseTitleBar, 6);
        sViewsWithIds.put(com.galsafen.library.R.id.mapView, 7);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.rflChangeMapType, 8);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.rflChangeLayer, 9);
        sViewsWithIds.put(2131296654, 10);
        sViewsWithIds.put(2131296653, 11);
        sViewsWithIds.put(2131296336, 12);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.selectNeedle, 13);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.tvTips, 14);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.rlBottomContainer, 15);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.llHandleContainer, 16);
        sViewsWithIds.put(2131296664, 17);
        sViewsWithIds.put(2131296663, 18);
        sViewsWithIds.put(2131296655, 19);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.fl_layout, 20);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.flDrawer, 21);
        sViewsWithIds.put(com.galsafen.collectiontools_pgis.R.id.guideView, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Child binding for the included history layout; invalidation, pending checks, lifecycle owner
     * and execution are all forwarded to it.
     */
    @NonNull
    private final com.galsafen.collectiontools_pgis.databinding.LayoutCollectionHistory2Binding mboundView11;

    /**
     * mapBindings fills the slot array from the root using the include and id tables above, then
     * the private constructor unpacks it.
     */
    public ActivityNewCollectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's parameter order, not slot order; for example
     * anchor comes from slot 12 and collectionDrawerLayout, the root, from slot 0. Any change to
     * the ids or includes must keep these indexes in step.
     */
    private ActivityNewCollectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (com.aries.ui.view.title.TitleBarView) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[4]
            , (com.galsafen.collectiontools_pgis.widget.CollectGuideView) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (com.amap.api.maps.MapView) bindings[7]
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[9]
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[8]
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[11]
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[10]
            , (com.aries.ui.view.radius.RadiusFrameLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.aries.ui.view.radius.RadiusLinearLayout) bindings[18]
            , (com.aries.ui.view.radius.RadiusLinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[5]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[14]
            );
        // Slot 1 is the include host; its tag is cleared once mapBindings has located it.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.galsafen.collectiontools_pgis.databinding.LayoutCollectionHistory2Binding) bindings[2];
        // Registering the child links it to this binding so it is treated as part of this layout.
        setContainedBinding(this.mboundView11);
        this.collectionDrawerLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first binding pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any earlier bits are replaced by the single bit 0x2000,
                // which is enough to make hasPendingBindings return true.
                mDirtyFlags = 0x2000L;
        }
        // The included layout must be invalidated too, because its own flags are separate from
        // this binding's.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first; the child is asked outside the lock, so
            // either source of pending work yields true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id not listed below, such as a variable of another layout, returns false and stores
        // nothing. A value of the wrong type for a listed id throws ClassCastException at the
        // cast.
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
        // Like every setter in this class, it only assigns the field, with no dirty bit or rebind
        // request; the value is read back through the parent's getter.
        this.mDrawerLayout = DrawerLayout;
    }
    @Override
    public void setLayerId(@Nullable java.lang.String LayerId) {
        this.mLayerId = LayerId;
    }
    @Override
    public void setIsCheckTask(@Nullable java.lang.Boolean IsCheckTask) {
        this.mIsCheckTask = IsCheckTask;
    }
    @Override
    public void setKind(@Nullable java.lang.Integer Kind) {
        this.mKind = Kind;
    }
    @Override
    public void setTaskId(@Nullable java.lang.String TaskId) {
        this.mTaskId = TaskId;
    }
    @Override
    public void setSearchView(@Nullable android.view.View SearchView) {
        this.mSearchView = SearchView;
    }
    @Override
    public void setTaskName(@Nullable java.lang.String TaskName) {
        this.mTaskName = TaskName;
    }
    @Override
    public void setFragmentManager(@Nullable androidx.fragment.app.FragmentManager FragmentManager) {
        this.mFragmentManager = FragmentManager;
    }
    @Override
    public void setConatinerId(@Nullable java.lang.Integer ConatinerId) {
        this.mConatinerId = ConatinerId;
    }
    @Override
    public void setLayerIcon(@Nullable java.lang.String LayerIcon) {
        this.mLayerIcon = LayerIcon;
    }
    @Override
    public void setIsShowPoi(@Nullable java.lang.Boolean IsShowPoi) {
        this.mIsShowPoi = IsShowPoi;
    }
    @Override
    public void setActivity(@Nullable com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity Activity) {
        this.mActivity = Activity;
    }
    @Override
    public void setLayerName(@Nullable java.lang.String LayerName) {
        this.mLayerName = LayerName;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included layout observe lifecycle-aware data with the same
        // owner as this binding.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so no observable field is registered
        // and there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock so that an invalidateAll arriving after
        // this point stays set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included layout's pending bindings immediately, as part of this pass.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
