/* Stand-in for ArcGIS Runtime 100.x SketchCreationMode. */
package com.esri.arcgisruntime.mapping.view;

/**
 * Three modes only; the real enum also has multipoint and freehand modes.
 */
public enum SketchCreationMode {
    POINT,
    POLYLINE,
    POLYGON
}
