package cn.ixnenia.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyNoticeDetailActivity;
import cn.ixnenia.activity.callList.CallDetailActivity;
import cn.ixnenia.activity.find.invite.InviteNewActivity;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 73, a shared link: each page it names opens its screen, once, with the link's ids; a notice shows itself. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    /**
     * One main-screen controller serves every link here. Later links arrive through newIntent, the
     * way a running task receives a fresh view intent.
     */
    @Test
    public void sharedLinksOpenTheirScreens() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // setup() runs create, start and resume, so the link is handled as on a cold start.
        ActivityController<LeHomeActivity> home = Robolectric.buildActivity(LeHomeActivity.class,
                link("page=postInfo&postId=9001")).setup();
        // The list is kept because only() must find the post screen among everything this first
        // launch started.
        List<Intent> opened = opened();
        Intent post = only(opened, ForumDetailActivity.class);
        assertEquals("9001", post.getStringExtra(ForumDetailActivity.POST_ID));

        // newIntent hands the link to the already resumed screen instead of building a second one.
        home.newIntent(link("page=propertyNotice&announcementId=7001"));
        Intent notice = only(opened(), PropertyNoticeDetailActivity.class);
        assertEquals("7001", notice.getStringExtra("announcementId"));
        // The detail screen is built from the captured intent, as the system would start it, so it
        // reads the same announcementId extra.
        PropertyNoticeDetailActivity shown = Robolectric.buildActivity(PropertyNoticeDetailActivity.class, notice).setup().get();
        Backend.settle(); // the notice by its id, then one more reading of it
        assertEquals("停水通知", ((TextView) shown.findViewById(R.id.property_notice_detail_title_txt)).getText().toString());
        // The label shows the count fetched before this visit's reading is recorded, which is why
        // the store below holds one more (12 shown, 13 stored).
        assertEquals("12阅读", ((TextView) shown.findViewById(R.id.property_notice_detail_read_number_txt)).getText().toString());
        assertEquals(13, server.store.find("announcements", "id", "7001").get("views").getAsInt());
        // Discards whatever the notice screen started, so the next only() call sees only the
        // telephone link's starts.
        opened();

        home.newIntent(link("page=telphone&areaContactId=3"));
        only(opened(), CallDetailActivity.class);
        home.newIntent(link("page=invitationFriend"));
        only(opened(), InviteNewActivity.class);
        home.newIntent(link("page=banner"));
        // A banner link is expected to start nothing, so an empty drain is the pass condition.
        assertTrue(opened().isEmpty());
        home.destroy();
    }

    /** A link to a phone-book entry that is gone (电话不存在): its share icon and 点赞 do nothing, and nothing is reported. */
    @Test
    public void aLinkToAGonePhoneEntryLeavesShareAndLikeHarmless() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The controller is not kept; only the detail intent it starts matters.
        Robolectric.buildActivity(LeHomeActivity.class, link("page=telphone&areaContactId=999")).setup();
        CallDetailActivity entry = Robolectric.buildActivity(CallDetailActivity.class,
                only(opened(), CallDetailActivity.class)).setup().get();
        Backend.settle();

        entry.findViewById(R.id.image_share).performClick();
        entry.findViewById(R.id.layout_like).performClick();
        Backend.settle();
        // Each server log line holds the request path, so no line mentioning updateAreaContact
        // means neither tap sent an update.
        assertFalse(server.log().stream().anyMatch(line -> line.contains("updateAreaContact")));
    }

    /** A friend's request-card link switches the main screen to its find tab and opens no other screen. */
    @Test
    public void aRequestCardLinkOpensNoScreen() {
        Backend.signIn(Backend.start());
        ActivityController<LeHomeActivity> home = Robolectric.buildActivity(LeHomeActivity.class, link("page=banner")).setup();
        // Drains the starts caused by the banner launch, so the emptiness check below concerns the
        // request-card link alone.
        opened();

        home.newIntent(link("page=requestCard"));
        assertTrue(opened().isEmpty());
        home.destroy();
    }

    private static Intent link(String query) {
        // The query is appended unencoded, so callers must pass parameter values that are already
        // URI-safe.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("ixnenia://share?" + query));
    }

    /** The screens started since the last look (by the main screen or the app). */
    private static List<Intent> opened() {
        List<Intent> all = new ArrayList<>();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity removes the intent it returns, so the loop empties the queue and
        // a second call right after yields an empty list.
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            all.add(next);
        }
        return all;
    }

    private static Intent only(List<Intent> opened, Class<?> screen) {
        Intent found = null;
        for (Intent intent : opened) {
            // Matches on the explicit component's class name. An intent with no component, such as
            // an implicit one, is skipped rather than failing the test.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                // A second match fails here because found is already set, which catches a screen
                // started twice for one link.
                assertEquals(screen.getName() + " opened twice", null, found);
                found = intent;
            }
        }
        // The whole list goes into the message so a failure shows what was started instead.
        assertTrue(screen.getName() + " not opened: " + opened, found != null);
        return found;
    }
}
