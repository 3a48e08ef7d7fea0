package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's servers: the IM server of the chat (the bapi imMessage .do paths, the chat's
 * JSON bodies, answers flat with rspCd 00000). A signed-in resident chats as "U" + userId; messages are kept with
 * their receive and process state, and what the other side sent waits there until the app pulls it. Seed:
 * data/im_messages.json. Also the help centre's 常见问题 page that the chat's help panel opens in its web view (an
 * HTML page, its questions from data/help_questions.json), a merchant's welcome card (from the discovery tables), and
 * its address prompt's form: the regions the merchant serves and the delivery address saved (mall_addresses).
 */
public final class ChatHandlers {

    private static final String IM = "api.neighborhood.example/bapi/imMessage/";

    private ChatHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // 常见问题 (SqbjHelpFragment -> CommonProblemActivity's web view): the help centre's questions and answers
        server.on("GET", "www.help-center.example/cjwt", call -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>常见问题</title></head><body><h3>常见问题</h3>");
            for (JsonObject row : store.table("help_questions")) {
                page.append("<h4>").append(text(row, "question")).append("</h4><p>").append(text(row, "answer")).append("</p>");
            }
            return page.append("</body></html>").toString();
        });

        // sendIMMsg (HttpSendIMMsgRsqBean): the message is kept once per client id; id: the server's message id
        server.on("POST", IM + "basicImMessage.do", call -> {
            String me = imId(store, call);
            if (me == null) {
                return rsp("P4006", "用户未登录");
            }
            String sendId = call.param("sendId");
            String receiveId = call.param("receiveId");
            String content = call.param("businessContent");
            if (!me.equals(sendId) || receiveId == null || receiveId.isEmpty() || content == null || content.isEmpty()) {
                return rsp("P0001", "消息参数错误");
            }
            String clientId = call.require("clientMsgId", rsp("P0001", "消息参数错误"));
            JsonObject msg = null;
            for (JsonObject row : store.where("im_messages", "clientId", clientId)) {
                msg = me.equals(text(row, "sendId")) ? row : msg;
            }
            if (msg == null) {
                String now = String.valueOf(System.currentTimeMillis());
                msg = new JsonObject();
                msg.addProperty("id", "M" + store.nextId());
                msg.addProperty("clientId", clientId);
                msg.addProperty("sendId", sendId);
                msg.addProperty("receiveId", receiveId);
                msg.addProperty("businessId", call.param("businessId"));
                msg.addProperty("businessContent", content);
                msg.addProperty("receiveStatus", "UnReceive");
                msg.addProperty("processStatus", "UnProcess");
                msg.addProperty("createdTime", now);
                msg.addProperty("updatedTime", now);
                store.insert("im_messages", msg);
            }
            JsonObject answer = rsp("00000", "成功");
            answer.addProperty("id", text(msg, "id"));
            return answer;
        });

        // pollingPull (asRead, idList: the user's sent ids to check): messages to the user not yet received, and which
        // of the asked ids the other side has received
        // queryIconList (HttpQueryIconListRsqBean: id and iconRequestType): the users' nicknames and pictures
        server.on("POST", IM + "queryIconList.do", call -> {
            JsonArray items = new JsonArray();
            JsonElement asked = call.object().get("queryIconList");
            if (asked == null || !asked.isJsonArray()) {
                return rsp("P0001", "缺少头像请求");
            }
            for (JsonElement one : asked.getAsJsonArray()) {
                String id = one.getAsJsonObject().get("id").getAsString();
                String type = one.getAsJsonObject().get("iconRequestType").getAsString();
                JsonObject user = "User".equals(type) ? store.find("users", "userId", id) : null;
                // a community's conversation (C + its id) is named by the community
                JsonObject community = "Community".equals(type) ? store.find("communities", "communityExtId", id) : null;
                // a merchant (B + its id) by its shop's name and picture
                JsonObject merchant = "Merchant".equals(type) ? store.find("discovery_merchants", "id", id) : null;
                if (merchant != null) {
                    JsonObject item = one.getAsJsonObject().deepCopy();
                    item.add("nickname", merchant.get("name"));
                    item.add("iconUrl", merchant.get("showImage"));
                    items.add(item);
                } else if (user != null) {
                    JsonObject item = one.getAsJsonObject().deepCopy();
                    item.add("nickname", user.get("nickName"));
                    item.add("iconUrl", user.get("headUrl"));
                    items.add(item);
                } else if (community != null) {
                    JsonObject item = one.getAsJsonObject().deepCopy();
                    item.add("nickname", community.get("name"));
                    item.addProperty("iconUrl", "");
                    items.add(item);
                }
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("items", items);
            return answer;
        });

        // queryNearbyMerchantWelcomeInfo (merchantId, without its B): the merchant's hours, address, the community it
        // serves, whether it delivers, its coupons' count and its goods, as the chat's welcome card shows them
        server.on("POST", IM + "queryNearbyMerchantWelcomeInfo.do", call -> {
            JsonObject merchant = store.find("discovery_merchants", "id", call.require("merchantId", rsp("P0001", "商户编号不能为空")));
            if (merchant == null) {
                return rsp("M0404", "商户不存在");
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("openAt", merchant.get("openAt"));
            answer.add("closeAt", merchant.get("closeAt"));
            answer.add("address", merchant.get("address"));
            JsonArray areas = new JsonArray();
            JsonObject community = store.find("communities", "communityId", text(merchant, "communityId"));
            if (community != null) {
                areas.add(community.get("name"));
            }
            answer.add("serveAreaName", areas);
            answer.addProperty("deliveryState", text(merchant, "deliveryState"));
            answer.addProperty("couponState", String.valueOf(store.where("discovery_coupons", "merchantId", text(merchant, "id")).size()));
            JsonArray goods = new JsonArray();
            for (JsonObject row : store.where("discovery_goods", "shId", text(merchant, "id"))) {
                JsonObject one = new JsonObject();
                one.add("gdName", row.get("gdName"));
                one.add("price", row.get("price"));
                goods.add(one);
            }
            answer.add("recommandGoodsList", goods);
            return answer;
        });

        // ---- the address prompt's form (AddAddressActivity with the merchant's id as ShopId) ----
        // querySubRegionList (AddressSubRegionReq; the province and city pickers name two hosts): the regions of the
        // communities the merchant serves (all communities without a merchant): under "0" their cities, under a city
        // their districts, the last level (isEnd YES)
        for (String host : new String[]{"api.community-service.example", "api.service.example"}) {
            server.on("POST", host + "/bapi/delivery/querySubRegionList.do", call -> {
                String parent = call.require("parentRegionId", rsp("P0001", "缺少上级区域"));
                List<JsonObject> served = store.table("communities");
                String merchantId = call.param("merchantId");
                if (merchantId != null && !merchantId.isEmpty()) {
                    JsonObject merchant = store.find("discovery_merchants", "id", merchantId);
                    if (merchant == null) {
                        return rsp("M0404", "商户不存在");
                    }
                    served = store.where("communities", "communityId", text(merchant, "communityId"));
                }
                JsonArray items = new JsonArray();
                List<String> listed = new ArrayList<>();
                for (JsonObject community : served) {
                    JsonObject region = new JsonObject();
                    if ("0".equals(parent)) {
                        JsonObject city = store.find("cities", "regionId", text(community, "cityId"));
                        region.addProperty("regionId", text(city, "regionId"));
                        region.addProperty("name", text(city, "name"));
                        region.addProperty("regionType", "CITY");
                        region.addProperty("isEnd", "NO");
                    } else if (parent.equals(text(community, "cityId"))) {
                        region.addProperty("regionId", text(community, "regionId"));
                        region.addProperty("name", text(community, "regionName"));
                        region.addProperty("regionType", "COUNTY");
                        region.addProperty("isEnd", "YES");
                    } else {
                        continue;
                    }
                    if (!listed.contains(text(region, "regionId"))) {
                        listed.add(text(region, "regionId"));
                        items.add(region);
                    }
                }
                JsonObject answer = rsp("00000", "成功");
                answer.add("items", items);
                return answer;
            });
        }

        // addDeliveryAddress (AddAddressBean): a delivery address of the user's, in the community picked from the
        // merchant's range; the shop's address list (queryDeliverAddressPage) lists it
        server.on("POST", "api.neighborhood.example/bapi/delivery/addDeliveryAddress.do", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return rsp("P4006", "用户未登录");
            }
            String name = call.param("buyerName");
            String phone = call.param("phone");
            JsonObject community = store.find("communities", "communityExtId", String.valueOf(call.param("serviceAreaId")));
            if (name == null || name.isEmpty() || phone == null || phone.isEmpty() || community == null) {
                return rsp("P0001", "请填写完整的收货信息");
            }
            JsonObject address = new JsonObject();
            address.addProperty("id", String.valueOf(store.nextId()));
            address.addProperty("userId", text(user, "userId"));
            address.addProperty("consigneeName", name);
            address.addProperty("phone", phone);
            address.addProperty("detailAddress", text(community, "position") + text(community, "name"));
            address.addProperty("cityId", text(community, "cityId"));
            address.addProperty("areaId", text(community, "regionId"));
            address.addProperty("hoursNumber", String.valueOf(call.param("houseNumber")));
            address.addProperty("defaultAddress", "NO");
            store.insert("mall_addresses", address);
            return rsp("00000", "成功");
        });

        server.on("POST", IM + "pollingPull.do", call -> {
            String me = imId(store, call);
            if (me == null) {
                return rsp("P4006", "用户未登录");
            }
            JsonArray items = new JsonArray();
            for (JsonObject row : store.where("im_messages", "receiveId", me)) {
                if ("UnReceive".equals(text(row, "receiveStatus"))) {
                    JsonObject item = row.deepCopy();
                    item.remove("clientId");
                    items.add(item);
                }
            }
            JsonArray status = new JsonArray();
            JsonElement asked = call.object().get("idList");
            if (asked != null && asked.isJsonArray()) {
                for (JsonElement id : asked.getAsJsonArray()) {
                    JsonObject row = store.find("im_messages", "id", id.getAsString());
                    if (row != null && me.equals(text(row, "sendId")) && !"UnReceive".equals(text(row, "receiveStatus"))) {
                        status.add(id.getAsString());
                    }
                }
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("items", items);
            answer.add("statusItems", status);
            return answer;
        });

        // signIMMsg / signReadIMMsg (receiveIdList, readIdList): the user received or read messages sent to them
        server.on("POST", IM + "receiveCallback.do", call -> {
            String me = imId(store, call);
            if (me == null) {
                return rsp("P4006", "用户未登录");
            }
            int marked = mark(store, call, me, "receiveIdList", "receiveStatus", "Received")
                    + mark(store, call, me, "readIdList", "receiveStatus", "Read");
            return marked > 0 ? rsp("00000", "成功") : rsp("M0404", "消息不存在");
        });

        // processIMMsg (id): the user handled a message sent to them
        server.on("POST", IM + "processMessage.do", call -> {
            String me = imId(store, call);
            if (me == null) {
                return rsp("P4006", "用户未登录");
            }
            JsonObject row = store.find("im_messages", "id", call.require("id", rsp("P0001", "消息编号不能为空")));
            if (row == null || !me.equals(text(row, "receiveId"))) {
                return rsp("M0404", "消息不存在");
            }
            row.addProperty("processStatus", "Processed");
            return rsp("00000", "成功");
        });

        // historyIMMsg (id: the oldest shown, sendId, receiveId, num): the conversation before it, newest first
        server.on("POST", IM + "historyImMessage.do", call -> {
            String me = imId(store, call);
            if (me == null) {
                return rsp("P4006", "用户未登录");
            }
            String other = me.equals(call.param("sendId")) ? call.param("receiveId") : call.param("sendId");
            int num = Integer.parseInt(call.param("num") == null ? "20" : call.param("num"));
            List<JsonObject> rows = new ArrayList<>();
            boolean before = call.param("id") == null || call.param("id").isEmpty();
            List<JsonObject> all = store.table("im_messages");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject row = all.get(i);
                if (text(row, "id").equals(call.param("id"))) {
                    before = true;
                } else if (before && rows.size() < num && ((me.equals(text(row, "sendId")) && text(row, "receiveId").equals(other))
                        || (me.equals(text(row, "receiveId")) && text(row, "sendId").equals(other)))) {
                    rows.add(row);
                }
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("items", store.array(rows));
            return answer;
        });
    }

    /** The signed-in user's IM id: "U" + userId (the sign-in keeps the same). */
    private static String imId(Store store, Call call) {
        JsonObject user = ShellHandlers.user(store, call);
        return user == null ? null : "U" + text(user, "userId");
    }

    /** Sets a state on the listed messages sent to the user; how many there were. */
    private static int mark(Store store, Call call, String me, String list, String field, String value) {
        JsonElement ids = call.object().get(list);
        int marked = 0;
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject row = store.find("im_messages", "id", id.getAsString());
                if (row != null && me.equals(text(row, "receiveId"))) {
                    row.addProperty(field, value);
                    row.addProperty("updatedTime", String.valueOf(System.currentTimeMillis()));
                    marked++;
                }
            }
        }
        return marked;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject rsp(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rspCd", code);
        answer.addProperty("rspInf", message);
        return answer;
    }
}
