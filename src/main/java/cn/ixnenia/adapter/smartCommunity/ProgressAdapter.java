/*
 * Binds a list of StatusBean steps as a vertical progress timeline in a RecyclerView.
 * getItemViewType picks one of three row layouts from each bean's getType() value, and
 * onCreateViewHolder and onBindViewHolder branch on that choice. The top row also reflects the
 * order status and satisfaction score stored by updateAdapter, drawing a status icon, score text
 * and star rating. Rows with pictures get a nested three-column grid driven by PicAdapter. A tap
 * there passes the picture list and tapped index to gotoShowImageActivity, which opens
 * ImageGalleryActivity.
 */
package cn.ixnenia.adapter.smartCommunity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.enumbean.BeanEnum;
import cn.ixnenia.bean.smartCommunityBean.StatusBean;
import cn.ixnenia.common.utils.RecyclerViewSpacesItemDecoration;
import cn.ixnenia.lib.utils.DisplayUtil;

import com.soltelor.ljy.frame.util.StringUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProgressAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


/**
 * Holds the caller's list itself, not a copy: the constructor and updateAdapter replace this empty
 * starting list with the reference they receive, so changes the caller makes later appear after
 * the next notify.
 */
private List<StatusBean> list = new ArrayList<StatusBean>();
    private Context mContent;
    /**
     * Stays null until updateAdapter runs; while it is null, the top row skips its whole status
     * block.
     */
    private String status;
    /**
     * Compared against BeanEnum.VisitEnum names in onBindViewHolder to choose 0 to 5 stars; null
     * or empty gives 0 stars.
     */
    private String satisfactionMode;//满意度，0-5，5为非常满意，0为未评分

    public ProgressAdapter(Context context, List<StatusBean> mlist) {
        this.mContent = context;
        this.list=mlist;
    }

    /**
     * Swaps in the list, status and score in one step and redraws every row, so the top row's icon
     * and rating come from the values passed here; status and scoreLev may be null.
     */
    public void updateAdapter(final List<StatusBean> mlist,String status,String scoreLev) {
        this.list = mlist;
        this.status=status;
        this.satisfactionMode=scoreLev;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types are the ordinals of item_type (0, 1, 2) returned by getItemViewType, so the
        // final null return is not reached by those three values.
        if(viewType == item_type.TYPE_1.ordinal()){//第一个
            View view = LayoutInflater.from(mContent).inflate(R.layout.item_smart_pingjia_layout, null);
            return new MyViewHolderTop(view);
        }else if(viewType == item_type.TYPE_2.ordinal()){//中间部分

            View view = LayoutInflater.from(mContent).inflate(R.layout.item_smart_image_layout, null);
            return new MyViewHolder(view);
        }else if(viewType == item_type.TYPE_3.ordinal()){//最后一个
            View view = LayoutInflater.from(mContent).inflate(R.layout.item_smart_pingjia_bottom_layout, null);
            return new MyViewHolderBottom(view);
        }
        return null;

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof MyViewHolderTop){
            final MyViewHolderTop sh = (MyViewHolderTop) holder;
            final  StatusBean mStatusBean= list.get(position);


            if(status!=null){
                // Created uses the pending icon with no score text or stars, and a single-step
                // list hides both connector views; the checks after the picture block set these
                // connectors again.
                if (status.equals(BeanEnum.WorkOrderEnum.Created.toString())){
                sh.imageView.setBackgroundResource(R.drawable.cells_repair_daichuli);
                sh.tvType.setVisibility(View.GONE);
                sh.ratingBar.setVisibility(View.GONE);
                    if(list.size()==1){
                        sh.viewLine.setVisibility(View.GONE);
                        sh.viewLine2.setVisibility(View.GONE);
                    }else{
                        sh.viewLine.setVisibility(View.VISIBLE);
                        sh.viewLine2.setVisibility(View.VISIBLE);
                    }

            }else if(status.equals(BeanEnum.WorkOrderEnum.Accepting.toString())){
                 // Accepting uses the in-progress icon with the score views hidden.
                 sh.imageView.setBackgroundResource(R.drawable.cells_repair_ico_chulihong);
                    sh.tvType.setVisibility(View.GONE);
                    sh.ratingBar.setVisibility(View.GONE);
                    sh.viewLine.setVisibility(View.VISIBLE);
            }else if(status.equals(BeanEnum.WorkOrderEnum.ReturnVisited.toString())){
                // ReturnVisited is the only status that shows the score text and rating bar.
                sh.imageView.setBackgroundResource(R.drawable.cells_repair_complete);
                    sh.tvType.setVisibility(View.VISIBLE);
                    sh.ratingBar.setVisibility(View.VISIBLE);
                    // The score text is replaced only when getScoreType() is non-empty; otherwise
                    // the view keeps whatever text it already had.
                    if(mStatusBean.getScoreType()!=null){

                        if(StringUtil.isNotEmpty(mStatusBean.getScoreType())){

                            sh.tvType.setText(mStatusBean.getScoreType());
                        }
                    }

                    // Maps the stored satisfaction name to stars: NotScore 0, VeryNotSatisfaction
                    // 1, NotSatisfaction 2, Satisfaction 3, RatherSatisfaction 4,
                    // GreatSatisfaction 5. A non-empty value that matches none of these leaves the
                    // bar's current rating, and null or empty gives 0.
                    if(!TextUtils.isEmpty(satisfactionMode)){
                            if(satisfactionMode.equals(BeanEnum.VisitEnum.NotScore.toString())){
                                sh.ratingBar.setRating(0);
                            }else if(satisfactionMode.equals(BeanEnum.VisitEnum.VeryNotSatisfaction.toString())){
                                sh.ratingBar.setRating(1);
                            }else if(satisfactionMode.equals(BeanEnum.VisitEnum.NotSatisfaction.toString())){
                                sh.ratingBar.setRating(2);
                            }else if(satisfactionMode.equals(BeanEnum.VisitEnum.Satisfaction.toString())){
                                sh.ratingBar.setRating(3);
                            }else if(satisfactionMode.equals(BeanEnum.VisitEnum.RatherSatisfaction.toString())){
                                sh.ratingBar.setRating(4);
                            }else if(satisfactionMode.equals(BeanEnum.VisitEnum.GreatSatisfaction.toString())){
                                sh.ratingBar.setRating(5);
                            }
                        }
                        else{
                        sh.ratingBar.setRating(0);
                    }
                    sh.viewLine.setVisibility(View.VISIBLE);

            }else {
                // Any other status, including unknown strings, gets the generic icon and hides the
                // score views.
                sh.imageView.setBackgroundResource(R.drawable.select_icon);
                sh.tvType.setVisibility(View.GONE);
                sh.ratingBar.setVisibility(View.GONE);
                sh.viewLine.setVisibility(View.VISIBLE);

            }

            }

            // Empty content hides the text; non-empty content shows and sets the text.
            if(TextUtils.isEmpty(mStatusBean.getContent())){
                sh.tvContent.setVisibility(View.GONE);
            }else{
                sh.tvContent.setVisibility(View.VISIBLE);
                sh.tvContent.setText(mStatusBean.getContent());
            }

            // dateTime is formatted as yyyy-MM-dd HH:mm before it is handed to filtNull with the
            // view.
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(sh.tvTime, TimeUtils.timeStamp2Date(mStatusBean.getDateTime(),"yyyy-MM-dd HH:mm"));
            sh.tvTitle.setText(mStatusBean.getTitle());


            // A non-null, non-empty picture list shows the grid and the second connector. A new
            // GridLayoutManager and PicAdapter are built on every bind, so a recycled row's
            // previous pictures don't carry over.
            if(mStatusBean.getPicList()!=null&&mStatusBean.getPicList().size()>0){
                sh.viewLine2.setVisibility(View.VISIBLE);
                sh.recyclePic.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager=new GridLayoutManager(mContent,3);
                sh.recyclePic.setLayoutManager(gridLayoutManager);
                // The value 30 is passed to RecyclerViewSpacesItemDecoration under the
                // bottom_decoration key.
                HashMap<String, Integer> dimen = new HashMap<String, Integer>();
                dimen.put("bottom_decoration", 30);
                // Adds the decoration only when none exists, because a recycled holder keeps its
                // decorations and adding one on every bind would stack the spacing.
                if (sh.recyclePic.getItemDecorationCount() == 0) {
                    sh.recyclePic.addItemDecoration(new RecyclerViewSpacesItemDecoration(dimen));
                }
                final  PicAdapter picAdapter = new PicAdapter();
                picAdapter.addData(mStatusBean.getPicList());
                sh.recyclePic.setAdapter(picAdapter);
                // The callback's position is the picture index within this step's list, and it
                // becomes the gallery's starting index.
                picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        gotoShowImageActivity(mStatusBean.getPicList(),position);
                    }
                });
            }else{
                sh.recyclePic.setVisibility(View.GONE);
                sh.viewLine2.setVisibility(View.GONE);
            }

            // Runs after the status and picture blocks and overrides their connector settings. In
            // a one-step list with pictures, the picture block first shows viewLine2 and this
            // check then hides it. With more steps, only viewLine is forced visible, and viewLine2
            // keeps what the picture block chose.
            if(list.size()==1){
                sh.viewLine.setVisibility(View.GONE);
                sh.viewLine2.setVisibility(View.GONE);
            }else{
                sh.viewLine.setVisibility(View.VISIBLE);
            }



        }else if(holder instanceof   MyViewHolder){
            // Middle rows set content, title and time with no checks and have no status or rating
            // views.
            MyViewHolder mh = (MyViewHolder) holder;
            final StatusBean mStatusBean= list.get(position);

            mh.tvContent.setText(mStatusBean.getContent());
            mh.tvTitle.setText(mStatusBean.getTitle());
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(mh.tvTime, TimeUtils.timeStamp2Date(mStatusBean.getDateTime(),"yyyy-MM-dd HH:mm"));

            // Uses the same grid setup as the top row. With pictures, both rlMiddleItem and
            // recycleMiddlePic are shown; without them, only rlMiddleItem is set to GONE.
            if(mStatusBean.getPicList()!=null&&mStatusBean.getPicList().size()>0){
                mh.rlMiddleItem.setVisibility(View.VISIBLE);
                mh.recycleMiddlePic.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager=new GridLayoutManager(mContent,3);
                mh.recycleMiddlePic.setLayoutManager(gridLayoutManager);
                HashMap<String, Integer> dimen = new HashMap<String, Integer>();
                dimen.put("bottom_decoration", 30);
                if (mh.recycleMiddlePic.getItemDecorationCount() == 0) {
                    mh.recycleMiddlePic.addItemDecoration(new RecyclerViewSpacesItemDecoration(dimen));
                }

                final  PicAdapter picAdapter = new PicAdapter();
                picAdapter.addData(mStatusBean.getPicList());
                mh.recycleMiddlePic.setAdapter(picAdapter);
                picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        gotoShowImageActivity(mStatusBean.getPicList(),position);
                    }
                });
            }else{
                mh.rlMiddleItem.setVisibility(View.GONE);
            }
        }else if(holder instanceof MyViewHolderBottom){
            // Bottom rows follow the middle ones but toggle only the picture grid itself.
            MyViewHolderBottom mb = (MyViewHolderBottom) holder;
            final StatusBean mStatusBean= list.get(position);

            mb.tvContent.setText(mStatusBean.getContent());
            mb.tvTitle.setText(mStatusBean.getTitle());
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(mb.tvTime, TimeUtils.timeStamp2Date(mStatusBean.getDateTime(),"yyyy-MM-dd HH:mm"));

            if(mStatusBean.getPicList()!=null&&mStatusBean.getPicList().size()>0){
                mb.recycleBottomPic.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager=new GridLayoutManager(mContent,3);
                mb.recycleBottomPic.setLayoutManager(gridLayoutManager);
                HashMap<String, Integer> dimen = new HashMap<String, Integer>();
                dimen.put("bottom_decoration", 30);
                if (mb.recycleBottomPic.getItemDecorationCount() == 0) {
                    mb.recycleBottomPic.addItemDecoration(new RecyclerViewSpacesItemDecoration(dimen));
                }
                final  PicAdapter picAdapter=new PicAdapter();
                picAdapter.addData(mStatusBean.getPicList());
                mb.recycleBottomPic.setAdapter(picAdapter);
                picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        gotoShowImageActivity(mStatusBean.getPicList(),position);
                    }
                });
            }else{
                mb.recycleBottomPic.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One row per step, with no extra header or footer rows.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout comes from the bean's getType(), not from the position: 0 gives the top
        // layout, list.size()-1 the bottom, and anything else the middle. Four beans of types 0,
        // 1, 2, 3 give top, middle, middle, bottom. A single bean of type 0 passes the first test,
        // so it gets the top layout, whose binding handles the one-step case.
        if(list.get(position).getType()==0){
            return item_type.TYPE_1.ordinal();
        }else if(list.get(position).getType()==list.size()-1){
            return item_type.TYPE_3.ordinal();
        }else{
            return item_type.TYPE_2.ordinal();
        }
    }


    /**
     * Views for the first step: the status icon, score text, rating bar, picture grid and the two
     * connector views that onBindViewHolder toggles.
     */
    public class MyViewHolderTop extends RecyclerView.ViewHolder {


        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;
        public RatingBar ratingBar;
        public  TextView tvType;
        RecyclerView recyclePic;//图片
        public View viewLine;//线
        public View viewLine2;

        public MyViewHolderTop(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview_top);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_progress_top);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_top);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content_top);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_top);
            tvType=(TextView)itemView.findViewById(R.id.tv_pingjia_top);
            recyclePic=(RecyclerView)itemView.findViewById(R.id.recyclePic);
            viewLine=itemView.findViewById(R.id.viewLine);//线
            viewLine2=itemView.findViewById(R.id.viewLine2);
        }
    }

    /**
     * Views for the steps between first and last; rlMiddleItem is the view hidden when a step has
     * no pictures.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;
        public RecyclerView recycleMiddlePic;
        public RelativeLayout rlMiddleItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            rlMiddleItem =(RelativeLayout) itemView.findViewById(R.id.rlMiddleItem);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_progress);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            recycleMiddlePic=(RecyclerView)itemView.findViewById(R.id.recycleMiddlePic);

        }
    }

    public class MyViewHolderBottom extends RecyclerView.ViewHolder {



        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;
        public RecyclerView recycleBottomPic;

        public MyViewHolderBottom(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview_top);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_progress_bottom);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content_bottom);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_bottom);
            recycleBottomPic=(RecyclerView)itemView.findViewById(R.id.recycleBottomPic);

        }
    }


    /**
     * Only each constant's ordinal is used, as the RecyclerView view type: TYPE_1 is the top,
     * TYPE_2 the middle and TYPE_3 the bottom. Both getItemViewType and onCreateViewHolder go
     * through ordinal(), so the two stay consistent.
     */
    public enum item_type {
        TYPE_1,
        TYPE_2,
        TYPE_3;
    }

    //展示图片
    public class PicAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        /**
         * Each item is a picture URL string bound into the item_pingjia_pic_layout layout.
         */
        public PicAdapter() {
            super(R.layout.item_pingjia_pic_layout);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            ImageView iv = (ImageView) baseViewHolder.getView(R.id.ivWorkOrder);
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            // Forces every thumbnail to a 70 dp square converted to pixels, whatever size the
            // layout declares, then loads the URL with Glide. mContext here is the field inherited
            // from BaseQuickAdapter, not the outer mContent.
            int imagWidth = DisplayUtil.dip2px(mContext,70);
            params.width = imagWidth;
            params.height = imagWidth;
            iv.setLayoutParams(params);
            Glide.with(mContext).load(s)
                    .into(iv);
        }
    }


    /*
    * 跳转到显示大图界面
    * @param index
    * */
    private void gotoShowImageActivity(List<String> viewImgList, int index) {
        // Wraps each URL, in order, in a PhotoInfo with only its picUrl set, which
        // putParcelableArrayListExtra accepts only because PhotoInfo is Parcelable. The tapped
        // index goes under the key index and the list under ImageInfo.
        ArrayList<PhotoInfo> imageList=new ArrayList<>();
        for (int i = 0; i < viewImgList.size(); i++) {
            PhotoInfo photoInfo=new PhotoInfo();
            String photoPath=viewImgList.get(i);
            photoInfo.setPicUrl(photoPath);
            imageList.add(photoInfo);
        }

        Intent intent=new Intent(mContent, ImageGalleryActivity.class);
        intent.putExtra("index", index);//第几张图片
        intent.putParcelableArrayListExtra("ImageInfo", imageList);
        mContent.startActivity(intent);
    }

}
