/* Stand-in for ArcGIS Runtime 100.x internal OnLocationChangedCallbackListener (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public interface OnLocationChangedCallbackListener {
    void onLocationChanged(CoreNMEALocation nmeaLocation);
}
