/*
 * Shows a web page whose address comes from the launching Intent's "url" extra, with a back
 * control that closes the screen. onCreate runs initView, which reads the URL, finds the views,
 * sets up and starts loading the WebView, and then sets the back label's font and glyph;
 * setListener then wires the back click. The nested MyWebViewClient keeps link navigation inside
 * the same WebView and shows a loading dialog between each page start and page finish.
 */
package cn.ixnenia.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.view.ProgressiveDialog;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private TextView textView_back, textView_titleName;
	private WebView webView_leScore;
	private String url;
	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initView();
		initData();
		setListener();
	}

	@Override
	protected void initView() {
		// The URL is read before initSet runs, because initSet loads it; if the extra is absent,
		// url is null and the title is left empty.
		url = this.getIntent().getStringExtra("url");
		dialog = new ProgressiveDialog(this, "加载中");
		textView_back = (TextView) this.findViewById(R.id.textView_back);
		webView_leScore = (WebView) this.findViewById(R.id.webView_leScore);
		textView_titleName = (TextView) findViewById(R.id.textView_titleName);
		// The title bar shows the raw URL rather than the page title.
		textView_titleName.setText(url);
		initSet();
		setImage();
	}

	private void initSet() {
		webView_leScore.getSettings().setDomStorageEnabled(true);
		webView_leScore.getSettings().setAllowFileAccess(false);
		webView_leScore.getSettings().setAllowFileAccessFromFileURLs(false);
		webView_leScore.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView_leScore.getSettings().setAppCacheEnabled(true);
		webView_leScore.getSettings().setBuiltInZoomControls(true);
		webView_leScore.getSettings().setJavaScriptEnabled(true);
		webView_leScore.getSettings().setUseWideViewPort(true);
		webView_leScore.getSettings().setLoadWithOverviewMode(true);
		// The client is set before loadUrl so that the first load's start and finish callbacks
		// already drive the loading dialog.
		webView_leScore.setWebViewClient(new MyWebViewClient());
		webView_leScore.loadUrl(url);
		webView_leScore.requestFocus();
	}

	private void setImage() {
		textView_back.setTypeface(LehomeApplication.font);
		// Shows one character drawn in the shared LehomeApplication.font typeface set on the line
		// above.
		textView_back.setText(String.valueOf('\uE600'));
	}

	private void setListener() {
		textView_back.setOnClickListener(this);
	}

	private void initData() {
	}

	/**
	 * Created once in initSet and reads the activity's dialog field, so it depends on initView
	 * having created the dialog first.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the new URL here and returning true keeps navigation in this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The isShowing check stops a second show when several page starts arrive before a
			// finish, for example during redirects.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The dialog is only dismissed while showing, so repeated finish events for one load
			// do no harm.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back label is registered in setListener, so any other view id is ignored.
		if (v.getId() == R.id.textView_back) {
			finish();
		}
	}
}
