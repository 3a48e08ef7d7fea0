/*
 * Shows the shops in the user's area, page by page, in a pull-to-refresh list, and lets the user
 * call a shop or open its brand page. layout sets up the adapter and the list, then starts the
 * first refresh after a short delay. onRefresh and onLoadMore both call getAroundShops, and its
 * reply either replaces or extends the adapter's list. currentPage and pageSize choose the page to
 * request, and total from the last reply decides when loading more stops. When offline, an empty
 * view with a retry button that runs onRefresh again takes the list's place.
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
import cn.ixnenia.Redesign.Function.Shop.Adapter.AroundShopAdapter;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.bean.Community.CommodityBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 楼下店铺
 */
@LAYOUT(R.layout.activity_around_shop)
public class AroundShopActivity extends BaseActivity implements NewXListView.IXListViewListener{

    @ID(R.id.around_shop_lv)
    private NewXListView aroundShopLv;

    /**
     * Holds the shops on screen; getAroundShops replaces its list on refresh and appends to it on
     * load more.
     */
    private AroundShopAdapter aroundShopAdapter;
    //商铺的总条数
    private int total;

    /**
     * Kept as a field so that the dialog's own click listener in telPhone can dismiss it.
     */
    private AnimationDialog animationDialog;

    /**
     * Index of the last page loaded. onRefresh resets it to 0, and a load-more reply raises it by
     * one only if that page brought at least one shop.
     */
    private int currentPage;//下拉刷新当前页数
    private int pageSize;//下拉刷新每页请求的条数


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("楼下店铺");
    }

    @Override
    protected void layout() {
        super.layout();
        currentPage = 0;//起始页数
        pageSize = 10;//点的条数

        aroundShopAdapter = new AroundShopAdapter();
        aroundShopAdapter.setContext(this);
        // Item events carry the action code in objects[0] and the tapped CommodityBean in
        // objects[1]. Code 0 calls the shop, code 1 opens its brand shop page, and any other code
        // does nothing.
        aroundShopAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                int type = (int) objects[0];
                CommodityBean cb = (CommodityBean) objects[1];

                switch (type){
                    case 0:
                        telPhone(cb);
                        break;
                    case 1:
                        Intent intent2 = new Intent(AroundShopActivity.this, BrandShopActivity.class);
                        // These are static fields on BrandShopActivity, so they are set before
                        // startActivity and keep their values for later launches until something
                        // changes them.
                        BrandShopActivity.isFinish = false;
                        BrandShopActivity.isFromShops = true;
                        BrandShopActivity.isFromH5 = false;
                        BrandShopActivity.isFromShopList = true;
                        intent2.putExtra("brand_shop_good_bean", Integer.valueOf(cb.getId()));
                        startActivity(intent2);
                        break;
                }

                return false;
            }
        });

        // If there is no network at start, install an empty view whose retry clears it and calls
        // onRefresh to try the request again.
        if (!NetUtils.isNetworkConnected(this)) aroundShopLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
            @Override
            public View creatEmptyView() {
                return AnimationDialogFactory.getEmptyView(AroundShopActivity.this, new HintView.OptImp() {
                    @Override
                    public void opt() {
                        aroundShopLv.clearEmptyView();
                        onRefresh();
                    }
                });
            }
        });
        aroundShopLv.setAdapter(aroundShopAdapter);
        aroundShopLv.setPullLoadEnable(true,true);
        aroundShopLv.setXListViewListener(this);
        // The first load is passed to the list's own onRefresh 250 ms later on the main thread,
        // after the adapter and listener above are in place.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                aroundShopLv.onRefresh();
            }
        },250);
    }

    private void telPhone(final CommodityBean cb){

        final String telPhone;

        // The number is the service phone if present, otherwise the service tel; with neither, a
        // notice is shown and no dialog opens.
        if(StringUtil.isNotEmpty(cb.getServicePhone())){
            telPhone = cb.getServicePhone();
        }else if (StringUtil.isNotEmpty(cb.getServiceTel())){
            telPhone = cb.getServiceTel();
        }else{
            telPhone = "";
        }

        if(StringUtil.isEmpty(telPhone)){

            AnimationDialogFactory.showSimpleSure(this,"暂无商铺联系电话");
            return;
        }


        // The confirm dialog reports the pressed button in args[0], 0 for cancel and 1 for call,
        // and either one dismisses the dialog first. animationDialog is assigned before
        // showDialog, so it is already set when a button is pressed.
        animationDialog = AnimationDialogFactory.creatSimpleSure(this, "确定要拨打电话？",
                "取消", "呼叫", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View btn, Object... args) {

                        animationDialog.dismiss();

                        switch ((int)args[0]){
                            case 0:
                                break;
                            case 1:

                                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + telPhone));

                                // CALL_PHONE is only checked when the user taps call, never
                                // requested; without it the user gets a toast instead of the call.
                                if (ActivityCompat.checkSelfPermission(AroundShopActivity.this, Manifest.permission.CALL_PHONE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(intent);
                                }else{
                                    NoteUtil.showSpecToast(AroundShopActivity.this,"你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
                                }
                                break;
                        }
                    }
                });

        animationDialog.showDialog();
    }

    /**
     * 获取周围商铺
     */
    public void getAroundShops(int page, final boolean isRefresh) {

        // The URL is built from the stored area id, pageSize and the requested page number.
        VolleyUtilMAPI.execute(this,Request.Method.GET, HttpUrl.getCommodityList(SharedPreferencesUtil.getInstance(this).getAreaId() + "", pageSize, page), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int status) {

                // Only a refresh changes the empty view: offline gets the retry view, online gets
                // the plain empty view labelled 店铺. A load-more reply leaves the empty view as it
                // was.
                if (isRefresh && !NetUtils.isNetworkConnected(AroundShopActivity.this)) {
                    aroundShopLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(AroundShopActivity.this, new HintView.OptImp() {
                                @Override
                                public void opt() {
                                    aroundShopLv.clearEmptyView();
                                    onRefresh();
                                }
                            });
                        }
                    });
                } else if (isRefresh) {
                    aroundShopLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(AroundShopActivity.this, "店铺");
                        }
                    });
                }


                Gson gson = new Gson();

                try {

                    Type type = new TypeToken<CommodityBean>() {
                    }.getType();

                    // total is stored before the rows are read, and onLoadMore compares against
                    // it. A missing "total" or "data" key throws JSONException; if only "data" is
                    // missing, total has already been updated.
                    total = response.getInt("total");

                    JSONArray jsonArray = response.getJSONArray("data");
                    ArrayList<CommodityBean> shops = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject shopJson = jsonArray.getJSONObject(i);
                        CommodityBean commodityBean = gson.fromJson(shopJson.toString(), type);

                        shops.add(commodityBean);
                    }

                    // A refresh replaces the list even when the page is empty. Load more appends
                    // and advances currentPage only for a non-empty page, so after an empty page
                    // currentPage stays the same and the next load more asks for that page again.
                    if (isRefresh) {
                        aroundShopAdapter.setList(shops);
                    } else {

                        if (shops.size()>0){
                            aroundShopAdapter.addForArray(shops);
                            currentPage++;
                        }
                    }

                } catch (JSONException e) {
                    // After a parse failure the adapter keeps its previous contents, and the
                    // notify and stop steps below still run.
                    e.printStackTrace();
                }

                // Both indicators are stopped whichever kind of call this was, so neither stays on
                // after a reply.
                aroundShopAdapter.notifyDataSetChanged();
                aroundShopLv.stopRefresh();
                aroundShopLv.stopLoadMore();
            }
            @Override
            public void onError(VolleyError error, int status) {


                // Only the offline case gets the retry view here; any other error just stops the
                // indicators and leaves the list as it was.
                if (!NetUtils.isNetworkConnected(AroundShopActivity.this)) {
                    aroundShopLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(AroundShopActivity.this, new HintView.OptImp() {
                                @Override
                                public void opt() {
                                    aroundShopLv.clearEmptyView();
                                    onRefresh();
                                }
                            });
                        }
                    });
                }

                aroundShopAdapter.notifyDataSetChanged();
                aroundShopLv.stopRefresh();
                aroundShopLv.stopLoadMore();
            }
        }, 1, false, true, true);
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts from page 0, so the next load more asks for page 1.
        currentPage = 0;//起始页数
        getAroundShops(currentPage,true);
    }

    @Override
    public void onLoadMore() {

        // With pageSize 10 and total 25: after a refresh, 10 > 25 is false, so page 1 is fetched
        // and currentPage becomes 1. Then 20 > 25 is still false, so page 2 is fetched. Next, 30 >
        // 25 stops with a toast. With total 8, the first load more already stops.
        if ((currentPage + 1) * pageSize > total) {
            showShortToast("没有更多数据了");
            aroundShopLv.stopLoadMore();
            return;
        }
        getAroundShops(currentPage + 1,false);
    }
}
