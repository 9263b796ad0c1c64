/* Stand-in for ArcGIS Runtime 100.x internal CoreNMEALocation (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.geometry.Point;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CoreNMEALocation extends CoreLocation {
    private final double mPdop;
    private final double mHdop;
    private final double mVdop;
    private final double mDgpsAge;
    private final int mStationId;
    private final CoreNMEAFixType mFixType;
    private final List<CoreNMEASatelliteInfo> mSatellites;
    private final CoreNMEAAccuracyType mAccuracyType;
    private final double mGeoidSeparation;

    public CoreNMEALocation(Calendar timeStamp, Point position, double horizontalAccuracy, double verticalAccuracy,
            double velocity, double course, boolean lastKnown, double pdop, double hdop, double vdop, double dgpsAge,
            int stationId, CoreNMEAFixType fixType, List<CoreNMEASatelliteInfo> satellites,
            CoreNMEAAccuracyType accuracyType, double geoidSeparation) {
        super(timeStamp, position, horizontalAccuracy, verticalAccuracy, velocity, course, lastKnown);
        mPdop = pdop;
        mHdop = hdop;
        mVdop = vdop;
        mDgpsAge = dgpsAge;
        mStationId = stationId;
        mFixType = fixType;
        mSatellites = satellites;
        mAccuracyType = accuracyType;
        mGeoidSeparation = geoidSeparation;
    }

    /** Without the native core a handle carries no data: an empty, invalid fix. */
    public static CoreNMEALocation createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreNMEALocation location = new CoreNMEALocation(Calendar.getInstance(), null, Double.NaN, Double.NaN,
                Double.NaN, Double.NaN, false, Double.NaN, Double.NaN, Double.NaN, Double.NaN, 0,
                CoreNMEAFixType.INVALID, new ArrayList<CoreNMEASatelliteInfo>(), CoreNMEAAccuracyType.GGA, Double.NaN);
        location.handle = handle;
        return location;
    }

    public double j() {
        return mDgpsAge;
    }

    public double k() {
        return mHdop;
    }

    public double l() {
        return mPdop;
    }

    public double m() {
        return mVdop;
    }

    public CoreNMEAAccuracyType n() {
        return mAccuracyType;
    }

    public CoreNMEAFixType o() {
        return mFixType;
    }

    public double p() {
        return mGeoidSeparation;
    }

    public int q() {
        return mStationId;
    }

    public List<CoreNMEASatelliteInfo> r() {
        return mSatellites;
    }
}
