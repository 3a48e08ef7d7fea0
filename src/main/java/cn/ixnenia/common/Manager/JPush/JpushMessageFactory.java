/*
 * Turns a raw push payload into the matching JpushMessage subclass. creatJpushMessage first reads
 * the JSON generically to get its businessId. It then asks CommonJpushMessageBuild and, only if
 * that returns null, IMJpushMessageBuild. Each builder maps the id through its own enum to a class
 * and deserializes the whole payload again into it, so subclass and base fields come from the same
 * JSON. A failure at any step ends as a logged error and a null result.
 */
package cn.ixnenia.common.Manager.JPush;

import android.util.Log;

import cn.ixnenia.Redesign.Function.Friendly.IMAdRedPacketMsg;
import cn.ixnenia.Redesign.Function.Friendly.IMRedPacketMsg;
import cn.ixnenia.common.Manager.JPush.im.JpushIMAdRpgMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMAppFunFriendPushMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMArrivalsMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMCommunityActivityMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMConfirmRefundMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMCreateOrderMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMDeliveringMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMEvaluationMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMFriendPushMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMLaunchRefundMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMLinkFriendPushMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMPaymentCompletedMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMPictureMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMRpgMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMTextMessage;
import cn.ixnenia.common.Manager.JPush.im.JpushIMVoiceMessage;

import com.soltelor.ljy.chat.mvc.IMAppFunMsg;
import com.soltelor.ljy.chat.mvc.IMArrivalsMsg;
import com.soltelor.ljy.chat.mvc.IMCommentMsg;
import com.soltelor.ljy.chat.mvc.IMCommunityActivityMsg;
import com.soltelor.ljy.chat.mvc.IMConfirmRefundMsg;
import com.soltelor.ljy.chat.mvc.IMCreateOrderMsg;
import com.soltelor.ljy.chat.mvc.IMCreatePartnerOrderMsg;
import com.soltelor.ljy.chat.mvc.IMDeliveringMsg;
import com.soltelor.ljy.chat.mvc.IMIdentifySyncMsg;
import com.soltelor.ljy.chat.mvc.IMLaunchRefundMsg;
import com.soltelor.ljy.chat.mvc.IMLinkMsg;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMPartnerConfirmRefundMsg;
import com.soltelor.ljy.chat.mvc.IMPartnerPaymentCompletedMsg;
import com.soltelor.ljy.chat.mvc.IMPaymentCompletedMsg;
import com.soltelor.ljy.chat.mvc.IMPicturesMsg;
import com.soltelor.ljy.chat.mvc.IMPushPlainMsg;
import com.soltelor.ljy.chat.mvc.IMRefuseRefundMsg;
import com.soltelor.ljy.chat.mvc.IMSelfPickupMsg;
import com.soltelor.ljy.chat.mvc.IMTextMsg;
import com.soltelor.ljy.chat.mvc.IMVersionUpMsg;
import com.soltelor.ljy.chat.mvc.IMVoiceMsg;
import com.google.gson.Gson;

public class JpushMessageFactory {
    /**
     * Log tag shared by the factory method and the common builder.
     */
    private static final String TAG = "JGJpushMessageFactory";

    /**
     * 创建极光消息工厂
     *
     * @param alert           消息提示
     * @param businessContent 消息内容
     * @return
     */
    public static JpushMessage creatJpushMessage(String alert, String businessContent) {
        try {
            // This first parse only serves to read businessId; the object is not returned. A null
            // or empty payload makes Gson return null, the next line throws, and the result is
            // null.
            JpushMessage jmessage = new Gson().fromJson(businessContent, JpushMessage.class);
            jmessage.setAlert(alert);
            //process common JPush message
            JpushMessage message = new CommonJpushMessageBuild().build(alert, jmessage.getBusinessId(), businessContent);
            // The common builder returns null both for ids its switch does not list and for ids
            // its enum rejects, because it catches its own exceptions.
            if (message == null) {
                //process IM JPush message
                IMJpushMessageBuild build = new IMJpushMessageBuild();
                // Unlike the common builder, this one lets an unknown or null businessId throw
                // from valueOf. The outer catch then logs it and null is returned.
                message = build.build(alert, jmessage.getBusinessId(), businessContent);
            }
            // Alert is set again for whichever builder produced the message. If neither did, the
            // exception from this call lands in the catch below and null is returned.
            message.setAlert(alert);
            return message;
        } catch (Exception e) {
            Log.e(TAG, "creatJpushMessage: " + e.getMessage());
        }
        return null;
    }

    /**
     * Common shape of both builders: turn an alert, an id and the raw JSON into a message, or
     * return null when the id is not theirs.
     */
    public interface BuildJpushMessage {
        JpushMessage build(String alert, String businessId, String businessContent);
    }

    /**
     * 建立即时通讯消息
     */
    public static class IMJpushMessageBuild implements BuildJpushMessage {
        @Override
        public JpushMessage build(String alert, String businessId, String businessContent) {
            // Each recognized id sets two classes: the chat model type and the push wrapper type,
            // both deserialized from the same JSON.
            Class msgCls;
            Class jpushCls;
            // The fully qualified name picks the chat library's MessageBusinessId, not the
            // same-named enum used by the common builder.
            switch (com.soltelor.ljy.chat.mvc.category.MessageBusinessId.valueOf(businessId)) {
                // Text, picture and voice chats each get their own wrapper subclass.
                case IMText:
                    msgCls = IMTextMsg.class;
                    jpushCls = JpushIMTextMessage.class;
                    break;
                case IMPictures:
                    msgCls = IMPicturesMsg.class;
                    jpushCls = JpushIMPictureMessage.class;
                    break;
                case IMVoice:
                    msgCls = IMVoiceMsg.class;
                    jpushCls = JpushIMVoiceMessage.class;
                    break;
                // Order ids from creation through confirmed refund each map to a dedicated
                // wrapper.
                case IMCreateOrder:
                    msgCls = IMCreateOrderMsg.class;
                    jpushCls = JpushIMCreateOrderMessage.class;
                    break;
                case IMPaymentCompleted:
                    msgCls = IMPaymentCompletedMsg.class;
                    jpushCls = JpushIMPaymentCompletedMessage.class;
                    break;
                case IMDelivering:
                    msgCls = IMDeliveringMsg.class;
                    jpushCls = JpushIMDeliveringMessage.class;
                    break;
                case IMArrivals:
                    msgCls = IMArrivalsMsg.class;
                    jpushCls = JpushIMArrivalsMessage.class;
                    break;
                case IMLaunchRefund:
                    msgCls = IMLaunchRefundMsg.class;
                    jpushCls = JpushIMLaunchRefundMessage.class;
                    break;
                case IMConfirmRefund:
                    msgCls = IMConfirmRefundMsg.class;
                    jpushCls = JpushIMConfirmRefundMessage.class;
                    break;
                // A comment id uses the evaluation wrapper, so the model and wrapper names differ
                // here.
                case IMComment:
                    msgCls = IMCommentMsg.class;
                    jpushCls = JpushIMEvaluationMessage.class;
                    break;
                // Self-pickup, refused refund, identity apply and the partner-order ids all use
                // the generic JpushIMMessage wrapper rather than a dedicated subclass.
                case IMSelfPickup:
                    msgCls = IMSelfPickupMsg.class;
                    jpushCls = JpushIMMessage.class;
                    break;
                case IMRefuseRefund:
                    msgCls = IMRefuseRefundMsg.class;
                    jpushCls = JpushIMMessage.class;
                    break;
                case IMCommunityActivity://社区活动
                    msgCls = IMCommunityActivityMsg.class;
                    jpushCls = JpushIMCommunityActivityMessage.class;
                    break;
                // IMRpg and RPG are separate ids with separate model and wrapper classes.
                case IMRpg://现金红包
                    msgCls = IMRedPacketMsg.class;
                    jpushCls = JpushIMRpgMessage.class;
                    break;
                case RPG://广告红包
                    msgCls = IMAdRedPacketMsg.class;
                    jpushCls = JpushIMAdRpgMessage.class;
                    break;
                case IMUserIdentifyApply://住户认证成功后的消息
                    msgCls = IMIdentifySyncMsg.class;
                    jpushCls = JpushIMMessage.class;
                    break;
                case IMCreatePartnerOrder://合同单创建订单
                    msgCls = IMCreatePartnerOrderMsg.class;
                    jpushCls = JpushIMMessage.class;
                    break;
                case IMPartnerPaymentCompleted://合同单  支付成功
                    msgCls = IMPartnerPaymentCompletedMsg.class;
                    jpushCls = JpushIMMessage.class;
                    break;
                case IMPartnerConfirmRefund://合同单  退款成功
                    msgCls = IMPartnerConfirmRefundMsg.class;
                    jpushCls = JpushIMMessage.class;
                    break;
                // IMPushPlain shares its wrapper with IMVersionUp below; only the model class
                // differs.
                case IMPushPlain://平常消息
                    msgCls = IMPushPlainMsg.class;
                    jpushCls = JpushIMFriendPushMessage.class;
                    break;
                // App-function and link pushes each get a dedicated wrapper.
                case IMAppFun://小程序
                    msgCls = IMAppFunMsg.class;
                    jpushCls = JpushIMAppFunFriendPushMessage.class;
                    break;
                case IMLink://连接
                    msgCls = IMLinkMsg.class;
                    jpushCls = JpushIMLinkFriendPushMessage.class;
                    break;
                case IMVersionUp://版本升级
                    msgCls = IMVersionUpMsg.class;
                    jpushCls = JpushIMFriendPushMessage.class;
                    break;
                // Unlisted ids leave both classes null, so the method returns null.
                default:
                    msgCls = null;
                    jpushCls = null;
            }

            if (msgCls != null) {
                // The model is built from the whole payload, so its fields must use the payload's
                // top-level key names.
                IMMsg imMsg = (IMMsg) new Gson().fromJson(businessContent, msgCls);
                if (jpushCls != null) {
                    // The cast requires every listed wrapper class to be a JpushIMMessage.
                    JpushIMMessage jmsg = (JpushIMMessage) new Gson().fromJson(businessContent, jpushCls);
                    jmsg.setAlert(alert);
                    // The model takes its id from the wrapper's msgId, which links the two
                    // objects.
                    imMsg.setId(jmsg.getMsgId());
                    // The caller receives only the wrapper, which carries the model.
                    jmsg.setImMsg(imMsg);
                    return jmsg;
                }
            }
            return null;
        }
    }

    /**
     * 建立通用消息
     */
    public static class CommonJpushMessageBuild implements BuildJpushMessage {
        @Override
        public JpushMessage build(String alert, String businessId, String businessContent) {
            // Any lookup or parsing failure inside returns null, which lets creatJpushMessage fall
            // back to the IM builder.
            try {
                Class msgCls;
                // MessageBusinessId here is the enum from this package. valueOf needs an exact
                // constant name, and a null id throws; the catch below absorbs both cases.
                switch (MessageBusinessId.valueOf(businessId)) {
                    case ALL:
                        msgCls = JpushAllMessage.class;
                        break;
                    case Text:
                        msgCls = JpushTxtMessage.class;
                        break;
                    case News:
                        msgCls = JpushNewsMessage.class;
                        break;
                    case Html:
                        msgCls = JpushHtmlMessage.class;
                        break;
                    case BuyerOrder:
                        msgCls = JpushBuyerOrderMessage.class;
                        break;
                    case SellerOrder:
                        msgCls = JpushSellerOrderMessage.class;
                        break;
                    case DeliveryOrder:
                        msgCls = JpushDeliveryOrderMessage.class;
                        break;
                    case Family:
                        msgCls = JpushFamilyMessage.class;
                        break;
                    case TransferAccounts:
                        msgCls = JpushTransferAccountMessage.class;
                        break;
                    case ForceLogout:
                        msgCls = JpushForceLogoutMessage.class;
                        break;
                    case CardVersonUpdate:
                        msgCls = JpushNFCMessage.class;
                        break;
                    case Annoucement:
                        msgCls = JpushAnnoucementMessage.class;
                        break;
                    case FamilyIdentify:
                        msgCls = JpushFamilyIdentifyMessage.class;
                        break;
                    case IdentifySync:
                        msgCls = JpushIdentifySyncMessage.class;
                        break;
                    case Complaint:
                        msgCls = JpushComplaintMessage.class;
                        break;
                    case SmartWorkOrder:
                        msgCls = JpushSmartWorkMessage.class;
                        break;
                    // The IMIdentity id is handled here as a family invitation, not by the IM
                    // builder.
                    case IMIdentity:
                        msgCls = JpushInviteFamilyMessage.class;
                        break;
                    case Card:
                        msgCls = JpushCollectCardMessage.class;
                        break;
                    case CardPrize:
                        msgCls = JpushOpenAwardMessage.class;
                        break;
                    case Neighbor:
                        msgCls = JpushNeghborMessage.class;
                        break;
                    case UserTask:
                        msgCls = JpushNewBitUserTaskMessage.class;
                        break;
                    case POST:
                        msgCls = JpushPostMessage.class;
                        break;
                    case TOPIC:
                        msgCls = JpushTopicMessage.class;
                        break;
                    // Example: businessId "H5" gives a JpushH5Message, whose parseMessage later
                    // reads the push id and URL from its businessContent field.
                    case H5:
                        msgCls = JpushH5Message.class;
                        break;
                    default:
                        msgCls = null;
                }
                if (msgCls != null) {
                    // Gson fills base and subclass fields from top-level keys, and skips transient
                    // fields such as dialog references.
                    JpushMessage jmsg = (JpushMessage) new Gson().fromJson(businessContent, msgCls);
                    // Alert is passed in separately, so it overwrites any alert key in the JSON.
                    jmsg.setAlert(alert);
                    return jmsg;
                }
            } catch (Exception e) {
                Log.e(TAG, "CommonJpushMessageBuild: " + e.getMessage());
            }
            return null;
        }
    }
}
