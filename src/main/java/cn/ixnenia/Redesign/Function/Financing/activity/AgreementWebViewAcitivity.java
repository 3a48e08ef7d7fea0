/*
 * Activity that loads the page given in the "url" extra and shows the "title" extra in its title
 * bar.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;

/**
 * 协议/介绍网页（extras: url 网页地址, title 标题）
 */
@LAYOUT(R.layout.activity_agreement_webview)
public class AgreementWebViewAcitivity extends BaseActivity {

    @ID(R.id.agreement_webview)
    private WebView webView;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void layout() {
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        // The url extra is required, because a missing one throws here; trim removes surrounding
        // whitespace before loading.
        webView.loadUrl(getIntent().getStringExtra("url").trim());
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when no history
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
