/*
 * Lets the user exchange gold beans for cash. It fetches the bean balance and exchange rate,
 * previews the cash value as a bean count is typed, and posts the exchange. getUserAsset fills
 * bean and amt, which the text watcher uses for its preview, so the preview shows ￥0.00 until that
 * reply arrives. A successful exchange rewrites the balance line and the host activity's two radio
 * buttons, clears the input, asks UserAssetManager to refresh and posts a GoldBeanCofferEvent on
 * RxBus. The layout is inflated once per fragment instance and reused each time the view is
 * created.
 */
package cn.ixnenia.activity.find.goldbean.goldbean;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.GoldBeanTocashBean;
import cn.ixnenia.bean.find.responseBean.GoldBeanTocashRsp;
import cn.ixnenia.bean.find.responseBean.UserAssetBean;
import cn.ixnenia.bean.find.responseBean.UserAssetBeanRsp;
import cn.ixnenia.bean.find.rxbus.GoldBeanCofferEvent;
import cn.ixnenia.common.utils.ActionSheet;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.find.FindGetGoldBeanHighLineDialog;
import cn.ixnenia.dialog.find.GoldBeanChangeMoneySuccessDialog;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.NetUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class GoldChangeFragment extends BaseFragment {
    TextView tvGoldBeanChange;
    TextView tvGoldBeanMoney;
    TextView tvGoldBeanChangeDes;
    EditText etGoldBeanNum;
    RadioButton rbGoldBean;
    RadioButton rbWithdraw;
    TextView tvDes;
    View lineView;
    TextView tvWithDrawQuestion;
    String beanNum;
    /**
     * Beans per rate unit, from getUserAsset; it stays null until that reply arrives, and while it
     * is null the preview computes zero.
     */
    String bean;
    /**
     * Cash per rate unit in hundredths of a yuan, which is why it is divided by 100 wherever it is
     * shown or used in the preview.
     */
    String amt;
    private DecimalFormat decimalFormat; // 格式化小数
    /**
     * View tree inflated once in onCreate and returned from every onCreateView call.
     */
    View layoutView;

    /**
     * 初始化布局
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the fragment framework can attach it later, and bound by
        // ButterKnife before any onCreateView runs.
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_gold_change, null);
        ButterKnife.bind(this, layoutView);
    }

    /**
     * 重写父类的onCreateView方法
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutView != null) {
            // A reused view may still sit in the container of an earlier view, and a view that has
            // a parent cannot be added elsewhere. The children of the old parent are therefore
            // removed without a layout pass.
            if (layoutView.getParent() != null) {
                ((ViewGroup) layoutView.getParent()).removeAllViewsInLayout();
            }
        }
        // initView runs on every view creation, so the asset request is sent again each time.
        initView(layoutView);
        return layoutView;
    }

    /**
     * 初始化View
     * @param view
     */
    public void initView(View view) {
        decimalFormat = new DecimalFormat("0.00");
        // These widgets are looked up on the host activity rather than in this fragment's view, so
        // other fragments of that screen share them; GoldHistoryFragment also changes tvDes,
        // lineView and tvWithDrawQuestion.
        rbGoldBean = (RadioButton) getActivity().findViewById(R.id.rbGoldBean);
        rbWithdraw = (RadioButton) getActivity().findViewById(R.id.rbWithdraw);
        tvDes = (TextView) getActivity().findViewById(R.id.tvDes);
        tvDes.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvDes.getPaint().setAntiAlias(true);
        tvDes.setText("金豆兑换说明");
        lineView = getActivity().findViewById(R.id.lineView);
        lineView.setVisibility(View.GONE);
        tvWithDrawQuestion = (TextView) getActivity().findViewById(R.id.tvWithDrawQuestion);
        tvWithDrawQuestion.setVisibility(View.GONE);
        tvGoldBeanChangeDes = (TextView) view.findViewById(R.id.tvGoldBeanChangeDes);
        tvGoldBeanMoney = (TextView) view.findViewById(R.id.tvGoldBeanMoney);
        tvGoldBeanChange = (TextView) view.findViewById(R.id.tvGoldBeanChange);
        etGoldBeanNum = (EditText) view.findViewById(R.id.etGoldBeanNum);
        // Placeholder balance line with zeros, replaced once getUserAsset succeeds.
        tvGoldBeanChangeDes.setText(Html.fromHtml("<font color='#333333'>剩余金豆 </font><font color='#FF9B0E'>0</font><font color='#333333'>个，当前汇率</font><font color='#FF9B0E'>0</font><font color='#333333'>金豆=</font><font color='#FF9B0E'>0</font><font color='#333333'>元</font>"));
        getUserAsset();
        // debounce passes a click only after 200 ms without another, so a burst of taps opens the
        // sheet once. Because debounce emits off the main thread, observeOn comes before any UI
        // work.
        RxView.clicks(tvDes).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                ActionSheet.showGoldBeanChangeDes(getActivity());
            }
        });
        etGoldBeanNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.isNotEmpty(etGoldBeanNum.getText().toString())) {
                    tvGoldBeanChange.setEnabled(true);
                    // With no network the input is cleared, which fires this watcher again with
                    // empty text and disables the button.
                    if (NetUtil.getInstance().isOpenNetwork(getContext())) {
                        float goldRmb = 0;
                        // Input above the cap is replaced with the cap. setText fires
                        // onTextChanged again, and that nested call takes the else branch because
                        // the cap is not above itself. Example: with a cap of 300, typing 500
                        // turns the field into 300.
                        if (Integer.parseInt(etGoldBeanNum.getText().toString()) > GoldBeanDetailActivity.goldbean){
                            etGoldBeanNum.setText(GoldBeanDetailActivity.goldbean + "");
                            // The bean count is divided by bean in int arithmetic before the float
                            // multiply, so only whole rate units count. Example: 250 beans, bean
                            // 100, amt 50 gives 250/100 = 2, then 2*50/100 = 1.0, shown as ￥1.00.
                            goldRmb = (bean == null || amt == null) ? 0 : (GoldBeanDetailActivity.goldbean / Integer.parseInt(bean) * Float.parseFloat(amt) / 100);
                            // Puts the cursor after the replaced text.
                            etGoldBeanNum.setSelection(etGoldBeanNum.getText().length());
                        } else {
                            goldRmb = (bean == null || amt == null) ? 0 : (Integer.parseInt(etGoldBeanNum.getText().toString()) / Integer.parseInt(bean) * Float.parseFloat(amt) / 100);
                        }
                        StringUtil.filtNull(tvGoldBeanMoney, "￥" + decimalFormat.format(goldRmb));
                    } else {
                        etGoldBeanNum.setText("");
                        StringUtil.filtNull(tvGoldBeanMoney, "￥0");
                        ToastUtil.showShort(LehomeApplication.getAppContext().getResources().getString(R.string.error_message_http));
                    }
                } else {
                    // Empty input disables the exchange button and zeroes the preview.
                    tvGoldBeanChange.setEnabled(false);
                    StringUtil.filtNull(tvGoldBeanMoney, "￥0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Uses the same 200 ms debounce as the description link, so a quick double tap sends one
        // exchange request.
        RxView.clicks(tvGoldBeanChange).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (StringUtil.isNotEmpty(etGoldBeanNum.getText().toString())){
                    // 输入框已限制不超过剩余金豆，数量与汇率由服务端核对
                    getGoldBeanChangeMoney(etGoldBeanNum.getText().toString());
                } else {
                    ToastUtil.showShort("兑换金豆不能为空！");
                }
            }
        });
    }

    /**
     * 获取用户资产
     */
    public void getUserAsset() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getUserAsset().compose(this.<UserAssetBeanRsp>bindToLifecycle()).compose(RxSchedulersHelper.<UserAssetBeanRsp>io_main()).subscribe(new Consumer<UserAssetBeanRsp>() {
            @Override
            public void accept(UserAssetBeanRsp rsp) throws Exception {
                // Only code 000000 counts as success. A success with null data leaves the fields
                // and the balance line unchanged.
                if (rsp.getCode().equals("000000")) {
                    if (rsp.getData() != null) {
                        UserAssetBean user = rsp.getData();
                        beanNum = user.getBeanNum();
                        bean = user.getBean();
                        amt = user.getAmt();
                        // amt is shown in yuan after dividing by 100; for example, amt 50 shows
                        // 0.5.
                        tvGoldBeanChangeDes.setText(Html.fromHtml("<font color='#333333'>剩余金豆 </font><font color='#FF9B0E'>" + user.getBeanNum() + "</font><font color='#333333'>个，当前汇率</font><font color='#FF9B0E'>" + user.getBean() + "</font><font color='#333333'>金豆=</font><font color='#FF9B0E'>" + (Float.parseFloat(user.getAmt()) / 100) + "</font><font color='#333333'>元</font>"));
                    }
                } else {
                    ToastUtil.showShort(rsp.getErrorMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Request or parse failures show the throwable message as a toast and leave bean
                // and amt as they were.
                ToastUtil.showShort(e.getMessage());
            }
        });
    }

    /**
     * 金豆兑换
     */
    public void getGoldBeanChangeMoney(String beanNum) {
        // The statistics event is recorded before the request, so it counts attempts that fail as
        // well.
        SqbjMobAgent.getInstance().statisticalLively(getString(R.string.jindou_change_money));
        LodingScreenBackDialog progress = new LodingScreenBackDialog(getActivity());
        progress.show();
        // A dim amount of 0 keeps the screen behind the loading dialog undimmed.
        progress.getWindow().setDimAmount(0.0f);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postGoldBeanTocash(beanNum).compose(this.<GoldBeanTocashRsp>bindToLifecycle()).compose(RxSchedulersHelper.<GoldBeanTocashRsp>io_main()).subscribe(new Consumer<GoldBeanTocashRsp>() {
            @Override
            public void accept(GoldBeanTocashRsp rsp) throws Exception {
                progress.dismiss();
                if (rsp.getCode().equals("000000")) {
                    if (progress != null) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                    if (rsp.getData() != null) {
                        GoldBeanTocashBean gold = rsp.getData();
                        tvGoldBeanChangeDes.setText(Html.fromHtml("<font color='#333333'>剩余金豆 </font><font color='#FF9B0E'>" + gold.getTotalBean() + "</font><font color='#333333'>个，当前汇率</font><font color='#FF9B0E'>" + gold.getCurrentRateBean() + "</font><font color='#333333'>金豆=</font><font color='#FF9B0E'>" + (Float.parseFloat(gold.getCurrentRateAmt()) / 100) + "</font><font color='#333333'>元</font>"));
                        rbGoldBean.setText("金豆：" + gold.getTotalBean() + "个");
                        // totalAmt is also in hundredths of a yuan; for example, 1234 shows
                        // 12.34元.
                        rbWithdraw.setText("提现账户：" + Float.parseFloat(gold.getTotalAmt()) / 100 + "元");
                        GoldBeanChangeMoneySuccessDialog dialog = new GoldBeanChangeMoneySuccessDialog(getContext());
                        dialog.show();
                        // Clearing the input fires the watcher, which disables the button and
                        // zeroes the preview.
                        etGoldBeanNum.setText("");
                        StringUtil.filtNull(tvGoldBeanMoney, "￥0");
                        // Other screens learn of the new balance through UserAssetManager and
                        // through the GoldBeanCofferEvent posted below.
                        UserAssetManager.getInstance().updateUserAsset();
                        GoldBeanCofferEvent event = new GoldBeanCofferEvent();
                        event.setUpdate(true);
                        RxBus.getInstance().post(event);
                    }
                }  else if (rsp.getCode().equals(getResources().getString(R.string.gold_change_highline))) {
                    FindGetGoldBeanHighLineDialog dialog = new FindGetGoldBeanHighLineDialog(getContext());
                    dialog.show();
                } else {
                    ToastUtil.showShort(rsp.getErrorMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // On failure the loading dialog is closed here, because the success handler does
                // not run.
                if (progress != null) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
                ToastUtil.showShort(e.getMessage());
            }
        });
    }

}
