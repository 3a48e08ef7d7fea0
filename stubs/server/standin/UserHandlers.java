package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Part of the stand-in for the app's servers: the user centre's paths (messages, the profile, feedback, the download
 * of the app's releases, share links and their results, WeChat binding, the device and push ids the app uploads). Seed:
 * data/messages.json (station letters per user), data/third_apps.json (third-party H5 pages the JS bridge signs in).
 */
public final class UserHandlers {

    private static final String API = "restful.api.estate-service.example";
    private static final String LETTER = API + "/tool/api/station-letter";
    private static final String DOWNLOAD = "download.app.example";

    private UserHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // getMessageListByActivity: the user's messages of one kind, newest first, a page at a time (pageIndex from 0)
        server.on("GET", LETTER + "/search-user-message", call -> {
            JsonObject user = signedIn(store, call);
            String type = call.require("messageType", Call.error("400", "消息类型不能为空"));
            int page = Integer.parseInt(call.require("pageIndex", Call.error("400", "页码不能为空")));
            int size = Integer.parseInt(call.require("pageSize", Call.error("400", "每页条数不能为空")));
            List<JsonObject> mine = store.where("messages", "userId", user.get("userId").getAsString());
            mine.removeIf(row -> !type.equals(row.get("messageType").getAsString()));
            mine.sort((a, b) -> Long.compare(b.get("createdTime").getAsLong(), a.get("createdTime").getAsLong()));
            JsonArray list = store.array(mine.subList(Math.min(page * size, mine.size()), Math.min((page + 1) * size, mine.size())));
            JsonObject answer = Call.ok(null);
            answer.add("listData", list);
            return answer;
        });

        // getMessageIsAllRead: "YES" when none of the user's messages of that kind (OTHER: any kind) is unread
        server.on("GET", LETTER + "/is-all-read/{type}", call -> {
            JsonObject user = signedIn(store, call);
            String type = call.param("type");
            for (JsonObject row : store.where("messages", "userId", user.get("userId").getAsString())) {
                if (("OTHER".equals(type) || type.equals(row.get("messageType").getAsString()))
                        && "NO".equals(row.get("isRead").getAsString())) {
                    return Call.ok("NO");
                }
            }
            return Call.ok("YES");
        });

        // getMessageDetail: one of the user's messages; reading it marks it read
        server.on("GET", LETTER + "/query/detail/{messageId}", call -> {
            JsonObject user = signedIn(store, call);
            JsonObject row = store.find("messages", "id", call.param("messageId"));
            if (row == null || !row.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                return Call.error("404", "消息不存在");
            }
            row.addProperty("isRead", "YES");
            JsonObject data = new JsonObject();
            data.addProperty("stationLetterId", row.get("id").getAsString());
            for (String field : new String[]{"title", "content", "picUrl", "createdTime"}) {
                data.add(field, row.get(field));
            }
            data.add("forwardType", row.getAsJsonObject("pushForwardModuleDetail").get("forwardType"));
            return Call.ok(data);
        });

        // putMessageAllRead: all of the user's messages read
        server.on("PUT", LETTER + "/batch-update-read-status", call -> {
            JsonObject user = signedIn(store, call);
            for (JsonObject row : store.where("messages", "userId", user.get("userId").getAsString())) {
                row.addProperty("isRead", "YES");
            }
            return Call.ok(null);
        });

        // getMyMessage (MessageActivity, MyMessageBean): the same messages, newest first, a page at a time (pageIndex from
        // 0); the content as text, the time as yyyy-MM-dd HH:mm:ss, "UnRead" / "read"
        server.on("GET", "i.neighborhood.example/user/api/message/searchMyMessage", call -> {
            JsonObject user = signedIn(store, call);
            int page = Integer.parseInt(call.require("pageIndex", Call.error("400", "页码不能为空")));
            int size = Integer.parseInt(call.require("pageSize", Call.error("400", "每页条数不能为空")));
            List<JsonObject> mine = store.where("messages", "userId", user.get("userId").getAsString());
            mine.sort((a, b) -> Long.compare(b.get("createdTime").getAsLong(), a.get("createdTime").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject row : mine.subList(Math.min(page * size, mine.size()), Math.min((page + 1) * size, mine.size()))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", row.get("id").getAsInt());
                item.addProperty("msgType", "CommonMessage");
                item.addProperty("content", row.get("title").getAsString() + "："
                        + row.get("content").getAsString().replaceAll("<[^>]*>", ""));
                item.addProperty("imgUrl", row.get("picUrl").getAsString());
                item.addProperty("readStatus", "YES".equals(row.get("isRead").getAsString()) ? "read" : "UnRead");
                String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(row.get("createdTime").getAsLong()));
                item.addProperty("createTime", time);
                item.addProperty("updateTime", time);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("listdata", list);
            return Call.ok(data);
        });

        // markMessageRead: one of the user's messages read
        server.on("PUT", "i.service.example/user/api/message/read/{messageId}", call -> {
            JsonObject user = signedIn(store, call);
            JsonObject row = store.find("messages", "id", call.param("messageId"));
            if (row == null || !row.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                return Call.error("404", "消息不存在");
            }
            row.addProperty("isRead", "YES");
            return Call.ok(null);
        });

        // delAllMsgs (MessageActivity's 清空, HttpDelAllMsgsRsqBean): all of the user's messages gone
        server.on("POST", "api.housing-portal.example/mapi/message/delAllMsgs.do", call -> {
            JsonObject user = signedIn(store, call);
            store.remove("messages", "userId", user.get("userId").getAsString());
            return DoorHandlers.mapiOk();
        });

        // About's 服务协议 and 隐私政策 (WebViewActivity): a plain page each
        server.on("GET", "static-m.linjia.example/agreement/app/userAgreement.html",
                call -> "<html><body><h3>服务协议</h3><p>使用本应用即表示您同意遵守本协议及小区的相关规定。</p></body></html>");
        server.on("GET", "static-m.linjia.example/agreement/app/linjiaPrivacyPolicy.html",
                call -> "<html><body><h3>隐私政策</h3><p>我们仅为提供服务收集必要的信息，未经您同意不会向第三方提供。</p></body></html>");

        // putUserInfor: the fields the request carries (nickname, sex, age group, avatar, real name, ID number) change on the user
        server.on("PUT", API + "/authentication/api/user/detail", call -> {
            JsonObject user = signedIn(store, call);
            JsonObject change = call.object();
            if (change.has("nickName") && !change.get("nickName").isJsonNull()) {
                String nick = change.get("nickName").getAsString().trim();
                if (nick.isEmpty()) {
                    return Call.error("400", "昵称不能为空");
                }
                for (JsonObject other : store.where("users", "nickName", nick)) {
                    if (other != user) {
                        return Call.error("400", "昵称已存在");
                    }
                }
            }
            int changed = 0;
            for (String field : new String[]{"nickName", "sexType", "ageGroup", "headUrl", "realName", "idCardNumber"}) {
                if (change.has(field) && !change.get(field).isJsonNull()) {
                    user.add(field, change.get(field));
                    changed++;
                }
            }
            return changed == 0 ? Call.error("400", "没有要修改的资料") : Call.ok(null);
        });

        // a release's package (Shell's releases, by its downloadUrl), as the download manager fetches it
        server.on("GET", DOWNLOAD + "/{file}", call -> {
            for (JsonObject release : ShellHandlers.releases(store)) {
                if (release.get("downloadUrl").getAsString().equals("http://" + DOWNLOAD + "/" + call.param("file"))) {
                    return ("PK release " + release.get("versionName").getAsString() + " (" + release.get("versionCode").getAsString() + ")")
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
            call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return null;
        });

        // the feedback (OpinionActivity: a JSON body {content}); kept with the user who sent it, if signed in
        server.on("POST", "i.neighborhood.example/user/api/feedback/create", call -> {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Call.Failure(400, Call.error("400", "反馈内容不能为空"));
            }
            JsonObject user = ShellHandlers.user(store, call);
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", content.trim());
            feedback.addProperty("userId", user == null ? "" : user.get("userId").getAsString());
            feedback.addProperty("createTime", System.currentTimeMillis());
            store.insert("feedbacks", feedback);
            return Call.ok(feedback.get("id").getAsString());
        });

        // interfaceVerification (the H5 pages' JS bridge): a token of the signed-in user for a third-party page, in the
        // header Other-API-Access-Token; the body names the page (ThirdAouth: appTitle, entryUrl)
        server.on("GET", "i.neighborhood.example/common/api/authorizedProxy/token/{clientId}", call -> {
            JsonObject user = signedIn(store, call);
            JsonObject app = store.find("third_apps", "clientId", call.param("clientId"));
            if (app == null) {
                return Call.error("404", "应用不存在");
            }
            call.setHeader("Other-API-Access-Token", store.issueToken(user.get("userId").getAsString()));
            JsonObject data = new JsonObject();
            data.add("appTitle", app.get("appTitle"));
            data.add("entryUrl", app.get("entryUrl"));
            return Call.ok(data);
        });

        // postShareUrl (new) / getShareConfAndAddJrn.do (old, its answer is the bean itself): the share link of a share
        // id (what is shared; queryId: its object), kept as one share
        server.on("POST", API + "/user/api/mkt/share/config", call -> Call.ok(share(store, call)));
        server.on("POST", "api.community-app.example/mkt/getShareConfAndAddJrn.do", call -> share(store, call));

        // postShareResultUrl (new) / updShareJrn.do (old): a share's result, the channel it went to
        server.on("POST", API + "/user/api/mkt/update/channel", call -> Call.ok(shareResult(store, call)));
        server.on("POST", "api.service.example/mkt/updShareJrn.do", call -> {
            shareResult(store, call);
            return DoorHandlers.mapiOk(); // HttpCommonModel
        });

        // postBandWx: the signed-in user's WeChat account
        server.on("POST", API + "/user/api/user-bind-wechat/app-bind-wechat", call -> {
            JsonObject user = signedIn(store, call);
            String openId = call.require("wxOpenId", Call.error("400", "微信授权失败"));
            JsonObject other = store.find("users", "wxOpenId", openId);
            if (other != null && other != user) {
                return Call.error("400", "该微信已绑定其他账号");
            }
            user.addProperty("wxOpenId", openId);
            user.addProperty("wxNickname", call.param("nickname"));
            user.addProperty("wxIconUrl", call.param("iconUrl"));
            return Call.ok(null);
        });

        // upLoadDeviceID / upLoadJPushDeviceID / postDeviceUpload: the device's client and push ids, kept per device
        for (String path : new String[]{"/tool/api/device/upload", "/tool/api/device/push/upload", "/authentication/api/device/upload"}) {
            server.on("POST", API + path, call -> {
                JsonObject device = call.object();
                if (device.size() == 0) {
                    return Call.error("400", "设备信息不能为空");
                }
                String client = call.header("API-Client-ID");
                store.remove("devices", "key", client + path);
                device.addProperty("key", client + path);
                device.addProperty("clientId", client);
                JsonObject user = ShellHandlers.user(store, call);
                device.addProperty("userId", user == null ? "" : user.get("userId").getAsString());
                store.insert("devices", device);
                JsonObject answer = Call.ok(null);
                answer.addProperty("success", true);
                return answer;
            });
        }
    }

    /** A new share of what the request names: stored, and its link (ShareFronResBean). */
    static JsonObject share(Store store, Call call) {
        String shareId = call.require("shareId", Call.error("400", "分享类型不能为空"));
        String queryId = call.param("queryId") == null || "-1".equals(call.param("queryId")) ? "" : call.param("queryId");
        JsonObject user = ShellHandlers.user(store, call);
        String sign = Long.toHexString(store.nextId());
        JsonObject share = new JsonObject();
        share.addProperty("singValue", sign);
        share.addProperty("shareId", shareId);
        share.addProperty("queryId", queryId);
        share.addProperty("userId", user == null ? "" : user.get("userId").getAsString());
        share.addProperty("status", "SHARED");
        store.insert("shares", share);
        JsonObject data = new JsonObject();
        data.addProperty("shareId", shareId);
        data.addProperty("shareTypeName", shareId);
        data.addProperty("shareTitle", "邻里分享");
        data.addProperty("shareContent", "来看看我们小区的新鲜事");
        data.addProperty("sharePicUrl", "");
        data.addProperty("shareLinkUrl", "http://share.estate-service.example/s/" + sign + "?shareId=" + shareId
                + (queryId.isEmpty() ? "" : "&queryId=" + queryId));
        data.addProperty("shareLinkUrlType", "URL");
        data.addProperty("singValue", sign);
        return data;
    }

    /** A share's result: the channel it went to (1 WeChat, 2 Moments, 3 QQ). */
    static JsonObject shareResult(Store store, Call call) {
        JsonObject share = store.find("shares", "singValue", call.param("singValue"));
        if (share == null) {
            throw new Call.Failure(200, Call.error("404", "分享记录不存在"));
        }
        share.addProperty("channel", call.require("shareChl", Call.error("400", "分享渠道不能为空")));
        share.addProperty("status", "DONE");
        return null;
    }

    /** The signed-in user of the call; none ends the call with the server's expired-session answer. */
    static JsonObject signedIn(Store store, Call call) {
        JsonObject user = ShellHandlers.user(store, call);
        if (user == null) {
            throw new Call.Failure(200, Call.error("401", "登录已过期，请重新登录"));
        }
        return user;
    }
}
