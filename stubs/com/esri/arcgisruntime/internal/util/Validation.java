/* Stand-in for ArcGIS Runtime 100.x internal Validation: argument checks. */
package com.esri.arcgisruntime.internal.util;

public final class Validation {
    private Validation() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter " + name + " must not be null");
        }
    }
}
