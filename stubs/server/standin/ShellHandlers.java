package standin;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's servers: the shell's paths (sign-in, the user, communities, the main screen).
 * Sign-in is a plain stand-in: an SMS code is made per request and kept as the SMS the user receives; only that code
 * signs in.
 */
public final class ShellHandlers {

    private static final String AUTH = "restful.api.estate-service.example/authentication/api";

    private ShellHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // getVerifyCode: a code for that phone, as the SMS the user receives
        server.on("GET", AUTH + "/verify-code/type/{type}/phone/{phone}", call -> {
            String phone = call.param("phone");
            if (!phone.matches("1\\d{10}")) {
                return Call.error("400", "手机号码格式不正确");
            }
            store.sendSms(phone);
            return Call.ok(null);
        });

        // postLogin (grant_type sms): only the code last sent to that phone signs in
        server.on("POST", AUTH + "/oauth/token", call -> {
            String grant = call.param("grant_type");
            if ("sms".equals(grant)) {
                String phone = call.param("phone");
                if (!store.checkSms(phone, call.param("code"))) {
                    return Call.error("400", "验证码错误");
                }
                JsonObject user = store.find("users", "phone", phone);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("userId", String.valueOf(store.nextId()));
                    user.addProperty("phone", phone);
                    store.insert("users", user);
                }
                return login(store, user);
            }
            return Call.error("400", "不支持的登录方式");
        });

        // getUserInfor: the signed-in user, with the community they are bound to
        server.on("GET", AUTH + "/user/detail", call -> {
            JsonObject user = user(store, call);
            if (user == null) {
                return Call.error("401", "登录已过期，请重新登录");
            }
            JsonObject details = new JsonObject();
            for (String field : new String[]{"sexType", "ageGroup", "headUrl", "nickName", "realName", "phone"}) {
                details.add(field, user.get(field));
            }
            JsonObject additional = new JsonObject();
            additional.addProperty("userId", user.get("userId").getAsString());
            JsonObject community = user.has("communityId") ? store.find("communities", "communityId", user.get("communityId")) : null;
            if (community != null) {
                JsonObject bind = new JsonObject();
                bind.addProperty("communityId", community.get("communityId").getAsString());
                bind.addProperty("communityName", community.get("name").getAsString());
                bind.addProperty("communityExtId", community.get("communityExtId").getAsString());
                bind.addProperty("propertyCommunityId", community.get("communityExtId").getAsString());
                bind.addProperty("fullAddress", community.get("position").getAsString());
                bind.addProperty("editionType", community.get("edition").getAsString());
                bind.addProperty("device", false);
                additional.add("bindCommunity", bind);
            }
            JsonObject data = new JsonObject();
            data.add("userAccountDetailsResponse", details);
            data.add("additionalParams", additional);
            return Call.ok(data);
        });
    }

    /** The token answer (LoginRsp) for a user: a new access and refresh token. */
    public static JsonObject login(Store store, JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("access_token", store.issueToken(userId));
        answer.addProperty("refresh_token", store.issueToken("refresh:" + userId));
        answer.addProperty("oauth2UserId", userId);
        answer.addProperty("uniqueUserId", userId);
        return answer;
    }

    /** The signed-in user of a call (by its token), or null. */
    public static JsonObject user(Store store, Call call) {
        String userId = store.userOf(call.token());
        return userId == null ? null : store.find("users", "userId", userId);
    }
}
