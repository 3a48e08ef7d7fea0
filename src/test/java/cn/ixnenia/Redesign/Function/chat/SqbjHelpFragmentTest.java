/*
 * Two Robolectric tests of the help chat. The first goes from the home screen's fifth tab through
 * the help row into ChatActivity and checks that the help fragment fills the container. It then
 * follows the common-problems entry into CommonProblemActivity and fetches the URL the web view
 * last loaded, reading its HTML. The second builds CommonProblemActivity directly on a help-centre
 * URL and asks its WebViewClient about a link to another host. It checks that the link is taken
 * over, the view stays on its page, and an ACTION_VIEW intent carries the link.
 */
package cn.ixnenia.Redesign.Function.chat;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.host.Backend;

import com.soltelor.ljy.chat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 51, the help chat: tab 4's 帮助与反馈 opens the service centre's chat on the help panel; its 常见问题 opens the help centre's page with the stand-in's questions. */
@RunWith(RobolectricTestRunner.class)
public class SqbjHelpFragmentTest {

    @Test
    public void tab4sHelpChatShowsTheHelpPanelWhoseCommonProblemsListTheQuestions() throws Exception {
        Backend.signIn(Backend.start());
        ActivityController<LeHomeActivity> screen = Robolectric.buildActivity(LeHomeActivity.class).setup();
        LeHomeActivity home = screen.get();
        ((ViewGroup) home.findViewById(R.id.tab_widget)).getChildAt(4).performClick();
        Backend.settle();
        home.findViewById(R.id.rl_our_home_help).performClick();
        // The chat is built from the intent the home screen started, so it gets the extras that
        // choose its panel.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The fragment in fragment_container decides the panel; it must be SqbjHelpFragment for
        // the help entries to exist.
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SqbjHelpFragment);

        chat.findViewById(R.id.sqbj_help_common_ly).performClick();
        Intent common = shadowOf(chat).getNextStartedActivity();
        assertEquals(CommonProblemActivity.class.getName(), common.getComponent().getClassName());
        CommonProblemActivity page = Robolectric.buildActivity(CommonProblemActivity.class, common).setup().get();
        String html;
        // The page is fetched with java.net from the URL the web view was last told to load. The
        // assertions therefore read what the server serves, and try-with-resources closes the
        // stream.
        try (InputStream in = new URL(shadowOf(page.<WebView>findViewById(R.id.jswebview)).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8); // the page as the web view loads it
        }
        // The HTML is passed as the assertion message, so a failure prints the page that was
        // served.
        assertTrue(html, html.contains("门禁打不开怎么办？"));
        assertTrue(html, html.contains("物业费在哪里缴纳？"));
        // Destroying the controller ends the home activity's lifecycle once the test is done.
        screen.destroy();
    }

    @Test
    public void aLinkToAnotherSiteOnTheHelpPageOpensInTheBrowserNotInTheBridgedView() {
        // No sign-in: building the help page only needs the path extras and a running server.
        Backend.start();
        CommonProblemActivity page = Robolectric.buildActivity(CommonProblemActivity.class, new Intent()
                .putExtra("path", "http://www.help-center.example/cjwt").putExtra("pathType", "JS_PATH_TYPE_URL")).setup().get();
        WebView view = page.findViewById(R.id.jswebview);
        // A true return from shouldOverrideUrlLoading means the web view does not load the link
        // itself.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://news.other-site.example/today.html"));
        // The view's last loaded URL is still the help page, so the other site never replaced it.
        assertEquals("http://www.help-center.example/cjwt", shadowOf(view).getLastLoadedUrl());
        // The link is handed to the system as a plain view intent instead.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.other-site.example/today.html", browser.getDataString());
    }
}
