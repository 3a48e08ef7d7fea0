/*
 * Receives WeChat SDK callbacks after a login authorization or a share. onCreate and onNewIntent
 * pass the incoming intent to IWXAPI.handleIntent, which calls back onReq or onResp. On a
 * successful authorization, getOpenId trades the returned code on a background thread for an
 * access token and openid, then for the user's profile, and hands that JSON to mHandler on the
 * main thread. mHandler fills a BindWxReq and sends it through postBandWx; a successful bind shows
 * a toast, posts a WxBindEvent on RxBus and finishes. Share results only show a toast.
 */
package cn.ixnenia.beta.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.resqusetBean.BindWxReq;
import cn.ixnenia.bean.find.rxbus.WxBindEvent;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.NetUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * unionid, openid and the profile fields below are filled by mHandler from the userinfo JSON;
     * openid is also written on the worker thread in getOpenId.
     */
    private String unionid;
    private String openid;
    /**
     * Created in regToWX during onCreate; onNewIntent dereferences it, so it depends on onCreate
     * having run first.
     */
    private IWXAPI api;
    /**
     * Used both to create and register the IWXAPI and as the appid in the access_token request.
     */
    private static String APP_ID = "YOUR_WX_APP_ID";//AppId
    /**
     * Sent with the code in getOpenId's access_token request.
     */
    private static String APP_SECRET = "YOUR_WX_APP_SECRET";//AppSecret
    String nickname;
    String headimgurl;
    String sex;
    String city;
    String province;
    String country;
    String language;
    String subscribeTime;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        regToWX();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; handleIntent then
        // dispatches it to onReq or onResp.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    private void regToWX() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // The app id is registered before the first handleIntent dispatches the launching intent.
        api.registerApp(APP_ID);
        // 将接收到的intent传给handleIntent()方法，WXEntryActivity 将接收到的intent和listener传递给handleIntent
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat to the app are only logged by their type.
        Log.d("WX", baseReq.getType() + "");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WX", "错误号:" + resp.errCode);
        // Every branch ends in finish(), so the activity lives for one response only.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL: {

                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_OK: {
                // Type 1 with a SendAuth.Resp starts the code exchange; any other type counts as a
                // share, and 2 differs from the rest only in its log text.
                if (1 == resp.getType()) {
                    if (resp instanceof SendAuth.Resp) {
                        //这里就是得到的CODE

                        String code = ((SendAuth.Resp) resp).code;
                        LogUtils.log("code：" + code);
                        // getOpenId returns as soon as its thread starts, so finish runs before
                        // the token and profile requests finish; the result still reaches mHandler
                        // on the main thread.
                        getOpenId(code);
                        finish();

                    } else {
                        finish();
                    }
                } else {
                    if (2 == resp.getType()) {
                        showShortToast("分享成功");
                        Log.d("share", "WX1成功");
                    } else {
                        Log.d("share", "WX2成功");
                        showShortToast("分享成功");
                    }
                }


                // Reached for every ERR_OK branch, including the auth path that already called
                // finish above.
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {

                showShortToast("拒绝授权");
                finish();
                break;
            }
            default:
                finish();
                break;
        }

    }


    private void showShortToast(String msg) {
        Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("WX", "ONRESUME");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("WX", "ONDESTROY");
    }


    //关键点1:仅适用于利用ISO-8859-1解码的乱码现象
    //这种只对部分乱码可行(ISO-8859-1编码无法解析汉字,所以解析出来是乱码,但这种乱码又可以逆运算恢复)
    //关键点2:ISO-8859-1编码范围0-255,Latin,西欧的编码
    public String convert(String utfString) {
        // Re-decodes text whose UTF-8 bytes were read as ISO-8859-1: getBytes turns each char
        // 0-255 back into one byte, and new String decodes them as UTF-8; for example the chars Ã©
        // give bytes C3 A9, which decode to é. Returns the empty string if a charset is
        // unsupported, and a null input throws NullPointerException.
        String s = "";
        try {
            s = new String(utfString.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        return s;
    }

    /**
     * 得到微信用户信息
     */
    private void getOpenId(final String code) {
        // NetUtil.getResponseForGet returns its JSONObject synchronously, so both requests run on
        // a new thread and the result goes back through mHandler.
        new Thread() {
            private String result;

            @Override
            public void run() {

                // 获取OpenId、acess_token

                JSONObject jsonObject = NetUtil
                        .getResponseForGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                                + APP_ID
                                + "&secret="
                                + APP_SECRET
                                + "&code="
                                + code + "&grant_type=authorization_code");

                // The first response gives openid and access_token; the second request uses both
                // to fetch the user profile.
                openid = jsonObject.getString("openid");// 授权用户唯一标识

                String access_token = jsonObject.getString("access_token");// 接口调用凭证
                LogUtils.log("openid:" + openid);

                jsonObject = NetUtil
                        .getResponseForGet("https://api.weixin.qq.com/sns/userinfo?access_token="
                                + access_token
                                + "&openid="
                                + openid);

                LogUtils.log("jsonObject:" + jsonObject);
                Message msg = new Message();
                // 用户信息已获取，交给mHandler绑定
                msg.what = 291;
                msg.obj = jsonObject;
                // mHandler was created with the main thread's looper, so the message and the bind
                // that follows are handled on the UI thread.
                mHandler.sendMessage(msg);

            }
        }.start();

    }

    private Handler mHandler = new Handler() {
        // 覆写这个方法，接收并且处理消息。
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 291) {

                //得到微信基本信息并调用微信绑定接口
                JSONObject jsonObject = (JSONObject) msg.obj;
                // A null JSON or a missing nickname is taken as a failed profile fetch, and
                // nothing is bound.
                if (jsonObject == null || jsonObject.getString("nickname") == null) {
                    return;
                }
                unionid = jsonObject.getString("unionid"); // 普通用户的标识，对当前开发者帐号唯一
                openid = jsonObject.getString("openid");// 普通用户的标识，对当前开发者帐号唯一
                // Nickname, city, province and country go through convert; ids, the avatar link,
                // sex and language are used as received.
                nickname = convert(jsonObject.getString("nickname"));// 普通用户昵称
                headimgurl = jsonObject.getString("headimgurl");// 用户头像链接

                sex = jsonObject.getString("sex");// 普通用户性别，1为男性，2为女性

                city = convert(jsonObject.getString("city"));// 普通用户所在城市
                province = convert(jsonObject.getString("province"));// 普通用户个人资料填写的省份
                country = convert(jsonObject.getString("country"));// 国家，如中国为CN

                language = jsonObject.getString("language");// zh_TW 中文繁体
                // zh_CN 简体
                // en 英语

                BindWxReq bindWxReq = new BindWxReq();
                bindWxReq.setWxUnionId(unionid);
                bindWxReq.setWxOpenId(openid);
                bindWxReq.setNickname(nickname);
                bindWxReq.setIconUrl(headimgurl);
                bindWxReq.setSex(sex);
                bindWxReq.setCity(city);
                bindWxReq.setProvince(province);
                bindWxReq.setCountry(country);
                bindWxReq.setLanguage(language);
                bindWxReq.setSubscribeTime(subscribeTime);
                postBandWx(bindWxReq);
            }
        }
    };

    public void postBandWx(BindWxReq bindWxReq) {
        // Applies RxSchedulersHelper.io_main and RxRequestStatus.checkStatus before subscribing.
        // Code 000000 counts as success and posts a WxBindEvent with update set to true, then
        // finishes; any other code shows the server's error message, and a stream error shows the
        // throwable's message.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postBandWx(bindWxReq)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(resp -> {
                    if (resp.getCode().equals("000000")){
                        ToastUtil.showToast("绑定成功");
                        WxBindEvent wxBindEvent = new WxBindEvent();
                        wxBindEvent.setUpdate(true);
                        RxBus.getInstance().post(wxBindEvent);
                        finish();
                    }else{
                        ToastUtil.showToast(resp.getErrorMsg());
                    }
                }, throwable -> {
                    ToastUtil.showShort(throwable.getMessage());
                });
    }


}
