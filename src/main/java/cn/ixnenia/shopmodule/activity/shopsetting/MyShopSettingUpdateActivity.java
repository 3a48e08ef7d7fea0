/*
 * Lets the shop owner edit one text field of their store, either the name or the description, and
 * send it to the server. onCreate reads the stored store id, then the intent extras, then binds
 * views. The `state` extra chosen by the caller drives the length limit, the label, the prefilled
 * text or hint, and the request type. The save button builds a MyStoreUpdateRsq from the edit box,
 * shows a loading dialog while the request runs, and closes the screen only when the server
 * reports success.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.baseuilib.view.LodingDialog;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.req.MyStoreUpdateRsq;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 我的店铺
 */
public class MyShopSettingUpdateActivity extends BaseModuleActivity {

    public String provinceId = "";
    public String cityId = "";
    public String areaId = "";
    public String state = "";
    public String value = "";
    public String myStoreId = "";

    private TextView tvTitle;
    private Button btBack;
    private Button btSave;
    private TextView tvUpdateName;
    private EditText etUpdateValues;

    private LodingDialog lodingDialog;
    public static final String PROVINCE_ID = "provinceId";
    public static final String CITY_ID = "cityId";
    public static final String AREA_ID = "areaId";
    public static final String STATE = "state";
    public static final String SHOP_NAME = "shopName";
    public static final String SHOP_DES = "shopDes";
    public static final String VALUE =  "value";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_my_shop_setting_update);

        // Cached store id sent as the store id of every update request; it is read once, before
        // any click can happen.
        myStoreId = SPCache.manager(getApplicationContext()).get("shop_module_myShopStoreId");

        // Must run before initView and setTitle, because both read `state` and `value`.
        getIntentParmts();

        initView();

        setTitle();

        // The text watcher below is added after setTitle has prefilled the box. So the prefilled
        // value does not trigger it, and the save button keeps the state the layout gives it until
        // the user first edits.
        onClick();

        etUpdateValues.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables save and greys its label, so a blank value cannot be
                // submitted once the user has typed. For example, deleting the last character
                // disables the button, and typing one character enables it again.
                if (!TextUtils.isEmpty(etUpdateValues.getText().toString())){
                    btSave.setEnabled(true);
                    btSave.setTextColor(getResources().getColor(R.color.uilib_white));

                }else{
                    btSave.setEnabled(false);
                    btSave.setTextColor(getResources().getColor(R.color.uilib_txt_unselect));


                }
            }
        });

    }


    public void getIntentParmts(){

        Intent intent = getIntent();
        if (intent != null){
             // `state` is expected to be SHOP_NAME or SHOP_DES, and `value` is the current text to
             // prefill; both are read later as they are set here.
             state = intent.getStringExtra(STATE);
             value = intent.getStringExtra(VALUE);

            provinceId = intent.getStringExtra(PROVINCE_ID);
            cityId = intent.getStringExtra(CITY_ID);
            areaId = intent.getStringExtra(AREA_ID);

        }

    }

    @Override
    protected void initView() {
        super.initView();

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btBack = (Button) findViewById(R.id.btBack);
        btSave = (Button) search(R.id.btSave);
        tvUpdateName = (TextView) search(R.id.tvUpdateName);
        etUpdateValues = (EditText) search(R.id.etUpdateValues);

        tvTitle.setText("修改信息");


        // Only the store name is capped at 15 characters; the description has no filter here.
        if (state.equals(SHOP_NAME)){

            etUpdateValues.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(15)});

        }

    }

    private void setTitle() {


        // A state other than the two cases leaves the label and the box as the layout defines
        // them.
        switch (state){
            case SHOP_NAME:
                tvUpdateName.setText("店铺名称");
                if (!TextUtils.isEmpty(value)){
                    etUpdateValues.setText(value);

                }else{
                    etUpdateValues.setHint("请输入店铺名称");

                }

            break;
            case SHOP_DES:
                tvUpdateName.setText("店铺简介");
                if (!TextUtils.isEmpty(value)){
                    etUpdateValues.setText(value);
                }else{
                    etUpdateValues.setHint("请输入店铺简介");

                }

                break;
        }
    }


    @Override
    protected void onClick() {
        super.onClick();
        // debounce emits a tap only after 200 ms with no further taps, so a burst of taps gives
        // one event. debounce delivers on a background scheduler, so observeOn switches back to
        // the main thread before UI work. bindToLifecycle ends the subscription with the activity.
        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    finish();
                });

        RxView.clicks(btSave)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // The dialog is shown before the request and dismissed in both the success and
                    // the error callback.
                    creatLoadingDialog();
                    MyStoreUpdateRsq rsq = new MyStoreUpdateRsq();
                    rsq.setStoreId(myStoreId);
                    // Maps the screen state to the server's field type. If the state is neither
                    // value, no type is set.
                    if (state.equals(SHOP_NAME)){
                        rsq.setType("STORE_NAME");
                    }else if (state.equals(SHOP_DES)){
                        rsq.setType("STORE_DESC");
                    }

                    rsq.setValue(etUpdateValues.getText().toString());
                    //调用修改接口
                    BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                            .putMyStoreUpdate(rsq)
                            .compose(RxSchedulersHelper.io_main())
                            .subscribe(data -> {
                                dismissLoadingDialog();

                                // On failure the screen stays open with the typed text, so the
                                // user can retry.
                                if(data.isSuccess()){

                                    finish();
                                }else{

                                    ToastUtils.showShortToast(data.getErrorMsg());

                                }

                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    dismissLoadingDialog();
                                    ToastUtils.showShortToast(throwable.getMessage());

                                }
                            });

                });

    }

    private void dismissLoadingDialog() {

        // Checks both null and showing, so a call when no dialog was ever created, or after it was
        // already dismissed, does nothing.
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }

    }

    private void creatLoadingDialog() {
        // Each save creates a new dialog and overwrites the reference. dismissLoadingDialog only
        // reaches the most recent one.
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        // A dim amount of zero keeps the screen behind the dialog from darkening.
        lodingDialog.getWindow().setDimAmount(0.0f);
    }




}
