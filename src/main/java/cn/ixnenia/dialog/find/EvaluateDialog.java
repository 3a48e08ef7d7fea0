/*
 * Asks the user to rate the app, with agree, refuse and ignore areas. Agreeing stores the choice
 * in shared preferences, then matches the analytics channel name against a fixed sequence of
 * substrings to choose an app-store package. If that store is reported available, it opens this
 * app's detail page there; otherwise it shows a toast asking the user to search a store. Every
 * branch of the agree handler dismisses the dialog. Refuse and ignore only dismiss. postIgnore and
 * the getMessage helpers are public; the click handler uses only the no-argument getMessage.
 */
package cn.ixnenia.dialog.find;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.common.utils.EvaluateUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.umeng.analytics.AnalyticsConfig;

/**
 *
 * @Description 五星好评弹窗
 */
public class EvaluateDialog extends Dialog {
    /**
     * Assigned in init from the application context rather than the activity.
     */
    SharedPreferencesUtil sharedPreferencesUtil;
    Activity mContext;
    String advertId;

    public EvaluateDialog(Activity context, String id) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.advertId = id;
    }

    /**
     * Uses the platform's default theme instead of R.style.dialog and leaves advertId null.
     */
    protected EvaluateDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_evaluate, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so a tap outside never cancels the dialog; only the three
        // buttons dismiss it.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        LinearLayout llAgree = (LinearLayout) view.findViewById(R.id.llAgree);
        LinearLayout llRefuse = (LinearLayout) view.findViewById(R.id.llRefuse);
        LinearLayout llIgnore = (LinearLayout) view.findViewById(R.id.llIgnore);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(mContext.getApplicationContext());
        llAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is written before any channel check, so the choice is recorded even when
                // the store is missing and only the toast appears.
                sharedPreferencesUtil.setEvalute(true);
                // Checks use case-sensitive contains and run in order, and the first match wins.
                // For example, a channel "xiaomi_360" reaches the "360" branch, because that test
                // comes before "xiaomi". A lowercase "oppo" falls through to the default branch.
                String channel = AnalyticsConfig.getChannel(mContext);
                if (channel.contains("yingyongbao")) {
                    // If EvaluateUtils reports the store package available, it opens this app's
                    // page in that store; otherwise the toast is shown.
                    if (EvaluateUtils.isAvilible(mContext, "com.tencent.android.qqdownloader")) {
                        EvaluateUtils.launchAppDetail(mContext, "cn.ixnenia", "com.tencent.android.qqdownloader");
                    } else {
                        // Uses the generic text with no store name, the same fallback used by
                        // every branch.
                        ToastUtil.showShort(getMessage());
                    }
                    dismiss();
                } else if (channel.contains("360")) {
                    if (EvaluateUtils.isAvilible(mContext, "com.qihoo.appstore")) {
                        EvaluateUtils.launchAppDetail(mContext, "cn.ixnenia", "com.qihoo.appstore");
                    } else {
                        ToastUtil.showShort(getMessage());
                    }
                    dismiss();
                } else if (channel.contains("baidu")) {
                    if (EvaluateUtils.isAvilible(mContext, "com.baidu.appsearch")) {
                        EvaluateUtils.launchAppDetail(mContext, "cn.ixnenia", "com.baidu.appsearch");
                    } else {
                        ToastUtil.showShort(getMessage());
                    }
                    dismiss();
                } else if (channel.contains("xiaomi")) {
                    if (EvaluateUtils.isAvilible(mContext, "com.xiaomi.market")) {
                        EvaluateUtils.launchAppDetail(mContext, "cn.ixnenia", "com.xiaomi.market");
                    } else {
                        ToastUtil.showShort(getMessage());
                    }
                    dismiss();
                } else if (channel.contains("huawei")) {
                    if (EvaluateUtils.isAvilible(mContext, "com.huawei.appmarket")) {
                        EvaluateUtils.launchAppDetail(mContext, "cn.ixnenia", "com.huawei.appmarket");
                    } else {
                        ToastUtil.showShort(getMessage());
                    }
                    dismiss();
                } else if (channel.contains("OPPO")) {
                    if (EvaluateUtils.isAvilible(mContext, "com.oppo.market")) {
                        EvaluateUtils.launchAppDetail(mContext, "cn.ixnenia", "com.oppo.market");
                    } else {
                        ToastUtil.showShort(getMessage());
                    }
                    dismiss();
                } else if (channel.contains("wandoujia")) {
                    if (EvaluateUtils.isAvilible(mContext, "com.wandoujia.phoenix2")) {
                        EvaluateUtils.launchAppDetail(mContext, "cn.ixnenia", "com.wandoujia.phoenix2");
                    } else {
                        ToastUtil.showShort(getMessage());
                    }
                    dismiss();
                } else {
                    // Any channel matching none of the names above falls back to the same store
                    // package as the first branch.
                    if (EvaluateUtils.isAvilible(mContext, "com.tencent.android.qqdownloader")) {
                        EvaluateUtils.launchAppDetail(mContext, "cn.ixnenia", "com.tencent.android.qqdownloader");
                    } else {
                        ToastUtil.showShort(getMessage());
                    }
                    dismiss();
                }
            }
        });
        llRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Ignoring only closes the dialog; postIgnore is not called from here.
        llIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /** 上报广告id 忽略  */
    public void postIgnore(String advertId) {
        // Sends the given advertId through the io_main transformer. On a matching code, the data
        // is read but not stored, and the error handler is empty.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postIgnore(advertId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(response -> {
                            if(response.getCode().equals("000000")) {
                                response.getData();
                            }
                        },
                        throwable -> {

                        });
    }

    /**
     * Builds a store-specific prompt. For example, name "X" yields "请到X搜索“社区半径”打分，感谢您的支持！".
     */
    public String getMessage(String name) {
        return "请到" + name + "搜索“社区半径”打分，感谢您的支持！";
    }

    /**
     * This fixed text is the toast for every agree branch where the store is unavailable. Unlike
     * the named variant, it has no closing exclamation mark.
     */
    public String getMessage() {
        return "请到应用商店搜索“社区半径”打分，感谢您的支持";
    }
}
