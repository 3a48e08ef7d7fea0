/*
 * Shows a fixed notice that today's exchange limit has been exceeded and the user should return
 * tomorrow. Its close area only dismisses. Each start reapplies a transparent window background
 * and turns off cancelling on an outside tap.
 */
package cn.ixnenia.dialog.find;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class FindGetGoldBeanHighLineDialog extends Dialog {
    Context mContext;

    public FindGetGoldBeanHighLineDialog(Context context) {
        // Uses the platform's default dialog theme, not R.style.dialog.
        super(context);
        this.mContext = context;
    }

    /**
     * The theme argument is ignored; R.style.dialog is always passed to the superclass.
     */
    public FindGetGoldBeanHighLineDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected FindGetGoldBeanHighLineDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_getgoldbean_hignline, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With outside-tap cancelling off, the close area is the dialog's own way out.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        LinearLayout llClose = (LinearLayout) view.findViewById(R.id.llClose);
        // The text is hard-coded here, so it replaces whatever the layout defines for tvContent.
        tvContent.setText("今日兑换已超过上限，\n明日再来吧！");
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
}
