/*
 * Shows the user's bills for one bill type as an expandable list grouped by month, fetched one
 * page of ten at a time. Pulling down calls onRefresh, which asks for page one. Pulling up calls
 * onLoadMore, which asks for the next page only while pageSize*pageIndex is below the last
 * reported total. Each reply goes to filterBill, which chooses the empty view by network state and
 * files each bill under its month through getInsertBills. stopPullRefresh then stops whichever
 * spinner started the request, and tapping a bill opens BillDetailActivity with that bill.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Bill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Bill.BillExpandableListAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Bill.BillInfoAppRepObj;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Bill.HttpBillRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Bill.HttpBillRequestModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.BillTimeModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.ui.widget.NewExpandXListView;
import cn.ixnenia.lib.utils.NetUtils;

import com.soltelor.ljy.frame.util.TimeUtil;

import java.util.ArrayList;

@LAYOUT(R.layout.fragment_bill)
public class BillFragment extends BaseFragment implements NewExpandXListView.IXListViewListener {

    @ID(R.id.bill_exv)
    private NewExpandXListView billExv;

    private BillExpandableListAdapter billExpandableListAdapter;
    /**
     * Sent as the main type on every fetch, so setBillType must be called before the first refresh
     * or the request carries null.
     */
    private String billType;//账单类型

    /**
     * One-based number of the last page merged into the list; onRefresh resets it to 1 and a
     * non-empty load-more reply adds one.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Record count from the last successful reply that had page info, and 0 before any reply; with
     * pageSize 10 and total 23, load-more stops once pageIndex reaches 3, because 10*3 >= 23.
     */
    private int total;

    @Override
    public View layout(LayoutInflater inflater) {
        // getBills reads pageSize, so it has to be set here before any fetch can run.
        pageIndex = 1;
        pageSize  = 10;

        //初始化账单分类adapter
        billExpandableListAdapter = new BillExpandableListAdapter(billExv);
        billExpandableListAdapter.setContext(getContext());
        billExpandableListAdapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {
            @Override
            public void adapterClick(Object... data) {
                // The adapter passes the clicked bill as the first argument, and the detail screen
                // receives it under the key billModel.
                BillModel  billModel = (BillModel) data[0];

                Bundle bundle = new Bundle();
                bundle.putSerializable("billModel",billModel);
                Intent intent = new Intent(getContext(), BillDetailActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });

        // The offline empty view is set here only if there is no connection at layout time. Its
        // retry clears the empty state and calls refresh, which reloads only while no sections are
        // held.
        if(!NetUtils.isNetworkConnected(getContext())){
            //没有网络的时候使用的提示信息
            billExv.setEmptyView(new NewExpandXListView.CreatEmptyViewImp() {

                @Override
                public View creatEmptyView() {

                    return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                        @Override
                        public void opt() {
                            billExv.clearEmpty();
                            refresh();
                        }
                    });
                }
            });
        }

        billExv.setAdapter(billExpandableListAdapter);
        billExpandableListAdapter.setExpand();

        billExv.setXListViewListener(this);
        billExv.setPullLoadEnable(true,false);

        return super.layout(inflater);
    }

    /**
     * 进入这个页面的时候刷新一下
     */
    @Override
    public void refresh(){

        // Reloads only when the adapter holds no month sections, so returning to a filled page
        // keeps its rows. The list's onRefresh is posted 250 ms later on the main looper.
        if(billExpandableListAdapter.getSections().size() <=0) {
            final Handler hand = new Handler(getContext().getMainLooper());
            hand.postDelayed(new Runnable() {

                @Override
                public void run() {
                    billExv.onRefresh();

                }
            }, 250);
        }
    }

    /**
     * 关闭加载提示
     */
    public void stopfresh(){
        billExv.stopRefresh();
    }

    /**
     * 获取账单
     * @param billType 账单类型
     * @param pageIndex 当前页
     * @param refresh 是否为下拉刷新
     */
    private void getBills(String billType, int pageIndex,final boolean refresh){
        // The request is built as three nested objects: paging and type go into BillInfoAppRepObj,
        // which is wrapped in the request model, which is then set on the request.
        HttpBillRequest httpBillRequest = new HttpBillRequest();
        HttpBillRequestModel httpBillRequestModel = new HttpBillRequestModel();
        BillInfoAppRepObj billInfoAppRepObj = new BillInfoAppRepObj();

        // Page number and page size are sent as strings, for example "2" and "10".
        billInfoAppRepObj.setPageNum(pageIndex+"");
        billInfoAppRepObj.setPageRecord(pageSize+"");
        billInfoAppRepObj.setMainType(billType);

        httpBillRequestModel.setBillInfoAppRepObj(billInfoAppRepObj);
        httpBillRequest.setHttpRequestModel(httpBillRequestModel);

        httpBillRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpBillRequest>() {
            @Override
            public void responseSuccess(HttpBillRequest object) {

                // Only response code 00000 counts as success. A missing response model or any
                // other code is passed on as status 1.
                if (object.getHttpResponseModel() != null && object.getHttpResponseModel().getRspCd().equals("00000")) {

                    if (object.getHttpResponseModel().getPageInfo() != null) {
                        //如果有获取到数据，将总数据量保存
                        total = object.getHttpResponseModel().getPageInfo().getTotal();

                        // On refresh the old sections are cleared only now, after a good reply
                        // that carries page info.
                        if(refresh){

                            //刷新的需要清空之前的缓存
                            if(billExpandableListAdapter.getSections() != null) {
                                billExpandableListAdapter.getSections().clear();
                            }
                        }else{
                            //加载更多时，判断数据是否存在,如果存在，将pageIndex ++
                            if(object.getHttpResponseModel().getPageInfo().getList() != null &&
                                    object.getHttpResponseModel().getPageInfo().getList().size() >0){

                                // pageIndex moves only for a non-empty page, so an empty load-more
                                // reply asks for the same page again next time.
                                BillFragment.this.pageIndex ++;
                            }
                        }

                        filterBill(0, object.getHttpResponseModel().getPageInfo().getList(),refresh);

                    }else{
                        // A success without page info still rebinds the list with no new bills,
                        // and total keeps its old value.
                        filterBill(0,null,refresh);
                    }

                } else {
                    filterBill(1,null,refresh);
                }
                // Every outcome, whether success, failure or error, ends the spinner that matches
                // the request.
                stopPullRefresh(refresh);
            }

            @Override
            public void responseFaile(Object... obj) {
                filterBill(1,null,refresh);
                stopPullRefresh(refresh);
            }

            @Override
            public void responseError(Object... obj) {
                filterBill(1,null,refresh);
                stopPullRefresh(refresh);
            }
        });
        httpBillRequest.submitRequest();
    }

    /**
     * 数据获取到之后进行处理
     * @param status 0-请求成功 1-请求失败
     * @param billModelList 返回的账单列表
     * @param refresh 是否为下拉刷新
     */
    private void filterBill(int status, ArrayList<BillModel> billModelList,final boolean refresh){

        // There is nothing to update until layout has built the adapter.
        if (billExpandableListAdapter == null) {
            return;
        }

        // The empty view is chosen again on every reply: offline gets the retry view, and online
        // gets the plain view with the 账单 hint.
        if(!NetUtils.isNetworkConnected(getContext())){
            //没有网络的时候使用的提示信息
            billExv.setEmptyView(new NewExpandXListView.CreatEmptyViewImp() {

                @Override
                public View creatEmptyView() {

                    return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                        @Override
                        public void opt() {
                            billExv.clearEmpty();
                            refresh();
                        }
                    });
                }
            });
        }else{
            //没有数据时使用的提示信息
            billExv.setEmptyView(new NewExpandXListView.CreatEmptyViewImp() {

                @Override
                public View creatEmptyView() {

                    return AnimationDialogFactory.getEmptyView(getContext(),"账单");
                }
            });
        }

        // Bills are appended to their month in reply order, so a reply dated May, May, April gives
        // May with two bills followed by April with one. Later pages add to months that already
        // exist.
        if (billModelList != null) {
            for (int i = 0; i < billModelList.size(); i++) {
                BillModel billModel = billModelList.get(i);
                ArrayList<BillModel> newList = getInsertBills(billModel);
                newList.add(billModel);
            }
        }

        //更新adapter的数据
        if(status == 0){
            // Only status 0 rebinds and expands the list; status 1 leaves the adapter's sections
            // untouched.
            billExv.setAdapter(billExpandableListAdapter);
            //展示ListView
            billExpandableListAdapter.setExpand();

            if(!refresh){
                // After a load-more, the selection jumps to the last row so the rows just added
                // are in view.
                billExv.setSelection(billExv.getCount() - 1);
            }
        }
    }

    /**
     * 按时间进行筛选获取相应的时间分类的数据插入位置
     * @param billModel 待插入的账单
     * @return 该账单所属月份的列表
     */
    private ArrayList<BillModel> getInsertBills(BillModel billModel) {
        // Sections are keyed by the transaction date reformatted from DATE_PATTERN_2 to
        // DATE_PATTERN_10 and compared ignoring case. A linear scan returns the matching month's
        // list; if none matches, a new section is added at the end.
        ArrayList<BillTimeModel> sections = billExpandableListAdapter.getSections();

        // A null section list is replaced by a new empty list stored in the adapter, so the caller
        // always gets a list to add to.
        if (sections == null) {

            //首次创建或缓存被清空重新创建
            sections = new ArrayList<>();
            billExpandableListAdapter.setSections(sections);
        }

        for (int i = 0; i < sections.size(); i++) {

            //判断是否有相应的时间分类
            String time  = TimeUtil.getInstance().getPatternString(billModel.getTransDate(),TimeUtil.DATE_PATTERN_2, TimeUtil.DATE_PATTERN_10);
            if (time.equalsIgnoreCase(sections.get(i).getMonthTime())) {

                //之前有过就直接插入
                return sections.get(i).getBillModels();
            }
        }

        //之前没有就新建
        BillTimeModel timeModel = new BillTimeModel();
        // The new section stores the same reformatted date used for matching, so later bills from
        // that month find it.
        timeModel.setMonthTime(TimeUtil.getInstance().getPatternString(billModel.getTransDate(),TimeUtil.DATE_PATTERN_2, TimeUtil.DATE_PATTERN_10));
        timeModel.setBillModels(new ArrayList<BillModel>());
        sections.add(timeModel);
        return timeModel.getBillModels();
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

//-------------------------------------------------------------------上啦下拉监听----------------------------------------------------------

    @Override
    public void onRefresh() {
        //下拉刷新，更改为第一页
        pageIndex = 1;
        // Passing true makes a good reply clear the old sections before the new bills are merged.
        getBills(getBillType(),pageIndex,true);
    }

    @Override
    public void onLoadMore() {

        //判断已经返回的数据是否已经加载完全
        if(pageSize*pageIndex >= total){
            ShowUtil.showShortToast(getContext(),"没有更多数据了");
            billExv.stopLoadMore();
            return;
        }

        //上啦加载更多
        getBills(getBillType(),pageIndex+1,false);
    }

    /**
     * A refresh stops only the header spinner. A load-more also hides the footer once the loaded
     * pages cover total; for example, pageIndex 3 with total 25 gives 30 >= 25.
     */
    private void stopPullRefresh(boolean refrsh){
        if(refrsh){
            billExv.stopRefresh();
        }else{
            billExv.stopLoadMore();
            if(pageIndex*pageSize >= total){
                billExv.hideLoadMore();
            }
        }
    }

}
