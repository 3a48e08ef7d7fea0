/*
 * Shows the delivery address list of a payment flow as a DialogView, and reports add, edit and
 * back taps to its dialog view listener. creatView inflates the layout once and reuses it, but
 * every call runs initAddress. initAddress shows the address list cached on the
 * IMPaymentDetailFlow's detail view, or downloads it from the URL stored in SPCache under
 * "PAY_ADDRESS_URL". Tapping a row changes the detail view's current address. An "optAddress"
 * message registered in the constructor forces a fresh download, and the download keeps the
 * current choice by matching ids.
 */
package com.soltelor.ljy.chat.mvc.pay.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.adapter.IMPaymentAddressAdapter;
import com.soltelor.ljy.chat.bean.HttpAddressRspBean;
import com.soltelor.ljy.chat.bean.HttpAddressRsqBean;
import com.soltelor.ljy.chat.mvc.pay.IMPayBuild;
import com.soltelor.ljy.chat.mvc.pay.IMPayDirector;
import com.soltelor.ljy.chat.mvc.pay.IMPaymentAddressFlow;
import com.soltelor.ljy.chat.mvc.pay.IMPaymentDetailFlow;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.view.dialog.DialogView;

import java.util.ArrayList;

public class IMPaymentAddressView extends DialogView{


    private static final String TAG="IMPaymentAddressView";


    /**
     * These strings are the first argument of dialogViewOptEvent. EDIT also passes the tapped
     * address, while ADD and BACK pass nothing else.
     */
    public static final String ADD="ADD";
    public static final String EDIT="EDIT";
    public static final String BACK="BACK";

    private IMPaymentAddressFlow imPaymentAddressFlow;

    private IMPayDirector imPayDirector;

    private IMPayBuild imPayBuild;

    private View contentView;
    //返回按钮
    private ImageView backImg;
    //添加收货地址按钮
    private ImageView addImg;
    //收货地址列表
    private ListView addressLv;


    private IMPaymentAddressAdapter imPaymentAddressAdapter;


    /**
     * The message handler reads the detail flow from imPayDirector's build, which may return null.
     * In that case the refetched list only fills this view's adapter.
     */
    public IMPaymentAddressView(Context context,IMPayDirector imPayDirector,IMPayBuild imPayBuild, IMPaymentAddressFlow imPaymentAddressFlow) {
        super(context);
        this.imPayDirector=imPayDirector;
        this.imPayBuild=imPayBuild;
        this.imPaymentAddressFlow=imPaymentAddressFlow;

        MessageManager.manager().registMessage("optAddress",new MessageManager.MessageAction("impayAddress", new MessageManager.MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                getAddress(IMPaymentAddressView.this.imPayDirector.getImPayBuild().getData(IMPaymentDetailFlow.class));
            }
        }));
    }


    @Override
    public View creatView() {
        // Inflation and initView run only while contentView is null. initAddress runs on every
        // call, so reopening the panel shows the cached list again or fetches it.
        if(contentView==null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_impayment_address, null);
            contentView.setLayoutParams(layoutParams);
            initView(contentView);
        }
        initAddress();
        return contentView;
    }

    /**
     * Call this only after creatView, because contentView is null until then.
     */
    public void setSize(int width, int height){
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        contentView.setLayoutParams(layoutParams);
    }


    private void initView(View view){
        backImg=(ImageView)view.findViewById(R.id.impayment_address_back_img);
        addImg=(ImageView)view.findViewById(R.id.impayment_address_add_img);
        addressLv=(ListView)view.findViewById(R.id.impayment_address_lv);
        imPaymentAddressAdapter=new IMPaymentAddressAdapter();
        imPaymentAddressAdapter.setContext(getContext());
        // The adapter passes an Integer action code in objects[0] and the address in objects[1].
        // Code 0 selects a row and code 1 asks to edit it.
        imPaymentAddressAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                int i=(Integer)objects[0];
                HttpAddressRspBean.Address address= (HttpAddressRspBean.Address) objects[1];
                if(i==0){
                   // Tapping an address that is already selected changes nothing. Otherwise the
                   // old current address gets its select flag cleared before the new one replaces
                   // it, and the list is redrawn.
                   if(!address.isSelect()){
                       IMPaymentDetailFlow data=imPayDirector.getImPayBuild().getData(IMPaymentDetailFlow.class);
                       if(data!=null){
                           if(data.getImPaymentDetailView().getCurrentAddress()!=null){
                               data.getImPaymentDetailView().getCurrentAddress().setSelect(false);
                           }
                           data.getImPaymentDetailView().setCurrentAddress(address);
                       }
                       imPaymentAddressAdapter.notifyDataSetChanged();
                   }
                }else if(i==1){
                    if(getDialogViewListener()!=null){
                        getDialogViewListener().dialogViewOptEvent(EDIT,address);
                    }
                }
                // Every code returns true, including codes other than 0 and 1.
                return true;
            }
        });
        addressLv.setAdapter(imPaymentAddressAdapter);
        event();
    }

    /**
     * For example, if the detail view already holds 3 addresses, they are shown without a request.
     * An empty or null list triggers a download for that flow. With no detail flow at all, the
     * download is made with null and fills only the adapter.
     */
    private void initAddress(){
        IMPaymentDetailFlow data=imPayDirector.getImPayBuild().getData(IMPaymentDetailFlow.class);
        if(data!=null){
            ArrayList<HttpAddressRspBean.Address> addresses=data.getImPaymentDetailView().getAddess();
            if(addresses!=null&&addresses.size()>0){
                imPaymentAddressAdapter.setList(addresses);
                imPaymentAddressAdapter.notifyDataSetChanged();
            }else{
                getAddress(data);
            }
        }else{
            getAddress(null);
        }
    }

    private void event(){
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getDialogViewListener()!=null){
                    getDialogViewListener().dialogViewOptEvent(BACK);
                }
            }
        });
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(getDialogViewListener()!=null){
                   getDialogViewListener().dialogViewOptEvent(ADD);
               }
            }
        });
    }

    /**
     * The request carries the order request id from the director's create-order message and runs
     * asynchronously. On error only the cause is logged, and the adapter keeps its old list.
     */
    private void getAddress(final IMPaymentDetailFlow imPaymentDetailFlow){
        String url=SPCache.manager(getContext()).get("PAY_ADDRESS_URL");
        HttpAddressRsqBean rsqBean=new HttpAddressRsqBean();
        rsqBean.setNearbyOrderRequestId(imPayDirector.getImCreateOrderMsg().getOrder().getOrderRequestId());
        JsonBeanRequestEngine jsonBeanRequestEngine=new JsonBeanRequestEngine.Builder<>(getContext(),url,HttpAddressRspBean.class).setReqEntity(rsqBean).create();
        jsonBeanRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpAddressRspBean>(getContext()) {
            @Override
            public void onError(VolleyError volleyError) {
                Log.e(TAG,"onErrorResponse: ",volleyError.getCause());
            }

            @Override
            public void onResponse(HttpAddressRspBean httpAddressRspBean) {
                try {
                    // A null or empty item list leaves the adapter and the detail view untouched.
                    if (httpAddressRspBean.getItems() != null && httpAddressRspBean.getItems().size() > 0) {
                        ArrayList<HttpAddressRspBean.Address> addresses=httpAddressRspBean.getItems();
                        // The previous choice survives a reload when its id is in the new list.
                        // For example, a current address whose id matches item 3 makes item 3
                        // current, and no match makes item 0 current.
                        HttpAddressRspBean.Address selectAddress=seacherSelectAddress(addresses);
                        if(selectAddress==null) {
                            selectAddress = addresses.get(0);
                        }
                        if(imPaymentDetailFlow!=null){
                            imPaymentDetailFlow.getImPaymentDetailView().setAddess(addresses);
                            imPaymentDetailFlow.getImPaymentDetailView().setCurrentAddress(selectAddress);
                        }
                        imPaymentAddressAdapter.setList(addresses);
                        imPaymentAddressAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    Log.e(TAG,"onResponse: ",e);
                }
            }
        });
    }

    /**
     * This returns the matching object from the new list, not the old current object, so the
     * detail view then points at fresh data. The id comparison ignores case. The method returns
     * null when there is no detail flow, no current address or no match.
     */
    private HttpAddressRspBean.Address seacherSelectAddress(ArrayList<HttpAddressRspBean.Address> addresses){

        IMPaymentDetailFlow data=imPayDirector.getImPayBuild().getData(IMPaymentDetailFlow.class);

        if(data==null){
            return null;
        }
        // no address chosen yet, so nothing to match against
        HttpAddressRspBean.Address currentAddress=data.getImPaymentDetailView().getCurrentAddress();
        if(currentAddress==null){
            return null;
        }
        for(int i=0;i<addresses.size();i++){
            HttpAddressRspBean.Address serachAddress=addresses.get(i);
            if(serachAddress.getId().equalsIgnoreCase(currentAddress.getId())){
                return serachAddress;
            }
        }

        return null;
    }


    public View getContentView() {
        return contentView;
    }

    /**
     * A non-null view set here makes creatView skip inflation and initView, so the button and list
     * fields are not bound to it.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }
}
