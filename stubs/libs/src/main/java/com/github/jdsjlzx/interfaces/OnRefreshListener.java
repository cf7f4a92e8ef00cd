/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnRefreshListener), written for this
 * project.
 */
package com.github.jdsjlzx.interfaces;

/** Asked to reload the list from its first page (pull-to-refresh or forceToRefresh). */
public interface OnRefreshListener {
    void onRefresh();
}
