package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Part of the stand-in for the app's servers: the core paths every part shares - the file upload (postUpload:
 * multipart "resource" with "objectType" and "usageType") and the uploaded files, served back at the address the
 * upload answered.
 */
public final class CoreHandlers {

    private static final String FILES = "img.estate-service.example/upload";

    private CoreHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // postUpload: keeps the file; the answer's data is the address it is served at
        server.on("POST", "restful.api.estate-service.example/tool/api/oss/uploadObject", call -> {
            byte[] file = call.parts.get("resource");
            if (file == null || !call.fileNames.containsKey("resource") || file.length == 0) {
                return Call.error("400", "上传文件不能为空");
            }
            String objectType = call.require("objectType", Call.error("400", "objectType不能为空"));
            long id = store.nextId();
            String name = call.fileNames.get("resource").replaceAll("[^A-Za-z0-9._-]", "_");
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("objectType", objectType);
            row.addProperty("usageType", call.param("usageType"));
            row.addProperty("name", name);
            row.addProperty("size", file.length);
            row.addProperty("data", Base64.getEncoder().encodeToString(file));
            row.addProperty("url", "http://" + FILES + "/" + id + "/" + name);
            store.insert("uploads", row);
            return Call.ok(row.get("url").getAsString());
        });

        // an uploaded file
        server.on("GET", FILES + "/{id}/{name}", call -> {
            JsonObject row = store.find("uploads", "id", call.param("id"));
            if (row == null || !row.get("name").getAsString().equals(call.param("name"))) {
                call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return null;
            }
            return Base64.getDecoder().decode(row.get("data").getAsString());
        });
    }
}
