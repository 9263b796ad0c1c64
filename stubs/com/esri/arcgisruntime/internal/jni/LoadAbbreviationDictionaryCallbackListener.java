/* Stand-in for ArcGIS Runtime 100.x internal LoadAbbreviationDictionaryCallbackListener (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public interface LoadAbbreviationDictionaryCallbackListener {
    void loadAbbreviationDictionary(String languageCode, CoreLocalizedResource localizedResource);
}
