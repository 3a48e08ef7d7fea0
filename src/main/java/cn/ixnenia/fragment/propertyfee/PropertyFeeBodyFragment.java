/*
 * Shows one house's unpaid property-fee bills, keeps a running total of what the user has
 * selected, and turns that selection into a payment order. Setup in layout prepares the list,
 * subscribes to bus events filtered by this instance's house id and reads that id from the
 * arguments. Then lazyLoad checks for a pending unpaid order and fetches the bill groups whenever
 * the fragment is prepared and visible. The fetched groups live in beanList and are handed to the
 * adapter, so totals computed here and selection flags set elsewhere sit on the same bean objects.
 * updateChooseFeeMoneyEvent sums the selected parts into per-group and overall totals, and the pay
 * button reads the shown total before createOrder builds a request from the same flags.
 */
package cn.ixnenia.fragment.propertyfee;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.MyLazyFragment;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.propertymanagementfee.PropertyFeeOrderConfirmActivity;
import cn.ixnenia.adapter.propertyfee.PropertyFeeFirstAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ArrayUtil;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.baseuilib.view.LodingScreenBackDialog;
import cn.ixnenia.bean.enumbean.BeanEnumUtil;
import cn.ixnenia.bean.propertyfee.eventbus.EventBusChooseBill;
import cn.ixnenia.bean.propertyfee.eventbus.EventChooseCurrentFragment;
import cn.ixnenia.bean.propertyfee.eventbus.EventChooseMoney;
import cn.ixnenia.bean.propertyfee.eventbus.EventPayResult;
import cn.ixnenia.bean.propertyfee.req.CreatBillOrderReq;
import cn.ixnenia.bean.propertyfee.rsp.BillCreatOrderRsp;
import cn.ixnenia.bean.propertyfee.rsp.BillHouseListRsp;
import cn.ixnenia.bean.propertyfee.rsp.BillMyHouseListRsp;
import cn.ixnenia.bean.propertyfee.rsp.UnPayOrderRsp;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Instances are built through newInstance so that the house id and address name arrive in the
 * arguments that layout reads back.
 */
@LAYOUT(R.layout.fragment_property_management_fee)
public class PropertyFeeBodyFragment extends MyLazyFragment {
    ImageView ivEmpty;
    TextView tvHint;
    TextView tvMessage;
    Button btRetry;
    LinearLayout llEmpty;
    RecyclerView recycleviewFirst;
    LinearLayout llFineMoney;
    ScrollView scrollView;
    LinearLayout llToPay;
    RelativeLayout rlBottomPay;
    private PropertyFeeFirstAdapter firstAdapter;
    /**
     * Fee groups for this house from the last fetch. They are replaced wholesale on each
     * successful fetch, or with a new empty list when the server returns none, and then passed to
     * the adapter, so totals written here and selection flags on the same beans are seen by both.
     */
    public List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean> beanList = new ArrayList<>();
    public String houseId;
    /**
     * Charging mode from the last fetch. A value equal to BeanEnumUtil.MONTH selects per-bill sums
     * and any other value selects the year-group sums; createOrder copies it before building a
     * request.
     */
    public String chargingMode = "";
    private LodingScreenBackDialog lodingDialog;
    TextView tvAllMoney;
    TextView tvMoneyUnit;
    TextView tvMoneyFine;
    private Disposable disposable;
    private Disposable chooseTotleMoneyDisposable;
    List<BillMyHouseListRsp.DataBean> userHouseItemList = new ArrayList<>();
    /**
     * Set at the end of layout; lazyLoad does nothing until it is true, so no request runs before
     * the list and the event subscriptions exist.
     */
    private boolean isPrepared;
    private boolean isLoad; //是否数据加载过了
    /**
     * The single pending-order prompt; every path that shows a new one, or learns that no order is
     * pending, dismisses the current one first.
     */
    private AnimationDialog unpayOrderDialog;
    private Disposable eventChooseCurrentFragmentDispoable;
    private String addressName;
    private String communityExtId;
    /**
     * Holds all three bus subscriptions so that onDestroyView can drop them together.
     */
    private CompositeDisposable compositeDisposable;
    @Override
    public View layout(LayoutInflater inflater) {
        communityExtId = SharedPreferencesUtil.getInstance(getActivity()).getCommunityExtId();
        // A new container is made on every layout because onDestroyView disposes the previous one,
        // and a disposed CompositeDisposable disposes anything added to it at once.
        compositeDisposable = new CompositeDisposable();
        initRecycleView();
        initEventBus();
        getFragementArguments();
        // Marked prepared only after the list, the subscriptions and the arguments are in place,
        // which is what lazyLoad checks.
        isPrepared = true;
        return super.layout(inflater);
    }

    /**
     * Reads back the two values newInstance stored; houseId is the key that every event filter and
     * every request in this class uses.
     */
    void getFragementArguments(){
        Bundle bundle=getArguments();
        houseId=bundle.getString("houseId");
        addressName=bundle.getString("addressName");
    }

    /**
     * Each of the three subscriptions acts only when the event's update flag is set and its house
     * id equals this fragment's, so several instances for different houses can listen at the same
     * time.
     */
    void initEventBus(){
        // Switching to this house fetches only the first time since the view was created, because
        // isLoad stays true after a successful load until onDestroyView resets it.
        eventChooseCurrentFragmentDispoable = RxBus.getInstance().toObservable(EventChooseCurrentFragment.class).subscribe(eventChooseCurrentFragment -> {
            LogUtils.log("当前houseId" + houseId);
            if (eventChooseCurrentFragment.isUpdate()) {
                if (eventChooseCurrentFragment.getHouseId().equals(houseId)) {
                    if (!isLoad) { //切换时，如果已经加载过就不要加载了
                        getBillHouseList();
                    }
                }
            }
        });
        // A pay result for this house always refetches, even if the data was already loaded, so
        // the list reflects the server after payment.
        disposable = RxBus.getInstance().toObservable(EventPayResult.class).subscribe(eventPayResult -> {
            if(eventPayResult.isUpdate()){
                if (eventPayResult.getHouseId().equals(houseId)){
                    getBillHouseList();
                }
            }
        });

           // Sent when selections change; totals are recomputed with the mode carried by the event
           // rather than the stored chargingMode.
           chooseTotleMoneyDisposable = RxBus.getInstance().toObservable(EventChooseMoney.class).subscribe(event -> {
               if(event.isUpdate()){
                   if (event.getHouseId().equals(houseId)){
                       updateChooseFeeMoneyEvent(event.getChargingMode());
                   }
               }
        });
           compositeDisposable.add(disposable);
           compositeDisposable.add(chooseTotleMoneyDisposable);
           compositeDisposable.add(eventChooseCurrentFragmentDispoable);
    }

    /**
     * Stores both values under the keys that getFragementArguments reads back.
     */
    public static PropertyFeeBodyFragment newInstance(String houseId,String addressName) {
        Bundle args = new Bundle();
        args.putString("houseId",houseId);
        args.putString("addressName",addressName);
        PropertyFeeBodyFragment fragment = new PropertyFeeBodyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void initRecycleView(){
        recycleviewFirst.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        firstAdapter = new PropertyFeeFirstAdapter(getActivity());
        recycleviewFirst.setAdapter(firstAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads when visible, regardless of isLoad, so coming back from the order
        // screen refreshes both the pending-order check and the bills.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class; both flags must hold, so a fragment resumed while
        // hidden waits for a later lazyLoad call.
        if ((isPrepared && isVisible)) {
            getUnPayOrder();
            getBillHouseList();
        }

    }

    /**
     * Asks the server for pending orders of this house. An empty list, a failed response or an
     * error all dismiss any prompt still showing, and a failed response also toasts its error
     * message.
     */
    void getUnPayOrder() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getUnPayOrder("YUEHE", houseId).compose(this.<BaseCommenData<List<UnPayOrderRsp.DataBean>>>bindToLifecycle())
                .compose(RxSchedulersHelper.<BaseCommenData<List<UnPayOrderRsp.DataBean>>>io_main())
                .subscribe(listBaseCommenData -> {
                    if (listBaseCommenData.isSuccess()){
                        if (ArrayUtil.isEmpty(listBaseCommenData.getData())){
                            if (unpayOrderDialog!=null&&unpayOrderDialog.isShowing()){
                                unpayOrderDialog.dismiss();
                            }
                        }else {
                            // Only the first pending order is offered, even when the server
                            // returns several.
                            UnPayOrderRsp.DataBean dataBean = listBaseCommenData.getData().get(0);
                            showUnpayOrderDialog(getActivity(),dataBean);
                        }

                    }else {
                        if (unpayOrderDialog!=null&&unpayOrderDialog.isShowing()){
                            unpayOrderDialog.dismiss();
                        }
                        ToastUtil.showShort(listBaseCommenData.getErrorMsg());
                    }
                }, throwable -> {
                    if (unpayOrderDialog!=null&&unpayOrderDialog.isShowing()){
                        unpayOrderDialog.dismiss();
                    }
                    LogUtils.log("----"+throwable.getMessage());
                });
    }
    /**
     * Fetches this house's bill groups, computes each group's full payable total for the mode,
     * refreshes the adapter and then the chosen totals. Success with null data only closes the
     * loading dialog. Success with no groups clears beanList and shows the empty view. A failed
     * response shows the empty view for its code. An error only closes the dialog and leaves the
     * previous list on screen.
     */
    public void getBillHouseList() {
        // The list is kept until the response replaces it, so the adapter and the selections
        // stay in step while the request runs.
        creatLoadingDialog();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getBillHouseList(houseId).compose(this.<BaseCommenData<BillHouseListRsp.DataBean>>bindToLifecycle())
                .compose(RxSchedulersHelper.<BaseCommenData<BillHouseListRsp.DataBean>>io_main())
                .subscribe(listBaseCommenData -> {
                    if (listBaseCommenData.isSuccess()) {
                        // Marked loaded before the data is checked, so even an empty result stops
                        // the house-switch event from fetching again.
                        isLoad=true;
                        dismissLoadingDialog();
                        if (listBaseCommenData.getData()!=null){
                            //滚动文字
                            if (!TextUtils.isEmpty(listBaseCommenData.getData().getMessage())){
                                // The notice text changes only when the message is non-empty;
                                // otherwise the previous text stays.
                                tvMessage.setText("温馨提示：" +listBaseCommenData.getData().getMessage());
                            }
                            if (!ArrayUtil.isEmpty(listBaseCommenData.getData().getBppFeeBillGroupList())) {
                                //重新赋值给当前房屋信息

                                showNotEmptyView();
                                beanList = listBaseCommenData.getData().getBppFeeBillGroupList();

                                // Stored before the totals are computed so that later selection
                                // updates and createOrder use the mode of this data. In monthly
                                // mode each group's total is the sum of the payable amounts of its
                                // bills.
                                chargingMode=listBaseCommenData.getData().getChargingMode();
                                //按月收费的算账
                                if (chargingMode.equals(BeanEnumUtil.MONTH.toString())){
                                    for (int i = 0; i < beanList.size(); i++) {
                                        if (!ArrayUtil.isEmpty(beanList.get(i).getBppBillInfos())) {
                                            List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean.BppBillInfosBean> billInfos = beanList.get(i).getBppBillInfos();
                                            // For example, bills payable "100.50" and "20.25" add
                                            // up to a BigDecimal 120.75, stored as "120.75";
                                            // building from strings avoids the binary rounding a
                                            // double would add. A group with no bills keeps
                                            // whatever total it already had.
                                            BigDecimal bigDecimal = new BigDecimal(0);
                                            for (int j = 0; j < billInfos.size(); j++) {
                                                bigDecimal = bigDecimal.add(new BigDecimal(billInfos.get(j).getPayableAmount()));
                                            }
                                            String storeName = bigDecimal.toString();
                                            beanList.get(i).setTotleMoneyOfFee(storeName);
                                        }
                                    }
                                }
                                //一次性缴费的算账
                                else {
                                    // One-time mode runs two passes: the first gives each year
                                    // group the sum of its bills, and the second gives each fee
                                    // group the sum of its year totals.
                                    for (int i = 0; i < beanList.size(); i++) {
                                        if (!ArrayUtil.isEmpty(beanList.get(i).getBillGroupList())) {
                                            List<BillHouseListRsp.DataBean.BillGroupListBean> billGroupList = beanList.get(i).getBillGroupList();
                                            //计算每一年数据
                                            for (int j = 0; j < billGroupList.size(); j++) {
                                                //费用类型明细
                                                if (!ArrayUtil.isEmpty(billGroupList.get(j).getBppBillInfos())) {
                                                    List<BillHouseListRsp.DataBean.BillGroupListBean.BppBillInfosBean> billsInfoList = billGroupList.get(j).getBppBillInfos();
                                                    BigDecimal billYearTotle = new BigDecimal(0);
                                                    //计算某一年总计
                                                    for (int k = 0; k < billsInfoList.size(); k++) {
                                                        billYearTotle = billYearTotle.add(new BigDecimal(billsInfoList.get(k).getPayableAmount()));
                                                    }
                                                    //设置某一年的数据
                                                    String payableAmoutOfYear = billYearTotle.toString();
                                                    billGroupList.get(j).setTotleMoneyOfSecondYear(payableAmoutOfYear);
                                                }

                                            }
                                        }
                                    }

                                    //计算一次性收费一个费用的总额
                                    for (int i = 0; i < beanList.size(); i++) {
                                        // For example, year totals "300.00" and "150.5" add up to
                                        // "450.50", since BigDecimal keeps the larger scale of the
                                        // two.
                                        if (!ArrayUtil.isEmpty(beanList.get(i).getBillGroupList())) {
                                            List<BillHouseListRsp.DataBean.BillGroupListBean> billGroupList = beanList.get(i).getBillGroupList();
                                            //累加每一年数据
                                            BigDecimal yearTotle = new BigDecimal(0);
                                            for (int j = 0; j < billGroupList.size(); j++) {
                                                // Reads the year total written by the first pass, so
                                                // the two passes must run in this order.
                                                yearTotle = yearTotle.add(new BigDecimal(billGroupList.get(j).getTotleMoneyOfSecondYear()));
                                            }
                                            //设置总额
                                            String totleMoneyOfFee = yearTotle.toString();
                                            beanList.get(i).setTotleMoneyOfFee(totleMoneyOfFee);
                                        }
                                    }
                                }

                                firstAdapter.setChargingMode(listBaseCommenData.getData().getChargingMode());
                                firstAdapter.setHouseId(houseId);
                                firstAdapter.setNewData(beanList);
                                // Recomputes the chosen totals and the footer from the selection
                                // flags on the freshly fetched beans, using the mode just stored.
                                updateChooseFeeMoneyEvent(chargingMode);
                            } else {
                                // With no groups, beanList becomes empty, so createOrder later
                                // reports that nothing is selected. The empty code string reaches
                                // the last branch of showEmptyView, and the empty error string
                                // means no toast.
                                beanList = new ArrayList<>();
                                showEmptyView("","");
                            }
                        }
                    } else {
                        dismissLoadingDialog();
                        // The response code picks which empty-view variant is shown.
                        showEmptyView(listBaseCommenData.getCode(),listBaseCommenData.getErrorMsg());
                    }
                }, throwable -> {
                    // Errors only close the dialog, so the view keeps showing whatever it showed
                    // before.
                    dismissLoadingDialog();
                });
    }

    void rxBusHomePageTotleMoney(String totleMoney){
        EventBusChooseBill eventBusChooseBill = new EventBusChooseBill();
        eventBusChooseBill.setUpdate(true);
        eventBusChooseBill.setMoney(totleMoney);
        eventBusChooseBill.setHouseId(houseId);
        RxBus.getInstance().post(eventBusChooseBill);
    }

    /**
     * Recomputes each group's chosen total from the selection flags, then sums the groups for the
     * footer. Monthly mode adds the payable amounts of selected bills; other modes add the year
     * totals of selected year groups. Fines, kept as a double, gather the positive fine of each
     * selected bill, or of every bill in a selected year group. Example: selected monthly bills
     * payable "80" with fine 5 and "20" with fine 0 give a chosen total of "100" and fines of 5.0.
     */
    void updateChooseFeeMoneyEvent(String chooseMode){
        double fineMoneyAll=0;
        boolean isEqual=chooseMode.equals(BeanEnumUtil.MONTH.toString());
        if (isEqual){
            if (!ArrayUtil.isEmpty(beanList)){
                for (int i = 0; i < beanList.size(); i++) {
                    if (!ArrayUtil.isEmpty(beanList.get(i).getBppBillInfos())){
                        List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean.BppBillInfosBean> billInfos = beanList.get(i).getBppBillInfos();
                        BigDecimal bigDecimal =  new BigDecimal(0);
                        for (int j = 0; j < billInfos.size(); j++) {
                            if (billInfos.get(j).isSelect()){
                                if (billInfos.get(j).getFine() > 0){
                                    fineMoneyAll += billInfos.get(j).getFine();
                                }
                                bigDecimal = bigDecimal.add(new BigDecimal(billInfos.get(j).getPayableAmount()));
                            }

                        }
                        String storeName = bigDecimal.toString();
                        // Overwritten on every call, including "0" when nothing in the group is
                        // selected; createOrder skips groups whose chosen total is not above zero.
                        beanList.get(i).setTotleMoneyOfFeeChoose(storeName);
                    }
                }
            }
        }else {
            if (!ArrayUtil.isEmpty(beanList)){
                for (int i = 0; i < beanList.size(); i++) {
                    if (!ArrayUtil.isEmpty(beanList.get(i).getBillGroupList())){
                        List<BillHouseListRsp.DataBean.BillGroupListBean> groupLists = beanList.get(i).getBillGroupList();
                        BigDecimal bigDecimal = new BigDecimal(0);
                        for (int j = 0; j < groupLists.size(); j++) {
                            if (groupLists.get(j).isSelect()){
                                //一年的应该缴费
                                bigDecimal = bigDecimal.add(new BigDecimal(groupLists.get(j).getTotleMoneyOfSecondYear()));
                                List<BillHouseListRsp.DataBean.BillGroupListBean.BppBillInfosBean> billInfos = groupLists.get(j).getBppBillInfos();
                                if (!ArrayUtil.isEmpty(billInfos)){
                                    for (BillHouseListRsp.DataBean.BillGroupListBean.BppBillInfosBean bppBillInfosBean : billInfos) {
                                        if (bppBillInfosBean.getFine() > 0){
                                            fineMoneyAll += bppBillInfosBean.getFine();
                                        }
                                    }
                                }
                            }
                        }
                        String storeName = bigDecimal.toString();
                        beanList.get(i).setTotleMoneyOfFeeChoose(storeName);
                    }
                }
            }
        }

        // The adapter gets the same list again so that its rows show the new chosen totals.
        firstAdapter.setNewData(beanList);
        BigDecimal fee = new BigDecimal(0);
        // The footer is updated only when the list is non-empty; with an empty list the previously
        // shown amounts remain.
        if (!ArrayUtil.isEmpty(beanList)){
            for (int i = 0; i < beanList.size(); i++) {
                // Groups that never got a chosen total, because they have no bills, are skipped.
                if (!TextUtils.isEmpty(beanList.get(i).getTotleMoneyOfFeeChoose())){
                    fee = fee.add(new BigDecimal(beanList.get(i).getTotleMoneyOfFeeChoose()));
                }
            }
            //设置价格显示
            setSelectPrice(fee.toString(),fineMoneyAll);
        }
    }

    /**
     * Hides the list and the pay bar and shows the empty area, with the variant picked by code.
     * The code must not be null, since equals is called on it.
     */
    private void showEmptyView(String code,String error) {
        recycleviewFirst.setVisibility(View.GONE);
        rlBottomPay.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        // This code shows the box image and a fixed hint, with no retry button.
        if(code.equals("BP0004")){
            ivEmpty.setImageResource(R.drawable.empty_box);
            btRetry.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("您的账单信息尚未匹配请联系物业核实");
        }else if(code.equals("RA9999")){
            tvHint.setVisibility(View.GONE);
            btRetry.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.empty_leaves);
            btRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getBillHouseList();
                }
            });
        }else {
            // Any other code, including the empty string used when there are no groups, shows the
            // default hint; the error is toasted only when it is non-empty.
            ivEmpty.setImageResource(R.drawable.empty_leaves);
            tvHint.setVisibility(View.VISIBLE);
            btRetry.setVisibility(View.GONE);
            tvHint.setText("暂无账单需要缴纳");
            if(!TextUtils.isEmpty(error)){
                ToastUtil.showShort(error);
            }

        }
    }

    /**
     * Reverses showEmptyView; it is called before the new list is installed in the adapter.
     */
    private void showNotEmptyView() {
        recycleviewFirst.setVisibility(View.VISIBLE);
        rlBottomPay.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    //弹出是否有未支付订单
    public void showUnpayOrderDialog(Context context, UnPayOrderRsp.DataBean dataBean) {
        // Dismisses any prompt still open so that only one is shown; the field then points at the
        // new dialog.
        if (unpayOrderDialog!=null&&unpayOrderDialog.isShowing()){
            unpayOrderDialog.dismiss();
        }
        (unpayOrderDialog=AnimationDialogFactory.creatCommonDialog(context, "您有未支付订单，请确认是否继续支付？", "取消订单", "支付", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... params) {
                // params[0] identifies the button pressed. For 0 the pending order is cancelled by
                // its trade number and the prompt stays open until the cancel succeeds. For 1 the
                // confirmation screen opens for that order and the prompt closes.
                if ((int)params[0]==0){
                    cacnlePay(dataBean.getOutTradeNo());

                }else if ((int)params[0]==1){
                    startActivity(PropertyFeeOrderConfirmActivity.creatIntentUnPay(getActivity(),true,houseId,addressName,dataBean));
                    unpayOrderDialog.dismiss();
                }
            }
        })).setOutSideCancle(false);
        // Neither outside taps nor the back key close it, so the user must pick one of the two
        // buttons.
        unpayOrderDialog.setCancelable(false);
        unpayOrderDialog.showDialog();
    }

    //取消支付
    public void cacnlePay(String tradeNo) {
        // Cancels the pending order on the server. Only a successful response closes the prompt; a
        // failed response or an error shows a toast and the prompt stays up.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putCanclePayRed("YUEHE", tradeNo).compose(this.<BaseCommenData>bindToLifecycle())
                .compose(RxSchedulersHelper.<BaseCommenData>io_main())
                .subscribe(baseCommenData -> {
                    if (baseCommenData.isSuccess()){
                        if (unpayOrderDialog!=null){
                            unpayOrderDialog.dismiss();
                        }

                    }else {
                        ToastUtil.showShort(baseCommenData.getErrorMsg());
                    }
                }, throwable -> {
                    ToastUtil.showShort(throwable.getMessage());
                });
    }

    private void dismissLoadingDialog() {
        // 如果LodingDialog存在，则取消
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    private void creatLoadingDialog() {
        // 如果LodingDialog已经存在，则不再重复创建
        if (lodingDialog != null && lodingDialog.isShowing()) {
            return;
        }
        lodingDialog = new LodingScreenBackDialog(getActivity());
        lodingDialog.show();
        Window window = lodingDialog.getWindow();
        window.setDimAmount(0f);// 屏幕透明
    }

    /**
     * Shows the money unit from OtherUtils.convertMoney and the totals; the fine row is visible
     * only when the fine is above zero.
     */
    void setSelectPrice(String totleMoney,double fineMoney){
        tvMoneyUnit.setText(OtherUtils.convertMoney());
        if (fineMoney > 0){
            llFineMoney.setVisibility(View.VISIBLE);
            tvMoneyFine.setText(String.format("%.2f",fineMoney));
            double allMoney = Double.parseDouble(OtherUtils.subZeroAndDot(totleMoney)) - fineMoney;
            // Locale.US keeps a dot as the decimal separator, which Float.parseFloat in onClick
            // relies on when it reads this text back.
            tvAllMoney.setText(String.format(Locale.US,"%.2f",allMoney));
        }else {
            llFineMoney.setVisibility(View.GONE);
            double allMoney = Double.parseDouble(OtherUtils.subZeroAndDot(totleMoney));
            tvAllMoney.setText(String.format(Locale.US,"%.2f",allMoney));
        }
    }

    /**
     * Builds an order from the current selections. The list, mode and house id are copied into
     * locals first, and the success callback uses the copied house id. An empty list stops early
     * with a toast.
     */
    private void createOrder() {
        List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean> tempList = beanList;
        String tempMode=chargingMode;
        String tempHouseId = houseId;
        if (ArrayUtil.isEmpty(tempList)) {
            ToastUtil.showShort("请先选择账单");
            return;
        }
        CreatBillOrderReq creatBillOrderReq=new CreatBillOrderReq();
        creatBillOrderReq.setHouseId(tempHouseId);
        creatBillOrderReq.setBillSourceType("YUEHE");
        creatBillOrderReq.setDescription("");
        List<CreatBillOrderReq.ItemInfoListBean> itemInfoList=new ArrayList<>();

        for (int i = 0; i < tempList.size(); i++) {
            // Only groups whose chosen total parses above zero become order items; for example a
            // chosen total of "0" skips the group.
            if (!TextUtils.isEmpty(tempList.get(i).getTotleMoneyOfFeeChoose()) && Double.parseDouble(tempList.get(i).getTotleMoneyOfFeeChoose())>0){
                List<CreatBillOrderReq.ItemInfoListBean.BillListBean> billList=new ArrayList<>();
                // Monthly mode takes only the selected bills; one-time mode takes every bill of
                // each selected year group.
                if(tempMode.equals(BeanEnumUtil.MONTH.toString())){
                    if (!ArrayUtil.isEmpty(tempList.get(i).getBppBillInfos())){
                        List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean.BppBillInfosBean> billInfos = tempList.get(i).getBppBillInfos();
                        for (int j = 0; j < billInfos.size(); j++) {
                            if (billInfos.get(j).isSelect()){
                                CreatBillOrderReq.ItemInfoListBean.BillListBean bean=new CreatBillOrderReq.ItemInfoListBean.BillListBean();
                                bean.setFeeId(billInfos.get(j).getFeeId());
                                bean.setFeeName(billInfos.get(j).getFeeName());
                                bean.setScaleId(billInfos.get(j).getScaleId());
                                bean.setPayYear(billInfos.get(j).getPayyear());
                                bean.setPaymonth(billInfos.get(j).getPaymonth());
                                bean.setCurYear(billInfos.get(j).getCuryear());
                                bean.setCurmonth(billInfos.get(j).getCurmonth());
                                bean.setTotalAmount(billInfos.get(j).getPayableAmount());
                                // Start and end dates must be numeric strings, because
                                // Long.parseLong throws NumberFormatException otherwise and
                                // building the order stops.
                                String startTime= TimeUtils.formatDateLongToString(Long.parseLong(billInfos.get(j).getStartDate()),"yyyy-MM-dd HH:mm:ss");
                                String endTime= TimeUtils.formatDateLongToString(Long.parseLong(billInfos.get(j).getEndDate()),"yyyy-MM-dd HH:mm:ss");
                                bean.setStartTime(startTime);
                                bean.setEndTime(endTime);
                                bean.setFine(billInfos.get(j).getFine());
                                bean.setLread(billInfos.get(j).getLread());
                                bean.setNread(billInfos.get(j).getNread());
                                billList.add(bean);
                            }
                        }
                        CreatBillOrderReq.ItemInfoListBean itemInfoListBean=new CreatBillOrderReq.ItemInfoListBean();
                        itemInfoListBean.setFeeId(tempList.get(i).getFeeId());
                        itemInfoListBean.setFeeName(tempList.get(i).getFeeName());
                        // The item amount is the chosen total string that
                        // updateChooseFeeMoneyEvent wrote for this group.
                        itemInfoListBean.setOrderAmount(tempList.get(i).getTotleMoneyOfFeeChoose());
                        itemInfoListBean.setBillList(billList);
                        itemInfoList.add(itemInfoListBean);
                    }
                }else {
                    if (!ArrayUtil.isEmpty(tempList.get(i).getBillGroupList())) {
                        List<BillHouseListRsp.DataBean.BillGroupListBean> billGroupList = tempList.get(i).getBillGroupList();
                        for (int j = 0; j < billGroupList.size(); j++) {
                            // Only the year group's own flag decides here; the flags of the bills
                            // inside it are not read.
                            if (billGroupList.get(j).isSelect()) {
                                //费用类型明细
                                if (!ArrayUtil.isEmpty(billGroupList.get(j).getBppBillInfos())) {
                                    List<BillHouseListRsp.DataBean.BillGroupListBean.BppBillInfosBean> billInfos = billGroupList.get(j).getBppBillInfos();
                                    for (int k = 0; k < billInfos.size(); k++) {
                                        CreatBillOrderReq.ItemInfoListBean.BillListBean bean = new CreatBillOrderReq.ItemInfoListBean.BillListBean();
                                        bean.setFeeId(billInfos.get(k).getFeeId());
                                        bean.setFeeName(billInfos.get(k).getFeeName());
                                        bean.setScaleId(billInfos.get(k).getScaleId());
                                        bean.setPayYear(billInfos.get(k).getPayyear());
                                        bean.setPaymonth(billInfos.get(k).getPaymonth());
                                        bean.setCurYear(billInfos.get(k).getCuryear());
                                        bean.setCurmonth(billInfos.get(k).getCurmonth());
                                        bean.setTotalAmount(billInfos.get(k).getPayableAmount());
                                        String startTime = TimeUtils.formatDateLongToString(Long.parseLong(billInfos.get(k).getStartDate()), "yyyy-MM-dd HH:mm:ss");
                                        String endTime = TimeUtils.formatDateLongToString(Long.parseLong(billInfos.get(k).getEndDate()), "yyyy-MM-dd HH:mm:ss");
                                        bean.setStartTime(startTime);
                                        bean.setEndTime(endTime);
                                        bean.setFine(billInfos.get(k).getFine());
                                        bean.setLread(billInfos.get(k).getLread());
                                        bean.setNread(billInfos.get(k).getNread());
                                        billList.add(bean);
                                    }

                                }
                            }
                        }
                        CreatBillOrderReq.ItemInfoListBean itemInfoListBean=new CreatBillOrderReq.ItemInfoListBean();
                        itemInfoListBean.setFeeId(tempList.get(i).getFeeId());
                        itemInfoListBean.setFeeName(tempList.get(i).getFeeName());
                        itemInfoListBean.setOrderAmount(tempList.get(i).getTotleMoneyOfFeeChoose());
                        itemInfoListBean.setBillList(billList);
                        itemInfoList.add(itemInfoListBean);
                    }
                }
            }
        }
        // The request is sent only when at least one item was built; otherwise the same toast as
        // for an empty list appears.
        if(!ArrayUtil.isEmpty(itemInfoList)){
            creatBillOrderReq.setItemInfoList(itemInfoList);
            creatLoadingDialog();
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postBillOrder(creatBillOrderReq).compose(this.<BaseCommenData<BillCreatOrderRsp.DataBean>>bindToLifecycle())
                    .compose(RxSchedulersHelper.<BaseCommenData<BillCreatOrderRsp.DataBean>>io_main())
                    .subscribe(billCreatOrderRspBaseCommenData -> {
                        if (billCreatOrderRspBaseCommenData.isSuccess()){
                            dismissLoadingDialog();
                            // On success the confirmation screen opens with the server's order
                            // data. The loading dialog is closed in every outcome.
                            startActivity(PropertyFeeOrderConfirmActivity.creatIntent(getContext(),tempHouseId,addressName,billCreatOrderRspBaseCommenData.getData()));

                        }else {
                            dismissLoadingDialog();
                            ToastUtils.showShortToast(billCreatOrderRspBaseCommenData.getErrorMsg());
                        }
                    }, throwable -> {
                        dismissLoadingDialog();
                        ToastUtil.showShort(throwable.getMessage());
                    });
        }else {
            ToastUtil.showShort("请先选择账单");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bus subscriptions; the network calls are tied to the lifecycle through
        // bindToLifecycle instead.
        compositeDisposable.dispose();
        isLoad=false; //销毁时，重置isLoad

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.llToPay) {  //立即缴费
            String allMoneyText = tvAllMoney.getText().toString();
            // The amount is read back from the footer text rather than recomputed, and empty text
            // counts as zero; for example "0.00" gives 0 and shows a toast instead of creating an
            // order.
            float payPrice = TextUtils.isEmpty(allMoneyText) ? 0 : Float.parseFloat(allMoneyText);
            if (payPrice > 0) {
                createOrder();
            }else {
                ToastUtils.showShortToast("请选择收费单");
            }


        }
    }

}
