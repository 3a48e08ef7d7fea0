/*
 * Shows the shop's withdrawable balance and a paged list of past withdrawals, and submits new
 * withdrawal requests. getWithDrawInfor loads one page of up to 10 records together with the
 * balance and the WeChat binding state. It fills the shared fields currentMoney, isWxBind,
 * mLastPostId and curPageSize, which the click handlers, the amount watchers and the load-more
 * listener then read. The commit button either withdraws, when WeChat is bound, or starts WeChat
 * authorization. A successful withdrawal opens MyShopWithdrawSuccessActivity, whose
 * ShopWithdrawEvent comes back over BaseRxBus and triggers a refresh here.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.NetUtils;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.WithdrawAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.WithdrawStoreAssetFlow;
import cn.ixnenia.shopmodule.event.ShopWithdrawEvent;
import cn.ixnenia.shopmodule.view.LastInputEditText;
import cn.ixnenia.shopmodule.view.MyWatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 提现
 */
public class MyShopWithDrawActivity extends BaseModuleActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Id of the last record loaded, used as the cursor for the next page. An empty string means no
     * page has been loaded since the last pull-to-refresh.
     */
    private String mLastPostId = "";
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private TextView tvTitle;
    private FrameLayout closeView;
    private LinearLayout llEmpty;

    // 提现金额
    private LastInputEditText etWithdraw;
    // 全部提现
    private TextView tvAllWithdraw;
    // 提现描述
    private TextView tvWithdrawDes;


    private String myStoreId ;
    //申请提现历史
    private RecyclerView recycleviewWithdraw;
    private WithdrawAdapter withdrawAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvCommit;
    /**
     * Never read or written in the code shown.
     */
    private int pageIndex;
    /**
     * Number of records in the most recently loaded page. The load-more listener compares it with
     * the page size of 10.
     */
    private int curPageSize;

    List<WithdrawStoreAssetFlow> withDrawBeanList = new ArrayList<>();

    /**
     * Balance string from the server, in the same units as the submitted amount, which is the
     * typed amount times 100. It stays null until the first successful load.
     */
    private String currentMoney;

    /**
     * Set only from the server response in getWithDrawInfor; it decides whether commit withdraws
     * or asks for authorization.
     */
    boolean isWxBind = false;
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);

        setContentView(R.layout.spmodule_activity_with_draw);

        // initView creates the header views that onClick binds listeners to, so it must run first.
        initView();

        onClick();

        BaseRxBus.getInstance().toObservable(ShopWithdrawEvent.class)
                .compose(this.<ShopWithdrawEvent>bindToLifecycle())
                .subscribe(o -> {

            // Posted by the success screen, so a completed withdrawal reloads the balance and the
            // list from the first page.
            if (o.isRefresh()){
                getWithDrawInfor(true,"");
            }
        });


        withdrawAdapter.setOnLoadMoreListener( new BaseQuickAdapter.RequestLoadMoreListener(){

            @Override
            public void onLoadMoreRequested() {
                //如果返回数据数量小于每页数量，为最后一页了
                if (curPageSize < Integer.valueOf("10")) {
                    withdrawAdapter.loadMoreComplete();
                    withdrawAdapter.loadMoreEnd();

                } else {
                    getWithDrawInfor(false,mLastPostId);

                }
            }
        }, recycleviewWithdraw);


        // The first load is not a refresh, so its records are appended to the empty adapter.
        getWithDrawInfor(false,"");
    }

    public View getHeaderView() {
        // The parent is passed only for layout parameters. The view is not attached here because
        // the adapter adds it as a list header, so the amount input scrolls with the history.
        View view = getLayoutInflater().inflate(R.layout.spmodule_activity_with_draw_header, (ViewGroup) recycleviewWithdraw.getParent(), false);
        tvCommit = (TextView) view.findViewById(R.id.tvCommit);
        etWithdraw = (LastInputEditText) view.findViewById(R.id.etWithdraw);
        tvAllWithdraw = (TextView) view.findViewById(R.id.tvAllWithdraw);
        tvWithdrawDes = (TextView) view.findViewById(R.id.tvWithdrawDes);

        return view;
    }

    @Override
    protected void initView() {
        super.initView();

        myStoreId = SPCache.manager(getApplicationContext()).get("shop_module_myShopStoreId");

        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = (Toolbar) findViewById(R.id.appbarLayoutToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        closeView = (FrameLayout) findViewById(R.id.closeView);

        tvTitle.setText(R.string.spmodule_shopsetting_withdraw_apply);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // When the app bar is fully collapsed, the title moves into the collapsing toolbar
                // and the inline title is cleared. While it is expanded, the reverse applies, so
                // the title is only ever shown in one place.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.spmodule_shopsetting_withdraw_apply));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    tvTitle.setText("");


                } else {
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.spmodule_shopsetting_withdraw_apply));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });

        llEmpty = (LinearLayout) search(R.id.llEmpty);
        recycleviewWithdraw = (RecyclerView) search(R.id.recycleviewWithdraw);
        swipeRefreshLayout = (SwipeRefreshLayout) search(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.uilib_green));
        swipeRefreshLayout.setOnRefreshListener(this);


        recycleviewWithdraw.setLayoutManager(new LinearLayoutManager(this));
        withdrawAdapter = new WithdrawAdapter();
        recycleviewWithdraw.setAdapter(withdrawAdapter);
        withdrawAdapter.bindToRecyclerView(recycleviewWithdraw);
        // The header is added at position 0, above all withdrawal rows.
        withdrawAdapter.addHeaderView(getHeaderView(),0);


    }

    @Override
    protected void onClick() {
        super.onClick();

        RxView.clicks(closeView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    finish();
                });

        RxView.clicks(tvAllWithdraw)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Fills the box with the balance converted for display at 2 decimals. The
                    // clamping watcher then finds the text equal to the cap.
                    etWithdraw.setText("" + MathUtils.decimaldivtip(currentMoney,"100",2));

                });

        RxView.clicks(tvCommit)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {

                    String withDrawMoney = etWithdraw.getText().toString();
                    if (NetUtils.isNetConnected(this)) {
                        //已绑定微信则提现，否则先进行微信授权
                        if (isWxBind){
                            if (!TextUtils.isEmpty(withDrawMoney)) {
                                // Converts the typed amount to the balance's units, rounded. For
                                // example, "12.34" gives 1234.0, and since money is a float the
                                // string sent is "1234.0".
                                float money = Math.round(Float.parseFloat(withDrawMoney)*100);
                                // An amount larger than the balance only shows a hint; an equal
                                // amount is allowed.
                                if (Float.parseFloat(currentMoney) < money){

                                    //弹出提示
                                    ToastUtils.showShortToast(getString(R.string.spmodule_withdraw_des2));

                                }else{
                                    //调用提现接口
                                    postBusinessWithdraw(""+money);


                                }


                            }else {
                                //弹出提示
                                ToastUtils.showShortToast(getString(R.string.spmodule_withdraw_des));

                            }
                        }else{
                            // With no binding, tapping commit starts authorization instead of
                            // withdrawing. The button label set in getWithDrawInfor tells the user
                            // which action will happen.
                            authWx();
                        }
                    }else{

                        ToastUtils.showShortToast(getString(R.string.spmodule_business_net_error));
                    }


                });

        etWithdraw.addTextChangedListener(new MyWatcher(-1,
                2));

        etWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                // Before the first load, or while the box is empty, no cap is applied.
                if (TextUtils.isEmpty(currentMoney) || TextUtils.isEmpty(inputText)){
                    return;
                }
                String currentMoneyCopy = ""+MathUtils.decimaldivtip(currentMoney,"100",2);
                // Clamps input above the balance to the balance. setText runs this watcher again,
                // but the new text equals the cap, so the recursion stops after one pass. For
                // example, with a balance of "5000" and input "60", the text becomes the converted
                // balance.
                if (Float.parseFloat(inputText.trim()) > Float.parseFloat(currentMoneyCopy)) {
                    etWithdraw.setText(currentMoneyCopy);
                }
            }
        });

    }


    public void authWx(){

        // The API object is created and registered on each call. The authorization result is not
        // returned to this method, and isWxBind changes only when the screen's data is reloaded.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        boolean isWXInstalled = api.isWXAppInstalled();
        if(!isWXInstalled){
            // Without the WeChat app installed, no request is sent.
            ToastUtils.showShortToast( "请先安装微信应用");
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_state";
        api.sendReq(req);

    }

    /**
     * 获取申请提现历史
     * @param isRefresh 是否刷新列表
     * @param postId 上一页最后一条记录的id
     */
    public void getWithDrawInfor(boolean isRefresh,String postId){

        if (isRefresh){
            // Re-enables load-more that loadMoreEnd may have switched off on an earlier last page.
            withdrawAdapter.setEnableLoadMore(true);
        }
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getWithDrawInfor(myStoreId, "10",postId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if(data.isSuccess()){

                        // The balance, the description text and the bind state are updated from
                        // every page response, not only the first one.
                        currentMoney = data.getData().getCurrentMoney();

                        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvWithdrawDes,getString(R.string.spmodule_withdraw_hint)+ MathUtils.decimaldivtip(data.getData().getCurrentMoney(),"100",2)+getString(R.string.spmodule_withdraw_hint2));

                        if (data.getData().isBindWeixin()){
                            isWxBind = true;
                            tvCommit.setText(getString(R.string.spmodule_shopsetting_withdraw_commit));


                        }else{
                            isWxBind = false;
                            tvCommit.setText(getString(R.string.spmodule_withdraw_bind));

                        }

                        //处理提现列表
                        if (data.getData().getStoreAssetFlowList() != null){
                            // A null list leaves the adapter, the cursor and the page size
                            // unchanged.
                            withDrawBeanList = data.getData().getStoreAssetFlowList();
                            curPageSize =  withDrawBeanList.size();

                            //数据
                            if(withDrawBeanList.size() > 0){
                                showNotEmptyView();
                                mLastPostId = withDrawBeanList.get(withDrawBeanList.size() - 1).getId();
                                withdrawAdapter.loadMoreComplete();

                            }else{
                                //显示空的界面
                                if(StringUtils.isEmpty(mLastPostId)){
                                    showEmptyView();
                                }
                                withdrawAdapter.loadMoreEnd();

                            }

                            if (isRefresh){
                                withdrawAdapter.setNewData(withDrawBeanList);
                                // On refresh the data is replaced rather than appended. If the new
                                // data cannot fill the screen, load-more is turned off so it does
                                // not fire immediately.
                                withdrawAdapter.disableLoadMoreIfNotFullPage();

                            }else{
                                withdrawAdapter.addData(withDrawBeanList);

                            }

                        }
                    }else{
                        ToastUtils.showShortToast(data.getErrorMsg());
                    }
                }, throwable -> ToastUtils.showShortToast(throwable.getMessage()));

    }

    /**
     * 提现接口
     */
    public void postBusinessWithdraw(String money){

        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .postBusinessWithdraw( money)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if(data.isSuccess()){
                        // This screen stays open underneath; the success screen's event is what
                        // later refreshes it.
                        Intent intent = new Intent(MyShopWithDrawActivity.this, MyShopWithdrawSuccessActivity.class);
                        intent.putExtra(MyShopWithdrawSuccessActivity.MONEY,money);
                        startActivity(intent);

                    }else{

                        ToastUtils.showShortToast(data.getErrorMsg());
                    }
                }, throwable -> ToastUtils.showShortToast(throwable.getMessage()));

    }




    /**
     * 提现列表为空的时候显示
     */
    private void showEmptyView(){
        // The list stays visible even when it is empty, because the amount input lives in its
        // header view.
        recycleviewWithdraw.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 不为空的时候
     */
    private void showNotEmptyView(){
        recycleviewWithdraw.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when the reload finishes.
        swipeRefreshLayout.setRefreshing(false);
        // The cursor is cleared before reloading, so an empty first page is recognised and shows
        // the empty view.
        mLastPostId = "";
        getWithDrawInfor(true,"");

    }
}
