/*
 * Shows an income ranking page in a ProgressWebView with JavaScript enabled, under a title bar
 * whose back button closes the activity. A private WebViewClient keeps followed links in the same
 * view, and the hardware back key steps through web history before leaving.
 */
package cn.ixnenia.activity.find.goldbean;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.ProgressWebView;

/**
 * @Description: 排行页面
 */
public class RankWebViewActivity extends BaseActivity {

    ProgressWebView jswebview;
    TextView title;
    Button back;
    private String lodeUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_web_view);
        jswebview = (ProgressWebView) findViewById(R.id.jswebview);
        title = (TextView) findViewById(R.id.title);
        back = (Button) findViewById(R.id.back);
        title.setText("收入排行榜");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lodeUrl = "/public/src/modules/rankList/incomeRanklist.html";
        jswebview.getSettings().setJavaScriptEnabled(true);
        // Loading starts before the client is set, and links followed later go through
        // webViewClient.
        jswebview.loadUrl(lodeUrl);
        jswebview.setWebViewClient(new webViewClient());
    }

    @Override
    //点击物理键，返回上一个网页
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: after following two links, pressing back twice returns to the first page, and a
        // third press finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && jswebview.canGoBack()) {
            jswebview.goBack();
            return true;

        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // finish is called and super.onKeyDown still runs, so the default handling also
                // sees the key.
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    //webViewClient
    private class webViewClient extends WebViewClient {
        //重写shouldOverrideUrlLoading，在当前WebView中加载链接
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading here keeps navigation in this WebView, which builds the
            // history that onKeyDown walks.
            view.loadUrl(url);
            return true;
        }

    }

}
