/*
 * Shows one community notice as a web page. initView reads the "id" extra, and initSet configures
 * the WebView (JavaScript, DOM storage, file access, app cache, zoom, wide viewport) and loads
 * HttpUrl.noticeWebview for that id parsed as an int. Links open inside the same WebView, and the
 * inherited dialog is shown while a page loads and dismissed when it finishes. The back view
 * finishes the screen.
 */
package cn.ixnenia.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.url.HttpUrl;

/**
 * 社区告示详情
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView textView_back;
	private WebView webView_leScore;
	private int id;
	private String ids;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticeactivity);
		initView();
		initData();
		setListener();
	}
	protected void initView()
	{
		textView_back=(ImageView)findViewById(R.id.textView_back);
		webView_leScore=(WebView)findViewById(R.id.webView_leScore);
		Intent intent = getIntent();
		   // The extra is expected to be a numeric string, because initSet converts it with
		   // Integer.parseInt.
		   ids=intent.getStringExtra("id");
		   Log.e("////////////////", ids);
		initSet();
	}
	
	private void initSet() {

		WebSettings webSettings = webView_leScore.getSettings();
		webView_leScore.getSettings().setDomStorageEnabled(true);
		webView_leScore.getSettings().setAllowFileAccess(true);
		webView_leScore.getSettings().setAppCacheEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		final WebModel webModel = new WebModel();
		// WebModel declares no members, so the page sees the WebModel name but has no methods to
		// call on it.
		webView_leScore.addJavascriptInterface(webModel, "WebModel");// 暴露给js的对象
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView_leScore.setWebViewClient(new MyWebViewClient());
		// A non-numeric id makes parseInt throw NumberFormatException before any page is loaded.
		id = Integer.parseInt(ids);
		webView_leScore.loadUrl(HttpUrl.noticeWebview(id));// 调用网页打开地址
		webView_leScore.requestFocus();
	}
	
	private void initData()
	{	
	}
	
	private void setListener()
	{
		textView_back.setOnClickListener(this);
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
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each navigation in this WebView, and returning true stops the system from
			// handing the URL to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The isShowing check keeps redirects, which start several pages in a row, from
			// showing the dialog again.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Dismisses only a dialog that is showing, so finishing pages after a redirect do no
			// further work.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	final class WebModel {

	}
}
