package cn.ixnenia.activity.news;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
}
