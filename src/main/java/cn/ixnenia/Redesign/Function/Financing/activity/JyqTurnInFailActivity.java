/*
 * Shows why a transfer-in failed, using the message from the launching intent. It keeps the
 * TurnInBean it received so a retry can return to the amount screen with the same data. "Try
 * again" reopens JyqTurnInActivity with FLAG_ACTIVITY_CLEAR_TOP. The title's "关闭" text clears the
 * "jqyTurnIn" flow, and the hardware back key opens the home screen.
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
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;

@FLOW("jqyTurnIn")
@LAYOUT(R.layout.activity_jyq_addcard_fail)
public class JyqTurnInFailActivity extends BaseActivity {

    @ID(R.id.fail_result)
    private TextView result;
    @ID(R.id.fail_message)
    private TextView message;
    @ID(R.id.fail_try_again)
    private TextView tryAgain;

    /**
     * Received from the intent and handed back unchanged on retry, so the amount screen pre-fills
     * from it.
     */
    private TurnInBean turnInBean;

    @Override
    public void event() {
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(JyqTurnInFailActivity.this, JyqTurnInActivity.class);
                it.putExtra("turnInBean", turnInBean);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing amount screen in the task and closes
                // the screens above it, instead of stacking a new copy.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
            }
        });

        getTitleManager().getBackTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.shareInstance().clearFlow("jqyTurnIn");
            }
        });

    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("结果详情");
        // The usual back arrow is hidden, and the "关闭" text takes its place.
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
    }



    @Override
    public void initData() {
        String msg = JyqTurnInFailActivity.this.getIntent().getExtras().getString("message");
        turnInBean=(TurnInBean)(this.getIntent().getExtras().get("turnInBean"));
        message.setText(msg);
        result.setText("转入失败");
    }

    private void gotoJyqHomeActivity() {
        Intent it = new Intent(this, LeHomeActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Opens home with FLAG_ACTIVITY_CLEAR_TOP, which removes the flow screens above it in
            // the task.
            gotoJyqHomeActivity();
        }
        // The key is still passed to the default handling, so the usual back behaviour also runs
        // after home is started.
        return super.onKeyDown(keyCode, event);

    }
}
