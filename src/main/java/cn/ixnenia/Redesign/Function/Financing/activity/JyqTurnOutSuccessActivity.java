/*
 * Shows the result after a successful withdrawal. layout() reads the TurnOutBean and the fundDate
 * and arrDate extras that JyqTurnOutPwdActivity puts. It formats fundDate into an order line
 * beside the card description, then fills the arrival tip and arrival time according to the bean's
 * allow type. The close text in the title clears the "jqyTurnOut" flow, and the back key returns
 * to LeHomeActivity.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;

/**
 * 转出成功,展示成功界面
 */

@FLOW("jqyTurnOut")
@LAYOUT(R.layout.activity_jyq_turnout_success)
public class JyqTurnOutSuccessActivity extends BaseActivity {
    @ID(R.id.turnOut_orderInfo)
    private TextView orderInfo;
    @ID(R.id.turnOut_success_arrivalTips)
    private TextView arrivalTips;
    @ID(R.id.turnOut_arrivalTime)
    private TextView arrivalTime;
    @ID(R.id.turnOut_submitImg)
    private ImageView submitImg;
    @ID(R.id.turnOut_arrivalImg)
    private ImageView arrivalImg;
    @ID(R.id.turnOut_submit_string)
    private View submit_string;
    @ID(R.id.turnOut_arrival_string)
    private View arrival_string;
    @ID(R.id.turnOut_submitTips)
    private TextView submitTips;

    private TurnOutBean turnOutBean;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("结果详情");
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
    }

    @Override
    public void event() {

        //点击关闭,结束转出流程;
        getTitleManager().getBackTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.shareInstance().clearFlow("jqyTurnOut");
            }
        });

    }

    @Override
    public void layout() {
        //取出Bean对象;
        turnOutBean = (TurnOutBean) getIntent().getExtras().get("turnOutBean");

        String amt = getIntent().getExtras().getString("amt");
        String fundDate = getIntent().getExtras().getString("fundDate");
        String arrDate = getIntent().getExtras().getString("arrDate");

        //AllowType:1(T+1到账)2(2小时到账);
        String formatDate = DateUtil.getInstance().convertStringDateToFormatString(fundDate, "yyyyMMddHHmmss", "MM-dd HH:mm:ss");

        // turnOutBean must be present here. Its getCardDesc() text follows the formatted date
        // after a single space.
        orderInfo.setText(formatDate + " " + turnOutBean.getCardDesc());

        // Per the comment above, "1" means T+1 arrival and "2" means two-hour arrival. Any other
        // value leaves the tip and time views with whatever the layout holds.
        if ("1".equals(turnOutBean.getAllowType())) {
            //提示文字
            String totalString = "预计明日24时之前到账";
            arrivalTips.setText(totalString);

            //到账时间
            String allowTypeDateAndTime = "MM-dd";
            // For T+1, only the month and day of arrDate are kept and the fixed time 24:00:00 is
            // appended, so the time part of arrDate is never shown.
            String resultString = DateUtil.getInstance().convertStringDateToFormatString(arrDate, "yyyyMMddHHmmss", allowTypeDateAndTime);

            String allowDateAndTime = "24:00:00";
            resultString = resultString+" "+allowDateAndTime;

            arrivalTime.setText(resultString);
        } else if ("2".equals(turnOutBean.getAllowType())) {
            //提示文字
            String totalString = "预计2小时到账";
            arrivalTips.setText(totalString);

            //到账时间
            String allowTypeDateAndTime = "MM-dd HH:mm:ss";
            // For the two-hour case, the month, day and time of arrDate are all shown as sent.
            String resultString = DateUtil.getInstance().convertStringDateToFormatString(arrDate, "yyyyMMddHHmmss", allowTypeDateAndTime);

            arrivalTime.setText(resultString);
        }
    }

    //到首页;
    private void gotoJyqHomeActivity() {
        Intent intent = new Intent(JyqTurnOutSuccessActivity.this, LeHomeActivity.class);
        // CLEAR_TOP finishes any activities above an existing LeHomeActivity in the task and
        // brings it to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Going home happens before super.onKeyDown, which still receives the key for its
            // default handling.
            case KeyEvent.KEYCODE_BACK:
                //返回到主界面;
                gotoJyqHomeActivity();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
