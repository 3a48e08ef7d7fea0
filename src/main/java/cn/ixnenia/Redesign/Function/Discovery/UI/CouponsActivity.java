/*
 * Lists the coupons a shop has available and lets the user claim one from the list. layout()
 * builds the adapter, wires its item listener and fetches one page of the shop's coupons, storing
 * the result in coupons and in the adapter. A claim first checks for a stored login token and
 * opens the SMS login screen when there is none. Otherwise it posts the coupon id and, on success,
 * shows the server's message and marks every matching coupon as got. onResume closes the screen
 * when the shared isFinish flag is set.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.CouponAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.CouponItemBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ReceiveCouponReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ReceiveCouponResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ShopCouponsReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ShopCouponsResp;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;

@LAYOUT(R.layout.coupons_activity)
public class CouponsActivity extends BaseActivity {

    /**
     * Public and static so other code can ask this screen to close; onResume consumes it.
     */
    public static boolean isFinish = false;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("优惠券");
    }

    @RESOURE("shopId")
    private String shopId;

    @ID(R.id.coupons_listview)
    private ListView couponsLv;

    private CouponAdapter couponsAdapter;


    /**
     * Page number and size sent with the list request; layout() sets them to 1 and 10.
     */
    private int currentPage;
    private int pageSize;

    @Override
    protected void layout() {
        super.layout();
        currentPage = 1;
        pageSize = 10;
        couponsAdapter = new CouponAdapter();
        couponsAdapter.setContext(this);
        couponsAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {

                // An empty or missing token means no login, so the user is sent to log in and
                // nothing is claimed. Otherwise the tapped item's bean arrives as objects[0].
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(CouponsActivity.this).getToken())) {
                    openActivity(LoginBySmsActivity.class);
                } else {
                    CouponItemBean listData = (CouponItemBean) objects[0];
                    receiverCoupons(listData);
                }


                return false;
            }
        });
        couponsLv.setAdapter(couponsAdapter);
        getMerchantCouponList();
    }

    /**
     * Filled only by a successful list response with at least one coupon; the claim callback
     * searches it by id.
     */
    ArrayList<CouponItemBean> coupons;

    private void receiverCoupons(final CouponItemBean listData) {
        ReceiveCouponReq req = new ReceiveCouponReq();
        req.setCouponId(listData.getId());


        new JsonBeanRequestEngine.Builder<>(this, "http://api.service.example/bapi/coupon/receiveCoupon.do", ReceiveCouponResp.class)
                .setReqEntity(req).setMethod(Request.Method.POST).create()
                .asyncRequest(new IJsonBeanListenerImpl<ReceiveCouponResp>(this,"领取优惠券失败"){
                    @Override
                    public void onResponse(ReceiveCouponResp resp) {
                        try {
                            ShowAlertDialog.showDialog(CouponsActivity.this, resp.getMessage(), "", "知道了","", Gravity.CENTER,false,null,new ShowAlertDialog.CallInterface() {
                                @Override
                                public void execute() {

                                }
                            });
                            // Every entry with the claimed id is flagged, then the adapter is told
                            // to redraw. Exceptions thrown by the dialog or this loop are caught
                            // and printed rather than leaving the callback.
                            for (int i = 0; i < coupons.size(); i++) {
                                if (listData.getId() == coupons.get(i).getId()) {
                                    coupons.get(i).setGet(true);
                                }
                            }
                            couponsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });

    }

    /**
     * 获取商户优惠券列表数据
     */
    private void getMerchantCouponList() {


        // Asks over POST for page currentPage of pageSize coupons, sending shopId as the merchant
        // id.
        ShopCouponsReq httpRequest = new ShopCouponsReq();
        httpRequest.setMerchantId(shopId);
        httpRequest.setPageNo(String.valueOf(currentPage));
        httpRequest.setPageSize(String.valueOf(pageSize));
        new JsonBeanRequestEngine.Builder<>(this,
                "http://api.service.example/bapi/coupon/queryShopAvailableCoupons.do", ShopCouponsResp.class)
                .setReqEntity(httpRequest).setMethod(Request.Method.POST).create()
                .asyncRequest(new IJsonBeanListenerImpl<ShopCouponsResp>(CouponsActivity.this, "商铺优惠券列表获取失败") {
                    @Override
                    public void onResponse(ShopCouponsResp resp) {
                        try {
                            if (resp != null) {
                                // A null response, missing page info or an empty list leaves both
                                // coupons and the adapter unchanged.
                                if (resp.getPageInfo() != null && resp.getPageInfo().getList() != null && resp.getPageInfo().getList().size() > 0) {
                                    coupons = resp.getPageInfo().getList();
                                    couponsAdapter.setList(coupons);
                                    couponsAdapter.notifyDataSetChanged();
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before finishing, so it closes the screen on this one resume and
        // does not carry over to the next instance.
        if (isFinish) {
            isFinish = false;
            finishBase();
        }
    }

}
