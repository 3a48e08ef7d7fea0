/*
 * register adds handlers to the StandIn server, each keyed by method and host-plus-path, and they
 * read and write tables of the shared Store. The property and housing paths answer with Call.ok or
 * Call.error, and the MAPI-style paths answer with rspCd/rspInf objects. Paging differs between
 * lists. The rental board and page() count pages from 1, and page() raises a 0 to 1. The parcel
 * list and listAnswer count from 0. When a paging number is missing or unparsable, number
 * substitutes the default. For example, a pageIndex of 2 with a pageSize of 10 gives rows 10 to 19
 * on a 1-based list and rows 20 to 29 on a 0-based one.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's servers: community life (the encyclopedia of a community's assets and the
 * user's scan records on the pay platform's MAPI; the older service's rental board, parking, express-cabinet
 * parcels and community Wi-Fi portal). Seeds: data/asset_categories.json, assets.json, rent_sell_houses.json,
 * parking.json, parcels.json, wifi_portals.json, area_contacts.json (the phone book), business_bills.json (service
 * bills to accept); a scan is stored per user.
 */
public final class CommunityHandlers {

    private static final String ASSET = "api.neighborhood.example/mapi/asset/";

    private CommunityHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;
        registerHousing(server);

        // getHouseInfoList (areaId, rentsellType SENT or SELL, pageIndex from 1, pageSize): the rental and sale board
        server.on("GET", "i.neighborhood.example/property/api/sentAndSellMgt/sentAndSell/app/find", call -> {
            String area = call.require("areaId", Call.error("400", "缺少小区"));
            String type = call.require("rentsellType", Call.error("400", "缺少租售类型"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject house : store.where("rent_sell_houses", "areaId", area)) {
                if (type.equals(house.get("rentsellType").getAsString())) {
                    rows.add(house);
                }
            }
            int size = number(call.param("pageSize"), 10);
            int page = Math.max(1, number(call.param("pageIndex"), 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                list.add(rows.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("listData", list);
            data.addProperty("total", rows.size());
            return Call.ok(data);
        });
        // getHouseInfoDetail (its URL has a doubled slash): one board entry
        server.on("GET", "i.neighborhood.example/+property/api/sentAndSellMgt/sentAndSell/app/{id}", call -> {
            JsonObject house = store.find("rent_sell_houses", "id", call.param("id"));
            return house == null ? Call.error("404", "房源不存在") : Call.ok(house);
        });

        // cabinetMgt (pageIndex from 0, pageSize, userId, state Saved or Picked, areaId): the user's parcels in the
        // community's express cabinets ({data: {listData}})
        server.on("GET", "i.neighborhood.example/property/api/cabinetMgt/cabinets/app/records", call -> {
            String user = call.require("userId", Call.error("400", "缺少用户"));
            String state = call.require("state", Call.error("400", "缺少状态"));
            String area = call.require("areaId", Call.error("400", "缺少小区"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject parcel : store.where("parcels", "userId", user)) {
                if (state.equals(parcel.get("status").getAsString()) && area.equals(parcel.get("areaId").getAsString())) {
                    rows.add(parcel);
                }
            }
            int size = number(call.param("pageSize"), 10);
            int page = Math.max(0, number(call.param("pageIndex"), 0));
            JsonArray list = new JsonArray();
            for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++) {
                list.add(rows.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("listData", list);
            return Call.ok(data);
        });

        // getPackingInfomation: a household's cars and parking spaces in a community ({data: ParkingInformation})
        server.on("GET", "i.neighborhood.example/property/api/carMgt/cars/by/area/{areaId}/sqbjUser/{userId}", call -> {
            JsonObject community = store.find("communities", "communityId", call.param("areaId"));
            JsonObject user = store.find("users", "userId", call.param("userId"));
            if (community == null || user == null) {
                return Call.error("404", community == null ? "小区不存在" : "用户不存在");
            }
            JsonObject parking = new JsonObject();
            parking.addProperty("areaName", community.get("name").getAsString());
            parking.addProperty("householdsName", user.get("realName").getAsString());
            JsonArray cars = new JsonArray();
            JsonArray ports = new JsonArray();
            for (JsonObject row : store.where("parking", "userId", call.param("userId"))) {
                if (call.param("areaId").equals(row.get("areaId").getAsString())) {
                    JsonObject item = row.deepCopy();
                    item.remove("userId");
                    item.remove("areaId");
                    (item.has("carNumber") ? cars : ports).add(item);
                }
            }
            parking.add("carInfoList", cars);
            parking.add("carPortList", ports);
            return Call.ok(parking);
        });
        // getWifiAuthentication: the portal link of the community's Wi-Fi (header API-App-Community-ID) for the signed-in
        // user ({data: link}); signed out, the HTTP 401 the screen reads as "sign in again"
        server.on("GET", "i.neighborhood.example/property/api/wifi/authentication", call -> {
            PropertyServiceHandlers.mapiUser(store, call);
            JsonObject portal = store.find("wifi_portals", "communityId", call.header("API-App-Community-ID"));
            if (portal == null) {
                throw new Call.Failure(404, Call.error("404", "该小区暂无wifi"));
            }
            return Call.ok(portal.get("url").getAsString());
        });
        // getBusinessBillDetail (complainInd): a service bill ({data: {businessAcceptResBean, complaintResBean}})
        server.on("GET", "i.neighborhood.example/property/api/customerServiceMgt/customerServices/repairDetail", call -> {
            JsonObject bill = store.find("business_bills", "complainInd", call.require("complainInd", Call.error("400", "缺少单据")));
            if (bill == null) {
                return Call.error("404", "单据不存在");
            }
            JsonObject data = bill.deepCopy();
            data.remove("complainInd");
            return Call.ok(data);
        });

        // getAreaContact (CallDetailReqBean id; a phone-book link's areaContactId): one of a community's contacts
        // (data/area_contacts.json) as CallListChildBean
        server.on("POST", "api.neighborhood.example/lmapi/facilitate/getAreaContact.do", call -> {
            JsonObject contact = store.find("area_contacts", "id", call.require("id", rsp("P0001", "电话不能为空")));
            if (contact == null) {
                return rsp("P0404", "电话不存在");
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("data", contact.deepCopy());
            return answer;
        });
        // updateAreaContact (OptionUserModel id, type call / like / share): the contact's call or like counted (callNum,
        // likeNum), a share taken as it is
        server.on("POST", "api.neighborhood.example/mapi/facilitate/updateAreaContact.do", call -> {
            JsonObject contact = store.find("area_contacts", "id", call.require("id", rsp("P0001", "电话不能为空")));
            String type = call.require("type", rsp("P0001", "操作类型不能为空"));
            if (contact == null) {
                return rsp("P0404", "电话不存在");
            }
            if (!List.of("call", "like", "share").contains(type)) {
                return rsp("P0001", "操作类型不正确");
            }
            if (!type.equals("share")) {
                contact.addProperty(type + "Num", String.valueOf(Integer.parseInt(contact.get(type + "Num").getAsString()) + 1));
            }
            return rsp("00000", "成功");
        });

        // HttpQueryCategoriesReq (areaId): the community's asset categories
        server.on("POST", ASSET + "queryCategories.do", call -> {
            String area = call.require("areaId", rsp("P0001", "小区不能为空"));
            JsonObject answer = rsp("00000", "成功");
            answer.add("list", store.array(store.where("asset_categories", "areaId", area)));
            return answer;
        });

        // HttpQueryAssetListReq (areaId, categoryId, pageSize, pageIndex from 1): a category's assets
        server.on("POST", ASSET + "queryAssetList.do", call -> {
            String area = call.require("areaId", rsp("P0001", "小区不能为空"));
            String category = call.require("categoryId", rsp("P0001", "分类不能为空"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject asset : store.where("assets", "categoryId", category)) {
                if (area.equals(asset.get("areaId").getAsString())) {
                    rows.add(brief(asset, null));
                }
            }
            return page(rows, number(call.param("pageIndex"), 1), number(call.param("pageSize"), 10), "pageIndex");
        });

        // HttpQueryAssetDetailReq (assetId): the asset's page (HTML)
        server.on("POST", ASSET + "queryAssetDetail.do", call -> {
            JsonObject asset = store.find("assets", "id", call.require("assetId", rsp("P0001", "资产编号不能为空")));
            if (asset == null) {
                return rsp("A0404", "资产不存在");
            }
            JsonObject answer = rsp("00000", "成功");
            answer.addProperty("content", asset.get("content").getAsString());
            return answer;
        });

        // HttpRecordScanReq (assetId, assetName): the signed-in user scanned an asset's code
        server.on("POST", ASSET + "recordScan.do", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return rsp("P4006", "用户未登录");
            }
            JsonObject asset = store.find("assets", "id", call.require("assetId", rsp("P0001", "资产编号不能为空")));
            if (asset == null) {
                return rsp("A0404", "资产不存在");
            }
            JsonObject scan = new JsonObject();
            scan.addProperty("userId", user.get("userId").getAsString());
            scan.addProperty("assetId", asset.get("id").getAsString());
            scan.addProperty("scanTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.insert("asset_scans", scan);
            return rsp("00000", "成功");
        });

        // HttpQueryScanRecordsReq (pageSize, pageNo): the user's scans, newest first
        server.on("POST", ASSET + "queryScanRecords.do", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return rsp("P4006", "用户未登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject scan : store.where("asset_scans", "userId", user.get("userId").getAsString())) {
                rows.add(0, brief(store.find("assets", "id", scan.get("assetId").getAsString()), scan.get("scanTime").getAsString()));
            }
            JsonObject answer = page(rows, number(call.param("pageNo"), 1), number(call.param("pageSize"), 10), "pageNum");
            answer.addProperty("size", answer.getAsJsonArray("list").size());
            answer.addProperty("pages", (rows.size() + 9) / 10);
            return answer;
        });
    }

    /** An asset as QueryAssetListBean (id, name, scanTime). */
    private static JsonObject brief(JsonObject asset, String scanTime) {
        JsonObject row = new JsonObject();
        row.addProperty("id", asset.get("id").getAsString());
        row.addProperty("name", asset.get("name").getAsString());
        row.addProperty("scanTime", scanTime);
        return row;
    }

    private static final String HOUSING = "restful.api.estate-service.example/business/api/house-info/";

    /**
     * Housing sale and rent (job 53, data/sale_houses.json): a community's listings by business type, a listing's
     * detail with its neighbours, the user's house to publish from, publishing, and the user's own listings.
     */
    private static void registerHousing(StandIn server) {
        Store store = server.store;
        // getHouseList (pageIndex from 0, pageSize, businessType RENTING or SELL, communityId): listData beside data
        server.on("GET", HOUSING + "list", call -> {
            String community = call.require("communityId", Call.error("400", "缺少小区"));
            String type = call.require("businessType", Call.error("400", "缺少业务类型"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject house : store.where("sale_houses", "communityId", community)) {
                if (type.equals(house.get("businessType").getAsString()) && "ON".equals(house.get("houseStatus").getAsString())) {
                    rows.add(house);
                }
            }
            return listAnswer(rows, call);
        });
        // getHouseMyHouseList (pageIndex from 0, pageSize, businessType): the signed-in user's listings
        server.on("GET", HOUSING + "home/list", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return Call.error("401", "请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject house : store.where("sale_houses", "userId", user.get("userId").getAsString())) {
                if (house.get("businessType").getAsString().equals(call.param("businessType"))) {
                    rows.add(house);
                }
            }
            return listAnswer(rows, call);
        });
        // getHouseDetail: one listing and up to three others of its community and type
        server.on("GET", HOUSING + "detail/{houseId}", call -> {
            JsonObject house = store.find("sale_houses", "id", call.param("houseId"));
            if (house == null) {
                return Call.error("HE0404", "房源不存在");
            }
            JsonObject data = house.deepCopy();
            if ("万元".equals(house.get("unit").getAsString())) { // the detail reads a sale's money in yuan
                data.addProperty("money", new java.math.BigDecimal(house.get("money").getAsString()).movePointRight(4).stripTrailingZeros().toPlainString());
            }
            JsonArray others = new JsonArray();
            for (JsonObject other : store.where("sale_houses", "communityId", house.get("communityId").getAsString())) {
                if (other != house && others.size() < 3 && other.get("businessType").equals(house.get("businessType"))) {
                    others.add(other.deepCopy());
                }
            }
            data.add("houseListItems", others);
            return Call.ok(data);
        });
        // getHouseProperty (id = a house of the user, or empty for the first): what a new listing starts from;
        // HE0001 when the user has no verified house
        server.on("GET", HOUSING + "house/property", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return Call.error("401", "请先登录");
            }
            JsonArray names = new JsonArray();
            JsonObject chosen = null;
            for (JsonObject house : store.where("houses", "userId", user.get("userId").getAsString())) {
                if (house.get("verified").getAsBoolean()) {
                    JsonObject name = new JsonObject();
                    name.add("id", house.get("houseId"));
                    name.add("name", house.get("fullAddress"));
                    names.add(name);
                    String asked = call.param("id");
                    if (chosen == null && (asked == null || asked.isEmpty() || asked.equals(house.get("houseId").getAsString()))) {
                        chosen = house;
                    }
                }
            }
            if (chosen == null) {
                return Call.error("HE0001", "您还未认证为本小区业主");
            }
            JsonObject data = new JsonObject();
            data.add("houseId", chosen.get("houseId"));
            JsonObject room = store.find("house_rooms", "houseId", chosen.get("houseId").getAsString());
            for (String name : new String[] {"houseLayout", "houseType", "orientations", "structureArea", "useArea"}) {
                data.add(name, room == null ? null : room.get(name));
            }
            data.add("userName", user.get("realName"));
            data.add("phone", user.get("phone"));
            data.add("houseList", names);
            return Call.ok(data);
        });
        // postHouseSave (HouseSaveBeanReq): the user's house listed for rent or sale
        server.on("POST", HOUSING + "save", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return Call.error("401", "请先登录");
            }
            JsonObject house = store.find("houses", "houseId", call.require("houseId", Call.error("400", "请选择房屋")));
            if (house == null || !house.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                return Call.error("HE0001", "您还未认证为本小区业主");
            }
            JsonObject asked = call.object();
            JsonObject row = new JsonObject();
            row.addProperty("id", "H" + store.nextId());
            row.addProperty("communityId", house.get("communityId").getAsString());
            row.addProperty("userId", user.get("userId").getAsString());
            row.addProperty("businessType", call.require("businessType", Call.error("400", "缺少业务类型")));
            row.addProperty("houseStatus", "ON");
            row.addProperty("title", house.get("communityName").getAsString() + " " + house.get("building").getAsString());
            row.addProperty("money", call.require("money", Call.error("400", "请输入价格")));
            row.addProperty("unit", "RENTING".equals(row.get("businessType").getAsString()) ? "元/月" : "万元");
            JsonObject properties = asked.has("houseInfoProperties") && asked.get("houseInfoProperties").isJsonObject()
                    ? asked.getAsJsonObject("houseInfoProperties") : new JsonObject();
            row.add("houseInfoProperties", properties);
            JsonObject room = store.find("house_rooms", "houseId", house.get("houseId").getAsString());
            for (String name : new String[] {"houseLayout", "houseType", "orientations", "structureArea"}) {
                row.add(name, room == null ? null : room.get(name));
            }
            row.add("area", row.get("structureArea"));
            row.add("desc", asked.get("houseDesc"));
            row.add("images", asked.has("images") ? asked.get("images") : new JsonArray());
            row.add("tags", new JsonArray());
            JsonArray phones = new JsonArray();
            phones.add(call.param("contactsPhone"));
            row.add("communityContactsPhone", phones);
            store.insert("sale_houses", row);
            return Call.ok(null);
        });
    }

    /** A page (from 0) of listings as {success, listData}. */
    private static JsonObject listAnswer(List<JsonObject> rows, Call call) {
        int size = number(call.param("pageSize"), 10);
        int page = Math.max(0, number(call.param("pageIndex"), 0));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++) {
            list.add(rows.get(i).deepCopy());
        }
        JsonObject answer = Call.ok(null);
        answer.add("listData", list);
        return answer;
    }

    /** One page (from 1; the screens ask for 0 first, the first page too) of rows as the MAPI list answers carry it. */
    private static JsonObject page(List<JsonObject> rows, int asked, int size, String pageName) {
        int page = Math.max(1, asked);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = rsp("00000", "成功");
        answer.addProperty(pageName, page);
        answer.addProperty("total", rows.size());
        answer.addProperty("count", list.size());
        answer.add("list", list);
        return answer;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** The pay platform's MAPI answer: rspCd/rspInf. */
    static JsonObject rsp(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rspCd", code);
        answer.addProperty("rspInf", message);
        return answer;
    }
}
