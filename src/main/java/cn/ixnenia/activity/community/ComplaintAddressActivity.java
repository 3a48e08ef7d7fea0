/*
 * Collects a complainant's name, community, building and room, sends them to the server, and hands
 * the result back to the calling screen. Two linked wheels choose the community and the building:
 * the building wheel's choices depend on the community selected. initData reads the community list
 * and any saved name and address from the launching intent. Saving posts the data and returns
 * name, address and the server's houseId. Leaving by the back key or the title's left button
 * returns all three values as empty strings.
 */
package cn.ixnenia.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CommunityBuildingNO;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.wheel.OnWheelChangedListener;
import cn.ixnenia.lib.ui.widget.wheel.WheelView;
import cn.ixnenia.lib.ui.widget.wheel.adapter.ArrayWheelAdapter;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintAddressActivity extends BaseLibActivity implements View.OnClickListener,OnWheelChangedListener{

	private TextView edit_address;
	private EditText edit_name,edit_room;
	private Button save;
	private WheelView mViewCommunity,mViewBuildingNo;
	/**
	 * Indexed in parallel with mCommunityDatas: entry j holds the building names of community j.
	 */
	private List<String[]> mBuildingNoDatasMap = new ArrayList<>();
    private String mCurrentCommunity = "";
    private String mCurrentBuildNo = "";
    /**
     * The building names shown on the building wheel at the moment; onChanged reads from it using
     * the wheel's position.
     */
    String[] buildingNOs;
    private String[] mCommunityDatas;
    /**
     * Every exit path uses this result code, so the caller tells a cancel from a save by the empty
     * houseId.
     */
    public static final int GET_ADDRESS_RESULT=2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_complaint_address);
		setTitleInfo(LehomeApplication.font, "完善信息", String.valueOf('\ue600'), null);
		// Matches the back-key path in onKeyDown, so the caller always receives the name, address
		// and houseId keys.
		mBtnLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				Bundle bundle=new Bundle();
				bundle.putString("name", "");
				bundle.putString("address", "");
				bundle.putString("houseId", "");
				intent.putExtras(bundle);
				setResult(GET_ADDRESS_RESULT,intent);
				finish();
			}
		});
		initView();
	}


	@Override
	protected void onResume() {
		// Runs on every resume, before the base class's onResume.
		initData();
		super.onResume();
	}


	protected void initView() {

		edit_name=(EditText) findViewById(R.id.edit_name);
		edit_address=(TextView) findViewById(R.id.edit_address);
		
		edit_room=(EditText) findViewById(R.id.edit_room);
		save=(Button)findViewById(R.id.add_save);
		save.setOnClickListener(this);
		edit_address.setOnClickListener(this);
		
		mViewCommunity=(WheelView) findViewById(R.id.id_community);
		mViewBuildingNo=(WheelView) findViewById(R.id.id_building_no);
		mViewCommunity.addChangingListener(this);
		mViewBuildingNo.addChangingListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=true;
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			Intent intent =new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("name", "");
			bundle.putString("address", "");
			bundle.putString("houseId", "");
			intent.putExtras(bundle);
			setResult(GET_ADDRESS_RESULT,intent);
			finish();
			return true;
		}else {
			handled =super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	private void initData() {
		Bundle bundle=this.getIntent().getExtras();
		@SuppressWarnings("unchecked")
		ArrayList<CommunityBuildingNO> list =(ArrayList<CommunityBuildingNO>) bundle.getSerializable("CommunityBuindingNO");
		if(list.size()!=0){
			mViewBuildingNo.setVisibility(View.VISIBLE);
			mViewCommunity.setVisibility(View.VISIBLE);
			mCommunityDatas = new String[list.size()] ;
			for(int j=0;j<list.size();j++){
				CommunityBuildingNO bean = list.get(j);
				mCommunityDatas[j] = bean.getLongAreaName();
				this.mBuildingNoDatasMap.add(bean.getFloorAndUnitName());
			}
			setUpData();
		}else{

			// With no communities there is one empty entry and the wheels are never given
			// adapters, so setValue always resolves to index 0.
			mCommunityDatas = new String[]{""};
		}

		String address =bundle.getString("Address");
		String name=bundle.getString("Name");

		// Prefilling after setUpData lets setValue move both wheels to the saved entry.
		if (!"".equals(address)) {
			setValue(address);
		}
		if (!"".equals(name)) {
			edit_name.setText(name);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The address text is set only by the wheels, so tapping it just dismisses the keyboard.
		case R.id.edit_address:
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),0); //强制隐藏键盘
			break;

		case R.id.add_save:

			// Checks run in order (name, then address, then room), and the first empty one shows a
			// toast and stops the save.
			if(edit_name.getText().toString().equals("")){
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			if(edit_address.getText().toString().equals("")){
				Toast.makeText(this, "小区楼号不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			if(edit_room.getText().toString().equals("")){
				Toast.makeText(this, "房间号不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// For example, community "X-1", building "2-3" and room "501" give "X-1-2-3-501", the
			// five-part form that setValue parses.
			setComplaintAddress(edit_name.getText().toString(),edit_address.getText().toString()+"-"+edit_room.getText().toString());
			break;
		}

	}

	private void setComplaintAddress(final String name,final String address){

		JSONObject contentObj = new JSONObject();
		try {
			contentObj.put("userName", name);
			contentObj.put("address", address);
			contentObj.put("areaId", sharedPreferencesUtil.getAreaId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyUtil.execute(ComplaintAddressActivity.this, Request.Method.POST, HttpUrl.setComplaintAddress(), null, new ResponseListener() {
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {

				try {
					// If the response has no data.houseId, the JSONException is only printed and
					// the screen stays open with no result set.
					String houseId= resonseObj.getJSONObject("data").getString("houseId");
					Intent intent =new Intent();
					Bundle bundle=new Bundle();
					bundle.putString("name", name);
					bundle.putString("address", address);
					bundle.putString("houseId", houseId);
					intent.putExtras(bundle);
					setResult(GET_ADDRESS_RESULT,intent);
					finish();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {

				// A 401 or 403 clears the token, opens login and closes this screen. A 404 only
				// shows a toast, and any other error is ignored.
				if(error.networkResponse!=null&&(error.networkResponse.statusCode==403||error.networkResponse.statusCode==401)){

					SharedPreferencesUtil.getInstance(ComplaintAddressActivity.this).setToken("");
					NetUtils.needReLogin(ComplaintAddressActivity.this, LoginActivity.class);
					ComplaintAddressActivity.this.finish();
				}
				if(error.networkResponse!=null&&(error.networkResponse.statusCode==404)){
					Toast.makeText(ComplaintAddressActivity.this, "没有找到房间！", Toast.LENGTH_SHORT).show();
				}
			}
		}, contentObj.toString(), 0, true);
	}

	private void setValue(String deliveryAddress) {
		// Community and building names are each matched as two hyphen-joined parts. For
		// "X-1-2-3-501", the community key is "X-1", the building key is "2-3" and the room is
		// "501".
		String[] ss = deliveryAddress.split("-");
		// Both indexes stay 0 when nothing matches, so the wheels fall back to their first
		// entries.
		int mCommunity=0,mBudildingNo=0;

		if(ss.length==5){
			edit_room.setText(ss[4]);
		}
		if(ss.length>=4){
			for(int i=0;i<this.mCommunityDatas.length;i++){
				if((ss[0]+"-"+ss[1]).equals(this.mCommunityDatas[i])){
					mCommunity=i;
					break;
				}
			}
		}

		this.mViewCommunity.setCurrentItem(mCommunity);
		// Looks up the building array only when the community index is within the list's range.
		String[] mBuildingNOs =mCommunity<this.mBuildingNoDatasMap.size()?this.mBuildingNoDatasMap.get(mCommunity):null;
		// With fewer than four parts, the raw address is shown unchanged and the building wheel is
		// not moved.
		if(ss.length>=4&&mBuildingNOs!=null){
			for(int i=0;i<mBuildingNOs.length;i++){
				if((ss[2]+"-"+ss[3]).equals(mBuildingNOs[i])){
					mBudildingNo=i;
					break;
				}
			}
			this.mViewBuildingNo.setCurrentItem(mBudildingNo);
			// The text is rebuilt from the matched entries, so an address with no match shows the
			// first community and building.
			this.edit_address.setText(this.mCommunityDatas[mCommunity]+"-"+mBuildingNOs[mBudildingNo]);
		}else{
			edit_address.setText(deliveryAddress);
		}
	}


	private void setUpData() {

		this.mViewCommunity.setViewAdapter(new ArrayWheelAdapter<String>(this, mCommunityDatas));
		this.mViewCommunity.setVisibleItems(6);
		this.mViewBuildingNo.setVisibleItems(6);
		// Fills the building wheel for the first community and sets the address text to match.
		updateBuildingNO(0);
	}


	private void updateBuildingNO(int index) {
		// The community name comes from the wheel's current item, while the building list comes
		// from the index argument; onChanged passes the wheel's new value as that index.
		int pCurrent = mViewCommunity.getCurrentItem();
		if(mCommunityDatas.length==0||mCommunityDatas==null){
			return;
		}
		mCurrentCommunity = mCommunityDatas[pCurrent];

		// A null building list is replaced by one empty name, so the wheel and buildingNOs[0]
		// still have an item.
		if (this.mBuildingNoDatasMap.get(index)==null) {
			buildingNOs = new String[]{""};
		}else{
			buildingNOs = this.mBuildingNoDatasMap.get(index);
		}
		this.mViewBuildingNo.setViewAdapter(new ArrayWheelAdapter<String>(this, buildingNOs));
		// Every community change resets the building wheel to its first entry, and the address
		// becomes community plus "-" plus that building.
		mViewBuildingNo.setCurrentItem(0);
		if (buildingNOs.length > 0) {
			mCurrentBuildNo = buildingNOs[0];
		} else {
			mCurrentBuildNo = "";
		}
		
		this.edit_address.setText(mCurrentCommunity+"-"+mCurrentBuildNo);

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		if (wheel == mViewCommunity) {
			updateBuildingNO(newValue);
		}  else if (wheel == mViewBuildingNo) {
			// buildingNOs holds the array set by the most recent updateBuildingNO, so newValue
			// indexes the list shown on the wheel.
			mCurrentBuildNo = buildingNOs[newValue];
			edit_address.setText(mCurrentCommunity+"-"+mCurrentBuildNo);
		}

	}

}
