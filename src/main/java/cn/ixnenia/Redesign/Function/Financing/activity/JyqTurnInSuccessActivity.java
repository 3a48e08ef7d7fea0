/*
 * Shows the result of a successful turn-in, built from the PurchaseResp and TurnInBean extras sent
 * by the password screen. layout() formats the amount, the finish time, and the weekdays on which
 * profit starts and arrives. The again button reopens the turn-in screen with the same bean. The
 * Close text clears the "jqyTurnIn" flow, and the hardware back key starts LeHomeActivity.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.Redesign.Function.Financing.model.response.PurchaseResp;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;

import java.util.Date;

@FLOW("jqyTurnIn")
@LAYOUT(R.layout.activity_jyq_turnin_success)
public class JyqTurnInSuccessActivity extends BaseActivity {
    @ID(R.id.turnIn_img)
    private ImageView turnInImg;
    @ID(R.id.turnIn_tips)
    private TextView turnInTips;
    @ID(R.id.turnIn_time)
    private TextView turnInTime;
    @ID(R.id.turnIn_calculationImg)
    private ImageView calculationImg;
    @ID(R.id.turnIn_calculation_string_top)
    private View calculation_string_top;
    @ID(R.id.turnIn_calculation_string_bottom)
    private View calculation_string_bottom;
    @ID(R.id.turnIn_calculationTime)
    private TextView calculationTime;
    @ID(R.id.turnIn_arrivalImg)
    private ImageView arrivalImg;
    @ID(R.id.turnIn_string)
    private View submit_string;
    @ID(R.id.turnIn_arrival_string)
    private View arrival_string;
    @ID(R.id.turnIn_arrivalTime)
    private TextView arrivalTime;
    @ID(R.id.turnIn_againBtn)
    private Button againBtn;


    /**
     * Kept from the intent so the again button can reopen the turn-in screen with the same order
     * data.
     */
    private TurnInBean turnInBean;


    @Override
    public void event() {
        againBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTurnInActivity();
            }
        });

        getTitleManager().getBackTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen and the password screen both carry the "jqyTurnIn" flow tag, so
                // clearing that flow through ActivityManager covers the turn-in sequence as a
                // whole.
                ActivityManager.shareInstance().clearFlow("jqyTurnIn");
            }
        });
    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("结果详情");
        // The back arrow is hidden and the text button is relabelled as Close, so the text
        // button's handler in event() is the on-screen way out.
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
    }

    @Override
    public void layout() {
        Intent intent = getIntent();
        PurchaseResp responseBean = (PurchaseResp) intent.getExtras().get("purchase");
        turnInBean = (TurnInBean) intent.getExtras().get("turnInBean");

        // The response amount is a string in cents; for example "123456" becomes 1234.56 and is
        // formatted with two decimals. A null or non-numeric value throws here.
        double amount = (Double.parseDouble(responseBean.getAmt())) / 100d;
        String turnInAmount = MethodUtils.getInstance().convertMoneyAsStr(amount, 2);
        turnInTips.setText("成功转入" + turnInAmount + "元");

        // The finish time arrives in yyyyMMddHHmmss form and is shown as month-day and time,
        // without the year.
        String time = DateUtil.getInstance().convertStringDateToFormatString(responseBean.getFinishDate(), "yyyyMMddHHmmss", "MM-dd HH:mm:ss");
        turnInTime.setText(time);

        // Both dates are expected as yyyyMMdd strings; setTurnIn parses them and shows each one as
        // a weekday.
        setTurnIn(responseBean.getProfitDate(), responseBean.getProfitArrDate());
    }

    //显示开始计算收益日和收益到账日对应的星期
    private void setTurnIn(String calculationDay, String arrivalDay) {
        Date calculDate = DateUtil.getInstance().formatStringToDate(calculationDay, "yyyyMMdd");
        Date arrivalDate = DateUtil.getInstance().formatStringToDate(arrivalDay, "yyyyMMdd");
        String calculDateStr = DateUtil.getInstance().dateToWeek(calculDate);
        String arrivalDateStr = DateUtil.getInstance().dateToWeek(arrivalDate);
        calculationTime.setText(calculDateStr);
        calculationTime.setTextColor(getResources().getColor(R.color.textmain_black));
        arrivalTime.setText(arrivalDateStr);
        arrivalTime.setTextColor(getResources().getColor(R.color.textmain_black));
    }


    //查看收益说明
    private void gotoProfitDescriptionActivity(double currentFeeRat) {
        Intent intent = new Intent(this, ProfitDescriptionActivity.class);
        intent.putExtra("currentFeeRat", currentFeeRat);
        intent.putExtra("flag", "alreadyKh");
        startActivity(intent);
    }

    private void gotoTurnInActivity() {
        Intent intent = new Intent(this, JyqTurnInActivity.class);
        intent.putExtra("turnInBean", turnInBean);
        startActivity(intent);
    }


    private void gotoJyqHomeActivity() {
        Intent intent = new Intent(this, LeHomeActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if LeHomeActivity is already in the task, the activities
        // above it are finished and it is brought to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also falls through to the default handling below, so after starting the home screen
        // the key is still processed as a normal back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoJyqHomeActivity();
        }

        return super.onKeyDown(keyCode, event);
    }


}
