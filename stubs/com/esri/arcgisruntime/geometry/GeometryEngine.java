/* Stand-in for ArcGIS Runtime 100.x GeometryEngine: projection between geographic (WGS84/CGCS2000)
   and Web Mercator (spherical, R = 6378137 m). */
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.util.Validation;

import java.util.ArrayList;
import java.util.List;

public final class GeometryEngine {
    private static final double R = 6378137.0;
    private static final double MAX_LAT = 85.0511287798066;

    private GeometryEngine() {
    }

    public static Geometry project(Geometry geometry, SpatialReference spatialReference) {
        Validation.checkNotNull(geometry, "geometry");
        Validation.checkNotNull(spatialReference, "spatialReference");
        SpatialReference from = geometry.getSpatialReference();
        if (from == null) {
            throw new IllegalArgumentException("Invalid argument: the geometry has no spatial reference");
        }
        if (from.equals(spatialReference)) {
            return geometry;
        }
        if (geometry instanceof Point) {
            return projectPoint((Point) geometry, spatialReference);
        }
        if (geometry instanceof Multipart) {
            List<List<Point>> parts = new ArrayList<>();
            for (List<Point> part : ((Multipart) geometry).parts()) {
                List<Point> projected = new ArrayList<>();
                for (Point p : part) {
                    projected.add(projectPoint(p, spatialReference));
                }
                parts.add(projected);
            }
            return geometry instanceof Polygon ? new Polygon(parts, spatialReference)
                    : new Polyline(parts, spatialReference);
        }
        throw new IllegalArgumentException("Cannot project " + geometry.getGeometryType());
    }

    private static Point projectPoint(Point p, SpatialReference to) {
        SpatialReference from = p.getSpatialReference();
        double x = p.getX();
        double y = p.getY();
        // Only WKIDs 4326 and 4490 (geographic) and the Web Mercator WKIDs are handled here, using
        // spherical formulas, and coordinates are copied unchanged between two geographic ones.
        // The ArcGIS engine projects between many more spatial references.
        if (isMercator(from) && to.isGeographic()) {
            x = Math.toDegrees(x / R);
            y = Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2);
        } else if (from.isGeographic() && isMercator(to)) {
            double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, y));
            x = R * Math.toRadians(x);
            y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
        } else if (!(from.isGeographic() && to.isGeographic()) && !(isMercator(from) && isMercator(to))) {
            throw new IllegalArgumentException("Projection from " + from.getWkid() + " to " + to.getWkid()
                    + " is not supported");
        }
        return new Point(x, y, p.getZ(), p.hasZ(), to);
    }

    private static boolean isMercator(SpatialReference sr) {
        int wkid = sr.getWkid();
        return wkid == 3857 || wkid == 102100 || wkid == 102113 || wkid == 900913;
    }
}
