/*
 * Tests the topic and neighbour pushes and the my-topics and topic-list screens. Most cases go
 * through tap, which makes a launcher the top task so the app counts as being in the background.
 * tap then feeds JpushMyReceiver a notification-opened intent and returns the intent the
 * application started; the test builds that screen and compares its views with the server's store.
 * One test swaps the app's Volley queue for one that holds the topicDetail.do request until a
 * latch opens, so the topic answers after its posts. Others measure and lay out the decor view so
 * list rows exist before they are clicked or scrolled.
 */
package cn.ixnenia.Redesign.Function.topic;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.RequestQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.soltelor.ljy.frame.net.SingletonRequestQueue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.common.Manager.JPush.JpushMyReceiver;
import cn.ixnenia.host.Backend;
import cn.jpush.android.api.JPushInterface;
import standin.StandIn;

import static cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomePageFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 48, neighbour topics: the topic and neighbour pushes, tapped while the app is in the background, open the
 *  Kotlin module's screens, whose requests the stand-in answers. */
@RunWith(RobolectricTestRunner.class)
public class NeighbourTopicPushTest {

    /**
     * A tapped topic push opens the topic's post list and is reported back to the server.
     */
    @Test
    public void theTappedTopicPushOpensTheTopicWithItsPosts() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // businessContent is itself a JSON string: pushId identifies the push, and value is the
        // topic id T01.
        Intent opened = tap("TOPIC", "{\"pushId\": \"P4801\", \"value\": \"T01\"}");
        assertEquals(PostListActivity.class.getName(), opened.getComponent().getClassName());
        PostListActivity topic = Robolectric.buildActivity(PostListActivity.class, opened).setup().get();
        Backend.settle();

        assertEquals("垃圾分类大家谈", ((CollapsingToolbarLayout) topic.findViewById(R.id.toolbar_layout)).getTitle().toString());
        // texts collects the tvName labels on the screen; a single "小李" means the topic has
        // exactly one post.
        assertEquals(Collections.singletonList("小李"), texts(topic.getWindow().getDecorView(), R.id.tvName));
        // A push_clicks record with this pushId shows the tap was reported to the server.
        assertNotNull(server.store.find("push_clicks", "pushId", "P4801"));
    }

    /** The topic's posts come and are drawn before the topic itself (its answer held back): they then read its subject. */
    @Test
    public void postsDrawnBeforeTheTopicComesReadItsSubject() throws Exception {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent opened = tap("TOPIC", "{\"pushId\": \"P4803\", \"value\": \"T01\"}");
        // The singleton's private requestQueue field is read by reflection, so the app's queue can
        // be replaced and later restored.
        SingletonRequestQueue queues = SingletonRequestQueue.getInstance(RuntimeEnvironment.getApplication());
        Field field = SingletonRequestQueue.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        RequestQueue appQueue = (RequestQueue) field.get(queues);
        // The latch opens only once the test has checked the posts drawn without the topic.
        CountDownLatch topicAnswer = new CountDownLatch(1);
        // Requests other than the held one go to the server over plain HTTP through HurlStack.
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // NoCache keeps any earlier answer from being served in place of the held request.
        RequestQueue held = new RequestQueue(new NoCache(), request -> {
            // Only the topic request ending in topicDetail.do waits; the posts' request passes at
            // once.
            if (request.getUrl().endsWith("topicDetail.do")) {
                try {
                    // Waiting blocks one Volley network thread; the queue runs several such
                    // threads, so other requests still go out. After 20 seconds the request
                    // proceeds even if the latch is still closed.
                    topicAnswer.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so the interruption is not lost.
                    Thread.currentThread().interrupt();
                }
            }
            return network.performRequest(request);
        });
        // The queue's dispatchers are started before it is installed, so the activity's requests
        // are served as soon as they are added.
        held.start();
        field.set(queues, held);
        try {
            PostListActivity topic = Robolectric.buildActivity(PostListActivity.class, opened).setup().get();
            Backend.settle();
            ExpandableTextView post = (ExpandableTextView) ((RecyclerView) topic.findViewById(R.id.rvTopicMainList)).findViewById(R.id.tvTopicContent);
            // Posts drawn before the topic arrives show "null" between the hash marks where the
            // subject belongs.
            assertEquals("#null#厨余垃圾建议早上八点前投放", post.getText().toString());

            // Opening the latch lets the held topic request go to the server; settle then waits
            // for its answer.
            topicAnswer.countDown();
            Backend.settle();
            post = (ExpandableTextView) ((RecyclerView) topic.findViewById(R.id.rvTopicMainList)).findViewById(R.id.tvTopicContent);
            // The same post now reads the topic's subject, so it was redrawn once the topic came.
            assertEquals("#垃圾分类大家谈#厨余垃圾建议早上八点前投放", post.getText().toString());
        } finally {
            // The held queue is stopped and the app's own queue is put back even when an assertion
            // fails, so later tests use the normal queue.
            held.stop();
            field.set(queues, appQueue);
        }
    }

    @Test
    public void theNeighbourPushOpensTheRepliesAndAnUnknownTopicIsTold() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The neighbour push carries an empty businessContent and opens the user's replies, not a
        // topic.
        Intent opened = tap("Neighbor", "{}");
        assertEquals(MyTopicActivity.class.getName(), opened.getComponent().getClassName());
        MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class, opened).setup().get();
        Backend.settle();
        assertEquals(Collections.singletonList("是我家的，谢谢提醒！"), texts(mine.getWindow().getDecorView(), R.id.tvReplyContent));

        // T99 is a topic id the store does not hold; the post list shows the server's error
        // message with its code as a toast.
        Intent unknown = tap("TOPIC", "{\"pushId\": \"P4802\", \"value\": \"T99\"}");
        Robolectric.buildActivity(PostListActivity.class, unknown).setup();
        Backend.settle();
        assertEquals("话题不存在(T0404)", ShadowToast.getTextOfLatestToast());
    }

    /** Signed out, the tapped topic push opens the sign-in screen. */
    @Test
    public void theTappedTopicPushAsksASignedOutUserToSignIn() {
        // No sign-in here, so the receiver routes the tap to the sign-in screen instead of the
        // topic.
        Backend.start();
        Intent opened = tap("TOPIC", "{\"pushId\": \"P4801\", \"value\": \"T01\"}");
        assertEquals(LoginBySmsActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** 我的 topics' 我发布的: 删除 on the user's own post, confirmed, deletes it on the server and takes its row away. */
    @Test
    public void deletingMyPostTakesItAway() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        Backend.settle();
        // getFragments().get(1) depends on the order MyTopicActivity adds its fragments; the
        // second one is the 我发布的 list.
        MyTopicFragment posts = (MyTopicFragment) mine.getSupportFragmentManager().getFragments().get(1);
        View screen = mine.getWindow().getDecorView();
        // Laying out the whole window at 360 by 2000 makes the list bind its rows, so the delete
        // button exists.
        screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 360, 2000);

        // findViewById returns the first match, so this deletes the first of the user's posts.
        posts.getView().findViewById(R.id.tvDelBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();

        assertNull(server.store.find("forum_posts", "postId", "9004"));
        // The adapter is empty afterwards, so the user had exactly this one post and its row was
        // removed locally.
        assertEquals(0, posts.getMAdapter().getData().size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** 我发布的 shows a post's markup characters as the user wrote them. */
    @Test
    public void myPostShowsItsTextAsWritten() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The post's stored content is changed before the screen loads, so the list shows the new
        // text.
        server.store.find("forum_posts", "postId", "9004").addProperty("content", "1<2 & 3>2");
        MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        Backend.settle();
        MyTopicFragment posts = (MyTopicFragment) mine.getSupportFragmentManager().getFragments().get(1);

        ExpandableTextView post = (ExpandableTextView) posts.getView().findViewById(R.id.tvTopicContent);
        // The shown text is "#subject#content", as in the held-topic test, so checking the ending
        // after "#" compares the content exactly.
        assertTrue(post.getText().toString(), post.getText().toString().endsWith("#1<2 & 3>2"));
    }

    /** The topics tab: at the end of its first page of ten it asks for the next page and lists it too. */
    @Test
    public void theTopicsTabLoadsItsNextPageAtTheEnd() {
        // The topic list needs no sign-in.
        StandIn server = Backend.start();
        // Ten copies of T01 are stored under ids T3 to T12; deepCopy leaves the stored T01
        // unchanged. With the store's own topics there are then more than ten, so a second page is
        // needed.
        for (int i = 3; i <= 12; i++) {
            JsonObject topic = server.store.find("forum_topics", "activityId", "T01").deepCopy();
            topic.addProperty("activityId", "T" + i);
            server.store.insert("forum_topics", topic);
        }
        TopicListsActivity lists = Robolectric.buildActivity(TopicListsActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = lists.findViewById(R.id.rvTopicList);
        // The scroll takes effect at the next layout, bringing the end of the first page into
        // view, which asks for the next page.
        list.scrollToPosition(10);
        View screen = lists.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 360, 2000);
        // Settle lets the next page's request answer and be appended before the count is read.
        Backend.settle();

        // 12 rows means both pages are listed.
        assertEquals(12, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /** The user, away from the app, taps the push's notification; returns the screen it started. */
    private static Intent tap(String businessId, String content) {
        Application app = RuntimeEnvironment.getApplication();
        // With a launcher as the only running task, the receiver sees the app as not in front.
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(launcher));
        JsonObject message = new JsonObject();
        message.addProperty("businessId", businessId);
        message.addProperty("msgId", "48");
        message.addProperty("businessContent", content);
        // The receiver is called directly with the opened-notification action, as the push library
        // would deliver it, with the message JSON, an alert text and empty extras.
        new JpushMyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message.toString()).putExtra(JPushInterface.EXTRA_ALERT, "新动态").putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        Backend.settle();
        // The receiver starts the screen from the application context, so the started intent is
        // read from the application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }
}
