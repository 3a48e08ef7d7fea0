/*
 * Tests the profile screen and its edit screens against the server store, where user 1 starts with
 * a seeded nickname. The tests cover a nickname change, an avatar handed back from the album, the
 * age-group picker, logout through a confirm dialog, the cancel-account screen's dial button,
 * nickname checks and the real-name edit. tapText finds views by their visible text under a root
 * view and clicks them, so the tests reach dialog rows and buttons without ids.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 70, the profile: a new nickname and avatar are stored and shown again when the screen opens anew. */
@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {

    @Test
    public void changesNicknameAndAvatar() throws Exception {
        StandIn server = Backend.start();
        Backend.signIn(server);
        UserInformationActivity profile = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        assertEquals("老张", profile.<TextView>findViewById(R.id.userinformation_nicname_txt).getText().toString());

        // The nickname row starts the edit screen, and its intent is taken from the profile's
        // started-activity queue.
        profile.findViewById(R.id.userinformation_nicname_ly).performClick();
        ModifyPersonInfoActivity modify = Robolectric.buildActivity(ModifyPersonInfoActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        modify.<EditText>findViewById(R.id.modify_person_info_content_edt).setText("张三丰");
        modify.findViewById(R.id.modify_person_info_sava_btn).performClick();
        Backend.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The change is checked in the users table as well as in the toast.
        assertEquals("张三丰", server.store.find("users", "userId", "1").get("nickName").getAsString());

        // the avatar, as the album hands a photo back
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // The file only needs to exist with a few bytes, since the check below looks only at its
        // name.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The result goes straight to onActivityResult with the ALUM request code and a file Uri
        // as its data.
        profile.onActivityResult(UserInformationActivity.ALUM, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Backend.settle();
        String headUrl = server.store.find("users", "userId", "1").get("headUrl").getAsString();
        // The stored avatar URL must end with the file's name, and the URL itself is the failure
        // message.
        assertTrue(headUrl, headUrl.endsWith("/me.png"));

        // A fresh profile screen shows the new nickname, so the change lasts beyond the first
        // screen's views.
        UserInformationActivity again = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        assertEquals("张三丰", again.<TextView>findViewById(R.id.userinformation_nicname_txt).getText().toString());
    }

    /** The age picker: the row tapped is the age group stored and shown. */
    @Test
    public void savesTheAgeGroupPicked() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        UserInformationActivity profile = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        profile.findViewById(R.id.userinformation_age_ly).performClick();
        Backend.settle(); // the picker slides in before its rows take taps
        // The picker is a dialog, and its 90后 row is found by text under the window's decor view.
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "90后");
        Backend.settle();
        // The pick is checked both in the users table and on the profile row.
        assertEquals("90后", server.store.find("users", "userId", "1").get("ageGroup").getAsString());
        assertEquals("90后", profile.<TextView>findViewById(R.id.userinformation_age_txt).getText().toString());
    }

    /** Log-out: confirmed, the session ends on the server and here; the profile closes. */
    @Test
    public void logsOut() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The token is read before logout so the server's session can be looked up by it
        // afterwards.
        String token = cn.ixnenia.common.utils.SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getToken();
        UserInformationActivity profile = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        profile.findViewById(R.id.person_out_txt).performClick();
        android.app.Dialog sure = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tapText(sure.getWindow().getDecorView(), "确定");
        Backend.settle();
        // userOf gives null once the server has ended that token's session.
        assertEquals(null, server.store.userOf(token));
        assertTrue(profile.isFinishing());
        assertEquals("", cn.ixnenia.common.utils.SharedPreferencesUtil.getInstance(profile).getToken());
    }

    /** Cancelling the account: the explanation, and its button dials the service line. */
    @Test
    public void cancelAccountDialsTheServiceLine() {
        Backend.signIn(Backend.start());
        UserInformationActivity profile = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        profile.findViewById(R.id.userinformation_unsubscribe_ly).performClick();
        UnsubscribePersonInfoActivity cancel = Robolectric.buildActivity(UnsubscribePersonInfoActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // The button is found by its text and must start a dial intent, which opens the dialer
        // with the number instead of placing a call.
        tapText(cancel.getWindow().getDecorView(), "拨打客服电话");
        Intent dial = shadowOf(cancel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());
    }

    /**
     * Walks the tree depth first and clicks every TextView whose text equals the string, so two
     * matches both get clicked. A view that is neither a TextView nor a ViewGroup is skipped, and
     * no match clicks nothing.
     */
    private static void tapText(android.view.View view, String text) {
        // contentEquals compares the characters of the CharSequence, so styled text with the same
        // characters still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                tapText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** An empty nickname is not sent; one another user has is refused with the server's message. */
    @Test
    public void emptyOrTakenNicknames() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        JsonObject other = new JsonObject();
        other.addProperty("userId", "2");
        other.addProperty("nickName", "小李");
        // A second user already holds the nickname typed later, so that name is taken.
        server.store.insert("users", other);
        ModifyPersonInfoActivity modify = Robolectric.buildActivity(ModifyPersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPersonInfoActivity.class).putExtra("state", "nicName")).setup().get();
        // Whitespace alone counts as empty, and the toast is checked with no settle, so the
        // refusal happens on the screen itself.
        modify.<EditText>findViewById(R.id.modify_person_info_content_edt).setText("  ");
        modify.findViewById(R.id.modify_person_info_sava_btn).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

        modify.<EditText>findViewById(R.id.modify_person_info_content_edt).setText("小李");
        modify.findViewById(R.id.modify_person_info_sava_btn).performClick();
        Backend.settle();
        // The server refuses the taken name with its own message, and user 1 keeps the seeded
        // nickname.
        assertEquals("昵称已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("老张", server.store.find("users", "userId", "1").get("nickName").getAsString());
    }

    /** The real name edited and saved is the one the server keeps. */
    @Test
    public void savesTheRealName() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        ModifyPersonInfoActivity modify = Robolectric.buildActivity(ModifyPersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPersonInfoActivity.class).putExtra("state", ModifyPersonInfoActivity.NAME)).setup().get();
        modify.<EditText>findViewById(R.id.modify_person_info_content_edt).setText("张三");
        modify.findViewById(R.id.modify_person_info_sava_btn).performClick();
        Backend.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", server.store.find("users", "userId", "1").get("realName").getAsString());
    }
}
