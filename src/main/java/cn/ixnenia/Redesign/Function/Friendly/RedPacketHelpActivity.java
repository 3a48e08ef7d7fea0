/*
 * Shows the fixed red packet help page in a JsWebView under the title "红包帮助".
 */
package cn.ixnenia.Redesign.Function.Friendly;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Js.JsWebView;

@LAYOUT(R.layout.activity_redpacket_help)
public class RedPacketHelpActivity extends BaseActivity{

    @ID(R.id.webview)
    private JsWebView jsWebView;

    @Override
    public void initTitleManager() {
        super.initTitleManager();

        getTitleManager().setTitle("红包帮助");
    }

    @Override
    protected void layout() {
        super.layout();

        // The page loads in layout() after the base layout step, using a fixed address with no
        // query parameters.
        jsWebView.loadUrl("https://qa.api.community.example/public/app/redPacket/redPacket.html");
    }
}
