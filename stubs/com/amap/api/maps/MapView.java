/* Stand-in for the AMap 3D map SDK (com.amap.api.maps) MapView: a plain FrameLayout that paints the map type's
 * ground colour and the overlays (polygons, lines, markers) at their projected positions; dragging pans the
 * camera. There are no map tiles (AMap's tile service is not here). */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class MapView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * The SDK pauses its map rendering here; this stub has nothing to pause, so the body is empty.
     */
    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.markers.clear();
            map.polylines.clear();
            map.polygons.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AMap m = getMap();
        canvas.drawColor(m.getMapType() == AMap.MAP_TYPE_SATELLITE ? 0xff3b4a36 : 0xfff2efe9);
        Projection projection = m.getProjection();
        for (Polygon polygon : m.polygons) {
            PolygonOptions o = polygon.getOptions();
            Path path = path(projection, o.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(o.getFillColor());
            canvas.drawPath(path, paint);
            stroke(canvas, path, o.getStrokeColor(), o.getStrokeWidth());
        }
        for (Polyline line : m.polylines) {
            PolylineOptions o = line.getOptions();
            stroke(canvas, path(projection, o.getPoints(), false), o.getColor(), o.getWidth());
        }
        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : m.markers) {
            if (marker.getPosition() == null) continue;
            PointF p = projection.toScreen(marker.getPosition());
            Bitmap icon = marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap();
            if (icon != null) {
                // Default anchor (0.5, 1): the bottom centre of the icon sits on the position.
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                // Where the SDK draws its default pin image for a marker without an icon, this
                // stub draws a plain filled circle.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xffe53935);
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
            if (marker.isInfoWindowShown()) {
                infoWindow(canvas, marker, p.x, p.y - (icon == null ? 6 * density : icon.getHeight()), density);
            }
        }
    }

    /** The default info window: a white box with the title over the snippet, its bottom centre at (x, y). */
    private void infoWindow(Canvas canvas, Marker marker, float x, float y, float density) {
        String[] lines = {marker.getTitle() == null ? "" : marker.getTitle(), marker.getSnippet() == null ? "" : marker.getSnippet()};
        paint.setTextSize(14 * density);
        float pad = 8 * density;
        float line = paint.getFontSpacing();
        float w = Math.max(paint.measureText(lines[0]), paint.measureText(lines[1])) + 2 * pad;
        float top = y - 2 * line - 2 * pad;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(x - w / 2, top, x + w / 2, y, paint);
        paint.setColor(0xff222222);
        for (int i = 0; i < 2; i++) {
            canvas.drawText(lines[i], x - w / 2 + pad, top + pad + line * (i + 1) - paint.descent(), paint);
        }
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = projection.toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        if (close) path.close();
        return path;
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }

    /**
     * Only a one-finger drag that pans is handled in this stub; the SDK's pinch zoom, rotation and
     * tilt gestures are not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Pan so that the ground under the finger follows it.
                AMap m = getMap();
                CameraPosition c = m.getCameraPosition();
                LatLng target = m.getProjection().fromScreen(
                        getWidth() / 2.0 - (event.getX() - lastX), getHeight() / 2.0 - (event.getY() - lastY));
                m.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(target, c.zoom, c.tilt, c.bearing)));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
