/* Stand-in for ArcGIS Runtime 100.x ArcGISScene: basemap, operational layers and base surface. */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArcGISScene {
    private Basemap mBasemap = new Basemap();
    private final List<Layer> mOperationalLayers = new CopyOnWriteArrayList<>();
    private final Surface mBaseSurface = new Surface();

    public Basemap getBasemap() {
        return mBasemap;
    }

    public void setBasemap(Basemap basemap) {
        mBasemap = basemap;
    }

    public List<Layer> getOperationalLayers() {
        return mOperationalLayers;
    }

    public Surface getBaseSurface() {
        return mBaseSurface;
    }
}
