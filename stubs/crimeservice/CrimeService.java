package crimeservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the crime web service, on this machine. GET /crimes?lat=&lon=&radius= answers the
 * crimes of the data file within radius metres of the point, as a JSON array. POST /subscribe with
 * the form fields email, lat and lon keeps the subscription (400 for a malformed email).
 */
public class CrimeService {
    private static final double EARTH_RADIUS = 6371000;

    public final List<String> subscriptions = new ArrayList<>();
    private final JSONArray crimes;
    private final HttpServer server;

    public CrimeService(int port, String dataFile) throws IOException, JSONException {
        crimes = new JSONArray(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/crimes", this::crimes);
        server.createContext("/subscribe", this::subscribe);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void crimes(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        double radius = Double.parseDouble(query.get("radius"));
        JSONArray near = new JSONArray();
        try {
            for (int n = 0; n < crimes.length(); n++) {
                JSONObject crime = crimes.getJSONObject(n);
                if (distance(lat, lon, crime.getDouble("lat"), crime.getDouble("lon")) <= radius) {
                    near.put(crime);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        reply(exchange, 200, near.toString());
    }

    private void subscribe(HttpExchange exchange) throws IOException {
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String email = fields.getOrDefault("email", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            reply(exchange, 400, "malformed email");
            return;
        }
        synchronized (subscriptions) {
            subscriptions.add(email + " " + fields.get("lat") + "," + fields.get("lon"));
        }
        reply(exchange, 200, "subscribed");
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String field : encoded == null ? new String[0] : encoded.split("&")) {
            String[] pair = field.split("=", 2);
            fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    // Great-circle distance in metres
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
