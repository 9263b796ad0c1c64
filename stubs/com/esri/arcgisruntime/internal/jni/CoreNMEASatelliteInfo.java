/* Stand-in for ArcGIS Runtime 100.x internal CoreNMEASatelliteInfo (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public class CoreNMEASatelliteInfo {
    private final int mId;
    private final double mElevation;
    private final double mAzimuth;
    private final boolean mInUse;

    public CoreNMEASatelliteInfo(int id, double elevation, double azimuth, boolean inUse) {
        mId = id;
        mElevation = elevation;
        mAzimuth = azimuth;
        mInUse = inUse;
    }

    public double b() {
        return mAzimuth;
    }

    public double c() {
        return mElevation;
    }

    public int d() {
        return mId;
    }

    public boolean e() {
        return mInUse;
    }
}
