package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomePageFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 46, 我加入的: the replies to the user's posts, the user's own posts and the topics the user follows. */
@RunWith(RobolectricTestRunner.class)
public class IJoinedPostActivityTest {

    @Test
    public void theThreeListsShowTheUsersForum() {
        Backend.signIn(Backend.start());
        Activity joined = Robolectric.buildActivity(IJoinedPostActivity.class).setup().get();
        Backend.settle();
        View shown = joined.getWindow().getDecorView();

        assertEquals(Collections.singletonList("是我家的，谢谢提醒！"), texts(shown, R.id.ijoined_tvReplyContent));
        assertEquals(View.GONE, shown.findViewById(R.id.ijoined_tvReplyReplyContent).getVisibility()); // it answers the post itself
        assertTrue(texts(shown, R.id.expandable_text).contains("谁家孩子的自行车落在3号楼下了？"));
        assertEquals(Collections.singletonList("活动 周末亲子活动报名"), texts(shown, R.id.tv_life_topic_title)); // type, title
    }

    /** A followed topic without a type id ("") is listed all the same. */
    @Test
    public void aFollowedTopicWithoutTypeIdIsListed() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        server.store.find("forum_topics", "activityId", "T02").addProperty("typeId", "");
        Activity joined = Robolectric.buildActivity(IJoinedPostActivity.class).setup().get();
        Backend.settle();

        assertEquals(Collections.singletonList("活动 周末亲子活动报名"), texts(joined.getWindow().getDecorView(), R.id.tv_life_topic_title));
    }
}
