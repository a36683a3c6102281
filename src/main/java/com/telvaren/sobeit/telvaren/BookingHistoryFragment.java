/*
 * Lists the signed-in driver's booking history. onCreateView inflates the layout, shows the
 * vehicle image and plate from the session, registers a row click that opens
 * BookingHistoryDetails, and starts GetBookingHistory. That task posts the driver id to the
 * history endpoint. Its onPostExecute turns each JSON record into a BookingAssignedList, stores it
 * in completedJobListArray and installs a new BookingListAdapter with a reversed
 * LinearLayoutManager. completedJobListArray is the state shared by the row click, the swipe
 * refresh and the task: a clicked position indexes into it, and a refresh clears it before
 * fetching again.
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

public class BookingHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView recyclerViewJobCompleted;
    /**
     * Created in the constructor, so it exists before any view or task. It is handed to each new
     * adapter, and the click handler indexes into it.
     */
    private List<BookingAssignedList> completedJobListArray;
    String value;
    ProgressDialog pDialog;
    SessionManager session;
    TextView vehiclenumber;
    ImageView vehiclecatimage, gifImageView;
    SwipeRefreshLayout swipeLayout;
    /**
     * Counts records parsed over every run of the task. It is never reset, so two runs of five
     * records each log 10. It is only logged.
     */
    int books=0;

    /**
     * Swipes never reach this method. swipeLayout is given the anonymous listener in onCreateView
     * instead.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them. The
     * list is initialised here for that reason.
     */
    public BookingHistoryFragment(){
        completedJobListArray = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_booking_history, container, false);
        session = new SessionManager(getActivity());
        recyclerViewJobCompleted = rootView.findViewById(R.id.recycleCompletedJob);
        gifImageView=rootView.findViewById(R.id.gifImageView);
        Glide.with(this).load(R.drawable.loadingimagec).into(gifImageView);

        vehiclecatimage = rootView.findViewById(R.id.vehiclecatimage);

        Glide.with(BookingHistoryFragment.this).load(session.getVehicleImage()).into(vehiclecatimage);
        vehiclenumber = rootView.findViewById(R.id.vehiclenumber);
        // The plate is wrapped in spaced parentheses, so a plate X is shown as "( X )".
        vehiclenumber.setText("( "+session.getVehiclePlate()+" )");


        recyclerViewJobCompleted.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                recyclerViewJobCompleted, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position from the touch listener is used directly as an index into
                // completedJobListArray. It must therefore refer to the same list the adapter was
                // given.
                BookingAssignedList userjob = completedJobListArray.get(position);
                Intent i = new Intent(getActivity(), BookingHistoryDetails.class);
                i.putExtra("bookid", userjob.getBook_id());
                // BookingHistoryDetails reads these extras back with getStringExtra and parses
                // them with Double.parseDouble, so they need to be numeric strings.
                i.putExtra("piklat", userjob.getPickup_location_lat());
                i.putExtra("piklong", userjob.getPickup_location_long());
                i.putExtra("drlat", userjob.getDrop_location_lat());
                i.putExtra("drlong", userjob.getDrop_location_long());
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        new GetBookingHistory().execute();


        swipeLayout = rootView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeLayout.setRefreshing(true);

                // Refresh Process

                completedJobListArray.clear();
                // No adapter exists until the first response with status "true" has been handled,
                // hence the null check. Notifying the adapter after the clear removes the old rows
                // while the new request runs.
                if (recyclerViewJobCompleted.getAdapter() != null) {
                    recyclerViewJobCompleted.getAdapter().notifyDataSetChanged();
                }

                new GetBookingHistory().execute();

                // execute returns at once, so the refresh indicator is turned off before the new
                // results arrive.
                swipeLayout.setRefreshing(false);

            }
        });


        return rootView;
    }



    /**
     * Used for the first load and for every swipe refresh. Each run writes the shared value field
     * and rebuilds the list and adapter.
     */
    public class GetBookingHistory extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            gifImageView.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(Void... voids) {

            ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair("driver_id", session.getUserID()));
            Log.d("klsd",session.getUserID());
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://freight-api.example/pcs/api/get_booking_cancel_return_complete_history_by_driver_id");
                httppost.setHeader("X-API-KEY", "YOUR_API_KEY");
                httppost.setEntity(new UrlEncodedFormEntity(postParameters));

                HttpResponse response = httpclient.execute(httppost);
                value = EntityUtils.toString(response.getEntity());
                Log.v("log_tag", "In the try Loop" + value);

            } catch (Exception e) {
                // The loading image is hidden in onPostExecute, on the UI thread
                Log.v("log_tag", "Error in http connection " + e.toString());
                // value is a field shared by every run. Resetting it here stops a failed refresh
                // from returning the previous run's body again.
                value = null;
            }

            return value;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject json_data = new JSONObject(result);
                if (json_data.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jArray = json_data.getJSONArray("data");
                    // Cleared again on the UI thread just before refilling. This keeps overlapping
                    // runs or a refresh from adding duplicate rows. It happens only when status is
                    // "true", so other responses leave the list as it was.
                    completedJobListArray.clear();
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
                        books = books +1;
                        // These values are not read from the response. Each one holds its own key
                        // name as literal text; for example, vch_type is the string "vch_type".
                        String vch_type = "vch_type";
                        String vehicle_plate_no = "vehicle_plate_no";
                        String owner_nam = "owner_name";
                        String owner_no = "owner_no";
                        String driver_nam = "driver_name";
                        String driver_no = "driver_no";
                        String rating_value = "rating_value";
                        String remark = "remark";
                        String rating_date = "rating_date";

                        Log.d("jhsd",book_id+", "+vehicle_assign_status+", "+vehicle_id);
                        // Every argument is a String, so the order must match
                        // BookingAssignedList's parameter list exactly. A swapped pair would
                        // compile and silently show the wrong field.
                        BookingAssignedList b = new BookingAssignedList(book_id, user_id, vehicle_type_id, vehicle_id,
                                owner_id, vehicle_assign_status, driver_id, share_request_id, pickup_location, pickup_location_lat,
                                pickup_location_long, drop_location, drop_location_lat, drop_location_long, pickup_city,
                                drop_city, kilometer, book_time, book_date, labour, remarks, sender_name, sender_email, sender_mobile,
                                sender_gst, sender_waybill, purpose, receiver_nam, receiver_eml, receiver_mob, receiver_gst,
                                shareLoad, share_percent, base_fair, km_fair, tollgate_charge, unload_charge, detain_charge, other_charge,
                                gst_charge, discount_cuppon, discount_type, discount, discount_amount, net_amount, bookstatus, vch_type, min_km, transport_charge,
                                 dp_dd, vehicle_plate_no, owner_nam,
                                owner_no, driver_nam, driver_no, rating_value, remark, rating_date, mode_of_payment ,paymentstatus);
                        completedJobListArray.add(b);

                    }
                    // A new adapter and layout manager are created on every successful run,
                    // replacing whatever the view held before.
                    BookingListAdapter adapter = new BookingListAdapter(completedJobListArray);
                    recyclerViewJobCompleted.setAdapter(adapter);
                    LinearLayoutManager ll = new LinearLayoutManager(getActivity());
                    // Reverse layout together with stack-from-end shows the last record of the
                    // response first, at the top. Records A, B, C appear as C, B, A.
                    ll.setReverseLayout(true);
                    ll.setStackFromEnd(true);
                    Log.d("laosdk", String.valueOf(books));
                    recyclerViewJobCompleted.setLayoutManager(ll);
                    gifImageView.setVisibility(View.GONE);

                } else {
                    gifImageView.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                // A missing key in any record lands here. Rows added before that record stay in
                // the list, but no new adapter is set for them.
                gifImageView.setVisibility(View.GONE);

                Log.d("MateriralDesign", e.toString());
            }

        }
    }
}
