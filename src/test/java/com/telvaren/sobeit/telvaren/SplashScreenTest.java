/*
 * Runs SplashScreen past its timeout and checks where it routes. With fine location granted, it
 * opens Login or DashBoard depending on a stored login; without the grant, it sends a permission
 * request. afterTimeout builds and resumes the activity, then advances the main looper 3.3 s. The
 * permission tests answer the recorded request by calling onRequestPermissionsResult directly.
 * They then check whether the splash starts an activity and finishes.
 */
package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric plays no real media: every source is taken as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private SplashScreen afterTimeout() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // 3.3 s of main-looper time; the tests rely on the splash's delay ending within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        return controller.get();
    }

    @Test
    public void grantedAndLoggedOutOpensLoginAndFinishes() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashScreen splash = afterTimeout();
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedAndLoggedInOpensDashBoard() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Stored before the splash is built, so it finds a logged-in session.
        new SessionManager(app).setLogin();
        SplashScreen splash = afterTimeout();
        assertEquals(DashBoard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutGrantItAsksAndADenialClosesIt() {
        SplashScreen splash = afterTimeout();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Empties the record of started activities, so the null check below covers only what
        // follows the answer.
        shadowOf(splash).clearNextStartedActivities();

        // The answer reuses the request's own code and permission list, as the system would return
        // them.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        // A denial closes the splash without opening any screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aGrantFromTheDialogRoutesOn() {
        SplashScreen splash = afterTimeout();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).clearNextStartedActivities();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // No login was stored in this test, so a grant routes to Login as in the first test.
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
