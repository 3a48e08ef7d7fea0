/*
 * Shows a grid of service categories for either repair or complaint requests, with the mode picked
 * by the "type" intent extra. layout() sets the header texts for that mode and fills typeList
 * either from the "list" extra or, when "requestFlag" is true, from a GET request whose callback
 * appends to typeList and refreshes the adapter. event() wires the record link, the close link and
 * grid taps. A tap looks up typeList at the tapped position and opens RepairOnlineActivity or
 * ComplaintOnlineActivity with that bean, so typeList has to stay in the same order as the grid.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.Model.HttpSelectRepairTypeResp;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.RepairTypeAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_repairstyle)
public class RepairTypeAtivity extends BaseActivity{
    /**
     * Created in layout(); the query callback also uses it, so it must be assigned before any
     * response arrives.
     */
    private RepairTypeAdapter adapter;
    /**
     * Backs the grid and is read by position in the item-click handler, so it must hold the same
     * items in the same order as the adapter shows.
     */
    private ArrayList<RepairTypeBean> typeList;
    /**
     * Either "REPAIR" or "COMPLAINT" in the handled cases; any other value leaves the header texts
     * as inflated and makes grid taps do nothing.
     */
    private String type;
    @ID(R.id.commodity_propertyService_tips)
    private TextView propertyServiceTips;
    @ID(R.id.coomodity_convenience_gv)
    private GridView gridView;
    @ID(R.id.commodity_propertyService_myRecord)
    private TextView myRecord;
    @ID(R.id.commodity_propertyService_close)
    private TextView closePage;
    @Override
    protected void layout() {
        // getExtras() is used without a null check, so this screen must be started with extras
        // that include "type".
        type = getIntent().getExtras().getString("type");
        if("REPAIR".equals(type)){
            propertyServiceTips.setText(R.string.commodity_repairStyle);
            myRecord.setText(R.string.commodity_myRecord);
        }else if("COMPLAINT".equals(type)){
            propertyServiceTips.setText(R.string.complaint_repairStyle);
            myRecord.setText(R.string.complaint_myRecord);
        }
        // Bundle.getBoolean returns false when the key is absent, so leaving out "requestFlag"
        // selects the branch that reads the "list" extra.
        boolean requestFlag = getIntent().getExtras().getBoolean("requestFlag");
        // Created before queryType() is called, because the response callback adds its results
        // into this list.
        typeList = new ArrayList<>();
        if(requestFlag){
            // The result is handled later in a listener. That listener calls
            // adapter.notifyDataSetChanged(), and adapter is only assigned further down this
            // method.
            queryType();
        }else {
            // When no request is made, the caller must pass the categories as an ArrayList under
            // "list"; it is copied into typeList with addAll.
            ArrayList<RepairTypeBean> list = (ArrayList<RepairTypeBean>) getIntent().getExtras().get("list");
            typeList.addAll(list);
        }
        adapter = new RepairTypeAdapter();
        adapter.setContext(this);
        adapter.setList(typeList);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询报修类型
     */
    private void queryType() {
        // The URL is built from the area id stored in SharedPreferences and the current type, so
        // repair and complaint screens get different category sets.
        String url = HttpUrl.queryRepairType(String.valueOf(SharedPreferencesUtil.getInstance(this).getAreaId()), type,"0","99");
        VolleyUtilMAPI.execute(this, Request.Method.GET, url, null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject json, int tag) {
                if(null != json){
                    Gson gson = new Gson();
                    TypeToken<HttpSelectRepairTypeResp> typeToken = new TypeToken<HttpSelectRepairTypeResp>() {};
                    // Parses the whole response into HttpSelectRepairTypeResp with Gson. getData()
                    // is then read without a check, so the response must contain a data list.
                    HttpSelectRepairTypeResp typeResp = gson.fromJson(json.toString(),typeToken.getType());
                    ArrayList<RepairTypeBean> dataArrays = typeResp.getData();
                    // A non-empty result is appended and shown. An empty one leaves the grid blank
                    // and shows a short toast saying there are no repair types.
                    if(dataArrays.size()>0){
                        typeList.addAll(dataArrays);
                        adapter.notifyDataSetChanged();
                    }else {
                        showShortToast("没有报修类型");
                    }
                }
            }
            @Override
            public void onError(VolleyError error, int tag) {

            }
        },null,1,true,false,true);
    }

    @Override
    protected void event() {
        super.event();
        myRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRepairRecordActivity();
            }
        });
        closePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes typeList directly, so position 0 is the first category
                // added.
                RepairTypeBean repairTypeBean = typeList.get(position);
                if("REPAIR".equals(type)){
                    // Logs the tap under the repair event before opening the repair form. The
                    // complaint branch below does the same with its own event.
                    AnalysisEventUtil.clickRepairService(RepairTypeAtivity.this,repairTypeBean.getClassifyName());
                    Intent intent = new Intent(RepairTypeAtivity.this, RepairOnlineActivity.class);
                    intent.putExtra("repairTypeBean", repairTypeBean);
                    startActivity(intent);
                }else if("COMPLAINT".equals(type)){
                    AnalysisEventUtil.clickPostItService(RepairTypeAtivity.this,repairTypeBean.getClassifyName());
                    Intent intent = new Intent(RepairTypeAtivity.this,ComplaintOnlineActivity.class);
                    intent.putExtra("repairTypeBean",repairTypeBean);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Passes the current type on, so the record screen lists the same kind of request, repair or
     * complaint.
     */
    private void gotoRepairRecordActivity() {
        Intent intent = new Intent(this, RepairRecordActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }
}
