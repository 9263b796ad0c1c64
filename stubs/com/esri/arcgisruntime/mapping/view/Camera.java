/* Stand-in for ArcGIS Runtime 100.x Camera: position (WGS84), heading, pitch and roll. */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;

public class Camera {
    private final Point mLocation;
    private final double mHeading;
    private final double mPitch;
    private final double mRoll;

    public Camera(double latitude, double longitude, double altitude, double heading, double pitch, double roll) {
        mLocation = new Point(longitude, latitude, altitude, SpatialReferences.getWgs84());
        mHeading = heading;
        mPitch = pitch;
        mRoll = roll;
    }

    public Point getLocation() {
        return mLocation;
    }

    public double getHeading() {
        return mHeading;
    }

    public double getPitch() {
        return mPitch;
    }

    public double getRoll() {
        return mRoll;
    }
}
