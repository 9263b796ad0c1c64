/* Stand-in for ArcGIS Runtime 100.x KmlTourTotalDurationChangedEvent. */
package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

public final class KmlTourTotalDurationChangedEvent extends EventObject {
    private final double mTotalDuration;

    public KmlTourTotalDurationChangedEvent(KmlTourController source, double totalDuration) {
        super(source);
        mTotalDuration = totalDuration;
    }

    public double getTotalDuration() {
        return mTotalDuration;
    }
}
