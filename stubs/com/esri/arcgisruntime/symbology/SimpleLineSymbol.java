/* Stand-in for ArcGIS Runtime 100.x SimpleLineSymbol. */
package com.esri.arcgisruntime.symbology;

public class SimpleLineSymbol extends Symbol {
    /**
     * Fixed after construction here; ArcGIS Runtime offers setters for them.
     */
    private final Style mStyle;
    private final int mColor;
    private final float mWidth;

    public SimpleLineSymbol(Style style, int color, float width) {
        mStyle = style;
        mColor = color;
        mWidth = width;
    }

    public Style getStyle() {
        return mStyle;
    }

    public int getColor() {
        return mColor;
    }

    public float getWidth() {
        return mWidth;
    }

    public enum Style {
        DASH,
        DASH_DOT,
        DASH_DOT_DOT,
        DOT,
        NULL,
        SOLID
    }
}
