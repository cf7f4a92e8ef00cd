package com.selmedor.framework.base;

import com.selmedor.framework.view.list.ListHost;

import java.util.List;

/**
 * 带分页列表Activity基类
 */
public abstract class BaseListActivity<T> extends BaseActivity implements ListHost {

    protected ListHelper listHelper;

    @Override
    protected void initView() {
        // ListHelper throws if getRecyclerView() is still null here, and it starts the first
        // refresh on construction.
        listHelper = new ListHelper<>(getContext(), this);

        initSwipeBack();
    }

    @Override
    protected void initData() {

    }

    protected List<T> fixOrientation() {
        return listHelper.getAdapter().getItems();
    }

    protected abstract void initSwipeBack();
}
