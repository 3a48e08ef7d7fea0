package cn.ixnenia.Redesign.Function.Friendly;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.redpackage.AdRedPacketDetailActivity;
import cn.ixnenia.adapter.AdRedPacketAdapter;
import cn.ixnenia.bean.redPacket.responseBean.HttpFindMyRedPacketRsp;
import cn.ixnenia.activity.find.redpackage.RedPackageUtil;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgRspBean;
import cn.ixnenia.bean.redPacket.responseBean.HttpOpenRedPacketRspBean;
import cn.ixnenia.common.Manager.JPush.JpushMessage;
import cn.ixnenia.common.Manager.JPush.JpushMessageFactory;
import cn.ixnenia.host.Backend;
import com.soltelor.ljy.frame.manager.MessageManager;
import standin.StandIn;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38, red packets: my packets listed, one opened into the small change and listed under 我的红包, its detail lists who took it; a trigger gives its packet once, its dialog opens it. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketAstActivityTest {

    @Test
    public void aPacketIsOpenedIntoTheSmallChange() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        RedPacketAstActivity page = Robolectric.buildActivity(RedPacketAstActivity.class).setup().get();
        Backend.settle();
        ListView list = page.findViewById(R.id.redpacket_ast_lv);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.red_packet_body_ly).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.packet_get_get_rl).performClick();
        Backend.settle();

        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(AdRedPacketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("188", ((HttpOpenRedPacketRspBean) detail.getSerializableExtra("httpOpenRedPacketRspBean")).getAmount());
        assertEquals("YES", server.store.find("redPackets", "id", "R5001").get("opened").getAsString());
        assertEquals("10188", server.store.find("wallets", "userId", "1").get("balance").getAsString());
        AdRedPacketDetailActivity shown = Robolectric.buildActivity(AdRedPacketDetailActivity.class, detail).setup().get();
        Backend.settle();
        ListView takers = shown.findViewById(R.id.red_packet_detail_person_lv); // who took the packet: the user
        assertEquals("老张", ((TextView) takers.getAdapter().getView(0, null, takers).findViewById(R.id.redpacket_detail_user_nic_name_txt)).getText().toString());

        // a trigger gives its packet once
        RedPackageUtil.getInstance().getRedPackageByMethodV1(page, "APP_LOGIN");
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.packet_get_get_rl).performClick(); // the trigger's dialog opens it
        Backend.settle();
        assertEquals("66", ((HttpOpenRedPacketRspBean) shadowOf(page).getNextStartedActivity().getSerializableExtra("httpOpenRedPacketRspBean")).getAmount());
        RedPackageUtil.getInstance().getRedPackageByMethodV1(page, "APP_LOGIN");
        RedPackageUtil.getInstance().getRedPackageByMethodV1(page, "VIEW_POST");
        Backend.settle();
        assertEquals(2, server.store.where("redPackets", "userId", "1").size());
    }

    /** 我的红包 asks the stand-in for the packets the user drew and opened (HttpGetAdvertRedPacketListRsqBean's address) and lists them with their count and total. */
    @Test
    public void myPacketsListTheOpenedOnes() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        RedPacketAstActivity ast = Robolectric.buildActivity(RedPacketAstActivity.class).setup().get();
        Backend.settle();
        ListView packets = ast.findViewById(R.id.redpacket_ast_lv);
        packets.getAdapter().getView(packets.getHeaderViewsCount(), null, packets).findViewById(R.id.red_packet_body_ly).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.packet_get_get_rl).performClick(); // opens R5001, 188 fen
        Backend.settle();

        MyRedPacketActivity page = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        Backend.settle();
        assertEquals("1", ((TextView) page.findViewById(R.id.myredpacket_number_txt)).getText().toString());
        assertEquals("1.88", ((TextView) page.findViewById(R.id.myredpacket_amt_txt)).getText().toString());
        ListView list = page.findViewById(R.id.myredpacket_lv);
        assertEquals("楼下便利店", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.redpacket_simple_shopname_txt)).getText().toString());
    }

    /** The IM cash packet comes as a push (its dialog as the main screen opens it); a share is grabbed once, into the small change. */
    @Test
    public void theCashPacketOfAPushIsGrabbedOnce() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        RedPacketAstActivity page = Robolectric.buildActivity(RedPacketAstActivity.class).setup().get();
        Backend.settle();
        String push = "{\"businessId\":\"IMRpg\",\"msgId\":\"IM7001\",\"sendId\":\"2\","
                + "\"businessContent\":\"{\\\"rpgId\\\":\\\"RPG7001\\\",\\\"isNeighbor\\\":\\\"N\\\"}\"}";
        for (int grab = 0; grab < 2; grab++) {
            JpushMessage message = JpushMessageFactory.creatJpushMessage("", push);
            message.handleMessage(page, false); // as the push receiver hands it on
            message.extendOperation(page);
            ShadowDialog.getLatestDialog().findViewById(R.id.packet_get_get_rl).performClick();
            Backend.settle();
            Intent detail = shadowOf(page).getNextStartedActivity();
            assertEquals(RedPacketDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("200", ((HttpSnatchRpgRspBean) detail.getSerializableExtra("httpSnatchRpgRspBean")).getRpgGetAmt());
        }
        assertEquals(1, server.store.where("cashPacketGrabs", "rpgId", "RPG7001").size());
        assertEquals("10200", server.store.find("wallets", "userId", "1").get("balance").getAsString());
    }

    /** A packet push that arrives as the screen opens reloads the list too: each packet is still listed once. */
    @Test
    public void aRefreshPushAsTheScreenOpensListsEachPacketOnce() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        RedPacketAstActivity page = Robolectric.buildActivity(RedPacketAstActivity.class).setup().get();
        MessageManager.manager().sendMessageCommon("redpacketRefresh"); // as JpushIMAdRpgMessage does for a packet with no id
        Backend.settle();
        ListView list = page.findViewById(R.id.redpacket_ast_lv);
        List<HttpFindMyRedPacketRsp.RedPacketDetail> shown = ((AdRedPacketAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
        Set<String> ids = new HashSet<>();
        for (HttpFindMyRedPacketRsp.RedPacketDetail packet : shown) {
            ids.add(packet.getId());
        }
        assertTrue(shown.size() > 0);
        assertEquals(ids.size(), shown.size());
    }

    /** An ad packet message whose packet is malformed still draws its card (it threw on the null packet). */
    @Test
    public void aMalformedAdPacketMessageStillDraws() {
        Backend.start();
        IMAdRedPacketMsg message = new IMAdRedPacketMsg();
        message.setBusinessContent("{\"id\": ");
        message.parser();
        assertNotNull(message.show(Robolectric.buildActivity(Activity.class).setup().get(), null, null, 0, null));
    }
}
