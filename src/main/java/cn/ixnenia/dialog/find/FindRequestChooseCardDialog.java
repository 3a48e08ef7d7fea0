/*
 * Lets the user pick one card and ask for it. onCreate inflates the layout and calls init. For 2
 * or more cards, init shows a FeatureCoverFlow backed by RequestCardAdapter; for one card it shows
 * the single ivOne image. In the cover-flow cases, a scroll-position listener swaps the step image
 * and records the type of the card at the reported position in cardType. Tapping tvRequest runs
 * getBegCardId, which sends advertId and cardType through getBegCard. A "000000" code stores
 * recordId and starts a share that carries it, while any other code or a stream error shows a
 * toast.
 */
package cn.ixnenia.dialog.find;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.find.RequestCardAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.find.resqusetBean.BegCardReq;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.io.IOException;
import java.util.List;

/**
 * 文件介绍: 发现 求卡 选择卡片
 */
public class FindRequestChooseCardDialog extends Dialog {
    /**
     * cardType is set from the card itself for a single card, and otherwise when the cover flow
     * reports a scroll position. It stays "" until then.
     */
    private Context mContext;
    /**
     * Only the three-argument constructor sets this list and advertId. init and the scroll
     * listeners both read the list.
     */
    private List<MyCardsModel.CardsBean> cardsList;
    /**
     * Filled only from a successful getBegCard response in getBegCardId.
     */
    private String recordId="";
    private String advertId="";
    private  String cardType="";
    /**
     * The view fields from here on are assigned in init and used by the listeners set in onCreate
     * and init.
     */
    FeatureCoverFlow mCoverFlow;
    SimpleDraweeView ivOne;
    TextView tvRequest;
    TextView tvDesText;
    ImageView ivClose;
    ImageView ivChooseImageView;

    public FindRequestChooseCardDialog(Context context, int themeResId) {
        super(context, R.style.requset_dialog);
        this.mContext = context;
    }

    public FindRequestChooseCardDialog(Context context, String advertId, List<MyCardsModel.CardsBean> cardsList) {
        super(context);
        this.mContext = context;
        this.cardsList = cardsList;
        this.advertId = advertId;
    }

    protected FindRequestChooseCardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and set as the content view before init runs, because init's
        // findViewById calls search this content view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_find_choose_requestcard, null);
        setContentView(view);
        try {
            init(view);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The listeners are attached after init because ivClose and tvRequest are only looked up
        // there.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses cardType as it is at the moment of the tap. That is the card at
                // the last reported scroll position, or the single card.
                getBegCardId();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start and swaps the window's default background for a transparent one, so
        // only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    private void init(View view) throws IOException {
        // These two are looked up on the inflated view and the rest through the dialog. Both
        // routes reach the same hierarchy because setContentView has already run.
        mCoverFlow = (FeatureCoverFlow) view.findViewById(R.id.coverflow);
        ivOne = (SimpleDraweeView) view.findViewById(R.id.ivOne);
        tvRequest = (TextView) findViewById(R.id.tvRequest);
        tvDesText = (TextView) findViewById(R.id.tvDesText);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivChooseImageView = (ImageView) findViewById(R.id.ivChooseImageView);


        // Parsed by Html.fromHtml so that each part of the hint keeps its own font colour.
        String html="<font color='#FFFFFF'>点击选择你要</font>   <font color='#FF275E'>求</font> <font color='#FFFFFF'>得的卡</font>";
        tvDesText.setText(Html.fromHtml(html));


        // 5 or more, 4, 3 or 2 cards use the cover flow, and 1 card uses the single image. With 0
        // cards no branch runs: both views keep their layout visibility and no scroll listener is
        // set.
        if(cardsList.size()>=5){
            ivOne.setVisibility(View.GONE);
            mCoverFlow.setVisibility(View.VISIBLE);
            // These settings are the same for 5 or more and 4 cards. The 3- and 2-card branch
            // differs only in a scaling threshold of 0.5.
            mCoverFlow.setMaxScaleFactor(1.5f);
            mCoverFlow.setRotationTreshold(1.0f);
            mCoverFlow.setScalingThreshold(0.4f);
            mCoverFlow.setSpacing(0.55f);
            mCoverFlow.setReflectionGap(1);
            // Each branch builds its own adapter over the whole cardsList before attaching it to
            // the cover flow.
            RequestCardAdapter coverFlowAdapter = new RequestCardAdapter(mContext);
            coverFlowAdapter.setData(cardsList);
            mCoverFlow.setAdapter(coverFlowAdapter);
            mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
                @Override
                public void onScrolledToPosition(int position) {
                    // The position picks the step image and indexes cardsList for cardType. Past
                    // the fifth card the step image stays as it was.
                    if(position==0){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_one);
                    }else if(position==1){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_two);
                    }else if(position==2){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_three);
                    }else if(position==3){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_four);
                    }else if(position==4){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_five);
                    }
                    // For example, with 6 cards at position 5, the image keeps its last step and
                    // cardType comes from the sixth card. A position outside the list would make
                    // get throw.
                    cardType=cardsList.get(position).getCardType();
                }

                @Override
                public void onScrolling() {

                }
            });

        }else if(cardsList.size()==4){
            ivOne.setVisibility(View.GONE);
            mCoverFlow.setVisibility(View.VISIBLE);
            mCoverFlow.setMaxScaleFactor(1.5f);
            mCoverFlow.setRotationTreshold(1.0f);
            mCoverFlow.setScalingThreshold(0.4f);
            mCoverFlow.setSpacing(0.55f);
            mCoverFlow.setReflectionGap(1);
            RequestCardAdapter coverFlowAdapter = new RequestCardAdapter(mContext);
            coverFlowAdapter.setData(cardsList);
            mCoverFlow.setAdapter(coverFlowAdapter);
            mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
                @Override
                public void onScrolledToPosition(int position) {
                    // The four-step images follow positions 0 to 3. For example, position 2 shows
                    // find_choose_four_three, and then cardType is taken from the third card.
                    if(position==0){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_four_one);
                    }else if(position==1){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_four_two);
                    }else if(position==2){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_four_three);
                    }else if(position==3){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_four_four);
                    }
                    cardType=cardsList.get(position).getCardType();

                }

                @Override
                public void onScrolling() {

                }
            });


        }else if(cardsList.size()==3||cardsList.size()==2){
            ivOne.setVisibility(View.GONE);
            mCoverFlow.setVisibility(View.VISIBLE);
            mCoverFlow.setMaxScaleFactor(1.5f);
            mCoverFlow.setRotationTreshold(1.0f);
            // This is 0.5 here, against 0.4 for 4 and more cards.
            mCoverFlow.setScalingThreshold(0.5f);
            mCoverFlow.setSpacing(0.55f);
            mCoverFlow.setReflectionGap(1);
            RequestCardAdapter coverFlowAdapter = new RequestCardAdapter(mContext);
            coverFlowAdapter.setData(cardsList);
            mCoverFlow.setAdapter(coverFlowAdapter);
            mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
                @Override
                public void onScrolledToPosition(int position) {
                    if(position==0){
                        // The size check picks either the two-step or the three-step image. For
                        // example, 2 cards at position 1 show find_choose_two_two. The position-2
                        // branch always uses the three-step image.
                        ivChooseImageView.setBackgroundResource(cardsList.size()==2?R.drawable.find_choose_two_one:R.drawable.find_choose_three_one);
                    }else if(position==1){
                        ivChooseImageView.setBackgroundResource(cardsList.size()==2?R.drawable.find_choose_two_two:R.drawable.find_choose_three_two);
                    }else if(position==2){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_three_three);
                    }
                    cardType=cardsList.get(position).getCardType();
                }

                @Override
                public void onScrolling() {

                }
            });

        }else if(cardsList.size()==1){
            // There is no scroll listener in this branch, so cardType is set from this card here.
            ivOne.setVisibility(View.VISIBLE);
            mCoverFlow.setVisibility(View.GONE);
            // Loads the card's big image URL straight into the drawee view, which replaces the
            // hidden cover flow.
            ivOne.setImageURI(cardsList.get(0).getBigCardUrl());
            cardType=cardsList.get(0).getCardType();

        }




    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /*
    * 获取求卡id
    * */
    public void getBegCardId(){
        BegCardReq req=new BegCardReq();
        req.setAdvertId(advertId);
        // advertId comes from the constructor. cardType is whatever the scroll listeners or the
        // single-card branch last stored.
        req.setCardType(cardType);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getBegCard(req)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(begCardNewRsp -> {
                    // equals is called on getCode(), so every response must carry a non-null code.
                    if(begCardNewRsp.getCode().equals("000000")){
                        recordId = begCardNewRsp.getData().getBegCardId();
                        // For a recordId of "abc" this gives "&recordId=abc", which is passed to
                        // startShare along with "22" and true.
                        String extration="&recordId="+recordId;
                        ShareUtils.getShareUitls(mContext).startShare("22",extration,true);
                    }else{
                        ToastUtil.showShort(begCardNewRsp.getErrorMsg());
                    }
                },throwable -> {
                   // Errors raised along the stream land here, and their message is shown as a
                   // toast.
                   ToastUtil.showShort(throwable.getMessage());
                });
    }


}
