/* Stand-in for ArcGIS Runtime 100.x DrawStatus. */
package com.esri.arcgisruntime.mapping.view;

public enum DrawStatus {
    IN_PROGRESS,
    COMPLETED
}
