/* Stand-in for ArcGIS Runtime 100.x internal CoreNMEAFixType (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public enum CoreNMEAFixType {
    INVALID,
    STANDARD,
    DGPS,
    PPS,
    RTK,
    FRTK,
    ESTIMATED,
    MANUAL,
    SIMULATION
}
