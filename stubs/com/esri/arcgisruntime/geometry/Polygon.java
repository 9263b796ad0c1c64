/* Stand-in for ArcGIS Runtime 100.x Polygon (parts are rings; the closing point is implicit). */
package com.esri.arcgisruntime.geometry;

import java.util.List;

public final class Polygon extends Multipart {
    public Polygon(PointCollection points) {
        super(single(points), points.getSpatialReference());
    }

    Polygon(List<List<Point>> parts, SpatialReference spatialReference) {
        super(parts, spatialReference);
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.POLYGON;
    }
}
