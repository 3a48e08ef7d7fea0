/*
 * Holds app-wide constants and mutable static state. The request and result codes pair up per
 * screen flow, 400x for requests and 500x for results. Static fields such as context, data, shop
 * details, userID and type are shared across the app and can be written anywhere.
 */
package cn.ixnenia.common.utils;

import android.content.Context;

import cn.ixnenia.bean.DataBean;

public class StaticInfo {

	public static final String SERVICE_ENABLE = "1";

	public static final String SERVICE_DISABLE = "0";

	public static final int HOME_TO_KEYSET_REQUEST = 4003;
	public static final int HOME_TO_KEYSET_RESULT = 5003;
	
	public static final int HOME_TO_LOCK_REQUEST = 4001;
	public static final int HOME_TO_LOCK_RESULT = 5001;
	
	public static final int LOCK_TO_LOGIN_REQUEST = 4002;
	public static final int LOCK_TO_LOGIN_RESULT = 5002;

	public static final int SET_TO_KEYSET_REQUEST = 4004;
	public static final int SET_TO_KEYSET_RESULT = 5004;
	
	public static final int USERFRAGMENT_TO_LOGIN = 4321;
	
	public static final int SET_TO_UNLOCK_RESULT = 5005;
	public static final int LOGIN_TO_WEB_RESULT = 5006;
	public static final int GOTO_BUY_WEB = 5007;

	public static Context context;

	public static DataBean data = new DataBean();

	public static String shopName = "";

	public static int shopID;

	public static String shopUrl;

	/**
	 * Starts at 3 and can be changed from anywhere, since it is neither final nor private.
	 */
	public static int photoNum = 3;
	
	/**
	 * Not final, so these scan codes can be reassigned at runtime.
	 */
	public static  int GO_CAPTURE_SCAN=10001;
	public static  int COMEFROM_CAPTURE_SCAN=10002;
	
	public static int userID;

	public static String type = "个人";





}
