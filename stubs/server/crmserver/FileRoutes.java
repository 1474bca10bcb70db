/*
 * Part of the CRM server stand-in (see CrmServer): the file storage the app's upload services
 * (AzureFileUploadReturnUrl, AzureBitmapUploadReturnUrl) send attachments to in place of the cloud
 * storage, and serves each stored file back at the URL the upload returned.
 *
 *   POST files/upload/{name}   body: the file's bytes; query: parentID, partySr, folder
 *                              -> ok("<server>/files/get/{id}/{name}")
 *   GET  files/get/{id}/{name} -> the bytes as uploaded
 */
package crmserver;

import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.Base64;

import static crmserver.CrmServer.bytes;
import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.Store.s;

final class FileRoutes {

    private FileRoutes() {
    }

    static void addTo(CrmServer server) {
        server.openRoute("files/upload/*", req -> {
            if (req.raw == null || req.raw.length == 0) return fail("Empty file");
            String name = req.wild.get(0);
            long id = server.store.nextId("file");
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(id));
            row.addProperty("name", name);
            row.addProperty("parentID", req.str("parentID"));
            row.addProperty("partySr", req.str("partySr"));
            row.addProperty("folder", req.str("folder"));
            String type = req.header("Content-Type");
            row.addProperty("contentType", type == null ? "application/octet-stream" : type);
            row.addProperty("data", Base64.getEncoder().encodeToString(req.raw));
            server.store.add("file", row);
            String host = req.header("Host");
            String base = host == null ? server.url() : "http://" + host + "/";
            return ok(base + "files/get/" + id + "/" + name);
        });
        server.openRoute("files/get/*/*", req -> {
            JsonObject row = server.store.first("file", "id", req.wild.get(0));
            if (row == null) return fail("No such file");
            String type = URLConnection.guessContentTypeFromName(s(row, "name"));
            return bytes(Base64.getDecoder().decode(s(row, "data")), type != null ? type : s(row, "contentType"));
        });
    }
}
