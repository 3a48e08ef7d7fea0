/*
 * Shows the signed-in user's opened, drawn red packets as a paged list inside a pull-to-refresh
 * scroll view, under a header with the user's avatar, the total packet count and a total amount.
 * layout builds the header, sends pull-down to onRefresh and pull-up to the next page, then starts
 * the first load. Both paths go through quertMyRedPacket, whose callback updates the shared
 * pageNum and pages fields that decide whether a pull-up sends anything. Tapping a row calls
 * intoRedPacketDetail, which fetches that packet's info before opening the detail screen.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Financing.util.ListViewForScrollView;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshBase;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshScrollView;
import cn.ixnenia.Redesign.Function.Friendly.adapter.RedPacketSimpleAdapter;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgRspBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgRsqBean;
import cn.ixnenia.Redesign.Function.Friendly.model.RedPacketSimple;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.bean.redPacket.responseBean.HttpGetAdvertRedPacketListRspBean;
import cn.ixnenia.bean.redPacket.responseBean.HttpGetAdvertRedPacketListRsqBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.squareup.picasso.Picasso;

@LAYOUT(R.layout.activity_myredpacket)
public class MyRedPacketActivity extends BaseActivity {
    @ID(value = R.id.myredpacket_title_txt)
    private TextView titleTxt;
    /**
     * Taps on this image reach onClick, which finishes the screen for its id.
     */
    @ID(value = R.id.myredpacket_back_img, isBindListener = true)
    private ImageView backImg;
    private ImageView iconImg;
    private TextView numberTxt;
    private TextView amtTxt;
    private TextView empty;
    private ListViewForScrollView lv;
    @ID(R.id.homepage_scrollView)
    private PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Zero-based index of the last page shown. onRefresh resets it to 0, and it advances only
     * after an appended page arrives, so a failed pull-up leaves it unchanged.
     */
    private int pageNum = 0;
    private int pageSizeEnum = 10;
    private RedPacketSimpleAdapter redPacketSimpleAdapter;

    private NestedScrollView mScrollView;
    /**
     * Total page count reported by the server; a pull-up stops sending requests once pageNum + 1
     * exceeds it.
     */
    private int pages;

    @Override
    protected void layout() {
        super.layout();
        // Inflated with a null parent and then added below as the content of the refreshable
        // scroll view.
        View view = LayoutInflater.from(this).inflate(R.layout.my_red_packet_layout,null);
        iconImg = (ImageView) view.findViewById(R.id.myredpacket_icon_img);
        numberTxt = (TextView) view.findViewById(R.id.myredpacket_number_txt);
        amtTxt = (TextView) view.findViewById(R.id.myredpacket_amt_txt);
        empty = (TextView) view.findViewById(R.id.myredpacket_empty);
        lv = (ListViewForScrollView) view.findViewById(R.id.myredpacket_lv);

        // Both pull directions and scroll-triggered loading are enabled; the listener below
        // decides whether a pull-up actually requests anything.
        pullToRefreshScrollView.setPullRefreshEnabled(true);
        pullToRefreshScrollView.setPullLoadEnabled(true);
        pullToRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = pullToRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.addView(view);

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                // Example: with pages = 3 and pageNum = 3, 4 > 3, so both indicators are closed at
                // once and no request is sent; without closing them the pull-up spinner would stay
                // visible.
                if (pageNum + 1 > pages) {
                    //数据加载完
                    pullToRefreshScrollView.onPullDownRefreshComplete();
                    pullToRefreshScrollView.onPullUpRefreshComplete();
                    return;
                }
                // Requests the following page as an append; pageNum itself only moves when the
                // response comes back.
                quertMyRedPacket(pageNum + 1, pageSizeEnum,false);
            }
        });

        redPacketSimpleAdapter = new RedPacketSimpleAdapter();
        redPacketSimpleAdapter.setContext(MyRedPacketActivity.this);
        redPacketSimpleAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... args) {
                // The adapter passes the tapped RedPacketSimple as its first argument.
                RedPacketSimple item = (RedPacketSimple) args[0];
                intoRedPacketDetail(item);
                return true;
            }
        });
        lv.setAdapter(redPacketSimpleAdapter);

        // The avatar URL comes from shared preferences and is loaded only when non-empty, scaled
        // to 60 dp square.
        if (StringUtil.isNotEmpty(SharedPreferencesUtil.getInstance(this).getimageurl())) {
            Picasso.with(this).load(SharedPreferencesUtil.getInstance(this).getimageurl()).resize(MathUtil.diptopx(this, 60), MathUtil.diptopx(this, 60)).into(iconImg);
        }

        // Starting value so a pull-up before the first response can still go ahead (0 + 1 > 1 is
        // false); the first response with page data replaces it with the server's count.
        pages = 1;

        onRefresh();
    }

    @SuppressWarnings("unchecked")
	private void intoRedPacketDetail(final RedPacketSimple redPacketSimple) {
        // Both callbacks dismiss the dialog, so it stays up until the request finishes either way.
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this,"操作中");
        progressDialogUtil.show();
        HttpSnatchRpgRsqBean httpSnatchRpgRsqBean = new HttpSnatchRpgRsqBean();
        httpSnatchRpgRsqBean.setRpgId(redPacketSimple.getRpgId());
        @SuppressWarnings("rawtypes")
		JsonBeanRequestEngine.Builder builder = new JsonBeanRequestEngine.Builder(MyRedPacketActivity.this, "http://api.redpacket-service.example/mkt//queryAppRpgInfo.do", HttpSnatchRpgRspBean.class);
        builder.setReqEntity(httpSnatchRpgRsqBean);
        JsonBeanRequestEngine jsonBeanRequestEngineForUpdate = builder.create();
        jsonBeanRequestEngineForUpdate.asyncRequest(new IJsonBeanListenerImpl<HttpSnatchRpgRspBean>(MyRedPacketActivity.this, "操作失败") {
            @Override
            public void onError(VolleyError error) {
                progressDialogUtil.dismiss();
            }

            @Override
            public void onResponse(HttpSnatchRpgRspBean response) {
                progressDialogUtil.dismiss();
                Intent intent = new Intent(MyRedPacketActivity.this,RedPacketDetailActivity.class);
                intent.putExtra("rpgId",redPacketSimple.getRpgId());
                // The whole response is passed as an extra, so HttpSnatchRpgRspBean must be
                // Serializable or Parcelable for putExtra to accept it; the detail screen receives
                // both the id and the fetched data.
                intent.putExtra("httpSnatchRpgRspBean",response);
                startActivity(intent);
            }
        });
    }

    @SuppressWarnings("unchecked")
	private void quertMyRedPacket(int pageNum,int pageSize, final boolean isRefresh) {
        HttpGetAdvertRedPacketListRsqBean httpGetAdvertRedPacketListRsqBean = new HttpGetAdvertRedPacketListRsqBean();
        httpGetAdvertRedPacketListRsqBean.setDrew("YES");//只查询领取的
        // The user id is concatenated with an empty string to turn it into a string query value.
        httpGetAdvertRedPacketListRsqBean.setDrewUser(SharedPreferencesUtil.getInstance(MyRedPacketActivity.this).getuserId() + "");
        // pageNum here is the parameter, not the field; the field changes only in the response
        // handler.
        httpGetAdvertRedPacketListRsqBean.setPageIndex(pageNum);
        httpGetAdvertRedPacketListRsqBean.setPageSize(pageSize);
        httpGetAdvertRedPacketListRsqBean.setOpened("YES");

        @SuppressWarnings("rawtypes")
		JsonBeanRequestEngine jsonBeanRequestEngine = new JsonBeanRequestEngine.Builder(MyRedPacketActivity.this,httpGetAdvertRedPacketListRsqBean
                .getUrl(),HttpGetAdvertRedPacketListRspBean.class).setMethod(Request.Method.GET).create();
        jsonBeanRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpGetAdvertRedPacketListRspBean>
                (MyRedPacketActivity.this) {

            @Override
            public void onError(VolleyError error) {
                // On failure only the refresh indicators are closed; the list, the counters and
                // pageNum keep their previous values.
                pullToRefreshScrollView.onPullDownRefreshComplete();
                pullToRefreshScrollView.onPullUpRefreshComplete();
            }

            @Override
            public void onResponse(HttpGetAdvertRedPacketListRspBean response) {
                pullToRefreshScrollView.onPullDownRefreshComplete();
                pullToRefreshScrollView.onPullUpRefreshComplete();
                // pages and the count text update from every response that carries page data,
                // whether it is a refresh or an append.
                if (response.getPageData() != null) {
                    pages = response.getPageData().getTotalPage();
                    numberTxt.setText(response.getPageData().getTotalCount()+"");
                }
                if (!TextUtils.isEmpty(response.getTotalAmount())) {
                    // The total amount is passed to MathUtil.decimaldivtip with "100" and 2, and
                    // the amount text updates only when the response has a non-empty total.
                    amtTxt.setText(MathUtil.decimaldivtip(response.getTotalAmount(),"100",2)+"");
                }

                // A refresh replaces the adapter's list and toggles the empty view. An append adds
                // the page and then advances pageNum, for example from 0 to 1 after page 1
                // arrives.
                if (isRefresh) {
                    if (response.getPageData() != null && response.getPageData().getListData().size() > 0){
                        empty.setVisibility(View.GONE);
                        redPacketSimpleAdapter.setList(response.getPageData().getListData());
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        // Setting an empty list clears rows left over from an earlier load.
                        redPacketSimpleAdapter.setList(new ArrayList<RedPacketBean>());
                    }
                } else if (response.getPageData() != null) {
                    redPacketSimpleAdapter.addForArray(response.getPageData().getListData());
                    MyRedPacketActivity.this.pageNum++;
                }
                redPacketSimpleAdapter.notifyDataSetChanged();

                // Runs after notifyDataSetChanged, so the height is computed from the updated
                // rows.
                MathUtil.setListViewHeightBasedOnChildren(lv);
            }

        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        switch (viewId) {
            case R.id.myredpacket_back_img:
                finishBase();
                break;
            default:
                break;
        }
    }

    /**
     * Pull-down and the first load both restart from page 0 with size 10, and they replace the
     * list rather than append to it.
     */
    public void onRefresh() {
        //下拉刷新
        pageNum = 0;
        pageSizeEnum = 10;
        quertMyRedPacket(0,10,true);
    }
}
