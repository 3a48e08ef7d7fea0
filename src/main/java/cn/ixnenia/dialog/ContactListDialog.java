/*
 * Shows a bottom-anchored, full-width list of contact strings. Tapping a row passes that string to
 * the listener and closes the dialog, and the close text only closes it. Back and outside-touch
 * cancelling stay off, because both flags keep their default false.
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
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.adapter.housingsale.ContactAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 联系方式dialog
 */
public class ContactListDialog extends Dialog {
    private View view;
    private boolean isBackCancelable;
    private boolean iscancelable = false;
    private Context context;
    /**
     * Given to the adapter through setNewData, so adapter positions index this list directly.
     */
    private List<String> list;

    /**
     * 事件回调
     */
    public interface AnimationDialogEventListener {
        public void clickAnimationView(View view, Object... params);
    }

    /**
     * When null, row taps are ignored and the dialog stays open until the close text is tapped.
     */
    AnimationDialogEventListener animationDialogEventListener;


    /**
     * The list reference is kept as passed and read when onCreate first runs.
     */
    public ContactListDialog(Context context, List<String> li, AnimationDialogEventListener animationDialogEventListener) {
        super(context);
        this.context = context;
        this.list = li;
        this.animationDialogEventListener = animationDialogEventListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_contactlist, null);
        setContentView(view);
        setCancelable(isBackCancelable);// 按返回键是否取消
        setCanceledOnTouchOutside(iscancelable);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.uilib_transparent_base));
        // Bottom gravity plus MATCH_PARENT width makes the window a full-width sheet at the foot
        // of the screen, with its height following the content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        TextView tv_close = view.findViewById(R.id.tvClose);
        RecyclerView recyclerView = view.findViewById(R.id.contactRecycleview);
        ContactAdapter contactAdapter = new ContactAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(contactAdapter);

        contactAdapter.setNewData(list);
        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ContactListDialog.this.animationDialogEventListener != null) {
                    // The tapped string is the lone vararg, so the receiver reads params[0] as a
                    // String; for a list [a, b], a tap on the second row sends b.
                    animationDialogEventListener.clickAnimationView(null, list.get(position));
                    ContactListDialog.this.dismiss();
                }
            }
        });
        // Closing here reports nothing to the listener.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactListDialog.this.dismiss();
            }
        });

    }
}
