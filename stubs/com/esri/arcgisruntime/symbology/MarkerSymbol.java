/* Stand-in for ArcGIS Runtime 100.x MarkerSymbol: offsets in dp (positive y moves the symbol up). */
package com.esri.arcgisruntime.symbology;

public abstract class MarkerSymbol extends Symbol {
    private float mOffsetX;
    private float mOffsetY;

    MarkerSymbol() {
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public void setOffsetX(float offsetX) {
        mOffsetX = offsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(float offsetY) {
        mOffsetY = offsetY;
    }
}
