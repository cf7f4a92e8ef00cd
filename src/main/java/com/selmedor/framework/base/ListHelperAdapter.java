/*
 * Adapter that leaves layout and binding to the ListHelper's host: the item layout comes from
 * getItemLayoutId and each row is bound by onBindItemHolder with its position.
 */
package com.selmedor.framework.base;

import android.content.Context;

import com.selmedor.framework.view.ListBaseAdapter;
import com.selmedor.framework.view.SuperViewHolder;

class ListHelperAdapter extends ListBaseAdapter {

    final ListHelper listHelper;

    ListHelperAdapter(ListHelper listHelper, Context context) {
        super(context);

        this.listHelper = listHelper;
    }

    @Override
    public int getLayoutId() {
        return listHelper.listHost.getItemLayoutId();
    }

    @Override
    public void bindItem(SuperViewHolder holder, int position) {
        listHelper.listHost.onBindItemHolder(holder, position);
    }
}
