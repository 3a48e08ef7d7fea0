/*
 * Tests the invited-friends screen under Robolectric against a StandIn server. Each tab is
 * selected by clicking its label, and the row helper finds a friend's row by nickname in the
 * shared frRecycleView. One test wakes a friend twice and checks the stored wake and both toasts.
 * The other only needs the row to exist, because row throws when it is missing.
 */
package cn.ixnenia.activity.find.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/** Job 44: invited friends and what they bring in; waking one who has been away for a week. */
@RunWith(RobolectricTestRunner.class)
public class InviteNewActivityTest {

    @Test
    public void listsTheInvitedFriendsAndWakesOne() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        InviteNewActivity screen = Robolectric.buildActivity(InviteNewActivity.class).setup().get();
        Backend.settle();
        // Switches to the contribution tab, whose rows carry the wake button.
        screen.findViewById(R.id.tvGoldContribute).performClick();
        Backend.settle();

        View friend = row(screen, "小王");
        friend.findViewById(R.id.tvOperation).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();
        // The toast confirms the wake, and the next line checks that exactly one wake row was
        // stored for the user.
        assertEquals("已提醒", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.where("find_wakes", "userId", "1").size());

        // woken today: a second wake is refused with the server's message
        friend.findViewById(R.id.tvOperation).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();
        assertEquals("TA最近很活跃，不用唤醒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProgressTabListsTheInvitedFriends() {
        Backend.signIn(Backend.start());
        InviteNewActivity screen = Robolectric.buildActivity(InviteNewActivity.class).setup().get();
        Backend.settle();
        screen.findViewById(R.id.tvInviteDevelop).performClick();
        Backend.settle();
        // row throws an AssertionError when no row has this nickname, so this call is the test's
        // whole check.
        row(screen, "小王");
    }

    private static View row(InviteNewActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.frRecycleView);
        // A measure spec of 0 means UNSPECIFIED. Laying out 5000 pixels tall then gives the list
        // room to bind many rows before they are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nick = list.getChildAt(i).findViewById(R.id.tvNickName);
            if (nick != null && name.contentEquals(nick.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no friend row " + name);
    }
}
