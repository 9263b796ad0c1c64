/* Stand-in for the AMap 3D map SDK (com.amap.api.maps) MapsInitializer: the privacy switches. The stand-in map
 * sends nothing anywhere, so the switches are accepted and have no effect. */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
