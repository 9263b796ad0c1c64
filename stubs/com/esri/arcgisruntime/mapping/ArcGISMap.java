/* Stand-in for ArcGIS Runtime 100.x ArcGISMap: basemap, scale limit and initial viewpoint, in Web Mercator. */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;

public class ArcGISMap {
    // Scale of level 0 in the standard Web Mercator tiling scheme.
    private static final double LEVEL0_SCALE = 591657527.591555;
    private Basemap mBasemap;
    private double mMaxScale;
    private Viewpoint mInitialViewpoint;

    public ArcGISMap() {
    }

    public ArcGISMap(Basemap.Type basemapType, double latitude, double longitude, int levelOfDetail) {
        // basemapType is ignored and the basemap stays empty, unlike ArcGIS Runtime, which builds
        // that type's layers.
        mBasemap = new Basemap();
        mInitialViewpoint = new Viewpoint(latitude, longitude, LEVEL0_SCALE / Math.pow(2, levelOfDetail));
    }

    public Basemap getBasemap() {
        return mBasemap;
    }

    public void setBasemap(Basemap basemap) {
        mBasemap = basemap;
    }

    /** The largest scale (closest zoom) the map can show; 0 means no limit. */
    public double getMaxScale() {
        return mMaxScale;
    }

    public void setMaxScale(double maxScale) {
        mMaxScale = maxScale;
    }

    public Viewpoint getInitialViewpoint() {
        return mInitialViewpoint;
    }

    public void setInitialViewpoint(Viewpoint viewpoint) {
        mInitialViewpoint = viewpoint;
    }

    public SpatialReference getSpatialReference() {
        return SpatialReferences.getWebMercator();
    }
}
