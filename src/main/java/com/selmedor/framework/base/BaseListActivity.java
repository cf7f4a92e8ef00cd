/*
 * Base for a paged-list activity: initView builds a ListHelper on this activity as ListHost, which
 * sets up the list and forces a refresh, then calls initListView.
 */
package com.selmedor.framework.base;

import com.selmedor.framework.view.list.ListHost;

import java.util.List;

/**
 * 带分页列表Activity基类
 */
public abstract class BaseListActivity<T> extends BaseActivity implements ListHost {

    public ListHelper proxy;

    @Override
    protected void initView() {
        proxy = new ListHelper<>(getContext(), this);

        initListView();
    }

    @Override
    protected void initData() {

    }

    /**
     * Valid only after initView has created proxy.
     */
    public List<T> getDataList() {
        return proxy.getAdapter().getItems();
    }

    protected abstract void initListView();
}
