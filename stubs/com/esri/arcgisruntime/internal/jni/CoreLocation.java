/* Stand-in for ArcGIS Runtime 100.x internal CoreLocation (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.geometry.Point;

import java.util.Calendar;

public class CoreLocation {
    protected long handle;
    private final Calendar mTimeStamp;
    private final Point mPosition;
    private final double mHorizontalAccuracy;
    private final double mVerticalAccuracy;
    private final double mVelocity;
    private final double mCourse;
    private final boolean mLastKnown;

    public CoreLocation(Calendar timeStamp, Point position, double horizontalAccuracy, double verticalAccuracy,
            double velocity, double course, boolean lastKnown) {
        mTimeStamp = timeStamp;
        mPosition = position;
        mHorizontalAccuracy = horizontalAccuracy;
        mVerticalAccuracy = verticalAccuracy;
        mVelocity = velocity;
        mCourse = course;
        mLastKnown = lastKnown;
    }

    public Calendar getTimeStamp() {
        return mTimeStamp;
    }

    public Point getPosition() {
        return mPosition;
    }

    /**
     * Only zeroes the handle, since there is no native object to release, unlike the runtime,
     * which frees the native location.
     */
    public void destroy() {
        handle = 0;
    }
}
