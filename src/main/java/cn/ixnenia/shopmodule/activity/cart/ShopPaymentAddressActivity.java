/*
 * Form screen for creating or editing a delivery address in four modes: group-buy add or edit when
 * an isGroupBuyAddress extra is present, otherwise personal add or edit depending on whether an
 * existing ShopAddrData was passed. initData picks the mode, prefills fields and keeps the save
 * button enabled only while all four inputs are non-blank. The region field cannot be typed in; it
 * is filled from bus events after the picker opened by skipActivity. A debounced save tap checks
 * the phone, then saveNetData creates or saveEditData modifies the address, and success finishes
 * the screen.
 */
package cn.ixnenia.shopmodule.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.ShopSelectAddrItem;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.GroupBuyAddressBean;
import cn.ixnenia.shopmodule.bean.rep.MyStoreDetailBean;
import cn.ixnenia.shopmodule.bean.rep.MyStoreDetailBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.ShopAddrData;
import cn.ixnenia.shopmodule.bean.req.shopAddrCreateReq;
import cn.ixnenia.shopmodule.event.ShopPaymentActivityEvent;
import cn.ixnenia.shopmodule.event.ShopPaymentAddressActivityEvent;
import cn.ixnenia.shopmodule.utils.BusinessShopUtils;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import java.util.concurrent.TimeUnit;

public class ShopPaymentAddressActivity extends BaseModuleActivity {

    private RelativeLayout llayout_defaddr;
    private TextView mTvTitle;
    private ImageView mIvDefaulFlag;
    private TextView mTvSave;
    private EditText mEtName; //姓名
    private EditText mEtTel;  //电话
    private EditText mEtDetailArea; //所在区域
    private EditText mEtHouseNum;  //门牌号


    /**
     * Set from the cached location in initData with its two comma-separated parts swapped, or from
     * the existing record in edit modes.
     */
    private String tempCoordinate; //坐标
    /**
     * Sent as the detail address on save; unlike the text shown in mEtDetailArea it carries no
     * province or city prefix.
     */
    private String tempName; //详细地址(前台)

    private boolean isGroupAdd = false ; //是否是团购地址增加
    private boolean isGroupEdit = false ; //是否是团购地址编辑
    private boolean isFromGroup = false ; //是否来源于团购


    private boolean isFromPerson  = false ;//是否来源于个人中心

    private boolean isPersonEdit = false ;  //来源于个人中心编辑的地址
    private boolean isPersonAdd = false ; //来源于个人中心新增地址


    /**
     * Record being edited in personal-edit mode; its id and original coordinate are reused by
     * saveEditData.
     */
    private ShopAddrData shopAddrData;
    /**
     * Non-null only in group modes; supplies the add and edit flags and, for edits, the store's
     * address record.
     */
    private GroupBuyAddressBean groupBuyAddressBean;

    public static final String KEY_ISFROMPAYMENT = "key_isfrompayment";
    /**
     * When true, a successful create posts a ShopPaymentActivityEvent so the payment screen
     * refreshes its address.
     */
    private boolean isFromPayment;

    public static String KEY_EDIT_DATA;

    /**
     * Region codes sent with every save; they come from the edit record or the latest picker
     * event, and stay null in add mode until a place is picked.
     */
    private String provinceId,cityCode,areaCode;

    /**
     * Sent as "YES" or "NO"; toggled by the default-address row, which is hidden in group modes,
     * so there it stays false.
     */
    private boolean isDefaultFlagOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_shop_payment_detail);

        // initView must run first because every later step uses the views it looks up.
        initView();
        viewClick();
        initEvent();
        initData();
    }

    private void viewClick(){
        // debounce emits only after 500 ms with no further taps, so a burst of taps gives one
        // save; observeOn brings it back to the main thread, since debounce delivers on another
        // scheduler.
        RxView.clicks(mTvSave)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String tel = mEtTel.getText().toString().toString();
                        // The phone format is checked on every save even though the button is only
                        // enabled once all fields are non-blank.
                        if (!MathUtils.isMobileNumber(tel)){
                            ToastUtils.showShortToast(getString(R.string.spmodule_shop_payment_23));
                            return;
                        }

                        // Add modes create and edit modes modify; if the group bean set neither
                        // flag, the tap does nothing after the phone check.
                        if (isPersonAdd || isGroupAdd){
                            saveNetData();
                        }else if (isPersonEdit || isGroupEdit){
                            saveEditData();
                        }

                    }
                });
    }

    private void initEvent() {
        // Picker results are applied 500 ms after they are posted, on the main thread, because
        // delay delivers on another scheduler.
        BaseRxBus.getInstance().toObservable(ShopPaymentAddressActivityEvent.class).delay(500,TimeUnit.MILLISECONDS)
                .compose(this.<ShopPaymentAddressActivityEvent>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShopPaymentAddressActivityEvent>() {
                    @Override
                    public void accept(ShopPaymentAddressActivityEvent event) throws Exception {
                        if (event!=null){
                            ShopSelectAddrItem item = event.getItem();
                            if (item!=null){
                                // A picked place replaces the region codes, so a later save uses
                                // these instead of those loaded from an edit record.
                                cityCode = item.getCityCode();
                                provinceId =item.getProvinceId();
                                areaCode = item.getAreaCode();
                                String detailAddr = item.getDetailAddr();
                                String name = item.getName();
                                // Detail and name are joined with no separator, e.g. "Road 5" and
                                // "Tower A" give "Road 5Tower A"; the field additionally shows the
                                // filtered province and city and the area name in front.
                                tempName = detailAddr+name;
                                String fillterData = BusinessShopUtils.getIntence().ProvinceCityFilter(item.getProvinceName(), item.getCityName());
                                String areaName = item.getAreaName();
                                mEtDetailArea.setText(fillterData + areaName + detailAddr +name);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void initView() {

        ((Button) search(R.id.btBack)).setOnClickListener(this);
        llayout_defaddr = (RelativeLayout)search(R.id.llayout_defaddr);
        mTvTitle = (TextView) search(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.spmodule_shop_payment_17));
        mIvDefaulFlag = (ImageView)search(R.id.iv_def_flag);
        llayout_defaddr.setOnClickListener(this);
        ((RelativeLayout)search(R.id.rel_addr_right)).setOnClickListener(this);
        mTvSave = (TextView)search(R.id.tv_addr_save);
        // Starts disabled; the text-change subscription in initData enables it once all four
        // fields are non-blank.
        mTvSave.setEnabled(false);

        mEtName = (EditText)search(R.id.et_addr_name);
        mEtTel = (EditText)search(R.id.et_addr_tel);
        mEtDetailArea = (EditText)search(R.id.et_addr_area);
        mEtDetailArea.setCursorVisible(true);
        // Not focusable, so the keyboard never opens here; tapping opens the picker, and the text
        // changes only through prefill or picker events.
        mEtDetailArea.setFocusable(false);
        mEtDetailArea.setFocusableInTouchMode(false);
        mEtDetailArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipActivity();
            }
        });
        mEtHouseNum = (EditText)search(R.id.et_addr_housenumber);
    }

    private void skipActivity(){
        startActivity(new Intent(ShopPaymentAddressActivity.this, ShopSelectDetailAddrActivity.class));
    }

    private void initData(){
        // A cached location is read as two comma-separated numbers and stored with the parts
        // swapped, e.g. "a,b" becomes "b,a".
        String location = SPCache.manager(getApplicationContext())
              .get("location_address_key");
        if(!TextUtils.isEmpty(location)){
            String[] split = location.split(",");
            //仅用于校验坐标格式
            Double.valueOf(split[0]);
            Double.valueOf(split[1]);
            tempCoordinate = split[1] + "," + split[0];
        }

      Intent intent=  getIntent();
        if (intent!=null){

            // Defaults to false when the caller does not set it.
            isFromPayment =intent.getBooleanExtra(KEY_ISFROMPAYMENT,false);

            groupBuyAddressBean = (GroupBuyAddressBean) intent.getSerializableExtra("isGroupBuyAddress");
            // The presence of this extra alone selects group mode; its add and edit flags then
            // pick the title and whether fields are prefilled.
            if(groupBuyAddressBean!=null){
                isFromGroup = true;
                isGroupAdd = groupBuyAddressBean.isAdd();
                isGroupEdit = groupBuyAddressBean.isEdit();
                // Group addresses have no default flag, so the row is hidden and isDefaultFlagOpen
                // stays false.
                llayout_defaddr.setVisibility(View.GONE);

                //判断新增 还是编辑
                if (isGroupAdd) {
                    mTvTitle.setText(getString(R.string.spmodule_groupbuy_address_add));
                } else {
                    mTvTitle.setText(getString(R.string.spmodule_groupbuy_address_eidt));
                }

                MyStoreDetailBean myStoreDetailBean = groupBuyAddressBean.getMyStoreDetailBean();
                // Fields are prefilled only when the store record is present; with no record the
                // edit form starts empty.
                if (isGroupEdit){
                    if (myStoreDetailBean!=null){
                        cityCode = myStoreDetailBean.getCityId();
                        provinceId =myStoreDetailBean.getProvinceId();
                        areaCode = myStoreDetailBean.getAreaId();
                        mEtName.setText(StringUtils.filtNull(myStoreDetailBean.getConsigneeName()));
                        mEtTel.setText(StringUtils.filtNull(myStoreDetailBean.getPhone()));
                        tempName = StringUtils.filtNull(myStoreDetailBean.getDetailAddress());
                        String fillterData = BusinessShopUtils.getIntence().ProvinceCityFilter(myStoreDetailBean.getProvinceName(),myStoreDetailBean.getCityName());
                        mEtDetailArea.setText(StringUtils.filtNull(fillterData)+StringUtils.filtNull(myStoreDetailBean.getDetailAddress()));
                        mEtHouseNum.setText(StringUtils.filtNull(myStoreDetailBean.getHoursNumber()));
                        tempCoordinate = StringUtils.filtNull(myStoreDetailBean.getCoordinate());
                    }
                }

            }else {

                // Without the group extra the screen is treated as coming from the personal centre
                // or the address list.
                isFromPerson = true;
                //获取传递过来的值 来源于个人中心
                shopAddrData = (ShopAddrData)intent.getSerializableExtra(KEY_EDIT_DATA);
                // A passed record means edit; its default flag shows as on only when its value
                // equals "YES" ignoring case.
                if (shopAddrData!=null){//若是编辑
                    mTvTitle.setText(getString(R.string.spmodule_shop_payment_22));

                    isPersonEdit = true;
                    cityCode = shopAddrData.getCityId();
                    provinceId =shopAddrData.getProvinceId();
                    areaCode = shopAddrData.getAreaId();

                    mEtName.setText(StringUtils.filtNull(shopAddrData.getConsigneeName()));
                    mEtTel.setText(StringUtils.filtNull(shopAddrData.getPhone()));
                    tempName = StringUtils.filtNull(shopAddrData.getDetailAddress());
                    String fillterData = BusinessShopUtils.getIntence().ProvinceCityFilter(shopAddrData.getProvinceName(),shopAddrData.getCityName());
                    mEtDetailArea.setText(StringUtils.filtNull(fillterData)+StringUtils.filtNull(shopAddrData.getDetailAddress()));
                    mEtHouseNum.setText(StringUtils.filtNull(shopAddrData.getHoursNumber()));
                    tempCoordinate = StringUtils.filtNull(shopAddrData.getCoordinate());
                    if ("YES".equalsIgnoreCase(shopAddrData.getDefaultAddress())){
                        isDefaultFlagOpen = true;
                        mIvDefaulFlag.setBackgroundResource(R.drawable.addr_kai);
                    }else {
                        isDefaultFlagOpen = false;
                        mIvDefaulFlag.setBackgroundResource(R.drawable.addr_guan);
                    }
                }else {
                    // No record means a new personal address with empty fields and the default
                    // flag off.
                    isPersonAdd = true;
                }
            }
        }

        // combineLatest waits until each field has emitted once; textChanges emits the current
        // text on subscribe, so the button state is computed at once, including for prefilled edit
        // forms.
        Observable.combineLatest(RxTextView.textChanges(mEtName), RxTextView.textChanges(mEtTel),
                RxTextView.textChanges(mEtDetailArea), RxTextView.textChanges(mEtHouseNum), new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence userNameStr, CharSequence userTelStr,
                                         CharSequence addressStr, CharSequence houseNumStr) throws Exception {

                        // Whitespace-only input counts as empty, so a name of three spaces keeps
                        // save disabled.
                        return !TextUtils.isEmpty(userNameStr.toString().trim()) && !TextUtils.isEmpty(userTelStr.toString().trim()) && !TextUtils.isEmpty(addressStr.toString().trim())
                                && !TextUtils.isEmpty(houseNumStr.toString().trim());
                    }
                })
              .subscribe(new Consumer<Boolean>() {
                  @Override
                  public void accept(Boolean aBoolean) throws Exception {
                      if (aBoolean){
                          mTvSave.setEnabled(true);
                          mTvSave.setBackgroundResource(R.drawable.spmodule_shape_shop_addr_round_green);
                      }else {
                          mTvSave.setEnabled(false);
                          mTvSave.setBackgroundResource(R.drawable.spmodule_shape_shop_addr_round_grey);
                      }
                  }
              });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btBack){
            finish();
        }else if (v.getId() == R.id.rel_addr_right){ //选择地址
            skipActivity();
        }else if (v.getId() == R.id.llayout_defaddr){ //设置默认地址
            // Each tap flips the flag and swaps the switch image to match.
            if (!isDefaultFlagOpen){
                isDefaultFlagOpen = true;
                mIvDefaulFlag.setBackgroundResource(R.drawable.addr_kai);
            }else {
                isDefaultFlagOpen = false;
                mIvDefaulFlag.setBackgroundResource(R.drawable.addr_guan);
            }
        }
    }

    private void saveEditData() {
        // Edit requests carry the same user fields as create; the mode-specific branches below add
        // the record id, region codes and coordinate.
        shopAddrCreateReq req = new shopAddrCreateReq();
        req.setConsigneeName(mEtName.getText().toString().trim());
        req.setPhone(mEtTel.getText().toString().trim());
        req.setDetailAddress(tempName);
        req.setHoursNumber(mEtHouseNum.getText().toString().trim());
        req.setDefaultAddress(isDefaultFlagOpen?"YES":"NO");

        // shopAddrData is always set here, since initData sets isPersonEdit only when a record was
        // passed.
        if (isPersonEdit){
            //传递id用以判断
            req.setId(shopAddrData.getId());
            req.setProvinceId(provinceId);
            req.setCityId(cityCode);
            req.setAreaId(areaCode);

            //采用原始的 不再进行更改
            req.setCoordinate(shopAddrData.getCoordinate());
        }else if (isGroupEdit){
            // Group edit sends the store record's address id and stored coordinate rather than
            // tempCoordinate.
            req.setId(groupBuyAddressBean.getMyStoreDetailBean().getAddressId());
            req.setProvinceId(provinceId);
            req.setCityId(cityCode);
            req.setAreaId(areaCode);
            req.setCoordinate(groupBuyAddressBean.getMyStoreDetailBean().getCoordinate());
        }


        // Group flows send BUSINESS and personal flows USER.
        req.setAddressType(isFromGroup ? "BUSINESS" : "USER");

        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).modifyShopAddr(req)
                .compose(this.<BaseCommenData<String>>bindToLifecycle())
                .compose(RxSchedulersHelper.<BaseCommenData<String>>io_main())
                .subscribe(new Consumer<BaseCommenData<String>>() {
                    @Override
                    public void accept(BaseCommenData<String> data) throws Exception {

                        // The screen closes only when the server reports success and also returns
                        // "SUCCESS" ignoring case; a success with other data leaves the form open
                        // with no message.
                        if (data.isSuccess()) {
                            if ("SUCCESS".equalsIgnoreCase(data.getData())) {
                                finish();
                            }
                        } else {
                            ToastUtils.showShortToast(data.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure without a message shows nothing.
                        if (throwable.getMessage() != null) {
                            ToastUtils.showShortToast(throwable.getMessage());
                        }
                    }
                });

    }

    private void saveNetData() {
        shopAddrCreateReq req = new shopAddrCreateReq();
        req.setConsigneeName(mEtName.getText().toString().trim());
        req.setPhone(mEtTel.getText().toString().trim());
        req.setDetailAddress(tempName);
        req.setHoursNumber(mEtHouseNum.getText().toString().trim());
        req.setDefaultAddress(isDefaultFlagOpen?"YES":"NO");

        // In add mode these codes come only from the picker, since there is no record to prefill
        // them.
        req.setProvinceId(provinceId);
        req.setAreaId(areaCode);
        req.setCityId(cityCode);

        req.setAddressType(isFromGroup ? "BUSINESS" : "USER");
        // This is the swapped cached location, or null when no location was cached.
        req.setCoordinate(tempCoordinate);

        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).postAddrCreate(req)
                .compose(this.<BaseCommenData<String>>bindToLifecycle())
                .compose(RxSchedulersHelper.<BaseCommenData<String>>io_main())
                .subscribe(new Consumer<BaseCommenData<String>>() {
                    @Override
                    public void accept(BaseCommenData<String> data) throws Exception {

                        if (data.isSuccess()) {
                            if ("SUCCESS".equalsIgnoreCase(data.getData())) {
                                // Creates from the payment screen notify it and close, group adds
                                // first fetch the store record, and all others just close.
                                if (isFromPayment){ //通知支付页刷新地址
                                    ShopPaymentActivityEvent event = new ShopPaymentActivityEvent();
                                    event.setCreateAddrNotify(true);
                                    BaseRxBus.getInstance().post(event);
                                    finish();
                                }else {
                                    if (isGroupAdd) { //团购
                                        getMyStoreInfor();
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showShortToast(data.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable.getMessage() != null) {
                            ToastUtils.showShortToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 团购获取店家信息 --获取用户的地址id
     */
    public void getMyStoreInfor() {
        // Called after a group-buy address is created, so the store's address id can be cached
        // under shop_module_groupBuyAddressId.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).getMyStoreInfor()
                .compose(this.<MyStoreDetailBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<MyStoreDetailBeanRsp>io_main())
                .subscribe(new Consumer<MyStoreDetailBeanRsp>() {
                    @Override
                    public void accept(MyStoreDetailBeanRsp rsp) throws Exception {

                        // The screen finishes only once a non-null address id is saved; a failed
                        // reply, null data, null id or network error leaves the form open with no
                        // message.
                        if (rsp.isSuccess() && rsp.getData() != null) {
                            MyStoreDetailBean data = rsp.getData();
                            if (data.getAddressId() != null) {
                                SPCache.manager(getApplicationContext()).save("shop_module_groupBuyAddressId", data.getAddressId());
                                finish();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

}
