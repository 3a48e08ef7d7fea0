/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, with the title
 * hidden and the back button closing the screen. layout() sets up the WebView and loads the
 * address only when it is non-empty and starts with "http:" or "https:". Otherwise nothing is
 * loaded and no client is attached. After a page loads, MyWebViewClient keeps http(s) navigation
 * inside this WebView and passes any other scheme to the system as an ACTION_VIEW intent.
 */
package cn.ixnenia.activity.find.collectcard;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.common.utils.LogUtils;

@LAYOUT(R.layout.activity_card_into_h5_layout)
public class CardUrlH5Activity extends BaseActivity{
	
	@ID(R.id.webview)
	private WebView mWebView;
	
	@ID(R.id.tv_middle_titile)
	private TextView mTvTitle;
	
	@ID(R.id.btn_back)
	private Button mBtnBack;

	String http = "http:";	
	String https = "https:";
	
	@Override
	protected void layout() {
		super.layout();
		
		mTvTitle.setVisibility(View.INVISIBLE);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//初始化WebView设置
		WebSettings settings = mWebView.getSettings();
		// Script, DOM storage and database support are on for the page, while plain file access is
		// off.
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(false);
		// The two file-URL access setters exist only from API 16, hence the version guard.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		settings.setBlockNetworkImage(false);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setSupportZoom(true);//支持缩放
		// Mixed-content modes exist only from API 21; compatibility mode lets an https page load
		// some http subresources.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		String url = getIntent().getStringExtra("url");
		if(!TextUtils.isEmpty(url) && (url.startsWith(http) || url.startsWith(https))){
			mWebView.loadUrl(url);
			mWebView.setWebViewClient(new MyWebViewClient());
		}
	}
	
	class MyWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true marks the navigation as handled, and the http(s) URL is loaded again
			// in the same view, so links stay on this screen.
			if (url.startsWith(http) || url.startsWith(https)){
				view.loadUrl(url);
				return true;
			}else{ 
                // 非http(s)链接交给系统处理
                try{  
                    // A link such as "tel:123" goes to whichever app handles that scheme; if none
                    // exists, startActivity throws and the catch logs it.
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
                    startActivity(intent); 
                }catch (Exception e) { 
                	e.printStackTrace();
                	LogUtils.log("加载h5："+e.getMessage());
                }
                // True is returned even after a failure, so the WebView never tries to load the
                // non-http(s) URL itself.
                return true;
			}
		}
		
	}



}
