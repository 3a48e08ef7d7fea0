/*
 * Builds a consent prompt on an AlertDialog with a custom window layout and routes taps to a
 * CallInterface. creatAgreementDialog creates and shows the dialog, and showAgreementDialog can
 * only reshow one already made. Taps read confirmCallback when they happen, so setOnClickCallBack
 * works before or after creation; with no callback set, the buttons still close the dialog and the
 * links do nothing.
 */
package cn.ixnenia.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.common.utils.ScreenUtils;

public class ShowAgreementDialog {
    private AlertDialog dialog;
    private Window window;
    private Activity activity;
    private CallInterface confirmCallback;

    public interface CallInterface {
        void execute();
        void cancel();
        void clickLink(int view);
    }

    public void setOnClickCallBack(CallInterface confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void creatAgreementDialog(Activity activity) {
        // A null or finishing activity makes the method return without creating a dialog, so
        // showAgreementDialog then does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Activity acTemp = activity;
        // Climbs the getParent chain so the dialog is built on the outermost parent of an embedded
        // activity.
        while (acTemp.getParent() != null) {
            acTemp = acTemp.getParent();
        }
        this.activity = acTemp;
        dialog = new AlertDialog.Builder(acTemp).create();
        dialog.setCanceledOnTouchOutside(false);
        // The window is set up after show() because AlertDialog installs its own content when
        // first shown, and that would replace a layout set earlier.
        dialog.show();
        window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 85 percent of the screen width, truncated to int; a 1080-pixel-wide screen
        // gives 918.
        lp.width = (int) (ScreenUtils.getScreenWidth(acTemp) * 0.85);
        window.setAttributes(lp);
        window.setContentView(R.layout.agreement_dialog_layout);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) {
                    confirmCallback.execute();
                }
                dialog.cancel();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) {
                    confirmCallback.cancel();
                }
                dialog.cancel();
            }
        });
        String content = "为了更好的保障您的合法权益，请您阅读并同意以下协议" +
                "《安居邻里服务协议》" +
                "《安居邻里隐私政策》";

        SpannableString spannableString = new SpannableString(content);
        // The lead-in is 25 characters, so the first 10-character bracketed title spans 25 to 34
        // (end 35) and the second spans 35 to 44 (end 45). Changing the text means recomputing
        // these bounds.
        spannableString.setSpan(new Clickable(1), 25, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new Clickable(2), 35, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHighlightColor(acTemp.getResources().getColor(android.R.color.transparent));
    }

    /**
     * 显示 AgreementDialog.
     */
    public void showAgreementDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * One onClick serves both ClickableSpan and View.OnClickListener because the signatures match;
     * it forwards the tag 1 or 2 given at construction.
     */
    class  Clickable extends ClickableSpan implements View.OnClickListener {
        int viewId;
        public Clickable(int view) {
            viewId = view;
        }

        @Override
        public void onClick(View v) {
            if (confirmCallback != null) {
                confirmCallback.clickLink(viewId);
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span gets only this green colour, with no underline and
            // no shadow; it reads the activity stored by creatAgreementDialog.
            ds.setColor(activity.getResources().getColor(R.color.uilib_green));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }
}
