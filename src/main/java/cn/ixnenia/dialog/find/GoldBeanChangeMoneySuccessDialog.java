/*
 * Tells the user that an exchange succeeded and offers a shortcut to the task screen. onCreate
 * inflates the layout, and init fills in the fixed message and wires two buttons. The close button
 * only dismisses the dialog, while the other button starts TaskActivity from the dialog's context
 * and then dismisses. onStart stops outside taps from cancelling the dialog and clears the window
 * background.
 */
package cn.ixnenia.dialog.find;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.task.TaskActivity;

/**
 * 提示Dialog
 */

public class GoldBeanChangeMoneySuccessDialog extends Dialog {

    Context mContext;
    String title;

    public GoldBeanChangeMoneySuccessDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public GoldBeanChangeMoneySuccessDialog(Context context, int theme) {
        // The theme argument is not used; the fixed dialog style is applied instead.
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected GoldBeanChangeMoneySuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_find_signinsuccess, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Outside taps no longer close the dialog. This class does not override the back key, so
        // the back key can still cancel it.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        TextView tvContent = ((TextView) view.findViewById(R.id.tvContent));
        ImageView ivClose = ((ImageView) view.findViewById(R.id.ivClose));
        LinearLayout llGoTask = ((LinearLayout) view.findViewById(R.id.llGoTask));

        tvContent.setText("恭喜兑换成功！\n做任务获得更多金豆哦！");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llGoTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is launched from the context given to the constructor, and only
                // then does the dialog close.
                mContext.startActivity(new Intent(mContext, TaskActivity.class));
                dismiss();
            }
        });
    }

    /**
     * Only stores the title; nothing in this class reads it back.
     */
    public void setData(String title) {
        this.title = title;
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
