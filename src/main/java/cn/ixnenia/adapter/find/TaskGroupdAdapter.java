/*
 * Binds each task row of a list: the reward icon and amount by asset type, a badge with the count
 * of undrawn rewards, and a status button whose label, style and tap action depend on status and
 * drewStatus. A claim tap sends the task type to the award API. On success it refreshes user
 * assets through UserAssetManager and posts an EventTask on RxBus; on any failure it shows a
 * toast. All instances share one static money formatter, and each constructor replaces it. Rows
 * are recycled, so any view a branch does not reset keeps the last row's content.
 */
package cn.ixnenia.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.activity.find.invite.InviteNewActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.TaskAwardRsp;
import cn.ixnenia.bean.find.responseBean.TaskItemListBean;
import cn.ixnenia.bean.find.rxbus.EventTask;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.dialog.task.TaskAwardDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

public class TaskGroupdAdapter extends BaseQuickAdapter<TaskItemListBean, BaseViewHolder> {

    Context context;

    /**
     * Static, so every adapter shares one formatter and each new adapter replaces it with an equal
     * one.
     */
    private static DecimalFormat decimalFormat;

    public TaskGroupdAdapter(Context context) {
        super(R.layout.fragment_item_grouptask);
        this.context = context;
        decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
    }

    @Override
    protected void convert(BaseViewHolder helper, final TaskItemListBean item) {
        ImageView ivTaskIcon = helper.getView(R.id.ivTaskIcon);
        TextView tvGoldBeanNum = helper.getView(R.id.tvGoldBeanNum);
        TextView tvTaskName = helper.getView(R.id.tvTaskName);
        TextView tvTaskStatus = helper.getView(R.id.tvTaskStatus);
        TextView tvTaskNum = helper.getView(R.id.tvTaskNum);
        StringUtil.filtNull(tvTaskName, item.getTaskName());
        // With a null asset type, the amount text, its color, the icon and the name's trailing
        // drawable all stay as the recycled view left them.
        if (item.getAssetType() != null) {
            if (item.getAssetType().equals("BEAN")) {
                // An invite task whose undrawn count is "-1" shows an uncapped label instead of a
                // number, plus a hot mark after the task name.
                if (item.getTaskType().equals("INVITE_FRIEND_V2") && item.getUnDrewCount().equals("-1")) {
                    tvGoldBeanNum.setText("不封顶");
                    tvGoldBeanNum.setTextColor(Color.parseColor("#FFA739"));
                    ivTaskIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.goldbean));
                    tvTaskName.setCompoundDrawables(null, null, null, null);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.task_hot);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; with empty bounds the mark would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTaskName.setCompoundDrawables(null, null, drawable, null);
                } else {
                    StringUtil.filtNull(tvGoldBeanNum, "+" + item.getRewardAsset() + "豆");
                    tvGoldBeanNum.setTextColor(Color.parseColor("#FFA739"));
                    ivTaskIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.goldbean));
                    // Clears a hot mark that a recycled view may still carry from an invite or
                    // money row.
                    tvTaskName.setCompoundDrawables(null, null, null, null);
                }
            } else if (item.getAssetType().equals("MONEY")) {
                try {
                    if (item.getRewardAsset() != null) {
                        // rewardAsset counts hundredths of a yuan. A multiple of 100 prints whole:
                        // "500" gives 500/100, so "+5元". Otherwise it divides and formats with two
                        // digits: "150" gives 1.5, so "+1.50元". The int cast applies before the
                        // division, which stays exact because the value is a multiple of 100.
                        StringUtil.filtNull(tvGoldBeanNum, "+" + (Float.parseFloat(item.getRewardAsset()) % 100 == 0.0 ? "" + (int) Float.parseFloat(item.getRewardAsset()) / 100 : "" + decimalFormat.format(Float.parseFloat(item.getRewardAsset()) / 100)) + "元");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                tvGoldBeanNum.setTextColor(Color.parseColor("#FC4732"));
                ivTaskIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.red_package));
                Drawable drawable = context.getResources().getDrawable(R.drawable.task_hot);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTaskName.setCompoundDrawables(null, null, drawable, null);
            }
        }
        if (item.getUnDrewCount() != null) {
            // Only a positive count shows the badge, e.g. "3" shows "X3"; zero and "-1" hide it. A
            // null count leaves the badge as recycled.
            if (Integer.parseInt(item.getUnDrewCount()) > 0) {
                tvTaskNum.setVisibility(View.VISIBLE);
                StringUtil.filtNull(tvTaskNum, "X" + item.getUnDrewCount());
            } else {
                tvTaskNum.setVisibility(View.GONE);
            }
        }

        // && binds tighter than ||, so this matches UNCLAIMED with status FINISHED or ONGOING. A
        // tap takes the award (the task is named by its type) and refreshes the list and assets.
        if ("FINISHED".equals(item.getStatus()) && "UNCLAIMED".equals(item.getDrewStatus()) || "ONGOING".equals(item.getStatus()) && "UNCLAIMED".equals(item.getDrewStatus())) {
            StringUtil.filtNull(tvTaskStatus, context.getResources().getString(R.string.newbit_task_content_23));
            tvTaskStatus.setBackgroundResource(R.drawable.shap_task_status_toget);
            tvTaskStatus.setTextColor(Color.parseColor("#FFFFFF"));
            // The listener is set on every bind, so a recycled button never acts on an earlier
            // row's item.
            tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putGetTaskAward(item.getTaskType())
                            .compose(RxSchedulersHelper.<TaskAwardRsp>io_main())
                            .subscribe(rsp -> {
                                // This callback does not touch the row views; the row changes only
                                // through whatever handles the posted EventTask.
                                if (rsp.isSuccess()) {
                                    UserAssetManager.getInstance().updateUserAsset();
                                    EventTask eventTask = new EventTask();
                                    eventTask.setChange(true);
                                    RxBus.getInstance().post(eventTask);
                                } else {
                                    ToastUtil.showShort(rsp.getErrorMsg());
                                }
                            }, throwable -> ToastUtil.showShort(throwable.getMessage()));
                }
            });
        }
        // Matches UNFINISHED with any drewStatus, or ONGOING with CANNOT_DREW or DREW. The three
        // status checks never overlap. A row that matches none keeps the previous row's button.
        if ("UNFINISHED".equals(item.getStatus()) || "ONGOING".equals(item.getStatus()) && ("CANNOT_DREW".equals(item.getDrewStatus()) || "DREW".equals(item.getDrewStatus()))) {

            StringUtil.filtNull(tvTaskStatus, context.getResources().getString(R.string.newbit_task_content_22));
            tvTaskStatus.setBackgroundResource(R.drawable.shap_task_status_tofinish);
            tvTaskStatus.setTextColor(Color.parseColor("#FF333333"));
            tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Invite tasks open the invite screen; every other task shows a dialog with
                    // its name, reward, description and type.
                    if (item.getTaskType().equals("INVITE_FRIEND_V2")) {
                        context.startActivity(new Intent(context, InviteNewActivity.class));
                    } else {
                        TaskAwardDialog taskAwardDialog = new TaskAwardDialog(mContext, item.getTaskName(), item.getRewardAsset(), item.getDescription(), item.getTaskType());
                        taskAwardDialog.show();
                    }
                }
            });
        }
        if ("FINISHED".equals(item.getStatus()) && "DREW".equals(item.getDrewStatus()) || "FINISHED".equals(item.getStatus()) && ("CANNOT_DREW".equals(item.getDrewStatus()))) {
            StringUtil.filtNull(tvTaskStatus, context.getResources().getString(R.string.newbit_task_content_24));
            tvTaskStatus.setBackgroundResource(R.drawable.shap_task_status_finished);
            tvTaskStatus.setTextColor(Color.parseColor("#A1A1A1"));
            // An empty listener replaces one left by a claim or to-do row, so tapping a done task
            // does nothing.
            tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
