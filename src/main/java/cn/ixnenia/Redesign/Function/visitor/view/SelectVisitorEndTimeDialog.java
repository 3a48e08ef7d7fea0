/*
 * Shows a bottom-sliding dialog with a PickerView filled from a caller's list of strings. Each
 * picker selection is passed by index to the caller's SelectedPostion callback, and the confirm
 * button closes the dialog through a back reference set in build. build must finish its setup
 * before creatView runs, because initView reads viewData and the view is inflated only once.
 */
package cn.ixnenia.Redesign.Function.visitor.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.View.PickerView;

import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;

import java.util.List;

/**
 * Dialog for picking a visitor's end time from a list.
 */
public class SelectVisitorEndTimeDialog extends AnimationDialog {
    /**
     * The strings in iadtas become the picker rows in order, so every index later reported to
     * selectedPostion is a position in this list.
     */
    public static SelectVisitorEndTimeDialog build(Context context, List<String> iadtas, SelectShareDialogView.SelectedPostion selectedPostion) {
        SelectShareDialogView dialogView = new SelectShareDialogView(context);
        dialogView.setSelectedPostion(selectedPostion);
        // The list is kept on the view because initView reads it only when the view is created,
        // not during build. Each view keeps its own list and dialog, so a later build does not
        // replace them.
        dialogView.viewData = iadtas;
        SelectVisitorEndTimeDialog dialog = new SelectVisitorEndTimeDialog(context, dialogView);
        // The back reference is set after the dialog is built, because the dialog constructor
        // needs the view first; the confirm button uses it to close.
        dialogView.ownerDialog = dialog;
        dialog.setPullStyle(PullStyle.PULL_STYLE_FROM_BOTTOM);
        return dialog;
    }

    public SelectVisitorEndTimeDialog(Context context, DialogView dialogView) {
        super(context, dialogView);
    }


    public static class SelectShareDialogView extends DialogView {
        public static final String QQ = "QQ";
        public static final String SMS = "SMS";
        public static final String WXF = "WXF";
        public static final String WX = "WX";
        public static final String CANCLE = "CANCLE";

        private View contentView;
        private PickerView pv_pick_end_time;
        private SelectedPostion selectedPostionListener;
        private List<String> viewData;
        private SelectVisitorEndTimeDialog ownerDialog;


        public SelectShareDialogView(Context context) {
            super(context);
        }

        @Override
        public View creatView() {
            // Lazy, one-time inflation: the data and picker callback are bound once, so later
            // changes to viewData do not reach the picker.
            if (contentView == null) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.select_visitor_end_time_dialog, null);
                initView(contentView);
            }
            return contentView;
        }

        private TextView tv_sure_end_time;

        private void initView(View contentView) {
            pv_pick_end_time = (PickerView) contentView.findViewById(R.id.pv_pick_end_time);
            pv_pick_end_time.setData(viewData);
            // The picker starts on the first entry; with an empty list, what index 0 does is up to
            // PickerView.
            pv_pick_end_time.setSelected(0);
            pv_pick_end_time.setSelectedPostion(new PickerView.SelectedPostion() {
                @Override
                public void onSelectPostion(int pos) {
                    // The picker's index is passed on unchanged, so pos 2 means the third string
                    // given to build; with no listener the selection is dropped.
                    if (selectedPostionListener != null) {
                        selectedPostionListener.onSelectPostion(pos);
                        Log.e("POS", "===" + pos);
                    }
                }
            });
            tv_sure_end_time = (TextView) contentView.findViewById(R.id.tv_sure_end_time);
            tv_sure_end_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without build, ownerDialog stays null and the confirm button does nothing.
                    if (ownerDialog != null)ownerDialog.closeDialog();
                }
            });
        }


        /**
         * This can be called after creatView, since the picker callback reads the field on each
         * selection.
         */
        public void setSelectedPostion(SelectedPostion selectedPostionListener) {
            this.selectedPostionListener = selectedPostionListener;
        }

        /**
         * Receives the zero-based index of the row the picker settles on.
         */
        public interface SelectedPostion {
            void onSelectPostion(int pos);
        }
    }

}
