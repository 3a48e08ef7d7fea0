/*
 * Shows the outcome of a living-cost payment. layout reads isSuccess and title from the launching
 * intent, then picks the button text, tip message and icon to match. The stored flag later decides
 * what the one action button does: on success it opens BillActivity with index 0, and on failure
 * it just closes this screen so the user lands back on the payment form to retry. The title bar's
 * close text clears the livingPay flow. The hardware back key, routed through backAction, clears
 * both livingPay and topupFlow and then finishes.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Bill.BillActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;

@FLOW("livingPay")
@LAYOUT(R.layout.activity_payment_result)
public class PaymentResultActivity extends BaseActivity {
    @ID(R.id.paymentResult_checkOrder)
    private TextView checkOrder;

    /**
     * Copy of the isSuccess extra, taken in layout. The action button's click handler reads it, so
     * it must be set before any click.
     */
    private boolean flag;
    @ID(R.id.paymentResult_message)
    private TextView message;
    @ID(R.id.paymentResult_Tips)
    private TextView result;
    @ID(R.id.paymentResult_Img)
    private ImageView resultImg;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        this.getTitleManager().setTitle("结果详情");
        // The back arrow is hidden and a text button labelled 关闭 shows instead. event rebinds that
        // text's click to clear the livingPay flow.
        this.getTitleManager().getBackBtn().setVisibility(View.GONE);
        this.getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        this.getTitleManager().getBackTxt().setText("关闭");

        this.getTitleManager().setActionImp(this);
    }

    @Override
    protected void event() {
        checkOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    // 查看订单
                    Intent intent = new Intent(PaymentResultActivity.this, BillActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // 重试
                    finishBase();
                }
            }
        });
        getTitleManager().getBackTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only livingPay is cleared here. Unlike backAction, this does not clear topupFlow
                // or call finishBase.
                ActivityManager.shareInstance().clearFlow("livingPay");
            }
        });
    }

    @Override
    protected void layout() {
        // getExtras() must be non-null. A missing isSuccess reads as false and selects the failure
        // layout, and a missing title leaves the tip text empty.
        flag = this.getIntent().getExtras().getBoolean("isSuccess");
        String title = this.getIntent().getExtras().getString("title");
        result.setText(title);
        if (flag) {
            checkOrder.setText("查看订单");
            message.setText("预计1小时内到账,部分订单可能出现延迟,以实际到账时间为准!");
            message.setVisibility(View.VISIBLE);
            resultImg.setImageResource(R.drawable.result_ico_2);
        } else {
            checkOrder.setText("重试");
            message.setVisibility(View.GONE);
            resultImg.setImageResource(R.drawable.result_ico_1);
        }
    }

    // 重新写返回按钮
    @Override
    public void backAction() {
        // The base back handling runs first, then both flow groups are cleared and this screen is
        // closed.
        super.backAction();
        ActivityManager.shareInstance().clearFlow("livingPay");
        ActivityManager.shareInstance().clearFlow("topupFlow");
        finishBase();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default handling does not also finish the
        // activity after backAction.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
