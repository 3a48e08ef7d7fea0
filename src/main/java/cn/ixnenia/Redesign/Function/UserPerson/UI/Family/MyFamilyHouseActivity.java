/*
 * Lists the houses the user belongs to, starting from the list passed in through the "list" extra.
 * The default house is always kept first, and rows are shown in a NewXListView through
 * HouseAdapter. Every reload goes through onRefresh() to getFamilyHouses(): pull-to-refresh, the
 * retry buttons in the offline views, the "authentication_success" message, and the
 * "setDefaultFamily" message registered before a detail screen opens all take this path. Row
 * callbacks either open the house detail or make a house the default. Setting a default updates
 * the flags in place and broadcasts "switch_area" without reloading the list.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.HouseAuthenticate.HouseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HousePropertyModel;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的家庭-小区列表界面
 */
@LAYOUT(R.layout.activity_myfamily_house)
public class MyFamilyHouseActivity extends BaseActivity implements NewXListView.IXListViewListener {
    @ID(R.id.myfamily_house_lv)
    private NewXListView houseLv;
    private HouseAdapter houseAdapter; //家庭适配器

    @RESOURE("list")
    private ArrayList<UserHouseItem> list;

    @ID(R.id.myfamily_house_not_net_ly)
    private LinearLayout notNetLy; //无网络时显示

    @ID(R.id.myfamily_authenticate_rl)
    private RelativeLayout authenticateRl;
    @ID(isBindListener = true, value = R.id.myfamily_authenticate_certificate_txt)
    private TextView authenticateTxt;
    private ArrayList<HousePropertyModel> housePropertyModels; // 物业所有人小区集合

    @Override
    public void initTitleManager() {
        initToolbar();
        toolbar.setCenterTitle("我的家庭");
        // The toolbar's right button opens the same certification screen as the authenticate
        // prompt text.
        toolbar.getRightText().setBackgroundResource(R.drawable.nav_add_button);
        toolbar.getRightText().setOnClickListener(view -> {
            intoAuthenticate();// 去认证
        });
    }

    @Override
    protected void layout() {
        super.layout();
        // 设置是否能上拉加载和下拉刷新，设置是否显示加载失败的文案
        houseLv.setPullLoadEnable(false, false);
        houseLv.setXListViewListener(this);
        // The empty view is chosen once, from the connectivity at layout time. When offline it is
        // a retry view that clears itself and refreshes; when online it is a plain "家庭" empty
        // message, and this choice is not re-checked later.
        if (!NetUtils.isNetworkConnected(this)) {
            houseLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(MyFamilyHouseActivity.this, () -> {
                houseLv.clearEmptyView();
                onRefresh();
            }));
        } else {
            houseLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(MyFamilyHouseActivity.this, "家庭"));
        }

        houseAdapter = new HouseAdapter();
        houseAdapter.setContext(this);
        houseAdapter.setList(list);
        // Sorts the adapter's list in place before it is attached, so the default house appears
        // first from the start.
        sortFamilyHouse(houseAdapter.getList());
        houseAdapter.setListener(objects -> {
            int viewId = (int) objects[0];                             // 点击类型
            final UserHouseItem model = (UserHouseItem) objects[1];    // 行数据
            switch (viewId) {
                case 0: // 进入明细界面
                    // Registered before the detail screen opens so that a default change made
                    // there triggers onRefresh() here. The bundle passes an empty houseId, and it
                    // forwards TAG only when this screen was started with TAG
                    // "NewBitTaskListActivity".
                    MessageManager.manager().registMessage("setDefaultFamily", new MessageAction(os -> onRefresh()));
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("houseModel", model);
                    bundle.putString("houseId", "");
                    bundle.putString("edition", model.getEditionType());
                    if (intent != null) {
                        String tag = intent.getStringExtra("TAG");
                        if (!TextUtils.isEmpty(tag) && tag.equals("NewBitTaskListActivity")) {
                            bundle.putString("TAG", tag);
                        }
                    }
                    openActivity(MyFamilyDetailForHouseActivity.class, bundle);
                    break;

                case 1: //设置默认小区
                    setDefaultHouse(model);
                    break;
            }
            return false;
        });
        houseLv.setAdapter(houseAdapter);
        // The authenticate prompt depends only on the list passed in here; later, getFamilyHouses
        // hides it whenever the server returns a non-null list, even an empty one.
        if (list != null && list.size() > 0) {
            authenticateRl.setVisibility(View.GONE);
        } else {
            authenticateRl.setVisibility(View.VISIBLE);
        }

        // notNetLy gets its own retry view, separate from the list's empty view; tapping retry
        // hides the panel and then reloads.
        notNetLy.addView(AnimationDialogFactory.getEmptyView(this, () -> {
            notNetLy.setVisibility(View.GONE);
            onRefresh();
        }));
        if (!NetUtils.isNetworkConnected(this)) {
            notNetLy.setVisibility(View.VISIBLE);
        } else {
            notNetLy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void event() {
        super.event();
        MessageManager.manager().registMessage("authentication_success", new MessageAction(objects -> {
            // 认证成功后刷新小区列表
            onRefresh();
        }));
    }

    /**
     * 把已设为默认的小区放到小区列表首位
     *
     * @param list 小区列表集合
     */
    private void sortFamilyHouse(ArrayList<UserHouseItem> list) {
        // Maps "YES" (case-insensitive) to 0 and anything else to 1. Collections.sort is stable,
        // so the other houses keep their relative order. For example, [A:NO, B:YES, C:NO] becomes
        // [B, A, C].
        Collections.sort(list, (lhs, rhs) -> {
            int l = lhs.getIsDefault().equalsIgnoreCase("YES") ? 0 : 1;  // 前为默认小区
            int r = rhs.getIsDefault().equalsIgnoreCase("YES") ? 0 : 1;
            return l - r;
        });
    }

    /**
     * 设置默认小区
     *
     * @param model 小区数据模型
     */
    private void setDefaultHouse(UserHouseItem model) {
        // Tapping a house that is already the default does nothing: no request is sent and no
        // dialog is shown.
        if (!model.getIsDefault().equalsIgnoreCase("YES")) {
            ProgressDialogUtil util = new ProgressDialogUtil(this, "设置默认小区中");
            util.show();
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .mPutFamilyUpdateDefault(model.getId())
                    .compose(bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(resp -> {
                        if (util != null) {
                            util.dismiss();
                        }
                        if (resp.isSuccess()) {
                            try {
                                util.dismiss();
                                // The previous default found by the adapter is cleared before the
                                // tapped house is marked "YES", which keeps a single default. The
                                // list is then re-sorted and redrawn locally without a reload.
                                UserHouseItem item = houseAdapter.getDefaultHouseModel();
                                if (item != null) {
                                    item.setIsDefault("NO");
                                }
                                model.setIsDefault("YES");
                                sortFamilyHouse(houseAdapter.getList());
                                houseAdapter.notifyDataSetChanged();

                                // Tells other listeners that the current area changed, and sets
                                // DiscoveryFragment's static isGoBack flag for that fragment to
                                // read.
                                MessageManager.manager().sendMessage("switch_area");    // 通知小区切换
                                DiscoveryFragment.isGoBack = true;                      // 通知是否是从小区切换

                                showShortToast("设置默认小区成功");
                            } catch (Exception e) {

                            }
                        } else {
                            ToastUtil.showShort(resp.getErrorMsg());
                        }
                    }, e -> {
                        if (util != null) {
                            util.dismiss();
                        }
                        Logger.e(e.getMessage());
                    });
        }
    }

    private void getFamilyHouses() {

        // The filter drops responses with no body or no data before they reach the subscriber, so
        // for those responses none of the handler's view updates run.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter(familyUserHouseResp -> familyUserHouseResp != null && familyUserHouseResp.getData() != null)
                .subscribe(resp -> {
                    notNetLy.setVisibility(View.GONE);
                    houseLv.stopRefresh();
                    houseLv.stopLoadMore();
                    if (resp.isSuccess()) {
                        ArrayList<UserHouseItem> list = resp.getData().getUserHouseItemList();
                        // A null list keeps the current rows. A non-null list replaces both the
                        // field and the adapter's list, then it is re-sorted so the default is
                        // first.
                        if (list != null) {
                            authenticateRl.setVisibility(View.GONE);
                            this.list = list;
                            houseAdapter.setList(list);
                            sortFamilyHouse(houseAdapter.getList());
                            houseAdapter.notifyDataSetChanged();
                        }
                    }
                }, e -> {
                    // The offline panel is shown only when the error happens with no network;
                    // other errors just stop the refresh indicators and log the message.
                    if (!NetUtils.isNetworkConnected(getApplicationContext())) {
                        notNetLy.setVisibility(View.VISIBLE);
                    }
                    houseLv.stopRefresh();
                    houseLv.stopLoadMore();
                    Logger.e(e.getMessage());
                });
    }

    private void getPropertytHouses() {
        HttpListHouseInPropertyRequest request = new HttpListHouseInPropertyRequest();
        request.setActivity(this);
        request.setUrl(HttpUrl.getlistHousesInProperty());
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpListHouseInPropertyRequest>() {

            @Override
            public void responseSuccess(HttpListHouseInPropertyRequest item) {
                if (item.getHttpResponseModel() != null) {
                    if (((HttpListHouseInPropertyResponseModel) item.getHttpResponseModel()).getData() != null &&
                            ((HttpListHouseInPropertyResponseModel) item.getHttpResponseModel()).getData().size() > 0) {
                        housePropertyModels = ((HttpListHouseInPropertyResponseModel) item.getHttpResponseModel()).getData();
                    }
                }
            }

            @Override
            public void responseError(Object... params) {

            }

            @Override
            public void responseFaile(Object... params) {

            }
        });
        request.submitRequest(HttpUtil.RequestType.RequestTypeGet);
    }

    @Override
    public void onRefresh() {

        getFamilyHouses();
    }

    @Override
    public void onLoadMore() {
        // Loading more is disabled in layout(), so this only resets the footer state.
        houseLv.stopLoadMore();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.myfamily_authenticate_certificate_txt:
                intoAuthenticate();// 去认证
                break;
        }
    }

    /**
     * 去认证
     */
    private void intoAuthenticate() {
        openActivity(CertificationActivity.class);
    }
}
