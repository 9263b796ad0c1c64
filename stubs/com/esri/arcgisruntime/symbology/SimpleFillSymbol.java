/* Stand-in for ArcGIS Runtime 100.x SimpleFillSymbol. */
package com.esri.arcgisruntime.symbology;

public class SimpleFillSymbol extends Symbol {
    /**
     * Fixed after construction in this stub; ArcGIS Runtime also offers setters for these.
     */
    private final Style mStyle;
    private final int mColor;
    private final SimpleLineSymbol mOutline;

    public SimpleFillSymbol(Style style, int color, SimpleLineSymbol outline) {
        mStyle = style;
        mColor = color;
        mOutline = outline;
    }

    public Style getStyle() {
        return mStyle;
    }

    public int getColor() {
        return mColor;
    }

    public SimpleLineSymbol getOutline() {
        return mOutline;
    }

    public enum Style {
        BACKWARD_DIAGONAL,
        CROSS,
        DIAGONAL_CROSS,
        FORWARD_DIAGONAL,
        HORIZONTAL,
        NULL,
        SOLID,
        VERTICAL
    }
}
