package com.telvaren.sobeit.telvaren;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Tracks the driver's position from the GPS provider while the dashboard runs. Every fix within
 * ACCURACY_THRESHOLD metres is kept: it becomes the session's present position, adds its
 * distance from the previous kept fix to the distance travelled since the service started, and is
 * broadcast under LOCATION_ACTION.
 */
public class LocationService extends Service implements LocationListener, ILocationConstants {

    LocationManager locationManager;
    SessionManager session;
    Location lastLocation;
    float distance = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new SessionManager(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Updates are asked for only with the fine location grant the splash screen asks for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    UPDATE_INTERVAL_IN_MILLISECONDS, 0, this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location.getAccuracy() > ACCURACY_THRESHOLD) {
            Log.d("LocationService", "fix too coarse: " + location.getAccuracy());
            return;
        }
        if (lastLocation != null) {
            distance += lastLocation.distanceTo(location);
        }
        lastLocation = location;
        session.setPresentLati(String.valueOf(location.getLatitude()));
        session.setPresentLongi(String.valueOf(location.getLongitude()));
        session.setDistance(String.valueOf(distance));

        Intent intent = new Intent(LOCATION_ACTION);
        intent.putExtra(LOCATION_MESSAGE, location);
        sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
