/*
 * Turns a generic chat message into the subclass that matches its business id, strips a message
 * back to a plain IMMsg holding only its base fields, and builds a recent-contact entry from a
 * message. createIMMsg picks a target class from the business id, then copies the data across by
 * serializing the input with Gson and parsing that JSON into the chosen class, so fields are
 * matched by their JSON names. All three methods are static and keep no state between calls.
 */
package com.soltelor.ljy.chat.common;

import android.util.Log;

import com.soltelor.ljy.chat.mvc.IMAppFunMsg;
import com.soltelor.ljy.chat.mvc.IMArrivalsMsg;
import com.soltelor.ljy.chat.mvc.IMBuyerConfirmMsg;
import com.soltelor.ljy.chat.mvc.IMCommentMsg;
import com.soltelor.ljy.chat.mvc.IMCommunityActivityMsg;
import com.soltelor.ljy.chat.mvc.IMCompletionAddressMsg;
import com.soltelor.ljy.chat.mvc.IMConfirmRefundMsg;
import com.soltelor.ljy.chat.mvc.IMCreateOrderMsg;
import com.soltelor.ljy.chat.mvc.IMCreatePartnerOrderMsg;
import com.soltelor.ljy.chat.mvc.IMDeliveringMsg;
import com.soltelor.ljy.chat.mvc.IMIdentifySyncMsg;
import com.soltelor.ljy.chat.mvc.IMLaunchRefundMsg;
import com.soltelor.ljy.chat.mvc.IMLinkMsg;
import com.soltelor.ljy.chat.mvc.IMMerchantsWelcomeMsg;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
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
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.google.gson.Gson;

public class IMMsgFactory {

    private static final String TAG = "IMMsgFactory";

    /**
     * 根据businessId 转换相对应的IMMsg子类
     * @param content 在转子类之前的IMMsg
     * @return IMMsg 转子类
     */
    public static IMMsg createIMMsg(IMMsg content){
        // Stays null when the business id reaches the default branch, and a null class makes the
        // method return null below.
        Class imMsgClazz=null;
        // The business id must be the exact name of a MessageBusinessId constant. valueOf runs
        // outside the try block, so an unmatched or null id throws instead of returning null.
        switch (MessageBusinessId.valueOf(content.getBusinessId())){
            case IMText:
                imMsgClazz=IMTextMsg.class;
                break;
            case IMPictures:
                imMsgClazz= IMPicturesMsg.class;
                break;
            case IMVoice:
                imMsgClazz=IMVoiceMsg.class;
                break;
            case IMCreateOrder:
                imMsgClazz= IMCreateOrderMsg.class;
                break;
            case IMPaymentCompleted:
                imMsgClazz=IMPaymentCompletedMsg.class;
                break;
            case IMDelivering:
                imMsgClazz= IMDeliveringMsg.class;
                break;
            case IMArrivals:
                imMsgClazz=IMArrivalsMsg.class;
                break;
            case IMLaunchRefund:
                imMsgClazz= IMLaunchRefundMsg.class;
                break;
            case IMConfirmRefund:
                imMsgClazz=IMConfirmRefundMsg.class;
                break;
            case IMRefuseRefund:
                imMsgClazz= IMRefuseRefundMsg.class;
                break;
            case IMComment:
                imMsgClazz=IMCommentMsg.class;
                break;
            case IMSelfPickup:
                imMsgClazz=IMSelfPickupMsg.class;
                break;
            case IMCommunityActivity:
                imMsgClazz=IMCommunityActivityMsg.class;
                break;
            case IMMerchantsWelcome:
                imMsgClazz=IMMerchantsWelcomeMsg.class;
                break;
            case IMCompletionAddress:
                imMsgClazz=IMCompletionAddressMsg.class;
                break;
            case IMBuyerConfirm:
                imMsgClazz=IMBuyerConfirmMsg.class;
                break;
            // This is the one case where the class name does not follow the constant name: the
            // user identify apply id maps to IMIdentifySyncMsg.
            case IMUserIdentifyApply:
                imMsgClazz=IMIdentifySyncMsg.class;
                break;
            case IMCreatePartnerOrder:
                imMsgClazz = IMCreatePartnerOrderMsg.class;
                break;
            case IMPartnerPaymentCompleted:
                imMsgClazz = IMPartnerPaymentCompletedMsg.class;
                break;
            case IMPartnerConfirmRefund:
                imMsgClazz = IMPartnerConfirmRefundMsg.class;
                break;
            case IMPushPlain:
                imMsgClazz = IMPushPlainMsg.class;
                break;
            case IMAppFun:
                imMsgClazz = IMAppFunMsg.class;
                break;
            case IMLink:
                imMsgClazz = IMLinkMsg.class;
                break;
            case IMVersionUp:
                imMsgClazz = IMVersionUpMsg.class;
                break;
            default:
                break;
        }
        Log.e(TAG, "createIMMsg: "+(imMsgClazz==null?"createIMMsg is null":imMsgClazz.getName()));
        if(imMsgClazz==null){
            return null;
        }

        // Round-trips through JSON. toJson writes the fields of content's runtime type, and
        // fromJson fills a new instance of the chosen class from them. Fields with the same JSON
        // name carry over, and fields missing from the JSON keep the target class's defaults.
        try {
            Gson gson=new Gson();
            String json=gson.toJson(content);
            return (IMMsg)gson.fromJson(json,imMsgClazz);
        }catch (Exception e){
            // Any Gson failure, such as JSON values that do not fit the target class's field
            // types, ends in null rather than a thrown exception.
            Log.e(IMMsgFactory.class.getSimpleName(), "createIMMsg fail maybe is data is null");
            return null;
        }
    }

    /**
     * 获取只包含基础信息的IMMsg
     */
    public static IMMsg createBaseIMMsg(IMMsg content){
        // Only the twelve base fields below are set, so the result is a plain IMMsg even when
        // content is a subclass, and any subclass-only data is left behind.
        IMMsg baseImMsg=new IMMsg();
        baseImMsg.setClientId(content.getClientId());
        baseImMsg.setId(content.getId());
        baseImMsg.setContent(content.getContent());
        baseImMsg.setMsgType(content.getMsgType());
        baseImMsg.setBusinessId(content.getBusinessId());
        baseImMsg.setBusinessContent(content.getBusinessContent());
        baseImMsg.setSendId(content.getSendId());
        baseImMsg.setReceiveId(content.getReceiveId());
        baseImMsg.setReceiveStatus(content.getReceiveStatus());
        baseImMsg.setProcessStatus(content.getProcessStatus());
        baseImMsg.setCreatedTime(content.getCreatedTime());
        baseImMsg.setUpdatedTime(content.getUpdatedTime());
        return baseImMsg;

    }


    /**
     *
     * 生成 最近联系人对象
     */
    public static IMNearMsg createIMNearMsg(IMMsg imMsg,boolean isMeSend) {

        // userId is the local side and relatedId the other party. For a message from A to B, the
        // sending side (isMeSend true) gets userId A and relatedId B. The receiving side gets
        // userId B, relatedId A and an unread count of 1.
        IMNearMsg imNearMsg=new IMNearMsg();
        // On the sending side unreadCount is not set, so it keeps whatever default IMNearMsg gives
        // it.
        if(isMeSend){
            imNearMsg.setUserId(imMsg.getSendId());
            imNearMsg.setRelatedId(imMsg.getReceiveId());
        }else{
            //接收的方，未读数默认为1
            imNearMsg.setUnreadCount(1);
            imNearMsg.setUserId(imMsg.getReceiveId());
            imNearMsg.setRelatedId(imMsg.getSendId());
        }
        // The entry takes its time from the message and keeps the whole message as its related
        // message.
        imNearMsg.setCreatime(imMsg.getCreatedTime());
        imNearMsg.setRelatedMsg(imMsg);

        return imNearMsg;
    }
}
