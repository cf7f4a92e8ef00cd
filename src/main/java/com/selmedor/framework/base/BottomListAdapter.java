/*
 * Adapter for the bottom list fragment's rows: each String item is written into tv_name of
 * item_bottom_list. It keeps the owning BaseBottomListFragment given to its constructor.
 */
package com.selmedor.framework.base;

import android.content.Context;
import android.widget.TextView;

import com.doubo.framework.R;
import com.selmedor.framework.view.ListBaseAdapter;
import com.selmedor.framework.view.SuperViewHolder;

class BottomListAdapter extends ListBaseAdapter<String> {

    BottomListAdapter(BaseBottomListFragment baseBottomListFragment, Context context) {
        super(context);

        this.fragment = baseBottomListFragment;
    }

    final BaseBottomListFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.item_bottom_list;
    }

    @Override
    public void bindItem(SuperViewHolder holder, int position) {
        TextView textView = holder.getTextView(R.id.tv_name);
        textView.setText(items.get(position));
    }
}
