/*
 * Builds TopicCardListActivity for topic T01 with the id, title and content extras it reads, then
 * taps the follow label twice. After the first tap the store holds a follow record and the topic's
 * count reads 13; after the second the record is gone.
 */
package cn.ixnenia.Redesign.Function.topic;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 47, topic cards: following a topic (code 30019 opens it) is kept; a second tap unfollows. */
@RunWith(RobolectricTestRunner.class)
public class TopicCardListActivityTest {

    @Test
    public void aTopicIsFollowedAndUnfollowed() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicCardListActivity.class)
                .putExtra("activityID", "T01").putExtra("title", "垃圾分类大家谈").putExtra("content", "说说你家的垃圾分类妙招");
        Activity topic = Robolectric.buildActivity(TopicCardListActivity.class, intent).setup().get();
        Backend.settle();

        topic.findViewById(R.id.tv_focus).performClick();
        Backend.settle();
        // The follow key joins the user id and topic id, here user 1 and T01.
        assertNotNull(server.store.find("forum_follows", "key", "1:T01"));
        // attentionNumber is read as a string from the topic record; following brings it to 13.
        assertEquals("13", server.store.find("forum_topics", "activityId", "T01").get("attentionNumber").getAsString());

        // The same label toggles, so a second tap unfollows.
        topic.findViewById(R.id.tv_focus).performClick();
        Backend.settle();
        assertNull(server.store.find("forum_follows", "key", "1:T01"));
    }
}
