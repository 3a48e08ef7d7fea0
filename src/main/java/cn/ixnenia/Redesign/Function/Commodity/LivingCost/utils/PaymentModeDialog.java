/*
 * Bottom-anchored dialog that lists payment channels and lets the user pick one or tap an add
 * button; it closes after either action. onCreate sizes the window to the display width and
 * attaches the layout. findViews then wires the list, the footer button and the close button to
 * the two listener fields. The dismiss flag decides whether the back key or a tap on payment_null
 * may close the dialog. Touches outside never close it.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter.PaymentModeListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PayChannelBean;

import java.util.ArrayList;

public class PaymentModeDialog extends Dialog {

    private Context context;
    private ArrayList<PayChannelBean> list;
    /**
     * When false, back key events with repeat count zero are swallowed and payment_null gets no
     * click listener, so only the close button, the add button or a list choice can close the
     * dialog.
     */
    private boolean dismiss;
    private View payment_null;
    private AdapterView.OnItemClickListener listViewItemListener;
    private View.OnClickListener addButtonListener;
    private Button closeBtn;
    private Button addBtn;

    /**
     * Leaves list, both listeners and dismiss unset, that is null or false.
     */
    public PaymentModeDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
    }

    public PaymentModeDialog(Context context, ArrayList<PayChannelBean> list,
                             View.OnClickListener addButtonListener,
                             AdapterView.OnItemClickListener listViewItemListener, boolean dismiss) {

        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.list = list;
        this.addButtonListener = addButtonListener;
        this.listViewItemListener = listViewItemListener;
        this.dismiss = dismiss;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the window width to the full display width in pixels before the content is
        // attached, then anchors the window to the bottom of the screen.
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.layout_paymentmode);
        findViews();
    }

    public void findViews() {
        closeBtn = (Button) findViewById(R.id.paymentMode_close);
        ListView listView = (ListView) findViewById(R.id.paymentMode_list);
        payment_null = findViewById(R.id.payment_null);
        View view = getLayoutInflater().inflate(R.layout.item_layout_btn, null);
        addBtn = (Button) view.findViewById(R.id.item_paymode_add);
        addBtn.setOnClickListener(onClickListener);
        if (dismiss) {
            payment_null.setOnClickListener(onClickListener);
        }
        // Added before setAdapter, the order older Android ListView versions need for a footer to
        // show.
        listView.addFooterView(view);
        listView.setAdapter(new PaymentModeListAdapter(context, list));
        listView.setOnItemClickListener(itemListener);
        // Outside touches never close the dialog, whatever the dismiss flag says.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 按下键盘上返回按钮
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (!dismiss) {
                        return true;
                    }
                }
                return false;
            }
        });
        closeBtn.setOnClickListener(onClickListener);
    }

    /**
     * Assigned in a field initializer, like onClickListener, so both exist before findViews runs.
     * Forwards the tap with its original arguments, then closes the dialog; listViewItemListener
     * is called without a null check, so it must be supplied.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            listViewItemListener.onItemClick(parent, view, position, id);
            dismiss();//选中之后直接关闭弹框
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The add button closes the dialog before the optional addButtonListener runs, and
            // that listener receives the button as its view.
            if (v == addBtn) {
                dismiss();
                if (addButtonListener != null) {
                    addButtonListener.onClick(v);
                }
            } else if (v == closeBtn) {
                dismiss();
            }
            // A separate check rather than an else branch; payment_null only has this listener
            // when dismiss was true.
            if (v == payment_null) {
                dismiss();
            }
        }
    };
}
