/*
 * Lets the user pick several housing configuration items from a three-column grid in a bottom
 * sheet of fixed height. The adapter receives this dialog as its HanderData and reports each
 * toggle through handerAdd and handerRemove, which edit chooseList. Before that, onCreate seeds
 * chooseList from the items already flagged by isCheck. Confirm passes chooseList to the listener
 * and dismisses, while close dismisses without reporting.
 */
package cn.ixnenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.adapter.housingsale.AddHousingSourceEquipmentAdapter;
import cn.ixnenia.bean.housingsale.rspBean.HpEpropertyIitemListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房屋情况选择房屋配置dialog
 */
public class AddHousingSourceSelectEquipmentDialog extends Dialog implements AddHousingSourceEquipmentAdapter.HanderData {

    private View view;
    private boolean isBackCancelable;
    private boolean iscancelable = false;
    private Context context;
    /**
     * Holds the current selection; it is rebuilt in onCreate and then changed only by the
     * adapter's add and remove callbacks.
     */
    List<HpEpropertyIitemListBean> chooseList = new ArrayList<>();
    List<HpEpropertyIitemListBean> allList;


    @Override
    public void handerAdd(HpEpropertyIitemListBean hpEpropertyIitemListBean) {
        // No duplicate check is made here, so a repeated add for one item stores it twice.
        chooseList.add(hpEpropertyIitemListBean);
    }

    @Override
    public void handerRemove(HpEpropertyIitemListBean hpEpropertyIitemListBean) {
        // List.remove drops the first element equal to the argument and leaves the list unchanged
        // when none matches.
        chooseList.remove(hpEpropertyIitemListBean);
    }


    public interface AnimationDialogEventListener {
        public void clickAnimationView(View view, Object... params);
    }

    AnimationDialogEventListener animationDialogEventListener;

    public AddHousingSourceSelectEquipmentDialog(Context context,
                                                 List<HpEpropertyIitemListBean> list,
                                                 AnimationDialogEventListener animationDialogEventListener) {
        super(context);
        this.context = context;
        this.animationDialogEventListener = animationDialogEventListener;
        this.allList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_equipment, null);
        setContentView(view);
        setCancelable(isBackCancelable);// 按返回键是否取消
        setCanceledOnTouchOutside(iscancelable);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.uilib_transparent_base));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fixed at 800 pixels rather than wrap-content, so the sheet's height does not follow the
        // number of items.
        lp.height = 800;
        dialogWindow.setAttributes(lp);


        LinearLayout llClose = view.findViewById(R.id.llClose);
        LinearLayout llConfirm = view.findViewById(R.id.llConfirm);
        RecyclerView recyclerView = view.findViewById(R.id.rvEquipment);

        AddHousingSourceEquipmentAdapter addHousingSourceEquipmentAdapter = new AddHousingSourceEquipmentAdapter();
        addHousingSourceEquipmentAdapter.setHanderData(this);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(addHousingSourceEquipmentAdapter);
        addHousingSourceEquipmentAdapter.setNewData(allList);

        // Clearing first keeps entries from an earlier onCreate out; for five items where only the
        // second and fourth have isCheck true, chooseList ends as those two, in list order.
        chooseList.clear();
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).isCheck()) {
                chooseList.add(allList.get(i));
            }
        }


        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddHousingSourceSelectEquipmentDialog.this.dismiss();
            }
        });

        llConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AddHousingSourceSelectEquipmentDialog.this.animationDialogEventListener != null) {
                    // chooseList itself goes out as params[0], so the receiver holds the same list
                    // this dialog edits; with a null listener the confirm tap does nothing.
                    animationDialogEventListener.clickAnimationView(null, chooseList);
                    AddHousingSourceSelectEquipmentDialog.this.dismiss();
                }
            }
        });

    }
}
