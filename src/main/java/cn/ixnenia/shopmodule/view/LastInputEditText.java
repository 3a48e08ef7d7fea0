/*
 * An AppCompatEditText that moves a collapsed cursor back to the end of the text whenever the
 * selection changes, so typed text always goes at the end; range selections are left as they are.
 */
package cn.ixnenia.shopmodule.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终保持在文本末尾
        if (selStart == selEnd) {
            // This callback runs again from setSelection, with the cursor already at the end.
            setSelection(getText().length());
        }
    }
}
