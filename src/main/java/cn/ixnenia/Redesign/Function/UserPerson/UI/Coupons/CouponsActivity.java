/*
 * Shows the signed-in user's coupons in a pull-to-refresh list. layout() builds the adapter and,
 * 250 ms later, starts a refresh; onRefresh() calls getCoupons(), which sends a GET carrying the
 * stored token. The response or the failure code goes to a MyHandler, which chooses an empty view
 * and parses the "data" array into the adapter. Tapping an item opens a screen chosen by the
 * coupon's type, while the three tab bars only change highlighting through selectBar().
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Coupons;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Coupons.CouponsAdapter;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.global.QuickSendActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.bean.CouponsBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_coupons)
public class CouponsActivity extends BaseActivity implements NewXListView.IXListViewListener {

    /**
     * The three containers bound with isBindListener true are the tabs that onClick() switches
     * between; the text and view fields below are their labels and underlines.
     */
    @ID(isBindListener = true,value = R.id.coupons_already_user_ly)
    private LinearLayout alreadyLy;

    @ID(isBindListener = true,value = R.id.coupons_overdue_ly)
    private LinearLayout overdueLy;

    @ID(isBindListener = true,value = R.id.coupons_unuser_ly)
    private LinearLayout unuserLy;

    @ID(isBindListener = false,value = R.id.coupons_already_user_txt)
    private TextView alreadyTxt;

    @ID(isBindListener = false,value = R.id.coupons_overdue_txt)
    private TextView overdueTxt;

    @ID(isBindListener = false,value = R.id.coupons_unuser_txt)
    private TextView unuserTxt;

    @ID(isBindListener = false,value = R.id.coupons_already_user_view)
    private View alreadyView;

    @ID(isBindListener = false,value = R.id.coupons_overdue_view)
    private View overdueView;

    @ID(isBindListener = false,value = R.id.coupons_unuser_view)
    private View unuserView;

    @ID(isBindListener = false,value = R.id.coupons_listview)
    private NewXListView couponslistView;

    /**
     * Created in layout(); MyHandler replaces its whole list on every successful, parseable
     * response.
     */
    private CouponsAdapter couponsAdapter;


    @Override
    public void initTitleManager() {

        super.initTitleManager();
        getTitleManager().setTitle("我的优惠券");
    }

    @Override
    protected void layout() {
        super.layout();
        // Highlights tab 0 (the unused-coupons tab) when the screen opens.
        selectBar(0);
        couponsAdapter = new CouponsAdapter();
        couponsAdapter.setContext(CouponsActivity.this);
        // When offline at setup, this installs an empty view whose retry action removes itself and
        // calls onRefresh(), so a tap runs getCoupons() again.
        if (!NetUtils.isNetworkConnected(CouponsActivity.this)){
            couponslistView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(CouponsActivity.this, new HintView.OptImp() {
                        @Override
                        public void opt() {
                            couponslistView.clearEmptyView();
                            onRefresh();
                        }
                    });
                }
            });
        }

        couponslistView.setAdapter(couponsAdapter);
        couponslistView.setXListViewListener(CouponsActivity.this);
        couponslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position goes straight to the adapter's data and is cast to a coupon
                // list item.
                CouponsBean.Data.ListData couponsBean = (CouponsBean.Data.ListData) couponsAdapter.getData(position);
                userCoupons(couponsBean);
            }
        });
     // The first load waits 250 ms on the main looper and goes through the list view's onRefresh()
     // instead of calling getCoupons() directly.
     new Handler(getMainLooper()).postDelayed(new Runnable() {
         @Override
         public void run() {
             couponslistView.onRefresh();
         }
     },250);


    }

    public void getCoupons(){
        RequestParams params = new RequestParams();
        String token = SharedPreferencesUtil.getInstance(CouponsActivity.this).getToken();
        params.addHeader("Access-Token", token);
        //设置不使用缓存
        params.addHeader("progma", "no-cache");
        params.addHeader("Cache-Control", "no-cache");
        // A Handler built with no arguments attaches to the looper of the thread calling
        // getCoupons(), so the callbacks below hand their results back to that thread.
        final MyHandler handler = new MyHandler();
        // A cache expiry of 1 goes with the no-cache headers, so a refresh does not reuse an
        // earlier response.
        HttpUtils_2 httpUtils = new HttpUtils_2(60000);
        httpUtils.configCurrentHttpCacheExpiry(1);
        httpUtils.send(HttpRequest.HttpMethod.GET, HttpUrl.youhuiquan(), params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                couponslistView.stopRefresh();
                couponslistView.stopLoadMore();

                Message msg = new Message();
                msg.obj = objectResponseInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException e, String s) {

                couponslistView.stopRefresh();
                couponslistView.stopLoadMore();
                e.printStackTrace();

                // On failure msg.obj stays null, so MyHandler only resets the empty view and skips
                // parsing, which leaves the previous list in place; the code put in msg.what is
                // not read by handleMessage().
                Message msg = new Message();
                int code = e.getExceptionCode();
                msg.what = code;
                handler.sendMessage(msg);
            }
        });
    }

      /**
       * Maps a coupon's type string to the same order string for intentAndCloseClass(); the equals
       * calls are made on the literals, so a null or unknown type starts nothing.
       */
      private void userCoupons(CouponsBean.Data.ListData couponsBean){


           if ("globalPlatformCoupons".equals(couponsBean.getCouponsType())){//全球优惠券

                 intentAndCloseClass("globalPlatformCoupons",couponsBean);

           }else if ("fastDeliveryCoupons".equals(couponsBean.getCouponsType())){//快递

               intentAndCloseClass("fastDeliveryCoupons",couponsBean);

           }else if ("merchantCoupons".equals(couponsBean.getCouponsType())){//商户

               intentAndCloseClass("merchantCoupons",couponsBean);

           }

      }


      /**
       * "fastDeliveryCoupons" opens QuickSendActivity with no extras, and "merchantCoupons" opens
       * BrandShopActivity with the coupon's shop id under "brand_shop_good_bean". Any other order
       * starts no activity.
       */
      private void intentAndCloseClass(String order,CouponsBean.Data.ListData couponsBean){

          if ("fastDeliveryCoupons".equals(order)){
              Intent intentQuickSend = new Intent();
              intentQuickSend.setClass(CouponsActivity.this, QuickSendActivity.class);
              startActivity(intentQuickSend);
          }else if ("merchantCoupons".equals(order)){
              Intent intentBrandShop = new Intent();
              intentBrandShop.setClass(CouponsActivity.this, BrandShopActivity.class);
              intentBrandShop.putExtra("brand_shop_good_bean", couponsBean.getShopsId());
              startActivity(intentBrandShop);
          }

      }


    /*选择的表头*/
    private void selectBar(int type) {

        // All three tabs are reset to the hint color and a transparent underline first, so type 0,
        // 1 or 2 leaves exactly one tab highlighted and any other value leaves none.
        unuserTxt.setTextColor(getResources().getColor(R.color.txt_hint));
        unuserView.setBackgroundResource(R.color.transparent);
        alreadyTxt.setTextColor(getResources().getColor(R.color.txt_hint));
        alreadyView.setBackgroundResource(R.color.transparent);
        overdueTxt.setTextColor(getResources().getColor(R.color.txt_hint));
        overdueView.setBackgroundResource(R.color.transparent);

        switch (type) {
            case 0:
                unuserTxt.setTextColor(getResources().getColor(R.color.bar_select_blue));
                unuserView.setBackgroundResource(R.color.bar_select_blue);

                break;
            case 1:
                alreadyTxt.setTextColor(getResources().getColor(R.color.bar_select_blue));
                alreadyView.setBackgroundResource(R.color.bar_select_blue);

                break;
            case 2:
                overdueTxt.setTextColor(getResources().getColor(R.color.bar_select_blue));
                overdueView.setBackgroundResource(R.color.bar_select_blue);

                break;
        }

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Tab order is 0 unused, 1 used, 2 overdue. Only the highlighting changes here; the list
        // data is not touched.
        switch (v.getId()){
            case R.id.coupons_unuser_ly:

                selectBar(0);
                break;
            case R.id.coupons_already_user_ly:

                selectBar(1);
                break;
            case R.id.coupons_overdue_ly:

                selectBar(2);
                break;
            default:
                break;
        }

    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh and both retry empty views land here.
        getCoupons();
    }

    @Override
    public void onLoadMore() {

        // Nothing is paged, so a load-more request is stopped at once.
        couponslistView.stopLoadMore();
    }

    /**
     * Runs on the looper of the thread that created it and turns one network result into the
     * list's empty view and contents.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // The empty view is chosen again on every response from the current connection state:
            // offline gives a retry hint that reloads, online gives the static coupon-empty hint.
            if (!NetUtils.isNetworkConnected(CouponsActivity.this)){
                couponslistView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                    @Override
                    public View creatEmptyView() {
                        return AnimationDialogFactory.getEmptyView(CouponsActivity.this, new HintView.OptImp() {
                            @Override
                            public void opt() {
                                couponslistView.clearEmptyView();
                                onRefresh();
                            }
                        });
                    }
                });
            }else {

                couponslistView.setEmptyView(new NewXListView.CreatEmptyViewImp() {

                    @Override
                    public View creatEmptyView() {
                        return AnimationDialogFactory.getEmptyView(CouponsActivity.this, HintView.HintTypeEnum.HINT_TYPE_COUPON_EMPTY);
                    }
                });
            }


            // A null obj means the request failed, so parsing is skipped.
            ResponseInfo info = (ResponseInfo)msg.obj;
            if (info != null) {
                try {

                    // The body must be a JSON object with a "data" array. A missing key or a
                    // non-object element throws JSONException, which is logged, and the adapter
                    // keeps its old list.
                    JSONObject objectJson = new JSONObject(info.result.toString());
                    JSONArray cardsJsonArray = objectJson.getJSONArray("data");
                    ArrayList<CouponsBean.Data.ListData> dataList = new ArrayList<>();
                    for (int index = 0; index < cardsJsonArray.length(); index++) {
                        JSONObject obj = cardsJsonArray.getJSONObject(index);

                        // Each array element is converted to a ListData on its own with a fresh
                        // Gson instance.
                        CouponsBean.Data.ListData c = (CouponsBean.Data.ListData) new GsonBuilder()
                                .generateNonExecutableJson().create()
                                .fromJson(obj.toString(),
                                        new TypeToken<CouponsBean.Data.ListData>() {
                                        }.getType());
                        dataList.add(c);

                    }
                     couponsAdapter.setList(dataList);
                     couponsAdapter.notifyDataSetChanged();
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // The indicators are stopped again here, but only on the success path.
                couponslistView.stopRefresh();
                couponslistView.stopLoadMore();
            }

        }
    }

}
