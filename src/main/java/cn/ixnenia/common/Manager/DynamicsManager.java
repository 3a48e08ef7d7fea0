/*
 * Routes numeric string codes, which come from push payloads or from tapped banners and channels,
 * to screens and tab switches in the app. handlerPushMessage and handlerPushPop parse a JSON
 * payload with Gson twice: first into the base JGMessageBean to read a routing code, then into a
 * subclass chosen by that code. handlerIntent takes a code, optional string extras and an event
 * object. Depending on the code, it posts tab-selection events on RxBus, starts a screen through a
 * private helper that reads a BannerFilledMap, or picks a target class that is launched at the end
 * with the extras copied in. The static isGoto flag and handlers registered with MessageManager
 * under "loginSuccess" let two codes wait for a login result before opening their screen.
 */
package cn.ixnenia.common.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Activity.HomepageActivity;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity.WaterPaymentActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.IJoinedPostActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.MoreServiceNewActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.SquireTopicWebActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeDetailActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyHouseKeeper;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.PhoneRecharge.UI.PhoneRechargeActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.OurHomeUtils;
import cn.ixnenia.Redesign.Function.topic.TopicCardListActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardWaittingActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.activity.find.invite.InviteNewActivity;
import cn.ixnenia.activity.find.redpackage.AdRedPacketDetailActivity;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.activity.find.task.TaskActivity;
import cn.ixnenia.activity.forum.AddForumActivity;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.myhome.message.MyMessageActivity;
import cn.ixnenia.activity.propertySteward.PropertyRepairListActivity;
import cn.ixnenia.activity.propertySteward.PropertyServiceListActivity;
import cn.ixnenia.activity.propertymanagementfee.PropertyManagementFeeHomeActivity;
import cn.ixnenia.activity.propertypayment.AreaPayMentDetailActivity;
import cn.ixnenia.activity.smartCommunity.PropertyMainActivity;
import cn.ixnenia.activity.smartCommunity.SocialNoticeActivity;
import cn.ixnenia.activity.smartCommunity.workorder.AddWorkOrderRepairActivity;
import cn.ixnenia.activity.smartCommunity.workorder.WorderOrderDetailActivity;
import cn.ixnenia.activity.topicCategory.TopicCategoryActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.bean.find.rxbus.EventCoffersChoose;
import cn.ixnenia.bean.square.responseBean.BannerFilledMap;
import cn.ixnenia.bean.square.responseBean.BannerForwardItem;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushAddForumMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushAnnounceMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushAreaPayMentMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushAreaPayMentSuccessMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushAreaPaymentDetailMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushAreaServicePublic;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushChoosePostDetailMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushCoffersCardListMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushCoffersMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushCoffersRedPackageListMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushGoldBeanHistoryMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushGoldBeanMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushInviteMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushMessageActivityMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushMessageSystemMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushOpenAwardMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushPersonCardMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushPostDetailMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushProNoticeDetailMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushProPropertyPaymentDetailMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushProRepairMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushPropertyHouseKeeperMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushPropertyRepairListMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushRechargeMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushRedPackageDetailMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushRepairListNewMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushSelfShopGoodsMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushSelfShopMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushTabFirstMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushTabFouthMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushTabSecondMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushTabThirdMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushTaskMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushTopicDetailMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushTopicReplayMe;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushWithDrawHistoryMessage;
import cn.ixnenia.common.Manager.JPush.JGMessageBean.JpushWithDrawMessage;
import cn.ixnenia.common.Manager.JPush.JpushForceLogoutMessageNew;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.Manager.JPush.popMessage.PopJpushOtherMessage;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.rxbus.RXEvent.SelectTabEvent;
import cn.ixnenia.rxbus.RxBus;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works only through static methods. Both fields are static, so the single instance from
 * getInstance carries no state of its own.
 */
public class DynamicsManager {
    /**
     * Reassigned on every isLoginAuthor call with the instance for the application context.
     * handlerIntent fetches its own instance each time rather than reading this field.
     */
    static SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * 单例
     */
    public static DynamicsManager getInstance() {
        // Holder idiom: SingletonHolder is initialized, and the instance built, only on the first
        // call here. JVM class initialization makes that first construction happen once even
        // across threads.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so the holder class stays the only place an instance is created.
     */
    private DynamicsManager() {
    }

    /**
     * 验证是否登陆
     *
     * @param isCheckToken 是否检查token
     */
    public static boolean isLoginAuthor(final boolean isCheckToken) {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext().getApplicationContext());
        // Short-circuits to true without reading the token when isCheckToken is false. Otherwise
        // it is true only for a non-empty stored token. For example, isCheckToken=true with token
        // "" gives !true || !true, which is false.
        return !isCheckToken || !TextUtils.isEmpty(sharedPreferencesUtil.getToken());
    }

    public static void handlerPopIntent(String pop_value) {
        // Takes the pop code itself, not a JSON payload. "0010" is the only listed case and it
        // takes no action, so every input returns with no effect.
        switch (pop_value) {
            case "0010":
                break;
        }
    }

    /**
     * 根据 forward_value 中的 targetValue 解析推送消息，无对应类型时返回 null
     */
    public static JGMessageBean handlerPushMessage(String pop_value, boolean isDynamic) {
        Gson gson = new Gson();
        // This first parse uses the base bean only to reach forward_value, a JSON string nested
        // inside the payload.
        JGMessageBean jgMessageBean = gson.fromJson(pop_value, JGMessageBean.class);
        String forward_value = jgMessageBean.getForward_value();
        // Stays null if forward_value cannot be read as JSON or has no targetValue key, because
        // the catch below only prints the error.
        String target = null;
        try {
            JSONObject jsonObject = new JSONObject(forward_value);
            // targetValue is read as a JSON string. Its value, for example "30006", decides which
            // subclass the whole payload is parsed into below.
            target = (String) jsonObject.get("targetValue");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays null for codes with no listed class, which makes the method return null.
        Class clazz = null;
        try {
            // A null target makes this switch throw NullPointerException, which the outer catch
            // turns into a null result. Several codes share one class: 10001 and 30007 both give
            // JpushTabFirstMessage, and 40014 and 40030 both give JpushAreaPayMentMessage.
            // However, 40019 and 40036 map to two different payment-detail classes.
            switch (target) {
                case "10001":
                    clazz = JpushTabFirstMessage.class;
                    break;
                case "10002":
                    clazz = JpushTabSecondMessage.class;
                    break;
                case "10003":
                    clazz = JpushTabThirdMessage.class;
                    break;
                case "10004":
                    clazz = JpushTabFouthMessage.class;
                    break;
                case "10005":
                    clazz = JpushCoffersCardListMessage.class;
                    break;
                case "10006":
                    clazz = JpushCoffersRedPackageListMessage.class;
                    break;
                case "30003":
                    clazz = JpushPersonCardMessage.class;
                    break;
                case "30004":
                    clazz = JpushOpenAwardMessage.class;
                    break;
                case "30005":
                    clazz = JpushTopicReplayMe.class;
                    break;
                case "30006":
                    clazz = JpushPostDetailMessage.class;
                    break;
                case "30007":
                    clazz = JpushTabFirstMessage.class;
                    break;
                case "30008":
                    clazz = JpushRedPackageDetailMessage.class;
                    break;
                case "30009":
                    clazz = JpushCoffersRedPackageListMessage.class;
                    break;
                case "30010":
                    clazz = JpushChoosePostDetailMessage.class;
                    break;
                case "30011":
                    clazz = JpushCoffersMessage.class;
                    break;
                case "30012":
                    clazz = JpushInviteMessage.class;
                    break;
                case "30013":
                    clazz = JpushTaskMessage.class;
                    break;
                case "30014":
                    clazz = JpushGoldBeanMessage.class;
                    break;
                case "30015":
                    clazz = JpushAddForumMessage.class;
                    break;
                case "30016":
                    clazz = JpushGoldBeanHistoryMessage.class;
                    break;
                case "30017":
                    clazz = JpushWithDrawMessage.class;
                    break;
                case "30018":
                    clazz = JpushWithDrawHistoryMessage.class;
                    break;
                case "30019":
                    clazz = JpushTopicDetailMessage.class;
                    break;
                case "30020":
                    clazz = JpushMessageSystemMessage.class;
                    break;
                case "30021":
                    clazz = JpushMessageActivityMessage.class;
                    break;
                case "40002":
                    clazz = JpushAnnounceMessage.class;
                    break;
                case "40005":
                    clazz = JpushRechargeMessage.class;
                    break;
                case "40012":
                    clazz = JpushSelfShopMessage.class;
                    break;
                case "40013":
                    clazz = JpushSelfShopGoodsMessage.class;
                    break;
                case "40014":
                    clazz = JpushAreaPayMentMessage.class;
                    break;
                case "40015":
                    clazz = JpushAreaServicePublic.class;
                    break;
                case "40016":
                    clazz = JpushRepairListNewMessage.class;
                    break;
                case "40017":
                    clazz = JpushPropertyRepairListMessage.class;
                    break;
                case "40018":
                    clazz = JpushPropertyHouseKeeperMessage.class;
                    break;
                case "40019":
                    clazz = JpushAreaPaymentDetailMessage.class;
                    break;
                case "40020":
                    clazz = JpushProRepairMessage.class;
                    break;
                case "40021":
                    clazz = JpushProNoticeDetailMessage.class;
                    break;
                case "40022":
                    clazz = JpushAreaPayMentSuccessMessage.class;
                    break;
                case "40030":
                    clazz = JpushAreaPayMentMessage.class;
                    break;
                case "40031":
                    clazz = JpushAreaServicePublic.class;
                    break;
                case "40032":
                    clazz = JpushAnnounceMessage.class;
                    break;
                case "40033":
                    clazz = JpushRepairListNewMessage.class;
                    break;
                case "40034":
                    clazz = JpushProRepairMessage.class;
                    break;
                case "40035":
                    clazz = JpushProNoticeDetailMessage.class;
                    break;
                case "40036":
                    clazz = JpushProPropertyPaymentDetailMessage.class;
                    break;
                case "40037":
                    clazz = JpushPropertyHouseKeeperMessage.class;
                    break;
                // Only triggers the family-house check. No class is set here, so after the call
                // the method still returns null for 60001.
                case "60001":
                    DisPatchDataUtil.getInstance().checkFamilyHouses();
                    break;
            }
            if (clazz != null) {
                // The same full pop_value is parsed again, not forward_value, so the fields
                // specific to the subclass get filled. The cast relies on the chosen class being a
                // JGMessageBean, and any parse or cast exception falls into the catch below.
                return (JGMessageBean) gson.fromJson(pop_value, clazz);
            }
        } catch (Exception e) {
            // 解析失败时返回 null
        }
        return null;
    }

    /**
     * Chooses between two popup payload classes from the top-level pop_value field: "0010" gives
     * JpushForceLogoutMessageNew and "0011" gives PopJpushOtherMessage. Any other code returns
     * null.
     */
    public static JGMessageBean handlerPushPop(String pop_value, String extra, boolean isDynamic) {
        Gson gson = new Gson();
        JGMessageBean jgMessageBean = null;
        try {
            // Malformed JSON throws JsonSyntaxException here, which the catch below turns into a
            // null result.
            jgMessageBean = gson.fromJson(pop_value, JGMessageBean.class);
            // Unlike handlerPushMessage, the route comes straight from a field of the payload
            // rather than from JSON nested in forward_value.
            String pop_value2 = jgMessageBean.getPop_value();
            Class clazz = null;
            switch (pop_value2) {
                case "0010":
                    clazz = JpushForceLogoutMessageNew.class;
                    break;
                case "0011":
                    clazz = PopJpushOtherMessage.class;
                    break;
            }
            if (clazz != null) {
                return (JGMessageBean) gson.fromJson(pop_value, clazz);
            } else {
                return null;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Shared by the 40005 and 40008 branches and the login handlers they register. It is set true
     * when a launch has to wait for login and checked inside the handler before the screen starts.
     * There is one flag for the whole class, so the reset to false in 40008 also applies to a
     * handler still registered by 40005.
     */
    private static boolean isGoto;

    /**
     * 处理推送的intent
     *
     * @param code
     * @param extras
     * @param activity
     */
    public static void handlerIntent(String code, Map<String, String> extras, final Activity activity, Object evt) {
        // The application context, not the activity. It is used for intentLehomeActivity, for
        // SPCache in 60001 and for the default toast, while the other branches start screens from
        // activity.
        final Context context = LehomeApplication.getAppContext();
        // Set only by branches that need a plain launch. Branches that start their own screen or
        // only post events leave it null, so the block after the switch skips them.
        Class clazz = null;
        switch (code) {
            // Each tab code first starts LeHomeActivity, then posts SelectTabEvent with the tab
            // number 1 to 4 as eventType on RxBus.
            case "10001": {
                intentLehomeActivity(context);
                SelectTabEvent tabEvent = new SelectTabEvent();
                tabEvent.setEventType(1);
                RxBus.getInstance().post(tabEvent);
                break;
            }
            case "10002": {
                intentLehomeActivity(context);
                SelectTabEvent tabEvent = new SelectTabEvent();
                tabEvent.setEventType(2);
                RxBus.getInstance().post(tabEvent);
                break;
            }
            case "10003":
            // The tab-3 codes also post EventCoffersChoose with an index: 0 for 10003 and 30011, 1
            // for 10005, and 2 for 10006 and 30009. The index picks a page inside that tab.
            case "30011": {
                intentLehomeActivity(context);
                SelectTabEvent tabEvent = new SelectTabEvent();
                tabEvent.setEventType(3);
                RxBus.getInstance().post(tabEvent);
                EventCoffersChoose event = new EventCoffersChoose();
                event.setIndex(0);
                RxBus.getInstance().post(event);
                break;
            }
            case "10004": {
                intentLehomeActivity(context);
                SelectTabEvent tabEvent = new SelectTabEvent();
                tabEvent.setEventType(4);
                RxBus.getInstance().post(tabEvent);
                break;
            }
            case "10005": {
                intentLehomeActivity(context);
                SelectTabEvent tabEvent = new SelectTabEvent();
                tabEvent.setEventType(3);
                RxBus.getInstance().post(tabEvent);
                EventCoffersChoose event = new EventCoffersChoose();
                event.setIndex(1);
                RxBus.getInstance().post(event);
                break;
            }
            case "10006":
            case "30009": {
                intentLehomeActivity(context);
                SelectTabEvent tabEvent = new SelectTabEvent();
                tabEvent.setEventType(3);
                RxBus.getInstance().post(tabEvent);
                EventCoffersChoose event = new EventCoffersChoose();
                event.setIndex(2);
                RxBus.getInstance().post(event);
                break;
            }
            // These codes are recognised and do nothing, which keeps them out of the default error
            // toast.
            case "30001":
            case "30002":
            case "40007":
            case "70001":
            case "70002":
                break;
            case "30003":
                // The same three-way dispatch repeats in many branches. It gets a BannerFilledMap
                // from a BannerForwardItem's filled map, from a CommunityChanaleBean's channel
                // forward item, or from evt itself when evt is already a BannerFilledMap. Any
                // other evt, null included, matches no instanceof test and opens nothing.
                if (evt instanceof BannerForwardItem) {
                    myCardCenter(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    myCardCenter(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    myCardCenter(activity, (BannerFilledMap) evt);
                }
                break;
            case "30004":
                if (evt instanceof BannerForwardItem) {
                    lottery(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    lottery(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    lottery(activity, (BannerFilledMap) evt);
                }
                break;
            case "30005":
                clazz = IJoinedPostActivity.class;
                break;
            case "30006":
                if (evt instanceof BannerForwardItem) {
                    postDetail(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    postDetail(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    postDetail(activity, (BannerFilledMap) evt);
                }
                break;
            // Unlike 10001, this branch posts the tab event without starting LeHomeActivity first.
            case "30007": {
                SelectTabEvent tabEvent = new SelectTabEvent();
                tabEvent.setEventType(1);
                RxBus.getInstance().post(tabEvent);
                break;
            }
            case "30008":
                if (evt instanceof BannerForwardItem) {
                    readPacket(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    readPacket(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    readPacket(activity, (BannerFilledMap) evt);
                }
                break;
            case "30010":
                if (evt instanceof BannerForwardItem) {
                    jingxuan(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    jingxuan(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    jingxuan(activity, (BannerFilledMap) evt);
                }
                break;
            case "30012":
                clazz = InviteNewActivity.class;
                break;
            case "30013":
                clazz = TaskActivity.class;
                break;
            case "30014":
                // 30014, 30016, 30017 and 30018 all open the same detail screen. The code is
                // passed on so that screen can tell which entry opened it.
                intentCofferTask(activity, "30014");
                break;
            case "30015":
                if (evt instanceof BannerForwardItem) {
                    addForum(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    addForum(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    addForum(activity, (BannerFilledMap) evt);
                }
                break;
            case "30016":
                intentCofferTask(activity, "30016");
                break;
            case "30017":
                intentCofferTask(activity, "30017");
                break;
            case "30018":
                intentCofferTask(activity, "30018");
                break;
            case "30019":
                if (evt instanceof BannerForwardItem) {
                    intentTopicDetail(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    intentTopicDetail(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    intentTopicDetail(activity, (BannerFilledMap) evt);
                }
                break;
            case "30020":
                // 30020 and 30021 share MyMessageActivity and differ only in the intentCode extra.
                intentMessage(activity, "30020");
                break;
            case "30021":
                intentMessage(activity, "30021");
                break;
            case "40001": {
                Intent intent = new Intent();
                // Uses the SocialNoticeActivity from the propertySteward package, not the
                // smartCommunity one imported and used for 40002 and 40032.
                intent.setClass(activity, cn.ixnenia.activity.propertySteward.SocialNoticeActivity.class);
                // Appending "" turns the community ext id into a String extra, so the target must
                // read areaId as a String.
                intent.putExtra("areaId", SharedPreferencesUtil.getInstance(activity.getApplicationContext()).getCommunityExtId() + "");
                activity.startActivity(intent);
                break;
            }
            case "40002":
            case "40032":
                clazz = SocialNoticeActivity.class;
                break;
            case "40003":
                clazz = PropertyServiceListActivity.class;
                break;
            case "40004":
                clazz = PropertyMainActivity.class;
                break;
            case "40005": // 缴费充值
                // Logged in here means a non-empty stored token, the same test as
                // isLoginAuthor(true).
                boolean isLogin = !TextUtils.isEmpty(SharedPreferencesUtil.getInstance(activity.getApplicationContext()).getToken());
                if (!isLogin) {
                    isGoto = true;
                    // Registers a one-shot handler under "loginSuccess" with the action name
                    // "phoneRecharge". objects[0] is unboxed as the login outcome, and the handler
                    // removes itself after running whether or not it launched the screen.
                    MessageManager.manager().registMessage("loginSuccess", new MessageAction("phoneRecharge", (objects -> {
                        if ((boolean) objects[0] && isGoto) {
                            activity.startActivity(new Intent(activity, PhoneRechargeActivity.class));
                        }
                        MessageManager.manager().clearAction("loginSuccess", "phoneRecharge");
                    })));
                } else {
                    activity.startActivity(new Intent(activity, PhoneRechargeActivity.class));
                }
                break;
            case "40006":
                clazz = HomepageActivity.class;
                break;
            case "40008": // 生活缴费
                // Returns from handlerIntent entirely, so nothing below runs. clazz is still null
                // on this path, so no launch is skipped.
                if (!NetUtils.isNetworkConnected(activity.getApplicationContext())) {
                    ToastUtil.showShort("\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                    return;
                }
                // Reset before the token check so the flag is true only when this call itself
                // waits for login.
                isGoto = false;
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(activity.getApplicationContext()).getToken())) {
                    isGoto = true;
                    // The handler captures evt and activity from this call. After login it opens
                    // the payment screen only if evt was a CommunityChanaleBean, and then it
                    // removes itself.
                    MessageManager.manager().registMessage("loginSuccess", new MessageAction("lifePayment", (objects -> {
                        if ((boolean) objects[0] && isGoto && evt instanceof CommunityChanaleBean) {
                            gotoWaterPaymentActivity((CommunityChanaleBean) evt, activity);
                        }
                        MessageManager.manager().clearAction("loginSuccess", "lifePayment");
                    })));
                } else {
                    // With a token present, only a CommunityChanaleBean evt opens the screen. Any
                    // other evt does nothing.
                    if (evt instanceof CommunityChanaleBean) gotoWaterPaymentActivity((CommunityChanaleBean) evt, activity);
                }
                break;
            case "40009":
                clazz = MoreServiceNewActivity.class;
                break;
            case "40010":
                // Calling equalsIgnoreCase on the literal means a missing or null edition falls to
                // the else branch. For example, "PRO" selects PropertyMainActivity and null
                // selects PropertyServiceListActivity.
                if ("pro".equalsIgnoreCase(SPCache.manager(activity.getApplicationContext()).get("edition"))) {
                    clazz = PropertyMainActivity.class;
                } else {
                    clazz = PropertyServiceListActivity.class;
                }
                break;
            case "40011":
                goToZhengWu(activity, evt);
                break;
            case "40012":
                if (evt instanceof BannerForwardItem) {
                    intentSelfShop(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    intentSelfShop(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    intentSelfShop(activity, (BannerFilledMap) evt);
                }
                break;
            case "40013":
                if (evt instanceof BannerForwardItem) {
                    gotoGoodsDetail(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    gotoGoodsDetail(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    gotoGoodsDetail(activity, (BannerFilledMap) evt);
                }
                break;
            case "40014":
            case "40030":
                clazz = PropertyManagementFeeHomeActivity.class;
                break;
            case "40015":
            case "40031":
                clazz = TopicCategoryActivity.class;
                break;
            case "40016":
            case "40033":
                clazz = AddWorkOrderRepairActivity.class;
                break;
            case "40017":
                clazz = PropertyRepairListActivity.class;
                break;
            case "40018":
            case "40037":
                clazz = PropertyHouseKeeper.class;
                break;
            case "40019":
            case "40036":
                // This branch checks only two carriers. A bare BannerFilledMap passed as evt opens
                // nothing here, unlike in the neighbouring branches.
                if (evt instanceof BannerForwardItem) {
                    intoAreaPaymentDetail(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    intoAreaPaymentDetail(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                }
                break;
            case "40020":
            case "40034":
                if (evt instanceof BannerForwardItem) {
                    intoProRepair(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    intoProRepair(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    intoProRepair(activity, (BannerFilledMap) evt);
                }
                break;
            case "40021":
            case "40035":
                if (evt instanceof BannerForwardItem) {
                    intoNoticeDetail(activity, ((BannerForwardItem) evt).getFilledMap());
                } else if (evt instanceof CommunityChanaleBean) {
                    intoNoticeDetail(activity, ((CommunityChanaleBean) evt).getChannelForwardItem().getFilledMap());
                } else if (evt instanceof BannerFilledMap) {
                    intoNoticeDetail(activity, (BannerFilledMap) evt);
                }
                break;
            case "50001":
                // Hands the launch to the target activity's own static starter instead of building
                // an Intent here.
                AccessControlActivity.startActivity(activity, true);
                break;
            case "60001": { // 邻里门禁
                ArrayList<UserHouseItem> houses = new ArrayList<>();
                // Reads the cached house list, stored as JSON text under "family_user_houses" in
                // SPCache.
                String housesJson = SPCache.manager(context).get("family_user_houses");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // UserHouseItem objects instead of generic maps.
                Type type = new TypeToken<ArrayList<UserHouseItem>>() {
                }.getType();
                // houses starts as an empty list, so when nothing is cached the size check below
                // still runs and takes the null path.
                if (!TextUtils.isEmpty(housesJson)) {
                    houses = new Gson().fromJson(housesJson, type);
                }
                // An empty list is passed on as null, so filterFamilyHouse sees the same argument
                // for "nothing cached" and "cached but empty".
                if (houses.size() > 0) {
                    OurHomeUtils.filterFamilyHouse(activity, houses, null);
                } else {
                    OurHomeUtils.filterFamilyHouse(activity, null, null);
                }
                break;
            }
            default:
                // Any code not listed above shows the error_message_04 string as a short toast and
                // launches nothing.
                ToastUtil.showShort(context.getResources().getString(R.string.error_message_04));
                break;
        }
        if (clazz != null) {
            Intent intent = new Intent(activity, clazz);
            // Set before the extras are copied, so an extra with the same key would replace this
            // value of 2 because a later putExtra overwrites.
            if (clazz == TopicCategoryActivity.class) {
                intent.putExtra("service_title_key", 2);
            }
            // Every extra is copied as a String under its own key. For example, {"id":"7"} arrives
            // in the target as the String extra "7". null extras skip the copy.
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            // Started from activity, not the application context, so callers that reach a plain
            // launch must pass a non-null activity.
            activity.startActivity(intent);
        }
    }

    public static void intentLehomeActivity(Context context) {
        Intent intent = new Intent(context, LeHomeActivity.class);
        // Required because handlerIntent passes the application context, and starting an activity
        // from a non-Activity context needs a new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the post composer. isTopic becomes true whenever activityId is non-null, even when it
     * is empty. Otherwise the composer gets isTopic false and an empty activity id.
     */
    private static void addForum(Activity activity, BannerFilledMap data) {
        if (data != null) {
            boolean isTopic = false;
            String title = data.getTitle();
            String actvityId = "";
            if (data.getActivityId() != null) {
                actvityId = data.getActivityId();
                isTopic = true;
            }
            Intent intent = new Intent();
            intent.putExtra(AddForumActivity.IS_TOPIC, isTopic);
            intent.putExtra(AddForumActivity.TITLE, title);
            intent.putExtra(AddForumActivity.ACTIVITY_ID, actvityId);
            intent.setClass(activity, AddForumActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens ForumDetailActivity in square-detail mode, keyed by activity_id, and logs the id
     * first. postDetail opens the same activity by postId instead.
     */
    private static void jingxuan(Activity activity, BannerFilledMap data) {
        if (data != null) {
            String activity_id = data.getActivityId();
            LogUtils.log("activity_id:" + activity_id);
            Intent intent = new Intent();
            intent.putExtra("isSquareLTDetail", true);
            intent.putExtra("activity_id", activity_id);
            intent.setClass(activity, ForumDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Passes the four red-packet fields through as String extras unchanged. A null field becomes a
     * null extra.
     */
    private static void readPacket(Activity activity, BannerFilledMap data) {
        if (data != null) {
            String expired = data.getExpired();
            String redId = data.getRedId();
            String redType = data.getRedType();
            String isNew = data.getIsNew();
            Intent intent = new Intent();
            intent.putExtra("expired", expired);
            intent.putExtra("redId", redId);
            intent.putExtra("redType", redType);
            intent.putExtra("isNew", isNew);
            intent.setClass(activity, AdRedPacketDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Only postId is sent. The detail screen is left to load the post itself from that id.
     */
    private static void postDetail(Activity activity, BannerFilledMap data) {
        if (data != null) {
            String postId = data.getPostId();
            Intent intent = new Intent();
            intent.putExtra("postId", postId);
            intent.setClass(activity, ForumDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * advertId arrives as a String and is sent as an int extra. For example, "42" becomes 42,
     * while null or non-numeric text throws NumberFormatException back through handlerIntent.
     */
    private static void lottery(Activity activity, BannerFilledMap data) {
        if (data != null) {
            int advertId = Integer.valueOf(data.getAdvertId());
            Intent intent = new Intent();
            intent.putExtra("advertId", advertId);
            intent.setClass(activity, OpenAwardWaittingActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Same parsing and extra as lottery, but opens PersonalCardsActivity.
     */
    private static void myCardCenter(Activity activity, BannerFilledMap data) {
        if (data != null) {
            int advertId = Integer.valueOf(data.getAdvertId());
            Intent intent = new Intent();
            intent.putExtra("advertId", advertId);
            intent.setClass(activity, PersonalCardsActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Needs no map, so the callers in handlerIntent call it directly with a fixed code and no
     * instanceof checks on evt.
     */
    private static void intentCofferTask(Activity activity, String intentCode) {
        Intent intent = new Intent();
        intent.putExtra("intentCode", intentCode);
        intent.setClass(activity, GoldBeanDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The shop screen is identified only by merchantId, which is passed through as a String.
     */
    private static void intentSelfShop(Activity activity, BannerFilledMap data) {
        if (data != null) {
            String merchantId = data.getMerchantId();
            Intent intent = new Intent();
            intent.putExtra("merchantId", merchantId);
            intent.setClass(activity, DownstairShopActivity2.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Builds a GoodsModel holding only the id with count 0 and sends the model object itself under
     * "goodsModel" rather than a bare id, because that is the form the detail screen reads.
     */
    private static void gotoGoodsDetail(Activity activity, BannerFilledMap data) {
        if (data != null) {
            String goodsId = data.getGoodsId();
            GoodsModel goods = new GoodsModel();
            goods.setCount(0);
            goods.setId(goodsId);
            Intent intent = new Intent();
            intent.setClass(activity, ShopGoodsDetailActivity.class);
            intent.putExtra("goodsModel", goods);
            activity.startActivity(intent);
        }
    }

    /**
     * Chooses a web page when url passes StringUtil.isNotEmpty, otherwise the card list. A null
     * url and a url rejected by that check both reach TopicCardListActivity with the same
     * activityID extra. The key is spelled "activityID" here, unlike "activity_id" in jingxuan.
     */
    private static void intentTopicDetail(Activity activity, BannerFilledMap data) {
        if (data != null) {
            String url = data.getUrl();
            String activityId = data.getActivityId();
            if (url != null) {
                if (StringUtil.isNotEmpty(url)) {
                    Intent intent = new Intent(activity, SquireTopicWebActivity.class);
                    intent.putExtra("activityID", activityId);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, TopicCardListActivity.class);
                    intent.putExtra("activityID", activityId);
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, TopicCardListActivity.class);
                intent.putExtra("activityID", activityId);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Mirrors intentCofferTask but targets MyMessageActivity.
     */
    private static void intentMessage(Activity activity, String intentCode) {
        Intent intent = new Intent();
        intent.putExtra("intentCode", intentCode);
        intent.setClass(activity, MyMessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * businessId is parsed to an int and sent as cellId. For example, "15" becomes 15, and null or
     * non-numeric text throws NumberFormatException to the caller.
     */
    private static void intoProRepair(Activity activity, BannerFilledMap data) {
        if (data != null) {
            int cellId = Integer.valueOf(data.getBusinessId());
            Intent intent = new Intent();
            intent.putExtra("cellId", cellId);
            intent.setClass(activity, WorderOrderDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    private static void intoNoticeDetail(Activity activity, BannerFilledMap data) {
        if (data != null) {
            String noticeId = data.getNoticeId();

            // A null or empty noticeId opens nothing, so the detail screen always receives a
            // non-empty id.
            if (!TextUtils.isEmpty(noticeId)) {
                Intent intent = new Intent(activity, AreaNoticeDetailActivity.class);
                intent.putExtra("noticeId", noticeId);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Renames fields on the way out: communityExtId is sent as "houseCommunityExtId" and isPaying
     * as "isCanPay". The orderId and houseId keys keep their names.
     */
    private static void intoAreaPaymentDetail(Activity activity, BannerFilledMap data) {
        if (data != null) {
            String houseId = data.getHouseId();
            String orderId = data.getOrderId();
            String communityExtId = data.getCommunityExtId();
            boolean isPaying = data.isPaying();
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("houseId", houseId);
            intent.putExtra("houseCommunityExtId", communityExtId);
            intent.putExtra("isCanPay", isPaying);
            intent.setClass(activity, AreaPayMentDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * A Serializable pair of a type string and a nested bean carrying a phone number. As a
     * non-static inner class, each instance holds a reference to an enclosing DynamicsManager.
     */
    private class RNNativeBean implements Serializable {

        private String rnType;
        private RnDataBean rnData;

        public String getRnType() {
            return rnType;
        }

        public void setRnType(String rnType) {
            this.rnType = rnType;
        }

        public RnDataBean getRnData() {
            return rnData;
        }

        public void setRnData(RnDataBean rnData) {
            this.rnData = rnData;
        }

        /**
         * Also a non-static inner class, so creating one needs an RNNativeBean instance.
         */
        public class RnDataBean {

            private String phone;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

    private static void goToZhengWu(Activity activity, Object evt) {
        SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).getCommunityExtId();
    }

    // 打开生活缴费
    private static void gotoWaterPaymentActivity(CommunityChanaleBean evt, Activity activity) {
        // Sends the whole CommunityChanaleBean under "communityChanaleBean" rather than individual
        // fields, so the payment screen reads everything it needs from that one extra.
        Intent intent = new Intent(activity, WaterPaymentActivity.class);
        intent.putExtra("communityChanaleBean", evt);
        activity.startActivity(intent);
    }

    /**
     * Nested holder whose static field is built only when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final DynamicsManager INSTANCE = new DynamicsManager();
    }


}
