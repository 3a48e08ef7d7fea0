/*
 * Shows whether the device is online through a community Wi‑Fi network and, when it is on that
 * network but cannot reach the internet, fetches a link that the user can open in a browser. Each
 * onResume reads the current SSID, lowercases it and strips its quotes. If it matches, a ping runs
 * on a background thread and either reports the device as connected or requests the link from the
 * server back on the UI thread. Every outcome reaches the screen as message code 0, 1 or 2 on the
 * static handler, which writes to static view fields set in initView. Tapping the button opens the
 * fetched link, and tapping the empty-state layout opens system settings.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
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
 * 小区wifi
 */
public class CommunityWifi extends BaseLibActivity implements OnClickListener {

	private static Button wifi_bt;
	private static LinearLayout text_layout;
	private static ImageView wifi;
	private static ProgressiveDialog dialog;
	/**
	 * Resolved once in initView to the white colour resource and applied to the button text by
	 * every handler case.
	 */
	private static int color;
	/**
	 * Holds the last HTTP response code read by isConnect, and stays -1 until that runs.
	 */
	private static int state = -1;
	private static TextView textView1;
	/**
	 * Normalised SSID from the latest openUrl: lowercased, with surrounding quotes removed.
	 */
	static String ssid;
	static URL url;
	static WifiManager wifiManager;

	/**
	 * Message codes: 0 means online, so the button is shown but stays unclickable; 1 means the
	 * link was fetched, so the button is shown and enabled to open it; 2 means the device is not
	 * on the community network, so the button is hidden and the settings layout is shown. Every
	 * message first dismisses the progress dialog, which closes the one that ping opened.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dialog.dismiss();
			switch (msg.what) {
			case 0:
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
				text_layout.setVisibility(View.GONE);
				textView1.setText("网络状态:已连接");
				wifi_bt.setText("开始上网");
				wifi.setBackgroundResource(R.drawable.wifi);
				wifi_bt.setTextColor(color);
				wifi_bt.setBackgroundResource(R.drawable.backgroud_button);
				wifi_bt.setClickable(true);
				wifi_bt.setVisibility(View.VISIBLE);
				break;

			case 2:
				wifi_bt.setClickable(false);
				wifi_bt.setVisibility(View.GONE);
				text_layout.setVisibility(View.VISIBLE);
				textView1.setText("网络状态:未连接");
				wifi_bt.setText("没有网络可用");
				wifi_bt.setBackgroundResource(R.drawable.backgroud_frame);
				wifi_bt.setTextColor(color);
				wifi.setBackgroundResource(R.drawable.empty_logo_wifi);
				break;

			default:
				break;
			}
		}
	};

	private Handler myHandler = new MyHandler();
	/**
	 * Null until getAuthentication succeeds. onClick parses it, and the button only becomes
	 * clickable through message 1, which is sent after this is set.
	 */
	private String getUrl = null;
	IntentFilter mFilter = new IntentFilter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.setContentLayout(R.layout.complaintwifi);// 设置主体内容部分

		// 设置标题
		this.setTitleInfo(LehomeApplication.font,
				"小区wifi",
				String.valueOf((char) (0xe600)), null);
		initView();
		setListener();
		// Set here because onResume, which runs after onCreate, calls openUrl, and openUrl reads
		// it.
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	}

	@Override
	protected void initView() {
		wifi = (ImageView) findViewById(R.id.wifi);

		wifi_bt = (Button) findViewById(R.id.wifi_bt);

		text_layout = (LinearLayout) findViewById(R.id.text);

		text_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setWifi();
			}
		});
		textView1 = (TextView) findViewById(R.id.textView1);
		dialog = new ProgressiveDialog(this, "加载中");

		color = getResources().getColor(R.color.white);

		// The button starts unclickable, so it cannot open a null link before one is fetched.
		wifi_bt.setClickable(false);
	}

	/**
	 * 打开Wifi设置
	 **/
	private void setWifi() {
		Intent intent;
		// From API 11 onward this opens the general settings screen; older devices get the
		// wireless settings screen.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
		} else {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			startActivity(intent);
		}
	}

	private void setListener() {
		wifi_bt.setOnClickListener(this);
		// setOnClickListener makes the button clickable again; it stays unclickable until message 1.
		wifi_bt.setClickable(false);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.wifi_bt) {
			Uri uri = Uri.parse(getUrl);

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	public void openUrl() {
		// getSSID can return the name wrapped in double quotes; after lowercasing, the first and
		// last characters are cut off. For example, "\"SheQuBanJing\"" becomes "shequbanjing".
		ssid = wifiManager.getConnectionInfo().getSSID();
		if (ssid != null) {
			ssid = shift(ssid);
			if (ssid.startsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
		}

		// Either of two network names counts as the community network. The lowercasing done by
		// shift lets the Latin name match in any letter case.
		if (ssid != null
				&& (ssid.equals("shequbanjing") || ssid.equals("社区半径"))) {
			// ping blocks the calling thread, so it runs on a thread of its own, not on the UI thread
			// that onResume runs on. If there is no reply, the portal link is requested instead, back
			// on the UI thread.
			new Thread() {

				@Override
				public void run() {
					if (ping("www.baidu.com")) {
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
			// Any other SSID, or none, shows the not-connected state.
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Shifts only ASCII 'A' to 'Z' down by 32 to lower case; every other character, Chinese
	 * included, is kept. For example, "AbZ1" becomes "abz1".
	 */
	public static String shift(String str) {

		int length = str.length();
		char[] chars = str.toCharArray();

		for (int i = 0; i < length; i++) {
			if (chars[i] <= 'Z' && chars[i] >= 'A') {
				chars[i] = (char) (chars[i] + 32);
			}
		}

		str = new String(chars);

		return str;
	}

	@Override
	protected void onResume() {
		super.onResume();
		openUrl();
	}

	private void getAuthentication() {

		// On success the response's "data" string becomes getUrl and message 1 enables the button.
		// A missing "data" key only prints a stack trace. A 401 or 403 clears the stored token and
		// asks the user to log in again; other errors change nothing on screen.
		VolleyUtil.execute(this, Request.Method.GET,
				HttpUrl.getWifiAuthentication(), new ResponseListener() {

					@Override
					public void onResponse(JSONObject response, int method) {
						try {
							String data = response.getString("data");
							getUrl = data;
							handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error, int method) {
						if (error.networkResponse != null) {
							if (error.networkResponse.statusCode == 403
									|| error.networkResponse.statusCode == 401) {
								SharedPreferencesUtil.getInstance(
										CommunityWifi.this).setToken("");
								NoteUtil.showSpecToast(CommunityWifi.this,
										"请重新登陆");
							}
						}
					}
				}, 1, true);

	}

	/*
	 * ping命令执行成功返回true，失败返回false
	 */
	public static boolean ping(String ipAddress) {
		// Sends a single packet (-c 1) with a deadline of 100 seconds (-w 100). It returns true
		// only when the process exits with 0. IO and interrupt errors give false. The dialog shown
		// here is dismissed on every return path. Callers run it off the UI thread, so the dialog is
		// shown through the UI thread's handler.
		boolean result = false;
		Process p;
		String s = ipAddress;
		Log.e("TTT", "result s : " + s);
		// Posted through the handler so the dialog is shown on the UI thread even when ping is
		// called from a worker thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				dialog.show();
			}
		});
		try {
			p = Runtime.getRuntime().exec("ping -c 1 -w 100 " + s);
			InputStream input = p.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer stringBuffer = new StringBuffer();
			String content = "";
			// All output is drained before waitFor, so the child process cannot stall on a full
			// output pipe.
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content);
			}
			Log.e("TTT", "result content : " + stringBuffer.toString());
			// PING的状态
			int status = p.waitFor();
			if (status == 0) {
				dialog.dismiss();
				return true;
			}
		} catch (IOException e) {
		} catch (InterruptedException e) {
		}

		dialog.dismiss();
		return result;
	}

	/**
	 * Synchronized because it writes the shared static url and state fields. It returns true only
	 * for HTTP 200; any exception gives false. It does network I/O on the calling thread, so it
	 * must not be called on the main thread.
	 */
	public synchronized static Boolean isConnect(String url) {
		try {

			// 使用URL来连接远端主机，判断网站是否可达
			CommunityWifi.url = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) CommunityWifi.url
					.openConnection();
			state = connection.getResponseCode();
			if (state == HttpURLConnection.HTTP_OK) {
				System.out.println("URL可用！");
				return true;
			}

		} catch (Exception e) {
			System.out.println("URL不可用");
			return false;
		}
		return false;
	}

	private void httpRequest() {// getWifi
		String testUrl = "n=2&u=sampleuser&t=2014-12-11-06-49-34";
		// Concatenating a byte to a String appends its decimal value, so this adds "34" before the
		// whole string is hex-encoded.
		String param = bin2hex(testUrl + (byte) 0x22);
		LeHomeRequest
				.httpGetRequest(CommunityWifi.this,
						HttpUrl.getWifi(param, "sampleuser"), myHandler, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles the reply to httpRequest. A non-null response starts a ping on its own thread and
	 * sends message 0 only if the ping succeeds; a null response shows a failure toast.
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message message) {
			ResponseInfo responseInfo = (ResponseInfo) message.obj;
			if (responseInfo != null) {
				Thread thread = new Thread() {

					@Override
					public void run() {
						if (ping("www.baidu.com")) {
							handler.sendEmptyMessage(0);
						}

					}
				};
				thread.start();
			} else {
				Toast.makeText(CommunityWifi.this, "连接失败,请再次尝试", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Emits two uppercase hex digits per byte, high nibble first; masking with 0xf0 before
	 * shifting keeps negative bytes in the 0 to 15 range. For example, "A" (0x41) gives "41".
	 * Bytes come from the platform default charset.
	 */
	public static String bin2hex(String bin) {
		char[] digital = "0123456789ABCDEF".toCharArray();
		StringBuffer sb = new StringBuffer("");
		byte[] bs = bin.getBytes();
		int bit;
		for (int i = 0; i < bs.length; i++) {
			bit = (bs[i] & 0x0f0) >> 4;
			sb.append(digital[bit]);
			bit = bs[i] & 0x0f;
			sb.append(digital[bit]);
		}
		return sb.toString();
	}
}
