/* Stand-in for ArcGIS Runtime 100.x ArcGISTiledLayer: a map service URL; nothing is fetched or drawn. */
package com.esri.arcgisruntime.layers;

public class ArcGISTiledLayer extends Layer {
    private final String mUri;

    public ArcGISTiledLayer(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
