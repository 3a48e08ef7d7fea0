/*
 * Tells the user they lack beans and points them to tasks for earning more. The single button
 * starts TaskActivity from the stored context and then dismisses. As in its sibling dialogs,
 * onStart disables cancelling on an outside tap and makes the window background transparent.
 */
package cn.ixnenia.dialog.find;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.task.TaskActivity;

public class FindDrawNoGoldBeanDialog extends Dialog {
    Context mContext;
    public FindDrawNoGoldBeanDialog(Context context) {
        // Uses the platform's default dialog theme, not R.style.dialog.
        super(context);
        this.mContext = context;
    }

    /**
     * The theme argument is ignored; R.style.dialog is always used.
     */
    public FindDrawNoGoldBeanDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected FindDrawNoGoldBeanDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_find_draw_nogoldbean, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        LinearLayout llClose = (LinearLayout) view.findViewById(R.id.llClose);
        // The spaces around the first line pad it visually against the longer second line.
        tvContent.setText("   金豆不足   \n做任务赚取更多金豆");
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the activity comes before dismiss, so there is no way to close without
                // opening the task screen.
                mContext.startActivity(new Intent(mContext, TaskActivity.class));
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
