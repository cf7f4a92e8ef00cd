/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnLoadMoreListener), written for this
 * project.
 */
package com.github.jdsjlzx.interfaces;

/** Asked for the next page when the list is scrolled to its last row. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
