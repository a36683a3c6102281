/*
 * Drives the Login activity with the Backend rule: each test types a phone and password, clicks
 * login, and checks the session, the next started activity, field errors and toasts. Results are
 * read through a separate SessionManager on the same Application. Asynchronous replies are awaited
 * with Backend.idleUntil on a condition that each test names.
 */
package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public Backend backend = new Backend();

    private Login login;
    private EditText phone, password;
    private SessionManager session;

    @Before
    public void setUp() {
        session = new SessionManager(RuntimeEnvironment.getApplication());
        login = Robolectric.buildActivity(Login.class).setup().get();
        phone = login.findViewById(R.id.phone);
        password = login.findViewById(R.id.password);
    }

    @Test
    public void rightPhoneAndPasswordFillTheSessionAndOpenTheDashBoard() {
        phone.setText("9876500001");
        password.setText("driver123");
        login.findViewById(R.id.login).performClick();
        // The activity finishing is the condition that marks the login reply as handled.
        Backend.idleUntil(() -> login.isFinishing());

        assertTrue(session.isLogin());
        assertEquals("1", session.getUserID());
        assertEquals("Ravi Kumar", session.getUserName());
        assertEquals("9876500001", session.getUserPhonenumber());
        assertEquals("KA01AB1234", session.getVehiclePlate());
        assertEquals("https://freight-portal.example/pcs/uploads/vehicle/vehicle.png", session.getVehicleImage());
        assertEquals(DashBoard.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldIsMarkedAndNothingIsSent() {
        login.findViewById(R.id.login).performClick();
        // With both fields empty only the phone is flagged, so the phone is checked first.
        assertEquals("enter phone number", phone.getError().toString());

        phone.setText("9876500001");
        login.findViewById(R.id.login).performClick();
        assertEquals("enter password", password.getError().toString());
        // No dialog was shown after either click.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        phone.setText("9876500001");
        password.setText("wrong");
        login.findViewById(R.id.login).performClick();
        // On failure the activity does not finish, so this test waits for a toast instead.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The same text FreightApiServer sends as its driver_login failure message.
        assertEquals("Invalid phone number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(session.isLogin());
        assertFalse(login.isFinishing());
    }
}
