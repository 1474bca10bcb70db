/*
 * Stand-in for the CRM server the app talks to (the Retrofit API under .../api/, the token host,
 * the enquiry WebApi). The real server can't be had, so this small HTTP server on 127.0.0.1 (HTTPS
 * too, on the same port: TlsFront) stores
 * what the app sends (Store) and answers from what it stored, in the reply envelope the callers read:
 * {hasErrors, errors, errorCode, response}. Paths are matched without regard to case, with or
 * without the leading "api/". Routes are kept in a table: SignInRoutes adds the sign-in ones; a later
 * area adds a class like it (route(...) / openRoute(...)) and one line in the constructor.
 *
 * From a test:   CrmServer s = CrmServer.shared();   (started once, crm.server.url set to it)
 *                s.reset(); ... s.lastOtp("9876500001") ...
 * From a shell:  see stubs/README.md (java crmserver.CrmServer [port]).
 */
package crmserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class CrmServer {

    /** A route's handler. Return ok(..), fail(..), text(..) or json(..). */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /** What a handler sends back. */
    public static final class Reply {
        final int status;
        final String contentType;
        final String body;
        /** The bytes to send when not text (a stored file), else null. */
        byte[] raw;
        /** Headers to send besides Content-Type (a Location). */
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request: path, every input merged into params, the header token and its session. */
    public static final class Req {
        public final String method;
        public final String path;
        /** JSON object body, form fields and query parameters, merged (values as sent). */
        public final JsonObject params = new JsonObject();
        /** What the "*" segments of the route's path matched, in order. */
        public final List<String> wild = new ArrayList<>();
        public final String body;
        /** The body as sent (an uploaded file's bytes). */
        public byte[] raw;
        final HttpExchange exchange;
        /** The session of the Authorization-Token header, or null. */
        public JsonObject session;
        /** The signed-in user of that session, or null. */
        public JsonObject user;

        Req(HttpExchange exchange, String path, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The parameter as a string, "" when absent or null. */
        public String str(String key) {
            JsonElement e = params.get(key);
            if (e == null) {
                for (Map.Entry<String, JsonElement> en : params.entrySet()) {
                    if (en.getKey().trim().equalsIgnoreCase(key)) {
                        e = en.getValue();
                        break;
                    }
                }
            }
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public static final String TOKEN_HEADER = "Authorization-Token";

    private final TlsFront http;
    /** Every record the stand-in keeps, by entity name. */
    public final Store store = new Store();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> needsToken = new LinkedHashMap<>();

    private CrmServer(int port) throws IOException {
        http = new TlsFront(port, this::serve, Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "crm-server");
            t.setDaemon(true);
            return t;
        }));
        Seed.fill(store);
        SignInRoutes.addTo(this);
        FileRoutes.addTo(this);
        IvrRoutes.addTo(this);
        LeadRoutes.addTo(this);
        WorkflowRoutes.addTo(this);
        MeetingRoutes.addTo(this);
        DriveRoutes.addTo(this);
        LeaveRoutes.addTo(this);
        AttendanceRoutes.addTo(this);
        LegacyRoutes.addTo(this);
        ProfileRoutes.addTo(this);
        DealRoutes.addTo(this);
        ReminderRoutes.addTo(this);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port), seeded, with the sign-in routes. */
    public static CrmServer start(int port) throws IOException {
        CrmServer s = new CrmServer(port);
        s.http.start();
        return s;
    }

    private static CrmServer shared;

    /**
     * One stand-in for this class loader (a Robolectric sandbox keeps the app's cached Retrofit clients
     * between tests, so they must keep reaching the same port), started on a free port on first use.
     * Each call points crm.server.url at it: the setting is one per JVM, and a test class with a
     * Robolectric config of its own runs in another class loader, with a stand-in of its own.
     * Call reset() for seeded data again.
     */
    public static synchronized CrmServer shared() throws IOException {
        if (shared == null) shared = start(0);
        System.setProperty("crm.server.url", shared.url());
        return shared;
    }

    /** Drops everything stored and seeds again (sessions, OTPs and leads are gone). */
    public synchronized void reset() {
        store.clear();
        Seed.fill(store);
    }

    public void stop() {
        http.stop();
    }

    public int port() {
        return http.port();
    }

    /** The value for the app's crm.server.url setting, e.g. http://127.0.0.1:41234/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Adds a route that needs the Authorization-Token issued at sign-in. "*" matches one segment. */
    public synchronized void route(String path, Route r) {
        routes.put(key(path), r);
        needsToken.put(key(path), true);
    }

    /** Adds a route called before sign-in (no Authorization-Token). */
    public synchronized void openRoute(String path, Route r) {
        routes.put(key(path), r);
        needsToken.put(key(path), false);
    }

    private static String key(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.startsWith("/")) p = p.substring(1);
        if (p.startsWith("api/")) p = p.substring(4);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ---- replies -------------------------------------------------------------------------

    /** {hasErrors:false, errors:"", errorCode:0, response}; response: a JsonElement, String, Number, Boolean or null. */
    public static Reply ok(Object response) {
        return envelope(false, "", 0, response);
    }

    /** {hasErrors:true, errors:message, errorCode, response:null}, HTTP 200 as the callers expect. */
    public static Reply fail(String message) {
        return envelope(true, message, 1, null);
    }

    public static Reply envelope(boolean hasErrors, String errors, int errorCode, Object response) {
        JsonObject o = new JsonObject();
        o.addProperty("hasErrors", hasErrors);
        o.addProperty("errors", errors);
        o.addProperty("errorCode", errorCode);
        o.add("response", toJson(response));
        return json(o);
    }

    /** A reply that is not the envelope (plain JSON). */
    public static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body));
    }

    /** A reply of stored bytes (an uploaded file served back). */
    public static Reply bytes(byte[] data, String contentType) {
        Reply r = new Reply(200, contentType, "");
        r.raw = data;
        return r;
    }

    /** A plain-text reply (the timestamp, the WebApi strings). */
    public static Reply text(String body) {
        return new Reply(200, "text/plain; charset=utf-8", body);
    }

    static JsonElement toJson(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    // ---- serving -------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = key(ex.getRequestURI().getPath());
            byte[] raw = readBody(ex.getRequestBody());
            Req req = new Req(ex, path, new String(raw, StandardCharsets.UTF_8));
            req.raw = raw;
            parseInto(req, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"));
            synchronized (this) {
                String routeKey = find(path, req.wild);
                if (routeKey == null) {
                    System.err.println("crm-server: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
                    reply = envelope(true, "No route for " + path, 404, null);
                    reply = new Reply(404, reply.contentType, reply.body);
                } else {
                    String token = req.header(TOKEN_HEADER);
                    req.session = token == null ? null : store.first("session", "token", token);
                    req.user = req.session == null ? null
                            : store.first("user", "userID", req.session.get("userID").getAsString());
                    if (needsToken.get(routeKey) && req.user == null) {
                        reply = envelope(true, "Invalid Authorization-Token", 401, null);
                    } else if (needsToken.get(routeKey) && !req.user.get("isWorking").getAsBoolean()) {
                        // an account that has expired since it signed in stays refused
                        reply = envelope(true, SignInRoutes.expired(req.user), 403, null);
                    } else {
                        reply = routes.get(routeKey).handle(req);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Reply r = envelope(true, String.valueOf(e), 500, null);
            reply = new Reply(500, r.contentType, r.body);
        }
        byte[] bytes = reply.raw != null ? reply.raw : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String find(String path, List<String> wild) {
        if (routes.containsKey(path)) return path;
        String[] segs = path.split("/");
        for (String k : routes.keySet()) {
            if (!k.contains("*")) continue;
            String[] ks = k.split("/");
            if (ks.length != segs.length) continue;
            List<String> got = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < ks.length && match; i++) {
                if (ks[i].equals("*")) got.add(segs[i]);
                else match = ks[i].equals(segs[i]);
            }
            if (match) {
                wild.addAll(got);
                return k;
            }
        }
        return null;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseInto(Req req, String query, String contentType) throws UnsupportedEncodingException {
        addForm(req.params, query);
        String b = req.body.trim();
        if (b.startsWith("{")) {
            JsonObject o = JsonParser.parseString(b).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) req.params.add(e.getKey(), e.getValue());
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            addForm(req.params, b);
        }
    }

    private static void addForm(JsonObject into, String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.addProperty(k, v);
        }
    }

    // ---- the stand-in's own calls (no SMS leaves this machine) ---------------------------

    /** The OTP last issued for this mobile (sign-in, forgot password or enquiry), or null. */
    public synchronized String lastOtp(String mobile) {
        JsonObject o = store.last("otp", "mobile", mobile);
        return o == null ? null : o.get("otp").getAsString();
    }

    /** Every SMS the stand-in "sent" or was asked to send, oldest first. */
    public synchronized List<JsonObject> smsOutbox() {
        return store.all("sms");
    }

    /**
     * Starts the stand-in from a shell and keeps it running: java crmserver.CrmServer [port].
     * GET /standin/otp/{mobile} there returns the OTP last issued for that mobile.
     */
    public static void main(String[] args) throws Exception {
        final CrmServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.openRoute("standin/otp/*", req -> text(String.valueOf(s.lastOtp(req.wild.get(0)))));
        System.out.println("CRM server stand-in at " + s.url() + "  (run the app with -Dcrm.server.url=" + s.url() + ")");
        Thread.currentThread().join();
    }
}
