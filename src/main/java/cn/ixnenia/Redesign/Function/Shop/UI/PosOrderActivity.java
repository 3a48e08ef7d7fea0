/*
 * Shows POS orders of status "ALL" in a pull-to-refresh list, and a tap on an order opens
 * PosOrderDetailActivity for it. layout() wires the adapter and the list, then triggers the list's
 * refresh after 250 ms. onRefresh loads page 0 into the adapter, and onLoadMore appends page
 * pageIndex + 1. Each parsed response also stores the server's totalSize in total, and once the
 * adapter holds at least that many orders the load-more footer is hidden.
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
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Shop.PosOrderAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.PosOrder;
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
 * pos订单列表
 */
@LAYOUT(R.layout.activity_pos_order)
public class PosOrderActivity extends BaseActivity implements NewXListView.IXListViewListener {
    @ID(R.id.pos_order_listview)
    private NewXListView posOrderLv;
    private PosOrderAdapter posOrderAdapter;
    /**
     * total is the server-reported order count from the latest response; pageIndex is the last
     * page appended (0 after a refresh); pageSize is the page length sent with each request, 10.
     */
    private int total, pageIndex, pageSize;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("POS订单");
    }

    @Override
    protected void layout() {
        super.layout();
        posOrderAdapter = new PosOrderAdapter();
        posOrderAdapter.setContext(this);
        // The adapter passes the clicked PosOrder as the first parameter, and it is sent as a
        // serializable under "posOrder", the key the detail screen reads its order from.
        posOrderAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... params) {
                PosOrder posOrder = (PosOrder) params[0];
                Bundle bundle = new Bundle();
                bundle.putSerializable("posOrder", posOrder);
                openActivity(PosOrderDetailActivity.class, bundle);
                return false;
            }
        });
        // When the device is offline at start-up, this installs an empty view whose retry action
        // clears that view and calls onRefresh.
        if (!NetUtils.isNetworkConnected(this)) {
            posOrderLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(PosOrderActivity.this, new HintView.OptImp() {
                        @Override
                        public void opt() {
                            posOrderLv.clearEmptyView();
                            onRefresh();
                        }
                    });
                }
            });
        }
        posOrderLv.setAdapter(posOrderAdapter);
        // Enables pull-up paging, which reaches onLoadMore through the listener set on the next
        // line.
        posOrderLv.setPullLoadEnable(true, true);
        posOrderLv.setXListViewListener(this);
        // Paging state is set after the list is wired but before the delayed refresh, so the first
        // request already uses pageSize 10.
        pageIndex = 0;
        pageSize = 10;
        // Posted 250 ms later on the main looper, so the first load starts only after layout() has
        // returned.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                posOrderLv.onRefresh();
            }
        }, 250);
    }

    /**
     * Loads one page of orders for the given status, putting pageNo and pageSize into the URL;
     * isRefresh decides between replacing the adapter's rows and appending to them.
     */
    private void getOrderList(String status, int pageNo, final boolean isRefresh) {
        VolleyUtil.execute(this,
                Request.Method.GET,
                HttpUrl.getPosOrder(status, pageSize, pageNo),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject, int state) {
                        // A refresh picks its empty view by connectivity: a retry view when
                        // offline, or a plain one labelled with the item noun when online.
                        if (isRefresh) {
                            if (!NetUtils.isNetworkConnected(PosOrderActivity.this)) {
                                posOrderLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(PosOrderActivity.this, new HintView.OptImp() {
                                            @Override
                                            public void opt() {
                                                posOrderLv.clearEmptyView();
                                                onRefresh();
                                            }
                                        });
                                    }
                                });
                            } else {
                                posOrderLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(PosOrderActivity.this, "订单");
                                    }
                                });
                            }
                        }
                        try {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // total is updated before the list is read, so it changes even when
                            // listData is missing and parsing stops there.
                            total = data.getInt("totalSize");
                            JSONArray jsonArray = data.getJSONArray("listData");
                            // Gson reads the whole listData array into a list of PosOrder in a
                            // single call.
                            ArrayList<PosOrder> orderList = new Gson().fromJson(jsonArray.toString(),
                                    new TypeToken<List<PosOrder>>() {
                                    }.getType());
                            // A null or empty page changes nothing: the rows stay, pageIndex does
                            // not advance so the next load-more requests the same page again, and
                            // the footer is left as it is.
                            if (orderList != null && orderList.size() > 0) {
                                if (isRefresh) {
                                    posOrderAdapter.setList(orderList);
                                } else {
                                    posOrderAdapter.addForArray(orderList);
                                    pageIndex++;
                                }
                                // Compares the loaded rows with total to end paging. Example: with
                                // total 23 and pageSize 10, there are 10 rows after the refresh,
                                // 20 after one load-more and 23 after the next, and 23 >= 23 hides
                                // the footer; a refresh that reports total 5 hides it at once.
                                if (posOrderAdapter.getList().size() >= total) {
                                    posOrderLv.hideLoadMore();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            posOrderAdapter.notifyDataSetChanged();
                            posOrderLv.stopRefresh();
                            posOrderLv.stopLoadMore();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, int state) {
                        // An error touches the empty view only when a refresh fails while offline;
                        // otherwise the existing rows stay.
                        if (isRefresh) {
                            if (!NetUtils.isNetworkConnected(PosOrderActivity.this)) {
                                posOrderLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(PosOrderActivity.this, new HintView.OptImp() {
                                            @Override
                                            public void opt() {
                                                posOrderLv.clearEmptyView();
                                                onRefresh();
                                            }
                                        });
                                    }
                                });
                            }
                        }
                        posOrderAdapter.notifyDataSetChanged();
                        posOrderLv.stopRefresh();
                        posOrderLv.stopLoadMore();
                    }
                },
                0,
                false);
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex together with the refresh keeps the next load-more at page 1.
        pageIndex = 0;
        getOrderList("ALL", 0, true);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last appended one; pageIndex moves only when that page
        // returns orders.
        getOrderList("ALL", pageIndex + 1, false);
    }
}
