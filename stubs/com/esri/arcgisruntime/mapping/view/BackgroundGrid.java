/* Stand-in for ArcGIS Runtime 100.x BackgroundGrid: the map view shows its colour as a plain background. */
package com.esri.arcgisruntime.mapping.view;

import android.graphics.Color;

/**
 * Unlike ArcGIS Runtime, grid lines are never drawn here.
 */
public class BackgroundGrid {
    private int mColor = Color.LTGRAY;
    private int mGridLineColor = Color.GRAY;
    private float mGridLineWidth = 0.1f;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getGridLineColor() {
        return mGridLineColor;
    }

    public void setGridLineColor(int gridLineColor) {
        mGridLineColor = gridLineColor;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setGridLineWidth(float gridLineWidth) {
        mGridLineWidth = gridLineWidth;
    }
}
