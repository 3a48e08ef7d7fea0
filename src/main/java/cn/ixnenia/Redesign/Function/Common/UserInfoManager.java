/*
 * Clears a signed-in user's tokens and keeps the account balance in the shared runtime context.
 * updateBlanceHttpRequest submits a balance query and stores the balance and real balance on
 * success, or null otherwise. It then calls the optional UpdataBlanceImp callback, so the caller
 * can read the new values through getBlance and getRealBlance. The balance is also copied into an
 * in-memory cache, but this class only reads the runtime context.
 */
package cn.ixnenia.Redesign.Function.Common;

import android.content.Context;

import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryBlanceRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryBlanceResponseModel;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;

import com.soltelor.ljy.frame.cache.MemoryCache;

public class UserInfoManager {

	/**
	 * Stores empty strings under every token key and wipes all data held by SharedPreferencesUtil,
	 * not only login data. It also blanks the tokens and open id kept by both network helpers.
	 */
	public static void clearPersonInfo(Context context){
		SPCache.manager(context).save("SESSION_TOKEN","");
		SPCache.manager(context).save("ACCESS_TOKEN","");
		SPCache.manager(context).save("TOKEN", "");
		SPCache.manager(context).save("USER_TOKEN","");
		SPCache.manager(context).save("appAccessToken", "");
		//物管登录token
		SPCache.manager(context).save("REFRESH_TOKEN","");
		SPCache.manager(context).save("WUGUAN_ACCESS_TOKEN","");

		SharedPreferencesUtil.getInstance(context).clearAllData();

		VolleyUtilMAPI.setUserOpenId(context, "");
		VolleyUtilMAPI.setToken(context, "");
		VolleyUtil.setToken(context, "");
		VolleyUtilMAPI.setUserToken(context, "");
		VolleyUtilMAPI.setSessionToken(context, "");

		// A new Store object replaces the old one. Any code still holding a reference to the
		// previous Store keeps seeing its old contents.
		LehomeApplication.STORE_BEAN = new LehomeApplication.Store();
	}


	// Updata Blance
	public static void updateBlance(String blanceStr) {
		// The memory cache copy is written under the same key but never read back here; getBlance
		// reads the runtime context only.
		MemoryCache.manager().save("blance", blanceStr);

		String key = "blance";
		SXPRuntimeContext.sharedInstance().savaString(key,blanceStr);

	}

	/**
	 * Reads back the value last saved by updateBlance. After a failed query, or one without a
	 * balance, that save was given null.
	 */
	public static String getBlance() {
		String rlt = null;

		String key = "blance";
		rlt = SXPRuntimeContext.sharedInstance().getString(key);

		return rlt;
	}

	// Updata RealBlance 真实储蓄卡余额
	public static void updateRealBlance(String realBlanceStr) {

		String key = "realBlance";
		SXPRuntimeContext.sharedInstance().savaString(key,realBlanceStr);

	}

	//获取真实储蓄卡余额
	public static String getRealBlance() {
		String rlt = null;

		String key = "realBlance";
		rlt = SXPRuntimeContext.sharedInstance().getString(key);

		return rlt;
	}
	
	/**
	 * The outcome is delivered to exactly one of the three listener methods. Each of them saves
	 * both balances first and then calls updataBlanceImp if it was supplied.
	 */
	public static void updateBlanceHttpRequest(final UpdataBlanceImp updataBlanceImp) {
      
		HttpQueryBlanceRequest  request = new HttpQueryBlanceRequest();
		request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryBlanceRequest>() {

			@Override
			public void responseSuccess(HttpQueryBlanceRequest request) {

				// Both values start as null, so a non-success code or an empty field stores null
				// instead of keeping the previous balance.
				String blanceStr = null;
				String realBlanceStr = null;
				HttpQueryBlanceResponseModel httpResponseModel = request.getHttpResponseModel();
				// Only the response code 00000 counts as success; any other code leaves both
				// values null.
				if(null!=httpResponseModel&&httpResponseModel.getRspCd().equalsIgnoreCase("00000")) {
					//判断余额不为空
					if(StringUtil.isNotEmpty(httpResponseModel.getBalance())) {
						blanceStr = httpResponseModel.getBalance();
					}

					//判断账户实际余额（不含垫资）不为空
					if(StringUtil.isNotEmpty(httpResponseModel.getRealBalance())) {
						realBlanceStr = httpResponseModel.getRealBalance();
					}
				}
				// Both balances are saved before the callback runs, so updataBlance can already
				// read the new values through the getters.
				UserInfoManager.updateBlance(blanceStr);

				UserInfoManager.updateRealBlance(realBlanceStr);

				if(null!=updataBlanceImp) {
					updataBlanceImp.updataBlance();
				}
			}
			
			@Override
			public void responseFaile(Object... obj) {
				// A failed request clears both balances in the same way as an error does, so an
				// old balance is not left showing after a query that did not succeed.
				UserInfoManager.updateBlance(null);
				UserInfoManager.updateRealBlance(null);
				if(null!=updataBlanceImp) {
					updataBlanceImp.updataBlance();
				}
			}
			
			@Override
			public void responseError(Object... obj) {
				UserInfoManager.updateBlance(null);
				UserInfoManager.updateRealBlance(null);
				if(null!=updataBlanceImp) {
					updataBlanceImp.updataBlance();
				}
			}
		});
		request.submitRequest();
	}


	/**
	 * Callback that runs once after each balance query finishes, whatever the outcome.
	 */
	public interface  UpdataBlanceImp{
		public void updataBlance();
	}
}
