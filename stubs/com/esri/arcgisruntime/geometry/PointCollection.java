/* Stand-in for ArcGIS Runtime 100.x PointCollection: a mutable list of points in one spatial reference. */
package com.esri.arcgisruntime.geometry;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class PointCollection extends AbstractList<Point> {
    private final List<Point> mPoints = new ArrayList<>();
    private final SpatialReference mSpatialReference;

    public PointCollection(SpatialReference spatialReference) {
        mSpatialReference = spatialReference;
    }

    public PointCollection(Iterable<Point> points, SpatialReference spatialReference) {
        this(spatialReference);
        for (Point p : points) {
            add(p);
        }
    }

    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }

    // A point without a spatial reference takes the collection's; a different one is refused.
    private Point adopt(Point p) {
        if (p == null) {
            throw new IllegalArgumentException("Parameter point must not be null");
        }
        SpatialReference sr = p.getSpatialReference();
        if (sr != null && mSpatialReference != null && !sr.equals(mSpatialReference)) {
            throw new IllegalArgumentException("Point spatial reference " + sr.getWkid()
                    + " does not match the collection's " + mSpatialReference.getWkid());
        }
        return new Point(p.getX(), p.getY(), p.getZ(), p.hasZ(), mSpatialReference);
    }

    @Override
    public Point get(int index) {
        return mPoints.get(index);
    }

    @Override
    public int size() {
        return mPoints.size();
    }

    @Override
    public Point set(int index, Point point) {
        return mPoints.set(index, adopt(point));
    }

    @Override
    public void add(int index, Point point) {
        mPoints.add(index, adopt(point));
    }

    @Override
    public Point remove(int index) {
        return mPoints.remove(index);
    }
}
