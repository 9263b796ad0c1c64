/* Stand-in for ArcGIS Runtime 100.x internal CreateAudioPlayerCallbackListener (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public interface CreateAudioPlayerCallbackListener {
    void createAudioPlayer(String sourceUri);
}
