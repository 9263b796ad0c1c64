/* Stand-in for ArcGIS Runtime 100.x DrawStatusChangedListener. */
package com.esri.arcgisruntime.mapping.view;

public interface DrawStatusChangedListener {
    void drawStatusChanged(DrawStatusChangedEvent drawStatusChangedEvent);
}
