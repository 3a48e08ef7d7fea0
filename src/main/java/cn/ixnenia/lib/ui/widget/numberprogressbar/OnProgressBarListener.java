/*
 * Callback receiving the current progress value together with its maximum.
 */
package cn.ixnenia.lib.ui.widget.numberprogressbar;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
