/* Stand-in for UIWidget (com.aries.ui) BasisDialog: the base of the builder dialogs, a plain android.app.Dialog
 * without a window title whose content is built in code. */
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class BasisDialog<T extends BasisDialog> extends Dialog {
    public BasisDialog(Context context) {
        this(context, 0);
    }

    public BasisDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
