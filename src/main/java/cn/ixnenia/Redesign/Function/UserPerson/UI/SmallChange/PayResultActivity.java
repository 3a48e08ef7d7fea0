/*
 * Shows the outcome of a payment using three values keyed by @RESOURE: title, desc and isSuccess.
 * layout() fills the text, then picks the icon and whether the retry link shows from the success
 * flag. The retry link only closes this screen. Leaving by the title's back text or the hardware
 * back key first clears the transferFlow, topupFlow and payFlow flows from ActivityManager, then
 * closes the screen.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.StringUtil;

@LAYOUT(R.layout.activity_pay_result)
public class PayResultActivity extends BaseActivity {

    @ID(R.id.pay_result_title_txt)
    private TextView titleTxt;
    @ID(R.id.pay_result_desc_txt)
    private TextView descTxt;
    @ID(R.id.pay_result_img)
    private ImageView resultImg;
    @ID(value = R.id.pay_result_retry_txt,isBindListener = true)
    private TextView retryTxt;

    @RESOURE("title")
    private String title;
    @RESOURE("desc")
    private String desc;
    /**
     * Read once in layout(). True shows result_ico_2 and hides retry; false shows result_ico_1 and
     * shows retry.
     */
    @RESOURE("isSuccess")
    private Boolean isSuceess;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().setActionImp(this);

    }

    @Override
    protected void layout() {
        super.layout();
        getTitleManager().setTitle("支付结果");

        titleTxt.setText(title);

        // An empty or missing description hides the whole text view instead of leaving a blank
        // line.
        if (StringUtil.isNotEmpty(desc)){
            descTxt.setVisibility(View.VISIBLE);
            descTxt.setText(desc);
        }else {
            descTxt.setVisibility(View.GONE);
        }

        if (isSuceess){
            resultImg.setImageResource(R.drawable.result_ico_2);
            retryTxt.setVisibility(View.GONE);
        }else{
            resultImg.setImageResource(R.drawable.result_ico_1);
            retryTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pay_result_retry_txt){
            retryRequest();
        }
    }

    //重试
    private void retryRequest(){
        // Retry only finishes this screen. It does not clear any flows, unlike backAction().
        finishBase();
    }


    //返回
    @Override
    public void backAction() {
        super.backAction();
        // All three flow names are cleared whichever flow led here, so this method does not need
        // to know which one it was.
        ActivityManager.shareInstance().clearFlow("transferFlow");
        ActivityManager.shareInstance().clearFlow("topupFlow");
        ActivityManager.shareInstance().clearFlow("payFlow");
        finishBase();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so only backAction() runs and not the default back
        // handling in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAction();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
