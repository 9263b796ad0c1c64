/* Stand-in for ArcGIS Runtime 100.x ImmutablePartCollection: the read-only parts of a multipart geometry. */
package com.esri.arcgisruntime.geometry;

import java.util.AbstractList;
import java.util.List;

public final class ImmutablePartCollection extends AbstractList<ImmutablePart> {
    private final List<List<Point>> mParts;
    private final SpatialReference mSpatialReference;

    ImmutablePartCollection(List<List<Point>> parts, SpatialReference spatialReference) {
        mParts = parts;
        mSpatialReference = spatialReference;
    }

    @Override
    public ImmutablePart get(int index) {
        return new ImmutablePart(mParts.get(index), mSpatialReference);
    }

    @Override
    public int size() {
        return mParts.size();
    }

    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }
}
