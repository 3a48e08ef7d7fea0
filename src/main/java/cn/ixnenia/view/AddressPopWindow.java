/*
 * Shows a bottom popup with cancel and delete buttons for one address. Cancel just dismisses the
 * popup. Delete starts an HTTP DELETE for the address id, with the stored token as the
 * Access-Token header, and dismisses at once without waiting for the reply. The reply arrives
 * later on MyHandler, which shows a toast and, when the host is MyAddressActivity, posts message 1
 * to that activity's handler.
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
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class AddressPopWindow extends PopupWindow implements View.OnClickListener {


    private Context context;
    private Button button_cancel;
    private Button button_delete;
    public static Handler mHandler = null;
    private ProgressiveDialog dialog;
    private String msgIds;
    public SharedPreferencesUtil sharedPreferencesUtil;
    private int position;
    /**
     * Created with the Looper of the constructing thread, so the popup must be built on a thread
     * that has one, usually the UI thread.
     */
    private Handler myHandlers = new MyHandler();

    public AddressPopWindow(final Context context, int ps, int msgIds) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_myinformation, null);
        dialog = new ProgressiveDialog(context, "加载中");
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        position = ps;
        // The numeric id is kept as text for building the delete URL.
        this.msgIds = msgIds + "";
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
        // ARGB colour with alpha 0x7D, a roughly half-transparent grey drawn behind the popup
        // content.
        ColorDrawable dw = new ColorDrawable(0x7DC0C0C0);
        this.setBackgroundDrawable(dw);
    }

    private void initView(View view) {
        button_cancel = (Button) view.findViewById(R.id.button_cancel);
        button_delete = (Button) view.findViewById(R.id.button_delete);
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

            case R.id.button_delete: // 删除地址

                // The request starts before dismiss, and its result still reaches MyHandler after
                // the popup has closed.
                httpRequest();
                dismiss();

                break;
            default:
                break;
        }

    }

    private void httpRequest() {
        RequestParams params = new RequestParams();

        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        LeHomeRequest.httpDeleteRequest(context,
                HttpUrl.deleteaddress(msgIds),
                params, myHandlers, true);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A null ResponseInfo is treated as a failed request, and any non-null one counts as
            // success.
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo != null) {
                Toast.makeText(context,"删除成功", Toast.LENGTH_SHORT).show();
                // Only a MyAddressActivity host is told to refresh; any other host gets just the
                // toast.
                if(context instanceof  MyAddressActivity){
                    ((MyAddressActivity)context).getMyHandler().sendEmptyMessage(1);
                }
            } else {
                Toast.makeText(context, "请求失败" , Toast.LENGTH_SHORT).show();
            }
        }

    }

}
