/* Stand-in for ArcGIS Runtime 100.x ImmutablePart: one read-only part and its points. */
package com.esri.arcgisruntime.geometry;

import java.util.List;

public final class ImmutablePart {
    private final List<Point> mPoints;
    private final SpatialReference mSpatialReference;

    ImmutablePart(List<Point> points, SpatialReference spatialReference) {
        mPoints = points;
        mSpatialReference = spatialReference;
    }

    public Iterable<Point> getPoints() {
        return mPoints;
    }

    public int getPointCount() {
        return mPoints.size();
    }

    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }
}
