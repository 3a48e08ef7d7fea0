/*
 * Receives WeChat OpenSDK callbacks through IWXAPIEventHandler. onCreate and onNewIntent pass the
 * current intent to the SDK, which calls onReq or onResp. After a successful login, a background
 * thread trades the auth code for an openid and access token, then fetches the user profile. It
 * hands the JSON to mHandler as message 291. The handler copies the fields into a BindWxReq for
 * postBandWx, which shows the result, posts a WxBindEvent on success and finishes the activity.
 * Share replies only show a toast and finish.
 */
package cn.ixnenia.wxapi;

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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static String APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI api;
	private static String APP_SECRET = "YOUR_WX_APP_SECRET";
	/**
	 * These fields are filled by mHandler from the user-info JSON; openid is also written first by
	 * the background thread.
	 */
	private String openid;
	private String unionid;
	String nickname;//昵称
	String headimgurl;//头像
	String sex;//性别
	String city;//城市
	String province;//省份
	String country;//国家
	String language;//语言
	String subscribeTime;//明确用户关注时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		regToWX();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so a later getIntent() matches what the SDK just handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * 向微信注册
	 */
	private void regToWX(){
		api = WXAPIFactory.createWXAPI(this, APP_ID ,false);
		//将应用的appId注册到微信
		api.registerApp(APP_ID);
		// Must follow registerApp; this is what triggers onResp for the intent that launched the
		// activity.
		api.handleIntent(getIntent(), this);
	}


	//微信请求回调
	@Override
	public void onReq(BaseReq baseReq) {
		Log.d("WX",""+baseReq.getType());
	}



	@Override
	public void onResp(BaseResp resp) {

		int errCode = resp.errCode;
		Log.d("WX","错误号:" + resp.errCode);
		// Every branch of this switch ends in finish(), so the activity lives only as long as one
		// reply.
		switch (errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if(ConstantsAPI.COMMAND_SENDAUTH == resp.getType())
				{
					if(resp instanceof  SendAuth.Resp) {
						//登录回调
						String code = ((SendAuth.Resp) resp).code;
						LogUtils.log("code："+code);
						// Returns right after starting a thread; binding goes on asynchronously
						// after finish() below.
						getOpenId(code);
					}else {
						finish();
					}
				}else if(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType())
				{
					//分享回调
					showShortToast("分享成功");
					Log.d("share","WX1成功");
				}else {
					Log.d("share","WX2成功");
					showShortToast("分享成功");
				}


				// Reached by every ERR_OK case, including login, so the activity finishes while
				// the token exchange is still running.
				finish();

				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				//取消
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				// 拒绝授权
				showShortToast("拒绝授权");
				finish();
				break;
			default:
				finish();
				break;

		}

	}

	private void showShortToast(String errcode_cancel) {
		Toast.makeText(this, errcode_cancel, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("WX","ONRESUME");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("WX","ONDESTROY");
	}
	/**
	 * 将iso859-1 字符串转utf-8
	 * @param str
	 * @return
	 */
	public String convert(String str) {
		try {
			return new String(str.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return "";

	}
	/**
	 * Built with no Looper argument, so it uses the looper of the thread that constructs the
	 * activity. handleMessage therefore runs there, not on the network thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 291 is the only code handled, and getOpenId is the only sender of it.
				case 291: //微信用户信息已获取
					JSONObject jsonObject = (JSONObject) msg.obj;
					unionid = jsonObject.getString("unionid");
					openid = jsonObject.getString("openid");
					nickname = jsonObject.getString("nickname");
					headimgurl = jsonObject.getString("headimgurl");
					sex = jsonObject.getString("sex");
					city = jsonObject.getString("city");
					province = jsonObject.getString("province");
					country = jsonObject.getString("country");
					language = jsonObject.getString("language");

					BindWxReq req =new BindWxReq();
					req.setWxUnionId(unionid);
					req.setWxOpenId(openid);
					req.setNickname(nickname);
					req.setIconUrl(headimgurl);
					req.setSex(sex);
					req.setCity(city);
					req.setProvince(province);
					req.setCountry(country);
					req.setLanguage(language);
					// subscribeTime is sent as it stands; nothing in this class assigns it.
					req.setSubscribeTime(subscribeTime);
					postBandWx(req);


					break;

			}
		}
	};

	private  void getOpenId(String code) {
		new Thread() {
			private  String result;

			public void run() {
				// First request: exchanges the code for openid and access_token using the app id
				// and secret.
				String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET + "&code=" + code
						+ "&grant_type=authorization_code";
				JSONObject jsonObject = NetUtil.getResponseForGet(url);
				openid = jsonObject.getString("openid");//获取唯一id
				String access_token = jsonObject.getString("access_token");
				// If either value is missing, the thread stops after logging, with no message, no
				// toast and no bind request.
				if (openid == null || access_token == null) {
					LogUtils.log("jsonObject:" + jsonObject);
					return;
				}
				LogUtils.log("openid:" + openid);
				url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;

				jsonObject = NetUtil.getResponseForGet(url);
				LogUtils.log("jsonObject:" + jsonObject);
				Message msg = new Message();
				msg.what = 291;
				msg.obj = jsonObject;
				// Posts the user-info JSON back, where mHandler builds the bind request.
				mHandler.sendMessage(msg);

			}
		}.start();
		}

	 public  void postBandWx( BindWxReq req) {
		 BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postBandWx(req)
				 .compose(RxSchedulersHelper.io_main())
				 .compose(RxRequestStatus.checkStatus())
				 .subscribe(rsp -> {

					 // Only this exact code counts as success; any other code shows the server's
					 // error message.
					 if(rsp.getCode().equals("000000")){
						 ToastUtil.showToast("绑定成功");
						 WxBindEvent event = new WxBindEvent();
						 event.setUpdate(true);
						 // Subscribers of WxBindEvent learn that the binding changed.
						 RxBus.getInstance().post(event);
					 }else{
						 ToastUtil.showToast(rsp.getErrorMsg());
					 }
					 // finish() runs on success, failure and the error path alike.
					 finish();
				 }, e -> {
					 ToastUtil.showShort(e.getMessage());
					 finish();
				 });
	 }
}
