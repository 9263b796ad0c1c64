/* Stand-in for UIWidget (com.aries.ui) NestedRelativeLayout: a plain RelativeLayout (used as a bottom sheet). */
package com.aries.ui.view.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NestedRelativeLayout extends RelativeLayout {
    public NestedRelativeLayout(Context context) {
        super(context);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
