/*
 * Shows a static page titled "限额说明", with a "关闭" text in place of the back arrow. The page slides
 * in when it opens, and finish() plays a matching slide-out animation.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;

@LAYOUT(R.layout.activity_limits_description)
public class LimitDescriptionActivity extends BaseActivity {

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("限额说明");
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
    }

    @Override
    public void layout() {
        //从顶部向底部弹出页面的动画
        overridePendingTransition(R.anim.push_down_in,
                R.anim.push_top_out);
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish() so that it applies to this closing
        // transition.
        super.finish();
        //从底部向顶部退出的动画
        overridePendingTransition(R.anim.push_top_in, R.anim.push_down_out);
    }
}
