/*
 * Tests the add-room screen for a place whose id comes in the intent's "id" extra. It seeds
 * LitePal room-name history to check the recent-names list, and a tap on a name fills the name
 * field. It saves against the logged-in test server and confirms three things: a "refreshRoomList"
 * event is posted, the history stays trimmed and unique, and the server's room list holds the new
 * room. A second test shows the empty-name check and what a save the server refuses leaves behind.
 */
package com.calbetor.iot.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.api2.DeviceService;
import com.calbetor.iot.model.HistoryRoom;
import com.calbetor.iot.model.Room;
import com.selmedor.framework.model.PageList;
import com.selmedor.framework.rx.ResultObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Adding a room to a place: recent names, saving, the room list refreshed. */
@RunWith(RobolectricTestRunner.class)
public class AddRoomActivityTest {

    /** Stands in for RoomListActivity's refresh handler. */
    public static class RoomList {
        /**
         * Posted page numbers, in order; the save test expects 1 first.
         */
        final List<Integer> posts = new ArrayList<>();

        @Subscriber(tag = "refreshRoomList")
        public void refresh(Integer page) {
            posts.add(page);
        }
    }

    @Before
    public void noHistory() {
        LitePal.deleteAll(HistoryRoom.class);
    }

    /**
     * The place id travels as a long "id" extra; the room is saved under that place.
     */
    static AddRoomActivity start(long addressId) {
        return Robolectric.buildActivity(AddRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddRoomActivity.class).putExtra("id", addressId)).setup().get();
    }


    /**
     * creatTime orders the rows, so time 11 is the newest.
     */
    static void history(String name, long time) {
        HistoryRoom h = new HistoryRoom();
        h.setName(name);
        h.setCreatTime(time);
        h.save();
    }

    @Test
    public void aRecentNameIsPickedSavedAndTheRoomListRefreshed() throws Exception {
        StandIns.server();
        StandIns.loginAs("13800000000");
        // Eleven names are stored but only ten are listed, newest first, so position 1 holds 房间10.
        for (int i = 1; i <= 11; i++) history("房间" + i, i);
        AddRoomActivity activity = start(2);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_history).getVisibility());
        assertEquals(10, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("房间10", ((TextView) activity.findViewById(R.id.et_des)).getText().toString());

        RoomList rooms = new RoomList();
        EventBus.getDefault().register(rooms);
        try {
            activity.findViewById(R.id.btn_save).performClick();
            StandIns.await(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(rooms);
        }
        assertEquals("保存成功", StandIns.toast());
        assertEquals(1, (int) rooms.posts.get(0));
        // Eleven rows were seeded, yet only ten remain after the save. Re-saving 房间10 does not
        // duplicate it, and it becomes the newest row.
        assertEquals(10, LitePal.count(HistoryRoom.class));
        assertEquals(1, LitePal.where("name=?", "房间10").count(HistoryRoom.class));
        assertEquals("房间10", LitePal.limit(1).order("creatTime desc").find(HistoryRoom.class).get(0).getName());

        List<Room> saved = new ArrayList<>();
        // Reads page 1, up to 50 rooms, of place 2 from the server to confirm the room exists
        // there.
        DeviceService.INSTANCE.loadRooms(2, 1, 50, new ResultObserver<PageList<Room>>() {
            @Override public void onFailure(int status, String msg) { }
            @Override public void onSuccess(PageList<Room> page) { saved.addAll(page.getContent()); }
        });
        StandIns.await(() -> saved.stream().anyMatch(r -> "房间10".equals(r.getName())));
    }

    @Test
    public void anEmptyNameIsRefusedAndARefusedSaveKeepsTheScreen() throws Exception {
        StandIns.server();
        StandIns.loginAs("13800000000");
        // Place 999 is used so that the server refuses the save; no history is seeded, so the
        // history panel is hidden.
        AddRoomActivity activity = start(999);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history).getVisibility());
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("地址不能为空", StandIns.toast());
        assertEquals(0, LitePal.count(HistoryRoom.class));

        ((EditText) activity.findViewById(R.id.et_des)).setText("书房");
        activity.findViewById(R.id.btn_save).performClick();
        // The refusal comes back from the server, so the test waits for its toast instead of
        // checking right away.
        StandIns.await(() -> "位置不存在".equals(StandIns.toast()));
        assertFalse(activity.isFinishing());
        // The name is recorded in local history even though the server refused the room.
        assertEquals(1, LitePal.where("name=?", "书房").count(HistoryRoom.class));
    }
}
