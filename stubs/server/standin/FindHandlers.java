/*
 * Registers the find tab's handlers on the StandIn server; the handlers resolve the signed-in user
 * through me, which throws a Call.Failure with AS0401 when there is no user, then read and change
 * rows in the server's shared Store and answer through ok or fail. Bean and cash changes go
 * through addBeans and addCash, which update the user's asset row (created empty by asset on first
 * use) and append a row to find_bean_flow or find_deposit_flow. Task progress rows count done and
 * drew, and a reward can be taken only while done exceeds drew. A user's card count is the number
 * of find_user_cards rows for that user, advertId and cardType. A steal moves one such row from
 * the victim to the thief only when the victim holds more than one.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's servers: the find tab's paths on the advertising service (the user's assets, gold
 * beans and cash, daily tasks and sign-in, card collecting, new-user tasks, invitations). Its answers have the
 * service's own envelope (HttpCommenRespBean: code "000000" on success, errorMsg, data). Seed: data/find_rules.json
 * (rates, costs, the card activities), find_tasks.json, find_assets.json, find_user_tasks.json.
 */
public final class FindHandlers {

    static final String AD = "restful.api.estate-service.example/advertising/api";

    private FindHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // getUserAsset: beans, cash (in fen), what waits to be taken
        server.on("GET", AD + "/user/asset/detail", call -> ok(assetView(store, me(store, call))));

        // getScrollMessage: the latest bean flows of all users, as the running news line
        server.on("GET", AD + "/scroll-message/query", call -> {
            me(store, call);
            List<String> lines = new ArrayList<>();
            List<JsonObject> flows = store.table("find_bean_flow");
            for (int i = flows.size() - 1; i >= 0 && lines.size() < 5; i--) {
                JsonObject flow = flows.get(i);
                if ("ADD".equals(flow.get("operation").getAsString())) {
                    JsonObject user = store.find("users", "userId", flow.get("userId").getAsString());
                    String phone = user == null ? "0000" : user.get("phone").getAsString();
                    lines.add("尾号" + phone.substring(phone.length() - 4) + "的邻居" + flow.get("taskName").getAsString()
                            + "获得" + flow.get("goldBeanNum").getAsString() + "金豆");
                }
            }
            return ok(lines);
        });

        // getFindPageMyList: the card activities with the cards the user holds
        server.on("GET", AD + "/advert/collect/card/faxian/list", call -> {
            String userId = me(store, call);
            JsonArray list = new JsonArray();
            for (JsonObject activity : store.table("find_activities")) {
                JsonObject row = activity.deepCopy();
                for (JsonElement card : row.getAsJsonArray("cards")) {
                    card.getAsJsonObject().addProperty("cardNumber", String.valueOf(cardCount(store, userId,
                            activity.get("advertId").getAsInt(), card.getAsJsonObject().get("cardType").getAsString())));
                }
                list.add(row);
            }
            return ok(list);
        });

        // newPostDrawCard: costs drawCardUseBeanNum beans; gives the card of the running activity the user has least of
        server.on("POST", AD + "/v1/advert-prize/draw-card", call -> {
            String userId = me(store, call);
            JsonObject asset = asset(store, userId);
            int cost = rules(store).get("drawCardUseBeanNum").getAsInt();
            JsonObject activity = null;
            for (JsonObject a : store.table("find_activities")) {
                if ("PUBLISHED".equals(a.get("status").getAsString())) {
                    activity = a;
                    break;
                }
            }
            if (activity == null) {
                return fail("AS0004", "集卡活动未开始");
            }
            if (asset.get("beanNum").getAsInt() < cost) {
                return fail("AS0013", "金豆不足");
            }
            int advertId = activity.get("advertId").getAsInt();
            JsonObject card = null;
            for (JsonElement c : activity.getAsJsonArray("cards")) {
                if (card == null || cardCount(store, userId, advertId, c.getAsJsonObject().get("cardType").getAsString())
                        < cardCount(store, userId, advertId, card.get("cardType").getAsString())) {
                    card = c.getAsJsonObject();
                }
            }
            addBeans(store, userId, -cost, "抽卡");
            giveCard(store, userId, advertId, card.get("cardType").getAsString(), "DRAW");
            done(store, userId, "DRAW_CARD");
            JsonObject cardBean = card.deepCopy();
            cardBean.addProperty("cardNumber", cardCount(store, userId, advertId, card.get("cardType").getAsString()));
            JsonObject data = new JsonObject();
            data.addProperty("id", String.valueOf(store.nextId()));
            data.addProperty("type", "CARD");
            data.addProperty("advertId", advertId);
            data.add("cardBean", cardBean);
            return ok(data);
        });

        // getGoldBeanFlow: the user's bean flows, newest first, pageSize rows before lastId
        server.on("GET", AD + "/gold-bean/flow/query", call -> ok(page(store.where("find_bean_flow", "userId",
                me(store, call)), call)));

        // postGoldBeanTocash: whole multiples of the rate's beans become cash
        server.on("POST", AD + "/gold-bean/to-cash/{goldbeanNum}", call -> {
            String userId = me(store, call);
            JsonObject asset = asset(store, userId);
            JsonObject rules = rules(store);
            int rateBean = rules.get("bean").getAsInt();
            int rateAmt = rules.get("amt").getAsInt();
            int wanted = number(call.param("goldbeanNum"));
            if (wanted <= 0) {
                return fail("AS0001", "兑换金豆数量不正确");
            }
            if (wanted > asset.get("beanNum").getAsInt()) {
                return fail("AS0013", "金豆不足");
            }
            int units = wanted / rateBean;
            if (units == 0) {
                return fail("AS0001", "至少兑换" + rateBean + "金豆");
            }
            addBeans(store, userId, -units * rateBean, "金豆兑换");
            addCash(store, userId, units * rateAmt, "金豆兑换", "ADD", "SUCCESS");
            JsonObject data = new JsonObject();
            data.addProperty("totalBean", asset.get("beanNum").getAsString());
            data.addProperty("remainBean", asset.get("beanNum").getAsString());
            data.addProperty("totalAmt", asset.get("depositNum").getAsString());
            data.addProperty("exchangeCash", String.valueOf(units * rateAmt));
            data.addProperty("currentRateBean", String.valueOf(rateBean));
            data.addProperty("currentRateAmt", String.valueOf(rateAmt));
            return ok(data);
        });

        // getNewProfitQuery: the WeChat binding, the amounts one may take out (fen), the cash earned
        server.on("GET", AD + "/v1/deposit/profit/query", call -> {
            String userId = me(store, call);
            JsonObject user = store.find("users", "userId", userId); // the user's WeChat binding
            JsonObject data = new JsonObject();
            data.addProperty("bindWeixin", user.has("wxNickname"));
            data.add("wxNickname", user.get("wxNickname"));
            data.add("wxIconUrl", user.get("wxIconUrl"));
            data.add("cashList", rules(store).get("cashList"));
            JsonArray earned = new JsonArray();
            for (JsonObject flow : store.where("find_deposit_flow", "userId", userId)) {
                if ("ADD".equals(flow.get("operation").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("depositNum", flow.get("depositNum"));
                    row.add("operationDate", flow.get("operationDate"));
                    earned.add(row);
                }
            }
            data.add("depositFlowInfoList", earned);
            return ok(data);
        });

        // getNewDespositFlowNew: the cash flows, newest first
        server.on("GET", AD + "/v1/deposit/flow-list", call -> ok(page(store.where("find_deposit_flow", "userId",
                me(store, call)), call)));

        // putWithDrawCash: one of the offered amounts, to the bound WeChat; waits for review
        server.on("PUT", AD + "/v1/deposit/withdraw-cash/{cashNum}", call -> {
            String userId = me(store, call);
            JsonObject asset = asset(store, userId);
            String cash = call.param("cashNum");
            if (!rules(store).getAsJsonArray("cashList").toString().contains("\"" + cash + "\"")) {
                return fail("AS0001", "提现金额不正确");
            }
            if (!store.find("users", "userId", userId).has("wxNickname")) {
                return fail("AS0016", "请先绑定微信");
            }
            if (number(cash) > asset.get("depositNum").getAsInt()) {
                return fail("AS0015", "可提现余额不足");
            }
            addCash(store, userId, -number(cash), "提现", "SUB", "AUDIT");
            return ok(null);
        });

        // getTaskGroup: the task groups with the user's progress in each task
        server.on("GET", AD + "/v1/user-task/group", call -> {
            String userId = me(store, call);
            JsonArray groups = new JsonArray();
            for (JsonObject task : store.table("find_tasks")) {
                JsonObject group = null;
                for (JsonElement g : groups) {
                    if (g.getAsJsonObject().get("taskSort").equals(task.get("taskSort"))) {
                        group = g.getAsJsonObject();
                    }
                }
                if (group == null) {
                    group = new JsonObject();
                    group.add("taskSort", task.get("taskSort"));
                    group.add("groupName", task.get("groupName"));
                    group.add("taskItemList", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("taskItemList").add(taskView(store, userId, task));
            }
            return ok(groups);
        });

        // putGetTaskAward: a finished task's reward, taken once per time it was done
        server.on("PUT", AD + "/v1/user-task/draw-bonus/{id}", call -> {
            String userId = me(store, call);
            JsonObject task = store.find("find_tasks", "taskType", call.param("id"));
            if (task == null) {
                return fail("AS0001", "任务不存在");
            }
            JsonObject progress = progress(store, userId, task.get("taskType").getAsString());
            if (progress.get("done").getAsInt() <= progress.get("drew").getAsInt()) {
                return fail("AS0002", "任务未完成，不能领取");
            }
            progress.addProperty("drew", progress.get("drew").getAsInt() + 1);
            reward(store, userId, task);
            JsonObject data = new JsonObject();
            data.add("assetType", task.get("assetType"));
            data.add("rewardAsset", task.get("rewardAsset"));
            return ok(data);
        });

        // getUserSignInfor: today's sign-in, the run of days and the beans of each day of the run
        server.on("GET", AD + "/sign-in/info", call -> ok(signInfo(store, me(store, call))));

        // getUserSignIn: once a day; a run goes on when yesterday was signed in too
        server.on("PUT", AD + "/sign-in", call -> {
            String userId = me(store, call);
            JsonObject info = signInfo(store, userId);
            if (info.get("signIn").getAsBoolean()) {
                return fail("AS0003", "今天已签到");
            }
            JsonObject asset = asset(store, userId);
            asset.addProperty("series", number(info.get("seriesCount").getAsString()) + 1);
            asset.addProperty("lastSignIn", LocalDate.now().toString());
            addBeans(store, userId, info.get("todayBeanNum").getAsInt(), "签到");
            done(store, userId, "SIGN_IN");
            return ok(null);
        });

        // getCollectCardsList: the card activities with the user's cards (MyCardsRsp: listData at the top level)
        server.on("GET", AD + "/advert/collect/card/my/list", call -> {
            String userId = me(store, call);
            JsonArray list = new JsonArray();
            for (JsonObject activity : store.table("find_activities")) {
                list.add(cardsOf(store, activity, player(store, userId)));
            }
            JsonObject answer = ok(null);
            answer.addProperty("totalCount", list.size());
            answer.addProperty("totalPage", 1);
            answer.add("listData", list);
            return answer;
        });

        // postCardDetail: one player's cards in an activity (userId 0: the user's own)
        server.on("POST", AD + "/advert/collect/card/user/detail", call -> {
            String userId = me(store, call);
            JsonObject activity = activity(store, call.param("advertId"));
            String of = "0".equals(call.param("userId")) || call.param("userId") == null ? userId : call.param("userId");
            JsonObject player = player(store, of);
            if (player == null) {
                return fail("AS0001", "用户不存在");
            }
            JsonObject data = cardsOf(store, activity, player);
            data.addProperty("stealCardNeedBeanNum", rules(store).get("stealCardNeedBeanNum").getAsString());
            data.addProperty("isComment", "NO");
            data.addProperty("now", System.currentTimeMillis());
            return ok(data);
        });

        // getCheckCommunity: the communities the user plays in (the bound one)
        server.on("GET", AD + "/advert/collect/card/check/community/{cardAdvertId}", call -> {
            JsonObject me = player(store, me(store, call));
            activity(store, call.param("cardAdvertId"));
            JsonArray list = new JsonArray();
            JsonObject community = store.find("communities", "communityId", me.get("communityId"));
            if (community != null) {
                JsonObject row = new JsonObject();
                row.add("communityId", community.get("communityId"));
                row.add("communityName", community.get("name"));
                list.add(row);
            }
            return ok(list);
        });

        // postNighborCards: the other players of a community with their cards
        server.on("POST", AD + "/advert/collect/card/neighbor/list", call -> {
            String userId = me(store, call);
            JsonObject activity = activity(store, call.param("advertId"));
            List<JsonObject> players = new ArrayList<>();
            for (JsonObject p : players(store)) {
                if (!userId.equals(p.get("userId").getAsString()) && p.get("communityId").getAsString().equals(call.param("communityId"))) {
                    players.add(p);
                }
            }
            return pageOfPlayers(store, activity, players, call);
        });

        // postPersonCardFriends: the players the user stole from or was stolen from
        server.on("POST", AD + "/advert/collect/card/friends/list", call -> {
            String userId = me(store, call);
            JsonObject activity = activity(store, call.param("advertId"));
            List<JsonObject> players = new ArrayList<>();
            for (JsonObject steal : store.table("find_steals")) {
                String other = userId.equals(steal.get("stealUserId").getAsString()) ? steal.get("beStealUserId").getAsString()
                        : userId.equals(steal.get("beStealUserId").getAsString()) ? steal.get("stealUserId").getAsString() : null;
                if (other != null && !players.contains(player(store, other))) {
                    players.add(player(store, other));
                }
            }
            return pageOfPlayers(store, activity, players, call);
        });

        // postNeighborDynamic: the steals in a community, newest first, with the thief's message
        server.on("POST", AD + "/advert/collect/card/neighbor/dynamic", call -> {
            String userId = me(store, call);
            activity(store, call.param("advertId"));
            JsonArray list = new JsonArray();
            List<JsonObject> steals = store.where("find_steals", "communityId", call.param("communityId"));
            int size = Math.max(number(call.param("pageSize")), 1);
            for (int i = steals.size() - 1; i >= 0 && list.size() < size; i--) {
                JsonObject row = steals.get(i).deepCopy();
                row.addProperty("mine", userId.equals(row.get("stealUserId").getAsString()));
                row.addProperty("sort", i + 1);
                list.add(row);
            }
            return ok(list);
        });

        // postStealCardNew: costs beans, a few times a day; takes one card of that type from the player
        server.on("POST", AD + "/v1/collect-card/steal-card", call -> {
            String userId = me(store, call);
            JsonObject activity = activity(store, call.param("advertId"));
            JsonObject victim = player(store, call.require("beStealUserId", fail("AS0001", "请选择要偷的邻居")));
            String cardType = call.require("cardType", fail("AS0001", "请选择要偷的卡片"));
            if (victim == null || userId.equals(victim.get("userId").getAsString())) {
                return fail("AS0001", "用户不存在");
            }
            JsonObject rules = rules(store);
            int cost = rules.get("stealCardNeedBeanNum").getAsInt();
            if (asset(store, userId).get("beanNum").getAsInt() < cost) {
                return fail("AS0013", "金豆不足");
            }
            int today = 0;
            for (JsonObject steal : store.where("find_steals", "stealUserId", userId)) {
                if (LocalDate.now().toString().equals(steal.get("date").getAsString())) {
                    today++;
                }
            }
            int left = rules.get("stealTimesPerDay").getAsInt() - today;
            JsonObject data = new JsonObject();
            if (left <= 0) {
                data.addProperty("success", false);
                data.addProperty("remainingTimes", "0");
                data.addProperty("errorMessage", "今天的偷卡次数已用完");
                return ok(data);
            }
            int advertId = activity.get("advertId").getAsInt();
            String victimId = victim.get("userId").getAsString();
            // the last card of a type is not taken
            JsonObject taken = null;
            if (cardCount(store, victimId, advertId, cardType) > 1) {
                for (JsonObject card : store.where("find_user_cards", "userId", victimId)) {
                    if (card.get("advertId").getAsInt() == advertId && cardType.equals(card.get("cardType").getAsString())) {
                        taken = card;
                    }
                }
            }
            addBeans(store, userId, -cost, "偷卡");
            JsonObject me = player(store, userId);
            JsonObject steal = new JsonObject();
            steal.addProperty("recordId", store.nextId());
            steal.addProperty("advertId", advertId);
            steal.add("communityId", victim.get("communityId"));
            JsonObject community = store.find("communities", "communityId", victim.get("communityId"));
            steal.add("communityName", community == null ? null : community.get("name"));
            steal.addProperty("stealUserId", userId);
            steal.add("stealNickName", me.get("nickName"));
            steal.add("stealIsRobot", me.get("isRobot"));
            steal.add("stealHeadUrl", me.get("headUrl"));
            steal.addProperty("beStealUserId", victimId);
            steal.add("beStealNickName", victim.get("nickName"));
            steal.add("beStealIsRobot", victim.get("isRobot"));
            steal.add("beStealHeadUrl", victim.get("headUrl"));
            steal.addProperty("date", LocalDate.now().toString());
            steal.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
            steal.addProperty("success", taken != null);
            store.insert("find_steals", steal);
            data.addProperty("remainingTimes", String.valueOf(left - 1));
            data.addProperty("stealRecordId", steal.get("recordId").getAsString());
            data.addProperty("success", taken != null);
            if (taken == null) {
                data.addProperty("errorMessage", "没偷到，邻居的这张卡只剩一张了");
                return ok(data);
            }
            store.table("find_user_cards").remove(taken);
            giveCard(store, userId, advertId, cardType, "STEAL");
            // the messages the thief may leave: twelve, three pages of four that 换一张 turns
            data.add("messages", rules.get("stealMessages"));
            return ok(data);
        });

        // postStealCardMessage: the thief leaves a message on the steal
        server.on("POST", AD + "/advert/collect/card/steal/card/message", call -> {
            String userId = me(store, call);
            JsonObject steal = store.find("find_steals", "recordId", call.param("stealRecordId"));
            if (steal == null || !userId.equals(steal.get("stealUserId").getAsString())) {
                return fail("AS0001", "偷卡记录不存在");
            }
            steal.addProperty("message", call.require("message", fail("AS0001", "请输入留言")));
            return ok(null);
        });

        // getBegCard: asks the neighbours for a card of a type; the id goes into the shared link
        server.on("POST", AD + "/advert/collect/card/beg/card", call -> {
            String userId = me(store, call);
            JsonObject activity = activity(store, call.param("advertId"));
            String cardType = call.require("cardType", fail("AS0001", "请选择要索要的卡片"));
            if (cardName(activity, cardType) == null) {
                return fail("AS0001", "卡片不存在");
            }
            JsonObject beg = new JsonObject();
            beg.addProperty("begCardId", String.valueOf(store.nextId()));
            beg.addProperty("userId", userId);
            beg.add("advertId", activity.get("advertId"));
            beg.addProperty("cardType", cardType);
            store.insert("find_begs", beg);
            JsonObject data = new JsonObject();
            data.add("begCardId", beg.get("begCardId"));
            return ok(data);
        });

        // mGetNewBitTaskList: the new-user task groups with the user's progress (amounts in yuan)
        server.on("GET", AD + "/user/task/group", call -> {
            String userId = me(store, call);
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            for (JsonObject task : store.table("find_newbit_tasks")) {
                if (group == null || !group.get("taskGroup").equals(task.get("taskGroup"))) {
                    group = new JsonObject();
                    group.add("taskGroup", task.get("taskGroup"));
                    group.add("groupName", task.get("groupName"));
                    group.add("taskItemList", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("taskItemList").add(newbitView(store, userId, task));
            }
            return ok(groups);
        });

        // mGetNewBitTaskMoneyCount: cash taken from new-user tasks and what waits to be taken (yuan)
        server.on("GET", AD + "/user/task/drew/amount/statistics", call -> {
            String userId = me(store, call);
            double drew = 0;
            double can = 0;
            for (JsonObject task : store.table("find_newbit_tasks")) {
                newbitView(store, userId, task);
                JsonObject progress = progress(store, userId, task.get("id").getAsString());
                drew += progress.get("drew").getAsInt() * task.get("amount").getAsDouble();
                can += (task.get("maxTimes").getAsInt() - progress.get("drew").getAsInt()) * task.get("amount").getAsDouble();
            }
            JsonObject data = new JsonObject();
            data.addProperty("drewAmount", String.valueOf(drew));
            data.addProperty("canDrawAmount", String.valueOf(can));
            return ok(data);
        });

        // mPutBonus: a done new-user task's cash, once per time done
        server.on("PUT", AD + "/user/task/drew/reward/amount/{amountid}", call -> {
            String userId = me(store, call);
            JsonObject task = store.find("find_newbit_tasks", "id", call.param("amountid"));
            if (task == null) {
                return fail("AS0001", "任务不存在");
            }
            newbitView(store, userId, task);
            JsonObject progress = progress(store, userId, task.get("id").getAsString());
            if (progress.get("done").getAsInt() <= progress.get("drew").getAsInt()) {
                return fail("AS0002", "任务未完成，不能领取");
            }
            progress.addProperty("drew", progress.get("drew").getAsInt() + 1);
            addCash(store, userId, (int) Math.round(task.get("amount").getAsDouble() * 100), task.get("taskName").getAsString(), "ADD", "SUCCESS");
            return ok(null);
        });

        // putNotifyComplete: the user turned notifications on
        server.on("PUT", AD + "/v1/user-task/complete/system-notify", call -> {
            newbitDone(store, me(store, call), "SYSTEM_NOTIFY");
            return ok(null);
        });

        // getRewardProgress: the friends the user invited, what they brought in, whether one may be woken
        server.on("GET", AD + "/master-enlighten/invitation-reward-progress/query", call -> {
            String userId = me(store, call);
            List<JsonObject> invites = store.where("find_invites", "inviterId", userId);
            int size = Math.max(number(call.param("pageSize")), 1);
            int from = Math.max(number(call.param("pageIndex")), 0) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < invites.size() && list.size() < size; i++) {
                JsonObject invite = invites.get(i);
                JsonObject row = new JsonObject();
                for (String field : new String[]{"recordId", "nickName", "phone", "inviteTime", "lastActiveTime", "msgWakedTime"}) {
                    row.add(field, invite.get(field));
                }
                row.add("id", invite.get("recordId"));
                row.addProperty("totalContributionBean", invite.get("totalContributionBean").getAsString());
                row.addProperty("yesterdayContributionBean", invite.get("yesterdayContributionBean").getAsString());
                row.addProperty("rewardBean", rules(store).get("wakeBonus").getAsString());
                row.addProperty("isAwake", sleeping(invite) ? "YES" : "NO");
                list.add(row);
            }
            JsonObject answer = ok(null);
            answer.addProperty("scope", list.size() == 0 ? "" : list.get(list.size() - 1).getAsJsonObject().get("recordId").getAsString());
            answer.add("listData", list);
            return answer;
        });

        // putWake: a message to an invited friend who has not been active for a week, once a day
        server.on("PUT", AD + "/master-enlighten/wake", call -> {
            String userId = me(store, call);
            JsonObject invite = store.find("find_invites", "recordId", call.require("recordId", fail("AS0001", "请选择要唤醒的好友")));
            if (invite == null || !userId.equals(invite.get("inviterId").getAsString())) {
                return fail("AS0001", "好友不存在");
            }
            if (!sleeping(invite)) {
                return fail("AS0005", "TA最近很活跃，不用唤醒");
            }
            invite.addProperty("msgWakedTime", String.valueOf(System.currentTimeMillis()));
            JsonObject wake = new JsonObject();
            wake.addProperty("userId", userId);
            wake.add("recordId", invite.get("recordId"));
            store.insert("find_wakes", wake);
            done(store, userId, "WAKE_NEIGHBOUR");
            return ok(null);
        });

        // postGuaFenDetail: an activity being opened: whether the user may share the pool, the best and the user's prize
        server.on("POST", AD + "/advert/prize/collect/card/detail", call -> {
            String userId = me(store, call);
            JsonObject activity = activity(store, call.param("advertId"));
            JsonObject data = new JsonObject();
            for (String field : new String[]{"status", "collectStartTime", "openStartTime", "illustrate"}) {
                data.add(field, activity.get(field));
            }
            data.addProperty("opened", cardsOf(store, activity, player(store, userId)).get("all").getAsBoolean());
            data.addProperty("recordId", activity.get("advertId").getAsInt());
            data.addProperty("now", System.currentTimeMillis());
            data.addProperty("assetType", "MONEY");
            data.addProperty("fictitiousBonus", String.format("%.2f", (activity.has("prizePool") ? activity.get("prizePool").getAsInt() : 0) / 100.0));
            JsonObject best = null;
            for (JsonObject prize : store.where("find_prizes", "advertId", activity.get("advertId"))) {
                if (best == null || prize.get("amount").getAsDouble() > best.get("amount").getAsDouble()) {
                    best = prize;
                }
                if (userId.equals(prize.get("userId").getAsString())) {
                    data.add("myPrize", prize.deepCopy());
                }
            }
            data.add("bestPrize", best == null ? null : best.deepCopy());
            return ok(data);
        });

        // postGuafenAward: once the activity opens, a player with the full set takes an even share of the pool
        server.on("POST", AD + "/advert/prize/collect/card/gain/prize", call -> {
            String userId = me(store, call);
            JsonObject activity = activity(store, call.param("advertId"));
            if (!"OPENING".equals(activity.get("status").getAsString())) {
                return fail("AS0004", "活动未开奖");
            }
            JsonObject me = player(store, userId);
            if (!cardsOf(store, activity, me).get("all").getAsBoolean()) {
                return fail("AS0006", "您没有集齐卡片，未获得瓜分资格哦！");
            }
            for (JsonObject prize : store.where("find_prizes", "advertId", activity.get("advertId"))) {
                if (userId.equals(prize.get("userId").getAsString())) {
                    return fail("AS0007", "您已经瓜分过了");
                }
            }
            int winners = 0;
            for (JsonObject p : players(store)) {
                winners += cardsOf(store, activity, p).get("all").getAsBoolean() ? 1 : 0;
            }
            int amount = activity.get("prizePool").getAsInt() / Math.max(winners, 1);
            JsonObject prize = new JsonObject();
            prize.add("advertId", activity.get("advertId"));
            prize.addProperty("userId", userId);
            prize.add("nickName", me.get("nickName"));
            prize.add("headUrl", me.get("headUrl"));
            prize.addProperty("assetType", "MONEY");
            prize.addProperty("amount", amount);
            prize.addProperty("openSort", String.valueOf(store.where("find_prizes", "advertId", activity.get("advertId")).size() + 1));
            prize.addProperty("openTime", String.valueOf(System.currentTimeMillis()));
            store.insert("find_prizes", prize);
            addCash(store, userId, amount, "集卡瓜分", "ADD", "SUCCESS");
            return ok(prize.deepCopy());
        });

        // postGuafenAwardHistory: the prizes taken in an activity, in order, after lastOpenSort
        server.on("POST", AD + "/advert/prize/list", call -> {
            me(store, call);
            JsonObject activity = activity(store, call.param("advertId"));
            int after = Math.max(number(call.param("lastOpenSort")), 0);
            int size = Math.max(number(call.param("pageSize")), 1);
            JsonArray list = new JsonArray();
            for (JsonObject prize : store.where("find_prizes", "advertId", activity.get("advertId"))) {
                if (prize.get("openSort").getAsInt() > after && list.size() < size) {
                    list.add(prize.deepCopy());
                }
            }
            return ok(list);
        });
    }

    // --- the advertising service's envelope ---

    static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "000000");
        answer.addProperty("errorMsg", "");
        answer.add("data", StandIn.GSON.toJsonTree(data));
        return answer;
    }

    static JsonObject fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    /** The signed-in user's id; without a valid token the call answers the service's sign-in error. */
    static String me(Store store, Call call) {
        JsonObject user = ShellHandlers.user(store, call);
        if (user == null) {
            throw new Call.Failure(200, fail("AS0401", "登录已过期，请重新登录"));
        }
        return user.get("userId").getAsString();
    }

    static JsonObject rules(Store store) {
        return store.table("find_rules").get(0);
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The user's asset row (beans, cash in fen, sign-in run), made empty on first use. */
    static JsonObject asset(Store store, String userId) {
        JsonObject asset = store.find("find_assets", "userId", userId);
        if (asset == null) {
            asset = new JsonObject();
            asset.addProperty("userId", userId);
            asset.addProperty("beanNum", 0);
            asset.addProperty("depositNum", 0);
            store.insert("find_assets", asset);
        }
        return asset;
    }

    static JsonObject assetView(Store store, String userId) {
        JsonObject asset = asset(store, userId);
        JsonObject rules = rules(store);
        int notDrawBeans = 0;
        for (JsonObject task : store.table("find_tasks")) {
            JsonObject progress = progress(store, userId, task.get("taskType").getAsString());
            if ("BEAN".equals(task.get("assetType").getAsString())) {
                notDrawBeans += (progress.get("done").getAsInt() - progress.get("drew").getAsInt()) * task.get("rewardAsset").getAsInt();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("beanNum", asset.get("beanNum").getAsString());
        data.addProperty("depositNum", asset.get("depositNum").getAsString());
        data.addProperty("notDrawBeanNum", String.valueOf(notDrawBeans));
        data.addProperty("notDrawRedPacketNum", String.valueOf(store.where("find_red_packets", "userId", userId).size()));
        data.addProperty("wakedSuccessBonus", String.valueOf(wakedBonus(store, userId)));
        data.addProperty("drawCardUseBeanNum", rules.get("drawCardUseBeanNum").getAsString());
        data.addProperty("drawCardNumToBean", rules.get("drawCardNumToBean").getAsString());
        data.addProperty("bean", rules.get("bean").getAsString());
        data.addProperty("amt", rules.get("amt").getAsString());
        JsonArray recommend = new JsonArray();
        for (JsonObject task : store.table("find_tasks")) {
            if (task.has("picUrl") && !"FINISHED".equals(taskView(store, userId, task).get("status").getAsString())) {
                JsonObject pic = new JsonObject();
                pic.add("picUrl", task.get("picUrl"));
                recommend.add(pic);
            }
        }
        data.add("recommendTasks", recommend);
        return data;
    }

    /** Beans in (n > 0) or out, with a row in the bean history. */
    static void addBeans(Store store, String userId, int n, String taskName) {
        JsonObject asset = asset(store, userId);
        asset.addProperty("beanNum", asset.get("beanNum").getAsInt() + n);
        JsonObject flow = new JsonObject();
        flow.addProperty("id", String.valueOf(store.nextId()));
        flow.addProperty("userId", userId);
        flow.addProperty("taskName", taskName);
        flow.addProperty("operation", n >= 0 ? "ADD" : "SUB");
        flow.addProperty("goldBeanNum", String.valueOf(Math.abs(n)));
        flow.addProperty("operationDate", String.valueOf(System.currentTimeMillis()));
        store.insert("find_bean_flow", flow);
    }

    /** Cash (fen) in or out, with a row in the cash history. */
    static void addCash(Store store, String userId, int fen, String taskName, String operation, String status) {
        JsonObject asset = asset(store, userId);
        asset.addProperty("depositNum", asset.get("depositNum").getAsInt() + fen);
        JsonObject flow = new JsonObject();
        flow.addProperty("id", String.valueOf(store.nextId()));
        flow.addProperty("userId", userId);
        flow.addProperty("taskName", taskName);
        flow.addProperty("operation", operation);
        flow.addProperty("depositStatus", status);
        flow.addProperty("depositNum", String.valueOf(Math.abs(fen)));
        flow.addProperty("operationDate", String.valueOf(System.currentTimeMillis()));
        store.insert("find_deposit_flow", flow);
    }

    /** Rows newest first: pageSize of them after the row lastId (all from the top without one). */
    static JsonArray page(List<JsonObject> rows, Call call) {
        int size = Math.max(number(call.param("pageSize")), 1);
        String lastId = call.param("lastId");
        boolean started = lastId == null || lastId.isEmpty();
        JsonArray page = new JsonArray();
        for (int i = rows.size() - 1; i >= 0 && page.size() < size; i--) {
            if (started) {
                page.add(rows.get(i).deepCopy());
            } else if (rows.get(i).get("id").getAsString().equals(lastId)) {
                started = true;
            }
        }
        return page;
    }

    // --- tasks ---

    /** How often the user did a task and took its reward. */
    static JsonObject progress(Store store, String userId, String taskType) {
        for (JsonObject row : store.where("find_user_tasks", "userId", userId)) {
            if (taskType.equals(row.get("taskType").getAsString())) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("taskType", taskType);
        row.addProperty("done", 0);
        row.addProperty("drew", 0);
        return store.insert("find_user_tasks", row);
    }

    /** The user did what a task asks (once more, up to the task's times). */
    static void done(Store store, String userId, String taskType) {
        JsonObject task = store.find("find_tasks", "taskType", taskType);
        JsonObject progress = progress(store, userId, taskType);
        if (task != null && progress.get("done").getAsInt() < task.get("times").getAsInt()) {
            progress.addProperty("done", progress.get("done").getAsInt() + 1);
        }
    }

    static void reward(Store store, String userId, JsonObject task) {
        if ("MONEY".equals(task.get("assetType").getAsString())) {
            addCash(store, userId, task.get("rewardAsset").getAsInt(), task.get("taskName").getAsString(), "ADD", "SUCCESS");
        } else {
            addBeans(store, userId, task.get("rewardAsset").getAsInt(), task.get("taskName").getAsString());
        }
    }

    /** A task as TaskItemListBean: status UNFINISHED/FINISHED, drewStatus UNCLAIMED/DREW/CANNOT_DREW. */
    static JsonObject taskView(Store store, String userId, JsonObject task) {
        JsonObject progress = progress(store, userId, task.get("taskType").getAsString());
        int done = progress.get("done").getAsInt();
        int drew = progress.get("drew").getAsInt();
        JsonObject item = new JsonObject();
        for (String field : new String[]{"taskName", "taskType", "description", "assetType", "rewardAsset"}) {
            item.addProperty(field, task.get(field).getAsString());
        }
        item.addProperty("unDrewCount", String.valueOf(done - drew));
        item.addProperty("status", done >= task.get("times").getAsInt() ? "FINISHED" : "UNFINISHED");
        item.addProperty("drewStatus", done > drew ? "UNCLAIMED" : drew > 0 ? "DREW" : "CANNOT_DREW");
        return item;
    }

    static JsonObject signInfo(Store store, String userId) {
        JsonObject asset = asset(store, userId);
        JsonArray beans = rules(store).getAsJsonArray("signInBeans");
        String last = asset.has("lastSignIn") ? asset.get("lastSignIn").getAsString() : "";
        boolean today = LocalDate.now().toString().equals(last);
        boolean running = today || LocalDate.now().minusDays(1).toString().equals(last);
        int series = running ? asset.get("series").getAsInt() : 0;
        // seriesCount: the days signed in a row; index: where the run stands in its week (0: a new week);
        // the bean list gives each day of the week its beans, today's or (signed) tomorrow's
        JsonObject data = new JsonObject();
        data.addProperty("index", String.valueOf(series % 7));
        data.addProperty("seriesCount", String.valueOf(series));
        data.addProperty("signIn", today);
        data.addProperty("todayBeanNum", beans.get(series % beans.size()).getAsString());
        JsonArray setting = new JsonArray();
        beans.forEach(b -> setting.add(b.getAsString()));
        data.add("beanSetting", setting);
        return data;
    }

    // --- new-user tasks ---

    static void newbitDone(Store store, String userId, String id) {
        JsonObject task = store.find("find_newbit_tasks", "id", id);
        JsonObject progress = progress(store, userId, id);
        if (task != null && progress.get("done").getAsInt() < task.get("maxTimes").getAsInt()) {
            progress.addProperty("done", progress.get("done").getAsInt() + 1);
        }
    }

    /** A new-user task as NewBitListItem; the house and profile tasks are done by what the store holds. */
    static JsonObject newbitView(Store store, String userId, JsonObject task) {
        String id = task.get("id").getAsString();
        JsonObject progress = progress(store, userId, id);
        JsonObject user = store.find("users", "userId", userId);
        boolean houseVerified = false;
        for (JsonObject house : store.where("houses", "userId", userId)) {
            houseVerified |= house.has("verified") && house.get("verified").getAsBoolean();
        }
        if ("HOUSE_AUTH".equals(id) && houseVerified
                || "PERFECT_INFO".equals(id) && user != null && user.has("nickName") && user.has("realName") && user.has("sexType")) {
            progress.addProperty("done", 1);
        }
        int done = progress.get("done").getAsInt();
        int drew = progress.get("drew").getAsInt();
        int max = task.get("maxTimes").getAsInt();
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "taskName", "description", "amount"}) {
            item.add(field, task.get(field));
        }
        item.addProperty("completeTimes", String.valueOf(done));
        item.addProperty("maxTimes", String.valueOf(max));
        item.addProperty("status", done >= max ? "FINISHED" : done > 0 ? "ONGOING" : "UNFINISHED");
        item.addProperty("drewStatus", done > drew ? "UNCLAIMED" : done >= max ? "DREW" : "CANNOT_DREW");
        return item;
    }

    // --- invitations ---

    /** An invited friend may be woken: not active for a week, not woken in the last day. */
    static boolean sleeping(JsonObject invite) {
        long now = System.currentTimeMillis();
        long active = invite.has("lastActiveTime") ? invite.get("lastActiveTime").getAsLong() : 0;
        long woken = invite.has("msgWakedTime") ? invite.get("msgWakedTime").getAsLong() : 0;
        return now - active > 7 * 86400000L && now - woken > 86400000L;
    }

    // --- cards ---

    /** An activity by advertId; an unknown one answers the service's error. */
    static JsonObject activity(Store store, String advertId) {
        JsonObject activity = store.find("find_activities", "advertId", advertId);
        if (activity == null) {
            throw new Call.Failure(200, fail("AS0004", "集卡活动不存在"));
        }
        return activity;
    }

    /** The card players: the app's users and the seeded robot neighbours (find_players). */
    static List<JsonObject> players(Store store) {
        List<JsonObject> players = new ArrayList<>();
        for (JsonObject user : store.table("users")) {
            players.add(player(store, user.get("userId").getAsString()));
        }
        players.addAll(store.table("find_players"));
        return players;
    }

    static JsonObject player(Store store, String userId) {
        JsonObject user = store.find("users", "userId", userId);
        if (user == null) {
            return store.find("find_players", "userId", userId);
        }
        JsonObject player = new JsonObject();
        player.add("userId", user.get("userId"));
        player.add("nickName", user.get("nickName"));
        player.add("headUrl", user.get("headUrl"));
        player.addProperty("isRobot", "NO");
        player.add("communityId", user.get("communityId"));
        return player;
    }

    static String cardName(JsonObject activity, String cardType) {
        for (JsonElement card : activity.getAsJsonArray("cards")) {
            if (cardType.equals(card.getAsJsonObject().get("cardType").getAsString())) {
                return card.getAsJsonObject().get("cardName").getAsString();
            }
        }
        return null;
    }

    /** A player's cards in an activity (MyCardsModel / MyCardsDetailRsp / NeighborCardListData). */
    static JsonObject cardsOf(Store store, JsonObject activity, JsonObject player) {
        int advertId = activity.get("advertId").getAsInt();
        String userId = player.get("userId").getAsString();
        JsonObject row = new JsonObject();
        for (String field : new String[]{"advertId", "name", "status", "strategy", "collectStartTime", "collectEndTime",
                "openStartTime", "openEndTime"}) {
            row.add(field, activity.get(field));
        }
        for (String field : new String[]{"nickName", "headUrl", "isRobot"}) {
            row.add(field, player.get(field));
        }
        row.addProperty("userId", Integer.parseInt(userId));
        JsonArray cards = new JsonArray();
        boolean all = true;
        boolean any = false;
        for (JsonElement c : activity.getAsJsonArray("cards")) {
            JsonObject card = c.getAsJsonObject().deepCopy();
            int n = cardCount(store, userId, advertId, card.get("cardType").getAsString());
            card.addProperty("cardNumber", String.valueOf(n));
            all &= n > 0;
            any |= n > 0;
            cards.add(card);
        }
        row.add("cards", cards);
        row.addProperty("all", all);
        row.addProperty("steal", any);
        row.addProperty("unReadMessage", false);
        return row;
    }

    static JsonObject pageOfPlayers(Store store, JsonObject activity, List<JsonObject> players, Call call) {
        int index = Math.max(number(call.param("pageIndex")), 0);
        int size = Math.max(number(call.param("pageSize")), 1);
        JsonArray list = new JsonArray();
        for (int i = index * size; i < players.size() && list.size() < size; i++) {
            list.add(cardsOf(store, activity, players.get(i)));
        }
        JsonObject answer = ok(null);
        answer.addProperty("totalCount", players.size());
        answer.add("listData", list);
        return answer;
    }

    static int cardCount(Store store, String userId, int advertId, String cardType) {
        int n = 0;
        for (JsonObject row : store.where("find_user_cards", "userId", userId)) {
            if (row.get("advertId").getAsInt() == advertId && cardType.equals(row.get("cardType").getAsString())) {
                n++;
            }
        }
        return n;
    }

    static void giveCard(Store store, String userId, int advertId, String cardType, String how) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("advertId", advertId);
        row.addProperty("cardType", cardType);
        row.addProperty("how", how);
        row.addProperty("time", System.currentTimeMillis());
        store.insert("find_user_cards", row);
    }

    static int wakedBonus(Store store, String userId) {
        int bonus = 0;
        for (JsonObject wake : store.where("find_wakes", "userId", userId)) {
            if (wake.has("waked") && !wake.has("drew")) {
                bonus += rules(store).get("wakeBonus").getAsInt();
            }
        }
        return bonus;
    }
}
