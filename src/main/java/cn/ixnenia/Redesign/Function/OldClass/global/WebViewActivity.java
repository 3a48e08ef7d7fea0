/*
 * Shows a web page whose url and numeric id the base class injects through @RESOURE, with id 1 or
 * 2 choosing the title. layout configures the WebView and registers the activity as the JavaScript
 * object "jsApi". It also installs a client that handles every link itself: phone links open a
 * call dialog, "web:"-prefixed links load in place, and all others are dropped. Each resume, and
 * each webReload call from the page, loads either an offline asset page or the url, depending on
 * network state.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;

@LAYOUT(R.layout.activity_order_webview)
public class WebViewActivity extends cn.ixnenia.Redesign.Base.BaseActivity {

    @ID(R.id.webview)
    private WebView webView;

    /**
     * An empty value means nothing is loaded while online.
     */
    @RESOURE("url")
    private String url;

    /**
     * Any value other than 1 or 2 leaves the base class title unchanged.
     */
    @RESOURE("id")
    private int id;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        if(id == 1){
            getTitleManager().setTitle("服务协议");
        }else if(id == 2){
            getTitleManager().setTitle("隐私政策");
        }
    }

    @Override
    protected void layout() {
        super.layout();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);

        // Exposes the @JavascriptInterface methods of this activity, here only webReload, to page
        // scripts as jsApi.
        webView.addJavascriptInterface(this, "jsApi");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")
                        || url.startsWith("phone:")) {
                    // Both prefixes are stripped, so a "phone:" or "tel:" link yields the bare
                    // number.
                    String mobile = url.replace("phone:", "");
                    mobile = mobile.replace("tel:", "");
                    showCallTeleDialog(mobile);
                } else if (url.startsWith("web:http:")
                        || url.startsWith("web:https:")) {
                    url = url.replace("web:", "");
                    view.loadUrl(url);
                }

                return true;
            }
        });
    }

    /**
     * Kept as a field so the dialog's own listener can dismiss it.
     */
    private AnimationDialog animationDialog;

    private void showCallTeleDialog(final String mobile) {
        animationDialog = AnimationDialogFactory.creatSimpleSure(this,
                mobile, "取消", "呼叫",
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View v, Object... arg) {

                        animationDialog.dismiss();
                        int result = (Integer) arg[0];
                        // Only a result of 1 places a call; any other value just closes the
                        // dialog.
                        if (result == 1) {
                            //启动系统打电话
                            if (ActivityCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                NoteUtil.showSpecToast(
                                        WebViewActivity.this,
                                        "你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + mobile));
                            startActivity(intent);
                        }
                    }
                });
        animationDialog.showDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the page from the start.
        if (!NetUtils.isNetworkConnected(this)) {

            webView.loadUrl("file:///android_asset/openwebview/outline.html");
        } else {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @JavascriptInterface
    public void webReload() {
        // JavaScript bridge calls arrive off the UI thread, so the WebView work is posted to it.
        // The history is cleared first so back navigation does not return to earlier pages.
        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.clearHistory();
                if (!NetUtils.isNetworkConnected(WebViewActivity.this)) {
                    webView.loadUrl("file:///android_asset/openwebview/outline.html");
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                }
            }
        });
    }
}
