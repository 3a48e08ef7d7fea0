/*
 * Tests the family-member flow of a house against the server returned by Backend.start. The first
 * test loads the signed-in user's houses into SPCache through DisPatchDataUtil, lets OurHomeUtils
 * start the detail screen for that house, and adds a member through MyFamilyAddMemberActivity. It
 * then checks the new row in the server store and in the reloaded list. The second test opens the
 * detail screen with only a house id and checks that the add screen gets that id. The mobiles
 * helper collects phones from the list adapter.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.OurHomeUtils;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.host.Backend;
import cn.ixnenia.rxbus.RXEvent.KinshipEvent;
import cn.ixnenia.rxbus.RxBus;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the resident's one house opens its members; a member the owner adds is stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class MyFamilyDetailForHouseActivityTest {

    @Test
    public void theOwnerAddsAFamilyMember() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The houses read below from SPCache under family_user_houses come from this request, so
        // Backend.settle runs before that read.
        DisPatchDataUtil.getInstance().checkFamilyHouses();
        Backend.settle();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<UserHouseItem> houses = new Gson().fromJson(SPCache.manager(caller).get("family_user_houses"),
                new TypeToken<ArrayList<UserHouseItem>>() { }.getType());
        // With a null third argument, the helper starts the detail screen on caller, and that
        // intent is read back as the next started activity.
        OurHomeUtils.filterFamilyHouse(caller, houses, null);
        Intent detail = shadowOf(caller).getNextStartedActivity();
        ActivityController<MyFamilyDetailForHouseActivity> screen = Robolectric.buildActivity(MyFamilyDetailForHouseActivity.class, detail).setup();
        Backend.settle();
        // A member the server already holds must be listed before any is added.
        assertTrue(mobiles(screen.get()).contains("13800138000"));

        ListView members = screen.get().findViewById(R.id.myfamily_detail_forhouse_members_lv);
        // Row 0 is built with a null convertView and clicked directly, without laying out the
        // list.
        members.getAdapter().getView(0, null, members).performClick(); // the owner's "add a member" header row
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        while (!MyFamilyAddMemberActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(screen.get()).getNextStartedActivity();
        }
        MyFamilyAddMemberActivity add = Robolectric.buildActivity(MyFamilyAddMemberActivity.class, next).setup().get();
        ((TextView) add.findViewById(R.id.myfamily_addmember_mobile_edt)).setText("13900139001");
        // The first tap, with a phone but no kinship, is refused with the 请选择关系 toast before any
        // request is settled.
        add.findViewById(R.id.myfamily_addmember_invitation_btn).performClick();
        assertEquals("请选择关系", ShadowToast.getTextOfLatestToast());
        RxBus.getInstance().post(new KinshipEvent("子女", 2)); // as the kinship picker answers
        Backend.settle();
        ((TextView) add.findViewById(R.id.myfamily_addmember_name_edt)).setText("张小明");
        // The second tap, with phone, kinship and name all set, sends the invitation.
        add.findViewById(R.id.myfamily_addmember_invitation_btn).performClick();
        Backend.settle();

        // The new house_members row is found by the phone typed and must carry the id of the house
        // the screen was opened for.
        assertEquals("5001", server.store.find("house_members", "memberMobile", "13900139001").get("houseId").getAsString());
        screen.pause().resume(); // back on the house: the members load again
        Backend.settle();
        assertTrue(mobiles(screen.get()).contains("13900139001"));
    }

    @Test
    public void theOwnerAddsAMemberOnTheHouseAPushOpened() {
        Backend.signIn(Backend.start());
        Intent push = new Intent().putExtra("houseId", "5001"); // as JpushFamilyMessage opens it: the id, no house model
        MyFamilyDetailForHouseActivity screen = Robolectric.buildActivity(MyFamilyDetailForHouseActivity.class, push).setup().get();
        Backend.settle();
        ListView members = screen.findViewById(R.id.myfamily_detail_forhouse_members_lv);
        members.getAdapter().getView(0, null, members).performClick(); // the owner's "add a member" header row
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The null check ends the drain once the started-activity queue runs out.
        while (next != null && !MyFamilyAddMemberActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("5001", next.getStringExtra("houseId"));
    }

    /** The phones of the rows the member list holds. */
    private static List<String> mobiles(Activity screen) {
        // Header rows such as the add-member row are not FamilyMemberModel items, so the type
        // check leaves them out; an adapter with no member rows gives an empty list.
        ListAdapter rows = ((ListView) screen.findViewById(R.id.myfamily_detail_forhouse_members_lv)).getAdapter();
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof FamilyMemberModel) {
                phones.add(((FamilyMemberModel) rows.getItem(i)).getMemberMobile());
            }
        }
        return phones;
    }
}
