package com.selmedor.framework.base;

import android.text.TextUtils;

import com.selmedor.framework.rx.BaseObserver;

import java.util.List;

class ListDataCallback extends BaseObserver<Object> {

    final ListHelper helper;
    // The page this callback's request asked for.
    final int pageIndex;

    ListDataCallback(ListHelper listHelper) {
        helper = listHelper;
        pageIndex = listHelper.pageIndex;
    }

    @Override
    public void onSuccess(Object data) {
        onDataLoaded((List) data);
    }

    public void onDataLoaded(List data) {
        // A page overtaken by a refresh or a later request is dropped.
        if (pageIndex != helper.pageIndex)
            return;
        // Ends the refresh or load-more indicator on every kept result. The failure path does too.
        helper.listHost.getRecycleView().refreshComplete(20, Integer.MAX_VALUE, true);

        // Page 1 replaces or clears the list. Later pages append, and an empty later page sets
        // no-more.
        if (data == null || data.isEmpty()) {
            if (helper.pageIndex == ListHelper.FIRST_PAGE)
                helper.adapter.clear();
            else
                helper.listHost.getRecycleView().setNoMore(true);
        } else {
            if (helper.pageIndex == ListHelper.FIRST_PAGE)
                helper.adapter.replaceItems(data); //刷新操作
            else
                helper.adapter.addAll(data); //加载更多操作
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        helper.listHost.getRecycleView().refreshComplete(20, Integer.MAX_VALUE, true);
        // A failed later page is asked for again by the next load-more.
        if (pageIndex == helper.pageIndex && pageIndex > ListHelper.FIRST_PAGE)
            helper.pageIndex--;

        if (!TextUtils.isEmpty(msg))
            helper.listHost.showToast(msg);
    }
}
