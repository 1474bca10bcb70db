/*
 * Part of the CRM server stand-in (see CrmServer): the Google Drive v3 file calls that the app's
 * DriveServiceHelper makes for its backups (notes, CRM leads), in place of www.googleapis.com, which
 * can't be reached here. The app's Drive client reaches it through crm.server.url (its root URL goes
 * through ServerUrl). Files are kept per Google account, as the drive.file scope shows each user only
 * the files the app made for them: the account is the one the request's Bearer token was issued for
 * (accessToken(account), handed to the app in place of Play services' OAuth token).
 *
 *   POST  drive/v3/files                   body: {name, mimeType, parents} -> the new file {kind, id, name, mimeType}
 *   GET   drive/v3/files                   (spaces) -> {kind, files: the account's files}
 *   GET   drive/v3/files/{id}              -> the file; with alt=media, its content
 *   GET   download/drive/v3/files/{id}     (alt=media: the client's media download) -> its content
 *   PATCH upload/drive/v3/files/{id}       (uploadType=resumable; body: {name}) -> 200, Location: the upload URL
 *   PUT   upload/drive/v3/files/{id}       (upload_id; body: the content) -> the file
 * PATCH comes as POST with X-HTTP-Method-Override (HttpURLConnection has no PATCH).
 */
package crmserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import static crmserver.CrmServer.GSON;
import static crmserver.CrmServer.json;
import static crmserver.Store.s;

public final class DriveRoutes {

    private static final String TOKEN_PREFIX = "ya29.standin.";

    private DriveRoutes() {
    }

    /** The OAuth token that stands for the account's consent to the app's Drive scope. */
    public static String accessToken(String account) {
        return TOKEN_PREFIX + account;
    }

    static void addTo(CrmServer server) {
        Store store = server.store;
        server.openRoute("drive/v3/files", req -> {
            String owner = owner(req);
            if (owner == null) return error(401, "Invalid Credentials");
            if ("POST".equals(method(req))) {
                JsonObject meta = JsonParser.parseString(text(req)).getAsJsonObject();
                return json(view(add(store, owner, s(meta, "name"), s(meta, "mimeType"), "")));
            }
            JsonObject list = new JsonObject();
            list.addProperty("kind", "drive#fileList");
            list.addProperty("incompleteSearch", false);
            list.add("files", GSON.toJsonTree(store.where("drivefile", "owner", owner).stream()
                    .map(DriveRoutes::view).toArray()));
            return json(list);
        });
        CrmServer.Route get = req -> {
            JsonObject file = file(store, req);
            if (file == null) return error(404, "File not found: " + req.wild.get(0));
            if ("media".equals(req.str("alt"))) {
                return CrmServer.bytes(Base64.getDecoder().decode(s(file, "content")), s(file, "mimeType"));
            }
            return json(view(file));
        };
        server.openRoute("drive/v3/files/*", get);
        server.openRoute("download/drive/v3/files/*", get);
        server.openRoute("upload/drive/v3/files/*", req -> {
            JsonObject file = file(store, req);
            if (file == null) return error(404, "File not found: " + req.wild.get(0));
            String method = method(req);
            if ("PATCH".equals(method) && "resumable".equals(req.str("uploadType"))) {
                JsonObject meta = JsonParser.parseString(text(req)).getAsJsonObject();
                JsonObject upload = new JsonObject();
                upload.addProperty("uploadId", String.valueOf(store.nextId("driveupload")));
                upload.addProperty("fileId", s(file, "id"));
                upload.addProperty("name", meta.has("name") ? s(meta, "name") : s(file, "name"));
                store.add("driveupload", upload);
                CrmServer.Reply r = json(new JsonObject());
                String host = req.header("Host");
                r.headers.put("Location", "http://" + (host == null ? "127.0.0.1:" + server.port() : host)
                        + "/upload/drive/v3/files/" + s(file, "id") + "?uploadType=resumable&upload_id="
                        + s(upload, "uploadId"));
                return r;
            }
            JsonObject upload = store.first("driveupload", "uploadId", req.str("upload_id"));
            if (!"PUT".equals(method) || upload == null || !s(upload, "fileId").equals(s(file, "id"))) {
                return error(400, "No upload session");
            }
            store.remove("driveupload", upload);
            file.addProperty("name", s(upload, "name"));
            file.addProperty("content", Base64.getEncoder().encodeToString(body(req)));
            file.addProperty("modifiedTime", java.time.Instant.now().toString());
            return json(view(file));
        });
    }

    /** A Drive file of the account, as the app's create call makes it. */
    static JsonObject add(Store store, String owner, String name, String mimeType, String content) {
        JsonObject file = new JsonObject();
        // ids are lower case: the stand-in matches paths without regard to case
        file.addProperty("id", "1drv" + store.nextId("drivefile"));
        file.addProperty("owner", owner);
        file.addProperty("name", name);
        file.addProperty("mimeType", mimeType.isEmpty() ? "application/octet-stream" : mimeType);
        file.addProperty("content", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        file.addProperty("modifiedTime", java.time.Instant.now().toString());
        return store.add("drivefile", file);
    }

    /** A seeded backup: Ravi's notes, as BackupDataWithActivityService writes them. */
    static void seed(Store store) {
        String notes = "{\"notes\":["
                + note("5b1e0c52-1f0a-4b7e-9c11-0a5d2f3e7a01", "Call the Pune distributor", "work", "false")
                + "," + note("5b1e0c52-1f0a-4b7e-9c11-0a5d2f3e7a02", "Send the price list", "work", "true")
                + "," + note("5b1e0c52-1f0a-4b7e-9c11-0a5d2f3e7a03", "Book the train tickets", "personal", "false")
                + "],\"list\":[{\"name\":\"Work\",\"srno\":1},{\"name\":\"Personal\",\"srno\":2},"
                + "{\"name\":\"Dealer visits\",\"srno\":3}],\"attachment\":[]}";
        add(store, "ravi.kumar@demotraders.example", "NOTES_BACK_UP_SINGLE_MOBILE_CRM", "text/plain", notes);
    }

    private static String note(String id, String name, String list, String strike) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"ct_date\":\"02-Jan, 10:15 AM\",\"strike\":\""
                + strike + "\",\"date_time\":\"\",\"note\":\"\",\"tag\":\"Priority\",\"mSortList\":\"" + list
                + "\",\"mSortTime\":\"today\",\"isRepeat\":\"no\",\"repeatDays\":\"\",\"srno\":0}";
    }

    /** The file's metadata as Drive answers it. */
    private static JsonObject view(JsonObject file) {
        JsonObject v = new JsonObject();
        v.addProperty("kind", "drive#file");
        v.addProperty("id", s(file, "id"));
        v.addProperty("name", s(file, "name"));
        v.addProperty("mimeType", s(file, "mimeType"));
        v.addProperty("modifiedTime", s(file, "modifiedTime"));
        return v;
    }

    /** The account's file the path names, or null (another account's file is not found). */
    private static JsonObject file(Store store, CrmServer.Req req) {
        String owner = owner(req);
        JsonObject file = store.first("drivefile", "id", req.wild.get(0));
        return owner == null || file == null || !s(file, "owner").equals(owner) ? null : file;
    }

    /** The account of the Bearer token, or null. */
    private static String owner(CrmServer.Req req) {
        String auth = req.header("Authorization");
        String prefix = "Bearer " + TOKEN_PREFIX;
        return auth == null || !auth.startsWith(prefix) ? null : auth.substring(prefix.length());
    }

    private static String method(CrmServer.Req req) {
        String override = req.header("X-HTTP-Method-Override");
        return override != null ? override : req.method;
    }

    /** The body as sent, unzipped when the client gzipped it. */
    private static byte[] body(CrmServer.Req req) throws IOException {
        if (!"gzip".equalsIgnoreCase(req.header("Content-Encoding"))) return req.raw;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(req.raw))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static String text(CrmServer.Req req) throws IOException {
        return new String(body(req), StandardCharsets.UTF_8);
    }

    /** Drive's error reply. */
    private static CrmServer.Reply error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return new CrmServer.Reply(code, "application/json; charset=utf-8", GSON.toJson(o));
    }
}
