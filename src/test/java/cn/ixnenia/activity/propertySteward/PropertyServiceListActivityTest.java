/*
 * Runs four tests over the property hubs, each on a freshly started and signed-in StandIn server.
 * The standard hub shows the property's phone and a notice row with an unread count. Its
 * online-chat row opens the chat screen for the community's property, where a sent message is
 * drawn on the right. On the pro hub, the unread count drops by one after a notice is opened. On
 * the standard hub, the call row asks for confirmation before dialling, and a list row opens the
 * news list. RecyclerView rows are measured and laid out by hand at 1080 by 1920 before their
 * children are read.
 */
package cn.ixnenia.activity.propertySteward;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.mvc.IMMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnenia.R;
import cn.ixnenia.activity.smartCommunity.PropertyMainActivity;
import cn.ixnenia.activity.smartCommunity.SocialNoticeDetailActivity;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the property hub (code 40010, standard edition) shows the property's phone, newest notice and unread count; online chat opens the IM screen with the community's property. */
@RunWith(RobolectricTestRunner.class)
public class PropertyServiceListActivityTest {

    @Test
    public void theHubShowsThePropertyAndOpensItsChat() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        PropertyServiceListActivity hub = Robolectric.buildActivity(PropertyServiceListActivity.class).setup().get();
        Backend.settle();
        assertEquals("直拨物业 010-64001000", ((TextView) hub.findViewById(R.id.tv_call_property)).getText().toString());
        RecyclerView rows = hub.findViewById(R.id.recyclerview);
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // at a fixed size before row 0 is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("停水通知", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_describe)).getText().toString());
        // The unread count is read from the same first row as the newest notice's subject.
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_message_hint)).getText().toString());

        hub.findViewById(R.id.layout_msg_online).performClick();
        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the property "C1001" as the other party and the signed-in user "U1".
        assertEquals("C1001", chat.getStringExtra("otherId"));
        assertEquals("U1", chat.getStringExtra("userId"));
    }

    /** Job 27: in the chat that 在线沟通 opens, my message stands on my side (the right), the service centre's on the other. */
    @Test
    public void theHubsChatDrawsMyMessageOnMySide() {
        Backend.signIn(Backend.start());
        PropertyServiceListActivity hub = Robolectric.buildActivity(PropertyServiceListActivity.class).setup().get();
        Backend.settle();
        hub.findViewById(R.id.layout_msg_online).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // onPlainText is called directly, without going through the input box.
        chat.onPlainText("楼道的灯不亮了");

        android.widget.ListView list = chat.findViewById(R.id.rotate_header_list_view);
        int row = 0;
        // Rows are scanned until an IMMsg whose descriptionM equals the sent text is found; rows
        // that are not IMMsg are skipped.
        while (!(list.getAdapter().getItem(row) instanceof IMMsg) || !"楼道的灯不亮了".equals(((IMMsg) list.getAdapter().getItem(row)).descriptionM())) {
            row++;
        }
        // getView with a null convertView inflates a fresh row, so the visibilities checked come
        // from this message alone.
        View mine = list.getAdapter().getView(row, null, list);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.imtext_right_rl).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.imtext_left_ly).getVisibility());
        assertEquals("楼道的灯不亮了", ((TextView) mine.findViewById(R.id.imtext_right_content_txt)).getText().toString());
    }

    /** The pro edition's hub (code 40004): the newest notice and the unread count; the notice opened from it no longer counts as unread. */
    @Test
    public void theProHubCountsUnreadNotices() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The controller is kept so that the same hub can be paused and resumed after the notice
        // is read.
        ActivityController<PropertyMainActivity> controller = Robolectric.buildActivity(PropertyMainActivity.class).setup();
        PropertyMainActivity hub = controller.get();
        Backend.settle();
        assertEquals("停水通知", ((TextView) hub.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals("2", ((TextView) hub.findViewById(R.id.tvMessgaeNum)).getText().toString());
        hub.findViewById(R.id.tv_notice).performClick();
        // The notice screen is built from the intent that the notice click started, which counts
        // as opening it.
        Robolectric.buildActivity(SocialNoticeDetailActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        Backend.settle();
        // The test expects pause then resume to bring the hub's count from 2 down to 1.
        controller.pause().resume();
        Backend.settle();
        assertEquals("1", ((TextView) hub.findViewById(R.id.tvMessgaeNum)).getText().toString());
    }

    /** Job 28 from the free hub: 直拨物业 offers the property's phone from the hub's detail; the row 物业风采 opens the property's news, without the empty hint under it. */
    @Test
    public void theHubCallsThePropertyAndOpensItsNews() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        PropertyServiceListActivity hub = Robolectric.buildActivity(PropertyServiceListActivity.class).setup().get();
        Backend.settle();
        hub.findViewById(R.id.layout_call_property).performClick();
        // The confirmation is the latest shown dialog; its message joins the question and the
        // phone number with a newline.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_title_txt);
        assertEquals("确定要拨打物业电话？\n010-64001000", message.getText().toString());

        RecyclerView rows = hub.findViewById(R.id.recyclerview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Index 3 is a fixed position, so adding or reordering rows above it would make this click
        // open another screen.
        rows.getChildAt(3).findViewById(R.id.item_layout).performClick();
        PropertyStyleActivity news = Robolectric.buildActivity(PropertyStyleActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        Backend.settle();
        android.widget.ListAdapter items = ((android.widget.ListView) news.findViewById(R.id.style_show_lv)).getAdapter();
        boolean listed = false;
        for (int i = 0; i < items.getCount(); i++) {
            // Each item is tested as a NoticeBean with that subject; |= keeps the result true once
            // any item matches.
            listed |= items.getItem(i) instanceof cn.ixnenia.bean.NoticeBean && "物业开展消防演练".equals(((cn.ixnenia.bean.NoticeBean) items.getItem(i)).getSubject());
        }
        assertTrue(listed);
        // The footer count must be exactly 1.
        assertEquals(1, ((android.widget.ListView) news.findViewById(R.id.style_show_lv)).getFooterViewsCount());
    }
}
