/* Stand-in for Matisse (com.zhihu.matisse): the gallery is a device here. There is no picker UI; forResult hands
   the caller the image files a run or test chose beforehand with choosePaths, or RESULT_CANCELED when none. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class Matisse {

    static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static volatile List<String> chosenPaths = Collections.emptyList();

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** The files the "user" picks in every following gallery call; null or empty means the user cancels. */
    public static void choosePaths(List<String> paths) {
        chosenPaths = paths == null ? Collections.<String>emptyList() : new ArrayList<>(paths);
    }

    static List<String> chosenPaths() {
        return chosenPaths;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /**
     * This stub ignores mediaTypeExclusive, which in Matisse keeps images and videos from being
     * mixed.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
