/* Stand-in for UIWidget (com.aries.ui) RadiusFrameLayout: a plain FrameLayout. */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike UIWidget's RadiusFrameLayout, this class has no getDelegate(), so radius, stroke and
 * colour attributes set on it in a layout are ignored.
 */
public class RadiusFrameLayout extends FrameLayout {
    public RadiusFrameLayout(Context context) {
        super(context);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
