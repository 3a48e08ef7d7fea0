/*
 * Binds forum posts into list rows and wires each row's taps, with a multi-type adapter picking a
 * layout from each item's type value. Only type 1 rows holding a ForumListNewBean are filled in
 * convert: author header, formatted time, expandable body, styled title, image grid and like,
 * comment and share counters. Taps are RxBinding click streams debounced by 500 ms that open the
 * detail screen, a label or topic list, the image gallery or SMS login. The like button calls the
 * like or unlike API and, on success, writes the new count and flag back into the model and
 * rebinds the row. The isLab field is set by the title span's onClick and read by the source
 * text's click stream to choose a label screen over the detail screen.
 */
package cn.ixnenia.adapter.forum;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.Function.topic.TopicCardListActivity;
import cn.ixnenia.Redesign.Function.topic.widget.MyExpandableTextView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.forum.LableForumListActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.forum.requestBean.UpdateLikeReq;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;
import cn.ixnenia.bean.forum.responseBean.PostListItem;
import cn.ixnenia.common.utils.NoLineCllikcSpan;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.common.utils.ViewUtil;
import cn.ixnenia.view.NewExpandableTextView;
import cn.ixnenia.view.forum.GridImageLayout;
import cn.ixnenia.view.forum.RadiusBackgroundSpan;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ForumAdapter extends BaseMultiItemQuickAdapter<PostListItem, BaseViewHolder> {
    public OnAdapterItemClickListener itemListener;
    /**
     * These drawables are loaded once in the constructor, and the same instances are set as icon
     * backgrounds on every bound row.
     */
    Drawable likeDrawable;
    Drawable unLikeDrawable;
    Drawable commentDrawable;
    Drawable shareDrawable;
    /**
     * One Animation instance is shared by all rows, and each accepted like tap restarts it on that
     * row's count text.
     */
    Animation likeAnim;
    Context context;
    /**
     * When true, no title spans are applied and any tap on the source text opens the detail
     * screen.
     */
    boolean isLableUnClick;
    /**
     * This value is forwarded only with the detail intent fired by a whole-row tap.
     */
    boolean isHotListOrNewList = false;
    /**
     * All rows share this flag: a title span's onClick sets it, and the debounced source-text
     * handler reads it and then resets it.
     */
    boolean isLab;
    /**
     * This flag only decides whether the hot icon is shown.
     */
    boolean isTopicAdapter;

    public ForumAdapter(Context context, List<PostListItem> data, boolean isLableUnClick, boolean isTopicAdapter) {
        super(data);

        this.context = context;
        this.isLableUnClick = isLableUnClick;
        this.isTopicAdapter = isTopicAdapter;
        likeDrawable = context.getResources().getDrawable(R.mipmap.courenao_icon_zan_orange);
        unLikeDrawable = context.getResources().getDrawable(R.mipmap.courenao_icon_zan_gray);
        commentDrawable = context.getResources().getDrawable(R.mipmap.courenao_icon_pinglun);
        shareDrawable = context.getResources().getDrawable(R.mipmap.courenao_icon_fenxiang);
        likeAnim = AnimationUtils.loadAnimation(context, R.anim.like_anim);

        // Each item reports type 1, 2 or 3, and that value picks the layout to inflate. Only type
        // 1 is bound in convert, so type 2 and 3 rows keep their layouts exactly as inflated.
        addItemType(1, R.layout.item_fragment_forum_around);
        addItemType(2, R.layout.item_fragment_forum_around_ad);
        addItemType(3, R.layout.forum_topic_empty_view);
    }

    /**
     * 设置是否为热门或最新列表，跳转详情时传递
     *
     * @param isHotListOrNewList boolean
     */
    public void setIsHotListOrNewList(boolean isHotListOrNewList) {
        this.isHotListOrNewList = isHotListOrNewList;
    }

    /**
     * 设置item点击事件
     *
     * @param itemListener OnAdapterItemClickListener
     */
    public void setOnAdaterItemClickListener(OnAdapterItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PostListItem itemModel) {
        // 开始组装数据
        switch (holder.getItemViewType()) {
            // Binding happens only when the item is a ForumListNewBean; any other PostListItem of
            // type 1 is not filled in.
            case 1:
                if (itemModel instanceof ForumListNewBean) {
                    ForumListNewBean postListModel = (ForumListNewBean) itemModel;
                    RelativeLayout rlItem = holder.getView(R.id.rlItem);
                    SimpleDraweeView photo = holder.getView(R.id.sdPhoto);
                    TextView nickName = holder.getView(R.id.tvName);
                    TextView createTime = holder.getView(R.id.tvTime);
                    TextView communityName = holder.getView(R.id.tvCommunityName);
                    final MyExpandableTextView tvTopicContent = holder.getView(R.id.tvTopicContent);
                    final NewExpandableTextView expandableText = holder.getView(R.id.new_expandable_text);
                    final TextView sourceTextView = holder.getView(R.id.id_source_textview);
                    final TextView accessExpandableText = holder.getView(com.dalverix.door.R.id.expandable_text);
                    final GridImageLayout imageGrid = holder.getView(R.id.grid);

                    //获取点赞数量
                    final TextView likeCount = holder.getView(R.id.tvLikeCount);
                    final TextView commentCount = holder.getView(R.id.tvCommentCount);
                    final TextView tvShare = holder.getView(R.id.tvShare);

                    final ImageView ivHot = holder.getView(R.id.ivHot);
                    //获取点赞的view
                    final LinearLayout llLike = holder.getView(R.id.ll_likelayout);

                    final ImageView ivZan = holder.getView(R.id.iv_zan);
                    final ImageView ivComment = holder.getView(R.id.iv_pinglun);
                    final ImageView ivShare = holder.getView(R.id.iv_fenxiang);

                    //置顶精加
                    TextView tvTop = holder.getView(R.id.tv_top);
                    TextView tvJiajing = holder.getView(R.id.tv_jiajing);
                    String isSelected = postListModel.getIsSelected();
                    ViewUtil.jumpTopAndJiajing(postListModel.isTopForum(), isSelected, tvTop, tvJiajing);
                    // createTime is a millisecond timestamp held as a string. Long.valueOf turns
                    // it into a Date for TimeUtil to format, so the string must be numeric and
                    // non-null.
                    StringUtil.filtNull(createTime, TimeUtil.getTimeFormatText(new Date(Long.valueOf(postListModel.getCreateTime()))));

                    // With a null icon URL, the image view keeps whatever image it had from an
                    // earlier binding.
                    if (null != postListModel.getIconUrl()) {
                        photo.setImageURI(postListModel.getIconUrl());
                    }
                    StringUtil.filtNull(nickName, postListModel.getNickName());
                    StringUtil.filtNull(communityName, postListModel.getCommunityName());
                    // The collapsed state is read back from the model, so a recycled row shows
                    // this post in its own state. The last argument switches the view into list
                    // display.
                    if (!isLableUnClick) {
                        //正常情况
                        expandableText.setText(postListModel, postListModel.isCollapsed(), false);
                    } else {
                        //列表显示情况
                        expandableText.setText(postListModel, postListModel.isCollapsed(), true);
                    }
                    // The model stores the state the view reports, and the next bind of this item
                    // passes it back into setText.
                    expandableText.setListener(new NewExpandableTextView.OnExpandStateChangeListener() {
                        @Override
                        public void onExpandStateChanged(boolean isExpanded) {
                            postListModel.setCollapsed(isExpanded);
                        }
                    });
                    // The spans are laid over a copy of the text already in the source view, so
                    // their ranges assume the title is the leading part of that text. setSpan
                    // needs every end index to lie within the text's length.
                    SpannableString string = new SpannableString(sourceTextView.getText());
                    // Styling happens only in normal mode, when both a post type and a title are
                    // present; other post types get no styling.
                    if (postListModel.getPostType() != null && !isLableUnClick) {
                        if (postListModel.getTitle() != null) {
                            if (postListModel.getPostType().equals("LT")) {
                                // For LT, the whole title range takes the label color.
                                string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lab_color)), 0, postListModel.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else if (postListModel.getPostType().equals("CRN")) {
                                // For CRN, the first two characters become a badge with a rounded
                                // background at 12dp, and the rest of the title takes the label
                                // color at 17dp. For example, a 6-character title gives a badge
                                // over 0–2 and styled text over 2–6, so the title needs at least
                                // two characters.
                                string.setSpan(new RadiusBackgroundSpan(context.getResources().getColor(R.color.crn_lab_color)
                                        , context.getResources().getColor(R.color.white), 6, MathUtil.diptopx(context, 17.0f)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lab_color)), 2, postListModel.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                string.setSpan(new AbsoluteSizeSpan(MathUtil.diptopx(context, 12.0f)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                string.setSpan(new AbsoluteSizeSpan(MathUtil.diptopx(context, 17.0f)), 2, postListModel.getTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                        }

                    }
                    if (!isLableUnClick) {
                        if (postListModel.getTitle() != null) {
                            // The clickable span over the title only raises isLab. Navigation
                            // happens in the click stream below, so a tap on the title and a tap
                            // elsewhere on the text go through the same debounced handler.
                            string.setSpan(new NoLineCllikcSpan() {
                                @Override
                                public void onClick(View widget) {
                                    isLab = true;
                                }
                            }, 0, postListModel.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sourceTextView.setText(string);
                            // LinkMovementMethod is what sends touches on the span to its onClick;
                            // without it the title span never fires.
                            sourceTextView.setMovementMethod(LinkMovementMethod.getInstance());
                            // 点到标签时跳转标签列表，否则跳转详情
                            RxView.clicks(sourceTextView)
                                    .debounce(500, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(o -> {
                                        // The span's onClick runs from the movement method during
                                        // the touch, while this subscriber runs only after the 500
                                        // ms debounce, so isLab already shows whether the title
                                        // was hit. LT opens the label list with the activity id
                                        // and title, and CRN opens the topic card list with the
                                        // activity id alone. isLab is cleared whatever the type.
                                        if (isLab) {
                                            if ("LT".equals(postListModel.getPostType())) {
                                                Intent intent = new Intent(context, LableForumListActivity.class);
                                                intent.putExtra(LableForumListActivity.ACTIVITY_ID, postListModel.getActivityId());
                                                intent.putExtra(LableForumListActivity.TITLE, postListModel.getTitle());
                                                context.startActivity(intent);
                                            } else if ("CRN".equals(postListModel.getPostType())) {
                                                Intent intent = new Intent(context, TopicCardListActivity.class);
                                                intent.putExtra("activityID", postListModel.getActivityId());
                                                context.startActivity(intent);
                                            }
                                            isLab = false;
                                        } else {
                                            // Any other tap opens the detail screen. FORM_INDEX is
                                            // the position inside the data list, not the adapter:
                                            // adapter position 3 with one header gives 2.
                                            Intent intent = new Intent(context, ForumDetailActivity.class);
                                            intent.putExtra(ForumDetailActivity.POST_ID, postListModel.getPostId());
                                            intent.putExtra(ForumDetailActivity.USER_ID, postListModel.getUserId());
                                            intent.putExtra(ForumDetailActivity.POST_INFO, postListModel);
                                            intent.putExtra(ForumDetailActivity.FORM_INDEX, holder.getAdapterPosition() - getHeaderLayoutCount());
                                            context.startActivity(intent);
                                        }

                                    });
                        }
                    } else {
                        // In list mode the text carries no spans, so every tap opens the detail
                        // screen.
                        sourceTextView.setText(string);
                        sourceTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        RxView.clicks(sourceTextView)
                                .debounce(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> {
                                    Intent intent = new Intent(context, ForumDetailActivity.class);
                                    intent.putExtra(ForumDetailActivity.POST_ID, postListModel.getPostId());
                                    intent.putExtra(ForumDetailActivity.USER_ID, postListModel.getUserId());
                                    intent.putExtra(ForumDetailActivity.POST_INFO, postListModel);
                                    intent.putExtra(ForumDetailActivity.FORM_INDEX, holder.getAdapterPosition() - getHeaderLayoutCount());
                                    context.startActivity(intent);
                                });
                    }
                    if (isTopicAdapter) {
                        ivHot.setVisibility(View.VISIBLE);
                    } else {
                        ivHot.setVisibility(View.GONE);
                    }

                    // A long press copies the text of the topic content view, not of this source
                    // view, to the clipboard. Returning true consumes the press, so no click
                    // follows it.
                    sourceTextView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            String content = tvTopicContent.getText().toString();
                            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
                            clip.setPrimaryClip(ClipData.newPlainText("Label", content));//Label用户对于数据的解释 setPrimaryClip 设置内容到剪贴板
                            ToastUtil.showShort(context.getResources().getString(R.string.topic_postcomment_05));
                            return true;
                        }
                    });
                    // pageList is rebuilt on every bind, with each picture URL wrapped in a
                    // PhotoInfo. The grid listener captures it, so the gallery receives this exact
                    // list together with the tapped index.
                    final ArrayList<PhotoInfo> pageList = new ArrayList<>();
                    if (postListModel.getPicList() != null && postListModel.getPicList().size() > 0) {
                        for (int i = 0; i < postListModel.getPicList().size(); i++) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPicUrl(postListModel.getPicList().get(i));
                            pageList.add(photoInfo);
                        }
                        imageGrid.setList(pageList);
                        imageGrid.setVisibility(View.VISIBLE);
                    } else {
                        // A null or empty picture list hides the grid, but the click listener
                        // below is still attached.
                        imageGrid.setVisibility(View.GONE);
                    }
                    imageGrid.setOnItemClickListener(new GridImageLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putExtra("index", position);
                            intent.putParcelableArrayListExtra("ImageInfo", pageList);
                            context.startActivity(intent);
                        }
                    });
                    //条目点击
                    RxView.clicks(rlItem)
                            .debounce(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                // A whole-row tap is the only detail launch that also forwards
                                // isHotListOrNewList.
                                Intent intent = new Intent(context, ForumDetailActivity.class);
                                intent.putExtra(ForumDetailActivity.POST_ID, postListModel.getPostId());
                                intent.putExtra(ForumDetailActivity.USER_ID, postListModel.getUserId());
                                intent.putExtra(ForumDetailActivity.POST_INFO, postListModel);
                                intent.putExtra(ForumDetailActivity.FORM_INDEX, holder.getAdapterPosition() - getHeaderLayoutCount());
                                intent.putExtra("isHotListOrNewList", isHotListOrNewList);
                                context.startActivity(intent);
                            });
                    // likesNumber must parse as an integer. A value of 0 shows a fixed label
                    // instead of the number, and a null value leaves the text as it was.
                    if (postListModel.getLikesNumber() != null) {
                        if (Integer.parseInt(postListModel.getLikesNumber()) == 0) {
                            StringUtil.filtNull(likeCount, "\u8d5e");
                        } else {
                            StringUtil.filtNull(likeCount, postListModel.getLikesNumber());
                        }
                    }
                    // Only the exact string YES shows the liked icon; any other non-null value
                    // shows the grey one, and null leaves the icon unchanged.
                    if (postListModel.getIsDoLikes() != null) {
                        if (postListModel.getIsDoLikes().equals("YES")) {
                            ivZan.setBackgroundDrawable(likeDrawable);
                        } else {
                            ivZan.setBackgroundDrawable(unLikeDrawable);
                        }
                    }
                    if (postListModel.getCommentNumber() != null) {
                        // A comment count that is empty or exactly "0" shows a fixed label instead
                        // of a number.
                        if (!TextUtils.isEmpty(postListModel.getCommentNumber()) && !postListModel.getCommentNumber().equals("0")) {
                            commentCount.setText(postListModel.getCommentNumber());
                        } else {
                            commentCount.setText("\u8bc4\u8bba");
                        }
                    }
                    ivComment.setBackgroundDrawable(commentDrawable);
                    ivShare.setBackgroundDrawable(shareDrawable);
                    RxView.clicks(llLike)
                            .debounce(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(o -> {
                                // The first filter passes a click only when a saved token is
                                // present; otherwise it opens SMS login and drops the click. The
                                // second filter just plays the animation and always passes, so
                                // only logged-in taps animate.
                                boolean bResult;
                                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                                    bResult = true;
                                } else {
                                    context.startActivity(new Intent(context, LoginBySmsActivity.class));
                                    bResult = false;
                                }
                                return bResult;
                            })
                            .filter(o -> {
                                likeCount.startAnimation(likeAnim);
                                return true;
                            })
                            .subscribe(o -> {
                                // The request direction follows the model's current flag: YES
                                // sends an unlike with likesSts NO, and anything else, including
                                // null, sends a like with YES.
                                if ("YES".equals(postListModel.getIsDoLikes())) {
                                    UpdateLikeReq updateLikeReq = new UpdateLikeReq();
                                    updateLikeReq.setUserType("APP");
                                    updateLikeReq.setLikesSts("NO");
                                    updateLikeReq.setPostId(postListModel.getPostId());
                                    BaseNetEngine.getInstance()
                                            .getsApiService(ApiInterface.class)
                                            .postUnLike(updateLikeReq)
                                            .compose(RxSchedulersHelper.io_main())
                                            .toObservable()
                                            .subscribe(updateLikeRep -> {
                                                // Local state changes only when the response code
                                                // equals "000000". Then the icon, the like count
                                                // taken from the response data and the flag are
                                                // updated, and notifyItemChanged rebinds the row so
                                                // the counter is redrawn from the model. An error
                                                // only shows its message.
                                                if (updateLikeRep.getCode().equals("000000")) {
                                                    ivZan.setBackgroundDrawable(unLikeDrawable);
                                                    postListModel.setLikesNumber(updateLikeRep.getData());
                                                    postListModel.setIsDoLikes("NO");
                                                    notifyItemChanged(holder.getAdapterPosition());
                                                }
                                            }, throwable -> ToastUtil.showShort(throwable.getMessage()));
                                } else {
                                    UpdateLikeReq updateLikeReq = new UpdateLikeReq();
                                    updateLikeReq.setUserType("APP");
                                    updateLikeReq.setLikesSts("YES");
                                    updateLikeReq.setPostId(postListModel.getPostId());
                                    BaseNetEngine.getInstance()
                                            .getsApiService(ApiInterface.class)
                                            .postLike(updateLikeReq)
                                            .compose(RxSchedulersHelper.io_main())
                                            .toObservable()
                                            .subscribe(updateLikeRep -> {
                                                // The like path follows the same success rule as
                                                // unlike, setting the liked icon and the flag YES.
                                                if (updateLikeRep.getCode().equals("000000")) {
                                                    ivZan.setBackgroundDrawable(likeDrawable);
                                                    postListModel.setLikesNumber(updateLikeRep.getData());
                                                    postListModel.setIsDoLikes("YES");
                                                    notifyItemChanged(holder.getAdapterPosition());
                                                }
                                            }, throwable -> ToastUtil.showShort(throwable.getMessage()));
                                }
                            });
                    RxView.clicks(commentCount)
                            .debounce(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(o -> {
                                // Comment taps need a saved token, the same as likes; without one,
                                // SMS login opens and the tap is dropped.
                                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                                    return true;
                                } else {
                                    context.startActivity(new Intent(context, LoginBySmsActivity.class));
                                    return false;
                                }
                            })
                            .subscribe(o -> {
                                // This launch opens the same detail screen as a row tap but sends
                                // no list flag.
                                Intent intent = new Intent(context, ForumDetailActivity.class);
                                intent.putExtra(ForumDetailActivity.POST_ID, postListModel.getPostId());
                                intent.putExtra(ForumDetailActivity.USER_ID, postListModel.getUserId());
                                intent.putExtra(ForumDetailActivity.POST_INFO, postListModel);
                                intent.putExtra(ForumDetailActivity.FORM_INDEX, holder.getAdapterPosition() - getHeaderLayoutCount());
                                context.startActivity(intent);
                            });
                    RxView.clicks(tvShare)
                            .debounce(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(o -> {
                                // Sharing is gated on the token the same way as likes and
                                // comments.
                                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                                    return true;
                                } else {
                                    context.startActivity(new Intent(context, LoginBySmsActivity.class));
                                    return false;
                                }
                            })
                            .subscribe(o -> {
                                // The query suffix from getQueryId identifies the post in the
                                // share call.
                                ShareUtils.getShareUitls(context).startNewShare("16", getQueryId(postListModel), true);
                            });
                }
                break;
            default:
                break;
        }

    }

    private String getQueryId(ForumListNewBean forumListNewBean) {
        // This builds the share query fragment by string concatenation: post id 42 gives
        // "&postId=42", and a null id gives "&postId=null".
        return "&postId=" + forumListNewBean.getPostId();
    }


    //事件回掉
    public interface OnAdapterItemClickListener {
        /**
         * The callback receives the tapped view, its item, its position and a module value.
         */
        void onItemClickListener(View v, PostListItem itemModel, int position, int module);
    }

}
