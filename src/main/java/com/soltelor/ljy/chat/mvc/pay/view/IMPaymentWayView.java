/*
 * Shows a dialog page that lists cashier payment channels for the current order and reports the
 * user's actions to the dialog listener as BACK, ADD_CARD or SELECT_CHANEL events. creatView
 * inflates the layout once, then initPayWay either reuses channels already held by the
 * IMPaymentDetailFlow taken from imPayBuild or calls getCashierChannels to fetch them from the URL
 * cached under PAY_CHANNEL_URL. Both paths create a single CashierChannelAdapter lazily, preselect
 * a channel with findSelectData, and write the user's pick back into the detail flow. A fetched
 * list is also saved in that flow, when one exists, so a later initPayWay can skip the request.
 */
package com.soltelor.ljy.chat.mvc.pay.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.adapter.CashierChannelAdapter;
import com.soltelor.ljy.chat.bean.pay.CashierChannelData;
import com.soltelor.ljy.chat.bean.pay.HttpPayCashierChannelRspBean;
import com.soltelor.ljy.chat.bean.pay.HttpPayCashierChannelRsqBean;
import com.soltelor.ljy.chat.bean.pay.PageTags;
import com.soltelor.ljy.chat.mvc.pay.IMPayBuild;
import com.soltelor.ljy.chat.mvc.pay.IMPayDirector;
import com.soltelor.ljy.chat.mvc.pay.IMPaymentDetailFlow;
import com.soltelor.ljy.chat.mvc.pay.IMPaymentWayFlow;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.view.dialog.DialogView;

import java.util.ArrayList;

public class IMPaymentWayView extends DialogView {

    private static final String TAG = "IMPayWayView";

    /**
     * Emitted only from the fetched-list path, and only when no IMPaymentDetailFlow exists to hold
     * the chosen channel.
     */
    public static final String SELECT_CHANEL = "SELECT_CHANEL";// 返回CashierChannelData
    public static final String BACK="BACK";
    public static final String ADD_CARD="ADD_CARD";

    /**
     * Kept across creatView calls, so the layout is inflated and the back listener is attached
     * only on the first call.
     */
    private View contentView;

    private ImageView backImg;
    private ListView payWayLv;

    private IMPayDirector imPayDirector;
    private IMPayBuild imPayBuild;
    private IMPaymentWayFlow imPayWayFlow;

    /**
     * Built once, on the first data to arrive; later fetches replace its list instead of creating
     * a new adapter.
     */
    private CashierChannelAdapter cashierChannelAdapter;

    public IMPaymentWayView(Context context, IMPayDirector imPayDirector, IMPayBuild imPayBuild,IMPaymentWayFlow imPayWayFlow) {
        super(context);
        this.imPayDirector=imPayDirector;
        this.imPayBuild=imPayBuild;
        this.imPayWayFlow=imPayWayFlow;
    }

    @Override
    public View creatView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_impayment_way, null);
            initView(contentView);
        }
        // Runs on every creatView, so each time the page is shown the selection is reapplied from
        // the flow, or a fetch is started.
        initPayWay();
        return contentView;
    }


    private void initView(View view) {
        backImg=view.findViewById(R.id.impayment_way_back_img);
        payWayLv=view.findViewById(R.id.impayment_way_lv);
        envent();
    }

    private void envent() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialogViewListener()!=null){
                    getDialogViewListener().dialogViewOptEvent(BACK);
                }
            }
        });
    }

    private void initPayWay() {
        final IMPaymentDetailFlow imPaymentDetailFlow=imPayBuild.getData(IMPaymentDetailFlow.class);
        // A stored list is used only when the flow exists and its list is non-null and non-empty;
        // otherwise the channels are requested from the network.
        if (imPaymentDetailFlow!=null&&imPaymentDetailFlow.getCashierChannelDatas()!=null&&imPaymentDetailFlow.getCashierChannelDatas().size()>0){
            if (cashierChannelAdapter==null){
                // The initial selection is the DEFAULT or first VISIBILITY channel picked by
                // findSelectData, and the order total is passed to the adapter as well.
                cashierChannelAdapter=new CashierChannelAdapter(false,imPayDirector.getImCreateOrderMsg().getOrder().getTotalMoney(),imPaymentDetailFlow.getCashierChannelDatas(),findSelectData(imPaymentDetailFlow.getCashierChannelDatas()));
                cashierChannelAdapter.setContext(getContext());
                cashierChannelAdapter.setListener(new BaseAdapter.AdapterItemListener() {
                    @Override
                    public boolean onAdapterItemListener(Object... objects) {
                        // objects[0] is an int action code: 0 means a channel row was picked and
                        // objects[1] holds that channel, 1 means add card, and any other code is
                        // ignored.
                        switch ((int)objects[0]){
                            case 0:
                                if (getDialogViewListener()!=null){
                                    // Picking a channel emits BACK as well as recording the
                                    // choice.
                                    getDialogViewListener().dialogViewOptEvent(BACK);
                                }
                                CashierChannelData cashierChannelData= (CashierChannelData) objects[1];
                                // Stores the pick in the shared flow, where the check below finds
                                // it the next time this page is shown.
                                imPaymentDetailFlow.setCashierChannelData(cashierChannelData);

                                cashierChannelAdapter.setSelectedData(cashierChannelData);
                                cashierChannelAdapter.notifyDataSetChanged();
                                break;
                            case 1:
                                if (getDialogViewListener()!=null){

                                    getDialogViewListener().dialogViewOptEvent(ADD_CARD);
                                }
                                break;
                        }
                        return false;
                    }
                });
                payWayLv.setAdapter(cashierChannelAdapter);
            }
            // A choice already stored in the flow overrides the findSelectData default, for
            // example when the page is reopened after the user picked a channel.
            if (imPaymentDetailFlow.getCashierChannelData()!=null){
                cashierChannelAdapter.setSelectedData(imPaymentDetailFlow.getCashierChannelData());
            }
        }else {
            getCashierChannels();
        }

    }

    public void getCashierChannels() {
        // May be null; the response handling below checks it before use.
        final IMPaymentDetailFlow imPaymentDetailFlow=imPayBuild.getData(IMPaymentDetailFlow.class);
        String url = SPCache.manager(getContext()).get("PAY_CHANNEL_URL");

        final HttpPayCashierChannelRsqBean httpPayCashierChannelRsqBean = new HttpPayCashierChannelRsqBean();

        // The pay amount is the order total multiplied by 100, so a total of 12.34 gives 1234.
        httpPayCashierChannelRsqBean.setPayAmt(MathUtil.decimalmultip(imPayDirector.getImCreateOrderMsg().getOrder().getTotalMoney(),"100"));
        httpPayCashierChannelRsqBean.setProduct("STANDARD_CONSUME");
        //开始请求
        JsonBeanRequestEngine<HttpPayCashierChannelRspBean> jsonMsgRequestEngine = new JsonBeanRequestEngine.Builder<>(getContext(), url, HttpPayCashierChannelRspBean.class)
                .setReqEntity(httpPayCashierChannelRsqBean)
                .create();

        // The callback runs later and asynchronously, after getCashierChannels has returned.
        jsonMsgRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpPayCashierChannelRspBean>(getContext(), false) {
            @Override
            public void onError(VolleyError error) {
                // Failures are only logged: the list keeps its current contents and the listener
                // gets no event.
                Log.e(TAG, "onErrorResponse: ", error.getCause());
            }

            @Override
            public void onResponse(HttpPayCashierChannelRspBean response) {
                // Any exception while applying the response, such as from a null order, is caught
                // and logged so the callback does not throw.
                try {
                    if (cashierChannelAdapter==null){
                        cashierChannelAdapter=new CashierChannelAdapter(false,imPayDirector.getImCreateOrderMsg().getOrder().getTotalMoney(),response.getPayChannels(),findSelectData(response.getPayChannels()));
                        cashierChannelAdapter.setContext(IMPaymentWayView.this.getContext());
                        cashierChannelAdapter.setListener(new BaseAdapter.AdapterItemListener() {
                            @Override
                            public boolean onAdapterItemListener(Object... objects) {
                                switch ((int)objects[0]){
                                    case 0:
                                        if (getDialogViewListener()!=null){
                                            getDialogViewListener().dialogViewOptEvent(BACK);
                                        }
                                        CashierChannelData cashierChannelData= (CashierChannelData) objects[1];
                                        cashierChannelAdapter.setSelectedData(cashierChannelData);
                                        cashierChannelAdapter.notifyDataSetChanged();

                                        // With no flow to hold the pick, it is handed to the
                                        // listener with SELECT_CHANEL instead.
                                        if (imPaymentDetailFlow!=null){
                                            imPaymentDetailFlow.setCashierChannelData(cashierChannelData);
                                        }else {
                                            if (getDialogViewListener()!=null){
                                                getDialogViewListener().dialogViewOptEvent(SELECT_CHANEL,cashierChannelData);
                                            }
                                        }
                                        break;
                                    case 1:
                                        if (getDialogViewListener()!=null){
                                            getDialogViewListener().dialogViewOptEvent(ADD_CARD);
                                        }
                                        break;
                                }
                                return false;
                            }
                        });
                        payWayLv.setAdapter(cashierChannelAdapter);
                    }else {
                        // An existing adapter gets the newly sorted list, and its default
                        // selection is picked again from the new data.
                        cashierChannelAdapter.setList(cashierChannelAdapter.sortCashierChannelDatas(response.getPayChannels()));
                        cashierChannelAdapter.setSelectedData(findSelectData(response.getPayChannels()));
                    }
                    // The stored choice is applied after the default so the user's earlier pick
                    // wins. The fresh list is then saved so initPayWay can reuse it.
                    if (imPaymentDetailFlow!=null){
                        if (imPaymentDetailFlow.getCashierChannelData()!=null){
                            cashierChannelAdapter.setSelectedData(imPaymentDetailFlow.getCashierChannelData());
                        }
                        imPaymentDetailFlow.setCashierChannelDatas(response.getPayChannels());
                    }
                    // One refresh covers both the newly built and the updated adapter.
                    cashierChannelAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    Log.e(TAG, "onResponse: ", e);
                }
            }
        });
    }

    /**
     * Returns the first channel whose pageTags has DEFAULT set, or else the first with VISIBILITY
     * set, or else null. Channels with null pageTags are skipped, and a null or empty list gives
     * null. For example [A visible, B default] returns B, and [A visible, B untagged] returns A.
     */
    public static  CashierChannelData findSelectData(ArrayList<CashierChannelData> cashierChannelDatas) {
        if (cashierChannelDatas==null){
            return null;
        }
        int size = cashierChannelDatas.size();
        if (size==0){
            return null;
        }
        CashierChannelData visibilityCashier =null;
        CashierChannelData selectCashier = null;
        for (int i = 0; i < size; i++) {
            CashierChannelData cashierChannelData = cashierChannelDatas.get(i);
            PageTags pageTags = cashierChannelData.getPageTags();
            if (pageTags != null) {
                if (pageTags.isVISIBILITY() && visibilityCashier == null) {
                   visibilityCashier= cashierChannelData;
                }
                if (pageTags.isDEFAULT()) {
                    selectCashier = cashierChannelData;
                    // The first DEFAULT channel wins and later entries are not examined; a visible
                    // channel found earlier only counts when no DEFAULT exists.
                    break;
                }
            }
        }
        return selectCashier==null?visibilityCashier:selectCashier;
    }
}
