package cn.ixnenia.activity.global;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomePageFragment;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.MyFindHomeFragment;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.activity.myhome.OurHomeFragment;
import cn.ixnenia.activity.news.NewsHomeFragment;
import cn.ixnenia.common.Manager.DynamicsManager;
import cn.ixnenia.common.utils.HomeTabManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.soltelor.ljy.chat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6, the main screen: its tabs show home, news, find and my home; my home only after a login. */
@RunWith(RobolectricTestRunner.class)
public class LeHomeActivityTest {

    private ActivityController<LeHomeActivity> screen;

    /** A community is bound (as the picker leaves it) and nobody is logged in. */
    @Before
    public void boundCommunityNoLogin() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setisDeviceBandArea(true);
        prefs.setAreaId(1);
        prefs.setAreaName("中坤大厦");
        SPCache.manager(RuntimeEnvironment.getApplication()).save("TOKEN", "");
        prefs.setislogd(false);
        screen = Robolectric.buildActivity(LeHomeActivity.class);
    }

    /** Closing the main screen brings the next one back to the home tab (the tab pages and the tab are kept in statics). */
    @After
    public void close() {
        screen.destroy();
    }

    @Test
    public void tabsShowTheirPagesAndMyHomeAsksForALoginFirst() {
        LeHomeActivity home = screen.setup().get();
        ViewGroup tabs = home.findViewById(R.id.tab_widget);
        assertShowing(HomePageFragment.class, 0);

        tabs.getChildAt(1).performClick();
        assertShowing(NewsHomeFragment.class, 1);

        tabs.getChildAt(3).performClick();
        assertShowing(MyFindHomeFragment.class, 3);

        tabs.getChildAt(4).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginBySmsActivity.class.getName(), login.getComponent().getClassName());
        assertShowing(MyFindHomeFragment.class, 3);

        SPCache.manager(home).save("TOKEN", "token-1"); // as LoginUtils.afterLogin leaves it
        tabs.getChildAt(4).performClick();
        assertShowing(OurHomeFragment.class, 4);
    }

    /** Service icons and pushes open a tab by code; 10002 is the news tab, the second one. */
    @Test
    public void serviceCodeOpensItsTab() {
        LeHomeActivity home = screen.setup().get();

        DynamicsManager.handlerIntent("10002", null, home, null);
        ShadowLooper.idleMainLooper();

        assertShowing(NewsHomeFragment.class, 1);
    }

    /** The residence verification's result opens the main screen with its community chat (userId, otherId): the main screen opens that chat, when it starts and when it is already open. */
    @Test
    public void anIntentWithAChatOpensTheChat() {
        Intent verified = new Intent(RuntimeEnvironment.getApplication(), LeHomeActivity.class).putExtra("userId", "U1").putExtra("otherId", "C1002");
        screen = Robolectric.buildActivity(LeHomeActivity.class, verified);
        LeHomeActivity home = screen.setup().get();
        assertChat(shadowOf(home).getNextStartedActivity());

        screen.newIntent(verified);
        assertChat(shadowOf(home).getNextStartedActivity());
    }

    private static void assertChat(Intent chat) {
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("U1", chat.getStringExtra("userId"));
        assertEquals("C1002", chat.getStringExtra("otherId"));
    }

    /** The tab's page is the only one of the tab pages that is visible. */
    private static void assertShowing(Class<? extends Fragment> page, int tab) {
        ShadowLooper.idleMainLooper();
        Fragment shown = HomeTabManager.getInstance().getFragmentByIndexCanNull(tab);
        assertTrue(String.valueOf(shown), page.isInstance(shown) && shown.isVisible());
        for (int other : new int[]{0, 1, 3, 4}) {
            Fragment hidden = HomeTabManager.getInstance().getFragmentByIndexCanNull(other);
            assertFalse(other != tab && hidden != null && hidden.isVisible());
        }
    }
}
