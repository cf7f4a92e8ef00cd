package com.selmedor.framework.view.list;

import android.support.v7.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.selmedor.framework.rx.BaseObserver;
import com.selmedor.framework.view.SuperViewHolder;
import com.selmedor.framework.widget.EmptyDataView;

/**
 * A paged list screen as ListHelper sees it: its views, its rows and how it loads a page.
 */
public interface ListHost {
    LRecyclerView getRecycleView();

    EmptyDataView emptyView();

    RecyclerView.LayoutManager createLayoutManager();

    OnItemClickListener onItemClickListener();

    void loadData(int pageNo, BaseObserver<Object> observer);

    int getItemLayoutId();

    void onBindItemHolder(SuperViewHolder holder, int position);

    void showToast(String msg);
}
