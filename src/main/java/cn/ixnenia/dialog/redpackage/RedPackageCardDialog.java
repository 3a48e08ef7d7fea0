/*
 * Shows a card the user has just won, with its picture, name and count, plus shortcuts to a draw
 * screen and to the personal cards page. onCreate builds the dialog through init, which looks up
 * the views, wires the clicks and starts a looping pulse on the arrow. setResponse then fills the
 * views from a CardsBean and stores the advert id, and setCellId stores the cell id;
 * intoPersonCardPage puts both ids into its Intent. dismiss stops the pulse and, when the host is
 * an AccessControlActivity, clears its isReqesting flag.
 */
package cn.ixnenia.dialog.redpackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.find.rxbus.EventCoffersChoose;
import cn.ixnenia.rxbus.RXEvent.SelectTabEvent;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;

/**
 * 获得卡片后弹出的dialog
 */

public class RedPackageCardDialog extends Dialog {
    private Context mContext;
    private ImageView mImageClose;
    ScaleAnimation scaleAnimation;
    private LinearLayout mLayoutCardNumber, mLayoutBottom, llDrawCard;
    private TextView mTvAllCard, mTvCardName, mTvCardNumber;
    private ImageView mImageBg, imageShowSteal;
    /**
     * The card shown by the dialog. It may be null; setResponse then changes no view, and
     * intoPersonCardPage picks index 0.
     */
    private MyCardsModel.CardsBean response;
    /**
     * Sent to PersonalCardsActivity as the cellId extra; stays 0 unless setCellId was called.
     */
    private int cellId;
    /**
     * Set by setResponse and sent as the advertId extra.
     */
    private int advertId;

    public RedPackageCardDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public RedPackageCardDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected RedPackageCardDialog(Context context, boolean cancelable,
                                   OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_door_pop_layout, null);
        this.setContentView(content);
        init(content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unlike the other dialogs here, cancelling by outside touch is left at the Dialog
        // default.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View content) {
        mLayoutCardNumber = (LinearLayout) content.findViewById(R.id.layout_card_number);
        mTvAllCard = (TextView) content.findViewById(R.id.tv_all_card);
        mTvCardName = (TextView) content.findViewById(R.id.tv_card_name);
        mTvCardNumber = (TextView) content.findViewById(R.id.tv_card_number);
        mImageBg = (ImageView) content.findViewById(R.id.image_card_bg);
        mImageClose = (ImageView) content.findViewById(R.id.imageview);
        mLayoutBottom = (LinearLayout) content.findViewById(R.id.layout_look_other1);
        imageShowSteal = (ImageView) content.findViewById(R.id.image_down_arrow1);
        llDrawCard = (LinearLayout) content.findViewById(R.id.llDrawCard);

        // Starts LeHomeActivity, then posts a SelectTabEvent of type 3 and an EventCoffersChoose
        // with index 0 on RxBus. This handler does not dismiss the dialog.
        llDrawCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LeHomeActivity.class);
                // NEW_TASK lets startActivity work even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                SelectTabEvent selectTabEvent = new SelectTabEvent();
                selectTabEvent.setEventType(3);
                RxBus.getInstance().post(selectTabEvent);

                EventCoffersChoose eventCoffersChoose = new EventCoffersChoose();
                eventCoffersChoose.setIndex(0);
                RxBus.getInstance().post(eventCoffersChoose);
            }
        });


        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This handler and the next open the personal cards page through intoPersonCardPage.
        mLayoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoPersonCardPage();
                dismiss();
            }
        });
        mImageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoPersonCardPage();
                dismiss();
            }
        });

        // Scales from 1.0 to 1.2 about the view's own center (0.5, 0.5 relative to itself). A
        // repeat count of -1 is Animation.INFINITE, so each 800 ms cycle restarts from 1.0 until
        // dismiss cancels it.
        scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setDuration(800);
        imageShowSteal.startAnimation(scaleAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only an AccessControlActivity host has its isReqesting flag reset; other hosts are left
        // as they are.
        if (mContext instanceof AccessControlActivity) {
            ((AccessControlActivity) mContext).isReqesting = false;
        }
        // The pulse repeats forever, so it has to be cancelled here.
        scaleAnimation.cancel();
    }

    @Override
    public void show() {
        // mContext must be an Activity here, or the cast throws ClassCastException. An Activity
        // that is finishing gets no dialog, so no window is added for a host that is going away.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
    }

    public MyCardsModel.CardsBean getResponse() {
        return response;
    }

    /**
     * init looks up the views and runs from onCreate on the first show(), so call this method
     * after show(). Before that, the text views are still null. The picture loads only while the
     * dialog is showing and getBigCardUrl is non-empty. It goes through Glide with the application
     * context, 6-unit rounded corners, the default card placeholder and no fade.
     */
    public void setResponse(MyCardsModel.CardsBean response, int advertId) {
        this.response = response;
        this.advertId = advertId;
        if (null != response) {
            if (isShowing() && !TextUtils.isEmpty(this.response.getBigCardUrl())) {
                Glide.with(LehomeApplication.getAppContext())
                        .load(this.response.getBigCardUrl())
                        .transform(new GlideRoundTransform(mContext, 6))
                        .placeholder(R.drawable.card_default_bg)
                        .dontAnimate()
                        .into(mImageBg);
            }
            // A non-empty name is wrapped in the congratulation text; an empty one shows "--".
            if (!TextUtils.isEmpty(this.response.getCardName())) {
                if (null != mTvCardName)
                    mTvCardName.setText("恭喜您获得了'" + this.response.getCardName() + "'卡");
            } else {
                mTvCardName.setText("--");
            }

            if (!TextUtils.isEmpty(this.response.getCardNumber())) {
                if (null != mTvCardNumber) {
                    // A card number of "0" shows tv_all_card and hides the number row with
                    // INVISIBLE, which keeps its space. Example: "3" instead hides tv_all_card
                    // with GONE and shows 3 in the number row.
                    if (TextUtils.equals(this.response.getCardNumber(), "0")) {
                        mTvAllCard.setVisibility(View.VISIBLE);
                        mLayoutCardNumber.setVisibility(View.INVISIBLE);
                    } else {
                        mTvAllCard.setVisibility(View.GONE);
                        mLayoutCardNumber.setVisibility(View.VISIBLE);
                        mTvCardNumber.setText(this.response.getCardNumber());
                    }
                }

            } else {
                // A card number that is empty or null shows "--" in place of the count.
                mTvCardNumber.setText("--");
            }
        }
    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    private void intoPersonCardPage() {
        Intent intent = new Intent(mContext, PersonalCardsActivity.class);
        // TextUtils.equals accepts null, so a missing response or card type falls through to the
        // default index.
        String cardType = null != response ? response.getCardType() : null;
        // Card types A to E map to picIndex 0 to 4, so "C" gives 2; any other value gives 0.
        if (TextUtils.equals(cardType, "A")) {
            intent.putExtra("picIndex", 0);
        } else if (TextUtils.equals(cardType, "B")) {
            intent.putExtra("picIndex", 1);
        } else if (TextUtils.equals(cardType, "C")) {
            intent.putExtra("picIndex", 2);
        } else if (TextUtils.equals(cardType, "D")) {
            intent.putExtra("picIndex", 3);
        } else if (TextUtils.equals(cardType, "E")) {
            intent.putExtra("picIndex", 4);
        } else {
            intent.putExtra("picIndex", 0);
        }
        intent.putExtra("cellId", cellId);
        intent.putExtra("advertId", advertId);
        Log.i("RedPackageCardDialog", "的卡后传参数response:" + response + "--advertId:" + advertId);
        mContext.startActivity(intent);
    }
}
