/* Stand-in for ArcGIS Runtime 100.x Point: x, y, optional z and spatial reference. */
package com.esri.arcgisruntime.geometry;

public class Point extends Geometry {
    private final double mX;
    private final double mY;
    private final double mZ;
    private final boolean mHasZ;

    public Point(double x, double y) {
        this(x, y, Double.NaN, false, null);
    }

    public Point(double x, double y, SpatialReference spatialReference) {
        this(x, y, Double.NaN, false, spatialReference);
    }

    public Point(double x, double y, double z) {
        this(x, y, z, true, null);
    }

    public Point(double x, double y, double z, SpatialReference spatialReference) {
        this(x, y, z, true, spatialReference);
    }

    Point(double x, double y, double z, boolean hasZ, SpatialReference spatialReference) {
        super(spatialReference);
        mX = x;
        mY = y;
        mZ = z;
        mHasZ = hasZ;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    public double getZ() {
        return mZ;
    }

    public boolean hasZ() {
        return mHasZ;
    }

    /** The core form of this point (the stand-in has no separate native object). */
    public Point getInternal() {
        return this;
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.POINT;
    }

    @Override
    public String toString() {
        return "Point[x=" + mX + ", y=" + mY + (mHasZ ? ", z=" + mZ : "") + ", sr=" + getSpatialReference() + "]";
    }
}
