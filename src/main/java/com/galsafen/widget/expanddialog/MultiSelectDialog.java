/*
 * ListIOSBuilder collects a title, a cancel label, the items, a dismiss flag and a listener, then
 * create() builds the whole dialog in code. The dialog has an optional gray title, a scrolling
 * column with one CheckBox per item and an optional blue cancel line, and it sits at the bottom of
 * the window at full width. Each box writes its new checked state back into its SelectItem. The
 * builder keeps the caller's item objects, so after a tap the caller's objects hold the new
 * selection.
 */
package com.galsafen.widget.expanddialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.List;

/* A bottom sheet list of checkable items: each tap toggles the item and is reported to the listener. */
public class MultiSelectDialog extends BasisDialog<MultiSelectDialog> {

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position, boolean isSelect);
    }

    /**
     * Mutable on purpose: the row's click handler overwrites isSelect with the box's new state.
     */
    public static class SelectItem {
        public CharSequence text;
        public boolean isSelect;

        public SelectItem(CharSequence text, boolean isSelect) {
            this.text = text;
            this.isSelect = isSelect;
        }
    }

    public MultiSelectDialog(Context context) {
        super(context);
    }

    public static class ListIOSBuilder {
        private final Activity activity;
        private CharSequence title;
        private CharSequence cancel;
        /**
         * Holds the same SelectItem references the caller passed in, so changes made by the rows
         * show up in the caller's objects.
         */
        private final List<SelectItem> items = new ArrayList<>();
        private boolean itemsClickDismissEnable = true;
        private OnItemClickListener listener;

        public ListIOSBuilder(Activity activity) {
            this.activity = activity;
        }

        public ListIOSBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Repeated calls append after earlier items. A null list adds nothing.
         */
        public ListIOSBuilder addSelectItems(List<SelectItem> selectItems) {
            if (selectItems != null) {
                items.addAll(selectItems);
            }
            return this;
        }

        /** Whether a tap on an item also closes the dialog (default true). */
        public ListIOSBuilder setItemsClickDismissEnable(boolean enable) {
            itemsClickDismissEnable = enable;
            return this;
        }

        public ListIOSBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ListIOSBuilder setCancel(int resId) {
            // Resolved through the activity when called. If the text is empty or never set,
            // create() adds no cancel line.
            cancel = activity.getText(resId);
            return this;
        }

        public MultiSelectDialog create() {
            MultiSelectDialog dialog = new MultiSelectDialog(activity);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // TextUtils.isEmpty is also true for null, so with no title set no title row is added.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, Color.GRAY);
                root.addView(titleView);
            }
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.size(); i++) {
                list.addView(row(dialog, i));
            }
            ScrollView scroll = new ScrollView(activity);
            scroll.addView(list);
            // Height 0 with weight 1 lets LinearLayout give the scroll view whatever height the
            // title and cancel rows leave, so a long list scrolls instead of pushing the cancel
            // line out.
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            if (!TextUtils.isEmpty(cancel)) {
                TextView cancelView = text(cancel, Color.BLUE);
                // Cancel only dismisses; the item listener is not called.
                cancelView.setOnClickListener(v -> dialog.dismiss());
                root.addView(cancelView);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            // getWindow can be null, and then the dialog keeps its default placement.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private View row(MultiSelectDialog dialog, int position) {
            SelectItem item = items.get(position);
            CheckBox box = new CheckBox(activity);
            box.setText(item.text);
            // The initial check state is taken from the item; the list keeps no separate selection
            // state.
            box.setChecked(item.isSelect);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = dp(12);
            box.setPadding(pad, pad, pad, pad);
            // CheckBox toggles itself before its click listener runs, so isChecked() already holds
            // the new state. For example, an item that starts unchecked reports isSelect true on
            // its first tap.
            box.setOnClickListener(v -> {
                item.isSelect = box.isChecked();
                if (listener != null) {
                    // position is the item's index in the builder's list, captured when the row
                    // was built.
                    listener.onClick(dialog, box, position, item.isSelect);
                }
                // The dialog is dismissed after the listener returns, so the listener still sees
                // it open.
                if (itemsClickDismissEnable) {
                    dialog.dismiss();
                }
            });
            return box;
        }

        private TextView text(CharSequence value, int color) {
            TextView view = new TextView(activity);
            view.setText(value);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setGravity(Gravity.CENTER);
            int pad = dp(14);
            view.setPadding(pad, pad, pad, pad);
            return view;
        }

        private int dp(int value) {
            // Multiplies the dp value by the screen density and rounds it. At density 2.75, 12 dp
            // gives 33 px.
            return Math.round(value * activity.getResources().getDisplayMetrics().density);
        }
    }
}
