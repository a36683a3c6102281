/*
 * Logs in with no user id and opens DashBoard without the Backend rule, then checks the three tabs
 * that swap fragments in R.id.frame along with their icon pairs. It also checks that two back
 * presses within three seconds open the home screen and that the logout dialog's Yes and No items
 * end or keep the session.
 */
package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    private Application app;
    private SessionManager session;
    private DashBoard dashBoard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        session = new SessionManager(app);
        session.setLogin();
        dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
    }

    /**
     * The looper is idled first so that pending fragment transactions have been applied before the
     * lookup.
     */
    private Object shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return dashBoard.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * visible holds six 0/1 flags in ids order, a plain and a c icon per tab; the home tab gives
     * 0,1,1,0,1,0: home's plain icon hidden, its c icon shown, and the other tabs showing plain
     * icons.
     */
    private void assertIcons(int... visible) {
        int[] ids = {R.id.hme, R.id.hmec, R.id.hist, R.id.histc, R.id.profile, R.id.profilec};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("icon " + i, visible[i] == 1 ? View.VISIBLE : View.GONE,
                    dashBoard.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void startsOnTheBookingListAndStartsLocationService() {
        assertTrue(shown() instanceof BookingListFragment);
        assertIcons(0, 1, 1, 0, 1, 0);
        // The dashboard starts LocationService as it is built, so it is the first service start
        // recorded.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void tabsSwapFragmentAndIcons() {
        dashBoard.findViewById(R.id.hist).performClick();
        assertTrue(shown() instanceof BookingHistoryFragment);
        assertIcons(1, 0, 0, 1, 1, 0);

        dashBoard.findViewById(R.id.profile).performClick();
        assertTrue(shown() instanceof ProfileFragment);
        assertIcons(1, 0, 1, 0, 0, 1);

        dashBoard.findViewById(R.id.hme).performClick();
        assertTrue(shown() instanceof BookingListFragment);
        assertIcons(0, 1, 1, 0, 1, 0);
    }

    @Test
    public void backTwiceWithinThreeSecondsOpensTheHomeScreen() {
        dashBoard.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashBoard).getNextStartedActivity());

        // After 3000 ms the first press no longer counts, so the next press only shows the toast
        // again and the one right after it opens home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        dashBoard.onBackPressed();
        assertNull(shadowOf(dashBoard).getNextStartedActivity());

        dashBoard.onBackPressed();
        Intent home = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Home is opened without finishing the dashboard.
        assertFalse(dashBoard.isFinishing());
    }

    private AlertDialog logoutDialog() {
        dashBoard.findViewById(R.id.usrlogout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, you want to logout ?", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void logoutYesClearsTheSessionAndOpensLogin() {
        AlertDialog dialog = logoutDialog();
        // Item 0 is Yes: the session is cleared, the dialog is dismissed and Login opens.
        shadowOf(dialog).clickOnItem(0);
        assertFalse(session.isLogin());
        assertFalse(dialog.isShowing());
        assertEquals(Login.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutNoKeepsTheSession() {
        AlertDialog dialog = logoutDialog();
        // Item 1 is No: the dialog closes and nothing else changes.
        shadowOf(dialog).clickOnItem(1);
        assertTrue(session.isLogin());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(dashBoard).getNextStartedActivity());
    }
}
