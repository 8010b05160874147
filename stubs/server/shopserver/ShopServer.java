/*
 * Stand-in for the shop's backend (it can't be had here): a small HTTP server on loopback. The
 * app reaches it through the JVM's http.proxyHost/http.proxyPort settings, so each request keeps
 * the address the app names and is answered by its path. Every /home/... answer is the
 * {code, msg, data} envelope that base.Result reads; the data lives in memory, seeded from
 * seed.json beside this file. Image paths get a small placeholder PNG.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ShopServer {

    /** One request: its path and its query and form params. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Request(String path, Map<String, String> params, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int dflt) {
            try {
                return (int) Double.parseDouble(params.get(key));
            } catch (RuntimeException e) {
                return dflt;
            }
        }
    }

    /** Thrown by a route to answer a non-zero code with its message. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A /home/... route: returns the envelope's data. */
    public interface Route {
        Object handle(Request request);
    }

    /** A page route: returns HTML. */
    public interface Page {
        String handle(Request request);
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, Page> jsonRoutes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswered;
    public final JsonObject data;
    public final Store store;
    private HttpServer server;

    /** A server with the seed data and every route of the shop, not yet listening. */
    public ShopServer() {
        data = loadSeed();
        store = new Store(data);
        GyRoutes.register(this);
        LoginRoutes.register(this);
        TabsRoutes.register(this);
        MineRoutes.register(this);
        HomeRoutes.register(this);
        GoodsRoutes.register(this);
        OrderRoutes.register(this);
        ShoppingRoutes.register(this);
    }

    private static JsonObject loadSeed() {
        InputStream in = ShopServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json missing beside ShopServer");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the data back as the seed has it. */
    public void reset() {
        synchronized (data) {
            for (String key : new java.util.ArrayList<>(data.keySet())) {
                data.remove(key);
            }
            for (Map.Entry<String, JsonElement> entry : loadSeed().entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /** A route that answers JSON of its own form instead of the envelope. */
    public void json(String path, Page page) {
        jsonRoutes.put(path, page);
    }

    /** Starts on a free loopback port with every route of the shop. */
    public static ShopServer start() throws IOException {
        ShopServer shop = new ShopServer();
        shop.listen(0);
        return shop;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends every http request of this JVM to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files);
            } else if (type != null && type.startsWith("application/json")) {
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(
                        new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    params.put(field.getKey(), field.getValue().isJsonPrimitive()
                            ? field.getValue().getAsString() : field.getValue().toString());
                }
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            Request request = new Request(path, params, files);
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + params.keySet());
            if (routes.containsKey(path)) {
                send(exchange, 200, "application/json; charset=utf-8",
                        envelope(routes.get(path), request).getBytes(StandardCharsets.UTF_8));
            } else if (jsonRoutes.containsKey(path)) {
                send(exchange, 200, "application/json; charset=utf-8",
                        jsonRoutes.get(path).handle(request).getBytes(StandardCharsets.UTF_8));
            } else if (pages.containsKey(path)) {
                send(exchange, 200, "text/html; charset=utf-8",
                        pages.get(path).handle(request).getBytes(StandardCharsets.UTF_8));
            } else if (uploads.containsKey(path)) {
                send(exchange, 200, "image/png", uploads.get(path));
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$")) {
                send(exchange, 200, "image/png", Placeholder.png());
            } else {
                send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    /** Waits until no request has come for the given time (at most five seconds). */
    public void awaitQuiet(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while ((inFlight.get() > 0 || System.currentTimeMillis() - lastAnswered < millis)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private String envelope(Route route, Request request) {
        JsonObject answer = new JsonObject();
        synchronized (data) {
            try {
                Object result = route.handle(request);
                answer.addProperty("code", 0);
                answer.addProperty("msg", "成功");
                answer.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
            } catch (Fail fail) {
                answer.addProperty("code", fail.code);
                answer.addProperty("msg", fail.getMessage());
            }
        }
        return answer.toString();
    }

    /** Keeps an uploaded image and answers the path it is served under. */
    public String storeUpload(byte[] image) {
        String path = "/upload/" + (uploads.size() + 1) + ".png";
        uploads.put(path, image);
        return path;
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void log(String line) {
        System.out.println("[shop server] " + line);
    }

    /** Runs the server alone on the given port (default 8080). */
    public static void main(String[] args) throws IOException {
        ShopServer shop = new ShopServer();
        shop.listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening on 127.0.0.1:" + shop.port());
    }
}
