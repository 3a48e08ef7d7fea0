/*
 * Reuses the same two-button popup layout to delete one voucher, with the delete button
 * relabelled. Cancel dismisses the popup. Delete sends an HTTP DELETE for the voucher id, with the
 * stored token as the Access-Token header, and dismisses immediately. deleteHandler receives the
 * reply later: on success it sets VoucherListActivity's refresh flag and closes the host activity,
 * and on failure it shows a toast.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.myShop.VoucherActivity;
import cn.ixnenia.Redesign.Function.OldClass.myShop.VoucherListActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class CancelOrderPopWindow extends PopupWindow implements View.OnClickListener {


    private Context context;
    private Button button_cancel;
    private Button button_delete;
    public static Handler mHandler = null;
    private ProgressiveDialog dialog;
    private int id;
    public SharedPreferencesUtil sharedPreferencesUtil;

    public CancelOrderPopWindow(final Context context, int id) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_myinformation, null);
        dialog = new ProgressiveDialog(context, "加载中");
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        this.id = id;
        initView(view);
        setListener();
        initSetting(view);
    }

    private void initSetting(View view) {
        // 导入布局
        setContentView(view);
        // 设置动画
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.dialogAnimation);
        // 设置背景色
        ColorDrawable dw = new ColorDrawable(0x7DC0C0C0);
        this.setBackgroundDrawable(dw);
    }

    private void initView(View view) {
        button_cancel = (Button) view.findViewById(R.id.button_cancel);
        button_delete = (Button) view.findViewById(R.id.button_delete);
        // Replaces the shared layout's delete text so the button names the voucher action.
        button_delete.setText("删除代金券");
    }

    private void setListener() {
        button_cancel.setOnClickListener(this);
        button_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel: // 取消
                dismiss();
                break;

            case R.id.button_delete: // 删除代金券
                deleteMarketing();
                dismiss();

                break;
            default:
                break;
        }

    }

    /**
     * Bound to the Looper of the thread that constructs the popup; it runs after the popup has
     * already been dismissed.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            // A null ResponseInfo marks failure; any other value is treated as success.
            if (responseInfo == null) {
                Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
            } else {
                // The static flag is set before the host is finished. The cast requires the
                // popup's context to be a VoucherActivity; any other context throws a
                // ClassCastException here.
                VoucherListActivity.isFlash = true;
                ((VoucherActivity) context).finish();
            }
        }


    };

    private void deleteMarketing(){
        RequestParams params = new RequestParams();

        // The token is read at click time, so a token stored after construction is still used.
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        LeHomeRequest.httpDeleteRequest(context,
                HttpUrl.deleteCoupons(id),
                params, deleteHandler, true);
    }


}
