/* Stand-in for the AMap 3D map SDK (com.amap.api.maps) Polyline: a line drawn by the MapView stand-in. */
package com.amap.api.maps.model;

import java.util.List;
import java.util.function.Consumer;

public final class Polyline {
    private final PolylineOptions options;
    private final Consumer<Object> remove;

    /** remove takes it off its map. */
    public Polyline(PolylineOptions options, Consumer<Object> remove) {
        this.options = options;
        this.remove = remove;
    }

    public void remove() {
        remove.accept(this);
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
