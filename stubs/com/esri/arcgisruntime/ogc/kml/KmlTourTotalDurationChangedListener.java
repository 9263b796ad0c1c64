/* Stand-in for ArcGIS Runtime 100.x KmlTourTotalDurationChangedListener. */
package com.esri.arcgisruntime.ogc.kml;

public interface KmlTourTotalDurationChangedListener {
    void totalDurationChanged(KmlTourTotalDurationChangedEvent totalDurationChangedEvent);
}
