/*
 * Logs in driver 1 with plate KA01AB1234, opens DashBoard, whose first tab is the booking list,
 * and checks the rows for the driver's three open bookings, pull-to-refresh and the extras a
 * tapped row sends. rowsOnceLoaded and pullTwiceAndTap are static so that BookingHistoryTest can
 * reuse them on its own list.
 */
package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BookingListTest {
    @Rule
    public Backend backend = new Backend();

    private DashBoard dashBoard;

    @Before
    public void setUp() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setUserID("1");
        session.setVehiclePlate("KA01AB1234");
        session.setLogin();
        dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
    }

    /**
     * Waits until the list has an adapter with exactly count rows and the loading image is hidden;
     * any other count keeps waiting until the 15-second limit fails the test.
     */
    static RecyclerView rowsOnceLoaded(android.app.Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycleCompletedJob);
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && activity.findViewById(R.id.gifImageView).getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void theDriversOpenBookingsAreTheRows() {
        RecyclerView list = rowsOnceLoaded(dashBoard, 3);
        // The session's plate is shown in parentheses in the header.
        assertEquals("( KA01AB1234 )", Backend.text(dashBoard.getWindow().getDecorView(), R.id.vehiclenumber));

        View pending = Backend.row(list, 0);
        assertEquals("Booking Id : 101", Backend.text(pending, R.id.id));
        // In a row the date view carries the pickup place and starting_point carries the drop
        // place.
        assertEquals("Peenya, Bengaluru", Backend.text(pending, R.id.date));
        assertEquals("Hosur Road, Bengaluru", Backend.text(pending, R.id.starting_point));
        assertEquals("Status : Pending", Backend.text(pending, R.id.vchnm));
        assertEquals("15-12-2026", Backend.text(pending, R.id.dt));
        // The cash-on-delivery marker shows for booking 101 and is hidden for 102.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.ifcod).getVisibility());
        assertEquals("Rs. 2500", Backend.text(pending, R.id.status));

        View load = Backend.row(list, 1);
        assertEquals("Status : Load", Backend.text(load, R.id.vchnm));
        assertEquals(View.GONE, load.findViewById(R.id.ifcod).getVisibility());
        assertEquals("Status : On Transit", Backend.text(Backend.row(list, 2), R.id.vchnm));
    }

    /**
     * Pulls to refresh twice in a row and taps the last row before the answers are in: the emptied
     * list opens nothing and the two answers don't add up.
     */
    static void pullTwiceAndTap(DashBoard dashBoard, RecyclerView list) {
        // Row 2's view is taken before refreshing, because once the list is emptied no holder
        // would be found for that position.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        SwipeRefreshLayout swipe = dashBoard.findViewById(R.id.swipe_container);
        // SwipeRefreshLayout does not expose its listener, so it is read from the field mListener;
        // calling onRefresh directly stands in for the pull gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(swipe, "mListener");
        refresh.onRefresh();
        refresh.onRefresh();
        // The tap lands where row 2 was while the list is still empty.
        Backend.tap(list, row);
        assertNull(shadowOf(dashBoard).getNextStartedActivity());
        // drainTasks waits for both refresh tasks on the serial executor; three rows afterwards
        // shows that the second answer replaced the first rather than being appended to it.
        Backend.drainTasks();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshFetchesTheRowsAgainWithoutDoubling() {
        RecyclerView list = rowsOnceLoaded(dashBoard, 3);
        pullTwiceAndTap(dashBoard, list);
        assertEquals("Status : Pending", Backend.text(Backend.row(list, 0), R.id.vchnm));
    }

    @Test
    public void tappingARowOpensItsDetails() {
        RecyclerView list = rowsOnceLoaded(dashBoard, 3);
        // Row 1 is booking 102; every extra, including the coordinates, is sent as a string.
        Backend.tapRow(list, 1);
        Intent details = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(BookingAssignedDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("bookid"));
        assertEquals("501", details.getStringExtra("share_request_id"));
        assertEquals("1", details.getStringExtra("driverid"));
        assertEquals("21", details.getStringExtra("vehicleid"));
        assertEquals("13.0237", details.getStringExtra("piklat"));
        assertEquals("77.5500", details.getStringExtra("piklong"));
        assertEquals("12.9698", details.getStringExtra("drlat"));
        assertEquals("77.7500", details.getStringExtra("drlong"));
    }
}
