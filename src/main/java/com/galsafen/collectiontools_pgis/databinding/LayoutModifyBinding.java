/*
 * Declares the abstract binding for R.layout.layout_modify: fifteen final references, set once by
 * the constructor, to fourteen views and the included LayoutDataStateHandleTagBinding, plus three
 * bindable variables whose setters are left to a subclass. The inflate overloads inflate the
 * layout and bind it, while the bind overloads attach to a view that is already inflated. The
 * shorter forms of each pass DataBindingUtil's default component.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperTextView;
import com.aries.ui.view.nested.NestedRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.galsafen.collectiontools_pgis.R;

public abstract class LayoutModifyBinding extends ViewDataBinding {
  @NonNull
  public final View anchor;

  @NonNull
  public final LinearLayout bottomConatiner;

  @NonNull
  public final FrameLayout bottomList;

  @NonNull
  public final LinearLayout bottomPeek;

  @NonNull
  public final NestedRelativeLayout bottomSheet;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOpenMenu;

  @NonNull
  public final SuperTextView modifyAddress;

  @NonNull
  public final SuperTextView modifyLat;

  @NonNull
  public final SuperTextView modifyLon;

  @NonNull
  public final SuperTextView modifyName;

  @NonNull
  public final ImageView modifyNeedle;

  @NonNull
  public final TextView rvCheckDetail;

  /**
   * This is a nested binding for an included layout, not a view.
   */
  @NonNull
  public final LayoutDataStateHandleTagBinding tagContainer;

  @NonNull
  public final RadiusTextView tvTips;

  /**
   * These are protected so the subclass setters can write them; each getter returns the last value
   * set, or null before any set.
   */
  @Bindable
  protected RadiusTextView mRadiusTextView;

  @Bindable
  protected Boolean mIsCancel;

  @Bindable
  protected String mVerifyState;

  /**
   * _localFieldCount is the number of observed fields (the subclass passes 1), and the view
   * arguments must arrive in this parameter order.
   */
  protected LayoutModifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchor, LinearLayout bottomConatiner, FrameLayout bottomList, LinearLayout bottomPeek,
      NestedRelativeLayout bottomSheet, ImageView ivClose, ImageView ivOpenMenu,
      SuperTextView modifyAddress, SuperTextView modifyLat, SuperTextView modifyLon,
      SuperTextView modifyName, ImageView modifyNeedle, TextView rvCheckDetail,
      LayoutDataStateHandleTagBinding tagContainer, RadiusTextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.bottomConatiner = bottomConatiner;
    this.bottomList = bottomList;
    this.bottomPeek = bottomPeek;
    this.bottomSheet = bottomSheet;
    this.ivClose = ivClose;
    this.ivOpenMenu = ivOpenMenu;
    this.modifyAddress = modifyAddress;
    this.modifyLat = modifyLat;
    this.modifyLon = modifyLon;
    this.modifyName = modifyName;
    this.modifyNeedle = modifyNeedle;
    this.rvCheckDetail = rvCheckDetail;
    this.tagContainer = tagContainer;
    this.tvTips = tvTips;
  }

  /**
   * Implemented by the subclass, which decides whether a change triggers a rebind.
   */
  public abstract void setRadiusTextView(@Nullable RadiusTextView radiusTextView);

  @Nullable
  public RadiusTextView getRadiusTextView() {
    return mRadiusTextView;
  }

  public abstract void setIsCancel(@Nullable Boolean isCancel);

  @Nullable
  public Boolean getIsCancel() {
    return mIsCancel;
  }

  public abstract void setVerifyState(@Nullable String verifyState);

  @Nullable
  public String getVerifyState() {
    return mVerifyState;
  }

  /**
   * root may be null; when attachToRoot is true the inflated view is added to root.
   */
  @NonNull
  public static LayoutModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutModifyBinding>inflateInternal(inflater, R.layout.layout_modify, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and leaves the view unattached.
   */
  @NonNull
  public static LayoutModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutModifyBinding>inflateInternal(inflater, R.layout.layout_modify, null, false, component);
  }

  /**
   * The view should be the root of an inflated layout_modify; the result of bind is cast to this
   * type.
   */
  public static LayoutModifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutModifyBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutModifyBinding)bind(component, view, R.layout.layout_modify);
  }
}
