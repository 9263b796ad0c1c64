/* Stand-in for ArcGIS Runtime 100.x ArcGISTiledElevationSource: an elevation service URL; nothing is fetched. */
package com.esri.arcgisruntime.mapping;

public class ArcGISTiledElevationSource extends ElevationSource {
    private final String mUri;

    public ArcGISTiledElevationSource(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
