/* Stand-in for ArcGIS Runtime 100.x Multipart: the parts (point lists) of a polyline or polygon. */
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Multipart extends Geometry {
    private final List<List<Point>> mParts;

    Multipart(List<List<Point>> parts, SpatialReference spatialReference) {
        super(spatialReference);
        List<List<Point>> copy = new ArrayList<>();
        for (List<Point> part : parts) {
            copy.add(Collections.unmodifiableList(new ArrayList<>(part)));
        }
        mParts = Collections.unmodifiableList(copy);
    }

    static List<List<Point>> single(PointCollection points) {
        return Collections.singletonList(new ArrayList<Point>(points));
    }

    List<List<Point>> parts() {
        return mParts;
    }

    public ImmutablePartCollection getParts() {
        return new ImmutablePartCollection(mParts, getSpatialReference());
    }

    public boolean isEmpty() {
        for (List<Point> part : mParts) {
            if (!part.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
