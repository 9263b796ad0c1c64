/* Stand-in for ArcGIS Runtime 100.x GraphicsOverlay: its list of graphics (in drawing order). */
package com.esri.arcgisruntime.mapping.view;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GraphicsOverlay {
    private final List<Graphic> mGraphics = new CopyOnWriteArrayList<>();

    public List<Graphic> getGraphics() {
        return mGraphics;
    }
}
