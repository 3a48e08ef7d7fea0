/*
 * Shows the screen for applying to open a shop: a titled page with a back button and a horizontal
 * list whose items come from one getApplyStore request made at creation. onCreate finds the views
 * and builds the adapter in initView, then wires the back button in onClick, then calls loadData,
 * which appends the response list to the adapter. The click and network subscriptions are bound to
 * the activity lifecycle, so they stop when it ends.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.ApplyShopSelectGiftAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.ApplyStoreBean;
import cn.ixnenia.shopmodule.utils.AnimationDialogFactory;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApplyShopActivity extends BaseModuleActivity {

    private TextView tvTitle;
    private Button btBack;
    private RecyclerView recycleViewSelect;
    private ApplyShopSelectGiftAdapter applyShopSelectGiftAdapter;
    private AnimationDialog permissonDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_apply_shop);
        // initView must run first, because onClick, the title text and loadData all use the views
        // and adapter it assigns, which are null before it.
        initView();
        onClick();
        tvTitle.setText("申请开店");
        loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btBack = (Button) findViewById(R.id.btBack);
        recycleViewSelect = (RecyclerView) search(R.id.recycleViewSelect);

        // The adapter is created once here and loadData only appends to it, so every call to
        // loadData adds its items after any already shown.
        applyShopSelectGiftAdapter=new ApplyShopSelectGiftAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recycleViewSelect.setLayoutManager(linearLayoutManager);
        recycleViewSelect.setAdapter(applyShopSelectGiftAdapter);


    }

    @Override
    protected void onClick() {
        super.onClick();
        // debounce passes a click only after 200 ms without a further click, so a burst of taps
        // finishes the activity once, 200 ms after the last tap. It emits off the main thread,
        // which is why observeOn comes before finish.
        RxView.clicks(btBack).debounce(200, TimeUnit.MILLISECONDS).
                compose(bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> {
                    finish();
                });

    }


    @Override
    protected void loadData() {
        super.loadData();
        //查看申请开店信息
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getApplyStore()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(applyStoreBeanRsp -> {
                    // Items are added only when the response reports success and carries a
                    // non-empty list. A failed or empty response leaves the list unchanged with no
                    // message, while a thrown error shows its message as a toast.
                    if (applyStoreBeanRsp.isSuccess() && applyStoreBeanRsp.getData() != null && applyStoreBeanRsp.getData().size()>0){
                        List<ApplyStoreBean> applyStoreBeanlist = applyStoreBeanRsp.getData();
                        applyShopSelectGiftAdapter.addData(applyStoreBeanlist);
                    }
                },throwable -> {
                    ToastUtils.showShortToast(throwable.getMessage());
                });

    }


    private void getInviteCodeDialog() {
        permissonDialog = AnimationDialogFactory.getInviteCodeDialog(this, "取消", "确认", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... params) {
                int clickIndex = (int) params[0];
                switch (clickIndex) {
                    case 0:


                }
            }
        });
        permissonDialog.showDialog();
    }
}
