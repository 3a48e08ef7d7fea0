/*
 * Shows the vehicles and parking spaces for the area and user ids stored in sharedPreferencesUtil,
 * fetched from the server as JSON and mapped with Gson into a ParkingInformation. onCreate builds
 * the views and the offline hint, and onResume calls initData, so the lists are rebuilt each time
 * the screen comes back to the front. Three containers share the screen: the offline panel, the
 * packing layout holding the rows, and the empty-state layout; the response and offline paths show
 * one of them and hide the other two. addCar and addCarPort inflate one row per list entry into
 * the two label containers.
 */
package cn.ixnenia.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.global.BaseLibActivity;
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
    private LinearLayout carlayout, carPortLayout, packingLayout, noNetLayout;
    private RelativeLayout noneLayout;
    /**
     * Last parsed server data, replaced on every successful response.
     */
    private ParkingInformation packingInformation;
    private View noNetView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_parking_information);
        setTitleInfo(LehomeApplication.font, "我的车位", String.valueOf('\ue600'), null);
        initView();

        noNetLayout = (LinearLayout) findViewById(R.id.no_net_layout);
        // Retry view for the offline panel: tapping it hides the panel and requests the data
        // again.
        noNetView = AnimationDialogFactory.getEmptyView(this, new HintView.OptImp() {

            @Override
            public void opt() {
                noNetLayout.setVisibility(View.GONE);
                initData();
            }
        });
        noNetView.setBackgroundResource(R.color.white_module_bg);
        noNetLayout.addView(noNetView);

        // Starts in the offline state when there is no connection; onResume still sends the
        // request, and its error callback keeps this state.
        if (!NetUtils.isNetworkConnected(this)) {
            noNetLayout.setVisibility(View.VISIBLE);
            packingLayout.setVisibility(View.GONE);
            noneLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        // Runs on every resume, before super.onResume, so both lists are fetched again each time
        // the activity returns to the front.
        initData();
        super.onResume();
    }

    private void initView() {
        areaName = (TextView) findViewById(R.id.area_name);
        userName = (TextView) findViewById(R.id.user_name);
        carlayout = (LinearLayout) findViewById(R.id.labels1);
        carPortLayout = (LinearLayout) findViewById(R.id.labels2);
        packingLayout = (LinearLayout) findViewById(R.id.packing_layout);
        noneLayout = (RelativeLayout) findViewById(R.id.none_layout);
    }

    private void initData() {
        // Requests the parking info for the stored area and user ids, both converted to strings.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getPackingInfomation("" + sharedPreferencesUtil.getAreaId(), "" + sharedPreferencesUtil.getuserId()), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                JSONObject obj = null;
                try {
                    noNetLayout.setVisibility(View.GONE);
                    // Both containers are emptied before refilling, otherwise each resume would
                    // append a second copy of every row.
                    carlayout.removeAllViews();
                    carPortLayout.removeAllViews();
                    obj = resonseObj.getJSONObject("data");

                    // Gson maps the data object onto a ParkingInformation.
                    packingInformation = new GsonBuilder().generateNonExecutableJson()
                            .create().fromJson(obj.toString(), new TypeToken<ParkingInformation>() {
                            }.getType());
                    if(packingInformation != null) {
                        // The empty state is chosen only when both lists are empty; if either list
                        // is null, size() throws and the catch below shows the empty state too.
                        if (packingInformation.getCarInfoList().size() == 0 && packingInformation.getCarPortList().size() == 0) {
                            packingLayout.setVisibility(View.GONE);
                            noneLayout.setVisibility(View.VISIBLE);
                        } else {
                            packingLayout.setVisibility(View.VISIBLE);
                            noneLayout.setVisibility(View.GONE);
                            areaName.setText(packingInformation.getAreaName());
                            userName.setText(packingInformation.getHouseholdsName());
                            // Cars go into carlayout and parking spaces into carPortLayout, one
                            // row per entry in list order.
                            if (packingInformation.getCarInfoList().size() > 0) {
                                for (int j = 0; j < packingInformation.getCarInfoList().size(); j++) {
                                    addCar(carlayout, packingInformation.getCarInfoList().get(j));
                                }
                            }
                            if (packingInformation.getCarPortList().size() > 0) {
                                for (int k = 0; k < packingInformation.getCarPortList().size(); k++) {
                                    addCarPort(carPortLayout, packingInformation.getCarPortList().get(k));
                                }
                            }
                        }
                    } else {
                        packingLayout.setVisibility(View.GONE);
                        noneLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure while reading or mapping the response, such as a missing data
                    // key, ends in the empty state rather than the offline one.
                    noNetLayout.setVisibility(View.GONE);
                    packingLayout.setVisibility(View.GONE);
                    noneLayout.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // Errors only change the screen when the device is offline; with a connection the
                // previous content stays as it is.
                if (!NetUtils.isNetworkConnected(PackingInformationActivity.this)) {
                    noNetLayout.setVisibility(View.VISIBLE);
                    packingLayout.setVisibility(View.GONE);
                    noneLayout.setVisibility(View.GONE);
                }
            }
        }, 0, true);
    }

    //添加车牌号
    private void addCar(LinearLayout ll, ParkingInformation.CarInfo data) {
        // Builds one row for a car: an icon glyph drawn with the app font, the plate number, and
        // brand and model joined by a space, so brand A and model B show "A B".
        if (ll != null) {
            View view = View.inflate(PackingInformationActivity.this, R.layout.item_packing_information_list, null);
            TextView packingIv = (TextView) view.findViewById(R.id.packing_iv);
            TextView packingCarId = (TextView) view.findViewById(R.id.car_id);
            TextView packingCarName = (TextView) view.findViewById(R.id.car_name);

            packingIv.setTypeface(LehomeApplication.font);
            packingIv.setText(String.valueOf('\ue680'));
            packingCarId.setText(data.getCarNumber());
            packingCarName.setText(data.getCarBrand() + " " + data.getCarModel());

            ll.addView(view);
            // The params are read after addView, which gives the row LinearLayout.LayoutParams
            // from ll, so the cast holds.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The row was just added, so the count is at least one here and every row gets 10 px
            // margins on each side.
            if (ll.getChildCount() != 0) {
                int width = MyUtils.getScreenWidth(PackingInformationActivity.this);
                params.leftMargin = 10;
                params.rightMargin = 10;
                params.topMargin = 10;
                params.bottomMargin = 10;

                // Width is the screen width minus the two 10 px side margins, so a width of 1080
                // gives 1060.
                params.width = width - 20;
            }
        }
    }

    //添加车位
    private void addCarPort(LinearLayout ll, ParkingInformation.CarPort data) {
        // Builds one row for a parking space: garage name and space number joined by a space, and
        // a second line chosen by the space's nature.
        if (ll != null) {
            View view = View.inflate(PackingInformationActivity.this, R.layout.item_packing_information_list, null);
            TextView packingIv = (TextView) view.findViewById(R.id.packing_iv);
            TextView packingCarId = (TextView) view.findViewById(R.id.car_id);
            TextView packingCarName = (TextView) view.findViewById(R.id.car_name);

            packingIv.setTypeface(LehomeApplication.font);
            packingIv.setText(String.valueOf('\ue680'));
            packingCarId.setText(data.getGarageName() + " " + data.getCarportNumber());
            // Rent shows the rental period, Sale shows a private space, and any other value, null
            // included, shows an idle space.
            if ("Rent".equals(data.getNature())) {
                // Each rent time is cut at its first space, keeping only the text before it, and
                // the two parts are joined with " - " after the 租期 label.
                packingCarName.setText("租期: " + data.getStartRentTime().substring(0, data.getStartRentTime().indexOf(" ")) + " - " + data.getEndRentTime().substring(0, data.getEndRentTime().indexOf(" ")));
            } else if ("Sale".equals(data.getNature())) {
                packingCarName.setText("私人车位");
            } else {
                packingCarName.setText("闲置车位");
            }

            // Same margin and width rule as addCar.
            ll.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (ll.getChildCount() != 0) {
                int width = MyUtils.getScreenWidth(PackingInformationActivity.this);
                params.leftMargin = 10;
                params.rightMargin = 10;
                params.topMargin = 10;
                params.bottomMargin = 10;

                params.width = width - 20;
            }
        }
    }

}
