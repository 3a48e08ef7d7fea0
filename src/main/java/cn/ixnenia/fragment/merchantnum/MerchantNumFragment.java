/*
 * Shows a merchant web page for the user's saved area inside a jsbridge WebView, with a no-network
 * panel and retry link in its place when offline. onCreateView builds the views and WebView
 * settings through initView, which loads the page once, then subscribes to RxBus refresh events
 * and picks which of the two panels shows. The first load, the retry link and refresh events all
 * go through loadMore, which rebuilds the URL each time. A page call to the bridge handler named
 * androidNative opens a second screen with the data the page sent.
 */
package cn.ixnenia.fragment.merchantnum;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StatusBarUtils;
import cn.ixnenia.rxbus.RXEvent.MerchantNumEvent;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.webview.MerchantNumSecondActivity;

import com.soltelor.ljy.frame.util.NetUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MerchantNumFragment extends BaseFragment {

    private Button btBack;
    private TextView tvTitle;
    private TextView tvTryNet;
    private LinearLayout llNoNet;
    private BridgeWebView webviewMerchantNum;
    private String url;
    private View view;
    /**
     * Receives messages that reach the default bridge handler; the body set in onCreateView
     * ignores them, so such messages only get that handler's fixed reply.
     */
    private MyHandlerCallBack.OnSendDataListener mOnSendDataListener;
    private RelativeLayout rlMercharent;
    /**
     * Subscription to refresh events, set in initEvent and disposed in onDestroyView so loadMore
     * is not called after the view is gone.
     */
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_merchant_num, container, false);
        mOnSendDataListener = new MyHandlerCallBack.OnSendDataListener() {
            @Override
            public void sendData(String data) {

            }
        };
        initView(view);
        initEvent();
        boolean isOpenNetwork = NetUtil.getInstance().isOpenNetwork(getContext());
        // Runs after initView, whose first loadMore has already made the WebView visible, so when
        // offline this check overrides that and shows the no-network panel instead.
        if (!isOpenNetwork) {
            webviewMerchantNum.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        } else {
            webviewMerchantNum.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
        }

        tvTryNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when a network is present; otherwise the tap does nothing and the
                // no-network panel stays.
                boolean isOpenNetwork = NetUtil.getInstance().isOpenNetwork(getContext());
                if (isOpenNetwork) {
                    loadMore(true);
                }
            }
        });

        // Android 9 and later forbid WebViews in different processes of one app from sharing a
        // data directory, so any process whose name differs from the package name, the main
        // process, gets its own process name as a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(getActivity());
            if (!getActivity().getPackageName().equals(processName)) {
                BridgeWebView.setDataDirectorySuffix(processName);
            }
        }
        return view;
    }

    /**
     * 获得当前进程的名字
     *
     * @param context
     * @return 进程名
     */
    private String getProcessName(Context context) {
        // Returns null when the context is null or no running process matches this pid.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public void initEvent() {
        // Refresh events are handled 500 ms after posting and on the main thread, because loadMore
        // changes views. Errors are only logged. onDestroyView disposes it.
        disposable = RxBus.getInstance().toObservable(MerchantNumEvent.class)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MerchantNumEvent>() {
                    @Override
                    public void accept(MerchantNumEvent contactsEvent) throws Exception {
                        // Events without the refresh flag are ignored.
                        if (contactsEvent.isRefresh()) {
                            loadMore(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }


    public void initView(View view) {
        btBack = view.findViewById(R.id.btBack);
        tvTitle = view.findViewById(R.id.tvTitle);

        btBack.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.string_table_title2));
        tvTryNet = view.findViewById(R.id.tvTryNet);
        llNoNet = view.findViewById(R.id.llNoNet);
        webviewMerchantNum = view.findViewById(R.id.webviewMerchantNum);
        rlMercharent = view.findViewById(R.id.rlMercharent);
        // Top padding equal to the status bar height keeps the content below the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        rlMercharent.setPadding(0, statusBarHeight, 0, 0);

        WebSettings webSettings = webviewMerchantNum.getSettings();
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webviewMerchantNum.setWebViewClient(new MyWebViewClient(webviewMerchantNum, getActivity()));
        webviewMerchantNum.setDefaultHandler(new MyHandlerCallBack(mOnSendDataListener));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later this replaces the LOAD_NO_CACHE mode set above, so cached
            // content is used when present and the network only otherwise.
            webviewMerchantNum.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        loadMore(false);

        // The page passes a string that goes into the intent as MerchantNumSecondActivity.URL; the
        // callback function is not invoked, so the page gets no reply.
        webviewMerchantNum.registerHandler("androidNative", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.log("h5调本地方法，并带着数据data：" + data);
                Intent intent = new Intent(getActivity(), MerchantNumSecondActivity.class);
                intent.putExtra(MerchantNumSecondActivity.URL, data);
                getActivity().startActivity(intent);
            }

        });
    }

    //加载商户页面
    public void loadMore(boolean isRefresh) {
        // Shows the WebView and hides the no-network panel before loading, so a retry after coming
        // back online switches panels.
        webviewMerchantNum.setVisibility(View.VISIBLE);
        llNoNet.setVisibility(View.GONE);
        // The area id becomes the last path segment and a time query with the current epoch
        // milliseconds is added; area 12 at time 123456 gives a URL ending in /12?time=123456, so
        // each load has a distinct URL.
        String areaId = SharedPreferencesUtil.getInstance(getActivity()).getAreaId() + "";
        url = "https://html.community-app.example/business/classify/" + areaId;
        if (url.contains("business/classify")) {
            url = url + "?time=" + System.currentTimeMillis();
        }
        webviewMerchantNum.loadUrl(url);
        // A refresh also reloads the current page after loadUrl.
        if (isRefresh) {
            webviewMerchantNum.reload();
        }
    }


}
