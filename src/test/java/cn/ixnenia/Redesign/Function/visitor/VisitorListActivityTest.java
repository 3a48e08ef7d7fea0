/*
 * Tests the visitor list and the add and edit form. The list is built with a house bean in its
 * intent, and a visitor is added through the form. A short phone number is refused on the form
 * itself; the accepted visitor is stored with the house id and shown as a list row. The row is
 * then edited to a new name, and the stored end date must not change. A second test drags the
 * end-time wheel with touch events and checks that the form shows the next day.
 */
package cn.ixnenia.Redesign.Function.visitor;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;
import cn.ixnenia.host.Backend;
import com.soltelor.ljy.frame.util.TimeUtil;
import standin.StandIn;

import static cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: a visitor added for the resident's house is stored and listed; a wrong phone is refused; the visitor renamed
 * keeps the end date the form shows; the end day turned on the picker wheel is the one the form takes.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @Test
    public void aVisitorAddedShowsInTheList() {
        // The bean stands in for what the door screen passes; only the house id and community name
        // are set.
        QueryUserHouseBean house = new QueryUserHouseBean(); // as the door screen passes the one house
        house.setHouseId(5001L);
        house.setCommunityName("望京花园");
        VisitorListActivity list = Robolectric.buildActivity(VisitorListActivity.class,
                new Intent().putExtra("queryUserHouseBean", house)).setup().get();
        Backend.settle();
        // With no visitors stored for house 5001, the empty view is showing.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_visitor_empty).getVisibility());

        find(list.getWindow().getDecorView(), "添加访客").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        AddVisitorActivity add = Robolectric.buildActivity(AddVisitorActivity.class, next).setup().get();
        ((TextView) add.findViewById(R.id.et_visitor_name)).setText("李四");
        ((TextView) add.findViewById(R.id.et_visitor_tel)).setText("1390013");
        add.findViewById(R.id.tv_add_visitor_sure).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());

        ((TextView) add.findViewById(R.id.et_visitor_tel)).setText("13900139000");
        // Choosing the seven-day option sets the end date the store records.
        add.findViewById(R.id.ctv_end_time_7).performClick();
        add.findViewById(R.id.tv_add_visitor_sure).performClick();
        Backend.settle();

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The house id from the list's bean reached the stored visitor, as the string "5001".
        assertEquals("5001", server.store.find("visitors", "visitorMobile", "13900139000").get("houseId").getAsString());
        ListView rows = list.findViewById(R.id.lv_visitor_list);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertNotNull(find(rows, "李四"));
        // A new visitor's row shows zero door openings.
        assertNotNull(find(rows, "开门0次"));

        // The stored end date is read before editing so it can be compared afterwards.
        String end = server.store.find("visitors", "visitorMobile", "13900139000").get("endDate").getAsString();
        // The edit button of the first list row opens the form in edit mode.
        rows.getChildAt(0).findViewById(R.id.tv_visitor_edit).performClick();
        AddVisitorActivity edit = Robolectric.buildActivity(AddVisitorActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.settle();
        ((TextView) edit.findViewById(R.id.et_visitor_name)).setText("李四一");
        edit.findViewById(R.id.tv_add_visitor_sure).performClick(); // the end-time picker never opened
        Backend.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四一", server.store.find("visitors", "visitorMobile", "13900139000").get("visitorName").getAsString());
        // The end date is unchanged although the end-time picker was never opened.
        assertEquals(end, server.store.find("visitors", "visitorMobile", "13900139000").get("endDate").getAsString());
    }

    @Test
    public void theEndDayPickedOnTheWheelIsTaken() {
        // Built in add mode with no house or server data; the test only checks the picker.
        AddVisitorActivity add = Robolectric.buildActivity(AddVisitorActivity.class,
                new Intent().putExtra("from", AddVisitorActivity.IS_ADD)).setup().get();
        add.findViewById(R.id.rl_end_time_area).performClick(); // the wheel opens on 今天 23:59
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.pv_pick_end_time);
        // The drag runs from y=100 to y=20 over 100 ms, an 80 pixel upward move, which turns the
        // wheel one day on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 20, 0)); // up one day
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 20, 0));
        Backend.settle();
        // 86400000 ms is 24 × 60 × 60 × 1000, one day; tomorrow is formatted with the form's date
        // pattern.
        String tomorrow = TimeUtil.getInstance().formatLong(System.currentTimeMillis() + 86400000L, TimeUtil.DATE_PATTERN_2);
        // The time part stays 23:59, so only the day changed.
        assertEquals(tomorrow + " 23:59", ((TextView) add.findViewById(R.id.tv_visitor_end_time)).getText().toString());
    }
}
