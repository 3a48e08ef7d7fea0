/*
 * Bottom-sheet dialog whose content comes from a Type callback invoked when the dialog is created;
 * showMe sets its size, gravity and animation. Dismissing it also clears the shared lockDialog
 * reference and closes the pay-flow progress dialog.
 */
package cn.ixnenia.Redesign.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;

public class PublicDialog extends Dialog {
    private Type type;

    private static PublicDialog lockDialog;

    public PublicDialog(Context context, Type type) {
        super(context, R.style.MyDialog);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.type == null) {
            // A null Type fails here, on the first show, not in the constructor.
            throw new IllegalStateException("must be set Type instance");
        }
        View view = this.type.onCreate(this);
        setContentView(view);
    }

    public void showMe(int height) {
        // show() runs onCreate first, so the content exists before the window is sized.
        this.show();
        Window window = this.getWindow();
        DisplayMetrics metrics = this.getContext().getResources()
                .getDisplayMetrics();
        // Full screen width, with the caller's height in pixels.
        window.setLayout(metrics.widthPixels, height);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        window.setAttributes(attr);
        window.setWindowAnimations(R.style.AnimationPushFromButtom);
    }

    public interface Type {
        View onCreate(Dialog dialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // lockDialog is static, so this clears it for every instance.
        this.lockDialog = null;
        HttpPayFlowUtil.closeProgressDialogUtil();
    }
}
