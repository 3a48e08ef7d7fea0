/*
 * Registers route handlers on the StandIn server that read and change rows of its shared Store for
 * work orders, complaints, housekeeper scores, announcements with per-user read marks, and
 * property company profiles. A work order created through custom-create needs an order number
 * first issued by getOrderNumber and kept in workorder_numbers, and each later status change
 * (close, hasten, rating) appends a step to the order's timeLineItems. Helpers such as user, order
 * and settings either return the row or throw Call.Failure with an error answer: routes that use
 * Call.ok give their errors with status 200 and a code in the body, while the mobile-API routes
 * use the real HTTP status. Lists are paged by pageIndex from 0 through page, which copies rows
 * with store.array and can keep only chosen fields. Announcements are sorted with top ones first
 * and then by newest publishTime, and viewing one raises its views and stores a read row once per
 * user.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's servers: the property services (jobs 23-28): work orders (repairs), complaints,
 * the housekeepers and their scores, announcements, the property hub's notices and the company profile. Rows live in
 * the tables workorders, complaints, complaint_types, housekeepers, housekeeper_scores, announcements,
 * announcement_labels, announcement_reads, property_companies (seeds in data/).
 */
public final class PropertyServiceHandlers {

    private static final String REST = "restful.api.estate-service.example";
    private static final String WO = REST + "/workorder/api";
    private static final String CMS = REST + "/commonData/api/cms";
    private static final String MAPI = "mapi-api.neighborhood.example/api";
    private static final String WG = "wg.neighborhood.example/api/sqbj";
    private static final String PORTAL = "wg.repair-service.example/api/portal";

    private PropertyServiceHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // ---- job 23: work orders ----
        server.on("GET", WO + "/business-order-app/getOrderNumber", call -> {
            user(store, call);
            String community = call.require("communityId", Call.error("400", "小区不能为空"));
            String number = "WO" + community + store.nextId();
            JsonObject row = new JsonObject();
            row.addProperty("orderNumber", number);
            store.insert("workorder_numbers", row);
            return Call.ok(number);
        });

        server.on("GET", WO + "/type-content-sample/sample", call -> {
            JsonObject settings = settings(store, call.require("communityExtId", Call.error("400", "小区不能为空")));
            JsonElement samples = settings.getAsJsonObject("samples").get(call.param("topTypeId"));
            return Call.ok(samples == null ? new JsonArray() : samples);
        });

        server.on("GET", WO + "/settings/custom-detail", call -> {
            JsonObject settings = settings(store, call.require("communityExtId", Call.error("400", "小区不能为空")));
            JsonObject data = new JsonObject();
            data.add("startTime", settings.get("startTime"));
            data.add("endTime", settings.get("endTime"));
            return Call.ok(data);
        });

        server.on("GET", REST + "/commonData/api/projects/custom-list", call -> {
            JsonObject settings = settings(store, call.require("communityExtId", Call.error("400", "小区不能为空")));
            return Call.ok(settings.get("publicAreas"));
        });

        server.on("POST", WO + "/business-order/custom-create", call -> {
            JsonObject user = user(store, call);
            JsonObject req = call.object();
            String number = call.require("orderNumber", Call.error("400", "工单号不能为空"));
            if (store.find("workorder_numbers", "orderNumber", number) == null) {
                return Call.error("400", "工单号无效");
            }
            if (store.find("workorders", "orderNumber", number) != null) {
                return Call.error("400", "工单已提交，请勿重复提交");
            }
            String content = call.require("acceptContent", Call.error("400", "内容不能为空"));
            String address;
            if (req.has("isPublicArea") && req.get("isPublicArea").getAsBoolean()) {
                address = "公共区域";
            } else {
                JsonObject house = store.find("houses", "houseId", call.param("houseId"));
                if (house == null || !house.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                    return Call.error("400", "房屋不存在");
                }
                address = house.get("fullAddress").getAsString();
            }
            String now = String.valueOf(System.currentTimeMillis());
            JsonObject row = new JsonObject();
            row.addProperty("businessOrderId", String.valueOf(store.nextId()));
            row.addProperty("orderNumber", number);
            row.addProperty("userId", user.get("userId").getAsString());
            row.addProperty("communityExtId", call.param("communityExtId"));
            row.addProperty("typeName", typeName(call.param("typeId")));
            row.addProperty("notes", content);
            row.addProperty("status", "Created");
            row.addProperty("createTime", now);
            row.addProperty("address", address);
            row.addProperty("visitType", call.param("visitType"));
            row.addProperty("visitTime", millis(call.param("visitTime"), Call.error("400", "预约时间不正确")));
            row.addProperty("isPublic", address.equals("公共区域") ? "YES" : "NO");
            // the public area's levels as sent (null where the order names none)
            for (String level : new String[]{"manageAreaId", "floorId", "unitId"}) row.add(level, req.get(level));
            JsonArray images = new JsonArray();
            if (req.has("orderResources")) {
                for (JsonElement r : req.getAsJsonArray("orderResources")) {
                    JsonObject image = new JsonObject();
                    image.add("url", r.getAsJsonObject().get("url"));
                    images.add(image);
                }
            }
            row.add("resourcesList", images);
            JsonArray timeLine = new JsonArray();
            timeLine.add(step("Created", "Create", content, user.get("realName").getAsString(), now));
            row.add("timeLineItems", timeLine);
            store.insert("workorders", row);
            return Call.ok(null);
        });

        server.on("GET", WO + "/business-order/custom-list", call -> {
            JsonObject user = user(store, call);
            String community = call.require("communityExtId", Call.error("400", "小区不能为空"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject row : store.where("workorders", "userId", user.get("userId").getAsString())) {
                if (community.equals(row.get("communityExtId").getAsString())) {
                    mine.add(0, row);
                }
            }
            JsonObject answer = Call.ok(null);
            answer.add("listData", page(store, mine, call, 20, new String[]{"businessOrderId", "typeName", "notes", "status", "createTime"}));
            return answer;
        });

        server.on("GET", WO + "/business-order/custom-detail/{id}", call -> {
            JsonObject row = order(store, call, call.param("id"));
            JsonObject base = new JsonObject();
            for (String field : new String[]{"address", "typeName", "notes", "createTime", "visitType", "visitTime", "status", "isPublic", "resourcesList"}) {
                base.add(field, row.get(field));
            }
            JsonObject data = new JsonObject();
            data.add("orderNumber", row.get("orderNumber"));
            data.add("orderBaseInfo", base);
            JsonObject settings = new JsonObject();
            settings.addProperty("isReturnVisit", "Yes");
            data.add("businessTypeSettingsInfo", settings);
            if (row.get("status").getAsString().startsWith("Accept") || row.has("satisfactionMode")) {
                JsonObject accepted = new JsonObject();
                accepted.addProperty("chargeType", "Freedom");
                data.add("acceptedBaseInfo", accepted);
            }
            if (row.has("satisfactionMode")) {
                JsonObject visit = new JsonObject();
                visit.add("notes", row.get("returnNotes"));
                visit.add("satisfactionMode", row.get("satisfactionMode"));
                data.add("returnVisitBaseInfo", visit);
            }
            data.add("timeLineItems", row.get("timeLineItems"));
            return Call.ok(data);
        });

        // putWorkOrderReturnVisit: the resident rates a finished (Accepted) order
        server.on("PUT", WO + "/business-order/custom-return-visit", call -> {
            JsonObject row = order(store, call, call.require("businessOrderId", Call.error("400", "工单不能为空")));
            String mode = call.require("satisfactionMode", Call.error("400", "请选择满意度"));
            if (!"Accepted".equals(row.get("status").getAsString())) {
                return Call.error("400", "工单未完成，暂不能评价");
            }
            row.addProperty("status", "ReturnVisited");
            row.addProperty("satisfactionMode", mode);
            row.addProperty("returnNotes", call.param("notes"));
            // the visit's notes are the detail's returnVisitBaseInfo (the screen puts them before the step's own notes)
            row.getAsJsonArray("timeLineItems").add(step("ReturnVisited", "ReturnVisit", "",
                    user(store, call).get("realName").getAsString(), String.valueOf(System.currentTimeMillis())));
            return Call.ok(null);
        });

        server.on("PUT", WO + "/business-order/custom-close", call -> {
            JsonObject row = order(store, call, call.require("businessOrderId", Call.error("400", "工单不能为空")));
            String status = row.get("status").getAsString();
            if (!status.equals("Created") && !status.equals("Sent") && !status.equals("Accepting")) {
                return Call.error("400", "工单已完成，不能取消");
            }
            row.addProperty("status", "Closed");
            row.getAsJsonArray("timeLineItems").add(step("Closed", "Close", call.param("closeReason"),
                    user(store, call).get("realName").getAsString(), String.valueOf(System.currentTimeMillis())));
            return Call.ok(null);
        });

        // the free edition's repair list (PropertyRepairListActivity, code 40017): the same work orders
        server.on("GET", "service.example/api/sqbj/businessOrder/list", call -> {
            JsonObject user = store.find("users", "userId", call.require("userId", Call.error("400", "用户不能为空")));
            if (user == null) {
                return Call.error("404", "用户不存在");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject row : store.where("workorders", "userId", user.get("userId").getAsString())) {
                if (row.get("communityExtId").getAsString().equals(call.param("communityId"))) {
                    mine.add(0, row);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : page(store, mine, call, call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize")), null)) {
                JsonObject row = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", row.get("businessOrderId").getAsInt());
                item.add("status", row.get("status"));
                item.add("userName", user.get("realName"));
                item.add("houseAddress", row.get("address"));
                item.add("content", row.get("notes"));
                item.add("visitTime", row.get("visitTime"));
                item.add("imageList", imageUrls(row));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalSize", mine.size());
            data.add("listData", list);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });

        // the free edition's order detail (PropertyRepairDetailActivity: RepairDetailReq's orderId; PropertyDetailBean), its
        // steps newest first (StatusBean: the first shows the order's state, a rated order's score)
        server.on("GET", "service.example/api/sqbj/businessOrder/detail", call -> {
            JsonObject row = freeOrder(store, call);
            JsonObject data = new JsonObject();
            data.add("status", row.get("status"));
            data.addProperty("userName", realName(store, row));
            data.add("houseAddress", row.get("address"));
            data.add("content", row.get("notes"));
            data.add("visitTime", row.get("visitTime"));
            data.add("imageList", imageUrls(row));
            JsonArray steps = new JsonArray();
            JsonArray timeLine = row.getAsJsonArray("timeLineItems");
            for (int i = timeLine.size() - 1; i >= 0; i--) {
                JsonObject step = timeLine.get(i).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("title", STEP_TITLES.getOrDefault(step.get("operation").getAsString(), step.get("operation").getAsString()));
                item.add("content", step.get("operationNotes"));
                item.add("dateTime", step.get("operationTime"));
                item.add("scoreType", step.get("scoreType"));
                item.add("startLevel", step.get("startLevel"));
                steps.add(item);
                if (!data.has("servicePhone") && step.has("repairUserPhone")) {
                    data.add("servicePhone", step.get("repairUserPhone"));
                }
            }
            data.add("statusList", steps);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });

        // 催单 (hasten), 取消提报 (revoke) and the rating (score) of the detail, VolleyUtilMAPI's JSON body {orderId, ...};
        // any 200 answer is the screen's success, an HTTP error with API-Error-Message its failure; the detail's rating
        // dialog (PropertyRepairDetailDialogFragment) posts the same score to api.property.example
        server.on("POST", "service.example/api/sqbj/businessOrder/hasten", call -> {
            JsonObject row = freeOrder(store, call);
            if (!java.util.Set.of("Created", "Sent", "Accepting").contains(row.get("status").getAsString())) {
                return FinanceHandlers.mapiError(call, 400, "工单已完成，无需催单");
            }
            row.getAsJsonArray("timeLineItems").add(step(row.get("status").getAsString(), "Hasten", "业主已催单", realName(store, row),
                    String.valueOf(System.currentTimeMillis())));
            return DoorHandlers.mapiOk();
        });
        server.on("POST", "service.example/api/sqbj/businessOrder/revoke", call -> {
            JsonObject row = freeOrder(store, call);
            if (!java.util.Set.of("Created", "Sent", "Accepting").contains(row.get("status").getAsString())) {
                return FinanceHandlers.mapiError(call, 400, "工单已完成，不能取消");
            }
            row.addProperty("status", "Closed");
            row.getAsJsonArray("timeLineItems").add(step("Closed", "Close", "业主取消提报", realName(store, row),
                    String.valueOf(System.currentTimeMillis())));
            return DoorHandlers.mapiOk();
        });
        for (String host : new String[]{"service.example", "api.property.example"}) server.on("POST", host + "/api/sqbj/businessOrder/score", call -> {
            JsonObject row = freeOrder(store, call);
            String level = call.param("starLevel");
            if (level == null || !level.matches("[1-5]")) {
                return FinanceHandlers.mapiError(call, 400, "请选择评分");
            }
            if (!"Accepted".equals(row.get("status").getAsString())) {
                return FinanceHandlers.mapiError(call, 400, "工单未完成，暂不能评价");
            }
            row.addProperty("status", "ReturnVisited");
            JsonObject step = step("ReturnVisited", "ReturnVisit", call.param("content"), realName(store, row),
                    String.valueOf(System.currentTimeMillis()));
            step.addProperty("scoreType", new String[]{"非常不满意", "不满意", "一般", "满意", "非常满意"}[Integer.parseInt(level) - 1]);
            step.addProperty("startLevel", Integer.parseInt(level));
            row.getAsJsonArray("timeLineItems").add(step);
            return DoorHandlers.mapiOk();
        });

        // ---- job 23: the free edition's repair (AddRepairActivity, the repair portal); rspCd/rspInf answers ----
        // OrderTimeReq (communityId): the hours a visit can be booked in, from the community's work-order settings
        server.on("GET", PORTAL + "/orderTime", call -> {
            JsonObject settings = settings(store, call.require("communityId", DoorHandlers.mapiFail("P0001", "小区不能为空")));
            JsonObject time = new JsonObject();
            time.addProperty("startHour", Integer.parseInt(settings.get("startTime").getAsString().substring(0, 2)));
            time.addProperty("endHour", Integer.parseInt(settings.get("endTime").getAsString().substring(0, 2)));
            JsonObject answer = DoorHandlers.mapiOk();
            answer.add("data", time);
            return answer;
        });
        // HouseListReq (communityId, userId): the user's verified houses in the community (HouseListBean)
        server.on("GET", PORTAL + "/house/list", call -> {
            String community = call.require("communityId", DoorHandlers.mapiFail("P0001", "小区不能为空"));
            JsonArray list = new JsonArray();
            for (JsonObject house : store.where("houses", "userId", call.require("userId", DoorHandlers.mapiFail("P0001", "用户不能为空")))) {
                if (house.get("verified").getAsBoolean() && community.equals(house.get("communityExtId").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", house.get("houseId").getAsInt());
                    item.add("houseAddress", house.get("fullAddress"));
                    list.add(item);
                }
            }
            JsonObject answer = DoorHandlers.mapiOk();
            answer.add("data", list);
            return answer;
        });
        // businessType/list: the kinds of order (RepairBusinessTypeBean), as the work orders name them
        server.on("GET", PORTAL + "/businessType/list", call -> {
            JsonArray list = new JsonArray();
            for (String id : new String[] {"1", "2", "5", "6"}) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(id));
                item.addProperty("typeName", typeName(id));
                list.add(item);
            }
            JsonObject answer = DoorHandlers.mapiOk();
            answer.add("data", list);
            return answer;
        });
        // businessOrder (AddRepairReq): the order, stored with the work orders that the free edition's repair list reads
        server.on("POST", PORTAL + "/businessOrder", call -> {
            JsonObject user = user(store, call);
            JsonObject house = store.find("houses", "houseId", call.require("houseId", DoorHandlers.mapiFail("P0001", "请选择地址房号")));
            if (house == null || !house.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                return DoorHandlers.mapiFail("P0002", "房屋不存在");
            }
            String content = call.require("content", DoorHandlers.mapiFail("P0001", "请填写问题描述"));
            String now = String.valueOf(System.currentTimeMillis());
            JsonObject row = new JsonObject();
            row.addProperty("businessOrderId", String.valueOf(store.nextId()));
            row.addProperty("orderNumber", "WO" + row.get("businessOrderId").getAsString());
            row.addProperty("userId", user.get("userId").getAsString());
            row.addProperty("communityExtId", house.get("communityExtId").getAsString());
            row.addProperty("typeName", typeName(call.param("typeId")));
            row.addProperty("notes", content);
            row.addProperty("status", "Created");
            row.addProperty("createTime", now);
            row.addProperty("address", house.get("fullAddress").getAsString());
            row.addProperty("visitType", call.param("visitTime") == null ? "Now" : "Visit");
            row.addProperty("visitTime", millis(call.param("visitTime"), DoorHandlers.mapiFail("P0001", "预约时间不正确")));
            row.addProperty("isPublic", "NO");
            JsonArray images = new JsonArray();
            JsonObject req = call.object();
            if (req.has("imageList") && req.get("imageList").isJsonArray()) {
                for (JsonElement url : req.getAsJsonArray("imageList")) {
                    JsonObject image = new JsonObject();
                    image.add("url", url);
                    images.add(image);
                }
            }
            row.add("resourcesList", images);
            JsonArray timeLine = new JsonArray();
            timeLine.add(step("Created", "Create", content, user.get("realName").getAsString(), now));
            row.add("timeLineItems", timeLine);
            store.insert("workorders", row);
            return DoorHandlers.mapiOk();
        });

        // ---- job 25: the housekeepers and their scores ----
        server.on("GET", WO + "/manager/custom-list", call -> {
            JsonObject user = user(store, call);
            JsonArray keepers = new JsonArray();
            for (JsonObject keeper : store.where("housekeepers", "communityExtId", call.require("communityId", Call.error("400", "小区不能为空")))) {
                JsonObject item = keeper.deepCopy();
                List<JsonObject> scores = store.where("housekeeper_scores", "adminId", keeper.get("id").getAsString());
                String scored = "0";
                int sum = 0;
                for (JsonObject s : scores) {
                    sum += s.get("score").getAsInt();
                    if (s.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                        scored = s.get("score").getAsString();
                        item.add("notes", s.get("notes")); // the user's own comment of the score
                    }
                }
                item.addProperty("score", !scored.equals("0"));
                item.addProperty("scored", scored);
                item.addProperty("evaluateCount", String.valueOf(scores.size()));
                item.addProperty("degreeOfSatisfaction", scores.isEmpty() ? "0" : String.format("%.1f", sum / (double) scores.size()));
                keepers.add(item);
            }
            return Call.ok(keepers);
        });

        server.on("PUT", WO + "/manager/score", call -> {
            JsonObject user = user(store, call);
            String adminId = call.require("adminId", Call.error("400", "管家不能为空"));
            String score = call.require("score", Call.error("400", "您还未对管家进行打分"));
            if (store.find("housekeepers", "id", adminId) == null) {
                return Call.error("404", "管家不存在");
            }
            if (!score.matches("[1-5]")) {
                return Call.error("400", "评分须为1-5分");
            }
            for (JsonObject s : store.where("housekeeper_scores", "adminId", adminId)) {
                if (s.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                    return Call.error("400", "您已评价过该管家");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("adminId", adminId);
            row.addProperty("userId", user.get("userId").getAsString());
            row.add("nickName", user.get("nickName"));
            row.addProperty("score", score);
            row.addProperty("notes", call.param("notes"));
            row.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
            store.insert("housekeeper_scores", row);
            return Call.ok(null);
        });

        server.on("GET", WO + "/manager/custom-score-list", call -> {
            String adminId = call.require("adminId", Call.error("400", "管家不能为空"));
            if (store.find("housekeepers", "id", adminId) == null) {
                return Call.error("404", "管家不存在");
            }
            List<JsonObject> scores = new ArrayList<>(store.where("housekeeper_scores", "adminId", adminId));
            java.util.Collections.reverse(scores);
            JsonObject answer = Call.ok(null);
            answer.add("listData", page(store, scores, call, 20, new String[]{"nickName", "score", "notes", "createdTime"}));
            return answer;
        });

        // ---- job 26: announcements (also the home page's top five) ----
        server.on("GET", CMS + "/labels/{community}", call -> {
            String type = call.param("cmsType") == null ? "ANNOUNCEMENT" : call.param("cmsType");
            JsonArray labels = new JsonArray();
            for (JsonObject label : store.where("announcement_labels", "cmsType", type)) {
                JsonObject item = new JsonObject();
                item.add("id", label.get("id"));
                item.add("name", label.get("name"));
                labels.add(item);
            }
            return Call.ok(labels);
        });

        server.on("GET", CMS + "/custom-list/{community}", call -> {
            String type = call.param("cmsType") == null ? "ANNOUNCEMENT" : call.param("cmsType");
            String label = call.param("bulletinLabelId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : announcements(store, call.param("community"))) {
                if (type.equals(row.get("cmsType").getAsString())
                        && (label == null || label.isEmpty() || label.equals("0") || label.equals(row.get("bulletinLabelId").getAsString()))) {
                    rows.add(row);
                }
            }
            int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
            JsonObject answer = Call.ok(null);
            answer.addProperty("totalCount", rows.size());
            answer.addProperty("totalPage", (rows.size() + size - 1) / size);
            answer.add("listData", page(store, rows, call, size, NOTICE_FIELDS));
            return answer;
        });

        server.on("GET", CMS + "/top-five/{community}", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : announcements(store, call.param("community"))) {
                if ("ANNOUNCEMENT".equals(row.get("cmsType").getAsString()) && rows.size() < 5) {
                    rows.add(row);
                }
            }
            return Call.ok(pick(store.array(rows), NOTICE_FIELDS));
        });

        server.on("GET", CMS + "/custom-view/{id}", call -> {
            JsonObject row = announcement(store, call.param("id"));
            row.addProperty("views", row.get("views").getAsInt() + 1);
            read(store, call, row);
            JsonObject data = new JsonObject();
            for (String field : new String[]{"title", "content", "description", "publishTime", "publishUserName"}) {
                data.add(field, row.get(field));
            }
            data.addProperty("views", row.get("views").getAsString());
            data.addProperty("clicks", row.get("clicks").getAsString());
            return Call.ok(data);
        });

        server.on("PUT", CMS + "/like/{id}", call -> {
            JsonObject user = user(store, call);
            JsonObject row = announcement(store, call.param("id"));
            JsonArray likers = row.has("likers") ? row.getAsJsonArray("likers") : new JsonArray();
            if (likers.contains(user.get("userId"))) {
                return Call.error("400", "您已点过赞");
            }
            likers.add(user.get("userId"));
            row.add("likers", likers);
            row.addProperty("clicks", row.get("clicks").getAsInt() + 1);
            return Call.ok(null);
        });

        // ---- job 27: the property hub (smart community notices, company) ----
        server.on("GET", REST + "/property/api/notice/list", call -> {
            String type = call.param("type") == null ? "ANNOUNCEMENT" : call.param("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : announcements(store, call.require("communityId", Call.error("400", "小区不能为空")))) {
                if (type.equals(row.get("cmsType").getAsString()) || type.equals(row.get("noticeType").getAsString())) {
                    rows.add(row);
                }
            }
            int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", String.valueOf(rows.size()));
            JsonArray list = new JsonArray();
            for (JsonElement row : page(store, rows, call, size, null)) {
                list.add(noticeBean(store, call, row.getAsJsonObject()));
            }
            data.add("listData", list);
            return Call.ok(data);
        });

        // getSmartNoticeUnread (the pro hub: the signed-in user, UnReadBeanRsp) and the free hub's old count
        // (rest.service.example, the user in the query, {"data": n})
        server.on("GET", "/property/api/notice/unread/count/{community}", call -> {
            boolean old = call.host.equals("rest.service.example");
            JsonObject user = old ? store.find("users", "userId", call.require("userId", Call.error("400", "用户不能为空"))) : user(store, call);
            if (user == null) {
                return Call.error("404", "用户不存在");
            }
            int unread = 0;
            for (JsonObject row : announcements(store, call.param("community"))) {
                if ("ANNOUNCEMENT".equals(row.get("cmsType").getAsString()) && !isRead(store, user, row)) {
                    unread++;
                }
            }
            JsonObject data = new JsonObject();
            if (old) {
                data.addProperty("data", unread);
                return data;
            }
            data.addProperty("data", String.valueOf(unread));
            return Call.ok(data);
        });

        server.on("GET", REST + "/property/api/notice/view/{id}", call -> {
            JsonObject row = announcement(store, call.param("id"));
            row.addProperty("views", row.get("views").getAsInt() + 1);
            read(store, call, row);
            JsonObject data = new JsonObject();
            data.add("data", noticeBean(store, call, row));
            return Call.ok(data);
        });

        server.on("GET", REST + "/property/api/company/view/{community}", call -> {
            JsonObject company = company(store, call.param("community"));
            JsonObject info = new JsonObject();
            info.add("content", company.get("content"));
            JsonObject data = new JsonObject();
            data.add("data", info);
            return Call.ok(data);
        });

        // the free edition's hub: the property's phone, unread count and notices (old APIs)
        server.on("GET", REST + "/property/api/area/detail/{community}", call -> {
            JsonObject answer = Call.ok(null);
            answer.add("propertyPhone", company(store, call.param("community")).get("propertyPhone"));
            return answer;
        });

        // communityNotice: QUARTER_NOTICE = the property's notices, PROPERTY_NEWS = its news
        server.on("GET", WG + "/announcementAppMgt/list", call -> {
            String type = "QUARTER_NOTICE".equals(call.param("type")) ? "ANNOUNCEMENT" : call.param("type");
            JsonObject user = store.find("users", "userId", call.param("sqbjUserId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : announcements(store, call.require("communityId", Call.error("400", "小区不能为空")))) {
                if (type.equals(row.get("cmsType").getAsString()) || type.equals(row.get("noticeType").getAsString())) {
                    rows.add(row);
                }
            }
            int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
            JsonArray list = new JsonArray();
            for (JsonElement e : page(store, rows, call, size, null)) {
                JsonObject row = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("subject", row.get("title"));
                item.add("content", row.get("content"));
                item.add("createTime", row.get("publishTime"));
                // shown as given by the detail (PropertyNoticeDetailActivity), passed through by the lists
                item.addProperty("publishedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(row.get("publishTime").getAsLong())));
                item.add("updateTime", row.get("publishTime"));
                item.addProperty("summary", row.get("content").getAsString().replaceAll("<[^>]+>", ""));
                item.addProperty("views", row.get("views").getAsString());
                item.addProperty("isTop", row.get("top").getAsBoolean() ? "YES" : "NO");
                item.addProperty("readStatus", user != null && isRead(store, user, row) ? "READ" : "UNREAD");
                item.add("images", new JsonArray());
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", rows.size());
            answer.add("data", list);
            return answer;
        });

        // ---- job 24: complaints (the property-management mobile API: plain JSON, errors as HTTP status) ----
        server.on("GET", MAPI + "/property/customer/serviceclassify/community/{community}/businessType/{type}", call -> {
            JsonArray types = new JsonArray();
            for (JsonObject row : store.where("complaint_types", "communityId", call.param("community"))) {
                if (row.get("businessType").getAsString().equals(call.param("type"))) {
                    types.add(pick(store.array(List.of(row)), new String[]{"id", "classifyName", "iconUrl"}).get(0));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", types);
            return answer;
        });

        server.on("POST", MAPI + "/property/customer/complaint/create", call -> {
            JsonObject user = mapiUser(store, call);
            JsonObject req = call.object();
            JsonObject type = store.find("complaint_types", "id", call.param("classifyId"));
            String content = call.param("content");
            if (type == null || content == null || content.trim().isEmpty()) {
                throw new Call.Failure(400, Call.error("400", type == null ? "投诉类型不存在" : "请输入问题描述"));
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject row = new JsonObject();
            row.addProperty("id", store.nextId());
            row.addProperty("workOrderNo", store.nextId());
            row.add("userId", user.get("userId"));
            row.addProperty("communityId", call.param("communityId"));
            row.addProperty("businessType", call.param("businessType"));
            row.add("classifyName", type.get("classifyName"));
            row.add("classifyIconUrl", type.get("iconUrl"));
            row.addProperty("createTime", now);
            row.addProperty("content", content);
            JsonObject house = store.find("houses", "userId", user.get("userId").getAsString());
            row.addProperty("address", house == null ? "" : house.get("fullAddress").getAsString());
            String submitted = "REPAIR".equals(call.param("businessType")) ? "报修单提交成功" : "报事单提交成功";
            row.addProperty("proState", submitted);
            row.addProperty("satisfactionStarLevel", 0);
            row.add("imageList", req.has("images") && req.get("images").isJsonArray() ? req.get("images") : new JsonArray());
            JsonArray records = new JsonArray();
            JsonObject record = new JsonObject();
            record.addProperty("status", submitted);
            record.addProperty("createTime", now);
            record.addProperty("content", content);
            record.addProperty("desc", "请耐心等待物业受理");
            record.add("imageList", row.get("imageList"));
            records.add(record);
            row.add("operateRecordItemList", records);
            store.insert("complaints", row);
            JsonObject answer = row.deepCopy();
            answer.remove("operateRecordItemList");
            return answer;
        });

        server.on("GET", MAPI + "/property/customer/complaint/community/{community}/businessType/{type}", call -> {
            JsonObject user = mapiUser(store, call);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("complaints", "userId", user.get("userId").getAsString())) {
                if (row.get("communityId").getAsString().equals(call.param("community")) && row.get("businessType").getAsString().equals(call.param("type"))) {
                    rows.add(0, row);
                }
            }
            int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
            JsonArray list = page(store, rows, call, size, null);
            for (JsonElement e : list) {
                e.getAsJsonObject().remove("operateRecordItemList");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", rows.size());
            answer.add("data", list);
            return answer;
        });

        server.on("GET", MAPI + "/property/customer/complaint/operateRecord/acceptOrder/{orderNo}", call -> {
            JsonObject user = mapiUser(store, call);
            JsonObject row = store.find("complaints", "workOrderNo", call.param("orderNo"));
            if (row == null || !row.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                throw new Call.Failure(404, Call.error("404", "工单不存在"));
            }
            JsonObject answer = new JsonObject();
            answer.add("operatorPhone", company(store, row.get("communityId").getAsString()).get("propertyPhone"));
            answer.add("operateRecordItemList", row.get("operateRecordItemList"));
            return answer;
        });

        // 催单 (hasten), 取消 (revoke) and the rating (score) of a complaint, as the work orders' above: a PUT of {complaintId, ...};
        // the status screen reads any JSON answer as done, an HTTP 400 with Exception-Message as its failure
        server.on("PUT", MAPI + "/property/customer/complaint/hasten", call -> {
            JsonObject row = complaint(store, call);
            if (!open(row)) {
                throw new Call.Failure(400, Call.error("400", "工单已完成，无需催单"));
            }
            row.getAsJsonArray("operateRecordItemList").add(record("已催单", "业主已催单", "请耐心等待物业处理"));
            return new JsonObject();
        });
        server.on("PUT", MAPI + "/property/customer/complaint/revoke", call -> {
            JsonObject row = complaint(store, call);
            if (!open(row)) {
                throw new Call.Failure(400, Call.error("400", "工单已完成，不能取消"));
            }
            row.addProperty("proState", "已取消");
            row.getAsJsonArray("operateRecordItemList").add(record("已取消", "业主取消提报", ""));
            return new JsonObject();
        });
        server.on("PUT", MAPI + "/property/customer/complaint/score", call -> {
            JsonObject row = complaint(store, call);
            String level = call.param("starLevel");
            if (level == null || !level.matches("[1-5]")) {
                throw new Call.Failure(400, Call.error("400", "请选择评分"));
            }
            if (!"已完成".equals(row.get("proState").getAsString())) {
                throw new Call.Failure(400, Call.error("400", "工单未完成，暂不能评价"));
            }
            if (row.get("satisfactionStarLevel").getAsInt() > 0) {
                throw new Call.Failure(400, Call.error("400", "工单已评价"));
            }
            row.addProperty("satisfactionStarLevel", Integer.parseInt(level));
            return new JsonObject();
        });

        // upLoadImage: the files kept as the core uploads are (CoreHandlers.keep), their addresses here (served below)
        server.on("POST", "i.neighborhood.example/common/api/resources/upload", call -> {
            JsonArray paths = new JsonArray();
            for (String part : call.fileNames.keySet()) {
                JsonObject kept = CoreHandlers.keep(store, call.param("path"), null, call.fileNames.get(part), call.parts.get(part));
                kept.addProperty("url", "http://i.neighborhood.example/" + call.param("path") + "/" + kept.get("id").getAsString() + "-" + kept.get("name").getAsString());
                paths.add(kept.get("url"));
            }
            if (paths.size() == 0) {
                throw new Call.Failure(400, Call.error("400", "请选择上传的文件"));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", paths);
            return answer;
        });

        // an uploaded file, at the address its upload answered (a size or style suffix, @…, asks the same picture)
        server.on("GET", "i.neighborhood.example/{path}/{name}", call -> {
            JsonObject row = store.find("uploads", "url", "http://" + call.host + call.path.replaceFirst("@.*", ""));
            if (row == null) {
                throw new Call.Failure(404, Call.error("404", "文件不存在"));
            }
            return java.util.Base64.getDecoder().decode(row.get("data").getAsString());
        });

        // ---- job 28: the company profile and contacts (the property-management web API) ----
        server.on("GET", WG + "/propertyCompanyAppMgt/community/{community}", call -> {
            JsonObject company = company(store, call.param("community"));
            JsonObject answer = new JsonObject();
            answer.add("description", company.get("content"));
            answer.add("propertyName", company.get("propertyName"));
            answer.add("propertyPhone", company.get("propertyPhone"));
            return answer;
        });

        // addNoticeViews: the notice detail screen (PropertyNoticeDetailActivity) counts a view of the user
        server.on("PUT", "wg.service.example/api/sqbj/announcementAppMgt/increaseViews", call -> {
            JsonObject row = store.find("announcements", "id", call.require("announcementId", Call.error("400", "公告不能为空")));
            JsonObject user = store.find("users", "userId", call.param("userId"));
            if (row == null || user == null) {
                throw new Call.Failure(404, Call.error("404", row == null ? "公告不存在" : "用户不存在"));
            }
            row.addProperty("views", row.get("views").getAsInt() + 1);
            if (!isRead(store, user, row)) {
                JsonObject read = new JsonObject();
                read.add("userId", user.get("userId"));
                read.add("noticeId", row.get("id"));
                store.insert("announcement_reads", read);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("views", row.get("views").getAsString());
            return answer;
        });

        server.on("GET", MAPI + "/property/company/community/{community}/contact", call -> {
            JsonObject company = company(store, call.param("community"));
            List<JsonObject> contacts = new ArrayList<>();
            for (JsonElement c : company.getAsJsonArray("contacts")) {
                contacts.add(c.getAsJsonObject());
            }
            int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
            JsonObject answer = new JsonObject();
            answer.add("data", page(store, contacts, call, size, null));
            return answer;
        });
    }

    private static final String[] NOTICE_FIELDS = {"id", "title", "top", "bulletinLabelId", "bulletinLabelName", "publishTime", "description", "cover", "fileUrl"};

    /** The signed-in user, or the call fails with the server's 401 answer. */
    static JsonObject user(Store store, Call call) {
        JsonObject user = ShellHandlers.user(store, call);
        if (user == null) {
            throw new Call.Failure(200, Call.error("401", "登录已过期，请重新登录"));
        }
        return user;
    }

    /** The signed-in user of a mobile-API call, or the HTTP 401 the app's request class reads as "sign in again". */
    static JsonObject mapiUser(Store store, Call call) {
        JsonObject user = ShellHandlers.user(store, call);
        if (user == null) {
            throw new Call.Failure(401, Call.error("401", "登录已过期，请重新登录"));
        }
        return user;
    }

    /** A page of rows ("pageIndex" from 0), as copies with the given fields (all when null). */
    private static JsonArray page(Store store, List<JsonObject> rows, Call call, int size, String[] fields) {
        int index = call.param("pageIndex") == null ? 0 : Integer.parseInt(call.param("pageIndex"));
        List<JsonObject> part = rows.subList(Math.min(rows.size(), index * size), Math.min(rows.size(), (index + 1) * size));
        JsonArray array = store.array(part);
        return fields == null ? array : pick(array, fields);
    }

    private static JsonArray pick(JsonArray rows, String[] fields) {
        JsonArray picked = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject item = new JsonObject();
            for (String field : fields) {
                item.add(field, row.getAsJsonObject().get(field));
            }
            picked.add(item);
        }
        return picked;
    }

    private static JsonObject settings(Store store, String community) {
        JsonObject settings = store.find("workorder_settings", "communityExtId", community);
        if (settings == null) {
            throw new Call.Failure(200, Call.error("404", "该小区暂未开通物业服务"));
        }
        return settings;
    }

    private static String typeName(String typeId) {
        switch (String.valueOf(typeId)) {
            case "1":
                return "投诉";
            case "2":
                return "报事报修";
            case "5":
                return "咨询";
            case "6":
                return "建议";
            default:
                throw new Call.Failure(200, Call.error("400", "服务类型不存在"));
        }
    }

    /** The free edition's step titles, by the step's operation. */
    private static final java.util.Map<String, String> STEP_TITLES = java.util.Map.of("Create", "报修单提交成功", "SendOrder", "物业已受理",
            "ForwardOrder", "任务已转派", "StartWork", "开始处理任务", "Finish", "任务已完成", "ReturnVisit", "已评价", "Close", "已取消提报", "Hasten", "已催单");

    /** A work order by the free edition's orderId, or the MAPI servers' error: an HTTP error, the message in API-Error-Message. */
    private static JsonObject freeOrder(Store store, Call call) throws Exception {
        JsonObject row = store.find("workorders", "businessOrderId", call.param("orderId"));
        if (row == null) {
            call.setHeader("API-Error-Message", java.net.URLEncoder.encode("工单不存在", "UTF-8"));
            throw new Call.Failure(404, Call.error("404", "工单不存在"));
        }
        return row;
    }

    /** The signed-in user's complaint named by the body's complaintId, or the call fails with the app's 400 answer. */
    private static JsonObject complaint(Store store, Call call) {
        JsonObject user = mapiUser(store, call);
        JsonObject row = store.find("complaints", "id", call.param("complaintId"));
        if (row == null || !row.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            throw new Call.Failure(400, Call.error("400", "工单不存在"));
        }
        return row;
    }

    /** Whether a complaint is still being handled (neither finished nor cancelled). */
    private static boolean open(JsonObject complaint) {
        return !java.util.Set.of("已完成", "已取消").contains(complaint.get("proState").getAsString());
    }

    /** A complaint's operate record, now. */
    private static JsonObject record(String status, String content, String desc) {
        JsonObject record = new JsonObject();
        record.addProperty("status", status);
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("content", content);
        record.addProperty("desc", desc);
        record.add("imageList", new JsonArray());
        return record;
    }

    /** The order's picture addresses (its resourcesList's urls), as the free edition's list and detail read them (imageList). */
    private static JsonArray imageUrls(JsonObject order) {
        JsonArray images = new JsonArray();
        for (JsonElement r : order.getAsJsonArray("resourcesList")) {
            images.add(r.getAsJsonObject().get("url"));
        }
        return images;
    }

    private static String realName(Store store, JsonObject order) {
        return store.find("users", "userId", order.get("userId").getAsString()).get("realName").getAsString();
    }

    /** A visit time as the add screens send it (yyyy-MM-dd HH:mm:ss), in the milliseconds the list and detail read. */
    private static String millis(String visitTime, JsonObject error) {
        try {
            return visitTime == null ? null : String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(visitTime).getTime());
        } catch (java.text.ParseException e) {
            throw new Call.Failure(200, error);
        }
    }

    private static JsonObject step(String status, String operation, String notes, String userName, String time) {
        JsonObject item = new JsonObject();
        item.addProperty("acceptStatus", status);
        item.addProperty("operation", operation);
        item.addProperty("operationNotes", notes == null ? "" : notes);
        item.addProperty("operationUserName", userName);
        item.addProperty("operationTime", time);
        item.add("resourcesList", new JsonArray());
        return item;
    }

    /** The signed-in user's work order, or the server's error answer. */
    private static JsonObject order(Store store, Call call, String id) {
        JsonObject row = store.find("workorders", "businessOrderId", id);
        if (row == null || !row.get("userId").getAsString().equals(user(store, call).get("userId").getAsString())) {
            throw new Call.Failure(200, Call.error("404", "工单不存在"));
        }
        return row;
    }

    /** A community's announcements, the top ones first, then the newest. */
    private static List<JsonObject> announcements(Store store, String community) {
        List<JsonObject> rows = new ArrayList<>(store.where("announcements", "communityExtId", community));
        rows.sort((a, b) -> a.get("top").getAsBoolean() != b.get("top").getAsBoolean() ? (a.get("top").getAsBoolean() ? -1 : 1)
                : Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
        return rows;
    }

    private static JsonObject announcement(Store store, String id) {
        JsonObject row = store.find("announcements", "id", id);
        if (row == null) {
            throw new Call.Failure(200, Call.error("404", "公告不存在"));
        }
        return row;
    }

    private static void read(Store store, Call call, JsonObject row) {
        JsonObject user = ShellHandlers.user(store, call);
        if (user != null && !isRead(store, user, row)) {
            JsonObject read = new JsonObject();
            read.add("userId", user.get("userId"));
            read.add("noticeId", row.get("id"));
            store.insert("announcement_reads", read);
        }
    }

    private static boolean isRead(Store store, JsonObject user, JsonObject row) {
        for (JsonObject read : store.where("announcement_reads", "noticeId", row.get("id").getAsString())) {
            if (read.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** An announcement as the property hub's NoticeBean. */
    private static JsonObject noticeBean(Store store, Call call, JsonObject row) {
        JsonObject user = ShellHandlers.user(store, call);
        JsonObject bean = new JsonObject();
        bean.addProperty("noticeId", row.get("id").getAsString());
        for (String field : new String[]{"title", "cover", "content"}) {
            bean.add(field, row.get(field));
        }
        // the readers (SocialNoticeSQBJAdapter, the details) parse yyyy-MM-dd HH:mm:ss
        bean.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(row.get("publishTime").getAsLong())));
        bean.add("publisher", row.get("publishUserName"));
        bean.addProperty("views", row.get("views").getAsString());
        bean.add("isTop", row.get("top"));
        bean.addProperty("isRead", user != null && isRead(store, user, row));
        return bean;
    }

    private static JsonObject company(Store store, String community) {
        JsonObject company = store.find("property_companies", "communityExtId", community);
        if (company == null) {
            throw new Call.Failure(404, Call.error("404", "该小区暂无物业公司信息"));
        }
        return company;
    }
}
