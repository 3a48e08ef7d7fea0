/*
 * Supplies the content view for AnimationDialog: subclasses build it in creatView, and an optional
 * theme and listener travel with it. The listener receives free-form events, and PayPwdDialogView
 * passes an event name as the first parameter.
 */
package cn.ixnenia.Redesign.Dialog.Base;

import android.content.Context;
import android.view.View;

/**
 * AnimationDialog内容视图
 */
public abstract class DialogView {
    private Context context;

    public DialogView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Theme resource id; 0, the default, makes AnimationDialog use MyDialog.
     */
    private int dialogStyle;

    public abstract View creatView();

    public int getDialogStyle() {
        return dialogStyle;
    }

    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    private DialogViewListener dialogViewListener;

    public DialogViewListener getDialogViewListener() {
        return dialogViewListener;
    }

    public void setDialogViewListener(DialogViewListener dialogViewListener) {
        this.dialogViewListener = dialogViewListener;
    }

    public interface DialogViewListener {
        void dialogViewOptEvent(Object... params);
    }
}
