/*
 * Shows the rooms of one building, grouped by unit, and sends back the room the user taps. The
 * three @RESOURE fields are read in layout(), so they must already hold the area, building and
 * region values. layout() sets the title, wires the adapter, and requests the rooms for
 * floorInfoBean's id. The response replaces the adapter's sections only when at least one unit has
 * a house. A room tap sends "select_floor" and clears both the floor and area flows.
 */
package cn.ixnenia.activity.global.selectCell;

import android.widget.ExpandableListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.ExpandableRoomAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorUnitBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryFloorRespBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RoomBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.QueryRoomResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RegionModel;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

@FLOW(value = "selFloorFlow")
@LAYOUT(value = R.layout.activity_select_floor_no)
public class SelectFloorNoActivity extends BaseActivity {

	@RESOURE(value = "queryFloorRespBean")
	private QueryFloorRespBean queryFloorRespBean;
	@RESOURE(value = "floorInfoBean")
	private FloorInfoBean floorInfoBean;
	@RESOURE(value = "regionModel")
	private RegionModel regionModel;
	@ID(R.id.select_floor_no_ex)
	private ExpandableListView expandableListView;
	private ExpandableRoomAdapter expandableRoomAdapter;

	@Override
	protected void layout() {
		super.layout();
		// Joins the area name and building number into the title. For example, area "A" and
		// building "3" give "A-3栋".
		getTitleManager().setTitle(queryFloorRespBean.getAreaName()+"-"+floorInfoBean.getFloorNo()+"栋");
		expandableRoomAdapter = new ExpandableRoomAdapter(expandableListView);
		expandableRoomAdapter.setContext(this);
		expandableRoomAdapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {
			@Override
			public void adapterClick(Object... params) {
				// The casts expect the adapter to pass the room first and its unit second. Any
				// other order throws ClassCastException here.
				RoomBean roomBean = (RoomBean) params[0];
				FloorUnitBean unitBean = (FloorUnitBean) params[1];
				
				// Receivers read the objects by position in this order: query response, building,
				// room, region, unit.
				MessageManager.manager().sendMessage("select_floor", new Object[]{queryFloorRespBean, floorInfoBean, roomBean, regionModel, unitBean});
				MessageManager.manager().clearMessage("select_floor");
				ActivityManager.shareInstance().clearFlow("selFloorFlow");
				// Clearing both flows ends the area selection that led to this screen as well.
				ActivityManager.shareInstance().clearFlow("selAreaFlow");
			}
		});
		expandableListView.setAdapter(expandableRoomAdapter);
		
		queryRoomInfo(floorInfoBean.getId());
	}
	
	private void queryRoomInfo(String floorId)
	{
		// The request sends no parameters and uses tag 1. A failure only shows a toast, and the
		// list keeps its current sections.
		VolleyUtilMAPI.execute(SelectFloorNoActivity.this, Request.Method.GET, HttpUrl.queryRepairRoom(floorId), null, new ResponseListener() {
			
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				if(resonseObj!=null)
				{
					Gson gson = new Gson();
					TypeToken<QueryRoomResp> type = new TypeToken<QueryRoomResp>() {} ;
					QueryRoomResp resp = gson.fromJson(resonseObj.toString(), type.getType());
					
					ArrayList<FloorUnitBean> data = resp.getData();
					// For example, if the response has two units and both have empty house lists,
					// isHaveHouse returns false, so the update is skipped and the list stays as it
					// was.
					if(data!=null&&data.size()>0&&isHaveHouse(data))
					{
						expandableRoomAdapter.setSections(data);
						// After the new sections are set, the adapter is attached again, and
						// setExpand then opens the unit groups.
						expandableListView.setAdapter(expandableRoomAdapter);
						expandableRoomAdapter.setExpand();
					}
				}
			}
			
			@Override
			public void onError(VolleyError error, int tag) {
				showShortToast("网络异常");
			}
		}, null, 1, false, false, true);
	}
	
	private boolean isHaveHouse(ArrayList<FloorUnitBean> data)
	{
		// Returns true at the first unit that has a non-empty house list. A null house list counts
		// as empty, and an empty unit list returns false.
		for(int i=0;i<data.size();i++)
		{
			FloorUnitBean bean = data.get(i);
			if(bean.getHouseList()!=null&&bean.getHouseList().size()>0)
			{
				return true;
			}
		}
		return false;
	}
}
