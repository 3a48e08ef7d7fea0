/*
 * Shows a grid of complaint types passed in the launching Intent under "list", reusing the
 * repair-style layout with complaint wording. Tapping a type opens ComplaintOnlineActivity with
 * that type, the record link opens ComplaintRecordActivity, and the close link finishes this
 * screen.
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
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.RepairTypeAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;

import java.util.ArrayList;

@LAYOUT(R.layout.activity_repairstyle)
public class ComplaintTypeActivity extends BaseActivity{
	@ID(R.id.coomodity_convenience_gv)
	private GridView gridView;
	@ID(R.id.commodity_propertyService_myRecord)
	private TextView myRecord;
	@ID(R.id.commodity_propertyService_close)
	private TextView closePage;
	private RepairTypeAdapter adapter;
	private ArrayList<RepairTypeBean> typeList;
	@ID(R.id.commodity_propertyService_tips)
	private TextView propertyServiceTips;
	@SuppressWarnings("unchecked")
	@Override
	protected void layout() {
		// Swaps the repair-layout labels for the complaint text.
		propertyServiceTips.setText(R.string.complaint_repairStyle);
		myRecord.setText(R.string.complaint_myRecord);
		getIntent().getExtras().getBoolean("requestFlag");
		// The grid adapter is given this same list, so a grid position indexes straight into
		// typeList.
		typeList = new ArrayList<RepairTypeBean>();
		ArrayList<RepairTypeBean> list = (ArrayList<RepairTypeBean>) getIntent().getExtras().get("list");
		typeList.addAll(list);
		adapter = new RepairTypeAdapter();
		adapter.setContext(this);
		adapter.setList(typeList);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}
	@Override
	protected void event() {
		super.event();
		myRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(ComplaintTypeActivity.this, ComplaintRecordActivity.class);
				startActivity(it);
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped type travels to the complaint form as the "repairTypeBean" extra, the
				// same key the status screen uses for records.
				RepairTypeBean repairTypeBean = typeList.get(position);
				Intent it = new Intent(ComplaintTypeActivity.this, ComplaintOnlineActivity.class);
				it.putExtra("repairTypeBean", repairTypeBean);
				startActivity(it);
			}
		});
	}


}
