/* Stand-in for ArcGIS Runtime 100.x internal en (NMEA location callback) (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public interface en extends OnLocationChangedCallbackListener {
    void a(CoreNMEALocation nmeaLocation);

    @Override
    default void onLocationChanged(CoreNMEALocation nmeaLocation) {
        a(nmeaLocation);
    }
}
