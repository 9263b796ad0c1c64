/* Stand-in for ArcGIS Runtime 100.x KmlTourController (only a type here: events name it as their source). */
package com.esri.arcgisruntime.ogc.kml;

public class KmlTourController {
}
