/*
 * Shows the signed-in driver's profile and lets the driver change their password, both through
 * form-encoded HTTP POST requests run off the main thread by two AsyncTask subclasses. On view
 * creation the fragment binds its widgets, starts a loading animation, wires the password button
 * and then launches the details fetch. That fetch's JSON reply is copied into the SessionManager
 * and read back from it into the text views. A password change is sent only after local field
 * checks pass, and it carries the phone number held in the session. Both tasks store the raw reply
 * body in the shared field value before returning it.
 */
package com.telvaren.sobeit.telvaren;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * The view fields are assigned in onCreateView and both tasks write to or read from them, so the
 * tasks must start only after binding.
 */
public class ProfileFragment extends Fragment {
    /**
     * Several of these views show text that does not match their names; the details task decides
     * which value goes in each.
     */
    TextView name, email, phone, address,adhar,dlno,dlvalid,companyname;
    ImageView profilpic,gifImageView;
    EditText oldpwd, newpwd, confirmpwd;
    Button submitpwd;
    SessionManager session;
    /**
     * Raw body of the most recent reply from either task. ChangePassword sets it to null when its
     * request fails, while GetDetails leaves the earlier content in place.
     */
    String value;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        session = new SessionManager(getActivity());


        gifImageView = rootView.findViewById(R.id.gifImageView);

        // Glide loads the drawable resource so that an animated image can play; nothing in this
        // file hides this view again.
        Glide.with(this).load(R.drawable.loadingimagec).into(gifImageView);


        name = rootView.findViewById(R.id.name);
        email = rootView.findViewById(R.id.email);
        phone = rootView.findViewById(R.id.phone);
        address = rootView.findViewById(R.id.address);
        adhar = rootView.findViewById(R.id.adhar);
        dlno = rootView.findViewById(R.id.dlno);
        dlvalid = rootView.findViewById(R.id.dlvalid);

        oldpwd = rootView.findViewById(R.id.oldpassword);
        newpwd = rootView.findViewById(R.id.newpassword);
        confirmpwd = rootView.findViewById(R.id.confirmpassword);

        profilpic = rootView.findViewById(R.id.profilpic);

        submitpwd = rootView.findViewById(R.id.submitpwd);

        submitpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one field gets an
                // error and focus per click.
                if (oldpwd.getText().length() == 0) {
                    oldpwd.setError("enter password");
                    oldpwd.requestFocus();
                } else if (newpwd.getText().length() == 0) {
                    newpwd.setError("enter new password");
                    newpwd.requestFocus();
                } else if (confirmpwd.getText().length() == 0) {
                    confirmpwd.setError("enter confirm password");
                    confirmpwd.requestFocus();
                } else if (!newpwd.getText().toString().equals(confirmpwd.getText().toString())) {
                    // An empty error string still marks both fields as invalid, pointing the user
                    // at the pair that differs.
                    newpwd.setError("");
                    confirmpwd.setError("");
                    confirmpwd.requestFocus();
                    Toast.makeText(getActivity(), "Password didnt match", Toast.LENGTH_SHORT).show();

                } else {
                    // An AsyncTask instance can execute only once, so each valid click builds a
                    // new one.
                    new ChangePassword().execute();
                }
            }
        });


        // Started last, after every view is bound, because its post-execute step writes into those
        // views.
        new GetDetails().execute();
        return rootView;
    }


    public class GetDetails extends AsyncTask<Void, Void, String> {
        /**
         * Built when the task object is constructed, using the fragment's current activity, so the
         * task must be created while the fragment is attached.
         */
        private ProgressDialog pd = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Validating credentials");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The driver id comes from the session, and a successful reply writes it back there.
            nameValuePairs.add(new BasicNameValuePair("driver_id", session.getUserID()));
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                        "https://freight-portal.example/pcs/api/get_vehicle_details_for_driver");
                httppost.setHeader("X-API-KEY", "YOUR_API_KEY");
                // The pairs are sent as a form body, for example driver_id=42.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                value = EntityUtils.toString(response.getEntity());

                // The response carries the driver's password fields, so it is not logged
                Log.v("log_tag", "In the try Loop");

            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
            }
            // If the request throws before any reply was stored, this returns null, and parsing
            // then fails inside the catch in onPostExecute.
            return value;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("kdndkd", "details received");
            try
            {
                JSONObject json=new JSONObject(result);

                // The comparison ignores case, so "true" and "TRUE" both count as success, and
                // getString turns a JSON boolean true into "true".
                if(json.getString("status").equalsIgnoreCase("true"))
                {
                    JSONArray msg =json.getJSONArray("data");

                    // Each element overwrites the session and the views, so the last element wins.
                    // With an empty array nothing is shown, but the dialog is still closed after
                    // the loop.
                    for(int i=0;i<msg.length();i++) {
                        JSONObject post = msg.getJSONObject(i);
                        // Every key below is read with getString, which throws if the key is
                        // absent. One missing key therefore skips all of the updates and lands in
                        // the catch block.
                        String driver_id = post.getString("driver_id");
                        String owner_id = post.getString("owner_id");
                        String driver_name = post.getString("driver_name");
                        String mobile = post.getString("mobile");
                        String alternate_no = post.getString("alternate_no");
                        String paytm_no = post.getString("paytm_no");
                        String address = post.getString("address");
                        String temp_address = post.getString("temp_address");
                        String aadhar_no = post.getString("aadhar_no");
                        String dl_no = post.getString("dl_no");
                        String dl_valid_upto = post.getString("dl_valid_upto");
                        String dl_specification = post.getString("dl_specification");
                        String password = post.getString("password");
                        String original_password = post.getString("original_password");
                        String lat_pos = post.getString("lat_pos");
                        String long_pos = post.getString("long_pos");
                        String time_pos = post.getString("time_pos");
                        String photo = post.getString("photo");
                        String driver_ride_status = post.getString("driver_ride_status");
                        String status = post.getString("status");
                        String vch_type = post.getString("vch_type");
                        String image = post.getString("image");
                        String img_path = post.getString("img_path");
                        String id = post.getString("id");
                        String vehicle_type_id = post.getString("vehicle_type_id");
                        String vehicle_plate_no = post.getString("vehicle_plate_no");
                        String assign_driver = post.getString("assign_driver");
                        String vehicle_city = post.getString("vehicle_city");
                        String vehicle_city2 = post.getString("vehicle_city2");
                        String all_india_service = post.getString("all_india_service");
                        String vehicle_operating_state = post.getString("vehicle_operating_state");
                        String vehicle_status = post.getString("vehicle_status");
                        String remarks = post.getString("remarks");
                        String fare_type = post.getString("fare_type");
                        String create_date = post.getString("create_date");
                        String rate_per_km = post.getString("rate_per_km");
                        String vehicle_paper = post.getString("vehicle_paper");
                        String vehicle_paper_path = post.getString("vehicle_paper_path");
                        String insurance_paper = post.getString("insurance_paper");
                        String insurance_paper_path = post.getString("insurance_paper_path");
                        String other_paper = post.getString("other_paper");
                        String other_paper_path = post.getString("other_paper_path");
                        String rc_image = post.getString("rc_image");
                        String rc_image_path = post.getString("rc_image_path");
                        String pollution_test_paper = post.getString("pollution_test_paper");
                        String pollution_test_paper_path = post.getString("pollution_test_paper_path");
                        String fitness_certificate = post.getString("fitness_certificate");
                        String fitness_certificate_path = post.getString("fitness_certificate_path");
                        String permit_certificate = post.getString("permit_certificate");
                        String permit_certificate_path = post.getString("permit_certificate_path");
                        String license_valid_upto = post.getString("license_valid_upto");
                        String permit_valid_upto = post.getString("permit_valid_upto");
                        String vehicle_registration_date = post.getString("vehicle_registration_date");



                        // The session is filled first and the views are then read back from it, so
                        // the views show exactly what was stored.
                        session.setUserID(driver_id);
                        session.setUserName(driver_name);
                        session.setUserPhonenumber(mobile);
                        session.setAADHAR(aadhar_no);
                        session.setADDRESS(address);
                        session.setCONTACTNO(mobile);
                        session.setVehiclePlate(vehicle_plate_no);
                        // The parts are joined with no separator added. For example, img_path
                        // "uploads/" and image "v1.jpg" give the base plus "uploads/v1.jpg".
                        session.setVehicleImage("http://freight-portal.example/pcs/" + img_path + image);

                        name.setText(session.getUserName());
                        email.setText("Phone no. : " + session.getUserPhonenumber());
                        phone.setText("Address : " + session.getADDRESS());
                        // The qualified name is needed because the local string address shadows
                        // the view field inside this loop.
                        ProfileFragment.this.address.setText("Aadhar : " + session.getAADHAR());
                        adhar.setText("Vehicle Plate no. : " + session.getVehiclePlate());
                        dlno.setText("DL Number : "+dl_no);
                        dlvalid.setText("DL valid upto : "+dl_valid_upto);

                        // The dialog is closed after the first element and again after the loop.
                        // Closing a dialog that is already closed has no effect.
                        pd.hide();
                        pd.dismiss();


                    }
                    pd.dismiss();


                }
                else
                {
                    pd.dismiss();
                    // On a status other than true the server's message is shown. If the message
                    // key is missing, getString throws and the catch block closes the dialog
                    // instead.
                    String msg=json.getString("message");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                }



            }
            catch (Exception e)
            {
                // Catches a null or malformed body, a missing status or data key, and any missing
                // field, so the dialog never stays open.
                pd.hide();
                pd.dismiss();
                Log.d("MateriralDesign", e.toString());
            }
        }

    }


    /**
     * Runs only after the click handler's checks pass. It sends the old and new passwords and
     * reports the server's verdict in a toast.
     */
    public class ChangePassword extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Validating credentials");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The driver is identified by the phone number held in the session, which GetDetails
            // fills from mobile. Before that fetch completes, the value is whatever the session
            // already held.
            nameValuePairs.add(new BasicNameValuePair("phone", session.getUserPhonenumber()));
            // The text is read from the EditText on the background thread while the request is
            // being built.
            nameValuePairs.add(new BasicNameValuePair("old_password", oldpwd.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("new_password", newpwd.getText().toString()));
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                        "https://freight-portal.example/pcs/api/change_driver_password");
                httppost.setHeader("X-API-KEY", "YOUR_API_KEY");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                value = EntityUtils.toString(response.getEntity());

               Log.v("log_tag", "In the try Loop" + value);

            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                // Resetting to null ensures an old reply from the details fetch is never mistaken
                // for this request's answer.
                value = null;
            }
            return value;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("kdndkd", String.valueOf(result));
            try
            {

                JSONObject json=new JSONObject(result);

                // The same case-insensitive rule as in GetDetails decides success.
                if(json.getString("status").equalsIgnoreCase("true"))
                {

                    pd.dismiss();
                    // The password fields keep their text after success, so a repeated click sends
                    // the same values again.
                    Toast.makeText(getActivity(), "Password changed successfully", Toast.LENGTH_SHORT).show();
                }
                else {
                    pd.dismiss();
                    String msg=json.getString("message");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                }


            }
            catch (Exception e)
            {
                // A null result, unparsable JSON or a missing status or message key all end here,
                // where the dialog is closed and the error is logged.
                pd.hide();
                pd.dismiss();
                Log.d("MateriralDesign", e.toString());
            }
        }

    }



}
