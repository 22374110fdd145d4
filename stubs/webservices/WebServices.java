/*
 * Stand-in for the app's PHP web services, which can't be had here: a small HTTP server on
 * 127.0.0.1 answering GET /webservices/<name>.php for each service that an interface in
 * com.cyrevel.app.interfaces declares, from the query parameters that it sends. Users, feedback and
 * the alerts sent to cars' owners are kept in memory; vehicle types, countries, states and cities
 * come from data.json beside this file. No push service exists here: an alert is recorded and
 * printed. Run it on its own with the port as its argument (0 for any free one).
 */
package webservices;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebServices {
    /** The system property that com.cyrevel.app.utilities.Constants reads BASE_URL from. */
    public static final String ENDPOINT_PROPERTY = "cyrevel.base_url";
    private static WebServices started;

    public final List<Map<String, String>> users = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final List<Map<String, String>> alerts = new ArrayList<>();
    private final JsonObject data;
    private final HttpServer server;

    public WebServices(int port) throws IOException {
        try (Reader reader = new InputStreamReader(WebServices.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/webservices/", this::handle);
        server.start();
    }

    /** Starts one server in this process on a free port, once, and points the app's endpoint at it. */
    public static synchronized WebServices start() throws IOException {
        if (started == null) {
            started = new WebServices(0);
            System.setProperty(ENDPOINT_PROPERTY, started.endpoint());
        }
        return started;
    }

    public static void main(String[] args) throws IOException {
        WebServices services = new WebServices(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web services stand-in at " + services.endpoint());
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/webservices/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply = answer(path.substring(path.lastIndexOf('/') + 1), query);
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The reply of one service to its query parameters, or null for an unknown service. */
    public synchronized Map<String, Object> answer(String service, Map<String, String> query) {
        Map<String, String> user = find("email", query.get("email"));
        Map<String, String> owner = find("car_reg_number", query.get("car_reg_number"));
        switch (service) {
            case "signup.php":
                if (user != null) {
                    return reply("failure", "This email is already registered");
                }
                user = new HashMap<>(query);
                user.put("id", String.valueOf(users.size() + 1));
                users.add(user);
                return reply("success", "Signup was successful", "id", user.get("id"));
            case "login.php":
                if (user == null || !String.valueOf(query.get("password")).equals(user.get("password"))) {
                    return reply("failure", "Invalid email or password");
                }
                user.put("gcm_id", query.get("gcm_id"));
                return reply("success", "Login was successful", "id", user.get("id"), "name", user.get("name"));
            case "forgot_password.php":
                return user == null ? reply("failure", "This email is not registered")
                        : reply("success", "Password reset instructions have been sent to " + user.get("email"));
            case "update.php":
                if (user == null) {
                    user = new HashMap<>();
                    user.put("id", String.valueOf(users.size() + 1));
                    users.add(user);
                }
                user.putAll(query);
                return reply("success", null, "id", user.get("id"));
            case "bachaoo.php":
                if (owner == null) {
                    return reply("failure", "No vehicle is registered with this number");
                }
                Map<String, String> emergency = new HashMap<>();
                for (String key : new String[] {"car_reg_number", "emr_name", "emr_phone"}) {
                    emergency.put(key, owner.get(key));
                }
                return reply("success", null, "emergency", emergency);
            case "hataoo.php":
                if (owner == null) {
                    return reply("failure", "Invalid car registration number");
                }
                Map<String, String> alert = new HashMap<>(query);
                alert.put("to", owner.get("email"));
                alert.put("gcm_id", owner.get("gcm_id"));
                alerts.add(alert);
                System.out.println("Push to " + owner.get("email") + ": " + query.get("name") + " asks to move " + query.get("car_reg_number"));
                return reply("success", "The owner of " + query.get("car_reg_number") + " has been alerted");
            case "feedback.php":
                feedback.add(new HashMap<>(query));
                return reply("success", "Feedback has been submitted");
            case "vehicle_list.php":
                return reply("success", null, "vehicle_list", data.get("vehicle_list"));
            case "country_list.php":
                return reply("success", null, "country_list", data.get("country_list"));
            case "state_list.php":
                return reply("success", null, "state_list", rows("state_list", "country_id", query.get("country_id")));
            case "city_list.php":
                return reply("success", null, "city_list", rows("city_list", "state_id", query.get("state_id")));
            default:
                return null;
        }
    }

    /** The user whose value under key matches, ignoring case and spaces ("AB 12" is "ab12"). */
    private Map<String, String> find(String key, String value) {
        String wanted = value == null ? "" : value.replace(" ", "").toUpperCase();
        for (Map<String, String> user : users) {
            if (!wanted.isEmpty() && wanted.equals(String.valueOf(user.get(key)).replace(" ", "").toUpperCase())) {
                return user;
            }
        }
        return null;
    }

    private JsonArray rows(String list, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(list)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> reply(String status, String message, Object... pairs) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        for (int i = 0; i < pairs.length; i += 2) {
            reply.put((String) pairs[i], pairs[i + 1]);
        }
        return reply;
    }
}
