/* Stand-in for the AMap search SDK (com.amap.api.services) ServiceSettings: the privacy switches. The stand-in
 * search sends nothing anywhere, so the switches are accepted and have no effect. */
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    private ServiceSettings() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
