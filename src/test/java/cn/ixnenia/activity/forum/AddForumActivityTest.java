/*
 * Tests the forum under Robolectric against a StandIn server. One test publishes a post, passing
 * the empty-text and missing-label checks, then reads the stored row and opens the detail page
 * from the Intent the publish started. Another test checks that a detail screen still likes its
 * own post after a second detail screen has been opened and destroyed. The last feeds a picked
 * photo back through the activity result and deletes it before publishing. Labels are chosen with
 * the shared find and tap view helpers.
 */
package cn.ixnenia.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import java.io.File;
import java.util.ArrayList;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 45, the forum: the home page's 发帖 posts under a label; the post is stored and its detail page shows it. */
@RunWith(RobolectricTestRunner.class)
public class AddForumActivityTest {

    @Test
    public void aPostUnderALabelIsStoredAndOpens() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Activity add = Robolectric.buildActivity(AddForumActivity.class).setup().get();
        Backend.settle();

        add.findViewById(R.id.right_text).performClick();
        Backend.settle();
        // Publishing with no text at all is refused with the app's own string resource.
        assertEquals(add.getString(R.string.topic_postcomment_07), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_new_topic_input)).setText("周六早上小区门口有跳蚤市场");
        add.findViewById(R.id.right_text).performClick();
        Backend.settle();
        // Text alone is still refused until a label is chosen.
        assertEquals("添加标签才可以发布哦", ShadowToast.getTextOfLatestToast());

        tap(find(add, "闲置交换"));
        add.findViewById(R.id.right_text).performClick();
        Backend.settle();
        JsonObject post = server.store.find("forum_posts", "content", "周六早上小区门口有跳蚤市场");
        // The chosen label is stored as activityId F02, and the community name is taken from the
        // signed-in user.
        assertEquals("F02", post.get("activityId").getAsString());
        assertEquals("望京花园", post.get("communityName").getAsString());

        Intent detail = shadowOf(add).getNextStartedActivity();
        // The Intent that publishing started carries the new post's stored id under POST_ID.
        assertEquals(post.get("postId").getAsString(), detail.getStringExtra(ForumDetailActivity.POST_ID));
        Activity shown = Robolectric.buildActivity(ForumDetailActivity.class, detail).setup().get();
        Backend.settle();
        // The detail page shows the label in hashes followed by the content.
        assertNotNull(find(shown, "#闲置交换#周六早上小区门口有跳蚤市场"));
    }

    @Test
    public void aLikeAfterVisitingAnotherPostGoesToThePostShown() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        ActivityController<ForumDetailActivity> first = Robolectric.buildActivity(ForumDetailActivity.class,
                new Intent().putExtra(ForumDetailActivity.POST_ID, "9001")).setup();
        Backend.settle();
        // another post's detail opens over it; the user reads it and comes back
        first.pause().stop();
        ActivityController<ForumDetailActivity> second = Robolectric.buildActivity(ForumDetailActivity.class,
                new Intent().putExtra(ForumDetailActivity.POST_ID, "9002")).setup();
        Backend.settle();
        second.pause().stop().destroy();
        // restart, start, resume brings the first screen back to the front after the second one
        // has been destroyed.
        first.restart().start().resume();

        first.get().findViewById(R.id.ivLikeImg).performClick();
        Backend.settle();
        assertEquals(1, server.store.where("forum_likes", "postId", "9001").size());
        // The like must land on post 9001 only; no like row may point at 9002, the post of the
        // destroyed screen.
        assertEquals(0, server.store.where("forum_likes", "postId", "9002").size());
    }

    @Test
    public void aPhotoRemovedWhileItUploadsIsNotPosted() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Activity add = Robolectric.buildActivity(AddForumActivity.class).setup().get();
        Backend.settle();
        ((EditText) add.findViewById(R.id.et_new_topic_input)).setText("楼下的月季开了");
        tap(find(add, "闲置交换"));

        add.findViewById(R.id.ivChoosePic).performClick();
        ImageItem photo = new ImageItem();
        photo.path = new File("src/test/resources/steps/photo.png").getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        // The picker screen started by ivChoosePic is answered with one photo, passed as
        // ImagePicker's result items.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // its upload is still under way when the user deletes it from the grid
        GridView grid = add.findViewById(R.id.gv_image_picker);
        // The delete button is clicked on a row view built fresh from the grid's adapter for
        // position 0, before any settle, so the upload is still pending.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_property_grid_delete).performClick();
        Backend.settle();

        add.findViewById(R.id.right_text).performClick();
        Backend.settle();
        JsonObject post = server.store.find("forum_posts", "content", "楼下的月季开了");
        // The stored post must have an empty picture list even though an upload had started.
        assertEquals(0, post.getAsJsonArray("picList").size());
    }
}
