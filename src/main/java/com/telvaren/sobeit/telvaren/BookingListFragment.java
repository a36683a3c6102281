/*
 * Shows the logged-in driver's bookings in a list and opens a detail screen for a tapped row.
 * onCreateView fills a header with the vehicle image and plate from the session, registers tap and
 * swipe handlers, and starts a Bookings task. Bookings posts the driver id to the server off the
 * main thread. Back on the main thread, it parses the JSON answer into BookingAssignedList rows,
 * refills the one list shared with the adapter, and installs a fresh adapter and layout manager.
 * The loader image is shown when a fetch starts and hidden on every outcome.
 */
package com.telvaren.sobeit.telvaren;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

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

public class BookingListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * This same list instance is handed to every adapter. Refresh clears it, and each Bookings answer
     * refills it.
     */
    private List<BookingAssignedList> completedJobListArray = new ArrayList<BookingAssignedList>();
    private RecyclerView recyclerViewJobCompleted;
    ProgressDialog pDialog;
    SessionManager session;
    SwipeRefreshLayout swipeLayout;
    ImageView gifImageView;
    TextView vehiclenumber;
    ImageView vehiclecatimage;
    public BookingListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_booking_list, container, false);
        // Supplies the id that Bookings posts and the header's vehicle image and plate. Bookings
        // reads this field, so it must be set before the first execute below.
        session = new SessionManager(getActivity());
        recyclerViewJobCompleted = rootView.findViewById(R.id.recycleCompletedJob);
        gifImageView = rootView.findViewById(R.id.gifImageView);
        // The loader image is loaded only here; Bookings just toggles its visibility.
        Glide.with(this).load(R.drawable.loadingimagec).into(gifImageView);
        vehiclecatimage = rootView.findViewById(R.id.vehiclecatimage);
        Glide.with(this).load(session.getVehicleImage()).into(vehiclecatimage);
        vehiclenumber = rootView.findViewById(R.id.vehiclenumber);
        // The plate is wrapped in parentheses, so a plate AB12 reads "( AB12 )".
        vehiclenumber.setText("( "+session.getVehiclePlate()+" )");


        recyclerViewJobCompleted.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
               recyclerViewJobCompleted, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Looks the row up in the same list the adapter draws from, so the tapped position
                // maps straight to the row shown.
                final BookingAssignedList jobMatch = completedJobListArray.get(position);

                Intent intent = new Intent(getActivity(), BookingAssignedDetails.class);
                // Only ids and the pickup and drop coordinates are passed under these keys; the
                // other fields of the row are not.
                intent.putExtra("bookid", jobMatch.getBook_id());
                intent.putExtra("share_request_id", jobMatch.getShare_request_id());
                intent.putExtra("driverid", jobMatch.getDriver_id());
                intent.putExtra("vehicleid", jobMatch.getVehicle_id());
                intent.putExtra("piklat", jobMatch.getPickup_location_lat());
                intent.putExtra("piklong", jobMatch.getPickup_location_long());
                intent.putExtra("drlat", jobMatch.getDrop_location_lat());
                intent.putExtra("drlong", jobMatch.getDrop_location_long());
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // execute calls onPreExecute at once on this thread, and that shows gifImageView, so the
        // view must already be found, as it is above.
        new Bookings().execute();
        swipeLayout = rootView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // execute below only queues the work and returns, so setRefreshing(false) runs
                // right after and the spinner stops before the answer arrives; the loader image
                // marks the fetch instead.
                swipeLayout.setRefreshing(true);
                // Cleared before the new fetch, and the adapter told, so a tap meanwhile finds no row.
                completedJobListArray.clear();
                // The adapter is null until the first successful answer sets one.
                if (recyclerViewJobCompleted.getAdapter() != null) {
                    recyclerViewJobCompleted.getAdapter().notifyDataSetChanged();
                }
                new Bookings().execute();
                swipeLayout.setRefreshing(false);


            }
        });

        return rootView;
    }
    /**
     * Shared across runs. If a request throws, doInBackground returns null. A null result makes the
     * JSON parse in onPostExecute throw; the exception is caught there and only the loader is hidden.
     */
    String value;
    /**
     * Counts parsed rows across every run of Bookings and is never reset, so two answers of three
     * rows each log 3 and then 6.
     */
    int books=0;
    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a background
     * thread. An AsyncTask can run only once, hence new Bookings().execute() at each call site.
     */
    public class Bookings extends  AsyncTask<Void,Void,String>{
        @Override
        protected void onPreExecute() {
            gifImageView.setVisibility(View.VISIBLE);


        }

        @Override
        protected String doInBackground(Void... voids) {
            // The request body carries one field, driver_id, taken from the session.
            ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

            //post data
            postParameters.add(new BasicNameValuePair("driver_id", session.getUserID()));




            Log.d("klsd",session.getUserID());

            try
            {
                HttpClient httpclient = new DefaultHttpClient();

                // API_URL ends in a slash, so the endpoint name is appended directly.
                HttpPost httppost = new HttpPost(Constants.API_URL+"get_booking_data_for_driver");
                httppost.setHeader("X-API-KEY", "YOUR_API_KEY");

                // Sent as an application/x-www-form-urlencoded body, e.g. driver_id=42.
                httppost.setEntity(new UrlEncodedFormEntity(postParameters));

                // fetch the JSON object result from the server
                HttpResponse response = httpclient.execute(httppost);
                // The body is read as text whatever the HTTP status; a reply that is not JSON
                // fails later in onPostExecute's parse and is handled there.
                value = EntityUtils.toString(response.getEntity());
                Log.v("log_tag", "In the try Loop" + value);

            }
            catch(Exception e)
            {
                // doInBackground runs off the main thread, where views must not be touched, so
                // hiding the loader is posted to the view's thread.
                gifImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        gifImageView.setVisibility(View.GONE);
                    }
                });
                // writing exception to log
                Log.v("log_tag", "Error in http connection " + e.toString());
                value = null;

            }



            //returning rest result
            return value;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the views below are changed directly.
            super.onPostExecute(result);

            try
            {

                //get json object
                JSONObject jObject = new JSONObject(result);
                //parse the json
                if (jObject.getString("status").equalsIgnoreCase("true")) {
                    // An empty data array still clears the list and installs an adapter with no
                    // rows.
                    JSONArray jArray = jObject.getJSONArray("data");
                    // The answer replaces the rows, so a second fetch under way doesn't add them twice.
                    completedJobListArray.clear();
                    // moving through the JSON array and getting data
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);

                        // Each key is read with getString, which throws JSONException when the key
                        // is absent; one missing key ends the loop and jumps to the outer catch,
                        // so no new adapter is set.
                        String book_id=json_data.getString("book_id");
                        String user_id=json_data.getString("user_id");
                        String vehicle_type_id= json_data.getString("vehicle_type_id");
                        String vehicle_id=json_data.getString("vehicle_id");
                        String owner_id=json_data.getString("owner_id");
                        String vehicle_assign_status=json_data.getString("vehicle_assign_status");
                        String driver_id=json_data.getString("driver_id");
                        String share_request_id=json_data.getString("share_request_id");
                        String pickup_location=json_data.getString("pickup_location");
                        String pickup_location_lat=json_data.getString("pickup_location_lat");
                        String pickup_location_long=json_data.getString("pickup_location_long");
                        String drop_location=json_data.getString("drop_location");
                        String drop_location_lat=json_data.getString("drop_location_lat");
                        String drop_location_long=json_data.getString("drop_location_long");
                        String pickup_city=json_data.getString("pickup_city");
                        String drop_city=json_data.getString("drop_city");
                        String kilometer=json_data.getString("kilometer");
                        String book_time=json_data.getString("book_time");
                        String book_date=json_data.getString("book_date");
                        String labour=json_data.getString("labour");
                        String remarks=json_data.getString("remarks");
                        String sender_name=json_data.getString("sender_name");
                        String sender_email=json_data.getString("sender_email");
                        String sender_contact_no=json_data.getString("sender_contact_no");
                        String sender_gst_no=json_data.getString("sender_gst_no");
                        String sender_waybill_no=json_data.getString("sender_waybill_no");
                        String purpose=json_data.getString("purpose");
                        String reciver_name=json_data.getString("reciver_name");
                        String reciver_email=json_data.getString("reciver_email");
                        String reciver_contact_no=json_data.getString("reciver_contact_no");
                        String receiver_gst_no=json_data.getString("receiver_gst_no");
                        String load_type=json_data.getString("load_type");
                        String share_percent=json_data.getString("share_percent");
                        String base_fair=json_data.getString("base_fair");
                        String km_fair=json_data.getString("km_fair");
                        String tollgate_charge=json_data.getString("tollgate_charge");
                        String unload_charge=json_data.getString("unload_charge");
                        String detain_charge=json_data.getString("detain_charge");
                        String other_charge=json_data.getString("other_charge");
                        String gst_charge=json_data.getString("gst_charge");
                        String discount_cuppon=json_data.getString("discount_cuppon");
                        String discount_type=json_data.getString("discount_type");
                        String discount=json_data.getString("discount");
                        String discount_amount=json_data.getString("discount_amount");
                        String net_amount=json_data.getString("net_amount");
                        String status=json_data.getString("status");
                        String min_km=json_data.getString("min_km");
                        String transport_charge=json_data.getString("transport_charge");
                        String dp_dd=json_data.getString("dp_dd");
                        String mode_of_payment=json_data.getString("mode_of_payment");
                        String payment_status=json_data.getString("payment_status");
                        books=books+1;

                        // fields not delivered by this endpoint are filled with their key names
                        String vch_type="vch_type";
                        String vehicle_plate_no="vehicle_plate_no";
                        String owner_name="owner_name";
                        String owner_no="owner_no";
                        String driver_name="driver_name";
                        String driver_no="driver_no";
                        String rating_value="rating_value";
                        String remark="remark";
                        String rating_date="rating_date";

                        Log.d("jhsd",book_id+", "+vehicle_assign_status+", "+vehicle_id);


                        // Arguments are matched by position and every one is a String, so the
                        // order must follow the constructor's parameters; a swap still compiles
                        // and only shows up as wrong text in the list or detail screen.
                        BookingAssignedList bookingAssignedList = new BookingAssignedList( book_id,user_id,vehicle_type_id,vehicle_id,owner_id,vehicle_assign_status,driver_id,share_request_id,
                                pickup_location,pickup_location_lat,pickup_location_long,drop_location,drop_location_lat,drop_location_long,pickup_city,drop_city,kilometer,book_time,book_date,labour,
                                remarks,sender_name,sender_email,sender_contact_no,sender_gst_no,sender_waybill_no,purpose,reciver_name,reciver_email,reciver_contact_no,receiver_gst_no,
                                load_type,share_percent,base_fair,km_fair,tollgate_charge,unload_charge,detain_charge,other_charge,gst_charge,discount_cuppon,discount_type,discount,discount_amount,
                                net_amount,status,vch_type,min_km,transport_charge,dp_dd, vehicle_plate_no,owner_name,owner_no,driver_name,driver_no,rating_value,remark,rating_date,
                                mode_of_payment, payment_status);
                        completedJobListArray.add(bookingAssignedList);

                    }

                    // Each successful answer puts a new adapter over the same list in place of the
                    // previous one, which redraws every row.
                    BookingListAdapter mAdapter = new BookingListAdapter(completedJobListArray);
                    recyclerViewJobCompleted.setAdapter(mAdapter);



                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
                    // Reverse layout puts position 0 at the bottom, so with rows A, B, C from the
                    // answer, C shows at the top and A at the bottom, and the white background of
                    // position 0 lands on the bottom row.
                    mLinearLayoutManager.setReverseLayout(true);
                    mLinearLayoutManager.setStackFromEnd(true);
                    Log.d("laosdk", String.valueOf(books));

                    recyclerViewJobCompleted.setLayoutManager(mLinearLayoutManager);

                    gifImageView.setVisibility(View.GONE);

                }else

                {

                    gifImageView.setVisibility(View.GONE);


                }

            }
            catch(Exception e)
            {
                // Reached on a null result from a failed request, on malformed JSON or on a
                // missing key; the list may then hold the rows parsed before the failure.
                gifImageView.setVisibility(View.GONE);

                Log.d("MateriralDesign",e.toString());
            }


        }

    }

    @Override
    public void onRefresh() {

        }
    }
