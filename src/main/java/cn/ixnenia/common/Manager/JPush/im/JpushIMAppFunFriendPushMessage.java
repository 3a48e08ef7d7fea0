/*
 * Handles an app-issued push in the friend-message style. The inherited path sets the receiver to
 * the current user and parses the message; if the push was not clicked, it also stores and
 * broadcasts it. On a click, the message is read as an IMAppFunMsg. Its function type and id then
 * choose one of three screens: shop detail, goods detail or area event. The inherited
 * handleMessage still opens ChatActivity after this returns.
 */
package cn.ixnenia.common.Manager.JPush.im;

import android.content.Context;
import android.content.Intent;

import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.chat.AreaActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.soltelor.ljy.chat.mvc.IMAppFunMsg;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.frame.js.JsManager;

/**
 * 应用下发-朋友消息样式
 */
public class JpushIMAppFunFriendPushMessage extends JpushIMFriendPushMessage {

    @Override
    public void optIMMsg(Context context, IMMsg msg, boolean isClicked) {
        super.optIMMsg(context, msg, isClicked);

        if(isClicked){
            // Assumes clicked pushes of this type carry an IMAppFunMsg; any other message type
            // throws ClassCastException here.
            IMAppFunMsg imAppFunMsg = (IMAppFunMsg)getImMsg();
            disposePushFunEvent(context, imAppFunMsg.getPushFunType(), imAppFunMsg.getPushFunId());
        }
    }

    /**
     * 处理推送功能事件
     * @param context
     * @param pushFunType
     * @param pushFunId
     */
    private void disposePushFunEvent(Context context, String pushFunType, String pushFunId) {
        // valueOf needs the exact constant name; an unknown or missing type is ignored, as in
        // default.
        IMAppFunMsg.PushFunType funType;
        try {
            funType = IMAppFunMsg.PushFunType.valueOf(pushFunType);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        // Example: type "shopDetailPage" with id "42" opens DownstairShopActivity2 with merchantId
        // "42", isCommunity false and index 0.
        switch (funType) {
            //店铺详情页面
            case shopDetailPage:
                Intent mIntent=new Intent(context, DownstairShopActivity2.class);
                mIntent.putExtra("merchantId", pushFunId);
                mIntent.putExtra("isCommunity", false);
                mIntent.putExtra("index", 0);//展示的下标
                // NEW_TASK is required because the context may not be an Activity. CLEAR_TOP drops
                // any screens above an existing instance.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                break;
            //群购商品详情页面
            case groupGoodDetailPage:
                Intent goodsIntent=new Intent(context, ShopGoodsDetailActivity.class);
                // Only the id is filled in; the goods screen receives an otherwise empty
                // GoodsModel.
                GoodsModel goodsParams = new GoodsModel();
                goodsParams.setId(pushFunId);
                goodsIntent.putExtra("goodsModel", goodsParams);
                goodsIntent.putExtra("isScan", false);
                goodsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(goodsIntent);
                break;
            //邻里活动详情页面
            case neighborActivityDetailPage:
                // The page path embeds the event id and an INNER_APP origin, and the same values
                // are also passed as separate extras.
                String path = "http://api.neighborhood.example/lmhtml/share/villageEvent.html?eventId=" + pushFunId + "&origin=INNER_APP";
                Intent intent = new Intent(context, AreaActivity.class);
                intent.putExtra("origin","INNER_APP");
                intent.putExtra("eventId",pushFunId);
                intent.putExtra("eventType","MARKETING");
                intent.putExtra("path",path);
                intent.putExtra("pathType", JsManager.JsPathTypeEnum.JS_PATH_TYPE_URL.toString());
                // The event chat uses a fixed "C0" sender and the current user's id prefixed with
                // "U"; for example, user 7 gives "U7".
                intent.putExtra("sendId", "C0");
                intent.putExtra("receiveId", "U" + SharedPreferencesUtil.getInstance(context).getuserId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
