/*
 * Fragment form of the paged-list base: getRecycleView must already return the list when initView
 * runs, since ListHelper throws on null before initListView is called.
 */
package com.selmedor.framework.base;

import android.view.View;

import com.selmedor.framework.view.list.ListHost;

/**
 * 带分页列表Fragment基类
 */
public abstract class BaseListFragment extends BaseFragment implements ListHost {

    protected ListHelper listHelper;

    @Override
    protected void initView(View view) {
        listHelper = new ListHelper<>(getContext(), this);

        initListView(view);
    }

    @Override
    protected void initData() {}

    protected abstract void initListView(View view);
}
