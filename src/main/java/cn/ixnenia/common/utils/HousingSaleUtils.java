/*
 * Formats housing listing text, wraps rich-text HTML for a WebView and shows a prompt that can
 * open certification. getTags builds each description from ConvertStringPoint and getM, so
 * changing either one changes every list line. The instance comes from a holder-class singleton.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.math.BigDecimal;
import java.util.List;

import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;

/**
 * 房屋租售工具
 */
public class HousingSaleUtils {

    private AnimationDialog ntAuthentDialog;

    private HousingSaleUtils() {
    }

    public static HousingSaleUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final HousingSaleUtils INSTANCE = new HousingSaleUtils();
    }

    /**
     * 数字去掉多余的0和小数点，如 "89.50" 为 "89.5"，"120.00" 为 "120"
     */
    public String ConvertStringPoint(String value) {
        // Null or empty input gives an empty string instead of a parse error.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // trim lets input padded with spaces parse; toPlainString is needed because
            // stripTrailingZeros turns "120.00" into 1.2E+2, which toString would print in
            // scientific form.
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Text that is not a number comes back unchanged, spaces included.
            return value;
        }
    }

    /**
     * 面积单位
     */
    public String getM() {
        return "㎡";
    }

    /**
     * 列表描述：面积 | 标签 | 标签
     */
    public String getTags(String area, List<String> tags) {
        // For area "89.50" and tags ["A", "", "B"] the result is "89.5㎡ | A | B"; empty tags are
        // skipped.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(area)) {
            builder.append(ConvertStringPoint(area)).append(getM());
        }
        if (tags != null) {
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                // The separator goes only between parts, so with no area the first tag starts the
                // string without a leading " | ".
                if (builder.length() > 0) {
                    builder.append(" | ");
                }
                builder.append(tag);
            }
        }
        return builder.toString();
    }

    /**
     * 富文本描述显示在WebView中，图片按屏幕宽度缩放
     */
    public static void getRichText(WebView webView, String html) {
        if (webView == null) {
            return;
        }
        // The viewport meta and the max-width rule keep wide images inside the screen while
        // height:auto keeps their aspect ratio; a null html gives an empty body.
        String content = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        // The base URL and history URL are null, so relative paths in the HTML have no site to
        // resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * 未认证弹窗
     */
    public void showNtAuthentDialog(final Context context) {
        // The one-element array lets the anonymous listener reach the dialog, which exists only
        // after the factory call returns.
        final AnimationDialog[] dialogHolder = new AnimationDialog[1];
        dialogHolder[0] = AnimationDialogFactory.creatSimpleSure(context, "该功能需要认证后使用", "取消认证", "立即认证",
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objects) {
                        // The dialog is dismissed before the button code is checked, so either
                        // button closes it.
                        dialogHolder[0].dismiss();
                        //立即认证
                        if ((Integer) objects[0] == 1) {
                            // Any code other than 1 only closes the dialog.
                            context.startActivity(new Intent(context, CertificationActivity.class));
                        }
                    }
                });
        dialogHolder[0].showDialog();
    }
}
