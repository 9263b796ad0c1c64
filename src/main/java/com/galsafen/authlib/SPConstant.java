/*
 * Preference file name and keys shared for card id, cached token and device id.
 */
package com.galsafen.authlib;

public interface SPConstant {
  String SP_NAME = "AUTH_SP";
  String SP_USER_CARD_ID = "SP_CARD_ID";
  String SP_AUTH_TOKEN = "SP_AUTH_TOKEN";
  String SP_IMEI = "SP_IMEI";
}
