/*
 * Tests the news tab and its screens against the local server. The tab, hosted alone in a plain
 * activity, lists a channel and a news item; tapping the item opens the detail with its hot
 * comment, and reading it records one view for the user. Another test checks that the tab
 * registers with the network-event dispatcher and leaves it when its host is destroyed. The
 * comment list sends a comment through its input dialog, stores it and reloads with the count
 * raised by one. The video page is built from a news item and takes its video URL.
 */
package cn.ixnenia.activity.news;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 49, local news: tab 1 lists the channels and a channel's news; a news item opens with its hot comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsHomeFragmentTest {

    @Test
    public void tabOneListsNewsAndAnItemOpensWithItsComments() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // 选小区时存下的位置 (lat,lng)
        SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setString("location_address_key", "39.99,116.47");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before Backend.settle lets
        // its requests return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsHomeFragment()).commitNow();
        Backend.settle();
        assertNotNull(find(host, "本地"));

        tap(find(host, "望京地区下周起调整公交线路"));
        Intent detail = shadowOf(host).getNextStartedActivity();
        NewsTabDetailActivity shown = Robolectric.buildActivity(NewsTabDetailActivity.class, detail).setup().get();
        Backend.settle();
        assertNotNull(find(shown, "望京地区下周起调整公交线路"));
        assertNotNull(find(shown, "终于不用绕路了"));

        // 阅读奖励: 读一篇得 10 金豆, 记在服务端
        shown.getNewsView();
        Backend.settle();
        assertEquals(1, server.store.where("news_views", "userId", "1").size());
    }

    @Test
    public void aClosedNewsTabLeavesTheNetworkDispatcher() {
        Backend.start();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        NewsHomeFragment news = new NewsHomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        Backend.settle();
        // The dispatcher keeps its listeners in a shared list, and the fragment must be in it
        // while it is shown.
        assertTrue(DisPatchDataUtil.getInstance().getNetEvevtList().contains(news));

        // the main screen closes; a later network change must not reach its news tab
        host.pause().stop().destroy();
        assertFalse(DisPatchDataUtil.getInstance().getNetEvevtList().contains(news));
    }

    @Test
    public void aSentCommentIsStoredAndTheListReloadsWithIt() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The news item is parsed from the server's own "N01" record, so the comment list starts
        // from the server's data with one comment.
        HomeNewsInfoItem news = new Gson().fromJson(server.store.find("news", "id", "N01"), HomeNewsInfoItem.class);
        NewsCommListActivity list = Robolectric.buildActivity(NewsCommListActivity.class,
                new Intent().putExtra("newsInfo", news)).setup().get();
        Backend.settle();
        assertNotNull(find(list, "1评论"));

        tap(list.findViewById(R.id.tv_news_comment_send));
        Backend.settle();
        // The input is a DialogFragment found by the tag "NewsComment"; its dialog holds the text
        // field and the submit button.
        DialogFragment input = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("NewsComment");
        ((EditText) input.getDialog().findViewById(R.id.etCommentInputView)).setText("公交改线后早高峰顺畅多了");
        input.getDialog().findViewById(R.id.btCommentSubmit).performClick();
        Backend.settle();

        assertEquals(1, server.store.where("news_comments", "commentContent", "公交改线后早高峰顺畅多了").size());
        assertNotNull(find(list, "公交改线后早高峰顺畅多了"));
        assertNotNull(find(list, "2评论"));
    }

    /** The video page has no starter in the code: opened as the detail is, with the news item it plays. */
    @Test
    public void theVideoPageShowsItsNewsAndSetsUpItsVideo() {
        Backend.start();
        // The item is built from JSON holding only an id, title, source and video URL; the page
        // must show the title after "正在播放".
        HomeNewsInfoItem video = new Gson().fromJson("{\"id\":\"N09\",\"title\":\"冬季安全用电\",\"source\":\"乐家资讯\","
                + "\"videoUrl\":\"http://video.example/n09.mp4\"}", HomeNewsInfoItem.class);
        NewsTabVideoActivity shown = Robolectric.buildActivity(NewsTabVideoActivity.class,
                new Intent().putExtra("newsInfo", video)).setup().get();
        assertEquals("http://video.example/n09.mp4", shown.customJZVideoPlayerStandard.getCurrentUrl());
        assertNotNull(find(shown, "正在播放 冬季安全用电"));
    }
}
