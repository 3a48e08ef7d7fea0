/*
 * Shows the signed-in user's cars and parking spaces. Each resume sends a GET for the stored area
 * and user ids. The response's "data" object is parsed with Gson into a ParkingInformation, and
 * one row is added per car and per parking space. The screen switches between three panels: a
 * no-network hint with a retry action, the filled list, and an empty-state panel. Each response or
 * error handler sets which of them is visible.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ParkingInformation;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class PackingInformationActivity extends BaseLibActivity {
	private TextView areaName, userName;
	private LinearLayout carlayout, carPortLayout, packingLayout;
	private LinearLayout noNetLayout;
	private View noNetView;
	private RelativeLayout noneLayout;
	/**
	 * Result of the latest successful parse; it is replaced on every response.
	 */
	private ParkingInformation packingInformation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before initView, because findViewById only finds views after the content
		// layout is set.
		setContentLayout(R.layout.activity_parking_information);

		setTitleInfo(LehomeApplication.font, "我的车位", (char) 0xe600 + "", null);

		// Must run before the offline check below, which reads packingLayout and noneLayout.
		initView();

		noNetLayout = (LinearLayout) findViewById(R.id.no_net_layout);

		// The retry action hides the hint and requests the data again, without waiting for
		// onResume.
		noNetView = AnimationDialogFactory.getEmptyView(
				PackingInformationActivity.this, new HintView.OptImp() {
					@Override
					public void opt() {
						noNetLayout.setVisibility(View.GONE);
						initData();
					}
				});
		noNetView.setBackgroundResource(R.color.white_module_bg);
		noNetLayout.addView(noNetView);
		// Offline at creation shows only the hint. onResume still calls initData right after, and
		// onError keeps the hint while the device stays offline.
		if (!NetUtils.isNetworkConnected(this)) {
			noNetLayout.setVisibility(View.VISIBLE);
			packingLayout.setVisibility(View.GONE);
			noneLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one after onCreate, so returning to this
		// screen reloads the lists.
		initData();
		super.onResume();
	}

	@Override
	protected void initView() {

		areaName = (TextView) findViewById(R.id.area_name);
		userName = (TextView) findViewById(R.id.user_name);
		carlayout = (LinearLayout) findViewById(R.id.labels1);
		carPortLayout = (LinearLayout) findViewById(R.id.labels2);
		packingLayout = (LinearLayout) findViewById(R.id.packing_layout);
		noneLayout = (RelativeLayout) findViewById(R.id.none_layout);

	}

	private void initData() {
		// The area id and user id are turned into strings for the URL. The flag value 0 comes back
		// to both listener methods.
		VolleyUtil.execute(this,
				Request.Method.GET,
				HttpUrl.getPackingInfomation(sharedPreferencesUtil.getAreaId()
						+ "", sharedPreferencesUtil.getuserId() + ""),
				new ResponseListener() {

					@Override
					public  void  onResponse(JSONObject response, int flag) {
						try {

							noNetLayout.setVisibility(View.GONE);
							// Rows are cleared before rebuilding, otherwise each resume would
							// append a second copy of every car and parking space.
							carlayout.removeAllViews();
							carPortLayout.removeAllViews();
							JSONObject jsonObject = response
									.getJSONObject("data");
							// A parse failure, or a missing "data" key, jumps to the catch block,
							// which shows the empty-state panel.
							packingInformation = new GsonBuilder()
									.generateNonExecutableJson()
									.create()
									.fromJson(
											jsonObject.toString(),
											new TypeToken<ParkingInformation>() {
											}.getType());
							if (packingInformation != null) {
								// The empty state needs both lists to be empty. With 0 cars and 1
								// parking space, the list panel is still shown, with only the
								// parking-space row.
								if (packingInformation.getCarInfoList().size() == 0
										&& packingInformation.getCarPortList()
												.size() == 0) {
									packingLayout.setVisibility(View.GONE);
									noneLayout.setVisibility(View.VISIBLE);
								} else {
									packingLayout.setVisibility(View.VISIBLE);
									noneLayout.setVisibility(View.GONE);
									areaName.setText(packingInformation
											.getAreaName());
									userName.setText(packingInformation
											.getHouseholdsName());
									// Rows are appended in list order, one per car.
									if (packingInformation.getCarInfoList()
											.size() > 0) {
										for (int i = 0; i < packingInformation
												.getCarInfoList().size(); i++) {
											addCar(carlayout,
													packingInformation
															.getCarInfoList()
															.get(i));
										}
									}
									if (packingInformation.getCarPortList()
											.size() > 0) {
										for (int i = 0; i < packingInformation
												.getCarPortList().size(); i++) {
											addCarPort(carPortLayout,
													packingInformation
															.getCarPortList()
															.get(i));
										}
									}

								}
							} else {
								// A null parse result is shown the same way as a response with no
								// cars and no parking spaces.
								packingLayout.setVisibility(View.GONE);
								noneLayout.setVisibility(View.VISIBLE);
							}

						} catch (Exception e) {
							// Any exception, whether from parsing or from building rows, shows the
							// empty state rather than the no-network hint.
							noNetLayout.setVisibility(View.GONE);
							packingLayout.setVisibility(View.GONE);
							noneLayout.setVisibility(View.VISIBLE);
							e.printStackTrace();
						}
					}

					@Override
					public  void  onError(VolleyError error, int flag) {
						// Views change only when the device is offline. Any other error leaves
						// whatever panel was visible before.
						if (!NetUtils.isNetworkConnected(PackingInformationActivity.this)) {
							noNetLayout.setVisibility(View.VISIBLE);
							packingLayout.setVisibility(View.GONE);
							noneLayout.setVisibility(View.GONE);
						}
					}
				}, 0, true);
	}

	// 添加车辆信息
	private void addCar(LinearLayout carLayout,
			ParkingInformation.CarInfo carInfo) {

		// Inflates one row, fills it with the icon, plate number and "brand model", and appends
		// it. Then it adjusts the row's layout params.
		if (carLayout != null) {
			View v = View.inflate(this,
					R.layout.item_packing_information_list, null);
			TextView right_icon = (TextView) v.findViewById(R.id.packing_iv);
			TextView car_id = (TextView) v.findViewById(R.id.car_id);
			TextView tv_name = (TextView) v.findViewById(R.id.car_name);

			LinearLayout.LayoutParams params;

			right_icon.setTypeface(LehomeApplication.font);
			right_icon.setText((char) 0xe680 + "");
			car_id.setText(carInfo.getCarNumber());
			tv_name.setText(carInfo.getCarBrand() + " " + carInfo.getCarModel());
			carLayout.addView(v);
			// The row was inflated with no parent, so these are the params addView gave it. The
			// cast holds because the container is a LinearLayout. Changing the same object takes
			// effect on the next layout pass.
			params = (LinearLayout.LayoutParams) v.getLayoutParams();
			// The row was just added, so the count is at least 1 and every row gets these values.
			// Margins are 10 raw pixels on each side, and the width is the screen width minus 20.
			// On a 1080-pixel-wide screen that is 1060.
			if (carLayout.getChildCount() != 0) {
				int width = MyUtils.getScreenWidth(this);
				params.leftMargin = 10;
				params.rightMargin = 10;
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.width = width - 20;
			}
		}
	}

	// 添加车位信息
	private void addCarPort(LinearLayout carPrtLayout,
			ParkingInformation.CarPort carPort) {
		// Same row layout and sizing as addCar. The first line is the garage name and space
		// number, joined by a space.
		if (carPrtLayout != null) {
			View v = View.inflate(this,
					R.layout.item_packing_information_list, null);
			TextView right_icon = (TextView) v.findViewById(R.id.packing_iv);
			TextView car_id = (TextView) v.findViewById(R.id.car_id);
			TextView tv_name = (TextView) v.findViewById(R.id.car_name);

			LinearLayout.LayoutParams params;

			right_icon.setTypeface(LehomeApplication.font);
			right_icon.setText((char) 0xe680 + "");
			car_id.setText(carPort.getGarageName() + " "
					+ carPort.getCarportNumber());
			// Nature picks the second line. "Rent" shows the rental period, with each time cut at
			// its first space, so a "yyyy-MM-dd HH:mm:ss" value keeps only its date part. "Sale"
			// shows a private space. Any other value, including null, shows an idle space.
			if ("Rent".equals(carPort.getNature())) {
				tv_name.setText("租期: "
						+ carPort.getStartRentTime().substring(0,
								carPort.getStartRentTime().indexOf(" "))
						+ " - "
						+ carPort.getEndRentTime().substring(
								0,
								carPort.getEndRentTime().indexOf(
										" ")));
			} else if ("Sale".equals(carPort.getNature())) {
				tv_name.setText("私人车位");
			} else {
				tv_name.setText("闲置车位");
			}
			carPrtLayout.addView(v);
			params = (LinearLayout.LayoutParams) v.getLayoutParams();
			if (carPrtLayout.getChildCount() != 0) {
				int width = MyUtils.getScreenWidth(this);
				params.leftMargin = 10;
				params.rightMargin = 10;
				params.topMargin = 10;
				params.bottomMargin = 10;
				params.width = width - 20;
			}
		}
	}
}
