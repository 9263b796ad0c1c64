/* Stand-in for ArcGIS Runtime 100.x Basemap: its base layers. */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Basemap {
    private final List<Layer> mBaseLayers = new CopyOnWriteArrayList<>();

    public Basemap() {
    }

    public Basemap(Layer baseLayer) {
        mBaseLayers.add(baseLayer);
    }

    public List<Layer> getBaseLayers() {
        return mBaseLayers;
    }

    /**
     * Lists only three of the runtime's many basemap types.
     */
    public enum Type {
        IMAGERY,
        STREETS,
        TOPOGRAPHIC
    }
}
