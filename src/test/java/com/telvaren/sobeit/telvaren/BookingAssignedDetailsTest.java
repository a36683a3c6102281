/*
 * Robolectric tests that drive BookingAssignedDetails against the FreightApiServer the Backend
 * rule starts for each test. Each test opens the screen with the extras a booking list row sends
 * and waits until the loading image is hidden and the from field has text. It then taps buttons,
 * answers the Yes/No dialog by item index and types into the OTP dialog. It checks the views, the
 * toasts, the activities started and the status the server recorded for the booking. setUp grants
 * fine location and stores user id 1 before any activity is built.
 */
package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingAssignedDetailsTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant goes into the Robolectric application shadow, so permission checks made by any
        // screen in the test pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // User id 1 matches the driverid extra that open sends.
        new SessionManager(app).setUserID("1");
    }

    /** Opens a booking's details with the extras the booking list sends, once its fields are in. */
    private BookingAssignedDetails open(String bookId, String shareId, String pickLat, String pickLong,
                                        String dropLat, String dropLong) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingAssignedDetails.class)
                .putExtra("bookid", bookId).putExtra("share_request_id", shareId)
                .putExtra("driverid", "1").putExtra("vehicleid", "21")
                .putExtra("piklat", pickLat).putExtra("piklong", pickLong)
                .putExtra("drlat", dropLat).putExtra("drlong", dropLong);
        // setup() takes the activity through create, start and resume until it is visible, so its
        // loading has already begun when the wait starts.
        BookingAssignedDetails details = Robolectric.buildActivity(BookingAssignedDetails.class, intent).setup().get();
        // idleUntil idles the main looper before each check and fails the test after 15 seconds if
        // the screen never gets here.
        Backend.idleUntil(() -> details.findViewById(R.id.gifImageView).getVisibility() == View.GONE
                && text(details, R.id.from).length() > 0);
        return details;
    }

    private static String text(BookingAssignedDetails details, int id) {
        return Backend.text(details.getWindow().getDecorView(), id);
    }

    private static void answer(String choice) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Only the exact string "Yes " picks item 0; anything else, including "Yes" without the
        // trailing space, picks item 1.
        shadowOf(dialog).clickOnItem(choice.equals("Yes ") ? 0 : 1);
    }

    private void submitOtp(String otp) {
        // After unload or return is confirmed, the latest dialog shown is the OTP dialog, whose
        // editCoupon field and buttoncoupon button are used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editCoupon)).setText(otp);
        dialog.findViewById(R.id.buttoncoupon).performClick();
    }

    @Test
    public void pickThenUnloadWithTheServersOtpCompletesTheBooking() throws Exception {
        // Booking 101 has an empty share id and still waits to be picked up, so only the pickup
        // buttons show.
        BookingAssignedDetails details = open("101", "", "13.0285", "77.5197", "12.8452", "77.6602");
        assertEquals("Tue, 15 Dec 2026", text(details, R.id.date));
        assertEquals("09:30 AM", text(details, R.id.time));
        assertEquals("24 km", text(details, R.id.distance));
        assertEquals("Reserve", text(details, R.id.load));
        assertEquals("Peenya, Bengaluru", text(details, R.id.from));
        assertEquals("Hosur Road, Bengaluru", text(details, R.id.to));
        assertEquals("Rs. 2500", text(details, R.id.price));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ifcod).getVisibility());
        assertEquals("Anil Traders", text(details, R.id.sendername));
        assertEquals("WB-7781", text(details, R.id.sendway));
        assertEquals("Meena Stores", text(details, R.id.rcvnam));
        assertEquals("orders@meena-stores.example", text(details, R.id.rcvemal));
        assertEquals("9845000002", text(details, R.id.rcvmob));
        assertEquals(View.VISIBLE, details.findViewById(R.id.pickupbtn).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.unloadreturnbtn).getVisibility());

        // Confirming pickup moves 101 to On Transit on the server and swaps the pickup buttons for
        // unload and return.
        details.findViewById(R.id.pick).performClick();
        answer("Yes ");
        Backend.idleUntil(() -> details.findViewById(R.id.unloadreturnbtn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.pickupbtn).getVisibility());
        assertEquals("Successfully On Transit", ShadowToast.getTextOfLatestToast());
        assertEquals("On Transit", backend.server.bookingStatus("101"));

        details.findViewById(R.id.unload).performClick();
        answer("Yes ");
        // The test waits for both the otp the screen received from the server and the dialog it
        // built, then reads details.otp so it can type the right code.
        Backend.idleUntil(() -> details.otp != null && details.dialogCoupon != null);
        submitOtp("");
        assertEquals("Please Enter OTP ", details.editCouponunload.getError().toString());
        // A wrong OTP is refused on the spot: nothing goes to the server.
        submitOtp(details.otp.equals("0000") ? "0001" : "0000");
        // The wrong code is chosen to differ from the real one, giving 0001 when otp is 0000 and
        // 0000 otherwise; the loading image stays hidden because no request began.
        assertEquals(View.GONE, details.findViewById(R.id.gifImageView).getVisibility());

        submitOtp(details.otp);
        Backend.idleUntil(() -> "Booking Complete".equals(ShadowToast.getTextOfLatestToast()));
        // After completion the screen sends the driver back to DashBoard.
        assertEquals(DashBoard.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Complete", backend.server.bookingStatus("101"));
    }

    @Test
    public void returnWithTheServersOtpEndsInReturn() throws Exception {
        BookingAssignedDetails details = open("102", "501", "13.0237", "77.5500", "12.9698", "77.7500");
        // Share id 501 makes the load read as sharing, and this booking has no cash-on-delivery
        // marker.
        assertEquals("50% Sharing", text(details, R.id.load));
        assertEquals(View.GONE, details.findViewById(R.id.ifcod).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.unloadreturnbtn).getVisibility());

        details.findViewById(R.id.goodsreturn).performClick();
        answer("No ");
        // Answering No leaves setbookstatus empty, so no status is chosen and no OTP dialog
        // follows.
        assertEquals("", details.setbookstatus);
        details.findViewById(R.id.goodsreturn).performClick();
        answer("Yes ");
        // The return path ends with server status Return and the toast Return Complete, where
        // unload gives Complete.
        Backend.idleUntil(() -> details.otp != null && details.dialogCoupon != null);
        submitOtp(details.otp);
        Backend.idleUntil(() -> "Return Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Return", backend.server.bookingStatus("102"));
    }

    @Test
    public void statusCallsThatFailAreNotShownAsDone() {
        // Two screens are opened: 101 still awaiting pickup, and 102 already loaded and able to
        // unload.
        BookingAssignedDetails pending = open("101", "", "13.0285", "77.5197", "12.8452", "77.6602");
        BookingAssignedDetails loaded = open("102", "501", "13.0237", "77.5500", "12.9698", "77.7500");
        loaded.findViewById(R.id.unload).performClick();
        answer("Yes ");
        Backend.idleUntil(() -> loaded.otp != null && loaded.dialogCoupon != null);
        // The server stops after the OTP has arrived, so the unload call below and the later
        // pickup call both fail to connect.
        backend.server.stop();

        submitOtp(loaded.otp);
        Backend.idleUntil(() -> loaded.findViewById(R.id.gifImageView).getVisibility() == View.GONE);
        // A failed call shows no toast and opens no DashBoard.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loaded).getNextStartedActivity());

        pending.findViewById(R.id.pick).performClick();
        answer("Yes ");
        Backend.idleUntil(() -> pending.findViewById(R.id.gifImageView).getVisibility() == View.GONE);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The pickup button stays visible because the status never changed.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.pickupbtn).getVisibility());
    }

    @Test
    public void theMapMarksPickupAndDropAndShowRouteNavigatesToTheDrop() {
        BookingAssignedDetails details = open("103", "", "12.9250", "77.5938", "13.3392", "77.1017");
        // startMarker sits at the pickup point and endMarker at the drop point.
        assertEquals(12.9250, details.startMarker.getPosition().latitude, 1e-9);
        assertEquals(77.1017, details.endMarker.getPosition().longitude, 1e-9);
        SupportMapFragment fragment = (SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // The map arrives through a callback after a looper turn, so it is caught in an array and
        // waited for.
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        Backend.idleUntil(() -> map[0] != null);
        assertEquals(2, map[0].getMarkers().size());
        CameraUpdate camera = map[0].getCamera();
        // The bounds hold both points: southwest takes the smaller latitude, 12.9250 from pickup,
        // and the smaller longitude, 77.1017 from drop; northeast takes the larger of each,
        // 13.3392 and 77.5938.
        assertEquals(12.9250, camera.bounds.southwest.latitude, 1e-9);
        assertEquals(77.1017, camera.bounds.southwest.longitude, 1e-9);
        assertEquals(13.3392, camera.bounds.northeast.latitude, 1e-9);
        assertEquals(77.5938, camera.bounds.northeast.longitude, 1e-9);

        details.findViewById(R.id.showroute).performClick();
        Intent route = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // Show route asks the Google Maps app for driving navigation (mode=d) to the drop point
        // only, given as latitude,longitude.
        assertEquals("google.navigation:q=13.3392,77.1017&mode=d", route.getData().toString());
        assertEquals("com.google.android.apps.maps", route.getPackage());
    }
}
