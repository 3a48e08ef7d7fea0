/*
 * Shows one message's title, creation time and rich-text body. onCreate inflates the layout, binds
 * views in initView and, when an intent is present, reads the message id extra and calls
 * getMessageDetail. That method shows a loading dialog, fetches the detail, dismisses the dialog
 * on success or error and fills the views only when the server returns code "000000". getRichText
 * sanitizes the body HTML with Jsoup, stretches images to full width, adds a line-height style and
 * loads the result into the WebView.
 */
package cn.ixnenia.activity.myhome.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.message.respbean.MessageDetailRsp;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;

import io.reactivex.functions.Consumer;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    Button back;
    TextView title, tvTitle, tvTime;
    WebView webview;
    /**
     * Stays as the empty string when the activity starts without an intent; otherwise it holds
     * whatever the "messageId" extra holds, which can be null.
     */
    private String messageId = "";
    /**
     * Intent extra key that callers must use when they pass the message id.
     */
    public static String MESSAGE_ID = "messageId";
    LodingDialog lodingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_detail2);
        initView();
        // The detail is requested only when an intent is present.
        Intent intent=getIntent();
        if(intent!=null)
        {
            messageId = intent.getStringExtra(MESSAGE_ID);
            getMessageDetail(messageId);
        }

    }

    @Override
    public void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText("消息");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTime = (TextView) findViewById(R.id.tvTime);
        webview = (WebView) findViewById(R.id.webview);

    }

    /**
     * 通知公告详情
     *
     * @param messageId
     */
    public void getMessageDetail(String messageId) {
        // A new dialog is created on each call, and dismissLoadingDialog closes the most recent
        // one.
        creatLoadingDialog();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getMessageDetail(messageId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<MessageDetailRsp>() {
                    @Override
                    public void accept(MessageDetailRsp messageDetailRsp) throws Exception {
                        dismissLoadingDialog();
                        // Only code "000000" counts as success; any other code shows the server's
                        // error message in a toast.
                        if(messageDetailRsp.getCode().equals("000000"))
                        {
                            if(messageDetailRsp.getData()!=null)
                            {
                                // Title, time and body are each set only when present, so a
                                // missing field leaves that view as the layout defines it.
                                StringUtil.filtNull(tvTitle,messageDetailRsp.getData().getTitle());
                                // The created time is passed as a timestamp and shown in the
                                // "yyyy-MM-dd HH:mm" form.
                                if(messageDetailRsp.getData().getCreatedTime()!=null)
                                    tvTime.setText(DateFormatUtil.timeStamp2Date(messageDetailRsp.getData().getCreatedTime(),"yyyy-MM-dd HH:mm"));
                                if(messageDetailRsp.getData().getContent()!=null)
                                {
                                    getRichText(webview,messageDetailRsp.getData().getContent());
                                }
                             }
                        }else
                        {
                            ToastUtil.showShort(messageDetailRsp.getErrorMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });


    }


    /**
     * 将富文本内容加载到WebView中显示
     */
    public void getRichText(WebView mWebView, String content) {
        // All settings are applied to the WebView passed in, before any content is loaded into it.
        WebSettings setting = mWebView.getSettings();
        //支持js
        setting.setJavaScriptEnabled(true);
        //支持js打开新窗口
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //提高渲染优先级
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置缩放控制按钮是否显示
        setting.setBuiltInZoomControls(false);

        // Enables DOM storage for the loaded page.
        setting.setDomStorageEnabled(true);
        //图片禁止加载
        setting.setBlockNetworkImage(true);
        setting.setBlockNetworkImage(false);

        setting.setSupportMultipleWindows(false);
        // 设置是否阻止网络图像
        setting.setBlockNetworkImage(false);
        //缓存策略
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //不需要初始焦点
        setting.setNeedInitialFocus(false);
        //默认字体大小
        setting.setDefaultFontSize(18);
        //去掉对应的滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        // Mixed http/https content is allowed only on Lollipop (API 21) and above, where
        // setMixedContentMode exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上允许加载http和https混合的页面
            setting.setMixedContentMode(mWebView.getSettings().MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置WebChromeClient类

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        //图片宽度自适应

        Document doc = Jsoup.parse(Jsoup.clean(content, Whitelist.relaxed().addAttributes(":all", "style")));
        // Jsoup.clean keeps only tags in the relaxed whitelist plus a style attribute on every
        // tag, and Jsoup.parse turns the cleaned body HTML back into a full document; each img
        // then gets width 100% and height auto so it fits the view.
        Elements elements = doc.getElementsByTag("img");
        for(Element element : elements) {
            element.attr("width", "100%").attr("height","auto");
        }
        // The parsed document normally has a head element, and the line-height style is appended
        // into it.
        Iterator<Element> headIterator = doc.getElementsByTag("head").iterator();
        if (headIterator.hasNext()) {
            headIterator.next().append(" <style type=\"text/css\">\n" +
                    "     body{\n" +
                    "      line-height: 30px;\n" +
                    "     }\n" +
                    "  </style>");
        }
        // A null base URL means relative links and image paths in the content have no base to
        // resolve against.
        mWebView.loadDataWithBaseURL(null, doc.toString(), "text/html", "UTF-8", null);//这种写法可以正确解码
    }

    /**
     * 关闭加载进度框
     */
    private void dismissLoadingDialog() {
        // Safe to call when no dialog was created or it is already closed.
        if (null != lodingDialog && lodingDialog.isShowing())
            lodingDialog.dismiss();
    }

    /**
     * 加载进度框 背景透明
     */
    private void creatLoadingDialog()
    {
        //dialog
        lodingDialog = new LodingDialog(this);
        // The dialog is shown before getWindow() is used, and a dim amount of 0 stops it darkening
        // the screen.
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0f);
    }
}
