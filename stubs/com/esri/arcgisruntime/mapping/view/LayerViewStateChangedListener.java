/* Stand-in for ArcGIS Runtime 100.x LayerViewStateChangedListener. */
package com.esri.arcgisruntime.mapping.view;

public interface LayerViewStateChangedListener {
    void layerViewStateChanged(LayerViewStateChangedEvent layerViewStateChangedEvent);
}
