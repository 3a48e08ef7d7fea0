package com.soltelor.ljy.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.ixnenia.host.Backend;
import standin.StandIn;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.Redesign.Function.Discovery.UI.CouponsActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Address.AddAddressActivity;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.Manager.JPush.im.JpushIMMessage;
import com.soltelor.ljy.frame.net.SingletonRequestQueue;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMTextMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 51, IM chat: messages are kept on the phone and the chat shows them again when it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** The IM identity a user has after the IM login: a user ("U") account. */
    @Before
    public void imUser() {
        SPCache.manager(RuntimeEnvironment.getApplication()).save("USER_ROLE", "U");
    }

    /**
     * A sent message's request to the (unreachable) IM server must not answer into the next test. Nor may a request
     * whose answer went with this test's main looper hold up the next test's requests to its address (Volley queues
     * them behind it until it finishes, and the IM poll's pull never came): the next test gets a queue of its own.
     */
    @After
    public void dropPendingRequests() throws Exception {
        SingletonRequestQueue queues = SingletonRequestQueue.getInstance(RuntimeEnvironment.getApplication());
        queues.getRequestQueue().cancelAll(request -> true);
        queues.getRequestQueue().stop();
        Field queue = SingletonRequestQueue.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        queue.set(queues, null); // getRequestQueue() makes a new one
    }

    @Test
    public void aSentMessageIsThereWhenTheChatOpensAgain() {
        open("U10", "U20").onPlainText("it's 5 o'clock");

        assertEquals(List.of("U10: it's 5 o'clock"), shown(open("U10", "U20")));
    }

    /** Received pushes are stored once per server id; a chat shows both directions of its own conversation only. */
    @Test
    public void aChatShowsItsOwnConversationOnce() {
        Context app = RuntimeEnvironment.getApplication();
        SPCache.manager(app).save("USER_ID", "U1");
        JpushIMMessage push = new JpushIMMessage();
        push.optIMMsg(app, text("m1", "U2", "U1", "hello", 1000), false);
        push.optIMMsg(app, text("m1", "U2", "U1", "hello", 1000), false);
        push.optIMMsg(app, text("m2", "U3", "U1", "another chat", 2000), false);
        push.optIMMsg(app, text("m3", "U1", "U3", "also another chat", 3000), false);

        open("U1", "U2").onPlainText("hi back");

        assertEquals(List.of("U1: hi back", "U2: hello"), shown(open("U1", "U2")));
    }

    /** Signed in, the resident chats as "U" + userId: help and feedback opens the chat with that IM identity. */
    @Test
    public void theSignedInResidentChatsUnderTheirImIdentity() {
        Backend.signIn(Backend.start());
        String me = SPCache.manager(RuntimeEnvironment.getApplication()).get("USER_ID");
        open(me, "C0").onPlainText("门口的灯坏了");

        assertTrue(shown(open(me, "C0")).contains("U1: 门口的灯坏了")); // beside the service centre's welcome and, once pulled, its waiting message
    }

    /** The service centre's waiting message is pulled into the chat; a message sent is kept by the IM. */
    @Test
    public void theChatPullsTheOtherSideAndSendsToTheIm() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        ChatActivity chat = open("U1", "C0");
        Backend.settle();
        chat.onPlainText("门口的路灯坏了");
        Backend.settle();
        String waiting = "C0: 您好，物业客服中心为您服务，请问有什么可以帮您？";
        for (int i = 0; i < 5 && !shown(chat).contains(waiting); i++) {
            Backend.settle(); // on a busy machine the pull may come after one settle's time
        }

        // pulled while the chat is open it shows there; pulled by the sign-in's loop it is stored and loads on the next open
        assertTrue(shown(chat).contains(waiting) || shown(open("U1", "C0")).contains(waiting));
        JsonObject sent = server.store.find("im_messages", "sendId", "U1");
        assertEquals("C0", sent.get("receiveId").getAsString());
        assertEquals("{\"msg\":\"门口的路灯坏了\"}", sent.get("businessContent").getAsString());
    }

    /** Left and opened again, the help chat's screen shows the first visit: the service centre's greeting and my message. */
    @Test
    public void theHelpChatOpenedAgainShowsTheFirstVisit() {
        StandIn server = Backend.start();
        JsonObject greeting = server.store.find("im_messages", "id", "M900").deepCopy();
        greeting.addProperty("id", "M5104");
        greeting.addProperty("clientId", "C0-5104");
        greeting.addProperty("businessContent", "{\"msg\":\"您好，路灯的事我们记下了\"}");
        server.store.insert("im_messages", greeting);
        Backend.signIn(server);
        ChatActivity first = open("U1", "C0");
        for (int i = 0; i < 20 && "UnReceive".equals(server.store.find("im_messages", "id", "M5104").get("receiveStatus").getAsString()); i++) {
            Backend.settle(); // the IM poll runs on its own thread: until the greeting is pulled and signed for
        }
        first.onPlainText("门口的路灯又坏了");
        Backend.settle();
        first.finish();

        ChatActivity again = open("U1", "C0");
        View screen = again.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 470);
        Backend.settle(); // the chat scrolls to its newest message
        screen.layout(0, 0, 320, 470);
        String shown = texts(again.findViewById(com.soltelor.ljy.chat.R.id.rotate_header_list_view));
        assertTrue(shown, shown.contains("您好，路灯的事我们记下了") && shown.contains("门口的路灯又坏了"));
    }

    /** A photo from the album, cropped, is uploaded and sent to the IM as a picture message. */
    @Test
    public void anAlbumPictureIsUploadedAndSent() throws Exception {
        StandIn server = Backend.start();
        Backend.signIn(server);
        ChatActivity chat = open("U1", "C0");
        Backend.settle();
        chat.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("src/test/resources/steps/face.jpg"))));
        Uri cropped = shadowOf(chat).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get("src/test/resources/steps/face.jpg"), Paths.get(cropped.getPath()), StandardCopyOption.REPLACE_EXISTING);
        chat.onActivityResult(101, Activity.RESULT_OK, new Intent());
        Backend.settle();

        JsonObject sent = server.store.find("im_messages", "sendId", "U1");
        assertEquals("C0", sent.get("receiveId").getAsString());
        String url = JsonParser.parseString(sent.get("businessContent").getAsString()).getAsJsonObject().get("msg").getAsString();
        assertTrue(url, url.startsWith("http://i.neighborhood.example/goodsimgs/")); // the address the upload answered
    }

    /** The crop screen left without saving: no picture message is shown, kept or sent. */
    @Test
    public void aCancelledCropSendsNoPicture() {
        ChatActivity chat = open("U50", "U60");
        chat.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("src/test/resources/steps/face.jpg"))));
        chat.onActivityResult(101, Activity.RESULT_CANCELED, null);

        assertEquals(List.of(), shown(open("U50", "U60")));
    }

    /** A merchant's delivery message whose content does not parse shows in the chat as a delivery to sign for. */
    @Test
    public void aDeliveryMessageThatDoesNotParseShows() {
        Context app = RuntimeEnvironment.getApplication();
        SPCache.manager(app).save("USER_ID", "U1");
        IMMsg delivering = text("m4", "B3001", "U1", "", 1000);
        delivering.setBusinessId("IMDelivering");
        delivering.setBusinessContent("订单880001配送中");
        new JpushIMMessage().optIMMsg(app, delivering, false);

        ChatActivity chat = open("U1", "B3001");
        View screen = chat.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 2000);

        String shown = texts(chat.findViewById(com.soltelor.ljy.chat.R.id.rotate_header_list_view));
        assertTrue(shown, shown.contains("确认收货"));
    }

    /** A merchant's welcome card: 查看全部商品 opens the merchant's shop, 领取优惠券 its coupons. */
    @Test
    public void theMerchantWelcomeCardOpensTheShopAndItsCoupons() {
        ChatActivity chat = merchantChat("B3001");

        chat.findViewById(com.soltelor.ljy.chat.R.id.immerchants_welcome_check_all_goods_ly).performClick();
        Intent goods = shadowOf(chat).getNextStartedActivity();
        assertEquals(DownstairShopActivity2.class.getName(), goods.getComponent().getClassName());
        assertEquals("3001", goods.getStringExtra("merchantId"));
        chat.findViewById(com.soltelor.ljy.chat.R.id.immerchants_welcome_coupons_ly).performClick();
        Intent coupons = shadowOf(chat).getNextStartedActivity();
        assertEquals(CouponsActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("3001", coupons.getStringExtra("shopId"));
    }

    /** A merchant that doesn't deliver asks for an address: 请添加新的配送地址 opens the new-address form for that shop. */
    @Test
    public void theAddressPromptOpensTheShopsNewAddressForm() {
        ChatActivity chat = merchantChat("B3002");

        chat.findViewById(com.soltelor.ljy.chat.R.id.imcompletion_address_opt_ly).performClick();
        Intent form = shadowOf(chat).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("add", form.getStringExtra("optStatus"));
        assertEquals("3002", form.getStringExtra("shopId"));
    }

    /** The texts a user sees in a view: those of its shown text views that lie within it. */
    private static String texts(View view) {
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** U1 signed in, in a merchant's chat, its screen laid out tall enough for every card. */
    private static ChatActivity merchantChat(String otherId) {
        Backend.signIn(Backend.start());
        ChatActivity chat = open("U1", otherId);
        Backend.settle();
        View screen = chat.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 2000);
        return chat;
    }

    private static ChatActivity open(String userId, String otherId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", userId).putExtra("otherId", otherId);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The chat's messages as loaded, newest first (the list shows them bottom up): sender and text. */
    private static List<String> shown(ChatActivity chat) {
        List<String> rows = new ArrayList<>();
        for (IMMsg msg : chat.getImAdapter().getList()) {
            rows.add(msg.getSendId() + ": " + msg.descriptionM());
        }
        return rows;
    }

    private static IMTextMsg text(String id, String from, String to, String text, long time) {
        IMTextMsg msg = new IMTextMsg();
        msg.setId(id);
        msg.setSendId(from);
        msg.setReceiveId(to);
        msg.setBusinessContent(msg.textConvertBusinessContent(text));
        msg.setCreatedTime(String.valueOf(time));
        return msg;
    }
}
