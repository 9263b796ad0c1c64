/* Stand-in for ArcGIS Runtime 100.x LayerViewStateChangedEvent. */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.layers.Layer;

import java.util.EnumSet;
import java.util.EventObject;

public final class LayerViewStateChangedEvent extends EventObject {
    private final Layer mLayer;
    private final EnumSet<LayerViewStatus> mStatus;

    public LayerViewStateChangedEvent(Object source, Layer layer, EnumSet<LayerViewStatus> status) {
        super(source);
        mLayer = layer;
        mStatus = status;
    }

    public Layer getLayer() {
        return mLayer;
    }

    public EnumSet<LayerViewStatus> getLayerViewStatus() {
        return mStatus;
    }
}
