/*
 * Shows one forum post in a swipe-to-refresh list: the post is drawn in a header view, and below
 * it the adapter shows either the comment list or the like list, switched by two tabs. Two modes
 * come from the intent. A plain post is loaded by postId. A square post is loaded by activity_id,
 * and its postId only arrives with the detail response, so its lists are requested after that.
 * Detail responses fill the counters and forumDetailRsp, list responses append pages to
 * tempCommList or tempLikesList, and tabSelectItem hands the chosen list to the adapter. Taps on
 * like, share and the input box, RxBus EventForumDetail events and swipe refresh all reread
 * forumDetailRsp or reload detail and lists.
 */
package cn.ixnenia.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.Function.topic.widget.MyExpandableTextView;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.redpackage.RedPackageUtil;
import cn.ixnenia.adapter.forum.ForumDetailAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.forum.CommentReplyBean;
import cn.ixnenia.bean.forum.requestBean.UpdateLikeReq;
import cn.ixnenia.bean.forum.responseBean.ForumCommentListBean;
import cn.ixnenia.bean.forum.responseBean.ForumCommentListRsp;
import cn.ixnenia.bean.forum.responseBean.ForumDetailBean;
import cn.ixnenia.bean.forum.responseBean.ForumDetailRsp;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;
import cn.ixnenia.bean.forum.responseBean.UpdateLikeRep;
import cn.ixnenia.bean.forum.rxbus.EventAddForum;
import cn.ixnenia.bean.forum.rxbus.EventForumDetail;
import cn.ixnenia.bean.forum.rxbus.IPublishRefEvent;
import cn.ixnenia.bean.forum.rxbus.ReplyMeRefEvent;
import cn.ixnenia.bean.forum.rxbus.TopicCardRefreshEvent;
import cn.ixnenia.bean.forum.rxbus.TopicNewHotPostEvent;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.common.utils.OpenNotifyUtil;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.common.utils.ViewUtil;
import cn.ixnenia.fragment.forum.ForumCommentFragment;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;
import cn.ixnenia.view.forum.DetailGridImageLayout;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 论坛详情
 */

public class ForumDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * This screen's own post, replaced by each successful detail load. Until the first load
     * finishes it is an empty bean, so tabSelectItem, doInput, doLike and doShare can read null
     * fields from it and must check for them.
     */
    public ForumDetailBean forumDetailRsp = new ForumDetailBean();
    /**
     * Intent extra keys read in onCreate. They are public static so that callers can build the
     * intent with the same names.
     */
    public static String POST_ID = "postId";
    public static String IS_ADD_FORUM = "isAddForum";
    /**
     * Shared across instances through the class. onDestroy sets it to an empty string before the
     * screen goes away.
     */
    public static String CACHE_STR;
    public static String USER_ID = "userId";
    public static String POST_INFO = "post_info";
    public static String FORM_INDEX = "from_index";
    /**
     * Taken from each detail response. The comments tab shows it only when the signed-in user
     * wrote the post and the amount is above zero.
     */
    private int commentBeansAmount;//评论获得的豆数量
    public static HashMap MessageList = new HashMap<>();


    AppBarLayout appBarLayout;
    TextView tvInputView;
    private TextView tvTopview;
    private TextView tvjiajingView;
    FrameLayout closeView;
    RelativeLayout titleLayout;
    TextView title;
    TextView tvTitle;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Button back;
    ImageView ivLikeImg;
    TextView tvLikeNum;
    ImageView ivShareBtn;
    TextView mTvhint;
    LinearLayout llBottom;
    /**
     * Loaded once in onCreate and played on the like button on each tap that passes the login
     * filter, before the like request is sent.
     */
    Animation likeAnim = null;
    SwipeRefreshLayout refreshView;
    /**
     * The header view from getHeaderView is added to this list's adapter, so the post body scrolls
     * together with the comment or like rows.
     */
    FixedRecyclerView recycleView;
    /**
     * Holds the header and whichever of tempCommList or tempLikesList tabSelectItem last passed to
     * setNewData.
     */
    ForumDetailAdapter forumDetailAdapter;

    /**
     * Set only from detail responses. tabSelectItem and isShowHint use it to choose between the
     * empty hint and the list.
     */
    private int commentNumber;//总评论数量
    /**
     * Written by detail responses and also by like-list responses (their total count), so
     * whichever of the two arrives last decides the number shown.
     */
    private int likesNumber;//总点赞数量
    private int likesBeansAmount;
    /**
     * Zero-based index of the comment page last requested. The load-more listener requests the
     * next page only while it is below totalPage - 1.
     */
    private int tempPageIndex = 0;
    /**
     * Zero-based index of the like page last requested, compared with totalPageLikes in the same
     * way as the comment index.
     */
    private int tempPageLikesIndex = 0;
    /**
     * Page count from the last comment page that came back with rows. An empty page leaves the
     * earlier value in place.
     */
    private int totalPage = 0;
    /**
     * Page count from the last successful like-list response, used only by the load-more listener.
     */
    private int totalPageLikes = 0;
    /**
     * Guards getCommentList: while a request is in flight, another call only completes the
     * load-more state and returns. Both callbacks of getCommentList and getCommentCount reset it.
     */
    boolean isLoading = false;
    /**
     * Guards getLikesList in the same way. It is also reset if the request is cancelled, for
     * example when the lifecycle binding ends.
     */
    boolean isLikesLoading = false;
    private boolean isAddForum = false;
    /**
     * Taken from the intent in plain mode. In square mode it is overwritten from the detail
     * response, and the comment and like requests always read the current value.
     */
    private String postId = "";
    /**
     * Only read in this class, so getCommentCount is always asked for page 0.
     */
    private int commentCount = 0;
    /**
     * Like pages appended in arrival order. A refresh (isRefreshFromServer) clears it before
     * adding the first page again.
     */
    private List<ForumCommentListBean> tempLikesList = new ArrayList<>();
    /**
     * Comment pages appended in arrival order. A refresh clears it first, so page 0 replaces the
     * old rows instead of adding to them.
     */
    private List<ForumCommentListBean> tempCommList = new ArrayList<>();

    View mViewCommLine;
    View mViewLikeLine;

    TextView tvComments;
    TextView tvLikes;
    TextView tvlikeCount;
    TextView tvHeaderHint;

    //评论tab or 点赞tab
    private int currentTabSelect = 0;

    //禁言状态 默认未被禁言
    private boolean isSilent = false;

    /**
     * Part of the header view and looked up in getHeaderView, so it is null until the header has
     * been inflated.
     */
    MyExpandableTextView expand_text_view;       // 文本内容

    LodingDialog lodingDialog;

    TextView expandable_text;       // 文本是否收起/展开

    /**
     * The list item that opened this screen, or null if the caller sent none. handleComment
     * changes its comment count and sends it back in refresh events.
     */
    private ForumListNewBean transforModel;

    //是否是热榜列表和新列表
    private boolean isHotListOrNewList;
    /**
     * Position of the item in the caller's list. It is echoed in the refresh events so the caller
     * can find the card to update.
     */
    private int fromIndex;
    /**
     * Key for the square detail request. It is only read when isSquareLTDetail is true.
     */
    String activity_id;
    /**
     * Picks square mode. That mode shows the collapsing app bar and loads by activity_id;
     * otherwise the plain title bar is shown and loading is by postId.
     */
    boolean isSquareLTDetail = false;


    SimpleDraweeView sdPhoto;
    TextView tvName, tvDate, tvAddress, tvTopic, tvContent;
    DetailGridImageLayout gvlTopicImages;

    Toolbar toolbar;
    /**
     * Kept so that each square detail load can remove the listener it added last time before
     * adding a new one bound to the fresh data.
     */
    private AppBarLayout.OnOffsetChangedListener titleOffsetListener;

    /**
     * Reads the intent extras, wires up views and the adapter, starts the first loads for the
     * chosen mode, registers the click streams once, and subscribes to EventForumDetail for
     * updates from elsewhere.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forum_detail);

        // Needed so that refreshCommentNum gets TopicNewHotPostEvent. onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        postId = intent.getStringExtra(POST_ID);
        isAddForum = intent.getBooleanExtra(IS_ADD_FORUM, false);
        // Null when the caller sent no post info. handleComment and handleReplyMe check for that
        // before using it.
        transforModel = (ForumListNewBean) intent.getSerializableExtra(POST_INFO);
        fromIndex = intent.getIntExtra(FORM_INDEX, 0);
        isHotListOrNewList = intent.getBooleanExtra("isHotListOrNewList", false);
        isSquareLTDetail = intent.getBooleanExtra("isSquareLTDetail", false);
        activity_id = intent.getStringExtra("activity_id");

        title = (TextView) findViewById(R.id.title);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        toolbar = (Toolbar) findViewById(R.id.appbar_layout_toolbar);
        closeView = (FrameLayout) findViewById(R.id.close);
        ivLikeImg = (ImageView) findViewById(R.id.ivLikeImg);
        ivShareBtn = (ImageView) findViewById(R.id.ivShareBtn);
        tvInputView = (TextView) findViewById(R.id.tvInputView);
        // Math.random() lies in [0, 1), so the value before % 3 is an int from 51 to 100. For
        // example, 0.5 gives 25 + 51 = 76, and 76 % 3 = 1, which picks forum_detail_08. Each of
        // the three hints can come up.
        int i = (int) (Math.random() * 50 + 51) % 3;
        switch (i) {
            case 0:
                tvInputView.setHint(R.string.forum_detail_07);
                break;
            case 1:
                tvInputView.setHint(R.string.forum_detail_08);
                break;
            case 2:
                tvInputView.setHint(R.string.forum_detail_09);
                break;
        }
        tvLikeNum = (TextView) findViewById(R.id.tvLikeNum);
        mTvhint = (TextView) findViewById(R.id.tvHint);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refreshView);
        recycleView = (FixedRecyclerView) findViewById(R.id.recycleView);
        refreshView.setOnRefreshListener(this);
        refreshView.setColorSchemeResources(R.color.colorPrimary);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets postId when it is built. In square mode that is still the intent value,
        // so getSquareForumDetail later updates it with setPostId.
        forumDetailAdapter = new ForumDetailAdapter(this, getSupportFragmentManager(), postId);
        forumDetailAdapter.setIsHotListOrNewList(isHotListOrNewList);
        // Added at position 0 so the post body stays above every comment or like row, whichever
        // list is loaded.
        forumDetailAdapter.addHeaderView(getHeaderView(), 0);
        recycleView.setAdapter(forumDetailAdapter);
        //默认都是否
        forumDetailAdapter.setIsAdapterAnonymous("NO");

        // These two checks are exact opposites, so each opening asks RedPackageUtil with exactly
        // one method name: creating a post or viewing one.
        if (isAddForum) {
            RedPackageUtil.getInstance().getRedPackageByMethodV1(ForumDetailActivity.this, "CREATE_POST");
        }

        if (!isAddForum) {
            RedPackageUtil.getInstance().getRedPackageByMethodV1(ForumDetailActivity.this, "VIEW_POST");
        }

        // Square mode hides the plain title bar and uses the collapsing app bar, whose title is
        // then driven by the offset listener set up in getSquareForumDetail.
        if (isSquareLTDetail) {
            titleLayout.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText("");
            appBarLayout.setVisibility(View.GONE);
        }


        //关闭页面
        RxView.clicks(closeView)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Runs only after taps on the close view have paused for 500 ms, because
                    // debounce waits for that gap. The binding ends the stream with the lifecycle.
                    finish();
                });
        // Shown until the first detail or comment response. Either callback, success or error,
        // calls dismissLoadingDialog.
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        // The window exists once the dialog is shown. A dim amount of zero leaves the screen
        // behind it undimmed.
        lodingDialog.getWindow().setDimAmount(0);

        likeAnim = AnimationUtils.loadAnimation(this, R.anim.like_anim);
        //评论/点赞列表加载更多
        forumDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage = 3 and tempPageIndex = 0, 2 > 0 holds, so page 1 is
                // loaded. When tempPageIndex = 2, 2 > 2 fails and loadMoreEnd(true) stops further
                // requests.
                if (currentTabSelect == 0) {
                    //这里是评论的列表
                    if (totalPage - 1 > tempPageIndex) {
                        tempPageIndex++;
                        getCommentList(tempPageIndex, false);
                    } else {
                        forumDetailAdapter.loadMoreEnd(true);
                    }
                } else if (currentTabSelect == 1) {
                    //这里是点赞的列表
                    if (totalPageLikes - 1 > tempPageLikesIndex) {
                        // Same rule for likes: with totalPageLikes = 1 no extra page is ever
                        // requested, because 0 > 0 is false.
                        tempPageLikesIndex++;
                        getLikesList(tempPageLikesIndex, false);
                    } else {
                        forumDetailAdapter.loadMoreEnd(true);
                    }
                }
            }
        }, recycleView);

        // In square mode only the detail is requested here, because the lists need the postId from
        // that response. The plain mode requests detail and page 0 of both lists at the same time.
        if (isSquareLTDetail) {
            getSquareForumDetail(true, false);
            // The click streams are set up once and read forumDetailRsp at tap time, so taps made
            // before the first detail load see the empty initial bean.
            doLike();
            doShare();
            doInput();
        } else {
            getForumDetail();
            getCommentList(tempPageIndex, false);
            getLikesList(tempPageLikesIndex, false);
            doLike();
            doShare();
            doInput();
        }

        // Runs in both modes. Until it answers, isSilent stays false.
        getSilent();

        // Other screens post EventForumDetail, for example after a comment is sent. The binding
        // stops the subscription with this activity's lifecycle.
        RxBus.getInstance().toObservable(EventForumDetail.class).compose(this.<EventForumDetail>bindToLifecycle()).subscribe(new Consumer<EventForumDetail>() {
            @Override
            public void accept(EventForumDetail eventAnch) throws Exception {

                // For a plain post this reloads the detail and comment page 0 but not the like
                // list. Square mode reloads everything through getSquareForumDetail(false, true).
                if (eventAnch.isUpdate()) {

                    if (isSquareLTDetail) {
                        getSquareForumDetail(false, true);
                    } else {
                        //刷新详情 回复列表数据  回复数据
                        getForumDetail();

                        // Reset before the call so that a later load-more goes on from page 0 of
                        // the fresh list.
                        tempPageIndex = 0;
                        getCommentList(tempPageIndex, true);

                        // When the screen was opened from the reply-me list, its owner is told to
                        // refresh as well.
                        handleReplyMe();
                    }

                    //显示开启通知框
                    OpenNotifyUtil.toOpenNotifyDialog(ForumDetailActivity.this, getString(R.string.reply_notify_messgae), 2);
                }
                // Only refreshes the empty-comments hint through getCommentCount; the list rows
                // are left as they are.
                if (eventAnch.isFreshCount()) {
                    getCommentCount(commentCount);
                }
            }
        });

    }

    /**
     * Only asks the server when a login token is stored. isSilent becomes false only for data
     * "NO", becomes true for any other data of a successful response, and an error or failed
     * response leaves it unchanged. doInput uses it to block commenting.
     */
    private void getSilent() {
        //判断是否登录
        String token = SharedPreferencesUtil.getInstance(getApplicationContext()).getToken();
        if (!TextUtils.isEmpty(token)) {

            //获取禁言状态
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getPersonISSilent()
                    .compose(bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            if ("NO".equals(resp.getData())) {
                                isSilent = false;
                            } else {
                                isSilent = true;
                            }
                        }
                    }, throwable -> {
                    });
        }
    }

    /**
     * Called on the main thread for each TopicNewHotPostEvent, so each event raises the carried
     * comment count by exactly one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentNum(TopicNewHotPostEvent event) {
        handleComment();
    }

    /**
     * 处理评论数量逻辑
     */
    private void handleComment() {
        // All four checks must pass: a model, a source type, and a comment count made only of
        // digits. For example, "5" becomes "6" and is posted back. Source types other than the
        // three in the switch change the model but post nothing.
        if (transforModel != null && !TextUtils.isEmpty(transforModel.getLocalFromType())
                && !TextUtils.isEmpty(transforModel.getCommentNumber()) && TextUtils.isDigitsOnly(transforModel.getCommentNumber())) {
            int oldNums = Integer.valueOf(transforModel.getCommentNumber());
            int newNums = oldNums + 1;
            transforModel.setCommentNumber(String.valueOf(newNums));
            TopicCardRefreshEvent topicCardRefreshEvent = new TopicCardRefreshEvent();
            topicCardRefreshEvent.setLocalForumListBean(transforModel);
            topicCardRefreshEvent.setFromIndex(fromIndex);
            String localFromType = transforModel.getLocalFromType();
            // A switch on a String needs a non-null value, and the isEmpty check above already
            // rules out null.
            switch (localFromType) {
                case "topic_last_new":
                    //新榜
                    topicCardRefreshEvent.setRefreshType("topic_comment_number_new");
                    RxBus.getInstance().post(topicCardRefreshEvent);
                    break;
                case "topic_last_hot":
                    //热榜
                    topicCardRefreshEvent.setRefreshType("topic_comment_number_hot");
                    RxBus.getInstance().post(topicCardRefreshEvent);
                    break;
                case "topic_my_publish":
                    //我的发布评论
                    IPublishRefEvent iPublishRefEvent = new IPublishRefEvent();
                    iPublishRefEvent.setLocalForumListBean(transforModel);
                    iPublishRefEvent.setFromIndex(fromIndex);
                    iPublishRefEvent.setRefreshType("topic_comment_my_publish");
                    RxBus.getInstance().post(iPublishRefEvent);
                    break;
            }
        }
    }

    /**
     * 处理回复我跳转过来的逻辑
     */
    private void handleReplyMe() {
        // The equals call is made on the literal, so a null source type just fails the test.
        if (transforModel != null && "topic_replay_me".equals(transforModel.getLocalFromType())) {
            ReplyMeRefEvent replyMeRefEvent = new ReplyMeRefEvent();
            RxBus.getInstance().post(replyMeRefEvent);
        }
    }


    /**
     * Adds nothing beyond the superclass call; nothing is reloaded when the screen comes back into
     * view.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    //顶部添加

    /**
     * 点赞  评论切换
     */

    public View getHeaderView() {

        // The refresh view's parent is passed only so the layout params resolve. Attach is false
        // because the adapter adds the header itself.
        View quanqui = getLayoutInflater().inflate(R.layout.activity_forum_detail_head, (ViewGroup) refreshView.getParent(), false);
        mViewCommLine = quanqui.findViewById(R.id.view_comm_line);
        mViewLikeLine = quanqui.findViewById(R.id.view_like_line);

        sdPhoto = quanqui.findViewById(R.id.sdPhoto);
        tvName = quanqui.findViewById(R.id.tvName);
        tvDate = quanqui.findViewById(R.id.tvDate);
        tvAddress = quanqui.findViewById(R.id.tvAddress);
        tvTopic = quanqui.findViewById(R.id.tvTopic);
        tvComments = quanqui.findViewById(R.id.tvComments);
        tvLikes = quanqui.findViewById(R.id.tvlike);
        expand_text_view = quanqui.findViewById(R.id.expand_text_view);
        expandable_text = quanqui.findViewById(com.dalverix.door.R.id.expandable_text);

        // Shared by both tabs. tabSelectItem and isShowHint switch it between visible and gone.
        tvHeaderHint = quanqui.findViewById(R.id.tvHeaderHint);

        gvlTopicImages = quanqui.findViewById(R.id.gvlTopicImages);
        tvContent = quanqui.findViewById(R.id.tvContent);
        tvlikeCount = quanqui.findViewById(R.id.tvlikeCount);
        tvTopview = quanqui.findViewById(R.id.tv_top);
        tvjiajingView = quanqui.findViewById(R.id.tv_jiajing);


        // Both tab handlers set currentTabSelect before calling tabSelectItem, because the
        // load-more listener and isShowHint branch on that field (0 for comments, 1 for likes).
        LinearLayout llTabComments = quanqui.findViewById(R.id.ll_tab_comments);
        llTabComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTabSelect = 0;
                tabSelectItem(0);
            }
        });
        LinearLayout llTabLike = quanqui.findViewById(R.id.ll_tab_like);
        llTabLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTabSelect = 1;
                tabSelectItem(1);
            }
        });

        return quanqui;
    }

    /**
     * 选择item
     */

    //显示哪个列表内容
    private void tabSelectItem(int index) {
        // userId is null before the first detail load, and String.valueOf(int).equals(null) is
        // false, so the earned-beans line stays hidden until the detail is known. Example: stored
        // user id 42, post userId "42", commentBeansAmount 3 shows forum_detail_06, then 3 in
        // colour, then forum_detail_04.
        String userId = forumDetailRsp.getUserId();
        int getuserId = SharedPreferencesUtil.getInstance(getApplicationContext()).getuserId();

        // The adapter is told which tab is active before it gets the new data, so the rows are
        // bound as comments or as likes.
        forumDetailAdapter.setCommOrLikesIndex(index);
        if (index == 0) {
            mViewCommLine.setVisibility(View.VISIBLE);
            mViewLikeLine.setVisibility(View.INVISIBLE);
            tvComments.setSelected(true);
            tvLikes.setSelected(false);
            tvlikeCount.setVisibility(View.GONE);

            // With no comments the hint replaces the list. With comments, the beans line is shown
            // only to the author and only when there are beans.
            if (commentNumber > 0) {
                tvHeaderHint.setVisibility(View.GONE);
                tvlikeCount.setVisibility(View.GONE);
                if (String.valueOf(getuserId).equals(userId) && commentBeansAmount > 0) {
                    tvlikeCount.setVisibility(View.VISIBLE);
                    String beanAmount = getString(R.string.forum_detail_06) + "<font color='#FF7838'>" + commentBeansAmount + "</font>" + getString(R.string.forum_detail_04);
                    tvlikeCount.setText(Html.fromHtml(beanAmount));
                }
            } else {
                tvHeaderHint.setVisibility(View.VISIBLE);
                tvlikeCount.setVisibility(View.GONE);
            }
            // Hands over the comment list. getCommentList later appends to it and calls
            // notifyDataSetChanged.
            forumDetailAdapter.setNewData(tempCommList);

        } else {

            mViewCommLine.setVisibility(View.INVISIBLE);
            mViewLikeLine.setVisibility(View.VISIBLE);
            tvComments.setSelected(false);
            tvLikes.setSelected(true);
            // Same rules as the comments branch, using likesNumber and likesBeansAmount, with
            // forum_detail_03 as the label in front.
            if (likesNumber > 0) {
                tvHeaderHint.setVisibility(View.GONE);
                tvlikeCount.setVisibility(View.GONE);

                if (String.valueOf(getuserId).equals(userId) && likesBeansAmount > 0) {
                    tvlikeCount.setVisibility(View.VISIBLE);
                    String beanAmount = getString(R.string.forum_detail_03) + "<font color='#FF7838'>" + likesBeansAmount + "</font>" + getString(R.string.forum_detail_04);
                    tvlikeCount.setText(Html.fromHtml(beanAmount));
                }
            } else {
                tvHeaderHint.setVisibility(View.VISIBLE);
                tvlikeCount.setVisibility(View.GONE);
            }
            // Refreshes the like tab label from likesNumber before the like rows are handed over.
            showLikesCount();
            forumDetailAdapter.setNewData(tempLikesList);
        }
    }

    /**
     * 根据点赞总数 显示点赞的个数
     */
    private void showLikesCount() {
        // Label, a space, then the count. With 12 likes the tab reads forum_detail_01 followed by
        // " 12".
        String text = getString(R.string.forum_detail_01) + " " + likesNumber;
        tvLikes.setText(text);
    }

    //论坛详情
    private void getForumDetail() {
        // Loads a plain post by postId, fills the counters and the header, and stores the bean in
        // forumDetailRsp. Called on create, on refresh, after a like change and after an update
        // event.
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .getForumDetail(postId)
                .compose(this.<ForumDetailRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ForumDetailRsp>io_main())
                .subscribe(new Consumer<ForumDetailRsp>() {
                    @Override
                    public void accept(ForumDetailRsp rsp) throws Exception {
                        // Done before the code check, so a failed response also closes the dialog
                        // and stops the spinner.
                        dismissLoadingDialog();
                        refreshView.setRefreshing(false);
                        // Only an exact match of this code string counts as success. Any other
                        // code shows the server's error message and keeps the earlier
                        // forumDetailRsp.
                        if (rsp.getCode().equals("000000")) {
                            ForumDetailBean data = rsp.getData();

                            // The four counters are set before tabSelectItem runs below, because
                            // that method reads them.
                            commentNumber = data.getCommentNumber();
                            commentBeansAmount = data.getCommentBeansAmount();
                            likesBeansAmount = data.getLikesBeansAmount();
                            likesNumber = data.getLikesNumber();

                            StringUtil.filtNull(tvComments, "评论 " + commentNumber);
                            //是否匿名
                            ForumCommentFragment.ISANONYMOUSL = data.getIsAnonymous();

                            //设置 加精置顶标签
                            jumpTopAndJiajing(data);
                            // After this assignment, the click streams and tabSelectItem use the
                            // new bean.
                            forumDetailRsp = data;
                            // The bottom bar (like, share, input) is shown only when post id, user
                            // id and user type are all present. doInput returns early on the same
                            // test.
                            if (data.getPostId() == null || forumDetailRsp.getUserId() == null || forumDetailRsp.getUserType() == null) {
                                llBottom.setVisibility(View.GONE);
                            } else {
                                llBottom.setVisibility(View.VISIBLE);
                            }
                            // Redraws the current tab with the new counts. It must come after
                            // forumDetailRsp is assigned, because the author check reads userId
                            // from it.
                            tabSelectItem(currentTabSelect);

                            if (forumDetailRsp.getPostType() != null)
                                forumDetailAdapter.setPostType(forumDetailRsp.getPostType());

                            if (data.getIconUrl() != null) {
                                sdPhoto.setImageURI(data.getIconUrl());
                            }

                            // createTime is parsed as milliseconds since the epoch before it is
                            // formatted for display.
                            StringUtil.filtNull(tvDate, TimeUtil.getTimeFormatLunTanText(new Date(Long.valueOf(data.getCreateTime()))));
                            StringUtil.filtNull(tvAddress, data.getCommunityName());

                            // A count of zero leaves the text view as it was instead of showing 0.
                            if (data.getLikesNumber() != 0) {
                                StringUtil.filtNull(tvLikeNum, String.valueOf(data.getLikesNumber()));
                            }


                            StringUtil.filtNull(tvName, data.getNickName());
                            // Only the exact string "YES" selects the liked icon; any other
                            // non-null value shows the unliked one.
                            if (data.getIsDoLikes().equals("YES")) {
                                ivLikeImg.setImageResource(R.mipmap.courenao_button_zan_orange);
                            } else {
                                ivLikeImg.setImageResource(R.mipmap.courenao_button_zan_gray);
                            }

                            // Final so the image click listener below can capture it. The listener
                            // is replaced on each load, so a tap opens the gallery of the latest
                            // images.
                            final ArrayList<PhotoInfo> list = new ArrayList<>();

                            if (data.getPicList() != null && data.getPicList().size() > 0) {
                                for (int i = 0; i < data.getPicList().size(); i++) {
                                    PhotoInfo info = new PhotoInfo();
                                    info.setPicUrl(data.getPicList().get(i));
                                    list.add(info);
                                }

                                gvlTopicImages.setList(list);
                                gvlTopicImages.setVisibility(View.VISIBLE);
                            } else {
                                gvlTopicImages.setVisibility(View.GONE);
                            }

                            gvlTopicImages.setOnItemClickListener(new DetailGridImageLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(ForumDetailActivity.this, ImageGalleryActivity.class);
                                    intent.putExtra("index", position);
                                    intent.putParcelableArrayListExtra("ImageInfo", list);
                                    startActivity(intent);
                                }
                            });

                            // The title is wrapped in # marks in blue, followed by the parsed
                            // content in gray; both are escaped before they go into the HTML.
                            tvContent.setText(Html.fromHtml("<font color='#34AAF5'>#" + TextUtils.htmlEncode(String.valueOf(data.getTitle())) + "#</font>" + "<font color='#595959'>" + StringUtil.parseContent(TextUtils.htmlEncode(String.valueOf(data.getContent()))) + "</font>"));

                            // In plain mode, images and text are inset 64 dp from the left. Square
                            // mode uses 20 dp.
                            gvlTopicImages.setPadding(MathUtil.diptopx(ForumDetailActivity.this, 64), MathUtil.diptopx(ForumDetailActivity.this, 5), MathUtil.diptopx(ForumDetailActivity.this, 20), 0);
                            tvContent.setPadding(MathUtil.diptopx(ForumDetailActivity.this, 64), MathUtil.diptopx(ForumDetailActivity.this, 5), MathUtil.diptopx(ForumDetailActivity.this, 28), 0);

                        } else {
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also stop the spinner and close the dialog, so the screen never
                        // waits on a failed request.
                        refreshView.setRefreshing(false);
                        dismissLoadingDialog();
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    //广场帖子详情

    private void getSquareForumDetail(boolean isFirst, boolean isRefreshFromServer) {
        // Square mode version of getForumDetail, keyed by activity_id. isFirst loads page 0 of
        // both lists once the postId is known. isRefreshFromServer reloads both lists from page 0.
        // Both flags run after the success or failure branch.
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .getSquareForumDetail(activity_id)
                .compose(this.<ForumDetailRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ForumDetailRsp>io_main())
                .subscribe(new Consumer<ForumDetailRsp>() {
                    @Override
                    public void accept(ForumDetailRsp rsp) throws Exception {
                        // As in the plain path, the dialog and the spinner are closed whatever
                        // code the response carries.
                        dismissLoadingDialog();
                        refreshView.setRefreshing(false);
                        if (rsp.getCode().equals("000000")) {
                            ForumDetailBean data = rsp.getData();

                            // Unlike getForumDetail, this path does not call tabSelectItem, so the
                            // header hint and beans line are updated later, when a like-list
                            // response arrives.
                            commentNumber = data.getCommentNumber();
                            commentBeansAmount = data.getCommentBeansAmount();
                            likesBeansAmount = data.getLikesBeansAmount();
                            likesNumber = data.getLikesNumber();
                            //是否匿名
                            ForumCommentFragment.ISANONYMOUSL = data.getIsAnonymous();
                            StringUtil.filtNull(tvComments, "评论 " + commentNumber);

                            //设置 加精置顶标签
                            jumpTopAndJiajing(data);
                            // Stored before the isFirst and isRefreshFromServer blocks below,
                            // which read the post id and post type from it.
                            forumDetailRsp = data;
                            if (data.getPostId() == null || forumDetailRsp.getUserId() == null || forumDetailRsp.getUserType() == null) {
                                llBottom.setVisibility(View.GONE);
                            } else {
                                llBottom.setVisibility(View.VISIBLE);
                            }

                            if (data.getIconUrl() != null) {
                                sdPhoto.setImageURI(data.getIconUrl());
                            }

                            StringUtil.filtNull(tvDate, TimeUtil.getTimeFormatLunTanText(new Date(Long.valueOf(data.getCreateTime()))));
                            StringUtil.filtNull(tvAddress, data.getCommunityName());

                            if (data.getLikesNumber() != 0) {
                                StringUtil.filtNull(tvLikeNum, String.valueOf(data.getLikesNumber()));
                            }


                            // Square data carries the author name in getUserNickName, while plain
                            // posts use getNickName; doInput chooses between them in the same way.
                            StringUtil.filtNull(tvName, data.getUserNickName());
                            if (data.getIsDoLikes().equals("YES")) {
                                ivLikeImg.setImageResource(R.mipmap.courenao_button_zan_orange);
                            } else {
                                ivLikeImg.setImageResource(R.mipmap.courenao_button_zan_gray);
                            }

                            final ArrayList<PhotoInfo> list = new ArrayList<>();

                            if (data.getPicList() != null && data.getPicList().size() > 0) {
                                for (int i = 0; i < data.getPicList().size(); i++) {
                                    PhotoInfo info = new PhotoInfo();
                                    info.setPicUrl(data.getPicList().get(i));
                                    list.add(info);
                                }

                                gvlTopicImages.setList(list);
                                gvlTopicImages.setVisibility(View.VISIBLE);
                            } else {
                                gvlTopicImages.setVisibility(View.GONE);
                            }

                            gvlTopicImages.setOnItemClickListener(new DetailGridImageLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(ForumDetailActivity.this, ImageGalleryActivity.class);
                                    intent.putExtra("index", position);
                                    intent.putParcelableArrayListExtra("ImageInfo", list);
                                    startActivity(intent);
                                }
                            });

                            // Shown as plain text, with no title prefix and no HTML parsing,
                            // unlike the plain-post path.
                            tvContent.setText(data.getContent());

                            // Without the removal, each reload would add another listener, and
                            // older ones would keep writing stale titles.
                            if (titleOffsetListener != null) {
                                appBarLayout.removeOnOffsetChangedListener(titleOffsetListener);
                            }
                            titleOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
                                @Override
                                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                                    // getTotalScrollRange is the full collapse distance. Example:
                                    // with a range of 300 px, an offset of -300 counts as
                                    // collapsed and puts the title in the toolbar; -120 counts as
                                    // expanded and moves it to tvTitle.
                                    if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                                        //折叠
                                        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

                                        // Uses the data captured from this response, which is why
                                        // the listener is rebuilt on each load.
                                        collapsingToolbarLayout.setTitle(data.getTitle());
                                        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
                                        tvTitle.setText("");
                                    } else {
                                        //展开
                                        collapsingToolbarLayout.setTitle("");
                                        tvTitle.setText(data.getTitle());
                                    }
                                }
                            };
                            appBarLayout.addOnOffsetChangedListener(titleOffsetListener);
                            // Square mode uses equal 20 dp insets on both sides for the images and
                            // the text.
                            gvlTopicImages.setPadding(MathUtil.diptopx(ForumDetailActivity.this, 20), MathUtil.diptopx(ForumDetailActivity.this, 5), MathUtil.diptopx(ForumDetailActivity.this, 20), 0);
                            tvContent.setPadding(MathUtil.diptopx(ForumDetailActivity.this, 20), MathUtil.diptopx(ForumDetailActivity.this, 5), MathUtil.diptopx(ForumDetailActivity.this, 20), 0);

                        } else {
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }

                        // Runs whatever the response code was. It reads forumDetailRsp, which holds
                        // this screen's last stored detail, and loads page 0 of both lists only
                        // once a postId is known.
                        if (isFirst) {
                            if (forumDetailRsp.getPostId() != null) {
                                // Only here does square mode learn the real postId. The list
                                // requests and the adapter both need it before any page can be
                                // fetched.
                                postId = forumDetailRsp.getPostId();
                                forumDetailAdapter.setPostId(postId);
                                getCommentList(0, false);
                                getLikesList(0, false);
                            }
                            if (forumDetailRsp.getPostType() != null) {
                                forumDetailAdapter.setPostType(forumDetailRsp.getPostType());
                            }
                        }

                        if (isRefreshFromServer) {
                            // Copied without a null check, so after a failed first load the lists
                            // would be asked for with whatever post id the stored bean holds.
                            postId = forumDetailRsp.getPostId();
                            forumDetailAdapter.setPostId(postId);
                            tempPageIndex = 0;
                            tempPageLikesIndex = 0;
                            getCommentList(tempPageIndex, true);

                            getLikesList(tempPageLikesIndex, true);

                            if (forumDetailRsp.getPostType() != null) {
                                forumDetailAdapter.setPostType(forumDetailRsp.getPostType());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshView.setRefreshing(false);
                        dismissLoadingDialog();
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }


    /**
     * Passes the post's top status and its selected flag to ViewUtil, together with the two label
     * views in the header, for both detail paths.
     */
    private void jumpTopAndJiajing(ForumDetailBean bean) {
        String topStatus = bean.getTopStatus();
        String essenceStatus = bean.getIsSelected();
        ViewUtil.jumpTopAndJiajing(topStatus, essenceStatus, tvTopview, tvjiajingView);
    }


    //点赞列表
    private void getLikesList(int index, final boolean isRefreshFromServer) {

        // A second call while a request is running only finishes the load-more state. The caller's
        // page index has already moved, but no page is fetched.
        if (isLikesLoading) {
            forumDetailAdapter.loadMoreComplete();
            return;
        }

        isLikesLoading = true;

        // A refresh starts again at page 0 and turns load-more back on, since an earlier
        // loadMoreEnd may have switched it off.
        if (isRefreshFromServer) {
            this.tempPageLikesIndex = 0;
            forumDetailAdapter.setEnableLoadMore(true);
        } else {
            this.tempPageLikesIndex = index;
        }

        // Pages hold 20 rows. The request uses the index argument, so refresh callers pass 0
        // themselves. doOnCancel clears the guard if the lifecycle binding cancels the request.
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .getForumLikesList(postId, index, 20)
                .doOnCancel(() -> isLikesLoading = false)
                .compose(this.<ForumCommentListRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ForumCommentListRsp>io_main())
                .subscribe(new Consumer<ForumCommentListRsp>() {
                    @Override
                    public void accept(ForumCommentListRsp rsp) throws Exception {
                        refreshView.setRefreshing(false);
                        isLikesLoading = false;
                        // Success is decided here by isSuccess, while the comment paths compare
                        // the code string.
                        if (rsp.isSuccess()) {
                            forumDetailAdapter.loadMoreComplete();

                            // The like total from this response overwrites the count from the
                            // detail response, then the tab label and the header are redrawn.
                            likesNumber = rsp.getTotalCount();
                            totalPageLikes = rsp.getTotalPage();
                            showLikesCount();
                            // tabSelectItem runs before the page is added. The adapter gets the
                            // list reference there, and notifyDataSetChanged below draws the
                            // appended rows.
                            tabSelectItem(currentTabSelect);

                            // A refresh swaps in the first page. A load-more adds to the end, so
                            // the order of pages follows the order of requests.
                            if (isRefreshFromServer) {
                                tempLikesList.clear();
                                tempLikesList.addAll(rsp.getListData());

                            } else {
                                tempLikesList.addAll(rsp.getListData());
                            }

                            forumDetailAdapter.notifyDataSetChanged();


                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshView.setRefreshing(false);
                        isLikesLoading = false;
                        // The error is logged, and the adapter is put into its failed load-more
                        // state so the user can try again.
                        forumDetailAdapter.loadMoreFail();

                        Logger.e(throwable.getMessage());
                    }
                });
    }


    //评论列表
    private void getCommentList(int index, final boolean isRefreshFromServer) {

        // Same guard as in getLikesList, using isLoading. getCommentCount also resets that flag
        // when it finishes.
        if (isLoading) {
            forumDetailAdapter.loadMoreComplete();
            return;
        }

        isLoading = true;

        // Refresh resets the index to 0 and turns load-more back on. A load-more keeps the index
        // given by the listener.
        if (isRefreshFromServer) {
            this.tempPageIndex = 0;
            forumDetailAdapter.setEnableLoadMore(true);
        } else {
            this.tempPageIndex = index;
        }

        // Unlike the like request, this has no doOnCancel, so isLoading is reset only by the two
        // callbacks below.
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .getForumCommentList(postId, index, 20)
                .compose(this.<ForumCommentListRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ForumCommentListRsp>io_main())
                .subscribe(new Consumer<ForumCommentListRsp>() {
                    @Override
                    public void accept(ForumCommentListRsp rsp) throws Exception {
                        // The first comment response also closes the loading dialog, because in
                        // plain mode it may arrive before the detail response.
                        dismissLoadingDialog();
                        refreshView.setRefreshing(false);
                        isLoading = false;
                        if (rsp.getCode().equals("000000")) {
                            // An empty page changes neither totalPage nor the rows. Example: a
                            // post with no comments keeps totalPage at 0, so load-more ends
                            // straight away.
                            if (rsp != null && rsp.getListData() != null && rsp.getListData().size() > 0) {
                                totalPage = rsp.getTotalPage();
                                forumDetailAdapter.loadMoreComplete();
                                if (isRefreshFromServer) {
                                    tempCommList.clear();
                                    tempCommList.addAll(rsp.getListData());
                                } else {
                                    tempCommList.addAll(rsp.getListData());
                                }

                                forumDetailAdapter.notifyDataSetChanged();
                            }

                            // Runs for each successful response, empty or not, so the hint follows
                            // commentNumber from the last detail load.
                            isShowHint();

                        } else {
                            // A failed code shows the server message, but the load-more state is
                            // not completed or failed here.
                            refreshView.setRefreshing(false);
                            ToastUtil.showToast(rsp.getErrorMsg());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Also closes the dialog and marks load-more as failed, so the footer can
                        // offer a retry.
                        isLoading = false;
                        dismissLoadingDialog();
                        refreshView.setRefreshing(false);
                        forumDetailAdapter.loadMoreFail();
                    }
                });
    }


    /**
     * Fetches a page only to redraw the empty hint; the rows it returns are discarded. It resets
     * isLoading even though it never set it.
     */
    private void getCommentCount(int index) {

        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .getForumCommentList(postId, index, 20)
                .compose(this.<ForumCommentListRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ForumCommentListRsp>io_main())
                .subscribe(new Consumer<ForumCommentListRsp>() {
                    @Override
                    public void accept(ForumCommentListRsp rsp) throws Exception {
                        dismissLoadingDialog();
                        refreshView.setRefreshing(false);
                        isLoading = false;
                        if (rsp.getCode().equals("000000")) {
                            // isShowHint reads commentNumber from the last detail load, so the
                            // hint changes only when that count does.
                            if (rsp != null && rsp.getListData() != null) {
                                isShowHint();
                            }

                        } else {
                            refreshView.setRefreshing(false);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        isLoading = false;
                        dismissLoadingDialog();
                        refreshView.setRefreshing(false);
                    }
                });
    }


    /**
     * Swipe handler. Square mode reloads everything through getSquareForumDetail. Plain mode
     * requests detail and page 0 of both lists side by side.
     */
    @Override
    public void onRefresh() {

        if (isSquareLTDetail) {
            getSquareForumDetail(false, true);
        } else {
            //刷新详情 回复列表数据 点赞列表
            getForumDetail();

            // The true flag clears tempCommList when the page arrives, instead of appending to it.
            getCommentList(0, true);

            getLikesList(0, true);
        }
    }

    //输入框

    private void doInput() {
        // Debounced taps on the input box open the comment sheet. The order of checks is: login,
        // silence, then a loaded post.
        RxView.clicks(tvInputView)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Without a token the tap opens SMS login instead of the comment sheet.
                        String values = SharedPreferencesUtil.getInstance(ForumDetailActivity.this).getToken();
                        if (TextUtils.isEmpty(values)) {
                            openActivity(LoginBySmsActivity.class);
                        } else {
                            // isSilent comes from getSilent. When it is set, commenting is refused
                            // with a message.
                            if (isSilent) {
                                ToastUtil.showShort(getString(R.string.forum_detail_02));
                                return;
                            }
                            // Returns quietly until a detail load has given post id, user id and
                            // user type. This is the same test that hides the bottom bar.
                            if (forumDetailRsp.getPostId() == null || forumDetailRsp.getUserId() == null || forumDetailRsp.getUserType() == null) {
                                return;
                            } else {
                                // The comment takes this post's anonymity; another detail screen
                                // may have set the shared flag since this one loaded.
                                ForumCommentFragment.ISANONYMOUSL = forumDetailRsp.getIsAnonymous();

                                // The post type is passed to the fragment inside CommentReplyBean,
                                // and it may be null.
                                String postType = forumDetailRsp.getPostType();

                                // Both branches build the same reply target and differ only in
                                // which nickname getter they use, matching the two detail
                                // responses.
                                if (isSquareLTDetail) {
                                    ForumCommentFragment fragment = ForumCommentFragment.newInstance(new CommentReplyBean(forumDetailRsp.getPostId(), postType, "", forumDetailRsp.getUserId(), forumDetailRsp.getUserType()), "COMMENT", forumDetailRsp.getUserNickName());
                                    // The fragment is shown as a dialog under a fixed tag in the
                                    // support fragment manager.
                                    fragment.show(getSupportFragmentManager(), "KinshipPicker");
                                } else {
                                    ForumCommentFragment fragment = ForumCommentFragment.newInstance(new CommentReplyBean(forumDetailRsp.getPostId(), postType, "", forumDetailRsp.getUserId(), forumDetailRsp.getUserType()), "COMMENT", forumDetailRsp.getNickName());
                                    fragment.show(getSupportFragmentManager(), "KinshipPicker");
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void doLike() {
        // Two filters run in order: the first sends users without a token to login and drops the
        // tap, the second plays the animation and always passes. The subscriber then flips the
        // like state from forumDetailRsp.
        RxView.clicks(ivLikeImg)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        //判断是否登录
                        String token = SharedPreferencesUtil.getInstance(ForumDetailActivity.this).getToken();
                        if (!TextUtils.isEmpty(token)) {
                            return true;
                        } else {
                            Intent mIntent = new Intent(ForumDetailActivity.this, LoginBySmsActivity.class);
                            startActivity(mIntent);
                            return false;
                        }
                    }
                })
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        ivLikeImg.startAnimation(likeAnim);
                        return true;
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Before the first detail load the flag is null and the tap does nothing
                        // beyond the animation.
                        if (forumDetailRsp.getIsDoLikes() != null) {

                            // The request asks for the opposite state: already "YES" sends an
                            // unlike with likesSts "NO", anything else sends a like with "YES".
                            if (forumDetailRsp.getIsDoLikes().equals("YES")) {

                                UpdateLikeReq updateLikeReq = new UpdateLikeReq();
                                updateLikeReq.setUserType("APP");
                                updateLikeReq.setLikesSts("NO");
                                // The post id is set only when known. The null check above means a
                                // detail load has already filled the bean.
                                if (forumDetailRsp.getPostId() != null)
                                    updateLikeReq.setPostId(forumDetailRsp.getPostId());
                                BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                                        .postUnLike(updateLikeReq)
                                        .compose(RxSchedulersHelper.<UpdateLikeRep>io_main())
                                        .toObservable()
                                        .subscribe(new Consumer<UpdateLikeRep>() {
                                            @Override
                                            public void accept(UpdateLikeRep rep) throws Exception {
                                                if (rep.getCode().equals("000000")) {
                                                    ivLikeImg.setImageResource(R.mipmap.courenao_button_zan_gray);

                                                    // getData carries the new like count as a string.
                                                    // "0" hides the number, and any other value is shown
                                                    // as it is.
                                                    if (!rep.getData().equals("0")) {
                                                        tvLikeNum.setVisibility(View.VISIBLE);
                                                        StringUtil.filtNull(tvLikeNum, rep.getData());
                                                    } else {
                                                        tvLikeNum.setVisibility(View.GONE);
                                                    }


                                                    // Reloads detail and likes so the icon, the counts
                                                    // and the like list agree with the server after the
                                                    // change.
                                                    if (isSquareLTDetail) {
                                                        getSquareForumDetail(false, true);
                                                    } else {
                                                        //刷新详情 点赞列表
                                                        getForumDetail();
                                                        tempPageLikesIndex = 0;
                                                        getLikesList(tempPageLikesIndex, true);
                                                    }


                                                    // Tells other RxBus subscribers that the post
                                                    // changed, so lists elsewhere can refresh their
                                                    // cards.
                                                    EventAddForum eventInfo = new EventAddForum();
                                                    eventInfo.setUpdate(true);
                                                    RxBus.getInstance().post(eventInfo);
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                ToastUtil.showToast(ForumDetailActivity.this, throwable.getMessage());
                                            }
                                        });
                            } else {

                                // The like branch mirrors the unlike branch above, differing only
                                // in likesSts, the endpoint and the orange icon.
                                UpdateLikeReq updateLikeReq = new UpdateLikeReq();
                                updateLikeReq.setUserType("APP");
                                updateLikeReq.setLikesSts("YES");
                                if (forumDetailRsp.getPostId() != null)
                                    updateLikeReq.setPostId(forumDetailRsp.getPostId());
                                BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                                        .postLike(updateLikeReq)
                                        .compose(RxSchedulersHelper.<UpdateLikeRep>io_main())
                                        .toObservable()
                                        .subscribe(new Consumer<UpdateLikeRep>() {
                                            @Override
                                            public void accept(UpdateLikeRep rep) throws Exception {
                                                if (rep.getCode().equals("000000")) {
                                                    ivLikeImg.setImageResource(R.mipmap.courenao_button_zan_orange);
                                                    // Same count handling as the unlike branch: "0"
                                                    // hides the number and anything else is shown.
                                                    if (!rep.getData().equals("0")) {
                                                        tvLikeNum.setVisibility(View.VISIBLE);
                                                        StringUtil.filtNull(tvLikeNum, rep.getData());
                                                    } else {
                                                        tvLikeNum.setVisibility(View.GONE);
                                                    }

                                                    if (isSquareLTDetail) {
                                                        getSquareForumDetail(false, true);
                                                    } else {
                                                        //刷新详情 点赞列表
                                                        getForumDetail();
                                                        tempPageLikesIndex = 0;
                                                        getLikesList(tempPageLikesIndex, true);
                                                    }

                                                    EventAddForum eventInfo = new EventAddForum();
                                                    eventInfo.setUpdate(true);
                                                    RxBus.getInstance().post(eventInfo);

                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                ToastUtil.showShort(throwable.getMessage());
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * 分享
     */
    private void doShare() {
        // Share taps are bound to the lifecycle, debounced by 500 ms and need a stored token;
        // without one, login opens and the tap is dropped.
        RxView.clicks(ivShareBtn)
                .compose(this.<Object>bindToLifecycle())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        //判断是否登录
                        String token = SharedPreferencesUtil.getInstance(ForumDetailActivity.this).getToken();
                        if (!TextUtils.isEmpty(token)) {
                            return true;
                        } else {
                            startActivity(new Intent(ForumDetailActivity.this, LoginBySmsActivity.class));
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Shares with a fixed type argument and a query built from the current
                        // bean, so a share before the first load sends an empty post id.
                        ShareUtils.getShareUitls(ForumDetailActivity.this).startNewShare("16", getQueryId(forumDetailRsp), true);
                    }
                });
    }


    /**
     * Builds the share query. Example: post id "abc" gives "&postId=abc", and a null id gives
     * "&postId=".
     */
    private String getQueryId(ForumDetailBean model) {
        String postId = "";
        if (model.getPostId() != null) {
            postId = model.getPostId();
        }
        return "&postId=" + postId;
    }

    /**
     * 关闭加载
     */

    private void dismissLoadingDialog() {

        // Every response and error callback calls this. Only a dialog that is still showing is
        // dismissed, so repeated calls do nothing.
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * 暂无数据提示
     */
    private void isShowHint() {
        // Acts only on the comments tab. The like tab's hint is handled in tabSelectItem.
        if (currentTabSelect == 0) {
            if (commentNumber == 0) {
                tvHeaderHint.setVisibility(View.VISIBLE);
                // Sets the hint text at runtime each time there are no comments.
                tvHeaderHint.setText("还没有人给Ta评论或赞，还不赶紧抢沙发！");
            } else {
                tvHeaderHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Reset before the superclass teardown so later readers of the static field do not see
        // this screen's value.
        CACHE_STR = "";
        super.onDestroy();

        // Matches the registration in onCreate. EventBus stops delivering TopicNewHotPostEvent to
        // this activity after this call.
        EventBus.getDefault().unregister(this);
    }
}
