/*
 * Shows one announcement's detail and lets a logged-in user like it. layout() takes the id from
 * the intent's item (or falls back to the noticeId extra), requests the detail, and wires the like
 * button. handleData() fills the header texts and keeps the bean for the like count. It loads the
 * "content" HTML into the web view. If a "description" JSON array is also present, it builds HTML
 * from that array's text and image entries and loads it afterwards, so that version replaces the
 * content. initWebView() sets up the web view, forces images to full width, adds a line-height
 * style, and loads the result.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.commondata.AnnouncementDetailBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.StringsUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 公告详情
 */
@LAYOUT(R.layout.activity_area_notice_detail_view)
public class AreaNoticeDetailActivity extends BaseActivity {

    /**
     * Null until the first successful detail response; sendDianZan() reads its clicks value to
     * show the new count.
     */
    private AnnouncementDetailBean tempNoticeData;
    WebView webView;
    SimpleDraweeView simpleDraweeView;
    // 标题
    TextView mTvTitle;
    // 发布人名字
    TextView mTvArea;
    // 阅读时间
    TextView mTvTime;
    // 阅读量
    TextView mTvReadnum;
    // 以前的内容
    TextView mTvContent;
    // 点赞
    TextView mTvLike;
    // 点赞整体
    RelativeLayout mRlZan;
    // 公告id
    private String noticeid;
    // 当前是否已经点过赞
    private boolean isLiked = false;

    /**
     * Intent extra keys: a serialized AreaNoticeItem, or a plain notice id string.
     */
    public static final String EXTRA_NAME = "item";
    public static final String EXTRA_NOTICEID = "noticeId";
    // 数据
    private AreaNoticeItem item;

    void acClose() {
        finish();
    }

    @Override
    protected void layout() {
        super.layout();
        Intent intent = getIntent();
        // With no intent, nothing is loaded and initZan() is never reached, so the like button
        // stays unwired.
        if (intent == null) return;
        item = (AreaNoticeItem) intent.getSerializableExtra(EXTRA_NAME);
        noticeid = intent.getStringExtra(EXTRA_NOTICEID);
        // An item with data wins; its id replaces any noticeId extra before the request.
        if (null != item && null != item.getData()) {
            noticeid = item.getData().getId();
            initNetData(noticeid);
        } else if (!TextUtils.isEmpty(noticeid)) {
            initNetData(noticeid);
        }
        initZan();
        SqbjMobAgent.getInstance().statisticalLively(getResources().getString(R.string.notice_detail));
    }

    private void initNetData(String id) {
        // The loading dialog is dismissed on both success and error below.
        showBaseLoadingDialog(this);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getAnnouncementDetail(id)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    dismissBaseLoadingDialog();
                    // A non-success response closes the dialog and leaves the views empty, with no
                    // message.
                    if (rsp.isSuccess()) {
                        AnnouncementDetailBean data = rsp.getData();
                        handleData(data);
                    }
                }, err -> {
                    dismissBaseLoadingDialog();
                });
    }

    private void initZan() {
        RxView.clicks(mRlZan)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(@NonNull Object o) throws Exception {
                        // 先判断是否登录  如果没有登录就去登录
                        String token = SharedPreferencesUtil.getInstance(getApplicationContext()).getToken();
                        if (!TextUtils.isEmpty(token)) {
                            return true;
                        } else {
                            startActivity(new Intent(getApplicationContext(), LoginBySmsActivity.class));
                        }
                        return false;
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {
                        // 发请求 点赞
                        sendDianZan();
                    }
                });
    }

    private void sendDianZan() {
        if (!isLiked) {
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .putAreaNoticeLike(noticeid)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            isLiked = true;
                            // 点赞成功
                            if (tempNoticeData != null && !TextUtils.isEmpty(tempNoticeData.getClicks()) && TextUtils.isDigitsOnly(tempNoticeData.getClicks())) {
                                int likedNumber = 0;
                                // 先取出当前点赞数字
                                likedNumber = Integer.valueOf(tempNoticeData.getClicks());
                                String titleLike = getString(R.string.forum_detail_01);
                                mTvLike.setText(titleLike + "(" + (likedNumber + 1) + ")");
                            }
                        }
                    }, err -> {

                    });
        }
    }

    private void handleData(AnnouncementDetailBean data) {
        tempNoticeData = data;

        // The like label is followed by the raw clicks string in parentheses.
        String name = getString(R.string.forum_detail_01);
        String like = data.getClicks();
        mTvLike.setText(name + "(" + like + ")");
        mTvTitle.setText(data.getTitle());
        if (!TextUtils.isEmpty(data.getPublishTime())) {
            // publishTime is parsed as a long; the time view is left untouched when it is empty.
            mTvTime.setText(TimeUtil.getInstance().formatDateLongToString(Long.parseLong(data.getPublishTime()), TimeUtil.DATE_PATTERN_8));
        }
        mTvReadnum.setText(data.getViews());
        String area = StringsUtil.getSubStringForSeven(data.getPublishUserName());
        mTvArea.setText(area);


        // Loaded first; if the description below parses, a second load replaces it, and if parsing
        // fails, this content stays.
        if (StringUtil.isNotEmpty(data.getContent())) {
            initWebView(webView, data.getContent());
        }

        String content = null;

        // 如果字段description存在，就使用下面方法对内容进行处理
        if (StringUtil.isNotEmpty(data.getDescription())) {
            content = data.getDescription();

            // Each text or image entry becomes its own paragraph, in array order.
            StringBuilder builder = new StringBuilder();
            try {
                JSONArray json = new JSONArray(content);
                for (int i = 0; i < json.length(); i++) {
                    JSONObject minJson = json.getJSONObject(i);
                    // 获取文本
                    if (minJson.has("text")) {
                        String minText = minJson.getString("text");
                        if (!TextUtils.isEmpty(minText)) {
                            builder.append("<p>");
                            // htmlEncode escapes the text so markup shows literally; "a<b" becomes
                            // "a&lt;b".
                            builder.append(TextUtils.htmlEncode(minText));
                            builder.append("</p>");
                        }
                    }

                    if (minJson.has("resource")) {
                        // 获取图片
                        String minRes = minJson.getString("resource");
                        if (!TextUtils.isEmpty(minRes)) {
                            builder.append("<p>");
                            // An entry with both "text" and "resource" adds a text paragraph and
                            // then an image paragraph.
                            builder.append("<img src=\"").append(TextUtils.htmlEncode(minRes)).append("\">");
                            builder.append("</p>");
                        }
                    }

                }

                String finalValue = builder.toString();
                // Spaces become &nbsp, without a semicolon, to keep runs of spaces. Newlines
                // become <br>. For example "a  b\nc" becomes "<p>a&nbsp&nbspb<br>c</p>".
                finalValue = finalValue.replace(" ", "&nbsp");
                finalValue = finalValue.replace("\n", "<br>");
                // The space replacement also turns "<img src" into "<img&nbspsrc", which would
                // break every image tag; this line restores it.
                finalValue = finalValue.replace("<p><img&nbspsrc=", "<p><img src=");
                initWebView(webView, finalValue);

            } catch (JSONException e) {
                // On malformed JSON, nothing from the description is shown and the earlier content
                // load stands.
                e.printStackTrace();
            }
        }
    }

    /**
     * May run twice for one response; each call sets the settings and clients again before
     * loading.
     */
    private void initWebView(WebView articleTextWv, String data) {
        articleTextWv.setHorizontalScrollBarEnabled(false);//水平不显示
        articleTextWv.setVerticalScrollBarEnabled(false); //垂直不显示
        articleTextWv.getSettings().setJavaScriptEnabled(true);
        articleTextWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        articleTextWv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        articleTextWv.getSettings().setBuiltInZoomControls(false);
        articleTextWv.getSettings().setDomStorageEnabled(true);
        articleTextWv.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        articleTextWv.getSettings().setSupportMultipleWindows(false);
        // 设置缓存模式
        articleTextWv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        articleTextWv.getSettings().setNeedInitialFocus(false);
        MathUtil.diptopx(getApplicationContext(), 17);
        // The default font size is 17.
        articleTextWv.getSettings().setDefaultFontSize(17);
        // 允许加载混合内容
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            articleTextWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        articleTextWv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        articleTextWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // 修改webview中的图片格式
        Document doc = Jsoup.parse(data);
        Elements allElements = doc.getElementsByTag("img");

        for (Element element : allElements) {
            // Every image gets width 100% and automatic height, so it scales to the web view
            // width.
            element.attr("width", "100%").attr("height", "auto");
        }

        // 设置 webview 加载html
        Elements head = doc.getElementsByTag("head");
        for (Element element : head) {
            element.append(" <style type=\"text/css\">\n" +
                    "     body{\n" +
                    "      line-height: 30px;\n" +
                    "     }\n" +
                    "  </style>");
            // Stops after the first head, so the style is added once.
            break;
        }
        // The rebuilt document is loaded as HTML with no base URL.
        articleTextWv.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8",
                null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed with the activity when it is not null.
        if (webView != null) {
            webView.destroy();
        }
    }
}
