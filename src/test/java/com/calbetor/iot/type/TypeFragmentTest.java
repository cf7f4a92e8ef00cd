/*
 * Hosts TypeFragment in a plain FragmentActivity after resetting the StubServer and logging in,
 * then waits until each of the three device tabs holds one row. Helpers reach through the
 * ViewPager's adapter to each DeviceListFragment and read its row count and item texts. Other
 * helpers open the place filter from the title bar and read the two popups from private fields by
 * reflection. The tests cover the tab titles, detail launches from rows, paging, the tab-list
 * popup, filtering every tab by place, falling back to all places, and retrying a failed page of
 * places.
 */
package com.calbetor.iot.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.DeviceService;
import com.calbetor.iot.common.AppCacheInfo;
import com.calbetor.iot.common.view.TopListPopup;
import com.calbetor.iot.model.User;
import com.calbetor.iot.type.fragment.DeviceListFragment;
import com.calbetor.iot.type.view.AreaSelectPopup;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.selmedor.framework.rx.LoadingResultObserver;
import com.selmedor.framework.widget.MyTitleBar;
import com.selmedor.framework.widget.SlidingTabLayout2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Type tab: a tab of devices by place and one per enabled category, the place filter, the tab list. */
@RunWith(RobolectricTestRunner.class)
public class TypeFragmentTest {
    private TypeFragment type;
    private View v;

    /** The tab hosted as MainActivity hosts it, with its tabs built. */
    @Before
    public void showTypeTab() throws Exception {
        // The reset gives each test the same server data, which matters because two tests here
        // delete a place.
        StandIns.server().reset();
        StandIns.loginAs("13800000000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        type = new TypeFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line is already
        // set.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, type).commitNow();
        v = type.getView();
        // The adapter is checked first, and && stops at the first false, so rows() never runs
        // against a null adapter while the tab list is still loading.
        StandIns.await(() -> pager().getAdapter() != null && rows(0) == 1 && rows(1) == 1 && rows(2) == 1);
    }

    private ViewPager pager() {
        return v.findViewById(R.id.viewpager);
    }

    private DeviceListFragment tab(int position) {
        // The tests rely on getItem returning the fragment already attached for that position,
        // because they read its view.
        return (DeviceListFragment) ((FragmentPagerAdapter) pager().getAdapter()).getItem(position);
    }

    private RecyclerView list(int tab) {
        return tab(tab).getView().findViewById(R.id.lrv);
    }

    private int rows(int tab) {
        return list(tab).getAdapter().getItemCount();
    }

    /** The tag and place of the first device of a tab, or null while it is not laid out. */
    private String first(int tab) {
        RecyclerView.ViewHolder h = list(tab).findViewHolderForAdapterPosition(0);
        // For example, a laid-out row with tag 总闸 and place 阳光花园客厅 gives "总闸 阳光花园客厅".
        return h == null ? null : text(h.itemView, R.id.tv_tag) + " " + text(h.itemView, R.id.tv_address);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only TextView children count, and a selected one gets a trailing "*", so the joined
            // string shows which tab is current.
            if (child instanceof TextView) texts.add(((TextView) child).getText() + (child.isSelected() ? "*" : ""));
        }
        return texts;
    }

    private PopupWindow popup(String field) throws Exception {
        // The popups are private fields of TypeFragment looked up by name; if a field is renamed,
        // this throws NoSuchFieldException.
        Field f = TypeFragment.class.getDeclaredField(field);
        f.setAccessible(true);
        return (PopupWindow) f.get(type);
    }

    /** Opens the place filter and waits for its rows ("*" marks the selected one). */
    private RecyclerView places(int count) throws Exception {
        ((MyTitleBar) v.findViewById(R.id.my_titlebar)).getChildAt(2).performClick();
        AreaSelectPopup popup = (AreaSelectPopup) popup("selectAreaListPop");
        // The wait needs the popup showing, the expected row count and the last row laid out, so
        // that placeRows can read every holder.
        StandIns.await(() -> popup.isShowing() && popup.getAdapter().getItemCount() == count
                && popup.getRecyclerView().findViewHolderForAdapterPosition(count - 1) != null);
        return popup.getRecyclerView();
    }

    private List<String> placeRows(RecyclerView places) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < places.getAdapter().getItemCount(); i++) {
            // Every row must be laid out, or the holder is null and this line throws; that is why
            // places() waits for the last row.
            View row = places.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row).getText() + (row.isSelected() ? "*" : ""));
        }
        return rows;
    }

    @Test
    public void tabsByPlaceAndByEnabledCategoryListDevicesThatOpenTheirDetail() throws Exception {
        SlidingTabLayout2 tabs = v.findViewById(R.id.tablayout);
        // The strip lists the common-devices tab first, then one tab per enabled category; the tab
        // TextViews sit in the strip's first child.
        assertEquals("[常用设备, 空开, 网关]", texts((ViewGroup) tabs.getChildAt(0)).toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_more).getVisibility());
        StandIns.await(() -> "总闸 阳光花园客厅".equals(first(0)) && "机房网关 科技园办公室机房".equals(first(2)) && first(1) != null);
        assertEquals(1, rows(1));

        Activity host = type.getActivity();
        // The gateway row must open the gateway detail screen with id 2 and the device's name as
        // title; the row in the other category opens the general detail screen with id 1.
        list(2).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("com.calbetor.iot.home.ggp.GGPDetailActivity", open.getComponent().getClassName());
        assertEquals(2L, open.getLongExtra("id", 0));
        assertEquals("机房网关", open.getStringExtra("title"));
        list(1).findViewHolderForAdapterPosition(0).itemView.performClick();
        open = shadowOf(host).getNextStartedActivity();
        assertEquals("com.calbetor.iot.home.devices.DeviceDetailActivity", open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("id", 0));

        // the next page is empty: the list keeps its rows and stops asking
        tab(1).onLoadMore();
        // isNoMore shows that the list stopped paging after the empty page, and the row count
        // stays 1.
        StandIns.await(() -> ((LRecyclerView) list(1)).isNoMore());
        assertEquals(1, rows(1));

        ShadowWindowManagerImpl windows = Shadow.extract(host.getSystemService(Context.WINDOW_SERVICE));
        // The window count before the popup opens is compared again after it closes, to catch a
        // dimming mask that was added but not removed.
        int shown = windows.getViews().size();
        v.findViewById(R.id.iv_more).performClick();
        // A second click while the popup is showing must not leave an extra window once the popup
        // is dismissed.
        v.findViewById(R.id.iv_more).performClick(); // again while it shows
        shadowOf(getMainLooper()).idle();
        TopListPopup titles = (TopListPopup) popup("selectTopListPop");
        RecyclerView rv = titles.getContentView().findViewById(R.id.recyclerView);
        // The tab list marks the current tab with "*"; picking row 2 must close the popup and move
        // both the tab strip and the pager to position 2.
        assertEquals("[常用设备*, 空开, 网关]", placeRows(rv).toString());
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(titles.isShowing());
        assertEquals(shown, windows.getViews().size()); // no dimming mask left behind
        assertEquals(2, tabs.getCurrentTab());
        assertEquals(2, pager().getCurrentItem());

        ((MyTitleBar) v.findViewById(R.id.my_titlebar)).getChildAt(0).performClick();
        // Child 0 of the title bar opens the search screen.
        assertEquals("com.calbetor.iot.type.activity.SearchDeviceActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlaceFilterNarrowsEveryTabAndResetsOnRoleSwitchAndPlaceDeletion() throws Exception {
        RecyclerView places = places(3);
        assertEquals("[全部*, 阳光花园, 科技园办公室]", placeRows(places).toString());
        // Picking the third row, 科技园办公室, leaves a row only in the third tab, which shows every tab
        // is filtered; picking also closes the popup.
        places.findViewHolderForAdapterPosition(2).itemView.performClick();
        StandIns.await(() -> rows(0) == 0 && rows(1) == 0 && rows(2) == 1);
        assertFalse(popup("selectAreaListPop").isShowing());
        assertEquals("[全部, 阳光花园, 科技园办公室*]", placeRows(places(3)).toString());

        // Deleting place 1, which is not selected, keeps the selection; deleting place 2, the
        // selected one, resets the filter, so the first two tabs get their rows back.
        EventBus.getDefault().post("1", "delAddressCallback");
        assertEquals("[全部, 阳光花园, 科技园办公室*]", placeRows(places(3)).toString());
        EventBus.getDefault().post("2", "delAddressCallback");
        StandIns.await(() -> rows(0) == 1 && rows(1) == 1);

        places(3).findViewHolderForAdapterPosition(2).itemView.performClick();
        StandIns.await(() -> rows(1) == 0);
        // The refreshTypeList event also clears the filter, so the row returns and "全部" is
        // selected again.
        EventBus.getDefault().post(1, "refreshTypeList");
        StandIns.await(() -> rows(1) == 1);
        assertEquals("[全部*, 阳光花园, 科技园办公室]", placeRows(places(3)).toString());
    }

    @Test
    public void aPlaceGoneFromTheListFallsBackToAll() throws Exception {
        places(3).findViewHolderForAdapterPosition(2).itemView.performClick();
        StandIns.await(() -> rows(1) == 0);
        // the place is deleted elsewhere (another phone), so no delAddressCallback reaches this tab
        List<Object> done = new ArrayList<>();
        // After this direct deletion, places(2) must list only the remaining place with "全部"
        // selected, and the tabs must reload without the filter.
        DeviceService.INSTANCE.deleteAddress(2, new LoadingResultObserver<Object>(type.getActivity()) {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(Object o) { done.add(o); }
        });
        StandIns.await(() -> !done.isEmpty());
        assertEquals("[全部*, 阳光花园]", placeRows(places(2)).toString());
        StandIns.await(() -> rows(1) == 1);
    }

    @Test
    public void aFailedNextPageOfPlacesIsAskedForAgain() throws Exception {
        RecyclerView places = places(3);
        AreaSelectPopup popup = (AreaSelectPopup) popup("selectAreaListPop");
        // Saving the login with the token "expired" makes the next places request fail while the
        // popup is open.
        User user = AppCacheInfo.getLoginUser();
        user.setToken("expired");
        AppCacheInfo.getInstance().saveLoginUser(user);
        places.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The idle scroll asks for page 2 at once; once that request fails the page drops back to
        // 1, so the same page is asked for again on the next scroll.
        assertEquals(2, popup.getPage());
        StandIns.await(() -> popup.getPage() == 1);
    }
}
