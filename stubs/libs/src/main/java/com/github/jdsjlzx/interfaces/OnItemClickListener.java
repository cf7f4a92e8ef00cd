/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnItemClickListener), written for
 * this project.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** A tap on a list row. */
public interface OnItemClickListener {
    /** @param position the row's position among the wrapped adapter's items (headers not counted) */
    void onItemClick(View view, int position);
}
