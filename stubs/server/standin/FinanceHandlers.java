package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's servers: the pay platform (cashier, balance, pay password, quick-pay cards, bills)
 * and the finance part's other paths. The pay platform answers flat JSON with rspCd/rspInf ("00000" = success), as
 * the app's HttpCommonModel subclasses parse it. Payment is a plain stand-in: every channel answers unpaid; only a
 * test's own call ({@code store.markPaid(orderNo)}) makes an order paid.
 * <p>
 * The common table {@code orders} (rows {orderNo, userId, payMoney (fen), subject, paymentType, status}) holds every
 * order any part hands to the cashier; its wallets, trades, cashiers and journal tables are this part's own.
 */
public final class FinanceHandlers {

    private static final String GATEWAY = "pay-gateway.example/";
    private static final String POS = "pos.gigold.com/";
    private static final String FOUNDATION = "api.backend.example/foundation/";
    private static final String FDC = "i-i.gigold.com/fdc/";
    /** The pay backend's private key (the app encrypts the pay password with its public half). */
    private static final File PAY_KEY = new File("src/test/resources/pay_pwd_private_key.b64");

    private FinanceHandlers() {
    }

    public static void register(StandIn server) {
        Store store = server.store;

        // --- orders handed to the cashier ---

        // SqbjCreateGigoldOrder ("SHOPPING"): JSON {orderNumber, paymentType}
        server.on("POST", "api.app.example/bapi/payment/createGigoldOrder.do", call ->
                orderInfo(store, call, call.param("orderNumber")));
        // SqbjCreateGigoldOrder (other payment types, e.g. PROPERTY_BILL): MAPI, the order number in the path
        server.on("*", "mapi-api.service.example/api/order/createGigoldOrder/{orderNo}/paymentType/{type}", call -> {
            JsonObject info = orderInfo(store, call, call.param("orderNo"));
            return "00000".equals(info.get("rspCd").getAsString()) ? info : mapiError(call, 400, info.get("rspInf").getAsString());
        });
        // GigoldCreateOrder: a trade for an outside merchant's order (utilities, recharge)
        server.on("POST", GATEWAY + "trade/createTrade.do", call -> {
            JsonObject user = user(store, call);
            String bizNo = call.require("outBizNo", rsp("P0001", "业务订单号不能为空"));
            String amount = call.require("totalAmt", rsp("P0001", "金额不能为空"));
            JsonObject trade = trade(store, user, bizNo, call.param("bizEntity"), amount, "");
            return rsp("00000", "成功", "tradeNo", trade.get("tradeNo").getAsString());
        });

        // --- the cashier ---

        server.on("POST", GATEWAY + "cashier/getPayChannel.do", call -> {
            JsonObject user = user(store, call);
            // the channels that serve the product (ProductEnum): the balance pays and transfers, cards and third parties
            // pay and top up
            String product = call.require("product", rsp("P0001", "产品类型不能为空"));
            JsonArray channels = new JsonArray();
            for (JsonObject channel : store.table("payChannels")) {
                if (channel.getAsJsonArray("products").contains(new JsonPrimitive(product))) {
                    JsonObject row = channel.deepCopy();
                    row.remove("products");
                    channels.add(row);
                }
            }
            if (!"BALANCE_TRANS".equals(product)) {
                for (JsonObject card : store.where("bankCards", "userId", user.get("userId").getAsString())) {
                    channels.add(cardChannel(card));
                }
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("payChannels", channels);
            return answer;
        });
        server.on("POST", GATEWAY + "cashier/queryUserAcBal.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            return rsp("00000", "成功", "balance", wallet.get("balance").getAsString());
        });
        server.on("POST", GATEWAY + "cashier/checkPayPwd.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject answer = rsp("00000", "成功", "balance", wallet.get("balance").getAsString());
            answer.addProperty("isPayPwd", has(wallet, "payPwd"));
            return answer;
        });
        // the pay password: the app's 3DES block + RSA-wrapped key, opened with the pay backend's key
        server.on("POST", GATEWAY + "cashier/payPwdValidate.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject wrong = checkPwd(wallet, call.param("payPwd"));
            if (wrong != null) {
                return wrong;
            }
            JsonObject security = new JsonObject();
            security.addProperty("securityJrnNo", "S" + store.nextId());
            security.addProperty("userId", wallet.get("userId").getAsString());
            security.addProperty("bizNo", call.param("bizNo"));
            store.insert("securities", security);
            return rsp("00000", "成功", "securityJrnNo", security.get("securityJrnNo").getAsString());
        });
        server.on("POST", GATEWAY + "cashier/createCashier.do", call -> {
            JsonObject user = user(store, call);
            String tradeNo = call.require("bizNo", rsp("P0001", "交易号不能为空"));
            JsonObject trade = store.find("trades", "tradeNo", tradeNo);
            if (trade == null || !trade.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                return rsp("P0010", "交易不存在");
            }
            if (store.isPaid(trade.get("bizNo").getAsString()) && "SUCCESS".equals(str(trade, "status"))) {
                return rsp("P0011", "订单已支付");
            }
            JsonObject cashier = new JsonObject();
            cashier.addProperty("cashierJrnNo", "C" + store.nextId());
            cashier.addProperty("tradeNo", tradeNo);
            cashier.addProperty("userId", user.get("userId").getAsString());
            cashier.addProperty("changeAmt", call.param("changeAmt"));
            store.insert("cashiers", cashier);
            return rsp("00000", "成功", "cashierJrnNo", cashier.get("cashierJrnNo").getAsString());
        });
        server.on("POST", POS + "cashier/payment.do", call -> submit(store, call));
        // card SMS pay (BankSMSPayActivity): a code to the card's phone for this cashier journal
        server.on("POST", POS + "cashier/getQuickpaySms.do", call -> {
            JsonObject user = user(store, call);
            JsonObject cashier = store.find("cashiers", "cashierJrnNo", call.param("cashierJrnNo"));
            if (cashier == null || !cashier.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                return rsp("P0010", "收银台流水不存在");
            }
            String token = call.require("channelToken", rsp("P0001", "请选择支付方式"));
            JsonObject card;
            try {
                card = store.find("bankCards", "agrNo", str(JsonParser.parseString(token).getAsJsonObject(), "agreementNo"));
            } catch (RuntimeException notJson) {
                card = null;
            }
            if (card == null || !str(card, "userId").equals(user.get("userId").getAsString())) {
                return rsp("P0012", "支付渠道不正确");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("smsJrnNo", "M" + store.nextId());
            sms.addProperty("cashierJrnNo", str(cashier, "cashierJrnNo"));
            sms.addProperty("mobile", str(card, "mobile"));
            store.insert("paySms", sms);
            store.sendSms(str(card, "mobile"));
            return rsp("00000", "成功", "smsJrnNo", str(sms, "smsJrnNo"));
        });
        server.on("POST", POS + "cashier/deposit.do", call -> submit(store, call));

        // --- small change: top-up and transfer orders ---

        server.on("POST", POS + "trade/createDeposit.do", call -> {
            JsonObject user = user(store, call);
            String amount = call.require("amount", rsp("P0001", "充值金额不能为空"));
            if (!amount.matches("\\d+(\\.0+)?") || new BigDecimal(amount).signum() <= 0) {
                return rsp("P0002", "充值金额不正确");
            }
            String depositNo = "D" + store.nextId();
            JsonObject trade = trade(store, user, depositNo, call.param("bizEntity"), amount, str(call.object(), "payeeUsrNo"));
            trade.addProperty("tradeNo", depositNo);
            trade.addProperty("remark", call.param("remark"));
            return rsp("00000", "成功", "depositNo", depositNo);
        });
        server.on("POST", POS + "trade/createInnerTrade.do", call -> {
            JsonObject user = user(store, call);
            String amount = call.require("totalAmt", rsp("P0001", "转账金额不能为空"));
            JsonObject payee = payee(store, call.param("payeeUsrNo"), call.param("payeeMobile"));
            if (payee == null) {
                return rsp("P0040", "收款人不存在");
            }
            if (payee.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                return rsp("P0041", "不能给自己转账");
            }
            String bizNo = "T" + store.nextId();
            JsonObject trade = trade(store, user, bizNo, call.param("bizEntity"), amount, payee.get("usrNo").getAsString());
            trade.addProperty("tradeNo", bizNo);
            trade.addProperty("remark", call.param("remark"));
            return rsp("00000", "成功", "tradeNo", bizNo);
        });
        server.on("POST", POS + "cashier/queryUserInfo.do", call -> {
            user(store, call);
            JsonObject payee = payee(store, call.param("usrNo"), call.param("mobile"));
            JsonObject answer = rsp("00000", "成功");
            if (payee == null) {
                return answer; // no account: no usrNo
            }
            for (String field : new String[]{"usrNo", "mobile", "name"}) {
                answer.add(field, payee.get(field));
            }
            answer.addProperty("realName", has(payee, "name"));
            return answer;
        });
        // SmallChangeTransferDetailActivity.getUserInfo: the payee's user row by phone, read flat (iconUrl, nickname,
        // realName); a phone with a pay account and no user row gives the account's name
        server.on("GET", "mapi-api.service.example/api/userinfo/phone/{phone}", call -> {
            JsonObject user = store.find("users", "phone", call.param("phone"));
            JsonObject account = user != null ? user : store.find("wallets", "mobile", call.param("phone"));
            if (account == null) {
                return mapiError(call, 404, "用户不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("phone", call.param("phone"));
            info.addProperty("iconUrl", str(account, "headUrl"));
            info.addProperty("nickname", str(account, "nickName"));
            info.addProperty("realName", user != null ? str(user, "realName") : str(account, "name"));
            return info;
        });
        server.on("POST", FOUNDATION + "user/queryAmtDetial.do", call -> {
            JsonObject user = user(store, call);
            List<JsonObject> rows = new ArrayList<>(store.where("journal", "userId", user.get("userId").getAsString()));
            java.util.Collections.reverse(rows);
            return page(rows, call.param("pageNum"), call.param("pageRecord"), "list", "curPageNum", "totalPageNum");
        });

        // --- quick-pay bank cards: card BIN, SMS code, bind, list, unbind ---

        server.on("POST", POS + "cashier/queryRealNameInfo.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject answer = rsp("00000", "成功");
            for (String field : new String[]{"usrNo", "mobile", "name", "idNo"}) {
                answer.addProperty(field, str(wallet, field));
            }
            answer.addProperty("realName", has(wallet, "idNo"));
            return answer;
        });
        server.on("POST", FDC + "quickpay/cardBinCheck.do", call -> {
            JsonObject user = user(store, call);
            String cardNo = call.require("cardNo", rsp("F1000", "请输入银行卡号"));
            JsonObject bin = cardBin(store, cardNo);
            if (bin == null) {
                return rsp("F1007", "不支持的银行卡");
            }
            JsonObject answer = rsp("00000", "成功");
            for (String field : new String[]{"corgNo", "corgName", "cardType"}) {
                answer.add(field, bin.get(field));
            }
            answer.addProperty("routeCorgNo", str(bin, "corgNo"));
            answer.addProperty("cardNo", cardNo);
            answer.addProperty("isBind", boundCard(store, user, cardNo) != null ? "1" : "0");
            answer.addProperty("picUrl", "");
            return answer;
        });
        server.on("POST", FDC + "quickpay/sendSms.do", call -> {
            JsonObject user = user(store, call);
            String cardNo = call.require("capCardNo", rsp("F1000", "请输入银行卡号"));
            String mobile = call.require("cardMblNo", rsp("F1000", "请输入银行预留手机号"));
            call.require("cardUsrName", rsp("F1000", "请输入持卡人姓名"));
            call.require("idNo", rsp("F1000", "请输入证件号"));
            if (!mobile.matches("1\\d{10}")) {
                return rsp("F1003", "手机号码格式不正确");
            }
            JsonObject bin = cardBin(store, cardNo);
            if (bin == null) {
                return rsp("F1007", "不支持的银行卡");
            }
            if (boundCard(store, user, cardNo) != null) {
                return rsp("F1001", "此卡已被绑定");
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("smsJrnNo", "M" + store.nextId());
            pending.addProperty("userId", user.get("userId").getAsString());
            pending.addProperty("cardNo", cardNo);
            pending.addProperty("mobile", mobile);
            pending.addProperty("corgNo", str(bin, "corgNo"));
            pending.addProperty("corgName", str(bin, "corgName"));
            pending.addProperty("cardType", str(bin, "cardType"));
            pending.addProperty("bgColor", str(bin, "bgColor"));
            store.insert("cardSms", pending);
            store.sendSms(mobile);
            return rsp("00000", "成功", "smsJrnNo", str(pending, "smsJrnNo"));
        });
        server.on("POST", FDC + "quickpay/agrCreate.do", call -> {
            JsonObject user = user(store, call);
            JsonObject pending = store.find("cardSms", "smsJrnNo", call.param("smsJrnNo"));
            if (pending == null || !str(pending, "userId").equals(user.get("userId").getAsString())) {
                return rsp("F1018", "短信流水不存在，请重新获取验证码");
            }
            if (!store.checkSms(str(pending, "mobile"), call.param("smsCode"))) {
                return rsp("F1033", "验证码错误");
            }
            store.remove("cardSms", "smsJrnNo", str(pending, "smsJrnNo"));
            JsonObject card = pending.deepCopy();
            card.remove("smsJrnNo");
            card.remove("id");
            card.addProperty("agrNo", "A" + store.nextId());
            card.addProperty("subCardNo", str(card, "cardNo").substring(str(card, "cardNo").length() - 4));
            card.addProperty("funcRange", "0");
            card.addProperty("isExp", "N");
            card.addProperty("routeCorgNo", str(card, "corgNo"));
            store.insert("bankCards", card);
            return rsp("00000", "绑卡成功", "agrNo", str(card, "agrNo"), "subCardNo", str(card, "subCardNo"));
        });
        server.on("POST", FDC + "quickpay/getBindCards.do", call -> {
            JsonObject answer = rsp("00000", "成功");
            JsonArray list = new JsonArray();
            for (JsonObject card : store.where("bankCards", "userId", user(store, call).get("userId").getAsString())) {
                JsonObject bean = new JsonObject();
                for (String field : new String[]{"agrNo", "corgNo", "corgName", "cardType", "subCardNo", "funcRange", "isExp", "routeCorgNo", "bgColor"}) {
                    bean.addProperty(field, str(card, field));
                }
                bean.addProperty("picUrl", "");
                list.add(bean);
            }
            answer.add("resultList", list);
            return answer;
        });
        server.on("POST", FDC + "quickpay/agrDelete.do", call -> {
            JsonObject user = user(store, call);
            JsonObject card = store.find("bankCards", "agrNo", call.require("agrNo", rsp("F1000", "协议号不能为空")));
            if (card == null || !str(card, "userId").equals(user.get("userId").getAsString())) {
                return rsp("F1002", "银行卡不存在");
            }
            JsonObject wrong = checkPwd(wallet(store, user), call.param("payPwd"));
            if (wrong != null) {
                return wrong;
            }
            store.remove("bankCards", "agrNo", str(card, "agrNo"));
            return rsp("00000", "解绑成功");
        });
        server.on("POST", "i-i.gigold.com/foundation/user/checkPayPwd.do", call ->
                has(wallet(store, user(store, call)), "payPwd") ? rsp("00000", "已设置支付密码") : rsp("U0028", "未设置支付密码"));
        // the card form's 快捷支付协议 (CardInforDetailActivity): a plain page
        server.on("GET", "static.example/agreement/app/quickPayServiceAgreement.html",
                call -> "<html><body><h3>快捷支付协议</h3><p>绑定银行卡后，支付时凭支付密码或短信验证码从该卡扣款。</p></body></html>");

        // --- pay password: set (first time, or after the SMS check), verify, change; password-free payment ---

        server.on("POST", FOUNDATION + "sms/sendSmsCode.do", call -> {
            store.sendSms(str(wallet(store, user(store, call)), "mobile"));
            return rsp("00000", "验证码已发送");
        });
        server.on("POST", FOUNDATION + "sms/verifySmsCode.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            if (!store.checkSms(str(wallet, "mobile"), call.param("smsCode"))) {
                return rsp("U0031", "短信验证码错误");
            }
            wallet.addProperty("mayResetPwd", true);
            return rsp("00000", "成功");
        });
        server.on("POST", FOUNDATION + "user/setPayPwd.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            if (has(wallet, "payPwd") && !wallet.has("mayResetPwd")) {
                return rsp("U0029", "已设置支付密码，请先验证手机号");
            }
            return newPwd(wallet, call.param("payPwd"));
        });
        server.on("POST", FOUNDATION + "user/verifyPayPwd.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject wrong = checkPwd(wallet, call.param("payPwd"));
            if (wrong != null) {
                return wrong;
            }
            wallet.addProperty("mayResetPwd", true);
            return rsp("00000", "成功");
        });
        server.on("POST", FOUNDATION + "user/updatePayPwd.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            if (!wallet.has("mayResetPwd")) {
                return rsp("U0030", "请先验证旧支付密码");
            }
            String pwd = openPwd(call.param("payPwd"));
            if (pwd != null && pwd.equals(str(wallet, "payPwd"))) {
                wallet.remove("mayResetPwd");
                return rsp("U0032", "新密码不能与旧密码相同");
            }
            return newPwd(wallet, call.param("payPwd"));
        });
        server.on("POST", FOUNDATION + "risk/pettyCashQuery.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject answer = rsp("00000", "成功", "posNoPwdSwitch", has(wallet, "pettySwitch") ? str(wallet, "pettySwitch") : "OFF");
            answer.addProperty("perDefaultLimit", "20000");
            answer.addProperty("perMaxLimit", "100000");
            answer.addProperty("userPerMaxLimit", str(wallet, "perLimit"));
            return answer;
        });
        server.on("POST", FOUNDATION + "risk/nopwdSwitch.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            String on = call.require("pettySwitch", rsp("U0001", "参数错误"));
            if (!on.equals("ON") && !on.equals("OFF")) {
                return rsp("U0001", "参数错误");
            }
            wallet.addProperty("pettySwitch", on);
            return rsp("00000", "成功");
        });
        server.on("POST", FOUNDATION + "risk/updatePerLimit.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            String amount = call.require("amount", rsp("U0001", "请输入金额"));
            if (!amount.matches("\\d+") || Long.parseLong(amount) <= 0 || Long.parseLong(amount) > 100000) {
                return rsp("U0033", "已超过单笔最大限额");
            }
            wallet.addProperty("perLimit", amount);
            return rsp("00000", "保存成功");
        });

        // --- coupons: a shop's available coupons, receive one, the user's own (JSON body; the app names several coupon hosts) ---

        {
            server.on("*", "/bapi/coupon/queryShopAvailableCoupons.do", call -> {
                JsonObject user = ShellHandlers.user(store, call);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject coupon : store.where("coupons", "spId", call.require("merchantId", rsp("C0001", "商户号不能为空")))) {
                    JsonObject row = coupon.deepCopy();
                    boolean owned = user != null && owned(store, user, str(coupon, "id")) != null;
                    row.addProperty("isGet", owned);
                    row.addProperty("owned", owned ? "YES" : "NO");
                    rows.add(row);
                }
                return couponPage(rows, call);
            });
            server.on("*", "/bapi/coupon/receiveCoupon.do", call -> {
                JsonObject user = user(store, call);
                JsonObject coupon = store.find("coupons", "id", call.require("couponId", rsp("C0001", "优惠券不存在")));
                if (coupon == null) {
                    return rsp("C0002", "优惠券不存在");
                }
                if (owned(store, user, str(coupon, "id")) != null) {
                    return rsp("C0003", "您已领取过该优惠券", "message", "您已领取过该优惠券");
                }
                int left = Integer.parseInt(str(coupon, "availableCount"));
                if (left <= 0) {
                    return rsp("C0004", "优惠券已领完", "message", "优惠券已领完");
                }
                coupon.addProperty("availableCount", String.valueOf(left - 1));
                JsonObject mine = new JsonObject();
                mine.addProperty("userId", user.get("userId").getAsString());
                mine.addProperty("couponId", str(coupon, "id"));
                mine.addProperty("status", "UNUSED");
                store.insert("userCoupons", mine);
                return rsp("00000", "领取成功", "message", "领取成功");
            });
            server.on("*", "/bapi/coupon/queryUserAvailableCoupons.do", call -> {
                JsonObject user = user(store, call);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject mine : store.where("userCoupons", "userId", user.get("userId").getAsString())) {
                    JsonObject coupon = store.find("coupons", "id", str(mine, "couponId"));
                    if ("UNUSED".equals(str(mine, "status")) && coupon != null && coupon.get("endTime").getAsLong() > System.currentTimeMillis()) {
                        JsonObject row = coupon.deepCopy();
                        row.addProperty("isGet", true);
                        row.addProperty("owned", "YES");
                        rows.add(row);
                    }
                }
                return couponPage(rows, call);
            });
        }

        // --- red packets: my packets, open one (the amount goes to the small change), an advert's receivers, triggers, the help page ---

        server.on("GET", "rest.service.example/advertising/api/advert/redPacket/findMyRedPacket", call -> {
            List<JsonObject> rows = new ArrayList<>(store.where("redPackets", "userId", user(store, call).get("userId").getAsString()));
            java.util.Collections.reverse(rows);
            int index = Math.max(0, parse(call.param("pageIndex"), 0));
            JsonObject answer = page(rows, String.valueOf(index + 1), call.param("pageSize"), "listData", "pageIndex", "pages");
            answer.remove("rspCd");
            return answer;
        });
        // MyRedPacketActivity (HttpGetAdvertRedPacketListRsqBean): the packets drewUser drew, of one advert and opened or not when
        // those are given (the packets belong to no community), newest first, a page at a time (pageIndex from 0), with their
        // count and total in fen
        server.on("GET", "rest.service.example/advertising/api/advert/redPacket/list", call -> {
            user(store, call);
            String opened = call.param("opened"), advertId = call.param("advertId");
            List<JsonObject> rows = new ArrayList<>();
            long total = 0;
            for (JsonObject packet : store.where("redPackets", "userId", call.require("drewUser", rsp("F0001", "领取人不能为空")))) {
                if ((opened == null || opened.isEmpty() || opened.equals(str(packet, "opened")))
                        && (advertId == null || advertId.isEmpty() || advertId.equals(str(packet, "advertId")))) {
                    rows.add(0, packet);
                    total += Long.parseLong(str(packet, "amount"));
                }
            }
            JsonObject list = page(rows, String.valueOf(Math.max(0, parse(call.param("pageIndex"), 0)) + 1), call.param("pageSize"), "listData", "pageIndex", "totalPage");
            JsonObject pageData = new JsonObject();
            pageData.add("totalPage", list.get("totalPage"));
            pageData.addProperty("totalCount", rows.size());
            pageData.add("listData", list.get("listData"));
            JsonObject answer = rsp("00000", "成功", "totalAmount", String.valueOf(total));
            answer.add("pageData", pageData);
            return answer;
        });
        // 红包助手's 帮助 (RedPacketHelpActivity): a plain page
        server.on("GET", "qa.api.community.example/public/app/redPacket/redPacket.html",
                call -> "<html><body><h3>红包帮助</h3><p>红包助手里的红包打开后，金额存入零钱；打开过的红包在“我的红包”中查看。</p></body></html>");
        String prize = "restful.api.estate-service.example/advertising/api/v1/advert-prize/";
        server.on("POST", prize + "open/{id}/{isNew}", call -> {
            JsonObject user = user(store, call);
            JsonObject packet = store.find("redPackets", "id", call.param("id"));
            if (packet == null || !str(packet, "userId").equals(user.get("userId").getAsString())) {
                return rest("404001", "红包不存在", null);
            }
            if ("YES".equals(str(packet, "expired"))) {
                return rest("404002", "红包已过期", null);
            }
            if (!"YES".equals(str(packet, "opened"))) {
                packet.addProperty("opened", "YES");
                packet.addProperty("openTime", String.valueOf(System.currentTimeMillis()));
                move(store, user.get("userId").getAsString(), str(packet, "amount"), "红包"); // fen
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"id", "advertId", "redPacketTitle", "amount", "merchantId", "merchantName", "activityDescription", "themeUrl", "redCoverUrl", "isNew", "assetType"}) {
                data.addProperty(field, str(packet, field));
            }
            data.addProperty("type", "1");
            data.addProperty("isOpen", "YES");
            data.addProperty("isExpire", str(packet, "expired"));
            return rest("000000", "成功", data);
        });
        server.on("GET", prize + "advert/list/{advertId}", call -> {
            user(store, call);
            JsonArray list = new JsonArray();
            String lastId = call.param("lastId"); // a page: the receivers after lastId, pageSize of them
            boolean after = lastId == null || lastId.isEmpty();
            for (JsonObject packet : store.where("redPackets", "advertId", call.param("advertId"))) {
                if (!after) {
                    after = str(packet, "id").equals(lastId);
                } else if ("YES".equals(str(packet, "opened")) && list.size() < parse(call.param("pageSize"), 10)) {
                    JsonObject user = store.find("users", "userId", str(packet, "userId"));
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"id", "advertId", "redPacketTitle", "amount", "openTime", "merchantName", "assetType"}) {
                        row.addProperty(field, str(packet, field));
                    }
                    row.addProperty("opened", "YES");
                    row.addProperty("drewUser", str(packet, "userId"));
                    row.addProperty("drewUserName", str(user, "nickName"));
                    list.add(row);
                }
            }
            return rest("000000", "成功", list);
        });
        // RedPackageUtil.getRedPackageByMethodV1: a trigger gives the user the packet its rule names, once
        server.on("POST", prize + "trigger", call -> {
            JsonObject user = user(store, call);
            String method = call.require("triggerMethod", rest("400001", "缺少触发方式", null));
            JsonObject rule = store.find("redPacketTriggers", "triggerMethod", method);
            if (rule == null) {
                return rest("000000", "成功", null);
            }
            String given = "R" + method + "-" + user.get("userId").getAsString();
            if (store.find("redPackets", "id", given) != null) {
                return rest("000000", "成功", null);
            }
            JsonObject packet = rule.deepCopy();
            packet.remove("triggerMethod");
            packet.addProperty("id", given);
            packet.addProperty("userId", user.get("userId").getAsString());
            packet.addProperty("opened", "NO");
            packet.addProperty("expired", "NO");
            packet.addProperty("isNew", "0");
            packet.addProperty("drewTime", String.valueOf(System.currentTimeMillis()));
            store.insert("redPackets", packet);
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"redPacketTitle", "merchantId", "merchantName", "amount", "type"}) {
                bean.addProperty(field, str(packet, field));
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", given);
            data.addProperty("type", str(packet, "type"));
            data.addProperty("isNew", "0");
            data.add("redPacketBean", bean);
            return rest("000000", "成功", data);
        });

        // the IM cash packet (JpushIMRpgMessage, IMRedPacketMsg): can the user still grab it, then grab a share into the small change
        // (one path for both hosts the app names: api.service.example from the push, api.community.example from the chat and the detail)
        {
            String mkt = "/mkt/";
            server.on("POST", mkt + "snatchRpgCheck.do", call -> {
                JsonObject packet = cashPacket(store, call);
                if (packet == null) {
                    return rsp("F6101", "红包不存在");
                }
                String userId = user(store, call).get("userId").getAsString();
                boolean left = store.where("cashPacketGrabs", "rpgId", str(packet, "rpgId")).size() < packet.get("rpgTotalNum").getAsInt();
                return rsp("00000", "成功", "isHaveRpg", left && grab(store, packet, userId) == null ? "Y" : "N");
            });
            server.on("POST", mkt + "snatchRpg.do", call -> {
                JsonObject packet = cashPacket(store, call);
                if (packet == null) {
                    return rsp("F6101", "红包不存在");
                }
                String userId = user(store, call).get("userId").getAsString();
                JsonObject mine = grab(store, packet, userId);
                List<JsonObject> grabs = store.where("cashPacketGrabs", "rpgId", str(packet, "rpgId"));
                int num = packet.get("rpgTotalNum").getAsInt();
                if (mine == null && grabs.size() < num) {
                    long taken = 0;
                    for (JsonObject one : grabs) {
                        taken += Long.parseLong(str(one, "amount"));
                    }
                    long rest = Long.parseLong(str(packet, "rpgTotalAmt")) - taken;
                    mine = new JsonObject();
                    mine.addProperty("rpgId", str(packet, "rpgId"));
                    mine.addProperty("userId", userId);
                    mine.addProperty("amount", String.valueOf(rest / (num - grabs.size()))); // an even share of what is left, in fen
                    mine.addProperty("snatchTm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    store.insert("cashPacketGrabs", mine);
                    move(store, userId, str(mine, "amount"), "红包");
                    grabs.add(mine);
                }
                JsonObject answer = rsp("00000", "成功");
                for (String field : new String[]{"rpgTitle", "rpgTotalAmt", "rpgDesc", "attMerchantId", "attMerchantName", "attMerPicUrl", "rpgPicUrl", "rpgLinkUrl", "tmCreate", "rpgTotalNum"}) {
                    answer.addProperty(field, str(packet, field));
                }
                answer.addProperty("rpgGetTotalNum", String.valueOf(grabs.size()));
                answer.addProperty("rpgSnatchStatus", mine == null ? "2" : "1"); // 2: all taken before this user came
                if (mine != null) {
                    answer.addProperty("rpgGetAmt", str(mine, "amount"));
                    answer.addProperty("snatchTm", str(mine, "snatchTm"));
                }
                return answer;
            });
            // the packet's receivers (RedPacketDetailActivity), newest first, a page at a time
            server.on("POST", mkt + "getRpgDetailInfo.do", call -> {
                JsonObject packet = cashPacket(store, call);
                if (packet == null) {
                    return rsp("F6101", "红包不存在");
                }
                List<JsonObject> grabs = new ArrayList<>(store.where("cashPacketGrabs", "rpgId", str(packet, "rpgId")));
                grabs.sort((a, b) -> str(b, "snatchTm").compareTo(str(a, "snatchTm")));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject one : grabs) {
                    JsonObject user = store.find("users", "userId", str(one, "userId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("rpgGetAmt", str(one, "amount"));
                    row.addProperty("usrName", user == null ? "" : str(user, "nickName"));
                    row.addProperty("tmCreate", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(one, "snatchTm")).getTime())); // RedPacketDetailAdapter: millis
                    row.addProperty("isBest", "N");
                    rows.add(row);
                }
                JsonObject answer = page(rows, call.param("pageNum"), "10", "resultList", "pageNum", "pages");
                answer.addProperty("isFinished", grabs.size() >= packet.get("rpgTotalNum").getAsInt() ? "Y" : "N");
                return answer;
            });
        }

        // --- savings "Jyq" (UrlManager, FUND_HOST): account, open with a card and SMS code, turn in / out, profit, records ---

        String fund = "api.fundpay.example/fund/";
        server.on("POST", fund + "queryFundAcInf.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject answer = fundAccount(store, wallet);
            if (!wallet.has("fundCard")) {
                answer.addProperty("rspCd", "J1103");
                answer.addProperty("rspInf", "基金账户未开通");
            }
            return answer;
        });
        server.on("POST", fund + "bankList.do", call -> {
            user(store, call);
            JsonArray banks = new JsonArray();
            for (JsonObject bin : store.table("cardBins")) {
                if ("0".equals(str(bin, "cardType"))) {
                    JsonObject bank = new JsonObject();
                    bank.addProperty("bankCode", str(bin, "corgNo"));
                    bank.addProperty("bankName", str(bin, "corgName"));
                    bank.addProperty("bankImage", "");
                    banks.add(bank);
                }
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("bankInfList", banks);
            return answer;
        });
        server.on("POST", fund + "jyqGetVcode.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            String mobile = call.require("mobileNo", rsp("J7001", "请输入银行预留手机号"));
            String cardNo = call.require("bankAcco", rsp("J7001", "请输入银行卡号"));
            JsonObject bin = cardBin(store, cardNo);
            if (bin == null || !"0".equals(str(bin, "cardType"))) {
                return rsp("J7002", "暂不支持该银行卡");
            }
            JsonObject card = new JsonObject();
            card.addProperty("agrId", "J" + store.nextId());
            card.addProperty("bankCode", str(bin, "corgNo"));
            card.addProperty("bankName", str(bin, "corgName"));
            card.addProperty("bankColor", str(bin, "bgColor"));
            card.addProperty("bankAcco", cardNo);
            card.addProperty("bankDesc", str(bin, "corgName") + "储蓄卡(尾号" + cardNo.substring(cardNo.length() - 4) + ")");
            card.addProperty("mobile", mobile);
            wallet.add("fundCardPending", card);
            store.sendSms(mobile);
            return rsp("00000", "验证码已发送");
        });
        server.on("POST", fund + "fundOpen.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject card = wallet.has("fundCardPending") ? wallet.getAsJsonObject("fundCardPending") : null;
            if (card == null) {
                return rsp("J7026", "请先获取短信验证码");
            }
            if (!store.checkSms(str(card, "mobile"), call.param("vaildCode"))) {
                return rsp("J7025", "短信验证码错误");
            }
            wallet.remove("fundCardPending");
            wallet.add("fundCard", card);
            return rsp("00000", "开通成功");
        });
        server.on("POST", fund + "queryCard.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonArray cards = new JsonArray();
            if (wallet.has("fundCard")) {
                JsonObject card = wallet.getAsJsonObject("fundCard").deepCopy();
                card.addProperty("cardType", "0");
                card.addProperty("funcRange", "1");
                cards.add(card);
            }
            JsonObject answer = rsp("00000", "成功");
            answer.add("cardInfo", cards);
            return answer;
        });
        server.on("POST", fund + "purchaseAuth.do", call -> fundAuth(store, wallet(store, user(store, call)), null));
        server.on("POST", fund + "redemptionAuth.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject answer = fundAuth(store, wallet, fundAccount(store, wallet).get("custTotalAmt").getAsString());
            answer.addProperty("allowType", "1");
            return answer;
        });
        // turn in: a payment from the bank card; the stand-in takes no money, so it stays processing until marked paid
        server.on("POST", fund + "purchase.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject wrong = fundCheck(wallet, call.param("payPwd"));
            if (wrong != null) {
                return wrong;
            }
            String amt = call.require("amt", rsp("J7001", "请输入转入金额"));
            if (!amt.matches("\\d+") || new BigDecimal(amt).signum() <= 0) {
                return rsp("J7003", "转入金额不正确");
            }
            fundTrans(store, wallet, "1", amt, "转入");
            return rsp("J7034", "交易处理中，请稍后查看");
        });
        server.on("POST", fund + "redemption.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject wrong = fundCheck(wallet, call.param("payPwd"));
            if (wrong != null) {
                return wrong;
            }
            String amt = call.require("amt", rsp("J7001", "请输入转出金额"));
            BigDecimal total = new BigDecimal(fundAccount(store, wallet).get("custTotalAmt").getAsString());
            if (!amt.matches("\\d+") || new BigDecimal(amt).signum() <= 0 || new BigDecimal(amt).compareTo(total) > 0) {
                return rsp("J7010", "可转出金额不足");
            }
            JsonObject trans = fundTrans(store, wallet, "2", amt, "转出");
            trans.addProperty("status", "SUCCESS");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return rsp("00000", "成功", "amt", amt, "fundDate", today, "arrDate", today);
        });
        server.on("POST", fund + "profitQuery.do", call -> {
            user(store, call);
            JsonObject answer = rsp("00000", "成功");
            answer.add("profitList", fundAccount(store, null).get("profitList"));
            return answer;
        });
        server.on("POST", fund + "userHisProfitQuery.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            JsonObject answer = rsp("00000", "成功", "custEarnTotalAmt", fundAccount(store, wallet).get("custEarnTotalAmt").getAsString());
            answer.add("userProfitList", new JsonArray()); // no day has closed since the account holds money
            return answer;
        });
        server.on("POST", fund + "queryTranRecordByPage.do", call -> {
            JsonObject wallet = wallet(store, user(store, call));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject trans : store.where("fundTrans", "userId", str(wallet, "userId"))) {
                if (!has(call.object(), "tradeType") || "0".equals(call.param("tradeType")) || call.param("tradeType").equals(str(trans, "orderType"))) {
                    JsonObject row = trans.deepCopy();
                    // TranRecAdapterHolder: order type "01" in / "02" out, status "3" processing, the time as yyyyMMddHHmmss
                    // in China time (DateUtil parses it at GMT+8)
                    row.addProperty("orderType", "0" + str(trans, "orderType"));
                    row.addProperty("status", "SUCCESS".equals(str(trans, "status")) || store.isPaid(str(trans, "fundJrnNo")) ? "1" : "3");
                    row.addProperty("tradeDate", has(trans, "tradeTime") ? str(trans, "tradeTime") : str(trans, "tradeDate").replace("-", "") + "000000");
                    rows.add(0, row);
                }
            }
            JsonObject answer = page(rows, call.param("curPage"), "10", "tranRecordList", "pageNum", "pages");
            answer.addProperty("pageNum", String.valueOf(answer.get("pageNum").getAsInt()));
            answer.addProperty("pages", String.valueOf(answer.get("pages").getAsInt()));
            return answer;
        });
        // 吉有钱介绍, the opening card form's three agreements and the 限额说明 of it and of 转入: a plain page each
        server.on("GET", "static.example/luckyRich/luckyRichDetails.html",
                call -> "<html><body><h3>吉有钱介绍</h3><p>吉有钱是零钱理财服务，转入即买入货币基金，按日计算收益，可随时转出。</p></body></html>");
        server.on("GET", "static.example/agreement/app/serviceAgreement.html",
                call -> "<html><body><h3>吉有钱服务协议</h3><p>开通吉有钱即表示您同意本协议，转入转出均以绑定的银行卡进行。</p></body></html>");
        server.on("GET", "static.example/agreement/app/frontentServiceAgreement.html",
                call -> "<html><body><h3>基金前端服务协议</h3><p>基金的申购与赎回由基金公司办理，本应用代为提交您的指令。</p></body></html>");
        server.on("GET", "static.example/agreement/app/dangerTips.html",
                call -> "<html><body><h3>风险提示</h3><p>基金投资有风险，过往收益不代表未来表现，请谨慎选择。</p></body></html>");
        server.on("GET", "static.example/quota/description.html",
                call -> "<html><body><h3>限额说明</h3><p>各银行单笔及单日转入限额不同，以绑定银行卡的限额为准。</p></body></html>");

        // --- my bill: the user's orders and small-change trades ---

        server.on("POST", "pay-api.example/foundation/user/billInfoQuery.do", call -> {
            JsonObject query = call.object().has("billInfoAppRepObj") ? call.object().getAsJsonObject("billInfoAppRepObj") : new JsonObject();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bill : bills(store, user(store, call))) {
                if (!has(query, "mainType") || str(query, "mainType").equals(str(bill, "mainType"))) {
                    rows.add(bill);
                }
            }
            JsonObject page = page(rows, str(query, "pageNum"), str(query, "pageRecord"), "list", "pageNum", "pages");
            JsonObject info = new JsonObject();
            info.addProperty("total", rows.size());
            info.add("list", page.remove("list"));
            JsonObject answer = rsp("00000", "成功");
            answer.add("pageInfo", info);
            return answer;
        });
        server.on("POST", "pay-api.example/foundation/user/billDetailQuery.do", call -> {
            String billNo = call.require("billNo", rsp("P0001", "账单号不能为空"));
            for (JsonObject bill : bills(store, user(store, call))) {
                if (billNo.equals(str(bill, "billNo"))) {
                    JsonObject answer = rsp("00000", "成功");
                    answer.addProperty("amount", new BigDecimal(str(bill, "amount")).movePointLeft(2).setScale(2).toPlainString()); // the detail shows yuan
                    for (String field : new String[]{"drt", "mainType", "subType", "billLabel", "orderNo", "transStatus", "transStatusName"}) {
                        answer.add(field, bill.get(field));
                    }
                    JsonArray content = new JsonArray();
                    String[][] lines = {{"订单号", str(bill, "orderNo")}, {"创建时间", str(bill, "transTime")}, {"说明", str(bill, "descr")}};
                    for (String[] line : lines) {
                        JsonObject desc = new JsonObject();
                        desc.addProperty("title", line[0]);
                        desc.addProperty("desc", line[1]);
                        content.add(desc);
                    }
                    answer.add("content", content);
                    return answer;
                }
            }
            return rsp("P0005", "账单不存在");
        });
        // HttpUrl.cancleOrderBill: cancels the user's unpaid order
        server.on("PUT", "mapi-api.neighborhood.example/api/property/user/bill/order/{orderNo}/cancelByOrderNumber", call -> {
            JsonObject user = user(store, call);
            JsonObject order = store.find("orders", "orderNo", call.param("orderNo"));
            if (order == null || !str(order, "userId").equals(user.get("userId").getAsString())) {
                return mapiError(call, 404, "订单不存在");
            }
            if (store.isPaid(str(order, "orderNo")) || "CANCELLED".equals(str(order, "status"))) {
                return mapiError(call, 400, "订单已支付或已取消，不能取消");
            }
            order.addProperty("status", "CANCELLED");
            JsonObject answer = new JsonObject();
            answer.addProperty("orderNumber", str(order, "orderNo"));
            answer.addProperty("status", "CANCELLED");
            return answer;
        });
    }

    // --- the cashier's submit: every channel answers unpaid unless the order was marked paid ---

    private static Object submit(Store store, Call call) {
        JsonObject user = user(store, call);
        JsonObject cashier = store.find("cashiers", "cashierJrnNo", call.param("cashierJrnNo"));
        if (cashier == null || !cashier.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            return rsp("P0010", "收银台流水不存在");
        }
        JsonObject trade = store.find("trades", "tradeNo", cashier.get("tradeNo").getAsString());
        JsonElement token;
        try {
            token = JsonParser.parseString(call.require("channelToken", rsp("P0001", "请选择支付方式")));
        } catch (RuntimeException notJson) {
            return rsp("P0012", "支付渠道不正确");
        }
        JsonArray channels = token.isJsonArray() ? token.getAsJsonArray() : new JsonArray();
        if (token.isJsonObject()) {
            channels.add(token);
        }
        String apiCode = "";
        boolean balance = false;
        for (JsonElement channel : channels) {
            String code = str(channel.getAsJsonObject(), "apiCode");
            if ("BALANCE".equalsIgnoreCase(code)) {
                JsonObject security = store.find("securities", "securityJrnNo", call.param("securityJrnNo"));
                if (security == null || !security.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                    return rsp("P0020", "请先验证支付密码");
                }
                balance = true;
            } else if ("QUICKPAY".equalsIgnoreCase(code)) {
                JsonObject sms = store.find("paySms", "smsJrnNo", call.param("smsJrnNo"));
                if (sms == null || !str(sms, "cashierJrnNo").equals(str(cashier, "cashierJrnNo"))) {
                    return rsp("F1018", "短信流水不存在，请重新获取验证码");
                }
                if (!store.checkSms(str(sms, "mobile"), call.param("smsNo"))) {
                    return rsp("F1033", "验证码错误");
                }
            }
            apiCode = code;
        }
        String bizNo = trade.get("bizNo").getAsString();
        if (store.isPaid(bizNo)) {
            settle(store, trade, balance ? has(cashier, "changeAmt") ? str(cashier, "changeAmt") : str(trade, "amount") : null);
            return rsp("00000", "支付成功");
        }
        JsonObject answer = rsp("00000", "已提交");
        if (apiCode.startsWith("WEIXIN")) {
            JsonObject req = new JsonObject();
            req.addProperty("appId", "wx-standin");
            req.addProperty("partnerId", "standin");
            req.addProperty("prepayId", "wx" + cashier.get("cashierJrnNo").getAsString());
            req.addProperty("packageValue", "Sign=WXPay");
            req.addProperty("nonceStr", Long.toHexString(store.nextId()));
            req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("sign", "standin");
            answer.addProperty("bankTn", req.toString());
        } else if (apiCode.startsWith("UNIONPAY")) {
            JsonObject tn = new JsonObject();
            tn.addProperty("bankTn", "tn" + cashier.get("cashierJrnNo").getAsString());
            answer.addProperty("bankTn", tn.toString());
        } else if (apiCode.startsWith("CITIC")) {
            JsonObject tn = new JsonObject();
            tn.addProperty("merId", "standin");
            tn.addProperty("orderNo", bizNo);
            answer.addProperty("bankTn", tn.toString());
        } else {
            // balance and quick-pay cards: the stand-in takes no money, the order stays unpaid
            return rsp("P0099", "支付未完成，订单未支付");
        }
        return answer;
    }

    /** A paid trade takes effect once: the balance moves and the journal and bill show it. */
    private static void settle(Store store, JsonObject trade, String fromBalance) {
        if ("SUCCESS".equals(str(trade, "status"))) {
            return;
        }
        trade.addProperty("status", "SUCCESS");
        String userId = trade.get("userId").getAsString();
        String amount = trade.get("amount").getAsString();
        String entity = str(trade, "bizEntity");
        if (entity.startsWith("deposit")) {
            JsonObject payee = has(trade, "payee") ? store.find("wallets", "usrNo", str(trade, "payee")) : null;
            move(store, payee != null ? payee.get("userId").getAsString() : userId, amount, "充值");
        } else if ("trade30001".equals(entity)) {
            move(store, userId, "-" + amount, "转账");
            move(store, store.find("wallets", "usrNo", str(trade, "payee")).get("userId").getAsString(), amount, "转账");
        } else if (fromBalance != null) {
            move(store, userId, "-" + fromBalance, "消费");
        }
    }

    private static void move(Store store, String userId, String fen, String kind) {
        JsonObject wallet = store.find("wallets", "userId", userId);
        if (wallet == null) {
            return;
        }
        BigDecimal balance = new BigDecimal(wallet.get("balance").getAsString()).add(new BigDecimal(fen));
        wallet.addProperty("balance", balance.toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("ordTyp", kind);
        row.addProperty("sign", fen.startsWith("-") ? "D" : "C"); // SmallChangeModel: D spending, C income; amounts in fen
        row.addProperty("txAmt", new BigDecimal(fen).abs().toPlainString());
        row.addProperty("bal", balance.toPlainString());
        Date now = new Date();
        row.addProperty("oldTxDt", new SimpleDateFormat("yyyy-MM-dd").format(now));
        row.addProperty("oldTxTm", new SimpleDateFormat("HHmmss").format(now));
        store.insert("journal", row);
    }

    // --- helpers ---

    private static JsonObject cashPacket(Store store, Call call) {
        return store.find("cashPackets", "rpgId", call.require("rpgId", rsp("F0001", "红包编号不能为空")));
    }

    /** The user's grab of a cash packet, or null. */
    private static JsonObject grab(Store store, JsonObject packet, String userId) {
        for (JsonObject one : store.where("cashPacketGrabs", "rpgId", str(packet, "rpgId"))) {
            if (userId.equals(str(one, "userId"))) {
                return one;
            }
        }
        return null;
    }

    /** The fund account (HttpQueryFundInfoResp, amounts in fen): the paid turn-ins less the turn-outs, and the seven-day rates. */
    private static JsonObject fundAccount(Store store, JsonObject wallet) {
        BigDecimal total = BigDecimal.ZERO;
        if (wallet != null) {
            for (JsonObject trans : store.where("fundTrans", "userId", str(wallet, "userId"))) {
                BigDecimal amt = new BigDecimal(str(trans, "tradeAmt"));
                if ("2".equals(str(trans, "orderType"))) {
                    total = total.subtract(amt);
                } else if ("SUCCESS".equals(str(trans, "status")) || store.isPaid(str(trans, "fundJrnNo"))) {
                    total = total.add(amt);
                }
            }
        }
        JsonObject answer = rsp("00000", "成功", "usrName", wallet == null ? "" : str(wallet, "name"), "feeRat", "0.65", "lastFee", "0");
        answer.addProperty("custTotalAmt", total.toPlainString()); // fen, as the screens divide by 100
        answer.addProperty("custEarnTotalAmt", "0");
        JsonArray rates = new JsonArray();
        for (int day = 6; day >= 0; day--) {
            JsonObject rate = new JsonObject();
            rate.addProperty("fundAcDt", new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - day * 86400000L)));
            rate.addProperty("sevenDayFeeRat", String.format("%.4f", 0.0230 + day * 0.0001)); // a fraction, as the screens read it
            rate.addProperty("feeRat", "0.65");
            rates.add(rate);
        }
        answer.add("profitList", rates);
        return answer;
    }

    private static JsonObject fundAuth(Store store, JsonObject wallet, String amount) {
        if (!has(wallet, "payPwd")) {
            return rsp("J0501", "未设置支付密码");
        }
        if (!wallet.has("fundCard")) {
            return rsp("J0002", "请先添加银行卡");
        }
        JsonObject card = wallet.getAsJsonObject("fundCard");
        JsonObject answer = rsp("00000", "成功", "cardDesc", str(card, "bankDesc"), "bankCode", str(card, "bankCode"), "bankColor", str(card, "bankColor"), "bankImage", "");
        if (amount != null) {
            answer.addProperty("todayAmt", amount);
            answer.addProperty("todayFastAmt", amount);
        }
        return answer;
    }

    private static JsonObject fundCheck(JsonObject wallet, String payPwd) {
        if (!wallet.has("fundCard")) {
            return rsp("J1103", "基金账户未开通");
        }
        JsonObject wrong = checkPwd(wallet, payPwd);
        return wrong == null ? null : rsp("U0031", str(wrong, "rspInf"));
    }

    /** A format in China time, for the readers that parse the server's times at GMT+8. */
    private static SimpleDateFormat china(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    private static JsonObject fundTrans(Store store, JsonObject wallet, String type, String amt, String desc) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject trans = new JsonObject();
        trans.addProperty("fundJrnNo", "F" + store.nextId());
        trans.addProperty("userId", str(wallet, "userId"));
        trans.addProperty("orderType", type);
        trans.addProperty("tradeDate", today);
        trans.addProperty("tradeTime", china("yyyyMMddHHmmss").format(new Date()));
        trans.addProperty("tradeAmt", amt);
        trans.addProperty("tradeDesc", desc);
        trans.addProperty("status", "PROCESS");
        trans.addProperty("arrDate", today);
        trans.addProperty("profitDate", today);
        trans.addProperty("feeArrDate", today);
        return store.insert("fundTrans", trans);
    }


    /** The advertising servers' answer (HttpCommenRespBean: code "000000", errorMsg, data). */
    private static JsonObject rest(String code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("errorMsg", message);
        answer.add("data", data);
        return answer;
    }


    private static JsonObject owned(Store store, JsonObject user, String couponId) {
        for (JsonObject mine : store.where("userCoupons", "couponId", couponId)) {
            if (str(mine, "userId").equals(user.get("userId").getAsString())) {
                return mine;
            }
        }
        return null;
    }

    /** The coupon servers' page: {rspCd, pageInfo: {list, total, pageNum}}. */
    private static JsonObject couponPage(List<JsonObject> rows, Call call) {
        JsonObject page = page(rows, call.param("pageNo"), call.param("pageSize"), "list", "pageNum", "pages");
        JsonObject info = new JsonObject();
        info.add("list", page.remove("list"));
        info.addProperty("total", rows.size());
        info.add("pageNum", page.remove("pageNum"));
        info.add("pages", page.remove("pages"));
        page.add("pageInfo", info);
        return page;
    }


    /** Takes a new pay password (six digits) for the wallet. */
    private static JsonObject newPwd(JsonObject wallet, String encrypted) {
        String pwd = openPwd(encrypted);
        if (pwd == null || !pwd.matches("\\d{6}")) {
            return rsp("U0034", "支付密码须为6位数字");
        }
        wallet.addProperty("payPwd", pwd);
        wallet.remove("mayResetPwd");
        return rsp("00000", "成功");
    }


    private static JsonObject cardBin(Store store, String cardNo) {
        if (!cardNo.matches("\\d{15,20}")) {
            return null;
        }
        for (JsonObject bin : store.table("cardBins")) {
            if (cardNo.startsWith(str(bin, "bin"))) {
                return bin;
            }
        }
        return null;
    }

    private static JsonObject boundCard(Store store, JsonObject user, String cardNo) {
        for (JsonObject card : store.where("bankCards", "cardNo", cardNo)) {
            if (str(card, "userId").equals(user.get("userId").getAsString())) {
                return card;
            }
        }
        return null;
    }


    /** The user's bills, newest first: the orders handed to the cashier and the small-change trades. */
    private static List<JsonObject> bills(Store store, JsonObject user) {
        String userId = user.get("userId").getAsString();
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject order : store.where("orders", "userId", userId)) {
            boolean property = str(order, "paymentType").startsWith("PROPERTY");
            String status = store.isPaid(str(order, "orderNo")) ? "01" : "CANCELLED".equals(str(order, "status")) ? "04" : "07";
            bills.add(bill(str(order, "orderNo"), str(order, "orderNo"), property ? "INDUSTRY_PAY" : "SHOPPING",
                    property ? "PROPERTY" : "SHOPPINGPAY", str(order, "subject"), "-", str(order, "payMoney"), status, str(order, "createTime")));
        }
        for (JsonObject trade : store.where("trades", "userId", userId)) {
            String entity = str(trade, "bizEntity");
            if (entity.startsWith("deposit") || "trade30001".equals(entity)) {
                boolean deposit = entity.startsWith("deposit");
                bills.add(bill(str(trade, "tradeNo"), str(trade, "bizNo"), deposit ? "DEPOSIT" : "INNER_TRADE", deposit ? "STANDARD_DEPOSIT" : "TRANSFER",
                        deposit ? "零钱充值" : "转账", deposit ? "+" : "-", str(trade, "amount"),
                        "SUCCESS".equals(str(trade, "status")) ? "01" : "07", str(trade, "createTime")));
            }
        }
        bills.sort((a, b) -> str(b, "transTime").compareTo(str(a, "transTime")));
        return bills;
    }

    private static JsonObject bill(String billNo, String orderNo, String mainType, String subType, String label, String drt,
                                   String fen, String status, String time) {
        String[][] names = {{"01", "成功"}, {"04", "已取消"}, {"07", "未支付"}};
        JsonObject bill = new JsonObject();
        bill.addProperty("billNo", billNo);
        bill.addProperty("orderNo", orderNo);
        bill.addProperty("mainType", mainType);
        bill.addProperty("subType", subType);
        bill.addProperty("billLabel", label);
        bill.addProperty("descr", label);
        bill.addProperty("drt", drt);
        bill.addProperty("amount", fen.isEmpty() ? "0" : fen); // the list's BillModel takes fen
        bill.addProperty("transStatus", status);
        for (String[] name : names) {
            if (name[0].equals(status)) {
                bill.addProperty("transStatusName", name[1]);
            }
        }
        String when = time.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : time;
        bill.addProperty("transDate", when.substring(0, 10));
        bill.addProperty("transTime", when);
        return bill;
    }


    /** The order's pay info (HttpCreateGigoldOrderRspBean / OrderInfo) from the common orders table. */
    private static JsonObject orderInfo(Store store, Call call, String orderNo) {
        JsonObject user = user(store, call);
        JsonObject order = orderNo == null ? null : store.find("orders", "orderNo", orderNo);
        if (order == null || !str(order, "userId").equals(user.get("userId").getAsString())) {
            return rsp("P0003", "订单不存在");
        }
        if ("CANCELLED".equals(str(order, "status"))) {
            return rsp("P0004", "订单已取消");
        }
        if (store.isPaid(orderNo) && has(order, "tradeNo")
                && "SUCCESS".equals(str(store.find("trades", "tradeNo", str(order, "tradeNo")), "status"))) {
            return rsp("P0011", "订单已支付");
        }
        if (!has(order, "tradeNo")) {
            JsonObject trade = trade(store, user, orderNo, "trade10001", order.get("payMoney").getAsString(), "");
            order.addProperty("tradeNo", trade.get("tradeNo").getAsString());
            order.addProperty("merchantId", "M" + str(order, "paymentType"));
        }
        JsonObject answer = rsp("00000", "成功", "tradeNo", str(order, "tradeNo"));
        answer.addProperty("payMoney", order.get("payMoney").getAsString());
        answer.addProperty("description", str(order, "subject"));
        answer.addProperty("gigoldMerchantId", str(order, "merchantId"));
        return answer;
    }

    private static JsonObject trade(Store store, JsonObject user, String bizNo, String entity, String amount, String payee) {
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeNo", "P" + store.nextId());
        trade.addProperty("bizNo", bizNo);
        trade.addProperty("bizEntity", entity == null ? "" : entity);
        trade.addProperty("userId", user.get("userId").getAsString());
        trade.addProperty("amount", new BigDecimal(amount).stripTrailingZeros().toPlainString());
        trade.addProperty("payee", payee == null ? "" : payee);
        trade.addProperty("status", "NOPAY");
        trade.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return store.insert("trades", trade);
    }

    private static JsonObject cardChannel(JsonObject card) {
        JsonObject channel = new JsonObject();
        channel.addProperty("instId", str(card, "corgNo"));
        channel.addProperty("instName", str(card, "corgName"));
        channel.addProperty("showName", str(card, "corgName")); // the app adds （尾号…） from cardShortNo
        channel.addProperty("mobileNo", str(card, "mobile"));
        channel.addProperty("cardType", str(card, "cardType"));
        channel.addProperty("cardShortNo", str(card, "subCardNo"));
        channel.addProperty("agreementNo", str(card, "agrNo"));
        channel.addProperty("apiCode", "QUICKPAY");
        channel.addProperty("cashierChannelType", "DEBIT_EXPRESS");
        channel.addProperty("isClosed", "N");
        JsonObject tags = new JsonObject();
        tags.addProperty("DEFAULT", false);
        tags.addProperty("VISIBILITY", true);
        channel.add("pageTags", tags);
        return channel;
    }

    /** The signed-in user, or the pay platform's not-logged-in answer. */
    static JsonObject user(Store store, Call call) {
        JsonObject user = ShellHandlers.user(store, call);
        if (user == null) {
            throw new Call.Failure(200, rsp("P4006", "用户未登录"));
        }
        return user;
    }

    /** The user's wallet (balance in fen, pay password); made on first use. */
    static JsonObject wallet(Store store, JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonObject wallet = store.find("wallets", "userId", userId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userId", userId);
            wallet.addProperty("usrNo", "U" + userId);
            wallet.addProperty("mobile", str(user, "phone"));
            wallet.addProperty("balance", "0");
            store.insert("wallets", wallet);
        }
        return wallet;
    }

    private static JsonObject payee(Store store, String usrNo, String mobile) {
        if (usrNo != null && !usrNo.isEmpty()) {
            return store.find("wallets", "usrNo", usrNo);
        }
        if (mobile != null && !mobile.isEmpty()) {
            JsonObject user = store.find("users", "phone", mobile);
            if (user == null) {
                return store.find("wallets", "mobile", mobile);
            }
            return user == null ? null : wallet(store, user);
        }
        return null;
    }

    /** null when the encrypted password is the wallet's; else the pay platform's error answer. */
    static JsonObject checkPwd(JsonObject wallet, String encrypted) {
        if (!has(wallet, "payPwd")) {
            return rsp("P0030", "未设置支付密码");
        }
        String pwd = openPwd(encrypted);
        if (pwd == null || !pwd.equals(str(wallet, "payPwd"))) {
            return rsp("P0031", "支付密码错误");
        }
        return null;
    }

    /** Opens LehomeApplication.encryptPayPwd's output (3DES block + RSA-wrapped key) as the pay backend does. */
    static String openPwd(String encrypted) {
        if (encrypted == null || encrypted.length() != 16 + 256) {
            return null;
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(Files.readAllBytes(PAY_KEY.toPath()))));
            Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            String block = HexFormat.of().formatHex(rsa.doFinal(HexFormat.of().parseHex(encrypted.substring(16))));
            int at = block.indexOf("301c0410");
            if (at < 0) {
                return null;
            }
            byte[] k16 = HexFormat.of().parseHex(block.substring(at + 8, at + 40));
            byte[] k24 = new byte[24];
            System.arraycopy(k16, 0, k24, 0, 16);
            System.arraycopy(k16, 0, k24, 16, 8);
            Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k24, "DESede"));
            return HexFormat.of().formatHex(des.doFinal(HexFormat.of().parseHex(encrypted.substring(0, 16)))).replaceFirst("f+$", "");
        } catch (Exception e) {
            return null;
        }
    }

    /** A page of rows in the pay platform's list answer. */
    static JsonObject page(List<JsonObject> rows, String pageNum, String pageRecord, String listName, String curName, String totalName) {
        int num = Math.max(1, parse(pageNum, 1));
        int size = Math.max(1, parse(pageRecord, 10));
        int from = Math.min(rows.size(), (num - 1) * size);
        JsonObject answer = rsp("00000", "成功");
        answer.addProperty(curName, num);
        answer.addProperty(totalName, (rows.size() + size - 1) / size);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + size))) {
            list.add(row.deepCopy());
        }
        answer.add(listName, list);
        return answer;
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** The pay platform's answer: flat rspCd/rspInf and the fields given as name, value pairs. */
    static JsonObject rsp(String code, String message, String... fields) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rspCd", code);
        answer.addProperty("rspInf", message);
        answer.addProperty("responseTm", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            answer.addProperty(fields[i], fields[i + 1]);
        }
        return answer;
    }

    /** The MAPI servers' error: an HTTP error status with the message in API-Error-Message. */
    static Object mapiError(Call call, int status, String message) throws Exception {
        call.setHeader("API-Error-Message", URLEncoder.encode(message, "UTF-8"));
        call.send(status, "application/json; charset=utf-8",
                Call.error(String.valueOf(status), message).toString().getBytes(StandardCharsets.UTF_8));
        return null;
    }

    static boolean has(JsonObject row, String field) {
        return row != null && row.has(field) && !row.get(field).isJsonNull() && !row.get(field).getAsString().isEmpty();
    }

    static String str(JsonObject row, String field) {
        return has(row, field) ? row.get(field).getAsString() : "";
    }
}
