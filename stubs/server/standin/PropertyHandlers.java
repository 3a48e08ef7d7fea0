/*
 * Registers HTTP handlers on the StandIn server for two groups of calls that share its Store: bpp
 * fee and area charge orders (tables fee_orders and area_orders), and MAPI room bills plus utility
 * payments, whose orders go to the orders table. A house's open bills are found by excluding every
 * bill id listed in the bills array of an order that is not cancelled: openBills checks
 * fee_orders, and roomBills also checks orders. paid() counts an order as paid when its stored
 * status is PAID or the store has marked its orderNumber or its outTradeNo as paid, and status()
 * reports PAID in either case. A pay call moves an order to PAYING and gives it a new outTradeNo.
 * A cancel-pay call that finds the order unpaid moves it to CREATE if it has an orderType field,
 * or to CANCEL if it does not. byTradeNo looks in fee_orders before area_orders, and in each table
 * it matches outTradeNo before orderNumber.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers: property fees (the bpp service: houses, bills, bill orders, prepay,
 * the pay-order query) and area charge orders (data/area_orders.json). Bills are seeded in
 * data/fee_bills.json; an order locks its bills until it is cancelled; it is paid only when a test marked its order
 * number paid (store.markPaid), and then its bills leave the unpaid list and the order shows in the history (as the
 * orders seeded paid in data/fee_orders.json do).
 */
public final class PropertyHandlers {

    static final String REST = "restful.api.estate-service.example";
    private static final String BPP = REST + "/bpp/api";

    private PropertyHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;
        registerUtilities(server);
        registerRoomBills(server);

        // getBillMyHouseList: the user's verified houses in a community, as the fee screen's header shows them
        server.on("GET", BPP + "/bill/house/my-house-list", call -> {
            JsonObject user = signedIn(store, call);
            String community = call.require("communityExtId", Call.error("400", "缺少社区编号"));
            JsonArray houses = new JsonArray();
            for (JsonObject house : store.where("houses", "userId", user.get("userId").getAsString())) {
                if (community.equals(house.get("communityExtId").getAsString()) && house.get("verified").getAsBoolean()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("houseId", house.get("houseId").getAsString());
                    row.addProperty("roomAddress", house.get("fullAddress").getAsString());
                    row.addProperty("acreage", house.has("acreage") ? house.get("acreage").getAsString() : "89.5");
                    row.addProperty("ownerNames", user.get("realName").getAsString());
                    houses.add(row);
                }
            }
            return Call.ok(houses);
        });

        // getBillHouseList: a house's unpaid bills grouped by fee (chargingMode MONTH)
        server.on("GET", BPP + "/bill/custom-house-bill", call -> {
            signedIn(store, call);
            String houseId = call.require("houseId", Call.error("400", "缺少房屋编号"));
            if (store.find("houses", "houseId", houseId) == null) {
                return Call.error("BP0004", "账单信息尚未匹配");
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject bill : openBills(store, houseId)) {
                JsonObject group = groups.computeIfAbsent(bill.get("feeId").getAsString(), fee -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("feeId", fee);
                    g.addProperty("feeName", bill.get("feeName").getAsString());
                    g.add("bppBillInfos", new JsonArray());
                    return g;
                });
                JsonObject info = bill.deepCopy();
                info.remove("houseId");
                info.addProperty("id", bill.get("billId").getAsString());
                group.getAsJsonArray("bppBillInfos").add(info);
            }
            JsonObject data = new JsonObject();
            data.addProperty("billSourceType", "YUEHE");
            data.addProperty("chargingMode", "MONTH");
            data.addProperty("message", "账单如有疑问请联系物业客服中心");
            data.add("bppFeeBillGroupList", StandIn.GSON.toJsonTree(new ArrayList<>(groups.values())));
            return Call.ok(data);
        });

        // getUnPayOrder: the house's order that is neither paid nor cancelled (the list offers to pay or cancel it)
        server.on("GET", BPP + "/order/unpay-order", call -> {
            signedIn(store, call);
            String houseId = call.require("houseId", Call.error("400", "缺少房屋编号"));
            JsonArray open = new JsonArray();
            for (JsonObject order : store.where("fee_orders", "houseId", houseId)) {
                if ("CREATE".equals(status(store, order)) && !"preStorage".equals(order.get("description").getAsString())) {
                    open.add(orderAnswer(order));
                }
            }
            return Call.ok(open);
        });

        // postBillOrder (CreatBillOrderReq): an order of the chosen bills, or of a prepay amount (description preStorage)
        server.on("POST", BPP + "/order/custom-create-bill-order", call -> {
            JsonObject user = signedIn(store, call);
            JsonObject req = call.object();
            String houseId = call.require("houseId", Call.error("400", "缺少房屋编号"));
            if (store.find("houses", "houseId", houseId) == null) {
                return Call.error("BP0004", "房屋不存在");
            }
            JsonArray items = req.has("itemInfoList") ? req.getAsJsonArray("itemInfoList") : new JsonArray();
            if (items.size() == 0) {
                return Call.error("400", "请先选择账单");
            }
            boolean prepay = "preStorage".equals(call.param("description"));
            List<String> locked = new ArrayList<>();
            double total = 0;
            for (JsonElement item : items) {
                for (JsonElement b : item.getAsJsonObject().getAsJsonArray("billList")) {
                    JsonObject bill = b.getAsJsonObject();
                    total += Double.parseDouble(bill.get("totalAmount").getAsString());
                    if (prepay) {
                        // a prepay line carries its own period (now, in milliseconds)
                        continue;
                    }
                    JsonObject stored = matchBill(store, houseId, bill);
                    if (stored == null) {
                        return Call.error("BP0005", "账单已缴纳或不存在，请刷新后重试");
                    }
                    locked.add(stored.get("billId").getAsString());
                    bill.addProperty("startTime", stored.get("startDate").getAsString());
                    bill.addProperty("endTime", stored.get("endDate").getAsString());
                }
            }
            if (!(total > 0)) {
                return Call.error("400", "请选择收费单");
            }
            long id = store.nextId();
            JsonObject order = new JsonObject();
            order.addProperty("id", String.valueOf(id));
            order.addProperty("orderNumber", "PB" + id);
            order.addProperty("userId", user.get("userId").getAsString());
            order.addProperty("houseId", houseId);
            order.addProperty("description", prepay ? "preStorage" : "");
            order.addProperty("amount", String.format("%.2f", total));
            order.addProperty("createdAt", String.valueOf(System.currentTimeMillis()));
            order.addProperty("status", "CREATE");
            order.add("itemInfoList", items);
            order.add("bills", StandIn.GSON.toJsonTree(locked));
            store.insert("fee_orders", order);
            return Call.ok(orderAnswer(order));
        });

        // getSelectPayType: the wallets the community's property takes
        server.on("GET", BPP + "/pay/custom-type", call -> {
            JsonObject community = store.find("communities", "communityExtId",
                    call.require("communityExtId", Call.error("400", "缺少社区编号")));
            if (community == null) {
                return Call.error("404", "社区不存在");
            }
            JsonObject types = new JsonObject();
            types.addProperty("alipay", true);
            types.addProperty("wechatPay", true);
            types.addProperty("dingyuanPay", false);
            types.addProperty("offline", false);
            return Call.ok(types);
        });

        // postAppPay (AppPayReq): a pay order for a bill order and a channel; the wallet app is never reached here
        server.on("POST", BPP + "/pay/app-pay", call -> {
            signedIn(store, call);
            String number = call.require("orderNumber", Call.error("400", "缺少订单编号"));
            JsonObject order = store.find("fee_orders", "orderNumber", number);
            if (order == null) {
                order = store.find("area_orders", "orderNumber", number);
            }
            String channel = call.require("payChannelType", Call.error("400", "请选择支付方式"));
            if (order == null || "CANCEL".equals(status(store, order))) {
                return Call.error("BP0006", "订单不存在或已取消");
            }
            String outTradeNo = "PT" + store.nextId();
            order.addProperty("outTradeNo", outTradeNo);
            order.addProperty("payType", "WXPAY".equals(channel) ? "WECHAT" : "ALIPAY");
            order.addProperty("status", "PAYING");
            return Call.ok(payParams(outTradeNo, order.has("amount") ? order.get("amount").getAsString() : order.get("payAmount").getAsString()));
        });

        // postPrestoePay (payWay, houseId, objCode, objName, payTotal, notes, orderId): the prepay order's pay order
        server.on("POST", BPP + "/pre-storage/pay", call -> {
            signedIn(store, call);
            JsonObject order = store.find("fee_orders", "id", call.require("orderId", Call.error("400", "缺少订单号")));
            String item = call.require("objCode", Call.error("400", "缺少预存费项"));
            call.require("payWay", Call.error("400", "请选择支付方式"));
            if (order == null || !order.get("houseId").getAsString().equals(call.param("houseId"))
                    || store.find("fee_prestore_items", "objcode", item) == null) {
                return Call.error("BP0006", "预存订单不存在");
            }
            String outTradeNo = "PT" + store.nextId();
            order.addProperty("outTradeNo", outTradeNo);
            order.addProperty("payType", "wechatpay".equals(call.param("payWay")) ? "WECHAT" : "ALIPAY");
            order.addProperty("status", "PAYING");
            JsonObject json = new JsonObject();
            json.addProperty("appid", "wx-standin");
            json.addProperty("partnerid", "1000001");
            json.addProperty("prepayid", "wx" + outTradeNo);
            json.addProperty("noncestr", Long.toHexString(store.nextId()));
            json.addProperty("package", "Sign=WXPay");
            json.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // the wallet's signed order: WeChat's parameters, or Alipay's order string in sign
            json.addProperty("sign", "alipay".equals(call.param("payWay"))
                    ? "out_trade_no=" + outTradeNo + "&total_amount=" + order.get("amount").getAsString() : "unsigned");
            JsonObject payOrder = new JsonObject();
            payOrder.addProperty("orderno", outTradeNo);
            payOrder.add("jsonOrder", json);
            JsonObject data = new JsonObject();
            data.add("order", payOrder);
            return Call.ok(data);
        });

        // getQueryPayOrder / getQueryPay: paid only when a test marked the order (or its pay order) paid
        server.on("GET", BPP + "/pay/custom-query-pay-order", call -> {
            JsonObject order = byTradeNo(store, call.require("outTradeNo", Call.error("400", "缺少支付单号")));
            if (order == null) {
                return Call.error("BP0006", "支付单不存在");
            }
            if (call.param("billSourceType") == null) {
                // getQueryPay (the area order's screen, with appId) reads the trade state from data
                return Call.ok(paid(store, order) ? "SUCCESS" : "NOTPAY");
            }
            return paid(store, order) ? Call.ok("SUCCESS") : Call.error("BP0007", "订单未支付");
        });

        // putCanclePayRed / putCanclePay: the pay order is dropped; a fee order is cancelled (its bills are free), an
        // area order (the property's charge) is open again
        server.on("PUT", BPP + "/pay/custom-cancel-pay", call -> {
            JsonObject order = byTradeNo(store, call.require("outTradeNo", Call.error("400", "缺少支付单号")));
            if (order == null) {
                return Call.error("BP0006", "支付单不存在");
            }
            if (!paid(store, order)) {
                order.addProperty("status", order.has("orderType") ? "CREATE" : "CANCEL");
            }
            return Call.ok(null);
        });

        // putCancleBill: after a paid query the app lets go of the bill; a paid order keeps its bills as paid
        server.on("PUT", BPP + "/pay/cancel-bill", call -> {
            JsonObject order = byTradeNo(store, call.require("outTradeNo", Call.error("400", "缺少支付单号")));
            return order == null ? Call.error("BP0006", "支付单不存在") : Call.ok(null);
        });

        // getPayChargeOrder: the house's paid orders, newest first, a page at a time (listData beside data)
        server.on("GET", BPP + "/order/custom-pay-charge-order", call -> {
            signedIn(store, call);
            String houseId = call.require("houseId", Call.error("400", "缺少房屋编号"));
            int page = Integer.parseInt(call.param("pageIndex") == null ? "0" : call.param("pageIndex"));
            int size = Integer.parseInt(call.param("pageSize") == null ? "20" : call.param("pageSize"));
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject order : store.where("fee_orders", "houseId", houseId)) {
                if (paid(store, order)) {
                    paid.add(0, order);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = page * size; i < Math.min(paid.size(), (page + 1) * size); i++) {
                JsonObject order = paid.get(i);
                StringBuilder desc = new StringBuilder("台帐:");
                for (JsonElement item : order.getAsJsonArray("itemInfoList")) {
                    desc.append(desc.length() > 3 ? "," : "").append(item.getAsJsonObject().get("feeName").getAsString())
                            .append('[').append(item.getAsJsonObject().get("orderAmount").getAsString()).append(']');
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", order.get("id").getAsString());
                row.addProperty("orderNumber", order.get("orderNumber").getAsString());
                row.addProperty("description", desc.toString());
                row.addProperty("billAmount", order.get("amount").getAsString());
                row.addProperty("payType", order.has("payType") ? order.get("payType").getAsString() : "ALIPAY");
                row.addProperty("paidAt", order.get("createdAt").getAsString());
                list.add(row);
            }
            JsonObject answer = Call.ok(null);
            answer.add("listData", list);
            return answer;
        });

        // getCustomeDetail (billSourceType YUEHE): a fee order by its number or its pay order's number;
        // getCustomDetail (no source type): an area charge order by its id (CustomDetailRsp)
        server.on("GET", BPP + "/order/custom-detail/{orderNum}", call -> {
            signedIn(store, call);
            if (call.param("billSourceType") == null) {
                JsonObject area = store.find("area_orders", "id", call.param("orderNum"));
                if (area == null) {
                    return Call.error("BP0006", "收费单不存在");
                }
                JsonObject data = area.deepCopy();
                data.remove("items");
                data.remove("houseId");
                data.addProperty("orderStatus", status(store, area));
                if (!paid(store, area)) {
                    data.remove("paidAt");
                    data.remove("payType");
                }
                return Call.ok(data);
            }
            JsonObject order = byTradeNo(store, call.param("orderNum"));
            if (order == null) {
                return Call.error("BP0006", "订单不存在");
            }
            JsonObject data = orderAnswer(order);
            data.addProperty("orderStatus", status(store, order));
            data.addProperty("payType", order.has("payType") ? order.get("payType").getAsString() : "");
            data.addProperty("paidAt", order.get("createdAt").getAsString());
            JsonObject house = store.find("houses", "houseId", order.get("houseId").getAsString());
            data.addProperty("houseAddress", house == null ? "" : house.get("fullAddress").getAsString());
            return Call.ok(data);
        });

        // getCustomChargeOrderDetailList: an area order's bills by month
        server.on("GET", BPP + "/order/custom-charge-order-detail-list/{orderId}", call -> {
            JsonObject area = store.find("area_orders", "id", call.param("orderId"));
            if (area == null) {
                return Call.error("BP0006", "收费单不存在");
            }
            JsonObject month = new JsonObject();
            month.addProperty("receivableDate", area.get("createTime").getAsString());
            month.add("itemList", area.get("items").deepCopy());
            JsonArray months = new JsonArray();
            months.add(month);
            return Call.ok(months);
        });

        // getAreaBppOrderDetail (AreaBppOrderDetailResp, unwrapped): an area order, its lines and its payment
        server.on("GET", BPP + "/order/charge-order-detail/{orderId}", call -> {
            signedIn(store, call);
            JsonObject area = store.find("area_orders", "id", call.param("orderId"));
            if (area == null) {
                throw new Call.Failure(404, Call.error("BP0006", "收费单不存在"));
            }
            boolean paid = paid(store, area);
            JsonObject data = new JsonObject();
            data.addProperty("id", area.get("id").getAsString());
            data.addProperty("orderNumber", area.get("orderNumber").getAsString());
            data.addProperty("addressId", area.get("houseId").getAsString());
            data.addProperty("orderStatus", paid ? "PAID" : status(store, area));
            data.addProperty("paidAt", paid ? area.get("paidAt").getAsString() : "");
            data.addProperty("payableAmountTotal", area.get("billAmount").getAsString());
            data.addProperty("paidAmountTotal", paid ? area.get("payAmount").getAsString() : "0");
            data.addProperty("operatorId", area.get("chargeUserName").getAsString());
            JsonArray lines = new JsonArray();
            for (JsonElement e : area.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                line.addProperty("feeName", line.get("billName").getAsString());
                lines.add(line);
            }
            data.add("orderDetailList", lines);
            JsonArray pays = new JsonArray();
            if (paid) {
                JsonObject pay = new JsonObject();
                pay.addProperty("status", "PAID");
                pay.addProperty("payType", area.get("payType").getAsString());
                pay.addProperty("payChannel", area.get("payType").getAsString());
                pay.addProperty("transactionNumber", area.get("outTradeNo").getAsString());
                pays.add(pay);
            }
            data.add("payInfoList", pays);
            return data;
        });

        // the area record's JSON-RPC calls (UserHouseReq: method, params [[ids]]): a house's address, its residents, users
        server.on("POST", REST + "/commonData/api/jsonrpc", call -> {
            signedIn(store, call);
            JsonObject req = call.object();
            JsonArray ids = req.has("params") && req.getAsJsonArray("params").size() > 0
                    ? req.getAsJsonArray("params").get(0).getAsJsonArray() : new JsonArray();
            String method = call.param("method");
            String[] kind = "common_getAddressesByAddressIds".equals(method) ? new String[]{"addresses", "houses", "houseId"}
                    : "common_getResidentsByAddressIds".equals(method) ? new String[]{"residents", "houses", "houseId"}
                    : "common_getUserDetailsByOpenId".equals(method) ? new String[]{"userDetails", "users", "userId"} : null;
            JsonObject answer = new JsonObject();
            answer.addProperty("jsonrpc", "2.0");
            answer.add("id", req.get("id"));
            if (kind == null) {
                JsonObject error = new JsonObject();
                error.addProperty("code", -32601);
                error.addProperty("message", "Method not found");
                answer.add("error", error);
                return answer;
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject row = store.find(kind[1], kind[2], id.getAsString());
                if (row == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                if ("addresses".equals(kind[0])) {
                    JsonObject address = new JsonObject();
                    String[][] parts = {{"houseNumber", "room"}, {"manageAreaName", "communityName"}, {"buildingNumber", "building"}, {"unitNumber", "unit"}};
                    for (String[] part : parts) {
                        address.add(part[0], row.get(part[1]));
                    }
                    for (String empty : new String[]{"houseName", "projectName", "buildingName", "unitName"}) {
                        address.addProperty(empty, "");
                    }
                    item.add("address", address);
                } else {
                    JsonObject user = "users".equals(kind[1]) ? row : store.find("users", "userId", row.get("userId").getAsString());
                    item.add("name", user.get("realName"));
                    item.add("phone", user.get("phone"));
                }
                list.add(item);
            }
            JsonObject result = new JsonObject();
            result.add(kind[0], list);
            answer.add("result", result);
            return answer;
        });

        // getCustomOrderFlow: what happened to an area order (created, paid)
        server.on("GET", BPP + "/order/custom-order-flow/{orderId}", call -> {
            JsonObject area = store.find("area_orders", "id", call.param("orderId"));
            if (area == null) {
                return Call.error("BP0006", "收费单不存在");
            }
            JsonArray flow = new JsonArray();
            flow.add(flowStep(area, "CREATE", area.get("createTime").getAsString()));
            if (paid(store, area)) {
                flow.add(flowStep(area, "PAY", area.get("paidAt").getAsString()));
            }
            return Call.ok(flow);
        });

        // putCancleChargeOrder: the resident cancels an unpaid area order
        server.on("PUT", BPP + "/order/custom-cancel-charge-order/{id}", call -> {
            signedIn(store, call);
            JsonObject area = store.find("area_orders", "id", call.param("id"));
            if (area == null || !area.get("communityExtId").getAsString().equals(call.param("communityExtId"))) {
                return Call.error("BP0006", "收费单不存在");
            }
            if (paid(store, area)) {
                return Call.error("BP0008", "收费单已支付，不能取消");
            }
            area.addProperty("status", "CANCEL");
            return Call.ok(null);
        });

        // getPrestoreList: the fee items a house can pay in advance
        server.on("GET", BPP + "/pre-storage/query", call -> {
            signedIn(store, call);
            String houseId = call.require("houseId", Call.error("400", "缺少房屋编号"));
            if (store.find("houses", "houseId", houseId) == null) {
                return Call.error("BP0004", "预存信息尚未匹配");
            }
            JsonArray items = new JsonArray();
            for (JsonObject item : store.where("fee_prestore_items", "houseId", houseId)) {
                JsonObject row = item.deepCopy();
                row.remove("houseId");
                double paidIn = 0;
                for (JsonObject order : store.where("fee_orders", "houseId", houseId)) {
                    JsonObject line = order.getAsJsonArray("itemInfoList").get(0).getAsJsonObject();
                    if ("preStorage".equals(order.get("description").getAsString()) && paid(store, order)
                            && item.get("objcode").getAsString().equals(line.get("feeId").getAsString())) {
                        paidIn += Double.parseDouble(order.get("amount").getAsString());
                    }
                }
                row.addProperty("account", String.format("%.2f", Double.parseDouble(item.get("account").getAsString()) + paidIn));
                items.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("hintMessage", "预存金额将用于抵扣后续账单");
            data.add("yueHeFeeList", items);
            return Call.ok(data);
        });
    }

    private static final String MAPI_BILL = "mapi-api.neighborhood.example/api/property/user/bill";

    /**
     * Property bills by room (job 21, MAPI): the house's open bills grouped by fee (data/fee_bills.json), a bill's
     * lines, and an order of chosen bills that goes to the cashier's table orders (FinanceHandlers cancels it).
     */
    private static void registerRoomBills(StandIn server) {
        Store store = server.store;
        // getPropertyBill (GetPropertyBillResp): the groups of open bills, or the house's unpaid order
        server.on("GET", MAPI_BILL + "/house/{houseId}/new", call -> {
            JsonObject user = ownHouse(store, call, call.param("houseId"));
            JsonObject answer = new JsonObject();
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            double total = 0;
            for (JsonObject bill : roomBills(store, call.param("houseId"))) {
                double amount = Double.parseDouble(bill.get("payableAmount").getAsString());
                JsonObject group = groups.computeIfAbsent(bill.get("feeId").getAsString(), fee -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("name", bill.get("feeName").getAsString());
                    g.addProperty("type", fee);
                    g.addProperty("totalAmount", 0.0);
                    g.add("itemList", new JsonArray());
                    return g;
                });
                JsonObject item = new JsonObject();
                item.addProperty("itemId", Long.parseLong(bill.get("billId").getAsString().replaceAll("\\D", "")));
                item.addProperty("name", bill.get("payyear").getAsString() + "年" + bill.get("paymonth").getAsString() + "月" + bill.get("feeName").getAsString());
                item.addProperty("totalAmount", amount);
                JsonArray records = new JsonArray();
                records.add(item.get("itemId"));
                item.add("chargeRecordIdList", records);
                group.getAsJsonArray("itemList").add(item);
                group.addProperty("totalAmount", group.get("totalAmount").getAsDouble() + amount);
                total += amount;
            }
            for (JsonObject order : store.where("orders", "houseId", call.param("houseId"))) {
                if ("UNPAID".equals(order.get("status").getAsString()) && !store.isPaid(order.get("orderNo").getAsString())
                        && user.get("userId").getAsString().equals(order.get("userId").getAsString())) {
                    JsonObject unpaid = new JsonObject();
                    unpaid.addProperty("propertyOrderNumber", order.get("orderNo").getAsString());
                    unpaid.addProperty("description", order.get("subject").getAsString());
                    unpaid.addProperty("createTime", order.get("createTime").getAsString());
                    unpaid.addProperty("payMoney", String.format("%.2f", Long.parseLong(order.get("payMoney").getAsString()) / 100.0));
                    answer.add("unpaidOrder", unpaid);
                }
            }
            answer.add("data", StandIn.GSON.toJsonTree(new ArrayList<>(groups.values())));
            answer.addProperty("totalAmount", total);
            answer.addProperty("isChargingEnabled", 1);
            return answer;
        });
        // getPropertyBill(houseId, itemId) with QueryPropertyDetailBean: a bill's lines (key, value)
        server.on("POST", MAPI_BILL + "/house/{houseId}/billItem/{itemId}", call -> {
            ownHouse(store, call, call.param("houseId"));
            JsonObject bill = store.find("fee_bills", "billId", "B" + call.param("itemId"));
            if (bill == null || !call.param("houseId").equals(bill.get("houseId").getAsString())) {
                return FinanceHandlers.mapiError(call, 404, "账单不存在");
            }
            JsonArray lines = new JsonArray();
            String[][] rows = {{"收费项目", bill.get("feeName").getAsString()}, {"收费标准", bill.get("feeScaleName").getAsString()},
                    {"账期", bill.get("payyear").getAsString() + "年" + bill.get("paymonth").getAsString() + "月"},
                    {"应缴金额", bill.get("payableAmount").getAsString() + "元"}};
            for (String[] row : rows) {
                JsonObject line = new JsonObject();
                line.addProperty("key", row[0]);
                line.addProperty("value", row[1]);
                lines.add(line);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", lines);
            return answer;
        });
        // creatPropertyOrder (CreatPropertyReqBean, PUT): an unpaid order of the chosen open bills for the cashier
        server.on("PUT", MAPI_BILL + "/order", call -> {
            JsonObject req = call.object();
            String houseId = call.require("houseId", Call.error("400", "缺少房屋编号"));
            JsonObject user = ownHouse(store, call, houseId);
            JsonArray items = req.has("itemList") && req.get("itemList").isJsonArray() ? req.getAsJsonArray("itemList") : new JsonArray();
            List<String> open = new ArrayList<>();
            for (JsonObject bill : roomBills(store, houseId)) {
                open.add(bill.get("billId").getAsString());
            }
            JsonArray bills = new JsonArray();
            long fen = 0;
            StringBuilder subject = new StringBuilder();
            for (JsonElement e : items) {
                JsonObject bill = store.find("fee_bills", "billId", "B" + e.getAsJsonObject().get("objectId").getAsString());
                if (bill == null || !open.contains(bill.get("billId").getAsString())) {
                    return FinanceHandlers.mapiError(call, 400, "账单已缴纳或不存在，请刷新后重试");
                }
                bills.add(bill.get("billId").getAsString());
                fen += new java.math.BigDecimal(bill.get("payableAmount").getAsString()).movePointRight(2).longValue();
                subject.append(subject.length() > 0 ? "、" : "").append(bill.get("paymonth").getAsString()).append("月").append(bill.get("feeName").getAsString());
            }
            if (fen <= 0) {
                return FinanceHandlers.mapiError(call, 400, "请选择缴费项");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "PO" + store.nextId());
            order.addProperty("userId", user.get("userId").getAsString());
            order.addProperty("houseId", houseId);
            order.addProperty("payMoney", String.valueOf(fen));
            order.addProperty("subject", "物业缴费 " + subject);
            order.addProperty("paymentType", "PROPERTY_BILL");
            order.addProperty("status", "UNPAID");
            order.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            order.add("bills", bills);
            store.insert("orders", order);
            JsonObject data = new JsonObject();
            data.addProperty("orderNumber", order.get("orderNo").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });
        // propertyAccounting (PropertyAccountingReq): the paid order's bills are settled (kept as held by the order)
        server.on("POST", "api.community.example/bapi/propertyBillOrder/accounting.do", call -> {
            JsonObject order = store.find("orders", "orderNo", call.require("propertyOrderNumber", CommunityHandlers.rsp("P0001", "订单号不能为空")));
            if (order == null) {
                return CommunityHandlers.rsp("P0003", "订单不存在");
            }
            return store.isPaid(order.get("orderNo").getAsString()) ? CommunityHandlers.rsp("00000", "成功") : CommunityHandlers.rsp("P0012", "订单未支付");
        });
    }

    /** The signed-in user of a MAPI call, who must hold the verified house; else the MAPI error answer. */
    private static JsonObject ownHouse(Store store, Call call, String houseId) throws Exception {
        JsonObject user = ShellHandlers.user(store, call);
        if (user == null) {
            throw mapiFailure(call, 401, "登录已过期，请重新登录");
        }
        JsonObject house = store.find("houses", "houseId", houseId);
        if (house == null || !user.get("userId").getAsString().equals(house.get("userId").getAsString())) {
            throw mapiFailure(call, 404, "房屋不存在");
        }
        return user;
    }

    /** The MAPI error answer (status, the message in the API-Error-Message header) to throw. */
    private static Call.Failure mapiFailure(Call call, int status, String message) throws Exception {
        call.setHeader("API-Error-Message", java.net.URLEncoder.encode(message, "UTF-8"));
        return new Call.Failure(status, Call.error(String.valueOf(status), message));
    }

    /** A house's open bills that no order of the cashier's table holds (unless it was cancelled). */
    private static List<JsonObject> roomBills(Store store, String houseId) {
        List<String> held = new ArrayList<>();
        for (JsonObject order : store.where("orders", "houseId", houseId)) {
            if (order.has("bills") && !"CANCELLED".equals(order.get("status").getAsString())) {
                for (JsonElement id : order.getAsJsonArray("bills")) {
                    held.add(id.getAsString());
                }
            }
        }
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject bill : openBills(store, houseId)) {
            if (!held.contains(bill.get("billId").getAsString())) {
                open.add(bill);
            }
        }
        return open;
    }

    private static final String UTILITY = "pos.gigold.com/industrypay/";

    /**
     * Utilities (job 29): served cities (MAPI), a city's payment units per kind (data/utility_payments.json), the bill
     * of an account (data/utility_accounts.json; each search is kept as the user's history) and the industry-pay order,
     * which goes to the cashier's table orders.
     */
    private static void registerUtilities(StandIn server) {
        Store store = server.store;
        // getRegionCity: the served cities grouped by the first letter of their pinyin (RegionInfoData)
        server.on("GET", "mapi-api.neighborhood.example/api/region/city/served", call -> {
            Map<String, JsonArray> groups = new java.util.TreeMap<>();
            for (JsonObject city : store.table("cities")) {
                String key = city.get("pinYinName").getAsString().substring(0, 1).toUpperCase();
                groups.computeIfAbsent(key, k -> new JsonArray()).add(city.deepCopy());
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("groupKey", group.getKey());
                row.add("regionInfoItemList", group.getValue());
                data.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", data.size());
            answer.add("data", data);
            return answer;
        });
        // HttpGetElementReq (areaCity, or standardCode = the located city's code; projectType): the city's units
        industry(server, "elementSearch.do", call -> {
            String kind = call.require("projectType", CommunityHandlers.rsp("P0001", "缴费类型不能为空"));
            String area = call.param("areaCity");
            if (area == null || area.isEmpty()) {
                JsonObject city = store.find("cities", "cityCode", call.param("standardCode"));
                JsonObject user = ShellHandlers.user(store, call);
                JsonObject community = user == null ? null : store.find("communities", "communityId", user.get("communityId").getAsString());
                area = city != null ? city.get("regionId").getAsString()
                        : community != null ? community.get("cityId").getAsString() : "";
            }
            JsonObject answer = CommunityHandlers.rsp("00000", "成功");
            JsonArray payments = new JsonArray();
            JsonArray citys = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject unit : store.where("utility_payments", "projectType", kind)) {
                String unitArea = unit.get("area").getAsString();
                if (!seen.contains(unitArea)) {
                    seen.add(unitArea);
                    JsonObject city = new JsonObject();
                    city.addProperty("area", unitArea);
                    city.addProperty("areaName", unit.get("areaName").getAsString());
                    JsonObject known = store.find("cities", "regionId", unitArea);
                    city.addProperty("pinyin", known == null ? "" : known.get("pinYinName").getAsString());
                    citys.add(city);
                }
                if (unitArea.equals(area)) {
                    for (String name : new String[] {"area", "areaName", "areaPro", "areaProName", "notice"}) {
                        answer.add(name, unit.get(name));
                    }
                    JsonObject payment = new JsonObject();
                    payment.add("paymentName", unit.get("paymentName"));
                    payment.add("paymentNumber", unit.get("paymentNumber"));
                    payment.add("uiElements", unit.get("uiElements"));
                    payments.add(payment);
                }
            }
            answer.add("payments", payments);
            answer.add("citys", citys);
            return answer;
        });
        // HttpBillSearchReq (the unit's fields by name, paymentNumber, paymentName, areaPro, areaCity, projectType)
        industry(server, "billSearch.do", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return CommunityHandlers.rsp("P4006", "用户未登录");
            }
            String unit = call.require("paymentNumber", CommunityHandlers.rsp("P0001", "请选择缴费单位"));
            String number = call.require("consNo", CommunityHandlers.rsp("P0001", "用户编号不能为空"));
            JsonObject account = null;
            for (JsonObject row : store.where("utility_accounts", "paymentNumber", unit)) {
                if (number.equals(row.get("consNo").getAsString())) {
                    account = row;
                }
            }
            if (account == null) {
                return CommunityHandlers.rsp("B0404", "未查询到该户号的账单");
            }
            JsonObject asked = call.object().deepCopy();
            asked.remove("headTag");
            String kind = call.param("projectType");
            JsonObject history = null;
            for (JsonObject row : store.where("utility_history", "userId", user.get("userId").getAsString())) {
                if (number.equals(row.get("consNo").getAsString()) && String.valueOf(kind).equals(row.get("projectType").getAsString())) {
                    history = row;
                }
            }
            if (history == null) {
                history = new JsonObject();
                history.addProperty("userId", user.get("userId").getAsString());
                history.addProperty("projectType", kind);
                history.addProperty("consNo", number);
                history.addProperty("userName", account.get("userName").getAsString());
                history.addProperty("isSpecialCity", false);
                store.insert("utility_history", history);
            }
            history.addProperty("reqData", asked.toString());
            JsonObject answer = CommunityHandlers.rsp("00000", "成功");
            for (Map.Entry<String, JsonElement> field : account.entrySet()) {
                answer.add(field.getKey(), field.getValue());
            }
            return answer;
        });
        // HttpLifeHistoryBillReq (projectType): the user's earlier bill searches of that kind
        industry(server, "queryBillSearchHis.do", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return CommunityHandlers.rsp("P4006", "用户未登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : store.where("utility_history", "userId", user.get("userId").getAsString())) {
                if (row.get("projectType").getAsString().equals(call.param("projectType"))) {
                    list.add(row.deepCopy());
                }
            }
            JsonObject answer = CommunityHandlers.rsp("00000", "成功");
            answer.add("billSearchHises", list);
            return answer;
        });
        // HttpCreateIndustryReq (amount in fen, consNo, contNo, merId, projectType, extendData): an unpaid order that
        // the cashier takes (table orders)
        industry(server, "createIndustryPayOrder.do", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return CommunityHandlers.rsp("P4006", "用户未登录");
            }
            String amount = call.require("amount", CommunityHandlers.rsp("P0001", "支付金额不能为空"));
            String number = call.require("consNo", CommunityHandlers.rsp("P0001", "用户编号不能为空"));
            long fen;
            try {
                fen = new java.math.BigDecimal(amount).longValueExact();
            } catch (RuntimeException e) {
                return CommunityHandlers.rsp("P0002", "支付金额不正确");
            }
            if (fen <= 0) {
                return CommunityHandlers.rsp("P0002", "支付金额不正确");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "IP" + store.nextId());
            order.addProperty("userId", user.get("userId").getAsString());
            order.addProperty("payMoney", String.valueOf(fen));
            order.addProperty("subject", "公共事业缴费 " + number);
            order.addProperty("paymentType", "INDUSTRY_PAY");
            order.addProperty("status", "UNPAID");
            order.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            store.insert("orders", order);
            JsonObject answer = CommunityHandlers.rsp("00000", "成功");
            answer.addProperty("industryPayNo", order.get("orderNo").getAsString());
            return answer;
        });
    }


    /** An industry-pay path: the utilities' requests (POST) and the phone top-up page's bridge (Native_POST / Native_GET). */
    private static void industry(StandIn server, String path, StandIn.Handler handler) {
        server.on("POST", UTILITY + path, handler);
        server.on("*", "pos.pay.example/industrypay/" + path, handler);
    }

    /** The signed-in user of a call; without one the call answers the servers' 401. */
    static JsonObject signedIn(Store store, Call call) {
        JsonObject user = ShellHandlers.user(store, call);
        if (user == null) {
            throw new Call.Failure(200, Call.error("401", "登录已过期，请重新登录"));
        }
        return user;
    }

    /** A bill order's state: PAID when a test marked it, else as stored (CREATE, PAYING, CANCEL). */
    private static String status(Store store, JsonObject order) {
        return paid(store, order) ? "PAID" : order.get("status").getAsString();
    }

    private static boolean paid(Store store, JsonObject order) {
        return "PAID".equals(order.get("status").getAsString()) || store.isPaid(order.get("orderNumber").getAsString())
                || order.has("outTradeNo") && store.isPaid(order.get("outTradeNo").getAsString());
    }

    /** A fee or area order by its pay order's number or its own number. */
    private static JsonObject byTradeNo(Store store, String number) {
        for (String table : new String[]{"fee_orders", "area_orders"}) {
            JsonObject order = store.find(table, "outTradeNo", number);
            if (order == null) {
                order = store.find(table, "orderNumber", number);
            }
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject flowStep(JsonObject area, String type, String at) {
        JsonObject step = new JsonObject();
        step.addProperty("amount", area.get("payAmount").getAsString());
        step.addProperty("createdAt", at);
        step.addProperty("transactionNumber", area.get("orderNumber").getAsString() + "-" + type);
        step.addProperty("transactionType", type);
        step.addProperty("operationUser", area.get("chargeUserName").getAsString());
        step.addProperty("payType", area.has("payType") ? area.get("payType").getAsString() : "");
        step.addProperty("description", "CREATE".equals(type) ? "物业开具收费单" : "业主缴费");
        return step;
    }

    /** A house's bills that no paid or open order holds. */
    private static List<JsonObject> openBills(Store store, String houseId) {
        List<String> held = new ArrayList<>();
        for (JsonObject order : store.where("fee_orders", "houseId", houseId)) {
            if (!"CANCEL".equals(status(store, order)) && order.has("bills")) {
                for (JsonElement id : order.getAsJsonArray("bills")) {
                    held.add(id.getAsString());
                }
            }
        }
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject bill : store.where("fee_bills", "houseId", houseId)) {
            if (!held.contains(bill.get("billId").getAsString())) {
                open.add(bill);
            }
        }
        return open;
    }

    /** The open bill an order line names (fee, year and month), or null. */
    private static JsonObject matchBill(Store store, String houseId, JsonObject line) {
        for (JsonObject bill : openBills(store, houseId)) {
            if (bill.get("feeId").getAsString().equals(line.get("feeId").getAsString())
                    && bill.get("payyear").getAsString().equals(line.get("payYear").getAsString())
                    && bill.get("paymonth").getAsString().equals(line.get("paymonth").getAsString())) {
                return bill;
            }
        }
        return null;
    }

    /** An order as BillCreatOrderRsp.DataBean / UnPayOrderRsp.DataBean: number, items and their bills. */
    private static JsonObject orderAnswer(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("id", order.get("id").getAsString());
        data.addProperty("orderNumber", order.get("orderNumber").getAsString());
        data.addProperty("outTradeNo", order.has("outTradeNo") ? order.get("outTradeNo").getAsString() : order.get("orderNumber").getAsString());
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("itemInfoList")) {
            JsonObject item = new JsonObject();
            item.add("feeName", e.getAsJsonObject().get("feeName"));
            JsonArray bills = new JsonArray();
            for (JsonElement b : e.getAsJsonObject().getAsJsonArray("billList")) {
                JsonObject bill = new JsonObject();
                for (String field : new String[]{"startTime", "endTime", "totalAmount", "fine"}) {
                    bill.addProperty(field, b.getAsJsonObject().get(field).getAsString());
                }
                bills.add(bill);
            }
            item.add("billList", bills);
            items.add(item);
        }
        data.add("itemInfoList", items);
        return data;
    }

    /** A pay order's wallet parameters (AppPayBean); the wallets are stand-ins that never pay. */
    static JsonObject payParams(String outTradeNo, String amount) {
        JsonObject data = new JsonObject();
        data.addProperty("orderNumber", outTradeNo);
        data.addProperty("alipayStr", "out_trade_no=" + outTradeNo + "&total_amount=" + amount);
        data.addProperty("wxAppId", "wx-standin");
        data.addProperty("wxMchId", "1000001");
        data.addProperty("wxPrepayId", "wx" + outTradeNo);
        data.addProperty("wxNonceStr", outTradeNo);
        data.addProperty("wxOutTradeNo", outTradeNo);
        data.addProperty("wxTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("wxSign", "unsigned");
        return data;
    }
}
