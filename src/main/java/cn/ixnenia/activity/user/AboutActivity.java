/*
 * Shows the installed version name and a logo, and offers a version check plus a link to
 * OpinionActivity. The version check sends the device ID in a GET request built by
 * HttpUrl.checkUpLoad. updateHandler parses the reply's "data" object into a CheckVersonModel with
 * Gson, then either shows an update dialog or reports that the app is current. showUpdateDialog
 * builds a StyleAlertDialog whose update button starts ApkDownloader. The cancel button is added
 * only when the update is not forced.
 */
package cn.ixnenia.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CheckVersonModel;
import cn.ixnenia.common.download.utils.ApkDownloader;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.StyleAlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseLibActivity implements View.OnClickListener{

	private ImageView textView_leLogo;
	private TextView banben_text;
	private LinearLayout linearLayout_checkVersion,linearLayout_opinion,linearLayout_score;
	private ProgressiveDialog dialog;
	
	private StyleAlertDialog updateDialog;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_about);
		setTitleInfo(LehomeApplication.font, "关于", String.valueOf((char)0xe600), null);
		initView();
		initData();
		setListener();
	}

	private void initView(){
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The logo is made square at one third of the screen width; for example, 1080 px wide
        // gives 360×360.
        int width = dm.widthPixels / 3;
		dialog = new ProgressiveDialog(this, "加载中");
		textView_leLogo = (ImageView) findViewById(R.id.textView_leLogo);
		linearLayout_checkVersion = (LinearLayout) findViewById(R.id.linearLayout_checkVersion);
		linearLayout_opinion = (LinearLayout) findViewById(R.id.linearLayout_opinion);

		banben_text = (TextView) findViewById(R.id.banben);
		// The cast requires the logo's parent in activity_about to be a LinearLayout. Any other
		// parent would throw ClassCastException here.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) textView_leLogo.getLayoutParams();
	    linearParams.height = width;
	    linearParams.width = width;
	    textView_leLogo.setLayoutParams(linearParams);

	}
	
	private void initData() {
		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		try {
			// Looks up this app's own package; only versionName is read from the result.
			pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String banben = pi.versionName;
		banben_text.setText("当前版本:"+banben);
	}
	
	private void setListener(){
		linearLayout_checkVersion.setOnClickListener(this);
		linearLayout_opinion.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_checkVersion:
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	        // TelephonyManager.getDeviceId needs the phone-state permission. Its value is passed
	        // to HttpUrl.checkUpLoad to build the check URL.
	        String deviceName = tm.getDeviceId();
			LeHomeRequest.httpGetRequest(AboutActivity.this,HttpUrl.checkUpLoad(deviceName),updateHandler,true);
			break;
		case R.id.linearLayout_opinion:
			Intent intent=new Intent(this,OpinionActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private Handler updateHandler=new Handler(){
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;

			if (responseInfo != null) {
				try {
					JSONObject jb = new JSONObject(responseInfo.result
							.toString());
					JSONObject dataJson = jb.getJSONObject("data");
					// getJSONObject throws JSONException when "data" is missing, so that case
					// reaches the catch and its "版本检测失败" toast.
					if(dataJson!=null){
					// generateNonExecutableJson only changes what Gson writes. Reading with
					// fromJson below is unaffected.
					GsonBuilder gsonBuilder = new GsonBuilder()     
						.generateNonExecutableJson();    		
				Gson gson = gsonBuilder.create();
					CheckVersonModel bean = gson.fromJson(dataJson
							.toString(),
							new TypeToken<CheckVersonModel>() {
							}.getType());
					System.out.println("----------data>>>>>>>>"+dataJson);
					// The string literal comes first, so a null isUpgrade gives the "latest
					// version" toast instead of throwing. Only the exact value "Yes" counts as an
					// upgrade, and the same applies to isForcedUpdate.
					if("Yes".equals(bean.isUpgrade)){
						showUpdateDialog(AboutActivity.this, bean.desc, "发现新版本 "+bean.appVersion, bean.downloadUrl,bean.pkgName, "Yes".equals(bean.isForcedUpdate));
					}else{
						Toast.makeText(AboutActivity.this, "已经是最新版本了！", Toast.LENGTH_SHORT).show();
					}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(AboutActivity.this, "版本检测失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
	
	public void showUpdateDialog(Context con, String content, String title, final String url, final String apkName,boolean isForcedUpdate) {
		// A dialog that is still showing is left as it is, so repeated checks cannot stack
		// dialogs. A dismissed one is replaced by a new instance.
		if (updateDialog == null || !updateDialog.isShowing()) {
			
			updateDialog = new StyleAlertDialog(con, R.style.MyDialog);
			updateDialog.setTitleMsg(title);
			// Back and outside touches cannot close the dialog. For a forced update the update
			// button is therefore the only way to dismiss it.
			updateDialog.setCancelable(false);
			updateDialog.setContent(content);
			updateDialog.setPositiveButton("更新", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The download uses the server-supplied URL and the pkgName from the reply as
					// the APK name.
					ApkDownloader apkDownloader = new ApkDownloader(AboutActivity.this, url, R.drawable.icon_release,apkName);
					apkDownloader.downLoadApp();
					updateDialog.dismiss();
					
				}
			});
			// Without this branch no cancel button is added, which is how a forced update is
			// enforced.
			if(!isForcedUpdate){
				updateDialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateDialog.dismiss();
					}
				});
			}
			updateDialog.show();
		}
	}
	
	
	// 获取版本号
		public String getVersion() {
			// Stays "" when the package lookup throws, so callers get an empty string rather than
			// an exception.
			String versionName = "";
			try {
				// ---get the package info---
				PackageManager manager = this.getPackageManager();
				PackageInfo info = manager.getPackageInfo(this.getPackageName(),
						0);
				versionName = info.versionName;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return versionName;
		}
}
