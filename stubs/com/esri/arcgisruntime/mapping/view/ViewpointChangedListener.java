/* Stand-in for ArcGIS Runtime 100.x ViewpointChangedListener. */
package com.esri.arcgisruntime.mapping.view;

public interface ViewpointChangedListener {
    void viewpointChanged(ViewpointChangedEvent viewpointChangedEvent);
}
