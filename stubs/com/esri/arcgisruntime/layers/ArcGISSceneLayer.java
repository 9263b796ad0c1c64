/* Stand-in for ArcGIS Runtime 100.x ArcGISSceneLayer: a scene service URL; nothing is fetched or drawn. */
package com.esri.arcgisruntime.layers;

public class ArcGISSceneLayer extends Layer {
    private final String mUri;

    public ArcGISSceneLayer(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
