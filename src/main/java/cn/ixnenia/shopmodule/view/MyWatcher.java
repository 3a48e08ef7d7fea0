/*
 * A TextWatcher that keeps a decimal number within a digit limit before the dot and a limit after
 * the dot, where -1 means unlimited. Each pass fixes one problem and returns; since editing the
 * Editable triggers afterTextChanged again, repeated passes remove several problems in turn.
 */
package cn.ixnenia.shopmodule.view;

import android.text.Editable;
import android.text.TextWatcher;

public class MyWatcher implements TextWatcher {
    private int beforeDot;
    private int afterDot;

    /**
     * 构造
     *
     * @param beforeDot 小数点前预留位数
     * @param afterDot  小数点后预留位数
     */
    public MyWatcher(int beforeDot, int afterDot) {
        this.beforeDot = beforeDot;
        this.afterDot = afterDot;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        judge(s);
    }

    private void judge(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");

        // A leading dot gets a zero, so ".5" becomes "0.5".
        if (posDot == 0) {
            s.insert(0, "0");
            return;
        }

        if (temp.equals("00")) {
            s.delete(1, 2);
            return;
        }

        // Drops a leading zero unless it is directly followed by the dot: "05" becomes "5", "0.5"
        // is kept.
        if (temp.startsWith("0") && temp.length() > 1) {
            if (posDot == -1 || posDot > 1) {
                s.delete(0, 1);
                return;
            }
        }

        if (posDot < 0 && beforeDot == -1) {
            return;
        }

        if (posDot < 0 && beforeDot != -1) {
            if (temp.length() > beforeDot) {
                // Removes the character just past the limit. With beforeDot 3, "1234" becomes
                // "123". When a dot is present, the integer part is checked below.
                s.delete(beforeDot, beforeDot + 1);
            }
            return;
        }

        // With beforeDot 3, "1234.5" has its dot at index 4, so index 3 is removed and the text
        // becomes "123.5". Text starting with "0." is exempt.
        if (beforeDot != -1 && posDot > beforeDot && !temp.startsWith("0.")) {
            s.delete(beforeDot, beforeDot + 1);
            return;
        }

        // Counts the digits after the dot. With afterDot 2, "1.234" has 5 - 1 - 1 = 3 digits, so
        // index 4 is removed, leaving "1.23".
        if (temp.length() - posDot - 1 > afterDot && afterDot != -1) {
            s.delete(posDot + afterDot + 1, posDot + afterDot + 2);
            return;
        }

    }
}
