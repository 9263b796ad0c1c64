/*
 * rebuild() recreates every child from data whenever the list, the edit flag or an item changes.
 * It makes one FrameLayout cell per photo and, while editable with fewer than nine photos, a
 * trailing add cell. onMeasure and onLayout place the children left to right in three equal square
 * columns separated by gap, so child i lands in column i % 3 and row i / 3. The click handlers
 * only report to the Delegate and leave data alone, so removing a photo takes a call to removeItem
 * or setData.
 */
package com.galsafen.widget.ninephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsafen.libimageloader.ImageLoader;
import com.galsafen.widget.R;

import java.util.ArrayList;

/* A grid of square photo cells (three a row) with a delete mark on each photo and an "add" cell while editable. */
public class BGASortableNinePhotoLayout extends ViewGroup {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                String model, ArrayList<String> models);
    }

    private static final int COLUMNS = 3;
    private static final int MAX_ITEM_COUNT = 9;

    /**
     * The caller's own list: outside changes to it appear only after the next rebuild.
     */
    private ArrayList<String> data = new ArrayList<>();
    private boolean editable = true;
    private Delegate delegate;
    /**
     * Set once to 4 dp in the constructor. It is used both between columns and between rows.
     */
    private final int gap;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = dp(4);
        // Because editable starts true, a new layout already shows the add cell.
        rebuild();
    }

    /** Shows these paths or URLs; null shows none. The list is kept, not copied. */
    public void setData(ArrayList<String> photos) {
        data = photos != null ? photos : new ArrayList<>();
        rebuild();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebuilding adds or drops the delete marks and the add cell to match the new flag.
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void removeItem(int position) {
        // An out-of-range position is ignored, with no rebuild.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            rebuild();
        }
    }

    // Recreates one cell per photo plus the add cell.
    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addView(photoCell(i, data.get(i)));
        }
        // The add cell is left out once nine photos are shown. setData can still pass more than
        // nine, and each of them gets a cell.
        if (editable && data.size() < MAX_ITEM_COUNT) {
            addView(addCell());
        }
    }

    private View photoCell(int position, String model) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView photo = new ImageView(getContext());
        photo.setId(R.id.iv_item_nine_photo_photo);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setBackgroundColor(Color.LTGRAY);
        cell.addView(photo, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showPhoto(photo, model);
        // position and model are captured when the cell is built. Every change to data goes
        // through rebuild, which keeps them in step with the list.
        cell.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickNinePhotoItem(this, cell, position, model, data);
            }
        });
        if (editable) {
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x99000000);
            delete.setGravity(Gravity.CENTER);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            delete.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onClickDeleteNinePhotoItem(this, cell, position, model, data);
                }
            });
            // A 22 dp square pinned to the top end corner of the cell, over the photo.
            cell.addView(delete, new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END));
        }
        return cell;
    }

    private View addCell() {
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        add.setTextColor(Color.GRAY);
        add.setGravity(Gravity.CENTER);
        add.setBackgroundColor(0xFFEEEEEE);
        add.setOnClickListener(v -> {
            if (delegate != null) {
                // data.size() is the index a newly added photo would take.
                delegate.onClickAddNinePhotoItem(this, add, data.size(), data);
            }
        });
        return add;
    }

    // http(s) URLs go through the app's image loader; anything else is decoded as a local file.
    private void showPhoto(ImageView view, String model) {
        // A null or empty model leaves the ImageView blank, showing only its gray background.
        if (model == null || model.isEmpty()) {
            return;
        }
        if (model.startsWith("http://") || model.startsWith("https://")) {
            ImageLoader.getLoader().displayImageForView(view, model);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: with inJustDecodeBounds the decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(model, options);
        int sample = 1;
        // Doubles the sample size while another halving would keep both sides at least 300 px. For
        // example, 4000x3000 stops at sample 8 and decodes as 500x375, because 16 would make the
        // width 250. An unreadable file reports negative bounds, so the sample stays 1.
        while (options.outWidth / (sample * 2) >= 300 && options.outHeight / (sample * 2) >= 300) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(model, options);
        // decodeFile returns null for a missing or undecodable file, and the view is then left as
        // it was.
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width (for example inside a horizontal scroller) falls back to 300 dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? dp(300) : MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Ceiling division: 7 children give (7 + 2) / 3 = 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Rows of cells plus a gap between neighbouring rows only. Three rows of 92 px with an 11
        // px gap give 298 px plus padding.
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
        // resolveSize keeps the wanted height within the parent's AT_MOST or EXACTLY limit.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell size is recomputed from the final width, so layout matches measure when the
        // parent gave the measured width.
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    private int cellSize(int width) {
        // Width minus padding and the two gaps, split three ways. 300 px with no padding and an 11
        // px gap gives (300 - 22) / 3 = 92.
        int inner = width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1);
        // The result is clamped at 0 so that padding and gaps wider than the view don't give
        // negative cell sizes.
        return Math.max(0, inner / COLUMNS);
    }

    private int dp(int value) {
        // Same dp rounding as elsewhere: the value times the display density, rounded.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
