/*
 * Shows one community notice. onCreate wires the views and the WebView, reads the notice id from
 * the launching intent, then requests the notice detail and fills in the title, date, publisher,
 * community name, view count and HTML body. Links tapped inside the page never navigate the
 * WebView itself: phone links open a confirm dialog that can place a call, and any other link is
 * handed to whichever app handles it. The title-bar back button and the WebView's back key both
 * just close the screen.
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

public class SocialNoticeDetailActivity extends BaseActivity  {



    private WebView mWebView;
    private String noticeId;

    private TextView mTvTitle;
    TextView tvCommunityName;
    private TextView mTvTime;
    private TextView mTvPublisher;
    private TextView mTvViews;
    private NoticeBean noticeBean;
    private TextView mTitle;
    private AnimationDialog telDialog;


    private Button mBtnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_notice_detail_layout);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings settings = mWebView.getSettings();
        // Scripts embedded in the notice HTML are allowed to run.
        settings.setJavaScriptEnabled(true);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvPublisher = (TextView) findViewById(R.id.tv_publisher);
        tvCommunityName = findViewById(R.id.tvCommunityName);

        mTvViews = (TextView) findViewById(R.id.tv_views);

        mTitle = (TextView) findViewById(R.id.tv_middle_titile);
        mTitle.setText("公告详情");


        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The client and key listener are installed before any content is loaded, so the very
        // first page already routes link taps through them.
        initWebView();
        // Must be read before getPropertyInfo below, which sends this id as the request parameter;
        // it is null if the caller did not put a "noticeId" extra.
        noticeId = getIntent().getStringExtra("noticeId");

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
                // Both "tel:" and "phone:" prefixes count as phone links; for example "tel:12345"
                // becomes "12345". replace strips every occurrence of the prefixes, not only the
                // leading one.
                if (url.startsWith("tel:") || url.startsWith("phone:")) {
                    final String telUrl = url.replace("phone:", "").replace("tel:", "");
                    // Posts the dialog to the main thread, where the dialog is built and shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tel(telUrl);
                        }
                    });
                    // Returning true tells the WebView not to load the URL itself.
                    return true;
                } else {
                    // Every non-phone URL, web links included, leaves the app as an ACTION_VIEW
                    // intent; the page itself never navigates away.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles this link
                    }
                    return true;

                }
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of a back press closes the screen, so one press finishes
                // once; other keys return false and keep their default handling.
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
     * System time in milliseconds of the last accepted tel() call; it starts at 0, so the first
     * call always passes.
     */
    private long lasttime;

    private void tel(final String mobile) {
        // Drops a repeat within one second of the last accepted call: taps at 5000 ms and 5800 ms
        // show one dialog, while a tap at 6100 ms shows another, because 6100 - 5000 = 1100 >
        // 1000. lasttime moves only when a call is accepted.
        if (System.currentTimeMillis() - lasttime <= 1000) {
            return;
        }
        lasttime = System.currentTimeMillis();

        // The listener receives the tapped button's index in objs[0]; index 1 places the call, and
        // the dialog is dismissed for either button.
        telDialog = AnimationDialogFactory.creatSimpleSure(this, mobile, "取消", "呼叫", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... objs) {
                telDialog.dismiss();
                int position = (int) objs[0];
                if (position == 1) {

                    // ACTION_CALL needs the CALL_PHONE runtime permission. Without it the user
                    // only gets a toast; no permission request is made here.
                    if (ActivityCompat.checkSelfPermission(SocialNoticeDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showShortToast("你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                    startActivity(intent);

                }
            }
        });
        telDialog.showDialog();


    }


    private void getPropertyInfo() {
        // The response arrives in the first lambda and failures in the second. bindToLifecycle
        // ties the subscription to this activity's lifecycle.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getSmartNoticeDetail(noticeId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(noticeBeanRspData -> {
                    // "000000" marks success; any other code shows the server's error message and
                    // leaves the views empty.
                    if (noticeBeanRspData.getCode().equals("000000")) {
                        NoticeBean noticeBean = noticeBeanRspData.getData().getData();
                        mTvTitle.setText(noticeBean.getTitle());
                        // get date and time

                        if(!TextUtils.isEmpty(noticeBean.getPublishTime())){
                            // Converts a "yyyy-MM-dd HH:mm:ss" timestamp to "yyyy/MM/dd", dropping
                            // the time of day. An empty publish time leaves the date view
                            // untouched.
                            String publishDate = DateFormatUtil.getFormatTime(noticeBean.getPublishTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
                            mTvTime.setText(publishDate);
                        }

                        mTvPublisher.setText(noticeBean.getPublisher());
                        tvCommunityName.setText(noticeBean.getAreaName());
                        mTvViews.setText("阅读数 " + noticeBean.getViews());

                        String content = noticeBean.getContent();
                        // The content is passed through StringUtil.getStyleCSSContent, and the
                        // result is loaded as HTML text with no base URL and UTF-8 encoding.
                        String linkUrl = StringUtil.getStyleCSSContent(content);
                        mWebView.loadDataWithBaseURL(null, linkUrl, "text/html", "utf-8", null);


                    } else {
                        ToastUtil.showToast(noticeBeanRspData.getErrorMsg());
                    }
                }, throwable -> {
                    // errors are ignored here

                });
    }
}
