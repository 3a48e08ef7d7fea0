/*
 * Binds a mixed home-feed list in which each row is one of five item types: three topic-card
 * layouts, a forum post layout and an empty view. The convert method picks a branch from the row's
 * view type. Topic cards share title, author, badge and count binding in commonText and add one
 * picture or a grid. Forum posts go through handlForum, which wires labels, images, likes,
 * comments and sharing to screens and network calls. Clicks are debounced RxBinding streams, and
 * most handlers end by firing the optional ViewOnClickCallBack.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import cn.ixnenia.Redesign.View.GridImageLayoutForLife;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.forum.LableForumListActivity;
import cn.ixnenia.activity.topicCategory.TopicCategoryActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.forum.requestBean.UpdateLikeReq;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;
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
import com.soltelor.ljy.frame.util.TextUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeLifeTopicAdapter extends BaseMultiItemQuickAdapter<HomeLifeTopicItem, BaseViewHolder> {
    public Context context;
    /**
     * The initializer also assigns the application context to the context field as a side effect.
     * Field initializers run before the constructor body, so the constructor can load drawables
     * from context. Because this is the application context and not an Activity, screens are
     * opened with activity.startActivity.
     */
    public SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context = LehomeApplication.getAppContext());
    public OnAdapterItemClickListener itemListener;
    /**
     * When false, tapping a topic card's type badge only fires the callback and opens no category
     * screen.
     */
    private boolean isJumpType = false;
    private ViewOnClickCallBack callBack;
    /**
     * Only stored through its setter in the shown code.
     */
    public OnIFocusNotifyListener iFocusNotifyListener;
    private Activity activity;
    /**
     * Only read in the forum row's whole-item click, where it is passed to the detail screen as
     * the "isHotListOrNewList" extra.
     */
    boolean isHotListOrNewList = false;
    /**
     * When true, a forum row's title label is plain colored text, and tapping the source text
     * always opens the post detail.
     */
    boolean isLableUnClick;
    /**
     * Decides whether the hot icon on forum rows is shown.
     */
    boolean isTopicAdapter;
    /**
     * Shared by every row. The label span's click sets it, and the debounced click handler on the
     * same text view reads it and clears it to tell a label tap from a tap elsewhere.
     */
    boolean isLab;

    /**
     * Called at the end of most row click handlers after navigation or a request has been started,
     * whatever the target was.
     */
    public interface ViewOnClickCallBack {
        void onClickCallBack();
    }

    public void setIsHotListOrNewList(boolean isHotListOrNewlist) {
        isHotListOrNewList = isHotListOrNewlist;
    }

    public void setJumpType(boolean jumpType) {
        isJumpType = jumpType;
    }

    public interface OnAdapterItemClickListener {

        /**
         * type is 1 for a tap on a topic card's content area and 2 for a tap on a picture in the
         * type-2 grid.
         */
        void onItemClickListener(View view, HomeLifeTopicItem item, int position, int type);
    }

    public void setOnAdaterItemClickListener(OnAdapterItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setViewOnClickCallBack(ViewOnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void setOnIFocusNotifyListener(OnIFocusNotifyListener iFocusNotifyListener) {
        this.iFocusNotifyListener = iFocusNotifyListener;
    }

    /**
     * data is passed to the base adapter raw. Each element's item type must be one of the five
     * registered here, or the base class has no layout for it. The four icon drawables and the
     * like animation are loaded once here and shared by all rows.
     */
    public HomeLifeTopicAdapter(Activity activity, List data, boolean isLableUnClick, boolean isTopicAdapter) {
        super(data);
        this.activity = activity;
        this.isLableUnClick = isLableUnClick;
        this.isTopicAdapter = isTopicAdapter;
        addItemType(1, R.layout.item_homelifetopic_first);
        addItemType(2, R.layout.item_homelifetopic_two);
        addItemType(3, R.layout.item_homelifetopic_three);
        addItemType(4, R.layout.item_fragment_forum_around);
        // Type 5 has a layout but no branch in convert, so its rows are inflated and left unbound.
        addItemType(5, R.layout.homepage_topic_empty_view);
        likeDrawable = context.getResources().getDrawable(R.mipmap.courenao_icon_zan_orange);
        unLikeDrawable = context.getResources().getDrawable(R.mipmap.courenao_icon_zan_gray);
        commentDrawable = context.getResources().getDrawable(R.mipmap.courenao_icon_pinglun);
        shareDrawable = context.getResources().getDrawable(R.mipmap.courenao_icon_fenxiang);
        // A single Animation instance shared by every row's like button.
        likeAnim = AnimationUtils.loadAnimation(context, R.anim.like_anim);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           final HomeLifeTopicItem item) {
        // A null item leaves a recycled row showing whatever it displayed before.
        if (item == null) {
            return;
        }

        switch (helper.getItemViewType()) {
            case 1:
                commonText(helper, item, context);
                showImageUrl(item, helper.getView(R.id.simple_image_view_first));
                break;
            case 2:
                commonText(helper, item, context);
                // A fresh grid listener is set on every bind, so the click always reports the item
                // and position of the current bind, not a recycled one.
                GridImageLayoutForLife gridImageLayout = helper.getView(R.id.gridimage);
                gridImageLayout.setOnItemClickListener(new GridImageLayoutForLife.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        if (itemListener != null) {
                            itemListener.onItemClickListener(v, item, helper.getAdapterPosition(), 2);
                        }
                    }
                });
                // Each URL is wrapped in a PhotoInfo because the grid takes PhotoInfo objects.
                // With a null or empty list the grid is hidden, not cleared.
                List<String> picUrlList = item.getPicList();
                if (picUrlList != null && picUrlList.size() > 0) {
                    List<PhotoInfo> list = new ArrayList<>();
                    for (String picUrl : picUrlList) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPicUrl(picUrl);
                        list.add(photoInfo);
                    }
                    gridImageLayout.setList(list);
                    gridImageLayout.setVisibility(View.VISIBLE);
                } else {
                    gridImageLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                commonText(helper, item, context);
                showImageUrl(item, helper.getView(R.id.simple_image_view));
                break;
            case 4:
                handlForum(helper, item, context);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the query fragment passed to the share utility. A post id of 42, for example, gives
     * "&postId=42".
     */
    private String getQueryId(ForumListNewBean item) {
        return "&postId=" + item.getPostId();
    }

    /**
     * Binds one forum post row and attaches every click, long-click and like handler. It returns
     * early if the item or its forum bean is null. The handlers capture postListModel and helper,
     * so they act on the model of the bind that created them.
     */
    private void handlForum(BaseViewHolder helper, HomeLifeTopicItem homeLifeTopicItem, Context context) {
        if (homeLifeTopicItem == null || homeLifeTopicItem.getForumListNewBean() == null)
            return;
        final ForumListNewBean postListModel = homeLifeTopicItem.getForumListNewBean();
        RelativeLayout rlItem = helper.getView(R.id.rlItem);
        SimpleDraweeView sdPhoto = helper.getView(R.id.sdPhoto);
        TextView tvNickName = helper.getView(R.id.tvNickName);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView community = helper.getView(R.id.community);
        MyExpandableTextView tvTopicContent = helper.getView(R.id.tvTopicContent);
        NewExpandableTextView expandableTextView = helper.getView(R.id.new_expandable_text);
        TextView sourceTextView = helper.getView(R.id.id_source_textview);
        TextView expandableText = helper.getView(R.id.expandable_text);
        GridImageLayout gridImage = helper.getView(R.id.gridimage);
        TextView tvLikesNumber = helper.getView(R.id.tvLikesNumber);
        TextView tvCommentCount = helper.getView(R.id.tvCommentCount);
        TextView tvShare = helper.getView(R.id.tv_fenxiang);
        ImageView ivHot = helper.getView(R.id.ivHot);
        LinearLayout likeLayout = helper.getView(R.id.ll_likelayout);
        ImageView ivZan = helper.getView(R.id.iv_zan);
        ImageView ivComment = helper.getView(R.id.iv_pinglun);
        ImageView ivShare = helper.getView(R.id.iv_fenxiang);
        TextView topTv = helper.getView(R.id.tv_top);
        TextView jiajingTv = helper.getView(R.id.tv_jiajing);
        // The creation time is read as milliseconds since the epoch. A value that is not numeric
        // makes Long.valueOf throw NumberFormatException during binding.
        StringUtil.filtNull(tvTime, TimeUtil.getTimeFormatLunTanText(new Date(Long.valueOf(postListModel.getCreateTime()).longValue())));
        sdPhoto.setImageURI(postListModel.getIconUrl());
        StringUtil.filtNull(tvNickName, postListModel.getNickName());
        StringUtil.filtNull(community, postListModel.getCommunityName());
        String isSelected = postListModel.getIsSelected();
        /**
         * 置顶和加精
         */
        ViewUtil.jumpTopAndJiajing(postListModel.getTopStatus(), isSelected,
                topTv, jiajingTv);
        // The third argument equals isLableUnClick. The collapsed flag comes from the model, so a
        // row keeps its expand state when it is recycled and bound again.
        if (!isLableUnClick) {
            expandableTextView.setText(postListModel, postListModel.isCollapsed(), false);
        } else {
            expandableTextView.setText(postListModel, postListModel.isCollapsed(), true);
        }
        expandableTextView.setListener(new NewExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {
                // Writes the reported state back to the model so the next bind of this post
                // restores it.
                postListModel.setCollapsed(isExpanded);
            }
        });

        // Spans are laid on a copy of the text already in sourceTextView. Every range that ends at
        // getTitle().length() requires the title to fit within that text, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spannableStringBuilder = new SpannableString(sourceTextView.getText());
        if (postListModel.getPostType() != null) {
            if (!isLableUnClick) {
                // "LT" posts color the whole title range. "CRN" posts draw characters 0 to 2 as a
                // rounded 12dp badge and color the rest of the title at 17dp. Any other type gets
                // no styling here.
                if (postListModel.getPostType().equals("LT")) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lab_color)), 0, postListModel.getTitle().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (postListModel.getPostType().equals("CRN")) {
                    spannableStringBuilder.setSpan(new RadiusBackgroundSpan(context.getResources().getColor(R.color.crn_lab_color),
                            context.getResources().getColor(R.color.white), 6, MathUtil.diptopx(context, 17)),
                            0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lab_color)), 2, postListModel.getTitle().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(MathUtil.diptopx(context, 12)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(MathUtil.diptopx(context, 17)), 2, postListModel.getTitle().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lab_color)), 0, postListModel.getTitle().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // With clickable labels, a ClickableSpan over the title range only raises isLab. The
        // debounced view click that follows then makes the decision, because the subscriber runs
        // 500ms after the last tap, once the span's onClick has already run.
        if (!isLableUnClick) {
            spannableStringBuilder.setSpan(new NoLineCllikcSpan() {
                @Override
                public void onClick(View widget) {
                    isLab = true;
                }
            }, 0, postListModel.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sourceTextView.setText(spannableStringBuilder);

            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            sourceTextView.setMovementMethod(LinkMovementMethod.getInstance());

            RxView.clicks(sourceTextView).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    aVoid -> {
                        if (isLab) {
                            // Label taps open the label list for "LT" and the card list for "CRN".
                            // For any other post type the tap does nothing except reset the flag
                            // and fire the callback.
                            if ("LT".equals(postListModel.getPostType())) {
                                Intent intent = new Intent(context, LableForumListActivity.class);
                                intent.putExtra(LableForumListActivity.ACTIVITY_ID, postListModel.getActivityId());
                                intent.putExtra(LableForumListActivity.TITLE, postListModel.getTitle());
                                activity.startActivity(intent);
                            } else if ("CRN".equals(postListModel.getPostType())) {
                                Intent intent = new Intent(context, TopicCardListActivity.class);
                                intent.putExtra("activityID", postListModel.getActivityId());
                                activity.startActivity(intent);
                            }

                            isLab = false;
                        } else {
                            Intent intent = new Intent(context, ForumDetailActivity.class);
                            intent.putExtra(ForumDetailActivity.POST_ID, postListModel.getPostId());
                            intent.putExtra(ForumDetailActivity.USER_ID, postListModel.getUserId());
                            intent.putExtra(ForumDetailActivity.POST_INFO, postListModel);
                            // Converts the adapter position to an index into the data list by
                            // removing header rows. Position 3 with one header gives index 2.
                            final int headerCount = helper.getAdapterPosition() - getHeaderLayoutCount();
                            intent.putExtra(ForumDetailActivity.FORM_INDEX, headerCount);
                            activity.startActivity(intent);
                        }

                        /**
                         * 事件回调
                         */
                        if (callBack != null) {
                            callBack.onClickCallBack();
                        }

                    });
        } else {
            // With labels unclickable no ClickableSpan is added, so any tap on the text opens the
            // post detail.
            sourceTextView.setText(spannableStringBuilder);

            sourceTextView.setMovementMethod(LinkMovementMethod.getInstance());

            RxView.clicks(sourceTextView).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    aVoid -> {
                        Intent intent = new Intent(context, ForumDetailActivity.class);
                        intent.putExtra(ForumDetailActivity.POST_ID, postListModel.getPostId());
                        intent.putExtra(ForumDetailActivity.USER_ID, postListModel.getUserId());
                        intent.putExtra(ForumDetailActivity.POST_INFO, postListModel);
                        final int headerCount = helper.getAdapterPosition() - getHeaderLayoutCount();
                        intent.putExtra(ForumDetailActivity.FORM_INDEX, headerCount);
                        activity.startActivity(intent);
                        /**
                         * 事件回调
                         */
                        if (callBack != null) {
                            callBack.onClickCallBack();
                        }

                    });
        }

        if (isTopicAdapter) {
            ivHot.setVisibility(View.VISIBLE);
        } else {
            ivHot.setVisibility(View.GONE);
        }

        sourceTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the text of tvTopicContent, not of the long-pressed sourceTextView.
                String labContent = tvTopicContent.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", labContent);
                clipboard.setPrimaryClip(clip);

                ToastUtil.showShort(context.getResources().getString(R.string.topic_postcomment_05));
                // Returning true consumes the long press, so no click follows the copy.
                return true;
            }
        });

        // The list is built on every bind and captured by the gallery listener. With no pictures
        // it stays empty and the grid is hidden.
        List<PhotoInfo> pageList = new ArrayList<>();
        if (postListModel.getPicList() != null && postListModel.getPicList().size() > 0) {
            for (int i = 0; i < postListModel.getPicList().size(); i++) {
                final PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPicUrl(postListModel.getPicList().get(i));
                pageList.add(photoInfo);
            }
            gridImage.setList(pageList);
            gridImage.setVisibility(View.VISIBLE);
        } else {
            gridImage.setVisibility(View.GONE);
        }

        /**
         * 查看大图
         */
        gridImage.setOnItemClickListener(new GridImageLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {

                Intent intent = new Intent(
                        context,
                        ImageGalleryActivity.class);
                intent.putExtra("index", index);
                // The cast holds because pageList is created as an ArrayList. The tapped index
                // selects the starting picture in the gallery.
                intent.putParcelableArrayListExtra("ImageInfo",
                        (ArrayList<PhotoInfo>) pageList);
                activity.startActivity(intent);
            }
        });

        // A tap anywhere on the row opens the detail screen. This is the only detail intent that
        // also carries isHotListOrNewList.
        RxView.clicks(rlItem).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                aVoid -> {
                    Intent intent = new Intent(context, ForumDetailActivity.class);
                    intent.putExtra(ForumDetailActivity.POST_ID, postListModel.getPostId());
                    intent.putExtra(ForumDetailActivity.USER_ID, postListModel.getUserId());
                    intent.putExtra(ForumDetailActivity.POST_INFO, postListModel);
                    final int headerCount = helper.getAdapterPosition() - getHeaderLayoutCount();
                    intent.putExtra(ForumDetailActivity.FORM_INDEX, headerCount);
                    intent.putExtra("isHotListOrNewList",isHotListOrNewList);
                    activity.startActivity(intent);
                    /**
                     * 事件回调
                     */
                    if (callBack != null) {
                        callBack.onClickCallBack();
                    }

                });
        /**
         * 点赞和评论点击事件
         */
        if (postListModel.getLikesNumber() != null) {
            if (Integer.parseInt(postListModel.getLikesNumber()) == 0) {
                StringUtil.filtNull(tvLikesNumber, "赞");
            } else {
                StringUtil.filtNull(tvLikesNumber, postListModel.getLikesNumber());
            }
        }
        if (postListModel.getIsDoLikes() != null) {
            // Only the exact string "YES" counts as liked. Any other non-null value shows the gray
            // icon, and null leaves the previous icon.
            if (postListModel.getIsDoLikes().equals("YES")) {
                ivZan.setBackgroundDrawable(likeDrawable);
            } else {
                ivZan.setBackgroundDrawable(unLikeDrawable);
            }
        }

        if (postListModel.getCommentNumber() != null) {
            // An empty or "0" comment count shows a fixed label instead of a number.
            if (!TextUtils.isEmpty(postListModel.getCommentNumber()) && !postListModel.getCommentNumber().equals("0")) {
                tvCommentCount.setText(postListModel.getCommentNumber());
            } else {
                tvCommentCount.setText("评论");
            }
        }
        ivComment.setBackgroundDrawable(commentDrawable);
        ivShare.setBackgroundDrawable(shareDrawable);

        // The first filter drops the click and opens SMS login when no token is stored. The second
        // filter only plays the like animation and always passes. The request is therefore sent
        // only for logged-in users.
        RxView.clicks(likeLayout).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {

                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                        return true;
                    } else {
                        activity.startActivity(new Intent(context, LoginBySmsActivity.class));
                    }
                    return false;
                })
                .filter(o -> {
                    tvLikesNumber.startAnimation(likeAnim);
                    return true;
                })
                .subscribe(
                        aVoid -> {
                            // The current flag decides the direction. A liked post sends an unlike
                            // with status "NO", and any other state sends a like with status
                            // "YES".
                            if ("YES".equals(postListModel.getIsDoLikes())) {
                                final UpdateLikeReq updateLikeReq = new UpdateLikeReq();
                                updateLikeReq.setUserType("APP");
                                updateLikeReq.setLikesSts("NO");
                                updateLikeReq.setPostId(postListModel.getPostId());
                                BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postUnLike(updateLikeReq)
                                        .compose(RxSchedulersHelper.io_main())
                                        .toObservable()
                                        .subscribe(
                                                updateLikeRep -> {
                                                    // Only response code "000000" updates the model. The
                                                    // new count comes from the response data, and
                                                    // notifyItemChanged rebinds the row so the icon and
                                                    // count are redrawn from the model. Failures reach
                                                    // an empty error handler, so the row stays as it
                                                    // was.
                                                    if (updateLikeRep.getCode().equals("000000")) {
                                                        ivZan.setBackgroundDrawable(likeDrawable);
                                                        postListModel.setLikesNumber(updateLikeRep.getData());
                                                        postListModel.setIsDoLikes("NO");
                                                        notifyItemChanged(helper.getAdapterPosition());

                                                    }
                                                }, throwable -> {

                                                }
                                        );
                            } else {
                                final UpdateLikeReq updateLikeReq = new UpdateLikeReq();
                                updateLikeReq.setUserType("APP");
                                updateLikeReq.setLikesSts("YES");
                                updateLikeReq.setPostId(postListModel.getPostId());
                                BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postLike(updateLikeReq)
                                        .compose(RxSchedulersHelper.io_main())
                                        .toObservable()
                                        .subscribe(
                                                updateLikeRep -> {
                                                    if (updateLikeRep.getCode().equals("000000")) {
                                                        ivZan.setBackgroundDrawable(unLikeDrawable);
                                                        postListModel.setLikesNumber(updateLikeRep.getData());
                                                        postListModel.setIsDoLikes("YES");
                                                        // helper.getAdapterPosition() is read when the
                                                        // response arrives. If the row has moved or been
                                                        // removed by then, the refresh targets that later
                                                        // position.
                                                        notifyItemChanged(helper.getAdapterPosition());
                                                    }
                                                }, throwable -> {

                                                }
                                        );
                            }
                            /**
                             * 事件回调
                             */
                            if (callBack != null) {
                                // Fires as soon as the request is started, before any response.
                                callBack.onClickCallBack();
                            }

                        });

        // Comment taps need a stored token as well. Logged-out users are sent to login and the
        // detail screen does not open.
        RxView.clicks(tvCommentCount).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                        return true;
                    } else {
                        activity.startActivity(new Intent(context, LoginBySmsActivity.class));
                    }
                    return false;
                })
                .subscribe(
                        aVoid -> {
                            Intent intent = new Intent(context, ForumDetailActivity.class);
                            intent.putExtra(ForumDetailActivity.POST_ID, postListModel.getPostId());
                            intent.putExtra(ForumDetailActivity.USER_ID, postListModel.getUserId());
                            intent.putExtra(ForumDetailActivity.POST_INFO, postListModel);
                            final int headerCount = helper.getAdapterPosition() - getHeaderLayoutCount();
                            intent.putExtra(ForumDetailActivity.FORM_INDEX, headerCount);
                            activity.startActivity(intent);
                            /**
                             * 事件回调
                             */
                            if (callBack != null) {
                                callBack.onClickCallBack();
                            }
                        }

                );

        // Sharing also requires a token. A logged-in tap passes the post's query fragment to the
        // share utility together with the literal arguments shown.
        RxView.clicks(tvShare).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                        return true;
                    } else {
                        activity.startActivity(new Intent(activity, LoginBySmsActivity.class));
                    }
                    return false;
                })
                .subscribe(
                        aVoid -> {
                            ShareUtils.getShareUitls(activity).startNewShare("16", getQueryId(postListModel), true);
                            /**
                             * 事件回调
                             */
                            if (callBack != null) {
                                callBack.onClickCallBack();
                            }
                        }

                );


    }

    /**
     * The drawables and the animation below are loaded once in the constructor and set on every
     * row's views.
     */
    Drawable likeDrawable;

    Drawable unLikeDrawable;

    Drawable commentDrawable;

    Drawable shareDrawable;

    Animation likeAnim;

    private void showImageUrl(HomeLifeTopicItem item, SimpleDraweeView view) {
        // Only the first picture is shown, with 6dp rounded corners. With no pictures the view is
        // cleared, so a recycled row does not keep another item's picture.
        if (item.getPicList() != null && item.getPicList().size() > 0) {
            String imgUrl = item.getPicList().get(0);
            // A new rounded hierarchy is built on every bind.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(MathUtil.diptopx(context, 6.0F));
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(context.getResources())
                    .setRoundingParams(roundingParams)
                    .build();
            view.setHierarchy(hierarchy);
            view.setImageURI(imgUrl);
        } else {
            view.setImageURI((String) null);
        }
    }

    /**
     * Binds the parts shared by topic card types 1 to 3: the section header, the content-area
     * click, the source-dependent title and author area, the counts and the colored type badge.
     */
    private void commonText(BaseViewHolder helper, final HomeLifeTopicItem item, final Context context) {
        if (item == null) {
            return;
        }
        View titleView = helper.getView(R.id.item_topic_title);
        TextView titleFlag = helper.getView(R.id.tv_title_flag);
        TextView toDetail = titleView.findViewById(R.id.tv_more_category);
        // The "more" link opens the topic category screen with skipid 1 for topic-title items, and
        // with no extra for forum-title items. For other items it only fires the callback.
        RxView.clicks(toDetail).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aVoid -> {
                            if (item.isTopicTitle()) {
                                Intent intent = new Intent(mContext, TopicCategoryActivity.class);
                                intent.putExtra("skipid", 1);
                                activity.startActivity(intent);
                            } else if (item.isForumTitle()) {
                                Intent intent = new Intent(mContext, TopicCategoryActivity.class);
                                activity.startActivity(intent);
                            }

                            /**
                             * 事件回调
                             */
                            if (callBack != null) {
                                callBack.onClickCallBack();
                            }
                        });
        // Only items flagged as topic or forum title show the section header, each with its own
        // strings and accent color. All other items hide it, so only the first card of a section
        // carries a header.
        if (item.isTopicTitle()) {
            titleView.setVisibility(View.VISIBLE);
            TextView shenghuoTopic = titleView.findViewById(R.id.tv_shenghuo_topic);
            TextView titleTV = titleView.findViewById(R.id.tv_title_content);
            titleTV.setText(context.getResources().getString(R.string.home_fragment_page_05));
            View view = titleView.findViewById(R.id.view_topic_title);
            shenghuoTopic.setText(context.getResources().getString(R.string.home_fragment_page_01));
            shenghuoTopic.setTextColor(context.getResources().getColor(R.color.color_home_page_01));
            view.setBackgroundDrawable(context.getResources().getDrawable(R.color.color_home_page_01));
        } else if (item.isForumTitle()) {
            titleView.setVisibility(View.VISIBLE);
            TextView shenghuoTopic = titleView.findViewById(R.id.tv_shenghuo_topic);
            TextView titleTV = titleView.findViewById(R.id.tv_title_content);
            titleTV.setText(context.getResources().getString(R.string.home_fragment_page_06));
            View view = titleView.findViewById(R.id.view_topic_title);
            view.setBackgroundDrawable(context.getResources().getDrawable(R.color.lab_color));
            shenghuoTopic.setText(context.getResources().getString(R.string.home_fragment_page_04));
            shenghuoTopic.setTextColor(context.getResources().getColor(R.color.lab_color));
        } else {
            titleView.setVisibility(View.GONE);
        }
        RelativeLayout rl_content = helper.getView(R.id.rl_content_item);
        // Reports type 1 to the item listener and then fires the callback. Either may be absent.
        rl_content.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClickListener(v, item, helper.getAdapterPosition(), 1);
            }
            /**
             * 事件回调
             */
            if (callBack != null) {
                callBack.onClickCallBack();
            }
        });
        TextView tv_life_topic_title = helper.getView(R.id.tv_life_topic_title);
        TextView tvType = helper.getView(R.id.tvType);
        TextView tvPostNumber = helper.getView(R.id.tv_post_number);
        TextView tvRead = helper.getView(R.id.tv_read);
        LinearLayout llHeaderIcon = helper.getView(R.id.llHeaderIcon);
        SimpleDraweeView sdPhoto = helper.getView(R.id.sdPhoto);
        TextView tvNickName = helper.getView(R.id.tvNickName);

        String tag = item.getSourceType();
        // "DEFAULT" items hide the author and type badge and prefix the title with a rounded
        // activity badge. If the badge text has 2 characters and the title is "Walk", content is
        // the badge text plus " Walk" (7 characters). The badge spans 0 to 2 at 12dp, and the
        // title spans 2 to 7 at 17dp in the title color. A null title appears as " null".
        if ("DEFAULT".equals(tag)) {
            llHeaderIcon.setVisibility(View.GONE);
            titleFlag.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
            final String activityText = context.getResources().getString(R.string.topic_title_activity);
            String title = " " + item.getTitle();
            String content = activityText + title;
            SpannableString spannableStringBuilder = new SpannableString(content);
            spannableStringBuilder.setSpan(new RadiusBackgroundSpan(context.getResources().getColor(R.color.crn_lab_color),
                    context.getResources().getColor(R.color.white), 6, MathUtil.diptopx(context, 17)),
                    0, activityText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.homelife_topic_title)), activityText.length(), content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(MathUtil.diptopx(context, 12)), 0, activityText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(MathUtil.diptopx(context, 17)), activityText.length(), content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_life_topic_title.setText(spannableStringBuilder);
        } else {
            llHeaderIcon.setVisibility(View.VISIBLE);
            titleFlag.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);
            sdPhoto.setImageURI(item.getIconUrl());

            // A null user name clears the field so a recycled row does not keep another author's
            // name.
            if (item.getUserName() != null) {
                StringUtil.filtNull(tvNickName, item.getUserName());
            } else {
                tvNickName.setText("");
            }
            tv_life_topic_title.setText(TextUtil.setText(item.getTitle()));
        }
        // "OUTER_CHAIN" items hide the post count. All others show it, passed through
        // TextUtil.setText.
        if ("OUTER_CHAIN".equals(item.getTag())) {
            tvPostNumber.setVisibility(View.GONE);
        } else {
            tvPostNumber.setVisibility(View.VISIBLE);
            tvPostNumber.setText(TextUtil.setText(item.getPostNumber()));
        }

        tvRead.setText(TextUtil.setText(item.getFakeReadNumber()));
        tvType.setText(TextUtil.setText(item.getType()));
        // The badge color cycles over the type id. 6 gives red, 7 green and 8 orange. A negative
        // id gives a negative remainder (for example -1), which falls to the red default.
        switch (item.getTypeid() % 3) {
            case 0:
                tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_red));
                tvType.setTextColor(context.getResources().getColor(R.color.homepage_red));
                break;
            case 1:
                tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_green));
                tvType.setTextColor(context.getResources().getColor(R.color.homepage_green));
                break;
            case 2:
                tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_orange));
                tvType.setTextColor(context.getResources().getColor(R.color.homepage_yellow));
                break;
            default:
                tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_red));
                tvType.setTextColor(context.getResources().getColor(R.color.homepage_red));
        }

        RxView.clicks(tvType).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Navigation to the category of this type id happens only when isJumpType is
                    // set. The callback fires either way.
                    if (isJumpType) {
                        Intent intent = new Intent(tvType.getContext(), TopicCategoryActivity.class);
                        intent.putExtra("typeId", item.getTypeid());
                        activity.startActivity(intent);
                    }
                    /**
                     * 事件回调
                     */
                    if (callBack != null) {
                        callBack.onClickCallBack();
                    }
                });
    }

    /**
     * Listener with one refresh method. Callers install it through setOnIFocusNotifyListener.
     */
    public interface OnIFocusNotifyListener {
        void onRefreshListener();
    }
}
