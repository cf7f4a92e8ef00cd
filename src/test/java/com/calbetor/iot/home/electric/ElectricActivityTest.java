/*
 * Drives ElectricActivity under Robolectric for device 1 and checks the totals it shows and the
 * rows of its RecyclerView. In that RecyclerView, position 0 is the header and each later position
 * is a line whose fed lines are nested in ll_child. A second test checks that an id the server
 * lacks ends in a toast. Each test calls HomeStandIns.manager() first and waits with
 * StandIns.await, because the data arrive after setup() returns.
 */
package com.calbetor.iot.home.electric;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.home.HomeStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Electricity use of a device as DeviceDetailActivity opens it ("id"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ElectricActivityTest {

    /**
     * Casts the view found under parent to TextView, so an id that is missing or names another
     * kind of view fails the test with an exception rather than an assertion.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsAndEachLineWithItsChildLinesAreShown() throws Exception {
        HomeStandIns.manager();
        ElectricActivity activity = Robolectric.buildActivity(ElectricActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Position 2 is the last row read below, so once it is bound the totals and both line rows
        // have been filled from the answer.
        StandIns.await(() -> rv.findViewHolderForAdapterPosition(2) != null);
        assertEquals("3560.5", activity.totalView.getText().toString());
        assertEquals("120.5", activity.currentMonthView.getText().toString());
        assertEquals("230.25", activity.upMonthView.getText().toString());
        assertEquals("1360.8", activity.currentYearView.getText().toString());

        // Position 0 is the header.
        View lighting = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("照明", text(lighting, R.id.tv_road_name));
        assertEquals("460.3", text(lighting, R.id.tv_current_year));
        ViewGroup children = lighting.findViewById(R.id.ll_child);
        assertEquals(1, children.getChildCount());
        assertEquals("厨房", text(children.getChildAt(0), R.id.tv_road_name));
        assertEquals("300.5", text(children.getChildAt(0), R.id.tv_current_year));
        // The line's separator is hidden while it shows child lines; the sockets row below, with
        // ll_child gone, keeps its separator visible.
        assertEquals(View.GONE, lighting.findViewById(R.id.view_line).getVisibility());

        View sockets = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("插座", text(sockets, R.id.tv_road_name));
        assertEquals("150.05", text(sockets, R.id.tv_up_month));
        assertEquals(View.GONE, sockets.findViewById(R.id.ll_child).getVisibility());
        assertEquals(View.VISIBLE, sockets.findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void anUnknownDeviceIsNamedInAToast() throws Exception {
        HomeStandIns.manager();
        // setup() runs create, start and resume; the test then passes only when the latest toast
        // reads the not-found message.
        Robolectric.buildActivity(ElectricActivity.class, new Intent().putExtra("id", 99L)).setup();
        StandIns.await(() -> "设备不存在".equals(StandIns.toast()));
    }
}
