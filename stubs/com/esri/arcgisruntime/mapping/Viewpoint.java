/* Stand-in for ArcGIS Runtime 100.x Viewpoint: a centre and a scale. */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;

public class Viewpoint {
    private final Point mCenter;
    private final double mScale;

    public Viewpoint(Point center, double scale) {
        mCenter = center;
        mScale = scale;
    }

    public Viewpoint(double latitude, double longitude, double scale) {
        this(new Point(longitude, latitude, SpatialReferences.getWgs84()), scale);
    }

    public Point getTargetGeometry() {
        return mCenter;
    }

    public double getTargetScale() {
        return mScale;
    }

    public enum Type {
        CENTER_AND_SCALE,
        BOUNDING_GEOMETRY
    }
}
