/*
 * Holds the btnLogin button, the cbRemember check box and the account and password edit texts as
 * public final references. The subclass constructor sets each of them once from the views it
 * finds. No bindable variable is declared.
 */
package com.galsafen.collectiontools_pgis.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for activity_login: the id'd views, no variables.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  public final android.widget.Button btnLogin;

  public final android.widget.CheckBox cbRemember;

  public final android.widget.EditText etAccount;

  public final android.widget.EditText etPassword;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnLogin, android.widget.CheckBox cbRemember, android.widget.EditText etAccount, android.widget.EditText etPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.cbRemember = cbRemember;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
  }
}
