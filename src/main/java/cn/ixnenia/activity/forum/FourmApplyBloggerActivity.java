/*
 * Shows a web page for applying to be a forum moderator, built by appending the stored user id to
 * the URL field and loading it in a JavaScript-enabled WebView. The inner client keeps every
 * followed link inside the same WebView, so page history builds up there; onKeyDown uses that
 * history to step back through pages before it closes the screen. The close button finishes the
 * activity directly.
 */
package cn.ixnenia.activity.forum;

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
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;

/**
 * 申请版主页面
 *     cn.ixnenia.activity.forum.FourmApplyBloggerActivity
 */
public class FourmApplyBloggerActivity extends BaseActivity{

    ProgressWebView jswebview;
    TextView title;
    Button back;

    private String lodeUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourm_apply_blogger);
        jswebview = (ProgressWebView) findViewById(R.id.jswebview);
        title = (TextView) findViewById(R.id.title);
        back = (Button) findViewById(R.id.back);
        title.setText("");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FourmApplyBloggerActivity.this.finish();
            }
        });
        // Concatenating with "" turns whatever getuserId returns into a String, so the id is only
        // appended when that text is not empty.
        String userId = SharedPreferencesUtil.getInstance(this).getuserId() + "";
        if(!StringUtil.isEmpty(userId)){
            lodeUrl = lodeUrl+userId;
        }
        jswebview.getSettings().setJavaScriptEnabled(true);
        jswebview.loadUrl(lodeUrl);
        jswebview.setWebViewClient(new webViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history moves the WebView one page back and consumes the key, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && jswebview.canGoBack())
        {
            jswebview.goBack();
            return true;
        }

        // Back with no history finishes here; the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            FourmApplyBloggerActivity.this.finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads each clicked link in this WebView and returns true, so the link does not open
     * elsewhere and the page joins the history that onKeyDown walks back through.
     */
    private class webViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            //加载需要显示的网页
            view.loadUrl(url);
            return true;
        }
    }
}
