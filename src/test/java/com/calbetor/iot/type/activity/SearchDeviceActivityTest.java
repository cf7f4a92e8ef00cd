/*
 * Opens SearchDeviceActivity after resetting the StubServer and logging in, types into the search
 * field and presses Enter. It then reads the tags of the rows shown by the DeviceListFragment in
 * the container. One test runs three searches in a row and checks that the same fragment is
 * reused; the other checks that a blank search shows a single toast and adds no result list.
 */
package com.calbetor.iot.type.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.mine.Screens;
import com.calbetor.iot.type.fragment.DeviceListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Searching devices by text from the Type tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {
    private SearchDeviceActivity search;

    @Before
    public void open() throws Exception {
        StandIns.server().reset();
        StandIns.loginAs("13800000000");
        search = Robolectric.buildActivity(SearchDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchDeviceActivity.class)).setup().get();
    }

    /** Types the text and presses Enter (key down, then key up) as the keyboard does. */
    private void searchFor(String text) {
        EditText field = search.findViewById(R.id.et_content);
        field.setText(text);
        // Both key events of one press are sent; the toast-count test then requires that only one
        // of them acts on the text.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private DeviceListFragment results() {
        // This returns null until the first accepted search adds the fragment to the container.
        return (DeviceListFragment) search.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The tags of the devices found, or null while they are not laid out. */
    private String found() {
        RecyclerView list = results().getView().findViewById(R.id.lrv);
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // One row not yet laid out makes the whole result null, so await keeps polling; an
            // empty list gives "".
            if (h == null) return null;
            // Each tag is followed by ";", so a single match gives, for example, "机房网关;".
            tags.append(((TextView) h.itemView.findViewById(R.id.tv_tag)).getText()).append(';');
        }
        return tags.toString();
    }

    @Test
    public void enterSearchesByTextAndALaterSearchReloadsTheSameList() throws Exception {
        searchFor("网关");
        StandIns.await(() -> results() != null && "机房网关;".equals(found()));
        DeviceListFragment first = results();

        searchFor("总");
        StandIns.await(() -> "总闸;".equals(found()));
        // The later search reloads the fragment made by the first search instead of adding a new
        // one.
        assertSame(first, results());
        searchFor("没有这个");
        StandIns.await(() -> "".equals(found()));

        // The title's left icon closes the screen.
        search.findViewById(R.id.iv_left_icon).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void anEmptySearchIsRefusedOncePerPress() {
        searchFor("  ");
        assertEquals("搜索内容不能为空！", StandIns.toast());
        // Exactly one toast appears, so key down and key up of a single press do not both refuse
        // the search.
        assertEquals(1, ShadowToast.shownToastCount());
        // No fragment was added, so the blank text never reached a device list.
        assertNull(results());
    }
}
