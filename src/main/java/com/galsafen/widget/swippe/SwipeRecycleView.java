package com.galsafen.widget.swippe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/* A RecyclerView whose SwipeMenuLayout rows may be swiped open while swiping is enabled; it remembers the last opened menu. */
public class SwipeRecycleView extends RecyclerView {

    private boolean swipeEnable = true;
    private SwipeMenuLayout lastMenuLayout;

    public SwipeRecycleView(Context context) {
        super(context);
    }

    public SwipeRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Switching swiping off also closes the open menu. */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Only the remembered row is closed, and it stays remembered, so getLastMenuLayout still
        // returns it afterwards.
        if (!swipeEnable && lastMenuLayout != null) {
            lastMenuLayout.smoothToCloseMenu();
        }
    }

    /** The row whose menu was opened last, or null when none was opened. */
    @Nullable
    public SwipeMenuLayout getLastMenuLayout() {
        return lastMenuLayout;
    }

    boolean swipeEnabled() {
        return swipeEnable;
    }

    /**
     * Replaces the remembered row without closing the previous one; passing null forgets it.
     */
    void setLastMenuLayout(SwipeMenuLayout layout) {
        lastMenuLayout = layout;
    }
}
