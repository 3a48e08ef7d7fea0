/*
 * Shows the failure text passed in the "message" extra and offers a retry or a close. layout()
 * turns the "flag" extra into "kh" when it is "0" and into "addCard" for any other value, null
 * included. Retry sends that flag and the user name from the global store to
 * PrefectInformationActivity; the close text clears the "jqyAddCard" flow, the flow this screen
 * belongs to.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.Manager.ActivityManager;

/**
 * Description：失败界面
 */
@FLOW("jqyAddCard")
@LAYOUT(R.layout.activity_jyq_addcard_fail)
public class JyqAddCardFailActivity extends BaseActivity {

    @ID(R.id.fail_message)
    private TextView message;
    @ID(R.id.fail_try_again)
    private TextView tryAgain;
    private String flag;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("结果详情");
        // The back arrow is hidden and replaced by a text button labelled "关闭".
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackBtn().setVisibility(View.GONE);
    }

    @Override
    public void event() {
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPrefectInfoActivity();
            }
        });
        getTitleManager().getBackTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close ends the whole "jqyAddCard" flow rather than only this screen.
                ActivityManager.shareInstance().clearFlow("jqyAddCard");
            }
        });
    }

    @Override
    public void layout() {
        // getExtras() must be non-null, so this screen needs both extras in its intent.
        String messageStr = getIntent().getExtras().getString("message");
        flag = getIntent().getExtras().getString("flag");//标志是kh还是addCard
        // Example: "0" becomes "kh"; "1", "kh" or a missing flag becomes "addCard".
        if ("0".equals(flag)){
            flag = "kh";
        }else {
            flag = "addCard";
        }
        message.setText(messageStr);
    }

    /**
     * 跳转到个人资料完善界面
     */
    private void gotoPrefectInfoActivity(){
        Intent intent = new Intent(JyqAddCardFailActivity.this,PrefectInformationActivity.class);
        // Reads the name from the global store, so fundAct must already be set there.
        intent.putExtra("name", LehomeApplication.STORE_BEAN.fundAct.getUsrName());
        intent.putExtra("flag",flag);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing PrefectInformationActivity in the task is
        // brought back and the activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void gotoJyqHomeActivity(){
        Intent intent = new Intent(JyqAddCardFailActivity.this, LeHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
