/*
 * Tests the service grid of MoreServiceNewActivity and the service-code router
 * DynamicsManager.handlerIntent under Robolectric. The first test signs in, reads the grid's
 * titles with HomePageFragmentTest.texts and taps two items, checking each started intent. The
 * second feeds a table of codes to handlerIntent from a bare Activity, pairs each with the screen
 * it must start, then checks an unknown code. The third routes a tab code with no sign-in.
 * getNextStartedActivity takes each intent off the shadow's queue, so each check reads only what
 * the latest call started.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyHouseKeeper;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.activity.find.task.TaskActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.propertySteward.PropertyServiceListActivity;
import cn.ixnenia.activity.smartCommunity.SocialNoticeActivity;
import cn.ixnenia.activity.smartCommunity.workorder.AddWorkOrderRepairActivity;
import cn.ixnenia.activity.topicCategory.TopicCategoryActivity;
import cn.ixnenia.common.Manager.DynamicsManager;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8, all services: the community's services not on the home page, each opening its screen by its service code. */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceNewActivityTest {

    @Test
    public void listsTheOtherServicesAndOpensTheTappedOne() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        MoreServiceNewActivity screen = Robolectric.buildActivity(MoreServiceNewActivity.class).setup().get();
        Backend.settle();
        GridView grid = screen.findViewById(R.id.home_page_life_gv);
        // Only the first six titles are compared, so more services may follow them in the grid.
        assertEquals(Arrays.asList("社区公告", "物业服务", "报修记录", "邀请有礼", "我的任务", "社区活动"),
                HomePageFragmentTest.texts(grid, R.id.life_title_txt).subList(0, 6));

        // performItemClick reaches the grid's item listener as a tap would, here with position 0
        // and id 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent topics = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicCategoryActivity.class.getName(), topics.getComponent().getClassName());
        // The default 0 makes a missing service_title_key extra fail the check against 2.
        assertEquals(2, topics.getIntExtra("service_title_key", 0));

        // an H5 service: its page's address with the community and user filled in
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpenWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The expected address has community id 1001 and user id 1 appended as query parameters.
        assertEquals("http://h5.estate-service.example/activity/list?communityId=1001&userId=1", web.getStringExtra("url"));
    }

    /** The service-code router: each code opens its screen; an unknown code shows the app's message. */
    @Test
    public void serviceCodesOpenTheirScreens() {
        Backend.signIn(Backend.start());
        // A plain Activity is the caller, so each intent the router starts is recorded on its
        // shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row pairs a service code with the class it must start; the code string is the
        // assertion message, so a failure names the code.
        Object[][] codes = {{"40002", SocialNoticeActivity.class}, {"40009", MoreServiceNewActivity.class},
                {"40010", PropertyServiceListActivity.class}, {"40016", AddWorkOrderRepairActivity.class},
                {"40018", PropertyHouseKeeper.class}, {"30013", TaskActivity.class}};
        for (Object[] code : codes) {
            // The same two null arguments are passed for every code in the table.
            DynamicsManager.handlerIntent((String) code[0], null, from, null);
            assertEquals(code[0].toString(), ((Class<?>) code[1]).getName(),
                    shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        }
        // 49999 is not among the routed codes, so the router must show error_message_04 as a
        // toast.
        DynamicsManager.handlerIntent("49999", null, from, null);
        assertEquals(from.getString(R.string.error_message_04), ShadowToast.getTextOfLatestToast());
        // The loop emptied the queue, so null here shows the unknown code started nothing.
        assertTrue(shadowOf(from).getNextStartedActivity() == null);
    }

    /** A tab's code (10002, the news tab) brings up the main screen once. */
    @Test
    public void aTabCodeStartsTheMainScreenOnce() {
        // This test does not sign in before routing the tab code.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicsManager.handlerIntent("10002", null, from, null);
        assertEquals(LeHomeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // A second take returning null shows the tab code started exactly one activity.
        assertTrue(shadowOf(from).getNextStartedActivity() == null);
    }
}
