/*
 * Persists the signed-in user's profile, bank details and the current booking's pickup, drop,
 * vehicle, load and contact fields as strings in one private SharedPreferences file, and a coupon
 * in a second file. Each setter puts one value through a shared editor and commits at once, and
 * the matching getter reads it back with a fallback string when the key is absent. Login state is
 * a boolean flag in the first file. logoutUser clears that whole file and opens the login screen,
 * while the coupon file is emptied only by clearCoupon. Instances built on the same Context open
 * the same two files, so each sees the others' committed values.
 */
package com.telvaren.sobeit.telvaren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class SessionManager {
    /**
     * Main store, opened in the constructor under PREF_NAME; it holds the login flag and every
     * profile and booking value.
     */
    SharedPreferences sharedprefernce;
    /**
     * The constructor takes this editor once and every setter reuses it; because each setter
     * commits right after its put, no edit is left pending between calls.
     */
    SharedPreferences.Editor editor;
    /**
     * Both files can be read only by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Kept for logoutUser, which needs it both to build the Intent and to start the activity.
     */
    Context context;
    /**
     * These are the names of the two stores. Values saved under one name are not visible under the
     * other, which is what lets the coupon outlive logoutUser.
     */
    private static final String PREF_NAME = "sharedcheckLogin";
    private static final String PREF_NAME2 = "sharedcheckLogin2";
    /**
     * These strings are the keys written to disk. The constant names can change freely, but
     * changing a string value leaves data saved earlier under the old key, where no getter reads
     * it.
     */
    private static final String IS_LOGIN = "islogin";
    private static final String USERID = "userId";
    private static final String USERNAME = "username";
    private static final String USERPHONENUMBER = "userPhoneNumber";
    private static final String USEREMAIL = "userEmail";
    private static final String Aadhar = "aadhar";
    private static final String Ifsc = "ifsc";
    private static final String Account = "account";
    private static final String Bankname = "bankname";
    private static final String Contactno = "contactno";
    private static final String Address = "address";
    private static final String Company = "company";
    private static final String Coupon = "coupon";
    private static final String UserCity = "usercity";
    private static final String Paymentby = "paymentby";
    private static final String USERCITYID = "userCityId";
    private static final String PICKLATITUDE = "pickLatitude";
    private static final String PICKLONGITUDE = "pickLongitude";
    private static final String DROPLATITUDE = "dropLatitude";
    private static final String DROPLONGITUDE = "dropLongitude";
    private static final String SELECT_CITY = "selecetCity";
    private static final String PICK_LOCATION = "pickLocation";
    private static final String DROP_LOCATION = "dropLocation";
    private static final String DATE = "date";
    private static final String TIME = "time";
    private static final String VEHICLE_PLATE = "vehiclePlate";
    private static final String VEHICLE_IMAGE = "vehicleImage";
    private static final String VEHICLE_TYPE = "vehicleType";
    private static final String PICK_CITY = "pickCity";
    private static final String DROP_CITY = "dropCity";
    private static final String LABOUR = "labour";
    private static final String DISTANCE = "distance";
    private static final String FTLSHARE = "ftlshare";
    private static final String USEBY = "useby";
    private static final String PresentLati = "PresentLati";
    private static final String PresentLongi = "PresentLongi";
    private static final String Weight = "weight";
    private static final String Dimension = "dimension";
    private static final String Remark = "remark";
    /**
     * Coupon store and its editor, opened under PREF_NAME2; in this class only shareCoupon,
     * getShareCoupon and clearCoupon touch them.
     */
    SharedPreferences sharedprefernceCoupon;
    SharedPreferences.Editor editorCoupon;


    private static final String SENDER_NAME = "senderName";
    private static final String SENDER_EMAIL = "senderEmail";
    private static final String SENDER_PHONE = "senderPhone";
    private static final String RECEIVER_NAME = "receiverName";
    private static final String RECEIVER_MAIL = "receiverMail";
    private static final String RECEIVER_PHONE = "receiverPhone";

    //constructor
    public SessionManager(Context context) {
        this.context = context;
        // Both stores are opened here, so getters work right after construction; when a file does
        // not exist yet, every getter just returns its fallback.
        sharedprefernce = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedprefernce.edit();

        sharedprefernceCoupon = context.getSharedPreferences(PREF_NAME2, PRIVATE_MODE);
        editorCoupon = sharedprefernceCoupon.edit();


    }

    public void setIFSC(String setIFSC) {
        // Passing null removes the key, so getIFSC then returns its fallback rather than null; the
        // same holds for every string setter here.
        editor.putString(Ifsc, setIFSC);
        // commit writes to disk synchronously on the caller's thread and returns a success flag
        // that none of the setters here reads.
        editor.commit();
    }

    public String getIFSC() {
        // When nothing is stored this returns the literal "DEFAULT", so callers test for that
        // string rather than for null; most getters below use the same fallback.
        return sharedprefernce.getString(Ifsc, "DEFAULT");
    }

    public void setACCOUNT(String setACCOUNT) {
        editor.putString(Account, setACCOUNT);
        editor.commit();
    }

    public String getAccount() {
        return sharedprefernce.getString(Account, "DEFAULT");
    }

    public void setBANKNAME(String setBANKNAME) {
        editor.putString(Bankname, setBANKNAME);
        editor.commit();
    }

    public String getBANKNAME() {
        return sharedprefernce.getString(Bankname, "DEFAULT");
    }

    public void setCONTACTNO(String setCONTACTNO) {
        editor.putString(Contactno, setCONTACTNO);
        editor.commit();
    }

    public String getCONTACTNO() {
        return sharedprefernce.getString(Contactno, "DEFAULT");
    }

    public void logoutUser() {
        // Clears only the main store. The login flag and the profile, bank and booking fields all
        // go, while the coupon in the second store stays until clearCoupon runs.
        editor.clear();
        // Committing before the activity starts means the login screen and anything it reads
        // already see an empty store and isLogin returning false.
        editor.commit();
        Intent intent = new Intent(context, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed to start an activity from a Context that is not an Activity, and this
        // class accepts any Context. CLEAR_TASK drops the logged-in screens, so Back can't reach them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Goes to the coupon store, so the value survives logoutUser.
     */
    public void shareCoupon(String coupon) {
        editorCoupon.putString(Coupon, coupon);
        editorCoupon.commit();
    }

    public String getShareCoupon() {
        // An unset coupon gives the four-letter string "Null", not a null reference, so a test
        // like coupon == null never matches; compare with equals instead.
        return sharedprefernceCoupon.getString(Coupon, "Null");
    }


    public void clearCoupon() {
        // Empties the whole coupon store, which holds only the Coupon key, so this removes that
        // one value.
        editorCoupon.clear();
        editorCoupon.commit();

    }




    //Login session
    public Boolean isLogin() {
        // The stored primitive is boxed into a Boolean. A missing key gives false, so after a
        // fresh install or logoutUser the splash screen sends the user to login.
        return sharedprefernce.getBoolean(IS_LOGIN, false);
    }

    public void setLogin() {
        // This only ever writes true; in this class the flag goes back to false only through
        // logoutUser's clear.
        editor.putBoolean(IS_LOGIN, true);
        editor.commit();
    }

    public void setPaymentby(String payment) {
        editor.putString(Paymentby, payment);
        editor.commit();
    }

    public String getPaymentby() {
        return sharedprefernce.getString(Paymentby, "DEFAULT");
    }

    public void setUSEBY(String useby) {
        editor.putString(USEBY, useby);
        editor.commit();
    }

    public String getUSEBY() {
        return sharedprefernce.getString(USEBY, "DEFAULT");
    }

    public void setADDRESS(String address) {
        editor.putString(Address, address);
        editor.commit();
    }

    public String getADDRESS() {
        return sharedprefernce.getString(Address, "DEFAULT");
    }
    public void setRemark(String remark) {
        editor.putString(Remark, remark);
        editor.commit();
    }

    public String getRemark() {
        return sharedprefernce.getString(Remark, "DEFAULT");
    }
    public void setDimension(String dimension) {
        editor.putString(Dimension, dimension);
        editor.commit();
    }

    public String getDimension() {
        return sharedprefernce.getString(Dimension, "DEFAULT");
    }
    public void setWeight(String weight) {
        editor.putString(Weight, weight);
        editor.commit();
    }

    public String getWeight() {
        return sharedprefernce.getString(Weight, "DEFAULT");
    }


    public void setPresentLati(String location) {
        editor.putString(PresentLati, location);
        editor.commit();
    }

    public String getPresentLati() {
        // The fallback here is lower-case "default", unlike the "DEFAULT" used by the pickup and
        // drop coordinate getters, so an unset check must match each getter's own string.
        // Double.parseDouble on that fallback throws NumberFormatException.
        return sharedprefernce.getString(PresentLati, "default");
    }

    public void setPresentLongi(String location) {
        editor.putString(PresentLongi, location);
        editor.commit();
    }

    public String getPresentLongi() {
        return sharedprefernce.getString(PresentLongi, "default");
    }

    public void setFtlshare(String share) {
        editor.putString(FTLSHARE, share);
        editor.commit();
    }

    public String getFtlshare() {
        return sharedprefernce.getString(FTLSHARE, "DEFAULT");
    }

    public void setDistance(String distance) {
        editor.putString(DISTANCE, distance);
        editor.commit();
    }

    public String getDistance() {
        return sharedprefernce.getString(DISTANCE, "DEFAULT");
    }

    public void setUserName(String username) {
        editor.putString(USERNAME, username);
        editor.commit();
    }

    public String getUserName() {
        return sharedprefernce.getString(USERNAME, "DEFAULT");
    }

    public void setUserID(String userId) {
        editor.putString(USERID, userId);
        editor.commit();
    }

    public String getUserID() {
        // The fallback here is "DEFAUT", not "DEFAULT", so a check for an unstored id must compare
        // with this exact string. getTime, getLabour and getSenderPhone likewise have fallbacks of
        // their own.
        return sharedprefernce.getString(USERID, "DEFAUT");
    }

    public void setUserPhonenumber(String userPhoneNumber) {
        editor.putString(USERPHONENUMBER, userPhoneNumber);
        editor.commit();
    }

    public String getUserPhonenumber() {
        return sharedprefernce.getString(USERPHONENUMBER, "DEFAULT");
    }

    public void setUserEmail(String userEmail) {
        editor.putString(USEREMAIL, userEmail);
        editor.commit();
    }

    public String getUserEmail() {
        return sharedprefernce.getString(USEREMAIL, "DEFAULT");
    }

    public void setUSERcity(String usecity) {
        editor.putString(UserCity, usecity);
        editor.commit();
    }

    public String getUSERcity() {
        return sharedprefernce.getString(UserCity, "DEFAULT");
    }

    public void setCOMPANY(String company) {
        editor.putString(Company, company);
        editor.commit();
    }

    public String getCOMPANY() {
        return sharedprefernce.getString(Company, "DEFAULT");
    }

    public void setAADHAR(String aadhar) {
        editor.putString(Aadhar, aadhar);
        editor.commit();
    }

    public String getAADHAR() {
        return sharedprefernce.getString(Aadhar, "DEFAULT");
    }

    public void setUserCityId(String userCityId) {
        editor.putString(USERCITYID, userCityId);
        editor.commit();
    }

    public String getUserCityId() {
        return sharedprefernce.getString(USERCITYID, "DEFAULT");
    }

    /**
     * Pickup and drop coordinates are kept as four separate strings, and nothing ties a latitude
     * to its longitude, so set both halves of a point before reading either.
     */
    public void setPicklatitude(String picklatitude) {
        editor.putString(PICKLATITUDE, picklatitude);
        editor.commit();
    }

    public String getPicklatitude() {
        return sharedprefernce.getString(PICKLATITUDE, "DEFAULT");
    }
    public void setPicklongitude(String picklongitude) {
        editor.putString(PICKLONGITUDE, picklongitude);
        editor.commit();
    }

    public String getPicklongitude() {
        return sharedprefernce.getString(PICKLONGITUDE, "DEFAULT");
    }
    public void setDroplatitude(String droplatitude) {
        editor.putString(DROPLATITUDE, droplatitude);
        editor.commit();
    }

    public String getDroplatitude() {
        return sharedprefernce.getString(DROPLATITUDE, "DEFAULT");
    }

    public void setDroplongitude(String droplongitude) {
        editor.putString(DROPLONGITUDE, droplongitude);
        editor.commit();
    }

    public String getDroplongitude() {
        return sharedprefernce.getString(DROPLONGITUDE, "DEFAULT");
    }

    public void setSelectCity(String selectCity) {
        editor.putString(SELECT_CITY, selectCity);
        editor.commit();
    }

    public String getSelectCity() {
        return sharedprefernce.getString(SELECT_CITY, "DEFAULT");
    }

    /**
     * Booking fields stay in the store after a booking ends. A getter returns the last booking's
     * value until the setter overwrites it or logoutUser clears the file.
     */
    public void setPickLocation(String pickLocation) {
        editor.putString(PICK_LOCATION, pickLocation);
        editor.commit();
    }

    public String getPickLocation() {
        return sharedprefernce.getString(PICK_LOCATION, "DEFAULT");
    }

    public void setDropLocation(String dropLocation) {
        editor.putString(DROP_LOCATION, dropLocation);
        editor.commit();
    }

    public String getDropLocation() {
        return sharedprefernce.getString(DROP_LOCATION, "DEFAULT");
    }

    public void setDateOfPickUp(String date) {
        editor.putString(DATE, date);
        editor.commit();
    }

    public String getDateOfPickUp() {
        return sharedprefernce.getString(DATE, "DEFAULT");
    }

    public void setTime(String time) {
        editor.putString(TIME, time);
        editor.commit();
    }

    public String getTime() {
        return sharedprefernce.getString(TIME, "DEAFULT");
    }

    public void setVehiclePlate(String vehiclePlate) {
        editor.putString(VEHICLE_PLATE, vehiclePlate);
        editor.commit();
    }

    public String getVehiclePlate() {
        return sharedprefernce.getString(VEHICLE_PLATE, "DEFAULT");
    }

    public void setVehicleImage(String vehicleImage) {
        editor.putString(VEHICLE_IMAGE, vehicleImage);
        editor.commit();
    }

    public String getVehicleImage() {
        return sharedprefernce.getString(VEHICLE_IMAGE, "DEFAULT");
    }

    public void setVehicleType(String vehicleType) {
        editor.putString(VEHICLE_TYPE, vehicleType);
        editor.commit();
    }

    public String getVehicleType() {
        return sharedprefernce.getString(VEHICLE_TYPE, "DEFAULT");
    }

    public void setPickCity(String pickCity) {
        editor.putString(PICK_CITY, pickCity);
        editor.commit();
    }

    public String getPickCity() {
        return sharedprefernce.getString(PICK_CITY, "DEFAULT");
    }


    public void setDropCity(String dropCity) {
        editor.putString(DROP_CITY, dropCity);
        editor.commit();
    }

    public String getDropCity() {
        return sharedprefernce.getString(DROP_CITY, "DEFAULT");
    }


    public void setLabour(String labour) {
        editor.putString(LABOUR, labour);
        editor.commit();
    }

    public String getLabour() {
        return sharedprefernce.getString(LABOUR, "DEAULT");
    }

    /**
     * Sender and receiver contacts live in the main store too, so logoutUser erases them along
     * with the booking.
     */
    public void setSenderName(String senderName) {
        editor.putString(SENDER_NAME, senderName);
        editor.commit();
    }

    public String getSenderName() {
        return sharedprefernce.getString(SENDER_NAME, "DEFAULT");
    }

    public void setSenderEmail(String senderEmail) {
        editor.putString(SENDER_EMAIL, senderEmail);
        editor.commit();
    }

    public String getSenderEmail() {
        return sharedprefernce.getString(SENDER_EMAIL, "DEFAULT");
    }

    public void setSenderPhone(String senderPhone) {
        editor.putString(SENDER_PHONE, senderPhone);
        editor.commit();
    }

    public String getSenderPhone() {
        return sharedprefernce.getString(SENDER_PHONE, "DEAFULT");
    }

    public void setReceiverName(String receiverName) {
        editor.putString(RECEIVER_NAME, receiverName);
        editor.commit();
    }

    public String getReceiverName() {
        return sharedprefernce.getString(RECEIVER_NAME, "DEFAULT");
    }


    public void setReceiverMail(String receiverMail) {
        editor.putString(RECEIVER_MAIL, receiverMail);
        editor.commit();
    }

    public String getReceiverMail() {
        return sharedprefernce.getString(RECEIVER_MAIL, "DEFAULT");
    }

    public void setReceiverPhone(String receiverPhone) {
        editor.putString(RECEIVER_PHONE, receiverPhone);
        editor.commit();
    }

    public String getReceiverPhone() {
        // Like every getter here, this reads the committed value at call time, so a value set
        // through another instance on the same Context is seen at once.
        return sharedprefernce.getString(RECEIVER_PHONE, "DEFAULT");
    }
}
