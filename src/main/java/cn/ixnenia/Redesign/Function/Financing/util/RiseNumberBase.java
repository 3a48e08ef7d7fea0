/*
 * Declares an animated rising-number display: set a target with withNumber (int or float),
 * optionally set a duration and an end callback, then start.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

public interface RiseNumberBase {
    void start();

    void withNumber(int number);

    void withNumber(float number);

    void setDuration(long duration);

    void setOnEndListener(RiseNumberTextView.EndListener callback);
}
