/*
 * Drives the card-collecting screens end to end under Robolectric against a StandIn server that
 * Backend.start() returns and Backend.signIn() logs into, where the signed-in user's rows are
 * keyed by userId "1". Each test opens a screen with the extras it reads, mostly advertId. It
 * calls Backend.settle() after every action and before reading anything, then checks both the
 * rendered views and the rows the server stored. The static helpers count, texts and find are
 * shared by the tests. texts lays out a view tree so that RecyclerViews create their rows. find
 * then walks that tree and lays out any RecyclerView it meets with zero height, so cards inside
 * nested lists are found too.
 */
package cn.ixnenia.activity.find.collectcard;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.dialog.find.FindRequestChooseCardDialog;
import cn.ixnenia.dialog.find.FindRequestChooseCardtNewDialog;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 42: collecting cards - my cards in an activity, a neighbour's cards, stealing one of them. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCardsActivityTest {

    @Test
    public void showsMyCardsThenStealsFromANeighbour() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // as the card list's status button opens it
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), PersonalCardsActivity.class)
                .putExtra("advertId", 9001).putExtra("picIndex", 0);
        // setup() drives the activity through create, start and resume, so its first requests are
        // already issued when settle runs.
        PersonalCardsActivity cards = Robolectric.buildActivity(PersonalCardsActivity.class, mine).setup().get();
        Backend.settle();
        // texts lays out the fixed list before reading it, so the community name only shows up
        // once the rows are bound.
        assertTrue(texts(cards.findViewById(R.id.fixedrecyclerview)).contains("望京花园"));

        // the neighbour 楼长老李 (a robot player) holds two 和睦卡; stealing one costs 20 beans
        NeighborCadsActivity.intoNeighorActivity(cards, 0, 9001, 1001, 9101, "YES");
        Intent theirs = org.robolectric.Shadows.shadowOf(cards).getNextStartedActivity();
        NeighborCadsActivity neighbour = Robolectric.buildActivity(NeighborCadsActivity.class, theirs).setup().get();
        Backend.settle();
        View list = neighbour.findViewById(R.id.fixedrecyclerview);
        // The returned texts are not needed here. The call is made because it measures and lays
        // out the list, so its card rows exist when find looks for icons.
        texts(list);
        List<View> icons = new ArrayList<>();
        // Collects every small card icon under the list, including icons inside nested
        // RecyclerViews, because find lays those out before recursing.
        find(list, R.id.image_card_small, icons);
        icons.get(0).performClick();
        // The confirm button is looked up on whichever dialog opened last, so the icon click must
        // come first.
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();

        // Worked numbers: the neighbour held two HARMONY cards and now holds one, and user "1"
        // gains the stolen one.
        assertEquals(1, count(server, "1", "HARMONY"));
        assertEquals(1, count(server, "9101", "HARMONY"));
        // The beans go from 260, as the gold-bean test starts, to 240, which is the 20-bean cost
        // of a steal.
        assertEquals(240, server.store.find("find_assets", "userId", "1").get("beanNum").getAsInt());

        // the thief leaves a message; it shows in the community's news of steals
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        ((TextView) done.findViewById(R.id.et_show_content)).setText("借卡一用");
        // The latest dialog at this point is the one shown after the steal, not the confirmation
        // clicked above.
        done.findViewById(R.id.btn_msg).performClick();
        Backend.settle();
        // The message is stored on the steal row whose stealUserId is the signed-in user.
        assertEquals("借卡一用", server.store.where("find_steals", "stealUserId", "1").get(0).get("message").getAsString());
    }

    /** The prize draw: in an opened activity a player with the full set takes an even share of the pool, once. */
    @Test
    public void theFullSetSharesThePoolOnce() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // Activity 9002 is opened here as it is seeded; the waiting-page test below changes its
        // status before opening it.
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), OpenAwardOfflineActivity.class).putExtra("advertId", 9002);
        OpenAwardOfflineActivity screen = Robolectric.buildActivity(OpenAwardOfflineActivity.class, opened).setup().get();
        Backend.settle();
        assertEquals("100.00", ((TextView) screen.findViewById(R.id.tv_award)).getText().toString());

        screen.findViewById(R.id.btn_share_award1).performClick();
        // image_coin is clicked on the dialog that the share button opened; the pool is only split
        // after that second click and a settle.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_coin).performClick();
        Backend.settle();
        // two players hold all four season cards: 100 yuan in two
        assertEquals("50.00元", ((TextView) screen.findViewById(R.id.tv_my_money)).getText().toString());
        // depositNum counts hundredths of a yuan, as 370 shows as 3.7元 in the gold-bean test. So
        // 350 is the seeded 3.50 yuan, and 5000 is the 50.00-yuan share added to it.
        assertEquals(350 + 5000, server.store.find("find_assets", "userId", "1").get("depositNum").getAsInt());
    }

    /** An activity waiting to open: its page shows the pool and the instructions from the stand-in. */
    @Test
    public void theWaitingPageShowsThePool() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The seeded row is changed before the screen is built, so its very first request already
        // sees the WAITING status.
        server.store.find("find_activities", "advertId", 9002).addProperty("status", "WAITING");
        Intent waiting = new Intent(RuntimeEnvironment.getApplication(), OpenAwardWaittingActivity.class).putExtra("advertId", 9002);
        OpenAwardWaittingActivity screen = Robolectric.buildActivity(OpenAwardWaittingActivity.class, waiting).setup().get();
        Backend.settle();
        assertEquals("100.00", ((TextView) screen.findViewById(R.id.tv_award)).getText().toString());
        assertEquals("集齐四季卡的邻居平分奖金池", ((TextView) screen.findViewById(R.id.tv_instruct)).getText().toString());
    }

    /**
     * Begging a card: nothing in the code opens this dialog (declared only); started as its constructor asks (the
     * activity and my cards of it): no card chosen gets the server's message, a chosen one is stored and shared.
     */
    @Test
    public void aCardIsBeggedOnceOneIsChosen() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        PersonalCardsActivity cards = Robolectric.buildActivity(PersonalCardsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonalCardsActivity.class).putExtra("advertId", 9001).putExtra("picIndex", 0)).setup().get();
        Backend.settle();
        // Two cards of the user, HARMONY then FRIEND. The order matters, because pager index 1
        // later selects FRIEND.
        List<MyCardsModel.CardsBean> mine = new ArrayList<>();
        for (String type : new String[]{"HARMONY", "FRIEND"}) {
            MyCardsModel.CardsBean card = new MyCardsModel.CardsBean();
            card.setCardType(type);
            card.setBigCardUrl(""); // as the seeded cards have it
            mine.add(card);
        }
        // The dialog is built directly from the hosting activity, the advertId as a string, and
        // the card list.
        FindRequestChooseCardtNewDialog beg = new FindRequestChooseCardtNewDialog(cards, "9001", mine);
        beg.show();
        // The first request is sent with no card chosen, so the toast checked next is the server's
        // refusal.
        beg.findViewById(R.id.tvRequest).performClick();
        Backend.settle();
        assertEquals("请选择要索要的卡片", ShadowToast.getTextOfLatestToast());

        // Lays out the dialog's window so the ViewPager has its pages before the page is changed.
        // false skips the scroll animation, so the selection is made at once.
        texts(beg.getWindow().getDecorView());
        ((ViewPager) beg.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Page 1 now holds the FRIEND card, so this request stores FRIEND.
        beg.findViewById(R.id.tvRequest).performClick();
        Backend.settle();
        assertEquals("FRIEND", server.store.find("find_begs", "userId", "1").get("cardType").getAsString());
        // Besides the stored beg row, the server log must record the share-config POST answered
        // with 200.
        assertTrue(server.log().contains("POST api.community-app.example/mkt/getShareConfAndAddJrn.do -> 200"));
    }

    /** The older beg-a-card dialog (nothing opens it either), with two cards of mine: both are shown to choose from, and 索要 asks the server. */
    @Test
    public void theOlderBegDialogShowsTwoCards() {
        Backend.signIn(Backend.start());
        PersonalCardsActivity cards = Robolectric.buildActivity(PersonalCardsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonalCardsActivity.class).putExtra("advertId", 9001).putExtra("picIndex", 0)).setup().get();
        Backend.settle();
        List<MyCardsModel.CardsBean> mine = new ArrayList<>();
        for (String type : new String[]{"HARMONY", "FRIEND"}) {
            MyCardsModel.CardsBean card = new MyCardsModel.CardsBean();
            card.setCardType(type);
            card.setBigCardUrl("");
            mine.add(card);
        }
        FindRequestChooseCardDialog beg = new FindRequestChooseCardDialog(cards, "9001", mine);
        beg.show();
        // The coverflow holds one child per card passed in, so two cards give two children.
        assertEquals(2, ((ViewGroup) beg.findViewById(R.id.coverflow)).getChildCount());
        beg.findViewById(R.id.tvRequest).performClick();
        Backend.settle();
        assertEquals("请选择要索要的卡片", ShadowToast.getTextOfLatestToast()); // the server's answer: the request was sent
    }

    /** 邻里动态's neighbours tab lists the steals in the user's community as it opens. */
    @Test
    public void theNeighboursTabListsTheirSteals() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // A steal row built by hand with a fresh id from the store. Neither party is user "1",
        // which is what separates this case from the mine-tab test below.
        com.google.gson.JsonObject steal = new com.google.gson.JsonObject(); // 热心邻居 took a card from 楼长老李
        steal.addProperty("recordId", server.store.nextId());
        steal.addProperty("advertId", 9001);
        steal.addProperty("communityId", 1001);
        steal.addProperty("stealUserId", "9102");
        steal.addProperty("stealNickName", "热心邻居");
        steal.addProperty("beStealUserId", "9101");
        steal.addProperty("beStealNickName", "楼长老李");
        steal.addProperty("date", java.time.LocalDate.now().toString());
        steal.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
        server.store.insert("find_steals", steal);
        Intent news = new Intent(RuntimeEnvironment.getApplication(), NeighborNoticeActivity.class).putExtra("advertId", 9001);
        NeighborNoticeActivity screen = Robolectric.buildActivity(NeighborNoticeActivity.class, news).setup().get();
        Backend.settle();
        // The click and a second settle both happen before the neighbours tab's list is read.
        screen.findViewById(R.id.red_packet_layout).performClick();
        Backend.settle();
        // Searches the attached fragments and returns at the first neighbours tab. Falling out of
        // the loop means the tab was never attached, and the test fails.
        for (android.support.v4.app.Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof cn.ixnenia.fragment.collectcard.NoticeNeighborFragment) {
                assertTrue(texts(((cn.ixnenia.fragment.collectcard.NoticeNeighborFragment) tab).mRecyclerView).contains("热心邻居"));
                return;
            }
        }
        throw new AssertionError("no neighbours tab");
    }

    /** 邻里动态's own tab names the neighbour who stole from the user. */
    @Test
    public void theMineTabNamesWhoStoleFromTheUser() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        com.google.gson.JsonObject steal = new com.google.gson.JsonObject(); // 热心邻居 took a card from the user
        steal.addProperty("recordId", server.store.nextId());
        steal.addProperty("advertId", 9001);
        steal.addProperty("communityId", 1001);
        steal.addProperty("stealUserId", "9102");
        steal.addProperty("stealNickName", "热心邻居");
        // The victim is the signed-in user, so the row belongs on the user's own tab.
        steal.addProperty("beStealUserId", "1");
        steal.addProperty("date", java.time.LocalDate.now().toString());
        // Unlike the neighbours test, no createdTime or beStealNickName is set; the tab must still
        // list the thief's nickname.
        server.store.insert("find_steals", steal);
        Intent news = new Intent(RuntimeEnvironment.getApplication(), NeighborNoticeActivity.class).putExtra("advertId", 9001);
        NeighborNoticeActivity screen = Robolectric.buildActivity(NeighborNoticeActivity.class, news).setup().get();
        Backend.settle();
        for (android.support.v4.app.Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof cn.ixnenia.fragment.collectcard.NoticeMainFragment) {
                assertTrue(texts(((cn.ixnenia.fragment.collectcard.NoticeMainFragment) tab).mRecyclerView).contains("热心邻居"));
                return;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Scans every card row of the user and counts those of the given type; a user with no rows
     * gives 0.
     */
    static int count(StandIn server, String userId, String cardType) {
        int n = 0;
        for (com.google.gson.JsonObject card : server.store.where("find_user_cards", "userId", userId)) {
            n += cardType.equals(card.get("cardType").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * Forces a full 1080×1920 measure and layout, then returns the non-empty text of every
     * TextView in tree order. Empty TextViews are skipped, so blank labels never appear in the
     * result.
     */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<View> views = new ArrayList<>();
        find(root, 0, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Views with that id (0: all), through nested lists. */
    static void find(View view, int id, List<View> found) {
        if (id == 0 || view.getId() == id) {
            found.add(view);
        }
        // A RecyclerView with zero height has no children yet. Laying it out at screen size first
        // is what lets the recursion below reach its rows.
        if (view instanceof RecyclerView && view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
