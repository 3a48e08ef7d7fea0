/*
 * Shows a property-services panel inside a chat screen: three rows either open the notice page
 * directly or raise a full-screen bottom popup whose text views lead to the individual services.
 * Style, contact and notice take their community id from the ChatActivity found in the activity
 * stack. Repair, complaint and bill first find a service key in the shared properList by title.
 * They then query the user's houses in the stored area to decide authentication, and needAuthent
 * routes to the service page or to the not-authenticated dialog. From that dialog,
 * getPropertytHouses picks house authentication or certification. areaId is read once in
 * onCreateView and reused by every later request.
 */
package cn.ixnenia.Redesign.Function.chat;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.Model.HttpSelectRepairTypeResp;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.SquareCommonHandler;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyNoticeActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyStyleActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.PropertyBillRoomActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.RepairTypeAtivity;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.SaveUserAuthentBean;
import cn.ixnenia.Redesign.Function.OldClass.global.HouseInfoActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate.HouseAuthenticateActivity;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.adapter.PopwindowAdapter;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.bean.square.responseBean.ChannelDataResp;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.frame.base.BaseFragment;
import com.soltelor.ljy.frame.base.annotation.ID;
import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.soltelor.ljy.frame.manager.ActivityManager;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@LAYOUT(R.layout.fragment_community_property)
public class CommunityPropertyFragment extends BaseFragment{
    @ID(isBindListener = true,value = R.id.community_property_notice_ly)
    private LinearLayout noticeLy;
    @ID(isBindListener = true,value = R.id.community_property_contact_ly)
    private LinearLayout contactLy;
    @ID(isBindListener = true,value = R.id.community_property_style_ly)
    private LinearLayout styleLy;
    /**
     * Shared by both popup rows; each opening clears it before refilling, so items from an earlier
     * opening never pile up.
     */
    ArrayList<String> list = new ArrayList<String>();
    private  AnimationDialog showNtAuthentDialog;
    String areaId;
    /**
     * Last result of the house query; getHouseInfo also writes it to SPCache and to the saved
     * SaveUserAuthentBean.
     */
    private boolean isAuthent = false;
    /**
     * Static, so it is shared by every instance and outlives this fragment. 全部服务
     * (MoreServiceNewActivity) fills it with the community's services, or this panel does on its
     * first open while it is empty (the same channel request).
     */
    public static  ArrayList<CommunityChanaleBean> properList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Concatenation with an empty string turns the stored area id into the String used as the
        // key for the channel, house and repair-type requests.
        areaId = SharedPreferencesUtil.getInstance(getActivity()).getAreaId() + "";
        if (properList.isEmpty()) {
            // The channel request is sent only while the static list is empty, and io_main
            // delivers the response back on the main thread.
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetChannelForCommunityID(areaId)
                    .compose(RxSchedulersHelper.<ChannelDataResp>io_main())
                    .subscribe(new Consumer<ChannelDataResp>() {
                        @Override
                        public void accept(ChannelDataResp resp) {
                            // The list is checked again because it is static and may have been
                            // filled elsewhere while the request was running; without this check
                            // the channels would be appended a second time.
                            if (resp.isSuccess() && resp.getData() != null && properList.isEmpty()) {
                                SquareCommonHandler.transforLocalCommunitBeanList(properList, resp.getData().getAllChannels());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // A failure is only logged and properList stays empty. Then
                            // nextPageByServiceKey finds no title, sends an empty key, and
                            // needAuthent opens nothing after the house query returns.
                            e.printStackTrace();
                        }
                    });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Resources res = getResources();
        // The first three ids are the panel rows. The tv_* ids are text views in the popup layout,
        // wired to this fragment in openPopupwin.
        switch (v.getId()) {
            case R.id.community_property_notice_ly:
                // Any popup still showing is closed before the notice page opens or a new popup
                // replaces it.
                if (bottomPop != null) {
                    bottomPop.dismiss();
                }
                notice();
                break;
            case R.id.community_property_contact_ly:
                list.clear();
                if (bottomPop != null) {
                    bottomPop.dismiss();
                }
                // The property_array strings fill the adapter list; type 3 makes the contact group
                // of the popup visible.
                String[] contacts = res.getStringArray(R.array.property_array);
                for (int i = 0; i < contacts.length; i++) {
                    list.add(contacts[i]);
                }
                openPopupwin(v, list, 3);
                break;
            case R.id.community_property_style_ly:
                list.clear();
                if (bottomPop != null) {
                    bottomPop.dismiss();
                }
                // The report_array strings fill the list; type 2 makes the repair/report group
                // visible.
                String[] styles = res.getStringArray(R.array.report_array);
                for (int i = 0; i < styles.length; i++) {
                    list.add(styles[i]);
                }
                openPopupwin(v, list, 2);
                break;
            // These views exist only in the popup, and openPopupwin assigns bottomPop in the same
            // call that sets their listeners, so bottomPop is set whenever one of them is clicked.
            case R.id.tv_style:
                style();
                bottomPop.dismiss();
                break;
            case R.id.tv_contast:
                contact();
                bottomPop.dismiss();
                break;
            case R.id.tv_repair:
                // The Chinese keyword is matched as a substring of the channel titles in
                // properList, not as an exact title.
                nextPageByServiceKey("报修");
                bottomPop.dismiss();
                break;
            case R.id.tv_event:
                nextPageByServiceKey("报事");
                bottomPop.dismiss();
                break;
            case R.id.tv_house:
                goHouse();
                bottomPop.dismiss();
                break;
            case R.id.tv_bill:
                nextPageByServiceKey("物业账单");
                bottomPop.dismiss();
                break;
        }
    }

    /**
     * 公共通知嵌套
     */
    private void notice() {
        // Returns silently when no ChatActivity is in the stack; the areaId extra is the chat's
        // other party id passed through filterImID, not this fragment's areaId field.
        ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if (chatActivity == null) {
            return;
        }
        Intent intent = new Intent(getContext(), PropertyNoticeActivity.class);
        intent.putExtra("areaId", chatActivity.filterImID(chatActivity.getOtherId()));
        startActivity(intent);
    }

    /**
     * 物业风采嵌套
     */

    private void style() {
        ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if (chatActivity == null) {
            return;
        }
        // Style and contact open the same activity and differ only in the index extra, 1 here and
        // 2 in contact().
        Intent intent = new Intent(getContext(), PropertyStyleActivity.class);
        intent.putExtra("index", 1);
        intent.putExtra("areaId", chatActivity.filterImID(chatActivity.getOtherId()));
        startActivity(intent);
    }

    /**
     * 物业联系嵌套
     */

    private void contact() {
        ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if (chatActivity == null) {
            return;
        }
        Intent intent = new Intent(getContext(), PropertyStyleActivity.class);
        intent.putExtra("index", 2);
        intent.putExtra("areaId", chatActivity.filterImID(chatActivity.getOtherId()));
        startActivity(intent);
    }

    /**
     * 房产界面
     */
    private void goHouse() {
        // An open ChatActivity acts only as a guard here; the house page is started with no
        // extras.
        ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if (chatActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), HouseInfoActivity.class);
        startActivity(intent);

    }

    /**
     *  根据结构名跳转
     */
    private void nextPageByServiceKey(String mServiceKey){
        // The first title containing the keyword wins. For example, a title "物业账单缴费" matches
        // "物业账单". With no match the key stays empty, which needAuthent maps to no service.
        String serviceKey= "";
        for(int i=0; i < properList.size();i++){
            if(properList.get(i).getTitle().contains(mServiceKey)){
                serviceKey = properList.get(i).getServiceKey();
                break;
            }
        }
        // The house query runs even with an empty key, so authentication is cached before any
        // routing happens.
        getHouseInfo(serviceKey);
    }

    PopupWindow bottomPop;

    /**
     * type 2 shows the repair_layout group and hides property_layout, and type 3 does the reverse.
     * Any other value leaves both as the layout file defines them; INVISIBLE keeps the hidden
     * group's space.
     */
    public void openPopupwin(View findViewById, ArrayList<String> list,
                             int type) {
        PopwindowAdapter popadapter = new PopwindowAdapter();
        popadapter.setContext(getContext());
        popadapter.setList(list);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bottom_popwindow_layout, null,
                true);

        // 账单
        ((TextView) layout.findViewById(R.id.tv_bill)).setOnClickListener(this);
        // 联系
        ((TextView) layout.findViewById(R.id.tv_contast)).setOnClickListener(this);
        // 报事
        ((TextView) layout.findViewById(R.id.tv_event)).setOnClickListener(this);
        // 房产
        ((TextView) layout.findViewById(R.id.tv_house)).setOnClickListener(this);
        // 报修
        ((TextView) layout.findViewById(R.id.tv_repair)).setOnClickListener(this);
        // 风采
        ((TextView) layout.findViewById(R.id.tv_style)).setOnClickListener(this);
        // 物业风采
        LinearLayout report_layout = (LinearLayout) layout
                .findViewById(R.id.repair_layout);
        // 联系通知
        LinearLayout property_layout = (LinearLayout) layout
                .findViewById(R.id.property_layout);
        LinearLayout bottomlayout = (LinearLayout) layout
                .findViewById(R.id.bottomlayout);
        RelativeLayout layoutview=layout.findViewById(R.id.layout);
        if (type == 2) {
            report_layout.setVisibility(View.VISIBLE);
            property_layout.setVisibility(View.INVISIBLE);
        } else if (type == 3) {
            report_layout.setVisibility(View.INVISIBLE);
            property_layout.setVisibility(View.VISIBLE);
        }
        layoutview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomPop.dismiss();
            }
        });
        /**
         * 显示背景设置
         */
        layoutview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen backdrop outside the option groups closes the popup when tapped,
                // checking first that it exists and is still showing.
                if (bottomPop != null && bottomPop.isShowing()) {
                    bottomPop.dismiss();
                }
            }
        });
        // The popup fills the screen and is focusable; the background drawable is set so the
        // outside-touch setting can dismiss it.
        bottomPop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        bottomPop.setBackgroundDrawable(new BitmapDrawable());
        bottomPop.setOutsideTouchable(true);
        // 获取popupwindow的高和宽
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = layout.getMeasuredWidth();
        int popupHeight = layout.getMeasuredHeight();
        // 获取控件在手机屏幕上的位置
        int[] location = new int[2];
        // The anchor view only supplies the window token and screen position; the popup is always
        // placed at the bottom centre with zero offsets.
        findViewById.getLocationOnScreen(location);
        // 显示在屏幕底部
        bottomPop.showAtLocation(findViewById, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        bottomPop.update();
    }


    /**
     * The user counts as authenticated when the house list for areaId is non-empty, and the flag
     * is stored with the current phone and area. If the response cannot be read or the request
     * fails, the saved bean is reused only when both its area and its phone match the current
     * ones. For example, a bean saved for area "12" is ignored after the user switches to area
     * "15", and a toast appears instead.
     */
    private void getHouseInfo(final String serviceKey) {

        VolleyUtilMAPI.execute(getActivity(), Request.Method.GET, HttpUrl.queryHouse(areaId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject json, int identifier) {
                try {
                    // getJSONArray throws when "data" is missing or is not an array, which sends
                    // control to the catch block and its cached-bean fallback.
                    JSONArray data = json.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        isAuthent = true;
                        SPCache.manager(getContext()).saveBoolean("isAuthent", true);
                    } else {
                        isAuthent = false;
                        SPCache.manager(getContext()).saveBoolean("isAuthent", false);
                    }
                    SaveUserAuthentBean authentBean = new SaveUserAuthentBean();
                    authentBean.setAuthent(isAuthent);
                    authentBean.setPhone(SharedPreferencesUtil.getInstance(getContext()).getphone_name());
                    authentBean.setAreaId(areaId);
                    SharedPreferencesUtil.getInstance(getContext()).setUserAuthent(authentBean);
                    needAuthent(serviceKey, isAuthent);
                } catch (Exception e) {
                    e.printStackTrace();
                    SaveUserAuthentBean userAuthent = SharedPreferencesUtil.getInstance(getContext()).getUserAuthent();
                    // Falls back to the cached flag only when both area and phone match; otherwise
                    // the user only sees the failure toast.
                    if (userAuthent!=null&&areaId.equals(userAuthent.getAreaId())&&userAuthent.getPhone().equals(SharedPreferencesUtil.getInstance(getContext()).getphone_name())){
                        needAuthent(serviceKey,userAuthent.isAuthent());
                    }else {
                        ShowUtil.showShortToast(getContext(),"认证信息检测失败");
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int identifier) {
                SaveUserAuthentBean userAuthent = SharedPreferencesUtil.getInstance(getContext()).getUserAuthent();
                if (userAuthent!=null&&areaId.equals(userAuthent.getAreaId())&&userAuthent.getPhone().equals(SharedPreferencesUtil.getInstance(getContext()).getphone_name())){
                    needAuthent(serviceKey,userAuthent.isAuthent());
                }else {
                    // The server's error message is preferred; the generic text is used only when
                    // that message is empty.
                    if(!TextUtils.isEmpty(VolleyUtil.getErrorMsg(error))){
                        ShowUtil.showShortToast(getContext(), VolleyUtil.getErrorMsg(error));
                    }else {
                        ShowUtil.showShortToast(getContext(),"认证信息检测失败");
                    }
                }
            }
        }, null, -1111, true, false, true);

    }

    /**
     * 判断是否有认证信息
     */
    private void needAuthent(String serviceKey,boolean isAuthent){
        // Service keys map to 0–3. An unknown or empty key leaves -1, so the second switch does
        // nothing. The isAuthent used below is the parameter, which may come from the cached bean,
        // not the field.
        int type=-1;
        switch(serviceKey){
            case "entranceGuardService":
                type = 0;
                break;
            case "propertyRepairService":
                type = 1;
                break;
            case "propertyComplaintService":
                type=2;
                break;
            case "propertyBillService":
                type=3;
                break;
        }
        switch (type){
            // Access control opens regardless of the authentication flag; the other three services
            // require it.
            case 0:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AccessControlActivity.startActivity(activity, false);
                }
                break;
            case 1:
                if(isAuthent){
                    // The business type string, REPAIR or COMPLAINT, is sent to the type query and
                    // later decides which extra and toast are used.
                    selectRepairType(areaId,"REPAIR");
                }else {
                    showNtAuthentDialog();
                }

                break;
            case 2:
                if(isAuthent){
                    selectRepairType(areaId,"COMPLAINT");
                }else {
                    showNtAuthentDialog();
                }
                break;
            case 3:
                if(isAuthent){
                    startActivity(new Intent(getActivity(), PropertyBillRoomActivity.class));
                }else {
                    showNtAuthentDialog();
                }
                break;
        }

    }

    /**
     * 查询维修或报事类型
     */
    private void selectRepairType(String areaId,final String businessType) {
        VolleyUtilMAPI.execute(getActivity(), Request.Method.GET, HttpUrl.queryRepairType(areaId, businessType, "0", "99"), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject json, int identifier) {
                // A null response does nothing. Otherwise Gson maps it to
                // HttpSelectRepairTypeResp, and a non-empty type list is handed to
                // RepairTypeAtivity together with the same business type.
                if (json != null) {
                    Gson gson = new Gson();
                    HttpSelectRepairTypeResp  repairTypeResp = gson.fromJson(json.toString(), new TypeToken<HttpSelectRepairTypeResp>() {}.getType());
                    ArrayList<RepairTypeBean> data = repairTypeResp.getData();
                    if(data!=null&&data.size()>0){
                        if("REPAIR".equals(businessType)){//报修类型
                            //进维修类型界面
                            Intent intent = new Intent(getActivity(), RepairTypeAtivity.class);
                            intent.putExtra("list",data);
                            intent.putExtra("type","REPAIR");
                            startActivity(intent);
                        }else  if("COMPLAINT".equals(businessType)){//报事类型
                            //进报事类型界面
                            Intent intent = new Intent(getActivity(), RepairTypeAtivity.class);
                            intent.putExtra("list",data);
                            intent.putExtra("type","COMPLAINT");
                            startActivity(intent);
                        }
                    }else{
                        // An empty or missing type list shows a toast naming repair types for
                        // REPAIR and report types for any other business type.
                        if("REPAIR".equals(businessType)){
                            Toast.makeText(getContext(),"没有报修类型",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getContext(),"没有报事类型",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int identifier) {
                // LehomeRequestMAPI already shows the API-Error-Message or "服务器异常"
                if (!TextUtils.isEmpty(VolleyUtil.getMAPIErrorMsg(error))
                        || error.networkResponse == null && error.getCause() == null && error.getMessage() == null) {
                    return;
                }
                if(!TextUtils.isEmpty(VolleyUtil.getErrorMsg(error))){
                    ShowUtil.showShortToast(getContext(), VolleyUtil.getErrorMsg(error));
                }else {
                    ShowUtil.showShortToast(getContext(),"查询失败");
                }
            }
        }, null, 1, false, false, true);
    }

    /**
     * 未认证弹框
     */
    private void showNtAuthentDialog(){
        // The dialog is kept in a field so the listener can dismiss it. objects[0] is 0 for the
        // cancel button, which only closes it, and 1 for the confirm button, which closes it and
        // checks property houses.
        showNtAuthentDialog = AnimationDialogFactory.creatSimpleSure(getContext(), "该功能需要认证后使用", "取消认证", "立即认证",
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objects) {
                        if ((Integer) objects[0] == 0) {
                            showNtAuthentDialog.dismiss();
                        }
                        if ((Integer) objects[0] == 1) {
                            showNtAuthentDialog.dismiss();
                            getPropertytHouses();
                        }
            }
        });
        showNtAuthentDialog.showDialog();
    }

    /**
     * 查询房产类型是否有物业房产
     */
    private void getPropertytHouses() {
        // The progress dialog is dismissed in each of the three callbacks, so every outcome clears
        // it.
        final ProgressDialogUtil pd = new ProgressDialogUtil(getActivity());
        pd.show();
        final HttpListHouseInPropertyRequest request = new HttpListHouseInPropertyRequest();
        request.setActivity(getActivity());
        request.setUrl(cn.ixnenia.Redesign.Http.Common.HttpUrl.getlistHousesInProperty());
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpListHouseInPropertyRequest>() {
            @Override
            public void responseSuccess(HttpListHouseInPropertyRequest httpRequst) {
                pd.dismiss();
                // If the user has houses under property management, house authentication opens.
                // Otherwise certification opens with an empty list under "propertyHouses".
                if (null != httpRequst.getHttpResponseModel() && ((HttpListHouseInPropertyResponseModel) httpRequst.getHttpResponseModel()).getData() != null && ((HttpListHouseInPropertyResponseModel) httpRequst.getHttpResponseModel()).getData().size() > 0) {
                    Intent intent = new Intent(getActivity(), HouseAuthenticateActivity.class);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("propertyHouses", new ArrayList<>());
                    Intent intent = new Intent(getActivity(), CertificationActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                pd.dismiss();
                NoteUtil.showSpecToast(getActivity(), "认证信息检测失败");
            }

            @Override
            public void responseError(Object... objects) {
                pd.dismiss();
                NoteUtil.showSpecToast(getActivity(), "认证信息检测失败");
            }
        });
        request.submitRequest(HttpUtil.RequestType.RequestTypeGet);
    }
}
