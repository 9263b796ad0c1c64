/* Stand-in for ArcGIS Runtime 100.x internal CoreKMLAudioPlayer (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLAudioPlayer {
}
