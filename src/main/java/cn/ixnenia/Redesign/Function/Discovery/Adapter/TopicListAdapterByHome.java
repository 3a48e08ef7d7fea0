/*
 * Lists topics as rows showing a cover image, title, summary and read count. Each row's child
 * views are found once when it is inflated and cached in the view's tag. Recycled rows reuse that
 * cache and are simply refilled from getData at their position.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.topic.model.TopicListModel;

import com.soltelor.ljy.frame.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页的话题列表adapter
 */

public class TopicListAdapterByHome extends BaseAdapter<TopicListModel> {

    @Override
    public View view(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh view gets a new holder stored as its tag. A recycled view already carries one,
        // so only the data binding below runs.
        if (view ==null){
            holder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_topic_layout_by_home,null);
            holder.draweeView = (SimpleDraweeView) view.findViewById(R.id.item_imgTopicItem);
            holder.mTitle = (TextView) view.findViewById(R.id.item_tvTopicItem);
            holder.mDesc = (TextView) view.findViewById(R.id.item_tvTopicDescItem);
            holder.mRead = (TextView) view.findViewById(R.id.item_lookTopicNumItem);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        TopicListModel model = getData(i);
        // The cover is loaded from its URL string.
        holder.draweeView.setImageURI(model.getCoverImgUrl());
        holder.mTitle.setText(TextUtil.setText(model.getSubject()));
        holder.mDesc.setText(TextUtil.setText(model.getSummary()));
        holder.mRead.setText(TextUtil.setText(model.getReadTotal()));
        return view;
    }

    class ViewHolder{
       public  SimpleDraweeView draweeView;
       public TextView mTitle;
       public TextView mDesc;
       public TextView mRead;
    }

}
