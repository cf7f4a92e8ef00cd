/*
 * Builds one child view per TagAdapter item and arranges the children in rows that wrap. Setting
 * an adapter registers an observer, so every notifyDataSetChanged rebuilds all children. onMeasure
 * and onLayout then walk the children with the same wrap rule and spacing: the first sizes the
 * layout and the second places each tag, so the two must change together.
 */
package com.selmedor.framework.widget.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the adapter's tags out left to right, wrapping to a new row when a tag does not fit.
 */
public class FlowTagLayout extends ViewGroup {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Gap in pixels, 10dp scaled by screen density, used both between tags in a row and between
     * rows.
     */
    private final int spacing;
    /**
     * Rebuilds every tag whenever the adapter reports a data change.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    /**
     * The adapter must not be null, since it is registered without a check. Unregistering the
     * previous adapter stops its later changes from rebuilding this layout. The tags are then
     * built at once.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        reloadTags();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Creates a fresh view for every position and offers no view for reuse. The position is copied
     * into a final local for the click handler. The listener is read at click time, so one set
     * after the tags were built still receives taps.
     */
    private void reloadTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(FlowTagLayout.this, view, position);
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the row is unbounded, so tags never wrap.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowsHeight = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag that starts a row is placed even when it is wider than the row, so no empty
            // row is emitted before it. x already includes the spacing after the previous tag.
            // Example with 200 px available, spacing 10 and 80 px tags: the first spans 0 to 80
            // (next at 90), the second 90 to 170 (next at 180), and 180+80 > 200 wraps the third.
            if (x > 0 && x + child.getMeasuredWidth() > available) {
                rowsHeight += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // Taken before the spacing is added, so a row's trailing gap is not counted in the
            // width.
            widest = Math.max(widest, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        // Completed rows, plus the last row still open, plus padding.
        int height = rowsHeight + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the usable area in this view's own coordinates. With x starting at the
        // left padding, this gives the same limit onMeasure uses.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > available) {
                y += rowHeight + spacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
