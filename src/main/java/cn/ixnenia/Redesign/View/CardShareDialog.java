/*
 * Shows a dialog with a prize's avatar, nickname and amount, plus a share button and a close area.
 * The prize may arrive before or after the views exist: setData stores it and calls showPrize, and
 * onCreate calls showPrize again once the views are built. showPrize draws only when both the
 * views and the prize are present. Sharing sends recordId as an extra parameter, then closes the
 * dialog.
 */
package cn.ixnenia.Redesign.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.cardsCollect.MyPrize;
import cn.ixnenia.common.utils.ShareUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soltelor.ljy.frame.util.MathUtil;

/**
 * 瓜分奖励晒一晒弹窗：显示我的奖励，点击分享
 */

public class CardShareDialog extends Dialog {

    private Context mContext;
    private MyPrize myPrize;
    private SimpleDraweeView circleImageView;
    private TextView tvNickName;
    private TextView tvContent;
    /**
     * 集卡记录id，分享时带上
     */
    public String recordId = "";

    public CardShareDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_card_share, null);
        setContentView(layout);
        init(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, once the window exists. The background becomes transparent, so only the
        // layout's own drawing shows, and touches outside do not close the dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
    }

    private void init(View layout) {
        circleImageView = (SimpleDraweeView) layout.findViewById(R.id.circleImageView);
        tvNickName = (TextView) layout.findViewById(R.id.tv_nickname);
        tvContent = (TextView) layout.findViewById(R.id.tvContent);
        TextView tvShare = (TextView) layout.findViewById(R.id.tv_share);
        LinearLayout llClose = (LinearLayout) layout.findViewById(R.id.llClose);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recordId is appended after "&recordId=", so an unset id sends the key with an
                // empty value. The dialog closes right after the share starts.
                ShareUtils.getShareUitls(mContext).startNewShare("21", "&recordId=" + recordId, true);
                dismiss();
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        showPrize();
    }

    /**
     * 设置奖励，在 show() 之后调用
     */
    public void setData(MyPrize myPrize) {
        this.myPrize = myPrize;
        showPrize();
    }

    private void showPrize() {
        // tvContent stands in for "init has run", so setData can be called before the dialog is
        // created without touching null views.
        if (tvContent == null || myPrize == null) {
            return;
        }
        circleImageView.setImageURI(myPrize.getHeadUrl());
        tvNickName.setText(myPrize.getNickName());
        if ("MONEY".equals(myPrize.getAssetType())) {
            // A MONEY amount goes to MathUtil.decimaldivtip with "100" and a scale of 2, and 元 is
            // appended.
            tvContent.setText(MathUtil.decimaldivtip(myPrize.getAmount() + "", "100", 2) + "元");
        } else if ("BEAN".equals(myPrize.getAssetType())) {
            // A BEAN amount is cast to int, so any fractional part is dropped. Any other asset
            // type leaves the text unchanged.
            tvContent.setText((int) myPrize.getAmount() + "金豆");
        }
    }
}
