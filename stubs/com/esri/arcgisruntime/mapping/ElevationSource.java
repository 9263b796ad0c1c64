/* Stand-in for ArcGIS Runtime 100.x ElevationSource. */
package com.esri.arcgisruntime.mapping;

public abstract class ElevationSource {
}
