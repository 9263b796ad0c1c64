/*
 * The menu is revealed by scrolling this view itself: scrollX runs from 0 when closed to
 * menuWidth() when open, and the menu children lie past the right edge, so scrolling pulls them
 * into view. onInterceptTouchEvent and onTouchEvent share the down position, the starting scroll
 * and the dragging and closeOnUp flags. A horizontal move past touch slop starts a drag that
 * follows the finger. On release, the Scroller animates to fully open or fully closed, depending
 * on which half of the menu width scrollX is in. Inside a SwipeRecycleView, opening a row records
 * it there, and a new touch or open on another row closes the recorded one.
 */
package com.galsafen.widget.swippe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

/* A row whose first child is the content and whose further children are menu buttons laid out to its right; swiping left reveals them. */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Animation state only; computeScroll copies its current x into scrollX on each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private boolean swipeEnable = true;
    private float downX;
    private float downY;
    /**
     * The scrollX at ACTION_DOWN. A drag offsets from it, so dragging an open row continues from
     * its open position.
     */
    private int startScrollX;
    private boolean dragging;
    /**
     * Set when a down lands on the visible content of an open row. The rest of that gesture is
     * then used only to close the menu.
     */
    private boolean closeOnUp;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Switching swiping off closes an open menu at once. */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Jumps straight to closed without animation.
            quickClose();
        }
    }

    public boolean getSwipeEnable() {
        return swipeEnable;
    }

    /**
     * Public so that other rows can close this one when they open or are touched.
     */
    public void smoothToCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothToOpenMenu() {
        SwipeRecycleView list = list();
        if (list != null) {
            SwipeMenuLayout last = list.getLastMenuLayout();
            // Another open row is closed first, and then this row becomes the list's recorded open
            // row.
            if (last != null && last != this) {
                last.smoothToCloseMenu();
            }
            list.setLastMenuLayout(this);
        }
        // The target is the full menu width, so every menu child ends up in view.
        smoothScrollTo(menuWidth());
    }

    private void quickClose() {
        // Stops any running animation so that computeScroll doesn't move the view away from the
        // jump.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        // Animates from the current scroll to x over 250 ms. From 40 to an open width of 200 the
        // delta is 160; closing from 200 the delta is -200.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is done, which ends the redraw
        // loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private SwipeRecycleView list() {
        ViewParent parent = getParent();
        return parent instanceof SwipeRecycleView ? (SwipeRecycleView) parent : null;
    }

    private boolean canSwipe() {
        SwipeRecycleView list = list();
        // A row with no visible menu width never drags. Inside a SwipeRecycleView, the list's
        // swipeEnabled() must also return true.
        return swipeEnable && menuWidth() > 0 && (list == null || list.swipeEnabled());
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The cast holds because checkLayoutParams and the generateLayoutParams overrides
                // give every child MarginLayoutParams.
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startScrollX = getScrollX();
                dragging = false;
                // Stops any running animation, so a new drag starts from where the row currently
                // is.
                scroller.forceFinished(true);
                SwipeRecycleView list = list();
                if (list != null && list.getLastMenuLayout() != null && list.getLastMenuLayout() != this) {
                    list.getLastMenuLayout().smoothToCloseMenu();
                }
                // A tap on the content of an open row only closes the menu.
                closeOnUp = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
                // x is in this view's own coordinates, where content shows only left of width -
                // scrollX. With width 400 and scrollX 150, a down at x 100 is intercepted, while
                // one at x 300 goes to the menu button.
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                // Once a move becomes a horizontal drag, the gesture is intercepted and taken from
                // the children.
                if (startDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The move must pass the slop and be more horizontal than vertical. With slop 16, dx -30
        // and dy 10 start a drag, while dx -30 and dy 40 don't.
        if (!dragging && canSwipe() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            // Keeps the parent from intercepting the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When closeOnUp is set, the values stored by onInterceptTouchEvent for this down
                // are kept.
                if (!closeOnUp) {
                    downX = ev.getX();
                    downY = ev.getY();
                    startScrollX = getScrollX();
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean wasDragging = dragging;
                if (startDrag(ev)) {
                    // Sent only once, on the move that starts the drag.
                    if (!wasDragging) {
                        // End the pressed state / pending click of the row itself.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Moving the finger left scrolls right. From startScrollX 0, a finger 60 px
                    // left of the down gives x 60, and the clamp keeps it between 0 and
                    // menuWidth().
                    int x = (int) (startScrollX - (ev.getX() - downX));
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    closeOnUp = false;
                    // Snap rule: with a 200 px menu, release at 101 opens and release at 100
                    // closes.
                    if (getScrollX() > menuWidth() / 2) {
                        smoothToOpenMenu();
                    } else {
                        smoothToCloseMenu();
                    }
                    return true;
                }
                // A tap on the content of an open row closes the row and is consumed, so the row's
                // own click doesn't fire.
                if (closeOnUp) {
                    closeOnUp = false;
                    smoothToCloseMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        // Other events go to View's default handling for the pressed state and clicks, except
        // during a close-on-up gesture.
        if (!closeOnUp) {
            super.onTouchEvent(ev);
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaves the row closed when detached. If this row was the list's recorded open row, the
        // record is cleared.
        quickClose();
        SwipeRecycleView list = list();
        if (list != null && list.getLastMenuLayout() == this) {
            list.setLastMenuLayout(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Only the content child sets this view's size; it is measured with the parent's
            // specs.
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // Padding is added before resolveSize so the parent's limits apply to the full size.
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Menu buttons take their own width and the content's height.
        int menuHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // With an UNSPECIFIED parent width, a wrap_content button gets its natural width, and
            // a fixed lp.width is kept exactly.
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.leftMargin + lp.rightMargin, lp.width);
            // Every menu child is forced to the content area's height minus its own vertical
            // margins, clamped at 0.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, menuHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // The first menu child starts at the inner right edge, which lies outside the visible area
        // when scrollX is 0.
        int contentRight = r - l - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // The content is placed from the left padding, and each menu child is placed from the
            // running right edge.
            int childLeft = (i == 0 ? left : contentRight) + lp.leftMargin;
            int childTop = getPaddingTop() + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            if (i > 0) {
                // The next menu child starts after this one's width and right margin, so the
                // buttons form a chain to the right.
                contentRight = childLeft + child.getMeasuredWidth() + lp.rightMargin;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // This and the next three overrides make sure each child ends up with MarginLayoutParams,
        // which the casts elsewhere rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When this returns false, addView converts the params through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
