/* Stand-in for ArcGIS Runtime 100.x KmlTourStatus. */
package com.esri.arcgisruntime.ogc.kml;

public enum KmlTourStatus {
    NOT_INITIALIZED,
    INITIALIZED,
    PLAYING,
    PAUSED,
    COMPLETED
}
