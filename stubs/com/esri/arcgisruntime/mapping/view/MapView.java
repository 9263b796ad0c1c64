/* Stand-in for ArcGIS Runtime 100.x MapView: a plain FrameLayout (background colour of the grid, no map
   drawing) that keeps a real viewpoint (Web Mercator centre + scale) and converts between screen and map
   from it and its size; it hosts the callout, hit-tests point graphics and reports viewpoint, draw and
   layer-view changes on the main looper. */
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.util.DoneFuture;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends FrameLayout {
    private static final double METERS_PER_INCH = 0.0254;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<GraphicsOverlay> mGraphicsOverlays = new CopyOnWriteArrayList<>();
    private final List<ViewpointChangedListener> mViewpointListeners = new CopyOnWriteArrayList<>();
    private final List<DrawStatusChangedListener> mDrawStatusListeners = new CopyOnWriteArrayList<>();
    private final List<LayerViewStateChangedListener> mLayerViewStateListeners = new CopyOnWriteArrayList<>();
    private final Callout mCallout;
    private ArcGISMap mMap;
    private BackgroundGrid mBackgroundGrid;
    private SketchEditor mSketchEditor;
    private OnTouchListener mOnTouchListener;
    private volatile boolean mDisposed;
    // Viewpoint: centre in Web Mercator metres and map scale (0 = none yet).
    private volatile double mCenterX;
    private volatile double mCenterY;
    private volatile double mScale;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCallout = new Callout(this);
        setBackgroundGrid(new BackgroundGrid());
        setOnTouchListener(new DefaultMapViewOnTouchListener(context, this));
    }

    public ArcGISMap getMap() {
        return mMap;
    }

    public void setMap(ArcGISMap map) {
        if (map == mMap) {
            return;
        }
        mMap = map;
        if (map == null) {
            return;
        }
        Viewpoint initial = map.getInitialViewpoint();
        if (initial != null) {
            Point center = toMap(initial.getTargetGeometry());
            mCenterX = center.getX();
            mCenterY = center.getY();
            mScale = clampScale(initial.getTargetScale());
        }
        // Layers come into view once the map is set; listeners added right after setMap hear it.
        mMainHandler.post(() -> {
            if (mDisposed || mMap != map) {
                return;
            }
            List<Layer> layers = map.getBasemap() != null ? map.getBasemap().getBaseLayers() : new ArrayList<>();
            // Each base layer is reported only once, as ACTIVE or NOT_VISIBLE; the runtime also
            // sends LOADING, OUT_OF_SCALE and ERROR states as its layers load and draw.
            for (Layer layer : layers) {
                EnumSet<LayerViewStatus> status = EnumSet.of(layer.isVisible() ? LayerViewStatus.ACTIVE
                        : LayerViewStatus.NOT_VISIBLE);
                for (LayerViewStateChangedListener l : mLayerViewStateListeners) {
                    l.layerViewStateChanged(new LayerViewStateChangedEvent(this, layer, status));
                }
            }
            notifyViewpointChanged();
        });
    }

    public BackgroundGrid getBackgroundGrid() {
        return mBackgroundGrid;
    }

    public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
        mBackgroundGrid = backgroundGrid;
        setBackgroundColor(backgroundGrid.getColor());
    }

    public SketchEditor getSketchEditor() {
        return mSketchEditor;
    }

    public void setSketchEditor(SketchEditor sketchEditor) {
        if (mSketchEditor != null) {
            mSketchEditor.setMapView(null);
        }
        mSketchEditor = sketchEditor;
        if (sketchEditor != null) {
            sketchEditor.setMapView(this);
        }
    }

    public List<GraphicsOverlay> getGraphicsOverlays() {
        return mGraphicsOverlays;
    }

    public Callout getCallout() {
        return mCallout;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mOnTouchListener = listener;
        super.setOnTouchListener(listener);
    }

    public OnTouchListener getOnTouchListener() {
        return mOnTouchListener;
    }

    public void addViewpointChangedListener(ViewpointChangedListener listener) {
        mViewpointListeners.add(listener);
    }

    public void addDrawStatusChangedListener(DrawStatusChangedListener listener) {
        mDrawStatusListeners.add(listener);
    }

    public void addLayerViewStateChangedListener(LayerViewStateChangedListener listener) {
        mLayerViewStateListeners.add(listener);
    }

    public ListenableFuture<Boolean> setViewpointCenterAsync(Point center) {
        return setViewpointCenterAsync(center, mScale);
    }

    /**
     * The viewpoint changes at once and the future returned is already done with true, whereas the
     * runtime's future completes only once the view has finished moving.
     */
    public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {
        Point p = toMap(center);
        mCenterX = p.getX();
        mCenterY = p.getY();
        mScale = clampScale(scale);
        mMainHandler.post(this::notifyViewpointChanged);
        return new DoneFuture<>(true);
    }

    public double getMapScale() {
        return mScale;
    }

    /**
     * The type is ignored here and a centre-and-scale viewpoint is always returned, while the
     * runtime returns the visible extent for BOUNDING_GEOMETRY.
     */
    public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
        if (mScale <= 0) {
            return null;
        }
        return new Viewpoint(new Point(mCenterX, mCenterY, SpatialReferences.getWebMercator()), mScale);
    }

    /** The map location (Web Mercator) under a screen pixel, or null before the map is set and laid out. */
    public Point screenToLocation(android.graphics.Point screenPoint) {
        double res = unitsPerPixel();
        if (res <= 0 || screenPoint == null) {
            return null;
        }
        return new Point(mCenterX + (screenPoint.x - getWidth() / 2.0) * res,
                mCenterY - (screenPoint.y - getHeight() / 2.0) * res, SpatialReferences.getWebMercator());
    }

    public android.graphics.Point locationToScreen(Point mapPoint) {
        double[] s = toScreen(mapPoint);
        return s == null ? null : new android.graphics.Point((int) Math.round(s[0]), (int) Math.round(s[1]));
    }

    /**
     * Point graphics of the overlay whose symbol (picture size and offset, in dp) lies within tolerance dp
     * of the screen point, topmost first.
     */
    public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(
            GraphicsOverlay graphicsOverlay, android.graphics.Point screenPoint, double tolerance,
            boolean returnPopupsOnly, int maximumResults) {
        // Only visible point graphics are tested and the future is already done; the runtime also
        // identifies lines and polygons and completes asynchronously, and here symbols other than
        // picture markers count as a single point.
        List<Graphic> found = new ArrayList<>();
        float density = getResources().getDisplayMetrics().density;
        double tolerancePx = tolerance * density;
        List<Graphic> graphics = graphicsOverlay.getGraphics();
        for (int i = graphics.size() - 1; i >= 0 && !returnPopupsOnly; i--) {
            if (maximumResults > 0 && found.size() >= maximumResults) {
                break;
            }
            Graphic g = graphics.get(i);
            if (!g.isVisible() || !(g.getGeometry() instanceof Point)) {
                continue;
            }
            double[] s = toScreen((Point) g.getGeometry());
            if (s == null) {
                continue;
            }
            Symbol symbol = g.getSymbol();
            double halfW = 0;
            double halfH = 0;
            if (symbol instanceof MarkerSymbol) {
                s[0] += ((MarkerSymbol) symbol).getOffsetX() * density;
                s[1] -= ((MarkerSymbol) symbol).getOffsetY() * density;
            }
            if (symbol instanceof PictureMarkerSymbol) {
                halfW = ((PictureMarkerSymbol) symbol).getWidth() * density / 2;
                halfH = ((PictureMarkerSymbol) symbol).getHeight() * density / 2;
            }
            double dx = Math.max(Math.abs(screenPoint.x - s[0]) - halfW, 0);
            double dy = Math.max(Math.abs(screenPoint.y - s[1]) - halfH, 0);
            if (dx * dx + dy * dy <= tolerancePx * tolerancePx) {
                found.add(g);
            }
        }
        return new DoneFuture<>(new IdentifyGraphicsOverlayResult(graphicsOverlay, found));
    }

    /**
     * Empty in this stub; the runtime pauses rendering here and resumes it in resume().
     */
    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
        // Only stops callbacks and later notifications, while the runtime's dispose also frees the
        // view's rendering resources.
        mDisposed = true;
        mMainHandler.removeCallbacksAndMessages(null);
    }

    // A drag of (dx, dy) pixels moves the centre the other way.
    void panBy(float distanceX, float distanceY) {
        double res = unitsPerPixel();
        if (res <= 0) {
            return;
        }
        mCenterX += distanceX * res;
        mCenterY -= distanceY * res;
        notifyViewpointChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCallout.reposition();
    }

    private void notifyViewpointChanged() {
        if (mDisposed) {
            return;
        }
        for (ViewpointChangedListener l : mViewpointListeners) {
            l.viewpointChanged(new ViewpointChangedEvent(this));
        }
        mCallout.reposition();
        // Nothing is drawn, so drawing is reported as started and, one main-looper turn later, as
        // complete; the runtime sends COMPLETED only when its layers finish drawing.
        notifyDrawStatus(DrawStatus.IN_PROGRESS);
        mMainHandler.post(() -> notifyDrawStatus(DrawStatus.COMPLETED));
    }

    private void notifyDrawStatus(DrawStatus status) {
        if (mDisposed) {
            return;
        }
        for (DrawStatusChangedListener l : mDrawStatusListeners) {
            l.drawStatusChanged(new DrawStatusChangedEvent(this, status));
        }
    }

    private double clampScale(double scale) {
        // Only the map's max scale is enforced here; the runtime also keeps the view within the
        // map's min scale.
        double max = mMap != null ? mMap.getMaxScale() : 0;
        return max > 0 && scale > 0 && scale < max ? max : scale;
    }

    // Map units (metres) per screen pixel at the current scale and screen density.
    private double unitsPerPixel() {
        if (mMap == null || mScale <= 0 || getWidth() == 0 || getHeight() == 0) {
            return 0;
        }
        return mScale * METERS_PER_INCH / getResources().getDisplayMetrics().densityDpi;
    }

    private double[] toScreen(Point location) {
        double res = unitsPerPixel();
        if (res <= 0 || location == null) {
            return null;
        }
        Point p = toMap(location);
        return new double[] {getWidth() / 2.0 + (p.getX() - mCenterX) / res,
                getHeight() / 2.0 - (p.getY() - mCenterY) / res};
    }

    // A point without a spatial reference is taken to be in the map's (Web Mercator).
    private static Point toMap(Point p) {
        SpatialReference sr = p.getSpatialReference();
        SpatialReference webMercator = SpatialReferences.getWebMercator();
        return sr == null || sr.equals(webMercator) ? p : (Point) GeometryEngine.project(p, webMercator);
    }
}
