/* Stand-in for UIWidget (com.aries.ui) TitleBarView: a plain title bar (left text + actions, centre title,
 * right text + actions) built from ordinary views for Robolectric runs. */
package com.aries.ui.view.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends FrameLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final LinearLayout mLeft;
    private final LinearLayout mCenter;
    private final LinearLayout mRight;
    private final TextView mTvLeft;
    private final TextView mTvTitleMain;
    private final TextView mTvRight;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        mLeft = container(Gravity.START | Gravity.CENTER_VERTICAL);
        mCenter = container(Gravity.CENTER);
        mRight = container(Gravity.END | Gravity.CENTER_VERTICAL);
        mTvLeft = text(mLeft, 15);
        mTvTitleMain = text(mCenter, 18);
        mTvRight = text(mRight, 15);
        mTvLeft.setCompoundDrawablePadding(dp(4));
        // Only the left, main-title and right text attributes are read here, so any other title_
        // attributes in the layout, such as colours or drawables, are ignored, while UIWidget's
        // TitleBarView applies them.
        if (attrs != null) {
            mTvLeft.setText(attr(context, attrs, "title_leftText"));
            mTvTitleMain.setText(attr(context, attrs, "title_titleMainText"));
            mTvRight.setText(attr(context, attrs, "title_rightText"));
        }
    }

    private LinearLayout container(int gravity) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return layout;
    }

    private TextView text(LinearLayout parent, int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        tv.setPadding(dp(12), 0, dp(12), 0);
        parent.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return tv;
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static CharSequence attr(Context context, AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        return res != 0 ? context.getText(res) : attrs.getAttributeValue(NS, name);
    }

    public TitleBarView setTitleMainText(CharSequence title) {
        mTvTitleMain.setText(title);
        return this;
    }

    public TitleBarView setTitleMainText(int id) {
        return setTitleMainText(getContext().getText(id));
    }

    public TitleBarView setLeftText(CharSequence text) {
        mTvLeft.setText(text);
        return this;
    }

    public TitleBarView setLeftTextDrawable(int id) {
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        return this;
    }

    public TitleBarView setLeftTextDrawablePadding(int padding) {
        mTvLeft.setCompoundDrawablePadding(padding);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(OnClickListener listener) {
        mTvLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setRightText(CharSequence text) {
        mTvRight.setText(text);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
        return this;
    }

    public TitleBarView addLeftAction(Action action) {
        mLeft.addView(action.createView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    public TitleBarView addRightAction(Action action) {
        mRight.addView(action.createView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Gravity.LEFT/START: left container, RIGHT/END: right container, anything else: centre. */
    public LinearLayout getLinearLayout(int gravity) {
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            return mLeft;
        }
        if (horizontal == Gravity.RIGHT) {
            return mRight;
        }
        return mCenter;
    }

    public abstract class Action {
        protected final OnClickListener mListener;

        protected Action(OnClickListener listener) {
            mListener = listener;
        }

        protected abstract View createView();
    }

    public class ImageAction extends Action {
        private final int mDrawable;

        public ImageAction(int drawable, OnClickListener listener) {
            super(listener);
            mDrawable = drawable;
        }

        @Override
        protected View createView() {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(mDrawable);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            iv.setPadding(dp(12), 0, dp(12), 0);
            iv.setOnClickListener(mListener);
            return iv;
        }
    }
}
