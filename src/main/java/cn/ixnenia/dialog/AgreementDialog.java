/*
 * Shows a privacy-consent dialog whose body is an HTML string and whose hint line carries two
 * tappable, green, non-underlined links built from a URLSpan subclass. onCreate inflates the
 * layout and calls init, which sets both link targets before customLink reads them. onStart then
 * turns off outside-touch cancelling and clears the window background each time the dialog starts.
 * Cancel and confirm report the strings "cancle" and "confirm" to the listener, and only confirm
 * dismisses.
 */
package cn.ixnenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;

public class AgreementDialog extends Dialog {
    Context mContext;

    public interface AnimationDialogEventListener {
        public void clickAnimationView(View view, Object... params);
    }

    AnimationDialogEventListener animationDialogEventListener;

    TextView tvHint;
    String url;
    String agreementUrl;

    /**
     * 自定义主题及布局的构造方法
     */
    public AgreementDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Only this constructor sets the listener; with the other two it stays null, so neither button
     * reacts.
     */
    public AgreementDialog(Context context, AnimationDialogEventListener listener) {
        super(context);
        mContext = context;
        this.animationDialogEventListener = listener;
    }

    protected AgreementDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_agreement, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        // Runs in onStart, so these settings are applied again whenever the dialog is started.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 控件初始化
     */
    private void init(View view) {

        url = "https://static-m.community-app.example/agreement/app/userAgreement.html";
        agreementUrl = "https://static-m.community-app.example/agreement/app/privacyPolicy.html";

        tvHint = view.findViewById(R.id.tvHint);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvCancle = view.findViewById(R.id.tvCancle);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        //设置内容及自定义链接
        String str = "<br>" +
                "\u5b89\u5c45\u90bb\u91ccAPP\u5c0a\u91CD\u5E76\u4FDD\u62A4\u6240\u6709\u4F7F\u7528\u670D\u52A1\u7528\u6237\u7684\u4E2A\u4EBA\u9690\u79C1\u6743\u3002<br>" +
                "<br>" +
                "\u4E3A\u4E86\u7ED9\u60A8\u63D0\u4F9B\u66F4\u51C6\u786E\u3001\u66F4\u4F18\u8D28\u7684\u670D\u52A1\uFF0C\u5b89\u5c45\u90bb\u91ccAPP\u4F1A\u6309\u7167\u672C\u9690\u79C1\u6743\u653F\u7B56\u7684\u89C4\u5B9A\u4F7F\u7528\u548C\u62AB\u9732\u60A8\u7684\u4E2A\u4EBA\u4FE1\u606F\u3002<br>" +
                "<br>" +
                "\u9664\u672C\u9690\u79C1\u6743\u653F\u7B56\u53E6\u6709\u89C4\u5B9A\u5916\uFF0C\u5728\u672A\u5F81\u5F97\u60A8\u4E8B\u5148\u8BB8\u53EF\u7684\u60C5\u51B5\u4E0B\uFF0C\u5b89\u5c45\u90bb\u91ccAPP\u4E0D\u4F1A\u5C06\u8FD9\u4E9B\u4FE1\u606F\u5BF9\u5916\u62AB\u9732\u6216\u5411\u7B2C\u4E09\u65B9\u63D0\u4F9B\u3002<br>" +
                "<br>" +
                "\u60A8\u5728\u540C\u610F\u5b89\u5c45\u90bb\u91ccAPP\u670D\u52A1\u4F7F\u7528\u534F\u8BAE\u4E4B\u65F6\uFF0C\u5373\u89C6\u4E3A\u60A8\u5DF2\u7ECF\u540C\u610F\u672C\u9690\u79C1\u6743\u653F\u7B56\u5168\u90E8\u5185\u5BB9\u3002";
        // Html.fromHtml turns each <br> into a line break, so the lone <br> entries leave a gap
        // between paragraphs.
        tvContent.setText(Html.fromHtml(str));
        // Must follow the two field assignments above, because customLink builds its spans from
        // url and agreementUrl.
        customLink();

        //取消回调事件
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animationDialogEventListener != null) {
                    // Cancel only notifies the listener and leaves the dialog open; closing it is
                    // up to the receiver.
                    animationDialogEventListener.clickAnimationView(null, "cancle");
                }
            }
        });
        //确定回调事件
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animationDialogEventListener != null) {
                    animationDialogEventListener.clickAnimationView(null, "confirm");
                    dismiss();
                }
            }
        });

    }

    /**
     * 设置超链接
     */
    void customLink() {
        String linkStr = "您可通过阅读完整的" + "《服务协议》" + "和" + "《隐私政策》" + "来了解详细信息";
        SpannableString spannableString = new SpannableString(linkStr);
        //改变部分文字颜色
        spannableString.setSpan(new URLSpanNoUnderline(url), 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new URLSpanNoUnderline(agreementUrl), 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHint.setText(spannableString);
        // LinkMovementMethod is what makes the spans respond to taps, and the transparent
        // highlight hides the press colour.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvHint.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    }

    // 自定义UrlSpan，去除下划线
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Applied after super, so these settings override the default link underline and
            // colour.
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.uilib_green));
            ds.clearShadowLayer();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
