/*
 * Wraps an HTML fragment in a page sized to the device width, with zoom turned off and every image
 * stretched to full width at its own aspect ratio; null input yields an empty body.
 */
package cn.ixnenia.common.utils;

/**
 * 富文本适配手机屏幕
 */
public class HtmlFormat {

    /**
     * 加上viewport，图片按屏幕宽度缩放
     */
    public static String getNewContent(String htmltext) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;width:100%;height:auto;}</style></head><body>"
                + (htmltext == null ? "" : htmltext) + "</body></html>";
    }
}
