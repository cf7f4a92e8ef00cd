/*
 * Drives a paged LRecyclerView for a ListHost: the constructor builds and wraps the adapter, wires
 * refresh and load-more to itself and forces a first refresh. A refresh resets pageIndex to 1 and
 * a load-more adds one; each then asks the host for that page with a new ListDataCallback, which
 * fills the adapter or steps pageIndex back. The host supplies the view, layout manager, empty
 * view, item layout, binding and data.
 */
package com.selmedor.framework.base;

import android.content.Context;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.selmedor.framework.view.ListBaseAdapter;
import com.selmedor.framework.view.list.ListHost;

public class ListHelper<T> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Callbacks compare against it to replace items rather than append.
     */
    static final int FIRST_PAGE = 1;
    ListHost listHost;
    private Context context;
    ListBaseAdapter<T> adapter;
    /**
     * Zero until the first onRefresh; a load-more after page 2 makes it 3, and a failed page 3
     * steps it back to 2.
     */
    int pageIndex;
    private LRecyclerViewAdapter wrapperAdapter;

    public ListHelper(Context context, ListHost listHost) {
        this.context = context;
        this.listHost = listHost;

        setupList();
    }

    public ListBaseAdapter<T> getAdapter() {
        return adapter;
    }

    public LRecyclerViewAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    private void setupList() {
        // Checked first because every later step uses the view.
        if (listHost.getRecycleView() == null)
            throw new IllegalArgumentException("Constructor parameters :RecycleView cannot be null!!!");

        adapter = new ListHelperAdapter(this, context);

        if (listHost.emptyView() != null)
            listHost.getRecycleView().setEmptyView(listHost.emptyView());
        listHost.getRecycleView().setLayoutManager(listHost.createLayoutManager());
        // The view gets the wrapper, and item clicks are registered on the wrapper too.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        listHost.getRecycleView().setAdapter(wrapperAdapter);

        if (listHost.onItemClickListener() != null)
            wrapperAdapter.setOnItemClickListener(listHost.onItemClickListener());

        listHost.getRecycleView().setOnRefreshListener(this);
        listHost.getRecycleView().setOnLoadMoreListener(this);
        listHost.getRecycleView().forceToRefresh();
    }

    @Override
    public void onLoadMore() {
        // After page 2 this requests page 3.
        pageIndex += 1;  //加载更多
        requestData();
    }

    @Override
    public void onRefresh() {
        pageIndex = FIRST_PAGE; //重置页码
        requestData();
    }

    private void requestData() {
        // Each request gets a fresh callback, which keeps the pageIndex of the request.
        listHost.loadData(pageIndex, new ListDataCallback(this));
    }
}
