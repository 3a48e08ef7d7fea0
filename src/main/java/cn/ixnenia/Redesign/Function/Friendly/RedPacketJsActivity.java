/*
 * Hosts a JsActivity page whose title comes from the "title" resource, and exposes the "adContent"
 * string to the page's JavaScript through an object named "jsApi".
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.webkit.JavascriptInterface;

import cn.ixnenia.R;

import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.soltelor.ljy.frame.base.annotation.RESOURE;
import com.soltelor.ljy.frame.js.JsActivity;
import com.soltelor.ljy.frame.js.JsCallAppInterfaceObj;

@LAYOUT(R.layout.activity_redpacket_ad_js)
public class RedPacketJsActivity extends JsActivity{

    @RESOURE("adContent")
    private String adContent;

    @RESOURE("title")
    private String title;

    @Override
    public void initTitleManager() {
        super.initTitleManager();

        getTitleManager().setTitle(title);
    }

    @Override
    public void initJsWebview() {

        // Registers an object under the name "jsApi"; its getAdContent returns the current
        // adContent value each time the page calls it.
        jsWebView.setJsCallAppInterfaceObj(
                new JsCallAppInterfaceObj<>("jsApi", new RedPacketJsActivity.AdShowContentImp() {
                    // On Android 4.2 and later, WebView exposes only methods marked with this
                    // annotation, so removing it here hides getAdContent from the page.
                    @JavascriptInterface
                    @Override
                    public String getAdContent() {
                        return adContent;
                    }
                }));
    }

    /**
     * Contract for the object exposed to the page. The annotation on the interface method is not
     * inherited, so each implementation must repeat it.
     */
    public interface AdShowContentImp{

        @JavascriptInterface
        String getAdContent();

    }
}
