/* Stand-in for UIWidget (com.aries.ui) RadiusRelativeLayout: a plain RelativeLayout. */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Unlike UIWidget's RadiusRelativeLayout, this class has no getDelegate(), so radius, stroke and
 * colour attributes set on it in a layout are ignored.
 */
public class RadiusRelativeLayout extends RelativeLayout {
    public RadiusRelativeLayout(Context context) {
        super(context);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
