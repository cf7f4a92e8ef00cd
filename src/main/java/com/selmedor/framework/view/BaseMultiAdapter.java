/*
 * RecyclerView adapter for items of several view types, with expandable groups flattened into one
 * list. Each item's getItemType selects a layout registered through addLayoutRes, and subclasses
 * fill rows in bindItem. While a MultiItemGroup is expanded, its children sit in the same items
 * list directly after it. expand inserts them, together with those of expanded sub-groups, and
 * collapse removes them; both update the group's expanded flag and can notify the adapter.
 * getHeaderCount converts adapter positions to list indexes and is 0 here.
 */
package com.selmedor.framework.view;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lib.ui.kit.entity.MultiItem;
import lib.ui.kit.entity.MultiItemGroup;

/**
 * 多布局数据
 */
public abstract class BaseMultiAdapter<T extends MultiItem> extends RecyclerView.Adapter<SuperViewHolder> {

    /**
     * Returned only for a null entry, since T extends MultiItem and so every non-null item
     * supplies its own type.
     */
    private static final int UNKNOWN_TYPE = -255;

    protected List<T> items = new ArrayList<>();
    protected Context context;
    private LayoutInflater inflater;

    public BaseMultiAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        int lastIndex = this.items.size();
        // The start of the range is the old size: 3 rows plus 2 new ones notifies range (3, 2). An
        // empty collection makes addAll return false, so nothing is notified.
        if (this.items.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void replaceItems(Collection<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 注册条目类型对应的布局
     */
    protected void addLayoutRes(int type, @LayoutRes int layoutId) {
        if (layoutResIds == null) {
            layoutResIds = new SparseArray<>();
        }
        layoutResIds.put(type, layoutId);
    }

    /**
     * 绑定视图和Key
     */
    public abstract void bindItem(SuperViewHolder holder, int position);


    /**
     * Hook for partial rebinds with a non-empty payload; by default it does nothing, and the click
     * listener is left as it was.
     */
    public void bindItem(SuperViewHolder holder, int position, List<Object> payload) {

    }


    private SparseArray<Integer> layoutResIds;

    /**
     * Every view type in use must be registered through addLayoutRes before views are created,
     * because the stored Integer is unboxed to int here.
     */
    public int getLayoutRes(int type) {
        return layoutResIds.get(type);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof MultiItem) {
            return ((MultiItem) object).getItemType();
        } else {
            return UNKNOWN_TYPE;
        }
    }

    /**
     * expand, collapse and expandChildren subtract this from the adapter position to get a list
     * index, then add it back for the notifications.
     */
    public int getHeaderCount() {
        return 0;
    }


    /**
     * Item点击事件监听
     */
    protected OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(getLayoutRes(viewType), parent, false);
        return new SuperViewHolder(itemView);
    }

    /**
     * Provides onClick functionality to child ViewHolders.
     */
    private class AdapterItemClickListener implements View.OnClickListener {

        private int position;

        AdapterItemClickListener(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        bindItem(holder, position);
        // The listener stores the position at bind time, so rows whose position shifts need a
        // rebind for clicks to report the new index.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(position));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payload) {
        // An empty payload means a full rebind with the click listener. Otherwise the partial
        // overload runs, which does nothing unless a subclass overrides it.
        if (payload.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindItem(holder, position, payload);
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Removes the visible descendants of an expanded group from items and returns how many rows
     * were removed; a non-group or a collapsed group gives 0. Children are walked from last to
     * first, and a sub-group's rows are removed before the sub-group itself. Example: children A
     * and B, where B is expanded with child C, removes C, then B, then A, and returns 3.
     * Sub-groups keep their expanded flag.
     */
    private int removeChildren(@IntRange(from = 0) int position) {
        T item = getItem(position);
        if (!isGroup(item)) {
            return 0;
        }
        int count = 0;
        MultiItemGroup multiEntityGroup = (MultiItemGroup) item;
        if (multiEntityGroup.isExpanded()) {
            List items = multiEntityGroup.getChildren();
            T childrenItem;
            for (int index = items.size() - 1; index >= 0; index--) {
                childrenItem = (T) items.get(index);
                // indexOf compares with equals, so the first equal entry in the list is the one
                // removed; a child that is not in the list is skipped.
                int entityIndex = indexOfItem(childrenItem);
                if (entityIndex < 0) {
                    continue;
                }
                if (childrenItem instanceof MultiItemGroup) {
                    count += removeChildren(entityIndex);
                }
                this.items.remove(entityIndex);
                count++;
            }
        }
        return count;
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored without notifying.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        // notifyItemRangeChanged makes the rows after the removed one rebind, which updates the
        // positions held by their click listeners; removing the last row leaves nothing after it
        // to rebind.
        if (position != getItems().size()) {
            notifyItemRangeChanged(position, items.size() - position);
        }
    }


    /**
     * Called after a list of items has been added starting at position. Walks those items from
     * last to first, and for each expanded group with children inserts the children directly after
     * it, recursing into them. It returns only the rows added below the given level. Working
     * backwards keeps the index j of earlier entries valid, since each insertion lands after them.
     * Example: [X, G] added at 5, with G expanded and holding 2 children, gives j = 6 for G,
     * children at 7 and 8, and a result of 2.
     */
    private int insertChildren(int position, @NonNull List items) {
        int childIndex = position + items.size() - 1;
        int count = 0;
        MultiItemGroup entity;
        for (int i = items.size() - 1, j = childIndex; i >= 0; i--, j--) {
            if ((items.get(i) instanceof MultiItemGroup)) {
                entity = (MultiItemGroup) items.get(i);
                if (entity.isExpanded() && hasChildren(entity)) {
                    List subChild = entity.getChildren();
                    this.items.addAll(j + 1, subChild);
                    count += subChild.size();
                    count += insertChildren(j + 1, subChild);
                }
            }
        }
        return count;
    }

    /**
     * Has children
     *
     * @param entity :
     * @return
     */
    private boolean hasChildren(MultiItemGroup entity) {
        List list = entity.getChildren();
        return list != null && list.size() > 0;
    }

    /**
     * Return the index of the item group, Include the first second level.
     *
     * @param entity group item
     * @return index, if -1 not find. Otherwise return the index of the items
     */
    private int indexOfItem(T entity) {
        if (entity == null || items == null || items.isEmpty()) {
            return -1;
        }
        return items.indexOf(entity);
    }

    /**
     * 展开子列表
     *
     * @param position     :
     * @param animate      :
     * @param shouldNotify :
     * @return
     */
    public int expand(int position, boolean animate, boolean shouldNotify) {
        position -= getHeaderCount();
        int subItemCount = 0;
        //Get need change position item
        MultiItemGroup groupItem = getGroupItem(position);
        // The position must be a valid list index, because getGroupItem reads it with items.get; a
        // non-group row returns 0 here.
        if (groupItem == null) {
            return subItemCount;
        }
        // A group without children is forced to collapsed and returns 0 without notifying.
        if (!hasChildren(groupItem)) {
            groupItem.setExpanded(false);
            return 0;
        }
        // If group is not expand
        if (!groupItem.isExpanded()) {
            List subItems = groupItem.getChildren();
            //Add subItems
            items.addAll(position + 1, subItems);
            subItemCount += insertChildren(position + 1, subItems);
            // The total counts the direct children plus the rows from expanded sub-groups; 2
            // children, one of them an expanded sub-group with 3 children, gives 5.
            subItemCount += subItems.size();

            //Set group item state as expand
            groupItem.setExpanded(true);
        }

        position += getHeaderCount();
        //Notify as different type
        if (shouldNotify) {
            // animate notifies the group row as changed and the new rows as one inserted range
            // after it; otherwise the whole list is refreshed.
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeInserted(position + 1, subItemCount);
            } else {
                notifyDataSetChanged();
            }
        }
        return subItemCount;
    }

    public int expand(int position, boolean animate) {
        return expand(position, animate, true);
    }

    public int expand(int position) {
        return expand(position, true, true);
    }

    public int collapse(int position) {
        return collapse(position, true, true);
    }

    public int collapse(int position, boolean animate) {
        return collapse(position, animate, true);
    }


    /**
     * 收起所有子列表
     *
     * @param position     :
     * @param animate      :
     * @param shouldNotify :
     * @return
     */
    public int collapse(int position, boolean animate, boolean shouldNotify) {
        position -= getHeaderCount();
        //Get need change position item
        MultiItemGroup groupItem = getGroupItem(position);
        if (groupItem == null) {
            return 0;
        }

        // Must run before setExpanded(false), because removeChildren removes nothing unless the
        // group is still marked expanded.
        int subItemCount = removeChildren(position);
        //Change data
        groupItem.setExpanded(false);
        position += getHeaderCount();
        //Notify UI
        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + 1, subItemCount);
            } else {
                notifyDataSetChanged();
            }
        }
        return subItemCount;
    }

    /**
     * 展开子列表
     * Expand Children
     *
     * @param position :
     * @param silent   :
     */
    public int expandChildren(int position, boolean silent) {
        // silent only turns the notifications off; animation is always requested.
        return expandChildren(position, true, !silent);
    }

    /**
     * 展开该分组及其所有子分组
     */
    public int expandChildren(int position, boolean animate, boolean shouldNotify) {
        position -= getHeaderCount();
        T item;
        MultiItemGroup initEntity;
        int subExpandCount = 0;

        // nextItem is the row that followed the group before expanding. The loop below stops when
        // it reaches that row, so only the group's newly inserted descendants are visited. If the
        // group is the last row, nextItem is null and the loop runs to the end.
        T nextItem = position + 1 < items.size() ? getItem(position + 1) : null;
        // If parent group is collapse, will be expand parent with all the children are expanded
        initEntity = getGroupItem(position);
        // position must hold a group, because hasChildren reads the children of the returned
        // entity directly.
        if (hasChildren(initEntity)) {
            // Expands without notifying, so that a single range insert below can cover all the
            // added rows.
            subExpandCount = expand(position + getHeaderCount(), false, false);
            for (int index = position + 1; index < items.size(); index++) {
                // If expand group change data source, will be affected
                item = getItem(index);
                if (item == nextItem) {
                    break;
                }
                if (isGroup(item)) {
                    // expand inserts directly after index, so the loop visits those new rows next
                    // and deeper groups get expanded as well; groups that are already expanded add
                    // 0.
                    subExpandCount += expand(getHeaderCount() + index, false, false);
                }
            }
            //Try update all change
            if (shouldNotify) {
                if (animate) {
                    notifyItemRangeInserted(position + 1 + getHeaderCount(), subExpandCount);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
        return subExpandCount;
    }

    private MultiItemGroup getGroupItem(int position) {
        T item = getItem(position);
        if (isGroup(item)) {
            return (MultiItemGroup) item;
        }
        return null;
    }


    /**
     * 判断是否可展开
     *
     * @param item :
     * @return
     */
    private boolean isGroup(T item) {
        return item != null && (item instanceof MultiItemGroup);
    }

}
