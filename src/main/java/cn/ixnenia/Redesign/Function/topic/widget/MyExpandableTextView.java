/*
 * Wraps the library's ExpandableTextView so that expanding and collapsing is driven only by a
 * separate tvOpen label, not by the text body. Each setText clears the body's click listener,
 * sends tvOpen clicks to the base class's handler, and relabels tvOpen with the collapse or expand
 * caption on every state change. onMeasure hides the label while the body has fewer than five
 * lines.
 */
package cn.ixnenia.Redesign.Function.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixnenia.R;

import com.ms.square.android.expandabletextview.ExpandableTextView;

public class MyExpandableTextView extends ExpandableTextView {

    private String textup = "收起";//收起文字
    private String textExpand = "全文";//展开全文文字

    public MyExpandableTextView(Context context) {
        super(context);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text) {
        super.setText(text);
        // Tapping the text body itself no longer toggles the state.
        mTv.setOnClickListener(null);
        final TextView tvOpen = (TextView) findViewById(R.id.tvOpen);
        // The base class is the click listener, so a tap on tvOpen toggles exactly as the base's
        // own toggle would.
        tvOpen.setOnClickListener(this);
        // The lambda reads the caption fields when the state changes, so captions set later
        // through the setters still apply.
        setOnExpandStateChangeListener((textView, isExpanded) -> tvOpen.setText(isExpanded ? textup : textExpand));
    }

    /**
     * 设置收起文字
     *
     * @param text
     */
    public void setExpandPackUp(String text) {
        // Applies at the next expand or collapse; the label currently shown is not refreshed.
        textup = text;
    }
    /**
     * 设置展开文字
     *
     * @param text
     */
    public void setExpandExpand(String text) {
        textExpand = text;
    }

    /**
     * return inner textview
     */
    public TextView getInnerTextView() {
        return mTv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TextView tvOpen = ((TextView) findViewById(R.id.tvOpen));
        // Runs after super so the line count reflects the fresh layout. With 4 lines the label is
        // GONE; with 5 or more it is VISIBLE.
        tvOpen.setVisibility(mTv.getLineCount() < 5 ? GONE : VISIBLE);
    }
}
