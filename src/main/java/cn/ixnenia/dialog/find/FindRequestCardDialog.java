/*
 * Asks whether to send a card request, with cancel and request buttons. Cancel only dismisses.
 * Request builds a FindRequestChooseCardBannerDialog from advertId and cardsList, shows it, and
 * then dismisses this dialog. Unlike the sibling dialogs, onStart only clears the window
 * background and leaves outside-tap cancelling at the default.
 */
package cn.ixnenia.dialog.find;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:好友发起卡片请求Dialog
 */
public class FindRequestCardDialog extends Dialog {
    private Context mContext;
    boolean isRequest;
    /**
     * This empty list is replaced by the caller's list in the four-argument constructor; whatever
     * is passed, including null, goes on to the chooser dialog.
     */
    List<MyCardsModel.CardsBean> cardsList = new ArrayList<MyCardsModel.CardsBean>();
    /**
     * Starts as an empty string, so the themed constructors pass "" and an empty card list on to the
     * chooser dialog.
     */
    String advertId = "";

    /**
     * The theme argument is ignored; R.style.dialog is always used, and the card fields keep their
     * defaults.
     */
    public FindRequestCardDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected FindRequestCardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    //广告的id
    public FindRequestCardDialog(Context context, boolean isRequest, String advertId, List<MyCardsModel.CardsBean> cardsList) {
        // Uses the platform's default dialog theme instead of R.style.dialog. The list field
        // refers to the caller's own list instance.
        super(context);
        this.mContext = context;
        this.isRequest = isRequest;
        this.cardsList = cardsList;
        this.advertId = advertId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_find_requestcard, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Outside-tap cancelling is not set here, so it follows the dialog default.
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        TextView tvRequest = (TextView) view.findViewById(R.id.tvRequest);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is shown before this dialog dismisses. Both windows use mContext, so
                // the chooser appears as this one closes.
                FindRequestChooseCardBannerDialog dialog = new FindRequestChooseCardBannerDialog(mContext, advertId, cardsList);
                dialog.show();

                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
