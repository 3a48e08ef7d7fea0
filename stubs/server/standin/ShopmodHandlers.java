/*
 * Registers route handlers on a StandIn server, each of which reads or changes JSON rows in the
 * server's shared Store and answers with Call.ok or Call.error, or writes a PNG or text body
 * directly. The main flow runs from goods lookups to the signed-in user's cart rows, then
 * settlement, order creation (which removes the ordered lines from the cart), a pay record, and
 * later order or refund state changes. Order state is read through status(), which rewrites an
 * unpaid order to awaiting shipment once the store reports it paid, so listing, counting or
 * balancing orders can change rows. The helpers me(), myStore(), sku(), order() and detail() end a
 * request early by throwing Call.Failure with an error body instead of returning null. A final
 * route answers place searches in the AMap web service's JSON shape from the seeded places table.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's servers: the online mall's business server (backend.mall.example, the shopmodule's
 * BusinessModuleApiInterface): stores, goods, the cart, settlement, orders and their refunds, shipping addresses, and
 * the user's own mall shop. Answers are BaseCommenRespBean with data (or listData for paged lists); prices in cents.
 * Tables: mall_stores, mall_goods and mall_goods_groups (seeded), mall_carts, mall_addresses, mall_orders (seeded),
 * mall_withdrawals; places (seeded) for the map SDK's place search that the address picker asks.
 */
public final class ShopmodHandlers {

    private static final String B = "backend.mall.example/business/api";

    private ShopmodHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // ---- the store and its goods ----
        server.on("GET", B + "/store/info/{storeId}", call -> {
            JsonObject shop = store.find("mall_stores", "id", call.param("storeId"));
            if (shop == null) {
                return Call.error("404", "店铺不存在");
            }
            JsonObject data = shop.deepCopy();
            String me = store.userOf(call.token());
            data.addProperty("storeOwner", me != null && me.equals(text(shop, "ownerUserId")));
            data.addProperty("selfOpenStore", me != null && store.find("mall_stores", "ownerUserId", me) != null);
            return Call.ok(data);
        });
        server.on("GET", B + "/goods-info/{storeId}/catalog-list", call -> {
            JsonArray catalog = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject goods : store.where("mall_goods", "storeId", call.param("storeId"))) {
                if (!seen.contains(text(goods, "firstGoodsCatalogId"))) {
                    seen.add(text(goods, "firstGoodsCatalogId"));
                    JsonObject c = new JsonObject();
                    c.addProperty("id", text(goods, "firstGoodsCatalogId"));
                    c.addProperty("name", text(goods, "firstGoodsCatalogName"));
                    catalog.add(c);
                }
            }
            return Call.ok(catalog);
        });
        server.on("GET", B + "/goods-info/{storeId}/{categoryId}/goods-list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject goods : store.where("mall_goods", "storeId", call.param("storeId"))) {
                if (call.param("categoryId").equals(text(goods, "firstGoodsCatalogId"))) {
                    found.add(goods);
                }
            }
            return page(store, found, call);
        });
        // the search screen: goods of a store by name, all of them as data (QueryGoodListResp)
        server.on("GET", B + "/goods-info/{storeId}/query-list", call -> {
            String name = call.param("goodsName") == null ? "" : call.param("goodsName");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject goods : store.where("mall_goods", "storeId", call.param("storeId"))) {
                if (text(goods, "goodsName").contains(name)) {
                    found.add(goods);
                }
            }
            return Call.ok(store.array(found));
        });
        server.on("GET", B + "/goods-info/detail/{productId}", call -> {
            JsonObject goods = store.find("mall_goods", "id", call.param("productId"));
            if (goods == null) {
                return Call.error("404", "商品不存在");
            }
            JsonObject data = goods.deepCopy();
            data.addProperty("salePrice", text(goods, "defaultSkuPrice"));
            data.add("goodsSkuIndexList", goods.get("skus"));
            data.remove("skus");
            return Call.ok(data);
        });
        // the goods' promotion page (ProductPromotionActivity, ProductPromotionBean): its text and pictures, the poster's
        // name, price and freight, the goods' mini-program code and the page shared
        server.on("GET", B + "/goods-info/share/{goodsId}", call -> {
            JsonObject goods = store.find("mall_goods", "id", call.param("goodsId"));
            if (goods == null) {
                return Call.error("404", "商品不存在");
            }
            String page = "pages/goods-info?storeId=" + text(goods, "storeId") + "&goodsId=" + text(goods, "id");
            JsonObject data = new JsonObject();
            data.addProperty("goodsId", text(goods, "id"));
            data.addProperty("goodsName", text(goods, "goodsName"));
            data.addProperty("goodsMoney", text(goods, "defaultSkuPrice"));
            data.addProperty("freightType", text(goods, "freightType"));
            data.addProperty("freight", text(goods, "freight"));
            data.addProperty("freightDesc", text(goods, "freightDesc"));
            data.addProperty("coverImgUrl", text(goods, "coverImageUrl"));
            data.add("imgUrls", goods.get("goodsImageUrls"));
            data.addProperty("shareDesc", text(goods, "goodsDesc"));
            data.addProperty("goodsQrCodeUrl", "http://backend.mall.example/tool/api/wechat/qrcode/SQBJ_ECOMMERCE_SMALL/"
                    + text(goods, "storeId") + "/" + text(goods, "id") + ".png?page=pages/goods-info");
            data.addProperty("shareUrl", "http://h5.mall.example/" + page);
            return Call.ok(data);
        });
        // the goods' share: the address of its mini-program code, a QR code of the page (the query's) for that goods
        server.on("PUT", "backend.mall.example/tool/api/wechat/generate/qrcode/SQBJ_ECOMMERCE_SMALL/{storeId},{goodsId}", call -> {
            JsonObject goods = store.find("mall_goods", "id", call.param("goodsId"));
            if (goods == null || !text(goods, "storeId").equals(call.param("storeId"))) {
                return Call.error("404", "商品不存在");
            }
            return Call.ok("http://backend.mall.example/tool/api/wechat/qrcode/SQBJ_ECOMMERCE_SMALL/" + call.param("storeId") + "/"
                    + call.param("goodsId") + ".png?page=" + (call.param("page") == null ? "pages/goods-info" : call.param("page")));
        });
        server.on("GET", "backend.mall.example/tool/api/wechat/qrcode/SQBJ_ECOMMERCE_SMALL/{storeId}/{goodsId}.png", call -> {
            JsonObject goods = store.find("mall_goods", "id", call.param("goodsId"));
            if (goods == null || !text(goods, "storeId").equals(call.param("storeId")) || call.param("page") == null) {
                call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return null;
            }
            call.send(200, "image/png", CoreHandlers.qr(call.param("page") + "?storeId=" + call.param("storeId") + "&goodsId=" + call.param("goodsId"), 240));
            return null;
        });
        // a shop's share QR code (its qRCodeUrl, 分享店铺): a QR code of the shop's mini-program page
        server.on("GET", "backend.mall.example/tool/api/wechat/qrcode/SQBJ_ECOMMERCE_SMALL/{storeId}.png", call -> {
            if (store.find("mall_stores", "id", call.param("storeId")) == null) {
                call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return null;
            }
            call.send(200, "image/png", CoreHandlers.qr("pages/home?storeId=" + call.param("storeId"), 240));
            return null;
        });

        // ---- the cart: rows of the signed-in user ----
        server.on("POST", B + "/shopping/cart/add", call -> {
            String me = me(store, call);
            JsonObject sku = sku(store, call.param("goodsId"), call.param("goodsSkuId"));
            if (!"ON_SALE".equals(text(store.find("mall_stores", "id", call.param("storeId")), "status"))) {
                return Call.error("400", "店铺不在营业中");
            }
            int amount = Integer.parseInt(call.require("goodsAmount", Call.error("400", "数量不能为空")));
            JsonObject row = cartRow(store, me, call.param("goodsSkuId"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", me);
                row.addProperty("storeId", call.param("storeId"));
                row.addProperty("goodsId", text(sku, "goodsId"));
                row.addProperty("goodsSkuId", text(sku, "id"));
                row.addProperty("goodsAmount", 0);
                store.insert("mall_carts", row);
            }
            row.addProperty("goodsAmount", row.get("goodsAmount").getAsInt() + amount);
            return Call.ok(null);
        });
        server.on("PUT", B + "/shopping/cart/update", call -> {
            JsonObject row = cartRow(store, me(store, call), call.param("goodsSkuId"));
            if (row == null) {
                return Call.error("404", "购物车中没有该商品");
            }
            row.addProperty("goodsAmount", Integer.parseInt(call.require("goodsAmount", Call.error("400", "数量不能为空"))));
            return Call.ok(null);
        });
        server.on("DELETE", B + "/shopping/cart/delete", call -> {
            JsonObject row = cartRow(store, me(store, call), call.param("goodsSkuId"));
            return row != null && store.table("mall_carts").remove(row) ? Call.ok(null) : Call.error("404", "购物车中没有该商品");
        });
        server.on("DELETE", B + "/shopping/cart/batch-delete", call -> {
            String me = me(store, call);
            JsonElement list = call.object().get("goodsSkuSimpleList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return Call.error("400", "请选择商品");
            }
            for (JsonElement one : list.getAsJsonArray()) {
                store.table("mall_carts").remove(cartRow(store, me, text(one.getAsJsonObject(), "goodsSkuId")));
            }
            return Call.ok(null);
        });
        server.on("GET", B + "/shopping/cart/query/goods/list/storeId/{id}", call -> {
            String me = me(store, call);
            JsonArray items = new JsonArray();
            long total = 0;
            for (JsonObject row : store.where("mall_carts", "userId", me)) {
                if (row.get("storeId").getAsString().equals(call.param("id"))) {
                    JsonObject item = goodsInfo(store, row);
                    total += Long.parseLong(text(item, "goodsPrice")) * row.get("goodsAmount").getAsInt();
                    items.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("shoppingCartGoodsInfoResList", items);
            data.addProperty("shoppingCartTotalMoney", String.valueOf(total));
            return Call.ok(data);
        });
        server.on("GET", B + "/shopping/cart/get/goods/amount/storeId/{id}", call -> {
            String me = me(store, call);
            int count = 0;
            for (JsonObject row : store.where("mall_carts", "userId", me)) {
                if (row.get("storeId").getAsString().equals(call.param("id"))) {
                    count += row.get("goodsAmount").getAsInt();
                }
            }
            return Call.ok(String.valueOf(count));
        });
        server.on("GET", B + "/shopping/cart/query/goods-sku-amount/list/goodsId/{id}", call -> {
            String me = me(store, call);
            JsonArray amounts = new JsonArray();
            for (JsonObject row : store.where("mall_carts", "goodsId", call.param("id"))) {
                if (me.equals(text(row, "userId"))) {
                    JsonObject a = new JsonObject();
                    a.add("goodsSkuId", row.get("goodsSkuId"));
                    a.add("goodsAmount", row.get("goodsAmount"));
                    amounts.add(a);
                }
            }
            return Call.ok(amounts);
        });

        // ---- checkout: settlement (address + goods + freight), then the order ----
        server.on("POST", B + "/shopping/cart/settlement", call -> {
            String me = me(store, call);
            JsonElement list = call.object().get("goodsSkuSimpleList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return Call.error("400", "请选择商品");
            }
            JsonObject address = call.param("addressId") != null && !call.param("addressId").isEmpty()
                    ? store.find("mall_addresses", "id", call.param("addressId")) : defaultAddress(store, me);
            JsonObject data = new JsonObject();
            if (address != null) {
                data.addProperty("name", text(address, "consigneeName"));
                data.addProperty("phone", text(address, "phone"));
                for (String f : new String[]{"provinceId", "cityId", "areaId"}) {
                    data.addProperty(f, text(address, f));
                }
                data.addProperty("detailAddress", fullAddress(address));
            }
            JsonArray goods = new JsonArray();
            long total = 0;
            long freight = 0;
            for (JsonElement one : list.getAsJsonArray()) {
                JsonObject item = goodsInfo(store, one.getAsJsonObject());
                item.addProperty("isServiceRange", "YES");
                total += Long.parseLong(text(item, "goodsPrice")) * Long.parseLong(text(item, "goodsCount"));
                freight = Math.max(freight, Long.parseLong(text(store.find("mall_goods", "id", text(item, "goodsId")), "freight")));
                goods.add(item);
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupFreight", String.valueOf(freight));
            group.add("groupGoodsInfoResList", goods);
            JsonArray groups = new JsonArray();
            groups.add(group);
            data.add("goodsInfoGroupAndFreightResList", groups);
            data.addProperty("goodsPriceTotal", String.valueOf(total + freight));
            return Call.ok(data);
        });
        server.on("POST", B + "/order/create", call -> {
            String me = me(store, call);
            JsonObject req = call.object();
            call.require("receiveName", Call.error("400", "请填写收货地址"));
            JsonElement list = req.get("goodsSkuSimpleList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return Call.error("400", "请选择商品");
            }
            long id = store.nextId();
            JsonObject order = new JsonObject();
            order.addProperty("id", String.valueOf(id));
            order.addProperty("userId", me);
            order.addProperty("storeId", call.param("storeId"));
            order.addProperty("totalOrderNo", "SO" + id);
            order.addProperty("orderType", call.param("orderType") == null ? "NORMAL" : call.param("orderType"));
            order.addProperty("status", "OBLIGATION");
            order.addProperty("groupbuyStatus", "NOT_PROCEEDED");
            order.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
            for (String f : new String[]{"receiveName", "receivePhone", "provinceId", "cityId", "areaId", "address"}) {
                order.addProperty(f, call.param(f));
            }
            JsonArray details = new JsonArray();
            long total = 0;
            long freight = 0;
            int count = 0;
            for (JsonElement one : list.getAsJsonArray()) {
                JsonObject item = goodsInfo(store, one.getAsJsonObject());
                JsonObject d = new JsonObject();
                long detailId = store.nextId();
                d.addProperty("orderDetailId", String.valueOf(detailId));
                d.addProperty("orderNo", "SD" + detailId);
                d.addProperty("orderId", String.valueOf(id));
                d.addProperty("gooodsId", text(item, "goodsId"));
                d.addProperty("goodsSpuName", text(item, "goodsName"));
                d.addProperty("goodsSkuName", text(item, "skuName"));
                d.addProperty("goodsImageUrl", text(item, "goodsImageUrl"));
                d.addProperty("goodsPrice", text(item, "goodsPrice"));
                d.addProperty("goodsCount", text(item, "goodsCount"));
                long money = Long.parseLong(text(item, "goodsPrice")) * Long.parseLong(text(item, "goodsCount"));
                d.addProperty("totalMoney", String.valueOf(money));
                d.addProperty("refundMoney", "0");
                d.addProperty("hasBacking", "NO");
                total += money;
                freight = Math.max(freight, Long.parseLong(text(store.find("mall_goods", "id", text(item, "goodsId")), "freight")));
                count += Integer.parseInt(text(item, "goodsCount"));
                details.add(d);
                // what was ordered leaves the cart
                store.table("mall_carts").remove(cartRow(store, me, text(item, "goodsSkuId")));
            }
            order.add("orderDetailAPPResponseList", details);
            order.addProperty("orderMoney", String.valueOf(total + freight));
            order.addProperty("sumTotalMoney", String.valueOf(total));
            order.addProperty("sumTotalGoodsCount", String.valueOf(count));
            store.insert("mall_orders", order);
            JsonObject data = new JsonObject();
            JsonArray numbers = new JsonArray();
            numbers.add(String.valueOf(id));
            data.add("orderNoList", numbers);
            return Call.ok(data);
        });
        // prepay: a pay record for the orders; the channel (WeChat / Alipay) answers unpaid unless a test marks it paid
        server.on("POST", B + "/order/prepay", call -> {
            String me = me(store, call);
            JsonElement ids = call.object().get("orderIdList");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                return Call.error("400", "订单不能为空");
            }
            String payType = call.require("payType", Call.error("400", "请选择支付方式"));
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject order = order(store, me, id.getAsString());
                if (!"OBLIGATION".equals(status(store, order))) {
                    return Call.error("400", "订单状态已改变");
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("payRecordId", "PR" + store.nextId());
            record.add("orderIdList", ids);
            record.addProperty("payType", payType);
            store.insert("mall_pay_records", record);
            JsonObject data = record.deepCopy();
            data.addProperty("outTradeNo", data.get("payRecordId").getAsString());
            data.addProperty("nonceStr", Long.toHexString(store.nextId()));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("responseStr", "out_trade_no=" + data.get("payRecordId").getAsString());
            if ("WECHAT".equals(payType)) {
                // WeChat's pay request, as the cashier's (FinanceHandlers): the stand-in's app, merchant and prepay ids
                data.addProperty("appId", "wx-standin");
                data.addProperty("mchId", "standin");
                data.addProperty("prepayId", "wx" + data.get("payRecordId").getAsString());
                // The sign is a fixed string, unlike WeChat Pay, whose pay request carries a
                // signature computed over its fields with the merchant's key, and the app and
                // merchant ids here are fixed values too.
                data.addProperty("sign", "standin");
            }
            return Call.ok(data);
        });
        server.on("GET", B + "/pay-record/{payRecordId}/status", call -> {
            JsonObject record = store.find("mall_pay_records", "payRecordId", call.param("payRecordId"));
            if (record == null) {
                return Call.error("404", "支付记录不存在");
            }
            boolean paid = true;
            for (JsonElement id : record.getAsJsonArray("orderIdList")) {
                paid &= store.isPaid(id.getAsString());
            }
            return paid ? Call.ok("SUCCESS") : Call.error("400", "支付未完成");
        });

        // ---- the user's mall orders ----
        server.on("GET", B + "/order/search", call -> {
            String me = me(store, call);
            return page(store, orders(store, store.where("mall_orders", "userId", me), call.param("status")), call);
        });
        server.on("PUT", B + "/order/cancel/{orderId}", call -> {
            JsonObject order = order(store, me(store, call), call.param("orderId"));
            if (!"OBLIGATION".equals(status(store, order))) {
                return Call.error("400", "该订单不能取消");
            }
            order.addProperty("status", "CANCEL");
            return Call.ok("CANCEL");
        });
        server.on("PUT", B + "/order/confirm/received/{orderId}", call -> {
            JsonObject order = order(store, me(store, call), call.param("orderId"));
            if (!"WAIT_RECEIVE".equals(status(store, order))) {
                return Call.error("400", "该订单不能确认收货");
            }
            order.addProperty("status", "COMPLETE");
            return Call.ok(null);
        });
        server.on("GET", B + "/order/back/query/backReason", call -> Call.ok(store.array(store.table("mall_back_reasons"))));
        server.on("POST", B + "/order/back", call -> {
            String me = me(store, call);
            JsonObject detail = detail(store, me, call.require("orderDetailNo", Call.error("400", "订单不能为空")));
            String reason = call.require("backReason", Call.error("400", "请选择退款原因"));
            if ("YES".equals(text(detail, "hasBacking"))) {
                return Call.error("400", "已申请过退款");
            }
            detail.addProperty("hasBacking", "YES");
            detail.addProperty("backOrderNo", "BK" + store.nextId());
            detail.addProperty("refundStatus", "BEING_PROCESSED");
            detail.addProperty("backReason", reason);
            detail.addProperty("backDesc", call.param("backDesc"));
            detail.addProperty("backPhone", call.param("backPhone"));
            return Call.ok(text(detail, "backOrderNo"));
        });
        server.on("GET", B + "/order/back/query/detail/orderDetailNo/{orderNum}", call -> {
            String me = me(store, call);
            JsonObject detail = detail(store, me, call.param("orderNum"));
            if (!"YES".equals(text(detail, "hasBacking"))) {
                return Call.error("404", "没有退款记录");
            }
            JsonObject order = order(store, me, text(detail, "orderId"));
            JsonObject data = new JsonObject();
            data.addProperty("orderDetailNo", text(detail, "orderNo"));
            data.addProperty("refundType", "REFUND");
            data.addProperty("status", text(detail, "refundStatus"));
            for (String f : new String[]{"backOrderNo", "goodsSpuName", "goodsSkuName", "goodsImageUrl", "goodsPrice",
                    "goodsCount", "totalMoney", "backReason", "backPhone"}) {
                data.add(f, detail.get(f));
            }
            for (String f : new String[]{"receiveName", "receivePhone", "address"}) {
                data.add(f, order.get(f));
            }
            return Call.ok(data);
        });
        // return goods: the seller agreed (BUYER_SALES_RETURN); the buyer sends the parcel's courier and number
        server.on("PUT", B + "/order/confirm/back", call -> {
            String me = me(store, call);
            String backNo = call.require("orderBackNo", Call.error("400", "退货单不能为空"));
            String expressNo = call.require("expressNo", Call.error("400", "请输入快递单号"));
            for (JsonObject order : store.where("mall_orders", "userId", me)) {
                for (JsonElement d : order.getAsJsonArray("orderDetailAPPResponseList")) {
                    JsonObject detail = d.getAsJsonObject();
                    if (backNo.equals(text(detail, "backOrderNo"))) {
                        detail.addProperty("refundStatus", "SELLER_RECEIVE");
                        detail.addProperty("expressNo", expressNo);
                        detail.addProperty("expressCompany", call.param("expressCompany"));
                        return Call.ok(null);
                    }
                }
            }
            return Call.error("404", "退货单不存在");
        });
        server.on("GET", B + "/logistic-company/search", call -> {
            String name = call.param("name") == null ? "" : call.param("name");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : store.table("mall_logistic_companies")) {
                if (text(c, "name").contains(name)) {
                    found.add(c);
                }
            }
            return page(store, found, call);
        });
        server.on("GET", B + "/order/logistic/{orderNum}", call -> {
            String me = me(store, call);
            JsonObject detail = detail(store, me, call.param("orderNum"));
            JsonObject order = order(store, me, text(detail, "orderId"));
            JsonObject data = new JsonObject();
            data.addProperty("logisticCode", text(order, "expressNo"));
            data.addProperty("logisticName", text(order, "expressCompany"));
            data.addProperty("state", text(order, "status"));
            data.add("traces", order.has("traces") ? order.get("traces") : new JsonArray());
            return Call.ok(data);
        });
        // the numbers on tab 4's order rows and the user's own mall shop
        server.on("GET", B + "//my-information", call -> {
            String me = me(store, call);
            JsonObject data = new JsonObject();
            List<JsonObject> mine = store.where("mall_orders", "userId", me);
            data.addProperty("orderWaitPayNum", orders(store, mine, "OBLIGATION").size());
            data.addProperty("orderWaitSendNum", orders(store, mine, "WAIT_SHIPMENTS").size());
            data.addProperty("orderSentNum", orders(store, mine, "WAIT_RECEIVE").size());
            JsonObject shop = store.find("mall_stores", "ownerUserId", me);
            data.addProperty("storeId", shop == null ? null : text(shop, "id"));
            data.addProperty("storeOpenStatus", openStatus(store, me));
            JsonObject address = defaultAddress(store, me);
            data.addProperty("addressId", address == null ? null : text(address, "id"));
            return Call.ok(data);
        });

        // ---- shipping addresses ----
        server.on("GET", B + "/address/list", call -> Call.ok(store.array(addresses(store, me(store, call)))));
        server.on("GET", B + "/address/default", call -> Call.ok(defaultAddress(store, me(store, call))));
        server.on("POST", B + "/address/create", call -> {
            String me = me(store, call);
            JsonObject row = address(store, call, new JsonObject());
            row.addProperty("id", String.valueOf(store.nextId()));
            row.addProperty("userId", me);
            if (addresses(store, me).isEmpty()) {
                row.addProperty("defaultAddress", "YES");
            }
            store.insert("mall_addresses", row);
            makeDefault(store, me, row);
            return Call.ok("SUCCESS");
        });
        server.on("PUT", B + "/address/update", call -> {
            String me = me(store, call);
            JsonObject row = store.find("mall_addresses", "id", call.param("id"));
            if (row == null || !me.equals(text(row, "userId"))) {
                return Call.error("404", "地址不存在");
            }
            address(store, call, row);
            makeDefault(store, me, row);
            return Call.ok("SUCCESS");
        });
        server.on("DELETE", B + "/address/delete/{id}", call -> {
            String me = me(store, call);
            JsonObject row = store.find("mall_addresses", "id", call.param("id"));
            if (row == null || !me.equals(text(row, "userId"))) {
                return Call.error("404", "地址不存在");
            }
            store.table("mall_addresses").remove(row);
            return Call.ok("SUCCESS");
        });

        // ---- my mall shop: open it (the gift goods, the invite code), its settings, orders, income, withdrawal ----
        server.on("GET", B + "/store/apply/open-store", call -> {
            me(store, call);
            List<JsonObject> gifts = new ArrayList<>();
            for (JsonObject goods : store.table("mall_goods")) {
                if ("GIFT".equals(text(goods, "goodsType"))) {
                    gifts.add(goods);
                }
            }
            return Call.ok(store.array(gifts));
        });
        server.on("PUT", B + "/store/bind/invite-code", call -> {
            String me = me(store, call);
            String code = call.require("inviteCode", Call.error("400", "请输入邀请码"));
            JsonObject inviter = store.find("mall_stores", "inviteCode", code);
            if (inviter == null) {
                return Call.error("400", "邀请码不存在");
            }
            if (!"WAIT_CONFIRM".equals(openStatus(store, me))) {
                return Call.error("400", "请先购买开店礼包");
            }
            if ("NO".equals(call.param("confirm"))) {
                giftOrder(store, me).addProperty("status", "CANCEL_AND_WAIT_AUDIT");
                return Call.ok(null);
            }
            JsonObject user = store.find("users", "userId", me);
            JsonObject shop = new JsonObject();
            shop.addProperty("id", String.valueOf(store.nextId()));
            shop.addProperty("ownerUserId", me);
            shop.addProperty("storeName", (user.has("nickName") && !user.get("nickName").isJsonNull() ? user.get("nickName").getAsString() : me) + "的小店");
            shop.addProperty("storeDesc", "");
            shop.addProperty("storeIconUrl", "");
            shop.addProperty("qRCodeUrl", "http://backend.mall.example/tool/api/wechat/qrcode/SQBJ_ECOMMERCE_SMALL/" + text(shop, "id") + ".png");
            shop.addProperty("storeTemplate", 1);
            shop.addProperty("addressId", "0");
            shop.addProperty("status", "ON_SALE");
            shop.addProperty("invitedBy", text(inviter, "id"));
            store.insert("mall_stores", shop);
            return Call.ok(text(shop, "id"));
        });
        server.on("POST", B + "/store/share-store/generate-code/APP", call -> {
            JsonObject shop = myStore(store, call);
            if (!shop.has("inviteCode")) {
                shop.addProperty("inviteCode", String.format("%06d", store.nextId() % 1000000));
            }
            return Call.ok(text(shop, "inviteCode"));
        });
        server.on("GET", B + "/store/my-store/detail", call -> Call.ok(myStore(store, call)));
        // 商品管理 (ProductListActivity): the goods groups (GoodsListSortData, as ProductOfferOutAdapter reads their ids:
        // 1 on sale, 2 off the shelf, 3 all), then a group's goods of my shop (ProductBean), a page at a time
        server.on("GET", B + "/goods-info/goods-group-setting", call -> {
            myStore(store, call);
            return Call.ok(store.array(store.table("mall_goods_groups")));
        });
        server.on("GET", B + "/goods-info/goods-group-list/{id}", call -> {
            JsonObject shop = myStore(store, call);
            JsonObject group = store.find("mall_goods_groups", "id", call.param("id"));
            if (group == null) {
                return Call.error("404", "商品分组不存在");
            }
            // a shop opened by invite sells the goods of the shop that invited it besides its own; the opening gifts are not resold
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject goods : store.table("mall_goods")) {
                if ((text(goods, "storeId").equals(text(shop, "id")) || text(goods, "storeId").equals(text(shop, "invitedBy")))
                        && !"GIFT".equals(text(goods, "goodsType"))
                        && (!group.has("storeGoodsStatus") || text(group, "storeGoodsStatus").equals(text(goods, "storeGoodsStatus")))) {
                    found.add(goods);
                }
            }
            return page(store, found, call);
        });
        server.on("PUT", B + "/store/my-store/update", call -> {
            JsonObject shop = myStore(store, call);
            String type = call.require("type", Call.error("400", "修改类型不能为空"));
            String value = call.require("value", Call.error("400", "内容不能为空"));
            String field = "STORE_NAME".equals(type) ? "storeName" : "STORE_DESC".equals(type) ? "storeDesc"
                    : "STORE_ICON_URL".equals(type) ? "storeIconUrl" : "STORE_TEMPLATE".equals(type) ? "storeTemplate"
                    : "STORE_ADDRESS".equals(type) ? "addressId" : null;
            if (field == null) {
                return Call.error("400", "不支持的修改类型");
            }
            shop.addProperty(field, value);
            return Call.ok(null);
        });
        server.on("GET", B + "/order/search/my-store", call -> {
            JsonObject shop = myStore(store, call);
            return page(store, orders(store, store.where("mall_orders", "storeId", text(shop, "id")), call.param("status")), call);
        });
        server.on("GET", B + "/store/my-income/detail/{storeId}", call -> {
            JsonObject shop = myStore(store, call);
            List<JsonObject> income = new ArrayList<>();
            for (JsonObject order : store.where("mall_orders", "storeId", text(shop, "id"))) {
                String status = status(store, order);
                if (!"OBLIGATION".equals(status) && !"CANCEL".equals(status)) {
                    JsonObject row = new JsonObject();
                    JsonObject detail = order.getAsJsonArray("orderDetailAPPResponseList").get(0).getAsJsonObject();
                    row.add("id", order.get("id"));
                    row.addProperty("status", "COMPLETE".equals(status) ? "SETTLE" : "NOT_SETTLE"); // as ImcomeAdapter reads it
                    row.addProperty("groupBuy", "GROUPBUY".equals(text(order, "orderType")));
                    row.add("goodsName", detail.get("goodsSpuName"));
                    row.add("money", order.get("orderMoney"));
                    row.addProperty("brokerage", String.valueOf(Long.parseLong(text(order, "orderMoney")) / 10));
                    row.addProperty("deductBrokerage", "0");
                    row.add("userName", order.get("receiveName"));
                    row.add("userPhone", order.get("receivePhone"));
                    row.add("orderNo", order.get("totalOrderNo"));
                    row.add("orderTime", order.get("createdTime"));
                    income.add(row);
                }
            }
            return lastIdPage(store, income, call);
        });
        server.on("GET", B + "/store/withdrawal/cash/detail/{storeId}", call -> {
            JsonObject shop = myStore(store, call);
            JsonObject data = new JsonObject();
            data.addProperty("currentMoney", String.valueOf(balance(store, shop)));
            data.addProperty("notWithdrawCashAmount", String.valueOf(balance(store, shop)));
            JsonObject user = store.find("users", "userId", text(shop, "ownerUserId"));
            data.addProperty("bindWeixin", user != null && user.has("wxNickname"));
            data.add("wxNickname", user == null ? null : user.get("wxNickname"));
            data.add("storeAssetFlowList", store.array(store.where("mall_withdrawals", "storeId", text(shop, "id"))));
            return Call.ok(data);
        });
        server.on("POST", B + "/store/withdrawal/apply/{money}", call -> {
            JsonObject shop = myStore(store, call);
            long money;
            try {
                money = Math.round(Double.parseDouble(call.param("money"))); // the app sends cents ("1250.0")
            } catch (NumberFormatException e) {
                return Call.error("400", "提现金额不正确");
            }
            if (money <= 0 || money > balance(store, shop)) {
                return Call.error("400", "可提现金额不足");
            }
            JsonObject flow = new JsonObject();
            flow.addProperty("id", String.valueOf(store.nextId()));
            flow.addProperty("storeId", text(shop, "id"));
            flow.addProperty("changeType", "WITHDRAW_DEPOSIT"); // as WithdrawAdapter reads it
            flow.addProperty("changeMoney", String.valueOf(money));
            flow.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
            store.insert("mall_withdrawals", flow);
            return Call.ok(null);
        });
        server.on("GET", B + "/store/my/invite-record/", call -> {
            JsonObject shop = myStore(store, call);
            List<JsonObject> invited = new ArrayList<>();
            for (JsonObject other : store.where("mall_stores", "invitedBy", text(shop, "id"))) {
                JsonObject row = new JsonObject();
                row.add("id", other.get("id"));
                row.add("invitedUserName", other.get("storeName"));
                row.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
                row.addProperty("rewardAmount", text(shop, "inviteRewardAmount"));
                invited.add(row);
            }
            return lastIdPage(store, invited, call);
        });

        // the map SDK's place search (AMap PoiSearch, restapi.amap.com/v3/place/text and /around) that the mall's address
        // picker (ShopSelectDetailAddrActivity) asks: the seeded places (data/places.json) whose name or address holds
        // the keywords, near the location within the radius for /around; the SDK's JSON (status, count, pois)
        server.on("*", "restapi.amap.com/v3/place/{kind}", call -> {
            // Only the text and around kinds are served, while the AMap web service also has other
            // place endpoints, such as detail and polygon, which get an error answer here.
            if (!"text".equals(call.param("kind")) && !"around".equals(call.param("kind"))) {
                return amapError("20003", "UNKNOWN_ERROR");
            }
            // The key parameter is never read here, unlike the AMap web service, which rejects a
            // request that lacks a valid key. The city, citylimit and types parameters never
            // narrow the results either, whereas AMap filters by them; types only counts toward
            // the required-parameter check below.
            String keywords = call.param("keywords") == null ? "" : call.param("keywords").trim();
            double[] at = null;
            if ("around".equals(call.param("kind"))) {
                String location = call.param("location");
                if (location == null || !location.matches("-?[0-9.]+,-?[0-9.]+")) {
                    return amapError("20000", "INVALID_PARAMS");
                }
                at = lngLat(location);
            } else if (keywords.isEmpty() && (call.param("types") == null || call.param("types").isEmpty())) {
                return amapError("20001", "MISSING_REQUIRED_PARAMS");
            }
            int radius = call.param("radius") == null || call.param("radius").isEmpty() ? 3000 : Integer.parseInt(call.param("radius"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject place : store.table("places")) {
                if (!keywords.isEmpty() && !text(place, "name").contains(keywords) && !text(place, "address").contains(keywords)) {
                    continue;
                }
                JsonObject poi = place.deepCopy();
                if (at != null) {
                    double[] p = lngLat(text(place, "location"));
                    double dy = (p[1] - at[1]) * 111320, dx = (p[0] - at[0]) * 111320 * Math.cos(Math.toRadians(at[1]));
                    long meters = Math.round(Math.sqrt(dx * dx + dy * dy));
                    if (meters > radius) {
                        continue;
                    }
                    poi.addProperty("distance", String.valueOf(meters));
                }
                found.add(poi);
            }
            if (at != null) {
                // Around results always come back nearest first. AMap's around search also sorts
                // by distance by default, but it honours a sortrule parameter, which this stub
                // ignores.
                found.sort((a, c) -> Long.compare(Long.parseLong(text(a, "distance")), Long.parseLong(text(c, "distance"))));
            }
            int size = call.param("offset") == null || call.param("offset").isEmpty() ? 20 : Integer.parseInt(call.param("offset"));
            int page = call.param("page") == null || call.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.param("page")));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("count", String.valueOf(found.size()));
            answer.addProperty("info", "OK");
            answer.addProperty("infocode", "10000");
            JsonObject suggestion = new JsonObject();
            suggestion.add("keywords", new JsonArray());
            suggestion.add("cities", new JsonArray());
            answer.add("suggestion", suggestion);
            answer.add("pois", store.array(found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))));
            return answer;
        });
    }

    /** The map SDK's error answer (status 0, its infocode). */
    private static JsonObject amapError(String infocode, String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("info", info);
        answer.addProperty("infocode", infocode);
        return answer;
    }

    /** "lng,lat" as {lng, lat}. */
    private static double[] lngLat(String location) {
        String[] parts = location.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    // ---- helpers ----

    private static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The signed-in user's id; a request without a valid token gets the server's 401 answer. */
    private static String me(Store store, Call call) {
        String me = store.userOf(call.token());
        if (me == null) {
            throw new Call.Failure(200, Call.error("401", "登录已过期，请重新登录"));
        }
        return me;
    }

    /** Tab 4's shop state: a shop of one's own, a paid opening gift waiting for an invite code, a gift given back, or none. */
    private static String openStatus(Store store, String me) {
        JsonObject shop = store.find("mall_stores", "ownerUserId", me);
        if (shop != null) {
            return "ON_SALE".equals(text(shop, "status")) ? "MANAGER_STORE" : "CLOSED";
        }
        JsonObject gift = giftOrder(store, me);
        String status = gift == null ? null : status(store, gift);
        return status == null || "OBLIGATION".equals(status) || "CANCEL".equals(status) ? "APPLY_OPEN"
                : "CANCEL_AND_WAIT_AUDIT".equals(status) ? "CANCEL_ING" : "WAIT_CONFIRM";
    }

    private static JsonObject giftOrder(Store store, String me) {
        JsonObject gift = null;
        for (JsonObject order : store.where("mall_orders", "userId", me)) {
            // the newest gift order, unless an older one is already paid for (that one stands)
            if ("GIFT".equals(text(order, "orderType"))
                    && (gift == null || "OBLIGATION".equals(status(store, gift)) || "CANCEL".equals(status(store, gift)))) {
                gift = order;
            }
        }
        return gift;
    }

    private static JsonObject myStore(Store store, Call call) {
        JsonObject shop = store.find("mall_stores", "ownerUserId", me(store, call));
        if (shop == null) {
            throw new Call.Failure(200, Call.error("404", "您还没有开通店铺"));
        }
        return shop;
    }

    /** A paged list answer (listData) by pageIndex (from 0) and pageSize. */
    private static JsonObject page(Store store, List<JsonObject> rows, Call call) {
        int index = call.param("pageIndex") == null ? 0 : Integer.parseInt(call.param("pageIndex"));
        int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
        JsonObject answer = Call.ok(null);
        answer.add("listData", store.array(rows.subList(Math.min(rows.size(), index * size), Math.min(rows.size(), (index + 1) * size))));
        return answer;
    }

    /** A list answer (listData) of the rows after lastId, pageSize at most. */
    private static JsonObject lastIdPage(Store store, List<JsonObject> rows, Call call) {
        int from = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (text(rows.get(i), "id").equals(call.param("lastId"))) {
                from = i + 1;
            }
        }
        int size = call.param("pageSize") == null || call.param("pageSize").isEmpty() ? 10 : Integer.parseInt(call.param("pageSize"));
        JsonObject answer = Call.ok(null);
        answer.add("listData", store.array(rows.subList(from, Math.min(rows.size(), from + size))));
        return answer;
    }

    private static JsonObject sku(Store store, String goodsId, String skuId) {
        JsonObject goods = store.find("mall_goods", "id", goodsId);
        if (goods != null) {
            for (JsonElement sku : goods.getAsJsonArray("skus")) {
                if (sku.getAsJsonObject().get("id").getAsString().equals(skuId)) {
                    return sku.getAsJsonObject();
                }
            }
        }
        throw new Call.Failure(200, Call.error("404", "商品不存在"));
    }

    private static JsonObject cartRow(Store store, String me, String skuId) {
        for (JsonObject row : store.where("mall_carts", "userId", me)) {
            if (row.get("goodsSkuId").getAsString().equals(skuId)) {
                return row;
            }
        }
        return null;
    }

    /** A cart line or a goods reference (goodsId, goodsSkuId, goodsAmount) as ShopGroupGoodsInfoRes. */
    private static JsonObject goodsInfo(Store store, JsonObject line) {
        JsonObject sku = sku(store, text(line, "goodsId"), text(line, "goodsSkuId"));
        JsonObject goods = store.find("mall_goods", "id", text(line, "goodsId"));
        JsonObject info = new JsonObject();
        info.addProperty("goodsId", text(goods, "id"));
        info.addProperty("goodsSkuId", text(sku, "id"));
        info.addProperty("goodsName", text(goods, "goodsName"));
        info.addProperty("skuName", text(sku, "skuName"));
        info.addProperty("goodsImageUrl", text(goods, "coverImageUrl"));
        info.addProperty("goodsPrice", text(sku, "goodsPurchasePrice"));
        info.addProperty("goodsCount", text(line, "goodsAmount"));
        info.addProperty("goodsType", text(goods, "goodsType"));
        info.addProperty("stock", text(sku, "stock"));
        info.addProperty("isCanBuy", Integer.parseInt(text(sku, "stock")) > 0 ? "YES" : "NO");
        info.addProperty("orderStoreId", text(goods, "storeId"));
        return info;
    }

    /** An order's state: one a test marked paid waits for shipment. */
    private static String status(Store store, JsonObject order) {
        String status = text(order, "status");
        if ("OBLIGATION".equals(status) && store.isPaid(text(order, "id"))) {
            order.addProperty("status", "WAIT_SHIPMENTS");
            return "WAIT_SHIPMENTS";
        }
        return status;
    }

    private static List<JsonObject> orders(Store store, List<JsonObject> rows, String status) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (status == null || status.isEmpty() || status.equals(status(store, rows.get(i)))) {
                found.add(rows.get(i));
            }
        }
        return found;
    }

    private static JsonObject order(Store store, String me, String id) {
        JsonObject order = store.find("mall_orders", "id", id);
        if (order == null || !me.equals(text(order, "userId"))) {
            throw new Call.Failure(200, Call.error("404", "订单不存在"));
        }
        return order;
    }

    private static JsonObject detail(Store store, String me, String orderNo) {
        for (JsonObject order : store.where("mall_orders", "userId", me)) {
            for (JsonElement d : order.getAsJsonArray("orderDetailAPPResponseList")) {
                if (orderNo.equals(text(d.getAsJsonObject(), "orderNo"))) {
                    return d.getAsJsonObject();
                }
            }
        }
        throw new Call.Failure(200, Call.error("404", "订单不存在"));
    }

    private static List<JsonObject> addresses(Store store, String me) {
        return store.where("mall_addresses", "userId", me);
    }

    private static JsonObject defaultAddress(Store store, String me) {
        for (JsonObject row : addresses(store, me)) {
            if ("YES".equals(text(row, "defaultAddress"))) {
                return row;
            }
        }
        return null;
    }

    private static void makeDefault(Store store, String me, JsonObject chosen) {
        if ("YES".equals(text(chosen, "defaultAddress"))) {
            for (JsonObject row : addresses(store, me)) {
                row.addProperty("defaultAddress", row == chosen ? "YES" : "NO");
            }
        }
    }

    /** Fills an address row from shopAddrCreateReq; the region names come from the app's own region ids. */
    private static JsonObject address(Store store, Call call, JsonObject row) {
        row.addProperty("consigneeName", call.require("consigneeName", Call.error("400", "请输入收货人姓名")));
        String phone = call.require("phone", Call.error("400", "请输入手机号"));
        if (!phone.matches("1\\d{10}")) {
            throw new Call.Failure(200, Call.error("400", "手机号码格式不正确"));
        }
        row.addProperty("phone", phone);
        row.addProperty("detailAddress", call.require("detailAddress", Call.error("400", "请输入详细地址")));
        for (String f : new String[]{"provinceId", "cityId", "areaId", "hoursNumber", "coordinate", "addressType"}) {
            row.addProperty(f, call.param(f));
        }
        row.addProperty("defaultAddress", "YES".equals(call.param("defaultAddress")) ? "YES" : "NO");
        return row;
    }

    private static String fullAddress(JsonObject address) {
        String house = text(address, "hoursNumber");
        return text(address, "detailAddress") + (house == null ? "" : house);
    }

    private static long balance(Store store, JsonObject shop) {
        long money = 0;
        for (JsonObject order : store.where("mall_orders", "storeId", text(shop, "id"))) {
            if ("COMPLETE".equals(status(store, order))) {
                money += Long.parseLong(text(order, "orderMoney")) / 10;
            }
        }
        for (JsonObject flow : store.where("mall_withdrawals", "storeId", text(shop, "id"))) {
            money -= Long.parseLong(text(flow, "changeMoney"));
        }
        return money;
    }
}
