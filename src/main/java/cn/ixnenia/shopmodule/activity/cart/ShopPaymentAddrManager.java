/*
 * Shows the user's saved shipping addresses in a list, reloads them from the server each time the
 * screen resumes, and lets the user open, edit, add or delete them. Rows come from getAddressList,
 * are wrapped by mapperNetDataToLocal and handed to ShopAddrManagerAdapter, which reports taps
 * back through onItemClick and onDeleteBtnCilck. A row tap either opens ShopPaymentAddressActivity
 * for editing or, when the isMyHome extra is false, posts the chosen row on BaseRxBus as a
 * ShopPaymentActivityEvent and closes. Deleting goes through a confirmation dialog, then a server
 * call, and only then removes the row locally.
 */
package cn.ixnenia.shopmodule.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.ui.dialog.BaseDialogFactory;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.ShopAddrItem;
import cn.ixnenia.shopmodule.adapter.ShopAddrManagerAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.ShopAddrData;
import cn.ixnenia.shopmodule.bean.rep.ShopAddrResp;
import cn.ixnenia.shopmodule.event.ShopPaymentActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's click listener, so the adapter routes row taps and delete-button taps to
 * this activity.
 */
public class ShopPaymentAddrManager extends BaseModuleActivity implements ShopAddrManagerAdapter.IonSlidingViewClickListener{

    private RecyclerView recyclerView;
    private ShopAddrManagerAdapter adapter;
    private boolean isMyHome = false; //标识是否来自个人中心,true则不用回调,false则回调

    /**
     * Intent extra key read in getIntentParamets; callers put a boolean under it to choose between
     * edit-on-tap and pick-and-return behaviour.
     */
    public static String IS_MYHOME = "isMyHome";

    /**
     * Holds the single confirmation dialog; showCustomDialog dismisses any one still showing
     * before building a new one, and the dialog's own callback reads this field to dismiss itself.
     */
    private AnimationDialog cancelDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_shop_payment_addr_manager);

        // initView must run before initData because initData sets up the RecyclerView that
        // initView looks up.
        getIntentParamets();
        initView();
        initData();
    }

    public void getIntentParamets(){
        Intent intent = getIntent();
        if (intent!=null){
            // A missing extra leaves the default false, which means pick-and-return mode.
            isMyHome = intent.getBooleanExtra(IS_MYHOME,false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ((Button) search(R.id.btBack)).setOnClickListener(this);
        ((TextView)search(R.id.tvTitle)).setText(getString(R.string.spmodule_shop_payment_15));

        ((TextView)search(R.id.tv_addr_save)).setOnClickListener(this);

        recyclerView = (RecyclerView)search(R.id.recycle_addr_manager);
    }

    private void initData(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShopAddrManagerAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back,
        // for example after ShopPaymentAddressActivity saves an address and finishes.
        getAddressList();
    }

    private void getAddressList() {
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).getShopAddrList()
                .compose(this.<ShopAddrResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ShopAddrResp>io_main())
                .subscribe(new Consumer<ShopAddrResp>() {
                    @Override
                    public void accept(ShopAddrResp resp) throws Exception {
                        // On a server-side failure only the server's message is shown; the list
                        // keeps whatever it showed before.
                        if (resp.isSuccess()) {
                            mapperNetDataToLocal(resp.getData());
                        } else {
                            ToastUtils.showShortToast(resp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void mapperNetDataToLocal(List<ShopAddrData> list) {
        // A null or empty list leaves the adapter's current rows unchanged, so rows from an
        // earlier load stay on screen.
        if (list != null && list.size() > 0) {
            List<ShopAddrItem> mDatas = new ArrayList<>();
            for (ShopAddrData data : list) {
                ShopAddrItem item = new ShopAddrItem();
                item.setShopAddrData(data);
                mDatas.add(item);
            }
            // Replaces the whole data set, which can shift the positions a pending delete
            // captured; indexOfAddr deals with that.
            adapter.setNewData(mDatas);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btBack){
            finish();
        }else if (v.getId() == R.id.tv_addr_save){
            Intent intent = new Intent(this,ShopPaymentAddressActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View view, ShopAddrItem item, int position) {
        if (view.getId() == R.id.rel_manager_item){
            // From the personal centre a row tap edits the address, the same as the edit icon
            // below.
            if (isMyHome){
                ShopAddrData shopAddrData = item.getShopAddrData();
                Intent intent = new Intent(this,ShopPaymentAddressActivity.class);
                intent.putExtra(ShopPaymentAddressActivity.KEY_EDIT_DATA,shopAddrData);
                startActivity(intent);
            }else {
                // Otherwise the chosen row is sent on the bus to listeners of
                // ShopPaymentActivityEvent, and this screen closes.
                ShopPaymentActivityEvent event = new ShopPaymentActivityEvent();
                event.setItem(item);
                BaseRxBus.getInstance().post(event);
                finish();
            }
        }else if (view.getId() == R.id.iv_addr_edit){ //编辑
            ShopAddrData shopAddrData = item.getShopAddrData();
            Intent intent = new Intent(this,ShopPaymentAddressActivity.class);
            intent.putExtra(ShopPaymentAddressActivity.KEY_EDIT_DATA,shopAddrData);
            startActivity(intent);
        }
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        // Deletion waits for confirmation; the position is captured by the dialog callback.
        showCustomDialog(position);
    }

    private void showCustomDialog(final int pos){
        if (cancelDialog!=null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }

        String title = getResources().getString(R.string.spmodule_dialog_title);
        String content = getResources().getString(R.string.spmodule_dialog_content_02);
        String cancel_str = getResources().getString(R.string.spmodule_dialog_left_01);
        String sure_str = getResources().getString(R.string.spmodule_dialog_right);

        cancelDialog = BaseDialogFactory.getInstance().createLayout(this,  R.layout.uilib_dialog_base_view)
                .createIDS(R.id.simple_sure_title_txt,R.id.simple_sure_cancle_txt,R.id.simple_sure_sure_txt)
                .setText(title,cancel_str,sure_str)
                .setContentText(content,R.id.simple_dialog_sure_content_txt)
                .buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View v, Object... obj) {
                        // Dismissed first for either button, so the dialog never stays up after a
                        // choice.
                        cancelDialog.dismiss();

                        // Cancel closes the row's swipe menu if it is still open, hiding the
                        // delete button again.
                        if ((int)obj[0] == 0){//取消
                            if (adapter.menuIsOpen()){
                                adapter.closeMenu();
                            }
                        }

                        if ((int)obj[0] == 1){ //点击右边
                            // Confirm starts the server delete for the position captured when the
                            // dialog was shown.
                            removeNetData(pos);
                        }
                    }

                });

        cancelDialog.showDialog();
    }

    /**
     * The row is removed locally only after the server reports success and returns "SUCCESS" (any
     * case). Any other reply leaves the list untouched. The row is looked up again by its address
     * when the reply arrives.
     */
    private void removeNetData(int position) {
        // A null item or null address data at this position means no request is sent.
        final ShopAddrItem item = adapter.getItem(position);
        if (item!=null){
            ShopAddrData shopAddrData = item.getShopAddrData();
            if (shopAddrData!=null){
                final String id = shopAddrData.getId();
                BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).delShopAddr(id)
                        .compose(this.<BaseCommenData<String>>bindToLifecycle()).compose(RxSchedulersHelper.<BaseCommenData<String>>io_main())
                        .subscribe(new Consumer<BaseCommenData<String>>() {
                            @Override
                            public void accept(BaseCommenData<String> data) throws Exception {
                                if (data.isSuccess()){
                                    if ("SUCCESS".equalsIgnoreCase(data.getData())){
                                        // The list may have been replaced by a reload in onResume
                                        // while the request was pending, so the captured position
                                        // is not reused directly.
                                        int index = indexOfAddr(item, id);
                                        if (index >= 0){
                                            adapter.remove(index);
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network failures show the throwable's message and the row stays
                                // in the list.
                                ToastUtils.showShortToast(throwable.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * Returns the first position holding the same item object or, failing that, an item whose
     * address id equals id; null items are skipped and -1 means no match. Example: with rows [A(id
     * 7), B(id 9)] reloaded as new objects, a lookup for the old B with id "9" fails the identity
     * test but matches by id and returns 1.
     */
    private int indexOfAddr(ShopAddrItem target, String id) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ShopAddrItem it = adapter.getItem(i);
            if (it == null) {
                continue;
            }
            if (it == target || (id != null && it.getShopAddrData() != null
                    && id.equals(it.getShopAddrData().getId()))) {
                return i;
            }
        }
        return -1;
    }

}
