/*
 * Shows the user's owned cards as a swipeable strip, asks the server for a card of the chosen
 * type, and passes the returned record id to the share flow. onCreate inflates the layout, runs
 * init to build the pager from cardsList, and then wires the close and request buttons. Paging
 * updates both an indicator image and the cardType field. When the request button is tapped,
 * getBegCardId sends that cardType together with advertId. The single cardType field is the only
 * state the pager listener and the request share.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.find.ViewPagerAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.find.responseBean.BegCardNewRsp;
import cn.ixnenia.bean.find.resqusetBean.BegCardReq;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提示Dialog
 */

public class FindRequestChooseCardtNewDialog extends Dialog {
    TextView tvRequest, tvDesText;
    ImageView ivClose, ivChooseImageView;
    private Context mContext;
    /**
     * Holds the id returned by the last successful request and is used only to build the share
     * parameters.
     */
    private String recordId = "";
    /**
     * Half the screen width in pixels, computed in init and applied as the pager's width.
     */
    private int pagerWidth;
    private List<ImageView> imageViewList = new ArrayList<>();
    private String advertId = "";// 公告ID
    ViewPager viewPager;
    /**
     * Source of both the pager pages and the card types. Only the constructor that takes a list
     * sets it, and init needs it to be non-null.
     */
    List<MyCardsModel.CardsBean> cardsList;//已有卡片列表
    /**
     * Starts empty and changes only in onPageScrolled, so a request sent before any scroll
     * callback carries the empty type.
     */
    private String cardType = "";//选择的卡片类型

    /**
     * Ignores the theme argument and always applies the fixed requset_dialog style. cardsList
     * stays null when this constructor is used.
     */
    public FindRequestChooseCardtNewDialog(Context context, int theme) {
        super(context, R.style.requset_dialog);
        this.mContext = context;
    }

    /**
     * Uses the default dialog theme and is the only constructor that supplies the advert id and
     * the card list that init relies on.
     */
    public FindRequestChooseCardtNewDialog(Context context, String advertId, List<MyCardsModel.CardsBean> cardsList) {
        super(context);
        this.mContext = context;
        this.cardsList = cardsList;
        this.advertId = advertId;
    }

    protected FindRequestChooseCardtNewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_find_choose_requestcard_new, null);
        // The view becomes the content before init runs, because init looks up most views through
        // the dialog's findViewById, which searches the content view.
        setContentView(view);
        try {
            init(view);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Listeners are attached after init because init is where ivClose and tvRequest are
        // assigned; attaching them earlier would dereference null fields.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBegCardId();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) throws IOException {
        viewPager = ((ViewPager) view.findViewById(R.id.viewPager));
        tvRequest = ((TextView) findViewById(R.id.tvRequest));
        tvDesText = ((TextView) findViewById(R.id.tvDesText));
        ivClose = ((ImageView) findViewById(R.id.ivClose));
        ivChooseImageView = (ImageView) findViewById(R.id.ivChooseImageView);

        tvDesText.setText(Html.fromHtml("<font color='#FFFFFF'>点击选择你要</font>   <font color='#FF275E'>求</font> <font color='#FFFFFF'>得的卡</font>"));

        // Keeps two pages on each side alive so the neighbouring cards stay rendered beside the
        // narrowed pager.
        viewPager.setOffscreenPageLimit(2);// 设置缓存页面长度
        // For example, a 1080 px wide screen gives a pager 540 px wide; integer division drops any
        // odd pixel.
        pagerWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 2);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Creates fresh params only when the pager has none; otherwise the existing params keep
        // their height and only get the new width.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = pagerWidth;
        }
        viewPager.setLayoutParams(layoutParams);

        // A negative margin of one pixel makes adjacent pages overlap slightly instead of leaving
        // a gap between them.
        viewPager.setPageMargin(-1);// 设置两张图片之间的距离
        // Passing true makes the pager draw pages from last to first while the transformer is
        // applied.
        viewPager.setPageTransformer(true, new MyTransformationNew());
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // One map is built per card in list order, so adapter position i matches cardsList index
        // i. Each entry holds the large card image url and a new ImageView.
        for (int i = 0; i < cardsList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("url", cardsList.get(i).getBigCardUrl());
            map.put("src/main/cn/ixnenia/baseui/view", new ImageView(mContext));
            list.add(map);
        }
        final ViewPagerAdapter adapter = new ViewPagerAdapter(mContext, list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

                // arg0 is the position of the leftmost visible page. Lists of two to five cards
                // pick a matching indicator drawable; for example, 3 cards at position 1 gives
                // find_choose_three_two. Any other list size leaves the indicator unchanged.
                if (cardsList.size() == 5) {
                    if (arg0 == 0) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_one);
                    } else if (arg0 == 1) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_two);
                    } else if (arg0 == 2) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_three);
                    } else if (arg0 == 3) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_four);
                    } else if (arg0 == 4) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_five_five);
                    }
                } else if (cardsList.size() == 4) {
                    if (arg0 == 0) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_four_one);
                    } else if (arg0 == 1) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_four_two);
                    } else if (arg0 == 2) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_four_three);
                    } else if (arg0 == 3) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_four_four);
                    }
                } else if (cardsList.size() == 3) {
                    if (arg0 == 0) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_three_one);
                    } else if (arg0 == 1) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_three_two);
                    } else if (arg0 == 2) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_three_three);
                    }
                } else if (cardsList.size() == 2) {
                    if (arg0 == 0) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_two_one);
                    } else if (arg0 == 1) {
                        ivChooseImageView.setBackgroundResource(R.drawable.find_choose_two_two);
                    }
                }

                // Runs on every scroll callback, so cardType follows the leftmost visible page
                // even in the middle of a swipe. arg0 stays inside cardsList because each page
                // maps to exactly one card.
                cardType = cardsList.get(arg0).getCardType();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Sends the advert id and the currently selected card type. On the response code "000000", the
     * returned begCardId is stored in recordId and handed to the share helper. Any other code
     * shows the server's error message, and a failed call shows the exception message.
     */
    public void getBegCardId(){
        BegCardReq bagCardReq = new BegCardReq();
        bagCardReq.setAdvertId(advertId);
        bagCardReq.setCardType(cardType);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getBegCard(bagCardReq)
                .compose(RxSchedulersHelper.<BegCardNewRsp>io_main())
                .subscribe(begCardNewRsp -> {
                    if(begCardNewRsp.getCode().equals("000000")){
                        recordId = begCardNewRsp.getData().getBegCardId();
                        // For a returned id of 42, this yields "&recordId=42".
                        String shareParams = "&recordId=" + recordId;
                        ShareUtils.getShareUitls(mContext).startShare("22", shareParams, true);
                    }else{
                        ToastUtil.showShort(begCardNewRsp.getErrorMsg());
                    }
                }, throwable -> ToastUtil.showShort(throwable.getMessage()));
    }
}
