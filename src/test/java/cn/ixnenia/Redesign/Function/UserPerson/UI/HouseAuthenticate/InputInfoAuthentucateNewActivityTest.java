/*
 * Fills in a house certification for house 6001 and sends it. The screen opens with a
 * CertificationFlowModel passed as regionModel, and the name and reason are typed. The commit
 * button stays disabled until a type radio button is checked, and the test then reads
 * house_applies in the server store for that house.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.certification.model.CertificationFlowModel;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 16 by filled-in details: the type's radio button enables 提交, which sends the application for review. */
@RunWith(RobolectricTestRunner.class)
public class InputInfoAuthentucateNewActivityTest {

    @Test
    public void theCheckedTypeSendsTheApplication() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // as SelectFloorRoomActivity opens it for 阳光小区 3号楼 201
        CertificationFlowModel room = new CertificationFlowModel();
        // communityId and communityExtId are both set to 1002, so whichever field the screen reads
        // gives the same community.
        room.communityId = "1002";
        room.communityExtId = "1002";
        room.communityName = "阳光小区";
        room.houseId = "6001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputInfoAuthentucateNewActivity.class);
        intent.putExtra("regionModel", room);
        InputInfoAuthentucateNewActivity screen = Robolectric.buildActivity(InputInfoAuthentucateNewActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.auth_inputInfo_name)).setText("张三");
        ((TextView) screen.findViewById(R.id.auth_inputInfo_reason)).setText("租住本房间");
        // A name and a reason alone leave the commit button disabled, because a type must also be
        // checked.
        assertFalse(screen.findViewById(R.id.auth_inputInfo_commitBtn).isEnabled());

        // rb_auth_type3 is the button whose stored application must carry houseType RENTER, as the
        // check below requires.
        screen.findViewById(R.id.rb_auth_type3).performClick();
        assertTrue(screen.findViewById(R.id.auth_inputInfo_commitBtn).isEnabled());
        screen.findViewById(R.id.auth_inputInfo_commitBtn).performClick();
        Backend.settle();

        // Exactly one application must be stored for the house, so the single tap sends a single
        // request.
        List<JsonObject> applies = server.store.where("house_applies", "houseId", "6001");
        assertEquals(1, applies.size());
        assertEquals("RENTER", applies.get(0).get("houseType").getAsString());
        assertEquals("张三", applies.get(0).get("name").getAsString());
    }
}
