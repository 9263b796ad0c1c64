/* Stand-in for ArcGIS Runtime 100.x WebTiledLayer: a tile URL template ({level}/{col}/{row}) and its
   request configuration; nothing is fetched or drawn. */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.io.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WebTiledLayer extends Layer {
    private final String mTemplateUri;
    private final List<String> mSubDomains = new ArrayList<>();
    private RequestConfiguration mRequestConfiguration;

    public WebTiledLayer(String templateUri) {
        mTemplateUri = templateUri;
    }

    public WebTiledLayer(String templateUri, Iterable<String> subDomains) {
        this(templateUri);
        for (String s : subDomains) {
            mSubDomains.add(s);
        }
    }

    public String getTemplateUri() {
        return mTemplateUri;
    }

    public List<String> getSubDomains() {
        return mSubDomains;
    }

    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }
}
