package cn.ixnenia.Redesign.Function.OldClass;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 57, community Wi-Fi (nothing in the code starts it but the dead gotoApplocal; declared): on the community's
 * network the ping of the outside host (the stand-in ping, first on surefire's PATH) has no reply, so the screen asks
 * the stand-in for the community's portal link.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityWifiTest {

    @Test
    public void theCommunitysNetworkOpensItsPortal() {
        StandIn server = Backend.start();
        joinWifi("Home-5G");
        Activity wifi = Robolectric.buildActivity(CommunityWifi.class, new Intent()).setup().get();
        Backend.settle();
        assertEquals("网络状态:未连接", text(wifi, R.id.textView1));

        joinWifi("社区半径");
        // the ping waits for its reply on a thread of its own, not on the main thread that runs onResume
        List<Thread> pinging = new CopyOnWriteArrayList<>();
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                if (line.contains("result s : ")) {
                    pinging.add(Thread.currentThread());
                }
            }
        };
        wifi = Robolectric.buildActivity(CommunityWifi.class, new Intent()).setup().get();
        Backend.settle();
        ShadowLog.stream = null;
        assertEquals(1, pinging.size());
        assertNotSame(Looper.getMainLooper().getThread(), pinging.get(0));
        assertTrue(ShadowLog.getLogsForTag("TTT").stream().anyMatch(log -> log.msg.equals("result content : ")));
        assertEquals("请重新登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(wifi.findViewById(R.id.wifi_bt).isClickable()); // no portal link to open

        Backend.signIn(server);
        ActivityController<CommunityWifi> page = Robolectric.buildActivity(CommunityWifi.class, new Intent()).setup();
        wifi = page.get();
        Backend.settle();
        Button start = wifi.findViewById(R.id.wifi_bt);
        assertEquals("开始上网", start.getText().toString());
        assertTrue(start.isClickable());
        start.performClick();
        Intent portal = shadowOf(wifi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertEquals("http://wifi.neighborhood.example/portal/1001", portal.getDataString());

        // off the community's network, the page offers 设置网络; back on it, 开始上网 shows again
        joinWifi("Home-5G");
        page.pause().stop().restart().start().resume();
        Backend.settle();
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.text).getVisibility());
        joinWifi("社区半径");
        page.pause().stop().restart().start().resume();
        Backend.settle();
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(start.isClickable());
    }

    private static void joinWifi(String ssid) {
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setSSID(ssid);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(network);
    }
}
