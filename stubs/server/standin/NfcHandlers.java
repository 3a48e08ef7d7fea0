package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Part of the stand-in for the app's servers: the NFC (HCE) door card of the pay platform's mapi. Activation hands the
 * card's personalisation data (PersonalData: serial number, 3DES keys, one area a verified community of the user's)
 * and keeps the card in the nfc_cards table; verification answers whether a serial number is a live card of the caller.
 * Answers are the mapi's (rspCd "00000" is success).
 */
public final class NfcHandlers {

    private static final String MAPI = "mapi.example/api/card/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private NfcHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // AchieveCardDataJob (HCERequest) {cardType, cardVersion, openNeeded}: a new card for the user, or its refresh
        server.on("POST", MAPI + "data", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return DoorHandlers.mapiFail("10002", "登录已过期，请重新登录");
            }
            if (!"HCE".equals(call.param("cardType"))) {
                return DoorHandlers.mapiFail("40010", "不支持的卡类型");
            }
            JsonArray areas = new JsonArray();
            for (String communityId : DoorHandlers.verifiedCommunities(store, user)) {
                JsonObject area = new JsonObject();
                area.addProperty("areaId", Integer.parseInt(communityId));
                area.addProperty("externalKey", key());
                area.addProperty("permission", "OPEN_DOOR");
                areas.add(area);
            }
            if (areas.size() == 0) {
                return DoorHandlers.mapiFail("40011", "您还没有认证的房屋，无法开通门禁卡");
            }
            String userId = user.get("userId").getAsString();
            JsonObject card = null;
            for (JsonObject c : store.where("nfc_cards", "userId", userId)) {
                card = c.get("valid").getAsBoolean() ? c : card;
            }
            if (card == null || "YES".equals(call.param("openNeeded"))) {
                if (card != null) {
                    card.addProperty("valid", false); // a new activation replaces the old card
                }
                card = new JsonObject();
                card.addProperty("userId", userId);
                card.addProperty("cardSerialNo", (int) store.nextId());
                card.addProperty("posKey", key());
                card.addProperty("posExternalKey", key());
                card.addProperty("cardVersion", 0);
                card.addProperty("valid", true);
                store.insert("nfc_cards", card);
            }
            card.addProperty("cardVersion", card.get("cardVersion").getAsInt() + 1);
            card.add("cardAreaDataList", areas);
            JsonObject answer = DoorHandlers.mapiOk();
            for (String field : new String[]{"cardSerialNo", "posKey", "posExternalKey", "cardVersion", "cardAreaDataList"}) {
                answer.add(field, card.get(field));
            }
            answer.addProperty("refreshable", 1);
            answer.addProperty("cardType", "01"); // the card type byte its READ BINARY answers with
            answer.addProperty("appType", "01");
            answer.addProperty("appVersion", "01");
            answer.addProperty("appOpenDate", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
            answer.addProperty("appEndDate", "20991231");
            return answer;
        });

        // CardVerifyJob (GET card/verify/{serialNo}): whether the card is live and the caller's
        server.on("GET", MAPI + "verify/{serialNo}", call -> {
            JsonObject user = ShellHandlers.user(store, call);
            if (user == null) {
                return DoorHandlers.mapiFail("10002", "登录已过期，请重新登录");
            }
            JsonObject card = store.find("nfc_cards", "cardSerialNo", call.param("serialNo"));
            JsonObject answer = DoorHandlers.mapiOk();
            answer.addProperty("isValid", card != null && card.get("valid").getAsBoolean() ? 1 : 0);
            answer.addProperty("isSelf", card != null && card.get("userId").getAsString().equals(user.get("userId").getAsString()) ? 1 : 0);
            answer.addProperty("cardVersion", card == null ? 0 : card.get("cardVersion").getAsInt());
            return answer;
        });
    }

    /** A two-key 3DES key as hex (16 bytes). */
    private static String key() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
