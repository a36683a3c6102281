/*
 * Shows one booking assigned to a driver on a map and lets the driver move it through pickup,
 * return and unload against a remote API. onCreate reads the booking, vehicle and share ids and
 * the pickup and drop coordinates from the launching Intent, then starts Bookings, which fetches
 * the driver's bookings and fills the views from the record whose id matches. Each action button
 * stores a status and a prompt, and openDialg asks for confirmation; Yes runs BookingStatusUpdate.
 * For Return or Unload, that task keeps an OTP from the response and opens an OTP dialog, and a
 * matching entry runs OtpMatch, which opens DashBoard on success. The fields setbookstatus,
 * statagainstotp, otp and value carry state between these steps, so the chain runs in that order:
 * button, confirmation, status update, OTP dialog, OTP match.
 */
package com.telvaren.sobeit.telvaren;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import org.apache.http.HttpEntity;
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

/**
 * Implements OnMapReadyCallback so that onCreate can pass this activity to getMapAsync and receive
 * the map in onMapReady.
 */
public class BookingAssignedDetails extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Assigned only in onMapReady, so it is null until the map fragment calls back, and only
     * onMapReady uses it.
     */
    private GoogleMap mMap;
    TextView bookdate,booktime,dist,load,from,to,snnam,sneml,snmob,sngst,snway,rcnam,rceml,rcmob,rcgst,price;
    ImageView showroute,gifImageView;
    /**
     * bookingid picks which fetched record fills the screen and is sent as booking_id by both
     * status tasks; outputDateStr keeps the raw book_date of the matched record.
     */
    String bookingid,driverid,vehicleid,outputDateStr;
    /**
     * Parsed from Intent extras in onCreate; onMapReady uses all four for markers, and the
     * navigation button uses only the drop pair.
     */
    double pickLat,pickLong,dropLat,dropLong;

    /**
     * Bookings and BookingStatusUpdate toggle these two containers so that either the pickup
     * action or the unload and return actions are visible.
     */
    LinearLayout pickupbtn,unloadreturnbtn,completebtn;
    Button pick,goodsreturn,unload;
    AlertDialog levelDialog;
    EditText editCouponunload,editCouponreturn;
    Dialog dialogCoupon;
    /**
     * warningmsg becomes the confirmation title, setbookstatus is the status sent by
     * BookingStatusUpdate, otp holds the code from its response, statagainstotp is the status sent
     * by OtpMatch, and value holds the raw body of the most recent response from any task.
     */
    String warningmsg,setbookstatus,otp,statagainstotp,shareid="",value;
    RelativeLayout ifcod;

    Marker startMarker,endMarker;

    /**
     * Supplies the driver_id that all three tasks send, through getUserID.
     */
    SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_assigned_details);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        gifImageView = findViewById(R.id.gifImageView);
        // Glide plays the loading drawable in gifImageView, which every task shows in onPreExecute
        // and hides again on each outcome of onPostExecute.
        Glide.with(this).load(R.drawable.loadingimagec).into(gifImageView);


        session = new SessionManager(this);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A missing extra, an empty string, a single space or the literal text "null" (in any
        // case) all leave shareid as "", and that value is then sent as share_id; any other text
        // is used as it is.
        if (getIntent().getStringExtra("share_request_id")==null || getIntent().getStringExtra("share_request_id").equalsIgnoreCase("") || getIntent().getStringExtra("share_request_id").equalsIgnoreCase(" ") || getIntent().getStringExtra("share_request_id").equalsIgnoreCase("null") ){
            shareid="";
        }else {
            shareid = getIntent().getStringExtra("share_request_id");
        }

        bookingid = getIntent().getStringExtra("bookid");
        driverid = getIntent().getStringExtra("driverid");
        vehicleid = getIntent().getStringExtra("vehicleid");

        // parseDouble throws if an extra is absent or not numeric, which ends onCreate before the
        // views and listeners below are set up.
        pickLat = Double.parseDouble(getIntent().getStringExtra("piklat"));
        pickLong = Double.parseDouble(getIntent().getStringExtra("piklong"));
        dropLat = Double.parseDouble(getIntent().getStringExtra("drlat"));
        dropLong = Double.parseDouble(getIntent().getStringExtra("drlong"));

        unloadreturnbtn = findViewById(R.id.unloadreturnbtn);
        pickupbtn =  findViewById(R.id.pickupbtn);
        price =findViewById(R.id.price);
        ifcod =findViewById(R.id.ifcod);



        bookdate = findViewById(R.id.date);
        booktime = findViewById(R.id.time);
        dist = findViewById(R.id.distance);
        load = findViewById(R.id.load);
        from = findViewById(R.id.from);
        to = findViewById(R.id.to);
        pick = findViewById(R.id.pick);
        goodsreturn = findViewById(R.id.goodsreturn);
        unload = findViewById(R.id.unload);


        snnam = findViewById(R.id.sendername);
        sneml = findViewById(R.id.senderemail);
        snmob = findViewById(R.id.sendermob);
        sngst = findViewById(R.id.sendgst);
        snway = findViewById(R.id.sendway);

        rcnam = findViewById(R.id.rcvnam);
        rceml = findViewById(R.id.rcvemal);
        rcmob = findViewById(R.id.rcvmob);
        rcgst = findViewById(R.id.rcvgst);


        showroute = findViewById(R.id.showroute);
        // Builds a navigation URI to the drop point only. For example, dropLat 12.5 and dropLong
        // 77.25 give "google.navigation:q=12.5,77.25&mode=d". The pickup point is not included.
        showroute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Create a Uri from an intent string. Use the result to create an Intent.
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+dropLat+","+dropLong+"&mode=d");

// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
// Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");

// Attempt to start an activity that can handle the Intent
                startActivity(mapIntent);
            }
        });

        // The action buttons only record the target status and prompt; no request is sent until
        // the driver picks Yes in openDialg.
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "On Transit" is also the value that BookingStatusUpdate checks to swap the
                // pickup buttons for the unload and return buttons.
                setbookstatus = "On Transit";
                warningmsg = "Are you sure, You have picked up goods and want to leave for the destination ?";
                openDialg();
            }
        });

        goodsreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setbookstatus = "Return";
                warningmsg = "Are you sure, You want to return the goods ?";
                openDialg();
            }
        });
        unload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setbookstatus = "Unload";
                warningmsg = "Are you sure, You want to unload the goods ?";
                openDialg();
            }
        });

        // Started last, so every view that onPostExecute fills has already been looked up above.
        new Bookings().execute();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The my-location layer is turned on only when fine or coarse location has already been
        // granted; this code asks for neither.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }

        Log.d("ksndddcfrf",String.valueOf(pickLat));
        Log.d("ksndddcfrf",String.valueOf(pickLong));
        Log.d("ksndddcfrf",String.valueOf(dropLat));
        Log.d("ksndddcfrf",String.valueOf(dropLong));

        // Green marks the pickup point and red marks the drop point; both markers are kept only to
        // read their positions for the bounds below.
        startMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(pickLat,pickLong)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        endMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(dropLat,dropLong)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startMarker.getPosition());
        builder.include(endMarker.getPosition());
        // The bounds are the smallest box holding both markers, so the camera frames the whole
        // trip.
        LatLngBounds bounds = builder.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The padding is 10 percent of the screen height, applied on each side. For example, a
        // height of 1920 px gives a padding of 192 px.
        int padding = (int) (height * 0.10); // offset from edges of the map 10% of screen
        // The screen size is passed instead of the map view's size, so the bounds can be used
        // before the map has been laid out.
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        mMap.animateCamera(cu);
    }

    /**
     * Shows a single-choice Yes/No list titled with warningmsg, with nothing preselected (-1);
     * callers must set warningmsg and setbookstatus first.
     */
    public void openDialg(){

        final CharSequence[] options = {"Yes ", "No "};
        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(warningmsg);
        builder.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Index 0 (Yes) sends setbookstatus as it stands. Index 1 (No) clears the status
                // and the prompt. The dialog closes after either choice.
                switch (i) {
                    case 0:
                        new BookingStatusUpdate().execute();
                        break;
                    case 1:
                        setbookstatus = "";
                        warningmsg = "";
                        levelDialog.dismiss();
                        break;
                }
                levelDialog.dismiss();

            }
        });
        levelDialog = builder.create();
        levelDialog.show();

    }

    /**
     * Builds an OTP entry dialog for a return and sets statagainstotp to "Return", which OtpMatch
     * sends as the status.
     */
    public void ReturnDialog(){
        dialogCoupon = new Dialog(this);
        dialogCoupon.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCoupon.setContentView(R.layout.couponcode);
        dialogCoupon.setCancelable(true);
        dialogCoupon.setCanceledOnTouchOutside(true);
        editCouponreturn = dialogCoupon.findViewById(R.id.editCoupon);
        statagainstotp = "Return";
        Button submit = dialogCoupon.findViewById(R.id.buttoncoupon);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows an error. Otherwise the text is compared, ignoring case, with
                // the otp saved by BookingStatusUpdate, and only a match starts OtpMatch.
                if (editCouponreturn.getText().length()==0){
                    editCouponreturn.setError("Please Enter OTP ");
                }
                else{
                    // The check runs only on the device: OtpMatch sends no code, only the booking
                    // ids and statagainstotp.
                    if (editCouponreturn.getText().toString().equalsIgnoreCase(otp)){
                        new OtpMatch().execute();
                    } else {
                        editCouponreturn.setError("Wrong OTP ");
                    }

                }
            }
        });

        dialogCoupon.show();
    }

    /**
     * Same flow as ReturnDialog but with the coupnb layout, and it sets statagainstotp to
     * "Unload".
     */
    public void UnloadDialog(){
        dialogCoupon = new Dialog(this);
        dialogCoupon.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCoupon.setContentView(R.layout.coupnb);
        dialogCoupon.setCancelable(true);
        dialogCoupon.setCanceledOnTouchOutside(true);
        editCouponunload = dialogCoupon.findViewById(R.id.editCoupon);
        statagainstotp = "Unload";
        Button submit = dialogCoupon.findViewById(R.id.buttoncoupon);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editCouponunload.getText().length()==0){
                    editCouponunload.setError("Please Enter OTP ");
                }
                else{
                    // Here too, only a case-insensitive match with the saved otp sends the
                    // request; a mismatch leaves the dialog open with an error.
                    if (editCouponunload.getText().toString().equalsIgnoreCase(otp)){
                        new OtpMatch().execute();
                    } else {
                        editCouponunload.setError("Wrong OTP ");
                    }

                }
            }

        });

        dialogCoupon.show();
    }

    /**
     * Reports an OTP-confirmed return or unload by posting booking_id, status (statagainstotp),
     * share_id, vehicle_id and driver_id as a form to the OTP-match endpoint.
     */
    public class OtpMatch extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {

            gifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("booking_id",bookingid));
            param.add(new BasicNameValuePair("status",statagainstotp ));
            param.add(new BasicNameValuePair("share_id",shareid));
            param.add(new BasicNameValuePair("vehicle_id", vehicleid));
            param.add(new BasicNameValuePair("driver_id", session.getUserID()));
            Log.d("klsd",session.getUserID());
            Log.d("klsd",shareid);
            Log.d("klsd",statagainstotp);
            Log.d("klsd",bookingid);


            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://freight-service.example/pcs/api/update_booking_status_against_otp_match");
                httpPost.setHeader("X-API-KEY", "YOUR_API_KEY");
                // UrlEncodedFormEntity encodes the pairs as an application/x-www-form-urlencoded
                // body, and X-API-KEY goes in the header of every request in this activity.
                httpPost.setEntity(new UrlEncodedFormEntity(param));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                value = EntityUtils.toString(httpEntity);
                Log.v("log_tag", "In the try Loop" + value);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                // On any failure value becomes null, so new JSONObject(result) in onPostExecute
                // throws and the catch hides the spinner without a message.
                value = null;
            }
            return value;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                JSONObject jsonObjectmain = new JSONObject(result);

                // The response must carry a "status" key; only "true", in any case, counts as
                // success, and any other value just hides the spinner.
                String stat = jsonObjectmain.getString("status");
                if (stat.equalsIgnoreCase("true")) {
                    // This branches on setbookstatus, not statagainstotp; on the normal path both
                    // hold the same value because the OTP dialog was opened for that status.
                    // DashBoard is started on top, and this activity is not finished.
                    if (setbookstatus.equalsIgnoreCase("Return")){

                        Toast.makeText(BookingAssignedDetails.this, "Return Complete", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), DashBoard.class);
                        startActivity(intent);
                    }
                    else  if (setbookstatus.equalsIgnoreCase("Unload")){
                        Toast.makeText(BookingAssignedDetails.this, "Booking Complete", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), DashBoard.class);
                        startActivity(intent);
                    }

                    gifImageView.setVisibility(View.GONE);
                }
                else {
                    gifImageView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                gifImageView.setVisibility(View.GONE);
                Log.d("MateriralDesign", e.toString());
            }
        }
    }

    /**
     * Sends the status the driver confirmed (setbookstatus) to the pickup/delivery endpoint,
     * together with the same booking, share, vehicle and driver ids as OtpMatch.
     */
    public class BookingStatusUpdate extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {

            gifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("booking_id",bookingid));
            param.add(new BasicNameValuePair("status",setbookstatus ));
            param.add(new BasicNameValuePair("share_id", shareid));
            param.add(new BasicNameValuePair("vehicle_id", vehicleid));
            param.add(new BasicNameValuePair("driver_id", session.getUserID()));
            Log.d("klsd",session.getUserID());
            Log.d("klsd",shareid);
            Log.d("klsd",setbookstatus);
            Log.d("klsd",bookingid);


            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://freight-service.example/pcs/api/update_booking_status_pickup_delivery");
                httpPost.setHeader("X-API-KEY", "YOUR_API_KEY");
                httpPost.setEntity(new UrlEncodedFormEntity(param));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                value = EntityUtils.toString(httpEntity);
                Log.v("log_tag", "In the try Loop" + value);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                // A failed request leaves value null, so onPostExecute ends in its catch and no
                // dialog or button change happens.
                value = null;
            }
            return value;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                JSONObject jsonObjectmain = new JSONObject(result);

                String stat = jsonObjectmain.getString("status");
                if (stat.equalsIgnoreCase("true")) {
                    // "On Transit" swaps the pickup container for the unload and return container
                    // right away, matching what Bookings shows for that status.
                    if (setbookstatus.equalsIgnoreCase("On Transit")){
                        pickupbtn.setVisibility(View.GONE);
                        unloadreturnbtn.setVisibility(View.VISIBLE);
                        Toast.makeText(BookingAssignedDetails.this, "Successfully On Transit", Toast.LENGTH_SHORT).show();
                    }
                    else if (setbookstatus.equalsIgnoreCase("Return")){
                        // Return and Unload expect an "otp" key in the response. If it is missing,
                        // getString throws, the catch hides the spinner, and no OTP dialog opens.
                        otp= jsonObjectmain.getString("otp");
                        ReturnDialog();
                    }else if (setbookstatus.equalsIgnoreCase("Unload")){
                        otp= jsonObjectmain.getString("otp");
                        UnloadDialog();
                    }

                    gifImageView.setVisibility(View.GONE);
                }
                else {
                    gifImageView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                gifImageView.setVisibility(View.GONE);
                Log.d("MateriralDesign", e.toString());
            }
        }
    }




    /**
     * Fetches every booking for the logged-in driver with a single driver_id form field, then
     * fills the screen from the record matching bookingid.
     */
    public class Bookings extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            gifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("driver_id",session.getUserID()));

            Log.d("klsd",session.getUserID());

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://freight-service.example/pcs/api/get_booking_data_for_driver");
                httpPost.setHeader("X-API-KEY", "YOUR_API_KEY");
                httpPost.setEntity(new UrlEncodedFormEntity(param));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                value = EntityUtils.toString(httpEntity);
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

                JSONObject jsonObjectmain = new JSONObject(result);

                String stat = jsonObjectmain.getString("status");
                if (stat.equalsIgnoreCase("true")) {

                    // A successful response must hold a "data" array; getJSONArray throws if it is
                    // absent, and the catch then hides the spinner.
                    JSONArray jsonArray = jsonObjectmain.getJSONArray("data");

                    // Every field is read with getString, so one record missing any key throws and
                    // stops the loop, and later records are never checked. Most of the values read
                    // here are not used below.
                    for (int i =0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String  book_id             =   jsonObject.getString("book_id");
                        String  user_id             =   jsonObject.getString("user_id");
                        String  vehicle_type_id     =   jsonObject.getString("vehicle_type_id");
                        String  vehicle_id          =   jsonObject.getString("vehicle_id");
                        String  owner_id            =   jsonObject.getString("owner_id");
                        String  vehicle_assign_status=  jsonObject.getString("vehicle_assign_status");
                        String  driver_id            =  jsonObject.getString("driver_id");
                        String  share_request_id    =   jsonObject.getString("share_request_id");
                        String  pickup_location     =   jsonObject.getString("pickup_location");
                        String  pickup_location_lat =   jsonObject.getString("pickup_location_lat");
                        String  pickup_location_long =  jsonObject.getString("pickup_location_long");

                        String  drop_location        =  jsonObject.getString("drop_location");
                        String  drop_location_lat    =   jsonObject.getString("drop_location_lat");
                        String  drop_location_long   =  jsonObject.getString("drop_location_long");
                        String  pickup_city          =   jsonObject.getString("pickup_city");
                        String  drop_city            =   jsonObject.getString("drop_city");
                        String  kilometer            =   jsonObject.getString("kilometer");
                        String  book_time           =    jsonObject.getString("book_time");

                        String  book_date          =     jsonObject.getString("book_date");
                        String  labour             =    jsonObject.getString("labour");
                        String  remarks            =    jsonObject.getString("remarks");
                        String  sender_name        =   jsonObject.getString("sender_name");
                        String  sender_email       =   jsonObject.getString("sender_email");

                        String  sender_contact_no  =   jsonObject.getString("sender_contact_no");
                        String  sender_gst_no      =   jsonObject.getString("sender_gst_no");
                        String  sender_waybill_no  =   jsonObject.getString("sender_waybill_no");
                        String  purpose            =   jsonObject.getString("purpose");

                        String  reciver_name       =   jsonObject.getString("reciver_name");
                        String  reciver_email      =   jsonObject.getString("reciver_email");
                        String  reciver_contact_no =   jsonObject.getString("reciver_contact_no");
                        String  receiver_gst_no    =   jsonObject.getString("receiver_gst_no");

                        String  load_type          =   jsonObject.getString("load_type");
                        String  share_percent      =   jsonObject.getString("share_percent");
                        String  base_fair          =   jsonObject.getString("base_fair");
                        String  km_fair            =   jsonObject.getString("km_fair");
                        String  tollgate_charge     =  jsonObject.getString("tollgate_charge");

                        String  unload_charge      =   jsonObject.getString("unload_charge");
                        String  detain_charge      =   jsonObject.getString("detain_charge");
                        String  other_charge       =   jsonObject.getString("other_charge");
                        String  gst_charge         =   jsonObject.getString("gst_charge");
                        String  discount_cuppon    =   jsonObject.getString("discount_cuppon");

                        String  discount_type      =   jsonObject.getString("discount_type");
                        String  discount           =   jsonObject.getString("discount");
                        String  discount_amount    =   jsonObject.getString("discount_amount");
                        String  net_amount         =   jsonObject.getString("net_amount");
                        String  status             =   jsonObject.getString("status");

                        String  min_km              =   jsonObject.getString("min_km");
                        String  transport_charge    =   jsonObject.getString("transport_charge");
                        String  dp_dd            =      jsonObject.getString("dp_dd");
                        String  mode_of_payment       =   jsonObject.getString("mode_of_payment");
                        String  payment_status       =    jsonObject.getString("payment_status");

                        // Only the record whose book_id equals bookingid (ignoring case) is shown.
                        // If none match, the views keep their layout contents and the spinner is
                        // hidden after the loop.
                        if (book_id.equalsIgnoreCase(bookingid)){

                            from.setText(pickup_location);
                            to.setText(drop_location);

                            // The date text turns yyyy-MM-dd into the "EEE, d MMM yyyy" pattern:
                            // short weekday, day without a leading zero, short month name and
                            // year.
                            outputDateStr =book_date;
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                // If parsing fails, date stays null and format(null) below throws,
                                // so the outer catch runs and the remaining views of this record
                                // stay unfilled.
                                date = inputFormat.parse(book_date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                Log.d("dufjvn",String.valueOf(e));
                            }
                            SimpleDateFormat outputFormat = new SimpleDateFormat("EEE, d MMM yyyy");
                            String formattedDate = outputFormat.format(date);

                            bookdate.setText(formattedDate);
                            booktime.setText(book_time);
                            dist.setText(kilometer+" km");
                            // A load_type of "FVL" shows "Reserve". Any other type shows the share
                            // percent; for example, share_percent "25" gives "25% Sharing".
                            if (load_type.equalsIgnoreCase("FVL")){
                                load.setText("Reserve");
                            }else {
                                load.setText(share_percent+"% Sharing");
                            }
                            // net_amount is shown as received, with "Rs. " in front and no number
                            // formatting.
                            price.setText("Rs. "+net_amount);
                            // The ifcod layout is shown only when mode_of_payment is exactly the
                            // string "3"; every other value hides it.
                            if (mode_of_payment.equalsIgnoreCase("3")){
                                ifcod.setVisibility(View.VISIBLE);
                            }
                            else {
                                ifcod.setVisibility(View.GONE);
                            }


                            snnam.setText(sender_name);
                            sneml.setText(sender_email);
                            snmob.setText(sender_contact_no);
                            sngst.setText(sender_gst_no);
                            snway.setText(sender_waybill_no);

                            rcnam.setText(reciver_name);
                            rceml.setText(reciver_email);
                            rcmob.setText(reciver_contact_no);
                            rcgst.setText(receiver_gst_no);
                            // The spinner is hidden as soon as the matched record has filled the
                            // views, before the status decides which buttons to show.
                            gifImageView.setVisibility(View.GONE);

                                // "Pending" shows the pickup action, and "Load" or "On Transit"
                                // shows unload and return. Any other status leaves both containers
                                // as they were.
                                if (status.equalsIgnoreCase("Pending")){
                                    pickupbtn.setVisibility(View.VISIBLE);
                                    unloadreturnbtn.setVisibility(View.GONE);
                                }else if (status.equalsIgnoreCase("Load") || status.equalsIgnoreCase("On Transit")){
                                    pickupbtn.setVisibility(View.GONE);
                                    unloadreturnbtn.setVisibility(View.VISIBLE);
                                }


                        }
                    }
                    // Hidden again after the loop so the spinner also goes away when no record
                    // matched.
                    gifImageView.setVisibility(View.GONE);
                }
                else {
                    gifImageView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Any parse or view error in this task lands here, so the screen shows no message
                // and just stops loading.
                gifImageView.setVisibility(View.GONE);
                Log.d("MateriralDesign", e.toString());
            }
        }
    }
}
