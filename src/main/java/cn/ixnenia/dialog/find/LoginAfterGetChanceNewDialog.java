/*
 * After login, shows the granted bean amount and claims the gift bag when the user taps the get
 * button. init builds the amount line from beanNum and wires tvGet. The tap reads the cached login
 * JSON, extracts bonusId, and calls getBigBag before dismissing. A successful claim posts a
 * recommendation-refresh event and a tab-select event on RxBus, then asks UserAssetManager to
 * refresh the user's assets. Outside taps and the back key cannot close the dialog.
 */
package cn.ixnenia.dialog.find;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.BigBagRsp;
import cn.ixnenia.bean.find.rxbus.EventFind;
import cn.ixnenia.bean.login.respbean.LoginRespData;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.rxbus.RXEvent.SelectTabEvent;
import cn.ixnenia.rxbus.RxBus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 提示Dialog
 */

public class LoginAfterGetChanceNewDialog extends Dialog {

    Context mContext;
    String title;
    /**
     * Set only by the constructor that takes it. With any other constructor it stays null and is
     * rendered in the text as "null".
     */
    String beanNum;

    public LoginAfterGetChanceNewDialog(Context context, String beanNum) {
        super(context);
        this.mContext = context;
        this.beanNum = beanNum;
    }

    /**
     * The theme argument is ignored in favour of the fixed dialog style.
     */
    public LoginAfterGetChanceNewDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected LoginAfterGetChanceNewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.after_login_dialog_new, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        TextView tvGet = ((TextView) view.findViewById(R.id.tvGet));
        TextView tvLoginBeforeDes = (TextView) view.findViewById(R.id.tvLoginBeforeDes);
       // Example: beanNum "2880" renders as grey "获得 ", then red "2880", then grey "金豆礼包".
       tvLoginBeforeDes.setText(Html.fromHtml("<font color='#FFDBDBDB'>获得 </font>"+"<font color='#FF7171'>"+beanNum+"</font>"+"<font color='#FFDBDBDB'>金豆礼包</font>"));
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登陆成功之后，调用抢大礼包的接口
                String loginRespDataStr = SPCache.manager(mContext).get("LoginRespData");
                // Gson returns null when the cached string is null or empty. In that case no claim
                // is sent, but the dialog is still dismissed below.
                Type RegistRspDataType = new TypeToken<LoginRespData>() {
                }.getType();
                LoginRespData loginRespData = new Gson().fromJson(loginRespDataStr, RegistRspDataType);
                if(loginRespData != null){
                    String bonusId = loginRespData.getBonusId();
                    LogUtils.log("获取大礼包的bonusId:"+bonusId);
                    getBigBag(bonusId);
                }

                // The dialog closes as soon as the request is started, so the outcome is reported
                // only through the bus events and the asset refresh.
                dismiss();
            }
        });
    }

    public void setData(String title) {
        this.title = title;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void getBigBag(String bonusId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getBigBag(bonusId).compose(RxSchedulersHelper.<BigBagRsp>io_main())
                .subscribe(listRsp -> {
                    // Only the response code "000000" counts as success; any other code is
                    // ignored, and thrown errors are only logged.
                    if (listRsp.getCode().equals("000000")) {
                        EventFind eventFind = new EventFind();
                        eventFind.setUpdateRecommend(true);
                        RxBus.getInstance().post(eventFind);
                        SelectTabEvent selectTabEvent = new SelectTabEvent();
                        selectTabEvent.setEventType(3);
                        RxBus.getInstance().post(selectTabEvent);

                        // The asset refresh runs only after a successful claim, and only after
                        // both bus events have been posted.
                        UserAssetManager.getInstance().updateUserAsset();
                    }
                }, throwable -> LogUtils.log("获取大礼包异常：" + throwable.getMessage()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false here bypasses the base class's back handling, so the back key does not
        // cancel the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
