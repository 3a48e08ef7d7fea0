package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.DiscoveryHandlers.fail;
import static standin.DiscoveryHandlers.ok;

/**
 * Part of the stand-in for the app's servers: the nearby merchants' shop server, the paths beside those of
 * DiscoveryHandlers (its tables discovery_merchants and discovery_goods): a goods' detail as the goods page
 * (ShopGoodsDetailActivity, JsonBeanRequest JSON body) asks for it; group buying (merchant_groupons, seeded): the
 * deal, the order's preview, the order (merchant_orders, and the cashier's row in finance's table orders); a shop's
 * goods ordered (the preview kept in discovery_previews, the order likewise; addresses from the mall's table); quick
 * send's classes and goods (merchant_fast_classes, merchant_fast_goods, seeded); the old cart of quick send's goods
 * (the signed-in user's lines kept in merchant_carts, deleted and cleared); the goods of the signed-in user's shop; the
 * merchant order's detail, traces and cancelling (HttpBriviLixRequest JSON bodies); the seller's side of an order of
 * the signed-in user's shop (the merchant's ownerUserId): its detail and status, accepting it, and completing it by the
 * buyer's pick-up code scanned (the order's pickupCode). Answers are the app's response
 * beans, flat, with rspCd 00000; an error has another rspCd and its message in rspInf.
 */
public final class MerchantHandlers {

    private MerchantHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // a goods' detail (GoodsDetailResp) with its merchant's minimum order and business state
        server.on("POST", "/bapi/goods/queryShopGoodsDetailByGoodsId.do", call -> {
            String id = call.param("goodsId");
            if (id == null || id.isEmpty()) {
                fail("40000", "商品编号不能为空");
            }
            JsonObject goods = store.find("discovery_goods", "id", id);
            if (goods == null) {
                fail("40004", "商品不存在");
            }
            JsonObject merchant = store.find("discovery_merchants", "id", goods.get("shId").getAsString());
            JsonObject answer = goods.deepCopy();
            answer.addProperty("upToSendPrice", merchant.get("upToSendPrice").getAsString());
            answer.add("isDoBusiness", merchant.get("isDoBusiness"));
            answer.add("descript", merchant.get("desc"));
            JsonArray pictures = new JsonArray(); // the pictures' pager (a list of addresses here): the goods' picture
            pictures.add(goods.get("iconUrl"));
            answer.add("firstImageUrlList", pictures);
            JsonArray names = new JsonArray(); // the merchant's activities (promotions)
            for (JsonObject act : store.where("merchant_activities", "attMerchantId", goods.get("shId").getAsString())) {
                names.add(act.get("actiTitle"));
            }
            answer.add("activityNames", names);
            return ok(answer);
        });

        // ---- a shop's goods ordered (ConfirmOrderActivity): the user's addresses, the preview (kept per user), the order ----
        server.on("POST", "/bapi/delivery/queryDeliverAddressPage.do", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : store.where("mall_addresses", "userId", me(store, call))) {
                JsonObject row = new JsonObject();
                row.add("id", a.get("id"));
                row.add("buyerName", a.get("consigneeName"));
                row.add("phone", a.get("phone"));
                row.addProperty("deliverAddress", a.get("detailAddress").getAsString() + a.get("hoursNumber").getAsString());
                row.add("isDefault", a.get("defaultAddress"));
                row.addProperty("isDeliverRange", "YES");
                list.add(row);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", list.size());
            page.add("list", list);
            JsonObject answer = new JsonObject();
            answer.add("pageInfo", page);
            return ok(answer);
        });
        server.on("POST", "/bapi/orderCreate/goodsOrderPreview.do", call -> {
            String me = me(store, call);
            JsonObject merchant = store.find("discovery_merchants", "id", String.valueOf(call.param("shopsId")));
            JsonArray asked = call.object().getAsJsonArray("goodsItems");
            if (merchant == null || asked == null || asked.size() == 0) {
                fail("40000", "请添加要购买的商品");
            }
            double goodsMoney = 0;
            double original = 0;
            JsonArray items = new JsonArray();
            JsonArray shown = new JsonArray(); // the preview's rows (GoodsItems), one group without an activity
            for (int i = 0; i < asked.size(); i++) {
                JsonObject item = asked.get(i).getAsJsonObject();
                JsonObject goods = store.find("discovery_goods", "id", item.get("goodsId").getAsString());
                int count = item.get("count").getAsInt();
                if (goods == null || !goods.get("shId").getAsString().equals(merchant.get("id").getAsString())
                        || !"Sold".equals(goods.get("salesStatus").getAsString()) || count < 1 || count > goods.get("surplusCount").getAsInt()) {
                    fail("40001", (goods == null ? "商品" : goods.get("gdName").getAsString()) + "库存不足或已下架");
                }
                goodsMoney += goods.get("price").getAsDouble() * count;
                original += goods.get("originalPrice").getAsDouble() * count;
                items.add(orderLine(goods.get("id"), goods.get("gdName"), goods.get("price"), count, goods.get("iconUrl")));
                JsonObject row = new JsonObject();
                row.add("name", goods.get("gdName"));
                row.add("unitPrice", goods.get("price"));
                row.addProperty("count", String.valueOf(count));
                row.add("iconUrl", goods.get("iconUrl"));
                shown.add(row);
            }
            boolean delivery = merchant.get("deliveryState").getAsInt() == 1 && !"YES".equals(call.param("chooseSelfPick"));
            double transport = delivery ? merchant.get("transportPrice").getAsDouble() : 0;
            store.remove("discovery_previews", "userId", me);
            JsonObject preview = new JsonObject();
            preview.addProperty("userId", me);
            preview.add("merchantId", merchant.get("id"));
            preview.add("goodsItems", items);
            preview.addProperty("goodsMoney", goodsMoney);
            preview.addProperty("transport", transport);
            store.insert("discovery_previews", preview);
            JsonObject answer = new JsonObject();
            answer.addProperty("orderType", "GOODS");
            answer.addProperty("shopsId", merchant.get("id").getAsString());
            answer.add("shopsName", merchant.get("name"));
            answer.add("shopImgUrl", merchant.get("showImage"));
            answer.addProperty("supportSelfPick", merchant.get("doorState").getAsInt() == 1 ? "YES" : "NO");
            answer.addProperty("deliveryType", merchant.get("deliveryState").getAsInt() == 1 ? "MERCHANT_DELIVERY" : "NONE");
            answer.addProperty("transportPrice", money(transport));
            answer.addProperty("packPrice", "0.00");
            answer.addProperty("activityMoney", "0.00");
            answer.addProperty("couponsMoney", "0.00");
            answer.addProperty("goodsTotalMoney", money(goodsMoney));
            answer.addProperty("originalMoney", money(original));
            answer.addProperty("merchantType", "COMMON"); // 周边商家: 配送费
            answer.addProperty("money", money(goodsMoney + transport));
            answer.add("couponList", new JsonArray());
            JsonObject group = new JsonObject();
            group.addProperty("activityId", 0);
            group.addProperty("moneyTotal", money(goodsMoney));
            group.add("goodsItems", shown);
            JsonArray groups = new JsonArray();
            groups.add(group);
            answer.add("goodsItemsGroup", groups);
            answer.add("orderAdditionaItems", new JsonArray());
            return ok(answer);
        });
        server.on("POST", "/bapi/orderCreate/goodsOrderCreate.do", call -> {
            String me = me(store, call);
            JsonObject preview = store.find("discovery_previews", "userId", me);
            if (preview == null) {
                fail("40000", "订单已失效，请重新下单");
            }
            boolean self = "YES".equals(call.param("chooseSelfPick"));
            JsonObject address = store.find("mall_addresses", "id", String.valueOf(call.param("deliverAddressId")));
            if (!self && (address == null || !me.equals(address.get("userId").getAsString()))) {
                fail("40000", "请选择收货地址");
            }
            JsonObject merchant = store.find("discovery_merchants", "id", preview.get("merchantId").getAsString());
            double money = preview.get("goodsMoney").getAsDouble() + preview.get("transport").getAsDouble();
            JsonObject order = newOrder(store, "GD", me, merchant, "GOODS", !self, money,
                    money(preview.get("transport").getAsDouble()), call.param("comments"));
            order.add("goodsItems", preview.get("goodsItems").deepCopy());
            buyer(store, order, me, self ? null : address);
            store.insert("merchant_orders", order);
            store.remove("discovery_previews", "userId", me);
            trace(order, "OrderCreate", "订单已提交，等待付款");
            cashier(store, order, me, merchant.get("name").getAsString(), money);
            JsonObject answer = new JsonObject();
            answer.add("orderNumber", order.get("orderNumber"));
            return ok(answer);
        });

        // ---- quick send (QuickSendActivity, VolleyUtil GETs, the common answer): the community's classes, its goods
        // (all, by class, by name), a page at a time from pageIndex 0 ----
        String fast = "i.neighborhood.example/business/api/fast/delivery/community/goods/";
        server.on("GET", fast + "class/info/{communityId}", call ->
                Call.ok(store.array(store.where("merchant_fast_classes", "communityId", call.param("communityId")))));
        server.on("GET", fast + "list/community/{communityId}", call ->
                fastPage(store.where("merchant_fast_goods", "communityId", call.param("communityId")), call));
        server.on("GET", fast + "list/class/{classId}", call -> {
            if (store.find("merchant_fast_classes", "id", call.param("classId")) == null) {
                return Call.error("404", "分类不存在");
            }
            return fastPage(store.where("merchant_fast_goods", "classId", call.param("classId")), call);
        });
        server.on("GET", fast + "list/search/{communityId}/{keyword}", call -> {
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject goods : store.where("merchant_fast_goods", "communityId", call.param("communityId"))) {
                if (goods.get("name").getAsString().contains(call.param("keyword"))) {
                    found.add(goods);
                }
            }
            return fastPage(found, call);
        });

        // ---- a brand shop (BrandShopActivity, BrandShopFragment; VolleyUtil GETs, the common answer): the shop's
        // details, the classes of its goods, the goods of a class a page at a time ----
        server.on("GET", "i.neighborhood.example/business/api/shopsMgt/shops/{shopsId}", call -> {
            JsonObject merchant = shop(store, call.param("shopsId"));
            JsonObject shop = new JsonObject(); // ShopDetailBean
            shop.addProperty("id", call.param("shopsId"));
            shop.add("shopsName", merchant.get("name"));
            shop.add("address", merchant.get("address"));
            shop.add("telephone", merchant.get("servicePhone"));
            shop.addProperty("isDoBusiness", "YES".equals(merchant.get("isDoBusiness").getAsString()) ? "Yes" : "No");
            shop.add("startBusyTime", merchant.get("openAt"));
            shop.add("endBusyTime", merchant.get("closeAt"));
            shop.addProperty("hasCoupons", store.where("discovery_coupons", "merchantId", call.param("shopsId")).isEmpty() ? "No" : "Yes");
            JsonArray icons = new JsonArray();
            icons.add(merchant.get("showImage"));
            shop.add("icons", icons);
            JsonArray items = new JsonArray();
            for (JsonObject act : store.where("merchant_activities", "attMerchantId", call.param("shopsId"))) {
                if ("FULL_CUT".equals(act.get("actiType").getAsString())) {
                    items.add("FullSend");
                }
            }
            shop.add("activityItems", items);
            return Call.ok(shop);
        });
        server.on("GET", "i.neighborhood.example/business/api/shopsMgt/goodsClassByShops/{shopsId}", call -> {
            shop(store, call.param("shopsId"));
            JsonArray classes = new JsonArray(); // BrandClassBean: the classes its goods stand in, in order
            List<String> seen = new java.util.ArrayList<>();
            for (JsonObject goods : store.where("merchant_fast_goods", "currShopsId", call.param("shopsId"))) {
                if (!seen.contains(goods.get("classId").getAsString())) {
                    seen.add(goods.get("classId").getAsString());
                    JsonObject cls = new JsonObject();
                    cls.addProperty("shId", call.param("shopsId"));
                    cls.add("clsName", store.find("merchant_fast_classes", "id", goods.get("classId").getAsString()).get("name"));
                    classes.add(cls);
                }
            }
            return Call.ok(classes);
        });
        server.on("GET", "i.neighborhood.example/business/api/goodsMgt/goods/by/shops/and/query", call -> {
            shop(store, call.param("shopsId"));
            String cls = call.param("goodsClassName") == null ? "" : call.param("goodsClassName");
            String name = call.param("goodsName") == null ? "" : call.param("goodsName");
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject goods : store.where("merchant_fast_goods", "currShopsId", call.param("shopsId"))) {
                JsonObject itsClass = store.find("merchant_fast_classes", "id", goods.get("classId").getAsString());
                if ((cls.isEmpty() || cls.equals(itsClass.get("name").getAsString())) && goods.get("name").getAsString().contains(name)) {
                    found.add(goods);
                }
            }
            return fastPage(found, call);
        });
        // the goods of the signed-in user's own shop (the merchant's ownerUserId) a page at a time, as its goods
        // management lists them (CommodityListFragment: GoodsListModel rows in listData)
        server.on("GET", "i.neighborhood.example/business/api/goodsMgt/goodsListByShops", call -> {
            JsonObject mine = store.find("discovery_merchants", "ownerUserId", cartUser(store, call));
            if (mine == null) {
                throw new Call.Failure(404, Call.error("404", "店铺不存在"));
            }
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject goods : store.where("merchant_fast_goods", "currShopsId", mine.get("id").getAsString())) {
                JsonObject row = goods.deepCopy();
                row.addProperty("salesStatus", "Sold"); // listed by its shop: on sale (已上架)
                row.add("sales", goods.get("saleVolume"));
                rows.add(row);
            }
            return fastPage(rows, call);
        });
        // a brand shop's goods opened from its row (GoodsDetailsActivity: GoodContentModel, the common answer)
        server.on("GET", "i.neighborhood.example/business/api/goodsMgt/goods/{goodsId}", call -> {
            JsonObject goods = store.find("merchant_fast_goods", "goodsId", call.param("goodsId"));
            if (goods == null) {
                throw new Call.Failure(404, Call.error("404", "商品不存在"));
            }
            JsonObject model = new JsonObject();
            model.addProperty("id", goods.get("goodsId").getAsInt());
            model.addProperty("shopsId", goods.get("currShopsId").getAsInt());
            model.addProperty("salesStatus", "Sold"); // listed by its shop: on sale (not 下架)
            model.add("name", goods.get("name"));
            model.addProperty("price", goods.get("price").getAsDouble());
            model.addProperty("originalPrice", goods.get("originalPrice").getAsDouble());
            model.add("saleVolume", goods.get("saleVolume"));
            model.add("desc", goods.get("name"));
            JsonArray images = new JsonArray();
            if (!goods.get("iconUrl").getAsString().isEmpty()) {
                JsonObject image = new JsonObject();
                image.add("imgUrl", goods.get("iconUrl"));
                image.addProperty("type", "FirstGoodsImg");
                images.add(image);
            }
            model.add("images", images);
            model.add("activityItems", goods.get("activityItems"));
            model.add("activityNames", new JsonArray());
            model.addProperty("purchaseLimitBeginTime", "");
            model.addProperty("purchaseLimitEndTime", "");
            model.add("surplusCount", goods.get("surplusCount"));
            return Call.ok(model);
        });

        // ---- the old cart (CartGoodViewModel, VolleyUtil PUT/GET, the common answer): the app keeps the lines it adds
        // (shopsId, goodsId, count) and sends them all; the signed-in user's are kept (merchant_carts) and read back ----
        server.on("PUT", "i.neighborhood.example/business/api/shoppingCart/global/refresh", call -> {
            JsonElement asked = call.object().get("goodsItems");
            if (asked == null || !asked.isJsonArray()) {
                throw new Call.Failure(400, Call.error("400", "购物车商品不能为空"));
            }
            List<JsonObject> lines = new java.util.ArrayList<>();
            for (JsonElement one : asked.getAsJsonArray()) {
                JsonObject line = one.getAsJsonObject();
                if (!line.has("goodsId") || !line.has("shopsId") || !line.has("count")) {
                    throw new Call.Failure(400, Call.error("400", "商品编号、店铺编号和数量不能为空"));
                }
                JsonObject goods = store.find("merchant_fast_goods", "goodsId", line.get("goodsId").getAsString());
                if (goods == null || !goods.get("currShopsId").getAsString().equals(line.get("shopsId").getAsString())) {
                    throw new Call.Failure(400, Call.error("400", "商品不存在"));
                }
                lines.add(line);
            }
            String me = store.userOf(call.token());
            if (me != null) { // 用户登录之后，购物车存储到服务器
                store.remove("merchant_carts", "userId", me);
                for (JsonObject line : lines) {
                    JsonObject row = line.deepCopy();
                    row.addProperty("userId", me);
                    store.insert("merchant_carts", row);
                }
            }
            // by shop (ShoppingCartGroupByShopsItemBean), each one group without an activity
            java.util.Map<String, List<JsonObject>> byShop = new java.util.LinkedHashMap<>();
            for (JsonObject line : lines) {
                byShop.computeIfAbsent(line.get("shopsId").getAsString(), k -> new java.util.ArrayList<>()).add(line);
            }
            JsonArray shops = new JsonArray();
            for (String shopsId : byShop.keySet()) {
                double total = 0;
                double original = 0;
                JsonArray items = new JsonArray();
                for (JsonObject line : byShop.get(shopsId)) {
                    JsonObject goods = store.find("merchant_fast_goods", "goodsId", line.get("goodsId").getAsString());
                    int count = line.get("count").getAsInt();
                    total += goods.get("price").getAsDouble() * count;
                    original += goods.get("originalPrice").getAsDouble() * count;
                    JsonObject item = new JsonObject();
                    item.add("goodsId", goods.get("goodsId"));
                    item.add("name", goods.get("name"));
                    item.addProperty("count", count);
                    item.add("iconUrl", goods.get("iconUrl"));
                    item.add("surplusCount", goods.get("surplusCount"));
                    item.addProperty("price", money(goods.get("price").getAsDouble() * count));
                    item.add("unitPrice", goods.get("price"));
                    items.add(item);
                }
                JsonObject group = new JsonObject();
                group.addProperty("activityId", 0);
                group.addProperty("moneyTotal", money(total));
                group.addProperty("moneyOriginalTotal", money(original));
                group.addProperty("moneyMinus", "0.00");
                group.add("goodsItems", items);
                JsonArray groups = new JsonArray();
                groups.add(group);
                JsonObject merchant = store.find("discovery_merchants", "id", shopsId);
                JsonObject shop = new JsonObject();
                shop.addProperty("shopsId", shopsId);
                shop.add("shopsName", merchant.get("name"));
                shop.add("shopImgUrl", merchant.get("showImage"));
                shop.addProperty("merchantType", "COMMON");
                shop.addProperty("orderType", "GOODS");
                shop.add("prompt", merchant.get("desc"));
                shop.addProperty("startPrice", merchant.get("upToSendPrice").getAsString());
                shop.addProperty("deliveryType", merchant.get("deliveryState").getAsInt() == 1 ? "MERCHANT_DELIVERY" : "NONE");
                shop.addProperty("packPrice", "0.00");
                shop.addProperty("transportPrice", money(merchant.get("transportPrice").getAsDouble()));
                shop.add("goodsItemsGroup", groups);
                shops.add(shop);
            }
            JsonObject data = new JsonObject();
            data.add("shoppingCartGroupByShopItemBeans", shops);
            return Call.ok(data);
        });
        // the signed-in user's kept lines (CartGoodModel: shopsId, goodsId, count)
        server.on("GET", "i.neighborhood.example/business/api/shoppingCart/global/showCart", call -> {
            String me = cartUser(store, call);
            return Call.ok(cartLines(store, me));
        });
        // the named lines (goodsItems: goodsId, shopsId) dropped from the user's cart; answers the lines left
        server.on("PUT", "i.neighborhood.example/business/api/shoppingCart/global/delete", call -> {
            String me = cartUser(store, call);
            JsonElement asked = call.object().get("goodsItems");
            if (asked == null || !asked.isJsonArray() || asked.getAsJsonArray().size() == 0) {
                throw new Call.Failure(400, Call.error("400", "购物车商品不能为空"));
            }
            List<JsonObject> gone = new java.util.ArrayList<>();
            for (JsonElement one : asked.getAsJsonArray()) {
                JsonObject line = one.getAsJsonObject();
                if (!line.has("goodsId") || !line.has("shopsId")) {
                    throw new Call.Failure(400, Call.error("400", "商品编号和店铺编号不能为空"));
                }
                JsonObject row = null;
                for (JsonObject kept : store.where("merchant_carts", "userId", me)) {
                    if (kept.get("goodsId").getAsString().equals(line.get("goodsId").getAsString())
                            && kept.get("shopsId").getAsString().equals(line.get("shopsId").getAsString())) {
                        row = kept;
                    }
                }
                if (row == null) {
                    throw new Call.Failure(400, Call.error("400", "购物车中没有该商品"));
                }
                gone.add(row);
            }
            store.table("merchant_carts").removeAll(gone);
            return Call.ok(cartLines(store, me));
        });
        // the user's cart emptied (the body is empty)
        server.on("PUT", "i.neighborhood.example/business/api/shoppingCart/global/clear", call -> {
            String me = cartUser(store, call);
            store.remove("merchant_carts", "userId", me);
            return Call.ok(cartLines(store, me));
        });

        // ---- group buying ----
        server.on("POST", "/bapi/groupon/queryGrouponDetail.do", call -> {
            JsonObject answer = groupon(store, call).deepCopy();
            answer.addProperty("currentTime", System.currentTimeMillis());
            return ok(answer);
        });
        server.on("POST", "/bapi/groupon/orderPreview.do", call -> {
            JsonObject groupon = groupon(store, call);
            int count = count(groupon, call.param("count"));
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"name", "pickupAddress", "pickupType", "grouponPrice", "marketPrice", "grouponImageUrl"}) {
                answer.add(key, groupon.get(key));
            }
            answer.addProperty("count", String.valueOf(count));
            answer.addProperty("goodsTotalPrice", money(groupon.get("grouponPrice").getAsDouble() * count));
            answer.add("couponsList", new JsonArray());
            return ok(answer);
        });
        server.on("POST", "/bapi/groupon/createOrder.do", call -> {
            String me = me(store, call);
            JsonObject groupon = groupon(store, call);
            int count = count(groupon, call.param("count"));
            if (!"PICK_UP".equals(groupon.get("pickupType").getAsString()) && store.find("mall_addresses", "id", String.valueOf(call.param("addressId"))) == null) {
                fail("40000", "请选择收货地址");
            }
            double money = groupon.get("grouponPrice").getAsDouble() * count;
            JsonObject merchant = store.find("discovery_merchants", "id", groupon.get("merchantId").getAsString());
            JsonObject order = newOrder(store, "GB", me, merchant, "GROUPON", !"PICK_UP".equals(groupon.get("pickupType").getAsString()),
                    money, "0.00", call.param("description"));
            buyer(store, order, me, store.find("mall_addresses", "id", String.valueOf(call.param("addressId"))));
            JsonArray items = new JsonArray();
            items.add(orderLine(groupon.get("id"), groupon.get("name"), groupon.get("grouponPrice"), count, groupon.get("grouponImageUrl")));
            order.add("goodsItems", items);
            store.insert("merchant_orders", order);
            groupon.addProperty("joinQuantity", groupon.get("joinQuantity").getAsLong() + count);
            trace(order, "OrderCreate", "订单已提交，等待付款");
            cashier(store, order, me, groupon.get("name").getAsString(), money);
            JsonObject answer = new JsonObject();
            answer.add("orderNumber", order.get("orderNumber"));
            return ok(answer);
        });

        // ---- promotions (DiscountLifeActivity): the community's merchant activities, a page at a time, and its ads ----
        server.on("POST", "/mkt/queryMerActiInfo.do", call -> {
            List<JsonObject> acts = store.where("merchant_activities", "attCommunityId", community(call));
            // pageSizeEnum is a size code: 1 = ten a page, 2 = twenty ...
            int size = 10 * Math.max(1, call.param("pageSizeEnum") == null ? 1 : Integer.parseInt(call.param("pageSizeEnum")));
            int page = Math.max(1, call.param("pageNum") == null ? 1 : Integer.parseInt(call.param("pageNum")));
            JsonObject answer = new JsonObject();
            answer.addProperty("pages", (acts.size() + size - 1) / size);
            answer.add("resultList", store.array(acts.subList(Math.min(acts.size(), (page - 1) * size), Math.min(acts.size(), page * size))));
            return ok(answer);
        });
        server.on("POST", "/mkt/queryAdInfo.do", call -> {
            JsonObject answer = new JsonObject();
            answer.add("resultList", store.array(store.where("merchant_ads", "attCommunityId", community(call))));
            return ok(answer);
        });

        // ---- the buyer's merchant orders (job 60) ----
        server.on("POST", "/bapi/orderQuery/queryBuyerOrderDetail.do", call -> {
            JsonObject order = order(store, call);
            JsonObject answer = order.deepCopy();
            answer.remove("traces");
            answer.add("comments", order.get("descript")); // 订单详情's 备注 reads comments
            if (store.isPaid(order.get("orderNumber").getAsString()) && "Created".equals(order.get("processState").getAsString())) {
                answer.addProperty("payState", "ToAccount");
                answer.addProperty("processState", "ToAccount");
                answer.addProperty("processStateDesc", "待确认");
            }
            return ok(answer);
        });
        server.on("POST", "/bapi/orderQuery/queryBuyerShopOrderList.do", call -> { // the chat's 我的订单 at one merchant
            me(store, call);
            JsonObject buyer = store.find("users", "userId", String.valueOf(call.param("buyerUserId")));
            if (buyer == null || call.param("merchantId") == null) {
                fail("40004", "用户不存在");
            }
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject order : store.where("merchant_orders", "userId", buyer.get("userId").getAsString())) {
                if (call.param("merchantId").equals(order.get("shId").getAsString())) {
                    rows.add(order);
                }
            }
            int size = call.param("pageSize") == null ? 10 : Math.max(1, Integer.parseInt(call.param("pageSize")));
            int page = call.param("pageNo") == null ? 1 : Math.max(1, Integer.parseInt(call.param("pageNo")));
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("pageNum", page);
            pageInfo.addProperty("pages", (rows.size() + size - 1) / size);
            pageInfo.add("list", store.array(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
            JsonObject answer = new JsonObject();
            answer.add("iconUrl", buyer.get("headUrl"));
            answer.add("account", buyer.get("phone"));
            answer.add("nickName", buyer.get("nickName"));
            answer.add("pageInfo", pageInfo);
            return ok(answer);
        });
        server.on("POST", "/bapi/order/queryOrderTraces.do", call -> {
            JsonObject order = order(store, call);
            JsonObject answer = new JsonObject();
            answer.add("orderNumber", order.get("orderNumber"));
            answer.add("deliveryType", order.get("deliveryType"));
            answer.add("pickupCode", order.get("pickupCode"));
            answer.add("items", order.get("traces").deepCopy());
            return ok(answer);
        });
        server.on("POST", "/bapi/orderFlow/buyerCancelOrder.do", call -> {
            JsonObject order = order(store, call);
            if (!"Created".equals(order.get("processState").getAsString()) || store.isPaid(order.get("orderNumber").getAsString())) {
                fail("40001", "订单当前状态不可取消");
            }
            order.addProperty("processState", "Canceled");
            order.addProperty("processStateDesc", "已取消");
            trace(order, "OrderCancel", "您取消了本次订单");
            for (JsonObject pay : store.where("orders", "orderNo", order.get("orderNumber").getAsString())) {
                pay.addProperty("status", "CANCELLED");
            }
            return ok(new JsonObject());
        });

        // ---- the seller's side of an order of the signed-in user's shop (ShopOrderDetailSellerActivity, VolleyUtil, the
        // common answer): the detail, its status, accepting it; the buyer's pick-up code scanned for it (CaptureActivity,
        // VolleyUtilMAPI PUTs: the order id and the code) completes it ----
        server.on("GET", "i.neighborhood.example/business/api/orders/orderDetailedInfo/{orderNumber}", call -> {
            JsonObject order = sold(store, call, store.find("merchant_orders", "orderNumber", call.param("orderNumber")));
            JsonObject model = new JsonObject(); // OrderDetailedModel
            model.add("orderNumber", order.get("orderNumber"));
            model.addProperty("orderId", order.get("id").getAsString());
            model.addProperty("merchantId", order.get("shId").getAsString());
            model.add("shopsName", order.get("shName"));
            model.add("iconUrl", order.get("shopImgUrl"));
            model.add("deliveryType", order.get("deliveryType"));
            model.add("buyerName", order.get("buyerName"));
            model.add("buyerTelephone", order.get("buyerTelephone"));
            model.add("deliverAddress", order.get("deliverAddress"));
            model.add("comments", order.get("descript"));
            model.add("payMoney", order.get("payMoney"));
            model.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(order.get("createTime").getAsLong())));
            JsonArray items = new JsonArray();
            double goodsMoney = 0;
            for (JsonElement one : order.getAsJsonArray("goodsItems")) {
                JsonObject line = one.getAsJsonObject();
                JsonObject item = new JsonObject(); // GoodsItems: the unit price and the line's total
                double unit = line.get("originalUnitPrice").getAsDouble();
                int count = line.get("buyCount").getAsInt();
                item.add("goodsId", line.get("goodsId"));
                item.add("name", line.get("goodsName"));
                item.add("iconUrl", line.get("imgUrl"));
                item.addProperty("count", count);
                item.addProperty("unitPrice", unit);
                item.addProperty("price", unit * count);
                items.add(item);
                goodsMoney += unit * count;
            }
            JsonObject group = new JsonObject();
            group.add("goodsItems", items);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject details = new JsonObject();
            details.add("goodsItemsGroup", groups);
            details.add("couponsMoney", order.get("discountAmount"));
            details.add("transportPrice", order.get("transportPrice"));
            details.add("packPrice", order.get("packPrice"));
            details.addProperty("goodsTotalMoney", money(goodsMoney));
            model.add("goodsDetails", details);
            return Call.ok(model);
        });
        server.on("GET", "i.neighborhood.example/business/api/orders/{orderId}/status/merchant/{merchantId}", call -> {
            JsonObject order = sold(store, call, store.find("merchant_orders", "id", call.param("orderId")));
            if (!order.get("shId").getAsString().equals(call.param("merchantId"))) {
                throw new Call.Failure(404, Call.error("404", "订单不存在"));
            }
            JsonObject task = new JsonObject();
            task.addProperty("status", sellerStatus(store, order));
            task.add("description", order.get("processStateDesc"));
            return Call.ok(task);
        });
        server.on("PUT", "i.neighborhood.example/business/api/orders/order/{orderNumber}", call -> {
            JsonObject order = sold(store, call, store.find("merchant_orders", "orderNumber", call.param("orderNumber")));
            if (!"Confirmed".equals(call.param("proState")) || !"TO_ACCOUNT".equals(sellerStatus(store, order))) {
                throw new Call.Failure(400, Call.error("400", "订单当前状态不可操作"));
            }
            order.addProperty("processState", "Confirmed");
            order.addProperty("processStateDesc", "已接单");
            trace(order, "Confirmed", "商家已接单");
            return Call.ok(new JsonObject());
        });
        String scan = "mapi-api.neighborhood.example/api/qrcode/";
        for (String path : new String[]{"deliveryman/user/receiveGoods/{orderId}/{code}",
                "merchant/{merchantId}/user/receiveGoods/{orderId}/{code}", "merchant/{merchantId}/user/selfPickGoods/{orderId}/{code}"}) {
            server.on("PUT", scan + path, call -> {
                String me = store.userOf(call.token());
                if (me == null) {
                    return FinanceHandlers.mapiError(call, 401, "请先登录");
                }
                JsonObject order = store.find("merchant_orders", "id", call.param("orderId"));
                if (order == null || !me.equals(owner(store, order))
                        || (call.param("merchantId") != null && !order.get("shId").getAsString().equals(call.param("merchantId")))) {
                    return FinanceHandlers.mapiError(call, 404, "订单不存在");
                }
                if (!order.get("pickupCode").getAsString().equals(call.param("code"))) {
                    return FinanceHandlers.mapiError(call, 400, "取货码不正确");
                }
                if (!"CONFIRMED".equals(sellerStatus(store, order))) {
                    return FinanceHandlers.mapiError(call, 400, "订单当前状态不可完成");
                }
                order.addProperty("processState", "Completed");
                order.addProperty("processStateDesc", "已完成");
                trace(order, "Completed", "订单已完成");
                JsonObject answer = new JsonObject();
                answer.add("orderNumber", order.get("orderNumber"));
                answer.addProperty("status", "ORDER_COMPLETED");
                return answer;
            });
        }
    }

    /** An order of the signed-in user's shop (the merchant's ownerUserId); 404 when there is none. */
    private static JsonObject sold(Store store, Call call, JsonObject order) {
        String me = cartUser(store, call);
        if (order == null || !me.equals(owner(store, order))) {
            throw new Call.Failure(404, Call.error("404", "订单不存在"));
        }
        return order;
    }

    /** The user who owns the order's shop, or "". */
    private static String owner(Store store, JsonObject order) {
        JsonObject shop = store.find("discovery_merchants", "id", order.get("shId").getAsString());
        return shop == null || !shop.has("ownerUserId") ? "" : shop.get("ownerUserId").getAsString();
    }

    /** The order's state as the seller's screen reads it (Constance): a paid order waits for the shop (TO_ACCOUNT). */
    private static String sellerStatus(Store store, JsonObject order) {
        String state = order.get("processState").getAsString();
        if ("ToAccount".equals(state) || ("Created".equals(state) && store.isPaid(order.get("orderNumber").getAsString()))) {
            return "TO_ACCOUNT";
        }
        return "Confirmed".equals(state) ? "CONFIRMED" : "Completed".equals(state) ? "ORDER_COMPLETED" : state;
    }

    private static String community(Call call) {
        String id = call.param("attCommunityId");
        if (id == null || id.isEmpty() || "0".equals(id)) {
            fail("40000", "小区编号不能为空");
        }
        return id;
    }

    private static JsonObject groupon(Store store, Call call) {
        String id = call.param("grouponId");
        JsonObject groupon = id == null ? null : store.find("merchant_groupons", "id", id);
        if (groupon == null) {
            fail("40004", "团购活动不存在");
        }
        return groupon;
    }

    /** The count asked for: at least 1 and the deal's minimum, at most its single limit. */
    private static int count(JsonObject groupon, String asked) {
        int count;
        try {
            count = Integer.parseInt(asked);
        } catch (RuntimeException e) {
            count = 0;
        }
        if (count < Math.max(1, groupon.get("minPurchaseQuantity").getAsInt()) || count > groupon.get("singleLimit").getAsInt()) {
            fail("40000", "购买数量不正确");
        }
        return count;
    }

    /** The signed-in user's order of the number asked for. */
    private static JsonObject order(Store store, Call call) {
        String me = me(store, call);
        String number = call.param("orderNumber");
        JsonObject order = number == null ? null : store.find("merchant_orders", "orderNumber", number);
        if (order == null || !me.equals(order.get("userId").getAsString())) {
            fail("40004", "订单不存在");
        }
        return order;
    }

    /** One goods line of an order (GoodsItems): a shop's goods or a group buy, its unit price and count. */
    private static JsonObject orderLine(JsonElement id, JsonElement name, JsonElement price, int count, JsonElement image) {
        JsonObject line = new JsonObject();
        line.add("goodsId", id);
        line.add("goodsName", name);
        line.add("originalUnitPrice", price);
        line.addProperty("buyCount", String.valueOf(count));
        line.add("imgUrl", image);
        return line;
    }

    /** An unpaid merchant order (prefix GD goods, GB group buying) as the order pages read it, with its pick-up code. */
    private static JsonObject newOrder(Store store, String prefix, String me, JsonObject merchant, String type, boolean delivered,
                                       double money, String transport, String descript) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNumber", prefix + store.nextId());
        order.addProperty("userId", me);
        order.add("shId", merchant.get("id"));
        order.add("shName", merchant.get("name"));
        order.add("shopImgUrl", merchant.get("showImage"));
        order.add("shopAddress", merchant.get("address"));
        order.addProperty("orderType", type);
        order.addProperty("deliveryType", delivered ? "MERCHANT_DELIVERY" : "NONE");
        order.addProperty("payState", "NotAccount");
        order.addProperty("processState", "Created");
        order.addProperty("processStateDesc", "待付款");
        order.addProperty("evaluateStatus", "NO");
        order.addProperty("payMoney", money(money));
        order.addProperty("totalMoney", money(money - Double.parseDouble(transport))); // the goods; payMoney adds the delivery
        order.addProperty("discountAmount", "0.00");
        order.addProperty("transportPrice", transport);
        order.addProperty("packPrice", "0.00");
        order.addProperty("descript", descript);
        order.addProperty("pickupCode", String.valueOf(100000 + store.nextId() % 900000));
        order.addProperty("createTime", System.currentTimeMillis());
        return order;
    }

    private static void trace(JsonObject order, String status, String desc) {
        if (!order.has("traces")) {
            order.add("traces", new JsonArray());
        }
        JsonObject trace = new JsonObject();
        trace.addProperty("createTime", System.currentTimeMillis());
        trace.addProperty("status", status);
        trace.addProperty("statusDesc", desc);
        trace.addProperty("remark", "");
        order.getAsJsonArray("traces").add(trace);
    }

    private static JsonObject fastPage(List<JsonObject> rows, Call call) {
        int size = call.param("pageSize") == null ? 10 : Math.max(1, Integer.parseInt(call.param("pageSize")));
        int index = call.param("pageIndex") == null ? 0 : Math.max(0, Integer.parseInt(call.param("pageIndex")));
        JsonArray list = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
            list.add(rows.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("listData", list);
        data.addProperty("total", rows.size());
        return Call.ok(data);
    }

    /** The signed-in user of an old-cart call or a seller's order call; 401 when the token is unknown. */
    private static String cartUser(Store store, Call call) {
        String me = store.userOf(call.token());
        if (me == null) {
            throw new Call.Failure(401, Call.error("401", "登录已过期，请重新登录"));
        }
        return me;
    }

    /** A brand shop by its id (a discovery merchant); 404 when there is none. */
    private static JsonObject shop(Store store, String shopsId) {
        JsonObject merchant = shopsId == null ? null : store.find("discovery_merchants", "id", shopsId);
        if (merchant == null) {
            throw new Call.Failure(404, Call.error("404", "店铺不存在"));
        }
        return merchant;
    }

    /** The user's kept cart lines (CartGoodModel: shopsId, goodsId, count) as goodsItems. */
    private static JsonObject cartLines(Store store, String me) {
        JsonArray items = new JsonArray();
        for (JsonObject row : store.where("merchant_carts", "userId", me)) {
            JsonObject item = row.deepCopy();
            item.remove("userId");
            item.remove("id");
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("goodsItems", items);
        return data;
    }

    /** The buyer on the order: the delivery address's name and phone, else the user's own. */
    private static void buyer(Store store, JsonObject order, String me, JsonObject address) {
        JsonObject user = store.find("users", "userId", me);
        order.addProperty("buyerName", address != null ? address.get("consigneeName").getAsString() : user.get("realName").getAsString());
        order.addProperty("buyerTelephone", address != null ? address.get("phone").getAsString() : user.get("phone").getAsString());
        if (address != null) {
            order.addProperty("deliverAddress", address.get("detailAddress").getAsString() + address.get("hoursNumber").getAsString());
        }
    }

    /** The cashier's order (finance's table orders): the amount in fen, unpaid. */
    static void cashier(Store store, JsonObject order, String me, String subject, double money) {
        JsonObject pay = new JsonObject();
        pay.add("orderNo", order.get("orderNumber"));
        pay.addProperty("userId", me);
        pay.addProperty("payMoney", String.valueOf(Math.round(money * 100)));
        pay.addProperty("subject", subject);
        pay.addProperty("paymentType", "SHOPPING");
        pay.addProperty("status", "UNPAID");
        pay.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        store.insert("orders", pay);
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    private static String me(Store store, Call call) {
        String me = store.userOf(call.token());
        if (me == null) {
            fail("F5004", "请先登录");
        }
        return me;
    }
}
