/*
 * Contract for showing toasts and a single progress dialog from an activity.
 */
package cn.ixnenia.view.camera;

/**
 * activity提示能力：提示文字、进度对话框
 */
public interface ActivityResponsable {
    void toast(String text, int duration);

    void showProgressDialog(String msg);

    void dismissProgressDialog();
}
