/*
 * Tests ListHelper with this class as its ListHost. loadData only records each page number and
 * observer, and answer() later feeds a code-100 Result to the observer of a chosen call. Calls are
 * indexed in request order, so a test can answer them out of order to model a late reply. The host
 * supplies a bare LRecyclerView, no empty view and no click listener, and collects toasts in a
 * list.
 */
package com.selmedor.framework.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calbetor.iot.R;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.selmedor.framework.rx.BaseObserver;
import com.selmedor.framework.rx.Result;
import com.selmedor.framework.view.SuperViewHolder;
import com.selmedor.framework.view.list.ListHost;
import com.selmedor.framework.widget.EmptyDataView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paging rules of every list screen: page 1 replaces, later pages append, empty ends. */
@RunWith(RobolectricTestRunner.class)
public class ListHelperTest implements ListHost {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so these fields never carry state from one test to
     * the next.
     */
    private final LRecyclerView recyclerView = new LRecyclerView(context);
    private final List<Integer> pages = new ArrayList<>();
    private final List<BaseObserver<Object>> observers = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();

    /**
     * call is the index of the loadData call to answer, where 0 is the first request, made after
     * construction.
     */
    private void answer(int call, List<?> rows) {
        Result<Object> result = new Result<>();
        result.setCode(100);
        result.setData(rows);
        observers.get(call).onNext(result);
    }

    @Test
    public void firstPageReplacesLaterPagesAppendAndAnEmptyPageEndsTheList() {
        ListHelper<String> helper = new ListHelper<>(context, this);
        // Idling the main looper lets the helper's first page-1 request run, which becomes call 0.
        shadowOf(getMainLooper()).idle();
        answer(0, Arrays.asList("a", "b"));
        helper.onLoadMore();
        answer(1, Collections.singletonList("c"));
        // Page 1 gave "a" and "b", and page 2 appended "c" after them.
        assertEquals(Arrays.asList("a", "b", "c"), helper.getAdapter().getItems());

        helper.onLoadMore();
        answer(2, Collections.emptyList());
        // The empty page 3 marks the list as having no more pages.
        assertTrue(recyclerView.isNoMore());

        helper.onRefresh();
        answer(3, Collections.singletonList("d"));
        // Refresh asks for page 1 again, and its rows replace the three earlier ones, so pages
        // reads 1, 2, 3, 1.
        assertEquals(Arrays.asList(1, 2, 3, 1), pages);
        assertEquals(Collections.singletonList("d"), helper.getAdapter().getItems());
    }

    @Test
    public void aFailedPageIsAskedAgainAndAPageOvertakenByARefreshIsDropped() {
        ListHelper<String> helper = new ListHelper<>(context, this);
        shadowOf(getMainLooper()).idle();
        answer(0, Arrays.asList("a", "b"));
        helper.onLoadMore();
        // Page 2 fails with 5001, so the next load-more asks for page 2 again instead of page 3.
        observers.get(1).onFailure(5001, "");
        helper.onLoadMore();
        helper.onRefresh();
        // Refresh's page 1 is answered before the retried page 2; the late "c" is dropped, so only
        // "d" remains.
        answer(3, Collections.singletonList("d"));
        answer(2, Collections.singletonList("c"));
        assertEquals(Arrays.asList(1, 2, 2, 1), pages);
        assertEquals(Collections.singletonList("d"), helper.getAdapter().getItems());
    }

    @Test
    public void aFailedPageShowsTheMessage() {
        new ListHelper<String>(context, this);
        shadowOf(getMainLooper()).idle();
        // The failure message goes to the host's showToast.
        observers.get(0).onFailure(5001, "网络错误");
        assertEquals(Collections.singletonList("网络错误"), toasts);
    }

    @Override
    public LRecyclerView getRecycleView() {
        return recyclerView;
    }

    @Override
    public EmptyDataView emptyView() {
        // Returning null here checks that the helper works without an empty view.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public OnItemClickListener onItemClickListener() {
        return null;
    }

    @Override
    public void loadData(int pageNo, BaseObserver<Object> observer) {
        // Nothing is answered until a test calls answer() or onFailure on the recorded observer.
        pages.add(pageNo);
        observers.add(observer);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_bottom_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
    }

    @Override
    public void showToast(String msg) {
        toasts.add(msg);
    }
}
