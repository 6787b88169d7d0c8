// Stand-in for the app's server (outside code that can't be had): a small HTTPS server on
// localhost, plain JDK, answering the ProviderApi paths from the state in Store.
package com.lansavo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Every area of the server, one line each. */
    private static final List<Area> AREAS = List.of(
            new SessionArea(),   // settings, sign-in, sign-out, password reset
            new RegisterArea(),  // countries and cities, vehicle types before sign-in, sign-up, new password
            new DocsArea(),      // documents and vehicles
            new MapArea(),       // the maps web service: api/directions/json
            new ProfileArea(),   // profile update, phone codes, speaking languages
            new MoneyArea(),     // cards, wallet, bank details
            new TripArea(),      // trips: history, detail, rating, trip status, invoice page, earnings
            new FileArea()       // stored files: uploads/...
    );

    /** The key store with the localhost key and certificate (res/raw/driverzonecertificate). */
    public static final String KEY_STORE = "stubs/server/localhost.p12";
    public static final String KEY_STORE_PASSWORD = "lansavo-stub";

    /** One handler of a path: it returns a JsonObject or a Raw reply. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /**
     * A group of handlers, one line in AREAS, registered by post(path, handler) or get (a path ending
     * in "*" matches every path that starts so). A handler reads the Request, reads and changes
     * Store.get() (an area's own state: Store.get().state(State.class, State::new)) and returns a
     * JsonObject (ok(), ok(message)) or a Raw reply, or throws Fail. Handlers run one at a time,
     * under the Store's lock.
     */
    public interface Area {
        void register(StubServer server);
    }

    /**
     * Thrown by a handler to refuse a request: the reply is {"success": false, "error_code": code,
     * "message": the app's text for error_code_<code>}. The detail goes to the server's log only.
     * Each code is a number no other area uses, with its string in strings_errors.xml (see Errors).
     */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    /** A reply that is not JSON (a stored file, for instance). */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static StubServer running;
    private static final AtomicLong SERVED = new AtomicLong();

    private final Map<String, Handler> routes = new HashMap<>();
    private String baseUrl;

    /** Starts the server once for this JVM, on a free port, and returns its base URL https://localhost:PORT/. */
    public static synchronized String startOnce() {
        if (running == null) {
            StubServer s = new StubServer();
            for (Area area : AREAS) {
                area.register(s);
            }
            s.listen();
            running = s;
        }
        return running.baseUrl;
    }

    /** The base URL of the running server, to which the replies' file paths are relative; "" before it runs. */
    static synchronized String baseUrl() {
        return running == null ? "" : running.baseUrl;
    }

    /** How many requests the servers of this JVM have answered. */
    public static long served() {
        return SERVED.get();
    }

    public void post(String path, Handler handler) {
        routes.put("POST " + path, handler);
    }

    public void get(String path, Handler handler) {
        routes.put("GET " + path, handler);
    }

    /** How the replies write a moment: ISO 8601 in UTC, to the millisecond. */
    static final DateTimeFormatter ISO_UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** {"success": true}, to which a handler adds its keys. */
    public static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    /** {"success": true, "message": message}. */
    public static JsonObject ok(String message) {
        JsonObject reply = ok();
        reply.addProperty("message", message);
        return reply;
    }

    private void listen() {
        try {
            char[] password = KEY_STORE_PASSWORD.toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(projectFile(KEY_STORE))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keyStore, password);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            // The JDK's TLS classes set up their tables on first use from the security providers
            // first in line; Robolectric puts Conscrypt first later, whose EC parameters they can't
            // use. So they are set up now.
            tls.createSSLEngine();

            HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", this::exchange);
            server.start();
            baseUrl = "https://localhost:" + server.getAddress().getPort() + "/";
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot start", e);
        }
    }

    /** A project file, found from the working directory or one of its parents. */
    public static Path projectFile(String relative) {
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            if (Files.exists(d.resolve(relative))) {
                return d.resolve(relative);
            }
        }
        return dir.resolve(relative);
    }

    private Handler route(String method, String path) {
        String key = method + " " + path;
        String best = routes.containsKey(key) ? key : null;
        for (String route : routes.keySet()) {
            if (best == null && route.endsWith("*") && key.startsWith(route.substring(0, route.length() - 1))) {
                best = route;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Integer failing = Store.get().failing(path);
        if (failing != null && failing == 0) {
            System.out.println("stub server: " + method + " /" + path + " dropped, no reply");
            exchange.close();
            return;
        }
        Raw reply;
        try {
            reply = failing != null ? json(failing, failure("Failing as the test asked")) : answer(exchange, method, path);
        } catch (Fail fail) {
            System.out.println("stub server: " + method + " /" + path + " refused, error_code " + fail.code + ": " + fail.getMessage());
            JsonObject error = failure(Errors.text(fail.code));
            error.addProperty("error_code", fail.code);
            reply = json(200, error);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, failure("Server error: " + e));
        }
        send(exchange, method, path, reply);
    }

    private Raw answer(HttpExchange exchange, String method, String path) throws Exception {
        Handler handler = route(method, path);
        if (handler == null) {
            return json(404, failure("No such path: " + method + " /" + path));
        }
        Request request = Request.read(exchange, path);
        Object reply;
        synchronized (Store.get()) {
            reply = handler.handle(request);
        }
        return reply instanceof Raw ? (Raw) reply : json(200, (JsonElement) reply);
    }

    private static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        return reply;
    }

    private static Raw json(int status, JsonElement json) {
        return new Raw(status, "application/json; charset=utf-8", Request.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String method, String path, Raw reply) throws IOException {
        System.out.println("stub server: " + method + " /" + path + " -> " + reply.status + ", " + reply.body.length + " bytes");
        SERVED.incrementAndGet();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
