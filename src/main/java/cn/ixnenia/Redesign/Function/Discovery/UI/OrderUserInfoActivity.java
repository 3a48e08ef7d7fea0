/*
 * Shows one buyer's header (account, nickname, and avatar over a blurred copy of it) above that
 * buyer's orders with one merchant. Orders load in pages through the shop order list request.
 * layout() reads merchantId, userId and flg from the launching intent, binds the adapter and
 * requests page 0. Each pull-up asks getShopOrderList for the page after currentPage, and a
 * successful reply appends rows and stores the server's pageNum and pages, which the next pull-up
 * compares. Tapping a row opens MyOrderActivity with that order's number.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.OrderUserInfoAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.GetShopOrderListReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpGetShopOrderListReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpGetShopOrderListResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.UserInfoOrderModel;
import cn.ixnenia.Redesign.Function.Financing.util.ListViewForScrollView;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.common.utils.FastBlur;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

@LAYOUT(R.layout.activity_discovery_userinfo)
public class OrderUserInfoActivity extends BaseActivity {

    @ID(R.id.discovery_userInfo_pullRefreshScrollview)
    private PullToRefreshScrollView pullRefreshScrollview;
    @ID(R.id.discovery_userInfo_userIconRl)
    private RelativeLayout userIconRl;
    @ID(R.id.discovery_userInfo_userIcon)
    private SmartCircleImageView userIcon;
    @ID(R.id.discovery_userInfo_userNo)
    private TextView userNo;
    @ID(R.id.discovery_userInfo_userNic)
    private TextView userNic;
    @ID(R.id.discovery_userInfo_listView)
    private ListViewForScrollView listView;
    @ID(R.id.discovery_userInfo_user)
    private LinearLayout userInfo;

    //当前页
    private int currentPage;
    //页数大小
    private int allPage;
    /**
     * Page size, sent as a string on every request; changing it changes how many rows each pull-up
     * can append.
     */
    private String pageSize = "10";
    private String merchantId;
    private String userId;
    /**
     * Backing list shared with the adapter and with the item-click handler, which indexes it by
     * row position. Rows are appended on a successful reply and cleared only by a pull-down reset.
     */
    private ArrayList<UserInfoOrderModel> list;
    private OrderUserInfoAdapter adapter;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("买家信息");
    }

    @Override
    protected void layout() {
        list = new ArrayList<>();
        // getExtras() must be non-null, so the activity has to be started with extras. merchantId
        // and userId go into every order-list request, and a missing key leaves the field null.
        merchantId = getIntent().getExtras().getString("merchantId");
        userId = getIntent().getExtras().getString("userId");
        String flg = getIntent().getExtras().getString("flg");
        // Only flg equal to "icon" shows the buyer header; any other value, null included, hides
        // it and changes the title set in initTitleManager.
        if("icon".equals(flg)){
            userInfo.setVisibility(View.VISIBLE);
            getTitleManager().setTitle("买家信息");
        }else {
            userInfo.setVisibility(View.GONE);
            getTitleManager().setTitle("我的订单");
        }
        adapter = new OrderUserInfoAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);
        currentPage = 0;
        getShopOrderList(currentPage);
        // The listener handles both directions: pull-up pages forward, and pull-down, if the mode
        // lets it fire, resets to page 0 and empties the list before refetching.
        pullRefreshScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentPage = 0;
                list.clear();
                getShopOrderList(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // allPage stays 0 until a reply carries rows, so before that, or after an empty
                // first page, a pull-up only shows the no-more-data toast. Example: after a reply
                // with pageNum 2 and pages 3, the next pull-up requests page 3; once pageNum 3
                // arrives, 3 >= 3 stops further requests.
                if (currentPage >= allPage) {
                    ShowUtil.showShortToast(OrderUserInfoActivity.this, "没有更多数据了");
                    // No request is sent on this path, so no callback will end the indicator; it
                    // has to be ended here.
                    pullRefreshScrollview.onRefreshComplete();
                } else {
                    // The request carries the next page; the counter only moves when rows arrive.
                    getShopOrderList(currentPage + 1);
                }
            }
        });


    }

    @Override
    protected void event() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is used directly as an index into list, which relies on the adapter
                // showing list in the same order with no extra rows.
                UserInfoOrderModel model = list.get(position);
                Intent i = new Intent(OrderUserInfoActivity.this, MyOrderActivity.class);
                i.putExtra("orderNumber",model.getOrderNumber());
                startActivity(i);

            }
        });
    }

    private void getShopOrderList(int pageNo) {
        HttpGetShopOrderListReq request = new HttpGetShopOrderListReq();
        GetShopOrderListReqModel model = new GetShopOrderListReqModel();
        model.setMerchantId(merchantId);
        model.setBuyerUserId(userId);
        model.setPageNo(String.valueOf(pageNo));
        // Captured per request, so the scroll-to-top below follows the page this call asked for,
        // not the value of currentPage at reply time.
        final boolean firstPage = pageNo == 0;
        model.setPageSize(pageSize);
        request.setActivity(this);
        request.setHttpRequestModel(model);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpGetShopOrderListReq>() {
            @Override
            public void responseSuccess(HttpGetShopOrderListReq response) {
                // Ends the pull indicator first, on every success reply, including replies with
                // another response code.
                pullRefreshScrollview.onRefreshComplete();
                HttpGetShopOrderListResp resp = response.getHttpResponseModel();
                // Header and rows are updated only when rspCd equals this literal. Any other code
                // shows rspInf as a toast and leaves list, currentPage and allPage unchanged.
                if ("00000".equals(resp.getRspCd())) {
                    // With no icon URL, the header background becomes a flat colour and the
                    // default picture is loaded at 60dp square.
                    if (TextUtils.isEmpty(resp.getIconUrl())) {
                        userIconRl.setBackgroundResource(R.color.bg_person_info);
                        Picasso.with(OrderUserInfoActivity.this).load(R.drawable.user_default_pic)
                                .resize(MathUtil.diptopx(OrderUserInfoActivity.this, 60),
                                        MathUtil.diptopx(OrderUserInfoActivity.this, 60))
                                .error(R.drawable.user_default_pic)
                                .into(userIcon);
                    }else {
                        // skipMemoryCache keeps Picasso from serving this image from its memory
                        // cache.
                        Picasso.with(OrderUserInfoActivity.this).load(resp.getIconUrl())
                                .resize(MathUtil.diptopx(OrderUserInfoActivity.this, 60),
                                        MathUtil.diptopx(OrderUserInfoActivity.this, 60))
                                .skipMemoryCache()
                                .transform(new Transformation() {
                                    @Override
                                    public Bitmap transform(Bitmap source) {
                                        // Picasso calls transform off the main thread. The blur is
                                        // handed to yet another thread and the source bitmap is
                                        // returned unchanged, so the round icon stays sharp and
                                        // only the header background is blurred.
                                        doBlurHeadLy(source);
                                        return source;
                                    }
                                    @Override
                                    public String key() {
                                        // Constant key identifying this transformation in
                                        // Picasso's cache keys.
                                        return "orderUserIcon";
                                    }
                                })
                                .error(R.drawable.user_default_pic)
                                .into(userIcon);

                    }
                    userNo.setText(resp.getAccount());
                    userNic.setText(resp.getNickName());


                    // A missing or empty page leaves currentPage and allPage as they were, so the
                    // next pull-up repeats the same check.
                    if(resp.getPageInfo()!=null && resp.getPageInfo().getList()!=null && resp.getPageInfo().getList().size() > 0){
                        list.addAll(resp.getPageInfo().getList());
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        // currentPage takes the server's pageNum rather than the requested number,
                        // and allPage takes its total page count; together they drive the pull-up
                        // check.
                        currentPage = resp.getPageInfo().getPageNum();
                        allPage = resp.getPageInfo().getPages();
                    }

                } else {
                    showShortToast(resp.getRspInf());
                }
                // Only the response to a page-0 request jumps back to the top.
                if (firstPage) {
                    // Pull-down resets and the initial load land at the top; later pages keep the
                    // scroll position.
                    pullRefreshScrollview.scrollTo(0, 0);
                }
            }

            @Override
            public void responseFaile(Object... obj) {
                // Failure and error only stop the indicator. currentPage is untouched, so the next
                // pull-up retries the same page.
                pullRefreshScrollview.onRefreshComplete();
            }


            @Override
            public void responseError(Object... obj) {
                pullRefreshScrollview.onRefreshComplete();

            }
        });
        request.submitRequest();
    }

    /**
     * Blurs the freshly loaded avatar on a new thread, then sets the result as the header
     * background.
     */
    private void doBlurHeadLy(final Bitmap souceBitMap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same bitmap Picasso goes on to show in the icon is passed in as the blur
                // source.
                final Bitmap blurHeadBitmap = FastBlur.fastblur(souceBitMap, 1, 15);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // View changes must happen on the main looper, hence the post from the
                        // worker thread.
                        userIconRl.setBackground(new BitmapDrawable(blurHeadBitmap));
                    }
                });
            }
        }).start();
    }

}
