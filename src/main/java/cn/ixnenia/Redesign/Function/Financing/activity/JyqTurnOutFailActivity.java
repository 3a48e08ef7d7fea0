/*
 * Shows the failure result of a withdrawal ("转出") flow. layout() puts the message from the Intent
 * into the message view and a fixed failure label into the result view, and keeps the TurnOutBean
 * it received. The retry button starts JyqTurnOutActivity again with that same bean. The title's
 * close text clears the "jqyTurnOut" flow, the same name given in this class's @FLOW. The back key
 * sends the user to LeHomeActivity.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;

@FLOW("jqyTurnOut")
@LAYOUT(R.layout.activity_jyq_addcard_fail)
public class JyqTurnOutFailActivity extends BaseActivity {

    @ID(R.id.fail_message)
    private TextView message;
    @ID(R.id.fail_result)
    private TextView result;
    @ID(R.id.fail_try_again)
    private TextView tryAgain;

    //转出信息
    private TurnOutBean turnOutBean;

    /**
     * Replaces the title's back arrow with a visible "关闭" text, which event() wires to end the
     * flow.
     */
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

        //转出失败点击重试按钮
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the bean it received back to the withdrawal screen, so that screen gets
                // the same request data again.
                Intent intent = new Intent(JyqTurnOutFailActivity.this, JyqTurnOutActivity.class);
                intent.putExtra("turnOutBean", turnOutBean);
                startActivity(intent);
            }
        });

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
        // JyqTurnOutPwdActivity's gotoTurnOutFailActivity puts both of these extras. The bean has
        // to be read here because the retry listener uses it.
        String messageString = getIntent().getExtras().getString("message");
        turnOutBean = (TurnOutBean) getIntent().getExtras().get("turnOutBean");

        message.setText(messageString);
        result.setText("转出失败");

    }

    //到首页;
    private void gotoJyqHomeActivity() {
        Intent intent = new Intent(JyqTurnOutFailActivity.this, LeHomeActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if LeHomeActivity is already in the task, the activities
        // above it are finished and it comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back goes home first, and the key is then still passed to the base class below, so
            // the default back handling also runs.
            case KeyEvent.KEYCODE_BACK:
                gotoJyqHomeActivity();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
