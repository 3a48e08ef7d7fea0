/*
 * Shows a modal welcome-back dialog that tells a returning user how many beans they received. The
 * count comes from the constructor as a string. onCreate inflates the layout and fills in the
 * message and close handler. onStart applies the window settings each time the dialog starts.
 * putWakedSuccess does not touch the views: it sends a request through the shared network engine
 * and takes no action on either the result or an error.
 */
package cn.ixnenia.dialog.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;

public class AwakeAwardDialog extends Dialog {
    Context mContext;
    /**
     * Only the public constructor sets this. Through the protected constructor it stays null, and
     * string concatenation would then print "null" in the message.
     */
    String beanNum;

    public AwakeAwardDialog(Activity context, String beanNum) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.beanNum = beanNum;
    }

    /**
     * Uses the platform's default dialog theme instead of R.style.dialog and leaves beanNum unset.
     */
    protected AwakeAwardDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_awake_award, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs in onStart, so it is reapplied on every show. A tap outside never cancels; the
        // close area dismisses.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        // A transparent window background leaves only the inflated layout's own shapes visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        LinearLayout llClose = (LinearLayout) view.findViewById(R.id.llClose);
        // beanNum is inserted as given. For example, "20" produces a second line reading
        // "恭喜你获得了20金豆！".
        tvContent.setText("好久不见，欢迎归来！\n恭喜你获得了" + beanNum + "金豆！");
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /** 上报唤醒成功 */
    public void putWakedSuccess() {
        // The request passes through the project's io_main transformer before the subscribe call.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .putWakedSuccess()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(response -> {
                            if(response.getCode().equals("000000")) {
                            }
                        },
                        throwable -> {

                        });
    }
}
