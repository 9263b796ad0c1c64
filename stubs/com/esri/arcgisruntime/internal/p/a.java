/* Stand-in for ArcGIS Runtime 100.x internal p.a: satellite infos to core. */
package com.esri.arcgisruntime.internal.p;

import com.esri.arcgisruntime.internal.jni.CoreNMEASatelliteInfo;
import com.esri.arcgisruntime.location.NmeaDataSource;

import java.util.ArrayList;
import java.util.List;

public final class a {
    private a() {
    }

    public static List<CoreNMEASatelliteInfo> a(Iterable<NmeaDataSource.Location.SatelliteInfo> satellites) {
        List<CoreNMEASatelliteInfo> list = new ArrayList<>();
        for (NmeaDataSource.Location.SatelliteInfo info : satellites) {
            list.add(info.getInternal());
        }
        return list;
    }
}
