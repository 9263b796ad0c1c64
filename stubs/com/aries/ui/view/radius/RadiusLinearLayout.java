/* Stand-in for UIWidget (com.aries.ui) RadiusLinearLayout: a plain LinearLayout. */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Unlike UIWidget's RadiusLinearLayout, this class has no getDelegate(), so radius, stroke and
 * colour attributes set on it in a layout are ignored.
 */
public class RadiusLinearLayout extends LinearLayout {
    public RadiusLinearLayout(Context context) {
        super(context);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
