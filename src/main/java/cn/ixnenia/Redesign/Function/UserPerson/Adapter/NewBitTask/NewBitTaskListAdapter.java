/*
 * Renders a grouped task list with two row kinds: group titles (view type 1) and task rows (view
 * type 2). For a task row, convert fills in the name and rule text and then takes one of two
 * layouts. Novice tasks hide the progress bar and show a reward line plus a completed/max count,
 * while other tasks show a progress bar whose scale depends on the max count. In both layouts the
 * button's text and background come from the task's status and claim status. Taps on the button or
 * on the whole row go to the single listener set via setOnAdaterItemClickListener, tagged with a
 * ClickItemType code.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.NewBitTask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.BaseNewBitListItem;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitListItem;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitTitleItem;
import cn.ixnenia.common.utils.StringsUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewBitTaskListAdapter extends BaseMultiItemQuickAdapter<BaseNewBitListItem,BaseViewHolder>{

   /**
    * Null until set, and both click handlers check it, so taps are ignored while no listener is
    * registered.
    */
   public OnAdapterItemClickListener itemListener;

    public interface OnAdapterItemClickListener{
        /**
         * Receives the tapped view, the bound task, the holder's adapter position at tap time and
         * a ClickItemType code.
         */
        void onItemClickListener(View v, NewBitListItem item,int adapterPosition,int type);
    }
    /**
     * Replaces any earlier listener; rows already bound read the field at tap time, so they pick
     * up the new one too.
     */
    public void setOnAdaterItemClickListener(OnAdapterItemClickListener listener){
        this.itemListener=listener;
    }

    /**
     * Because convert casts by view type, type-1 entries must be NewBitTitleItem and type-2
     * entries NewBitListItem, or a ClassCastException is thrown.
     */
    public NewBitTaskListAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_newbittask_first);
        addItemType(2, R.layout.item_newbittask_second);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BaseNewBitListItem item) {
        // View types other than 1 and 2 fall through with nothing bound.
        switch (helper.getItemViewType()){
            case 1: //分组标题
                NewBitTitleItem titleItem = (NewBitTitleItem) item;
                ImageView iv_newbit_task_swatooth= (ImageView) helper.getView(R.id.iv_newbit_task_swatooth);
                TextView tv_taskitem_title_name=(TextView) helper.getView(R.id.tv_taskitem_title_name);
                // The decorative image shows only for non-novice groups, and both branches set it
                // because headers are recycled.
                if(titleItem.isNewHand()){
                    iv_newbit_task_swatooth.setVisibility(View.GONE);
                }else{
                    iv_newbit_task_swatooth.setVisibility(View.VISIBLE);
                }
                tv_taskitem_title_name.setText(titleItem.getGroupName());
                break;
            case 2: //任务条目
                final NewBitListItem newBitListItem=(NewBitListItem)item;
                //任务状态 :ONGOING 进行中 UNFINISHED 未完成 FINISHED：已完成
                String status=newBitListItem.getStatus();
                //drewStatus 领取状态 :UNCLAIMED 未领取 CANNOT_DREW 不能领取
                String drewStatus=newBitListItem.getDrewStatus();
                TextView tv_schedule=(TextView) helper.getView(R.id.tv_schedule);  //进度 [显示数字， 中间的分界线]
                final Button btn_newbit_task =(Button) helper.getView(R.id.btn_newbit_task);
                TextView tv_item_second_newbit_task=(TextView) helper.getView(R.id.tv_item_second_newbit_task);
                tv_item_second_newbit_task.setText(newBitListItem.getTaskName());
                TextView tv_explain=(TextView) helper.getView(R.id.tv_explain);
                tv_explain.setText(tv_item_second_newbit_task.getResources().getString(R.string.newbit_task_content_40) +newBitListItem.getDescription()); //规则提示
                // Every view toggled in one branch is toggled back in the other, because a holder
                // may have shown the other kind of task before; the novice branch hides the bar,
                // progress label, time and divider and shows the reward line.
                if(newBitListItem.isNewHand()){//新手任务: 隐藏进度条, 显示新手奖励
                    tv_explain.setTextColor(tv_explain.getContext().getResources().getColor(R.color.newbit_task_item_rule_line));
                    View progressBar = helper.getView(R.id.progressBar);
                    progressBar.setVisibility(View.GONE);
                    View tv_progress_content = helper.getView(R.id.tv_progress_content);
                    tv_progress_content.setVisibility(View.GONE);

                    TextView tv_newhand_award = (TextView) helper.getView(R.id.tv_newhand_award);
                    tv_newhand_award.setVisibility(View.VISIBLE);
                    StringBuilder builds=new StringBuilder();
                    String number=StringsUtil.getDecimalFormat(newBitListItem.getAmount());
                    String  dec=tv_newhand_award.getContext().getResources().getString(R.string.newbit_task_content_21);
                    builds.append(dec).append(StringsUtil.getJinBizifu()).append(number);
                    tv_newhand_award.setText(builds.toString());

                    View tv_detail_newbit_task = helper.getView(R.id.tv_detail_newbit_task);
                    tv_detail_newbit_task.setVisibility(View.GONE);//时间
                    View view_line_newbit_task = helper.getView(R.id.view_line_newbit_task);
                    view_line_newbit_task.setVisibility(View.GONE);//竖线

                    // The builder is cleared and reused for the "completed/max" text, so 2 and 3
                    // give "2/3".
                    builds.delete(0,builds.length());
                    builds.append(newBitListItem.getCompleteTimes()).append("/").append(newBitListItem.getMaxTimes());
                    tv_schedule.setText(builds.toString()); //进度[显示数字]
                    tv_schedule.setTextColor(tv_newhand_award.getContext().getResources().getColor(R.color.newbit_task_item_first_content));
                    // Any status but "FINISHED" shows the content_22 label; a finished novice task
                    // shows the claim look while still UNCLAIMED and the finished look otherwise.
                    if(!"FINISHED".equals(newBitListItem.getStatus())){//未完成
                        btn_newbit_task.setText(btn_newbit_task.getContext().getResources().getString(R.string.newbit_task_content_22));
                        btn_newbit_task.setBackgroundResource(R.drawable.shape_newbit_task_btn);
                    }else{//已完成 1>  未领取 [领取] 2> 已领取 [已完成]
                        if("UNCLAIMED".equals(newBitListItem.getDrewStatus())){
                            btn_newbit_task.setText(btn_newbit_task.getContext().getResources().getString(R.string.newbit_task_content_23));
                            btn_newbit_task.setBackgroundResource(R.drawable.shape_newbit_task_receive);
                        }else{
                            btn_newbit_task.setText(btn_newbit_task.getContext().getResources().getString(R.string.newbit_task_content_24));
                            btn_newbit_task.setBackgroundResource(R.drawable.shape_newbit_task_finish);
                        }
                    }
                }else{
                    tv_explain.setTextColor(tv_explain.getContext().getResources().getColor(R.color.newbit_task_item_text));
                    ProgressBar progressBar = helper.getView(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    // Both counts are parsed as decimal integers, so a non-numeric or null string
                    // throws NumberFormatException here.
                    int maxtimes=Integer.valueOf(newBitListItem.getMaxTimes());
                    int  completeTimes=Integer.valueOf(newBitListItem.getCompleteTimes());
                    // 次数较多时按每10次一格显示进度
                    if(maxtimes>9){
                        progressBar.setMax(maxtimes/10);
                        int getProgress=0;
                        // Partial tens round up except into the last unit. With maxtimes 50 (max
                        // 5), 23 completions give 3, but 47 give 4 and only 50 fill the bar. With
                        // maxtimes 25 (max 2), 13 give 1 and 20 give 2.
                        if(completeTimes%10==0){
                            getProgress=completeTimes/10;
                        }else{
                            getProgress=completeTimes/10;
                            if(getProgress+1!=progressBar.getMax()){
                                getProgress+=1;
                            }
                        }
                        // ProgressBar clamps values above its max, so a count past maxtimes still
                        // shows just a full bar.
                        progressBar.setProgress(getProgress);
                    }else{
                        // Below 10 the bar counts single completions, so 4 of 7 fills 4/7 of the
                        // bar.
                        progressBar.setMax(maxtimes);
                        progressBar.setProgress(completeTimes);
                    }
                    TextView tv_progress_content = (TextView) helper.getView(R.id.tv_progress_content);
                    tv_progress_content.setVisibility(View.VISIBLE);  //progress数字盖间隔

                    View tv_newhand_award = helper.getView(R.id.tv_newhand_award);
                    tv_newhand_award.setVisibility(View.GONE);

                    View tv_detail_newbit_task = helper.getView(R.id.tv_detail_newbit_task);
                    tv_detail_newbit_task.setVisibility(View.VISIBLE);//时间
                    View view_line_newbit_task = helper.getView(R.id.view_line_newbit_task);
                    view_line_newbit_task.setVisibility(View.VISIBLE);//竖线

                    // In this branch tv_schedule holds the reward text (prefix, currency sign,
                    // formatted amount, suffix), while the count moves to tv_progress_content over
                    // the bar.
                    StringBuilder builds=new StringBuilder();
                    String number=StringsUtil.getDecimalFormat(newBitListItem.getAmount());
                    String  dec=tv_schedule.getContext().getResources().getString(R.string.newbit_task_content_21);
                    String  desc=tv_progress_content.getContext().getString(R.string.newbit_task_content_41);
                    builds.append(dec).append(StringsUtil.getJinBizifu()).append(number).append(desc);
                    //拼装奖励文案
                    tv_schedule.setText(builds.toString());
                    tv_schedule.setTextColor(tv_progress_content.getContext().getResources().getColor(R.color.newbit_task_item_second_content));

                    builds.delete(0,builds.length());
                    //拼装任务进度
                    builds.append(newBitListItem.getCompleteTimes()).append("/").append(newBitListItem.getMaxTimes());
                    tv_progress_content.setText(builds.toString());//progress任务数字

                    // UNFINISHED shows content_22, and ONGOING or FINISHED with UNCLAIMED shows
                    // the claim look (content_23). ONGOING with CANNOT_DREW falls back to
                    // content_22, and every other combination, a null status included, shows the
                    // finished look (content_24).
                    if("UNFINISHED".equals(status)){//未完成
                        btn_newbit_task.setText(btn_newbit_task.getContext().getResources().getString(R.string.newbit_task_content_22));
                        btn_newbit_task.setBackgroundResource(R.drawable.shape_newbit_task_btn);
                    }else if(("ONGOING".equals(status)||"FINISHED".equals(status))&&"UNCLAIMED".equals(drewStatus)){//可领取 [领取]
                        btn_newbit_task.setText(btn_newbit_task.getContext().getResources().getString(R.string.newbit_task_content_23));
                        btn_newbit_task.setBackgroundResource(R.drawable.shape_newbit_task_receive);
                    }else{
                        if("ONGOING".equals(status)&&"CANNOT_DREW".equals(drewStatus)){
                            btn_newbit_task.setText(btn_newbit_task.getContext().getResources().getString(R.string.newbit_task_content_22));
                            btn_newbit_task.setBackgroundResource(R.drawable.shape_newbit_task_btn);
                        }else{
                            btn_newbit_task.setText(btn_newbit_task.getContext().getResources().getString(R.string.newbit_task_content_24));
                            btn_newbit_task.setBackgroundResource(R.drawable.shape_newbit_task_finish);
                        }
                    }
                }
                // Listeners are set on each bind so they capture the item bound now. The position
                // is read at tap time via getAdapterPosition, which returns
                // RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
                btn_newbit_task.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemListener!=null){
                            itemListener.onItemClickListener(btn_newbit_task, newBitListItem,helper.getAdapterPosition(),ClickItemType.CLICK_RIGHT_BUTTON);
                        }
                    }
                });
                final RelativeLayout relative_newbit_task_second = (RelativeLayout) helper.getView(R.id.relative_newbit_task_second);
                relative_newbit_task_second.getContext();
                // A tap anywhere on the row reports CLICK_ITEM, while the button above reports
                // CLICK_RIGHT_BUTTON.
                relative_newbit_task_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemListener!=null) {
                            itemListener.onItemClickListener(relative_newbit_task_second, newBitListItem, helper.getAdapterPosition(), ClickItemType.CLICK_ITEM);
                        }
                    }
                });
                break;
        }
    }
}
