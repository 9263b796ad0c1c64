/* Stand-in for UIWidget (com.aries.ui) RadiusTextView: a TextView whose delegate sets colours, stroke and
 * drawables on the view at once. */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aries.ui.view.radius.delegate.RadiusTextDelegate;

public class RadiusTextView extends TextView {
    private final RadiusTextDelegate mDelegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RadiusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelegate = new RadiusTextDelegate(this);
    }

    public RadiusTextDelegate getDelegate() {
        return mDelegate;
    }
}
