// Stand-in for the app's server (a JDK HttpServer on 127.0.0.1) answering BaseConstant's paths; tests only.
package com.dalretix.repair.stubserver;

import static java.util.Objects.requireNonNullElse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    /** The port in the app's server_address. */
    public static final int DEFAULT_PORT = 18765;

    private static final ObjectMapper MAPPER = new ObjectMapper();
    // Shared via System properties with copies in other (Robolectric) class loaders.
    private static final String SHARED_KEY = StubServer.class.getName();

    /** The live data; reset() reloads seed.json. */
    public static ObjectNode data = loadSeed();

    /** The forms posted to getAppData, bannerClickStatistic and UploadLocation; the path names of all requests. */
    public static final List<Map<String, String>> appDataPosts = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> bannerClicks = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> uploadedLocations = new CopyOnWriteArrayList<>();
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** Path names that answer with code "1". */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();

    private static final Map<String, List<Map<String, String>>> RECORDS = Map.of("getAppData", appDataPosts,
            "bannerClickStatistic", bannerClicks, "UploadLocation", uploadedLocations);
    // Form fields each path needs; the first is the answer's key.
    private static final Map<String, String> NEEDS = Map.of("validateIsLogin", "customcode",
            "setMessageReaded", "id", "getHomepageStatistics", "customcode",
            "getIncompleteOrderCount", "companyCode warehouseCode", "queryQCPList", "cotomcode",
            "getAppData", "deviceId deviceType versionCode versionName", "bannerClickStatistic", "bannerId",
            "UploadLocation", "orderNo lat lon");

    /** Starts the server, or takes over the running one. */
    public static synchronized void start(int port) throws IOException {
        HttpServer server = (HttpServer) System.getProperties().get(SHARED_KEY + port);
        if (server != null) {
            server.removeContext("/");
        } else {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.start();
            System.getProperties().put(SHARED_KEY + port, server);
        }
        // The copy of this class that started last answers, so that its records see the requests.
        server.createContext("/", StubServer::handle);
    }

    public static void start() throws IOException {
        start(DEFAULT_PORT);
    }

    /** Reloads the seed and clears the records. */
    public static synchronized void reset() {
        data = loadSeed();
        RECORDS.values().forEach(List::clear);
        requests.clear();
        failing.clear();
    }

    public static synchronized void setLive(String customcode, boolean live) {
        ((ObjectNode) data.get("accounts")).put(customcode, live);
    }

    public static synchronized void setVersion(int versionCode, String versionName) {
        ((ObjectNode) data.get("version")).put("versionCode", versionCode).put("versionName", versionName);
    }

    public static void setFailing(String path, boolean fail) {
        if (fail) {
            failing.add(path);
        } else {
            failing.remove(path);
        }
    }

    public static synchronized boolean isMessageRead(String id) {
        return "1".equals(findMessage(id).path("isReaded").asText());
    }

    public static int count(String path) {
        return (int) requests.stream().filter(path::equals).count();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("StubServer on http://127.0.0.1:" + port + "/");
    }

    private static ObjectNode loadSeed() {
        try {
            return (ObjectNode) MAPPER.readTree(StubServer.class.getResource("/stubserver/seed.json"));
        } catch (IOException e) {
            throw new IllegalStateException("bad stubserver/seed.json", e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = adImage(path);
        if (image != null) {
            send(exchange, "image/png", 200, image);
            return;
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : ((query == null ? "" : query + "&")
                + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
            }
        }
        JsonNode answer = answer(path, form);
        send(exchange, "application/json; charset=UTF-8", answer.get("code").asInt() == 404 ? 404 : 200,
                MAPPER.writeValueAsBytes(answer));
    }

    private static void send(HttpExchange exchange, String type, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // The PNG beside seed.json named like the image of the ad whose imgUrl has this path, or null.
    private static synchronized byte[] adImage(String path) throws IOException {
        for (JsonNode ad : array(data.get("adv"))) {
            String adPath = "/" + URI.create(ad.path("imgUrl").asText()).getPath().replaceFirst("^/", "");
            if (adPath.equals(path)) {
                try (InputStream in = StubServer.class.getResourceAsStream(
                        "/stubserver" + adPath.substring(adPath.lastIndexOf('/')))) {
                    return in == null ? null : in.readAllBytes();
                }
            }
        }
        return null;
    }

    private static synchronized JsonNode answer(String path, Map<String, String> form) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        requests.add(name);
        if (failing.contains(name)) {
            return error("1", "failing on purpose");
        }
        if (RECORDS.containsKey(name)) {
            RECORDS.get(name).add(form);
        }
        for (String field : NEEDS.getOrDefault(name, "").split(" ")) {
            if (!field.isEmpty() && form.getOrDefault(field, "").isEmpty()) {
                return error("1", "missing " + field);
            }
        }
        String key = form.get(NEEDS.getOrDefault(name, "redOrBlack").split(" ")[0]);
        return switch (name) {
            case "getAdvertisement" -> ok(MAPPER.createObjectNode().set("adv", array(data.get("adv"))));
            case "getRedBlackSort" -> "1".equals(key) || "2".equals(key) ? ok(array(data.path("redBlack").get(key)))
                    : error("1", "redOrBlack must be 1 or 2");
            case "validateIsLogin" -> data.path("accounts").has(key)
                    ? ok(MAPPER.createObjectNode().put("is_live", data.path("accounts").path(key).asBoolean()))
                    : error("1", "unknown customcode " + key);
            case "setMessageReaded" -> findMessage(key).put("isReaded", "1").has("id") ? ok(null)
                    : error("1", "unknown message " + key);
            case "getHomepageStatistics" -> ok(requireNonNullElse(data.path("statistics").get(key),
                    MAPPER.createObjectNode().put("waitReceiveCount", 0).put("repairAllOrderCount", 0)
                            .put("rcWaitCount", 0)));
            case "getIncompleteOrderCount" -> ok(requireNonNullElse(data.path("incompleteOrders").path(key)
                    .get(form.get("warehouseCode")), MAPPER.createObjectNode().put("inoutNum", 0).put("repairNum", 0)));
            case "queryQCPList" -> ok(array(data.path("contacts").get(key)));
            case "getMessageList" -> ok(array(data.get("messages")));
            case "getQuestionInfo" -> ok(array(data.get("questions")));
            case "getDutyList" -> ok(data.get("duty"));
            case "getVersion" -> ok(data.get("version"));
            default -> RECORDS.containsKey(name) ? ok(null) : error("404", "unknown path " + path);
        };
    }

    // The message with this id, or a new empty node.
    private static ObjectNode findMessage(String id) {
        for (JsonNode message : array(data.get("messages"))) {
            if (message.path("id").asText().equals(id)) {
                return (ObjectNode) message;
            }
        }
        return MAPPER.createObjectNode();
    }

    private static ObjectNode ok(JsonNode result) {
        ObjectNode node = error("0", "ok");
        return result == null ? node : node.set("data", result.deepCopy());
    }

    private static ObjectNode error(String code, String msg) {
        return MAPPER.createObjectNode().put("code", code).put("msg", msg);
    }

    private static JsonNode array(JsonNode node) {
        return node != null && node.isArray() ? node : MAPPER.createArrayNode();
    }
}
