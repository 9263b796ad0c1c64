/* Stand-in for ArcGIS Runtime 100.x Polyline. */
package com.esri.arcgisruntime.geometry;

import java.util.List;

public final class Polyline extends Multipart {
    public Polyline(PointCollection points) {
        super(single(points), points.getSpatialReference());
    }

    Polyline(List<List<Point>> parts, SpatialReference spatialReference) {
        super(parts, spatialReference);
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.POLYLINE;
    }
}
