/*
 * Shows the marketing-tools menu: four rows, each opening the screen for one tool type. On every
 * resume it fetches the current shop's tool counts. Each count is written into the matching row's
 * value label, as "N项进行中" or as "无" for zero. The rows and labels are numbered 1, 2, 4 and 5; a
 * reply entry is matched to its label by its type string.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.myShop.discount.DiscountActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 营销工具
 */
public class MyToolsActivity extends BaseLibActivity implements View.OnClickListener {

	private RelativeLayout relativeLayout_tools1;// 会员卡
	private RelativeLayout relativeLayout_tools2;// 代金券
	private RelativeLayout relativeLayout_tools4;// 满减送
	private RelativeLayout relativeLayout_tools5;// 打折卡
	/**
	 * The icon views hold one character each in the app's icon font, set by setImage.
	 */
	private TextView textView_icon1;
	private TextView textView_icon2;
	private TextView textView_icon4;
	private TextView textView_icon5;
	/**
	 * The value labels are written only by the onResume reply; a tool type missing from the reply
	 * keeps its label's previous text.
	 */
	private TextView textView_value1;
	private TextView textView_value2;
	private TextView textView_value4;
	private TextView textView_value5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_tools);
		setTitleInfo(LehomeApplication.font, "营销工具", String.valueOf('\ue600'),
				null);
		initView();
		initData();
		// Views are bound here in onCreate, which runs before onResume, so the reply handler finds
		// them assigned.
		setListener();
	}

	@Override
	protected void initView() {
		textView_icon1 = (TextView) findViewById(R.id.textView_icon1);
		textView_icon2 = (TextView) findViewById(R.id.textView_icon2);
		textView_icon4 = (TextView) findViewById(R.id.textView_icon4);
		textView_icon5 = (TextView) findViewById(R.id.textView_icon5);

		textView_value1 = (TextView) findViewById(R.id.textView_value1);
		textView_value2 = (TextView) findViewById(R.id.textView_value2);
		textView_value4 = (TextView) findViewById(R.id.textView_value4);
		textView_value5 = (TextView) findViewById(R.id.textView_value5);

		relativeLayout_tools1 = (RelativeLayout) findViewById(R.id.relativeLayout_tools1);
		relativeLayout_tools2 = (RelativeLayout) findViewById(R.id.relativeLayout_tools2);
		relativeLayout_tools4 = (RelativeLayout) findViewById(R.id.relativeLayout_tools4);
		relativeLayout_tools5 = (RelativeLayout) findViewById(R.id.relativeLayout_tools5);
		setImage();
	}

	private void initData() {

	}

	private void setImage() {
		textView_icon1.setTypeface(LehomeApplication.font);
		textView_icon1.setText(String.valueOf('\ue601'));

		textView_icon2.setTypeface(LehomeApplication.font);
		textView_icon2.setText(String.valueOf('\ue601'));

		textView_icon4.setTypeface(LehomeApplication.font);
		textView_icon4.setText(String.valueOf('\ue601'));

		textView_icon5.setTypeface(LehomeApplication.font);
		textView_icon5.setText(String.valueOf('\ue601'));
	}

	private void setListener() {
		relativeLayout_tools1.setOnClickListener(this);
		relativeLayout_tools2.setOnClickListener(this);
		relativeLayout_tools4.setOnClickListener(this);
		relativeLayout_tools5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_tools1:
			startActivity(new Intent(this, MembershipCardActivity.class));
			break;
		case R.id.relativeLayout_tools2:
			startActivity(new Intent(this, VoucherListActivity.class));
			break;
		case R.id.relativeLayout_tools4:
			startActivity(new Intent(this, ReductionListActivity.class));
			break;
		case R.id.relativeLayout_tools5:
			startActivity(new Intent(this, DiscountActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// The request runs on every resume, so counts refresh when the user returns from a tool
		// screen.
		super.onResume();
		// StaticInfo.shopID + "" turns the shop id into the string the URL builder takes.
		VolleyUtil.execute(this, Request.Method.GET,
				HttpUrl.getToolsCount(StaticInfo.shopID + ""),
				new ResponseListener() {

					@Override
					public void onResponse(JSONObject obj, int id) {
						// Both callbacks call dismissDialog first, so it runs whether the request
						// succeeds or fails.
						dismissDialog();
						try {
							GsonBuilder gsonBuilder = new GsonBuilder();
							// generateNonExecutableJson changes only what toJson writes; it has no
							// effect on fromJson below.
							Gson gson = gsonBuilder.generateNonExecutableJson()
									.create();
							Datas datas = gson.fromJson(obj.toString(),
									new TypeToken<Datas>() {
									}.getType());
							// If the reply has no "data" array, datas.data is null and this loop
							// throws; the catch below then leaves all labels unchanged. Example:
							// {type:"FullSend", ongoingCount:3} sets textView_value4 to "3项进行中".
							for (Datas.Data data : datas.data) {
								if ("MemberCard".equals(data.type)) {
									// Zero shows "无" rather than "0项进行中".
									if (data.ongoingCount == 0) {
										textView_value1.setText("无");
									} else {
										textView_value1.setText(data.ongoingCount
												+ "项进行中");
									}
								} else if ("CouponsOffset".equals(data.type)) {
									if (data.ongoingCount == 0) {
										textView_value2.setText("无");
									} else {
										textView_value2.setText(data.ongoingCount
												+ "项进行中");
									}
								} else if ("FullSend".equals(data.type)) {
									if (data.ongoingCount == 0) {
										textView_value4.setText("无");
									} else {
										textView_value4.setText(data.ongoingCount
												+ "项进行中");
									}
								} else if ("GoodsPriceDiscount"
										.equals(data.type)) {
									if (data.ongoingCount == 0) {
										textView_value5.setText("无");
									} else {
										textView_value5.setText(data.ongoingCount
												+ "项进行中");
									}
								}
							}

						} catch (Exception e) {
							// A parse failure is only logged, and labels already written by
							// earlier loop passes keep their new text.
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int id) {
						dismissDialog();
					}
				}, 0, true);
	}

	/**
	 * Gson maps the reply into this class: the top-level "data" array becomes the list, and each
	 * element's keys become Data's fields.
	 */
	class Datas {
		public List<Data> data;

		class Data {
			public String activityTypeName;
			/**
			 * An entry without ongoingCount is left at int's default of 0, which shows "无".
			 */
			public int ongoingCount;
			public String type;
		}
	}

}
