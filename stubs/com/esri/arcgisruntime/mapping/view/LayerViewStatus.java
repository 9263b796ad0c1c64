/* Stand-in for ArcGIS Runtime 100.x LayerViewStatus. */
package com.esri.arcgisruntime.mapping.view;

public enum LayerViewStatus {
    ACTIVE,
    NOT_VISIBLE,
    OUT_OF_SCALE,
    LOADING,
    ERROR
}
