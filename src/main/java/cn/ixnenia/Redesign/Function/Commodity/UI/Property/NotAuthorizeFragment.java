/*
 * Shows the access-control screen for a user who is not yet authorized. It consists of a WebView
 * with a fixed page and a right button that starts certification. Pressing the button opens
 * CertificationActivity and sets flag. The next onResume clears flag and runs checkAuth, which
 * queries houses for the cached AreaId and tells the host activity through
 * NotAuthorizeFragmentListener when the user has any. An RxBus subscription, alive from
 * onCreateView to onDestroyView, can close the host activity. onAttach requires the host to
 * implement the listener.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.OurHomeUtils;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.url.HttpUrl;

import com.dalverix.door.activity.entity.NewDoorInfoResp;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.AuthRetryPolicy;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未认证Fragment（注意这里判断的是门禁授权认证）
 */
public class NotAuthorizeFragment extends BaseFragmentOfAccessControl {
    private final static String TAG = NotAuthorizeFragment.class.getSimpleName();

    /**
     * The host activity, assigned in onAttach; checkAuth calls onAuthorized on it when
     * authorization succeeds.
     */
    private NotAuthorizeFragmentListener listener;

    /**
     * Set when the certification flow is opened, or after the family-house lookup completes;
     * onResume consumes it once to re-check authorization.
     */
    private boolean flag = false;

    /**
     * Subscription made in onCreateView; onDestroyView disposes it and clears the field so a
     * destroyed view receives no further bus events.
     */
    private Disposable busDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.not_authorize_layout, container, false);
        WebView webView = view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        // Combined with the wide viewport below, this fits the page width to the screen when it
        // loads.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.loadUrl("http://www.portal.example/rzlc");

        // Every String posted on the RxBus reaches this subscriber on the main thread. Only the
        // exact text refresh_notauthorizefragment_finish has an effect, closing the host activity;
        // all other strings fall through the switch. Stream errors are only logged.
        busDisposable = RxBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                    switch (event) {
                        case "refresh_notauthorizefragment_finish":
                            getActivity().finish();
                            break;
                    }
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                });

        //加载钥匙
        BackgroundBeaconManager.refreshBeaconKeys(new BackgroundBeaconManager.OnTotalAmountBeaconKeysListener() {
            @Override
            public void OnTotalAmountBeaconKeys(NewDoorInfoResp newDoorInfoResp) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing before super.onDestroyView stops bus events from acting on a view that is
        // going away.
        if (busDisposable != null) {
            busDisposable.dispose();
            busDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void rightBtnAction() {
        // The right button opens the certification flow; authorization is checked on return.
        Intent intent = new Intent(getContext(), CertificationActivity.class);
        startActivity(intent);
        // Set after launching, so the resume that follows the return from CertificationActivity
        // triggers one authorization check.
        flag = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flag) {
            // Clearing first means later resumes, such as after the screen is switched off and on,
            // do not query again until the button is pressed again.
            flag = false;
            checkAuth();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails immediately on a host that does not implement the listener, so listener is
        // non-null for any attached instance.
        if (!(context instanceof NotAuthorizeFragmentListener)) {
            throw new UnsupportedOperationException("the NotAuthorizeFragmentListener must be implemented");
        }
        listener = (NotAuthorizeFragmentListener) context;
    }

    private void checkAuth() {
        // The dialog is dismissed on both the error and the response path, so it never outlives
        // the request.
        ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(getContext(), "加载中");
        progressDialogUtil.show();
        Context context = getContext();
        // The query is scoped to the AreaId cached in SPCache; the request is a GET with
        // AuthRetryPolicy, and the body arrives as a raw String.
        String areaId = SPCache.manager(context).get("AreaId");
        JsonBeanRequestEngine.Builder<String> builder = new JsonBeanRequestEngine.Builder<>(context, HttpUrl.queryHouse(areaId), String.class);
        JsonBeanRequestEngine engine = builder.setRetryPolicy(new AuthRetryPolicy(context)).setMethod(Request.Method.GET).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<String>(getContext(), "获取认证信息失败") {
            @Override
            public void onError(VolleyError error) {
                // On a network error only the dialog is closed; the listener is not called and the
                // screen stays as it is.
                progressDialogUtil.dismiss();
            }

            @Override
            public void onResponse(String response) {
                progressDialogUtil.dismiss();
                boolean isAuthrized = false;
                // Authorized means the JSON has a non-empty data array: {"data":[{...}]} gives
                // true, while {"data":[]} gives false. A body that is not JSON, or has no data
                // array, throws JSONException, which is logged and leaves the result false.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (null != jsonArray && jsonArray.length() > 0) {
                        isAuthrized = true;
                    }
                } catch (JSONException e) {
                    Log.i(TAG, e.getMessage());
                }
                // The result is announced by toast in both cases, before the host is told about
                // success.
                Toast.makeText(NotAuthorizeFragment.this.getContext(),isAuthrized?"已认证":"未认证",Toast.LENGTH_SHORT).show();
                //已认证
                if (isAuthrized) {
                    listener.onAuthorized();
                }
            }
        });
    }



    private void checkFamilyHouses() {
        ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(getActivity(), "加载中");
        progressDialogUtil.show();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGutUserFamilyHouse()
                .compose(RxSchedulersHelper.io_main())
                .filter(familyHouseResp -> {
                    if (familyHouseResp == null || familyHouseResp.getData() == null) {
                        progressDialogUtil.dismiss();
                        OurHomeUtils.filterFamilyHouse(getActivity(), null, null);
                        return false;
                    }
                    return true;
                })
                .subscribe(familyHouseResp -> {
                    progressDialogUtil.dismiss();
                    if (familyHouseResp.isSuccess()) {
                        ArrayList<UserHouseItem> userHouseItemList = familyHouseResp.getData().getUserHouseItemList();
                        if (userHouseItemList != null && userHouseItemList.size() > 0) {
                            OurHomeUtils.filterFamilyHouse(getActivity(), userHouseItemList, null);
                        } else {
                            OurHomeUtils.filterFamilyHouse(getActivity(), null, null);
                        }
                    } else {
                        ToastUtil.showShort(familyHouseResp.getErrorMsg());
                    }
                    flag = true;
                }, throwable -> {
                    progressDialogUtil.dismiss();
                    OurHomeUtils.filterFamilyHouse(getActivity(), null, null);
                    Logger.e(throwable.getMessage());
                });
    }


    @Override
    protected int getRightBtnVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String getRightText() {
        return "立即认证";
    }

    /**
     * Must be implemented by the host activity (enforced in onAttach). onAuthorized is called only
     * from checkAuth, and only when the house list in the response is non-empty.
     */
    interface NotAuthorizeFragmentListener {
        void onAuthorized();
    }
}
