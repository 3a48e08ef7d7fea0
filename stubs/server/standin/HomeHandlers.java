package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's servers: the home part's paths (the home feed's modules, banners, service icons
 * and the community's shop, its housing; the all-services page; the activity pages its H5 banners open). Seed: data/home_modules.json (a community's home page),
 * data/banners.json (banners by community and slot "fkey"), data/channels.json (service icons with their service codes,
 * "homePage" marks the ones on the home feed), data/home_shops.json (the community's shop and its goods).
 */
public final class HomeHandlers {

    private static final String TOOL = "restful.api.estate-service.example/tool/api";
    private static final String ACTIVITY = "h5.estate-service.example/activity/";

    private HomeHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // getHomePageModuleInfo: the home page of a community (HomePageModuleResp)
        server.on("GET", TOOL + "/homepage/module/communityId/{id}", call -> {
            JsonObject community = community(store, call);
            JsonObject module = store.find("home_modules", "communityId", call.param("id"));
            JsonObject data = module == null ? new JsonObject() : module.deepCopy();
            data.remove("communityId");
            data.addProperty("communityExtId", community.get("communityExtId").getAsString());
            if (!data.has("isDisplayNotice")) {
                data.addProperty("isDisplayNotice", "NO");
            }
            data.add("bannerList", banners(store, call.param("id"), "home_banner", true));
            data.add("advertisingList", banners(store, call.param("id"), "home_advert", true));
            data.add("channelList", channels(store, call.param("id"), true));
            data.addProperty("md5", Integer.toHexString(data.toString().hashCode()));
            return Call.ok(data);
        });

        // mGetChannelForCommunityID: all services of a community and those on its home page (ChannelDataResp)
        server.on("GET", TOOL + "/channel/module/community/{id}", call -> {
            community(store, call);
            JsonObject data = new JsonObject();
            data.addProperty("communityId", call.param("id"));
            data.add("homePage", channels(store, call.param("id"), true));
            data.add("allChannels", channels(store, call.param("id"), false));
            data.addProperty("md5", Integer.toHexString(data.toString().hashCode()));
            return Call.ok(data);
        });

        // mGetCommunityBanner: one banner slot of a community (InviteBannerBeanResp)
        server.on("GET", TOOL + "/fragment/community/{id}/fkey/{fkey}", call -> {
            community(store, call);
            JsonObject data = new JsonObject();
            data.addProperty("fkey", call.param("fkey"));
            data.add("bannerForwardItemList", banners(store, call.param("id"), call.param("fkey"), false));
            data.addProperty("md5", Integer.toHexString(data.toString().hashCode()));
            return Call.ok(data);
        });

        // The community's activity pages that its H5 banners and services open in the web view: the list links the
        // community's activity banners, an activity shows its banner's title and summary; another one: 404
        server.on("GET", ACTIVITY + "list", call -> {
            StringBuilder page = new StringBuilder("<html><body><h3>社区活动</h3>");
            for (JsonObject row : activities(store, call.param("communityId"))) {
                String target = row.get("targetValue").getAsString().replace("${communityId}", call.param("communityId"));
                page.append("<p><a href=\"").append(target).append("\">").append(row.get("title").getAsString()).append("</a></p>");
            }
            return page.append("</body></html>").toString();
        });
        server.on("GET", ACTIVITY + "{name}", call -> {
            for (JsonObject row : activities(store, call.param("communityId"))) {
                if (row.get("targetValue").getAsString().startsWith("http://" + ACTIVITY + call.param("name") + "?")) {
                    return "<html><body><h3>" + row.get("title").getAsString() + "</h3><p>" + row.get("summary").getAsString() + "</p></body></html>";
                }
            }
            throw new Call.Failure(404, "<html><body><p>活动不存在</p></body></html>");
        });

        // mGetCurrentShop: the shop that serves a community, with its goods (HomePageShopResp); none: no data
        server.on("GET", "restful.api.estate-service.example/business/api/store/current-scope/{communityid}", call -> {
            if (store.find("communities", "communityId", call.param("communityid")) == null) {
                return Call.error("404", "小区不存在");
            }
            JsonObject shop = store.find("home_shops", "communityId", call.param("communityid"));
            if (shop == null) {
                return Call.ok(null);
            }
            JsonObject data = shop.deepCopy();
            data.remove("communityId");
            return Call.ok(data);
        });

        // getHouseRecommend: the home feed's housing, up to three of the community's listings on offer (sale_houses,
        // both kinds; HousingRecommendBean)
        server.on("GET", "restful.api.estate-service.example/business/api/house-info/recommend", call -> {
            String communityId = call.require("communityId", Call.error("400", "缺少小区"));
            JsonArray rows = new JsonArray();
            for (JsonObject house : store.where("sale_houses", "communityId", communityId)) {
                if ("ON".equals(house.get("houseStatus").getAsString()) && rows.size() < 3) {
                    rows.add(house);
                }
            }
            return Call.ok(rows);
        });
    }

    /** The community of the call's path id; an unknown one ends the call with the server's error. */
    static JsonObject community(Store store, Call call) {
        JsonObject community = store.find("communities", "communityId", call.param("id"));
        if (community == null) {
            throw new Call.Failure(200, Call.error("404", "小区不存在"));
        }
        return community;
    }

    /** A community's banners that open one of its activity pages. */
    static List<JsonObject> activities(Store store, String communityId) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject row : sorted(store.where("banners", "communityId", String.valueOf(communityId)))) {
            if (row.get("targetValue").getAsString().startsWith("http://" + ACTIVITY)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A slot's banners as BannerForwardItem objects, or wrapped as BannerInfoBean ones. */
    static JsonArray banners(Store store, String communityId, String fkey, boolean wrapped) {
        JsonArray list = new JsonArray();
        for (JsonObject row : sorted(store.where("banners", "communityId", communityId))) {
            if (!fkey.equals(row.get("fkey").getAsString())) {
                continue;
            }
            JsonObject item = forward(row);
            for (String field : new String[]{"imgUrl", "priority", "name"}) {
                copy(row, field, item);
            }
            if (wrapped) {
                JsonObject info = new JsonObject();
                info.add("bannerForwardItem", item);
                list.add(info);
            } else {
                list.add(item);
            }
        }
        return list;
    }

    /** A community's service icons (DataAllChannels): all of them, or those on the home page. */
    static JsonArray channels(Store store, String communityId, boolean homePageOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject row : sorted(store.where("channels", "communityId", communityId))) {
            if (homePageOnly && !row.get("homePage").getAsBoolean()) {
                continue;
            }
            JsonObject channel = new JsonObject();
            for (String field : new String[]{"title", "iconImgUrl", "priority", "serviceKey"}) {
                copy(row, field, channel);
            }
            channel.add("channelForwardItem", forward(row));
            list.add(channel);
        }
        return list;
    }

    /** Where a banner or icon leads (ChannelForwardItem / BannerForwardItem fields). */
    private static JsonObject forward(JsonObject row) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"type", "targetValue", "isNeedLogin", "isNeedAuth", "title", "summary",
                "sharePicUrl", "forwardValueItem", "filledMap"}) {
            copy(row, field, item);
        }
        return item;
    }

    private static void copy(JsonObject from, String field, JsonObject to) {
        JsonElement value = from.get(field);
        if (value != null) {
            to.add(field, value.deepCopy());
        }
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort((a, b) -> Integer.compare(a.get("priority").getAsInt(), b.get("priority").getAsInt()));
        return rows;
    }
}
