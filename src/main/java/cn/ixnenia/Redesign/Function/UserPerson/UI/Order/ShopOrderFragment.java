/*
 * Shows a paged list of the buyer's shop orders, filtered by the order type given through
 * setOrderType and sent to the server as the process state. layout connects an adapter to a shared
 * list and starts paging at page 1 of 10. Pull-to-refresh (onRefresh) clears the list and asks for
 * page 1. Load-more (onLoadMore) asks for the next page until currentPage times pageSize reaches
 * the server's total. Each response appends its items, takes total and page number from the
 * server, shows an empty view when a first page is empty, and updates the footer; item taps open
 * the shop, evaluation or order detail screen.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Discovery.Model.DeliveryType;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Discovery.UI.MyOrderActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.OrderEvaluateActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Order.MyShopOrderAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.HttpQueryOrderListReq;
import cn.ixnenia.Redesign.Function.UserPerson.Model.HttpQueryOrderListReqBean;
import cn.ixnenia.Redesign.Function.UserPerson.Model.HttpQueryOrderListResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.QueryOrderListBean;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;

import java.util.ArrayList;

/**
 * @classDesc: 功能描述(订单中我的所有订单页Fragment)
 */
@LAYOUT(R.layout.fragment_shop_order)
public class ShopOrderFragment extends BaseFragment implements NewXListView.IXListViewListener {
    private static final String TAG = "ShopOrderFragment";
    /**
     * Every page request sends this as the process state, so set it through setOrderType before
     * the list loads.
     */
    private String orderType;
    @ID(R.id.shop_order_exv)
    private NewXListView shopOrderExv;
    private MyShopOrderAdapter adapter;
    /**
     * currentPage is the last page the server reported, pageSize stays 10 and total is the
     * server's item count. Together they decide whether another page exists.
     */
    private int currentPage;
    private int pageSize;
    private int total;
    /**
     * The adapter shares this list. Pages are appended to it and refreshes clear it in place, so
     * the adapter sees each change after notifyDataSetChanged.
     */
    private ArrayList<QueryOrderListBean> list;

    /**
     * Builds the adapter and its item listener, sets a retry empty view when offline, attaches the
     * adapter and resets paging, then returns the base class's view.
     */
    @Override
    public View layout(LayoutInflater inflater) {
        list = new ArrayList<>();
        adapter = new MyShopOrderAdapter();
        adapter.setList(list);
        adapter.setContext(getContext());
        //设置适配器的监听器
        adapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... values) {
                // The adapter passes an action name first and the tapped order second. "shop"
                // opens the shop page only when the order's online-merchant flag is "NO",
                // "evaluete" opens the evaluation screen, and any other name opens the order
                // detail screen.
                String type = (String) values[0];
                QueryOrderListBean bean = (QueryOrderListBean) values[1];
                if ("shop".equals(type)){
                    //如果不是线上商家
                    if ("NO".equals(bean.getIsEcMerchant())){
                        DownstairShopActivity2.startActivity(getContext(),bean.getShId());
                    }
                }else if ("evaluete".equals(type)){
                    // Enum.valueOf throws unless the delivery type string matches a DeliveryType
                    // constant name exactly. Only COMMUNITY_DELIVERY marks the evaluation as a
                    // delivery order; every other type passes false.
                    switch (DeliveryType.valueOf(bean.getDeliveryType())){
                        case COMMUNITY_DELIVERY://社区配送
                            gotoScore(bean.getOrderNumber(),bean.getShId(),true,bean.getShopImgUrl(),bean.getShName());
                            break;
                        default:
                            gotoScore(bean.getOrderNumber(),bean.getShId(),false,bean.getShopImgUrl(),bean.getShName());
                            break;
                    }
                }else {
                    // The detail screen receives only the order number.
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNumber",bean.getOrderNumber());
                    ((BaseActivity)getContext()).openActivity(MyOrderActivity.class,bundle);
                }
                return false;
            }
        });

        //判断网络 控制页面显示空View
        if (!NetUtils.isNetworkConnected(getContext())){
            // When offline at start-up, the empty view's retry action removes that view and calls
            // refresh, which reloads from page 1.
            shopOrderExv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                        @Override
                        public void opt() {
                            shopOrderExv.clearEmptyView();
                            refresh();
                        }
                    });
                }
            });
        }
        shopOrderExv.setAdapter(adapter);
        shopOrderExv.setXListViewListener(this);
        shopOrderExv.setPullLoadEnable(true, true);
        // With no known total, an onLoadMore before the first response compares 1 × 10 = 10
        // against 0 and shows the no-more-data toast instead of loading.
        currentPage = 1;
        pageSize = 10;
        total = 0;
        return super.layout(inflater);
    }

    /**
     * Empties the list and redraws at once, then 250 ms later triggers the list view's onRefresh
     * on the main thread. Any exception, such as a detached fragment with no context, is only
     * logged.
     */
    @Override
    public void refresh() {
        try {
            this.list.clear();
            adapter.notifyDataSetChanged();
            new android.os.Handler(getContext().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    shopOrderExv.onRefresh();
                }
            }, 250);
        } catch (Exception e) {
            Log.e(TAG, "refresh: ",e );
        }
    }

    /**
     * Reloads page 1 straight away, without refresh's delay or its immediate redraw of the emptied
     * list.
     */
    public void unFilterRefresh() {
        onRefresh();
    }

    /**
     * Builds a query for one page of orders of the given type and submits it. page is the page to
     * fetch and clear marks a first-page load; only a first-page load may swap the content for an
     * empty view when nothing comes back or the call fails.
     */
    private void  getNewOrderList(String orderType, final int page, final boolean clear) {
        HttpQueryOrderListReq localRequest = new HttpQueryOrderListReq();
        localRequest.setActivity(getActivity());
        HttpQueryOrderListReqBean localRequestBean = new HttpQueryOrderListReqBean();
        localRequestBean.setPageNo(String.valueOf(page));
        localRequestBean.setPageSize(String.valueOf(pageSize));
        localRequestBean.setProcessState(orderType);
        localRequest.setHttpRequestModel(localRequestBean);
        localRequest.setUrl("http://api.example/bapi/orderQuery/queryBuyerOrderList.do");
        localRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryOrderListReq>() {
            @Override
            public void responseSuccess(HttpQueryOrderListReq rq) {
                // Both spinners stop on every outcome, because the same request serves
                // pull-to-refresh and load-more.
                shopOrderExv.stopRefresh();
                shopOrderExv.stopLoadMore();
                try {
                    HttpQueryOrderListResp response = rq.getHttpResponseModel();
                    // total and currentPage come from the server's page info, not from the
                    // requested page, so a response without page info leaves paging and the list
                    // unchanged.
                    if (response.getPageInfo() != null){
                        total = response.getPageInfo().getTotal();
                        currentPage = response.getPageInfo().getPageNum();
                        if (response.getPageInfo().getList() != null
                                && response.getPageInfo().getList().size() > 0) {
                            // Items are appended, so load-more grows the list; a first-page load
                            // relies on onRefresh having cleared the list before the request.
                            list.addAll(response.getPageInfo().getList());
                            if (list != null && list.size() > 0) {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            // An empty page changes the view only on a first-page load; an empty
                            // later page keeps the rows already shown.
                            if (clear){
                                if (!NetUtils.isNetworkConnected(getContext())){
                                    shopOrderExv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                        @Override
                                        public View creatEmptyView() {
                                            return AnimationDialogFactory.
                                                    getEmptyView(getContext(), new HintView.OptImp() {
                                                        @Override
                                                        public void opt() {
                                                            shopOrderExv.clearEmptyView();
                                                            refresh();
                                                        }
                                                    });
                                        }
                                    });
                                }else {
                                    // When online but without orders, the empty view shows a plain
                                    // notice with the shopping-order label and no retry action.
                                    shopOrderExv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                        @Override
                                        public View creatEmptyView() {
                                            return AnimationDialogFactory.getEmptyView(getContext(),"购物订单");
                                        }
                                    });
                                }
                                shopOrderExv.setAdapter(adapter);
                            }
                        }
                        // setFootView then enables or disables load-more from the updated page and
                        // total.
                        adapter.notifyDataSetChanged();
                        setFootView();
                    }
                } catch (Exception e) {
                    NoteUtil.Log(e.toString());
                }


            }

            // On failure, the retry empty view appears only for a first-page load while offline;
            // an online failure leaves the list as it was.
            @Override
            public void responseFaile(Object... o) {
                shopOrderExv.stopRefresh();
                shopOrderExv.stopLoadMore();
                if (clear){
                    if (!NetUtils.isNetworkConnected(getContext())){
                        shopOrderExv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                                    @Override
                                    public void opt() {
                                        shopOrderExv.clearEmptyView();
                                        refresh();
                                    }
                                });
                            }
                        });
                    }
                    shopOrderExv.setAdapter(adapter);
                }
            }

            // Errors are treated the same way as failures.
            @Override
            public void responseError(Object... o) {
                shopOrderExv.stopRefresh();
                shopOrderExv.stopLoadMore();
                closePullRefresh(clear);
                if (clear){
                    if (!NetUtils.isNetworkConnected(getContext())){
                        shopOrderExv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                                    @Override
                                    public void opt() {
                                        shopOrderExv.clearEmptyView();
                                        refresh();
                                    }
                                });
                            }
                        });
                    }
                    shopOrderExv.setAdapter(adapter);
                }
            }
        });
        localRequest.submitRequest();
    }

    /**
     * Opens the evaluation screen for a result, passing the order number, whether it was a
     * community delivery, and the shop's id, image URL and name.
     */
    private void gotoScore(String orderNumber, String shopId,boolean isCommunityLsit, String shIcon,String shName) {
        Bundle b = new Bundle();
        b.putString("orderNumber", orderNumber);
        b.putBoolean("isDelivery",isCommunityLsit);
        b.putString("shId",shopId);
        b.putString("shIcon",shIcon);
        b.putString("shName",shName);
        ((BaseActivity)getContext()).openActivityResult(OrderEvaluateActivity.class, b);
    }


    /**
     * Starts over from page 1. The list is cleared before the request so the response appends into
     * an empty list.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        list.clear();
        getNewOrderList(orderType, currentPage, true);
    }

    @Override
    public void onLoadMore() {
        // No further page exists once the pages loaded so far cover total. With total 23, page 2
        // gives 20 and loads page 3, while page 3 gives 30 and shows the no-more-data toast.
        if (currentPage * pageSize >= total){
            ShowUtil.showShortToast(getContext(), "没有更多数据了");
            shopOrderExv.stopLoadMore();
        } else {
            getNewOrderList(orderType, currentPage+1, false);
        }
    }

    private void closePullRefresh(boolean clear) {
    }

    /**
     * Applies the same page test as onLoadMore. With total 23, after page 2 the footer reads load
     * more; after page 3 load-more is switched off and the footer shows the bottom-reached text in
     * grey.
     */
    private void setFootView() {
        if (currentPage * pageSize >= total){
            shopOrderExv.setPullLoadEnable(false, true);
            shopOrderExv.mFooterView.mHintView.setText("已经到底啦");
            shopOrderExv.mFooterView.mHintView.setTextColor(getResources().getColor(R.color.textmain_gray));
        } else{
            shopOrderExv.mFooterView.mHintView.setText("加载更多");
            shopOrderExv.setPullLoadEnable(true, true);
        }
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
