/* Stand-in for the AMap search SDK (com.amap.api.services) GeocodeSearch. Reverse geocoding is AMap's cloud
 * service, which is not here, so the stand-in answers from what it can compute itself: the result arrives
 * asynchronously on the main looper with rCode 1000, its formatAddress is the query point's coordinates as text
 * ("lat,lon" to six decimals) and its adCode is the value given to setAdCode (default ""). A query without a
 * point is answered with rCode 1901 (invalid parameter) and a null result. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private static volatile String adCode = "";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    /** The administrative division code every reverse geocode answers with (stand-in setting). */
    public static void setAdCode(String code) {
        adCode = code == null ? "" : code;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query == null ? null : query.getPoint();
        RegeocodeResult result = null;
        int rCode = 1901;
        if (point != null) {
            String text = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
            result = new RegeocodeResult(query, new RegeocodeAddress(text, adCode));
            rCode = 1000;
        }
        RegeocodeResult answer = result;
        int code = rCode;
        mainHandler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(answer, code);
        });
    }
}
