/* Stand-in for UIWidget (com.aries.ui) RadiusTextView's delegate: each setter changes the view straight away
 * (rounded GradientDrawable background, text colour, right drawable). */
package com.aries.ui.view.radius.delegate;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class RadiusTextDelegate {
    private final TextView mView;
    private final GradientDrawable mBackground = new GradientDrawable();
    /**
     * The stroke width is fixed at the density cut to a whole number, but at least 1 px (density
     * 2.75 gives 2 px); unlike UIWidget's delegate, there is no setter for it.
     */
    private final int mStrokeWidth;

    public RadiusTextDelegate(TextView view) {
        mView = view;
        float density = view.getResources().getDisplayMetrics().density;
        mStrokeWidth = Math.max(1, (int) density);
        mBackground.setCornerRadius(4 * density);
        mBackground.setColor(0);
    }

    private void apply() {
        mView.setBackground(mBackground);
        mView.invalidate();
    }

    public RadiusTextDelegate setBackgroundColor(int color) {
        mBackground.setColor(color);
        apply();
        return this;
    }

    public RadiusTextDelegate setStrokeColor(int color) {
        mBackground.setStroke(mStrokeWidth, color);
        apply();
        return this;
    }

    public RadiusTextDelegate setTextColor(int color) {
        mView.setTextColor(color);
        return this;
    }

    public RadiusTextDelegate setRightDrawable(int resId) {
        mView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        return this;
    }
}
