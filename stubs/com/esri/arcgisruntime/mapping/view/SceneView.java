/* Stand-in for ArcGIS Runtime 100.x SceneView: a plain FrameLayout keeping its scene and camera (draws nothing). */
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.mapping.ArcGISScene;

public class SceneView extends FrameLayout {
    private ArcGISScene mScene;
    private Camera mCamera;
    private boolean mAttributionTextVisible = true;

    public SceneView(Context context) {
        this(context, null);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISScene getScene() {
        return mScene;
    }

    public void setScene(ArcGISScene scene) {
        mScene = scene;
    }

    public void setViewpointCamera(Camera camera) {
        mCamera = camera;
    }

    public Camera getCurrentViewpointCamera() {
        return mCamera;
    }

    public boolean isAttributionTextVisible() {
        return mAttributionTextVisible;
    }

    public void setAttributionTextVisible(boolean visible) {
        mAttributionTextVisible = visible;
    }

    /**
     * Empty in this stub, whereas ArcGIS Runtime's SceneView pauses its rendering here.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
    }
}
