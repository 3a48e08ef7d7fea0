/*
 * Builds a share dialog like SelectShareDialog, but on its own layout with only a close button, a
 * friend button and an SMS button. Each button forwards its event string to the listener set in
 * build. creatView inflates and wires the layout once, then returns the cached view.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixnenia.R;

import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;

/**
 * 分享访客钥匙 弹窗
 */

public class SelectShareVisitKeyDialog extends AnimationDialog {

    /**
     * Creates a new view and dialog on every call; the nested SelectShareDialogView used here is
     * this file's own class, not the one in SelectShareDialog.
     */
    public static SelectShareVisitKeyDialog build(Context context, DialogView.DialogViewListener listener) {
        SelectShareDialogView selectShareDialogView = new SelectShareDialogView(context);
        selectShareDialogView.setDialogViewListener(listener);
        SelectShareVisitKeyDialog selectShareDialog = new SelectShareVisitKeyDialog(context, selectShareDialogView);
        selectShareDialog.setPullStyle(PullStyle.PULL_STYLE_FROM_BOTTOM);
        return selectShareDialog;
    }

    public SelectShareVisitKeyDialog(Context context, DialogView dialogView) {
        super(context, dialogView);
    }

    public static class SelectShareDialogView extends DialogView {
        private View contentView;
        /**
         * Event strings delivered to dialogViewOptEvent; listeners match on these values.
         */
        public final static String CANCLE = "CANCLE";
        public final static String WX = "WX";
        public final static String WXF = "WXF";
        public final static String QQ = "QQ";
        public final static String SMS = "SMS";

        public SelectShareDialogView(Context context) {
            super(context);
        }

        @Override
        public View creatView() {
            // The layout is inflated and wired only once per view instance; later calls reuse
            // contentView.
            if (contentView == null) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_visit_key_view, null);
                initView(contentView);
            }
            return contentView;
        }

        private void initView(View view) {
            // Close sends CANCLE, the friend button sends WX and the SMS button sends SMS; each
            // handler reads the listener at click time, so with none set a tap does nothing.
            view.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(CANCLE);
                    }
                }
            });
            view.findViewById(R.id.tv_share_wx_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(WX);
                    }
                }
            });
            view.findViewById(R.id.tv_share_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(SMS);
                    }
                }
            });

        }
    }

}
