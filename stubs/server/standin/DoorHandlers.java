package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in for the app's servers: door access (the resident's doors by community, 4G doors, remote
 * opening, open records), visitor passes and face enrolment. Doors are seed rows (data/doors.json, doors4g.json); a
 * user may use the doors of the communities where they have a verified house (the houses table).
 */
public final class DoorHandlers {

    private static final String USER = "restful.api.estate-service.example/user/api";
    private static final String IOT = "restful.api.estate-service.example/iotcommon/api/guard/empower/region";

    private DoorHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // mGetUserEntranceListNew: the doors of each community where the user has a verified house
        server.on("GET", USER + "/v1/entrance/list", call -> {
            JsonObject user = signedIn(store, call);
            JsonArray areas = new JsonArray();
            for (String communityId : verifiedCommunities(store, user)) {
                JsonObject community = store.find("communities", "communityId", communityId);
                JsonArray doors = new JsonArray();
                for (JsonObject door : store.where("doors", "communityId", communityId)) {
                    JsonObject info = new JsonObject();
                    info.add("doorId", door.get("doorId"));
                    info.add("doorName", door.get("doorName"));
                    info.add("deviceInfoList", door.get("devices").deepCopy());
                    doors.add(info);
                }
                JsonObject area = new JsonObject();
                area.addProperty("areaId", communityId);
                area.add("areaName", community.get("name"));
                area.add("propertyAreaId", community.get("communityExtId"));
                area.addProperty("visitorShare", true);
                area.addProperty("hasFaceDevice", true);
                area.add("entranceGuardInfoList", doors);
                areas.add(area);
            }
            JsonObject data = new JsonObject();
            data.add("doorOpenInfos", areas);
            data.addProperty("visitorShare", areas.size() > 0);
            data.addProperty("md5", md5(areas.toString()));
            return ok(data);
        });

        // mGetRegionListNew: the 4G doors of the area (the community's ext id) the user is empowered for
        server.on("GET", IOT + "/list/all", call -> {
            JsonObject user = signedIn(store, call);
            String areaId = call.require("areaId", fail("400", "缺少区域"));
            JsonArray list = new JsonArray();
            JsonObject community = store.find("communities", "communityExtId", areaId);
            if (community != null && verifiedCommunities(store, user).contains(community.get("communityId").getAsString())) {
                for (JsonObject door : store.where("doors4g", "communityId", community.get("communityId"))) {
                    JsonObject row = door.deepCopy();
                    row.remove("communityId");
                    row.addProperty("empowerId", empowerId(door, user));
                    list.add(row);
                }
            }
            JsonObject answer = ok(null);
            answer.add("listData", list);
            return answer;
        });

        // mGetRegionRemoteOpendoor: a 4G door opens for the user its empower id was given to
        server.on("GET", IOT + "/remoteOpenDoor", call -> {
            JsonObject user = signedIn(store, call);
            JsonObject door = store.find("doors4g", "deviceSn", call.require("deviceId", fail("400", "缺少设备")));
            if (door == null) {
                return fail("404", "设备不存在");
            }
            String userId = user.get("userId").getAsString();
            if (!userId.equals(call.param("userid")) || !empowerId(door, user).equals(call.param("empowerId"))
                    || !verifiedCommunities(store, user).contains(door.get("communityId").getAsString())) {
                return fail("403", "您没有该门的开门权限");
            }
            record(store, user, door.get("deviceSn").getAsString(), door.get("deviceSn").getAsString(), "4G开门",
                    door.get("communityId").getAsString(), "Success");
            return ok(true);
        });

        // mPutEntranceRemoteOpenDoor: a remote (NFC) device of a door in that community, for a resident of it
        server.on("PUT", USER + "/entrance/remote/open/community/{communityId}/door/{doorId}", call -> {
            JsonObject user = signedIn(store, call);
            String communityId = call.param("communityId");
            JsonObject device = null;
            for (JsonObject door : store.where("doors", "communityId", communityId)) {
                for (JsonElement d : door.getAsJsonArray("devices")) {
                    if (call.param("doorId").equals(d.getAsJsonObject().get("serialNumber").getAsString())
                            && !"BLUE_TOOTH".equals(d.getAsJsonObject().get("deviceType").getAsString())) {
                        device = d.getAsJsonObject();
                    }
                }
            }
            if (device == null) {
                return fail("404", "门禁设备不存在");
            }
            if (!verifiedCommunities(store, user).contains(communityId)) {
                return fail("403", "您没有该门的开门权限");
            }
            if (!"YES".equals(device.get("isOnline").getAsString())) {
                return ok(false);
            }
            record(store, user, device.get("deviceId").getAsString(), device.get("serialNumber").getAsString(),
                    device.get("deviceType").getAsString(), communityId, "Success");
            return ok(true);
        });

        // mPutSingleUploadOpenRecord / mPutBatchUploadOpenRecord: the app's open records (UploadSingleOpenRecordReq)
        server.on("PUT", USER + "/entrance/single/upload/open/record", call -> {
            JsonObject user = signedIn(store, call);
            return upload(store, user, List.of(call.object()));
        });
        server.on("PUT", USER + "/entrance/batch/upload/open/record", call -> {
            JsonObject user = signedIn(store, call);
            if (!call.json().isJsonArray() || call.json().getAsJsonArray().size() == 0) {
                return fail("400", "开门记录为空");
            }
            List<JsonObject> records = new ArrayList<>();
            call.json().getAsJsonArray().forEach(e -> records.add(e.getAsJsonObject()));
            return upload(store, user, records);
        });
        visitors(server);
        faces(server);
    }

    /** Face enrolment (acs): one photo per user and community, waiting for the property's review (CREATED). */
    private static void faces(StandIn server) {
        Store store = server.store;
        String acs = "restful.api.estate-service.example/acs/api/face-user/";

        // postFace {communityExtId, photoDataBase64}
        server.on("POST", acs + "create", call -> {
            JsonObject user = signedIn(store, call);
            JsonObject community = store.find("communities", "communityExtId", call.require("communityExtId", fail("400", "缺少小区")));
            if (community == null || !verifiedCommunities(store, user).contains(community.get("communityId").getAsString())) {
                return fail("403", "您不是该小区的认证住户");
            }
            String photo = call.require("photoDataBase64", fail("400", "请选择上传人脸"));
            try {
                if (java.util.Base64.getDecoder().decode(photo).length == 0) {
                    return fail("400", "照片无效");
                }
            } catch (IllegalArgumentException notBase64) {
                return fail("400", "照片无效");
            }
            String key = user.get("userId").getAsString() + "@" + community.get("communityExtId").getAsString();
            store.remove("faces", "key", key);
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("photoDataBase64", photo);
            row.addProperty("state", "CREATED");
            store.insert("faces", row);
            return ok(null);
        });

        // getFaceUser ?communityExtId: the user's enrolled face there, or no data
        server.on("GET", acs + "current", call -> {
            JsonObject user = signedIn(store, call);
            JsonObject face = store.find("faces", "key", user.get("userId").getAsString() + "@" + call.param("communityExtId"));
            if (face == null) {
                return ok(null);
            }
            JsonObject data = new JsonObject();
            data.add("photoDataBase64", face.get("photoDataBase64"));
            data.add("state", face.get("state"));
            return ok(data);
        });
    }

    /** The visitor service (mapi .do paths, the answer's rspCd "00000" is success). */
    private static void visitors(StandIn server) {
        Store store = server.store;
        String mapi = "api.service.example/mapi/visitor/";

        // queryVisitor.do {houseId}: the house's visitors
        server.on("POST", mapi + "queryVisitor.do", call -> {
            JsonObject house = ownHouse(store, call, call.param("houseId"));
            JsonArray items = new JsonArray();
            for (JsonObject v : store.where("visitors", "houseId", house.get("houseId").getAsString())) {
                items.add(visitor(v));
            }
            JsonObject answer = mapiOk();
            answer.add("items", items);
            return answer;
        });

        // addVisitor.do {visitorName, visitorMobile, endDate, houseId, communityId}
        server.on("POST", mapi + "addVisitor.do", call -> {
            JsonObject house = ownHouse(store, call, call.param("houseId"));
            String mobile = call.param("visitorMobile");
            String end = call.param("endDate");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return mapiFail("40001", "请填写正确的手机号");
            }
            if (end == null || !end.matches("\\d{14}")) {
                return mapiFail("40002", "请选择有效时间");
            }
            for (JsonObject v : store.where("visitors", "houseId", house.get("houseId").getAsString())) {
                if (mobile.equals(v.get("visitorMobile").getAsString())) {
                    return mapiFail("40003", "该访客已添加");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("visitorId", String.valueOf(store.nextId()));
            row.add("houseId", house.get("houseId"));
            row.addProperty("visitorName", call.param("visitorName") == null ? "" : call.param("visitorName"));
            row.addProperty("visitorMobile", mobile);
            row.addProperty("endDate", end);
            row.addProperty("recovered", false);
            row.add("openDateList", new JsonArray());
            store.insert("visitors", row);
            return mapiOk();
        });

        // getVisitor.do / updateVisitor.do / recoverKey.do / removeVisitor.do: one of the user's visitors by visitorId
        server.on("POST", mapi + "{action}.do", call -> {
            JsonObject v = store.find("visitors", "visitorId", call.param("visitorId"));
            if (v == null) {
                return mapiFail("40004", "访客不存在");
            }
            ownHouse(store, call, v.get("houseId").getAsString());
            switch (call.param("action")) {
                case "getVisitor":
                    JsonObject answer = visitor(v);
                    answer.addProperty("rspCd", "00000");
                    answer.addProperty("rspInf", "成功");
                    return answer;
                case "updateVisitor":
                    String end = call.param("endDate");
                    if (end == null || !end.matches("\\d{14}")) {
                        return mapiFail("40002", "请选择有效时间");
                    }
                    if (call.param("visitorName") != null) {
                        v.addProperty("visitorName", call.param("visitorName"));
                    }
                    v.addProperty("endDate", end);
                    v.addProperty("recovered", false);
                    return mapiOk();
                case "recoverKey":
                    v.addProperty("recovered", true);
                    return mapiOk();
                case "removeVisitor":
                    store.remove("visitors", "visitorId", v.get("visitorId").getAsString());
                    return mapiOk();
                default:
                    return mapiFail("404", "no such path on the stand-in");
            }
        });

        // postAccessControlShare {community_id, expired_time, keys}: a visitor pass for those doors (4G doors too)
        server.on("POST", USER + "/entrance/visitor/keychains", call -> {
            JsonObject user = signedIn(store, call);
            String communityId = call.require("community_id", fail("400", "请选择小区"));
            JsonObject community = store.find("communities", "communityId", communityId);
            JsonArray keys = call.object().getAsJsonArray("keys");
            if (community == null || !verifiedCommunities(store, user).contains(communityId)) {
                return fail("403", "您不是该小区的认证住户");
            }
            if (keys == null || keys.size() == 0) {
                return fail("400", "请选择门禁");
            }
            for (JsonElement key : keys) {
                JsonObject door = store.find("doors", "doorId", key.getAsString());
                door = door != null ? door : store.find("doors4g", "id", key.getAsString());
                if (door == null || !communityId.equals(door.get("communityId").getAsString())) {
                    return fail("404", "门禁不存在");
                }
            }
            JsonObject pass = new JsonObject();
            String id = String.valueOf(store.nextId());
            pass.addProperty("share_key_id", id);
            pass.addProperty("share_title", "邀请您到访" + community.get("name").getAsString());
            pass.addProperty("share_content_description", "凭二维码在门禁处开门");
            pass.add("community_name", community.get("name"));
            pass.addProperty("expired_time", call.require("expired_time", fail("400", "请选择到访时间")));
            pass.addProperty("qrcode_url", "/visitor/qrcode/" + id + ".png");
            JsonObject row = pass.deepCopy();
            row.add("userId", user.get("userId"));
            row.addProperty("communityId", communityId);
            row.add("keys", keys);
            store.insert("visitor_passes", row);
            return pass;
        });
        // the pass's picture (the app puts its qrcode_url after restful.api.example): the QR code of the pass's own key
        server.on("GET", "restful.api.example/visitor/qrcode/{id}.png", call -> {
            JsonObject pass = store.find("visitor_passes", "share_key_id", call.param("id"));
            if (pass == null) {
                call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return null;
            }
            call.send(200, "image/png", CoreHandlers.qr(pass.get("share_key_id").getAsString(), 240));
            return null;
        });
    }

    /** A visitor row as the app's VisitorInfo model. */
    private static JsonObject visitor(JsonObject v) {
        JsonObject info = new JsonObject();
        info.add("visitorId", v.get("visitorId"));
        info.add("visitorName", v.get("visitorName"));
        info.addProperty("visitorMobile", Long.parseLong(v.get("visitorMobile").getAsString()));
        String end = v.get("endDate").getAsString();
        String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        boolean expired = v.get("recovered").getAsBoolean() || end.compareTo(now) < 0;
        info.addProperty("visitorStatus", expired ? "EXPIRED" : "BINDING");
        info.addProperty("sEndDate", end.substring(0, 4) + "-" + end.substring(4, 6) + "-" + end.substring(6, 8) + " 23:59");
        info.addProperty("openCount", v.getAsJsonArray("openDateList").size());
        info.add("openDateList", v.get("openDateList").deepCopy());
        return info;
    }

    /** The signed-in user's verified house by id, or the call fails with the mapi error answer. */
    private static JsonObject ownHouse(Store store, Call call, String houseId) {
        JsonObject user = ShellHandlers.user(store, call);
        if (user == null) {
            throw new Call.Failure(200, mapiFail("10002", "登录已过期，请重新登录"));
        }
        for (JsonObject house : store.where("houses", "houseId", houseId)) {
            if (user.get("userId").getAsString().equals(house.get("userId").getAsString()) && house.get("verified").getAsBoolean()) {
                return house;
            }
        }
        throw new Call.Failure(200, mapiFail("40005", "房屋不存在或未认证"));
    }

    static JsonObject mapiOk() {
        JsonObject answer = new JsonObject();
        answer.addProperty("rspCd", "00000");
        answer.addProperty("rspInf", "成功");
        return answer;
    }

    static JsonObject mapiFail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rspCd", code);
        answer.addProperty("rspInf", message);
        return answer;
    }

    private static Object upload(Store store, JsonObject user, List<JsonObject> records) {
        for (JsonObject r : records) {
            for (String field : new String[]{"serialNumber", "deviceId", "type", "openTime", "communityExtId", "status"}) {
                if (!r.has(field) || r.get(field).isJsonNull() || r.get(field).getAsString().isEmpty()) {
                    return fail("400", "开门记录缺少" + field);
                }
            }
        }
        for (JsonObject r : records) {
            JsonObject row = r.deepCopy();
            row.add("userId", user.get("userId"));
            row.addProperty("uploaded", true);
            store.insert("door_open_records", row);
        }
        return ok(String.valueOf(records.size()));
    }

    /** An open the server did itself (a remote open). */
    private static void record(Store store, JsonObject user, String deviceId, String serial, String type, String communityId, String status) {
        JsonObject row = new JsonObject();
        row.addProperty("serialNumber", serial);
        row.addProperty("deviceId", deviceId);
        row.addProperty("type", type);
        row.addProperty("communityExtId", communityId);
        row.addProperty("status", status);
        row.add("userId", user.get("userId"));
        row.addProperty("openTime", String.valueOf(System.currentTimeMillis()));
        store.insert("door_open_records", row);
    }

    /** The ids of the communities where the user has a verified house. */
    static Set<String> verifiedCommunities(Store store, JsonObject user) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject house : store.where("houses", "userId", user.get("userId").getAsString())) {
            if (house.has("verified") && house.get("verified").getAsBoolean()) {
                ids.add(house.get("communityId").getAsString());
            }
        }
        return ids;
    }

    private static String empowerId(JsonObject door4g, JsonObject user) {
        return "EMP-" + door4g.get("id").getAsString() + "-" + user.get("userId").getAsString();
    }

    /** The signed-in user, or the call fails with the servers' expired-session answer. */
    static JsonObject signedIn(Store store, Call call) {
        JsonObject user = ShellHandlers.user(store, call);
        if (user == null) {
            throw new Call.Failure(200, fail("401", "登录已过期，请重新登录"));
        }
        return user;
    }

    /** The answer of the user service (HttpCommenRespBean: code "000000" is success, errorMsg, data). */
    static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "000000");
        answer.addProperty("errorMsg", "");
        answer.add("data", StandIn.GSON.toJsonTree(data));
        return answer;
    }

    static JsonObject fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
