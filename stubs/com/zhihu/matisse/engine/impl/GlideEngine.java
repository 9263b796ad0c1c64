/* Stand-in for Matisse's GlideEngine (Glide is not on the classpath): decodes with BitmapFactory. */
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.InputStream;

/**
 * Unlike Glide, this decodes at full size on the calling thread and ignores resizeX and resizeY.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            imageView.setImageDrawable(null);
        }
    }
}
