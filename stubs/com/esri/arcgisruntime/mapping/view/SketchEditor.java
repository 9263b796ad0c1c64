/* Stand-in for ArcGIS Runtime 100.x SketchEditor: vertices are added where the user taps the MapView
   (in the map's spatial reference), with undo/redo and the validity rules (point 1, line >= 2, polygon >= 3). */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Multipart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.util.Validation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class SketchEditor {
    private MapView mMapView;
    private SketchCreationMode mMode;
    private SpatialReference mSpatialReference;
    private List<Point> mVertices = new ArrayList<>();
    private final Deque<List<Point>> mUndo = new ArrayDeque<>();
    private final Deque<List<Point>> mRedo = new ArrayDeque<>();
    /**
     * Stored only here, since this stub draws nothing; in ArcGIS Runtime this opacity changes how
     * the sketch is drawn.
     */
    private float mOpacity = 1f;

    void setMapView(MapView mapView) {
        mMapView = mapView;
    }

    public float getOpacity() {
        return mOpacity;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    public void start(SketchCreationMode creationMode) {
        start(null, creationMode);
    }

    public void start(Geometry geometry) {
        Validation.checkNotNull(geometry, "geometry");
        switch (geometry.getGeometryType()) {
            case POINT:
                start(geometry, SketchCreationMode.POINT);
                break;
            case POLYLINE:
                start(geometry, SketchCreationMode.POLYLINE);
                break;
            case POLYGON:
                start(geometry, SketchCreationMode.POLYGON);
                break;
            default:
                throw new IllegalArgumentException("Cannot sketch a " + geometry.getGeometryType());
        }
    }

    public void start(Geometry geometry, SketchCreationMode creationMode) {
        Validation.checkNotNull(creationMode, "creationMode");
        mMode = creationMode;
        mUndo.clear();
        mRedo.clear();
        mVertices = new ArrayList<>();
        mSpatialReference = mMapView != null && mMapView.getMap() != null
                ? mMapView.getMap().getSpatialReference() : geometry != null ? geometry.getSpatialReference() : null;
        if (geometry == null) {
            return;
        }
        // The given shape is taken into the map's spatial reference.
        if (geometry.getSpatialReference() != null && mSpatialReference != null) {
            geometry = GeometryEngine.project(geometry, mSpatialReference);
        }
        if (geometry instanceof Point) {
            mVertices.add((Point) geometry);
        } else if (geometry instanceof Multipart) {
            for (ImmutablePart part : ((Multipart) geometry).getParts()) {
                for (Point p : part.getPoints()) {
                    mVertices.add(p);
                }
            }
        }
    }

    public void stop() {
        mMode = null;
        mVertices = new ArrayList<>();
        mUndo.clear();
        mRedo.clear();
    }

    public SketchCreationMode getSketchCreationMode() {
        return mMode;
    }

    public Geometry getGeometry() {
        if (mMode == null) {
            return null;
        }
        switch (mMode) {
            case POINT:
                return mVertices.isEmpty() ? null : mVertices.get(0);
            case POLYLINE:
                return new Polyline(new PointCollection(mVertices, mSpatialReference));
            default:
                return new Polygon(new PointCollection(mVertices, mSpatialReference));
        }
    }

    public boolean isSketchValid() {
        if (mMode == null) {
            return false;
        }
        switch (mMode) {
            case POINT:
                return mVertices.size() == 1;
            case POLYLINE:
                return mVertices.size() >= 2;
            default:
                return mVertices.size() >= 3;
        }
    }

    public boolean canUndo() {
        return !mUndo.isEmpty();
    }

    public boolean canRedo() {
        return !mRedo.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            mRedo.push(mVertices);
            mVertices = mUndo.pop();
        }
    }

    public void redo() {
        if (canRedo()) {
            mUndo.push(mVertices);
            mVertices = mRedo.pop();
        }
    }

    // A tap on the map view: a new vertex (or, for a point sketch, the point moves there).
    void onTap(android.graphics.Point screenPoint) {
        // Each tap only appends a vertex or moves the point. ArcGIS Runtime's editor also lets
        // taps select and drag existing vertices, which this stub does not do.
        if (mMode == null || mMapView == null) {
            return;
        }
        Point location = mMapView.screenToLocation(screenPoint);
        if (location == null) {
            return;
        }
        mUndo.push(mVertices);
        mRedo.clear();
        List<Point> next = mMode == SketchCreationMode.POINT ? new ArrayList<Point>() : new ArrayList<>(mVertices);
        next.add(location);
        mVertices = next;
    }
}
