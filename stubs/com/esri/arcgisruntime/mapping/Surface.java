/* Stand-in for ArcGIS Runtime 100.x Surface: a scene's elevation sources. */
package com.esri.arcgisruntime.mapping;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Surface {
    private final List<ElevationSource> mElevationSources = new CopyOnWriteArrayList<>();

    public List<ElevationSource> getElevationSources() {
        return mElevationSources;
    }
}
