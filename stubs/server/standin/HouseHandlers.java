package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

/**
 * Part of the stand-in for the app's servers: the user's houses (the houses table, seeded from data/houses.json),
 * house certification (cities and communities from their tables, buildings, units and rooms from data/house_rooms.json
 * with each room's owner phone, the applications filled in for review: house_applies), family members, and the user's
 * houses in a community (queryHouse) and the communities of a district (the delivery address's picker).
 */
public final class HouseHandlers {

    private static final String USER = "restful.api.estate-service.example/user/api";
    private static final String GROUP = "restful.api.estate-service.example/tool/api/property/group";

    private HouseHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // the house bill page (assets familyMonthBill, FamilyBillActivity's base mapi/): the house's fee bills by month,
        // [{month: yyyy-MM, amount: cents}]
        server.on("GET", "api.community.example/mapi/house/monthBill.do", call -> {
            String houseId = call.require("houseId", Call.error("400", "缺少房屋"));
            if (store.find("houses", "houseId", houseId) == null) {
                return Call.error("404", "房屋不存在");
            }
            java.util.Map<String, java.math.BigDecimal> months = new java.util.TreeMap<>();
            for (JsonObject bill : store.where("fee_bills", "houseId", houseId)) {
                String month = bill.get("payyear").getAsString() + "-" + String.format("%02d", bill.get("paymonth").getAsInt());
                months.merge(month, new java.math.BigDecimal(bill.get("payableAmount").getAsString()), java.math.BigDecimal::add);
            }
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<String, java.math.BigDecimal> month : months.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("month", month.getKey());
                row.addProperty("amount", month.getValue().movePointRight(2).longValue());
                list.add(row);
            }
            return Call.ok(list);
        });

        // mGutUserFamilyHouse: the user's verified houses (UserHouseItem) and the communities they are in
        server.on("GET", USER + "/family/user/house", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            JsonArray houses = new JsonArray();
            JsonArray communities = new JsonArray();
            String chosen = user.has("defaultHouseId") ? user.get("defaultHouseId").getAsString() : null;
            for (JsonObject house : store.where("houses", "userId", user.get("userId").getAsString())) {
                if (house.get("verified").getAsBoolean()) {
                    houses.add(houseItem(store, house, chosen == null ? houses.size() == 0 : chosen.equals(house.get("houseId").getAsString())));
                    JsonObject community = new JsonObject();
                    community.add("fullAddress", house.get("fullAddress"));
                    communities.add(community);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("hasHouse", houses.size() > 0);
            data.addProperty("md5", Integer.toHexString(houses.toString().hashCode()));
            data.add("userBindCommunityItems", communities);
            data.add("userHouseItemList", houses);
            return DoorHandlers.ok(data);
        });

        // getProvinceCityCommunity (the delivery address's community picker): the communities of a district (adCode)
        server.on("GET", "restful.api.estate-service.example/tool/api/community/search/community/ext", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject community : store.where("communities", "regionId", call.require("adCode", Call.error("400", "缺少区域")))) {
                JsonObject row = new JsonObject();
                row.add("communityExtId", community.get("communityExtId"));
                row.add("name", community.get("name"));
                row.add("fullAddress", community.get("position"));
                list.add(row);
            }
            return Call.ok(list);
        });

        // queryHouse and queryRoomProperty (the property chat's panel, NotAuthorizeFragment, the bill's room list; the mobile API's plain JSON): the user's verified
        // houses in the community, {data: [UserHouseItem]}; an empty list means not verified there
        server.on("GET", "mapi-api.neighborhood.example/api/property/user/house/community/{communityId}", call -> {
            JsonObject user = PropertyServiceHandlers.mapiUser(store, call);
            JsonArray houses = new JsonArray();
            for (JsonObject house : store.where("houses", "userId", user.get("userId").getAsString())) {
                if (house.get("verified").getAsBoolean() && house.get("communityExtId").getAsString().equals(call.param("communityId"))) {
                    JsonObject item = houseItem(store, house, houses.size() == 0);
                    // the bill's room list (queryRoomProperty, the same path) reads the room and its owner
                    item.add("address", item.get("houseAddress"));
                    if ("OWNER".equals(house.get("role").getAsString())) {
                        item.add("houseOwnerName", user.get("realName"));
                        item.add("houseOwnerPhone", user.get("phone"));
                    }
                    houses.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", houses);
            return answer;
        });

        // mPutFamilyUpdateDefault {id}: one of the user's verified houses becomes the default the house list marks
        server.on("PUT", USER + "/family/update/default/{id}", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            for (JsonObject house : store.where("houses", "houseId", call.param("id"))) {
                if (house.get("verified").getAsBoolean() && house.get("userId").equals(user.get("userId"))) {
                    user.addProperty("defaultHouseId", call.param("id"));
                    return DoorHandlers.ok(null);
                }
            }
            return DoorHandlers.fail("404", "房屋不存在");
        });
        members(server);
        certification(server);
    }

    /** House certification: community, building, unit and room lists, the owner's phones, the owner's SMS code. */
    private static void certification(StandIn server) {
        Store store = server.store;

        // mGetPropertyGroupCommunity {cityCode}?name: the city's communities (name contains), grouped by district
        server.on("GET", GROUP + "/community/{cityCode}", call -> {
            JsonObject city = store.find("cities", "cityCode", call.param("cityCode"));
            String name = call.param("name") == null ? "" : call.param("name");
            java.util.Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            for (JsonObject c : city == null ? java.util.List.<JsonObject>of() : store.where("communities", "cityId", city.get("regionId"))) {
                if (c.get("name").getAsString().contains(name)) {
                    JsonObject item = new JsonObject();
                    item.add("adcode", c.get("regionId"));
                    item.add("communityExtId", c.get("communityExtId"));
                    item.add("editionType", c.get("edition"));
                    item.add("fullAddress", c.get("position"));
                    item.add("name", c.get("name"));
                    item.addProperty("propertyCommunityId", c.get("communityId").getAsString());
                    groups.computeIfAbsent(c.get("regionName").getAsString(), k -> new JsonArray()).add(item);
                }
            }
            return DoorHandlers.ok(groupList(groups, "propertyCommunityItems"));
        });

        // mGetPropertyGroupFloor {edition, communityId}: the community's buildings, grouped by area
        server.on("GET", GROUP + "/floor/edition/{edition}/area/{communityId}", call -> {
            if (store.find("communities", "communityId", call.param("communityId")) == null) {
                return DoorHandlers.fail("404", "小区不存在");
            }
            java.util.Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            Set<String> seen = new java.util.HashSet<>();
            for (JsonObject r : store.where("house_rooms", "communityId", call.param("communityId"))) {
                if (seen.add(r.get("floorId").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("floorId", r.get("floorId"));
                    item.add("name", r.get("building"));
                    groups.computeIfAbsent(r.get("area").getAsString(), k -> new JsonArray()).add(item);
                }
            }
            return DoorHandlers.ok(groupList(groups, "floorItems"));
        });

        // mGetPropertyGroupUnit {edition, floorid}: the building's rooms, grouped by unit
        server.on("GET", GROUP + "/unit/edition/{edition}/floor/{floorid}", call -> {
            java.util.Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            for (JsonObject r : store.where("house_rooms", "floorId", call.param("floorid"))) {
                JsonObject item = new JsonObject();
                item.add("houseId", r.get("houseId"));
                item.add("name", r.get("room"));
                groups.computeIfAbsent(r.get("unit").getAsString(), k -> new JsonArray()).add(item);
            }
            if (groups.isEmpty()) {
                return DoorHandlers.fail("404", "楼栋不存在");
            }
            return DoorHandlers.ok(groupList(groups, "houseItems"));
        });

        // mPostHouseHoldsPhone {communityExtId, editionType, houseId}: the owner certifies at once, others get
        // the owner's phone to complete
        server.on("POST", USER + "/auth/house/households/phones", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            JsonObject room = store.find("house_rooms", "houseId", call.require("houseId", DoorHandlers.fail("400", "请选择房间")));
            if (room == null) {
                return DoorHandlers.fail("404", "房间不存在");
            }
            if (verifiedHouse(store, user, room) != null) {
                return DoorHandlers.fail("UL0019", "该房间已被认证");
            }
            if (pendingApply(store, user, room) != null) {
                return DoorHandlers.fail("UL0015", "该用户已经在请求认证该房间，待审核");
            }
            JsonObject data = new JsonObject();
            boolean owner = owns(room, user.get("phone").getAsString());
            data.addProperty("autoAuth", owner);
            data.add("phones", owner ? new JsonArray() : room.getAsJsonArray("ownerPhones").deepCopy());
            if (owner) {
                certify(store, user, room, "OWNER");
            }
            return DoorHandlers.ok(data);
        });

        // mPostUserAuthHouseApply {houseId, houseType MAIN|HOME|RENTER, communityExtId, reason, name, mobile,
        // first/second/thirdImageId (uploaded files' addresses)}: the application waits for the property's review
        // (house_applies); the room's households/phones then answers UL0015
        server.on("POST", USER + "/auth/house/apply", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            JsonObject room = store.find("house_rooms", "houseId", call.require("houseId", DoorHandlers.fail("400", "请选择房间")));
            if (room == null) {
                return DoorHandlers.fail("404", "房间不存在");
            }
            String type = call.require("houseType", DoorHandlers.fail("400", "请选择认证类型"));
            if (!Set.of("MAIN", "HOME", "RENTER").contains(type)) {
                return DoorHandlers.fail("400", "认证类型不正确");
            }
            String name = call.require("name", DoorHandlers.fail("400", "请填写姓名"));
            String reason = call.require("reason", DoorHandlers.fail("400", "请填写申请理由"));
            if (verifiedHouse(store, user, room) != null) {
                return DoorHandlers.fail("UL0019", "该房间已被认证");
            }
            if (pendingApply(store, user, room) != null) {
                return DoorHandlers.fail("UL0015", "该用户已经在请求认证该房间，待审核");
            }
            JsonArray images = new JsonArray();
            for (String field : new String[]{"firstImageId", "secondImageId", "thirdImageId"}) {
                String url = call.param(field);
                if (url != null && !url.isEmpty()) {
                    if (store.find("uploads", "url", url) == null) {
                        return DoorHandlers.fail("404", "图片不存在");
                    }
                    images.add(url);
                }
            }
            JsonObject apply = new JsonObject();
            apply.add("houseId", room.get("houseId"));
            apply.add("userId", user.get("userId"));
            apply.add("communityExtId", store.find("communities", "communityId", room.get("communityId")).get("communityExtId"));
            apply.addProperty("houseType", type);
            apply.addProperty("name", name);
            apply.addProperty("reason", reason);
            apply.addProperty("mobile", call.param("mobile") == null ? user.get("phone").getAsString() : call.param("mobile"));
            apply.add("images", images);
            apply.addProperty("status", "PROCESS");
            store.insert("house_applies", apply);
            return DoorHandlers.ok(apply.get("id").getAsString());
        });

        // mGetUserHouseVerifyCodeAuthHouse {phoneNum}: the SMS code goes to a room owner's phone
        server.on("GET", USER + "/verify/code/type/USER_AUTH_HOUSE/phone/{phoneNum}", call -> {
            DoorHandlers.signedIn(store, call);
            if (store.table("house_rooms").stream().noneMatch(room -> owns(room, call.param("phoneNum")))) {
                return DoorHandlers.fail("UL0011", "该手机号不是业主预留手机号");
            }
            store.sendSms(call.param("phoneNum"));
            return DoorHandlers.ok(null);
        });

        // mPutVerifyCodeAuthHouse {communityExtId, houseId, editionType, code, houseOwnerPhone}: the owner's code
        // makes the user a verified resident (HOME) of the room
        server.on("PUT", USER + "/auth/house/verify/code/auth/house", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            JsonObject room = store.find("house_rooms", "houseId", call.require("houseId", DoorHandlers.fail("400", "请选择房间")));
            if (room == null) {
                return DoorHandlers.fail("404", "房间不存在");
            }
            String phone = call.param("houseOwnerPhone");
            if (!owns(room, phone) || !store.checkSms(phone, call.param("code"))) {
                return DoorHandlers.fail("UL0012", "验证码错误");
            }
            if (verifiedHouse(store, user, room) == null) {
                certify(store, user, room, "HOME");
            }
            return DoorHandlers.ok(null);
        });
    }

    private static JsonArray groupList(java.util.Map<String, JsonArray> groups, String itemsName) {
        JsonArray list = new JsonArray();
        groups.forEach((name, items) -> {
            JsonObject group = new JsonObject();
            group.addProperty("name", name);
            group.addProperty("areaManageId", name);
            group.add(itemsName, items);
            list.add(group);
        });
        return list;
    }

    /** Whether the phone is one of the room's owner phones (a room may have more than one owner). */
    private static boolean owns(JsonObject room, String phone) {
        for (com.google.gson.JsonElement one : room.getAsJsonArray("ownerPhones")) {
            if (one.getAsString().equals(phone)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject verifiedHouse(Store store, JsonObject user, JsonObject room) {
        for (JsonObject h : store.where("houses", "houseId", room.get("houseId").getAsString())) {
            if (h.get("userId").getAsString().equals(user.get("userId").getAsString()) && h.get("verified").getAsBoolean()) {
                return h;
            }
        }
        return null;
    }

    private static JsonObject pendingApply(Store store, JsonObject user, JsonObject room) {
        for (JsonObject a : store.where("house_applies", "houseId", room.get("houseId").getAsString())) {
            if (a.get("userId").getAsString().equals(user.get("userId").getAsString()) && "PROCESS".equals(a.get("status").getAsString())) {
                return a;
            }
        }
        return null;
    }

    /** The room becomes a verified house of the user's (the houses table the house and door lists read). */
    private static void certify(Store store, JsonObject user, JsonObject room, String role) {
        JsonObject community = store.find("communities", "communityId", room.get("communityId"));
        JsonObject house = new JsonObject();
        house.add("houseId", room.get("houseId"));
        house.add("userId", user.get("userId"));
        house.add("communityId", room.get("communityId"));
        house.add("communityExtId", community.get("communityExtId"));
        house.add("communityName", community.get("name"));
        for (String field : new String[]{"building", "unit", "floor", "room"}) {
            house.add(field, room.get(field));
        }
        house.addProperty("fullAddress", community.get("name").getAsString() + room.get("building").getAsString()
                + room.get("unit").getAsString() + room.get("room").getAsString());
        house.addProperty("verified", true);
        house.addProperty("role", role);
        store.insert("houses", house);
    }

    /** Family members of a house (the house_members table): HOME members and RENTER tenants, added by its owner. */
    private static void members(StandIn server) {
        Store store = server.store;

        // mGetUserFamilyMemberList: the caller (self), the owner and members, the renters
        server.on("GET", USER + "/family/user/family/member/{id}", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            JsonObject house = house(store, call.param("id"));
            JsonObject mine = membership(store, house, user);
            JsonObject self = new JsonObject();
            self.add("nickName", user.get("nickName"));
            self.add("phone", user.get("phone"));
            self.addProperty("isSelf", "YES");
            self.addProperty("houseType", mine == null ? "MAIN" : mine.get("houseType").getAsString());
            self.add("houseId", house.get("houseId"));
            JsonArray family = new JsonArray();
            JsonArray renters = new JsonArray();
            if (mine != null) {
                JsonObject owner = store.find("users", "userId", house.get("userId").getAsString());
                family.add(member(house, house.get("houseId").getAsString(), "MAIN", owner.get("phone").getAsString(),
                        owner.get("nickName").getAsString(), "业主"));
            }
            for (JsonObject m : store.where("house_members", "houseId", house.get("houseId").getAsString())) {
                if (mine != null && mine.get("id").equals(m.get("id"))) {
                    continue;
                }
                JsonObject item = member(house, m.get("id").getAsString(), m.get("houseType").getAsString(),
                        m.get("memberMobile").getAsString(), m.get("name").getAsString(), m.get("relationMark").getAsString());
                ("RENTER".equals(m.get("houseType").getAsString()) ? renters : family).add(item);
            }
            JsonObject data = new JsonObject();
            data.add("self", self);
            data.add("familyItems", family);
            data.add("renterItems", renters);
            return DoorHandlers.ok(data);
        });

        // mPostHouseFamilyAdd {houseType HOME|RENTER, relationId (the house), relationMark, memberMobile, name}
        server.on("POST", USER + "/family/add", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            JsonObject house = owned(store, user, call.param("relationId"));
            String mobile = call.param("memberMobile");
            String type = call.param("houseType");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return DoorHandlers.fail("400", "请输入正确的手机号");
            }
            if (!"HOME".equals(type) && !"RENTER".equals(type)) {
                return DoorHandlers.fail("400", "成员类型不正确");
            }
            if (mobile.equals(user.get("phone").getAsString())) {
                return DoorHandlers.fail("400", "不能添加自己");
            }
            for (JsonObject m : store.where("house_members", "houseId", house.get("houseId").getAsString())) {
                if (mobile.equals(m.get("memberMobile").getAsString())) {
                    return DoorHandlers.fail("400", "该成员已添加");
                }
            }
            JsonObject row = new JsonObject();
            row.add("houseId", house.get("houseId"));
            row.addProperty("houseType", type);
            row.addProperty("memberMobile", mobile);
            row.addProperty("name", call.param("name") == null || call.param("name").isEmpty() ? mobile : call.param("name"));
            row.addProperty("relationMark", call.param("relationMark") == null ? "其他" : call.param("relationMark"));
            store.insert("house_members", row);
            return DoorHandlers.ok(row.get("id").getAsString());
        });

        // mPutHouseFamilyKick {ownerRelationId (the house), kickRelationId (a member)}: the owner removes a member
        server.on("PUT", USER + "/family/kick", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            JsonObject house = owned(store, user, call.param("ownerRelationId"));
            JsonObject m = store.find("house_members", "id", call.param("kickRelationId"));
            if (m == null || !m.get("houseId").equals(house.get("houseId"))) {
                return DoorHandlers.fail("404", "成员不存在");
            }
            store.remove("house_members", "id", m.get("id").getAsString());
            return DoorHandlers.ok(null);
        });

        // mPutHouseFamilyExit {ownerRelationId (the house)}: a member leaves it
        server.on("PUT", USER + "/family/exit", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            JsonObject house = house(store, call.param("ownerRelationId"));
            JsonObject mine = membership(store, house, user);
            if (mine == null) {
                return DoorHandlers.fail("400", "业主不能退出自己的房屋");
            }
            store.remove("house_members", "id", mine.get("id").getAsString());
            return DoorHandlers.ok(null);
        });
    }

    private static JsonObject member(JsonObject house, String relationId, String type, String phone, String name, String mark) {
        JsonObject item = new JsonObject();
        item.add("communityExtId", house.get("communityExtId"));
        item.add("houseAddress", house.get("fullAddress"));
        item.add("houseId", house.get("houseId"));
        item.addProperty("houseRelationId", relationId);
        item.addProperty("houseType", type);
        item.addProperty("isSelf", "NO");
        item.addProperty("nickName", name);
        item.addProperty("phone", phone);
        item.addProperty("remarkRelationship", mark);
        return item;
    }

    /** A verified house by id, or the call fails. */
    private static JsonObject house(Store store, String houseId) {
        for (JsonObject h : store.where("houses", "houseId", houseId)) {
            if (h.get("verified").getAsBoolean()) {
                return h;
            }
        }
        throw new Call.Failure(200, DoorHandlers.fail("404", "房屋不存在"));
    }

    /** The user's member row in the house; null for its owner; the call fails for anyone else. */
    private static JsonObject membership(Store store, JsonObject house, JsonObject user) {
        if (house.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            return null;
        }
        for (JsonObject m : store.where("house_members", "houseId", house.get("houseId").getAsString())) {
            if (m.get("memberMobile").getAsString().equals(user.get("phone").getAsString())) {
                return m;
            }
        }
        throw new Call.Failure(200, DoorHandlers.fail("403", "您不是该房屋的成员"));
    }

    private static JsonObject owned(Store store, JsonObject user, String houseId) {
        JsonObject house = house(store, houseId);
        if (membership(store, house, user) != null) {
            throw new Call.Failure(200, DoorHandlers.fail("403", "只有业主可以管理家庭成员"));
        }
        return house;
    }

    /** A house row as the app's UserHouseItem. */
    static JsonObject houseItem(Store store, JsonObject house, boolean isDefault) {
        JsonObject community = store.find("communities", "communityId", house.get("communityId"));
        JsonObject item = new JsonObject();
        item.add("id", house.get("houseId"));
        item.add("houseId", house.get("houseId"));
        item.add("communityExtId", house.get("communityExtId"));
        item.add("communityName", house.get("communityName"));
        item.add("editionType", community.get("edition"));
        item.addProperty("enableStatus", "ENABLE");
        item.add("fullHouseAddress", house.get("fullAddress"));
        item.addProperty("houseAddress", house.get("building").getAsString() + house.get("unit").getAsString() + house.get("room").getAsString());
        item.addProperty("houseType", "OWNER".equals(house.get("role").getAsString()) ? "MAIN" : house.get("role").getAsString());
        item.addProperty("isDefault", isDefault ? "YES" : "NO");
        return item;
    }
}
