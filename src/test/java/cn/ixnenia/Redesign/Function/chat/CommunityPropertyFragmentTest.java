package cn.ixnenia.Redesign.Function.chat;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.PropertyBillRoomActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.RepairTypeAtivity;
import cn.ixnenia.host.Backend;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.fragment.NearIMMsgFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 24, the property chat's panel: 报事 finds its service by title among the community's services (which the panel asks for on the chat's first open, as 全部服务 does) and opens the complaint types for a resident with a house there; 报修 and 物业账单 likewise. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPropertyFragmentTest {

    @Test
    public void thePanelsComplaintEntryFindsItsServiceAndOpensTheComplaintTypes() {
        Backend.signIn(Backend.start());
        ChatActivity.bottomFragment = NearIMMsgFragment.u_c_Fragment;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "U1").putExtra("otherId", "C1001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Backend.settle();

        chat.findViewById(R.id.community_property_style_ly).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_event).performClick();
        Backend.settle();
        Intent types = shadowOf(chat).getNextStartedActivity();
        assertEquals(RepairTypeAtivity.class.getName(), types.getComponent().getClassName());
        assertEquals("COMPLAINT", types.getStringExtra("type"));

        // beside it: 报修 opens the repair types, 账单 (物业账单) the house's bills
        chat.findViewById(R.id.community_property_style_ly).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_repair).performClick();
        Backend.settle();
        assertEquals("REPAIR", shadowOf(chat).getNextStartedActivity().getStringExtra("type"));
        chat.findViewById(R.id.community_property_contact_ly).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bill).performClick();
        Backend.settle();
        assertEquals(PropertyBillRoomActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
