/*
 * Checks the home feed LeHomeActivity shows, under Robolectric, for whichever community the
 * preferences bind. The first test signs in, compares icons, shop and housing with the server's
 * store, then taps a banner and a house. The other three skip sign-in and bind a community
 * directly through SharedPreferencesUtil, then check the unknown-community toast, the hidden
 * notice marquee, and the housing block returning after a switch event posted on RxBus. The
 * controller is kept in a field so close() can destroy it whatever the outcome, and texts is
 * shared with other tests in this package.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.activity.propertymanagementfee.PropertyManagementFeeHomeActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.housingsale.HousingSaleDetailActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import cn.ixnenia.rxbus.RXEvent.RefreshEventForHomePageFragment;
import cn.ixnenia.rxbus.RxBus;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7, the home feed: banner, service icons, the community's shop and housing come from the store, for the bound community. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private ActivityController<LeHomeActivity> screen;

    @After
    public void close() {
        // A test that fails before building the screen leaves the field null, and the check keeps
        // a NullPointerException from hiding that failure.
        if (screen != null) {
            screen.destroy();
        }
    }

    @Test
    public void showsTheBoundCommunitysIconsShopAndBannerThatOpensItsService() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // setup() takes the activity through create, start and resume; the controller, not the
        // activity, is kept so close() can destroy it.
        screen = Robolectric.buildActivity(LeHomeActivity.class).setup();
        Backend.settle();
        View home = screen.get().findViewById(R.id.center_layout);

        // List equality compares order, so the icon titles must match the store's home-page
        // channels for community 1001 one for one.
        assertEquals(titles(server, "1001"), texts(home, R.id.life_title_txt));
        assertEquals("望京花园便利店", ((TextView) home.findViewById(R.id.tv_shop_name)).getText().toString());
        assertTrue(texts(home, R.id.item_shop_title_txt).contains("东北大米 5kg"));

        // the first banner (heating fee, service code 40014) opens the fee screen
        ((View) home.findViewById(R.id.banner_image).getParent()).performClick();
        // The click goes to the banner image's parent, and the intent it started must name the fee
        // screen.
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PropertyManagementFeeHomeActivity.class.getName(), next.getComponent().getClassName());

        // the housing block's first house opens its detail
        ((RecyclerView) home.findViewById(R.id.recyclerViewHousingSale)).getChildAt(0).performClick();
        // Child 0 is the housing list's first laid-out item, and its intent must carry H801 under
        // HOUSE_ID.
        assertEquals("H801", shadowOf(screen.get()).getNextStartedActivity().getStringExtra(HousingSaleDetailActivity.HOUSE_ID));
    }

    /** An unknown community gets the server's error, shown as the app's toast. */
    @Test
    public void anUnknownCommunityShowsTheServersMessage() {
        // Only the server is started; with no sign-in, the community comes from the preferences
        // set below.
        Backend.start();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // The binding flag, id and name are stored before the activity is built so the feed loads
        // for this community.
        prefs.setisDeviceBandArea(true);
        // Id 9999 matches no community, so the server answers with an error whose message is
        // expected as the toast.
        prefs.setAreaId(9999);
        prefs.setAreaName("无此小区");
        screen = Robolectric.buildActivity(LeHomeActivity.class).setup();
        Backend.settle();
        // showedToast looks through every toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("小区不存在"));
    }

    /** A community whose home page shows no notices (阳光小区) shows no notice marquee either. */
    @Test
    public void aCommunityWithoutNoticesShowsNoNoticeMarquee() {
        Backend.start();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setisDeviceBandArea(true);
        prefs.setAreaId(1002);
        prefs.setAreaName("阳光小区");
        screen = Robolectric.buildActivity(LeHomeActivity.class).setup();
        Backend.settle();
        // isShown is false when the view or any ancestor is not visible, so the check holds
        // however the marquee is hidden.
        assertFalse(screen.get().findViewById(R.id.dynamicMessage).isShown());
    }

    /** Switching from a community with no housing on offer (阳光小区) to one with some (望京花园) shows the housing block again. */
    @Test
    public void switchingToACommunityWithHousingShowsTheHousingBlockAgain() {
        Backend.start();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setisDeviceBandArea(true);
        prefs.setAreaId(1002);
        prefs.setAreaName("阳光小区");
        screen = Robolectric.buildActivity(LeHomeActivity.class).setup();
        Backend.settle();
        View home = screen.get().findViewById(R.id.center_layout);
        // Community 1002 offers no housing, so the block must be GONE and take no space.
        assertEquals(View.GONE, home.findViewById(R.id.rlHousingSale).getVisibility());

        // as the community picker does once the switch is stored
        prefs.setAreaId(1001);
        prefs.setAreaName("望京花园");
        // The event type names the picker-to-home route, and the new id and name are already
        // stored when it is posted.
        RefreshEventForHomePageFragment event = new RefreshEventForHomePageFragment();
        event.setType("SelectCommunityActivity_to_HomePageFragment");
        RxBus.getInstance().post(event);
        Backend.settle();
        // The same home view from the first load is checked, so the block hidden for 1002 must be
        // shown again in place, not only in a fresh screen.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlHousingSale).getVisibility());
    }

    /** The titles of the community's home-page icons, in the store's order. */
    private static List<String> titles(StandIn server, String communityId) {
        List<String> titles = new ArrayList<>();
        // Rows are matched on communityId as a string, then kept in the order the store's where
        // returns them.
        for (com.google.gson.JsonObject row : server.store.where("channels", "communityId", communityId)) {
            // A row with no homePage property makes row.get return null and ends the loop with a
            // NullPointerException.
            if (row.get("homePage").getAsBoolean()) {
                titles.add(row.get("title").getAsString());
            }
        }
        return titles;
    }

    /**
     * Collects, depth-first in pre-order, the text of each TextView with the given id; other view
     * types with that id are skipped. For a grid whose six items each hold a life_title_txt, it
     * returns six titles in child order. No match gives an empty list, never null.
     */
    public static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        // Matching groups are walked too, so an id repeated inside list or grid items is found at
        // any depth.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
