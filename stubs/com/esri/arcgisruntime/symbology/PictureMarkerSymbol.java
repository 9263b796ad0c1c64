/* Stand-in for ArcGIS Runtime 100.x PictureMarkerSymbol: an image whose size (dp) is taken from the drawable. */
package com.esri.arcgisruntime.symbology;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.util.DoneFuture;
import com.esri.arcgisruntime.internal.util.Validation;

public class PictureMarkerSymbol extends MarkerSymbol {
    private final BitmapDrawable mImage;
    private float mWidth;
    private float mHeight;

    public PictureMarkerSymbol(BitmapDrawable image) {
        Validation.checkNotNull(image, "image");
        mImage = image;
        float density = Resources.getSystem().getDisplayMetrics().density;
        mWidth = image.getIntrinsicWidth() / density;
        mHeight = image.getIntrinsicHeight() / density;
    }

    public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable image) {
        return new DoneFuture<>(new PictureMarkerSymbol(image));
    }

    /**
     * Empty here because this stub is ready at once, while ArcGIS Runtime's symbol loads its image
     * asynchronously.
     */
    public void loadAsync() {
    }

    public BitmapDrawable getImage() {
        return mImage;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
    }
}
