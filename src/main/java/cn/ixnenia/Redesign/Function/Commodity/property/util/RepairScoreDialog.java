/*
 * Bottom-styled dialog that asks for a star rating and passes the confirmation to a listener
 * supplied by the caller. The dialog does not keep the rating itself; it writes it to the static
 * field RepairRecordActivity.rating. findViews seeds that field with 5, the rating bar listener
 * updates it, and cancel resets it to 0. The OK button will not close the dialog while the value
 * is 0. findViews runs from onCreate, so the buttons and the rating bar exist only after the
 * dialog has been created. The isDismiss flag decides whether the back key and taps outside may
 * close the dialog.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.RepairRecordActivity;

public class RepairScoreDialog extends Dialog {
    private Button okButton;
    private Button cancleBtn;
    private TextView contentTextView;
    public RatingBar ratingBar;
    private View msg_null;
    /**
     * This constructor sets no confirm listener, so pressing OK does nothing. isDismiss stays
     * false here, so a first back press (repeat count 0) is consumed, and held-key repeats pass
     * through.
     */
    public RepairScoreDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private Context context;
    View.OnClickListener onOkBtnClickListener;

    /**
     * One handler serves every clickable view in the layout. It tells them apart by comparing the
     * clicked view with the stored references.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == okButton) {
                if (onOkBtnClickListener != null) {
                    // A stored rating of 0 shows a toast and keeps the dialog open. This happens
                    // when the bar's listener has recorded a value below one star.
                    if (RepairRecordActivity.rating==0){
                        Toast.makeText(context,"您还没有评分,请先评分",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog is dismissed before the caller's listener runs, so the listener
                    // runs with the dialog already closed. The chosen rating is still available in
                    // RepairRecordActivity.rating.
                    dismiss();
                    onOkBtnClickListener.onClick(v);
                }
            }
            // Cancel, and the outside area when it is wired up, reset the shared rating to 0
            // before closing. This way a cancelled choice does not stay behind in the static
            // field.
            if (v == cancleBtn||v==msg_null) {
                RepairRecordActivity.rating=0;
                dismiss();
            }
        }
    };

    // 是否允许返回键及点击外部关闭窗口
    private boolean isDismiss = false;

    /**
     * This constructor takes a confirm listener. When isDismiss is true, the back key and outside
     * taps close the dialog; otherwise the first back press is consumed.
     */
    public RepairScoreDialog(Context context,
                             View.OnClickListener onOkBtnClickListener, boolean isDismiss) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.onOkBtnClickListener = onOkBtnClickListener;
        this.isDismiss = isDismiss;
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    // Returning false lets the dialog's default back handling run and cancel it.
                    // Returning true consumes the key and keeps the dialog shown.
                    if (isDismiss) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is stretched to the full width of the default display, so the bottom dialog
        // spans the screen.
        Display m = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = m.getWidth();// 设置宽度为屏幕的宽
        getWindow().setAttributes(p);

        setContentView(R.layout.dialog_repair_score);
        // This call must come after setContentView, because the ids are looked up in the inflated
        // dialog_repair_score layout.
        findViews();
    }

    public void findViews() {
        okButton = (Button) findViewById(R.id.dialog_score_ok_button);
        cancleBtn = (Button) findViewById(R.id.dialog_score_cancle_button);
        contentTextView = (TextView) findViewById(R.id.dialog_score_title);
        ratingBar= (RatingBar) findViewById(R.id.dialog_score_ratingBar);
        msg_null=findViewById(R.id.dialog_score_msg_null);
        // The outside area msg_null gets the click handler only when dismissal is allowed. That
        // handler resets the rating and closes the dialog.
        if (isDismiss) {
            setCanceledOnTouchOutside(true);
            msg_null.setOnClickListener(onClickListener);
        } else {
            setCanceledOnTouchOutside(false);
        }
        okButton.setOnClickListener(onClickListener);
        cancleBtn.setOnClickListener(onClickListener);
        // The bar starts at 5 stars and the static rating is set to match, so confirming without
        // touching the bar submits 5.
        ratingBar.setRating(5);
        RepairRecordActivity.rating= (int) ratingBar.getRating();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
                // The int cast truncates the float rating. For example, 3.5 stars is stored as 3,
                // and 0.5 is stored as 0, which the OK check then rejects.
                RepairRecordActivity.rating= (int) rating;
            }
        });

    }
}
