/*
 * Shows a bottom sheet that lists the strings passed in the arguments under the key "list" and
 * reports taps through a listener given with setOnItemClickListener. It keeps the default dialog
 * style. The adapter and click handler are built in initView, which BaseBottomFragment runs before
 * initData fills the list.
 */
package com.selmedor.framework.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.doubo.framework.R;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.selmedor.framework.view.ListBaseAdapter;
import com.selmedor.framework.widget.LinerLayoutDivider;

import java.util.ArrayList;

/**
 * @desc 底部弹出框功能列表
 */
public class BaseBottomListFragment extends BaseBottomFragment{

    private RecyclerView recyclerView;
    private ListBaseAdapter<String> adapter;
    /**
     * Package-private, as is position, so other classes in this package can read or set them.
     */
    OnItemClickListener itemClickListener ;
    private ArrayList<String> dataList;

    int position = 0;
    @Override
    protected int getContentView() {
        return R.layout.fragment_bottom_list;
    }

    @Override
    protected void initData() {
        if(getArguments()!=null){
            // Without arguments the adapter stays empty; with them, the list replaces the
            // adapter's items.
            dataList = getArguments().getStringArrayList("list");
            adapter.replaceItems(dataList);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * The list is stored in the arguments bundle, so it is read from there again when the fragment
     * is recreated.
     */
    public static BaseBottomListFragment newInstance(ArrayList<String> list){
        Bundle args = new Bundle();
        args.putStringArrayList("list",list);
        BaseBottomListFragment fragment = new BaseBottomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this, so it can be chained, as in
     * newInstance(list).setOnItemClickListener(listener).
     */
    public BaseBottomListFragment setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    protected boolean showMask() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new LinerLayoutDivider(getActivity(), 1, 1, getResources().getColor(R.color.divider_color)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BottomListAdapter(this, getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BottomListItemClickListener(this));

    }
}
