package cn.ixnenia.activity.find.task;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/** Job 40: gold beans - the balances, exchanging beans to cash, withdrawing cash to the bound WeChat. */
@RunWith(RobolectricTestRunner.class)
public class GoldBeanDetailActivityTest {

    @Test
    public void exchangesBeansThenWithdrawsCash() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        GoldBeanDetailActivity screen = Robolectric.buildActivity(GoldBeanDetailActivity.class).setup().get();
        Backend.settle();
        RadioButton beans = screen.findViewById(R.id.rbGoldBean);
        assertEquals("金豆：260个", beans.getText().toString());

        // 200 beans at 100 beans = 0.10 yuan
        ((TextView) screen.findViewById(R.id.etGoldBeanNum)).setText("200");
        screen.findViewById(R.id.tvGoldBeanChange).performClick();
        Backend.settle();
        assertEquals("金豆：60个", beans.getText().toString());
        assertEquals("提现账户：3.7元", ((TextView) screen.findViewById(R.id.rbWithdraw)).getText().toString());
        assertEquals(370, server.store.find("find_assets", "userId", "1").get("depositNum").getAsInt());

        // withdraw the first amount offered (1 yuan) to the bound WeChat, confirmed in the dialog
        ((RadioButton) screen.findViewById(R.id.rbWithdraw)).setChecked(true);
        Backend.settle();
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvFirst)).getText().toString());
        screen.findViewById(R.id.llFirst).performClick();
        Backend.settle();
        screen.findViewById(R.id.tvCommit).performClick();
        Backend.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();
        assertEquals("提现申请审核中", ShadowToast.getTextOfLatestToast());
        assertEquals(270, server.store.find("find_assets", "userId", "1").get("depositNum").getAsInt());
        assertEquals("提现账户：2.7元", ((TextView) screen.findViewById(R.id.rbWithdraw)).getText().toString());
    }
}
