/*
 * Hosts the family monthly bill web page in a JsActivity. Through a bridge object named "jsApi",
 * the page can ask for the house id, the current network state and a base API URL. houseId is
 * filled by the @RESOURE annotation.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.webkit.JavascriptInterface;

import cn.ixnenia.R;

import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.soltelor.ljy.frame.base.annotation.RESOURE;
import com.soltelor.ljy.frame.js.BaseJsCallAppInterfaceObj;
import com.soltelor.ljy.frame.js.JsActivity;
import com.soltelor.ljy.frame.util.NetUtil;

/**
 * 用来承载html5家庭月账单
 */
@LAYOUT(R.layout.activity_family_bill)
public class FamilyBillActivity extends JsActivity implements JsCallAppFamilyBillImp {
    @RESOURE("houseId")
    private String houseId;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("家庭月账单");
    }

    @Override
    public void initJsWebview() {
        super.initJsWebview();
        // Registers this activity as the "jsApi" object. Page JavaScript can call its
        // @JavascriptInterface methods.
        jsWebView.setJsCallAppInterfaceObj(new BaseJsCallAppInterfaceObj<>("jsApi", this));
    }

    @Override
    @JavascriptInterface
    public String gethouseId() {
        return houseId;
    }

    @Override
    @JavascriptInterface
    public boolean onLine() {
        // Reports connectivity at the moment the page asks, not a cached value.
        return NetUtil.getInstance().isOpenNetwork(this);
    }

    @Override
    @JavascriptInterface
    public String initWeb() {
        // Base API address handed to the page for its own requests.
        return "https://api.community.example/mapi/";
    }
}
