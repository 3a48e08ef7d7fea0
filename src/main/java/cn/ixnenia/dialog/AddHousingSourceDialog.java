/*
 * Shows a centred, wrap-content prompt after a housing entry is submitted. Its single close view
 * dismisses the dialog and then posts two events on the default EventBus, an AddHousingEvent and
 * an AddHousingFinishEvent, both with refresh set to true, so subscribers to either type can
 * react.
 */
package cn.ixnenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.rxbus.RXEvent.AddHousingEvent;
import cn.ixnenia.rxbus.RXEvent.AddHousingFinishEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 房源提交后的提示Dialog
 */
public class AddHousingSourceDialog extends Dialog {
    private View view;
    /**
     * Neither flag is ever assigned, so both stay false: the back key and outside touches cannot
     * cancel the dialog, leaving the close view as its only way out.
     */
    private boolean isBackCancelable;
    private boolean iscancelable;
    private TextView tv_close;
    private Context context;

    public AddHousingSourceDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_add_housingsource_commit, null);
        setContentView(view);
        setCancelable(isBackCancelable);// 按返回键是否取消
        setCanceledOnTouchOutside(iscancelable);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.uilib_transparent_base));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the two posts, so subscribers run after the dialog has
                // been asked to close.
                AddHousingSourceDialog.this.dismiss();
                AddHousingEvent addHousingEvent = new AddHousingEvent();
                addHousingEvent.setRefresh(true);
                EventBus.getDefault().post(addHousingEvent);
                AddHousingFinishEvent finshEvent = new AddHousingFinishEvent();
                finshEvent.setRefresh(true);
                EventBus.getDefault().post(finshEvent);
            }
        });
    }
}
