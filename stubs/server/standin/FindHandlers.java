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
            JsonObject asset = asset(store, userId);
            JsonObject data = new JsonObject();
            data.addProperty("bindWeixin", asset.has("wxNickname"));
            data.add("wxNickname", asset.get("wxNickname"));
            data.add("wxIconUrl", asset.get("wxIconUrl"));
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
            if (!asset.has("wxNickname")) {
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

    // --- cards ---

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
