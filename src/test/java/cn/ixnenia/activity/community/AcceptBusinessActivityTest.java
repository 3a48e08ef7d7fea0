package cn.ixnenia.activity.community;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 受理业务: 确定 refuses a report with no 业务分类 or 紧急程度 (the labels hold only their prefixes) and sends one with both; the bill's pictures show. */
@RunWith(RobolectricTestRunner.class)
public class AcceptBusinessActivityTest {

    @Test
    public void confirmWantsTheTypeAndTheDegree() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        AcceptBusinessActivity screen = Robolectric.buildActivity(AcceptBusinessActivity.class,
                new Intent().putExtra("compId", 9001)).setup().get();
        Backend.settle();
        TextView type = screen.findViewById(R.id.tv_type);
        TextView degree = screen.findViewById(R.id.tv_emergency_degree);

        screen.findViewById(R.id.btn_answer).performClick();
        assertEquals("请选择业务分类", ShadowToast.getTextOfLatestToast());

        type.setText("业务分类：报事报修"); // as the type wheel's 确定 writes it
        screen.findViewById(R.id.btn_answer).performClick();
        assertEquals("请选择紧急程度", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log().stream().anyMatch(line -> line.contains("customerServices/accept/app")));

        degree.setText("紧急程度：紧急"); // as the degree wheel's 确定 writes it
        ShadowToast.reset();
        screen.findViewById(R.id.btn_answer).performClick();
        Backend.settle();
        // the stand-in has no route for the report (404): it is sent, and its failure is told
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().stream().anyMatch(line -> line.contains("customerServices/accept/app")));
    }

    /** Bill 9001 has two pictures (data/business_bills.json): they take the first two image slots, the third stays hidden. */
    @Test
    public void theBillsPicturesShow() {
        Backend.signIn(Backend.start());
        AcceptBusinessActivity screen = Robolectric.buildActivity(AcceptBusinessActivity.class,
                new Intent().putExtra("compId", 9001)).setup().get();
        Backend.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_two).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.img_three).getVisibility());
    }

    /** The categories did not load (the stand-in has none): the picker's 确定 only closes it, with nothing chosen. */
    @Test
    public void confirmingAnEmptyPickerChoosesNothing() {
        Backend.signIn(Backend.start());
        AcceptBusinessActivity screen = Robolectric.buildActivity(AcceptBusinessActivity.class,
                new Intent().putExtra("compId", 9001)).setup().get();
        Backend.settle();

        screen.findViewById(R.id.rl_business_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        screen.findViewById(R.id.btn_answer).performClick();
        assertEquals("请选择业务分类", ShadowToast.getTextOfLatestToast());
    }
}
