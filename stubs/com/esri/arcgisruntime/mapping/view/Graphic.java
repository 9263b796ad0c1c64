/* Stand-in for ArcGIS Runtime 100.x Graphic: geometry, symbol and attributes. */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.HashMap;
import java.util.Map;

public class Graphic {
    private Geometry mGeometry;
    private Symbol mSymbol;
    private boolean mVisible = true;
    private final Map<String, Object> mAttributes = new HashMap<>();

    public Graphic(Geometry geometry) {
        this(geometry, null, null);
    }

    public Graphic(Geometry geometry, Symbol symbol) {
        this(geometry, null, symbol);
    }

    public Graphic(Geometry geometry, Map<String, Object> attributes, Symbol symbol) {
        mGeometry = geometry;
        mSymbol = symbol;
        if (attributes != null) {
            mAttributes.putAll(attributes);
        }
    }

    public Geometry getGeometry() {
        return mGeometry;
    }

    public void setGeometry(Geometry geometry) {
        mGeometry = geometry;
    }

    public Symbol getSymbol() {
        return mSymbol;
    }

    public void setSymbol(Symbol symbol) {
        mSymbol = symbol;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public Map<String, Object> getAttributes() {
        return mAttributes;
    }
}
