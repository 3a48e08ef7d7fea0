/*
 * Shows the user's cards in a non-looping MZBannerView carousel and tracks which card is chosen.
 * onCreate inflates the layout and calls init. init looks up the views, styles the hint text and
 * calls initBanner. initBanner sets a step image for 2 to 5 cards, seeds cardType from the first
 * card, and installs a page listener that keeps the image and cardType matched to the selected
 * page. getBegCardId sends advertId and the current cardType through getBegCard. A "000000" code
 * stores begCardId and starts a share that carries it, while any other code or a stream error
 * shows a toast.
 */
package cn.ixnenia.dialog.find;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.find.resqusetBean.BegCardReq;
import cn.ixnenia.common.utils.GlideRoundTransform;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.ui.banner.MZBannerView;
import cn.ixnenia.ui.banner.holder.MZHolderCreator;
import cn.ixnenia.ui.banner.holder.MZViewHolder;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

/**
 * 文件介绍: 发现  求卡 选择卡片
 */
public class FindRequestChooseCardBannerDialog extends Dialog {
    /**
     * Kept for inflating the layout, converting dp sizes and getting the share helper.
     */
    private Context mContext;
    private List<MyCardsModel.CardsBean> cardsList;
    /**
     * Filled only from a successful getBegCard response in getBegCardId.
     */
    private String begCardId="";
    private String advertId="";
    /**
     * Holds the selected card's type. It starts as "", takes the first card's type once initBanner
     * sees a non-empty list, and then takes the type of each selected page's card.
     */
    private  String cardType="";
    private MZBannerView mMZBanner;
    TextView tvRequest;
    TextView tvDesText;
    ImageView ivClose;
    ImageView ivChooseImageView;

    public FindRequestChooseCardBannerDialog(Context context, int themeResId) {
        super(context, R.style.requset_dialog);
        this.mContext = context;
    }

    /**
     * This is the only constructor that sets cardsList and advertId, which initBanner and
     * getBegCardId read.
     */
    public FindRequestChooseCardBannerDialog(Context context, String advertId,List<MyCardsModel.CardsBean> cardsList) {
        super(context);
        this.mContext = context;
        this.cardsList = cardsList;
        this.advertId = advertId;
    }

    protected FindRequestChooseCardBannerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then made the content view, so the findViewById calls in
        // init can reach its children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_find_choose_banner_requestcard, null);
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
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start and replaces the window's default background with a transparent one,
        // so only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    private void init(View view) throws IOException {
        mMZBanner = (MZBannerView) findViewById(R.id.mzbanner);
        tvRequest = (TextView) findViewById(R.id.tvRequest);
        tvDesText = (TextView) findViewById(R.id.tvDesText);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivChooseImageView = (ImageView) findViewById(R.id.ivChooseImageView);


        // Passed through Html.fromHtml so that each part of the hint keeps its own font colour.
        String html="<font color='#FFFFFF'>点击选择你要</font>   <font color='#FF275E'>求</font> <font color='#FFFFFF'>得的卡</font>";
        tvDesText.setText(Html.fromHtml(html));


        //设置Banner左右内间距
        mMZBanner.setLeftRight(MethodUtils.dip2px(mContext,60), MethodUtils.dip2px(mContext,60));
        //设置banner页面
        initBanner();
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
        // The request takes cardType as it stands when the call is made. That is the card on the
        // last selected page, or the first card if no page change has happened yet.
        BegCardReq req=new BegCardReq();
        req.setAdvertId(advertId);
        req.setCardType(cardType);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getBegCard(req)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(begCardNewRsp -> {
                    // equals is called on getCode(), so every response must carry a non-null code.
                    if(begCardNewRsp.getCode().equals("000000")){
                        begCardId = begCardNewRsp.getData().getBegCardId();
                        // For a begCardId of "abc" this gives "&begCardId=abc", which is handed to
                        // startNewShare along with "23" and true.
                        String extration="&begCardId="+begCardId;
                        ShareUtils.getShareUitls(mContext).startNewShare("23",extration,true);
                    }else{
                        ToastUtil.showShort(begCardNewRsp.getErrorMsg());
                    }
                },throwable -> {
                   // Errors raised along the stream land here and show the throwable's message as
                   // a toast.
                   ToastUtil.showShort(throwable.getMessage());
                });
    }


    /**
     * 初始化banner界面数据
     */
    private void initBanner() {
        // Picks the first-step image for the list size, so 3 cards show find_choose_three_one.
        // With 1 card or more than 5, the image stays as the layout set it.
        if(cardsList.size()==5){
            ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_one);
        }else if(cardsList.size()==4){
            ivChooseImageView.setBackgroundResource(R.drawable.find_choose_four_one);
        }else if(cardsList.size()==3){
            ivChooseImageView.setBackgroundResource(R.drawable.find_choose_three_one);
        }else if(cardsList.size()==2){
            ivChooseImageView.setBackgroundResource(R.drawable.find_choose_two_one);
        }

        // Seeding cardType here lets a request made before any page change name the first card. An
        // empty list keeps "".
        if(cardsList.size()>0){
            cardType=cardsList.get(0).getCardType();
        }

        //设置点击监听
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {

            }
        });
        mMZBanner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // The list size picks the image set and the position picks the step. For example,
                // 4 cards at position 2 give find_choose_four_three and the third card's type.
                // Sizes 1 to 5 update cardType from cardsList.get(position), and larger lists
                // change neither the image nor cardType.
                if(cardsList.size()==5){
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
                    cardType=cardsList.get(position).getCardType();
                }else if(cardsList.size()==4){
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

                }else if(cardsList.size()==3){
                    if(position==0){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_three_one);
                    }else if(position==1){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_three_two);
                    }else if(position==2){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_three_three);
                    }
                    cardType=cardsList.get(position).getCardType();
                }else if(cardsList.size()==2){
                    if(position==0){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_two_one);
                    }else if(position==1){
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_two_two);
                    }
                    cardType=cardsList.get(position).getCardType();
                }else if(cardsList.size()==1){
                    cardType=cardsList.get(position).getCardType();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置关闭指示器
        mMZBanner.setIndicatorVisible(false);
        // 设置是否循环播放
        mMZBanner.setCanLoop(false);
        // 添加数据集
        mMZBanner.setPages(cardsList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                // Each call hands the banner a fresh holder, so every page keeps its own
                // ImageView.
                return new BannerViewHolder();
            }
        });
    }


    /**
     * Banner适配器
     */
    public class BannerViewHolder implements MZViewHolder<MyCardsModel.CardsBean> {
        /**
         * Set in createView and loaded in onBind, so createView has to run on a holder before
         * onBind does.
         */
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.request_card_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Loads the card's big image URL with Glide, rounds it with GlideRoundTransform using 6,
         * and shows card_default_bg until the image arrives.
         */
        @Override
        public void onBind(Context context, int position, MyCardsModel.CardsBean resEntity) {
            // 数据绑定
           Glide.with(context)
                   .load(resEntity.getBigCardUrl())
                   .transform(new GlideRoundTransform(context,6))
                   .placeholder(R.drawable.card_default_bg).into(mImageView);
        }
    }
}
