/* Stand-in for ArcGIS Runtime 100.x RequestConfiguration: the headers sent with a layer's requests. */
package com.esri.arcgisruntime.io;

import java.util.HashMap;
import java.util.Map;

public class RequestConfiguration {
    private final Map<String, String> mHeaders = new HashMap<>();

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
