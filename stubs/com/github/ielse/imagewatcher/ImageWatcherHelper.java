/* Stand-in for ImageWatcher's ImageWatcherHelper: show() opens a full-screen dialog with the tapped image, loaded
   through the given Loader; a tap closes it. */
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher.Loader loader;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /**
     * Shows only the clicked image (the first url if that view is not mapped) in a plain dialog;
     * the library's helper animates from the thumbnail and pages through all urls.
     */
    public void show(ImageView clicked, SparseArray<ImageView> mapping, List<Uri> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        int position = 0;
        int index = mapping == null ? -1 : mapping.indexOfValue(clicked);
        if (index >= 0 && mapping.keyAt(index) < urls.size()) {
            position = mapping.keyAt(index);
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageWatcher watcher = new ImageWatcher(activity);
        watcher.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(watcher, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        watcher.display(loader, urls.get(position));
        dialog.show();
    }
}
