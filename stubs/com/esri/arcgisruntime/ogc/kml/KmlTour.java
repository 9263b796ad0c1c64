/* Stand-in for ArcGIS Runtime 100.x KmlTour: its core tour and status listeners. */
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLTour;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KmlTour {
    private final CoreKMLTour mCoreTour;
    private final List<KmlTourStatusChangedListener> mStatusChangedListeners = new CopyOnWriteArrayList<>();

    public KmlTour(CoreKMLTour coreTour) {
        mCoreTour = coreTour;
    }

    public CoreKMLTour getInternal() {
        return mCoreTour;
    }

    /**
     * Stored only; this stub never calls them, unlike ArcGIS Runtime, which reports each tour
     * status change.
     */
    public void addStatusChangedListener(KmlTourStatusChangedListener listener) {
        mStatusChangedListeners.add(listener);
    }

    public boolean removeStatusChangedListener(KmlTourStatusChangedListener listener) {
        return mStatusChangedListeners.remove(listener);
    }
}
