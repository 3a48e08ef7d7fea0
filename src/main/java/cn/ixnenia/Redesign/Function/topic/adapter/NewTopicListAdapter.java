/*
 * Feeds a RecyclerView with topic rows, showing each TopicListModel as one inflated item with a
 * cover image, subject, summary and read count. The adapter holds the caller's list by reference.
 * updateAdapter swaps in another list and redraws every row. The view holder finds its child views
 * once, when a row is created, and onBindViewHolder only fills them.
 */
package cn.ixnenia.Redesign.Function.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.topic.model.TopicListModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NewTopicListAdapter extends RecyclerView.Adapter<NewTopicListAdapter.MyViewHolder> {
    private List<TopicListModel> listModels = new ArrayList<>();
    private Context context;
    /**
     * The list is stored as given, not copied. It must not be null, because getItemCount calls
     * size() on it.
     */
    public NewTopicListAdapter(Context context, List<TopicListModel> listModels) {
      this.context=context;
        this.listModels=listModels;

    }
    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound with
     * no per-item change animations.
     */
    public void updateAdapter(List<TopicListModel> data){
        listModels=data;
        notifyDataSetChanged();
    }
    @Override
    public NewTopicListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only to resolve layout params.
        return new NewTopicListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(NewTopicListAdapter.MyViewHolder holder, int position) {
        // A recycled holder still shows an earlier row, so all four views are overwritten here
        // from the model at this position.
        holder.readTtile.setText(listModels.get(position).getReadTotal());
        holder.title.setText(listModels.get(position).getSubject());
        holder.content.setText(listModels.get(position).getSummary());
        // The Fresco view loads the cover from this URL string asynchronously.
        holder.imageIcon.setImageURI(listModels.get(position).getCoverImgUrl());
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }

    /**
     * Caches the row's four child views so binding never searches the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageIcon;// 专题帖图片
        TextView title;// 标题
        TextView content;// 内容
        TextView readTtile;// 阅读数
        public MyViewHolder(View itemView) {
            super(itemView);
            imageIcon=(SimpleDraweeView)itemView.findViewById(R.id.iv_icon);
            title=(TextView)itemView.findViewById(R.id.item_tv_title);
            content=(TextView)itemView.findViewById(R.id.content);
            readTtile=(TextView)itemView.findViewById(R.id.item_tv_viewpoint);

        }
    }
}
