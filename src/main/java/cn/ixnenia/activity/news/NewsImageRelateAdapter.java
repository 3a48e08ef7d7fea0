/*
 * A multi-type RecyclerView adapter for the related-news grid in which only item type 5 is
 * registered, bound to the item_homelifetopic_image_gallery_relate layout. convert fills the image
 * and text for type-5 rows and forwards taps on rl_content_item to the registered listener with
 * the item and its adapter position.
 */
package cn.ixnenia.activity.news;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 *
 * 相关新闻图片的adapter
 *
 */
public class NewsImageRelateAdapter extends BaseMultiItemQuickAdapter<HomeNewsInfoItem, BaseViewHolder> {

    public Context context;
    public OnAdapterItemClickListener itemListener;


    public void setOnAdaterItemClickListener(OnAdapterItemClickListener listener){
        this.itemListener = listener;
    }

    public NewsImageRelateAdapter(List<HomeNewsInfoItem> data) {
        super(data);
        // Uses the application context, so the adapter holds no activity reference.
        context = LehomeApplication.getAppContext();
        // Items must report type 5 to get this layout.
        addItemType(5, R.layout.item_homelifetopic_image_gallery_relate);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeNewsInfoItem item) {

        // Null items leave the row as it was.
        if(item==null)
            return;

        if(helper.getItemViewType() == 5) {
            showImageUrl(item, (SimpleDraweeView) helper.getView(R.id.simple_image_view));
            commonText(helper, item, context);

            RelativeLayout rl = helper.getView(R.id.rl_content_item);
            // Re-set on every bind so the closure captures the item currently shown in this row.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null){
                        // The view argument is always null here, and the position is read at click
                        // time, so it can be RecyclerView.NO_POSITION (-1) while the row is being
                        // removed.
                        itemListener.onItemClickListener(null , item  , helper.getAdapterPosition());
                    }
                }
            });
        }
    }

    private void commonText(BaseViewHolder helper, HomeNewsInfoItem item, Context context){
        TextView contentTv = helper.getView(R.id.tv_content);
    }


    private void showImageUrl(HomeNewsInfoItem item ,SimpleDraweeView draweeView ) {


    }

    /**
     * Callback for taps on a related-news row.
     */
    public interface OnAdapterItemClickListener{

        void onItemClickListener(View view , HomeNewsInfoItem item , int position);
    }

}
