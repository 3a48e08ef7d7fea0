/*
 * Lists the shops returned for the user's stored area id and the "EC" type in a pull-to-refresh
 * list, and lets each row either dial the shop or open its brand shop page. layout() wires the
 * adapter and the list, then posts the list's own refresh 250 ms later. onRefresh fetches page 0
 * and replaces the rows, while onLoadMore fetches currentPage + 1 and appends it. currentPage is
 * the paging state shared between the two, and it advances only when an appended page actually
 * holds shops. Every server reply, success or error, ends by notifying the adapter and stopping
 * both the refresh and load-more indicators.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Shop.Adapter.ElecBusinessDeliveryAdapter;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.bean.ShopBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电商配送
 */
@LAYOUT(R.layout.activity_electronic_business_delivery)
public class ElectronicBusinessDeliveryActivity extends BaseActivity implements NewXListView.IXListViewListener {
    @ID(R.id.electronic_business_delivery_lv)
    private NewXListView eleBusinessDeliveryLv;
    private ElecBusinessDeliveryAdapter elecBusinessDeliveryAdapter;
    /**
     * currentPage is the index of the last page already in the adapter (0 after a refresh);
     * pageSize is the page length sent with each request, set to 10 in layout().
     */
    private int currentPage, pageSize;
    /**
     * Holds the call-confirmation dialog so that its own click handler can dismiss it; each
     * telPhone call that reaches the dialog step replaces it.
     */
    private AnimationDialog animationDialog;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("电商宅配");
    }

    @Override
    protected void layout() {
        super.layout();
        // Paging starts at page 0, the same value onRefresh resets to, so the first load-more asks
        // for page 1.
        currentPage = 0;
        pageSize = 10;
        elecBusinessDeliveryAdapter = new ElecBusinessDeliveryAdapter();
        elecBusinessDeliveryAdapter.setContext(this);
        // Rows report clicks as (action, shop): action 0 dials the shop and action 1 opens its
        // shop page; any other value does nothing, and the handler always returns false.
        elecBusinessDeliveryAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... params) {
                final int TEL = 0;
                final int TO_SHOP = 1;
                int type = (int) params[0];
                final ShopBean.Shop shop = (ShopBean.Shop) params[1];
                if (type == TEL) {
                    telPhone(shop);
                } else if (type == TO_SHOP) {
                    Intent intent = new Intent(ElectronicBusinessDeliveryActivity.this, BrandShopActivity.class);
                    // These are static fields on BrandShopActivity, so they are set on the class
                    // before the launch rather than carried in the intent; only the shop id
                    // travels, as the "brand_shop_good_bean" extra.
                    BrandShopActivity.isFinish = false;
                    BrandShopActivity.isFromShops = true;
                    BrandShopActivity.isFromH5 = false;
                    BrandShopActivity.isFromShopList = true;
                    intent.putExtra("brand_shop_good_bean", shop.getId());
                    startActivity(intent);
                }
                return false;
            }
        });
        // When the device is offline at start-up, the list gets an empty view whose retry action
        // removes that view and runs onRefresh, so the user can reload once the network is back.
        if (!NetUtils.isNetworkConnected(this)) {
            eleBusinessDeliveryLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(ElectronicBusinessDeliveryActivity.this, new HintView.OptImp() {
                        @Override
                        public void opt() {
                            eleBusinessDeliveryLv.clearEmptyView();
                            onRefresh();
                        }
                    });
                }
            });
        }
        eleBusinessDeliveryLv.setAdapter(elecBusinessDeliveryAdapter);
        // Enables the pull-up load-more footer, which reaches onLoadMore through the listener
        // registered on the next line.
        eleBusinessDeliveryLv.setPullLoadEnable(true, false);
        eleBusinessDeliveryLv.setXListViewListener(this);
        // The first load is posted 250 ms later on the main looper instead of being called
        // directly, so it runs after layout() has finished wiring the adapter and the listener.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                eleBusinessDeliveryLv.onRefresh();
            }
        }, 250);
    }

    /**
     * Requests one page of shops, sending page as given (0 for a refresh); isRefresh decides
     * whether the result replaces the adapter's rows or extends them.
     */
    private void getShops(int page, boolean isRefresh) {
        VolleyUtil.execute(this
                , Request.Method.GET
                , HttpUrl.getEleShops(SharedPreferencesUtil.getInstance(this).getAreaId()
                        , "", "EC", page, pageSize)
                , new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject, int state) {
                        // Only a refresh rebuilds the empty view: when offline it is the retry
                        // version, and when online it is a plain one labelled with the item noun.
                        if (isRefresh) {
                            if (!NetUtils.isNetworkConnected(ElectronicBusinessDeliveryActivity.this)) {
                                eleBusinessDeliveryLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(ElectronicBusinessDeliveryActivity.this, new HintView.OptImp() {
                                            @Override
                                            public void opt() {
                                                eleBusinessDeliveryLv.clearEmptyView();
                                                onRefresh();
                                            }
                                        });
                                    }
                                });
                            } else {
                                eleBusinessDeliveryLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(ElectronicBusinessDeliveryActivity.this, "店铺");
                                    }
                                });
                            }
                        }
                        // Expects data.listData to be an array; Gson converts each element into a
                        // ShopBean.Shop, and the shops are collected in response order.
                        try {
                            JSONArray data = jsonObject.getJSONObject("data").getJSONArray("listData");
                            ArrayList<ShopBean.Shop> shopList = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject shopJsonObj = data.getJSONObject(i);
                                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                                ShopBean.Shop shop = gson.fromJson(shopJsonObj.toString(), new TypeToken<ShopBean.Shop>() {
                                }.getType());
                                shopList.add(shop);
                            }
                            // A refresh replaces the rows even with an empty list, which clears
                            // the old shops; a load-more appends only a non-empty page and then
                            // bumps currentPage. Example: after a refresh currentPage is 0, so
                            // load-more asks for page 1; if 10 shops arrive, currentPage becomes
                            // 1, but if page 1 comes back empty it stays 0 and the next load-more
                            // asks for page 1 again.
                            if (isRefresh) {
                                elecBusinessDeliveryAdapter.setList(shopList);
                            } else {
                                if (shopList.size() > 0) {
                                    elecBusinessDeliveryAdapter.addForArray(shopList);
                                    currentPage += 1;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        elecBusinessDeliveryAdapter.notifyDataSetChanged();
                        eleBusinessDeliveryLv.stopRefresh();
                        eleBusinessDeliveryLv.stopLoadMore();
                    }

                    @Override
                    public void onError(VolleyError volleyError, int state) {
                        // On error, only a refresh made while offline installs the retry empty
                        // view; otherwise the current rows and empty view are kept.
                        if (isRefresh) {
                            if (!NetUtils.isNetworkConnected(ElectronicBusinessDeliveryActivity.this)) {
                                eleBusinessDeliveryLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(ElectronicBusinessDeliveryActivity.this, new HintView.OptImp() {
                                            @Override
                                            public void opt() {
                                                eleBusinessDeliveryLv.clearEmptyView();
                                                onRefresh();
                                            }
                                        });
                                    }
                                });
                            }
                        }
                        // Both indicators are stopped whichever kind of request failed, so the
                        // list does not stay in a loading state.
                        elecBusinessDeliveryAdapter.notifyDataSetChanged();
                        eleBusinessDeliveryLv.stopRefresh();
                        eleBusinessDeliveryLv.stopLoadMore();
                    }
                }, 0, false);
    }

    /**
     * Uses the shop's phone and falls back to its telephone when phone is empty; with neither, it
     * shows a notice and returns without opening a dialog. Otherwise it asks for confirmation
     * first and then places the call directly through ACTION_CALL.
     */
    private void telPhone(final ShopBean.Shop shop) {
        String telPhone = "";
        if (StringUtil.isNotEmpty(shop.getPhone())) {
            telPhone = shop.getPhone();
        } else {
            if (StringUtil.isNotEmpty(shop.getTelephone())) {
                telPhone = shop.getTelephone();
            }
        }
        if (StringUtil.isEmpty(telPhone)) {
            AnimationDialogFactory.showSimpleSure(ElectronicBusinessDeliveryActivity.this, "暂无商铺联系电话");
            return;
        }
        // Copied into a final local so that the anonymous listener can capture it.
        final String finalTelPhone = telPhone;
        animationDialog = AnimationDialogFactory.creatSimpleSure(ElectronicBusinessDeliveryActivity.this, "确定要拨打电话？", "取消", "呼叫", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... params) {
                // The dialog is dismissed on any click, and only params[0] == 1 goes on to dial.
                animationDialog.dismiss();
                if ((Integer) params[0] == 1) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalTelPhone));
                    // ACTION_CALL needs the CALL_PHONE runtime permission; it is checked only at
                    // this point, and when it is missing the user gets a toast rather than a
                    // permission request.
                    if (ActivityCompat.checkSelfPermission(ElectronicBusinessDeliveryActivity.this, Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED){
                        startActivity(intent);
                    }else{
                        NoteUtil.showSpecToast(ElectronicBusinessDeliveryActivity.this, "你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
                    }
                }
            }
        });
        animationDialog.showDialog();
    }

    @Override
    public void onRefresh() {
        // Resetting currentPage together with the request keeps load-more numbering tied to the
        // freshly loaded page 0.
        currentPage = 0;
        getShops(0, true);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one appended; currentPage itself changes only when that
        // page returns shops.
        getShops(currentPage + 1, false);
    }
}
