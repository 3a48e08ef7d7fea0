/*
 * Toolbar with two extra TextViews added in code. One is a single-line title centred across the
 * bar; the other is a text button placed at the end and centred vertically. Both are set up in the
 * two-argument constructor, which the one-argument form calls with no attributes.
 */
package cn.ixnenia.Redesign.Base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 标题居中的toolbar,右侧带一个文字按钮
 */
public class CenterTitleToolbar extends Toolbar {

    private TextView centerTitle;// 居中标题
    private TextView rightText;// 右侧文字

    public CenterTitleToolbar(Context context) {
        this(context, null);
    }

    public CenterTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTitle = new TextView(context);
        centerTitle.setSingleLine();
        // setTextSize(int) takes sp units, so the title follows the user's font scale; 18 sp is
        // the title size and the right text below uses 15 sp.
        centerTitle.setTextSize(18);
        addView(centerTitle, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        rightText.setTextSize(15);
        Toolbar.LayoutParams rightParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        // 15 dp converted to pixels. At density 2.0 this gives a 30 px gap from the end.
        rightParams.rightMargin = (int) (15 * context.getResources().getDisplayMetrics().density);
        addView(rightText, rightParams);
    }

    public void setCenterTitle(CharSequence title) {
        centerTitle.setText(title);
    }

    public void setCenterTitle(int resId) {
        centerTitle.setText(resId);
    }

    /**
     * 设置右侧文字
     */
    public void setText(int resId) {
        // This sets the right-hand text, not the title; use setCenterTitle for the title.
        rightText.setText(resId);
    }

    public TextView getRightText() {
        return rightText;
    }
}
