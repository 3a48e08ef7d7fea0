package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's servers: the user's houses (the houses table, seeded from data/houses.json),
 * house certification and family members.
 */
public final class HouseHandlers {

    private static final String USER = "restful.api.estate-service.example/user/api";

    private HouseHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // mGutUserFamilyHouse: the user's verified houses (UserHouseItem) and the communities they are in
        server.on("GET", USER + "/family/user/house", call -> {
            JsonObject user = DoorHandlers.signedIn(store, call);
            JsonArray houses = new JsonArray();
            JsonArray communities = new JsonArray();
            for (JsonObject house : store.where("houses", "userId", user.get("userId").getAsString())) {
                if (house.get("verified").getAsBoolean()) {
                    houses.add(houseItem(store, house, houses.size() == 0));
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
    }

    /** A house row as the app's UserHouseItem. */
    static JsonObject houseItem(Store store, JsonObject house, boolean first) {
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
        item.add("houseType", house.get("role"));
        item.addProperty("isDefault", first ? "YES" : "NO");
        return item;
    }
}
