/*
 * Shows one community headline fetched by the noticeId extra, with title, date, publisher, area
 * name, view count and HTML body. onCreate binds the views and sets up the WebView before
 * requesting, so the response handler finds every view ready. The WebView never follows links
 * itself: tel: and phone: links open a confirm dialog that places a call, and any other link is
 * handed to an external app. Back on the WebView or the back button closes the screen.
 */
package cn.ixnenia.activity.smartCommunity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.smartCommunityBean.NoticeBean;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.soltelor.ljy.frame.util.DateFormatUtil;

/**
 * 社区头条详情：按 noticeId 取头条，正文HTML显示在WebView中
 */
public class PropertyStyleDetailActivity extends BaseActivity  {



    /**
     * Shows only the notice body, loaded once from the response; no page is navigated to inside
     * it.
     */
    private WebView mWebView;
    private String noticeId;

    private TextView mTvTitle;
    TextView tvCommunityName;
    private TextView mTvTime;
    private TextView mTvPublisher;
    private TextView mTvViews;
    private NoticeBean noticeBean;
    private TextView mTitle;
    /**
     * Kept as a field so the dialog's own click listener can dismiss it.
     */
    private AnimationDialog telDialog;


    private Button mBtnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_notice_detail_layout);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings settings = mWebView.getSettings();
        // JavaScript is turned on for the loaded notice HTML.
        settings.setJavaScriptEnabled(true);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvPublisher = (TextView) findViewById(R.id.tv_publisher);
        tvCommunityName = findViewById(R.id.tvCommunityName);

        mTvViews = (TextView) findViewById(R.id.tv_views);

        mTitle = (TextView) findViewById(R.id.tv_middle_titile);
        mTitle.setText("头条详情");


        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initWebView();
        // Read after the views are set up and before the request that needs it; a missing extra
        // leaves it null and is sent as is.
        noticeId = getIntent().getStringExtra("noticeId");

        // Both settings are applied before getPropertyInfo loads any content.
        mWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        getPropertyInfo();

    }
    private void initWebView() {
        mWebView.setBackgroundColor(getResources().getColor(R.color.white));//设置背景色

        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Handles both prefixes the same; each replace removes every occurrence of its
                // prefix, so tel:123 and phone:123 both give 123.
                if (url.startsWith("tel:") || url.startsWith("phone:")) {
                    final String telUrl = url.replace("phone:", "").replace("tel:", "");
                    // The dialog is shown through runOnUiThread so tel always runs on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tel(telUrl);
                        }
                    });
                    // Returning true stops the WebView from loading the tel or phone URL itself.
                    return true;
                } else {
                    // Every other URL goes to whichever app handles ACTION_VIEW; with none
                    // installed a toast shows and the page stays put.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showShortToast("无法打开该链接");
                    }
                    // Also returns true, so no link ever opens inside this WebView.
                    return true;

                }
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed, so the screen closes once rather than on
                // both down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    pop();
                    return true;
                }
                return false;
            }
        });
    }

    private void pop() {
        finish();
    }

    /**
     * Time of the last accepted tel call in milliseconds; it starts at 0, so the first call always
     * passes.
     */
    private long lasttime;

    private void tel(final String mobile) {
        // Drops a second call within one second of the last accepted one, for example a double tap
        // at t and t+600 ms shows one dialog; lasttime is only updated when a call is accepted.
        if (System.currentTimeMillis() - lasttime <= 1000) {
            return;
        }
        lasttime = System.currentTimeMillis();

        telDialog = AnimationDialogFactory.creatSimpleSure(this, mobile, "取消", "呼叫", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... objs) {
                telDialog.dismiss();
                // objs[0] is the clicked button's position. Only position 1 dials; any other value
                // just closes the dialog.
                int position = (int) objs[0];
                if (position == 1) {
                    // Without CALL_PHONE granted it only shows a toast and returns; no permission
                    // request is made here.
                    if (ActivityCompat.checkSelfPermission(PropertyStyleDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showShortToast("你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
                        return;
                    }

                    // ACTION_CALL dials straight away without opening the dialer, which is why the
                    // permission check comes first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                    startActivity(intent);

                }
            }
        });
        telDialog.showDialog();


    }


    private void getPropertyInfo() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getSmartTopLineDetail(noticeId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(noticeBeanRspData -> {
                    // 000000 is the success code; any other code shows the server's error message
                    // and leaves the views empty.
                    if (noticeBeanRspData.getCode().equals("000000")) {
                        // The notice sits two levels down, inside the response's data and then
                        // that data's data.
                        NoticeBean noticeBean = noticeBeanRspData.getData().getData();
                        mTvTitle.setText(noticeBean.getTitle());
                        // get date and time

                        if(!TextUtils.isEmpty(noticeBean.getPublishTime())){
                            // Rewrites the time from yyyy-MM-dd HH:mm:ss to yyyy/MM/dd, dropping
                            // the clock part; an empty time leaves the view blank.
                            String publishDate = DateFormatUtil.getFormatTime(noticeBean.getPublishTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
                            mTvTime.setText(publishDate);
                        }

                        mTvPublisher.setText(noticeBean.getPublisher());
                        tvCommunityName.setText(noticeBean.getAreaName());
                        mTvViews.setText("阅读数 " + noticeBean.getViews());

                        String content = noticeBean.getContent();
                        // Despite its name, the result is loaded below as text/html, so it is the
                        // page markup built from the content.
                        String linkUrl = StringUtil.getStyleCSSContent(content);
                        // Null base and history URLs; the markup is decoded as UTF-8.
                        mWebView.loadDataWithBaseURL(null, linkUrl, "text/html", "utf-8", null);


                    } else {
                        ToastUtil.showToast(noticeBeanRspData.getErrorMsg());
                    }
                }, throwable -> {
                    // show a message when the request fails
                    showShortToast("加载失败，请稍后重试");
                });
    }
}
