/*
 * Shows the signed-in user's coupons in a pull-to-refresh list and sends the user to the matching
 * screen when a coupon is used. layout() sets up the tab bar, the adapter and a loading dialog,
 * then starts a refresh 250 ms later. onRefresh() calls queryCoupons(), which posts one request
 * for page 1 with up to 50 items. The response callbacks dismiss the dialog, stop the list's
 * refresh state and switch mOtherView between its content and empty states. Tapping a coupon
 * reaches userCoupons() through the adapter listener, and tab clicks only restyle the bar through
 * selectBar().
 */
package cn.ixnenia.activity.myhome.Coupons;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.OldClass.global.QuickSendActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Coupons.CouponsAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.UserCouponsBean;
import cn.ixnenia.Redesign.Function.UserPerson.Model.UserCouponsReq;
import cn.ixnenia.Redesign.Function.UserPerson.Model.UserCouponsResp;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.View.other_view.OtherHolder;
import cn.ixnenia.Redesign.View.other_view.OtherView;
import cn.ixnenia.Redesign.View.other_view.OtherViewHolder;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

/**
 * 优惠券
 */
@LAYOUT(R.layout.activity_coupons)
public class CouponsActivity extends BaseActivity implements NewXListView.IXListViewListener {
    /**
     * Each of the three tabs has a clickable layout, a label and an underline view; the three
     * layout ids are the ones handled in onClick.
     */
    @ID(isBindListener = true, value = R.id.coupons_unuser_ly)
    private LinearLayout unuserLy;
    @ID(R.id.coupons_unuser_txt)
    private TextView unuserTxt;
    @ID(R.id.coupons_unuser_view)
    private View unuserView;
    @ID(isBindListener = true, value = R.id.coupons_already_user_ly)
    private LinearLayout alreadyLy;
    @ID(R.id.coupons_already_user_txt)
    private TextView alreadyTxt;
    @ID(R.id.coupons_already_user_view)
    private View alreadyView;
    @ID(isBindListener = true, value = R.id.coupons_overdue_ly)
    private LinearLayout overdueLy;
    @ID(R.id.coupons_overdue_txt)
    private TextView overdueTxt;
    @ID(R.id.coupons_overdue_view)
    private View overdueView;

    /**
     * Pull-up loading is turned off in layout(), so a refresh is the only thing that queries
     * coupons.
     */
    @ID(R.id.coupons_listview)
    private NewXListView couponslistView;
    private CouponsAdapter couponsAdapter;

    //dialog
    LodingDialog lodingDialog;

    /**
     * Passed to mOtherView in layout(); after that, the request callbacks only call
     * showContentView() and showEmptyView().
     */
    OtherHolder otherHolder;

    @BindView(R.id.m_coupons_other_view)
    OtherView mOtherView;


    @Override
    public void initTitleManager() {
        initToolbar();
        toolbar.setCenterTitle("我的优惠券");
    }

    @Override
    protected void layout() {
        super.layout();
        // Starts with tab 0 highlighted and the other two grey.
        selectBar(0);

        otherHolder = new OtherViewHolder(this);
        mOtherView.setHolder(otherHolder);

        couponsAdapter = new CouponsAdapter(true);
        couponsAdapter.setContext(this);
        // When there is no network at start-up, the list gets a retry empty view; tapping it
        // clears that view and calls onRefresh(), which queries again.
        if (!NetUtils.isNetworkConnected(this))
            couponslistView.setEmptyView(() -> AnimationDialogFactory.getEmptyView(CouponsActivity.this, () -> {
                couponslistView.clearEmptyView();
                onRefresh();
            }));

        // The adapter must pass a UserCouponsBean as objects[0], or the cast throws
        // ClassCastException.
        couponsAdapter.setListener(objects -> {
            userCoupons((UserCouponsBean) objects[0]);
            return true;
        });
        couponslistView.setAdapter(couponsAdapter);
        couponslistView.setXListViewListener(this);
        couponslistView.setPullLoadEnable(false, false);
        // The dialog shows before the first query and is dismissed in both onError and onResponse;
        // a dim amount of 0 leaves the screen behind it undimmed.
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0f);
        // Posted to the main looper so the refresh starts 250 ms after layout() finishes.
        new Handler(getMainLooper()).postDelayed(
                () -> couponslistView.onRefresh(), 250);
    }


    /**
     * Always asks for page 1 with a size of 50, so at most one 50-item page is ever loaded, and
     * each success replaces the adapter's whole list.
     */
    private void queryCoupons() {
        UserCouponsReq mUserCouponsReq = new UserCouponsReq();
        mUserCouponsReq.setPageNo(String.valueOf(1));
        mUserCouponsReq.setPageSize(String.valueOf(50));

        new JsonBeanRequestEngine
                .Builder<>(this, "http://api.coupons-service.example/bapi/coupon/queryUserAvailableCoupons.do", UserCouponsResp.class)
                .setReqEntity(mUserCouponsReq)
                .setMethod(Request.Method.POST).create()
                .asyncRequest(new IJsonBeanListenerImpl<UserCouponsResp>(this, "商铺优惠券列表获取失败") {
                    @Override
                    public void onError(VolleyError e) {
                        // On failure the dialog closes, both list states stop, and the empty state
                        // shows, whatever the list held before.
                        if (null != lodingDialog && lodingDialog.isShowing())
                            lodingDialog.dismiss();
                        couponslistView.stopRefresh();
                        couponslistView.stopLoadMore();
                        mOtherView.showEmptyView();

                    }

                    @Override
                    public void onResponse(UserCouponsResp mUserCouponsResp) {
                        if (null != lodingDialog && lodingDialog.isShowing())
                            lodingDialog.dismiss();
                        try {
                            couponslistView.stopRefresh();
                            couponslistView.stopLoadMore();

                            // Chooses one of three outcomes: no network gives the retry empty view
                            // with the content state; a non-null response with a non-empty list
                            // replaces the adapter data; anything else, such as a null pageInfo or
                            // 0 items, shows the empty state and leaves the old adapter list as it
                            // was.
                            if (!NetUtils.isNetworkConnected(CouponsActivity.this)) {
                                couponslistView.setEmptyView(() -> AnimationDialogFactory.getEmptyView(CouponsActivity.this, () -> {
                                    couponslistView.clearEmptyView();
                                    CouponsActivity.this.onRefresh();
                                }));
                                mOtherView.showContentView();
                            } else if (null != mUserCouponsResp && null != mUserCouponsResp.getPageInfo() && null != mUserCouponsResp.getPageInfo().getList()
                                    && mUserCouponsResp.getPageInfo().getList().size() > 0) {
                                couponsAdapter.setList(mUserCouponsResp.getPageInfo().getList());
                                couponsAdapter.notifyDataSetChanged();
                                mOtherView.showContentView();
                            } else {
                                mOtherView.showEmptyView();
                            }


                        } catch (Exception e) {
                            // Any exception while updating the views is printed and swallowed, so
                            // the screen keeps its previous state.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 使用优惠券
     *
     * @param bean
     */
    private void userCoupons(UserCouponsBean bean) {

        // switch on a String throws NullPointerException when getCouponsType() is null, and an
        // unknown type falls to default and does nothing.
        switch (bean.getCouponsType()) {
            case "merchantCoupons":
                DownstairShopActivity2.startActivity(this, bean.getSpId());
                break;
            case "fastDeliveryCoupons":
                Intent mIntent = new Intent();
                mIntent.setClass(this, QuickSendActivity.class);
                this.startActivity(mIntent);
                break;
            case "globalPlatformCoupons":
                // Closes this screen first and then broadcasts the message name through
                // MessageManager for whatever screen listens for it.
                finishBase();
                MessageManager.manager().sendMessageCommon("globalPlatformCouponsMsg");
                break;
            default:
                break;
        }
    }

    /**
     * 选择
     *
     * @param mSelect
     */
    private void selectBar(int mSelect) {
        // Resets all three tabs to the hint colour first, so only the selected one ends up blue; a
        // value outside 0 to 2 leaves every tab grey.
        unuserTxt.setTextColor(getResources().getColor(R.color.txt_hint));
        unuserView.setBackgroundResource(R.color.transparent);

        alreadyTxt.setTextColor(getResources().getColor(R.color.txt_hint));
        alreadyView.setBackgroundResource(R.color.transparent);

        overdueTxt.setTextColor(getResources().getColor(R.color.txt_hint));
        overdueView.setBackgroundResource(R.color.transparent);
        switch (mSelect) {
            case 0:
                unuserTxt.setTextColor(getResources().getColor(R.color.bar_select_blue));
                unuserView.setBackgroundResource(R.color.bar_select_blue);

                break;
            case 1:
                alreadyTxt.setTextColor(getResources().getColor(R.color.bar_select_blue));
                alreadyView.setBackgroundResource(R.color.bar_select_blue);

                break;
            case 2:
                overdueTxt.setTextColor(getResources().getColor(R.color.bar_select_blue));
                overdueView.setBackgroundResource(R.color.bar_select_blue);

                break;

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            /*未使用*/
            case R.id.coupons_unuser_ly:
                selectBar(0);
                break;
            /*已使用*/
            case R.id.coupons_already_user_ly:
                selectBar(1);
                break;
            /*已过期*/
            case R.id.coupons_overdue_ly:
                selectBar(2);
                break;
        }

    }


    @Override
    public void onRefresh() {
        // Also the retry target of the empty views and the listener the list view calls on
        // pull-down.
        queryCoupons();
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled, so this only clears the list's loading state.
        couponslistView.stopLoadMore();
    }


}
