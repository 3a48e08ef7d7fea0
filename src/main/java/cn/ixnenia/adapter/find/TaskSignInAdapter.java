/*
 * Binds one sign-in day cell per item: a background picked by the item's signed-in flag, then the
 * bean count and the day label. The context is kept only to load the two background drawables.
 */
package cn.ixnenia.adapter.find;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.find.responseBean.TaskSignInBean;
import cn.ixnenia.common.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TaskSignInAdapter extends BaseQuickAdapter<TaskSignInBean,BaseViewHolder> {
    Context context;
    public TaskSignInAdapter(Context context){
        super(R.layout.activity_task_signin_item);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, TaskSignInBean item) {
        ImageView ivSignInBg = helper.getView(R.id.ivSignInBg);
        TextView tvSignInNum = helper.getView(R.id.tvSignInNum);
        TextView tvSignInDay = helper.getView(R.id.tvSignInDay);
        // Both branches set an image, so a recycled cell never keeps the previous day's
        // background.
        if(item.isSignIn()){//已经签到
            ivSignInBg.setImageDrawable(context.getResources().getDrawable(R.drawable.unsigin_in_bg));
        }else {
            ivSignInBg.setImageDrawable(context.getResources().getDrawable(R.drawable.sigin_in_bg));
        }
        StringUtil.filtNull(tvSignInNum,item.getBeanNum());
        StringUtil.filtNull(tvSignInDay,item.getDay());
    }
}
