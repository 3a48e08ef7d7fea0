/*
 * Shows a notice dialog whose main text can be replaced by a caller-supplied title, with a close
 * area that dismisses it. The title may be set before or after the views exist. setData stores the
 * title and writes it to tvContent only once init has found that view, while init applies any
 * title already stored. Either order therefore displays the latest value. If no title is ever set,
 * the text from the layout remains.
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

/**
 * describe:抽卡机会的提示弹窗
 */
public class FindDrawGetNoChanceDialog extends Dialog {
    Context mContext;
    String title;
    /**
     * Null until onCreate runs init; setData checks for this before writing.
     */
    TextView tvContent;

    /**
     * Uses the platform's default dialog theme, not R.style.dialog.
     */
    public FindDrawGetNoChanceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The theme argument is ignored; R.style.dialog is always passed to the superclass.
     */
    public FindDrawGetNoChanceDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected FindDrawGetNoChanceDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_find_draw_nochance, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so a tap outside never cancels the dialog.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        if (title != null) {
            tvContent.setText(title);
        }
        TextView tvDes = (TextView) view.findViewById(R.id.tvDes);
        LinearLayout llClose = (LinearLayout) view.findViewById(R.id.llClose);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public void setData(String title) {
        this.title = title;
        // A null title is still stored but leaves the displayed text unchanged.
        if (tvContent != null && title != null) {
            tvContent.setText(title);
        }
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
