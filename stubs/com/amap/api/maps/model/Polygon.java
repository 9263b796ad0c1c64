/* Stand-in for the AMap 3D map SDK (com.amap.api.maps) Polygon: a polygon drawn by the MapView stand-in. */
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {
    private final PolygonOptions options;
    private final Runnable remove;

    /** remove takes it off its map. */
    public Polygon(PolygonOptions options, Runnable remove) {
        this.options = options;
        this.remove = remove;
    }

    public void remove() {
        remove.run();
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public PolygonOptions getOptions() {
        return options;
    }
}
