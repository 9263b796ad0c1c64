/* Stand-in for Matisse's SelectionCreator: the fluent options; forResult delivers the chosen files to the
   caller's onActivityResult on the main looper (filters, mime types and maxSelectable applied). */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * No picker is shown. forResult keeps the preset paths, skips any file that is missing, of a type
 * that was not asked for, or refused by a filter, and calls the caller's onActivityResult directly
 * on the main looper. The library instead starts its own activity.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final List<Filter> filters = new ArrayList<>();
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // There is no range check here, unlike the library, which throws for values below 1. Such
        // a value lets no file through, so the caller gets RESULT_CANCELED.
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    // Options of the picker's UI; there is no picker UI here.
    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.activity;
        if (activity == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : Matisse.chosenPaths()) {
            if (paths.size() >= maxSelectable) {
                break;
            }
            File file = new File(path);
            MimeType type = MimeType.ofPath(path);
            if (type == null || !mimeTypes.contains(type) || !file.isFile()) {
                continue;
            }
            Item item = new Item(Uri.fromFile(file), type.toString(), file.length());
            IncapableCause cause = null;
            for (Filter filter : filters) {
                cause = filter.filter(activity, item);
                if (cause != null) {
                    break;
                }
            }
            if (cause != null) {
                // The refusal is always shown as a toast. The cause's form, which the library uses
                // to choose between a dialog and showing nothing, is ignored.
                Toast.makeText(activity, cause.getMessage(), Toast.LENGTH_SHORT).show();
                continue;
            }
            paths.add(path);
            uris.add(item.getContentUri());
        }
        Intent data = null;
        int resultCode = Activity.RESULT_CANCELED;
        if (!paths.isEmpty()) {
            data = new Intent();
            data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
            data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
            resultCode = Activity.RESULT_OK;
        }
        Intent result = data;
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, requestCode, code, result));
    }

    @SuppressWarnings("deprecation")
    private void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (matisse.fragment != null) {
            matisse.fragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        try {
            // Activity.onActivityResult is protected: call the activity's own override
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
