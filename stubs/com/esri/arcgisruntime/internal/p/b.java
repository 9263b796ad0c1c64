/* Stand-in for ArcGIS Runtime 100.x internal p.b: NMEA enum conversions. */
package com.esri.arcgisruntime.internal.p;

import com.esri.arcgisruntime.internal.jni.CoreNMEAAccuracyType;
import com.esri.arcgisruntime.internal.jni.CoreNMEAFixType;
import com.esri.arcgisruntime.location.NmeaDataSource;

public final class b {
    private b() {
    }

    public static CoreNMEAFixType a(NmeaDataSource.Location.FixType fixType) {
        return CoreNMEAFixType.valueOf(fixType.name());
    }

    public static NmeaDataSource.Location.FixType a(CoreNMEAFixType fixType) {
        return fixType == null ? null : NmeaDataSource.Location.FixType.valueOf(fixType.name());
    }

    public static CoreNMEAAccuracyType a(NmeaDataSource.Location.AccuracyType accuracyType) {
        return CoreNMEAAccuracyType.valueOf(accuracyType.name());
    }

    public static NmeaDataSource.Location.AccuracyType a(CoreNMEAAccuracyType accuracyType) {
        return accuracyType == null ? null : NmeaDataSource.Location.AccuracyType.valueOf(accuracyType.name());
    }
}
