// Stand-in for the freight booking backend the app calls (/pcs/api/... on freight-portal.example,
// freight-service.example and freight-api.example), which can't be had here. It keeps its state in
// memory, seeded from data.json, and computes every answer from that state. http on port 80, https
// on 443 with the keystore named by javax.net.ssl.trustStore (the build makes it).
package freightapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FreightApiServer {
    private static final List<String> ASSIGNED = Arrays.asList("Pending", "Load", "On Transit");
    private static final List<String> HISTORY = Arrays.asList("Cancel", "Return", "Complete");

    private final JSONArray drivers;
    private final JSONArray vehicles;
    private final JSONArray bookings;
    /** booking id -> "status:otp" of the OTP issued for it and not yet used. */
    private final Map<String, String> issuedOtps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final HttpsServer https;

    private FreightApiServer() throws Exception {
        JSONObject data = new JSONObject(new String(resource("data.json"), StandardCharsets.UTF_8));
        drivers = data.getJSONArray("drivers");
        vehicles = data.getJSONArray("vehicles");
        bookings = data.getJSONArray("bookings");
        JSONObject defaults = data.getJSONObject("booking_defaults");
        for (int i = 0; i < bookings.length(); i++) {
            merge(bookings.getJSONObject(i), defaults);
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http.createContext("/pcs/", this::handle);
        https.createContext("/pcs/", this::handle);
    }

    /** Starts a fresh stand-in with the seed data. */
    public static FreightApiServer start() throws Exception {
        FreightApiServer server = new FreightApiServer();
        server.http.start();
        server.https.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** The status a booking has now, as the app's calls left it. */
    public synchronized String bookingStatus(String bookId) throws JSONException {
        return find(bookings, "book_id", bookId).getString("status");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("freight-api stand-in listening on 80 (http) and 443 (https)");
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = FreightApiServer.class.getResourceAsStream("/" + name)) {
            if (in == null) {
                throw new IOException("no resource " + name);
            }
            return in.readAllBytes();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pcs/".length());
        try {
            if (exchange.getRequestMethod().equals("GET")) {
                byte[] image = image(path);
                send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image, "image/png");
                return;
            }
            Map<String, String> form = form(exchange.getRequestBody());
            JSONObject answer;
            synchronized (this) {
                answer = answer(path.startsWith("api/") ? path.substring(4) : path, form);
            }
            int code = answer == null ? 404 : 200;
            if (answer == null) {
                answer = failure("Unknown endpoint");
            }
            send(exchange, code, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Exception e) {
            String answer = "{\"status\":\"false\",\"message\":" + JSONObject.quote(e.toString()) + "}";
            send(exchange, 500, answer.getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private byte[] image(String path) throws Exception {
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject vehicle = vehicles.getJSONObject(i);
            if ((vehicle.getString("img_path") + vehicle.getString("image")).equals(path)) {
                return resource(vehicle.getString("image"));
            }
        }
        return null;
    }

    private JSONObject answer(String endpoint, Map<String, String> form) throws JSONException {
        switch (endpoint) {
            case "driver_login": {
                JSONObject driver = find(drivers, "mobile", form.get("phone"));
                if (driver == null || !driver.getString("original_password").equals(form.get("password"))) {
                    return failure("Invalid phone number or password");
                }
                return success(new JSONArray().put(driverRow(driver)));
            }
            case "get_vehicle_details_for_driver": {
                JSONObject driver = find(drivers, "driver_id", form.get("driver_id"));
                return driver == null ? failure("No driver found") : success(new JSONArray().put(driverRow(driver)));
            }
            case "change_driver_password": {
                JSONObject driver = find(drivers, "mobile", form.get("phone"));
                String password = form.get("new_password");
                if (driver == null || !driver.getString("original_password").equals(form.get("old_password"))) {
                    return failure("Old password does not match");
                }
                driver.put("original_password", password);
                driver.put("password", password);
                return new JSONObject().put("status", "true").put("message", "Password changed");
            }
            case "get_booking_data_for_driver":
                return bookingsOf(form.get("driver_id"), ASSIGNED);
            case "get_booking_cancel_return_complete_history_by_driver_id":
                return bookingsOf(form.get("driver_id"), HISTORY);
            case "update_booking_status_pickup_delivery": {
                JSONObject booking = driversBooking(form);
                String status = form.get("status");
                if (booking == null) {
                    return failure("Booking not found");
                }
                if ("On Transit".equals(status)) {
                    booking.put("status", status);
                    return new JSONObject().put("status", "true").put("message", "Status updated");
                }
                if ("Return".equals(status) || "Unload".equals(status)) {
                    String otp = String.format("%04d", random.nextInt(10000));
                    issuedOtps.put(booking.getString("book_id"), status + ":" + otp);
                    return new JSONObject().put("status", "true").put("otp", otp);
                }
                return failure("Unknown status");
            }
            case "update_booking_status_against_otp_match": {
                JSONObject booking = driversBooking(form);
                String status = form.get("status");
                String issued = booking == null ? null : issuedOtps.get(booking.getString("book_id"));
                if (issued == null || !issued.startsWith(status + ":")) {
                    return failure("No OTP issued for this booking");
                }
                issuedOtps.remove(booking.getString("book_id"));
                booking.put("status", "Return".equals(status) ? "Return" : "Complete");
                return new JSONObject().put("status", "true").put("message", "Status updated");
            }
            default:
                return null;
        }
    }

    private JSONObject driversBooking(Map<String, String> form) throws JSONException {
        JSONObject booking = find(bookings, "book_id", form.get("booking_id"));
        if (booking == null || !booking.getString("driver_id").equals(form.get("driver_id"))) {
            return null;
        }
        return booking;
    }

    private JSONObject bookingsOf(String driverId, List<String> statuses) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.getString("driver_id").equals(driverId) && statuses.contains(booking.getString("status"))) {
                rows.put(new JSONObject(booking.toString()));
            }
        }
        return rows.length() == 0 ? failure("No booking found") : success(rows);
    }

    /** The driver's row joined with the row of the vehicle assigned to him. */
    private JSONObject driverRow(JSONObject driver) throws JSONException {
        JSONObject row = new JSONObject(driver.toString());
        JSONObject vehicle = find(vehicles, "assign_driver", driver.getString("driver_id"));
        if (vehicle != null) {
            merge(row, vehicle);
        }
        return row;
    }

    /** Copies into row each key of more that row does not have. */
    private static void merge(JSONObject row, JSONObject more) throws JSONException {
        for (Iterator<String> keys = more.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!row.has(key)) {
                row.put(key, more.get(key));
            }
        }
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject success(JSONArray data) throws JSONException {
        return new JSONObject().put("status", "true").put("data", data);
    }

    private static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("status", "false").put("message", message);
    }
}
