/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.ILoadMoreFooter): the contract of a
 * load-more footer view, written for this project.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** A footer that shows the load-more state of a list. */
public interface ILoadMoreFooter {
    /** Back to the idle look. */
    void onReset();

    /** A page is being loaded. */
    void onLoading();

    /** The page has arrived. */
    void onComplete();

    /** There are no more pages. */
    void onNoMore();

    /** The view to place under the rows. */
    View getFootView();
}
