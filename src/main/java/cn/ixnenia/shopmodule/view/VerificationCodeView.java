/*
 * A row of single-character EditText cells forms a code entry field that reports the joined code
 * once every cell is filled. The view listens to its own cells. Typing moves focus to the first
 * empty cell, and a delete key press clears the last filled cell and focuses it. Each text change
 * rebuilds the code from the cells in order. The cells are built in the constructor, so an input
 * type set later is applied to cells that already exist.
 */
package cn.ixnenia.shopmodule.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框:每格一位,输满后回调
 */
public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener {

    /**
     * Cell count. The constructor builds this many cells and every loop indexes children up to it,
     * so it must match the child count.
     */
    private int mEtNumber = 6;//输入框数量

    private VCInputType mEtInputType = VCInputType.NUMBER;

    private OnCodeFinishListener onCodeFinishListener;

    public enum VCInputType {
        NUMBER,
        NUMBERPASSWORD,
        TEXT,
        TEXTPASSWORD,
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initView();
    }

    private void initView() {
        removeAllViews();
        for (int i = 0; i < mEtNumber; i++) {
            EditText editText = new EditText(getContext());
            // Width 0 with weight 1 gives each cell an equal share of the row's width.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            editText.setLayoutParams(params);
            editText.setGravity(Gravity.CENTER);
            // One character per cell, which the completion check relies on.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            setEditTextInputType(editText);
            editText.addTextChangedListener(this);
            editText.setOnKeyListener(this);
            addView(editText);
        }
    }

    private void setEditTextInputType(EditText editText) {
        switch (mEtInputType) {
            case NUMBERPASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TEXTPASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A change that empties a cell, as backFocus makes, moves no focus. Otherwise focus goes
        // to the first empty cell, not simply the next one: filling cell 2 while cell 0 is empty
        // sends focus back to cell 0.
        if (s.length() != 0) {
            focus();
        }
        if (onCodeFinishListener != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mEtNumber; i++) {
                sb.append(((EditText) getChildAt(i)).getText().toString());
            }
            // The joined length reaches the cell count only when every cell holds one character.
            // For example, cells 1,2,3,4,5,6 report "123456", and clearing any cell leaves five,
            // so there is no call.
            if (sb.length() == mEtNumber) {
                onCodeFinishListener.onComplete(sb.toString());
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            backFocus();
        }
        // Returning false leaves the key event to the cell's own handling as well.
        return false;
    }

    /**
     * 焦点移到第一个空格
     */
    private void focus() {
        for (int i = 0; i < mEtNumber; i++) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.requestFocus();
                return;
            }
        }
    }

    /**
     * 删除时清空最后一个有内容的格并回到该格
     */
    private void backFocus() {
        // The scan runs from the right. With "1","2" and the rest empty, it clears and focuses the
        // second cell.
        for (int i = mEtNumber - 1; i >= 0; i--) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() == 1) {
                editText.requestFocus();
                editText.setText("");
                return;
            }
        }
    }

    public void setmEtInputType(VCInputType mEtInputType) {
        this.mEtInputType = mEtInputType;
        for (int i = 0; i < getChildCount(); i++) {
            setEditTextInputType((EditText) getChildAt(i));
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public interface OnCodeFinishListener {
        void onComplete(String code);
    }
}
