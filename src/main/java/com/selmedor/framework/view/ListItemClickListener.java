/*
 * Click handler that forwards a view click, with the position captured at construction, to the
 * ListBaseAdapter's item click listener.
 */
package com.selmedor.framework.view;

import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

class ListItemClickListener implements View.OnClickListener {
    final ListBaseAdapter adapter;
    final int position;

    ListItemClickListener(ListBaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Read at click time; with no listener set, the click is ignored.
        OnItemClickListener onClick = this.adapter.itemClickListener;
        if (onClick != null) {
            onClick.onItemClick(v,position);
        }
    }
}
