/* Stand-in for ArcGIS Runtime 100.x Callout: a real child view of the MapView holding the content,
   placed above the screen position of its location and following the viewpoint. */
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.geometry.Point;

public final class Callout {
    private final MapView mMapView;
    private final FrameLayout mFrame;
    private Point mLocation;
    private View mContent;
    private Style mStyle;
    private final ShowOptions mShowOptions = new ShowOptions();
    private boolean mShowing;

    Callout(MapView mapView) {
        mMapView = mapView;
        mFrame = new FrameLayout(mapView.getContext());
        mStyle = new Style(mapView.getContext());
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mLocation == null) {
            return;
        }
        if (mContent != null && mContent.getParent() != mFrame) {
            if (mContent.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContent.getParent()).removeView(mContent);
            }
            mFrame.removeAllViews();
            mFrame.addView(mContent);
        }
        // A plain rounded box with a border is drawn, with no leader, unlike the runtime callout,
        // which points at its location with a leader.
        GradientDrawable background = new GradientDrawable();
        float density = mMapView.getResources().getDisplayMetrics().density;
        background.setColor(mStyle.getBackgroundColor());
        background.setStroke(Math.max(1, Math.round(density)), mStyle.getBorderColor());
        background.setCornerRadius(5 * density);
        mFrame.setBackground(background);
        if (mFrame.getParent() == null) {
            mMapView.addView(mFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mShowing = true;
        android.graphics.Point screen = mMapView.locationToScreen(mLocation);
        if (mShowOptions.getAnimateRecenter() && screen != null && (screen.x < 0 || screen.y < 0
                || screen.x > mMapView.getWidth() || screen.y > mMapView.getHeight())) {
            mMapView.setViewpointCenterAsync(mLocation);
        }
        reposition();
    }

    public void dismiss() {
        mShowing = false;
        mMapView.removeView(mFrame);
    }

    // Bottom centre of the callout sits on the location's screen point.
    void reposition() {
        if (!mShowing || mLocation == null) {
            return;
        }
        android.graphics.Point screen = mMapView.locationToScreen(mLocation);
        if (screen == null) {
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mFrame.measure(unspecified, unspecified);
        mFrame.setX(screen.x - mFrame.getMeasuredWidth() / 2f);
        mFrame.setY(screen.y - mFrame.getMeasuredHeight());
    }

    public Point getLocation() {
        return mLocation;
    }

    public void setLocation(Point location) {
        mLocation = location;
        reposition();
    }

    public View getContent() {
        return mContent;
    }

    public void setContent(View content) {
        mContent = content;
        if (mShowing) {
            show();
        }
    }

    public Style getStyle() {
        return mStyle;
    }

    public void setStyle(Style style) {
        mStyle = style;
    }

    public ShowOptions getShowOptions() {
        return mShowOptions;
    }

    public static class Style {
        private int mBackgroundColor = Color.WHITE;
        private int mBorderColor = Color.GRAY;

        public Style(Context context) {
        }

        public int getBackgroundColor() {
            return mBackgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            mBackgroundColor = backgroundColor;
        }

        public int getBorderColor() {
            return mBorderColor;
        }

        public void setBorderColor(int borderColor) {
            mBorderColor = borderColor;
        }
    }

    /**
     * The callout flag is stored but never read in this stub, whereas the runtime animates the
     * callout as it appears.
     */
    public static class ShowOptions {
        private boolean mAnimateCallout;
        private boolean mAnimateRecenter;

        public boolean getAnimateCallout() {
            return mAnimateCallout;
        }

        public void setAnimateCallout(boolean animateCallout) {
            mAnimateCallout = animateCallout;
        }

        public boolean getAnimateRecenter() {
            return mAnimateRecenter;
        }

        public void setAnimateRecenter(boolean animateRecenter) {
            mAnimateRecenter = animateRecenter;
        }
    }
}
