/* Stand-in for the AMap 3D map SDK (com.amap.api.maps) Marker: a marker drawn by the MapView stand-in, with its
 * info window (title and snippet) when shown. */
package com.amap.api.maps.model;

import java.util.function.Consumer;

public final class Marker {
    private final MarkerOptions options;
    private final Consumer<Object> remove;
    private final Runnable changed;
    private boolean infoWindowShown;

    /** remove takes the marker off its map; changed redraws the map. */
    public Marker(MarkerOptions options, Consumer<Object> remove, Runnable changed) {
        this.options = options;
        this.remove = remove;
        this.changed = changed;
    }

    public void remove() {
        remove.accept(this);
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        changed.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
