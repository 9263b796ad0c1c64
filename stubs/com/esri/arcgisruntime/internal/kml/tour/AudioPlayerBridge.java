/* Stand-in for ArcGIS Runtime 100.x internal kml.tour.AudioPlayerBridge: an audio player the tour bridge keeps. */
package com.esri.arcgisruntime.internal.kml.tour;

public interface AudioPlayerBridge {
}
