/* Stand-in for SuperTextView (com.allen.library): a plain row of left icon, left text (with a line below it),
 * centre text, right text and a check box, built from ordinary views. Text setters take String and return
 * SuperTextView; getters return String. */
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final ImageView mLeftIcon;
    private final TextView mLeftText;
    private final TextView mLeftBottomText;
    private final TextView mCenterText;
    private final TextView mRightText;
    private final CheckBox mCheckBox;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(10);
        setPadding(pad, pad / 2, pad, pad / 2);
        mLeftIcon = new ImageView(context);
        addView(mLeftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        left.setPadding(pad, 0, pad, 0);
        mLeftText = text(left, 15);
        mLeftBottomText = text(left, 12);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mCenterText = new TextView(context);
        mCenterText.setTextSize(15);
        mCenterText.setGravity(Gravity.CENTER);
        addView(mCenterText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightText = new TextView(context);
        mRightText.setTextSize(14);
        mRightText.setPadding(pad, 0, 0, 0);
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mCheckBox = new CheckBox(context);
        mCheckBox.setVisibility(GONE);
        addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Only the four text strings and the left icon are read from XML in this stub; the
        // library's other attributes, such as text colours and sizes, are ignored.
        if (attrs != null) {
            setText(mLeftText, attr(context, attrs, "sLeftTextString"));
            setText(mLeftBottomText, attr(context, attrs, "sLeftBottomTextString"));
            setText(mCenterText, attr(context, attrs, "sCenterTextString"));
            setText(mRightText, attr(context, attrs, "sRightTextString"));
            int icon = attrs.getAttributeResourceValue(NS, "sLeftIconRes", 0);
            if (icon != 0) {
                mLeftIcon.setImageResource(icon);
            }
        }
    }

    private TextView text(LinearLayout parent, int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setVisibility(GONE);
        parent.addView(tv);
        return tv;
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static CharSequence attr(Context context, AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        return res != 0 ? context.getText(res) : attrs.getAttributeValue(NS, name);
    }

    /** The left texts take no room while empty. */
    private static void setText(TextView tv, CharSequence text) {
        tv.setText(text);
        if (tv.getVisibility() != View.VISIBLE && text != null && text.length() > 0) {
            tv.setVisibility(View.VISIBLE);
        }
    }

    public SuperTextView setLeftString(String string) {
        setText(mLeftText, string);
        return this;
    }

    public String getLeftString() {
        return mLeftText.getText().toString();
    }

    public SuperTextView setLeftBottomString(String string) {
        setText(mLeftBottomText, string);
        return this;
    }

    public String getLeftBottomString() {
        return mLeftBottomText.getText().toString();
    }

    public SuperTextView setCenterString(String string) {
        setText(mCenterText, string);
        return this;
    }

    public String getCenterString() {
        return mCenterText.getText().toString();
    }

    public SuperTextView setRightString(String string) {
        setText(mRightText, string);
        return this;
    }

    public String getRightString() {
        return mRightText.getText().toString();
    }

    public SuperTextView setCenterTextColor(int color) {
        mCenterText.setTextColor(color);
        return this;
    }

    public SuperTextView setCbChecked(boolean checked) {
        mCheckBox.setVisibility(VISIBLE);
        mCheckBox.setChecked(checked);
        return this;
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    public ImageView getLeftIconIV() {
        return mLeftIcon;
    }
}
