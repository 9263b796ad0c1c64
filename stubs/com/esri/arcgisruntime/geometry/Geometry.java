/* Stand-in for ArcGIS Runtime 100.x Geometry: immutable shapes carrying their spatial reference. */
package com.esri.arcgisruntime.geometry;

public abstract class Geometry {
    private final SpatialReference mSpatialReference;

    Geometry(SpatialReference spatialReference) {
        mSpatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }

    public abstract GeometryType getGeometryType();
}
