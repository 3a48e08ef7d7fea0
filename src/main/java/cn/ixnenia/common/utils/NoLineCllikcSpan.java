/*
 * Base for clickable text spans; subclasses supply onClick.
 */
package cn.ixnenia.common.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击但不显示下划线、不改变颜色的文字
 */
public abstract class NoLineCllikcSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // Skipping super keeps the text's own color and drops the underline that ClickableSpan
        // would add.
        ds.setUnderlineText(false);
    }
}
