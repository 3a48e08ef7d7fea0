/*
 * Shows a centre-opening animated dialog whose layout holds two text buttons. build hands the
 * caller's listener to the view, and each tap passes a fixed event code to that listener. The view
 * is inflated on the first creatView call and reused after that.
 */
package cn.ixnenia.Redesign.Function.visitor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.View.PickerView;

import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;

/**
 * Dialog offering to call a visitor (event 0) or delete the visitor (event 1).
 */
public class SelectVisitorDealDialog extends AnimationDialog {
    /**
     * The listener is set before the view goes to the dialog, so it is in place before any click
     * can fire.
     */
    public static SelectVisitorDealDialog build(Context context, DialogView.DialogViewListener listener) {
        SelectShareDialogView dialogView = new SelectShareDialogView(context);
        dialogView.setDialogViewListener(listener);
        SelectVisitorDealDialog dialog = new SelectVisitorDealDialog(context, dialogView);
        dialog.setPullStyle(PullStyle.PULL_STYLE_FROM_CENTER);
        return dialog;
    }

    public SelectVisitorDealDialog(Context context, DialogView dialogView) {
        super(context, dialogView);
    }


    /**
     * Holds the inflated content and routes the taps on its two buttons to whatever
     * DialogViewListener is set at click time.
     */
    public static class SelectShareDialogView extends DialogView {
        public static final String QQ = "QQ";
        public static final String SMS = "SMS";
        public static final String WXF = "WXF";
        public static final String WX = "WX";
        public static final String CANCLE = "CANCLE";

        private View contentView;
        private PickerView pv_pick_end_time;


        public SelectShareDialogView(Context context) {
            super(context);
        }

        @Override
        public View creatView() {
            // Inflating only while contentView is null means repeated creatView calls return the
            // same view, and the click listeners are attached once.
            if (contentView == null) {
                // Inflated with a null parent, so the layout's root is not attached to or measured
                // against any container here.
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_visit_list_deal, null);
                initView(contentView);
            }
            return contentView;
        }

        private void initView(View contentView) {
            TextView tv_call_phone = (TextView) contentView.findViewById(R.id.tv_call_phone);
            TextView tv_delete_visitor = (TextView) contentView.findViewById(R.id.tv_delete_visitor);
            tv_call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read on each click rather than captured, so one set or
                    // replaced after the view is built is still used; with none set the tap does
                    // nothing.
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(0);
                    }
                }
            });
            tv_delete_visitor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getDialogViewListener() != null) {
                        // Same lookup as the call button, only with code 1.
                        getDialogViewListener().dialogViewOptEvent(1);
                    }
                }
            });
        }



    }

}
