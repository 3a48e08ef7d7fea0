/*
 * Collects a city, a community and a building-unit-room through three picker screens, then checks
 * the chosen room and opens a result or verification screen with a Bundle of extras. Each picker
 * reports back through a MessageManager message registered just before that picker starts. Each
 * setter clears the fields below it, so city, area and floor must be filled in that order. One
 * TextWatcher enables the next button only while all three text fields hold text. next() checks
 * whether the room's house id is among the injected housePropertyModels and runs the owner check
 * if it is, otherwise the resident check.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorUnitBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryFloorRespBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RoomBean;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.CityModel;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectBuildingActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCityActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCityCellActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpHouseMasterPhoneListRequestModel;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpHouseMasterPhoneListResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.AreaCityModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseMasterPhone;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HousePropertyModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RegionModel;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

@Deprecated
@LAYOUT(R.layout.activity_house_add)
@FLOW("certificationResidentsFlow")
public class HouseAddActivity extends BaseActivity {

    /**
     * Houses filled in through the RESOURE annotation under "propertyHouses"; isOwnerVertify loops
     * over it directly, so it must be populated before next() runs.
     */
    @RESOURE("propertyHouses")
    private ArrayList<HousePropertyModel> housePropertyModels;
    //区域所在城市
    private AreaCityModel areaCityModel;
    /**
     * 城市
     */
    @ID(R.id.house_add_city_edt)
    private EditText cityEdt;
    @ID(value = R.id.house_add_city_ly, isBindListener = true)
    private LinearLayout cityly;
    /**
     * Stays null until the getCurrentlyCity response or a select_city message arrives; selectArea
     * refuses to open its picker while it is null.
     */
    private CityModel cityModel;
    /**
     * 地区
     */
    @ID(value = R.id.house_add_area_edt)
    private EditText areaEdt;
    @ID(value = R.id.house_add_area_ly, isBindListener = true)
    private LinearLayout arealy;
    //确定返回的地区类
    private RegionModel regionModel;
    /**
     * 楼栋
     */
    @ID(value = R.id.house_add_floor_edt)
    private EditText floorEdt;
    @ID(value = R.id.house_add_floor_ly, isBindListener = true)
    private LinearLayout floorLy;
    /**
     * These beans come from the select_floor message and are cleared when the city or area
     * changes; roomBean's house id drives both the owner lookup and the resident request.
     */
    private QueryFloorRespBean queryFloorRespBean;
    private FloorInfoBean floorInfoBean;
    private RoomBean roomBean;
    private FloorUnitBean floorUnitBean;

    /**
     * Its enabled state and text colour are set only by the shared TextWatcher in initEvent.
     */
    @ID(value = R.id.house_add_next_btn, isBindListener = true)
    private Button nextBtn;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("认证");
    }

    @Override
    protected void layout() {
        // The watcher is attached before the prefill request goes out, so text written by the
        // prefill also updates the next button.
        super.layout();
        initEvent();
        // Prefills city and area from the community id and name saved in SharedPreferencesUtil.
        getCurrentlyCity(SharedPreferencesUtil.getInstance(this).getAreaId(), SharedPreferencesUtil.getInstance(this).getAreaName());
    }

    /**
     * 城市、地区、楼栋都已填写时才可点击下一步
     */
    private void initEvent() {
        // One watcher serves all three fields, and every edit re-checks all three. For example,
        // with city and area filled but floor empty the button is disabled and greyed; once
        // setFloor writes the room text it turns enabled and white.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotEmpty(cityEdt.getText().toString()) && StringUtil.isNotEmpty(areaEdt.getText().toString()) && StringUtil.isNotEmpty(floorEdt.getText().toString())) {
                    nextBtn.setEnabled(true);
                    nextBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    nextBtn.setEnabled(false);
                    nextBtn.setTextColor(getResources().getColor(R.color.txt_unselect));
                }
            }
        };
        cityEdt.addTextChangedListener(textWatcher);
        areaEdt.addTextChangedListener(textWatcher);
        floorEdt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches clicks from the three picker rows and the next button by view id.
        switch (v.getId()) {
            case R.id.house_add_area_ly:
                selectArea();
                break;
            case R.id.house_add_city_ly:
                selectCity();
                break;
            case R.id.house_add_floor_ly:
                selectFloor();
                break;
            case R.id.house_add_next_btn:
                next();
                break;
        }
    }

    /**
     * 根据已保存的小区查询所在城市
     *
     * @param areaId
     * @param areaName
     */
    private void getCurrentlyCity(final int areaId, final String areaName) {
        // The area id is turned into a string by concatenation. onError is empty, so a failed
        // lookup leaves the fields blank and the user picks the city by hand.
        VolleyUtilMAPI.execute(this, 0, HttpUrl.getCurrentCity(areaId + ""), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int returnCode) {
                try {
                    Gson gson = new GsonBuilder()
                            .generateNonExecutableJson()
                            .create();
                    // Reads the "data" object of the response as an AreaCityModel; its id and
                    // short name become the current city.
                    areaCityModel = gson.fromJson(response.getJSONObject("data").toString(), new TypeToken<AreaCityModel>() {
                    }.getType());

                    cityModel = new CityModel();
                    cityModel.setCityId(areaCityModel.getId());
                    cityModel.setCityName(areaCityModel.getShortName());
                    // setCity clears the area and the floor, so the area has to be set after it;
                    // in the other order the saved area would be wiped straight away.
                    setCity(cityModel);

                    regionModel = new RegionModel();
                    regionModel.setAreaId(areaId);
                    regionModel.setAreaName(areaName);
                    setArea(regionModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int rc) {
            }
        }, "", 0, false, false, false);
    }

    /**
     * 选择城市
     */
    private void selectCity() {
        // Before opening the city picker, stores false for isSelectFloor in the shared runtime
        // context and sets SelectCityActivity's static isSelectCity flag.
        SXPRuntimeContext.sharedInstance().savaBoolean("isSelectFloor", false);
        SelectCityActivity.isSelectCity = true;
        // The listener is registered before the picker starts so a pick made there has a handler;
        // obj[0] is cast to CityModel.
        MessageManager.manager().registMessage("select_city", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... obj) {
                cityModel = (CityModel) obj[0];
                setCity(cityModel);
            }
        }));
        startActivity(new Intent(this, SelectCityActivity.class));
    }

    /**
     * 设置城市
     *
     * @param cityModel
     */
    private void setCity(CityModel cityModel) {
        // A new city makes the chosen area and room invalid, so the model fields and both
        // dependent text fields are cleared; empty text also disables next through the watcher.
        cityEdt.setText(cityModel.getCityName());
        regionModel = null;
        areaEdt.setText("");
        queryFloorRespBean = null;
        floorInfoBean = null;
        roomBean = null;
        floorEdt.setText("");
    }

    /**
     * 选择地区
     */
    private void selectArea() {
        // The area picker needs the city id and name, so it cannot open before a city is chosen.
        if (cityModel == null) {
            showShortToast("请选择城市");
            return;
        }
        SXPRuntimeContext.sharedInstance().savaBoolean("isSelectFloor", false);
        // Besides isSelectFloor, stores "sel_area_type_select" under sel_area_type in the shared
        // context before the area picker opens.
        SXPRuntimeContext.sharedInstance().savaString("sel_area_type", "sel_area_type_select");
        MessageManager.manager().registMessage("select_area", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... obj) {
                regionModel = (RegionModel) obj[0];
                setArea(regionModel);
            }
        }));
        Intent intent = new Intent(this, SelectCityCellActivity.class);
        // The city id goes out as REGIONID and the city name as CITYNAME.
        intent.putExtra("REGIONID", cityModel.getCityId());
        intent.putExtra("CITYNAME", cityModel.getCityName());
        startActivity(intent);
    }

    /**
     * 设置地区
     *
     * @param regionModel
     */
    private void setArea(RegionModel regionModel) {
        // Keeps the city and the new region, and clears only the floor selection below them.
        areaEdt.setText(regionModel.getAreaName());
        queryFloorRespBean = null;
        floorInfoBean = null;
        roomBean = null;
        floorEdt.setText("");
    }

    /**
     * 选择楼栋
     */
    private void selectFloor() {
        // The building picker is given regionModel, so it cannot open before an area is chosen.
        if (regionModel == null) {
            showShortToast("请选择地区");
            return;
        }
        // Payload positions read here: obj[0] floor response, obj[1] floor info, obj[2] room,
        // obj[4] unit; obj[3] is not read.
        MessageManager.manager().registMessage("select_floor", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... obj) {
                queryFloorRespBean = (QueryFloorRespBean) obj[0];
                floorInfoBean = (FloorInfoBean) obj[1];
                floorUnitBean = (FloorUnitBean) obj[4];
                roomBean = (RoomBean) obj[2];
                setFloor(queryFloorRespBean, floorInfoBean, floorUnitBean, roomBean);
            }
        }));
        Intent intent = new Intent(this, SelectBuildingActivity.class);
        intent.putExtra("regionModel", regionModel);
        startActivity(intent);
    }

    /**
     * 设置楼栋
     *
     * @param queryFloorResp
     * @param floorInfo
     * @param roomBean
     * @param floorUnitBean
     */
    private void setFloor(QueryFloorRespBean queryFloorResp, FloorInfoBean floorInfo, FloorUnitBean floorUnitBean, RoomBean roomBean) {
        /**
         * 处理栋的情况
         */
        String floorNo = floorInfo.getFloorNo();
        // Appends 栋 only when the floor number lacks it: "3" becomes "3栋", while "3栋" is left as
        // is.
        if (-1 == floorNo.indexOf("栋")) {
            floorNo = floorInfo.getFloorNo() + "栋";
        }

        // Builds text such as area "A", floor "3栋", unit "2" and room "501" into "A-3栋2单元501室".
        floorEdt.setText(queryFloorResp.getAreaName() + "-" + floorNo + floorUnitBean.getUnitNo() + "单元" + roomBean.getRoomId() + "室");
    }

    /**
     * 下一步
     */
    private void next() {

        // A house id already in the user's house list means the owner check, and any other room
        // means the resident check.
        HousePropertyModel hm = isOwnerVertify();
        if (null != hm) {
            verifyOwner(hm);
        } else {
            vertifyResiden();
        }
    }

    /**
     * 根据地址信息查询业主
     *
     * @param hm
     */
    private void verifyOwner(final HousePropertyModel hm) {
        // When the house info is incomplete, no request is sent; the result screen opens as a
        // failure with empty texts, the house id and the back button shown.
        if(!hm.isCompleteInfo()){
            Bundle bundle = new Bundle();
            bundle.putString("houseOwnerName","");
            bundle.putString("desc","");
            bundle.putString("address","");
            bundle.putBoolean("isOwner",false);
            bundle.putBoolean("isSuccess",false);
            bundle.putString("houseId",hm.getHouseId());
            bundle.putBoolean("isFromAuthClass",false);
            bundle.putBoolean("isShowBackBtn",true);
            bundle.putSerializable("regionModel",regionModel);
            openActivity(HouseAuthenticateResultActivity.class, bundle);
            return;
        }

        // The progress dialog is dismissed at the start of both callbacks, so it closes on success
        // and on failure.
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "认证业主中");
        progressDialogUtil.show();
        // Owner check keyed by the house id and household id of the matched house.
        VolleyUtilMAPI.execute(this, 2, HttpUrl.getVerifyOwne(hm.getHouseId(), hm.getHouseholdsId()), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int returnCode) {
                progressDialogUtil.dismiss();
                try {
                    // Both keys are read from the top level of the response; if either is missing,
                    // getString throws and the catch below shows the generic owner failure.
                    String houseOwnerName = response.getString("houseOwnerName");
                    // The identityCard value is shown on the result screen as desc.
                    String desc = response.getString("identityCard");

                    Bundle bundle = new Bundle();
                    bundle.putString("houseOwnerName", houseOwnerName);
                    bundle.putString("desc", desc);
                    // The address joins area address, community name and house address with no
                    // separator.
                    bundle.putString("address", hm.getAreaAddress() + hm.getCommunityName() + hm.getAddress());
                    bundle.putBoolean("isOwner", true);
                    bundle.putBoolean("isSuccess", true);
                    bundle.putString("houseId", hm.getHouseId());
                    bundle.putBoolean("isFromAuthClass", false);
                    bundle.putSerializable("regionModel",regionModel);
                    bundle.putString("msg","");
                    bundle.putBoolean("isShowBackBtn", true);
                    openActivity(HouseAuthenticateResultActivity.class, bundle);
                } catch (Exception e) {
                    authOwnerFail("认证业主失败", "请仔细核对信息后重试", hm.getHouseId());
                }
            }

            @Override
            public void onError(VolleyError error, int rc) {
                progressDialogUtil.dismiss();
                // Uses the server's API-Error-Message header, URL-decoded, when the response, its
                // header map and that header are all present; otherwise shows the generic retry
                // text.
                if (null != error.networkResponse && null != error.networkResponse.headers
                        && null != error.networkResponse.headers.get("API-Error-Message")) {
                    authOwnerFail("认证业主失败", URLDecoder.decode(error.networkResponse.headers.get("API-Error-Message")), hm.getHouseId());
                } else {
                    authOwnerFail("认证业主失败", "请仔细核对信息后重试", hm.getHouseId());
                }

            }
        }, "", -1111, false, true, true);
    }

    /**
     * 认证业主失败
     *
     * @param desc
     * @param msg
     */
    private void authOwnerFail(String desc, String msg, String houseId) {
        // desc gets the fixed failure title and msg the reason. The address comes from the three
        // visible text fields, not from the house model.
        Bundle bundle = new Bundle();
        bundle.putString("houseOwnerName", "");
        bundle.putString("desc", desc);
        bundle.putString("msg", msg);
        bundle.putString("address", cityEdt.getText().toString() + areaEdt.getText().toString() + floorEdt.getText().toString());
        bundle.putBoolean("isOwner", false);
        bundle.putBoolean("isSuccess", false);
        bundle.putString("houseId", houseId);
        bundle.putBoolean("isFromAuthClass", false);
        bundle.putSerializable("regionModel",regionModel);
        bundle.putBoolean("isShowBackBtn", true);
        openActivity(HouseAuthenticateResultActivity.class, bundle);
    }

    /**
     * 认证住户
     */
    private void vertifyResiden() {

        // Resident check: asks the server about the chosen room's owner phone list, or gets back
        // an error code that picks the outcome.
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "认证住户中");
        progressDialogUtil.show();
        String baseUrl = "https://api.community.example/mapi/userIdentifyChange/queryUserIdentifyChangeInfo.do";
        HttpHouseMasterPhoneListRequestModel requestModel = new HttpHouseMasterPhoneListRequestModel();
        // Both ids are sent as strings: the room's house id and the area id of the chosen
        // community.
        requestModel.setHouseId(roomBean.getHouseId() + "");
        requestModel.setCommunityId(regionModel.getAreaId() + "");
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(this, baseUrl, HttpHouseMasterPhoneListResponseModel.class).setReqEntity(requestModel).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpHouseMasterPhoneListResponseModel>(this, false) {
            @Override
            public void onError(com.android.volley.VolleyError error) {
                progressDialogUtil.dismiss();
                try {
                    // Only an OperationError carries a parsed response code; any other error goes
                    // to showErrorMsg.
                    if (error instanceof OperationError) {
                        String errorMsg = ((OperationError) error).getOperationInfo().getRspInf();
                        Bundle bundle = new Bundle();
                        HttpHouseMasterPhoneListResponseModel responseModel = ((OperationError) error).getResponse(HttpHouseMasterPhoneListResponseModel.class);
                        // LU1311 and LU1310 open the failure screen, with the back button shown
                        // and hidden respectively; LU1312 toasts the server text; LU1321 opens the
                        // pending-review screen; any other code toasts the error text or a
                        // fallback.
                        switch (responseModel.getRspCd()) {
                            case "LU1311":
                                //住户被停用
                                bundle.putString("desc", "你已被业主设置为禁用住户，不可重新发起认证");
                                bundle.putString("houseId", roomBean.getHouseId() + "");
                                bundle.putString("address", cityEdt.getText().toString() + areaEdt.getText().toString() + floorEdt.getText().toString());
                                showAuthenticateFailResult(bundle, true);
                                break;
                            case "LU1310":
                                //业主未预留手机号
                                bundle.putString("desc", "业主未预留正确的手机号");
                                bundle.putString("address", cityEdt.getText().toString() + areaEdt.getText().toString() + floorEdt.getText().toString());
                                bundle.putString("houseId", roomBean.getHouseId() + "");
                                showAuthenticateFailResult(bundle, false);
                                break;
                            case "LU1312":
                                showShortToast(responseModel.getRspInf());
                                break;
                            case "LU1321":
                                //已存在认证信息
                                authResult();
                                break;
                            default:
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    showShortToast(errorMsg);
                                } else {
                                    showShortToast("获取数据失败");
                                }
                                break;

                        }
                    } else {
                        showErrorMsg(error, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpHouseMasterPhoneListResponseModel response) {
                progressDialogUtil.dismiss();
                try {
                    // Success goes to houseOwnerPhoneListRspHandler, which picks the owner-phone
                    // verification screen or a failure result.
                    houseOwnerPhoneListRspHandler(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断认证过的房屋是否包含本次选中的房屋
     *
     * @return
     */
    private HousePropertyModel isOwnerVertify() {
        // Linear search in which the first match wins; ids are compared as strings ignoring case
        // against the room's numeric house id turned into text.
        for (HousePropertyModel hm : housePropertyModels) {
            if (hm.getHouseId().equalsIgnoreCase(roomBean.getHouseId() + "")) {
                return hm;
            }
        }
        return null;
    }

    /**
     * 任一业主的手机号或备用电话不为空即视为信息完整
     * @param phoneList
     * @return
     */
    private boolean isCompleteOwnerInfo(ArrayList<HouseMasterPhone> phoneList){
        // Returns true as soon as any entry has a telephone or spare telephone, and false for an
        // empty list or when none has either.
        for(int i = 0;i < phoneList.size();i ++){
            HouseMasterPhone masterPhone = phoneList.get(i);
            if(StringUtil.isNotEmpty(masterPhone.getTelephone())  ||
                    StringUtil.isNotEmpty(masterPhone.getSpareTelephone())){
                return true;
            }
        }
        return false;
    }

    /**
     * 接口返回业主或则业主预留手机号的处理
     */
    private void houseOwnerPhoneListRspHandler(HttpHouseMasterPhoneListResponseModel response) {
        // A null response, a null list or an empty list all lead to the failure screen with the
        // back button.
        if (null == response || null == response.getLandlordPhoneList() || response.getLandlordPhoneList().size() <= 0) {
            Bundle b = new Bundle();
            b.putString("houseId", "" + roomBean.getHouseId());
            showAuthenticateFailResult(b, true);
        } else {
            // Owner phone verification is offered only when at least one owner can be reached by
            // phone.
            if(isCompleteOwnerInfo(response.getLandlordPhoneList())){
                /**
                 * 进入业主手机号验证页面
                 */
                Bundle b = new Bundle();
                // Passes on the server's smsFlag, the full phone list, the room, the region and
                // the display address to the verification screen.
                b.putString("smsFlag", response.getSmsFlag());
                b.putSerializable("houseMasterPhone", response.getLandlordPhoneList());
                b.putSerializable("roomBean", roomBean);
                b.putSerializable("regionModel", regionModel);
                // The address is a String, stored through putSerializable.
                b.putSerializable("address", cityEdt.getText().toString() + areaEdt.getText().toString() + floorEdt.getText().toString());
                openActivity(HouseMasterAuthenticateActivity.class, b);
            } else {
                Bundle b = new Bundle();
                b.putString("houseId", "" + roomBean.getHouseId());
                showAuthenticateFailResult(b, true);
            }
        }

    }

    /**
     * 认证结果失败的结果
     *
     * @param b
     * @param isCanResiden 是否显示返回按钮
     */
    private void showAuthenticateFailResult(Bundle b, boolean isCanResiden) {
        // Sets the common failure flags and rebuilds address from the visible fields, overwriting
        // any address the caller put in.
        b.putBoolean("isSuccess", false);
        b.putBoolean("isOwner", false);
        b.putString("houseOwnerName", "");
        b.putBoolean("isFromAuthClass", false);
        b.putSerializable("regionModel",regionModel);
        b.putBoolean("isShowBackBtn", isCanResiden);
        b.putString("address", cityEdt.getText().toString() + areaEdt.getText().toString() + floorEdt.getText().toString());
        // msg and desc get empty defaults only when absent, so a caller's desc, as in the LU1310
        // and LU1311 cases, is kept.
        if (!b.containsKey("msg")) {
            b.putString("msg", "");
        }

        if (!b.containsKey("desc")) {
            b.putString("desc", "");
        }
        openActivity(HouseAuthenticateResultActivity.class, b);
    }

    /**
     * 已存在认证信息
     */
    private void authResult() {
        // Result for an application already under review: unlike the other result screens it sets
        // isFromAuthClass to true, passes a null regionModel and gives its own desc and msg.
        Bundle b = new Bundle();
        b.putString("houseOwnerName", "");
        b.putString("desc", "你的认证申请正在审核中");
        b.putString("address", cityEdt.getText().toString() + areaEdt.getText().toString() + floorEdt.getText().toString());
        b.putBoolean("isOwner", false);
        b.putBoolean("isSuccess", false);
        b.putString("msg", "请耐心等待物业审核，审核结果将及时向你告知");
        b.putBoolean("isFromAuthClass", true);
        b.putString("houseId", roomBean.getHouseId() + "");
        b.putSerializable("regionModel",null);
        b.putBoolean("isShowBackBtn", true);
        openActivity(HouseAuthenticateResultActivity.class, b);
    }
}
