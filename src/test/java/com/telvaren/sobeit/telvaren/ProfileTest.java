/*
 * Opens DashBoard with the login flag set and a chosen driver ID, clicks the profile button, and
 * checks the profile views, the session and the change-password form with the Backend rule.
 * openProfile stores the driver ID before building the activity. text reads a view's text from the
 * whole window. submit fills the three password fields, clicks submit and returns the latest
 * toast. The password test runs in a fixed order: local form checks, a wrong old password, a real
 * change, a login with the new password, and finally a change attempted after the server is
 * stopped.
 */
package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public Backend backend = new Backend();

    private SessionManager session;
    private DashBoard dashBoard;

    @Before
    public void setUp() {
        session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setLogin();
    }

    private void openProfile(String driverId) {
        // Set before DashBoard is built, so the activity sees this ID from creation on.
        session.setUserID(driverId);
        dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        dashBoard.findViewById(R.id.profile).performClick();
    }

    private String text(int id) {
        return Backend.text(dashBoard.getWindow().getDecorView(), id);
    }

    private String submit(String old, String fresh, String confirm) {
        // Clears the last toast, so a null return means this submission showed none.
        ShadowToast.reset();
        ((EditText) dashBoard.findViewById(R.id.oldpassword)).setText(old);
        ((EditText) dashBoard.findViewById(R.id.newpassword)).setText(fresh);
        ((EditText) dashBoard.findViewById(R.id.confirmpassword)).setText(confirm);
        dashBoard.findViewById(R.id.submitpwd).performClick();
        Backend.idleUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theDriversDetailsFillTheSessionAndTheScreen() {
        openProfile("2");
        // A name with text is the sign that the details reply was applied.
        Backend.idleUntil(() -> text(R.id.name).length() > 0);
        assertEquals("Suresh Patil", text(R.id.name));
        assertEquals("Phone no. : 9876500002", text(R.id.email));
        assertEquals("Address : 4 FC Road, Pune", text(R.id.phone));
        assertEquals("Aadhar : 2345 6789 0123", text(R.id.address));
        assertEquals("Vehicle Plate no. : MH12CD5678", text(R.id.adhar));
        assertEquals("DL Number : MH1220180005678", text(R.id.dlno));
        assertEquals("DL valid upto : 2030-06-30", text(R.id.dlvalid));
        // The details reply also refreshes the session's phone, plate and image.
        assertEquals("9876500002", session.getUserPhonenumber());
        assertEquals("MH12CD5678", session.getVehiclePlate());
        // Here the image URL has the http scheme, while LoginTest expects https after a login.
        assertEquals("http://freight-portal.example/pcs/uploads/vehicle/vehicle.png", session.getVehicleImage());
    }

    @Test
    public void anUnknownDriverGetsTheServersMessage() {
        openProfile("99");
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The same text FreightApiServer sends when get_vehicle_details_for_driver finds no
        // driver.
        assertEquals("No driver found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordRefusesBadFormsAndChecksTheOldPassword() throws Exception {
        openProfile("1");
        Backend.idleUntil(() -> text(R.id.name).length() > 0);
        EditText old = dashBoard.findViewById(R.id.oldpassword);
        EditText fresh = dashBoard.findViewById(R.id.newpassword);
        EditText confirm = dashBoard.findViewById(R.id.confirmpassword);

        // Empty fields are flagged in the order old, new, confirm, each without a toast.
        assertNull(submit("", "a", "a"));
        assertEquals("enter password", old.getError().toString());
        assertNull(submit("driver123", "", "a"));
        assertEquals("enter new password", fresh.getError().toString());
        assertNull(submit("driver123", "a", ""));
        assertEquals("enter confirm password", confirm.getError().toString());
        assertEquals("Password didnt match", submit("driver123", "newpass1", "newpass2"));

        // submit has already cleared the last toast, so waiting for a non-null one picks up the
        // reply to this submission.
        submit("wrong", "newpass1", "newpass1");
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Old password does not match", ShadowToast.getTextOfLatestToast());

        submit("driver123", "newpass1", "newpass1");
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        // The new password now logs in.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("9876500001");
        ((EditText) login.findViewById(R.id.password)).setText("newpass1");
        login.findViewById(R.id.login).performClick();
        // The login screen finishing shows the server now accepts newpass1, so the change was
        // stored and not only reported.
        Backend.idleUntil(login::isFinishing);

        // A change that never reaches the server is not reported as done.
        backend.server.stop();
        submit("newpass1", "newpass2", "newpass2");
        Backend.drainTasks();
        // The check demands no toast at all, so an error toast would fail it just as a success
        // toast would.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
