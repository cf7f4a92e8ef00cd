package com.selmedor.framework.base;

import android.text.TextUtils;

import com.selmedor.framework.rx.BaseObserver;

import java.util.List;

class ListDataCallback extends BaseObserver<Object> {

    final ListHelper helper;

    ListDataCallback(ListHelper listHelper) {
        helper = listHelper;
    }

    @Override
    public void onSuccess(Object data) {
        onDataLoaded((List) data);
    }

    public void onDataLoaded(List data) {
        // Ends the refresh or load-more indicator on every result. The failure path does the same.
        helper.listHost.getRecycleView().refreshComplete(20, Integer.MAX_VALUE, true);

        // Page 1 replaces or clears the list. Later pages append, and an empty later page sets
        // no-more.
        if (data == null || data.isEmpty()) {
            if (helper.pageIndex == 1)
                helper.adapter.clear();
            else
                helper.listHost.getRecycleView().setNoMore(true);
        } else {
            if (helper.pageIndex == 1)
                helper.adapter.replaceItems(data); //刷新操作
            else
                helper.adapter.addAll(data); //加载更多操作
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        helper.listHost.getRecycleView().refreshComplete(20, Integer.MAX_VALUE, true);

        if (!TextUtils.isEmpty(msg))
            helper.listHost.showToast(msg);
    }
}
