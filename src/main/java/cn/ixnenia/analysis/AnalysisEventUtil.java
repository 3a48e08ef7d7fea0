/*
 * Turns app lifecycle changes and UI actions into analytics events. Each public static method
 * fills a fresh HashMap with keys for its event, turns it into a JSON string with a new Gson
 * instance, and passes that string to the shared AnalysisManager instance together with a code
 * from AnalysisEventDescEnum. The class keeps no state, so callers can invoke its methods in any
 * order. Methods with nothing to report pass a single space instead of JSON. Several methods also
 * add a Result of Success or Failed, chosen by whether their arguments are empty.
 */
package cn.ixnenia.analysis;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.common.utils.StringUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明:事件工具类
 *
 */
public class AnalysisEventUtil {

    /**
     * 转入后台的时候调用
     *
     * @param context
     * @param extraData
     */
    public static void background(Context context, String extraData) {
        // Background and kill send the same leaveApp event code, so ResultValue is the only field
        // that tells them apart. extraData goes through the four-argument markAnalysisEvent,
        // unlike the click events further down.
        Map<String, Object> map = new HashMap<>();
        map.put("ResultValue", "Background");
        map.put("Result", "Success");
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.leaveApp.getCode(), param, extraData);
    }

    /**
     * 手动杀掉APP的时候调用
     *
     * @param context
     * @param extraData
     */
    public static void kill(Context context, String extraData) {
        // The payload holds two keys, Result and ResultValue. Gson writes them in HashMap
        // iteration order, so the key order in the string may differ from the order of the put
        // calls here.
        Map<String, Object> map = new HashMap<>();
        map.put("ResultValue", "Kill");
        map.put("Result", "Success");
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.leaveApp.getCode(), param, extraData);
    }

    /**
     * 切入前台调用
     *
     * @param context
     */
    public static void foreGround(Context context, String extraData) {
        // Unlike background and kill, this payload carries only Result, so a foreground event is
        // identified by its intoApp code alone. extraData is passed on unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("Result", "Success");
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.intoApp.getCode(), param, extraData);
    }

    /**
     * 进入APP
     *
     * @param context
     */
    public static void intoApp(Context context) {
    }

    /**
     * 离开APP
     *
     * @param context
     */
    public static void leaveApp(Context context) {
    }

    /**
     * 切换了TAB页面
     *
     * @param context
     * @param tabPosition
     */
    public static void tabbar(Context context, int tabPosition) {

        // Positions 0, 1, 3 and 4 map to tab labels, which are sent exactly as written. Position
        // 2, and any other value, falls through to default and leaves tabName empty.
        String tabName = "";
        switch (tabPosition) {
            case 0:
                tabName = "社区";
                break;
            case 1:
                tabName = "半径";
                break;
            case 3:
                tabName = "友邻";
                break;
            case 4:
                tabName = "我";
                break;
            default:
                break;
        }

        // The event is still sent when tabName is empty; for example, tabPosition 2 produces
        // {"tabName":""}.
        Map<String, Object> map = new HashMap<>();
        map.put("tabName", tabName);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.clickTabbar.getCode(), param);
    }

    /**
     * 首页 事件：在此页面点击快速开门的时候调用
     */
    public static void fastOpenDoor(Context context) {
        // This event has no payload, so a single space is passed in place of JSON. Every
        // parameterless event method in this class uses the same placeholder.
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.clickFastOpenDoor.getCode(), " ");
    }

    /**
     * 选择分享渠道时调用
     *
     * @param context
     * @param shareWay 分享渠道
     */
    public static void share(Context context, String shareWay) {
        // shareWay is stored as given. With default settings Gson drops map entries whose value is
        // null, so share(context, null) sends {}. The same holds for the other unchecked
        // single-key methods below.
        Map<String, Object> map = new HashMap<>();
        map.put("shareWay", shareWay);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.selectShareChannel.getCode(), param);
    }

    /**
     * 门禁设备链接选择开门事件的时候调用
     *
     * @param context
     * @param deviceId 门禁的ID
     */
    public static void phoneLightingDoorOpen(Context context, String Result, String DoorOpenType, String deviceId) {
        // All three strings are sent without any empty check. JSON key names are case-sensitive,
        // so DeviceId here and doorId in clickDoor are separate fields.
        Map<String, Object> map = new HashMap<>();
        map.put("Result", Result);
        map.put("DoorOpenType", DoorOpenType);
        map.put("DeviceId", deviceId);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.phoneLightDoorOpen.getCode(), param);
    }


    /**
     * 门禁设备点击事件的时候调用
     *
     * @param context
     * @param deviceId 门禁的ID
     */
    public static void clickDoor(Context context, String deviceId) {
        // When StringUtil.isEmpty reports the id as empty, no event is sent at all, rather than a
        // payload without a door id.
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("doorId", deviceId);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.clickDoor.getCode(), param);
    }

    /**
     * 社区服务-已定制社区服务-选择某一物业服务时候调用
     *
     * @param context
     * @param serviceHash 物业服务标题
     */
    public static void selectCommunityService(Context context, String serviceHash) {
        // The same early return as clickDoor applies here. Note that the argument named
        // serviceHash is stored under the key serviceTitle.
        if (StringUtil.isEmpty(serviceHash)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("serviceTitle", serviceHash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.selectHomeService.getCode(), param);
    }

    /**
     * 社区服务-维修申请-点击维修单某一单位后调用
     *
     * @param context
     * @param serviceHash 维修名称
     */
    public static void clickRepairService(Context context, String serviceHash) {
        // There is no empty check here: repairName is sent even when serviceHash is empty, unlike
        // in selectCommunityService.
        Map<String, Object> map = new HashMap<>();
        map.put("repairName", serviceHash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.clickRepairService.getCode(), param);
    }

    /**
     * 社区服务-维修申请-提交维修申请后调用
     *
     * @param context
     */
    public static void submitRepair(Context context) {
        // The submission is recorded with the space placeholder, so the event does not identify
        // which repair was submitted.
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.submitRepair.getCode(), " ");
    }

    /**
     * 社区服务-便签-点击某一便签服务后调用
     *
     * @param context
     * @param hash    便签服务名称
     */
    public static void clickPostItService(Context context, String hash) {
        // hash is stored under the key reportName, with no empty check.
        Map<String, Object> map = new HashMap<>();
        map.put("reportName", hash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.clickPostItService.getCode(), param);
    }

    /**
     * 社区服务-便签-提交便签后调用
     *
     * @param context
     */
    public static void submitPostIt(Context context) {
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.submitPostIt.getCode(), " ");
    }

    /**
     * 社区服务-账单-点击任一某条账单后调用
     *
     * @param context
     */
    public static void checkPayRecordBillInfo(Context context) {
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.checkPayRecordBillInfo.getCode(), " ");
    }

    /**
     * 首页-查看房屋任一户调用
     *
     * @param context
     * @param houseHash 房屋主键
     */
    public static void checkHouseInfo(Context context, String houseHash) {
        // houseHash is sent under the key houseId.
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseHash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.checkHouseInfo.getCode(), param);
    }

    /**
     * 首页-查看社区公告任一公告后调用
     *
     * @param context
     * @param noticeId 社区公告主键
     */
    public static void checkNoticeInfo(Context context, String noticeId) {
        // noticeId is sent under the key announcementId.
        Map<String, Object> map = new HashMap<>();
        map.put("announcementId", noticeId);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.checkNoticeInfo.getCode(), param);
    }

    /**
     * 进入会话后调用
     *
     * @param context
     * @param hash    会话主键
     */
    public static void chat(Context context, String hash) {
        // chat and chatIntoShop send the same chatId payload and differ only in their event code.
        Map<String, Object> map = new HashMap<>();
        map.put("chatId", hash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.chat.getCode(), param);
    }

    /**
     * 主动从聊天界面进入店铺时调用
     *
     * @param context
     * @param hash    会话主键
     */
    public static void chatIntoShop(Context context, String hash) {
        Map<String, Object> map = new HashMap<>();
        map.put("chatId", hash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.chatIntoShop.getCode(), param);
    }

    /**
     * 用户进入店铺时区分事件来源
     *
     * @param context
     * @param shopId  商户主键
     */
    public static void chatAllGoodsBtnIntoShop(Context context, String shopId) {
        // The four chat…IntoShop methods build the same shopId payload. Only the event code
        // records which button led into the shop, so calling the wrong method records the wrong
        // source.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.chatAllGoodsBtnIntoShop.getCode(), param);
    }

    /**
     * 用户进入店铺时区分事件来源
     *
     * @param context
     * @param shopId  商户主键
     */
    public static void chatShopDetailBtnIntoShop(Context context, String shopId) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.chatShopDetailBtnIntoShop.getCode(), param);
    }

    /**
     * 用户进入店铺时区分事件来源
     *
     * @param context
     * @param shopId  商户主键
     */
    public static void chatMyOrderBtnIntoShop(Context context, String shopId) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.chatMyOrderBtnIntoShop.getCode(), param);
    }

    /**
     * 用户进入店铺时区分事件来源
     *
     * @param context
     * @param shopId  商户主键
     */
    public static void chatIconIntoShop(Context context, String shopId) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.chatIconIntoShop.getCode(), param);
    }

    /**
     * 小额零钱-进入首页时调用
     *
     * @param context
     */
    public static void smallChangeHomePage(Context context) {
        // The four smallChange methods each record a page entry with the space placeholder and
        // differ only in their event code.
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.smallChangeHomePage.getCode(), " ");
    }

    /**
     * 小额零钱-进入明细时调用
     *
     * @param context
     */
    public static void smallChangeDetail(Context context) {
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.smallChangeDetail.getCode(), " ");
    }

    /**
     * 小额零钱-进入转账页面时调用
     *
     * @param context
     */
    public static void smallChangeTransferAccount(Context context) {
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.smallChangeTransferAccount.getCode(), " ");
    }

    /**
     * 小额零钱-进入充值页面时调用
     *
     * @param context
     */
    public static void smallChangeTopup(Context context) {
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.smallChangeTopup.getCode(), " ");
    }

    /**
     * 我的-卡券包-进入我的卡券包列表时调用
     *
     * @param context
     */
    public static void couponsList(Context context) {
        // The coupon list entry is recorded with the space placeholder and carries no coupon data.
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.couponsList.getCode(), " ");
    }

    /**
     * 进入物业店铺时区分事件来源
     *
     * @param context
     * @param shopId
     */
    public static void intoPropertyShop(Context context, String shopId) {
        // This sends the same shopId payload as the chat shop entries, but under its own
        // intoPropertyShop code.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.intoPropertyShop.getCode(), param);
    }

    /**
     * 进入团购商品时
     *
     * @param context
     * @param goodsHash
     */
    public static void intoGroupBuying(Context context, String goodsHash) {
        // goodsHash is sent under the key goodsId.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsHash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.intoGroupBuying.getCode(), param);
    }

    /**
     * 点击某一物业商品的立即购买时调用
     *
     * @param context
     * @param hash
     */
    public static void confirmOrder(Context context, String hash) {
        // hash is stored under the key shopId for this event.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", hash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.confirmOrder.getCode(), param);
    }

    /**
     * 提交某一物业商品订单时调用
     *
     * @param context
     * @param hash
     */
    public static void submitOrder(Context context, String hash) {
        // hash is stored under the key orderNumber.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNumber", hash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.submitOrder.getCode(), param);
    }

    /**
     * 提交某一团购订单时调用
     *
     * @param context
     * @param hash
     */
    public static void confirmGrouponOrder(Context context, String hash) {
        // hash is stored under the key grouponId.
        Map<String, Object> map = new HashMap<>();
        map.put("grouponId", hash);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.confirmGrouponOrder.getCode(), param);
    }

    /**
     * APP运行时产生异常时调用
     *
     * @param context
     * @param exInfo
     */
    public static void appRuntimeCrash(Context context, String exInfo) {
        // exInfo is embedded as a JSON string value. Gson escapes the quotes and newlines in it,
        // so a multi-line stack trace stays one field in the payload.
        Map<String, Object> map = new HashMap<>();
        map.put("exInfo", exInfo);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.appRuntimeCrash.getCode(), param);
    }

    /**
     * 首页红包按钮点击
     *
     * @param context
     * @param resultData
     */
    public static void homePageRedPackButtonClick(Context context, String resultData) {
        // resultData is put into the map even when empty. Result is Failed only when
        // TextUtils.isEmpty reports it null or zero-length: "" gives Failed and "ok" gives
        // Success. When resultData is null, Gson also omits its key.
        Map<String, Object> map = new HashMap<>();
        map.put("resultData", resultData);
        if (TextUtils.isEmpty(resultData)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        // The event code is read from AnalysisEventDescEnum.homeAageRedPackButtonClick, spelled as
        // in the enum.
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.homeAageRedPackButtonClick.getCode(), param);
    }

    /**
     * 抢红包列表点击领取
     *
     * @param context    上下文
     * @param resultData 描述
     * @param rpgId      红包组ID
     * @param rpgType    红包组类型
     */
    public static void redPackListGetClick(Context context, String resultData, String rpgId, String rpgType) {
        // rpgId goes out under the key rpgID, with an uppercase ID.
        Map<String, Object> map = new HashMap<>();
        map.put("resultData", resultData);
        map.put("rpgID", rpgId);
        map.put("rpgType", rpgType);
        // Failed requires both ids to be empty; one non-empty id is enough for Success. For
        // example, rpgId "" with rpgType "2" gives Success.
        if (TextUtils.isEmpty(rpgId) && TextUtils.isEmpty(rpgType)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.redPackListGetClick.getCode(), param);
    }

    /**
     * 拆红包按钮点击
     *
     * @param context    上下文
     * @param resultData 描述
     * @param rpgId      红包组ID
     * @param rpgType    红包组类型
     */
    public static void redPacketOpenClick(Context context, String resultData, String rpgId, String rpgType) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultData", resultData);
        map.put("rpgID", rpgId);
        map.put("rpgType", rpgType);
        // This follows the same rule as redPackListGetClick: Result is Failed only when rpgId and
        // rpgType are both empty.
        if (TextUtils.isEmpty(rpgId) && TextUtils.isEmpty(rpgType)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.redPackOpenClick.getCode(), param);
    }

    /**
     * 拆红包广告位点击
     *
     * @param context
     * @param bannerType  广告位类型  url等
     * @param bannerValue 内容
     */
    public static void redPackDetailADClick(Context context, String bannerType, String bannerValue) {
        // The keys here are bannerType and bannerValue in camel case, unlike the Banner_Type
        // spelling used by the home banner events.
        Map<String, Object> map = new HashMap<>();
        map.put("bannerType", bannerType);
        map.put("bannerValue", bannerValue);
        // The two banner fields decide Result. bannerType null with bannerValue "x" still yields
        // Success.
        if (TextUtils.isEmpty(bannerType) && TextUtils.isEmpty(bannerValue)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.redPackDetailADClick.getCode(), param);
    }

    /**
     * 拆红包商铺点击
     *
     * @param context    上下文
     * @param resultData 描述
     * @param merchantId 商铺Id
     */
    public static void redPackDetailStoreClick(Context context, String resultData, String merchantId) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultData", resultData);
        map.put("merchantId", merchantId);
        // Unlike the other red-packet methods, resultData itself is part of the check, paired with
        // merchantId. Only both empty gives Failed.
        if (TextUtils.isEmpty(resultData) && TextUtils.isEmpty(merchantId)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.redPackDetailStoreClick.getCode(), param);
    }

    /**
     * 去查看按钮点击
     *
     * @param context    上下文
     * @param resultData 描述
     */
    public static void redPackCheckClick(Context context, String resultData) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultData", resultData);
        // This uses a single-field rule: an empty resultData alone makes Result Failed.
        if (TextUtils.isEmpty(resultData)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.redPackCheckClick.getCode(), param);
    }

    /**
     * 右上角红包小助手按钮点击
     *
     * @param context    上下文
     * @param resultData 描述
     */
    public static void redPackHelpClick(Context context, String resultData) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultData", resultData);
        // This follows the same single-field rule as redPackCheckClick; only the event code
        // differs.
        if (TextUtils.isEmpty(resultData)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.redPackHelpClick.getCode(), param);
    }

    /**
     * 首页上banner曝光
     *
     * @param context
     * @param bannerType  类型
     * @param bannerValue 内容
     */
    public static void homeUpBannerExpose(Context context, String bannerType, String bannerValue) {
        // The expose and click events for the upper banner share the keys Banner_Type and
        // Banner_Value, and both return Failed only when the two fields are empty.
        Map<String, Object> map = new HashMap<>();
        map.put("Banner_Type", bannerType);
        map.put("Banner_Value", bannerValue);
        if (TextUtils.isEmpty(bannerType) && TextUtils.isEmpty(bannerValue)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.homeUpBannerExpose.getCode(), param);
    }

    /**
     * 首页上banner点击
     *
     * @param context
     * @param bannerType  类型
     * @param bannerValue 内容
     */
    public static void homeUpBannerClick(Context context, String bannerType, String bannerValue) {
        // This uses the same keys and Failed rule as homeUpBannerExpose; only the event code
        // differs.
        Map<String, Object> map = new HashMap<>();
        map.put("Banner_Type", bannerType);
        map.put("Banner_Value", bannerValue);
        if (TextUtils.isEmpty(bannerType) && TextUtils.isEmpty(bannerValue)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.homeUpBannerClick.getCode(), param);
    }

    /**
     * 首页中部banner曝光
     *
     * @param context
     * @param bannerType  类型
     * @param bannerValue 内容
     */
    public static void homeMiddleBannerExpose(Context context, String bannerType, String bannerValue) {
        Map<String, Object> map = new HashMap<>();
        map.put("Banner_Type", bannerType);
        map.put("Banner_Value", bannerValue);
        // This expose event has no emptiness check and reports Success even when both banner
        // fields are empty or null.
        map.put("Result", "Success");
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.homeMiddleBannerExpose.getCode(), param);
    }

    /**
     * 首页中部banner点击
     *
     * @param context
     * @param bannerType  类型
     * @param bannerValue 点击数据
     */
    public static void homeMiddleBannerClick(Context context, String bannerType, String bannerValue) {
        Map<String, Object> map = new HashMap<>();
        map.put("Banner_Type", bannerType);
        map.put("Banner_Value", bannerValue);
        // The matching click event does check its fields: both banner fields empty gives Failed.
        if (TextUtils.isEmpty(bannerType) && TextUtils.isEmpty(bannerValue)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.homeMiddleBannerClick.getCode(), param);
    }

    /**
     * 物业管理点击
     *
     * @param context    上下文
     * @param resultData 描述
     */
    public static void propertyManagementClick(Context context, String resultData) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultData", resultData);
        // Result depends on resultData alone, as in redPackCheckClick.
        if (TextUtils.isEmpty(resultData)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.propertyManagementClick.getCode(), param);
    }

    /**
     * 物业banner点击
     */
    public static void propertyBannerClick(Context context, String resultData) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultData", resultData);
        // This uses the same single-field rule as propertyManagementClick, under the
        // propertyBannerClick code.
        if (TextUtils.isEmpty(resultData)) {
            map.put("Result", "Failed");
        } else {
            map.put("Result", "Success");
        }
        Gson gson = new Gson();
        String param = gson.toJson(map);
        AnalysisManager.instance().markAnalysisEvent(context, AnalysisEventDescEnum.propertyBannerClick.getCode(), param);
    }

}
