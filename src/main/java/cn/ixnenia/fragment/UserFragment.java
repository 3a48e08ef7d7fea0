/*
 * Builds the signed-in user's "mine" tab. onCreateView tints the status bar and inflates the
 * layout. onActivityCreated binds every view, gives icon labels their font glyphs and makes this
 * fragment the click listener for each row. onfreshData runs from onResume (only when a token is
 * stored) and from onHiddenChanged (when the fragment is shown). It starts independent GET
 * requests whose callbacks write straight into the bound views, and role flags in
 * SharedPreferencesUtil decide which rows appear and which counts are fetched. Two fields carry
 * response data to later clicks: data (the shop order count) and imageUrl (the avatar). Sign-out
 * asks for confirmation, sends a PUT, and on success clears stored data and the cart and switches
 * the host to tab 0.
 */
package cn.ixnenia.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.community.ComplaintActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.global.WalletActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCellActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginActivity;
import cn.ixnenia.activity.user.MainSettingActivity;
import cn.ixnenia.activity.user.MyInformationActivity;
import cn.ixnenia.activity.user.MyScaningActivity;
import cn.ixnenia.activity.user.PersonalDataActivity;
import cn.ixnenia.activity.user.PropertyManagementActivity;
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.Redesign.Function.OldClass.delivery.DeliveryTaskActivity;
import cn.ixnenia.activity.user.myorder.MyOrderContentActivity;
import cn.ixnenia.Redesign.Function.OldClass.myShop.MainMyShopsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.Redesign.View.CircleImageView;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.StyleAlertDialog;
import cn.ixnenia.view.SystemBarTintManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class UserFragment extends BaseFrament implements View.OnClickListener {

    //小区
    private TextView village;
    /**
     * Row that opens SelectCellActivity; the village TextView inside it only shows an icon glyph.
     */
    private RelativeLayout my_village;

    //个人信息
    private CircleImageView mUser_photo;
    private TextView mUser_set;
    private TextView mTvIdentityInfo;

    private TextView mUser_more_information;
    private TextView mUser_name;
    private TextView mUser_rank;//等级
    //消息
    private RelativeLayout mUser_information;
    private TextView mUser_tv_information;

    //余额
    private RelativeLayout mUser_balance;
    private TextView mUser_tv_balance;

    //积分
    private RelativeLayout mUser_integral;
    private TextView mUser_tv_integral;

    //待付款
    private RelativeLayout mUser_nopayment;
    private TextView mUser_tv_nopayment;

    /**
     * Icon and arrow labels for the order row; setimage fills both with glyphs from the app font.
     */
    private TextView orderform;
    private RelativeLayout my_orderform;
    private TextView orderform_left;


    private TextView pocket;
    private RelativeLayout my_pocket;
    private TextView pocket_left;
    private RelativeLayout my_shops;
    private RelativeLayout my_property;
    private RelativeLayout deliver_task;
    private TextView address;
    private RelativeLayout my_address;
    private TextView address_left;
    private TextView shops;
    private TextView deliver_task_icon;
    private TextView deliver_task_arrow;
    private TextView village_left;
    private TextView complaint;
    private RelativeLayout my_complaint;
    private TextView complaint_left;
    /**
     * Badge beside the property row; it is filled or hidden by getProPertyManagerCount.
     */
    private TextView propertyTaskNumber;
    /**
     * Badge beside the delivery row; it is filled or hidden by getTaskNumber.
     */
    private TextView deliveryTaskNumber;
    private TextView tv_complaint_scaning;
    private RelativeLayout my_scaning;
    private TextView complaint_arrow_scaning;

    private TextView shops_left;
    /**
     * Badge beside the shop row; getOrderNumber caps its text at "99+" and hides it for zero.
     */
    private TextView shops_task_number;
    private TextView complaint_task_number;

    private TextView property_left;


    private TextView property;
    private ScrollView scrollView;
    private Button button_signOut; //退出按钮

    /**
     * Assigned in onActivityCreated. The refresh path and several click branches read the user id,
     * token and role flags from it.
     */
    public SharedPreferencesUtil sharedPreferencesUtil;
    private ProgressiveDialog dialog;

    private RelativeLayout relativeLayout_personalData;//个人中心

    /**
     * Raw "data" string from the ongoing-order response. It stays null until that response arrives
     * and is passed unchanged as the "data" extra to MainMyShopsActivity.
     */
    private String data;

    private StyleAlertDialog updateDialog;
    /**
     * Avatar URL taken from iconUrl in the user-info response. It stays null until that response
     * arrives and is forwarded to MyScaningActivity.
     */
    private String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The translucent flag is applied only on KITKAT and later, matching the @TargetApi on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 透明状态栏
            setTranslucentStatus(true);
        }
        // The tint manager is created and coloured on every API level; the colour matches the
        // avatar ring set in onActivityCreated.
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity()); // 透明状态栏
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.green_progress_main));// 设置状态栏颜色
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user, container, false);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Reads a copy of the window attributes; the flag change takes effect only when
        // setAttributes writes them back at the end.
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent bit, so any other flags already in winParams stay as
            // they were.
            winParams.flags |= bits;
        } else {
            // AND with the complement clears only the translucent bit and leaves every other flag
            // unchanged.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() is non-null here because onCreateView has returned the inflated layout. All
        // lookups below must finish before setimage and setListener run, since those dereference
        // the fields.
        super.onActivityCreated(savedInstanceState);
        //物业任务数量
        propertyTaskNumber = (TextView) getView().findViewById(R.id.property_task_num);
        //设置
        mUser_set = (TextView) getView().findViewById(R.id.user_tv_set);
        complaint_arrow_scaning = (TextView) getView().findViewById(R.id.complaint_arrow_scaning);
        //店铺任务数量
        shops_task_number = (TextView) getView().findViewById(R.id.shops_task_number);
        complaint_task_number = (TextView) getView().findViewById(R.id.complaint_task_number);
        mTvIdentityInfo = (TextView) getView().findViewById(R.id.tv_identity_info);
        //配送任务
        deliver_task = (RelativeLayout) getView().findViewById(R.id.deliver_task);
        //头像
        mUser_photo = (CircleImageView) getView().findViewById(R.id.user_iv_photo);
        // Paints the avatar ring in the same colour used for the status-bar tint.
        mUser_photo.setDrawColor(getResources().getColor(R.color.green_progress_main));
        //用户名称
        mUser_name = (TextView) getView().findViewById(R.id.user_tv_name);
        //用户等级
        mUser_rank = (TextView) getView().findViewById(R.id.user_tv_rank) ;
        deliver_task_icon = (TextView) getView().findViewById(R.id.deliver_task_icon);
        deliver_task_arrow = (TextView) getView().findViewById(R.id.deliver_task_arrow);
        //更多信息
        mUser_more_information = (TextView) getView().findViewById(R.id.user_more_information);
        //个人余额
        mUser_balance = (RelativeLayout) getView().findViewById(R.id.user_bt_balance);
        mUser_tv_balance = (TextView) getView().findViewById(R.id.user_tv_balance);
        //我的积分
        mUser_integral = (RelativeLayout) getView().findViewById(R.id.user_bt_integral);
        mUser_tv_integral = (TextView) getView().findViewById(R.id.user_tv_integral);
        //待付款
        mUser_nopayment = (RelativeLayout) getView().findViewById(R.id.user_bt_nopayment);
        mUser_tv_nopayment = (TextView) getView().findViewById(R.id.user_tv_nopayment);
        //我的信息
        mUser_information = (RelativeLayout) getView().findViewById(R.id.user_bt_information);
        mUser_tv_information = (TextView) getView().findViewById(R.id.user_tv_information);
        //我的订单
        orderform = (TextView) getView().findViewById(R.id.orderform);
        orderform_left = (TextView) getView().findViewById(R.id.orderform_arrow);
        pocket_left = (TextView) getView().findViewById(R.id.pocket_arrow);
        address = (TextView) getView().findViewById(R.id.address);
        address_left = (TextView) getView().findViewById(R.id.address_arrow);
        village = (TextView) getView().findViewById(R.id.village);
        village_left = (TextView) getView().findViewById(R.id.village_arrow);
        complaint = (TextView) getView().findViewById(R.id.complaint);
        pocket = (TextView) getView().findViewById(R.id.pocket);
        complaint_left = (TextView) getView().findViewById(R.id.complaint_arrow);
        shops = (TextView) getView().findViewById(R.id.shops);
        shops_left = (TextView) getView().findViewById(R.id.shops_arrow);
        property = (TextView) getView().findViewById(R.id.property);
        property_left = (TextView) getView().findViewById(R.id.property_arrow);
        my_shops = (RelativeLayout) getView().findViewById(R.id.my_shops);//我的店铺
        my_address = (RelativeLayout) getView().findViewById(R.id.my_address);// 我的地址
        my_orderform = (RelativeLayout) getView().findViewById(R.id.my_orderform);// 我的订单
        my_village = (RelativeLayout) getView().findViewById(R.id.my_village);// 我的小区
        my_complaint = (RelativeLayout) getView().findViewById(R.id.my_complaint); // 我的投诉
        my_pocket = (RelativeLayout) getView().findViewById(R.id.my_pocket); // 我的钱包
        my_property = (RelativeLayout) getView().findViewById(R.id.my_property); //物业管理
        my_scaning = (RelativeLayout) getView().findViewById(R.id.my_complaint_scaning);
        tv_complaint_scaning = (TextView) getView().findViewById(R.id.complaint_scaning);
        relativeLayout_personalData = (RelativeLayout) getView().findViewById(R.id.relativeLayout_personalData); // 点击显示该用户个人信息
        button_signOut = (Button) getView().findViewById(R.id.button_signOut); // 退出的按钮
        // Stored as a field because onResume, onClick and every response path read from it later.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
        // Shows the locally stored name at once. getUserInfo later overwrites it with the server's
        // nickname.
        mUser_name.setText(sharedPreferencesUtil.getname());
        dialog = new ProgressiveDialog(getActivity(), "加载中");
        deliveryTaskNumber = (TextView) getView().findViewById(R.id.deliver_task_number);
        scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
        // setimage runs before setListener. Both need every field above already bound, or they
        // would hit null views.
        setimage();
        setListener();
    }
    //设置字体库图标
    private void setimage() {
        mUser_set.setTypeface(LehomeApplication.font);
        mUser_set.setText(String.valueOf('\ue63e'));

        mUser_more_information.setTypeface(LehomeApplication.font);
        mUser_more_information.setText(String.valueOf('\ue601'));

        orderform.setTypeface(LehomeApplication.font);
        orderform.setText(String.valueOf('\ue62a'));

        // The typeface is set here, but the text for these two arrows is set further down; the
        // order makes no difference to the result.
        orderform_left.setTypeface(LehomeApplication.font) ;
        pocket_left.setTypeface(LehomeApplication.font) ;
        deliver_task_arrow.setTypeface(LehomeApplication.font);
        deliver_task_arrow.setText(String.valueOf('\ue601'));

        deliver_task_icon.setTypeface(LehomeApplication.font);
        deliver_task_icon.setText(String.valueOf('\ue61d'));

        orderform_left.setText(String.valueOf('\ue601'));

        pocket_left.setText(String.valueOf('\ue601'));

        address.setTypeface(LehomeApplication.font);
        address.setText(String.valueOf('\ue947'));

        address_left.setTypeface(LehomeApplication.font);
        address_left.setText(String.valueOf('\ue601'));

        village.setTypeface(LehomeApplication.font) ;
        village.setText(String.valueOf('\ue612'));

        village_left.setTypeface(LehomeApplication.font);
        village_left.setText(String.valueOf('\ue601'));

        complaint.setTypeface(LehomeApplication.font);
        complaint.setText(String.valueOf('\ue74d'));

        pocket.setTypeface(LehomeApplication.font);
        pocket.setText(String.valueOf('\ue614'));

        complaint_left.setTypeface(LehomeApplication.font);
        complaint_left.setText(String.valueOf('\ue601'));

        shops.setTypeface(LehomeApplication.font);
        shops.setText(String.valueOf('\ue6ae'));

        shops_left.setTypeface(LehomeApplication.font);
        shops_left.setText(String.valueOf('\ue601'));

        property.setTypeface(LehomeApplication.font);
        property.setText(String.valueOf('\ue622'));

        property_left.setTypeface(LehomeApplication.font);
        property_left.setText(String.valueOf('\ue601'));
        // The scanning row's icon and arrow use the same font-plus-glyph pattern as the other
        // rows.
        tv_complaint_scaning.setTypeface(LehomeApplication.font);
        tv_complaint_scaning.setText(String.valueOf('\ue648'));
        complaint_arrow_scaning.setTypeface(LehomeApplication.font);
        complaint_arrow_scaning.setText(String.valueOf('\ue601'));

    }

    /*
     * 注册监听器
     */
    private void setListener() {
        // Every row shares this fragment as its listener, and onClick dispatches on the view id.
        // The balance, integral and unpaid rows are not registered, so taps on them start nothing
        // from here.
        my_shops.setOnClickListener(this);
        my_address.setOnClickListener(this); // 我的地址
        my_orderform.setOnClickListener(this); // 我的订单
        mUser_set.setOnClickListener(this);
        my_village.setOnClickListener(this);
        my_complaint.setOnClickListener(this); // 我的投诉
        my_pocket.setOnClickListener(this);
        my_property.setOnClickListener(this);
        mUser_information.setOnClickListener(this); // 我的消息
        relativeLayout_personalData.setOnClickListener(this);
        button_signOut.setOnClickListener(this);
        deliver_task.setOnClickListener(this);
        my_scaning.setOnClickListener(this);
    }


    /**
     * Each case launches one activity, except sign-out, which only opens a confirmation. Ids
     * without a case fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_personalData : // 个人资料页
                Intent intent9 = new Intent(getActivity(), PersonalDataActivity.class);
                getActivity().startActivity(intent9);
                break;
            case R.id.user_tv_set: // 系统设置页面
                Intent intent4 = new Intent(getActivity(), MainSettingActivity.class);
                getActivity().startActivity(intent4);
                break;
            case R.id.user_bt_information: // 我的消息
                Intent intent8 = new Intent(getActivity(), MyInformationActivity.class);
                getActivity().startActivity(intent8);
                break;
            case R.id.deliver_task:
                Intent intent10 = new Intent(getActivity(), DeliveryTaskActivity.class);
                getActivity().startActivity(intent10);
                break;
            case R.id.my_shops:
                Intent intent1 = new Intent(getActivity(), MainMyShopsActivity.class);
                // Passes the last ongoing-order string. It is null when getOrderNumber has not
                // answered yet, for example just after the row became visible.
                intent1.putExtra("data", data);
                getActivity().startActivity(intent1);
                break;
            case R.id.my_property:

                Intent intent7 = new Intent(getActivity(), PropertyManagementActivity.class);
                getActivity().startActivity(intent7);
                break;
            case R.id.my_orderform: // 我的订单
                Intent intent3 = new Intent(getActivity(), MyOrderContentActivity.class);
                getActivity().startActivity(intent3);
                break;
            case R.id.my_pocket: // 钱包界面
                Intent intent_w = new Intent(getActivity(), WalletActivity.class);
                // Launched through the fragment's own startActivity rather than the host's; the
                // target activity opens either way.
                startActivity(intent_w);
                break;
            case R.id.my_address :  // 我的地址的监听器
                Intent intent2 = new Intent(getActivity(), MyAddressActivity.class);
                // The three extras are sent as empty strings when the address list is opened from
                // this tab instead of from an order flow.
                intent2.putExtra("MerchantId","");
                intent2.putExtra("OrderType","");
                intent2.putExtra("CommunityId","");
                // This static flag is reset before launch so MyAddressActivity reads false for
                // this entry point.
                MyAddressActivity.isFinish = false;
                getActivity().startActivity(intent2);
                break;
            case R.id.my_complaint_scaning:
                Intent intent0 = new Intent(getActivity(), MyScaningActivity.class);
                // Sends the stored user id and the avatar URL from the last user-info response;
                // imageUrl is null if that response has not arrived.
                intent0.putExtra("userId",sharedPreferencesUtil.getuserId());
                intent0.putExtra("imageUrl",imageUrl);
                startActivity(intent0);
                break;
            case R.id.my_village:// 我的小区 我的小区页面
                Intent intent5 = new Intent(getActivity(), SelectCellActivity.class);
                // Marks the cell picker as opened from home, with an empty flag extra.
                intent5.putExtra("is_from_home", true);
                intent5.putExtra("flag", "");
                getActivity().startActivity(intent5);
                break;
            case R.id.my_complaint: // 我的投诉 点击填写投诉界面
                Intent intent6 = new Intent(getActivity(), ComplaintActivity.class);
                // Fixes the complaint type to personal and attaches the stored user id.
                intent6.putExtra("Complaint", "个人投诉");
                intent6.putExtra("userId", sharedPreferencesUtil.getuserId());
                getActivity().startActivity(intent6);
                break;
            case R.id.button_signOut://退出用户
                // No request is sent here; signOut runs only after the user confirms in the
                // dialog.
                showDialog(getActivity(), "您确定要退出登录吗？");
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户首页顶部信息
     */
    private void getUserInfo() {
        // GET for the header data of the stored user id. The parsing stops at the first missing
        // key: if iconUrl were absent, rank, name and integral would already be updated but the
        // photo would keep its old image.
        VolleyUtil.execute(getActivity(), Request.Method.GET, HttpUrl.userInfo(sharedPreferencesUtil.getuserId()), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    JSONObject dataobject = resonseObj.getJSONObject("data");
                    /*获取积分*/
                    int integral = dataobject.getInt("integral");
                    // levelName is shown as-is in the rank label.
                    String levelName = dataobject.getString("levelName");
                    mUser_rank.setText(levelName);
                    mUser_name.setText(dataobject.getString("nickname"));
                    // Concatenating with "" turns the int into text; an integral of 120 is shown
                    // as "120".
                    mUser_tv_integral.setText(integral + "");
                    imageUrl = dataobject.getString("iconUrl");
                    ImageLoader.getInstance().displayImage(imageUrl, mUser_photo);
                    // Only the exact, case-sensitive string "YES" shows the owner badge; any other
                    // value hides it with GONE, so it takes no space.
                    if ("YES".equals(dataobject.getString("isHouseOwner"))) {
                        mTvIdentityInfo.setVisibility(View.VISIBLE);
                        mTvIdentityInfo.setText("业主");
                    } else {
                        mTvIdentityInfo.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error, int tag) {
                // A 401 or 403 clears the stored token and sends the user to LoginActivity. Other
                // statuses, and failures with no networkResponse such as timeouts, are ignored.
                if (error.networkResponse != null &&
                        (error.networkResponse.statusCode == 403
                                || error.networkResponse.statusCode == 401)) {
                    SharedPreferencesUtil.getInstance(getActivity()).setToken("");
                    NetUtils.needReLogin(getActivity(), LoginActivity.class);
                }
            }
        }, 6, false);
    }

    /*
     * 获取用户信息 有该用户的头像 名字 积分 余额 tag的不同代表不同的功能。
     */
    private void getData() {
        // Starts the user-info request and then three more. The four run independently, so their
        // callbacks may arrive in any order, and each touches only its own view.
        getUserInfo();
        //获取消息数目
        VolleyUtil.execute(getActivity(), Request.Method.GET, HttpUrl.unreadStat(), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // Reads data.msgCount as an int and shows it as the unread-message count.
                    int msgCount = resonseObj.getJSONObject("data").getInt(
                            "msgCount");
                    mUser_tv_information.setText(msgCount + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error, int tag) {
                if (error.networkResponse != null &&
                        (error.networkResponse.statusCode == 403
                                || error.networkResponse.statusCode == 401)) {
                    SharedPreferencesUtil.getInstance(getActivity()).setToken("");
                    NetUtils.needReLogin(getActivity(), LoginActivity.class);
                }
            }
        }, 4, false);
        //获取余额
        VolleyUtil.execute(getActivity(), Request.Method.GET, HttpUrl.getmywallet(), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // Balance is read as a string and shown exactly as the server formats it, with
                    // no number parsing.
                    String balance = resonseObj.getJSONObject("data").getString("balance");
                    mUser_tv_balance.setText(balance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                if (error.networkResponse != null &&
                        (error.networkResponse.statusCode == 403
                                || error.networkResponse.statusCode == 401)) {
                    SharedPreferencesUtil.getInstance(getActivity()).setToken("");
                    NetUtils.needReLogin(getActivity(), LoginActivity.class);
                }
            }
        }, 3, false);

        //待付款
        VolleyUtil.execute(getActivity(), Request.Method.GET, HttpUrl.getnotPayingStat(), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // Reads data.count, the number of unpaid orders, for the pending-payment
                    // label.
                    int count = resonseObj.getJSONObject("data").getInt(
                            "count");
                    mUser_tv_nopayment.setText(count + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error, int tag) {
                if (error.networkResponse != null &&
                        (error.networkResponse.statusCode == 403
                                || error.networkResponse.statusCode == 401)) {
                    SharedPreferencesUtil.getInstance(getActivity()).setToken("");
                    NetUtils.needReLogin(getActivity(), LoginActivity.class);
                }
            }
        }, 2, false);
    }

    /*
     * 加载界面 刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skips the whole refresh when no token is stored, so a signed-out user triggers no
        // requests on resume.
        if (!(TextUtils.isEmpty(sharedPreferencesUtil.getToken())))
            onfreshData();
    }

    /*
     * 获取订单数目
     */
    private void getOrderNumber() {
        // Asks for the count of orders in the "Ongoing" state, with the second filter left empty.
        VolleyUtil.execute(getActivity(), Request.Method.GET, HttpUrl.getOrderNumber("Ongoing",""), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // The raw string is stored in the field before any checks, so it is kept for
                    // the shop row even when the badge ends up hidden.
                    data = resonseObj.getString("data");
                    if (TextUtils.isEmpty(data) == false) {
                        shops_task_number.setVisibility(View.VISIBLE);
                        // Examples of the badge: "150" shows "99+", "0" hides it, "7" shows "7",
                        // and an empty string hides it in the else branch.
                        if (Integer.parseInt(data) > 99) {
                            shops_task_number.setText("99+");
                        } else if (Integer.parseInt(data) == 0) {
                            shops_task_number.setVisibility(View.GONE);
                        } else {
                            shops_task_number.setText(data);
                        }

                    } else {
                        shops_task_number.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the badge keeps whatever state it had before.
            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, 1, false);
    }

    /*
     * 提示是否退出登录
     * 参数 Activity con 确认的activity
     * String content 提示的语句
     */
    public void showDialog(Activity con, String content) {
        // Shows a two-button dialog with cancel and confirm labels; the callback's execute runs
        // signOut when confirm is chosen.
        ShowAlertDialog.showDialog(con, content, "取消", "确认", "", 3, false, null,
                new ShowAlertDialog.CallInterface() {

                    @Override
                    public void execute() {
                        signOut();
                    }
                });
    }

    /*
     *登出操作
     */
    private void signOut() {
        // PUT to the sign-out endpoint with a null body. Local data is cleared only in the success
        // callback.
        VolleyUtil.execute(getActivity(), Request.Method.PUT, HttpUrl.signOut(), null, new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                // The cart is refreshed first, then stored preferences are wiped, then the cart
                // goods are cleared, and only after that is the host switched to tab 0. The casts
                // require the host to be LeHomeActivity.
                CartGoodViewModel.getInstance(getActivity()).refreshCart(false);
                sharedPreferencesUtil.clearAllData();
                CartGoodViewModel.getInstance(getActivity()).clearGoodCart();
                ((LeHomeActivity) getActivity()).onTabSelected(0);
                ((LeHomeActivity) getActivity()).setTabsDisplay(0);

            }

            // On failure nothing is cleared, so the local session and cart stay as they were.
            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, "", 8, false);
    }

    /*
     * 隐藏/显示fragment时回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes each time the fragment is shown again. Unlike onResume, this path does not
        // check for a stored token.
        super.onHiddenChanged(hidden);
        if (!hidden)
            onfreshData();

    }

    /*
     * 获取物业任务数
     */
    private void getProPertyManagerCount() {
        // The property-task count is scoped by the stored area id and user id.
        VolleyUtil.execute(getActivity(), Request.Method.GET, HttpUrl.getPropertyNO(sharedPreferencesUtil.getAreaId(), sharedPreferencesUtil.getuserId()), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    String number = resonseObj.getString("data");
                    // An empty or "0" result clears the text and hides the badge; any other string
                    // is shown verbatim.
                    if (!TextUtils.isEmpty(number) && !number.equals("0")) {
                        propertyTaskNumber.setVisibility(View.VISIBLE);
                        propertyTaskNumber.setText(number);
                    } else {
                        propertyTaskNumber.setText("");
                        propertyTaskNumber.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Errors are ignored, and the property badge keeps its previous state.
            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, 5, false);
    }

    /*
     * 更新数据
     */
    @Override
    public void onfreshData() {
        //先判断是否从不同fragment跳转至此页面
        if (Constance.COUPONS_VALUE.equals("userFragment")) {
            // The marker is cleared before switching the host to tab 1, so the next refresh does
            // not redirect again. The data requests below still run after the switch.
            Constance.COUPONS_VALUE = "";
            ((LeHomeActivity) getActivity()).onTabSelected(1);
            ((LeHomeActivity) getActivity()).setTabsDisplay(1);
        }
        // The shared data (user info, messages, balance, unpaid orders) loads for every user. The
        // three role checks below add requests only for the roles the user holds.
        getData(); // 更新数据
        // Each role flag shows or hides its row and decides whether that row's count request is
        // sent; for example, a non-manager never requests the property count.
        if (sharedPreferencesUtil.getIsPropertyManager()) {
            getProPertyManagerCount();
            my_property.setVisibility(View.VISIBLE);
        } else {
            my_property.setVisibility(android.view.View.GONE);
        }
        if (sharedPreferencesUtil.getIsShopOwer()) {
            getOrderNumber();
            my_shops.setVisibility(View.VISIBLE);
            // The divider line is looked up by id on each refresh and follows the shop row's
            // visibility.
            getView().findViewById(R.id.shops_line).setVisibility(View.VISIBLE);
        } else {
            my_shops.setVisibility(View.GONE);
            getView().findViewById(R.id.shops_line).setVisibility(View.GONE);
        }
        if (sharedPreferencesUtil.getIsDeliveryman()) {
            getTaskNumber();
            deliver_task.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.delivery_line).setVisibility(View.VISIBLE);
        } else {
            deliver_task.setVisibility(View.GONE);
            getView().findViewById(R.id.delivery_line).setVisibility(View.GONE);
        }

    }

    /*
     * 获取配送任务数目
     */
    private void getTaskNumber() {
        // GET for the number of pending delivery tasks of the current deliveryman.
        VolleyUtil.execute(getActivity(), Request.Method.GET, HttpUrl.getDeliveryCountPending(), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // data is turned to text with toString and parsed. Because the catch is for
                    // any Exception, a non-numeric value is only printed and leaves the badge
                    // unchanged.
                    int data = Integer.parseInt(resonseObj.get("data").toString());
                    // Zero clears and hides the badge; any other value, such as 3, is shown as
                    // "3".
                    if (data != 0) {
                        deliveryTaskNumber.setVisibility(View.VISIBLE);
                        deliveryTaskNumber.setText(data + "");
                    } else {
                        deliveryTaskNumber.setText("");
                        deliveryTaskNumber.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                if (error.networkResponse != null &&
                        (error.networkResponse.statusCode == 403
                                || error.networkResponse.statusCode == 401)) {
                    // On 401 or 403 this handler only clears the token and does not call
                    // needReLogin, unlike the handlers in getData and getUserInfo.
                    SharedPreferencesUtil.getInstance(getActivity()).setToken("");
                }
            }
        }, 0, false);
    }
}
