/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter): the
 * wrapping adapter used with LuRecyclerView, written for this project.
 */
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;

/** Same as {@link LRecyclerViewAdapter}: header rows, then the wrapped adapter's rows. */
public class LuRecyclerViewAdapter extends LRecyclerViewAdapter {

    @SuppressWarnings("rawtypes")
    public LuRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }
}
