/*
 * Builds a dialog that slides up from the bottom and offers three options: take a photo, pick from
 * the album, or cancel. It reports the tapped option to a listener as a string constant. build()
 * attaches the listener to the inner view, wraps that view in the dialog and sets the pull style.
 * The inner view inflates its layout once and gives each option its own click handler.
 */
package com.soltelor.ljy.chat.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;

public class SelectPicDialog extends AnimationDialog {

    /**
     * The listener is attached to the view before the dialog wraps it, so a tap can reach it as
     * soon as the dialog is shown.
     */
    public static SelectPicDialog build(Context context, DialogView.DialogViewListener listener) {
        SelectPicDialogView dialogView = new SelectPicDialogView(context);
        dialogView.setDialogViewListener(listener);
        SelectPicDialog dialog = new SelectPicDialog(context, dialogView);
        dialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        return dialog;
    }

    public SelectPicDialog(Context context, DialogView dialogView) {
        super(context, dialogView);
    }

    static public class SelectPicDialogView extends DialogView {

        private View contentView;
        /**
         * These string constants are the values passed to dialogViewOptEvent, so listeners compare
         * the received option against them.
         */
        public static final String PHOTO = "PHOTO";
        public static final String ALUM = "ALUM";
        public static final String CANCLE = "CANCLE";

        public SelectPicDialogView(Context context) {
            super(context);
        }

        @Override
        public View creatView() {
            // The view is inflated lazily and cached, so repeated calls return the same view and
            // the click listeners are attached only once.
            if (contentView == null) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pic_select, null);
                initView(contentView);
            }
            return contentView;
        }

        private void initView(View contentView) {
            contentView.findViewById(R.id.pic_select_pictures_txt).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, not when the view is built.
                    // With no listener set, a tap does nothing, and these handlers never dismiss
                    // the dialog themselves.
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(PHOTO);
                    }
                }
            });
            contentView.findViewById(R.id.pic_select_album_txt).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(ALUM);
                    }

                }
            });
            contentView.findViewById(R.id.pic_select_cancle_txt).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(CANCLE);
                    }

                }
            });
        }
    }

}
