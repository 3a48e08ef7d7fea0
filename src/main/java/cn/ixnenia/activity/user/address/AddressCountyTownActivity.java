/*
 * Shows a list of county or town entries passed in by the caller and returns the one the user
 * taps. onCreate sets the layout, reads the `datas` extra and attaches an adapter over it. It then
 * installs a click listener. The adapter and the click listener both read the same `datas` field,
 * so initData must run before any row is drawn or clicked. A tap puts the chosen entry into the
 * result intent and closes the screen.
 */
package cn.ixnenia.activity.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;

public class AddressCountyTownActivity extends BaseLibActivity implements View.OnClickListener {

	private ListView mListView;
	private AddressCountyTownActivityAdapter adapter;
	/**
	 * Read once from the "CountyTownList" extra; getCount, getItem and the click handler all index
	 * into its data list.
	 */
	private AddressProvinceActivity.Datas datas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_pro_layout);
		setTitleInfo(LehomeApplication.font, "选择地区", String.valueOf('\ue600'),null);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.province);
	}

	private void initData() {
		// getExtras() returns null when the intent carries no extras, so a caller that starts this
		// screen without the bundle makes this line throw.
		datas = (AddressProvinceActivity.Datas) this.getIntent().getExtras().getSerializable("CountyTownList");
		adapter = new AddressCountyTownActivityAdapter();
		mListView.setAdapter(adapter);
	}

	private void setListener() {
		mListView.setOnItemClickListener(new MyOnItemClick());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Adapter that reads straight from `datas`, so the list always reflects that object's current
	 * data list.
	 */
	class AddressCountyTownActivityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.getData().size();
		}

		@Override
		public AddressProvinceActivity.Datas.Data getItem(int position) {
			return datas.getData().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id equals the position, which is why MyOnItemClick can use `id` as a list index.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused.
			convertView = View.inflate(AddressCountyTownActivity.this,
					R.layout.item_address_pro_list, null);
			TextView provice = (TextView) convertView.findViewById(R.id.province);
			AddressProvinceActivity.Datas.Data bean = getItem(position);
			provice.setText(bean.getName());
			return convertView;
		}

	}

	private class MyOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// `id` comes from getItemId, so for the third row, id = 2 and this picks data index 2.
			AddressProvinceActivity.Datas.Data bean = datas.getData().get((int) id);
			Bundle bun = new Bundle();
			bun.putSerializable("Address_County_Town", bean);
			intent.putExtras(bun);
			// The caller reads the entry back under the key "Address_County_Town" with result code
			// MyAddressActivity.SET_ADDRESS_COUNTYTOWN.
			AddressCountyTownActivity.this.setResult(MyAddressActivity.SET_ADDRESS_COUNTYTOWN, intent);
			AddressCountyTownActivity.this.finish();
		}

	}
}
