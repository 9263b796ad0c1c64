/* Stand-in for ArcGIS Runtime 100.x DefaultMapViewOnTouchListener: turns touches into gesture callbacks
   (taps add sketch vertices, drags pan the map); subclasses override the callbacks. */
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class DefaultMapViewOnTouchListener implements View.OnTouchListener {
    protected final MapView mMapView;
    private final GestureDetector mGestureDetector;

    public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
        mMapView = mapView;
        // Only down, single tap and drag reach the callbacks in this stub: pinch and double-tap
        // zoom, fling and rotation go unhandled and onRotate is never called, unlike the runtime
        // listener.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return DefaultMapViewOnTouchListener.this.onDown(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return DefaultMapViewOnTouchListener.this.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onScroll(MotionEvent from, MotionEvent to, float distanceX, float distanceY) {
                return DefaultMapViewOnTouchListener.this.onScroll(from, to, distanceX, distanceY);
            }
        }, new Handler(Looper.getMainLooper()));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onUp(event);
        }
        return true;
    }

    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    public boolean onUp(MotionEvent motionEvent) {
        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        SketchEditor sketchEditor = mMapView.getSketchEditor();
        if (sketchEditor != null) {
            sketchEditor.onTap(new android.graphics.Point(Math.round(motionEvent.getX()),
                    Math.round(motionEvent.getY())));
        }
        return true;
    }

    public boolean onScroll(MotionEvent from, MotionEvent to, float distanceX, float distanceY) {
        mMapView.panBy(distanceX, distanceY);
        return true;
    }

    public boolean onRotate(MotionEvent motionEvent, double rotationAngle) {
        return true;
    }
}
