/*
 * Shows the houses passed in through the "houseList" intent extra as a list. Tapping a row opens
 * VisitorListActivity with that house as the "queryUserHouseBean" extra. The layout and event
 * hooks inherited from BaseActivity share the houseList field: the adapter is built from it and
 * the click handler indexes into it. A private request method can also fetch rooms for the saved
 * area id, append them to that same field and switch the no-data view on or off.
 */
package cn.ixnenia.Redesign.Function.visitor;

import android.content.Intent;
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

@LAYOUT(R.layout.activity_vistor_choose_room)
public class VisitorChooseRoomActivity extends BaseActivity {

    @ID(R.id.lv_room_list)
    private ListView lv_room_list;

    @ID(R.id.property_bill_noData)
    private RelativeLayout noDataRl;

    private ArrayList<QueryUserHouseBean> houseList;
    private PropertyBillRoomListAdapter adapter;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("选择房间");

    }

    @Override
    protected void layout() {
        super.layout();
        // The extra must be an ArrayList of QueryUserHouseBean. The generic element type is not
        // checked by this cast.
        houseList = (ArrayList<QueryUserHouseBean>)getIntent().getSerializableExtra("houseList");

        // A missing extra yields null. Replacing it with an empty list lets adapter.setList and
        // the click handler's houseList.get run without null checks.
        if(houseList == null){
            houseList = new ArrayList<>();
        }

        adapter = new PropertyBillRoomListAdapter();
        adapter.setContext(this);
        // The adapter receives the houseList field. queryRoom later appends to this same field and
        // calls notifyDataSetChanged on this adapter.
        adapter.setList(houseList);
        lv_room_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void event() {
        super.event();
        lv_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is used as an index into houseList, the list handed to the adapter
                // in layout().
                QueryUserHouseBean houseBean = houseList.get(position);

                Intent intent = new Intent(VisitorChooseRoomActivity.this,VisitorListActivity.class);
                // VisitorListActivity reads this key back with getSerializableExtra and posts its
                // house id to load the visitors.
                intent.putExtra("queryUserHouseBean",houseBean);
                startActivity(intent);
            }
        });

    }

    private void queryRoom(){
        // The room query URL is built from the area id stored in SharedPreferencesUtil.
        String url = HttpUrl.queryRoomProperty(SharedPreferencesUtil.getInstance(this).getAreaId());
        VolleyUtilMAPI.execute(this,
                Request.Method.GET,
                url,
                null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int requestId) {
                        // A null response is ignored. Otherwise the JSON text is parsed by Gson
                        // into QueryUserHouseResp, using the TypeToken's type.
                        if(response!=null){
                            Gson gson = new Gson();
                            TypeToken<QueryUserHouseResp> typeToken = new TypeToken<QueryUserHouseResp>(){};
                            QueryUserHouseResp queryUserHouseResp = gson.fromJson(response.toString(), typeToken.getType());
                            ArrayList<QueryUserHouseBean> houses = queryUserHouseResp.getData();
                            // Results are appended to whatever houseList already holds, including
                            // houses from the intent. An empty data list shows the no-data view
                            // and leaves the list untouched.
                            if(houses.size()>0){
                                houseList.addAll(houses);
                                adapter.notifyDataSetChanged();
                                noDataRl.setVisibility(View.GONE);
                            }else{
                                noDataRl.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int requestId) {

                    }
                },
                null,
                1,
                true,
                false,
                true
        );
    }
}
