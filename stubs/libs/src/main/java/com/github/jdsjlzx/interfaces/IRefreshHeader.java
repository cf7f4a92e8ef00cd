/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.IRefreshHeader): the contract of a
 * pull-to-refresh header view, written for this project.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** A header that follows a pull-to-refresh gesture. */
public interface IRefreshHeader {
    /** Back to the idle state. */
    void onReset();

    /** Pulled far enough that a release will refresh. */
    void onPrepare();

    /** Refresh under way. */
    void onRefreshing();

    /** The finger moved by {@code delta} pixels; {@code offsetY} is the total pull so far. */
    void onMove(float delta, float offsetY);

    /** The finger was lifted; returns true when this starts a refresh. */
    boolean onRelease();

    /** The refresh has finished. */
    void refreshComplete();

    /** The view to place above the rows. */
    View getHeaderView();

    /** Height of the header's visible part, in pixels. */
    int getVisibleHeight();

    /** Width of the header's visible part, in pixels. */
    int getVisibleWidth();

    /** A kind number the header reports about itself. */
    int getType();
}
