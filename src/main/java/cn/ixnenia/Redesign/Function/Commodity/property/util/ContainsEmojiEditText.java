/*
 * Blocks emoji input in a text field by appending an input filter that rejects any inserted text
 * containing a character outside a set of plain ranges, showing a toast instead.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 禁止输入表情符号的输入框
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditText();
    }

    private void initEditText() {
        // Copies the existing filters, such as a maxLength set in XML by the super constructor,
        // and adds this one last, so the earlier filters keep working.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks only the inserted range; a deletion passes an empty range, which contains
                // nothing and is accepted.
                if (containsEmoji(source.subSequence(start, end).toString())) {
                    Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
                    // Returning an empty string drops the whole insertion, so pasting two letters
                    // together with one emoji keeps neither letter.
                    return "";
                }
                return null;
            }
        };
        setFilters(filters);
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Any char outside the ranges counts, including each half of a surrogate pair; for
            // example U+1F600 arrives as 0xD83D 0xDE00, and 0xD83D is outside, so the result is
            // true.
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是普通字符（非表情）
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD));
    }
}
