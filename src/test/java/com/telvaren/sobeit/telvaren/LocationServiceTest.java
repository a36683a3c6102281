/*
 * Feeds LocationService simulated GPS readings through Robolectric's shadow LocationManager and
 * checks what it stores in the session and what it broadcasts. The fix() helper advances the main
 * looper by one update interval, stamps and delivers the reading, then drains the looper, so each
 * assertion after it sees that reading fully handled. The first test walks through kept, rejected
 * and after-destroy readings in order. The second runs without the location grant.
 */
package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private Application app;
    private SessionManager session;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A separate SessionManager on the same Application; the assertions rely on it seeing what
        // the service writes.
        session = new SessionManager(app);
        locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
    }

    private Location fix(double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        // Fixes come an update interval apart, as the service asks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ILocationConstants.UPDATE_INTERVAL_IN_MILLISECONDS));
        location.setTime(System.currentTimeMillis());
        // Read after idleFor, so the stamp includes the interval just skipped and grows from one
        // reading to the next.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        return location;
    }

    @Test
    public void keptFixesUpdateThePositionAndDistanceAndAreBroadcast() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);

        Location first = fix(12.9716, 77.5946, 20f);
        assertEquals("12.9716", session.getPresentLati());
        assertEquals("77.5946", session.getPresentLongi());
        // The first kept reading has nothing earlier to measure from, so the distance is zero.
        assertEquals("0.0", session.getDistance());

        // Accuracy 100 is kept while 101 below is not, so the service's limit lies between 100 and
        // 101.
        Location second = fix(12.9816, 77.5946, 100f);
        assertEquals("12.9816", session.getPresentLati());
        // 0.01 degrees of latitude at a fixed longitude is about 1,110 m, which is the total the
        // session must now hold.
        float travelled = first.distanceTo(second);
        assertEquals(travelled, Float.parseFloat(session.getDistance()), 0.01f);

        // A fix coarser than ACCURACY_THRESHOLD is ignored.
        fix(13.5, 78.0, 101f);
        assertEquals("12.9816", session.getPresentLati());
        assertEquals(travelled, Float.parseFloat(session.getDistance()), 0.01f);

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // One broadcast per kept reading; the rejected reading sent none.
        assertEquals(2, broadcasts.size());
        assertEquals(ILocationConstants.LOCATION_ACTION, broadcasts.get(1).getAction());
        Location sent = broadcasts.get(1).getParcelableExtra(ILocationConstants.LOCATION_MESSAGE);
        assertEquals(12.9816, sent.getLatitude(), 1e-9);

        // Once destroyed, the service no longer listens.
        service.destroy();
        // A live service would keep a reading with accuracy 10, so an unchanged latitude shows the
        // listener is gone.
        fix(14.0, 79.0, 10f);
        assertEquals("12.9816", session.getPresentLati());
    }

    @Test
    public void withoutTheLocationGrantNothingIsTracked() {
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        fix(12.9716, 77.5946, 20f);
        // The latitude still holds the value of a session in which nothing was stored.
        assertEquals("default", session.getPresentLati());
    }
}
