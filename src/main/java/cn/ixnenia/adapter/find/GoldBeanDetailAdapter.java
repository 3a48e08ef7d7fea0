/*
 * Binds TaskItemListBean items to rows inflated from the single layout fragment_item_grouptask,
 * which is passed to the BaseQuickAdapter superclass.
 */
package cn.ixnenia.adapter.find;

import android.content.Context;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.find.responseBean.TaskItemListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoldBeanDetailAdapter extends BaseQuickAdapter<TaskItemListBean,BaseViewHolder> {
    Context context;
    /**
     * Keeps the context; the row layout id goes to the superclass, which inflates the rows.
     */
    public GoldBeanDetailAdapter(Context context) {
        super(R.layout.fragment_item_grouptask);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, TaskItemListBean item) {
        // helper.getView finds views by id inside the row the library created for this item.
        TextView tvTaskName=(TextView)helper.getView(R.id.tvTaskName);
        TextView tvTaskStatus=(TextView)helper.getView(R.id.tvTaskStatus);
    }
}
