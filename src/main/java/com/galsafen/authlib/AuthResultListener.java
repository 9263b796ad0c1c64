/*
 * Receives auth progress: beforeAuth first, then a token or an error message.
 */
package com.galsafen.authlib;

public interface AuthResultListener {

  void beforeAuth();

  void onSuccess(String token);

  void onError(String errorMsg);

}
