/*
 * Tests the H5 page screen against a fresh test server in each test: sign in, open the community
 * activity list through openActivityList, then call the page's JavaScript bridge object directly,
 * as page script would. After each bridge call, Backend.settle runs before the checks. The checks
 * read the WebView shadow's last loaded URL, the intents the page starts, the latest toast, and
 * the server's store and request log. Signing in before the activity is built matters, because the
 * bridge's token, verification and payment calls all depend on the signed-in user.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.ixnenia.R;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import cn.ixnenia.webview.api.OpenJsApi;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9, an H5 service page: it opens its address; its JS bridge answers the token, redirects, signs a third-party page in, opens a shop, sets the title, pays. */
@RunWith(RobolectricTestRunner.class)
public class OpenWebViewActivityTest {

    /**
     * Walks through the bridge calls one after another on the same page, so each check reads only
     * what the call just before it changed.
     */
    @Test
    public void opensThePageAndAnswersItsBridge() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        OpenWebViewActivity page = openActivityList();
        ShadowWebView web = shadowOf(page.<WebView>findViewById(R.id.webview));
        // The page loads its "url" extra exactly as given, query string included.
        assertEquals("http://h5.estate-service.example/activity/list?communityId=1001", web.getLastLoadedUrl());

        // The bridge is looked up under the name the page registered it with; the cast ties the
        // test to the OpenJsApi type.
        OpenJsApi bridge = (OpenJsApi) web.getJavascriptInterface("jsApi");
        // getToken answers with the same token the preferences hold after signIn.
        assertEquals(SharedPreferencesUtil.getInstance(page).getToken(), bridge.getToken());

        // authRedirect loads the given address in the same WebView rather than starting a new
        // screen.
        bridge.authRedirect("http://h5.estate-service.example/activity/signed");
        Backend.settle();
        assertEquals("http://h5.estate-service.example/activity/signed", web.getLastLoadedUrl());

        bridge.interfaceVerification("wuye-h5");
        Backend.settle();
        // The page answers verification by loading a javascript: call with one quoted argument,
        // the issued token.
        String call = web.getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:interfaceVerification('"));
        // The regex keeps only what lies between "('" and "')": for example,
        // "javascript:interfaceVerification('abc')" becomes "abc". The server must map that token
        // to user "1", the signed-in user.
        assertEquals("1", server.store.userOf(call.replaceAll(".*\\('(.*)'\\)", "$1")));

        bridge.showShopDetail("{\"id\":5}");
        Backend.settle();
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(BrandShopActivity.class.getName(), shop.getComponent().getClassName());
        // The JSON id 5 reaches the shop screen as an int extra, so a string extra would read as
        // the default 0.
        assertEquals(5, shop.getIntExtra("brand_shop_good_bean", 0));

        bridge.loadThirdPartyPage("wuye-h5"); // the third-party page opens signed in with the user's token
        Backend.settle();
        Intent third = shadowOf(page).getNextStartedActivity();
        assertEquals("物业服务", third.getStringExtra("title"));
        // Removing the fixed page prefix leaves the token, which must also belong to user "1".
        assertEquals("1", server.store.userOf(third.getStringExtra("url").replace("http://h5.estate-service.example/wuye/index.html?token=", "")));

        bridge.setTitleBar("{\"title\":\"邻里节报名\"}");
        Backend.settle();
        assertEquals("邻里节报名", page.<TextView>findViewById(R.id.title).getText().toString());
    }

    /** An app the server does not know gets its error answer, with no token header: the page stays open as it was. */
    @Test
    public void anUnknownAppsVerificationLeavesThePageOpen() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        OpenWebViewActivity page = openActivityList();
        ShadowWebView web = shadowOf(page.<WebView>findViewById(R.id.webview));
        OpenJsApi bridge = (OpenJsApi) web.getJavascriptInterface("jsApi");

        bridge.interfaceVerification("no-such-app");
        Backend.settle();
        // If the last loaded URL is still the list address, no javascript: callback was loaded for
        // the error answer.
        assertEquals("http://h5.estate-service.example/activity/list?communityId=1001", web.getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void thePagesPayCallHandsItsOrderToTheCashierUnpaid() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        OpenWebViewActivity page = openActivityList();
        OpenJsApi bridge = (OpenJsApi) shadowOf(page.<WebView>findViewById(R.id.webview)).getJavascriptInterface("jsApi");

        bridge.gotoPay("NO-SUCH-ORDER");
        Backend.settle();
        // An order the server does not know ends in the app's toast, not a payment screen.
        assertEquals("查询订单信息失败(SCO_NError)", ShadowToast.getTextOfLatestToast()); // the app's message for the server's error

        bridge.gotoPay("PB20261201001");
        Backend.settle();
        // For a known order, the request log must show the cashier's pay-channel call answered
        // 200. No payment is made, so the order stays unpaid.
        assertTrue(server.log().stream().anyMatch(line -> line.contains("cashier/getPayChannel.do -> 200")));
        assertFalse(server.store.isPaid("PB20261201001"));

        // paymentRequests: the page's own order becomes a gateway trade for the cashier; it stays unpaid
        assertEquals("HD20261215001", bridge.paymentRequests("1001", "HD20261215001", "3000", "M1001",
                "http://h5.estate-service.example/activity/paid", "邻里节报名费"));
        Backend.settle();
        // The trade is stored under the page's own order number as bizNo, with its amount string
        // unchanged ("3000").
        assertEquals("3000", server.store.where("trades", "bizNo", "HD20261215001").get(0).get("amount").getAsString());
        assertFalse(server.store.isPaid("HD20261215001"));
    }

    /** Opens the community's activity list page, as a home banner does. */
    private static OpenWebViewActivity openActivityList() {
        // The address goes in as the "url" extra, which the first test expects the page to load as
        // its first URL.
        return Robolectric.buildActivity(OpenWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenWebViewActivity.class)
                        .putExtra("url", "http://h5.estate-service.example/activity/list?communityId=1001")).setup().get();
    }
}
