/*
 * Shows the common-questions web page; back navigates within the web view and closes the screen
 * only from the starting page.
 */
package cn.ixnenia.Redesign.Function.chat;

import cn.ixnenia.R;

import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.soltelor.ljy.frame.js.JsActivity;

/**
 * 描述：  常见问题
 */
@LAYOUT(R.layout.activity_common_problem)
public class CommonProblemActivity extends JsActivity {

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("常见问题");
        getTitleManager().setActionImp(this);
    }

    @Override
    public void backAction() {
        super.backAction();
        // The screen finishes only when the web view's URL ends with the starting path.
        if (jsWebView.getUrl().endsWith(getPath())) {
            finishBase();
            return;
        }

        jsWebView.goBack();
    }
}
