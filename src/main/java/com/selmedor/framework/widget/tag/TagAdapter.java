/*
 * Keeps its own list of items and produces a padded, text-only tag view for each one, for
 * FlowTagLayout to arrange.
 */
package com.selmedor.framework.widget.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.doubo.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag view per item, showing the item's text.
 */
public class TagAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the items; the tag layout then rebuilds its tags.
     */
    public void setData(List<T> list) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen until setData is called again.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new view on each call and ignores convertView. Padding is 16dp on the sides and
        // 8dp top and bottom. String.valueOf shows a null item as the text null.
        TextView textView = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(2 * padding, padding, 2 * padding, padding);
        textView.setBackgroundResource(R.drawable.tag_adapter_item_bg);
        textView.setText(String.valueOf(getItem(position)));
        return textView;
    }
}
