/*
 * A full-width dialog anchored at the bottom that lists relationship names in a three-column grid.
 * The names are every FamilyMarkColorEnum constant except R0, in declaration order. The adapter is
 * given the position passed to newInstance to mark. The fragment listens on the RxBus for any
 * KinshipEvent, dismisses itself when one arrives, and disposes that subscription in onDestroy.
 */
package cn.ixnenia.Redesign.View;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Family.KinshipAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMarkColorEnum;
import cn.ixnenia.rxbus.RXEvent.KinshipEvent;
import cn.ixnenia.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲属关系选择弹框，选中后由KinshipAdapter发出KinshipEvent并关闭弹框
 */
public class KinshipDialogFragment extends DialogFragment {

    private Disposable disposable;

    /**
     * @param selectedPos 当前选中的位置，-1 表示未选
     */
    public static KinshipDialogFragment newInstance(int selectedPos) {
        // Arguments survive fragment recreation, unlike constructor fields.
        Bundle bundle = new Bundle();
        bundle.putInt("selectedPos", selectedPos);
        KinshipDialogFragment fragment = new KinshipDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.jingoal_Dialog);
        View view = View.inflate(getActivity(), R.layout.dialog_kinship, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_kinship);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // 亲属关系取自家人标记（"无"除外）
        List<String> list = new ArrayList<>();
        for (FamilyMarkColorEnum mark : FamilyMarkColorEnum.values()) {
            if (mark != FamilyMarkColorEnum.R0) {
                list.add(mark.getName());
            }
        }
        // -1 when the key is missing; positions index the filtered list, not the enum.
        KinshipAdapter adapter = new KinshipAdapter(getArguments().getInt("selectedPos", -1));
        adapter.setDataSource(list);
        recyclerView.setAdapter(adapter);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the dialog to the bottom and stretches it to the full width, with height
            // following content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // 选中一个关系后关闭
        disposable = RxBus.getInstance().toObservable(KinshipEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(kinshipEvent -> dismissAllowingStateLoss(), throwable -> {
                });
        return dialog;
    }

    /**
     * Ends the bus subscription. Until then any KinshipEvent calls dismissAllowingStateLoss, which
     * does not throw after state is saved; the empty error handler swallows stream errors, leaving
     * the dialog open.
     */
    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
