/* Stand-in for ArcGIS Runtime 100.x internal GetSupportedLanguagesCallbackListener (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public interface GetSupportedLanguagesCallbackListener {
    void onGetSupportedLanguages(CoreLocalizedResource localizedResource);
}
