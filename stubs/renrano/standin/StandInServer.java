/*
 * Stand-in for every server the app calls (its API gateway, the legacy driver pages at each
 * company's URL, routing, the card gateway, exception reports, video uploads and the socket host):
 * one small server on 127.0.0.1, with its data seeded from seed.json beside this file. It does the
 * work on what it is sent: logins are checked, orders change state, locations, payments and
 * messages are kept and show in later reads. The card gateway is billing: it answers declined.
 *
 * Start: java -cp <classpath> renrano.standin.StandInServer [port] (the README has the command).
 */
package renrano.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

    public static final File SEED = new File("stubs/renrano/standin/seed.json");

    private final HttpServer http;
    private final ServerSocket socketHost;
    private final File seed;
    private JsonObject data;
    private final Gson gson = new Gson();
    /** Driver sessions: legacy token -> driver. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** What the app sent that has no other home: locations, reports, socket objects, uploads. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    private StandInServer(int port, int socketPort, File seed) throws IOException {
        this.seed = seed;
        reset();
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, port), 0);
        http.createContext("/", this::handle);
        http.start();
        socketHost = new ServerSocket(socketPort, 50, local);
        Thread socketThread = new Thread(this::acceptSockets, "stand-in socket host");
        socketThread.setDaemon(true);
        socketThread.start();
    }

    /** Starts on the port (0 for a free one), its socket host on a free port, with the seed file's data. */
    public static StandInServer start(int port, File seed) throws IOException {
        return new StandInServer(port, 0, seed);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int socketPort() {
        return socketHost.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            socketHost.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        // The socket host listens where the app's socket manager connects by default.
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, 3002, SEED);
        System.out.println("Stand-in server on " + server.url() + ", socket host on port " + server.socketPort());
    }

    // ---- data

    /** Back to the seeded data, with no session and nothing received. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        received.clear();
        approveCards = false;
    }

    public synchronized JsonObject data() {
        return data;
    }

    private JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject find(String tableName, String key, String value) {
        for (JsonElement row : table(tableName)) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/application.images.pool/")) {
            serveStoredFile(exchange, path);
            return;
        }
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String reply;
        int status = 200;
        synchronized (this) {
            try {
                if (path.matches("/\\w+/app/.*")) {
                    if (!data.get("apiKey").getAsString().equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
                        status = 403;
                        reply = "{\"message\":\"Forbidden\"}";
                    } else {
                        reply = gateway(path.substring(path.indexOf("/app/") + 5), body);
                        if (reply == null) {
                            status = 404;
                            reply = "{\"message\":\"Not found\"}";
                        }
                    }
                } else if (path.matches("/\\w+/driver/\\w+")) {
                    reply = coreDriverApi(path.substring(path.lastIndexOf('/') + 1),
                            JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                } else if (path.matches("/company\\d+/\\w*(\\.asp)?")) {
                    JsonObject company = find("companies", "id", path.substring(8, path.indexOf('/', 1)));
                    reply = legacy(company, query);
                } else if (path.endsWith("/api/v2/voucher/validate")) {
                    reply = validateVoucher(query, exchange.getRequestHeaders().getFirst("X-Api-Key"));
                } else if (path.endsWith("/gateway")) {
                    reply = cardGateway(parseForm(new String(body, StandardCharsets.UTF_8)));
                } else if (path.contains("/route/v1/driving/")) {
                    reply = Routing.drivingRoute(path.substring(path.indexOf("/route/v1/driving/") + 18));
                } else if (path.endsWith("/maps/api/directions/json")) {
                    reply = Routing.directions(query);
                } else if (path.endsWith("/api/saveException")) {
                    received.add(object("exception", JsonParser.parseString(new String(body, StandardCharsets.UTF_8))));
                    reply = "{\"IsSuccess\":true,\"Message\":\"saved\"}";
                } else if (path.endsWith("/api/uploadReportVideo") || path.endsWith("/api/uploadReportImage")) {
                    received.add(object("upload", new Gson().toJsonTree(body.length)));
                    // Both upload readers take a "Success" of "0" as stored (1 is a failure).
                    reply = "{\"Success\":\"0\"}";
                } else {
                    status = 404;
                    reply = "{\"success\":false,\"error\":\"not found\"}";
                }
            } catch (RuntimeException e) {
                status = 500;
                reply = "{\"success\":false,\"error\":\"" + e + "\"}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", reply.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The S3 stand-in's files (stubs/com/amazonaws), read back by their bucket URL. */
    private static void serveStoredFile(HttpExchange exchange, String path) throws IOException {
        File root = new File(System.getProperty("s3.root", new File(System.getProperty("java.io.tmpdir"), "s3-stand-in").getPath()));
        File file = new File(root, path.substring(1));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static JsonObject object(String kind, JsonElement value) {
        JsonObject record = new JsonObject();
        record.addProperty("kind", kind);
        record.add("value", value);
        return record;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    // ---- the API gateway

    private String companyUrl(JsonObject company) {
        return url() + "/company" + company.get("id").getAsString();
    }

    /** The gateway's reply to the route, or null for an unknown resource (a 404). */
    private String gateway(String route, byte[] body) {
        JsonObject request = body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        if (route.startsWith("company/")) {
            JsonObject company = find("companies", "appCode", route.substring(8));
            if (company != null) {
                JsonObject shown = company.deepCopy();
                shown.remove("features");
                shown.addProperty("url", companyUrl(company));
                reply.add("company", shown);
            } else {
                return null;
            }
        } else if (route.equals("features")) {
            JsonObject company = find("companies", "id", request.get("companyId").getAsString());
            boolean known = company != null && data.get("appId").getAsString().equals(request.get("applicationId").getAsString());
            reply.add("features", known ? company.getAsJsonArray("features") : new JsonArray());
        } else if (route.equals("authorization")) {
            JsonObject driver = find("drivers", "driverid", request.get("extraId").getAsString());
            boolean known = driver != null && driver.get("company").getAsString().equals(request.get("companyId").getAsString());
            if (known) {
                driver.addProperty("fcmToken", request.has("fcmToken") ? request.get("fcmToken").getAsString() : "");
                driver.addProperty("device", request.has("device") ? request.get("device").getAsString() : "");
            }
            reply.addProperty("result", known);
            reply.addProperty("message", known ? "authorized" : "unknown driver");
            reply.addProperty("token", known ? UUID.randomUUID().toString() : "");
        } else if (route.startsWith("getfile/")) {
            reply.addProperty("success", true);
            reply.add("files", data.getAsJsonArray("videos"));
        } else {
            // Sent with status 200 here; API Gateway answers an unknown route with this message
            // under status 403.
            reply.addProperty("message", "Missing Authentication Token");
        }
        return gson.toJson(reply);
    }

    // ---- the core library's driver API (NetworkManager)

    private String coreDriverApi(String call, JsonObject request) {
        JsonObject reply = new JsonObject();
        if (call.equals("authorization")) {
            JsonObject driver = find("drivers", "driverid", request.get("Id").getAsString());
            if (driver != null) {
                driver.add("guid", request.get("DriverGuid"));
            }
            reply.addProperty("result", driver != null);
            reply.addProperty("message", driver != null ? "authorized" : "unknown driver");
            reply.addProperty("token", driver != null ? UUID.randomUUID().toString() : "");
        } else if (call.equals("update") || call.equals("getdriverGuid")) {
            String guid = request.get(call.equals("update") ? "DriverGuid" : "EntityGuid").getAsString();
            JsonObject driver = find("drivers", "guid", guid);
            if (driver != null && call.equals("update")) {
                driver.add("firstName", request.get("FirstName"));
                driver.add("lastName", request.get("LastName"));
                driver.add("phoneNumber", request.get("Phone"));
                driver.add("email", request.get("Email"));
            }
            if (call.equals("update")) {
                reply.addProperty("WasSuccessful", driver != null);
                reply.addProperty("ImageUrl", "");
            } else if (driver != null) {
                reply.add("FirstName", driver.get("firstName"));
                reply.add("LastName", driver.get("lastName"));
                reply.add("Email", driver.get("email"));
                reply.add("PhoneNumber", driver.get("phoneNumber"));
                reply.addProperty("Image", "");
            }
        }
        return gson.toJson(reply);
    }

    // ---- the legacy driver pages

    private String legacy(JsonObject company, Map<String, String> query) {
        String action = query.getOrDefault("action", "");
        if (company == null) {
            return failure("unknown company");
        }
        if (action.equals("login")) {
            JsonObject driver = null;
            for (JsonElement row : table("drivers")) {
                JsonObject candidate = row.getAsJsonObject();
                if (candidate.get("company").getAsString().equals(company.get("id").getAsString())
                        && candidate.get("id").getAsString().equals(query.get("driveridn"))
                        && candidate.get("password").getAsString().equals(query.get("pass"))) {
                    driver = candidate;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", driver != null);
            if (driver != null) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, driver);
                reply.addProperty("driverid", driver.get("driverid").getAsString());
                reply.addProperty("token", token);
            }
            return gson.toJson(reply);
        }
        JsonObject driver = sessions.get(query.getOrDefault("token", ""));
        String driverId = query.containsKey("driverid") ? query.get("driverid") : query.get("driveridn");
        if (driver == null || !driver.get("driverid").getAsString().equals(driverId)) {
            return failure("invalid token");
        }
        return Legacy.act(this, company, driver, action, query);
    }

    String failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("error", message);
        return gson.toJson(reply);
    }

    boolean isShuttle(JsonObject company) {
        int shift = 0;
        for (JsonElement feature : company.getAsJsonArray("features")) {
            JsonObject f = feature.getAsJsonObject();
            if (f.get("active").getAsBoolean() && Arrays.asList("shift", "shuttle_app").contains(f.get("name").getAsString())) {
                shift++;
            }
        }
        return shift == 2;
    }

    JsonArray rows(String tableName) {
        return table(tableName);
    }

    // ---- voucher validation: each seeded voucher code is valid once

    private String validateVoucher(Map<String, String> query, String apiKey) {
        JsonObject reply = new JsonObject();
        if (!data.get("voucherApiKey").getAsString().equals(apiKey)) {
            reply.addProperty("status", "FAILURE");
            reply.addProperty("errorCode", "UNAUTHORIZED");
            return gson.toJson(reply);
        }
        JsonObject voucher = find("vouchers", "validationId", query.getOrDefault("validationId", ""));
        if (voucher == null || voucher.get("used").getAsBoolean()) {
            reply.addProperty("status", "FAILURE");
            reply.addProperty("errorCode", voucher == null ? "INVALID_VOUCHER" : "ALREADY_USED");
        } else {
            voucher.addProperty("used", true);
            reply.addProperty("status", "SUCCESS");
            reply.add("voucherId", voucher.get("voucherId"));
        }
        return gson.toJson(reply);
    }

    // ---- the card gateway (billing): declined unless a test approves it

    /** Set by tests alone, to see an approved payment go through. */
    public volatile boolean approveCards;

    private String cardGateway(Map<String, String> form) {
        JsonObject record = new JsonObject();
        record.addProperty("amount", form.get("xAmount"));
        record.addProperty("name", form.get("xName"));
        record.addProperty("approved", approveCards);
        received.add(object("card", record));
        if (approveCards) {
            return "xResult=A&xStatus=Approved&xRefNum=" + (100000 + received.size()) + "&xAuthCode=A" + received.size();
        }
        // Values go plain: the app reads them as they come, without URL-decoding.
        return "xResult=D&xStatus=Declined&xError=Card declined&xRefNum=&xAuthCode=";
    }

    // ---- the socket host: one JSON object a connection

    private void acceptSockets() {
        while (!socketHost.isClosed()) {
            try (Socket socket = socketHost.accept()) {
                String text = new String(readAll(socket.getInputStream()), StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    received.add(object("socket", JsonParser.parseString(text)));
                }
            } catch (IOException | RuntimeException e) {
                // a closed host ends the loop; a bad object is dropped
            }
        }
    }

    /** What the app sent of one kind, oldest first. */
    public List<JsonElement> received(String kind) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject record : received) {
            if (record.get("kind").getAsString().equals(kind)) {
                found.add(record.get("value"));
            }
        }
        return found;
    }
}
