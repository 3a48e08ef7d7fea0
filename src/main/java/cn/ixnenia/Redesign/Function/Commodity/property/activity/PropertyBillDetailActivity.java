/*
 * Shows the fee detail rows for one property bill item. layout() reads the bill item bean and
 * house id from the intent extras and binds an empty list to the adapter. It then calls
 * getPropertyBillDetail, which posts the item's charge record ids as JSON to a URL built from the
 * house id and item id. The response's data rows are appended to that same list, and the adapter
 * is notified. A progress dialog covers the request and is dismissed on both success and error.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.PropertyBillDetailAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillChildBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyDetailBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryPropertyDetailBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.QueryPropertyDetailResp;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 包 名：cn.ixnenia.Redesign.Function.Commodity.property.activity
 * <p/>
 * 描 述：物业缴费详情
 */
@LAYOUT(R.layout.activity_property_detail)
public class PropertyBillDetailActivity extends BaseActivity{

    @ID(R.id.property_detail_list)
    private ListView listView;

    private PropertyBillDetailAdapter adapter;

    /**
     * The list given to the adapter in layout(). The response handler appends to this list and
     * then notifies the adapter; it never hands the adapter a new list.
     */
    private ArrayList<PropertyDetailBean> list;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("缴费项详情");
    }

    @Override
    protected void layout() {
        // The extras must carry a PropertyBillChildBean under "propertyBillChildBean", or the call
        // to getItemId below throws. Bundle.getLong returns 0 when "houseId" is absent.
        PropertyBillChildBean propertyBillChildBean = (PropertyBillChildBean) getIntent().getExtras().get("propertyBillChildBean");
        long houseId = getIntent().getExtras().getLong("houseId");
        list = new ArrayList<>();
        adapter = new PropertyBillDetailAdapter();
        adapter.setContext(this);
        adapter.setList(list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The request starts only after the adapter is bound, so rows that arrive later show up
        // through notifyDataSetChanged.
        getPropertyBillDetail(houseId, propertyBillChildBean.getItemId(), propertyBillChildBean);
    }

    private void getPropertyBillDetail(long houseId, long itemId, PropertyBillChildBean
            billBean) {
        final ProgressDialogUtil progressDialog=new ProgressDialogUtil(PropertyBillDetailActivity.this);
        progressDialog.show();

        QueryPropertyDetailBean detailBean = new QueryPropertyDetailBean();
        detailBean.setChargeRecordIdList(billBean.getChargeRecordIdList());
        // serializeNulls writes null fields as JSON null instead of leaving them out, so the
        // request body keeps every field of the query bean.
        Gson gson1 = new GsonBuilder().serializeNulls().create();
        String param = gson1.toJson(detailBean);

        // A POST to the house and item URL, with the serialized charge record id list as its body.
        // The trailing arguments are passed to VolleyUtilMAPI as they stand.
        VolleyUtilMAPI.execute(this, Request.Method.POST, HttpUrl.getPropertyBill(houseId, itemId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int id) {
                progressDialog.dismiss();
                if (response != null) {
                    Gson gson = new Gson();
                    Type appType = new TypeToken<QueryPropertyDetailResp>() {
                    }.getType();
                    QueryPropertyDetailResp resp = gson.fromJson(response.toString(), appType);
                    ArrayList<PropertyDetailBean> dataList = resp.getData();
                    // An empty data list leaves the screen as it was, with no rows and no message.
                    if (dataList.size() > 0) {
                        list.addAll(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int id) {
                // On error only the dialog is closed, so the list stays empty.
                progressDialog.dismiss();
            }
        }, param, 1, false, false, true);
    }
}
