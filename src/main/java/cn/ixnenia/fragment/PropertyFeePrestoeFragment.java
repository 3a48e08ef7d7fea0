/*
 * Shows a house's prestore fee items in a list, with a hint banner above it and an empty or retry
 * panel in its place when needed. layout sets up the list, subscribes to update events and reads
 * houseId and addressName from the arguments; lazyLoad then fetches data once the fragment is both
 * prepared and visible. getData shows a loading dialog, requests the list for houseId, and either
 * fills the adapter or shows the empty panel chosen by the response code. Tapping an item opens
 * PropertyFeePrestoeActivity with that item's details, and the event subscription is disposed in
 * onDestroyView.
 */
package cn.ixnenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.MyLazyFragment;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.propertymanagementfee.PropertyFeePrestoeActivity;
import cn.ixnenia.adapter.PropertyFeePrestoeAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ArrayUtil;
import cn.ixnenia.baseuilib.view.LodingScreenBackDialog;
import cn.ixnenia.bean.propertyfee.eventbus.EventBusPrestoe;
import cn.ixnenia.bean.propertyfee.rsp.PropertyFeePrestoreRsp;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 预存费项fragment
 */
@LAYOUT(R.layout.fragment_property_management_fee_prestore)
public class PropertyFeePrestoeFragment extends MyLazyFragment {

    RecyclerView recycleview;
    TextView tvMessage;
    ImageView ivEmpty;
    TextView tvHint;
    Button btRetry;
    LinearLayout llEmpty;
    RelativeLayout rlContent;
    ScrollView scrollView;

    private PropertyFeePrestoeAdapter adapter;
    //用于observer订阅取消
    private CompositeDisposable compositeDisposable;
    //加载dialog
    private LodingScreenBackDialog lodingDialog;
    /**
     * Set only at the end of layout; until then lazyLoad does nothing.
     */
    private boolean isPrepared;
    private String houseId;
    private String addressName;
    @Override
    public View layout(LayoutInflater inflater) {
        // A fresh container each time the view is built, because onDestroyView disposes the old
        // one and a disposed CompositeDisposable disposes anything added to it afterwards.
        compositeDisposable = new CompositeDisposable();
        initRecycleView();
        // Subscribing before the arguments are read is harmless, since the handler reads houseId
        // only when an event arrives.
        initEventBus();
        getFragementArguments();
        isPrepared = true;
        return super.layout(inflater);
    }

    private void getFragementArguments() {
        Bundle arguments = getArguments();
        // Both keys are put by newInstance; getArguments must not return null here.
        houseId = arguments.getString("houseId");
        addressName = arguments.getString("addressName");
    }

    private void initEventBus() {
        Disposable disposable = RxBus.getInstance().toObservable(EventBusPrestoe.class).subscribe(s -> {
            // Reloads only for update events about this fragment's house; the event's house id
            // must not be null.
            if (s.isUpdate() && s.getHouseId().equals(houseId)) {
                getData();
            }
        });
        compositeDisposable.add(disposable);
    }

    private void initRecycleView() {
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new PropertyFeePrestoeAdapter(getActivity());
        recycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: tapping row 2 sends houseId, that row's objcode, objname and minimum,
                // and addressName as extras to the prestore activity.
                List<PropertyFeePrestoreRsp.Data.YueHeFeeList> itemData = adapter.getData();
                Intent intent = new Intent(getActivity(), PropertyFeePrestoeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                bundle.putString("objCode", itemData.get(position).getObjcode());
                bundle.putString("objName", itemData.get(position).getObjname());
                bundle.putString("addressName",addressName);
                bundle.putDouble("minMoney", itemData.get(position).getMinimum());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class; both flags must be true, so a call before layout or
        // while the page is hidden does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
    }

    private void getData() {
        // A dialog that is already showing is reused, so a reload during a load does not open a
        // second one.
        creatLoadingDialog();
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .getPrestoreList(houseId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    dismissLoadingDialog();
                    if (rsp.isSuccess()) {
                        // An empty or missing hint falls back to the fixed banner text; otherwise
                        // the server's hint gets the same prefix.
                        if (TextUtils.isEmpty(rsp.getData().getHintMessage())) {
                            tvMessage.setText("温馨提示：如您的账单未显示，或对账单显示金额有异议，请及时联系物业客服中心。");
                        } else {
                            tvMessage.setText("温馨提示：" + rsp.getData().getHintMessage());
                        }
                        if (ArrayUtil.isEmpty(rsp.getData().getYueHeFeeList())) {
                            // Empty code and message send showEmptyView to its last branch, which
                            // shows the no-items hint and skips the toast.
                            showEmptyView("","");
                        } else {
                            showNotEmptyView();
                            adapter.setNewData(rsp.getData().getYueHeFeeList()); //数据填充
                        }
                    } else {
                        tvMessage.setText("温馨提示：如您的账单未显示，或对账单显示金额有异议，请及时联系物业客服中心。");
                        dismissLoadingDialog();
                        // The failing response's code picks the empty panel, and the banner
                        // reverts to its fixed text.
                        showEmptyView(rsp.getCode(),rsp.getErrorMsg());
                    }
                }, throwable -> dismissLoadingDialog());
    }

    public static PropertyFeePrestoeFragment newInstance(String houseId,String addressName) {
        PropertyFeePrestoeFragment fragment = new PropertyFeePrestoeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId",houseId);
        bundle.putString("addressName",addressName);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * code must not be null. BP0004 shows a box image with a hint and no retry; RA9999 shows a
     * retry button and hides the hint; any other code shows the no-items hint and toasts errorMsg
     * when it is not empty.
     */
    private void showEmptyView(String code, String errorMsg) {
        recycleview.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        if (code.equals("BP0004")) {
            ivEmpty.setImageResource(R.drawable.empty_box);
            btRetry.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("您的预存信息尚未匹配请联系物业核实");
        } else if (code.equals("RA9999")) {
            tvHint.setVisibility(View.GONE);
            btRetry.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.empty_leaves);

            // Replaces any earlier listener, so repeated failures still give one reload per tap.
            btRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        } else {
            ivEmpty.setImageResource(R.drawable.empty_leaves);
            tvHint.setVisibility(View.VISIBLE);
            btRetry.setVisibility(View.GONE);
            tvHint.setText("暂无预存费项");
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showShort(errorMsg);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Disposes the event subscription so that later events cannot reload a destroyed view.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void showNotEmptyView() {
        recycleview.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    private void dismissLoadingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    private void creatLoadingDialog() {
        // Returning early keeps overlapping loads from events, retry and lazyLoad from stacking
        // dialogs.
        if (lodingDialog != null && lodingDialog.isShowing()) {
            return;
        }
        lodingDialog = new LodingScreenBackDialog(getActivity());
        lodingDialog.show();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        lodingDialog.getWindow().setDimAmount(0.0f);
    }


}
