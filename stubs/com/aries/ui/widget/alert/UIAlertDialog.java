/* Stand-in for UIWidget (com.aries.ui) UIAlertDialog: title, message and negative/positive buttons in a plain
 * dialog; a button calls its listener and then dismisses the dialog. */
package com.aries.ui.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

public class UIAlertDialog extends BasisDialog<UIAlertDialog> {
    public UIAlertDialog(Context context) {
        super(context);
    }

    public static class DividerIOSBuilder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;

        public DividerIOSBuilder(Context context) {
            mContext = context;
        }

        public DividerIOSBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public DividerIOSBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public DividerIOSBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public DividerIOSBuilder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public DividerIOSBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public DividerIOSBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public UIAlertDialog create() {
            final UIAlertDialog dialog = new UIAlertDialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setMinimumWidth((int) (270 * density));
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setPadding(pad, pad, pad, 0);
                root.addView(title);
            }
            if (mMessage != null) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextSize(14);
                message.setTextColor(Color.DKGRAY);
                message.setGravity(Gravity.CENTER);
                message.setPadding(pad, pad / 2, pad, pad);
                root.addView(message);
            }
            // No divider lines are drawn, neither above the button row nor between the two
            // buttons, unlike UIWidget's divider builder.
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons);
            if (mNegativeText != null) {
                buttons.addView(button(dialog, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE, pad),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            if (mPositiveText != null) {
                buttons.addView(button(dialog, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE, pad),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable && mCanceledOnTouchOutside);
            return dialog;
        }

        private TextView button(final UIAlertDialog dialog, CharSequence text,
                                final DialogInterface.OnClickListener listener, final int which, int pad) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextSize(16);
            button.setTextColor(Color.rgb(0x00, 0x7A, 0xFF));
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
            return button;
        }
    }
}
