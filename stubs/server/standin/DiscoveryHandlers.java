package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's servers: the nearby merchants' shop server (the bapi .do paths on the
 * community, shop and service hosts, JSON bodies as JsonBeanRequest sends them). Answers are the app's response
 * beans, flat, with rspCd 00000; an error has another rspCd and its message in rspInf.
 * Tables: discovery_merchants, discovery_coupons, discovery_goods, discovery_scores (seeded), discovery_owned_coupons,
 * discovery_qr_orders (paying a merchant by code; the user's coupons there are those finance's coupon paths hand out:
 * userCoupons of coupons).
 */
public final class DiscoveryHandlers {

    private DiscoveryHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // the shop page's head: the merchant
        server.on("POST", "/bapi/merchant/findNearbyMerchantDetail.do", call -> {
            JsonObject merchant = merchant(store, call);
            return ok(merchant.deepCopy());
        });
        // its coupons, with the user's own marked owned
        server.on("POST", "/bapi/coupon/queryShopAvailableCoupons.do", call -> {
            JsonObject merchant = merchant(store, call);
            String me = store.userOf(call.token());
            JsonArray list = new JsonArray();
            for (JsonObject coupon : store.where("discovery_coupons", "merchantId", merchant.get("id").getAsString())) {
                JsonObject c = coupon.deepCopy();
                c.addProperty("owned", owned(store, me, coupon) ? "YES" : "NO");
                list.add(c);
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            JsonObject answer = new JsonObject();
            answer.add("pageInfo", page);
            return ok(answer);
        });
        server.on("POST", "/bapi/coupon/receiveCoupon.do", call -> {
            String me = me(store, call);
            JsonObject coupon = store.find("discovery_coupons", "id", call.param("couponId"));
            if (coupon == null) {
                fail("40004", "优惠券不存在");
            }
            if (owned(store, me, coupon)) {
                fail("40001", "您已领取过该优惠券");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", me);
            row.add("couponId", coupon.get("id"));
            store.insert("discovery_owned_coupons", row);
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "领取成功");
            return ok(answer);
        });
        // the goods by class (GoodsDictionary: class name -> goods)
        // (the shop page sends it as bapi//goods/...)
        for (String path : new String[]{"/bapi/goods/findRecommendGoodsList.do", "/bapi//goods/findRecommendGoodsList.do"}) {
            server.on("POST", path, call -> {
                JsonObject merchant = merchant(store, call);
                JsonObject byClass = new JsonObject();
                for (JsonObject goods : store.where("discovery_goods", "shId", merchant.get("id").getAsString())) {
                    String name = goods.get("goodsClassName").getAsString();
                    if (!byClass.has(name)) {
                        byClass.add(name, new JsonArray());
                    }
                    byClass.getAsJsonArray(name).add(goods.deepCopy());
                }
                JsonObject answer = new JsonObject();
                answer.add("recommendGoodsList", byClass);
                return ok(answer);
            });
        }
        // a scanned merchant code: does it take payment by code (codePaymentEnable "1")
        server.on("POST", "/bapi/merchant/qrEnable.do", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("codePaymentEnable", merchant(store, call).get("codePaymentEnable").getAsString());
            return ok(answer);
        });
        // a scanned goods code: is it a shop's goods on sale
        server.on("POST", "/bapi/goods/getGoodsQrcodeFlag.do", call -> {
            JsonObject goods = store.find("discovery_goods", "id", call.param("goodsId"));
            if (goods == null) {
                fail("40004", "商品不存在");
            }
            JsonObject answer = new JsonObject();
            answer.add("id", goods.get("id"));
            answer.addProperty("goodsFlag", "Sold".equals(goods.get("salesStatus").getAsString()));
            return ok(answer);
        });
        // paying a merchant by code: the user's coupons of that merchant (those not yet used)
        server.on("POST", "/bapi/coupon/queryUserCoupons.do", call -> {
            String me = me(store, call);
            JsonArray list = new JsonArray();
            for (JsonObject owned : store.where("userCoupons", "userId", me)) { // those received on the shop's page (finance's tables)
                JsonObject coupon = store.find("coupons", "id", owned.get("couponId").getAsString());
                if (coupon != null && coupon.get("spId").getAsString().equals(call.param("merId")) && "UNUSED".equals(owned.get("status").getAsString())) {
                    JsonObject d = coupon.deepCopy();
                    d.add("couponsId", coupon.get("id"));
                    d.add("id", owned.get("id"));
                    d.addProperty("userId", me);
                    list.add(d);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("couponsUserList", list);
            return ok(answer);
        });
        // the order for the amount typed (less the coupon), handed to the cashier by its number (the cashier's row in
        // finance's table orders, as the merchant orders')
        server.on("POST", "/bapi/orderCreate/qrCodeOrderCreate.do", call -> {
            String me = me(store, call);
            JsonObject merchant = merchant(store, call, call.param("shopsId"));
            double money;
            try {
                money = Double.parseDouble(call.param("payMoney"));
            } catch (RuntimeException e) {
                fail("40000", "支付金额不正确");
                return null;
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNumber", "QR" + store.nextId());
            order.addProperty("userId", me);
            order.add("merchantId", merchant.get("id"));
            String couponId = call.param("userCouponId");
            if (couponId != null && !couponId.isEmpty()) {
                JsonObject owned = store.find("userCoupons", "id", couponId);
                if (owned == null || !me.equals(owned.get("userId").getAsString()) || !"UNUSED".equals(owned.get("status").getAsString())) {
                    fail("40001", "优惠券不可用");
                }
                JsonObject coupon = store.find("coupons", "id", owned.get("couponId").getAsString());
                if (money < Double.parseDouble(coupon.get("threshold").getAsString())) {
                    fail("40001", "未达到优惠券使用门槛");
                }
                money -= Double.parseDouble(coupon.get("money").getAsString());
                owned.add("orderNumber", order.get("orderNumber"));
                owned.addProperty("status", "USED");
                order.addProperty("userCouponId", couponId);
            }
            if (money <= 0) {
                fail("40000", "支付金额不正确");
            }
            order.addProperty("payMoney", String.format("%.2f", money));
            order.addProperty("createTime", System.currentTimeMillis());
            store.insert("discovery_qr_orders", order);
            MerchantHandlers.cashier(store, order, me, merchant.get("name").getAsString(), money);
            JsonObject answer = new JsonObject();
            answer.add("orderNumber", order.get("orderNumber"));
            return ok(answer);
        });
        // a failed or abandoned payment gives the coupon back
        server.on("POST", "/bapi/coupon/releaseCouponsUser.do", call -> {
            for (JsonObject owned : store.where("userCoupons", "orderNumber", call.param("orderNumber"))) {
                owned.remove("orderNumber");
                owned.addProperty("status", "UNUSED");
            }
            return ok(new JsonObject());
        });
        // the pay state: unpaid until a test marks the order paid
        server.on("POST", "/bapi/orderQuery/queryQrCodeOrderPayState.do", call -> {
            JsonObject order = store.find("discovery_qr_orders", "orderNumber", call.param("orderNumber"));
            if (order == null) {
                fail("40004", "订单不存在");
            }
            JsonObject answer = new JsonObject();
            answer.add("orderNumber", order.get("orderNumber"));
            answer.addProperty("payState", store.isPaid(order.get("orderNumber").getAsString()) ? "ToAccount" : "WaitPay");
            answer.add("payMoney", order.get("payMoney"));
            answer.addProperty("payChannelDisplayName", "");
            answer.add("createTime", order.get("createTime"));
            return ok(answer);
        });
        // the ratings, ten a page
        server.on("POST", "/bapi/score/queryNearbyMerchantEvaluationList.do", call -> {
            JsonObject merchant = merchant(store, call);
            List<JsonObject> scores = store.where("discovery_scores", "merchantId", merchant.get("id").getAsString());
            int pageNo = Integer.parseInt(call.param("pageNo") == null ? "1" : call.param("pageNo"));
            int size = Integer.parseInt(call.param("pageSize") == null ? "10" : call.param("pageSize"));
            JsonObject page = new JsonObject();
            page.add("list", store.array(scores.subList(Math.min(scores.size(), (pageNo - 1) * size), Math.min(scores.size(), pageNo * size))));
            JsonObject answer = new JsonObject();
            answer.add("pageInfo", page);
            return ok(answer);
        });
    }

    private static JsonObject merchant(Store store, Call call) {
        return merchant(store, call, call.param("merchantId"));
    }

    private static String me(Store store, Call call) {
        String me = store.userOf(call.token());
        if (me == null) {
            fail("F5004", "请先登录");
        }
        return me;
    }

    private static JsonObject merchant(Store store, Call call, String id) {
        if (id == null || id.isEmpty()) {
            fail("40000", "商户编号不能为空");
        }
        JsonObject merchant = store.find("discovery_merchants", "id", id);
        if (merchant == null) {
            fail("40004", "商户不存在");
        }
        return merchant;
    }

    private static boolean owned(Store store, String me, JsonObject coupon) {
        for (JsonObject row : store.where("discovery_owned_coupons", "couponId", coupon.get("id").getAsString())) {
            if (row.get("userId").getAsString().equals(me)) {
                return true;
            }
        }
        return false;
    }

    /** A success answer: the bean with rspCd 00000 (the merchant paths answer the same way). */
    static JsonObject ok(JsonObject answer) {
        answer.addProperty("rspCd", "00000");
        answer.addProperty("rspInf", "成功");
        return answer;
    }

    /** The server's error: rspCd other than 00000 and the message in rspInf (the frame's OperationError). */
    static void fail(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("rspCd", code);
        body.addProperty("rspInf", message);
        throw new Call.Failure(200, body);
    }
}
