/*
 * Shows the account cancellation notes screen. Its one button opens the phone dialer with a fixed
 * number filled in.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;

/**
 * 个人信息-注销
 */
@LAYOUT(R.layout.activity_unsubscribe_person_info)
public class UnsubscribePersonInfoActivity extends BaseActivity {
    @ID(value = R.id.call_btn, isBindListener = true)
    private TextView call_btn;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("注销说明");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.call_btn:
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:010-12345678"));
                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task rather than on this
                // activity's stack.
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
        }
    }
}
