/* Stand-in for ArcGIS Runtime 100.x LocationDataSource: only its Location, wrapping a core location. */
package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.internal.jni.CoreLocation;

public abstract class LocationDataSource {
    public static class Location {
        private final CoreLocation mCoreLocation;

        protected Location(CoreLocation coreLocation) {
            mCoreLocation = coreLocation;
        }

        public CoreLocation getInternal() {
            return mCoreLocation;
        }
    }
}
