/*
 * Logs in driver 1 and switches DashBoard to the history tab. Checks that the three ended bookings
 * load and that refreshing behaves as on the booking list, then checks the row texts. Tapping a
 * row opens BookingHistoryDetails; that screen is then built from the intent the tap produced, and
 * its fields are checked once its status text is filled.
 */
package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookingHistoryTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theEndedBookingsAreTheRowsAndOneOpensWithItsStatus() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setUserID("1");
        session.setLogin();
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        dashBoard.findViewById(R.id.hist).performClick();
        // The fragment transaction is applied only when the main looper runs, so the switch to the
        // history fragment is waited for.
        Backend.idleUntil(() -> dashBoard.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof BookingHistoryFragment);

        // History uses the same list and loading image ids as the booking list, so
        // BookingListTest's helpers apply unchanged; the rows read Return, Complete and Cancel in
        // that order.
        RecyclerView list = BookingListTest.rowsOnceLoaded(dashBoard, 3);
        BookingListTest.pullTwiceAndTap(dashBoard, list);
        // Rows are bound through Backend.row, so these checks do not depend on which rows are on
        // screen.
        assertEquals("Status : Return", Backend.text(Backend.row(list, 0), R.id.vchnm));
        View complete = Backend.row(list, 1);
        assertEquals("Booking Id : 105", Backend.text(complete, R.id.id));
        assertEquals("Status : Complete", Backend.text(complete, R.id.vchnm));
        assertEquals("Rs. 1200", Backend.text(complete, R.id.status));
        assertEquals("08-12-2026", Backend.text(complete, R.id.dt));
        assertEquals("Status : Cancel", Backend.text(Backend.row(list, 2), R.id.vchnm));

        Backend.tapRow(list, 1);
        Intent intent = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(BookingHistoryDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("105", intent.getStringExtra("bookid"));

        // The details screen is built from the very intent the tap started, so it receives bookid
        // 105.
        BookingHistoryDetails details = Robolectric.buildActivity(BookingHistoryDetails.class, intent).setup().get();
        TextView status = details.findViewById(R.id.stats);
        // A filled status text marks the details as loaded.
        Backend.idleUntil(() -> status.getText().length() > 0);
        assertEquals("Status : Complete", status.getText().toString());
        View screen = details.getWindow().getDecorView();
        assertEquals("Tue, 8 Dec 2026", Backend.text(screen, R.id.date));
        assertEquals("14 km", Backend.text(screen, R.id.distance));
        assertEquals("Electronic City, Bengaluru", Backend.text(screen, R.id.to));
        assertEquals("orders@meena-stores.example", Backend.text(screen, R.id.rcvemal));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ifcod).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.gifImageView).getVisibility());
    }
}
