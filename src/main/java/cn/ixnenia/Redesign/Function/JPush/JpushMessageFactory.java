/*
 * Turns a push's summary text and JSON payload into a typed message object. The payload is parsed
 * once and its msgId, msgType, businessId and businessContent are read into a plain JpushMessage.
 * The businessId then picks a subclass, such as the seller-order, transfer or card-update handler,
 * and the same five fields plus the alert are copied onto it. Any failure along the way, whether
 * bad JSON or an unknown or missing businessId, makes the method return null, so callers must
 * check the result before using it.
 */
package cn.ixnenia.Redesign.Function.JPush;

import cn.ixnenia.Redesign.Util.JsonUtil;

import org.json.JSONObject;

/**
 * 极光推送消息工厂类
 *
 */
public class JpushMessageFactory {

    /**
     * 生成极光推送消息
     * @param alert 摘要
     * @param msgContent  message详情
     * @return 解析失败时返回null
     *
     */
    public static JpushMessage creatJpushMessage(String alert, String msgContent) {
        // Stays null unless every step succeeds; the catch block also resets it to null, so a
        // partly built object is never returned.
        JpushMessage jpushMessage = null;
        try {
            // Throws JSONException when msgContent is not a JSON object. The catch below turns
            // that into a null result.
            JSONObject jsonObject = new JSONObject(msgContent);
            jpushMessage = new JpushMessage();
            // Keeps a second reference to the plain message, because the switch reassigns
            // jpushMessage to a new subclass instance and still needs the parsed fields as its
            // source.
            JpushMessage retJMsg = jpushMessage;
            retJMsg.setAlert(alert);
            retJMsg.setMsgId(JsonUtil.getJsonString(jsonObject, "msgId"));
            retJMsg.setMsgType(JsonUtil.getJsonString(jsonObject, "msgType"));
            retJMsg.setBusinessId(JsonUtil.getJsonString(jsonObject, "businessId"));
            // The switch resolves businessId with Enum.valueOf, which matches constant names
            // exactly, case included. "SellerOrder" selects JpushSellerOrderMessage, while "4" or
            // "卖家推送" throws IllegalArgumentException. A null businessId throws
            // NullPointerException. Either way the result is null.
            retJMsg.setBusinessContent(JsonUtil.getJsonString(jsonObject, "businessContent"));
            // 分情况处理，实现不同类型消息不同内容，不同样式的对话框
            switch (MessageBusinessId.valueOf(retJMsg.getBusinessId())){
                // Each case creates a fresh subclass and copies the alert and the four parsed
                // fields one by one. A new case must do the same, or its object will lack those
                // values.
                case ALL: // 群发信息
                	jpushMessage = new JpushAllMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case Text:
                	jpushMessage = new JpushTxtMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case News: // 图文消息
                	jpushMessage = new JpushImgMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case Html:
                	jpushMessage = new JpushHtmlMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case BuyerOrder:
                	jpushMessage = new JpushBuyerOrderMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case SellerOrder:
                	jpushMessage = new JpushSellerOrderMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case DeliveryOrder:
                	jpushMessage = new JpushDeliveryOrderMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case Family:
                	jpushMessage = new JpushFamilyMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case ForceLogout:
                	jpushMessage = new JpushForceLogoutMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case TransferAccounts:
                	jpushMessage = new JpushTransferAccountMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case CardVersonUpdate:
                	jpushMessage = new JpushNFCMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                case Annoucement:
                	jpushMessage = new JpushAnnoucementMessage();
                	jpushMessage.setAlert(retJMsg.getAlert());
                	jpushMessage.setMsgId(retJMsg.getMsgId());
                	jpushMessage.setMsgType(retJMsg.getMsgType());
                	jpushMessage.setBusinessId(retJMsg.getBusinessId());
                	jpushMessage.setBusinessContent(retJMsg.getBusinessContent());
                	break;
                // Reached for the enum constants that have no case here, Neighbor and
                // NeighborCommunityDynatics, which then get the plain JpushMessage with its parsed
                // fields.
                default:
                	jpushMessage = retJMsg;
            }
        }catch (Exception e) {
            // Catches every Exception, covering JSON errors, unmatched enum names and exceptions
            // thrown inside the setters, and reports them all the same way: a null return with no
            // logging.
            jpushMessage = null;
        }
        return jpushMessage;
    }

}
