/*
 * Shows the details of one past booking for the signed-in driver. onCreate reads the booking id
 * and the pickup and drop coordinates from the launching Intent, finds the views and starts the
 * Bookings task. Bookings posts the driver id to the history endpoint off the main thread, and its
 * onPostExecute fills the text views from the returned record whose book_id matches bookingid.
 * Separately, the map fragment calls onMapReady, which places pickup and drop markers from the
 * Intent coordinates and frames both of them. The map never uses the server response, and the two
 * paths do not wait for each other.
 */
package com.telvaren.sobeit.telvaren;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookingHistoryDetails extends FragmentActivity implements OnMapReadyCallback  {

    /**
     * Taken from the "bookid" extra and compared case-insensitively with each record's book_id to
     * choose which record fills the screen.
     */
    String bookingid;
    /**
     * Set in onMapReady and read back there only to build the camera bounds around both points.
     */
    Marker startMarker;
    Marker endMarker;
    TextView  bookdate, booktime,dist, from, to, load, price, stats,snnam,sneml,snmob,sngst,snway,rcnam,rceml,rcmob,rcgst;
    ImageView showroute, gifImageView;
    private GoogleMap mMap;
    /**
     * Response body written by Bookings.doInBackground. It stays null if the request throws before
     * assignment, and then the JSONObject constructor in onPostExecute fails into its catch.
     */
    String value;
    LinearLayout unloadreturnbtn, pickupbtn,completebtn;
    Button pick, goodsreturn, unload;
    SessionManager session;
    /**
     * Parsed from string extras in onCreate. Double.parseDouble throws on a missing or non-numeric
     * extra, so the caller must put all four as numeric text.
     */
    double pickLat, pickLong, dropLat, dropLong;
    String warningmsg, outputDateStr, setbookstatus;
    EditText editCouponreturn, editCouponunload;
    Dialog dialogCoupon;
    AlertDialog levelDialog;
    RelativeLayout ifcod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_history_details);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is the callback. It draws from pickLat, pickLong, dropLat and dropLong, which
        // are assigned further down in this method.
        mapFragment.getMapAsync(this);

        gifImageView = findViewById(R.id.gifImageView);
        // Animated loading image. Bookings shows it before the request and hides it on every
        // outcome of onPostExecute.
        Glide.with(this).load(R.drawable.loadingimagec).into(gifImageView);
        session = new SessionManager(BookingHistoryDetails.this);


        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        bookingid = getIntent().getStringExtra("bookid");
        // getStringExtra returns null for an absent key, and parseDouble(null) throws, which ends
        // onCreate before the task starts.
        pickLat = Double.parseDouble(getIntent().getStringExtra("piklat"));
        pickLong = Double.parseDouble(getIntent().getStringExtra("piklong"));
        dropLat = Double.parseDouble(getIntent().getStringExtra("drlat"));
        dropLong = Double.parseDouble(getIntent().getStringExtra("drlong"));

        unloadreturnbtn = findViewById(R.id.unloadreturnbtn);
        pickupbtn = findViewById(R.id.pickupbtn);

        stats = findViewById(R.id.stats);
        price = findViewById(R.id.price);
        ifcod=findViewById(R.id.ifcod);

        bookdate = findViewById(R.id.date);
        booktime = findViewById(R.id.time);

        dist = findViewById(R.id.distance);
        load = findViewById(R.id.load);

        from = findViewById(R.id.from);
        to = findViewById(R.id.to);

        pick = findViewById(R.id.pick);
        goodsreturn = findViewById(R.id.goodsreturn);
        unload = findViewById(R.id.unload);


        snnam=findViewById(R.id.sendername);
        sneml=findViewById(R.id.senderemail);
        snmob=findViewById(R.id.sendermob);
        sngst=findViewById(R.id.sendgst);
        snway=findViewById(R.id.sendway);

        rcnam= findViewById(R.id.rcvnam);
        rceml=findViewById(R.id.rcvemal);
        rcmob=findViewById(R.id.rcvmob);
        rcgst=findViewById(R.id.rcvgst);

        showroute = findViewById(R.id.showroute);
        showroute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The doubles are joined as "lat,long". For example, 12.97 and 77.59 give the URI
                // google.navigation:q=12.97,77.59&mode=d, where mode=d asks for driving
                // directions.
                String destination_latlng = dropLat + "," + dropLong;
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+destination_latlng+"&mode=d");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Limits the view intent to the Google Maps app, so the navigation URI opens there
                // rather than in a chooser.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });

        // Started last because onPostExecute writes to every view found above.
        new Bookings().execute();
    }

    /**
     * Fetches the driver's whole history list rather than a single booking, then picks the
     * matching record on the UI thread.
     */
    public class Bookings extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            gifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {

            ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            // The only form field is driver_id from the session, so the server returns every
            // booking of this driver and the filter by bookingid happens on the client.
            postParameters.add(new BasicNameValuePair("driver_id", session.getUserID()));
            Log.d("klsd",session.getUserID());
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://freight-api.example/pcs/api/get_booking_cancel_return_complete_history_by_driver_id");
                httppost.setHeader("X-API-KEY", "YOUR_API_KEY");
                httppost.setEntity(new UrlEncodedFormEntity(postParameters));

                HttpResponse response = httpclient.execute(httppost);
                // Reads the full response entity into one string. This is the value later handed
                // to onPostExecute.
                value = EntityUtils.toString(response.getEntity());
                Log.v("log_tag", "In the try Loop" + value);

            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
            }

            return value;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject json_data = new JSONObject(result);
                // status is read as a string and compared ignoring case. getString throws if the
                // key is absent, which sends control to the outer catch.
                if (json_data.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jArray = json_data.getJSONArray("data");
                    // Every key is read with getString, which throws when a key is missing. So one
                    // record lacking any field ends the loop in the catch, even if the matching
                    // record comes after it.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject e = jArray.getJSONObject(i);
                        String book_id = e.getString("book_id");
                        String user_id = e.getString("user_id");
                        String vehicle_type_id = e.getString("vehicle_type_id");
                        String vehicle_id = e.getString("vehicle_id");
                        String owner_id = e.getString("owner_id");
                        String vehicle_assign_status = e.getString("vehicle_assign_status");
                        String driver_id = e.getString("driver_id");
                        String share_request_id = e.getString("share_request_id");
                        String pickup_location = e.getString("pickup_location");
                        String pickup_location_lat = e.getString("pickup_location_lat");
                        String pickup_location_long = e.getString("pickup_location_long");
                        String drop_location = e.getString("drop_location");
                        String drop_location_lat = e.getString("drop_location_lat");
                        String drop_location_long = e.getString("drop_location_long");
                        String pickup_city = e.getString("pickup_city");
                        String drop_city = e.getString("drop_city");
                        String kilometer = e.getString("kilometer");
                        String book_time = e.getString("book_time");
                        String book_date = e.getString("book_date");
                        String labour = e.getString("labour");
                        String remarks = e.getString("remarks");
                        String sender_name = e.getString("sender_name");
                        String sender_email = e.getString("sender_email");
                        String sender_mobile = e.getString("sender_contact_no");
                        String sender_gst = e.getString("sender_gst_no");
                        String sender_waybill = e.getString("sender_waybill_no");
                        String purpose = e.getString("purpose");
                        String receiver_nam = e.getString("reciver_name");
                        String receiver_eml = e.getString("reciver_email");
                        String receiver_mob = e.getString("reciver_contact_no");
                        String receiver_gst = e.getString("receiver_gst_no");
                        String shareLoad = e.getString("load_type");
                        String share_percent = e.getString("share_percent");
                        String base_fair = e.getString("base_fair");
                        String km_fair = e.getString("km_fair");
                        String tollgate_charge = e.getString("tollgate_charge");
                        String unload_charge = e.getString("unload_charge");
                        String detain_charge = e.getString("detain_charge");
                        String other_charge = e.getString("other_charge");
                        String gst_charge = e.getString("gst_charge");
                        String discount_cuppon = e.getString("discount_cuppon");
                        String discount_type = e.getString("discount_type");
                        String discount = e.getString("discount");
                        String discount_amount = e.getString("discount_amount");
                        String net_amount = e.getString("net_amount");
                        String bookstatus = e.getString("status");
                        String min_km = e.getString("min_km");
                        String transport_charge = e.getString("transport_charge");
                        String dp_dd =e.getString("dp_dd");
                        String mode_of_payment =e.getString("mode_of_payment");
                        String paymentstatus = e.getString("payment_status");

                        // Case-insensitive match on the id. If no record matches, the views keep
                        // their layout text. If several match, the last one's values remain.
                        if (book_id.equalsIgnoreCase(bookingid)) {

                            from.setText(pickup_location);
                            to.setText(drop_location);

                            outputDateStr=book_date;
                            // Parses a year-month-day string and reformats it as weekday, day,
                            // abbreviated month and year. The "d" pattern writes the day without a
                            // leading zero.
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                date = inputFormat.parse(book_date);
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                                Log.d("dufjvn", String.valueOf(e1));
                            }
                            SimpleDateFormat outputFormat = new SimpleDateFormat("EEE, d MMM yyyy");
                            String formattedDate = outputFormat.format(date);
                            bookdate.setText(formattedDate);
                            booktime.setText(book_time);

                            // Appends the unit to the server's raw number, so "12.5" is shown as
                            // "12.5 km".
                            dist.setText(kilometer +" km");

                            // load_type "FVL" (any case) is shown as "Reserve". Any other type
                            // shows the share, so "40" becomes "40% Sharing".
                            if (shareLoad.equalsIgnoreCase("FVL")) {
                                load.setText("Reserve");
                            } else {
                                load.setText(share_percent +"% Sharing");
                            }
                            price.setText("Rs. " + net_amount);
                            // Only mode_of_payment "3" shows the ifcod block. Every other value
                            // hides it.
                            if(mode_of_payment.equalsIgnoreCase("3")){
                                ifcod.setVisibility(View.VISIBLE);
                            }else{
                                ifcod.setVisibility(View.GONE);
                            }
                            snnam.setText(sender_name);
                            sneml.setText(sender_email);
                            snmob.setText(sender_mobile);
                            sngst.setText(sender_gst);
                            snway.setText(sender_waybill);

                            rcnam.setText(receiver_nam);
                            rceml.setText(receiver_eml);
                            rcmob.setText(receiver_mob);
                            rcgst.setText(receiver_gst);

                            stats.setText("Status : "+bookstatus);
                            // Also hidden after the loop, so the loading image goes away even when
                            // no record matched.
                            gifImageView.setVisibility(View.GONE);
                        }

                    }
                    gifImageView.setVisibility(View.GONE);
                } else {
                    gifImageView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                gifImageView.setVisibility(View.GONE);
                Log.d("MateriralDesign", e.toString());
            }

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // If neither fine nor coarse location permission is granted, it returns before any marker
        // is added. The map then stays at its default camera.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;

        }

        Log.d("ksndddcfrf",String.valueOf(pickLat));
        Log.d("ksndddcfrf",String.valueOf(pickLong));
        Log.d("ksndddcfrf",String.valueOf(dropLat));
        Log.d("ksndddcfrf",String.valueOf(dropLong));

        // Green marks pickup and red marks drop. Both positions come from the Intent extras, not
        // from the server record.
        startMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(pickLat, pickLong)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        endMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(dropLat, dropLong)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

        // The bounds span exactly the two marker positions, so the camera fits the whole route end
        // to end.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startMarker.getPosition());
        builder.include(endMarker.getPosition());
        LatLngBounds bounds = builder.build();
        int padding;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Padding is 20% of the screen height on each side. On a 1920-pixel-high screen that is
        // (int)(1920*0.20) = 384 px.
        padding = (int) (height*0.20);
        // This overload takes explicit width and height, here the full screen size, instead of the
        // map view's measured size. animateCamera then moves there smoothly rather than jumping.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        mMap.animateCamera(cu);
    }

}
