/*
 * Shows a prompt with a title and a button that opens OpenAwardOfflineActivity for an advert.
 * setData must be called before the first show, because init, run from onCreate, copies the title
 * into tvContent only once; the advert id is read later, when the button is tapped. Outside
 * touches do not close the dialog; the close icon and the button do.
 */
package cn.ixnenia.Redesign.View;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.collectcard.OpenAwardOfflineActivity;

public class OpenLotteryDialog extends Dialog {
    /**
     * Used to inflate the layout and as the starting context for the award activity.
     */
    Context mContext;

    String title;
    String advertId;

    public OpenLotteryDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public OpenLotteryDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected OpenLotteryDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_lottery, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        TextView tvContent = view.findViewById(R.id.tvContent);
        ImageView openClose = view.findViewById(R.id.ivClose);
        LinearLayout llOpenAward = view.findViewById(R.id.llOpenAward);

        // The title is read only here, so calling setData again after the first show changes the
        // advertId used on tap but not the displayed text.
        tvContent.setText(title);
        openClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        llOpenAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, OpenAwardOfflineActivity.class);
                // An empty or null advertId sends no extra. Any other value must be a decimal
                // integer, since Integer.parseInt throws NumberFormatException otherwise; for
                // example, "12" is sent as the int 12.
                if (!TextUtils.isEmpty(advertId)){
                    intent.putExtra("advertId",Integer.parseInt(advertId));
                }
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Only stores the values; the title reaches the screen in init, and advertId is read when the
     * button is tapped.
     */
    public void setData(String advertId,String title) {
        this.advertId = advertId;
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
