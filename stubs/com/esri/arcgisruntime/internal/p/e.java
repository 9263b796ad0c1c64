/* Stand-in for ArcGIS Runtime 100.x internal p.e: argument check. */
package com.esri.arcgisruntime.internal.p;

import com.esri.arcgisruntime.internal.util.Validation;

public final class e {
    private e() {
    }

    public static void a(Object value, String name) {
        Validation.checkNotNull(value, name);
    }
}
