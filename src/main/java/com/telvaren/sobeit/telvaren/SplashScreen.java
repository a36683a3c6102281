/*
 * Shows a full-screen splash with an animated logo and a start sound, then after a fixed delay
 * routes the user. If fine location is not granted it asks for it; otherwise it opens DashBoard or
 * Login depending on the stored login flag. When the request is answered,
 * onRequestPermissionsResult makes the same login check on a grant and just closes on a denial.
 * The sound is created in onResume and released in onPause, so each pair of those calls owns one
 * MediaPlayer.
 */
package com.telvaren.sobeit.telvaren;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreen extends AppCompatActivity{
    MediaPlayer ring;
    /**
     * Delay in milliseconds before routing: 3300 gives 3.3 seconds of splash.
     */
    private static int SPLASH_TIME_OUT = 3300;
    SessionManager session;
    ImageView logo;
    /**
     * This code ties the answer in onRequestPermissionsResult back to the request made here.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session=new SessionManager(this);
        logo=findViewById(R.id.logo);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_anim);
        logo.setAnimation(animation);
        // The Handler is created on the main thread, so run executes on the UI thread, where
        // starting activities and requesting permissions are allowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is routed once the user has left the splash with Back.
                if (isFinishing()) {
                    return;
                }
                if (ContextCompat.checkSelfPermission(SplashScreen.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                    Log.d("here", "a");
                    // Both branches make the same request; the rationale check only changes which
                    // log line is written.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreen.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)){
                        Log.d("here", "c");
                        ActivityCompat.requestPermissions(SplashScreen.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                    } else {
                        Log.d("here", "d");
                        ActivityCompat.requestPermissions(SplashScreen.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                    }
                } else {
                    Log.d("here", "b");
                    if (session.isLogin()) {

                        Intent i = new Intent(SplashScreen.this.getApplicationContext(), DashBoard.class);
                        startActivity(i);
                        // finish removes the splash, so Back from the next screen leaves the app
                        // instead of returning here.
                        finish();

                    } else {

                        Intent i = new Intent(SplashScreen.this, Login.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        },SPLASH_TIME_OUT);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch(requestCode){
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                Log.d("here", "e");
                // An empty result array means the request was interrupted. It is handled like a
                // denial.
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    if (session.isLogin()) {
                        startActivity(new Intent(getApplicationContext(),DashBoard.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(),Login.class));
                    }
                    finish();
                } else {
                    Log.d("here", "f");
                    // With the permission refused, the splash closes and no other screen is
                    // opened.
                    finish();
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        // A new player is made on each resume, so the sound restarts every time the splash comes
        // back to the front.
        ring= MediaPlayer.create(SplashScreen.this,R.raw.startsound);
        ring.start();
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Android always calls onResume before onPause, so ring is set here. Releasing it frees
        // the player made in that onResume.
        ring.stop();
        ring.release();
        super.onPause();
    }
}
