/*
 * Stand-in for the two servers that the app asks and that can't be had here (stubs/, see README):
 * the restaurant API (/api/v2.1/geocode?lat=&lon=) and the places API
 * (/maps/api/place/nearbysearch/json?location=lat,lng&radius=&type=&key=). It answers from
 * chennai-places.json beside it: the restaurants nearest the given point, and the places of the
 * given type within the given radius. Runs and tests start it on the loopback address with a free
 * port; start() points the app's two base address settings at it and stop() takes them back.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiStandInServer {
    public static final String ZOMATO_BASE = "citysquare.zomato.base";
    public static final String PLACES_BASE = "citysquare.places.base";
    private static final int NEAREST_RESTAURANTS = 5;
    private static final double EARTH_RADIUS_METRES = 6371009;

    private final HttpServer server;
    private final List<JSONObject> places = new ArrayList<>();

    private ApiStandInServer() throws IOException, JSONException {
        JSONArray data = new JSONArray(read(ApiStandInServer.class.getResourceAsStream("chennai-places.json")));
        for (int i = 0; i < data.length(); i++) {
            places.add(data.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v2.1/geocode", new Handler() {
            @Override
            JSONObject answer(Map<String, String> query) throws JSONException {
                return nearbyRestaurants(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
            }
        });
        server.createContext("/maps/api/place/nearbysearch/json", new Handler() {
            @Override
            JSONObject answer(Map<String, String> query) throws JSONException {
                String[] location = query.get("location").split(",");
                return nearbySearch(Double.parseDouble(location[0]), Double.parseDouble(location[1]),
                        Double.parseDouble(query.get("radius")), query.get("type"));
            }
        });
    }

    /** Starts the server and points the app's restaurant and places addresses at it. */
    public static ApiStandInServer start() throws IOException, JSONException {
        ApiStandInServer standIn = new ApiStandInServer();
        standIn.server.start();
        System.setProperty(ZOMATO_BASE, standIn.baseUrl());
        System.setProperty(PLACES_BASE, standIn.baseUrl());
        return standIn;
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(ZOMATO_BASE);
        System.clearProperty(PLACES_BASE);
    }

    private JSONObject nearbyRestaurants(final double lat, final double lon) throws JSONException {
        List<JSONObject> restaurants = new ArrayList<>();
        for (JSONObject place : places) {
            if (place.has("restaurant")) {
                restaurants.add(place);
            }
        }
        restaurants.sort(Comparator.comparingDouble(place -> distance(place, lat, lon)));
        JSONArray nearby = new JSONArray();
        for (JSONObject place : restaurants.subList(0, Math.min(NEAREST_RESTAURANTS, restaurants.size()))) {
            JSONObject details = place.getJSONObject("restaurant");
            JSONObject restaurant = new JSONObject()
                    .put("name", place.getString("name"))
                    .put("location", new JSONObject()
                            .put("address", place.getString("vicinity") + ", Chennai")
                            .put("latitude", place.getDouble("lat"))
                            .put("longitude", place.getDouble("lng")))
                    .put("currency", details.getString("currency"))
                    .put("cuisines", details.getString("cuisines"))
                    .put("average_cost_for_two", details.getInt("average_cost_for_two"))
                    .put("thumb", details.getString("thumb"))
                    .put("user_rating", new JSONObject()
                            .put("aggregate_rating", details.getDouble("aggregate_rating"))
                            .put("votes", details.getInt("votes")))
                    .put("url", details.getString("url"));
            nearby.put(new JSONObject().put("restaurant", restaurant));
        }
        return new JSONObject().put("nearby_restaurants", nearby);
    }

    private JSONObject nearbySearch(double lat, double lng, double radius, String type) throws JSONException {
        JSONArray results = new JSONArray();
        for (JSONObject place : places) {
            JSONArray types = place.getJSONArray("types");
            boolean ofType = type == null;
            for (int i = 0; i < types.length() && !ofType; i++) {
                ofType = types.getString(i).equals(type);
            }
            // Every place in range goes into one list, while the real service returns at most 20
            // per page.
            if (ofType && distance(place, lat, lng) <= radius) {
                results.put(new JSONObject()
                        .put("name", place.getString("name"))
                        .put("vicinity", place.getString("vicinity"))
                        .put("geometry", new JSONObject().put("location", new JSONObject()
                                .put("lat", place.getDouble("lat"))
                                .put("lng", place.getDouble("lng"))))
                        .put("types", types));
            }
        }
        // Only results and status are sent, while the real response also carries
        // html_attributions.
        return new JSONObject().put("results", results).put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS");
    }

    /** Great-circle distance in metres from a place to a point. */
    private static double distance(JSONObject place, double lat, double lng) {
        double lat1 = Math.toRadians(place.optDouble("lat"));
        double lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(lng - place.optDouble("lng"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Answers a GET with JSON computed from its query; a missing or malformed value is a 400. */
    private abstract static class Handler implements HttpHandler {
        abstract JSONObject answer(Map<String, String> query) throws JSONException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            int status = 200;
            String body;
            try {
                body = answer(query).toString();
            } catch (JSONException | RuntimeException e) {
                // A bad query gets HTTP 400 here, while the real Places service answers 200 with
                // status INVALID_REQUEST.
                status = 400;
                body = "{\"message\":\"bad request: " + e.getClass().getSimpleName() + "\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
