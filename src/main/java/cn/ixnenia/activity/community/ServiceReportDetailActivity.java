/*
 * Shows one maintenance report ("维报详情") in two tabs and offers actions on it from a menu in the
 * title bar. The service-detail tab holds a ServiceFragment and the message tab holds a
 * MessageFragment, with an underline view slid between the two labels. onResume reads the report
 * id and state from the launching Intent, shows the current tab and loads the report detail from
 * the server. The loaded businessAcceptResBean is shared state: its accept status decides which
 * entries the menu shows, and its id, phone and typeId feed the actions. Those actions open other
 * screens, place a call or send a PUT that marks the bill accepted and then reloads.
 */
package cn.ixnenia.activity.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BusinessAcceptResBean;
import cn.ixnenia.bean.ComplaintResBean;
import cn.ixnenia.fragment.MessageFragment;
import cn.ixnenia.fragment.ServiceFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.MyTabWidget;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceReportDetailActivity extends BaseLibActivity implements MyTabWidget.OnTabSelectedListener, View.OnClickListener {

    /**
     * Selected tab: 0 is the service-detail tab and 1 is the message tab. It decides where the
     * underline slides and which fragment is shown.
     */
    private int mIndex = 0;
    private FragmentManager mFragmentManager;

    private TextView mTvService;
    private View viewLeft, viewRight;
    private TextView mTvMessage;

    private MessageFragment messageFragment;
    private ServiceFragment serviceFragment;

    private String billId;
    private String processState;
    private String businessType;
    /**
     * Report id from the Intent extra "id", or -1 when the extra is absent. It is used for the
     * detail request and the fragment arguments.
     */
    private int id;

    /**
     * Starts as an empty bean so the title menu can be opened before any response arrives. When
     * its status is empty, showMenuOnTitle shows a toast instead of the menu. Each successful load
     * replaces it as a whole.
     */
    private BusinessAcceptResBean businessAcceptResBean = new BusinessAcceptResBean();
    private List<ComplaintResBean> complaintResBeans = new ArrayList<ComplaintResBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_service_report_detail_layout);
        setTitleInfo(LehomeApplication.font, "维报详情", String.valueOf((char) 0xe600), String.valueOf((char) 0xe608));
        mFragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag gets back the ones the FragmentManager restored after the
        // activity was recreated. onTabSelected then shows them instead of adding a second
        // fragment under the same tag.
        serviceFragment = (ServiceFragment) mFragmentManager.findFragmentByTag("service");
        messageFragment = (MessageFragment) mFragmentManager.findFragmentByTag("message");
        mTvService = (TextView) findViewById(R.id.tv_detail);
        mTvMessage = (TextView) findViewById(R.id.tv_dialog);
        viewLeft = findViewById(R.id.letf_buttom_view);
        viewRight = findViewById(R.id.right_buttom_view);

        mTvService.setOnClickListener(this);
        mTvMessage.setOnClickListener(this);

        //右侧按钮菜单
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time, so the menu always reflects the latest detail
                // that finished loading.
                showMenuOnTitle(businessAcceptResBean.getAcceptStatus());
            }
        });

        // The extra "index" picks the first tab, and any value other than 0 means the message tab.
        // In that case the underline is moved half the display width to the right, for example 540
        // px on a 1080 px wide display.
        if (getIntent().getExtras().getInt("index") == 0) {
            mIndex = 0;
        } else {
            mIndex = 1;
            sildView(viewLeft, 0, getDisplayWidth() / 2);
        }
    }

    /**
     * Sizes the underline in raw pixels to half the display width less 20 px of margin on each
     * side, 5 px high and 95 px from the top. On a 1080 px display that gives 540 - 40 = 500 px.
     */
    protected void initView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = getDisplayWidth() / 2 - 40;
        layoutParams.height = 5;
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        layoutParams.topMargin = 95;
        viewLeft.setLayoutParams(layoutParams);

    }

    /**
     * Full display width in pixels. Half of it is the distance the underline travels between the
     * two tabs.
     */
    private int getDisplayWidth() {
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * Reading the extras and reloading here, and not only in onCreate, means that coming back from
     * any menu action refetches the detail and so refreshes the menu status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        processState = getIntent().getStringExtra("acceptState");
        id = getIntent().getIntExtra("id", -1);
        onTabSelected(mIndex);
        getBillDetail(id);
    }

    /**
     * Hides every existing fragment, then shows or creates the one for index. Each fragment is
     * created once and reused, so its arguments are set only when it is first created. An index
     * other than 0 or 1 leaves both fragments hidden but is still stored in mIndex.
     */
    @Override
    public void onTabSelected(int index) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        Bundle bundle = new Bundle();
        switch (index) {
            case 0:
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.GONE);
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    fragmentTransaction.add(R.id.linearLayout_fragment, serviceFragment, "service");
                    if (!TextUtils.isEmpty(id + "")) {
                        bundle.putInt("id", id);
                    }
                    // The signed-in user id comes from the shared preferences helper of the base
                    // activity.
                    bundle.putInt("userId", sharedPreferencesUtil.getuserId());
                    serviceFragment.setArguments(bundle);
                } else {
                    fragmentTransaction.show(serviceFragment);
                }

                break;
            case 1:
                viewLeft.setVisibility(View.GONE);
                viewRight.setVisibility(View.VISIBLE);
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    fragmentTransaction.add(R.id.linearLayout_fragment, messageFragment, "message");
                    if (!TextUtils.isEmpty(id + "")) {
                        bundle.putInt("id", id);
                        bundle.putInt("areaId", sharedPreferencesUtil.getAreaId());
                        bundle.putInt("userId", sharedPreferencesUtil.getuserId());
                    }
                    // "proStatus" is passed only when the launching Intent carried an
                    // "acceptState" string.
                    if (!TextUtils.isEmpty(processState)) {
                        bundle.putString("proStatus", processState);
                    }
                    messageFragment.setArguments(bundle);
                } else {
                    fragmentTransaction.show(messageFragment);
                }

                break;
        }
        mIndex = index;
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved. The cost is that the change is not kept if the activity is later
        // restored from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (serviceFragment != null) {
            fragmentTransaction.hide(serviceFragment);
        }
        if (messageFragment != null) {
            fragmentTransaction.hide(messageFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // This local id shadows the report id field; only view ids are compared in this method.
        int id = v.getId();
        switch (id) {
            case R.id.tv_detail:
                // The animation runs only on a real tab change. Clicking the tab that is already
                // selected leaves the underline where it is, because starting at the other offset
                // would make it jump.
                if (mIndex != 0) {
                    sildView(viewLeft, getDisplayWidth() / 2, 0);
                }
                mIndex = 0;
                break;
            case R.id.tv_dialog:
                if (mIndex != 1) {
                    sildView(viewLeft, 0, getDisplayWidth() / 2);
                }
                mIndex = 1;
                break;

        }
        onTabSelected(mIndex);
    }

    /**
     * setFillAfter keeps the view drawn at toXDelta once the 200 ms animation ends, but its layout
     * position stays unchanged. That is why the next slide must start from the offset where the
     * last one ended, as onClick does.
     */
    private void sildView(View view, int formXDelta, int toXDelta) {
        TranslateAnimation animation = new TranslateAnimation(formXDelta, toXDelta, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * 标题上面的PopupWindow菜单选项列表适配器
     */
    public class ComPlaintMenuAdapter extends BaseAdapter {
        /**
         * Menu labels. The size of the list (2, 3 or 5) picks the icon set in getView.
         */
        private List<String> list;

        public ComPlaintMenuAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            View view = LayoutInflater.from(ServiceReportDetailActivity.this).inflate(R.layout.complaint_detail_menu_item, null);
            if (view != null) {
                TextView tv_icon = (TextView) view.findViewById(R.id.tv_icon);
                TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
                tv_icon.setTypeface(LehomeApplication.font);
                // The icon sets match the menus built in showMenuOnTitle: 2 entries for Closed or
                // Accepted, 3 for Created, Accepting or ReturnVisited, and 5 for UnAccepted.
                // Positions 0 and 1 always get the same two glyphs.
                if (list.size() == 2) {
                    if (position == 0) {
                        tv_icon.setText(String.valueOf((char) 0xe71b));
                    } else if (position == 1) {
                        tv_icon.setText(String.valueOf((char) 0xe618));
                    }
                } else if (list.size() == 3) {
                    if (position == 0) {
                        tv_icon.setText(String.valueOf((char) 0xe71b));
                    } else if (position == 1) {
                        tv_icon.setText(String.valueOf((char) 0xe618));
                    } else {
                        // With three entries, the third label picks the glyph. "派单" gets one
                        // glyph, while "业务结单" and "查看评价" share the other.
                        if (list.get(position).equals("派单")) {
                            tv_icon.setText(String.valueOf((char) 0xe71d));
                        }else {
                            tv_icon.setText(String.valueOf((char) 0xe722));
                        }

                    }
                } else if (list.size() == 5) {
                    if (position == 0) {
                        tv_icon.setText(String.valueOf((char) 0xe71b));
                    } else if (position == 1) {
                        tv_icon.setText(String.valueOf((char) 0xe618));
                    } else if (position == 2) {
                        tv_icon.setText(String.valueOf((char) 0xe721));
                    } else if (position == 3) {
                        tv_icon.setText(String.valueOf((char) 0xe720));
                    } else if (position == 4) {
                        tv_icon.setText(String.valueOf((char) 0xe043));
                    }
                }
                tv_context.setText(list.get(position));

            }
            return view;
        }
    }

    /**
     * 投诉详情标题列表对应选项
     */
    class MenuPopWindow extends PopupWindow {
        private View conentView;
        private String compId;

        /**
         * The popup is half the display width wide and as tall as its content. Being focusable and
         * touchable outside, together with the transparent background drawable, lets a tap outside
         * the popup dismiss it.
         */
        public MenuPopWindow(String id, final Activity context, final BaseAdapter adapter) {
            this.compId = id;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            conentView = inflater.inflate(R.layout.comlaint_detail_popwindow, null);
            context.getWindowManager().getDefaultDisplay().getHeight();
            int w = context.getWindowManager().getDefaultDisplay().getWidth();
            // 设置弹出窗体的View
            this.setContentView(conentView);
            this.setWidth(w / 2);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimationPreview);

            ListView listView = (ListView) conentView.findViewById(R.id.lv);
            listView.setAdapter(adapter);
            // The popup is dismissed before the action runs. Positions follow the list order from
            // showMenuOnTitle, so positions 3 and 4 can only occur in the five-entry UnAccepted
            // menu.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MenuPopWindow.this.dismiss();
                    Bundle bundle = new Bundle();
                    // The "id" extra is the business bean id, or an empty string if the detail has
                    // not loaded.
                    if (!TextUtils.isEmpty(businessAcceptResBean.getId())){
                        bundle.putString("id", businessAcceptResBean.getId());
                    }else {
                        bundle.putString("id", "");
                    }
                    switch (position) {
                        case 0:
                            bundle.putString("type", "Follow");
                            // compId is the report id from the Intent as text, which is "-1" when
                            // the extra was missing.
                            bundle.putString("compId", getIntent().getIntExtra("id", -1)+ "");
                            openActivity(EvaluateAndFollowActivity.class, bundle);
                            break;
                        case 1:
                            // Without a phone number only a toast is shown. Otherwise the user
                            // confirms first, and ACTION_CALL then dials straight away, which on
                            // Android needs the CALL_PHONE permission.
                            if (TextUtils.isEmpty(businessAcceptResBean.getPhone())) {
                                NoteUtil.showSpecToast(context, "暂时没有提报人电话信息");
                            } else {
                                ShowAlertDialog.showCommenDialog(context, "您确定要拨打电话吗？", "取消", "确定", null, true, null, new ShowAlertDialog.CallInterface() {
                                    @Override
                                    public void execute() {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + businessAcceptResBean.getPhone()));
                                        startActivity(intent);
                                    }
                                });

                            }
                            break;
                        case 2:
                            // What sits at position 2 depends on the status, so the label text
                            // picks the action. "受理并派单" also contains "派单", but in these menus it
                            // only ever sits at position 3, which is why the "派单" check can come
                            // first.
                            if (adapter.getItem(2).toString().contains("派单")) {
                                bundle.putString("businessType", "派单");
                                openActivity(LeafletActivity.class, bundle);
                            } else if (adapter.getItem(2).toString().contains("业务结单")) {
                                openActivity(BusinessBillActivity.class, bundle);
                            } else if (adapter.getItem(2).toString().contains("查看评价")) {
                                bundle.putString("type", "EvaluateDetail");
                                bundle.putString("compId", getIntent().getIntExtra("id", -1) + "");
                                bundle.putString("from_type", "property");
                                openActivity(EvaluateAndFollowActivity.class, bundle);
                            }else if (adapter.getItem(2).toString().contains("受理业务")){
                                // An empty typeId opens the accept screen with compId passed as an
                                // int. Otherwise the bill is marked accepted directly with a PUT.
                                if (TextUtils.isEmpty(businessAcceptResBean.getTypeId())){//弹出受理框
                                    bundle.putInt("compId", getIntent().getIntExtra("id", -1));
                                    openActivity(AcceptBusinessActivity.class, bundle);
                                }else {//修改受理状态
                                    ModifyBillToAccept(businessAcceptResBean.getId(),sharedPreferencesUtil.getuserId());
                                }
                            }
                            break;
                        case 3:
                            bundle.putString("businessType", "受理并派单");
                            openActivity(LeafletActivity.class, bundle);
                            break;
                        case 4:
                            openActivity(CloseBusinessActivity.class, bundle);
                            break;
                    }
                }
            });
        }


        /**
         * Toggles the popup: it opens below the anchor, shifted right by half the anchor's layout
         * width, or closes it if it is already showing.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 以下拉方式显示popupwindow
                this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * 显示标题上的菜单
     */
    private void showMenuOnTitle(String proState) {
        // Each known status maps to a fixed label list. An unknown non-empty status produces an
        // empty list, so the popup opens with no rows.
        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(proState)){
            NoteUtil.showSpecToast(ServiceReportDetailActivity.this,"网络加载失败，无法打开菜单");
        }else {
            if (proState.equals("UnAccepted")) {
                list.add("查看处理进度");
                list.add("联系投报人");
                list.add("受理业务");
                list.add("受理并派单");
                list.add("关闭业务");
            } else if (proState.equals("Closed")) {
                list.add("查看处理进度");
                list.add("联系投报人");
            } else if (proState.equals("Created")) {
                list.add("查看处理进度");
                list.add("联系投报人");
                list.add("派单");
            } else if (proState.equals("Accepting")) {
                list.add("查看处理进度");
                list.add("联系投报人");
                list.add("业务结单");
            } else if (proState.equals("Accepted")) {
                list.add("查看处理进度");
                list.add("联系投报人");
            } else if (proState.equals("ReturnVisited")) {
                list.add("查看处理进度");
                list.add("联系投报人");
                list.add("查看评价");
            }
            ComPlaintMenuAdapter adapter = new ComPlaintMenuAdapter(list);
            // A new popup is built on every click and anchored below the right title button.
            final MenuPopWindow popupWindow = new MenuPopWindow(id+"", ServiceReportDetailActivity.this, adapter);
            popupWindow.showAsDropDown(mBtnRight);
        }
    }

    /**
     * 加载维报详情
     * @param id
     */
    private void getBillDetail(int id) {
        // The progress dialog is closed in both the success and the error callback.
        showDialog();
        VolleyUtil.execute(ServiceReportDetailActivity.this, Request.Method.GET, HttpUrl.getBusinessBillDetail(id, sharedPreferencesUtil.getuserId()), new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        dismissDialog();
                        try {
                            // The response must have data.businessAcceptResBean and
                            // data.complaintResBean. If the object key is missing, a JSONException
                            // skips the assignment and the old bean stays. If only the array key
                            // is missing, the bean is updated but the complaint list is not.
                            JSONObject jsonObject = resonseObj.getJSONObject("data").getJSONObject("businessAcceptResBean");
                            // generateNonExecutableJson changes only what Gson writes out, so
                            // parsing here behaves like a default Gson.
                            businessAcceptResBean = new GsonBuilder().generateNonExecutableJson().create().fromJson(jsonObject.toString(), new TypeToken<BusinessAcceptResBean>() {
                            }.getType());
                            JSONArray jsonArray = resonseObj.getJSONObject("data").getJSONArray("complaintResBean");
                            // Clearing the previous complaints first keeps a reload from appending
                            // duplicates.
                            if (complaintResBeans != null && complaintResBeans.size() != 0) {
                                complaintResBeans.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ComplaintResBean listData = new GsonBuilder().generateNonExecutableJson().create().fromJson(jsonArray.getJSONObject(i).toString(), new TypeToken<ComplaintResBean>() {
                                }.getType());
                                complaintResBeans.add(listData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            NoteUtil.showSpecToast(ServiceReportDetailActivity.this, "维报详情加载失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError resultError, int tag) {
                        // On a network error the bean stays as it was, so the menu keeps its last
                        // known status.
                        dismissDialog();
                    }
                }, 1, false
        );
    }

    /**
     * 受理业务
     */
    private void ModifyBillToAccept(String billId,int userId){
        // Sends a PUT with no request body. On success the user must confirm the dialog before
        // anything is refreshed.
        VolleyUtil.execute(ServiceReportDetailActivity.this, Request.Method.PUT,HttpUrl.modifyBillToAccept(billId, userId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                    ShowAlertDialog.showDialog(ServiceReportDetailActivity.this, "业务已受理，请尽快派单！", null, "确定", null, Gravity.CENTER, true, null, new ShowAlertDialog.CallInterface() {
                        @Override
                        public void execute() {
                            // Reloading the detail updates the status, and so the menu. The
                            // service fragment is told to refresh only when its tab is the one
                            // showing.
                            getBillDetail(id);
                            if (mIndex == 0){
                                serviceFragment.onfreshData();
                            }
                        }
                    });

            }

            @Override
            public void onError(VolleyError resultError, int tag) {
                NoteUtil.showSpecToast(ServiceReportDetailActivity.this,"修改业务单状态失败");
            }
        }, 2, true);
    }
}
