/*
 * Stand-in for the app's server, which is not available: a small JDK HttpServer on 127.0.0.1 that
 * answers the URL paths BaseConstant builds, with answers computed from its data (loaded from
 * stubserver/seed.json on the class path) and the posted form. It records device data, banner
 * clicks and uploaded locations for tests and runs to read. Used by tests only, never by the app.
 */
package com.dalretix.repair.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    /** The port in the app's server_address setting. */
    public static final int DEFAULT_PORT = 18765;

    private static final ObjectMapper MAPPER = new ObjectMapper();
    // The running server is also kept in the system properties, so that a copy of this class in
    // another class loader (another Robolectric sandbox) takes it over instead of failing to bind.
    private static final String SHARED_KEY = "com.dalretix.repair.stubserver.server.";
    private static HttpServer server;

    /**
     * The live data, a copy of seed.json. Tests may change it between requests (or inside
     * synchronized (StubServer.class)); reset() reloads it.
     */
    public static ObjectNode data = loadSeed();

    /** Every form posted to getAppData, in order (whether accepted or not). */
    public static final List<Map<String, String>> appDataPosts = new CopyOnWriteArrayList<Map<String, String>>();
    /** Every form posted to bannerClickStatistic, in order. */
    public static final List<Map<String, String>> bannerClicks = new CopyOnWriteArrayList<Map<String, String>>();
    /** Every form posted to UploadLocation, in order. */
    public static final List<Map<String, String>> uploadedLocations = new CopyOnWriteArrayList<Map<String, String>>();
    /** The path name (e.g. "getAdvertisement") of every request received, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<String>();
    /** Path names that answer with code "1" until removed (see setFailing). */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();

    /**
     * Starts the server on 127.0.0.1:port; does nothing when it is already running.
     */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        Object shared = System.getProperties().get(SHARED_KEY + port);
        if (shared instanceof HttpServer) {
            server = (HttpServer) shared;
            server.removeContext("/");
        } else {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.start();
            System.getProperties().put(SHARED_KEY + port, server);
        }
        server.createContext("/", new Handler());
    }

    public static void start() throws IOException {
        start(DEFAULT_PORT);
    }

    /**
     * Reloads the seed data and clears the records and failing paths.
     */
    public static synchronized void reset() {
        data = loadSeed();
        appDataPosts.clear();
        bannerClicks.clear();
        uploadedLocations.clear();
        requests.clear();
        failing.clear();
    }

    /** Sets the account state validateIsLogin answers for a customcode (adds unknown ones). */
    public static synchronized void setLive(String customcode, boolean live) {
        ((ObjectNode) data.get("accounts")).put(customcode, live);
    }

    /** Sets the newest version getVersion answers. */
    public static synchronized void setVersion(int versionCode, String versionName) {
        ObjectNode version = (ObjectNode) data.get("version");
        version.put("versionCode", versionCode);
        version.put("versionName", versionName);
    }

    /** Makes a path name (e.g. "queryQCPList") answer with code "1", or answer normally again. */
    public static void setFailing(String path, boolean fail) {
        if (fail) {
            failing.add(path);
        } else {
            failing.remove(path);
        }
    }

    /** The read state of a message: true when its isReaded is "1". */
    public static synchronized boolean isMessageRead(String id) {
        JsonNode message = findMessage(id);
        return message != null && "1".equals(message.path("isReaded").asText());
    }

    /** How many requests a path name has received since the last reset. */
    public static int count(String path) {
        int n = 0;
        for (String name : requests) {
            if (name.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** Runs the server on its own: args[0] is the port (default 18765). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("StubServer on http://127.0.0.1:" + port + "/");
    }

    private static ObjectNode loadSeed() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("stubserver/seed.json is not on the class path");
        }
        try {
            try {
                return (ObjectNode) MAPPER.readTree(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("bad stubserver/seed.json", e);
        }
    }

    // Answers

    private static class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                Map<String, String> form = new LinkedHashMap<String, String>();
                parseForm(exchange.getRequestURI().getRawQuery(), form);
                parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), form);
                JsonNode answer;
                synchronized (StubServer.class) {
                    requests.add(name);
                    answer = answer(name, form);
                }
                int status = 200;
                if (answer == null) {
                    status = 404;
                    answer = error("404", "unknown path " + path);
                }
                byte[] body = MAPPER.writeValueAsBytes(answer);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } finally {
                exchange.close();
            }
        }
    }

    // The answer for a path name, or null for an unknown one.
    private static JsonNode answer(String name, Map<String, String> form) {
        if (failing.contains(name)) {
            return error("1", "failing on purpose");
        }
        if ("getAdvertisement".equals(name)) {
            ObjectNode result = MAPPER.createObjectNode();
            result.set("adv", array(data.get("adv")));
            return ok(result);
        } else if ("getRedBlackSort".equals(name)) {
            String type = form.get("redOrBlack");
            if (!"1".equals(type) && !"2".equals(type)) {
                return error("1", "redOrBlack must be 1 or 2");
            }
            return ok(array(data.path("redBlack").get(type)));
        } else if ("validateIsLogin".equals(name)) {
            String customcode = form.get("customcode");
            if (isEmpty(customcode)) {
                return missing("customcode");
            }
            JsonNode live = data.path("accounts").get(customcode);
            if (live == null) {
                return error("1", "unknown customcode " + customcode);
            }
            ObjectNode result = MAPPER.createObjectNode();
            result.put("is_live", live.asBoolean());
            return ok(result);
        } else if ("getMessageList".equals(name)) {
            return ok(array(data.get("messages")));
        } else if ("setMessageReaded".equals(name)) {
            String id = form.get("id");
            if (isEmpty(id)) {
                return missing("id");
            }
            ObjectNode message = findMessage(id);
            if (message == null) {
                return error("1", "unknown message " + id);
            }
            message.put("isReaded", "1");
            return ok(null);
        } else if ("getDutyList".equals(name)) {
            return ok(data.get("duty"));
        } else if ("getHomepageStatistics".equals(name)) {
            String customcode = form.get("customcode");
            if (isEmpty(customcode)) {
                return missing("customcode");
            }
            JsonNode counts = data.path("statistics").get(customcode);
            if (counts == null) {
                ObjectNode zero = MAPPER.createObjectNode();
                zero.put("waitReceiveCount", 0);
                zero.put("repairAllOrderCount", 0);
                zero.put("rcWaitCount", 0);
                counts = zero;
            }
            return ok(counts);
        } else if ("getIncompleteOrderCount".equals(name)) {
            String company = form.get("companyCode");
            String warehouse = form.get("warehouseCode");
            if (isEmpty(company)) {
                return missing("companyCode");
            }
            if (isEmpty(warehouse)) {
                return missing("warehouseCode");
            }
            JsonNode counts = data.path("incompleteOrders").path(company).get(warehouse);
            if (counts == null) {
                ObjectNode zero = MAPPER.createObjectNode();
                zero.put("inoutNum", 0);
                zero.put("repairNum", 0);
                counts = zero;
            }
            return ok(counts);
        } else if ("queryQCPList".equals(name)) {
            String customcode = form.get("cotomcode");
            if (isEmpty(customcode)) {
                return missing("cotomcode");
            }
            return ok(array(data.path("contacts").get(customcode)));
        } else if ("getAppData".equals(name)) {
            appDataPosts.add(form);
            return require(form, "deviceId", "deviceType", "versionCode", "versionName");
        } else if ("bannerClickStatistic".equals(name)) {
            bannerClicks.add(form);
            return require(form, "bannerId");
        } else if ("UploadLocation".equals(name)) {
            uploadedLocations.add(form);
            return require(form, "orderNo", "lat", "lon");
        } else if ("getQuestionInfo".equals(name)) {
            return ok(array(data.get("questions")));
        } else if ("getVersion".equals(name)) {
            return ok(data.get("version"));
        }
        return null;
    }

    private static ObjectNode findMessage(String id) {
        for (JsonNode message : array(data.get("messages"))) {
            if (id != null && id.equals(message.path("id").asText())) {
                return (ObjectNode) message;
            }
        }
        return null;
    }

    // ok when every field is present and not empty.
    private static JsonNode require(Map<String, String> form, String... fields) {
        for (String field : fields) {
            if (isEmpty(form.get(field))) {
                return missing(field);
            }
        }
        return ok(null);
    }

    private static ObjectNode ok(JsonNode result) {
        ObjectNode node = MAPPER.createObjectNode();
        node.put("code", "0");
        node.put("msg", "ok");
        if (result != null) {
            node.set("data", result.deepCopy());
        }
        return node;
    }

    private static ObjectNode missing(String field) {
        return error("1", "missing " + field);
    }

    private static ObjectNode error(String code, String msg) {
        ObjectNode node = MAPPER.createObjectNode();
        node.put("code", code);
        node.put("msg", msg);
        return node;
    }

    private static ArrayNode array(JsonNode node) {
        return node instanceof ArrayNode ? (ArrayNode) node : MAPPER.createArrayNode();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        if (isEmpty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
