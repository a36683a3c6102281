/*
 * Hosts the driver's main screen: a frame that holds one fragment at a time and a bar of tab icons
 * that swap it. Each tab has two icons, a plain one that takes clicks and one whose id ends in c,
 * shown for the current tab. onClick swaps the fragment and flips which icon of each pair is
 * visible. onCreate restarts LocationService and opens the booking list first. Back must be
 * pressed twice within three seconds to leave, and the logout icon asks for confirmation in a
 * dialog.
 */
package com.telvaren.sobeit.telvaren;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DashBoard extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by the first back press and cleared three seconds later by a delayed task.
     */
    private Boolean exit = false;
    String value;
    SessionManager session;
    ImageView hom, logout, bookhistory, profil, homc, bookhistoryc, profilc;
   TextView vehiclenumber;
    ImageView vehiclecatimage;
    AlertDialog levelDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        getSupportActionBar().hide();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session = new SessionManager(this);
        hom = findViewById(R.id.hme);
        homc = findViewById(R.id.hmec);
        bookhistory = findViewById(R.id.hist);
        bookhistoryc = findViewById(R.id.histc);
        profil = findViewById(R.id.profile);
        profilc = findViewById(R.id.profilec);
        logout = findViewById(R.id.usrlogout);
        hom.setOnClickListener(this);
        bookhistory.setOnClickListener(this);
        profil.setOnClickListener(this);
        logout.setOnClickListener(this);
        // Stopping before starting ends any running instance first, so the service begins afresh
        // each time this activity is created.
        stopService(new Intent(getApplicationContext(), LocationService.class));
        startService(new Intent(this, LocationService.class));
        Init();//Initializing  all data

    }

    //Adding onBack pressed for exiting
    public void onBackPressed() {

        if (exit) {


            // The home screen comes to the front; this activity is not finished, only sent behind.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            // Handler() binds to this thread's looper, the main one, so the reset runs there after
            // 3 * 1000 = 3000 ms; a second press within that window leaves.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.hist:

                BookingHistoryFragment historyFragment = new BookingHistoryFragment();
                if (historyFragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame, historyFragment);
                    fragmentTransaction.commit();
                }
                // Only the plain icons have click listeners, so the visible c icon of the open tab
                // ignores taps until another tab is chosen.
                hom.setVisibility(View.VISIBLE);
                bookhistory.setVisibility(View.GONE);
                profil.setVisibility(View.VISIBLE);
                homc.setVisibility(View.GONE);
                bookhistoryc.setVisibility(View.VISIBLE);
                profilc.setVisibility(View.GONE);

                break;
            case R.id.profile:

                ProfileFragment profileFragment = new ProfileFragment();
                if (profileFragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame, profileFragment);
                    fragmentTransaction.commit();
                }
                hom.setVisibility(View.VISIBLE);
                bookhistory.setVisibility(View.VISIBLE);
                profil.setVisibility(View.GONE);
                homc.setVisibility(View.GONE);
                bookhistoryc.setVisibility(View.GONE);
                profilc.setVisibility(View.VISIBLE);

                break;



            case R.id.hme:

                // Each tap builds a new fragment and replaces the frame's content, so tapping home
                // again creates a new BookingListFragment and with it a new fetch.
                BookingListFragment bookingListFragment = new BookingListFragment();
                if (bookingListFragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame, bookingListFragment);
                    fragmentTransaction.commit();

                }
                hom.setVisibility(View.GONE);
                bookhistory.setVisibility(View.VISIBLE);
                profil.setVisibility(View.VISIBLE);
                homc.setVisibility(View.VISIBLE);
                profilc.setVisibility(View.GONE);
                bookhistoryc.setVisibility(View.GONE);

                break;
            case R.id.usrlogout:

               openDialg();

                break;

        }
    }


    // Shows the booking list fragment
    public void Init() {


        // Same transaction as the home case in onClick, but no icon visibility is changed here.
        BookingListFragment bookingListFragment = new BookingListFragment();
        if (bookingListFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame, bookingListFragment);
            fragmentTransaction.commit();
        }
    }
    public void openDialg() {
        String[] level = {"Yes ", "No "};


        AlertDialog.Builder builder = new AlertDialog.Builder(DashBoard.this);
        builder.setTitle("Are you sure, you want to logout ?");




        // Passing -1 leaves neither item checked. A single-choice list does not close on a tap by
        // itself, so the listener dismisses the dialog.
        builder.setSingleChoiceItems(level, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {

                switch (item) {
                    case 0:
                        // Item 0 is "Yes "; logout is handed to SessionManager before the dialog
                        // is dismissed below.
                        session.logoutUser();
                        break;
                    case 1:

                        levelDialog.dismiss();
                        break;

                }
                // levelDialog is read when an item is tapped, after create() below has assigned
                // it.
                levelDialog.dismiss();
            }
        });

        levelDialog = builder.create();
        levelDialog.show();

    }

}
