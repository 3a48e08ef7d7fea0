/*
 * Shows a seller's QR-code orders in a pull-to-refresh list that loads pages of pageSize rows from
 * the server. layout wires the adapter and list, then triggers a first refresh. onRefresh and
 * onLoadMore both go through getOrderList, which replaces or appends rows and advances pageIndex
 * only after a non-empty extra page. Load-more is hidden once the adapter holds total rows, and
 * tapping a row opens QrcodeOrderDetailActivity with the order under the key "qrcodeOrder".
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Shop.QrcodeOrderAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.QrcodeOrder;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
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

/**
 * 扫码订单列表页面
 */
@LAYOUT(R.layout.activity_qrcode_order)
public class QrcodeOrderActivity extends BaseActivity implements NewXListView.IXListViewListener {

    @ID(R.id.qrcode_order_lv)
    private NewXListView qrcodeOrderLv;
    private QrcodeOrderAdapter qrcodeOrderAdapter;

    /**当前加载页数*/
    private int pageIndex;
    /**页大小*/
    private int pageSize;
    /**总数量*/
    private int total;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("扫码订单");
    }

    @Override
    protected void layout() {
        super.layout();
        qrcodeOrderAdapter = new QrcodeOrderAdapter();
        qrcodeOrderAdapter.setContext(this);

        qrcodeOrderAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                // The tapped order is expected first among the adapter's arguments and is passed
                // as Serializable under "qrcodeOrder", the key QrcodeOrderDetailActivity injects
                // from.
                QrcodeOrder qrcodeOrder = (QrcodeOrder) objects[0];
                Bundle bundle = new Bundle();
                bundle.putSerializable("qrcodeOrder",qrcodeOrder);
                openActivity(QrcodeOrderDetailActivity.class,bundle);
                return false;
            }
        });

        // When offline at start, the empty view becomes a retry hint; its action removes that view
        // and reruns onRefresh from page 0.
        if(!NetUtils.isNetworkConnected(this)){
            qrcodeOrderLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(QrcodeOrderActivity.this, new HintView.OptImp() {
                        @Override
                        public void opt() {
                            qrcodeOrderLv.clearEmptyView();
                            onRefresh();
                        }
                    });
                }
            });
        }

        qrcodeOrderLv.setAdapter(qrcodeOrderAdapter);
        qrcodeOrderLv.setPullLoadEnable(true, true);
        qrcodeOrderLv.setXListViewListener(this);

        // pageIndex holds the last page loaded, not the next one. pageSize must be set before the
        // first request builds its URL, which the delayed refresh below ensures.
        pageIndex = 0;
        pageSize = 10;
        // The first load runs 250 ms later on the main thread by calling the list view's own
        // onRefresh, after the adapter and listener are attached.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                qrcodeOrderLv.onRefresh();
            }
        },250);
    }

    /**
     * 查询订单列表
     * @param state 支付状态
     * @param currentPage 当前页码
     * @param isResh 是否为下拉刷新
     */
    private void getOrderList(String state, int currentPage, final boolean isResh){
        // The state, pageSize and page number go into the GET URL; the callbacks use isResh to
        // choose between replacing and appending rows.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getQrcodeOrderBySeller(state,pageSize,currentPage), new ResponseListener() {
            @Override
            public void onError(VolleyError error, int tagInt) {
                // A failed refresh while offline swaps in the retry empty view, and other errors
                // leave the rows as they were. Both spinners are stopped either way.
                if(isResh && !NetUtils.isNetworkConnected(QrcodeOrderActivity.this)){
                    qrcodeOrderLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(QrcodeOrderActivity.this, new HintView.OptImp() {
                                @Override
                                public void opt() {
                                    qrcodeOrderLv.clearEmptyView();
                                    onRefresh();
                                }
                            });
                        }
                    });
                }

                qrcodeOrderAdapter.notifyDataSetChanged();
                qrcodeOrderLv.stopRefresh();
                qrcodeOrderLv.stopLoadMore();
            }

            @Override
            public void onResponse(JSONObject response, int tagInt) {
                // On every refresh response the empty view is reset: a retry hint when the device
                // is offline, otherwise the plain empty view labelled 订单.
                if(isResh){
                    if(!NetUtils.isNetworkConnected(QrcodeOrderActivity.this)){
                        qrcodeOrderLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(QrcodeOrderActivity.this, new HintView.OptImp() {
                                    @Override
                                    public void opt() {
                                        qrcodeOrderLv.clearEmptyView();
                                        onRefresh();
                                    }
                                });
                            }
                        });
                    }else{
                        qrcodeOrderLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(QrcodeOrderActivity.this, "订单");
                            }
                        });
                    }

                }

                try {
                    JSONObject data = response.getJSONObject("data");
                    // total is read from data.totalSize before listData, so a response missing it
                    // throws JSONException and skips the list update; the finally block still
                    // refreshes the adapter and stops both spinners.
                    total = data.getInt("totalSize");
                    JSONArray listData = data.getJSONArray("listData");
                    Gson gson=new Gson();
                    ArrayList<QrcodeOrder> groupPayBill = gson.fromJson(listData.toString(),new TypeToken<List<QrcodeOrder>>() {}.getType());
                    // A null or empty load-more page changes neither the rows nor pageIndex, so the
                    // next load more asks for the same page again. An empty refresh clears the rows.
                    if(groupPayBill != null && groupPayBill.size() > 0){
                        if(isResh){
                            qrcodeOrderAdapter.setList(groupPayBill);
                        }else{
                            qrcodeOrderAdapter.addForArray(groupPayBill);
                            pageIndex=pageIndex+1;
                        }
                        // Example with total 23 and pageSize 10: pages 0, 1 and 2 bring 10, 10 and
                        // 3 rows, and at 23 rows the load-more footer is hidden.
                        if(qrcodeOrderAdapter.getList().size()>=total){
                            qrcodeOrderLv.hideLoadMore();
                        }
                    }else if(isResh){
                        qrcodeOrderAdapter.setList(new ArrayList<QrcodeOrder>());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    qrcodeOrderAdapter.notifyDataSetChanged();
                    qrcodeOrderLv.stopRefresh();
                    qrcodeOrderLv.stopLoadMore();
                }
            }
        },0,false);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 0, and a non-empty result replaces the adapter's
        // rows.
        pageIndex = 0;
        getOrderList("ALL",pageIndex,true);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after pageIndex, which rises only when that page returns rows. From 0,
        // a successful call loads page 1 and sets pageIndex to 1.
        getOrderList("ALL",pageIndex+1,false);
    }
}
