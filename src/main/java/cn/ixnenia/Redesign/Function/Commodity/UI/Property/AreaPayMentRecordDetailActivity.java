/*
 * Shows the detail of one area payment order. It reads an order id, a status and an address id
 * from the launching intent, and sets the title and bottom button bar by status. It then sends
 * three independent requests, for the order, the house address and the residents. The order
 * response fills the header and footer views, and its operator id starts a fourth request for the
 * collector's name. Every callback writes into views that initAdapter must create first. Order
 * lines are grouped by fee name into header, value and subtotal rows.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.property.respBean.AreaBppOrderDetailItem;
import cn.ixnenia.bean.property.respBean.AreaBppOrderDetailResp;
import cn.ixnenia.bean.property.respBean.AreaBppOrderPayInfoItem;
import cn.ixnenia.bean.smartCommunityBean.ticket.requestBean.UserHouseReq;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseAddressAddress;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseAddressItem;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseAddressResp;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseAddressResult;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseResidentsItem;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseResidentsResp;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseResidentsResult;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.UserDetailByOpenIdResp;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.UserDetailItem;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.UserDetailResult;
import cn.ixnenia.common.utils.ScreenShot;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import com.android.networkengine.NetWorkUtilMAPI;
import com.soltelor.ljy.frame.util.MathUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LAYOUT(R.layout.activity_area_payment_record_detail)
@Deprecated
public class AreaPayMentRecordDetailActivity extends BaseActivity {
    /**
     * Intent extra keys the caller must supply. KEY_ORDERID goes to the order detail request,
     * KEY_ORDERSTATUS chooses the layout (PAID, REFUNDED, PAYING or ALREADYPAY), and KEY_ADDRESSID
     * goes to both house requests.
     */
    public static final String KEY_ORDERID = "key_orderid";
    public static final String KEY_ORDERSTATUS = "key_orderstatus";
    public static final String KEY_ADDRESSID = "key_addressid";

    /**
     * Assigned by the view binding class from the activity layout; unlike the header and footer
     * views, these sit outside the list rows.
     */
    RecyclerView recyclerView;
    TextView mTvTitle;

    /**
     * Three bottom button bars; initAdapter chooses which is visible by status, while PAYING or
     * any other status leaves their layout defaults.
     */
    LinearLayout layoutZhiFu;
    TextView mTvZhiFuSavePhoto;
    TextView mTvZhiFuSave;

    LinearLayout layoutTuiKuan;
    TextView mTvTuiKuanList;
    TextView mTvTuiKuanSavePhoto;

    LinearLayout layoutShouKuan;
    TextView mTvShouKuanSavePhoto;


    private AreaPayMentRecordDetailAdapter adapter;

    /**
     * Kept from the intent because mapperNetData reads it later, when the order response arrives,
     * to decide whether to fill the pay type text.
     */
    private String status;

    /**
     * Header views, assigned as a side effect of getHeaderView; response callbacks write into
     * them, so they are null until initAdapter has built the header.
     */
    private TextView mTvPaymentOrderName;//缴款单名称
    private TextView mTvSerialNumber;//流水订单号
    private TextView mTvType;//支付类型
    private TextView mTvTypeValue;//支付方式
    private TextView mTvPaymentTime;//缴款时间
    private TextView mTvPaymentPerson;//付款人
    private TextView mTvHome;//房屋
    private TextView mTvAddress;//地址
    private TextView mTvOwner;//住户名称
    private TextView mTvPhone;//住户手机号
    private TextView mTvCollector;//收款人

    /**
     * Footer amount views, assigned as a side effect of getFooterView.
     */
    private TextView mTvShouldAccount;// 实收/应付 应收账款
    private TextView mTvRealAccount;//实收账款

    /**
     * Address id from the intent, sent as [[addressId]] in both the address request and the
     * resident request.
     */
    private String addressId;

    /**
     * Fee name mapped to that fee's detail items, filled by mapperNetData; HashMap iteration
     * order, not response order, decides the order of the groups in the list.
     */
    private HashMap<String, List<AreaBppOrderDetailItem>> hashMap =new HashMap<>();

    /**
     * Target of the latest screenshot, rebuilt on every save-photo click.
     */
    private String path;
    private File filePath;

    /**
     * Both helpers use the bound views, so they run after super.layout(); initAdapter also starts
     * every network request.
     */
    @Override
    protected void layout() {
        super.layout();
        initListener();
        initAdapter();
    }

    /**
     * The activity itself is the listener, so all five buttons are routed through onClick by view
     * id.
     */
    private void initListener() {
        mTvZhiFuSavePhoto.setOnClickListener(this);
        mTvTuiKuanSavePhoto.setOnClickListener(this);
        mTvShouKuanSavePhoto.setOnClickListener(this);

        mTvZhiFuSave.setOnClickListener(this);
        mTvTuiKuanList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the refund list branch uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_save:
                // Posts a refresh event with refreshHome set through RxBus before finishing, so
                // RxBus subscribers receive it as this page closes.
                AreaPayMentRefreshEvent refreshEvent = new AreaPayMentRefreshEvent ();
                refreshEvent.setRefreshHome (true);
                RxBus.getInstance().post (refreshEvent);
                finish();
                break;
            // All three save-photo buttons share one branch, whichever bar they sit in.
            case R.id.tv_save_photo:
            case R.id.tv_shoukuan_save_photo:
            case R.id.tv_tuikuan_save_photo:
                // Both branches point at sqbj/<timestamp>.jpg under external storage, and only the
                // second creates the sqbj directory when it is missing. The name has one-second
                // resolution, so two saves within the same second give the same file.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = Environment.getExternalStorageDirectory() + "/sqbj/" + getCharacterAndNumber() + ".jpg";
                    filePath = new File(path);
                } else {
                    filePath = new File(Environment.getExternalStorageDirectory(), "sqbj/" + getCharacterAndNumber() + ".jpg");
                    if (!filePath.getParentFile().exists()) {
                        filePath.getParentFile().mkdirs();
                    }
                }
                // Captures this activity into filePath through ScreenShot.shoot.
                ScreenShot.shoot(true, AreaPayMentRecordDetailActivity.this, filePath, new ScreenShot.SavaPicResult() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onFail() {
                    }
                });
                break;
            // Opens the refund list with no extras.
            case R.id.tv_tuikuan_list:
                intent.setClass(AreaPayMentRecordDetailActivity.this, AreaPayMentReFundListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts with an empty row list so the header and footer can be attached, and their view
     * fields assigned, before any request is sent. Data rows arrive later through setNewData.
     */
    private void initAdapter() {
        List<AreaPayMentRecordDetailItem> itemList =new ArrayList<> ();
        adapter = new AreaPayMentRecordDetailAdapter (itemList);
        View headerView =getHeaderView(recyclerView);
        // The header goes in at index 0, above the grouped rows; the footer holding the totals
        // goes below them.
        adapter.addHeaderView (headerView,0);
        adapter.addFooterView (getFooterView(recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //初始化数据
        Intent intent = getIntent();
        // With no intent nothing is loaded, and the page keeps only the empty header and footer.
        if (intent!=null){
            String orderid =  intent.getStringExtra(KEY_ORDERID);
            status =  intent.getStringExtra(KEY_ORDERSTATUS);
            addressId =intent.getStringExtra(KEY_ADDRESSID);
            // The constant is compared first, so a null status matches no branch and behaves like
            // PAYING.
            if ("PAID".equals(status)){
                mTvTitle.setText ( getString ( R.string.area_payment_detail_01 ) );
                layoutTuiKuan.setVisibility (View.GONE);
                layoutShouKuan.setVisibility (View.VISIBLE);
                layoutZhiFu.setVisibility (View.GONE);
            }else if ("REFUNDED".equals(status)){
                mTvTitle.setText ( getString ( R.string.area_payment_detail_02 ) );
                layoutTuiKuan.setVisibility (View.VISIBLE);
                layoutShouKuan.setVisibility (View.GONE);
                layoutZhiFu.setVisibility (View.GONE);
                //退款记录的处理

            }else if ("PAYING".equals(status)){
                //缴款中：界面不做调整
            }else if ("ALREADYPAY".equals(status)){
                // ALREADYPAY also hides the pay type label and value, and mapperNetData sets no
                // pay type text for this status.
                mTvTitle.setText ( getString ( R.string.area_payment_detail_03 ) );
                mTvType.setVisibility (View.GONE);
                mTvTypeValue.setVisibility (View.GONE);
                layoutTuiKuan.setVisibility (View.GONE);
                layoutShouKuan.setVisibility (View.GONE);
                layoutZhiFu.setVisibility (View.VISIBLE);

            }
            // The three requests run independently and may answer in any order; each writes to its
            // own views, so the order does not matter.
            getNetData ( orderid );
            getHouseAddress ( );
            getResident ( );
        }

    }

    /**
     * Inflates against the RecyclerView's parent with attachToRoot false, so layout params come
     * from that parent but the adapter adds the view itself. Assigning the header fields here is a
     * side effect every later response depends on.
     */
    private View getHeaderView(RecyclerView recyclerView) {
        View headerView = getLayoutInflater().inflate(R.layout.header_view_area_payment_record_detail, (ViewGroup) recyclerView.getParent(), false);
         mTvPaymentOrderName =headerView.findViewById ( R.id.tv_payment_order_name );
         mTvSerialNumber =headerView.findViewById ( R.id.tv_payment_liushui_order );
         mTvType =headerView.findViewById ( R.id.tv_payment_type );
         mTvTypeValue =headerView.findViewById ( R.id.tv_payment_type_value );
         mTvPaymentTime =headerView.findViewById ( R.id.tv_payment_time_value );
         mTvPaymentPerson =headerView.findViewById ( R.id.tv_payment_person_value );

         mTvHome =headerView.findViewById ( R.id.tv_home_value );
         mTvAddress =headerView.findViewById ( R.id.tv_address_value );
         mTvOwner =headerView.findViewById ( R.id.tv_owner_value );
         mTvPhone =headerView.findViewById ( R.id.tv_phone_value );
         mTvCollector =headerView.findViewById ( R.id.tv_collector_value );
         return headerView;
    }

    /**
     * Same pattern as getHeaderView, for the footer and its two amount views.
     */
    private View getFooterView(RecyclerView recyclerView) {
        View headerView = getLayoutInflater().inflate(R.layout.footer_view_area_payment_record_detail, (ViewGroup) recyclerView.getParent(), false);
        mTvShouldAccount =headerView.findViewById ( R.id.tv_receive_account );
        mTvRealAccount =headerView.findViewById ( R.id.tv_real_account );
        return headerView;
    }

    //网络请求
    private void getHouseAddress(){
        // JSON-RPC 2.0 style request. The id is a random integer from 0 to 99 as text:
        // Math.random() giving 0.537 yields 53, then "53". Params are a list holding one list of
        // address ids, here [[addressId]].
        UserHouseReq req =new UserHouseReq ();
        req.setJsonrpc ( "2.0" );
        req.setMethod ( "common_getAddressesByAddressIds" );
        List<List<String>> addressIdList =new ArrayList<> ();
        List<String> addressIds =new ArrayList<> ();
        addressIds.add (addressId );
        addressIdList.add (addressIds);
        req.setParams ( addressIdList );
        req.setId ((int) (Math.random() * 100)+"");
        // The user token is read under the key X-User-Token and passed with the request; every
        // request in this class reads it the same way.
        String userToken = NetWorkUtilMAPI.getString ( getApplicationContext (), "X-User-Token" );
        // bindToLifecycle ties the subscription to the activity lifecycle, and io_main applies the
        // shared scheduler pairing. An error only shows its message in a short toast and leaves
        // the views as they were.
        BaseNetEngine.getInstance ().getsApiService ( ApiInterface.class )
                .postHouseAddress (userToken, req )
                .compose(bindToLifecycle ())
                .compose ( RxSchedulersHelper.io_main (  ) )
                .subscribe (
                        resp ->mapperHouseAddress (resp),
                        t -> ToastUtil.showShort ( t.getMessage ()) );
    }

    /**
     * 房屋地址返回结果
     * @param resp
     */
    private void mapperHouseAddress(HouseAddressResp resp){
        // Uses only the first address; a null or empty level anywhere in the response stops the
        // update without an error.
        if (resp!=null){
            HouseAddressResult result =resp.getResult ();
            if (result!=null){
                List<HouseAddressItem> addressItems =result.getAddresses ();
                if (addressItems!=null&&addressItems.size () >0){
                    HouseAddressItem item =addressItems.get (0);
                    HouseAddressAddress address =item.getAddress ();
                    if (address!=null){
                        // Plain string concatenation, so a null part shows as the text null: house
                        // number 3 with a null house name gives 3null.
                        String home = address.getHouseNumber ()+address.getHouseName ();
                        String area =address.getManageAreaName ();//小区名
                        String project = address.getProjectName ();
                        String buildingNumber =address.getBuildingNumber ();
                        String buildingName = address.getBuildingName ();
                        String unitNumber = address.getUnitNumber ();
                        String unitName =address.getUnitName ();
                        mTvHome.setText (home);
                        // Area name, project, building number and name, then unit number and name,
                        // joined with no separator.
                        mTvAddress.setText (area+project+buildingNumber+buildingName+unitNumber+unitName);
                    }
                }
            }
        }
    }

    /**
     * 住户信息
     */
    private void getResident(){
        // Same request shape and id scheme as getHouseAddress, but with the residents method name.
        UserHouseReq req =new UserHouseReq ();
        req.setJsonrpc ( "2.0" );
        req.setMethod ( "common_getResidentsByAddressIds" );
        List<List<String>> addressIdList =new ArrayList<> ();
        List<String> addressIds =new ArrayList<> ();
        addressIds.add (addressId );
        addressIdList.add (addressIds);
        req.setParams ( addressIdList );
        req.setId ((int) (Math.random() * 100)+"");
        String userToken = NetWorkUtilMAPI.getString ( getApplicationContext (), "X-User-Token" );

        BaseNetEngine.getInstance ().getsApiService ( ApiInterface.class )
                .postHouseResidents (userToken, req )
                .compose(bindToLifecycle ())
                .compose ( RxSchedulersHelper.io_main (  ) )
                .subscribe (
                        resp -> mapperResidents (resp),
                        t -> ToastUtil.showShort (  t.getMessage ()));
    }

    /**
     * Shows the first resident's name and phone. Each null or empty step returns early and leaves
     * the owner and phone views unchanged.
     */
    private void mapperResidents(HouseResidentsResp resp){
        if (resp==null){
            return;
        }
        HouseResidentsResult result =resp.getResult ();
        if (result ==null){
            return;
        }
        List<HouseResidentsItem> residentsItems =result.getResidents ();
        if (residentsItems ==null||residentsItems.size ()==0){
            return;
        }
        HouseResidentsItem item =residentsItems.get (0);
        if (item ==null){
            return;
        }
        String name =item.getName ();
        String phone =item.getPhone ();
        mTvOwner.setText (name);
        mTvPhone.setText (phone);
    }

    /**
     * Looks up the order by id; the response drives the header, the footer, the list rows and the
     * collector request.
     */
    private void getNetData(String orderid) {
        String userToken = NetWorkUtilMAPI.getString ( getApplicationContext (), "X-User-Token" );
        BaseNetEngine.getInstance ().getsApiService ( ApiInterface.class )
                .getAreaBppOrderDetail ( userToken, orderid )
                .compose(bindToLifecycle ())
                .compose ( RxSchedulersHelper.io_main (  ) )
                .subscribe (
                        resp -> mapperNetData (resp),
                        t -> ToastUtil.showShort ( t.getMessage ()) );
    }
    /**
     * Sends the given open ids as [[id1, id2, ...]]; mapperNetData calls it with the order's
     * operator id only.
     */
    private void getUserDetailList(List<String> openIds){
        UserHouseReq req =new UserHouseReq ();
        req.setJsonrpc ( "2.0" );
        req.setMethod ( "common_getUserDetailsByOpenId" );
        List<List<String>> personIds =new ArrayList<List<String>> ();
        personIds.add (openIds);
        req.setParams ( personIds );
        req.setId ((int) (Math.random() * 100)+"");
        String userToken = NetWorkUtilMAPI.getString ( getApplicationContext (), "X-User-Token" );
        BaseNetEngine.getInstance ().getsApiService ( ApiInterface.class )
                .getUserDetailByOpenId ( userToken, req )
                .compose(bindToLifecycle ())
                .compose ( RxSchedulersHelper.io_main (  ) )
                .subscribe (
                        resp -> mapperUserDetailData (resp),
                        t -> ToastUtil.showShort ( t.getMessage ()) );
    }
    //. 个人信息扩展结果 items
    private void mapperUserDetailData(UserDetailByOpenIdResp resp){
        // Only the first user detail is used, and its name becomes the collector; null or empty
        // results leave the collector view unchanged.
        if (resp ==null){
            return;
        }
        UserDetailResult result = resp.getResult ();
        if (result ==null){
            return;
        }
        List<UserDetailItem> itemList =result.getUserDetails ();
        if (itemList==null||itemList.size () ==0){
            return;
        }
        UserDetailItem item =itemList.get (0);
        mTvCollector.setText (item.getName ());
    }

    /**
     * Requests the collector from the operator id and hands the whole response to the
     * AreaPayMentHandle singleton. It fills the header from the first pay info entry and the
     * footer from the totals, then rebuilds the list rows.
     */
    private void mapperNetData(AreaBppOrderDetailResp resp){
        if (resp !=null){
            List<String> openIdList =new ArrayList<> ();
            // The operator id is added even when null, so the list always holds exactly one entry.
            openIdList.add (resp.getOperatorId ());
            getUserDetailList (openIdList);
            //赋值第一次返回结果
            AreaPayMentHandle.getInstance ().setRefundDataResp (resp);
            List<AreaBppOrderDetailItem> detailItemList =resp.getOrderDetailList ();
            List<AreaBppOrderPayInfoItem> payInfoItemList =resp.getPayInfoList ();
            // Serial number, pay type and payer come only from the first pay info entry; with no
            // entry they keep their layout text.
            if (payInfoItemList !=null &&payInfoItemList.size ()>0){
                AreaBppOrderPayInfoItem item =payInfoItemList.get (0);
                mTvSerialNumber.setText (item.getTransactionNumber ());
                // Pay type text is set only for PAID and REFUNDED, and both branches call
                // matchPayType with the same arguments.
                if ("PAID".equals (status)){
                    mTvTypeValue.setText (AreaPayMentHandle.getInstance ().matchPayType (false,item.getPayType (),item.getPayChannel ()));
                }else if ("REFUNDED".equals (status)){
                    mTvTypeValue.setText (AreaPayMentHandle.getInstance ().matchPayType (false,item.getPayType (),item.getPayChannel ()));
                }
                mTvPaymentPerson.setText (item.getOpenName ());
                // The payer name is replaced by a fixed string resource when type and channel,
                // ignoring case, are both WXPAY or both ALIPAY. Type wxpay with channel WXPAY
                // replaces it; type WXPAY with channel ALIPAY keeps the open name.
                if ("WXPAY".equalsIgnoreCase (item.getPayType ())&& "WXPAY".equalsIgnoreCase (item.getPayChannel ())){
                    mTvPaymentPerson.setText ( getString ( R.string.area_payment_44 ) );
                }else if ("ALIPAY".equalsIgnoreCase (item.getPayType ())&&"ALIPAY".equalsIgnoreCase (item.getPayChannel ())){
                    mTvPaymentPerson.setText ( getString ( R.string.area_payment_44 ) );
                }
            }
            mTvPaymentOrderName.setText (StringUtil.filtNull(resp.getOrderNumber ()));
            mTvPaymentTime.setText (StringUtil.filtNull(resp.getPaidAt ()));

            // Footer shows the payable total and the paid total, each formatted by
            // StringsUtil.getPaymentStr.
            mTvShouldAccount.setText (StringsUtil.getPaymentStr(resp.getPayableAmountTotal ()));
            mTvRealAccount.setText (StringsUtil.getPaymentStr(resp.getPaidAmountTotal ()));

            List<AreaPayMentRecordDetailItem> itemList= new ArrayList<> ();
            //具体数据处理，同一类型放在一起

            for (AreaBppOrderDetailItem item :detailItemList){
                List<AreaBppOrderDetailItem> bppOrderDetailItemList =hashMap.get (item.getFeeName ());
                if (bppOrderDetailItemList==null){
                    bppOrderDetailItemList =new ArrayList<> ();
                }
                 bppOrderDetailItemList.add ( item );
                 hashMap.put (item .getFeeName (),bppOrderDetailItemList);
            }
            // Each group becomes one CHARGE_INFO header row, one CHARGE_VALUE row per item and one
            // CHARGE_COUNT row. With A holding two items and B one, the list gets 4 + 3 = 7 rows.
            for (Map.Entry<String,List<AreaBppOrderDetailItem>> entry :hashMap.entrySet ()){
               //先添加首个flag，后items 再添加小计
                AreaPayMentRecordDetailItem firstItem =new AreaPayMentRecordDetailItem ();
                firstItem.setItemType (AreaPayMentRecordDetailItem.TIEM_DETAIL_CHARGE_INFO);
                firstItem.setInfoName (entry.getKey ());
                itemList.add (firstItem);

                // The subtotal starts as the string 0 and is folded through MathUtil.decimaladdtip
                // with each item's paid amount; the result becomes the row's sumAmount.
                String count ="0";
                List<AreaBppOrderDetailItem> items =entry.getValue ();
                for (AreaBppOrderDetailItem item :items){
                    AreaPayMentRecordDetailItem item1 =new AreaPayMentRecordDetailItem ();
                    item1.setItemType (AreaPayMentRecordDetailItem.TIEM_DETAIL_CHARGE_VALUE);
                    item1.setDetailItem (item);
                    count =  MathUtil.decimaladdtip(count, item .getPaidAmount ());
                    itemList.add (item1);
                }
                AreaPayMentRecordDetailItem item =new AreaPayMentRecordDetailItem ();
                item.setItemType ( AreaPayMentRecordDetailItem.TIEM_DETAIL_CHARGE_COUNT );
                item.setSumAmount ( count );
                itemList.add ( item );
            }
            // setNewData replaces the adapter's data rows; the header and footer added in
            // initAdapter are held apart from them.
            adapter.setNewData ( itemList );
        }
    }
     /**
      * Called by the view binding when the back view is clicked.
      */
     void finishPage() {
        finish();
    }

    /**
     * Formats the current time as yyyyMMddHHmmss, a 14-digit screenshot file name. A new
     * SimpleDateFormat per call means no formatter instance is shared between calls.
     */
    public static String getCharacterAndNumber() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format ( new Date(System.currentTimeMillis()));
    }
}
