package cn.ixnenia.adapter.myhome;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.message.respbean.MessageActivityBean;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Notification list row. It is display-only, since no click listener is bound here.
 */
public class MessageNotifyAdapter extends BaseQuickAdapter<MessageActivityBean, BaseViewHolder> {
    Context context;

    public MessageNotifyAdapter(Context context) {
        super(R.layout.fragment_message_notify_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageActivityBean item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);  //标题
        TextView tvContent = helper.getView(R.id.tvContent);  //内容
        TextView tvTime = helper.getView(R.id.tvTime);  //时间

        View ivUnRead = helper.getView(R.id.ivUnRead); //未读小红点
        RelativeLayout ivMessageItem = helper.getView(R.id.rlItem);


        //未读  已读逻辑处理
        if (item.getIsRead().equals("NO")) {
            // getIsRead() must not be null. Only "NO" shows the unread dot; every other value
            // hides it.
            ivUnRead.setVisibility(View.VISIBLE);
        } else {
            ivUnRead.setVisibility(View.GONE);
        }

        //标题
        if (item.getTitle() != null)
            StringUtil.filtNull(tvTitle, item.getTitle());
        //内容
        if (item.getContent() != null)
            tvContent.setText(Html.fromHtml(item.getContent()));
        //时间
        if (item.getCreatedTime() != null)
            tvTime.setText(TimeUtil.getTimeFormatDay(item.getCreatedTime()));
    }
}
