/*
 * Shows a dialog from its own failure layout, whose close button dismisses it. Each time it
 * starts, the window background is made transparent and touches outside the window stop closing
 * it.
 */
package cn.ixnenia.Redesign.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.ixnenia.R;

/**
 * 抢卡失败弹窗
 */

public class StealCardFailedDialog extends Dialog {

    private Context mContext;
    private Button btnClose;

    public StealCardFailedDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public StealCardFailedDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected StealCardFailedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout=LayoutInflater.from(mContext).inflate(R.layout.dialog_steal_card_failed_layout,null);
        setContentView(layout);
        init(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Only outside touches are affected; the back key still cancels the dialog unless it is
        // made non-cancelable.
        setCanceledOnTouchOutside(false);
    }

    private void init(View layout) {
        // btn_close must exist in the layout, since the listener is set on it without a null
        // check.
        btnClose = (Button) layout.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
}
