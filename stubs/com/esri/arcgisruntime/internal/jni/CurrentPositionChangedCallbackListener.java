/* Stand-in for ArcGIS Runtime 100.x internal CurrentPositionChangedCallbackListener (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public interface CurrentPositionChangedCallbackListener {
    void currentPositionChanged(double position);
}
