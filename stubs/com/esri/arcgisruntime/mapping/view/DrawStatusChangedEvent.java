/* Stand-in for ArcGIS Runtime 100.x DrawStatusChangedEvent. */
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class DrawStatusChangedEvent extends EventObject {
    private final DrawStatus mDrawStatus;

    public DrawStatusChangedEvent(Object source, DrawStatus drawStatus) {
        super(source);
        mDrawStatus = drawStatus;
    }

    public DrawStatus getDrawStatus() {
        return mDrawStatus;
    }
}
