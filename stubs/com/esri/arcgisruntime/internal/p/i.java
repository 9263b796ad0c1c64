/* Stand-in for ArcGIS Runtime 100.x internal p.i: Calendar to core time. */
package com.esri.arcgisruntime.internal.p;

import java.util.Calendar;

public final class i {
    private i() {
    }

    public static Calendar a(Calendar calendar) {
        return calendar == null ? null : (Calendar) calendar.clone();
    }
}
