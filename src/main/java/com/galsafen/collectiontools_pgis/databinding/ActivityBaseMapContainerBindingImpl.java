/*
 * Implements the map-container binding by forwarding all thirteen of its variables into the
 * included layout_map_base_function binding, mboundView1. Each setter stores its value, sets one
 * bit of mDirtyFlags under the object's lock, notifies property observers and requests a rebind.
 * executeBindings later snapshots and clears the flags, pushes only the changed variables down to
 * the child, then runs the child's bindings right away. Bit 0x2000 is set only by invalidateAll
 * and appears in every mask, so the first pass after construction forwards every value, nulls
 * included. Besides the included binding, the views here get only their tags cleared.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.galsafen.collectiontools_pgis.BR;
import com.galsafen.collectiontools_pgis.R;
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity;

public class ActivityBaseMapContainerBindingImpl extends ActivityBaseMapContainerBinding {

  /**
   * Six slots in the bindings array; slot 1 (the drawer FrameLayout) includes
   * layout_map_base_function, and its binding is stored in slot 2.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
            new String[] {"layout_map_base_function"},
            new int[] {2},
            new int[] {R.layout.layout_map_base_function});
    // Views located by id instead of by binding tag go into slots 3, 4 and 5, matching the indices
    // the constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flMapContainer, 3);
    sViewsWithIds.put(R.id.subHandlerContainer, 4);
    sViewsWithIds.put(R.id.flDrawer, 5);
  }

  // views
  @NonNull
  private final LayoutMapBaseFunctionBinding mboundView1;

  /**
   * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x2000. Bits
   * 0x1 through 0x1000 mark one variable each, in setter order below.
   */
  private long mDirtyFlags = -1L;

  public ActivityBaseMapContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root hierarchy and fills a 6-element array using the include and id
    // tables.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityBaseMapContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index order must match the tables: 0 root DrawerLayout, 1 drawer, 5 flDrawer, 3
    // flMapContainer, 4 subHandlerContainer. Zero local fields means no observable fields are
    // watched.
    super(bindingComponent, root, 0
      , (DrawerLayout) bindings[0]
      , (FrameLayout) bindings[1]
      , (FrameLayout) bindings[5]
      , (FrameLayout) bindings[3]
      , (FrameLayout) bindings[4]
      );
    // Clears the binding tags on the two tagged views after mapping, so the views do not keep
    // them.
    this.collectionDrawerLayout.setTag(null);
    this.drawer.setTag(null);
    // setContainedBinding records this binding as the child's container, so the child's rebind
    // requests go through this binding.
    this.mboundView1 = (LayoutMapBaseFunctionBinding) bindings[2];
    setContainedBinding(this.mboundView1);
    setRootTag(root);
    // Marks everything dirty so the first rebind pushes the initial variable values into the
    // child.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x2000 alone already matches every mask in executeBindings.
        mDirtyFlags = 0x2000L;
    }
    // The child is invalidated too, so its own views rebind even if none of the forwarded values
    // change.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set here; otherwise the answer depends on the included binding.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.drawerLayout == variableId) {
      setDrawerLayout((DrawerLayout) variable);
    }
    else if (BR.layerId == variableId) {
      setLayerId((String) variable);
    }
    else if (BR.isCheckTask == variableId) {
      setIsCheckTask((Boolean) variable);
    }
    else if (BR.kind == variableId) {
      setKind((Integer) variable);
    }
    else if (BR.fragmentManager == variableId) {
      setFragmentManager((FragmentManager) variable);
    }
    else if (BR.taskId == variableId) {
      setTaskId((String) variable);
    }
    else if (BR.conatinerId == variableId) {
      setConatinerId((Integer) variable);
    }
    else if (BR.layerIcon == variableId) {
      setLayerIcon((String) variable);
    }
    else if (BR.isShowPoi == variableId) {
      setIsShowPoi((Boolean) variable);
    }
    else if (BR.searchView == variableId) {
      setSearchView((View) variable);
    }
    else if (BR.activity == variableId) {
      setActivity((BaseFunctionMapActivity) variable);
    }
    else if (BR.layerName == variableId) {
      setLayerName((String) variable);
    }
    else if (BR.taskName == variableId) {
      setTaskName((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDrawerLayout(@Nullable DrawerLayout drawerLayout) {
    this.mDrawerLayout = drawerLayout;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.drawerLayout);
    super.requestRebind();
  }
  /**
   * Bit 0x2; executeBindings tests it with mask 0x2002.
   */
  @Override
  public void setLayerId(@Nullable String layerId) {
    this.mLayerId = layerId;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.layerId);
    super.requestRebind();
  }
  @Override
  public void setIsCheckTask(@Nullable Boolean isCheckTask) {
    this.mIsCheckTask = isCheckTask;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.isCheckTask);
    super.requestRebind();
  }
  @Override
  public void setKind(@Nullable Integer kind) {
    this.mKind = kind;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.kind);
    super.requestRebind();
  }
  @Override
  public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
    this.mFragmentManager = fragmentManager;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.fragmentManager);
    super.requestRebind();
  }
  @Override
  public void setTaskId(@Nullable String taskId) {
    this.mTaskId = taskId;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.taskId);
    super.requestRebind();
  }
  @Override
  public void setConatinerId(@Nullable Integer conatinerId) {
    this.mConatinerId = conatinerId;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.conatinerId);
    super.requestRebind();
  }
  @Override
  public void setLayerIcon(@Nullable String layerIcon) {
    this.mLayerIcon = layerIcon;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.layerIcon);
    super.requestRebind();
  }
  @Override
  public void setIsShowPoi(@Nullable Boolean isShowPoi) {
    this.mIsShowPoi = isShowPoi;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.isShowPoi);
    super.requestRebind();
  }
  @Override
  public void setSearchView(@Nullable View searchView) {
    this.mSearchView = searchView;
    synchronized(this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.searchView);
    super.requestRebind();
  }
  @Override
  public void setActivity(@Nullable BaseFunctionMapActivity activity) {
    this.mActivity = activity;
    synchronized(this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BR.activity);
    super.requestRebind();
  }
  @Override
  public void setLayerName(@Nullable String layerName) {
    this.mLayerName = layerName;
    synchronized(this) {
      mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(BR.layerName);
    super.requestRebind();
  }
  @Override
  public void setTaskName(@Nullable String taskName) {
    this.mTaskName = taskName;
    synchronized(this) {
      mDirtyFlags |= 0x1000L;
    }
    notifyPropertyChanged(BR.taskName);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are read and cleared in one locked step, so a setter running meanwhile sets its bit
    // for the next pass and the change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Fields are read after the lock is released; a value set after the snapshot is picked up on
    // that setter's own next pass.
    DrawerLayout drawerLayout = mDrawerLayout;
    String layerId = mLayerId;
    Boolean isCheckTask = mIsCheckTask;
    Integer kind = mKind;
    FragmentManager fragmentManager = mFragmentManager;
    String taskId = mTaskId;
    Integer conatinerId = mConatinerId;
    String layerIcon = mLayerIcon;
    Boolean isShowPoi = mIsShowPoi;
    View searchView = mSearchView;
    BaseFunctionMapActivity activity = mActivity;
    String layerName = mLayerName;
    String taskName = mTaskName;

    // Each mask is one variable's bit plus 0x2000. After only setActivity, dirtyFlags is 0x400:
    // 0x400 & 0x2400 is nonzero, so only setActivity is forwarded and every other test gives 0.
    if ((dirtyFlags & 0x2400L) != 0) {

        mboundView1.setActivity(activity);
    }
    if ((dirtyFlags & 0x2040L) != 0) {

        mboundView1.setConatinerId(conatinerId);
    }
    if ((dirtyFlags & 0x2001L) != 0) {

        mboundView1.setDrawerLayout(drawerLayout);
    }
    if ((dirtyFlags & 0x2010L) != 0) {

        mboundView1.setFragmentManager(fragmentManager);
    }
    if ((dirtyFlags & 0x2004L) != 0) {

        mboundView1.setIsCheckTask(isCheckTask);
    }
    if ((dirtyFlags & 0x2100L) != 0) {

        mboundView1.setIsShowPoi(isShowPoi);
    }
    if ((dirtyFlags & 0x2008L) != 0) {

        mboundView1.setKind(kind);
    }
    if ((dirtyFlags & 0x2080L) != 0) {

        mboundView1.setLayerIcon(layerIcon);
    }
    if ((dirtyFlags & 0x2002L) != 0) {

        mboundView1.setLayerId(layerId);
    }
    if ((dirtyFlags & 0x2800L) != 0) {

        mboundView1.setLayerName(layerName);
    }
    if ((dirtyFlags & 0x2200L) != 0) {

        mboundView1.setSearchView(searchView);
    }
    if ((dirtyFlags & 0x2020L) != 0) {

        mboundView1.setTaskId(taskId);
    }
    // 0x3000 is the taskName bit 0x1000 plus 0x2000.
    if ((dirtyFlags & 0x3000L) != 0) {

        mboundView1.setTaskName(taskName);
    }
    // Runs the child's pending bindings now instead of waiting for its own scheduled pass.
    executeBindingsOn(mboundView1);
  }
}
