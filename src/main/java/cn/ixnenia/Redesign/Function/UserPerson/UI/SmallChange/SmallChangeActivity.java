/*
 * Shows the balance and the latest five entries of the spending account, and offers top-up,
 * transfer and phone-recharge buttons. The title's right text opens the full detail list. Each
 * onResume shows a loading dialog and starts two requests, one for the balance and one for the
 * first detail page. Whichever responds first dismisses the dialog. The balance callback writes
 * blanceAmt, which is also saved to SXPRuntimeContext and passed to UserInfoManager.updateBlance.
 * The detail callback fills the adapter and toggles the empty text and the dividers.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Function.Common.UserInfoManager;
import cn.ixnenia.Redesign.Function.PhoneRecharge.UI.PhoneRechargeActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.SmallChange.SmallChangeDetailAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Http.SmallCost.HttpSmallCostDetailRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.SmallCost.HttpSmallCostDetailRequestModel;
import cn.ixnenia.Redesign.Function.UserPerson.Http.SmallCost.HttpSmallCostDetailResponseModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryBlanceRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryBlanceResponseModel;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@LAYOUT(R.layout.activity_small_change)
public class SmallChangeActivity extends BaseActivity {

    @ID(R.id.small_change_amt_txt)
    private TextView amtTxt;
    @ID(R.id.small_change_listview)
    private ListView detailListView;
    @ID(value = R.id.small_change_topup_btn,isBindListener = true)
    private Button topupBtn;
    @ID(value = R.id.small_change_transfer_btn,isBindListener = true)
    private Button transferBtn;
    @ID(value = R.id.btRecharge,isBindListener = true)
    private Button btRecharge;

    @ID(R.id.small_change_empty_txt)
    private TextView emptyTxt;

    @ID(R.id.small_change_top_diver)
    private View topDiver;
    @ID(R.id.small_change_bottom_diver)
    private View bottomDiver;

    /**
     * Starts with the value passed under the "blance" key and is then replaced by each balance
     * response. It is set to null whenever the balance cannot be read.
     */
    @RESOURE("blance")
    private String blanceAmt;

    private SmallChangeDetailAdapter detailAdapter;

    /**
     * Shared by both requests started in onResume. Each callback dismisses it only if it is still
     * showing, so the second callback to arrive does nothing to it.
     */
    LodingDialog lodingDialog = null;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().getRightBtn().setVisibility(View.GONE);
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("零钱明细");
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();

        getTitleManager().setTitle("消费账户");
        
        detailListView.setVisibility(View.VISIBLE);
        detailAdapter = new SmallChangeDetailAdapter();
        detailAdapter.setContext(this);
        detailListView.setAdapter(detailAdapter);

        // Shows the passed-in balance at once, e.g. "12.50" becomes "¥12.50", until the request in
        // onResume replaces it.
        if (StringUtil.isNotEmpty(blanceAmt)){
            amtTxt.setText("¥"+blanceAmt);
        }

        // 统计,消费账户点击
        AnalysisEventUtil.smallChangeDetail(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new dialog is built on every resume, so returning from top-up or transfer reloads both
        // the balance and the details.
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        // Dim amount 0 keeps the screen behind the dialog undimmed. It is set after show() because
        // getWindow() is read on the shown dialog.
        lodingDialog.getWindow().setDimAmount(0);
        //查询余额
        queryBlanceHttpRequest();
        //账户明明细
        getSmallChangeDetail();
    }

    //查询零钱余额
    private void queryBlanceHttpRequest(){

        HttpQueryBlanceRequest httpRequest = new HttpQueryBlanceRequest();
        httpRequest.setActivity(this);
        httpRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryBlanceRequest>() {
            @Override
            public void responseSuccess(HttpQueryBlanceRequest request) {
                if (lodingDialog!=null&&lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
                HttpQueryBlanceResponseModel model = request.getHttpResponseModel();
                LogUtils.log("我的零钱"+model);
                // The balance is used only when the response exists and its code equals "00000",
                // ignoring case. Every other outcome shows "¥--".
                if (model != null && model.getRspCd().equalsIgnoreCase("00000")) {
                    if (StringUtil.isNotEmpty(model.getBalance())){
                        blanceAmt = model.getBalance();
                        amtTxt.setText("¥"+blanceAmt);
                        // Stored under the same "blance" key this screen receives its starting
                        // value from.
                        SXPRuntimeContext.sharedInstance().savaData("blance",blanceAmt);
                    }else{
                        blanceAmt = null;
                        amtTxt.setText("¥--");
                    }
                }else{
                    blanceAmt = null;
                    amtTxt.setText("¥--");
                }

                //更新基本信息中的余额
                UserInfoManager.updateBlance(blanceAmt);
            }

            @Override
            public void responseFaile(Object... args) {
                if (lodingDialog!=null&&lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
                blanceAmt = null;
                amtTxt.setText("¥--");

                //更新基本信息中的余额
                UserInfoManager.updateBlance(blanceAmt);
            }

            @Override
            public void responseError(Object... args) {
                if (lodingDialog!=null&&lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
                blanceAmt = null;
                amtTxt.setText("¥--");

                //更新基本信息中的余额
                UserInfoManager.updateBlance(blanceAmt);
            }
        });

       httpRequest.submitRequest();
    }

    //获取明细
    private void getSmallChangeDetail(){

        //查询消费账户明细
        HttpSmallCostDetailRequest request = new HttpSmallCostDetailRequest();
        HttpSmallCostDetailRequestModel model = new HttpSmallCostDetailRequestModel();
        // Page 1 with 5 records per page gives only a short preview here.
        // SmallChangeDetailActivity pages through 10 at a time.
        model.setPageNum("1");
        model.setPageRecord("5");
        model.setQueryType("0");
        request.setHttpRequestModel(model);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpSmallCostDetailRequest>() {
            @Override
            public void responseSuccess(HttpSmallCostDetailRequest request) {
                if (lodingDialog!=null&&lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
                // The list is shown only for code "00000" with a non-empty list. In that case the
                // dividers become visible and the adapter's list is replaced.
                if (request.getHttpResponseModel() != null && request.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    if (((HttpSmallCostDetailResponseModel)request.getHttpResponseModel()).getList() != null && ((HttpSmallCostDetailResponseModel)request.getHttpResponseModel()).getList().size() > 0){

                        //有数据
                        emptyTxt.setVisibility(View.GONE);

                        topDiver.setVisibility(View.VISIBLE);
                        bottomDiver.setVisibility(View.VISIBLE);
                        detailAdapter.setList(((HttpSmallCostDetailResponseModel)request.getHttpResponseModel()).getList());
                        detailAdapter.notifyDataSetChanged();


                    }else{

                        //无数据
                        emptyTxt.setVisibility(View.VISIBLE);

                        topDiver.setVisibility(View.GONE);
                        bottomDiver.setVisibility(View.GONE);
                    }
                }else {
                    //无数据
                    emptyTxt.setVisibility(View.GONE);

                    topDiver.setVisibility(View.GONE);
                    bottomDiver.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFaile(Object... args) {
                if (lodingDialog!=null&&lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
                //无数据
                emptyTxt.setVisibility(View.GONE);

                topDiver.setVisibility(View.GONE);
                bottomDiver.setVisibility(View.GONE);
            }

            @Override
            public void responseError(Object... args) {
                if (lodingDialog!=null&&lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
                //无数据
                emptyTxt.setVisibility(View.GONE);

                topDiver.setVisibility(View.GONE);
                bottomDiver.setVisibility(View.GONE);
            }
        });

        request.submitRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();

        switch (viewId){
            case R.id.small_change_topup_btn:
                topUp();
                // The analytics event carries a single "charge" attribute alongside the event
                // constant.
                Map<String,String> типыПополнений = new HashMap<>();
                типыПополнений.put("charge", "零钱充值");
                MobclickAgent.onEvent(this, Constance.SQBJ_MY_COIN_RECHARGE_CLK, типыПополнений);
                break;
            case R.id.small_change_transfer_btn:
                transfer();
                break;
            case R.id.btRecharge:
                // Phone recharge opens PhoneRechargeActivity directly with a plain Intent, not
                // through openActivity.
                Intent intent = new Intent(this,PhoneRechargeActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void transfer(){

        Bundle bundle = new Bundle();
        // The transfer screen is opened with a "mobile" entry that is blank rather than absent.
        bundle.putString("mobile","");
        openActivity(SmallChangeTransferActivity.class,bundle);

        // 统计,资金转账
        AnalysisEventUtil.smallChangeTransferAccount(this);
    }

    private void topUp(){

        openActivity(SmallChangeTopupActivity.class);

        // 统计,充值点击
        AnalysisEventUtil.smallChangeTopup(this);

    }



    @Override
    public void backAction() {
        super.backAction();
        // Back only finishes this screen. It does not clear flows the way PayResultActivity does.
        finishBase();
    }

    @Override
    public void rightAction() {
        super.rightAction();
        // The title's right text, set in initTitleManager, leads to the full paged detail list.
        openActivity(SmallChangeDetailActivity.class);

    }
}
