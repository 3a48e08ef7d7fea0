/*
 * Lists the user's houses in the current area, which is read from SharedPreferencesUtil, and opens
 * PropertyBillActivity with the tapped house's bean. layout() binds houseList to the adapter and
 * fires queryRoom. queryRoom fills that list from the response, or shows the no-data layout when
 * the response holds no houses. The title bar's right text opens BillActivity, passing an "index"
 * extra, to show payment records.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.PropertyBillRoomListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.QueryUserHouseResp;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Bill.BillActivity;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 包 名：cn.ixnenia.Redesign.Function.Commodity.property.activity
 * <p/>
 * 描 述：房屋
 */
@LAYOUT(R.layout.activity_propertybill_roomlist)
public class PropertyBillRoomActivity extends BaseActivity {

    @ID(R.id.property_bill_roomList)
    private ListView listView;

    @ID(R.id.property_bill_noData)
    private RelativeLayout noDataRl;

    private PropertyBillRoomListAdapter adapter;
    private ArrayList<QueryUserHouseBean> houseList;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("物业账单");
        // The right-hand title text is hidden by default in the base title bar handling, so it is
        // made visible before its label and click handler are set.
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("缴费记录");
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PropertyBillRoomActivity.this, BillActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 5);
                intent.putExtras(bundle);
                // The analysis event is recorded after startActivity, so it fires each time the
                // records screen is opened from here.
                startActivity(intent);

                //分析
                AnalysisEventUtil.checkPayRecordBillInfo(PropertyBillRoomActivity.this);
            }
        });
    }

    @Override
    protected void layout() {
        // houseList is the list the adapter displays, so the click handler in event() can look
        // rows up by position in it.
        houseList = new ArrayList<>();
        adapter = new PropertyBillRoomListAdapter();
        adapter.setContext(this);
        adapter.setList(houseList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        queryRoom();
    }

    @Override
    protected void event() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position i is used directly as an index into houseList. This matches
                // because the adapter is built on houseList and no header views are added here.
                QueryUserHouseBean queryUserHouseBean = houseList.get(i);

                Intent intent = new Intent(PropertyBillRoomActivity.this, PropertyBillActivity.class);
                // Intent.putExtra with an object only accepts a Serializable or Parcelable type,
                // so QueryUserHouseBean has to stay one of those for this hand-off to compile.
                intent.putExtra("queryUserHouseBean", queryUserHouseBean);
                startActivity(intent);

            }
        });
    }

    private void queryRoom() {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int id) {
                if (response != null) {
                    Gson gson = new Gson();
                    Type appType = new TypeToken<QueryUserHouseResp>() {
                    }.getType();
                    QueryUserHouseResp resp = gson.fromJson(response.toString(), appType);
                    ArrayList<QueryUserHouseBean> dataList = resp.getData();
                    // A non-empty result is appended and the no-data view hidden. An empty result
                    // shows the no-data view and adds nothing.
                    if (dataList.size() > 0) {
                        houseList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        noDataRl.setVisibility(View.GONE);
                    } else {
                        noDataRl.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Errors are ignored, so a failed request leaves the list empty and the no-data view
            // as the layout left it.
            @Override
            public void onError(VolleyError error, int id) {

            }
        };

        // A GET with no body, keyed by the stored area id. The flag arguments are passed to
        // VolleyUtilMAPI as they stand.
        VolleyUtilMAPI.execute(this, Request.Method.GET,
                HttpUrl.queryRoomProperty(SharedPreferencesUtil.getInstance(this).getAreaId()), null, listener, null, 1, true, false, true);
    }
}
