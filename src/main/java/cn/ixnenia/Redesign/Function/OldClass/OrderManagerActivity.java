/*
 * Lists the user's goods orders under two tabs, ongoing and closed, that share one list and one
 * adapter. selectBar() records the tab, highlights it and refreshes. Each tab keeps its own page
 * counter: a refresh resets it to 0 and replaces the list, while load-more asks for the next page
 * and appends. The counter advances only after a successful load-more. Each response is dropped
 * unless the tab it was requested for is still selected. onResume re-selects the current tab, so
 * the list is fetched again on every resume.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.OldClass.adapter.OrderListAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailSellerActivity;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.bean.MyShopOrderModel;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_ordermanager)
public class OrderManagerActivity extends BaseActivity implements NewXListView.IXListViewListener {
    /**
     * The ids of the two tab containers are the ones onClick handles to switch tabs.
     */
    @ID(isBindListener = true, value = R.id.order_manager_ongoing_ly)
    private LinearLayout ongoingLy; // 进行
    @ID(R.id.order_manager_ongoing_txt)
    private TextView ongoingTxt;
    @ID(R.id.order_manager_ongoing_view)
    private View ongoingView;

    @ID(isBindListener = true, value = R.id.order_manager_complete_ly)
    private LinearLayout completeLy; // 完成
    @ID(R.id.order_manager_complete_txt)
    private TextView completeTxt;
    @ID(R.id.order_manager_complete_view)
    private View completeView;

    @ID(R.id.order_manager_lv)
    private NewXListView lv;
    private OrderListAdapter orderListAdapter;

    /**
     * Page counters are zero-based and kept per tab: currentPage0 for ongoing, currentPage1 for
     * closed.
     */
    private int pageSize;
    private int currentPage0;
    private int currentPage1;
    /**
     * Defaults to 0, so the first onResume shows the ongoing tab.
     */
    private int currentIndex;
    /**
     * Status values sent to the order list endpoint for each tab.
     */
    private final String ONGOING = "Ongoing"; //进行中
    private final String COMPLETE = "Close"; //关闭

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("购物订单");
    }

    @Override
    protected void layout() {
        super.layout();
        currentPage0 = 0;
        currentPage1 = 0;
        pageSize = 10;
        orderListAdapter = new OrderListAdapter();
        orderListAdapter.setContext(this);
        // A tapped order opens its detail screen, keyed by order number and delivery type.
        orderListAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... object) {
                final MyShopOrderModel orderModel = (MyShopOrderModel) object[0];
                Bundle bundle = new Bundle();
                bundle.putString("orderNumber", orderModel.orderNumber);
                bundle.putString("deliveryType", orderModel.deliveryType);
                openActivity(ShopOrderDetailSellerActivity.class, bundle);
                return false;
            }
        });

        // When offline at start, the empty view offers a retry that clears itself and refreshes.
        if (!NetUtils.isNetworkConnected(OrderManagerActivity.this)) {
            lv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(OrderManagerActivity.this,
                            new HintView.OptImp() {

                                @Override
                                public void opt() {
                                    lv.clearEmptyView();
                                    onRefresh();
                                }
                            });
                }
            });
        }

        lv.setAdapter(orderListAdapter);
        lv.setPullLoadEnable(true, false);
        lv.setXListViewListener(OrderManagerActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // selectBar ends with onRefresh(), so the first data load happens here rather than in
        // layout().
        selectBar(currentIndex);
    }

    /**
     * Both tabs are first reset to the unselected look, and then only the chosen one is
     * highlighted. An index other than 0 or 1 leaves neither highlighted, and onRefresh then sends
     * nothing.
     */
    private void selectBar(int index) {
        currentIndex = index;
        ongoingTxt.setTextColor(getResources().getColor(R.color.txt_hint));
        ongoingView.setBackgroundResource(R.color.transparent);
        completeTxt.setTextColor(getResources().getColor(R.color.txt_hint));
        completeView.setBackgroundResource(R.color.transparent);
        switch (index) {
            case 0:
                ongoingTxt.setTextColor(getResources().getColor(R.color.bar_select_blue));
                ongoingView.setBackgroundResource(R.color.bar_select_blue);
                break;
            case 1:
                completeTxt.setTextColor(getResources().getColor(R.color.bar_select_blue));
                completeView.setBackgroundResource(R.color.bar_select_blue);
                break;
        }
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.order_manager_ongoing_ly:
                selectBar(0);
                break;
            case R.id.order_manager_complete_ly:
                selectBar(1);
                break;
            default:
                break;
        }
    }

    /**
     * @param isRefresh 是上拉加载还是下拉刷新
     */
    private void getOrderList(String status, int page, final boolean isRefresh) {
        // Captures the tab at request time. Example: an Ongoing request is sent, the user switches
        // to tab 1, and the reply arrives with requestIndex 0 != currentIndex 1, so it is
        // discarded.
        final int requestIndex = currentIndex;
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getMyShopOrdersList(status, "GoodsOrder", pageSize, page), new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int statusCode) {
                // On a refresh reply, the empty view is chosen by connectivity: a retry view when
                // offline, or the plain "订单" empty view otherwise.
                if (isRefresh){
                    if (!NetUtils.isNetworkConnected(OrderManagerActivity.this)) {
                        lv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(OrderManagerActivity.this,
                                        new HintView.OptImp() {

                                            @Override
                                            public void opt() {
                                                lv.clearEmptyView();
                                                onRefresh();
                                            }
                                        });
                            }
                        });
                    } else {
                        lv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(OrderManagerActivity.this, "订单");
                            }
                        });
                    }
                }

                try {
                    JSONObject object = jsonObject.getJSONObject("data");
                    if (object != null) {
                        JSONArray array = object.getJSONArray("listData");
                        if (array != null && requestIndex == currentIndex) {
                            ArrayList<MyShopOrderModel> dataArray =
                                    new Gson().fromJson(array.toString(), new TypeToken<List<MyShopOrderModel>>() {
                                    }.getType());
                            // A refresh replaces the adapter's list. A load-more appends and then
                            // advances the page, so a failed load-more retries the same page
                            // number.
                            if (isRefresh){
                                orderListAdapter.setList(dataArray);
                            } else {
                                orderListAdapter.addForArray(dataArray);
                                addPage();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded or the reply was discarded, so both list
                // indicators always stop.
                orderListAdapter.notifyDataSetChanged();
                lv.stopRefresh();
                lv.stopLoadMore();
            }

            @Override
            public void onError(VolleyError error, int statusCode) {
                // A failed refresh only swaps in the retry view when offline; an online error
                // keeps the current empty view.
                if (isRefresh){
                    if (!NetUtils.isNetworkConnected(OrderManagerActivity.this)) {
                        lv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(OrderManagerActivity.this,
                                        new HintView.OptImp() {

                                            @Override
                                            public void opt() {
                                                lv.clearEmptyView();
                                                onRefresh();
                                            }
                                        });
                            }
                        });
                    }
                }
                orderListAdapter.notifyDataSetChanged();
                lv.stopRefresh();
                lv.stopLoadMore();

            }
        }, 0, false);
    }

    /**
     * Resets only the current tab's counter and requests page 0 of its status.
     */
    @Override
    public void onRefresh() {
        switch (currentIndex) {
            case 0:
                currentPage0 = 0;
                getOrderList(ONGOING, currentPage0, true);
                break;
            case 1:
                currentPage1 = 0;
                getOrderList(COMPLETE, currentPage1, true);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the page after the current tab's counter without changing it; addPage() moves it on
     * success. Example: currentPage0 0 asks for page 1, and on success becomes 1.
     */
    @Override
    public void onLoadMore() {
        switch (currentIndex) {
            case 0:
                getOrderList(ONGOING, currentPage0 + 1, false);
                break;
            case 1:
                getOrderList(COMPLETE, currentPage1 + 1, false);
                break;
            default:
                break;
        }
    }

    /**
     * Uses currentIndex at response time, which equals the requesting tab because replies from
     * another tab are discarded before this is called.
     */
    private void addPage() {
        switch (currentIndex) {
            case 0:
                currentPage0 += 1;
                break;
            case 1:
                currentPage1 += 1;
                break;
            default:
                break;
        }
    }
}
