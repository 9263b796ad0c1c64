/* Stand-in for the AMap 3D map SDK (com.amap.api.maps) Polyline: a line drawn by the MapView stand-in. */
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final Runnable remove;

    /** remove takes it off its map. */
    public Polyline(PolylineOptions options, Runnable remove) {
        this.options = options;
        this.remove = remove;
    }

    public void remove() {
        remove.run();
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
