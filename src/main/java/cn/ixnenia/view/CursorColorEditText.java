/*
 * An EditText that in each constructor sets its cursor drawable to an app resource by writing
 * TextView's private mCursorDrawableRes field through reflection.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.R;

import java.lang.reflect.Field;

/**
 * 自定义光标颜色的 EditText
 */
public class CursorColorEditText extends EditText {
	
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

	private void setEditTextCursorColor() {
		try{
			// If this TextView has no such field or access is refused, the exception is only
			// printed and the default cursor stays.
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");   
		    f.setAccessible(true);   
		    f.set(this, R.drawable.cursor_drawable);//设置光标图片  
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
