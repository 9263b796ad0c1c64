/* Stand-in for ArcGIS Runtime 100.x Layer: visibility; loading contacts no service. */
package com.esri.arcgisruntime.layers;

public abstract class Layer {
    private volatile boolean mVisible = true;

    Layer() {
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /**
     * Empty in this stub, so nothing loads, unlike ArcGIS Runtime, which loads the layer.
     */
    public void loadAsync() {
    }
}
