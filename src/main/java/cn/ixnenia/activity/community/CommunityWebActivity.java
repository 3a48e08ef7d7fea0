/*
 * Opens the URL passed in the "imgUrl" intent extra in a WebView under the shared title bar.
 * initView creates the progress dialog, reads the URL, and then configures and loads the page, so
 * initData has to run before initSet. MyWebViewClient keeps followed links inside this WebView. It
 * shows the progress dialog when a page starts and hides it when the page finishes.
 */
package cn.ixnenia.activity.community;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;

/**
 * 小区图标进入网页
 * 
 */
public class CommunityWebActivity extends BaseLibActivity {
	private WebView my_webView;// 网页界面
	private String url; // 网页地址
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.webactivity);
		setTitleInfo(LehomeApplication.font, "网页浏览", String.valueOf('\ue600'),
				null);
		initView();
	}

	protected void initView() {
		dialog = new ProgressDialog(this);
		my_webView = (WebView) findViewById(R.id.webView_leWeb);
		initData();
		initSet();
	}

	/**
	 * 初始化数据
	 * */
	private void initData() {
		// If the extra is absent the URL is null, and that null is what loadUrl receives.
		url = getIntent().getStringExtra("imgUrl");
	}

	/**
	 * 初始化参数设置
	 * */
	private void initSet() {
		my_webView.getSettings().setDomStorageEnabled(true);
		my_webView.getSettings().setAllowFileAccess(false);
		my_webView.getSettings().setAppCacheEnabled(true);
		// 开启内置缩放控件
		my_webView.getSettings().setBuiltInZoomControls(true);
		// 注册JavaScript对象，网页可通过名字WebModel访问该对象
		WebModel model = new WebModel();
		// Registered before the page loads so the name WebModel is available to the page's
		// scripts.
		my_webView.addJavascriptInterface(model, "WebModel");
		my_webView.getSettings().setJavaScriptEnabled(true); // 网页js使能够运行
		// 以下两个函数设置网页的适应性
		my_webView.getSettings().setUseWideViewPort(true); // 自适应屏幕
		// Together with the wide viewport, overview mode zooms out so the page's layout width fits
		// the screen.
		my_webView.getSettings().setLoadWithOverviewMode(true);
		my_webView.setWebViewClient(new MyWebViewClient());
		my_webView.loadUrl(url); // 打开网页地址
		my_webView.requestFocus();
	}

	/**
	 * 注册给网页JavaScript的对象
	 * 
	 */
	final class WebModel {
		WebModel() {
		}
	}

	/***
	 * 浏览器拦截在app使用
	 * */

	private class MyWebViewClient extends WebViewClient {

		@Override
		// 拦截页面中的链接
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here keeps navigation inside this WebView instead of handing it to
			// another app.
			view.loadUrl(url); // 由当前页面打开此链接
			// 返回true表示链接已由本应用处理
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The isShowing checks stop show and dismiss from repeating when redirects fire
			// several start or finish callbacks.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
