/* Stand-in for ArcGIS Runtime 100.x SpatialReference: identified by its WKID. */
package com.esri.arcgisruntime.geometry;

public final class SpatialReference {
    private final int mWkid;

    private SpatialReference(int wkid) {
        mWkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public int getWkid() {
        return mWkid;
    }

    /** WGS84 and CGCS2000 are taken as geographic (longitude/latitude in degrees). */
    public boolean isGeographic() {
        return mWkid == 4326 || mWkid == 4490;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpatialReference && ((SpatialReference) o).mWkid == mWkid;
    }

    @Override
    public int hashCode() {
        return mWkid;
    }

    @Override
    public String toString() {
        return "SpatialReference(" + mWkid + ")";
    }
}
