/*
 * Holds the btnAccountLogin button and the tvTips text view as public final references, set once
 * by the subclass constructor from its lookup; no variable is declared.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for activity_splash: the id'd views, no variables.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  public final android.widget.Button btnAccountLogin;

  public final android.widget.TextView tvTips;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnAccountLogin, android.widget.TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccountLogin = btnAccountLogin;
    this.tvTips = tvTips;
  }
}
