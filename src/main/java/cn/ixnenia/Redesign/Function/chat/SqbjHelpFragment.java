/*
 * Help-centre fragment with two rows. One opens the about screen. The other opens
 * CommonProblemActivity on a fixed common-questions web address, passing the path type that marks
 * that path as a URL.
 */
package cn.ixnenia.Redesign.Function.chat;

import android.content.Intent;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.activity.myhome.About.AboutActivity;

import com.soltelor.ljy.frame.base.BaseFragment;
import com.soltelor.ljy.frame.base.annotation.ID;
import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.soltelor.ljy.frame.js.JsManager;

/**
 * 帮助中心
 */
@LAYOUT(R.layout.fragment_sqbj_help)
public class SqbjHelpFragment extends BaseFragment {

    @ID(isBindListener = true, value = R.id.sqbj_help_about_ly)
    private View aboutLy;

    @ID(isBindListener = true, value = R.id.sqbj_help_common_ly)
    private View commonLy;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sqbj_help_about_ly:
                about();
                break;

            case R.id.sqbj_help_common_ly:
                common();
                break;

        }
    }

    /**
     * Both extras go together: "path" holds the address, and "pathType" tells the page to treat it
     * as a URL, using the enum's string form.
     */
    private void common() {
        Intent intent = new Intent(getContext(),CommonProblemActivity.class);
        intent.putExtra("path", "http://www.help-center.example/cjwt");
        intent.putExtra("pathType", JsManager.JsPathTypeEnum.JS_PATH_TYPE_URL.toString());
        startActivity(intent);
    }

    private void about() {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

}
