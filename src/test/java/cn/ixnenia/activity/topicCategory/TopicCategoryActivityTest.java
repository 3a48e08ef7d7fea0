/*
 * Opens TopicCategoryActivity and checks that its tabs come from the notice labels and that the
 * first tab's list shows a notice titled with its label. The row click starts
 * AreaNoticeDetailActivity, which the test builds from the captured intent. The detail screen
 * shows the title and read count, and a like click raises the stored clicks and the like label to
 * 4.
 */
package cn.ixnenia.activity.topicCategory;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeDetailActivity;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: the notices (code 40015) by label, one opened (read count up) and liked. */
@RunWith(RobolectricTestRunner.class)
public class TopicCategoryActivityTest {

    @Test
    public void aNoticeIsListedByLabelOpenedAndLiked() throws Exception {
        StandIn server = Backend.start();
        Backend.signIn(server);
        TopicCategoryActivity notices = Robolectric.buildActivity(TopicCategoryActivity.class).setup().get();
        Backend.settle();
        TabLayout tabs = notices.findViewById(R.id.channel_tabLayout);
        // Three labels give three tabs; each tab uses a custom view whose tv_title holds the label
        // name.
        assertEquals(3, tabs.getTabCount());
        assertEquals("温馨提示", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        // The first fragment belongs to the first tab; its RecyclerView must be measured and laid
        // out before rows exist.
        RecyclerView rows = notices.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The row title is the label and the notice title joined by a space.
        assertEquals("通知 停水通知", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_life_topic_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.rl_content_item).performClick();

        // Robolectric does not launch started activities by itself, so the detail screen is built
        // from the intent the row click queued.
        Intent opened = shadowOf(notices).getNextStartedActivity();
        AreaNoticeDetailActivity detail = Robolectric.buildActivity(AreaNoticeDetailActivity.class, opened).setup().get();
        Backend.settle();
        assertEquals("停水通知", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The read count shown is the server's figure after the screen was opened.
        assertEquals("13", ((TextView) detail.findViewById(R.id.tv_readnum)).getText().toString());
        detail.findViewById(R.id.rl_zan).performClick();
        // A real 600 ms wait follows the like click before settle(); the store and label are
        // checked only after both.
        Thread.sleep(600);
        Backend.settle();
        // The like is stored in the notice's clicks field, and the label shows the same 4 in
        // parentheses at its end.
        assertEquals(4, server.store.find("announcements", "id", "7001").get("clicks").getAsInt());
        assertEquals(true, ((TextView) detail.findViewById(R.id.tv_like)).getText().toString().endsWith("(4)"));
    }
}
