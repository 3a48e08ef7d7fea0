/*
 * Builds a share dialog that reports which button was tapped as a string event to a
 * DialogViewListener. build wires the listener into the inner view. The view's creatView inflates
 * the layout once and stores its title, content and divider views in static fields.
 * modifyTitleAndContent reads those static fields, so creatView must have run first; it switches
 * the header between two string resources.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.invite.InviteNewActivity;
import cn.ixnenia.application.LehomeApplication;

import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;

/**
 * 分享 弹窗
 */

public class SelectShareDialog extends AnimationDialog {

    /**
     * Static, so they point at the views of the most recently inflated SelectShareDialogView and
     * are shared by every dialog instance.
     */
    public static TextView tvTitle;
    public static TextView tvContent;
    public static View viewLine;

    /**
     * Creates a new view and dialog on every call and attaches the listener to the view, which
     * forwards each button's event string.
     */
    public static SelectShareDialog build(Context context, DialogView.DialogViewListener listener) {
        SelectShareDialogView selectShareDialogView = new SelectShareDialogView(context);
        selectShareDialogView.setDialogViewListener(listener);
        SelectShareDialog selectShareDialog = new SelectShareDialog(context, selectShareDialogView);
        selectShareDialog.setPullStyle(PullStyle.PULL_STYLE_FROM_BOTTOM);
        return selectShareDialog;
    }

    public SelectShareDialog(Context context, DialogView dialogView) {
        super(context, dialogView);
    }

    public static class SelectShareDialogView extends DialogView {
        private View contentView;
        /**
         * Event strings passed to dialogViewOptEvent; listeners compare against these constants.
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
            // Inflates and wires the layout only on the first call; later calls return the same
            // view.
            if (contentView == null) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_view, null);
                initView(contentView);
            }
            return contentView;
        }

        private void initView(View view) {
            // Overwrites the static fields, so creating another instance points
            // modifyTitleAndContent at the new views.
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            viewLine = view.findViewById(R.id.view_line);
            view.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so with no listener set a tap does
                    // nothing.
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(CANCLE);
                    }
                }
            });
            // The friend button sends WX and the circle button sends WXF.
            view.findViewById(R.id.tv_share_wx_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(WX);
                    }
                }
            });
            view.findViewById(R.id.tv_share_wx_cicle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(WXF);
                    }
                }
            });
            view.findViewById(R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(QQ);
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

    /**
     * Kind "28" shows the first title together with the content line and the divider; any other
     * value, null included, shows the second title and hides both. The content click listener is
     * replaced on every call.
     */
    public void modifyTitleAndContent(String kind) {
        // This is the application context, so FLAG_ACTIVITY_NEW_TASK is added below, as starting
        // an activity from a non-activity context requires it.
        final Context context = LehomeApplication.getAppContext();
        if ("28".equals(kind)) {
            tvTitle.setText(context.getResources().getString(R.string.new_tab_detail_08));
            tvContent.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(context.getResources().getString(R.string.new_tab_detail_09));
            tvContent.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InviteNewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

}
