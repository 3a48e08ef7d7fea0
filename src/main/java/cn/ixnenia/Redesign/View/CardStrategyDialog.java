/*
 * Shows a strategy image in a dialog with a transparent window background and a close button. The
 * URL may be set before or after the view exists: onCreate inflates the layout and init binds the
 * image view, and both init and setImageBg call showImage, which loads only once the view is bound
 * and a non-empty URL is stored. Whichever of the two happens last triggers the load.
 */
package cn.ixnenia.Redesign.View;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 集卡攻略弹窗：显示攻略图片
 */

public class CardStrategyDialog extends Dialog {

    private Context mContext;
    private SimpleDraweeView sdStrategy;
    private String strategyUrl;

    public CardStrategyDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_redpackage_advertpic_layout, null);
        setContentView(layout);
        init(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the window's default background so only the layout's own shapes show around the
        // image.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View layout) {
        sdStrategy = (SimpleDraweeView) layout.findViewById(R.id.sdAdvertPic);
        RelativeLayout rlClose = (RelativeLayout) layout.findViewById(R.id.rlClose);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        showImage();
    }

    /**
     * 设置攻略图片，在 show() 之后调用
     */
    public void setImageBg(String url) {
        this.strategyUrl = url;
        showImage();
    }

    private void showImage() {
        // sdStrategy stays null until onCreate runs; an earlier URL is kept and applied from init
        // instead.
        if (sdStrategy != null && !TextUtils.isEmpty(strategyUrl)) {
            sdStrategy.setImageURI(Uri.parse(strategyUrl));
        }
    }
}
