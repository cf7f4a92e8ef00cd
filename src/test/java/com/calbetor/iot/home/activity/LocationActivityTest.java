/*
 * Tests the map place picker and its keyword search under Robolectric. The picker lists the
 * phone's location first, selected, then pages in nearby places as the list scrolls; tapping a row
 * moves the selection, and confirming returns it as a "SURE_POSITION" extra. Search opens
 * SearchLoctionActivity for result, debounces typing and marks the keyword in red, and the place
 * it returns becomes the list's first, selected row. The row and done helpers are shared with
 * AddAddressActivityTest, which drives the picker from the add-place screen.
 */
package com.calbetor.iot.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.iot.R;
import com.calbetor.iot.StandIns;
import com.calbetor.iot.model.PositionItem;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map and place picker, and its keyword search. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * A RecyclerView only creates holders for positions it has laid out, so the helper scrolls
     * first and idles the main looper before looking up the row's view.
     */
    static View row(LocationActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rlv_locations);
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The confirm action is the title bar's child at index 2; clicking it sets the result and
     * finishes the picker.
     */
    static void done(LocationActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.my_titlebar)).getChildAt(2).performClick();
    }

    static LocationActivity start() throws Exception {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)).setup().get();
        // More than one item means nearby places have arrived after the phone's own location row.
        StandIns.await(() -> activity.getAdapter().getItemCount() > 1);
        return activity;
    }

    @Test
    public void thePhonesLocationLeadsThePagedNearbyPlacesAndATapSelectsOne() throws Exception {
        LocationActivity activity = start();
        List<PositionItem> rows = activity.getAdapter().getItems();
        assertTrue(rows.get(0).isMyLocation() && rows.get(0).isSelect());
        assertEquals("当前位置", rows.get(0).getDid());
        // Eleven rows: the location row plus ten nearby places.
        assertEquals(11, rows.size());

        LuRecyclerView list = activity.findViewById(R.id.rlv_locations);
        // Scrolling far past the end triggers the next page. Three more places make 14 rows, and a
        // second scroll reaches the point where the list reports no more pages.
        list.scrollBy(0, 100000);
        StandIns.await(() -> activity.getAdapter().getItemCount() == 14);
        list.scrollBy(0, 100000);
        StandIns.await(list::isNoMore);
        Set<String> ids = new HashSet<>();
        // Set.add returns false on a repeat, so any place loaded twice across pages fails here.
        for (PositionItem item : activity.getAdapter().getItems()) assertTrue(ids.add(item.getDid()));
        assertEquals(activity.getPositionList().size(), ids.size());

        // Selecting row 12 must clear the selection on the location row, since only one row may be
        // selected at a time.
        row(activity, 12).performClick();
        assertFalse(rows.get(0).isSelect());
        assertTrue(activity.getPositionList().get(12).isSelect());
        done(activity);
        PositionItem sure = shadowOf(activity).getResultIntent().getParcelableExtra("SURE_POSITION");
        assertEquals(activity.getPositionList().get(12).getPoiName(), sure.getPoiName());
    }

    @Test
    public void aSearchedPlaceWithItsKeywordInRedBecomesTheCentre() throws Exception {
        LocationActivity activity = start();
        activity.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // 2001 is the request code for the search; the result is later passed back under the same
        // intent.
        assertEquals(2001, request.requestCode);
        SearchLoctionActivity search = Robolectric.buildActivity(SearchLoctionActivity.class, request.intent).setup().get();
        RecyclerView tips = search.findViewById(R.id.rlv_search);

        ((EditText) search.findViewById(R.id.et_search)).setText("中山");
        // Search runs after a pause in typing, so the looper is advanced 600 ms for the delayed
        // query to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, tips.getAdapter().getItemCount());   // 外滩 (上海) is left out

        ((EditText) search.findViewById(R.id.et_search)).setText("广场");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, tips.getAdapter().getItemCount());
        TextView name = tips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_search_name);
        assertEquals("西湖文化广场", name.getText().toString());
        ForegroundColorSpan[] red = ((Spanned) name.getText()).getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        // The single red span starts at index 4, where 广场 begins after the four characters 西湖文化.
        assertEquals(4, ((Spanned) name.getText()).getSpanStart(red[0]));

        tips.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(search.isFinishing());
        // The search screen answers with result code 4446 rather than RESULT_OK, and the picker is
        // fed that same code.
        assertEquals(4446, shadowOf(search).getResultCode());
        shadowOf(activity).receiveResult(request.intent, 4446, shadowOf(search).getResultIntent());
        // The chosen place replaces the location row at the top, selected, once the nearby places
        // around it have loaded.
        StandIns.await(() -> activity.getAdapter().getItemCount() > 0
                && "西湖文化广场".equals(activity.getAdapter().getItems().get(0).getPoiName()));
        assertTrue(activity.getAdapter().getItems().get(0).isSelect());
        assertFalse(activity.getAdapter().getItems().get(0).isMyLocation());
    }

    @Test
    public void aLocationThatFailsIsReported() throws Exception {
        // A non-numeric latitude makes locating fail. The property is cleared in finally so that
        // other tests still get a location.
        System.setProperty("amap.latitude", "x");
        try {
            LocationActivity activity = Robolectric.buildActivity(LocationActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)).setup().get();
            shadowOf(getMainLooper()).idle();
            assertEquals("定位失败，请重新定位", StandIns.toast());
            // The failure leaves the list empty, so confirming has no place to return and the
            // picker reports RESULT_CANCELED.
            assertEquals(0, activity.getAdapter().getItemCount());
            done(activity);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        } finally {
            System.clearProperty("amap.latitude");
        }
    }
}
