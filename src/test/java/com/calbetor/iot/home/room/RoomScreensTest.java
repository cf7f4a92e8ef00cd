/*
 * Tests of the room list of a place and of one room's device list, each run against server data
 * reset in setUp and logged in as the manager 13800000000. Helpers open each activity the way its
 * caller does and wait for a given row count. Other helpers read row texts, drive the rename
 * dialog and the latest confirm dialog, and describe the next started intent as a short string. A
 * Follower on the default EventBus records refresh posts, so tests can check which lists were told
 * to reload. One test logs in as the member 13900000000 to check read-only rows, and direct
 * DeviceService calls either verify what the server stored or change it behind an open screen.
 */
package com.calbetor.iot.home.room;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.DeviceService;
import com.calbetor.iot.common.view.EditNameDialog;
import com.calbetor.iot.home.activity.AddRoomActivity;
import com.calbetor.iot.mine.Screens;
import com.calbetor.iot.model.Area;
import com.calbetor.iot.model.Room;
import com.selmedor.framework.model.PageList;
import com.selmedor.framework.rx.LoadingResultObserver;
import com.selmedor.framework.rx.ResultObserver;
import com.selmedor.framework.widget.MyTitleBar;
import com.selmedor.framework.widget.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rooms of a place (RoomListActivity) and one room's devices (RoomDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class RoomScreensTest {
    /** Stands in for the Home list and the room list, which follow these posts. */
    public static class Follower {
        /**
         * Holds entries such as "home 1" or "rooms 1" in arrival order; tests only check
         * membership.
         */
        final List<String> got = new ArrayList<>();

        /**
         * Receives only posts made with the tag "refreshHomeList" and an Integer payload.
         */
        @Subscriber(tag = "refreshHomeList")
        public void home(Integer page) {
            got.add("home " + page);
        }

        @Subscriber(tag = "refreshRoomList")
        public void rooms(Integer page) {
            got.add("rooms " + page);
        }
    }

    /**
     * JUnit creates a fresh test instance for each test, so got starts empty every time.
     */
    private final Follower follower = new Follower();

    @Before
    public void setUp() throws Exception {
        // Resetting is needed because tests rename, add and delete rooms on the server, and each
        // test expects the seeded names and counts.
        StandIns.server().reset();
        StandIns.loginAs("13800000000");
        // Unregistered in tearDown, so followers from earlier tests stop collecting from the
        // shared default bus.
        EventBus.getDefault().register(follower);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(follower);
    }

    /** The rooms of a place, opened as the Home list opens it. */
    static RoomListActivity rooms(long addressId, String title, int count) throws Exception {
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RoomListActivity.class).putExtra("id", addressId).putExtra("title", title)).setup().get();
        // The list fills asynchronously, so the activity is returned only once the adapter holds
        // the expected number of rooms.
        StandIns.await(() -> rows(list, R.id.lrecyclerView) == count);
        return list;
    }

    /** One room, opened as the room list opens it for a manager. */
    static RoomDetailActivity room(long id, String title, String titleOne, int count) throws Exception {
        RoomDetailActivity room = Robolectric.buildActivity(RoomDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RoomDetailActivity.class).putExtra("id", id).putExtra("title", title).putExtra("titleOne", titleOne)).setup().get();
        // Adds "titleOne", the place name, which the detail screen shows before the room name in
        // tv_info.
        StandIns.await(() -> rows(room, R.id.recyclerview) == count);
        return room;
    }

    static int rows(Activity activity, int list) {
        // Counts adapter items rather than laid-out views, so rows that are not on screen still
        // count.
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    static View row(Activity activity, int list, int position) throws Exception {
        RecyclerView rv = activity.findViewById(list);
        // Items arrive before their views are bound, so this waits for the holder rather than
        // returning null.
        StandIns.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A text of a row, or null while the row is not laid out. */
    static String cell(Activity activity, int list, int position, int id) {
        // Does not wait, so it can serve inside an await condition that polls until a rebound row
        // shows new text.
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : text(holder.itemView, id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static MyTitleBar bar(Activity activity) {
        return activity.findViewById(R.id.my_titlebar);
    }

    /** Taps the title bar's right action and types a name into the dialog it opens. */
    static EditNameDialog rename(FragmentActivity activity, String tag, String name) {
        // Child 2 of the title bar is its right action, the same view whose visibility tells
        // managers from members below.
        bar(activity).getChildAt(2).performClick();
        // Runs the pending main-looper work, so the dialog fragment is added before it is looked
        // up by tag.
        shadowOf(getMainLooper()).idle();
        // The tag differs by screen: "editNameDialog" on the room list and "EditNameDialog" on the
        // room detail.
        EditNameDialog dialog = (EditNameDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((EditText) dialog.getView().findViewById(R.id.et_name)).setText(name);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    /** Confirms the latest dialog and returns its message. */
    static String confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reads the message before the click, because the positive button may dismiss the dialog.
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    static String next(Activity activity, String extras) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The short class name is relative to the package, so for "id,title" the result looks like
        // ".home.room.RoomDetailActivity id=1 title=客厅". A key that is absent appends "null".
        StringBuilder s = new StringBuilder(intent.getComponent().getShortClassName());
        for (String key : extras.split(",")) s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        return s.toString();
    }

    static List<String> roomNames(long addressId) throws Exception {
        List<String> names = new ArrayList<>();
        // Asks for page 1 with up to 50 rooms, enough to hold every seeded room of a place.
        DeviceService.INSTANCE.loadRooms(addressId, 1, 50, new ResultObserver<PageList<Room>>() {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(PageList<Room> page) {
                for (Room r : page.getContent()) names.add(r.getName());
                // The "|" marker shows that the callback has run even when a place has no rooms,
                // and it is removed before the names are returned.
                names.add("|");
            }
        });
        StandIns.await(() -> names.contains("|"));
        names.remove("|");
        return names;
    }

    @Test
    public void aManagerSeesMemberCountsRenamesThePlaceDeletesARoomAndOpensOne() throws Exception {
        RoomListActivity list = rooms(1, "阳光花园", 2);
        // Name and member count are joined into one string, so both fields are checked in a single
        // assertion.
        assertEquals("客厅 1位成员", text(row(list, R.id.lrecyclerView, 0), R.id.tv_name) + " " + text(row(list, R.id.lrecyclerView, 0), R.id.tv_count));
        assertEquals("主卧 0位成员", text(row(list, R.id.lrecyclerView, 1), R.id.tv_name) + " " + text(row(list, R.id.lrecyclerView, 1), R.id.tv_count));
        // Swiping is enabled for the manager, which is what exposes btn_del on each row.
        assertTrue(((SwipeMenuView) row(list, R.id.lrecyclerView, 0)).isSwipeEnable());
        assertEquals(View.VISIBLE, bar(list).getChildAt(2).getVisibility());

        list.findViewById(R.id.btn_add).performClick();
        assertEquals(".home.activity.AddRoomActivity id=1", next(list, "id"));
        row(list, R.id.lrecyclerView, 0).findViewById(R.id.root).performClick();
        assertEquals(".home.room.RoomDetailActivity id=1 title=客厅 titleOne=阳光花园", next(list, "id,title,titleOne"));

        rename(list, "editNameDialog", "阳光小区");
        assertEquals("阳光小区", bar(list).getTitlt());
        // "home 1" shows that the Home list was asked to reload from page 1 after the place was
        // renamed.
        StandIns.await(() -> follower.got.contains("home 1"));
        List<String> places = new ArrayList<>();
        DeviceService.INSTANCE.loadAreas(1, 20, new ResultObserver<PageList<Area>>() {
            @Override public void onFailure(int status, String msg) { }
            // Reads only the first area, which relies on place 1 coming first from the server.
            @Override public void onSuccess(PageList<Area> page) { places.add(page.getContent().get(0).getName()); }
        });
        StandIns.await(() -> places.contains("阳光小区"));

        row(list, R.id.lrecyclerView, 1).findViewById(R.id.btn_del).performClick();
        assertEquals("您确定要删除该房间？", confirm());
        StandIns.await(() -> "删除成功".equals(StandIns.toast()));
        assertEquals(1, rows(list, R.id.lrecyclerView));
        // The server keeps only the room from row 0, so the list and the stored data agree.
        assertEquals("[客厅]", roomNames(1).toString());
    }

    @Test
    public void anAddedRoomShowsUpAndAnEmptyNameOrAGoneRoomIsRefused() throws Exception {
        RoomListActivity list = rooms(2, "科技园办公室", 1);
        list.findViewById(R.id.btn_add).performClick();
        // Built from the intent the list started, so AddRoomActivity gets the same place id.
        AddRoomActivity add = Robolectric.buildActivity(AddRoomActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_des)).setText("会议室");
        add.findViewById(R.id.btn_save).performClick();
        // The open list grows to 2 without being reopened, and the new room is appended last.
        StandIns.await(() -> rows(list, R.id.lrecyclerView) == 2);
        assertEquals("会议室", text(row(list, R.id.lrecyclerView, 1), R.id.tv_name));

        rename(list, "editNameDialog", "");
        assertEquals("名称不能为空", StandIns.toast());
        // The empty name is refused before any request, so the title keeps the old place name.
        assertEquals("科技园办公室", bar(list).getTitlt());

        List<Object> gone = new ArrayList<>();
        // Deletes room 3, which is row 0 of place 2, directly through the service, so the open
        // list still shows a room the server no longer has.
        DeviceService.INSTANCE.deleteHouse(3, new LoadingResultObserver<Object>(list) {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(Object o) { gone.add(o); }
        });
        StandIns.await(() -> !gone.isEmpty());
        row(list, R.id.lrecyclerView, 0).findViewById(R.id.btn_del).performClick();
        confirm();
        StandIns.await(() -> "房间不存在".equals(StandIns.toast()));
        // The failed delete leaves both rows in place.
        assertEquals(2, rows(list, R.id.lrecyclerView));
    }

    @Test
    public void aMemberSeesHisRoomsReadOnlyAndOpensABoundOneOrTheBindScreen() throws Exception {
        // Overrides the manager login from setUp for this test only.
        StandIns.loginAs("13900000000");
        RoomListActivity home = rooms(1, "阳光花园", 1);
        View row = row(home, R.id.lrecyclerView, 0);
        assertEquals("客厅", text(row, R.id.tv_name));
        // Members get an empty count text instead of the "位成员" text managers see.
        assertEquals("", text(row, R.id.tv_count));
        assertFalse(((SwipeMenuView) row).isSwipeEnable());
        assertEquals(View.GONE, bar(home).getChildAt(2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_add).getVisibility());
        row.findViewById(R.id.root).performClick();
        // Members go to RoomDetailNormalActivity, and no "titleOne" is passed.
        assertEquals(".home.room.RoomDetailNormalActivity id=1 title=客厅", next(home, "id,title"));

        RoomListActivity office = rooms(2, "科技园办公室", 1);
        row(office, R.id.lrecyclerView, 0).findViewById(R.id.root).performClick();
        // Here the extra "name" is the place title followed by the room title, "科技园办公室" + "机房".
        assertEquals(".home.devices.AddDeviceNormlaActivity id=3 title=机房 name=科技园办公室机房", next(office, "id,title,name"));
    }

    @Test
    public void aRoomListsItsDevicesAndOpensMembersAddingAndEachDevice() throws Exception {
        RoomDetailActivity room = room(1, "客厅", "阳光花园", 1);
        assertEquals("客厅", bar(room).getTitlt());
        // tv_info is looked up through the decor view and shows titleOne followed by title.
        assertEquals("阳光花园客厅", text(room.getWindow().getDecorView(), R.id.tv_info));
        View row = row(room, R.id.recyclerview, 0);
        assertEquals("总闸 智能空开A1", text(row, R.id.tv_name) + " " + text(row, R.id.tv_type));

        room.findViewById(R.id.btn_add_user).performClick();
        assertEquals(".home.user.UserListActivity id=1 title=阳光花园客厅", next(room, "id,title"));
        room.findViewById(R.id.iv_add_device_min).performClick();
        assertEquals(".home.devices.AddDeviceActivity id=1", next(room, "id"));
        row.findViewById(R.id.root).performClick();
        assertEquals(".home.devices.DeviceDetailActivity id=1 title=总闸", next(room, "id,title"));

        RoomDetailActivity office = room(3, "机房", "科技园办公室", 1);
        row(office, R.id.recyclerview, 0).findViewById(R.id.root).performClick();
        // This room's device is a gateway, so its row opens GGPDetailActivity instead of
        // DeviceDetailActivity.
        assertEquals(".home.ggp.GGPDetailActivity id=2 title=机房网关", next(office, "id,title"));
    }

    @Test
    public void theRoomIsRenamedADeviceDeletedAndARenamedDeviceFollowed() throws Exception {
        RoomDetailActivity room = room(1, "客厅", "阳光花园", 1);
        rename(room, "EditNameDialog", "");
        assertEquals("名称不能为空", StandIns.toast());
        rename(room, "EditNameDialog", "餐厅");
        // The detail title changes only after the server answers, so this waits, unlike the
        // immediate title check on the room list.
        StandIns.await(() -> "餐厅".equals(bar(room).getTitlt()));
        assertEquals("阳光花园餐厅", text(room.getWindow().getDecorView(), R.id.tv_info));
        assertTrue(follower.got.contains("rooms 1"));
        // The renamed room keeps its first place in the server's order.
        assertEquals("[餐厅, 主卧]", roomNames(1).toString());

        // what the device detail screen does after renaming a device
        List<Object> done = new ArrayList<>();
        DeviceService.INSTANCE.setEquipmentTag(1, "总开关", new LoadingResultObserver<Object>(room) {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(Object o) { done.add(o); }
        });
        StandIns.await(() -> !done.isEmpty());
        // The tag must match the room screen's subscriber exactly, including its spelling
        // "refershDeviceList"; the post makes the room reload its devices.
        EventBus.getDefault().post(1, "refershDeviceList");
        // Uses cell rather than row, because the row may be rebound while the list reloads.
        StandIns.await(() -> "总开关".equals(cell(room, R.id.recyclerview, 0, R.id.tv_name)));

        row(room, R.id.recyclerview, 0).findViewById(R.id.btn_del).performClick();
        assertEquals("您确定要删除该设备，\n一旦删除相关信息将不可恢复", confirm());
        StandIns.await(() -> "删除成功".equals(StandIns.toast()));
        assertEquals(0, rows(room, R.id.recyclerview));
        // With zero devices the room shows view_empty.
        assertEquals(View.VISIBLE, room.findViewById(R.id.view_empty).getVisibility());
    }
}
