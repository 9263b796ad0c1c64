/* Stand-in for ArcGIS Runtime 100.x internal TotalDurationChangedCallbackListener (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public interface TotalDurationChangedCallbackListener {
    void totalDurationChanged(double duration);
}
