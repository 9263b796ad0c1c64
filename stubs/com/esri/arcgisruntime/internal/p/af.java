/* Stand-in for ArcGIS Runtime 100.x internal p.af: core satellite infos to public ones. */
package com.esri.arcgisruntime.internal.p;

import com.esri.arcgisruntime.internal.jni.CoreNMEASatelliteInfo;
import com.esri.arcgisruntime.location.NmeaDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class af {
    private af() {
    }

    public static List<NmeaDataSource.Location.SatelliteInfo> a(List<CoreNMEASatelliteInfo> satellites) {
        List<NmeaDataSource.Location.SatelliteInfo> list = new ArrayList<>();
        if (satellites != null) {
            for (CoreNMEASatelliteInfo info : satellites) {
                list.add(NmeaDataSource.Location.SatelliteInfo.createFromInternal(info));
            }
        }
        return Collections.unmodifiableList(list);
    }
}
