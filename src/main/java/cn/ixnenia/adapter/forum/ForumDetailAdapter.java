/*
 * Binds each comment row of a forum post's detail list, where one item layout holds both a comment
 * view and a likes view and selectTabIndex picks which one shows. Comment rows show the author,
 * time, text and nested replies, and a tap on reply or on a reply line opens a
 * ForumCommentFragment dialog if a login token is stored, or the SMS login screen if not. Like
 * taps are debounced and token-filtered, then handleCommLike picks the like or unlike request from
 * the "+1"/"-1" text set during binding, and handZanResult writes the returned count back and
 * refreshes the row. Deleting goes through createSelectDialog, which confirms, calls the delete
 * API, posts two RxBus events and removes the item. postId and postType are read only when a reply
 * is tapped, so setting them after binding still affects later taps.
 */
package cn.ixnenia.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.CommentReplyBean;
import cn.ixnenia.bean.forum.responseBean.DeleteForumRsq;
import cn.ixnenia.bean.forum.responseBean.ForumCommentListBean;
import cn.ixnenia.bean.forum.rxbus.EventAddForum;
import cn.ixnenia.bean.forum.rxbus.EventForumDetail;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.bean.square.requestBean.NewsCommentLikeReq;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.fragment.forum.ForumCommentFragment;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ForumDetailAdapter  extends BaseQuickAdapter<ForumCommentListBean, BaseViewHolder> {
    boolean isHotListOrNewList= false;
    Context context;

    /**
     * Kept in a field so the dialog's own listener can dismiss it; each createSelectDialog call
     * replaces it.
     */
    private AnimationDialog animationDialog;
    private String postId;
    /**
     * Both layout fields are reassigned on every convert call, so they only ever point at the
     * views of the most recently bound row.
     */
    private RelativeLayout layoutLikes;
    private RelativeLayout layoutComm;
    /**
     * 0 shows the comment layout and any other value shows the likes layout; rows already on
     * screen keep their old visibility until they are rebound.
     */
    private int selectTabIndex=0;
    private FragmentManager fragmentManager;
    private String postType;
    private String isAdapterAnonymous;

    /**
     * Leaves context, fragmentManager and postId unset, while the reply, like and delete paths all
     * use them.
     */
    public ForumDetailAdapter(int resId){ super(resId); }

    public ForumDetailAdapter(Context context,FragmentManager fragmentManager,String postId){
        super(R.layout.item_activity_forum_detail);
        this.context=context;
        this.fragmentManager=fragmentManager;
        this.postId=postId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setIsHotListOrNewList(boolean isHotListOrNewList){
        this.isHotListOrNewList=isHotListOrNewList;
    }

    public String getIsAdapterAnonymous() {
        return isAdapterAnonymous;
    }

    public void setIsAdapterAnonymous(String isAdapterAnonymous) {
        this.isAdapterAnonymous = isAdapterAnonymous;
    }

    @Override
    protected void convert(BaseViewHolder helper,final ForumCommentListBean result) {
        layoutComm=helper.getView(R.id.layout_comm);
        layoutLikes=helper.getView(R.id.layout_likes);

        // Both layouts live in every item, so the unused one must be set to GONE rather than
        // merely left empty.
        if(selectTabIndex==0){
            layoutComm.setVisibility(View.VISIBLE);
            layoutLikes.setVisibility(View.GONE);
        }else {
            layoutComm.setVisibility(View.GONE);
            layoutLikes.setVisibility(View.VISIBLE);
        }

        //设置点赞头像,昵称,时间
        SimpleDraweeView userLogo=helper.getView(R.id.sdvTopicLikesItemHead);
        TextView tvName=helper.getView(R.id.tvTopicLikesItemName);
        TextView tvLikeTime=helper.getView(R.id.tv_likes_time);
        // An empty head URL or nickname leaves the recycled view showing whatever the previous
        // bind put there.
        if(!TextUtils.isEmpty(result.getUserHeadUrl())){
            userLogo.setImageURI(result.getUserHeadUrl());
        }
        if(!TextUtils.isEmpty(result.getNickName())){
            tvName.setText(result.getNickName());
        }
        // createTime is epoch milliseconds; 0 is treated as "no time" and skips the label.
        if(result.getCreateTime()!=0){
            Date date = new Date(result.getCreateTime());
            tvLikeTime.setText(TimeUtil.getTimeFormatText(date));
        }

        //设置评论昵称,时间,评论内容
        SimpleDraweeView userLogoImg=helper.getView(R.id.img_comment_detail_head);
        TextView tvCommentDetailName=helper.getView(R.id.tvCommentDetailName);
        TextView tvCommentTime=helper.getView(R.id.tvCommentDetailTime);
        TextView tvCommentDetailContent=helper.getView(R.id.tvCommentDetailContent);
        TextView tvItemReply=helper.getView(R.id.tvItemReply);
        TextView tvCommentItemDelete = helper.getView(R.id.tvTopicCommentItemDelete);
        LinearLayout layoutReplyContainer=helper.getView(R.id.layout_reply_container);
        if(result.getComment()!=null){
            if(result.getComment().getCommentUserHeadUrl()!=null){
                userLogoImg.setImageURI(result.getComment().getCommentUserHeadUrl());
            }
            StringUtil.filtNull(tvCommentDetailName, result.getComment().getCommentUserNickName());
            // The comment's createTime is a string of epoch milliseconds; Long.parseLong throws
            // NumberFormatException if it is null or not numeric.
            StringUtil.filtNull(tvCommentTime, TimeUtil.getTimeString(Long.parseLong(result.getComment().getCreateTime())));
            StringUtil.filtNull(tvCommentDetailContent,result.getComment().getCommentContent());
            tvItemReply.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A non-empty stored token is taken to mean the user is logged in.
                    if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())){
                        // Replying to the top-level comment passes its id as both the parent id
                        // and the target id, together with the comment author's id and type.
                        ForumCommentFragment.newInstance(new CommentReplyBean(postId,postType,"",result.getComment().getCommentId(),result.getComment().getCommentId(),result.getComment().getCommentUserId(),result.getComment().getCommentUserType()),"REPLY",result.getComment().getCommentUserNickName()).show(fragmentManager, "KinshipPicker");
                    }else {
                        context.startActivity(new Intent(context,LoginBySmsActivity.class));
                    }
                }
            });
            tvCommentItemDelete.setVisibility(View.GONE);

            tvCommentItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time and headers are subtracted to get a data
                    // index, e.g. adapter position 4 with 1 header gives index 3 for remove().
                    createSelectDialog(result.getComment().getCommentId(), helper.getAdapterPosition() - getHeaderLayoutCount());
                }
            });

        }

        //跳转页面评论回复
        if(result.getReplyList()==null){
            layoutReplyContainer.setVisibility(View.GONE);
        }else if(result.getReplyList().size()==0){
            layoutReplyContainer.setVisibility(View.GONE);
        }else {
            layoutReplyContainer.setVisibility(View.VISIBLE);
            // The container is reused when the row is rebound, so old reply TextViews must be
            // cleared or they would pile up.
            layoutReplyContainer.removeAllViews();
            for(int i=0;i<result.getReplyList().size();i++) {
                TextView tv = new TextView(context);
                // A reply whose be-replied nickname is null gets no TextView at all, so it does
                // not appear.
                if (result.getReplyList().get(i).getBeReplyUserNickName() != null) {
                    // With an empty target name the line reads "A回复  text"; with a target B it
                    // reads "A回复  B: text".
                    if (result.getReplyList().get(i).getBeReplyUserNickName().isEmpty()) {
                        tv.setText(result.getReplyList().get(i).getCommentUserNickName() + "回复" + "  " + result.getReplyList().get(i).getCommentContent());
                    } else {
                        tv.setText(result.getReplyList().get(i).getCommentUserNickName() + "回复" + "  " + result.getReplyList().get(i).getBeReplyUserNickName() + ": " + result.getReplyList().get(i).getCommentContent());
                    }
                    tv.setTextSize(14);
                    tv.setTextColor(context.getResources().getColor(R.color.textColorTitle));
                    // This adds 3dp, converted to pixels, as extra line spacing with a multiplier
                    // of 1.
                    tv.setLineSpacing(Float.parseFloat(String.valueOf(MathUtil.diptopx(context, 3))), 1);
                    // The loop index is copied into a final local so the click listener below can
                    // capture it.
                    final int finalI = i;
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())){
                                // A reply to a reply keeps the top-level comment id as the parent
                                // and uses the tapped reply's id, user id and type as the target.
                                ForumCommentFragment.newInstance(new CommentReplyBean(postId,postType,"",result.getComment().getCommentId(),result.getReplyList().get(finalI).getCommentId(),result.getReplyList().get(finalI).getCommentUserId(),result.getReplyList().get(finalI).getCommentUserType()),"REPLY",result.getReplyList().get(finalI).getCommentUserNickName()).show(fragmentManager, "KinshipPicker");
                            }else {
                                context.startActivity(new Intent(context,LoginBySmsActivity.class));
                            }
                        }
                    });
                    LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each reply line gets an 8dp bottom margin and fills the container's width.
                    marginLayoutParams.bottomMargin = MathUtil.diptopx(context, 8);
                    layoutReplyContainer.addView(tv, marginLayoutParams);
                }
            }
        }

        //点赞数量
        TextView tvLikeNum=helper.getView(R.id.tvLikeNum);
        //点赞图标
        ImageView ivZan=helper.getView(R.id.iv_zan);
        RelativeLayout clLike=helper.getView(R.id.rel_right_like);
        //点赞加1动画
        TextView tvAddOne=helper.getView(R.id.addOne_tv);
        if (result.getComment() != null) {
            // likesNumber is a numeric string; zero or less shows an empty label, and a
            // non-numeric value throws NumberFormatException.
            if(Integer.parseInt(result.getComment().getLikesNumber())>0){
                tvLikeNum.setText(String.valueOf(result.getComment().getLikesNumber()));
            }else {
                tvLikeNum.setText("");
            }
        }
        //是否点过赞
        if(result.getComment()!=null){
            // The "-1"/"+1" text written here is the state handleCommLike reads later: "-1" means
            // the comment is already liked (likesSts "YES", case-insensitive), so the next tap
            // unlikes it.
            if ("YES".equalsIgnoreCase(result.getComment().getLikesSts())) {
                ivZan.setBackgroundResource(R.mipmap.courenao_icon_zan_orange);
                tvAddOne.setBackgroundResource(R.color.unlike_add_score);
                tvAddOne.setText("-1");
                tvAddOne.setVisibility(View.GONE);
            } else {
                ivZan.setBackgroundResource(R.mipmap.courenao_icon_zan_gray);
                tvAddOne.setBackgroundResource(R.color.like_add_score);
                tvAddOne.setText("+1");
                tvAddOne.setVisibility(View.GONE);
            }
        }
        // A fresh animation is loaded on every bind; its end listener hides the badge again after
        // it has played.
        final Animation addOneAnmation = AnimationUtils.loadAnimation(context, R.anim.add_score_anim);
        addOneAnmation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvAddOne.setVisibility(View.GONE);
            }
        });

        // debounce emits only after 500 ms without another tap, so a burst of taps becomes one; it
        // emits off the main thread, hence observeOn before touching views. A missing token opens
        // login with FLAG_ACTIVITY_NEW_TASK and drops the click.
        RxView.clicks(clLike).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).filter(empty -> {
            if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())){
                return true;
            }else{
                Intent intent = new Intent(context, LoginBySmsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return false;
            }
        }).subscribe(empty -> {
            handleCommLike(helper,result,tvAddOne,addOneAnmation);
        });


    }

    /**
     * The animation starts before the request, whatever the outcome. On success likesSts is
     * flipped and the new count is applied; on error only a toast shows and likesSts stays as it
     * was, so the next bind restores the old "+1"/"-1" state.
     */
    private void handleCommLike(BaseViewHolder helper,final ForumCommentListBean result,TextView tvAddOne,Animation addOneAnmation) {


        NewsCommentLikeReq req = new NewsCommentLikeReq();
        // result.getComment() must be non-null here, because the like button is wired regardless
        // of whether the comment exists.
        req.setCommentId(result.getComment().getCommentId());

        // "+1" means not yet liked, so the like endpoint is called; any other text calls the
        // unlike endpoint.
        if ("+1".equals(tvAddOne.getText().toString())) {
            //点赞操作
            tvAddOne.setVisibility(View.VISIBLE);
            tvAddOne.startAnimation(addOneAnmation);
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getCommentLikes(req).compose(RxSchedulersHelper.io_main())
                    .subscribe((HttpCommenSuccessResp resp) -> {
                        if(resp.isSuccess()){
                            result.getComment().setLikesSts("YES");
                            handZanResult(helper,result,resp);
                        }
                    }, (Throwable throwable) -> {
                        ToastUtil.showToast(context, throwable.getMessage());
                    });
        } else {
            //取消赞
            tvAddOne.setVisibility(View.VISIBLE);
            tvAddOne.startAnimation(addOneAnmation);
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getCommentUnLikes(req).compose(RxSchedulersHelper.io_main())
                    .subscribe((HttpCommenSuccessResp resp) -> {
                        if (resp.isSuccess()) {
                            result.getComment().setLikesSts("NO");
                            handZanResult(helper, result, resp);
                        }
                    }, (Throwable throwable) -> {
                        ToastUtil.showToast(context, throwable.getMessage());
                    });
        }
    }

    /**
     * The response data is the comment's new likes count as a string; an empty value is stored as
     * "0".
     */
    private void handZanResult(BaseViewHolder helper,ForumCommentListBean result,HttpCommenSuccessResp resp) {
        String clickSuccessCount = resp.getData();
        if (TextUtils.isEmpty(clickSuccessCount)) {
            result.getComment().setLikesNumber("0");
        } else {
            result.getComment().setLikesNumber(clickSuccessCount);
        }
        // getData() excludes header views but adapter positions include them. With 1 header and
        // data index 2, notifyItemChanged takes 3.
        int headCount = getHeaderLayoutCount();
        // The item is looked up again by indexOf, so a row removed while the request was in flight
        // gives -1 and is skipped.
        int index = getData().indexOf(result);
        if (index < 0) {
            return;
        }
        getData().set(index,result);
        notifyItemChanged(index+headCount);

    }

    /**
     * position is a data index with headers already removed, and it is captured when the delete
     * view is clicked.
     */
    private void createSelectDialog(final String commentId, final int position) {
        this.animationDialog = AnimationDialogFactory.creatSimpleSure(context, context.getString(R.string.dialog_info_01), context.getString(R.string.dialog_info_02), context.getString(R.string.dialog_info_03), new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... params) {
                animationDialog.dismiss();
                // params[0] carries the chosen button as an int; only 1 triggers the delete, and
                // any other value just closes the dialog.
                int value = (int) params[0];
                if (value == 1) {
                    BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putDeleteComment(commentId)
                            .compose(RxSchedulersHelper.io_main())
                            .toObservable()
                            .subscribe(new Consumer<DeleteForumRsq>() {
                                @Override
                                public void accept(DeleteForumRsq resp) throws Exception {
                                    // "000000" is the success code. The detail-count event is
                                    // posted first, then the row is removed, then the forum-update
                                    // event is posted.
                                    if (resp.getCode().equals("000000")) {
                                        EventForumDetail forumDetail=new EventForumDetail();
                                        forumDetail.setFreshCount(true);
                                        RxBus.getInstance().post(forumDetail);
                                        remove(position);
                                        EventAddForum bean = new EventAddForum();
                                        bean.setUpdate(true);
                                        RxBus.getInstance().post(bean);
                                    } else {
                                        // On any other code the server's error message is shown
                                        // and the list is left unchanged.
                                        ToastUtil.showToast(resp.getErrorMsg());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtil.showToast(context, throwable.getMessage());
                                }
                            });
                }
            }
        });
        animationDialog.showDialog();
    }

    /**
     * Callers should refresh the list after changing the index, since only rows that are bound
     * afterwards pick up the new layout choice.
     */
    public void setCommOrLikesIndex(int index){
        this.selectTabIndex=index;
    }
}
