/*
 * Checks that both fields have text, then runs a DriverLogin task that posts them form-encoded to
 * the driver_login endpoint off the main thread and hands the raw response body to onPostExecute
 * on the main thread. There a JSON object whose status is "true" in any case fills SessionManager
 * from the first element of data, marks the session logged in, opens DashBoard and finishes this
 * activity. Any other status shows the server's message in a toast. Every path through
 * onPostExecute dismisses the progress dialog, including a response that fails to parse.
 */
package com.telvaren.sobeit.telvaren;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
 * Driver login with phone number and password. On success the driver's row fills the session and
 * the dashboard opens; otherwise the server's message is shown.
 */
public class Login extends AppCompatActivity {
    EditText phone, password;
    Button login;
    SessionManager session;
    String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        session = new SessionManager(this);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone is checked first, so with both fields empty only phone gets the error and
                // focus; no request starts until both have text.
                if (phone.getText().length() == 0) {
                    phone.setError("enter phone number");
                    phone.requestFocus();
                } else if (password.getText().length() == 0) {
                    password.setError("enter password");
                    password.requestFocus();
                } else {
                    // A new task object is made for each valid tap because an AsyncTask instance
                    // can be executed only once.
                    new DriverLogin().execute();
                }
            }
        });
    }

    public class DriverLogin extends AsyncTask<Void, Void, String> {
        /**
         * The dialog is built with the activity as its context when the task is created on the
         * main thread, before execute runs onPreExecute.
         */
        private ProgressDialog pd = new ProgressDialog(Login.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Validating credentials");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The EditText contents are read here on the background thread and sent under the form
            // keys phone and password.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("phone", phone.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("password", password.getText().toString()));
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.API_URL + "driver_login");
                httppost.setHeader("X-API-KEY", "YOUR_API_KEY");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpclient.execute(httppost);
                // value is a field of the activity, not a local, so when the request throws it
                // keeps whatever an earlier call stored, or null before any call succeeded.
                value = EntityUtils.toString(response.getEntity());
                // The response carries the driver's password fields, so it is not logged
                Log.v("log_tag", "In the try Loop");
            } catch (Exception e) {
                // Network and HTTP errors are only logged; the method still returns value, and
                // onPostExecute decides what happens.
                Log.v("log_tag", "Error in http connection " + e.toString());
            }
            return value;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null or non-JSON result throws here and lands in the catch, which dismisses
                // the dialog and logs without telling the user.
                JSONObject json = new JSONObject(result);
                // A missing status key throws into the catch; any other status value, such as
                // "false", takes the toast branch.
                if (json.getString("status").equalsIgnoreCase("true")) {
                    JSONArray data = json.getJSONArray("data");
                    // Only the first driver row is read; an empty data array throws into the
                    // catch, so no session fields are set and no screen opens.
                    JSONObject driver = data.getJSONObject(0);
                    session.setUserID(driver.getString("driver_id"));
                    session.setUserName(driver.getString("driver_name"));
                    session.setUserPhonenumber(driver.getString("mobile"));
                    session.setVehiclePlate(driver.getString("vehicle_plate_no"));
                    // The URL is three strings joined with no separator added, so img_path must
                    // end with its own slash, e.g. IMG_URL + "uploads/" + "van.png".
                    session.setVehicleImage(Constants.IMG_URL + driver.getString("img_path") + driver.getString("image"));
                    // The session is marked logged in only after every driver field has been
                    // stored, so a missing key above leaves it logged out.
                    session.setLogin();
                    pd.dismiss();
                    startActivity(new Intent(getApplicationContext(), DashBoard.class));
                    // Finishing takes the login screen off the back stack, so back from the
                    // dashboard does not return here.
                    finish();
                } else {
                    pd.dismiss();
                    Toast.makeText(Login.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                pd.dismiss();
                Log.d("MateriralDesign", e.toString());
            }
        }
    }
}
