/* Stand-in for the AMap 3D map SDK (com.amap.api.maps) Projection: screen pixels <-> LatLng in Web Mercator.
 * The view centre is the camera target; a screen pixel covers 156543.03392804097 / 2^zoom / density Mercator
 * metres (256-dp tiles); the bearing rotates the map about the centre; tilt is not rendered and is ignored. */
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private static final double EARTH_RADIUS = 6378137.0;
    private static final double RESOLUTION_ZOOM_0 = 156543.03392804097;
    private static final double MAX_LATITUDE = 85.0511287798066;

    private final AMap map;
    private final MapView view;

    Projection(AMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreen(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    LatLng fromScreen(double x, double y) {
        CameraPosition camera = map.getCameraPosition();
        double mpp = metresPerPixel(camera.zoom);
        double dx = x - view.getWidth() / 2.0;
        double dy = y - view.getHeight() / 2.0;
        double b = Math.toRadians(camera.bearing);
        double east = dx * Math.cos(b) - dy * Math.sin(b);
        double south = dx * Math.sin(b) + dy * Math.cos(b);
        double mx = mercatorX(camera.target.longitude) + east * mpp;
        double my = mercatorY(camera.target.latitude) - south * mpp;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(my / EARTH_RADIUS)) - Math.PI / 2);
        return new LatLng(lat, Math.toDegrees(mx / EARTH_RADIUS));
    }

    PointF toScreen(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double mpp = metresPerPixel(camera.zoom);
        double east = (mercatorX(latLng.longitude) - mercatorX(camera.target.longitude)) / mpp;
        double south = (mercatorY(camera.target.latitude) - mercatorY(latLng.latitude)) / mpp;
        double b = Math.toRadians(camera.bearing);
        double dx = east * Math.cos(b) + south * Math.sin(b);
        double dy = -east * Math.sin(b) + south * Math.cos(b);
        return new PointF((float) (view.getWidth() / 2.0 + dx), (float) (view.getHeight() / 2.0 + dy));
    }

    private double metresPerPixel(float zoom) {
        return RESOLUTION_ZOOM_0 / Math.pow(2, zoom) / view.getResources().getDisplayMetrics().density;
    }

    private static double mercatorX(double longitude) {
        return EARTH_RADIUS * Math.toRadians(longitude);
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }
}
