/*
 * Shows a card the user has just obtained, with its image, name and count, and links to the
 * personal card collection. Callers show the dialog and then pass the card to setResponse, which
 * fills the views found during onCreate. Tapping the image or the bottom row opens
 * PersonalCardsActivity with the card type, cellId and advert id. getDrawCard requests a new card
 * behind a LodingScreenBackDialog and, on success, opens a fresh OpenDoorPopCardDialog while
 * posting RxBus events for other screens. dismiss also resets the isReqesting flag of an
 * AccessControlActivity host.
 */
package cn.ixnenia.Redesign.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.RedPocketAndCardRsp;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.find.responseBean.DrawCardRsp;
import cn.ixnenia.bean.find.rxbus.EventFind;
import cn.ixnenia.bean.find.rxbus.GoldBeanCofferEvent;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.find.FindDrawNoGoldBeanDialog;
import cn.ixnenia.dialog.find.FindDrawNoStaringDialog;
import cn.ixnenia.dialog.find.FindGetGoldBeanHighLineDialog;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;

public class OpenDoorPopCardDialog extends Dialog {
    /**
     * Must be an Activity, since show() casts it; it also starts the collection activity and hosts
     * the dialogs opened by getDrawCard.
     */
    private Context mContext;
    private TextView mTvAllCard;
    private TextView mTvCardName;
    private ImageView mImageBg;
    private ImageView mImageClose;
    /**
     * Passed to PersonalCardsActivity as "cellId"; the caller sets it through setCellId before the
     * user taps.
     */
    private int cellId;
    private TextView mTvCardNumber;
    private ImageView imageShowSteal;
    ScaleAnimation scaleAnimation;

    /**
     * intoPersonCardPage dereferences this field, so it must be set before the image or bottom row
     * is tapped.
     */
    private RedPocketAndCardRsp response;
    private LinearLayout mLayoutCardNumber;
    private LinearLayout mLayoutBottom;
    private LinearLayout llDrawCard;

    public OpenDoorPopCardDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public OpenDoorPopCardDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected OpenDoorPopCardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_door_pop_layout, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        mLayoutCardNumber = view.findViewById(R.id.layout_card_number);
        llDrawCard = view.findViewById(R.id.llDrawCard);
        mTvAllCard = view.findViewById(R.id.tv_all_card);
        mTvCardName = view.findViewById(R.id.tv_card_name);
        mTvCardNumber = view.findViewById(R.id.tv_card_number);
        mImageBg = view.findViewById(R.id.image_card_bg);
        mImageClose = view.findViewById(R.id.imageview);
        mLayoutBottom = view.findViewById(R.id.layout_look_other1);
        imageShowSteal = view.findViewById(R.id.image_down_arrow1);

        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLayoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the bottom row and the card image open the collection and then close this
                // dialog.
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

        llDrawCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //抽卡
                dismiss();
            }
        });

        // Scales between 100% and 120% around the view's centre, 800 ms per cycle, repeating until
        // dismiss cancels it.
        scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f,
                1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);//一直循环
        scaleAnimation.setDuration(800);//执行时间
        imageShowSteal.startAnimation(scaleAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the host's isReqesting flag on every dismiss, including those triggered by the
        // buttons above.
        if(mContext instanceof AccessControlActivity){
            ((AccessControlActivity)mContext).isReqesting = false;
        }
        // Stops the pulsing arrow started in init.
        scaleAnimation.cancel();
    }

    @Override
    public void show() {
        // Skips showing while the host activity is finishing; a context that is not an Activity
        // makes this cast throw ClassCastException.
        if(!((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    public RedPocketAndCardRsp getResponse() {
        return response;
    }

    public void setResponse(RedPocketAndCardRsp response) {
        // Call show() first, as getDrawCard does: the views are looked up in onCreate, which
        // Dialog runs on the first show, and the card image is only loaded while the dialog is
        // showing, so a response set earlier leaves the image at its layout default.
        this.response = response;
        if(response != null){
            if(isShowing()){
                if(!TextUtils.isEmpty(this.response.getCardBean().getBigCardUrl())){
                    // Loading through the application context means the Glide request follows the
                    // app's lifecycle rather than this dialog's; card_default_bg stays in place
                    // until the image arrives.
                    Glide.with(LehomeApplication.getAppContext())
                            .load(this.response.getCardBean().getBigCardUrl())
                            .transform(new GlideRoundTransform(mContext,6))
                            .placeholder(R.drawable.card_default_bg)
                            .dontAnimate()
                            .into(mImageBg);
                }
            }
            if(!TextUtils.isEmpty(this.response.getCardBean().getCardName())){
                if(mTvCardName != null){
                    // Shows the card name inside the congratulation text; an empty name falls back
                    // to "--".
                    mTvCardName.setText("恭喜您获得了'"+this.response.getCardBean().getCardName()+"'卡");
                }
            } else{
                mTvCardName.setText("--");
            }

            if (!TextUtils.isEmpty(this.response.getCardBean().getCardNumber())) {
                if (mTvCardNumber != null) {
                    // A count of "0" hides the count row and shows mTvAllCard; any other value,
                    // such as "3", shows the count row with that text. INVISIBLE keeps the count
                    // row's space in the layout, while GONE removes mTvAllCard's space.
                    if(TextUtils.equals(this.response.getCardBean().getCardNumber(),"0")){
                        mTvAllCard.setVisibility(View.VISIBLE);
                        mLayoutCardNumber.setVisibility(View.INVISIBLE);
                    }else{
                        mTvAllCard.setVisibility(View.GONE);
                        mLayoutCardNumber.setVisibility(View.VISIBLE);
                        mTvCardNumber.setText(this.response.getCardBean().getCardNumber());
                    }
                }
            } else {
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
        // Maps card types "A" to "E" onto picIndex 0 to 4, so "C" gives 2; any other type,
        // including null, falls back to 0.
        if(TextUtils.equals(response.getCardBean().getCardType(), "A")){
            intent.putExtra("picIndex", 0);
        }else if(TextUtils.equals(response.getCardBean().getCardType(), "B")){
            intent.putExtra("picIndex", 1);
        }else if(TextUtils.equals(response.getCardBean().getCardType(), "C")){
            intent.putExtra("picIndex", 2);
        }else if(TextUtils.equals(response.getCardBean().getCardType(), "D")){
            intent.putExtra("picIndex", 3);
        }else if(TextUtils.equals(response.getCardBean().getCardType(), "E")){
            intent.putExtra("picIndex", 4);
        }else{
            intent.putExtra("picIndex", 0);
        }
        intent.putExtra("cellId", cellId);
        intent.putExtra("advertId",response.getAdvertId());
        Log.i("CardDialog","的卡后传参数response:" + response.toString() +"--advertId:"+response.getAdvertId());
        mContext.startActivity(intent);

    }

    /**
     * A new loading dialog is created on each getDrawCard call and blocks back presses and outside
     * touches until the response or error arrives.
     */
    LodingScreenBackDialog lodingScreenBackDialog;
    public void getDrawCard() {
        lodingScreenBackDialog = new LodingScreenBackDialog(mContext);
        lodingScreenBackDialog.show();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).
                newPostDrawCard().compose(RxSchedulersHelper.io_main()).subscribe(drawCardNewRsp -> {
            // Both the success and error callbacks first close the loading dialog if it is still
            // showing.
            if(null != lodingScreenBackDialog && lodingScreenBackDialog.isShowing()){
                lodingScreenBackDialog.dismiss();
            }
                    // Only code "000000" takes the card branch; every other code goes to the error
                    // handling below.
                    if (drawCardNewRsp.getCode().equals("000000")) {
                        if (drawCardNewRsp.getData() != null) {
                            DrawCardRsp drawCardRsp = drawCardNewRsp.getData();
                            if (drawCardRsp.getCardBean() != null) {
                                // Copies the drawn card into a CardsBean. The card number is
                                // turned into a String with + "" because setResponse compares it
                                // as text, so 0 becomes "0" and shows the all-cards view.
                                MyCardsModel.CardsBean cardsBean = new MyCardsModel.CardsBean();
                                cardsBean.setBigCardUrl(drawCardRsp.getCardBean().getBigCardUrl());
                                cardsBean.setGrayCardUrl(drawCardRsp.getCardBean().getGrayCardUrl());
                                cardsBean.setCardNumber(drawCardRsp.getCardBean().getCardNumber() + "");
                                cardsBean.setCardName(drawCardRsp.getCardBean().getCardName());
                                cardsBean.setSmallCardUrl(drawCardRsp.getCardBean().getSmallCardUrl());
                                cardsBean.setCardType(drawCardRsp.getCardBean().getCardType());
                                RedPocketAndCardRsp redPocketAndCardRsp = new RedPocketAndCardRsp();
                                redPocketAndCardRsp.setCardBean(cardsBean);
                                redPocketAndCardRsp.setType(drawCardRsp.getType());
                                redPocketAndCardRsp.setAdvertId(drawCardRsp.getAdvertId());
                                redPocketAndCardRsp.setId(drawCardRsp.getId());
                                // The new popup is shown before setResponse, the order setResponse
                                // needs; this dialog itself is left as it is.
                                OpenDoorPopCardDialog openDoorPopCardDialog = new OpenDoorPopCardDialog(mContext);
                                openDoorPopCardDialog.show();
                                openDoorPopCardDialog.setResponse(redPocketAndCardRsp);

                                // Posted so that RxBus subscribers can reload the card list.
                                EventFind eventFind = new EventFind();
                                eventFind.setUpdateMyCardList(true);
                                RxBus.getInstance().post(eventFind);
                            }
                        }else{
                            ToastUtil.showShort("系统错误，请稍后再试！");
                        }
                        // Posted for every "000000" response, whether or not data came back.
                        GoldBeanCofferEvent newEventBus = new GoldBeanCofferEvent();
                        newEventBus.setUpdate(true);
                        RxBus.getInstance().post(newEventBus);
                    }else{
                        // Three codes each open their own dialog, "AS0018" shows nothing, and any
                        // other code toasts the server's error message.
                        if (drawCardNewRsp.getCode().equals("AS0014")) {
                            new FindGetGoldBeanHighLineDialog(getContext()).show();
                        }else if(drawCardNewRsp.getCode().equals("AS0013")){
                            new FindDrawNoGoldBeanDialog(getContext()).show();
                        }else if(drawCardNewRsp.getCode().equals("AS0004")){
                            new FindDrawNoStaringDialog(getContext()).show();
                        }else if(drawCardNewRsp.getCode().equals("AS0018")){
                            // 此状态不提示
                        }else {
                            ToastUtil.showShort(drawCardNewRsp.getErrorMsg());
                        }
                    }
                }, throwable -> {
                    if(null != lodingScreenBackDialog && lodingScreenBackDialog.isShowing()){
                        lodingScreenBackDialog.dismiss();
                    }
                    // Any error raised by the request stream closes the loading dialog and shows
                    // the throwable's message in a toast.
                    ToastUtil.showShort(throwable.getMessage());
                }
        );
    }
}
