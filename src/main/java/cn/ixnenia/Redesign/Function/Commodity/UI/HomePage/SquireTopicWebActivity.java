/*
 * Shows a square topic page in a WebView. The address comes from the intent extra "url" and the
 * activity id from "activityID". layout first starts a detail request for that id, then configures
 * the WebView. It then loads the address, or passes a non-http(s) address to the system with a
 * VIEW intent. The back image closes the screen, and onDestroy releases the WebView.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;

@LAYOUT(R.layout.activity_squire_topic_webview)
public class SquireTopicWebActivity extends BaseActivity {

    WebView webView;

    ImageView mImageViewBack;



    /**
     * Called by the back image's click listener, which the view binding sets up.
     */
    void onBackClose() {
        finish();
    }


    @Override
    protected  void layout() {

        Intent intent=getIntent();
        String url=intent.getStringExtra("url");
        String activityId=intent.getStringExtra("activityID");

        getTopicDetail(activityId);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBuiltInZoomControls(false); // 不显示缩放控件
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        // Network image blocking is switched on and then off; the last call wins, so pictures
        // load.
        settings.setBlockNetworkImage(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);

        // A cached copy is used whenever one exists, even a stale one; the network is used only on
        // a miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setNeedInitialFocus(false);

        // 设置webchromClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {

        });


        if (!TextUtils.isEmpty(url)) {

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    Intent i = new Intent("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    i.setData(content_url);
                    this.startActivity(i);
                } catch (Exception ex) {
                    showShortToast("无法打开该链接");
                }
            } else {
                webView.loadUrl(url);
            }

        }


    }


    /**
     * The request is tied to the activity lifecycle, runs on an IO thread, delivers on the main
     * thread and passes a status check before reaching the subscriber.
     */
    private void getTopicDetail(String  activityId){
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetSquareQuareTopicDetail(activityId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(
                        response -> {

                            if (response.isSuccess()) {
                            }
                        }
                        ,
                        throwable -> {



                        }
                );

    }

    @Override
    protected void onDestroy() {

        // The WebView is destroyed before the superclass teardown so that its resources are
        // released with the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
