/* Stand-in for ArcGIS Runtime 100.x Symbol. */
package com.esri.arcgisruntime.symbology;

public abstract class Symbol {
    Symbol() {
    }
}
