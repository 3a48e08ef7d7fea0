/*
 * Shares a WeChat mini program card to a chat. Only getShareUitls constructs the class, and the
 * constructor picks the debug or release app id, creates a WeChat API handle and registers that
 * id. The handle is kept in a static field that the static shareSPToWX then uses, so getShareUitls
 * must run before any share. The two path helpers build the page paths the card opens.
 */
package cn.ixnenia.basebusinesslib.util.share;

import android.content.Context;

import cn.ixnenia.basebusinesslib.base.BaseApplication;
import cn.ixnenia.basebusinesslib.util.LogUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description 分享
 */

public class ShareSPUtils {

    private static IWXAPI api;
    private String wx_app_id = "";//微信开发平台应用id
    private String wx_app_secret = "";//应用对应的密钥
    private Context context;
    private static ShareSPUtils shareUtils;
    private static int IMAGE_SIZE = (int) (1024 * 32);

    private ShareSPUtils(Context context) {
        this.context = context;
        if (BaseApplication.isDebug()) {
            LogUtils.log("beta");
            wx_app_id = "YOUR_DEBUG_WX_APP_ID";
            wx_app_secret = "YOUR_DEBUG_WX_APP_SECRET";
        } else {
            wx_app_id = "YOUR_WX_APP_ID";
            wx_app_secret = "YOUR_WX_APP_SECRET";

        }
        api = WXAPIFactory.createWXAPI(context, wx_app_id);
        api.registerApp(wx_app_id);
    }

    /**
     * Both branches build a new instance, so every call re-reads the debug flag, recreates and
     * re-registers the shared api with the given context, and replaces the previous instance.
     */
    public static ShareSPUtils getShareUitls(Context context) {
        if (shareUtils == null) {
            shareUtils = new ShareSPUtils(context);
        } else {
            shareUtils = null;
            shareUtils = new ShareSPUtils(context);
        }
        return shareUtils;
    }


    /**
     * 分享小程序
     *
     * @param url      分享小程序网页地址
     * @param title
     * @param dionsign 小程序消息描述
     */
    public static void shareSPToWX(String url, String title, String dionsign, byte[] bytes, String path) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;//兼容低版本的网页链接
        if (BaseApplication.isDebug()) {
            miniProgramObj.miniprogramType = 2; // 体验版
        } else {
            miniProgramObj.miniprogramType = 0; // 正式版
        }
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID"


        miniProgramObj.path = path;            //小程序页面路径；
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = dionsign;
        msg.thumbData = bytes;                      // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a distinct id: the type followed by the current millisecond count,
        // such as "webpage" plus that number; a null type yields the digits alone.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the card into a chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 店铺界面拼接  pages/home?storeId=xxx
     * 商品界面拼接  pages/goods-info?storeId=xxx&goodsId=xxx
     *
     * @param storeId
     * @return
     */
    public String getShopStorePath(String storeId) {
        return "pages/home?storeId=" + storeId;
    }


    public String getProductPath(String store, String product) {
        // Example: store "12" and product "34" give pages/goods-info?storeId=12&goodsId=34; the
        // ids are joined as given, without URL encoding.
        return "pages/goods-info?storeId=" + store + "&goodsId=" + product;
    }

}
