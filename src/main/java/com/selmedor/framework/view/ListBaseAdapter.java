/*
 * RecyclerView adapter for a single-layout list. Every row inflates getLayoutId, and rows are
 * filled through bindItem, which by default forwards to onBindItemHolder. items holds the rows,
 * and mDataList refers to the same list object. Every mutator changes that list in place, so both
 * names stay in step. Each full bind attaches a click listener that reports its bound position to
 * itemClickListener.
 */
package com.selmedor.framework.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单布局数据
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    /**
     * Highest position that has faded in so far; replaceItems resets it to -1 so the new rows can
     * fade in again.
     */
    private int lastPosition = -1;
    private boolean animateItems = true;

    protected List<T> items = new ArrayList<>();
    /** The same rows, under the name the adapters of the screens read. */
    protected final List<T> mDataList = items;
    protected Context context;
    protected LayoutInflater inflater;

    public ListBaseAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置条目的加载动画的启用，true启用动画，false禁用动画.
     *
     * @param animationEnabled :
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animateItems = animationEnabled;
    }

    /**
     * 条目的加载动画
     *
     * @param holder   :
     * @param position :
     */
    private void animateItem(SuperViewHolder holder, int position) {
        // A row fades in only the first time a position beyond lastPosition is bound, so scrolling
        // back up does not replay the fade.
        if (animateItems && lastPosition < position) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1.0f).start();
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        bindItem(holder, position);
        // The listener keeps the position from bind time; removeItem rebinds the rows after a
        // removal so that these positions stay current.
        holder.itemView.setOnClickListener(new ListItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Item点击事件监听
     */
    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Provides onClick functionality to child ViewHolders.
     */
    private class ListItemClickListener implements View.OnClickListener {

        private int position;

        ListItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        }
    }

    public void addAll(Collection<T> list) {
        int last = items.size();
        if (items.addAll(list)) {
            // The start of the range is the old size: 4 rows plus 3 new ones notifies range (4,
            // 3). An empty collection adds nothing and notifies nothing.
            notifyItemRangeInserted(last, list.size());
        }
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    public abstract int getLayoutId();

    /** Binds a row; the adapters of the screens bind it in onBindItemHolder. */
    public void bindItem(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    public void onBindItemHolder(SuperViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payload) {
        if (payload.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindItem(holder, position, payload);
        }
    }

    public void bindItem(SuperViewHolder holder, int position, List<Object> payload) {

    }

    public void removeItem(int position) {
        // position must be a valid index, because items.remove is called without a range check.
        items.remove(position);
        // Removing the only row triggers a full refresh. Otherwise the removal is followed by a
        // range change for the rows after it, so that their stored click positions are rebound.
        if (items.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            if (position != getItems().size()) {
                notifyItemRangeChanged(position, items.size() - position);
            }
        }

    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> list) {
        replaceItems(list);
    }

    public List<T> getDataList() {
        return items;
    }

    public void setDataList(List<T> list) {
        replaceItems(list);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void replaceItems(Collection<T> list) {
        // Resets the fade state so that the replacement rows animate from the top.
        lastPosition = -1;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

}
