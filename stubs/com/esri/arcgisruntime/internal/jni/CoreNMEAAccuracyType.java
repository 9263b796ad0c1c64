/* Stand-in for ArcGIS Runtime 100.x internal CoreNMEAAccuracyType (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public enum CoreNMEAAccuracyType {
    GST,
    GSA,
    GGA
}
