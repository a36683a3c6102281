/*
 * Holds one booking record as sixty String values, with a constructor that fills them all at once
 * and a getter and a setter for each value. Nothing is computed, parsed or checked: a value goes
 * in through the constructor or a setter and comes out unchanged through the matching getter, and
 * no setter touches any field but its own. The fields are package-private, so code in the same
 * package can also read and write them directly without the accessors. The class declares no
 * equals, hashCode or toString, so two instances holding identical values still compare unequal
 * under equals, which falls back to Object identity.
 */
package com.telvaren.sobeit.telvaren;

/**
 * Declaring the sixty-argument constructor means Java supplies no implicit no-argument
 * constructor, so every instance must be created with all sixty values passed in order.
 */
public class BookingAssignedList {
    /**
     * Identifiers are kept as text, so any numeric comparison needs the caller's own parsing; for
     * example "007" and "7" are different strings here even if the caller treats them as the same
     * number.
     */
    String book_id;
    String user_id;
    String vehicle_type_id;
    String vehicle_id;
    String owner_id;
    String vehicle_assign_status;
    String driver_id;
    String share_request_id;
    /**
     * Location text and its coordinates are three independent fields; changing pickup_location
     * through its setter leaves pickup_location_lat and pickup_location_long as they were, so a
     * caller that moves a pickup must set all three.
     */
    String pickup_location ;
    /**
     * Coordinates stay as strings and a caller needing a number must parse them; for example
     * Double.parseDouble("12.97") gives 12.97, while a null value makes that call throw
     * NullPointerException.
     */
    String pickup_location_lat;
    String pickup_location_long;
    String drop_location;
    String drop_location_lat;
    String drop_location_long;
    String pickup_city;
    String drop_city;
    /**
     * kilometer and min_km are separate strings and no relation between them is enforced here; a
     * kilometer value below min_km is stored as given.
     */
    String kilometer;
    /**
     * Time and date are held in two fields with no format imposed, so joining or comparing them is
     * left to the caller, and string order need not match time order.
     */
    String book_time;
    String book_date;
    String labour;
    /**
     * remarks is a different field from remark further down; each has its own getter and setter,
     * and writing one never changes the other.
     */
    String remarks;
    String sender_name;
    String sender_email;
    String sender_contact_no;
    String sender_gst_no;
    String sender_waybill_no;
    String purpose;
    /**
     * The receiver's name, email and contact number use the spelling reciver while its GST number
     * uses receiver, and the accessor names follow each spelling exactly, so callers need
     * getReciver_name but getReceiver_gst_no.
     */
    String reciver_name;
    String reciver_email;
    String reciver_contact_no;
    String receiver_gst_no;
    String load_type;
    String share_percent;
    /**
     * Each charge is stored as its own string and the class never adds them up, so no total
     * follows along when base_fair, km_fair or any other charge is changed.
     */
    String base_fair;
    String km_fair;
    String tollgate_charge;
    String unload_charge;
    String detain_charge;
    String other_charge;
    String gst_charge;
    /**
     * discount, discount_type and discount_amount are three separate strings; none is derived from
     * the others here, and each setter changes only its own value.
     */
    String discount_cuppon;
    String discount_type;
    String discount;
    String discount_amount;
    /**
     * net_amount is stored, not calculated: with base_fair "1000" and discount_amount "100",
     * net_amount still holds whatever was passed in rather than "900".
     */
    String net_amount;
    /**
     * status, vehicle_assign_status and payment_status are three independent fields; setting one
     * has no effect on the others.
     */
    String status;
    String vch_type;
    String min_km;
    String transport_charge;
    String dp_dd;
    String vehicle_plate_no;
    String owner_name;
    String owner_no;
    /**
     * driver_name and driver_no are kept apart from driver_id, as owner_name and owner_no are from
     * owner_id, so replacing an id alone leaves the old name and number in place.
     */
    String driver_name;
    String driver_no;
    /**
     * The rating value and its date are plain strings with no range or format check, so any text,
     * null included, is kept as given.
     */
    String rating_value;
    String remark;
    String rating_date;
    String mode_of_payment;
    String payment_status;

    /**
     * Copies each argument into the field of the same name, in declaration order. Because all
     * sixty parameters are String, swapping two arguments at a call site still compiles and
     * silently puts values in the wrong fields, so call sites must match this exact order. No
     * argument is checked, so null or empty strings are stored as they are.
     */
    public BookingAssignedList(String book_id, String user_id, String vehicle_type_id, String vehicle_id, String owner_id, String vehicle_assign_status, String driver_id, String share_request_id, String pickup_location, String pickup_location_lat, String pickup_location_long, String drop_location, String drop_location_lat, String drop_location_long, String pickup_city, String drop_city, String kilometer, String book_time, String book_date, String labour, String remarks, String sender_name, String sender_email, String sender_contact_no, String sender_gst_no, String sender_waybill_no, String purpose, String reciver_name, String reciver_email, String reciver_contact_no, String receiver_gst_no, String load_type, String share_percent, String base_fair, String km_fair, String tollgate_charge, String unload_charge, String detain_charge, String other_charge, String gst_charge, String discount_cuppon, String discount_type, String discount, String discount_amount, String net_amount, String status, String vch_type, String min_km, String transport_charge, String dp_dd, String vehicle_plate_no, String owner_name, String owner_no, String driver_name, String driver_no, String rating_value, String remark, String rating_date, String mode_of_payment, String payment_status) {
        this.book_id = book_id;
        this.user_id = user_id;
        this.vehicle_type_id = vehicle_type_id;
        this.vehicle_id = vehicle_id;
        this.owner_id = owner_id;
        this.vehicle_assign_status = vehicle_assign_status;
        this.driver_id = driver_id;
        this.share_request_id = share_request_id;
        this.pickup_location = pickup_location;
        this.pickup_location_lat = pickup_location_lat;
        this.pickup_location_long = pickup_location_long;
        this.drop_location = drop_location;
        this.drop_location_lat = drop_location_lat;
        this.drop_location_long = drop_location_long;
        this.pickup_city = pickup_city;
        this.drop_city = drop_city;
        this.kilometer = kilometer;
        this.book_time = book_time;
        this.book_date = book_date;
        this.labour = labour;
        this.remarks = remarks;
        this.sender_name = sender_name;
        this.sender_email = sender_email;
        this.sender_contact_no = sender_contact_no;
        this.sender_gst_no = sender_gst_no;
        this.sender_waybill_no = sender_waybill_no;
        this.purpose = purpose;
        this.reciver_name = reciver_name;
        this.reciver_email = reciver_email;
        this.reciver_contact_no = reciver_contact_no;
        this.receiver_gst_no = receiver_gst_no;
        this.load_type = load_type;
        this.share_percent = share_percent;
        this.base_fair = base_fair;
        this.km_fair = km_fair;
        this.tollgate_charge = tollgate_charge;
        this.unload_charge = unload_charge;
        this.detain_charge = detain_charge;
        this.other_charge = other_charge;
        this.gst_charge = gst_charge;
        this.discount_cuppon = discount_cuppon;
        this.discount_type = discount_type;
        this.discount = discount;
        this.discount_amount = discount_amount;
        this.net_amount = net_amount;
        this.status = status;
        this.vch_type = vch_type;
        this.min_km = min_km;
        this.transport_charge = transport_charge;
        this.dp_dd = dp_dd;
        this.vehicle_plate_no = vehicle_plate_no;
        this.owner_name = owner_name;
        this.owner_no = owner_no;
        this.driver_name = driver_name;
        this.driver_no = driver_no;
        this.rating_value = rating_value;
        this.remark = remark;
        this.rating_date = rating_date;
        this.mode_of_payment = mode_of_payment;
        // payment_status is the last positional argument; a call that passes fifty-nine values
        // fails to compile rather than leaving this field null.
        this.payment_status = payment_status;
    }




    /**
     * Getters return the stored reference directly; String is immutable, so callers cannot change
     * this object's state through a returned value.
     */
    public String getBook_id() {
        return book_id;
    }

    /**
     * Setters replace one field and do nothing else: no validation, no update of related fields
     * and no call to any other object.
     */
    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setVehicle_type_id(String vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getVehicle_assign_status() {
        return vehicle_assign_status;
    }

    public void setVehicle_assign_status(String vehicle_assign_status) {
        this.vehicle_assign_status = vehicle_assign_status;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getShare_request_id() {
        return share_request_id;
    }

    public void setShare_request_id(String share_request_id) {
        this.share_request_id = share_request_id;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getPickup_location_lat() {
        return pickup_location_lat;
    }

    /**
     * Sets only the latitude; a caller updating a pickup point also needs setPickup_location_long
     * and, where the text changed, setPickup_location.
     */
    public void setPickup_location_lat(String pickup_location_lat) {
        this.pickup_location_lat = pickup_location_lat;
    }

    public String getPickup_location_long() {
        return pickup_location_long;
    }

    public void setPickup_location_long(String pickup_location_long) {
        this.pickup_location_long = pickup_location_long;
    }

    public String getDrop_location() {
        return drop_location;
    }

    public void setDrop_location(String drop_location) {
        this.drop_location = drop_location;
    }

    public String getDrop_location_lat() {
        return drop_location_lat;
    }

    public void setDrop_location_lat(String drop_location_lat) {
        this.drop_location_lat = drop_location_lat;
    }

    public String getDrop_location_long() {
        return drop_location_long;
    }

    public void setDrop_location_long(String drop_location_long) {
        this.drop_location_long = drop_location_long;
    }

    public String getPickup_city() {
        return pickup_city;
    }

    public void setPickup_city(String pickup_city) {
        this.pickup_city = pickup_city;
    }

    public String getDrop_city() {
        return drop_city;
    }

    public void setDrop_city(String drop_city) {
        this.drop_city = drop_city;
    }

    public String getKilometer() {
        return kilometer;
    }

    public void setKilometer(String kilometer) {
        this.kilometer = kilometer;
    }

    public String getBook_time() {
        return book_time;
    }

    public void setBook_time(String book_time) {
        this.book_time = book_time;
    }

    public String getBook_date() {
        return book_date;
    }

    public void setBook_date(String book_date) {
        this.book_date = book_date;
    }

    public String getLabour() {
        return labour;
    }

    public void setLabour(String labour) {
        this.labour = labour;
    }

    /**
     * Returns remarks, not remark; the similarly named getRemark reads a separate field.
     */
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_email() {
        return sender_email;
    }

    public void setSender_email(String sender_email) {
        this.sender_email = sender_email;
    }

    public String getSender_contact_no() {
        return sender_contact_no;
    }

    public void setSender_contact_no(String sender_contact_no) {
        this.sender_contact_no = sender_contact_no;
    }

    public String getSender_gst_no() {
        return sender_gst_no;
    }

    public void setSender_gst_no(String sender_gst_no) {
        this.sender_gst_no = sender_gst_no;
    }

    public String getSender_waybill_no() {
        return sender_waybill_no;
    }

    public void setSender_waybill_no(String sender_waybill_no) {
        this.sender_waybill_no = sender_waybill_no;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Named after the reciver spelling of the field; the class has no getReceiver_name.
     */
    public String getReciver_name() {
        return reciver_name;
    }

    public void setReciver_name(String reciver_name) {
        this.reciver_name = reciver_name;
    }

    public String getReciver_email() {
        return reciver_email;
    }

    public void setReciver_email(String reciver_email) {
        this.reciver_email = reciver_email;
    }

    public String getReciver_contact_no() {
        return reciver_contact_no;
    }

    public void setReciver_contact_no(String reciver_contact_no) {
        this.reciver_contact_no = reciver_contact_no;
    }

    public String getReceiver_gst_no() {
        return receiver_gst_no;
    }

    public void setReceiver_gst_no(String receiver_gst_no) {
        this.receiver_gst_no = receiver_gst_no;
    }

    public String getLoad_type() {
        return load_type;
    }

    public void setLoad_type(String load_type) {
        this.load_type = load_type;
    }

    public String getShare_percent() {
        return share_percent;
    }

    public void setShare_percent(String share_percent) {
        this.share_percent = share_percent;
    }

    public String getBase_fair() {
        return base_fair;
    }

    public void setBase_fair(String base_fair) {
        this.base_fair = base_fair;
    }

    public String getKm_fair() {
        return km_fair;
    }

    public void setKm_fair(String km_fair) {
        this.km_fair = km_fair;
    }

    public String getTollgate_charge() {
        return tollgate_charge;
    }

    public void setTollgate_charge(String tollgate_charge) {
        this.tollgate_charge = tollgate_charge;
    }

    public String getUnload_charge() {
        return unload_charge;
    }

    public void setUnload_charge(String unload_charge) {
        this.unload_charge = unload_charge;
    }

    public String getDetain_charge() {
        return detain_charge;
    }

    public void setDetain_charge(String detain_charge) {
        this.detain_charge = detain_charge;
    }

    public String getOther_charge() {
        return other_charge;
    }

    public void setOther_charge(String other_charge) {
        this.other_charge = other_charge;
    }

    public String getGst_charge() {
        return gst_charge;
    }

    public void setGst_charge(String gst_charge) {
        this.gst_charge = gst_charge;
    }

    public String getDiscount_cuppon() {
        return discount_cuppon;
    }

    public void setDiscount_cuppon(String discount_cuppon) {
        this.discount_cuppon = discount_cuppon;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    /**
     * Returns net_amount exactly as last stored by the constructor or setNet_amount; changing a
     * charge or discount beforehand does not alter it.
     */
    public String getNet_amount() {
        return net_amount;
    }

    public void setNet_amount(String net_amount) {
        this.net_amount = net_amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVch_type() {
        return vch_type;
    }

    public void setVch_type(String vch_type) {
        this.vch_type = vch_type;
    }

    public String getMin_km() {
        return min_km;
    }

    public void setMin_km(String min_km) {
        this.min_km = min_km;
    }

    public String getTransport_charge() {
        return transport_charge;
    }

    public void setTransport_charge(String transport_charge) {
        this.transport_charge = transport_charge;
    }

    public String getDp_dd() {
        return dp_dd;
    }

    public void setDp_dd(String dp_dd) {
        this.dp_dd = dp_dd;
    }

    public String getVehicle_plate_no() {
        return vehicle_plate_no;
    }

    public void setVehicle_plate_no(String vehicle_plate_no) {
        this.vehicle_plate_no = vehicle_plate_no;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_no() {
        return owner_no;
    }

    public void setOwner_no(String owner_no) {
        this.owner_no = owner_no;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_no() {
        return driver_no;
    }

    public void setDriver_no(String driver_no) {
        this.driver_no = driver_no;
    }

    public String getRating_value() {
        return rating_value;
    }

    public void setRating_value(String rating_value) {
        this.rating_value = rating_value;
    }

    /**
     * Reads remark, which the constructor fills from its fifty-seventh argument, kept apart from
     * remarks, which comes from the twenty-first.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRating_date() {
        return rating_date;
    }

    public void setRating_date(String rating_date) {
        this.rating_date = rating_date;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    public String getPayment_status() {
        return payment_status;
    }

    /**
     * Last of the setters; like the rest, it leaves mode_of_payment and every other field
     * untouched.
     */
    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }
}
