/*
 * Checks which values SessionManager's logoutUser and clearCoupon each remove. setUp stores a
 * login, user ID 7 and a coupon, and each test reads them back through a new SessionManager on the
 * same Application. Reading through a fresh instance shows the values were persisted, not only
 * held in the first object. Logout must also start Login as a new, cleared task.
 */
package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private Application app;
    private SessionManager session;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        session = new SessionManager(app);
        session.setLogin();
        session.setUserID("7");
        session.shareCoupon("SAVE10");
    }

    @Test
    public void logoutClearsTheLoginButKeepsTheCoupon() {
        session.logoutUser();
        SessionManager reread = new SessionManager(app);
        assertFalse(reread.isLogin());
        assertEquals("DEFAUT", reread.getUserID());
        assertEquals("SAVE10", reread.getShareCoupon());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Android requires NEW_TASK when an activity is started from a non-activity context, and
        // this start is recorded on the Application.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The logged-in screens under it go, so Back can't return to them.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void clearCouponKeepsTheLogin() {
        session.clearCoupon();
        SessionManager reread = new SessionManager(app);
        // A cleared coupon reads back as the string "Null", not as a Java null.
        assertEquals("Null", reread.getShareCoupon());
        assertTrue(reread.isLogin());
        assertEquals("7", reread.getUserID());
    }
}
