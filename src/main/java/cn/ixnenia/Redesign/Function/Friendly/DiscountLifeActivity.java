/*
 * Shows a pull-to-refresh screen with an ad carousel above a paged list of merchant red-packet
 * activities, both requested for the community id read from SharedPreferencesUtil. layout()
 * inflates the inner content, wires the carousel and list listeners, then calls onRefresh.
 * onRefresh resets paging and fires the list query and the ad query at the same time. Pull-down
 * repeats onRefresh; pull-up calls onLoadMore, which asks for the next page only while pageNum + 1
 * does not exceed the page count from the last non-empty response. Ad taps open a web page or a JS
 * page, and list item actions go through receiveCoupons.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshBase;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshScrollView;
import cn.ixnenia.Redesign.Function.Friendly.adapter.RedPacketAdapter;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpQueryAdInfoRspBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpQueryAdInfoRsqBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpQueryMeractiInfoRspBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpQueryMeractiInfoRsqBean;
import cn.ixnenia.Redesign.Function.Friendly.model.DiscussLifeAd;
import cn.ixnenia.Redesign.Function.Friendly.model.RedPacketAct;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.View.CircleImageView;
import cn.ixnenia.Redesign.View.ViewPageCarousel;
import cn.ixnenia.common.Manager.WindowManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.js.JsManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 惠生活界面
 */
@LAYOUT(value = R.layout.activity_discount_life)
public class DiscountLifeActivity extends BaseActivity {

    @ID(R.id.discount_life_scrollview)
    private PullToRefreshScrollView pullToRefreshScrollView;

    //自定义viewpagecarousel布局
    private ViewPageCarousel viewPageCarousel;
    //viewpage标记layout
    private LinearLayout markLy;
    /**
     * Sits inside the scroll view, so its height is recomputed with
     * setListViewHeightBasedOnChildren after every successful list load.
     */
    private ListView lifeLv;

    /**
     * Last page held in the adapter: set to 1 on refresh and advanced only when a load-more
     * response brings items.
     */
    private int pageNum;
    /**
     * Set to 1 in onRefresh and passed unchanged to every list request.
     */
    private int pageSizeEnum;
    /**
     * Total page count from the last non-empty list response. It is seeded with 1 in layout(), so
     * before the first response pageNum + 1 = 2 > 1 and pull-up sends no request.
     */
    private int pages;

    //广告数据
    private ArrayList<DiscussLifeAd> discussLifeAds;
    //红包数据
    private RedPacketAdapter redPacketAdapter;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("惠生活");
    }

    /**
     * initContent must run first because it assigns viewPageCarousel, markLy and lifeLv, which the
     * listener setup below dereferences.
     */
    @Override
    protected void layout() {
        super.layout();
        initContent();

        pullToRefreshScrollView.setPullRefreshEnabled(true);
        pullToRefreshScrollView.setPullLoadEnabled(true);

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                DiscountLifeActivity.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                DiscountLifeActivity.this.onLoadMore();
            }
        });

        //点击事件处理
        viewPageCarousel.setClickPageListener(new ViewPageCarousel.ClickPageListener() {
            @Override
            public void clickPage(ViewPageCarousel.CarouselModel model, Object... objects) {
                // The first extra argument is used as the tapped page index. It indexes
                // discussLifeAds, the same list the carousel models were built from in the same
                // order, so positions match.
                int index = (int) objects[0];
                //获取点击对应广告内容
                DiscussLifeAd discussLifeAd = discussLifeAds.get(index);
                //直接跳界面
                if (StringUtil.isNotEmpty(discussLifeAd.getAdLinkUrl())) {
                    Intent intent = new Intent(DiscountLifeActivity.this, OpenWebViewActivity.class);
                    intent.putExtra("url", discussLifeAd.getAdLinkUrl());
                    intent.putExtra("title", StringUtil.isEmpty(discussLifeAd.getAdTitle()) ? "广告" : discussLifeAd.getAdTitle());
                    startActivity(intent);
                } else if (StringUtil.isNotEmpty(discussLifeAd.getAdContent())) {
                    // Without a link, the ad content is handed to RedPacketJsActivity together
                    // with a page path under the assets path type, so the page is rendered from
                    // bundled files.
                    Bundle bundle = new Bundle();
                    bundle.putString("path", "redpacket/activityView.html");
                    bundle.putString("pathType", JsManager.JsPathTypeEnum.JS_PATH_TYPE_ASSETS.toString());
                    bundle.putString("title", StringUtil.isEmpty(discussLifeAd.getAdTitle()) ? "广告" : discussLifeAd.getAdTitle());
                    bundle.putString("adContent", discussLifeAd.getAdContent());
                    openActivity(RedPacketJsActivity.class, bundle);
                }
            }
        });

        ///viewpaper选中改变监听
        viewPageCarousel.setSelectShowListener(new ViewPageCarousel.SelectShowListener() {
            @Override
            public void selectshow(int position, Object... objects) {
                selectMark(position);
            }
        });

        //使用Picasso设置图片
        viewPageCarousel.setLoadCarouselImgListener(new ViewPageCarousel.LoadCarouselImgListener() {
            @Override
            public void loadImg(ImageView imageView, String url) {
                // An empty URL leaves the ImageView as it is, and no placeholder is set.
                if (StringUtil.isNotEmpty(url)) {
                    //按屏幕宽度和140dp高度请求裁剪后的图片
                    String newURL = url + "@" + WindowManager.getWindowWidth(DiscountLifeActivity.this) + "w_"
                            + MathUtil.diptopx(DiscountLifeActivity.this, 140) + "h_1e_1c_2x.jpg";
                    Picasso.with(DiscountLifeActivity.this).load(newURL)
                            .placeholder(R.mipmap.frame_ixnenia_default_background_1024w)
                            .error(R.mipmap.frame_ixnenia_default_background_1024w)
                            .into(imageView);
                }
            }
        });

        //红包列表适配
        redPacketAdapter = new RedPacketAdapter();
        redPacketAdapter.setContext(DiscountLifeActivity.this);
        // The adapter passes the RedPacketAct as the first argument; the listener always reports
        // the event as handled.
        redPacketAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                RedPacketAct redPacketAct = (RedPacketAct) objects[0];
                DiscountLifeActivity.this.receiveCoupons(redPacketAct);
                return true;
            }
        });
        lifeLv.setAdapter(redPacketAdapter);

        // Together with pageNum = 1 from onRefresh, this keeps pull-up idle until a response
        // supplies the real page count.
        this.pages = 1;
        onRefresh();
    }

    private void initContent() {
        // The content is inflated without a parent and added to the scroll view's inner view, so
        // the carousel and the list scroll as one.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_discount_life_layout, null);
        markLy = (LinearLayout) view.findViewById(R.id.discount_life_mark_ly);
        viewPageCarousel = (ViewPageCarousel) view.findViewById(R.id.discount_life_carousel);
        lifeLv = (ListView) view.findViewById(R.id.discount_life_lv);
        pullToRefreshScrollView.getRefreshableView().addView(view);
    }


    ///领券
    private void receiveCoupons(RedPacketAct redPacketAct) {
        ///领券
        if (StringUtil.isNotEmpty(redPacketAct.getActiLinkUrl())) {
            // When the activity has a link, the whole object is passed as Serializable to
            // McActShowActivity. Otherwise only the merchant id goes to DownstairShopActivity2.
            Bundle bundle = new Bundle();
            bundle.putSerializable("redPacketAct", redPacketAct);
            openActivity(McActShowActivity.class, bundle);
        } else {
            DownstairShopActivity2.startActivity(this, redPacketAct.getAttMerchantId());
        }
    }

    ///查询红包列表数据
    private void queryMerActiInfos(int pageNum, int pageSizeEnum, final boolean isRefresh) {
        // The request carries the community id, the page number and the page size value.
        HttpQueryMeractiInfoRsqBean meractiInfoRsqBean = new HttpQueryMeractiInfoRsqBean();
        meractiInfoRsqBean.setAttCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId());
        meractiInfoRsqBean.setPageNum(pageNum);
        meractiInfoRsqBean.setPageSizeEnum(pageSizeEnum);
        JsonBeanRequestEngine jsonBeanRequestEngine = new JsonBeanRequestEngine.Builder<>(this, "http://api.service.example/mkt/queryMerActiInfo.do", HttpQueryMeractiInfoRspBean.class)
                .setReqEntity(meractiInfoRsqBean)
                .create();
        jsonBeanRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpQueryMeractiInfoRspBean>(this) {
            @Override
            public void onError(VolleyError error) {
                // The same request serves both refresh and load-more, and the direction is not
                // recorded, so both indicators are closed. The list is left unchanged.
                pullToRefreshScrollView.onPullUpRefreshComplete();
                pullToRefreshScrollView.onPullDownRefreshComplete();
            }

            @Override
            public void onResponse(HttpQueryMeractiInfoRspBean response) {
                pullToRefreshScrollView.onPullUpRefreshComplete();
                pullToRefreshScrollView.onPullDownRefreshComplete();
                // A null or empty result list changes neither the adapter nor pages, so a refresh
                // that returns nothing keeps the old items on screen.
                if (response.getResultList() != null && response.getResultList().size() > 0) {
                    DiscountLifeActivity.this.pages = response.getPages();
                    // A refresh replaces the list, and load-more appends and advances pageNum.
                    // With pages = 3, pull-up requests page 2 (pageNum becomes 2), then page 3
                    // (pageNum becomes 3). The next pull-up finds 4 > 3 and stops.
                    if (isRefresh) {
                        redPacketAdapter.setList(response.getResultList());
                    } else {
                        redPacketAdapter.addForArray(response.getResultList());
                        DiscountLifeActivity.this.pageNum++;
                    }
                    redPacketAdapter.notifyDataSetChanged();
                    MathUtil.setListViewHeightBasedOnChildren(lifeLv);
                }
            }
        });
    }

    ///查询广告数据
    private void queryAdInfo() {
        HttpQueryAdInfoRsqBean httpQueryAdInfoRsqBean = new HttpQueryAdInfoRsqBean();
        httpQueryAdInfoRsqBean.setAttCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId());

        JsonBeanRequestEngine jsonBeanRequestEngine = new JsonBeanRequestEngine.Builder<>(this, "http://api.service.example/mkt/queryAdInfo.do", HttpQueryAdInfoRspBean.class)
                .setReqEntity(httpQueryAdInfoRsqBean)
                .create();
        jsonBeanRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpQueryAdInfoRspBean>(this) {
            @Override
            public void onError(VolleyError error) {
                // On failure the carousel is hidden, and the indicator dots in markLy are left as
                // they are.
                viewPageCarousel.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HttpQueryAdInfoRspBean response) {
                if (response.getResultList() != null && response.getResultList().size() > 0) {
                    viewPageCarousel.setVisibility(View.VISIBLE);
                    // The list is stored before the models are set, so click indexes refer to the
                    // new data.
                    discussLifeAds = response.getResultList();
                    viewPageCarousel.setCarouselModels(getCarouselModel(discussLifeAds));
                    viewPageCarousel.startLoop(3, false);
                } else {
                    viewPageCarousel.setVisibility(View.GONE);
                }
            }
        });
    }

    ///把广告栏数据转换成viewpage显示模型
    private ArrayList<ViewPageCarousel.CarouselModel> getCarouselModel(ArrayList<DiscussLifeAd> discussLifeAds) {
        // Returns null for an empty list. queryAdInfo only calls this with a non-empty one.
        if (discussLifeAds != null && discussLifeAds.size() > 0) {
            //添加标记
            addMark(discussLifeAds.size());
            ArrayList<ViewPageCarousel.CarouselModel> carouselModels = new ArrayList<>();
            for (int i = 0; i < discussLifeAds.size(); i++) {
                DiscussLifeAd discussLifeAd = discussLifeAds.get(i);
                ViewPageCarousel.CarouselModel carouselModel = new ViewPageCarousel.CarouselModel();
                carouselModel.setImgUrl(discussLifeAd.getAdPicUrl());
                carouselModels.add(carouselModel);
            }
            return carouselModels;
        }
        return null;
    }

    //添加标记
    private void addMark(int count) {
        // Fewer than two ads produce no new dots here.
        if (count <= 1) {
            return;
        }
        // Old dots are removed first, so repeated refreshes do not stack them.
        markLy.removeAllViews();
        for (int i = 0; i < count; i++) {
            CircleImageView circleImageView = new CircleImageView(this);
            // Each dot is an 8dp square with 2dp side margins, converted to pixels for the current
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    MathUtil.diptopx(this, 8.0f),
                    MathUtil.diptopx(this, 8.0f));
            params.setMargins(MathUtil.diptopx(this, 2.0f), 0, MathUtil.diptopx(this, 2.0f), 0);
            circleImageView.setLayoutParams(params);
            // The first dot starts in colorPrimary and the rest get the unselected fill, the same
            // two drawables selectMark uses.
            if (i == 0) {
                circleImageView.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            } else {
                circleImageView.setImageDrawable(new ColorDrawable(Integer.MAX_VALUE));
            }
            markLy.addView(circleImageView);
        }
    }

    //选中改变标记显示
    private void selectMark(int index) {
        // If markLy has no children the loop does nothing. An index at or beyond the child count
        // leaves every dot unselected.
        int count = markLy.getChildCount();
        CircleImageView circleImageView;
        for (int i = 0; i < count; i++) {
            circleImageView = (CircleImageView) markLy.getChildAt(i);
            if (i == index) {
                circleImageView.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            } else {
                circleImageView.setImageDrawable(new ColorDrawable(Integer.MAX_VALUE));
            }
        }
    }

    /**
     * Resets to page 1 and replaces the list. The ad query runs alongside it, and only the list
     * response closes the refresh indicators.
     */
    public void onRefresh() {
        pageNum = 1;
        pageSizeEnum = 1;
        this.queryMerActiInfos(pageNum, pageSizeEnum, true);
        ///查询广告数据
        this.queryAdInfo();
    }

    public void onLoadMore() {
        // When no further page exists, both indicators are closed at once so the pull-up footer
        // does not keep spinning.
        if (pageNum + 1 > pages) {
            pullToRefreshScrollView.onPullUpRefreshComplete();
            pullToRefreshScrollView.onPullDownRefreshComplete();
        } else {
            this.queryMerActiInfos(pageNum + 1, pageSizeEnum, false);
        }
    }
}
