/* Stand-in for ArcGIS Runtime 100.x ViewpointChangedEvent. */
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class ViewpointChangedEvent extends EventObject {
    public ViewpointChangedEvent(Object source) {
        super(source);
    }
}
