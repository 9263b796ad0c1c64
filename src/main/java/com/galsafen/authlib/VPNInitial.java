/*
 * Fetches the user card id through the VPN verification utility when none is stored yet, and saves
 * it to the preferences that AuthManager watches. The constructor checks the stored value and, if
 * it is empty, starts verification on a background thread; the callback then writes the user id.
 */
package com.galsafen.authlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import sec.vpn.ICertService_TfInfo;
import sec.vpn.VpnConnectedCallback;
import sec.vpn.VpnVertificationUtil;

public class VPNInitial implements VpnConnectedCallback {
  private static final String TAG = "VPNInitial";

  private VpnVertificationUtil mVpn;

  private Context context;

  public VPNInitial(Context context) {
    this.context = context.getApplicationContext();

    SharedPreferences sp = context.getSharedPreferences(SPConstant.SP_NAME, Context.MODE_PRIVATE);
    String cardId = sp.getString(SPConstant.SP_USER_CARD_ID, "");
    // A card id that is already stored skips verification entirely.
    if (TextUtils.isEmpty(cardId)) {
      getTfInfo(context);
    }

  }

  private void getTfInfo(final Context context) {
    new Thread() {
      public void run() {
        try {
          mVpn = new VpnVertificationUtil(context, VPNInitial.this);
          if (mVpn != null) {
            mVpn.verification();
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }.start();
  }

  @Override public void callback(ICertService_TfInfo ctfInfo) {
    SharedPreferences sp = context.getSharedPreferences(SPConstant.SP_NAME, Context.MODE_PRIVATE);
    // This write wakes AuthManager's preference listener if one is waiting for the card id.
    sp.edit().putString(SPConstant.SP_USER_CARD_ID,ctfInfo.getUserID()).apply();
  }
}
