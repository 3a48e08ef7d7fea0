/*
 * Checks the message screen for a signed-in user. The first page lists one seeded message title
 * and page 1 lists two others in order. The right-hand action shown there marks every message read
 * on the server, leaving none with "isRead" of "NO". Titles are read with the texts helper from
 * the home page test.
 */
package cn.ixnenia.activity.myhome.message;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomePageFragmentTest.texts;
import static org.junit.Assert.assertEquals;

/** Job 50, messages: the signed-in user's messages by kind, unread dots, all read. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @Test
    public void listsMessagesByKindAndMarksThemAllRead() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Backend.settle();
        View pager = screen.findViewById(R.id.VpMessage);
        assertEquals(Collections.singletonList("欢迎加入望京花园"), texts(((android.view.ViewGroup) pager).getChildAt(0), R.id.tvTitle));

        // Pages are read as the pager's children at 0 and 1, so the second page is created by
        // switching to it and settling before its titles are read.
        screen.<android.support.v4.view.ViewPager>findViewById(R.id.VpMessage).setCurrentItem(1);
        Backend.settle();
        assertEquals(Arrays.asList("物业公告：停水通知", "邻里节活动报名"), texts(((android.view.ViewGroup) pager).getChildAt(1), R.id.tvTitle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right_text).getVisibility());

        screen.findViewById(R.id.right_text).performClick();
        Backend.settle();
        assertEquals(0, server.store.where("messages", "isRead", "NO").size());
    }
}
