/*
 * Shows whether the phone is on the community Wi-Fi and whether it can reach the internet, and
 * offers the portal login link when it cannot. On every resume, openUrl reads the current SSID and
 * normalizes it. If the SSID matches one of two names, a background thread pings a host: success
 * posts message 0, and failure fetches the portal address on the UI thread, stores it in getUrl
 * and posts message 1; any other SSID posts message 2. The shared static handler dismisses the
 * waiting dialog and restyles the static views for each message. The views and dialog are assigned
 * in initView, so onCreate must run before the handler or ping does.
 */
package cn.ixnenia.activity.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.lidroid.xutils.http.ResponseInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区Wifi页面，包括连接、设置、无网络提示
 */
@SuppressLint({ "ResourceAsColor", "ShowToast" })
public class CommunityWifi extends BaseLibActivity implements View.OnClickListener {

	// Views, color and dialog are static so that the static handler and the static ping can reach
	// them; all are assigned in initView.
	private static Button wifi_bt;
	// White, resolved in initView and used as the button text color in every state.
	private static int color;
	// Last HTTP response code seen by isConnect; stays -1 until it runs.
	private static int state = -1;
	private static ImageView wifi;
	private static LinearLayout text_layout;
	private static TextView textView1;
	//等待框
	private static ProgressiveDialog dialog;
	// Message codes: 0 means the internet is reachable, 1 means on the community Wi-Fi with the
	// portal address loaded, 2 means not on the community Wi-Fi. Every message first closes the
	// dialog opened by ping.
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 关闭等待框
			dialog.dismiss();
			// 接收连接状态
			switch (msg.what) {
			// 已连接到网络
			case 0:
				// Reachable: the button is shown only as a status label and cannot be tapped.
				text_layout.setVisibility(View.GONE);
				textView1.setText("网络状态:已连接");
				wifi_bt.setClickable(false);
				wifi_bt.setVisibility(View.VISIBLE);
				wifi.setBackgroundResource(R.drawable.wifi);
				wifi_bt.setBackgroundResource(R.drawable.backgroud_button);
				wifi_bt.setTextColor(color);
				wifi_bt.setText("连接上网络啦");
				break;
			case 1:
				// 已连接到wifi
				text_layout.setVisibility(View.GONE);
				textView1.setText("网络状态:已连接");
				wifi_bt.setText("开始上网");
				wifi.setBackgroundResource(R.drawable.wifi);
				wifi_bt.setTextColor(color);
				wifi_bt.setBackgroundResource(R.drawable.backgroud_button);
				wifi_bt.setClickable(true);
				wifi_bt.setVisibility(View.VISIBLE);
				break;
			// The button is hidden and text_layout is shown instead; tapping it opens system
			// settings.
			case 2:
				// 没有可连接网络
				wifi_bt.setClickable(false);
				wifi_bt.setVisibility(View.GONE);
				text_layout.setVisibility(View.VISIBLE);
				textView1.setText("网络状态:未连接");
				wifi_bt.setText("没有网络可用");
				wifi_bt.setBackgroundResource(R.drawable.backgroud_frame);
				wifi_bt.setTextColor(color);
				wifi.setBackgroundResource(R.drawable.empty_logo_wifi);
				break;
			}
		}
	};
	// 创建url对象
	static URL url;
	// Lower-cased SSID without surrounding quotes, set by openUrl.
	static String ssid;
	// Assigned in onCreate, which runs before onResume calls openUrl.
	static WifiManager wifiManager;
	// Receives the result of httpRequest.
	private Handler myHandler = new MyHandler();
	IntentFilter mFilter = new IntentFilter();
	// Portal address from getAuthentication; null until message 1, which is the only state that
	// makes the button clickable.
	private String getUrl  =  null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		setContentLayout(R.layout.complaintwifi);
		setTitleInfo(LehomeApplication.font, "小区wifi", (char) 0xe600 + "", null);
		initView();
		setListener();

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

	}

	/**
	 * 初始化View
	 */
	private void initView() {
		wifi = (ImageView) findViewById(R.id.wifi);
		wifi_bt = (Button) findViewById(R.id.wifi_bt);
		text_layout = (LinearLayout) findViewById(R.id.text);
		text_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setWifi();
			}
		});
		textView1 = (TextView) findViewById(R.id.textView1);
		dialog = new ProgressiveDialog(this, "加载中");
		color = getResources().getColor(R.color.white);
		// Kept unclickable until message 1 supplies getUrl.
		wifi_bt.setClickable(false);
		
	}

	/**
	 * 打开系统设置界面
	 */

	private void setWifi() {

		// 判断手机系统版本号
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			// 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
			startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			// SDK 10 and below open the wireless settings screen directly.
			startActivity(new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}

	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		wifi_bt.setOnClickListener(this);
		// setOnClickListener makes the button clickable again; it stays unclickable until message 1
		// brings the authentication address.
		wifi_bt.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// wifi连接
		case R.id.wifi_bt:
			// Only reachable after message 1, so getUrl holds the address returned by the server.
			Uri uri = Uri.parse(getUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 检查当前连接的wifi并判断网络是否可用
	 */
	public void openUrl() {
		// The Android API returns the SSID in double quotes when it is valid UTF-8; e.g.
		// "\"SheQuBanJing\"" becomes shequbanjing after shift and the quote strip.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		ssid = wifiInfo.getSSID();

		if (ssid != null) {
			ssid = shift(ssid);
			if (ssid.startsWith("\"")) {
				// Drops the first and last character, which assumes a closing quote matches the
				// opening one.
				ssid = ssid.substring(1, ssid.length() - 1);
			}
		}
		// Because of shift, the Latin name matches in any letter case; the Chinese name is
		// unaffected by shift.
		if (ssid != null && (ssid.equals("shequbanjing")||ssid.equals("社区半径"))) {
			// 判断网络是否可用: ping blocks, so it runs on a thread of its own, not on the UI thread that
			// onResume runs on; the portal link is requested back on the UI thread.
			new Thread() {
				@Override
				public void run() {
					boolean result = ping("www.baidu.com");
					if (result) {
						handler.sendEmptyMessage(0);
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getAuthentication();
							}
						});
					}
				}
			}.start();

		} else {
			// No SSID or a different network.
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * 大写字母转为小写
	 */

	public static String shift(String str) {
		// Only ASCII A–Z are moved by 32 to their lower-case form, e.g. "Wi-Fi" gives "wi-fi";
		// other characters are kept. The caller must not pass null.
		int size = str.length();
		char[] chs = str.toCharArray();
		for (int i = 0; i < size; i++) {
			if (chs[i] <= 'Z' && chs[i] >= 'A')
				chs[i] += 32;
		}
		return new String(chs);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from settings or the browser rechecks the state.
		openUrl();
	}

	private void getAuthentication() {
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getWifiAuthentication(),
				new ResponseListener() {
					
					@Override
					public void onError(VolleyError error, int tag) {
						// A 401 or 403 clears the stored token and asks the user to log in again;
						// other errors leave the screen as it was.
						if(error.networkResponse!=null&&(error.networkResponse.statusCode==403||error.networkResponse.statusCode==401)){
							SharedPreferencesUtil.getInstance(CommunityWifi.this).setToken("");
							NoteUtil.showSpecToast(CommunityWifi.this, "请重新登陆");
						}						
					}
					
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {					
						try {
							// The "data" string is the portal address; if it is missing, the
							// JSONException is logged and no message is sent.
							String response = resonseObj.getString("data");
							getUrl = response;
							handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, 1, true);
	}

	/**
	 * 判断无线网络连接是否可用
	 */
	public static boolean ping(String host) {
		Log.e("TTT", "result s : " + host);
		// dialog is static and is created in initView, so ping needs the activity to have been
		// created first. Callers run it off the UI thread, so the dialog is shown through the UI
		// thread's handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		});
		Runtime runtime = Runtime.getRuntime();
		try {
			String ip = host;
			// One echo request (-c 1) with a 100-second deadline (-w 100).
			Process process = runtime.exec("ping -c 1 -w 100 " + ip);
			// 读取ping的内容，可以不加
			InputStream input = process.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer stringBuffer = new StringBuffer();
			String content = "";
			// Reading the output to the end before waitFor keeps the child from blocking on a full
			// output pipe.
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content);
			}
			Log.e("TTT", "result content : " + stringBuffer.toString());
			// ping的状态
			int status = process.waitFor();
			// Exit status 0 means a reply came back; any other status or an exception falls
			// through and returns false.
			if (status == 0) {
				dialog.dismiss();
				return true;
			}

		} catch (IOException | InterruptedException e) {
		}
		
		dialog.dismiss();
		return false;
	}

	/**
	 * 判断URL是否可用
	 */
	public static synchronized Boolean isConnect(String strUrl) {
		try {
			url = new URL(strUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			state = con.getResponseCode();
			if (state == 200) {
				System.out.println("URL可用！");
				return true;
			}
		} catch (Exception ex) {
			System.out.println("URL不可用");
		}
		return false;
	}

	// 获取请求
	private void httpRequest() {

		int userId = 2;
		// This 34-character query string gets its own length appended, so it ends in "34".
		String aaa = "n="+userId+"&"+"u="+"lehome"+"&"+"t="+"2014-12-11-06-49-34";
		int l = aaa.length();
		aaa = aaa + l;// 完成编号
		// Each byte becomes two hex digits before it goes into the URL.
		String bbb = bin2hex(aaa);// 转十六进制
		String userAgent = "lehome";

		// The response is delivered to myHandler.
		LeHomeRequest.httpGetRequest(CommunityWifi.this, HttpUrl.getWifi(bbb,
				userAgent), myHandler, true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 转为十六进制字符串
	public static String bin2hex(String bin) {
		// Each byte becomes two upper-case digits, high nibble first, e.g. 'n' (0x6E) gives "6E".
		// getBytes uses the platform default charset.
		char[] digital = "0123456789ABCDEF".toCharArray();
		StringBuffer sb = new StringBuffer("");
		byte[] bs = bin.getBytes();
		int bit;
		for (int i = 0; i < bs.length; i++) {
			// Masking with 0xF0 drops sign extension; byte 0xE4 gives (0xE4 & 0xF0) >> 4 = 14,
			// which is 'E'.
			bit = (bs[i] & 0x0f0) >> 4;
			sb.append(digital[bit]);
			bit = bs[i] & 0x0f;
			sb.append(digital[bit]);
		}
		return sb.toString();
	}

	// A non-null ResponseInfo triggers a ping and posts message 0 only if it succeeds; a null one
	// shows a retry toast.
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			ResponseInfo ri = (ResponseInfo) msg.obj;
			if (ri != null) {
				new Thread() {
					@Override
					public void run() {
						// 判断网络是否可用
						boolean result = ping("www.baidu.com");
						if (result) {
							handler.sendEmptyMessage(0);
						}
					}
				}.start();

			} else {
				Toast.makeText(CommunityWifi.this, "连接失败,请再次尝试", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
