/*
 * Lets the user choose a community and a building/unit on two linked wheels, type a room number,
 * and save the result with setfloor. The data comes from intent extras: a serialized
 * CommunityBuildingNO list under "CommunityBuindingNO" and the current address under "Address".
 * initData turns the list into the community array and a community-to-buildings map. setUpData
 * fills the community wheel, and updateBuildingNO refills the building wheel for the selected
 * community. onChanged keeps edit_address in step with the wheels, and setValue preselects both
 * wheels from an existing address.
 */
package cn.ixnenia.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CommunityBuildingNO;
import cn.ixnenia.lib.ui.widget.wheel.OnWheelChangedListener;
import cn.ixnenia.lib.ui.widget.wheel.WheelView;
import cn.ixnenia.lib.ui.widget.wheel.adapter.ArrayWheelAdapter;
import cn.ixnenia.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BuildingNumberActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener{
	private TitleBar myTitleBar;
	// 小区楼号
	private TextView edit_address;
	// 房间
	private EditText edit_room;
	// 保存按钮
	private Button save;
	private WheelView mViewCommunity;
	private WheelView mViewBuildingNo;
	/**
	 * Maps each long area name to its floor-and-unit names. It is the source of the building
	 * wheel's items.
	 */
	private Map<String, String[]> mBuildingNoDatasMap = new HashMap<String, String[]>();
	private String mCurrentCommunity = "";
	private String mCurrentBuildNo = "";
	private String[] mCommunityDatas;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buildingnum);		
		initView();	
	}
	protected void onResume() {
		// mCommunityDatas is null only until initData has run once. Returning to this activity
		// therefore keeps the wheel state instead of reloading extras.
		if (mCommunityDatas == null)
			initData();
		super.onResume();
	}
	protected void initView() {
		
		myTitleBar = (TitleBar)findViewById(R.id.title_bar);
		edit_address = (TextView) findViewById(R.id.edit_address);
		edit_room = (EditText) findViewById(R.id.edit_room);
		save = (Button) findViewById(R.id.add_save);
		save.setOnClickListener(this);
		edit_address.setOnClickListener(this);
		mViewCommunity = (WheelView) findViewById(R.id.id_community);
		mViewBuildingNo = (WheelView) findViewById(R.id.id_building_no);
		
		mViewCommunity.addChangingListener(this);
		mViewBuildingNo.addChangingListener(this);
		myTitleBar.setTitleInfo(LehomeApplication.font, String.valueOf((char) 0xe600), null, "地址", new TitleBar.OnTitleClick() {
			
			@Override
			public void titleTextClick() {

			}
			
			@Override
			public void titleRightClick() {

			}
			
			@Override
			public void titleLeftClick() {
				finish();
			}
		});
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		ArrayList<CommunityBuildingNO> list = (ArrayList<CommunityBuildingNO>) bundle.getSerializable("CommunityBuindingNO");
		// An empty list leaves the wheels without adapters and stores a single "" community, which
		// setValue then falls back to.
		if(list.size() != 0){
			mViewBuildingNo.setVisibility(View.VISIBLE);
			mViewCommunity.setVisibility(View.VISIBLE);
			
			mCommunityDatas = new String[list.size()];
			for(int i=0; i<list.size(); i++){
				CommunityBuildingNO bean = list.get(i);
				mCommunityDatas[i] = bean.getLongAreaName();
				// When two entries share a long area name, the later one replaces the map value
				// while both stay in the array.
				mBuildingNoDatasMap.put(bean.getLongAreaName(), bean.getFloorAndUnitName());
				
			}
			setUpData();
		}else{
			mCommunityDatas = new String[]{""};
		}
		String address = bundle.getString("Address");
		if(!"".equals(address))
			setValue(address);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_address:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The address field is filled from the wheels, so tapping it only hides the soft
			// keyboard.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.add_save:			
			if (edit_address.getText().toString().equals("")) {
				Toast.makeText(this, "小区楼号不能为空", Toast.LENGTH_LONG).show();
				break;
			}
			if (edit_room.getText().toString().equals("")) {
				Toast.makeText(this, "房间号不能为空", Toast.LENGTH_LONG).show();
				break;
			}
			// Saved as address-room. For example, community "a-b" with building "c-d" and room
			// "101" becomes "a-b-c-d-101", the five-part form setValue reads back.
			sharedPreferencesUtil.setfloor(edit_address.getText().toString() + "-"+ edit_room.getText());
			finish();	
			
			break;
		default:
			break;
		}
	}
	private void setValue(String deliveryAddress){
		// Example: "a-b-c-d-101" splits into five parts. ss[4] is the room, ss[0]-ss[1] the
		// community and ss[2]-ss[3] the building. Four parts match the wheels without setting a
		// room.
		String ss[] = deliveryAddress.split("-");
		int mCommunity = 0;
		int mBudildingNo = 0;
		if(ss.length == 5){
			edit_room.setText(ss[4]);
		}
		if(ss.length >= 4){
			for(int i=0; i<mCommunityDatas.length; i++){
				if((ss[0]+"-"+ss[1]).equals(mCommunityDatas[i])){
					mCommunity = i;
					break;
				}
			}
		}
		
		// Falls back to the first community when there is no match or the address has fewer than
		// four parts.
		mViewCommunity.setCurrentItem(mCommunity);
		String[] mBuildingNOs = mBuildingNoDatasMap.get(mCommunityDatas[mCommunity]);
		// With fewer than four parts, or no buildings for the chosen community, the raw address is
		// shown unchanged.
		if(ss.length >=4 && mBuildingNOs != null){
			for(int i=0; i<mBuildingNOs.length; i++){
				if((ss[2]+"-"+ss[3]).equals(mBuildingNOs[i])){
					mBudildingNo = i;
					break;
				}
			}
			mViewBuildingNo.setCurrentItem(mBudildingNo);
			// The text is rebuilt from the matched array entries rather than copied from the
			// address. Any unmatched part is replaced by index 0.
			edit_address.setText(mCommunityDatas[mCommunity]+"-"+mBuildingNOs[mBudildingNo]);
		}else{
			edit_address.setText(deliveryAddress);
		}
		
	}
	
	private void setUpData() {
		mViewCommunity.setViewAdapter(new ArrayWheelAdapter<String>(this, mCommunityDatas));
		// 设置可见条目数量
		mViewCommunity.setVisibleItems(6);
		mViewBuildingNo.setVisibleItems(6);
		updateBuildingNO();
	}

	private void updateBuildingNO() {
		int pCurrent = mViewCommunity.getCurrentItem();
		if(mCommunityDatas.length == 0 || mCommunityDatas == null)
			return;
		mCurrentCommunity = mCommunityDatas[pCurrent];
		String[] buildingNOs = mBuildingNoDatasMap.get(mCurrentCommunity);
		if (buildingNOs == null) {
			buildingNOs = new String[]{""};
		}
		
		mViewBuildingNo.setViewAdapter(new ArrayWheelAdapter<String>(this, buildingNOs));
		// Changing the community always resets the building wheel to its first item. A community
		// missing from the map shows as "community-" with an empty building.
		mViewBuildingNo.setCurrentItem(0);
		
		if(buildingNOs.length > 0)
			mCurrentBuildNo = buildingNOs[0];
		else
			mCurrentBuildNo = "";
		
		edit_address.setText(mCurrentCommunity +"-"+ mCurrentBuildNo);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewCommunity) {
			updateBuildingNO();
		} else if (wheel == mViewBuildingNo) {
			String[] buildingNOs = mBuildingNoDatasMap.get(mCurrentCommunity);
			// The bounds check keeps a stale newValue from indexing past a shorter building list.
			// Such a value yields "" instead.
			mCurrentBuildNo = (buildingNOs != null && newValue < buildingNOs.length) ? buildingNOs[newValue] : "";
			edit_address.setText(mCurrentCommunity +"-"+ mCurrentBuildNo);
		}
	}

}
