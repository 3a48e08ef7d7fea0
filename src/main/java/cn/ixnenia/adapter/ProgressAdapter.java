/*
 * Shows a progress timeline of StatusBean entries in a RecyclerView with three row layouts: top,
 * middle and bottom. getItemViewType picks a layout from each bean's type field,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills its views. The top
 * row also changes its icon, rating and connector lines by the status string last passed to
 * updateAdapter, so status must be set through updateAdapter before a top row binds. The list and
 * status are shared state that updateAdapter replaces together before redrawing the whole list.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.StatusBean;
import cn.ixnenia.lib.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor and updateAdapter replace this with the caller's list itself, not a copy.
     */
    private List<StatusBean> list = new ArrayList<>();
    private Context mContent;
    private String status;

    /**
     * The ordinals 0, 1 and 2 serve as the view type numbers, so reordering the constants changes
     * the mapping between getItemViewType and onCreateViewHolder.
     */
    public enum item_type {TYPE_1, TYPE_2, TYPE_3}

    public ProgressAdapter(Context mContent, List<StatusBean> list) {
        this.mContent = mContent;
        this.list = list;
    }

    /**
     * Replaces both values, then asks for every row to be rebound, since the status affects the
     * top row and the list size affects which row counts as the bottom.
     */
    public void updateAdapter(List<StatusBean> list, String status) {
        this.list = list;
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolderTop) {

            MyViewHolderTop myViewHolderTop = (MyViewHolderTop) holder;
            StatusBean bean = list.get(position);
            // Null or empty content hides the text; visibility is set in both branches because
            // holders are reused between rows.
            if (TextUtils.isEmpty(bean.getContent())) {
                myViewHolderTop.tvContent.setVisibility(View.GONE);

            } else {
                myViewHolderTop.tvContent.setVisibility(View.VISIBLE);
                myViewHolderTop.tvContent.setText(bean.getContent());
            }

            // Exact, case-sensitive matches on the status; any other value takes the last branch,
            // with the default icon and no rating.
            if (status.equals("Accepting")) {
                myViewHolderTop.imageView.setBackgroundResource(R.drawable.cells_repair_ico_chulihong);
                myViewHolderTop.tvType.setVisibility(View.GONE);
                myViewHolderTop.ratingBar.setVisibility(View.GONE);
                myViewHolderTop.imageGreenTop.setVisibility(View.VISIBLE);
                myViewHolderTop.green.setVisibility(View.VISIBLE);


            } else if (status.equals("Created")) {
                myViewHolderTop.imageView.setBackgroundResource(R.drawable.cells_repair_daichuli);
                myViewHolderTop.tvType.setVisibility(View.GONE);
                myViewHolderTop.ratingBar.setVisibility(View.GONE);

                // With a single entry the connector lines turn INVISIBLE, which keeps their space
                // in the layout; with two or more entries they are shown.
                if(list.size() == 1){
                    myViewHolderTop.imageGreenTop.setVisibility(View.INVISIBLE);
                    myViewHolderTop.green.setVisibility(View.INVISIBLE);
                } else {
                    myViewHolderTop.imageGreenTop.setVisibility(View.VISIBLE);
                    myViewHolderTop.green.setVisibility(View.VISIBLE);
                }

            } else if (status.equals("ReturnVisited")) {
                // Only this status shows the score type and the star rating taken from the bean.
                myViewHolderTop.imageView.setBackgroundResource(R.drawable.cells_repair_complete);
                myViewHolderTop.tvType.setVisibility(View.VISIBLE);
                myViewHolderTop.ratingBar.setVisibility(View.VISIBLE);
                myViewHolderTop.tvType.setText(bean.getScoreType());
                myViewHolderTop.ratingBar.setRating(bean.getStartLevel());
                myViewHolderTop.imageGreenTop.setVisibility(View.VISIBLE);
                myViewHolderTop.green.setVisibility(View.VISIBLE);

            } else {
                myViewHolderTop.imageView.setBackgroundResource(R.drawable.select_icon);
                myViewHolderTop.tvType.setVisibility(View.GONE);
                myViewHolderTop.ratingBar.setVisibility(View.GONE);

                myViewHolderTop.imageGreenTop.setVisibility(View.VISIBLE);
                myViewHolderTop.green.setVisibility(View.VISIBLE);

            }

            // Time and title are set whatever the status.
            myViewHolderTop.tvTime.setText(DateFormatUtil.getStringDate(bean.getDateTime()));
            myViewHolderTop.tvTitle.setText(bean.getTitle());


        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            StatusBean bean = list.get(position);
            // Unlike the top row, middle and bottom rows set the content even when it is empty and
            // never change its visibility.
            myViewHolder.tvContent.setText(bean.getContent());
            myViewHolder.tvTitle.setText(bean.getTitle());
            myViewHolder.tvTime.setText(DateFormatUtil.getStringDate(bean.getDateTime()));


        } else if (holder instanceof MyViewHolderBottom) {

            MyViewHolderBottom myViewHolderBottom = (MyViewHolderBottom) holder;
            StatusBean bean = list.get(position);
            myViewHolderBottom.tvContent.setText(bean.getContent());
            myViewHolderBottom.tvTitle.setText(bean.getTitle());
            myViewHolderBottom.tvTime.setText(DateFormatUtil.getStringDate(bean.getDateTime()));


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == item_type.TYPE_1.ordinal()) {
            // Inflating with a null parent means the inflater applies none of the layout_
            // attributes on the root element.
            View view = LayoutInflater.from(mContent).inflate(R.layout.item_property_pingjia_layout, null);
            return new MyViewHolderTop(view);

        } else if (viewType == item_type.TYPE_2.ordinal()) {
            View view = LayoutInflater.from(mContent).inflate(R.layout.item_property_image_layout, null);
            return new MyViewHolder(view);

        } else if (viewType == item_type.TYPE_3.ordinal()) {
            View view = LayoutInflater.from(mContent).inflate(R.layout.item_property_pingjia_bottom_layout, null);
            return new MyViewHolderBottom(view);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {

        // The choice rests on the bean's type field, not on the position: 0 gives the top row, a
        // value equal to list size minus one gives the bottom, and anything else gives a middle
        // row. With 4 entries, type 3 gives the bottom and types 1 and 2 give middle rows. Since
        // the bottom test uses the list size, the same bean can change layout after updateAdapter,
        // and with one entry of type 0 the top test wins.
        if (list.get(position).getType() == 0) {
            return item_type.TYPE_1.ordinal();
        } else if (list.get(position).getType() == list.size() - 1) {

            return item_type.TYPE_3.ordinal();

        } else {
            return item_type.TYPE_2.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry in the current list, so it changes when updateAdapter swaps the list.
        return list.size();
    }

    /**
     * Holds the views of the top row; the fields are found once here and reused on every bind.
     */
    public class MyViewHolderTop extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;
        public TextView tvType;
        public ImageView imageView;
        public RatingBar ratingBar;
        public ImageView imageGreenTop;
        public ImageView green;


        public MyViewHolderTop(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview_top);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_progress_top);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_top);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content_top);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_top);
            tvType = (TextView) itemView.findViewById(R.id.tv_pingjia_top);
            imageGreenTop = (ImageView) itemView.findViewById(R.id.green_line_top);
            green = (ImageView) itemView.findViewById(R.id.green);

        }
    }


    /**
     * Holds the views of middle rows, found once when the holder is made.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;
        public ImageView greenLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_progress);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            greenLine = (ImageView) itemView.findViewById(R.id.green_line);

        }
    }

    /**
     * Holds the views of the bottom row; onBindViewHolder sets only its title, content and time.
     */
    public class MyViewHolderBottom extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;

        public MyViewHolderBottom(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview_top);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_progress_bottom);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content_bottom);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_bottom);

        }
    }


}
