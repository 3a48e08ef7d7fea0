package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's servers: the core paths every part shares - the file upload (postUpload:
 * multipart "resource" with "objectType" and "usageType") and the uploaded files, served back at the address the
 * upload answered; the pictures that the seed data names, each a plain placeholder of its kind.
 */
public final class CoreHandlers {

    private static final String FILES = "img.estate-service.example/upload";
    /** The picture hosts of the seed data: an address there is /KIND/NAME (banner, icon, goods, ...). */
    private static final String[] PICTURES = {"img.estate-service.example", "img.mall.example", "img.shop.example"};

    /** The hosts the code uploads to (URLManager, UrlUploadPic, InputInfoAuthentucateActivity). */
    private static final String[] UPLOADS = {"restful.api.estate-service.example", "api.example", "restful.api.example", "rest.service.example"};

    private CoreHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // postUpload, at each host the code uploads to: keeps the file; the answer's data is the address it is served at
        for (String host : UPLOADS) server.on("POST", host + "/tool/api/oss/uploadObject", call -> {
            byte[] file = call.parts.get("resource");
            if (file == null || !call.fileNames.containsKey("resource") || file.length == 0) {
                return Call.error("400", "上传文件不能为空");
            }
            String objectType = call.require("objectType", Call.error("400", "objectType不能为空"));
            return Call.ok(keep(store, objectType, call.param("usageType"), call.fileNames.get("resource"), file).get("url").getAsString());
        });

        // an uploaded file
        server.on("GET", FILES + "/{id}/{name}", call -> {
            // a size or style suffix (name@200h_200w_1e_1c, name@!detail-item) asks the same picture, here and below
            JsonObject row = store.find("uploads", "id", call.param("id"));
            if (row == null || !row.get("name").getAsString().equals(call.param("name").replaceFirst("@.*", ""))) {
                call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return null;
            }
            return Base64.getDecoder().decode(row.get("data").getAsString());
        });

        // a picture that the seed data names: a placeholder of its kind (a pickup code's: its QR code)
        for (String host : PICTURES) {
            server.on("GET", host + "/{kind}/{name}", call -> {
                String kind = call.param("kind");
                String name = call.param("name").replaceFirst("@.*", "");
                if (!named(store, "http://" + call.host + call.path.replaceFirst("@.*", "")) || !name.endsWith(".png")) {
                    call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return null;
                }
                call.send(200, "image/png", "qr".equals(kind) ? qr(name.substring(0, name.length() - 4), 200) : placeholder(kind));
                return null;
            });
        }
    }

    /** Keeps an uploaded file (here and for the other parts' uploads): its row, with the address it is served at below. */
    static JsonObject keep(Store store, String objectType, String usageType, String fileName, byte[] file) {
        long id = store.nextId();
        String name = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("objectType", objectType);
        row.addProperty("usageType", usageType);
        row.addProperty("name", name);
        row.addProperty("size", file.length);
        row.addProperty("data", Base64.getEncoder().encodeToString(file));
        row.addProperty("url", "http://" + FILES + "/" + id + "/" + name);
        return store.insert("uploads", row);
    }

    /** Whether a row of a seeded table (data/*.json) names this address. */
    private static boolean named(Store store, String url) {
        for (File seed : new File(StandIn.DIR, "data").listFiles((dir, file) -> file.endsWith(".json"))) {
            for (JsonObject row : store.table(seed.getName().replace(".json", ""))) {
                if (names(row, url)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean names(JsonElement value, String url) {
        if (value.isJsonPrimitive()) {
            return value.getAsString().equals(url);
        }
        for (JsonElement inner : value.isJsonArray() ? value.getAsJsonArray()
                : value.isJsonObject() ? value.getAsJsonObject().asMap().values() : java.util.List.<JsonElement>of()) {
            if (names(inner, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One solid shape in its kind's size and colour: banners and adverts as wide as the phone's screen (360 dp, the
     * runner's mdpi: 360 px), icons a round 48, goods and shops a square 120.
     */
    static byte[] placeholder(String kind) throws IOException {
        int w = 120, h = 120, rgb = 0x9E9E9E;
        boolean round = false;
        switch (kind) {
            case "banner": case "advert": case "ad": case "acti":
                w = 360; h = 150; rgb = 0x4A90D9;
                break;
            case "icon": case "task": case "asset":
                w = 48; h = 48; rgb = 0xF5A623; round = true;
                break;
            case "goods": case "groupon":
                rgb = 0x7ED321;
                break;
            case "shop": case "store": case "merchant":
                rgb = 0x9B59B6;
                break;
            default:
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        if (round) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h);
        }
        g.dispose();
        return png(image);
    }

    /** The QR code of the text, black on white, size px square. */
    static byte[] qr(String text, int size) throws IOException, WriterException {
        BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, Map.of());
        BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < bits.getHeight(); y++) {
            for (int x = 0; x < bits.getWidth(); x++) {
                image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
