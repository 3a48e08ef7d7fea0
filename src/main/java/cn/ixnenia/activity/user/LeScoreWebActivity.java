/*
 * Shows the page at HttpUrl.LeScoreUrl in a WebView with JavaScript, DOM storage, file access, app
 * cache and zoom enabled. MyWebViewClient keeps every navigation inside this WebView and shows a
 * ProgressiveDialog while each page loads. The back text finishes the activity, and onDestroy
 * dismisses a dialog that is still showing.
 */
package cn.ixnenia.activity.user;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.ProgressiveDialog;

@SuppressLint("ClickableViewAccessibility")
public class LeScoreWebActivity extends BaseActivity implements View.OnClickListener{

	private TextView textView_back;
	private WebView webView_leScore;
	private ProgressiveDialog dialog;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_lescore);
		initView();
		setListener();
	};
	
	@SuppressWarnings("deprecation")
	protected void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		textView_back = (TextView) findViewById(R.id.textView_back);
		webView_leScore = (WebView) findViewById(R.id.webView_leScore);
		
		initSet();
		setImage();
	}
	
	@SuppressWarnings({ "deprecation", "deprecation" })
	@SuppressLint("SetJavaScriptEnabled")
	private void initSet() {
		
		webView_leScore.getSettings().setDomStorageEnabled(true);
		webView_leScore.getSettings().setAllowFileAccess(true);   
		webView_leScore.getSettings().setAppCacheEnabled(true);
		webView_leScore.getSettings().setBuiltInZoomControls(true);

		
		WebModel webModel = new WebModel();
		// Exposes a WebModel instance to page scripts under the name "WebModel". The class
		// declares no members.
		webView_leScore.addJavascriptInterface(webModel, "WebModel");
		
		webView_leScore.getSettings().setJavaScriptEnabled(true);
		webView_leScore.getSettings().setUseWideViewPort(true);
		webView_leScore.getSettings().setLoadWithOverviewMode(true);

		// The client is set before loadUrl, so the first page load already shows and hides the
		// progress dialog.
		webView_leScore.setWebViewClient(new MyWebViewClient());
		webView_leScore.loadUrl(HttpUrl.LeScoreUrl);
		webView_leScore.requestFocus();
		
	}
	
	final class WebModel {
	}
	
	private void setImage() {
		textView_back.setTypeface(LehomeApplication.font);
		textView_back.setText(String.valueOf((char) 0xe600));
	}
	
	
	private void setListener() {
		textView_back.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is destroyed, so a load still in progress
		// does not leave its window attached.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private class MyWebViewClient extends WebViewClient {

		/**
		 * 对所有网页加载都重写当前的窗口，而不是重写新窗口
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every link inside this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		/**
		 * 网页开始加载
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The isShowing check keeps redirects, which start several page loads in a row, from
			// calling show twice.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}

		/**
		 * 网页加载完成
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
