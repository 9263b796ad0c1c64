/* Stand-in for ArcGIS Runtime 100.x ArcGISRuntimeEnvironment: keeps the licence string; there is no native runtime to start. */
package com.esri.arcgisruntime;

public final class ArcGISRuntimeEnvironment {
    private static volatile String sLicense;

    private ArcGISRuntimeEnvironment() {
    }

    public static void setLicense(String licenseKey) {
        sLicense = licenseKey;
    }

    /**
     * Does nothing in this stub, while ArcGIS Runtime starts its native core here.
     */
    public static void initialize() {
    }
}
