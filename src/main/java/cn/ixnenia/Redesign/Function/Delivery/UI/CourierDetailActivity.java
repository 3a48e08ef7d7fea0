/*
 * Shows the tracking record of one shipment. layout() reads the "courierNumber" extra, attaches an
 * empty adapter to the list, hides the company header, the list and the empty-state panel, and
 * then starts an asynchronous query. The response callback fills in the company name, tracking
 * number and logo, and then chooses between the step list and the empty-state panel. The list
 * field and the adapter are shared between layout() and that callback; the adapter is attached
 * before the request is sent, so the callback only has to hand it the steps.
 */
package cn.ixnenia.Redesign.Function.Delivery.UI;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Delivery.Adapter.CourierDetailAdapter;
import cn.ixnenia.Redesign.Function.Delivery.Model.CourierDetailInfo;
import cn.ixnenia.Redesign.Function.Delivery.Model.CourierTrackBean;
import cn.ixnenia.Redesign.Function.Delivery.Model.QueryDeliveryReq;
import cn.ixnenia.Redesign.View.SmartCircleImageView;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;

/**
 * Description: 物流详情
 */
@LAYOUT(R.layout.activity_courierdetail)
public class CourierDetailActivity extends BaseActivity {


    @ID(R.id.courierDetail_courierComp)
    private TextView courierCmp;

    @ID(R.id.courierDetail_courierNum)
    private TextView courierNum;
    
    @ID(R.id.courierDetail_cmpInfo)
    private RelativeLayout cmpInfo;

    @ID(R.id.courierDetail_img)
    private SmartCircleImageView icon;
    
    @ID(R.id.courierDetail_listview)
    private ListView listView;
    /**
     * Holds whatever step list the last response returned, which may be null.
     */
    private ArrayList<CourierDetailInfo> list;
    private CourierDetailAdapter adapter;
    @ID(R.id.courierDetail_noDataRl)
    private RelativeLayout noDataRl;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("物流详情");
    }

    @Override
    protected void layout() {
        super.layout();

        // getExtras() is read with no null check, so the starting Intent must carry the
        // "courierNumber" extra.
        String orderId = getIntent().getExtras().getString("courierNumber");
        adapter=new CourierDetailAdapter();
        adapter.setContext(this);
        adapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                String tag = (String) objects[0];
                return true;
            }
        });
        listView.setAdapter(adapter);
        // All three panels start hidden, so nothing is shown until a callback decides which of
        // them to reveal.
        cmpInfo.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataRl.setVisibility(View.GONE);
        queryCourierDetail(orderId);
    }

    private void queryCourierDetail(String orderId) {
        QueryDeliveryReq queryDeliveryReq = new QueryDeliveryReq();
        queryDeliveryReq.setUserOrderId(orderId);
        // The number from the Intent is sent as the user order id, and the reply is parsed into a
        // CourierTrackBean.
        JsonBeanRequestEngine<CourierTrackBean> engine = new JsonBeanRequestEngine.Builder<>(this, "http://api.example/bapi/delivery/queryDeliveryInfo.do", CourierTrackBean.class).setReqEntity(queryDeliveryReq).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<CourierTrackBean>(this, "物流信息查询失败") {
            @Override
            public void onError(VolleyError volleyError) {
                // On failure the header is shown beside the empty-state panel, the same layout as
                // a reply that has no steps.
                cmpInfo.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                noDataRl.setVisibility(View.VISIBLE);


            }

            @Override
            public void onResponse(CourierTrackBean courierTrackBean) {

                // A null bean leaves every panel hidden, as layout() set them.
                if (courierTrackBean != null) {
                    try {
                        courierCmp.setText("承运来源："+courierTrackBean.getDeliveryCompanyName());
                        courierNum.setText("快递单号："+courierTrackBean.getDeliveryExpressNumber());
                        icon.setImageUrl(courierTrackBean.getImageUrl());
                        list = courierTrackBean.getDataes();
                        // Example: a reply with three steps shows the header and the list, while a
                        // null or empty step list shows the header with the empty-state panel.
                        if (list != null && list.size()>0) {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            cmpInfo.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            noDataRl.setVisibility(View.GONE);
                        } else {
                            cmpInfo.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            noDataRl.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // An exception from the bean or the views is only logged, and the panels
                        // keep whatever state was set before it.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
