/*
 * Shows the outcome of a QR-code order check using values injected into isSuccess, title and desc.
 * Both the close text in the title bar and the back action go through finishBase. On success,
 * finishBase also clears the whole scanningQrcodeOrder flow this activity is tagged with.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.StringUtil;

/**
 *
 * 二维码核销结果页
 */
@FLOW("scanningQrcodeOrder")
@LAYOUT(R.layout.activity_order_qrcode_result)
public class OrderQrCodeResultActivity extends BaseActivity {
    @ID(value = R.id.order_qrcode_result_back_txt, isBindListener = true)
    private TextView backTxt;
    @ID(R.id.order_qrcode_result_img)
    private ImageView resultImg;
    @ID(R.id.order_qrcode_result_title_txt)
    private TextView titleTxt;
    @ID(R.id.order_qrcode_result_desc_txt)
    private TextView descTxt;
    /**
     * Picks the result icon in layout and decides whether closing also clears the flow.
     */
    @RESOURE("isSuccess")
    private boolean isSuccess;
    @RESOURE("title")
    private String titleStr;
    @RESOURE("desc")
    private String descStr;
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("扫描结果");
        // The arrow is replaced with a text button labelled 关闭, and setActionImp(this) routes the
        // title bar's back action to backAction here.
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();
        if(isSuccess){
            resultImg.setImageResource(R.drawable.result_ico_2);
        }else{
            resultImg.setImageResource(R.drawable.result_ico_1);
        }
        // A null or empty title hides its view rather than showing blank space; the description
        // below follows the same rule.
        if(StringUtil.isNotEmpty(titleStr)){
            titleTxt.setText(titleStr);
        }else{
            titleTxt.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(descStr)){
            descTxt.setText(descStr);
        }else{
            descTxt.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.order_qrcode_result_back_txt:
                finishBase();
                break;
        }
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    @Override
    public void finishBase() {
        super.finishBase();
        // On failure the flow's other screens stay open, so the user returns to them.
        if(isSuccess){
           ActivityManager.shareInstance().clearFlow("scanningQrcodeOrder");
        }
    }
}
