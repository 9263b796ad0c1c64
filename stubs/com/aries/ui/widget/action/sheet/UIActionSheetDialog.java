/* Stand-in for UIWidget (com.aries.ui) UIActionSheetDialog: a plain dialog listing the items as TextViews
 * (title on top, cancel at the bottom). A tapped item goes to the listener, which dismisses the dialog itself. */
package com.aries.ui.widget.action.sheet;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.List;

public class UIActionSheetDialog extends BasisDialog<UIActionSheetDialog> {
    public UIActionSheetDialog(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    public static class ListIOSBuilder {
        private final Context mContext;
        private CharSequence mTitle;
        private final List<CharSequence> mItems = new ArrayList<>();
        private OnItemClickListener mListener;
        private CharSequence mCancel;

        public ListIOSBuilder(Context context) {
            mContext = context;
        }

        public ListIOSBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public ListIOSBuilder addItems(List<CharSequence> items) {
            if (items != null) {
                mItems.addAll(items);
            }
            return this;
        }

        public ListIOSBuilder setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public ListIOSBuilder setCancel(int resId) {
            mCancel = mContext.getText(resId);
            return this;
        }

        public UIActionSheetDialog create() {
            final UIActionSheetDialog dialog = new UIActionSheetDialog(mContext);
            int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (mTitle != null) {
                TextView title = text(mTitle, 13, Color.GRAY, pad);
                root.addView(title);
            }
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mItems.size(); i++) {
                final int position = i;
                TextView item = text(mItems.get(i), 16, Color.rgb(0x00, 0x7A, 0xFF), pad);
                item.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClick(dialog, v, position);
                    }
                });
                list.addView(item);
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(list);
            root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            if (mCancel != null) {
                TextView cancel = text(mCancel, 16, Color.rgb(0x00, 0x7A, 0xFF), pad);
                cancel.setOnClickListener(v -> dialog.cancel());
                root.addView(cancel);
            }
            // The dialog's window gravity is left at the Dialog default, so the sheet shows
            // centred on screen rather than pinned to the bottom like UIWidget's action sheet.
            dialog.setContentView(root);
            return dialog;
        }

        private TextView text(CharSequence value, int sp, int color, int pad) {
            TextView tv = new TextView(mContext);
            tv.setText(value);
            tv.setTextSize(sp);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            return tv;
        }
    }
}
