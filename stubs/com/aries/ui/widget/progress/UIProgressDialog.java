/* Stand-in for UIWidget (com.aries.ui) UIProgressDialog: a plain dialog with an indeterminate ProgressBar
 * and a message TextView. */
package com.aries.ui.widget.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

public class UIProgressDialog extends BasisDialog<UIProgressDialog> {
    private TextView mMessage;

    public UIProgressDialog(Context context) {
        super(context);
    }

    public TextView getMessage() {
        return mMessage;
    }

    public static class WeBoBuilder {
        private final Context mContext;
        private CharSequence mMessage;
        private boolean mCancelable = true;
        private int mIndeterminateDrawable;
        private int mBackgroundRadiusResource;

        public WeBoBuilder(Context context) {
            mContext = context;
        }

        public WeBoBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public WeBoBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public WeBoBuilder setIndeterminateDrawable(int resId) {
            mIndeterminateDrawable = resId;
            return this;
        }

        public WeBoBuilder setBackgroundRadiusResource(int dimenResId) {
            mBackgroundRadiusResource = dimenResId;
            return this;
        }

        public UIProgressDialog create() {
            UIProgressDialog dialog = new UIProgressDialog(mContext);
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(pad * 2, pad, pad * 2, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            if (mBackgroundRadiusResource != 0) {
                background.setCornerRadius(mContext.getResources().getDimension(mBackgroundRadiusResource));
            }
            root.setBackground(background);
            ProgressBar progress = new ProgressBar(mContext);
            progress.setIndeterminate(true);
            if (mIndeterminateDrawable != 0) {
                progress.setIndeterminateDrawable(mContext.getDrawable(mIndeterminateDrawable));
            }
            root.addView(progress);
            dialog.mMessage = new TextView(mContext);
            dialog.mMessage.setText(mMessage);
            dialog.mMessage.setTextColor(Color.DKGRAY);
            dialog.mMessage.setPadding(0, pad / 2, 0, 0);
            root.addView(dialog.mMessage);
            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            return dialog;
        }
    }
}
