/*
 * Presents a bottom-anchored, full-width list of decoration options from the DecroBean list passed
 * in. Tapping a row hands that bean to the caller's listener and closes the dialog, while the
 * close view only closes it. The same list reference feeds both the adapter and the click handler,
 * so an adapter position maps straight to an index in it. Back and outside-touch cancelling are
 * both off, because both flags stay false.
 */
package cn.ixnenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.adapter.housingsale.AddHousingSourceDecroAdapter;
import cn.ixnenia.bean.housingsale.rspBean.DecroBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 自选装修方式的dialog
 */
public class AddHousingSourceSelectDecroDialog extends Dialog {
    private View view;
    private boolean isBackCancelable;
    private boolean iscancelable = false;
    private Context context;

    private List<DecroBean> list;

    /**
     * May be null; then row taps do nothing and only the close view dismisses the dialog.
     */
    AnimationDialogEventListener animationDialogEventListener;

    public interface AnimationDialogEventListener {
        public void clickAnimationView(View view, Object... params);
    }

    /**
     * Stores the caller's list reference as given; onCreate reads it when the dialog is first
     * shown.
     */
    public AddHousingSourceSelectDecroDialog(Context context, List<DecroBean> lis, AnimationDialogEventListener animationDialogEventListener) {
        super(context);
        this.context = context;
        this.list = lis;
        this.animationDialogEventListener = animationDialogEventListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_decoration, null);
        setContentView(view);
        setCancelable(isBackCancelable);// 按返回键是否取消
        setCanceledOnTouchOutside(iscancelable);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.uilib_transparent_base));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);


        LinearLayout llClose = view.findViewById(R.id.llClose);
        RecyclerView rvDecoration = view.findViewById(R.id.rvDecoration);

        AddHousingSourceDecroAdapter addHousingSourceDecroAdapter = new AddHousingSourceDecroAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDecoration.setLayoutManager(linearLayoutManager);
        rvDecoration.setAdapter(addHousingSourceDecroAdapter);
        // setNewData gets the same list that onItemClick indexes, so the row at position 2 is
        // list.get(2).
        addHousingSourceDecroAdapter.setNewData(list);
        addHousingSourceDecroAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AddHousingSourceSelectDecroDialog.this.animationDialogEventListener != null) {
                    // The view argument is null and the chosen bean is the only vararg, so the
                    // receiver finds it at params[0] and must cast it to DecroBean.
                    animationDialogEventListener.clickAnimationView(null, list.get(position));
                    AddHousingSourceSelectDecroDialog.this.dismiss();
                }
            }
        });

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddHousingSourceSelectDecroDialog.this.dismiss();
            }
        });

    }
}
