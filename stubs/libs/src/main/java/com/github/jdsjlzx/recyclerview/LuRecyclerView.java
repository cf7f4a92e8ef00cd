/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LuRecyclerView): the list with
 * load-more paging and an empty view but no pull-to-refresh, written for this project.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link LRecyclerView} without the pull gesture: paging ({@code setOnLoadMoreListener},
 * {@code refreshComplete}, {@code setNoMore}) and the empty view work the same way.
 */
public class LuRecyclerView extends LRecyclerView {

    public LuRecyclerView(Context context) {
        super(context);
        setPullRefreshEnabled(false);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(false);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPullRefreshEnabled(false);
    }
}
