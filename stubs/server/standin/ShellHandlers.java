package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's servers: the shell's paths (sign-in, register, password reset, tokens, the user,
 * the first-run guide, communities, the main screen's asset and release checks, a shared notice link's notice; and
 * WeChat's api.weixin.qq.com, a sign-in code's openid and token, the user's nickname and picture). Sign-in is a plain stand-in: an SMS
 * or voice code is made per request and kept as the SMS the user receives; only that code signs in. The oauth/token
 * requests come as the app's MyEncryUtils makes them: values AES-encrypted with a key sent RSA-encrypted in the
 * "encryptkey" header (the stand-in holds the private half: data/login_private_key.b64), signed in "content-md5".
 */
public final class ShellHandlers {

    private static final String AUTH = "restful.api.estate-service.example/authentication/api";
    private static final String REST = "restful.api.estate-service.example";
    private static final String EXPIRED = "登录已过期，请重新登录";
    private static final String WEIXIN = "api.weixin.qq.com";

    private ShellHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // getVerifyCode (LOGIN, REGISTER, UPDATE_SECRET): a code for that phone, as the SMS the user receives
        server.on("GET", AUTH + "/verify-code/type/{type}/phone/{phone}", call -> sendCode(store, call.param("phone")));
        // getVoiceVerifyCode: the same code, read out by a call
        server.on("GET", AUTH + "/verify-code/voice/verifyCode", call -> sendCode(store, call.param("phone")));

        // postLogin (sms), postLoginPassWord (password), getNoStatue (nostatus), the token refresh (refresh_token)
        server.on("POST", "/authentication/api/oauth/token", call -> {
            String grant = call.param("grant_type");
            if ("refresh_token".equals(grant)) {
                String refresh = call.param("refresh_token");
                String owner = store.userOf(refresh);
                if (owner == null || !owner.startsWith("refresh:")) {
                    throw new Call.Failure(401, Call.error("401", EXPIRED));
                }
                store.expire(refresh);
                return login(store, store.find("users", "userId", owner.substring("refresh:".length())));
            }
            String key = rsa(call.header("encryptkey"));
            if (key == null) {
                return Call.error("400", "请求加密错误");
            }
            if ("nostatus".equals(grant)) {
                String device = aes(key, call.param("token"));
                if (device == null || !sign(call, "token=" + call.param("token"))) {
                    return Call.error("400", "签名错误");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.addProperty("access_token", store.issueToken("device:" + device));
                return answer;
            }
            if ("sms".equals(grant)) {
                String phone = aes(key, call.param("phone"));
                String code = aes(key, call.param("code"));
                if (phone == null || !sign(call, "username=" + call.param("phone") + "&password=" + call.param("code"))) {
                    return Call.error("400", "签名错误");
                }
                if (!store.checkSms(phone, code)) {
                    return Call.error("400", code == null || code.isEmpty() ? "请输入验证码" : "验证码错误");
                }
                JsonObject user = store.find("users", "phone", phone);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("userId", String.valueOf(store.nextId()));
                    user.addProperty("phone", phone);
                    user.addProperty("nickName", phone.substring(0, 3) + "****" + phone.substring(7));
                    store.insert("users", user);
                }
                return login(store, user);
            }
            if ("password".equals(grant)) {
                String phone = aes(key, call.param("username"));
                String password = aes(key, call.param("password"));
                if (phone == null || !sign(call, "username=" + call.param("username") + "&password=" + call.param("password"))) {
                    return Call.error("400", "签名错误");
                }
                JsonObject user = store.find("users", "phone", phone);
                if (user == null || !user.has("password") || !user.get("password").getAsString().equals(password)) {
                    return Call.error("400", "用户名或密码错误");
                }
                return login(store, user);
            }
            return Call.error("400", "不支持的登录方式");
        });

        // postCheck: whether the phone is signed up already
        server.on("POST", AUTH + "/register/check/userKey", call -> {
            return Call.ok(store.find("users", "phone", call.require("userKey", Call.error("400", "手机号不能为空"))) != null);
        });

        // postRegister: a new user with the phone and password, once the REGISTER code is right
        server.on("POST", AUTH + "/register", call -> {
            String phone = call.require("phone", Call.error("400", "手机号不能为空"));
            String secret = call.require("secret", Call.error("400", "密码不能为空"));
            if (store.find("users", "phone", phone) != null) {
                return Call.error("400", "该手机号已注册");
            }
            if (!store.checkSms(phone, call.param("verifyCode"))) {
                return Call.error("400", "验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(store.nextId()));
            user.addProperty("phone", phone);
            user.addProperty("password", secret);
            user.addProperty("nickName", phone.substring(0, 3) + "****" + phone.substring(7));
            store.insert("users", user);
            return Call.ok("SUCCESS");
        });

        // postUpdateSecret: a new password for a signed-up phone, once the UPDATE_SECRET code is right
        server.on("POST", AUTH + "/register/update-secret", call -> {
            String phone = call.require("phone", Call.error("400", "手机号不能为空"));
            String secret = call.require("secret", Call.error("400", "密码不能为空"));
            JsonObject user = store.find("users", "phone", phone);
            if (user == null) {
                return Call.error("400", "该手机号未注册");
            }
            if (!store.checkSms(phone, call.param("verifyCode"))) {
                return Call.error("400", "验证码错误");
            }
            user.addProperty("password", secret);
            return Call.ok("SUCCESS");
        });

        // putUserLogout: the token no longer signs in
        server.on("PUT", AUTH + "/user/logout", call -> {
            if (user(store, call) == null) {
                throw new Call.Failure(401, Call.error("401", EXPIRED));
            }
            store.expire(call.token());
            return Call.ok(null);
        });

        // getUserInfor: the signed-in user, with the community they are bound to
        server.on("GET", AUTH + "/user/detail", call -> {
            JsonObject user = user(store, call);
            if (user == null) {
                throw new Call.Failure(401, Call.error("401", EXPIRED));
            }
            JsonObject details = new JsonObject();
            for (String field : new String[]{"sexType", "ageGroup", "headUrl", "nickName", "realName", "phone"}) {
                details.add(field, user.get(field));
            }
            JsonObject additional = new JsonObject();
            additional.addProperty("userId", user.get("userId").getAsString());
            boolean device = !user.has("communityId");
            JsonObject community = community(store, device ? deviceChoice(store, call) : user.get("communityId").getAsString());
            if (community != null) {
                JsonObject bind = new JsonObject();
                bind.addProperty("communityId", community.get("communityId").getAsString());
                bind.addProperty("thirdId", community.get("communityExtId").getAsString());
                bind.addProperty("communityName", community.get("name").getAsString());
                bind.addProperty("communityExtId", community.get("communityExtId").getAsString());
                bind.addProperty("propertyCommunityId", community.get("communityExtId").getAsString());
                bind.addProperty("fullAddress", community.get("position").getAsString());
                bind.addProperty("editionType", community.get("edition").getAsString());
                // only the device's choice: the user picks their own community first
                bind.addProperty("device", device);
                additional.add("bindCommunity", bind);
            }
            JsonObject data = new JsonObject();
            data.add("userAccountDetailsResponse", details);
            data.add("additionalParams", additional);
            return Call.ok(data);
        });

        // postPersonGuideInfo: the guide's gender and age group, for the device (and the user when signed in)
        server.on("POST", REST + "/user/api/user/upload", call -> {
            String clientId = call.require("clientId", Call.error("400", "设备标识不能为空"));
            JsonObject row = store.find("guideInfos", "clientId", clientId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("clientId", clientId);
                store.insert("guideInfos", row);
            }
            JsonObject user = user(store, call);
            for (String field : new String[]{"sexType", "ageGroup"}) {
                if (call.param(field) != null) {
                    row.addProperty(field, call.param(field));
                    if (user != null) {
                        user.addProperty(field, call.param(field));
                    }
                }
            }
            return Call.ok(clientId);
        });

        // mGetCircumArea: the communities near "lat,lng", nearest first (within 30 km)
        server.on("GET", REST + "/tool/api/community/location", call -> {
            String[] at = call.require("location", Call.error("400", "定位信息不能为空")).split(",");
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(at[0]);
                lng = Double.parseDouble(at[1]);
            } catch (RuntimeException bad) {
                return Call.error("400", "定位信息格式错误");
            }
            TreeMap<Double, JsonObject> near = new TreeMap<>();
            for (JsonObject c : store.table("communities")) {
                double km = km(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
                if (km <= 30) {
                    near.put(km, c);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject c : near.values()) {
                items.add(item(c));
            }
            JsonObject data = new JsonObject();
            data.add("communityItemList", items);
            return Call.ok(data);
        });

        // mGetQueryCityInfo: the city's communities whose name holds the text
        server.on("GET", REST + "/tool/api/community/search/by/name", call -> {
            String name = call.require("name", Call.error("400", "请输入小区名称"));
            String code = call.param("cityCode");
            JsonObject city = store.find("cities", "cityCode", code);
            if (city == null && code != null && code.matches("\\d{6}")) {
                city = store.find("cities", "regionId", code.substring(0, 4) + "00"); // an area's adcode: its city
            }
            if (city == null) {
                return Call.error("400", "城市不存在");
            }
            JsonArray items = new JsonArray();
            for (JsonObject c : store.where("communities", "cityId", city.get("regionId").getAsString())) {
                if (c.get("name").getAsString().contains(name)) {
                    items.add(item(c));
                }
            }
            return Call.ok(items);
        });

        // mGetCityGroupData: the cities that have communities, grouped by the first letter of their pinyin
        server.on("GET", REST + "/tool/api/region/city/letter/group", call -> {
            Map<String, JsonArray> groups = new TreeMap<>();
            for (JsonObject city : store.table("cities")) {
                if (store.find("communities", "cityId", city.get("regionId").getAsString()) == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("name", city.get("name"));
                item.add("cityCode", city.get("cityCode"));
                groups.computeIfAbsent(city.get("pinYinName").getAsString().substring(0, 1).toUpperCase(), k -> new JsonArray()).add(item);
            }
            JsonArray data = new JsonArray();
            groups.forEach((letter, items) -> {
                JsonObject group = new JsonObject();
                group.addProperty("groupKey", letter);
                group.add("items", items);
                data.add(group);
            });
            return Call.ok(data);
        });

        // mPutSelectArea: the device's community (and the signed-in user's when it is one of theirs)
        server.on("PUT", REST + "/tool/api/community/choose/{thirdid}", call -> {
            JsonObject community = community(store, call.param("thirdid"));
            if (community == null) {
                return Call.error("400", "小区不存在");
            }
            String clientId = call.header("API-Client-ID");
            if (clientId == null || clientId.isEmpty()) {
                return Call.error("400", "设备标识不能为空");
            }
            JsonObject row = store.find("deviceBinds", "clientId", clientId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("clientId", clientId);
                store.insert("deviceBinds", row);
            }
            row.add("communityId", community.get("communityId"));
            JsonObject user = user(store, call);
            if (user != null && bound(store, user).contains(community.get("communityId").getAsString())) {
                user.add("communityId", community.get("communityId"));
            }
            return Call.ok(item(community));
        });

        // mGetCommunityBind: the signed-in user's communities (their houses' and the one they bound)
        server.on("GET", REST + "/user/api/community/bind", call -> {
            JsonObject user = user(store, call);
            if (user == null) {
                throw new Call.Failure(401, Call.error("401", EXPIRED));
            }
            JsonArray items = new JsonArray();
            for (String id : bound(store, user)) {
                JsonObject item = item(community(store, id));
                boolean verified = false;
                for (JsonObject house : store.where("houses", "userId", user.get("userId").getAsString())) {
                    verified |= id.equals(house.get("communityId").getAsString()) && house.get("verified").getAsBoolean();
                }
                item.addProperty("isAuth", verified ? "YES" : "NO");
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("md5", Integer.toHexString(items.toString().hashCode()));
            data.add("userCommunityItemList", items);
            return Call.ok(data);
        });

        // mPutCommunityBind: the signed-in user binds the community
        server.on("PUT", REST + "/user/api/community/bind/{id}", call -> {
            JsonObject user = user(store, call);
            if (user == null) {
                throw new Call.Failure(401, Call.error("401", EXPIRED));
            }
            JsonObject community = community(store, call.param("id"));
            if (community == null) {
                return Call.error("400", "小区不存在");
            }
            user.add("communityId", community.get("communityId"));
            return Call.ok(item(community));
        });

        // a shared notice's link (PropertyNoticeDetailActivity by id, the old property server): the notice itself, no envelope
        server.on("GET", "wg.neighborhood.example/api/sqbj/announcementAppMgt/get/announcement/user", call -> {
            JsonObject row = store.find("announcements", "id", call.require("announcementId", Call.error("400", "公告ID不能为空")));
            if (row == null) {
                return Call.error("404", "公告不存在");
            }
            JsonObject notice = new JsonObject();
            notice.add("subject", row.get("title"));
            notice.add("content", row.get("content"));
            notice.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(row.get("publishTime").getAsLong())));
            notice.addProperty("views", row.get("views").getAsString());
            return notice;
        });

        // getAppReslease: the newest release when it is newer than the app's version code (header)
        server.on("GET", REST + "/tool/api/app/release", call -> {
            int mine;
            try {
                mine = Integer.parseInt(call.header("API-App-Version-Code"));
            } catch (RuntimeException none) {
                return Call.error("400", "版本号不能为空");
            }
            JsonObject newest = null;
            for (JsonObject release : releases(store)) {
                if (release.get("versionCode").getAsInt() > mine
                        && (newest == null || release.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                    newest = release;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("has", newest != null);
            if (newest != null) {
                data.add("forceUpdate", newest.get("forceUpdate"));
                data.add("releaseNote", newest.get("releaseNote"));
                data.add("downloadUrl", newest.get("downloadUrl"));
            }
            return Call.ok(data);
        });

        // WeChat's open API: a sign-in code the phone's WeChat made (wechatCode) gives, once, its user's openid and a
        // token; the token gives that user's nickname and picture, from the store
        server.on("GET", WEIXIN + "/sns/oauth2/access_token", call -> {
            // The code stays valid here until it is used, and appid, secret and grant_type are
            // never read, unlike WeChat, where a code expires after five minutes unused and a
            // wrong appid or secret is rejected.
            JsonObject issued = store.find("wechat_codes", "code", call.param("code"));
            if (issued == null) {
                return weixinError(40029, "invalid code");
            }
            store.remove("wechat_codes", "code", call.param("code"));
            String userId = issued.get("userId").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", store.issueToken("wechat:" + userId));
            answer.addProperty("expires_in", 7200);
            answer.addProperty("refresh_token", store.issueToken("wechat-refresh:" + userId));
            answer.addProperty("openid", "openid-" + userId);
            answer.addProperty("scope", "snsapi_userinfo");
            answer.addProperty("unionid", "unionid-" + userId);
            return answer;
        });
        server.on("GET", WEIXIN + "/sns/userinfo", call -> {
            String owner = store.userOf(call.param("access_token"));
            JsonObject user = owner == null || !owner.startsWith("wechat:") ? null
                    : store.find("users", "userId", owner.substring("wechat:".length()));
            if (user == null || !("openid-" + user.get("userId").getAsString()).equals(call.param("openid"))) {
                return weixinError(40001, "invalid credential, access_token is invalid or not latest");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("openid", call.param("openid"));
            answer.add("nickname", user.get("nickName"));
            answer.addProperty("sex", "MALE".equals(text(user, "sexType")) ? 1 : "FEMALE".equals(text(user, "sexType")) ? 2 : 0);
            answer.addProperty("province", "");
            answer.addProperty("city", "");
            answer.addProperty("country", "");
            answer.addProperty("headimgurl", text(user, "headUrl"));
            answer.add("privilege", new JsonArray());
            answer.addProperty("unionid", "unionid-" + user.get("userId").getAsString());
            answer.addProperty("language", "zh_CN");
            return answer;
        });
    }

    /** A new WeChat sign-in code for the user, as the phone's WeChat (signed in as that user) gets one for an app. */
    public static String wechatCode(Store store, String userId) {
        JsonObject issued = new JsonObject();
        issued.addProperty("code", "wxcode" + store.nextId());
        issued.addProperty("userId", userId);
        store.insert("wechat_codes", issued);
        return issued.get("code").getAsString();
    }

    private static JsonObject weixinError(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", code);
        answer.addProperty("errmsg", message);
        return answer;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** The token answer (LoginRsp) for a user: a new access and refresh token. */
    public static JsonObject login(Store store, JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", "000000");
        answer.addProperty("access_token", store.issueToken(userId));
        answer.addProperty("refresh_token", store.issueToken("refresh:" + userId));
        answer.addProperty("oauth2UserId", userId);
        answer.addProperty("uniqueUserId", userId);
        return answer;
    }

    /**
     * The releases: the table "releases" (seed data/releases.json), or the one the property standin.releases names
     * (a run from the start that finds a newer release: -Dstandin.releases=releases-newer).
     */
    public static List<JsonObject> releases(Store store) {
        return store.table(System.getProperty("standin.releases", "releases"));
    }

    /** The signed-in user of a call (by its token), or null. */
    public static JsonObject user(Store store, Call call) {
        String userId = store.userOf(call.token());
        return userId == null ? null : store.find("users", "userId", userId);
    }

    private static JsonObject sendCode(Store store, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Call.error("400", "手机号码格式不正确");
        }
        store.sendSms(phone);
        return Call.ok(null);
    }

    private static JsonObject community(Store store, String id) {
        JsonObject c = id == null ? null : store.find("communities", "communityExtId", id);
        return c != null ? c : id == null ? null : store.find("communities", "communityId", id);
    }

    /** A community as the app's CircumItemBean. */
    private static JsonObject item(JsonObject c) {
        JsonObject item = new JsonObject();
        item.addProperty("id", c.get("communityId").getAsString());
        item.add("name", c.get("name"));
        item.add("thirdId", c.get("communityExtId"));
        item.add("communityExtId", c.get("communityExtId"));
        item.add("propertyCommunityId", c.get("communityExtId"));
        item.add("fullAddress", c.get("position"));
        item.addProperty("location", c.get("lat").getAsString() + "," + c.get("lng").getAsString());
        item.add("editionType", c.get("edition"));
        return item;
    }

    /** The community the calling device chose (mPutSelectArea), or null. */
    private static String deviceChoice(Store store, Call call) {
        JsonObject row = store.find("deviceBinds", "clientId", call.header("API-Client-ID"));
        return row == null ? null : row.get("communityId").getAsString();
    }

    /** The ids of a user's communities: their houses' and the one they bound. */
    private static List<String> bound(Store store, JsonObject user) {
        List<String> ids = new ArrayList<>();
        for (JsonObject house : store.where("houses", "userId", user.get("userId").getAsString())) {
            if (!ids.contains(house.get("communityId").getAsString())) {
                ids.add(house.get("communityId").getAsString());
            }
        }
        JsonElement own = user.get("communityId");
        if (own != null && !ids.contains(own.getAsString())) {
            ids.add(own.getAsString());
        }
        return ids;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    // --- the sign-in encryption (MyEncryUtils): RSA for the key, AES for the values, MD5 sign ---

    private static PrivateKey privateKey;

    private static String rsa(String encrypted) {
        try {
            if (privateKey == null) {
                StringBuilder b64 = new StringBuilder();
                for (String line : Files.readAllLines(StandIn.DIR.toPath().resolve("data/login_private_key.b64"))) {
                    if (!line.startsWith("#")) {
                        b64.append(line.trim());
                    }
                }
                privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64.toString())));
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception bad) {
            return null;
        }
    }

    private static String aes(String key, String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception bad) {
            return null;
        }
    }

    /** Whether "content-md5" is the MD5 of the signed text followed by "&timestamp". */
    private static boolean sign(Call call, String signed) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((signed + "&" + call.header("timestamp")).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(call.header("content-md5"));
        } catch (Exception bad) {
            return false;
        }
    }
}
