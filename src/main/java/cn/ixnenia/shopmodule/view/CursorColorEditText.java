/*
 * An AppCompatEditText whose constructors each point TextView's private cursor-drawable field at a
 * module drawable via reflection, so the cursor image comes from that resource instead of the
 * theme.
 */
package cn.ixnenia.shopmodule.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixnenia.shopmodule.R;

import java.lang.reflect.Field;

/**
 * 设置了自定义光标图片的输入框
 */

public class CursorColorEditText extends AppCompatEditText {

    public CursorColorEditText(Context context) {
        super(context);
        setEditTextCursorColor();
    }

    public CursorColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEditTextCursorColor();
    }

    public CursorColorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEditTextCursorColor();
    }

    /**
     * 设置输入框中的光标颜色
     *
     */
    private void setEditTextCursorColor() {
        try {
            // 通过反射将mCursorDrawableRes字段设置为自定义的光标图片
            Field mCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            // If the field is missing or cannot be set, the exception is printed and the widget
            // keeps its default cursor instead of failing construction.
            mCursorDrawableRes.set(this, R.drawable.spmodule_cursor_drawable);// 设置光标图片
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
