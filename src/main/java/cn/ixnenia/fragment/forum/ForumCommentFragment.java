/*
 * A bottom input dialog for commenting on a post, replying to a comment or commenting on a news
 * item. newInstance packs the bean, type and replied-to name into the arguments, and onCreate
 * restores them. layout pins the window to the bottom, opens the keyboard and ties the submit
 * button's enabled state to the text. sendComment builds the request matching the type and sends
 * it. On success it posts RxBus refresh events and dismisses. On failure it re-enables the button
 * and shows the error. The static ISANONYMOUSL is process-wide state shared with the detail screen
 * and read only when a post comment is built.
 */
package cn.ixnenia.fragment.forum;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.activity.news.NewsTabDetailEvent;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.CommentReplyBean;
import cn.ixnenia.bean.forum.requestBean.AddCommentReq;
import cn.ixnenia.bean.forum.requestBean.AddReplyReq;
import cn.ixnenia.bean.forum.rxbus.EventAddForum;
import cn.ixnenia.bean.forum.rxbus.EventForumDetail;
import cn.ixnenia.bean.square.HttpCommenRespBean;
import cn.ixnenia.bean.square.requestBean.NewsCommentReq;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import io.reactivex.Flowable;

/**
 * 帖子评论/回复输入框: a bottom dialog. "COMMENT" comments on the post, "REPLY" answers a comment or
 * a reply, "NEWS" comments on a news item (postId is its id). After the server accepts it, the detail screen and the lists are told to reload.
 */
public class ForumCommentFragment extends BaseFragment {

    /**
     * 当前帖子是否匿名 (YES/NO), set by the detail screen; a comment on the post takes it over.
     */
    public static String ISANONYMOUSL = "NO";

    /**
     * Argument keys shared by newInstance and onCreate; the two must use the same strings.
     */
    private static final String KEY_BEAN = "comment_reply_bean";
    private static final String KEY_TYPE = "comment_type";
    private static final String KEY_NAME = "be_reply_user_name";

    private CommentReplyBean replyBean;
    private String type;
    private String beReplyUserName;

    private EditText etCommentInputView;
    private TextView tvContentNum;
    private View btCommentSubmit;

    /**
     * @param type "COMMENT" (评论帖子), "REPLY" (回复评论) or "NEWS" (评论资讯)
     */
    public static ForumCommentFragment newInstance(CommentReplyBean bean, String type, String beReplyUserName) {
        ForumCommentFragment fragment = new ForumCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BEAN, bean);
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_NAME, beReplyUserName);
        fragment.setArguments(bundle);
        // The style is set before the fragment is shown, so its dialog is built with the no-title
        // theme.
        fragment.setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only instances made by newInstance carry arguments. Any other instance gets null here
        // and throws.
        replyBean = (CommentReplyBean) getArguments().getSerializable(KEY_BEAN);
        type = getArguments().getString(KEY_TYPE);
        beReplyUserName = getArguments().getString(KEY_NAME);
    }

    @Override
    public View layout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_input_bottom, null);
        // 弹窗贴在屏幕底部,宽度铺满
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawableResource(R.color.white);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Forces the soft keyboard open, together with the requestFocus call at the end of
            // layout.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        etCommentInputView = view.findViewById(R.id.etCommentInputView);
        tvContentNum = view.findViewById(R.id.tvContentNum);
        btCommentSubmit = view.findViewById(R.id.btCommentSubmit);
        // The reply hint is set only for replies that have a name. Otherwise the layout's own hint
        // stays.
        if ("REPLY".equals(type) && !TextUtils.isEmpty(beReplyUserName)) {
            etCommentInputView.setHint("回复@" + beReplyUserName);
        }
        // The button starts disabled because the field starts empty.
        btCommentSubmit.setEnabled(false);
        etCommentInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有内容才能发送
                btCommentSubmit.setEnabled(s.toString().trim().length() > 0);
                tvContentNum.setText(s.length() + "/200");
            }
        });
        view.findViewById(R.id.viewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(etCommentInputView.getText().toString().trim());
            }
        });
        etCommentInputView.requestFocus();
        return view;
    }

    private void sendComment(String content) {
        // The content is already trimmed by the click handler. A missing bean returns quietly,
        // with no message to the user.
        if (TextUtils.isEmpty(content) || replyBean == null) {
            return;
        }
        // Disabled until the answer arrives, so a double tap sends once.
        btCommentSubmit.setEnabled(false);
        Flowable<? extends HttpCommenRespBean> request;
        // Any type other than "REPLY" or "NEWS", including null, falls to the post-comment branch.
        if ("REPLY".equals(type)) {
            AddReplyReq req = new AddReplyReq();
            req.setPostId(replyBean.getPostId());
            req.setPostType(replyBean.getPostType());
            req.setCommentContent(content);
            // A reply carries the comment it belongs to, the specific reply it answers, and that
            // reply's author and author type.
            req.setBeCommentId(replyBean.getBeCommentId());
            req.setBeReplyId(replyBean.getBeReplyId());
            req.setBeReplyUserId(replyBean.getBeReplyUserId());
            req.setBeReplyUserType(replyBean.getBeReplyUserType());
            request = BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postReplyComment(req);
        } else if ("NEWS".equals(type)) {
            NewsCommentReq req = new NewsCommentReq();
            req.setPostId(replyBean.getPostId());
            req.setCommentContent(content);
            // A news comment sends only the item id (held in postId) and the text, with no post
            // type, reply target or anonymity flag.
            request = BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getContentNewsComment(req);
        } else {
            AddCommentReq req = new AddCommentReq();
            req.setPostId(replyBean.getPostId());
            req.setPostType(replyBean.getPostType());
            req.setCommentContent(content);
            req.setBeReplyUserId(replyBean.getBeReplyUserId());
            req.setBeReplyUserType(replyBean.getBeReplyUserType());
            // ISANONYMOUSL is read at send time, so it takes whatever value the detail screen last
            // set.
            req.setIsAnonymous(ISANONYMOUSL);
            request = BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postAddComment(req);
        }
        // The three requests return different response subtypes. The map casts each one to
        // HttpCommenRespBean so a single pipeline handles them all. The callbacks change views and
        // dismiss the dialog, so they depend on the schedulers helper delivering results on the
        // main thread.
        request.map(rsp -> (HttpCommenRespBean) rsp)
                .compose(this.<HttpCommenRespBean>bindToLifecycle())
                .compose(RxSchedulersHelper.<HttpCommenRespBean>io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        // News comments refresh only the news detail lists. Post comments and
                        // replies refresh both the post detail and the post list counts.
                        if ("NEWS".equals(type)) {
                            // 刷新资讯的评论列表和热门评论
                            NewsTabDetailEvent event = new NewsTabDetailEvent();
                            event.setRefCommentList(true);
                            RxBus.getInstance().post(event);
                        } else {
                            // 刷新帖子详情和评论列表
                            EventForumDetail forumDetail = new EventForumDetail();
                            forumDetail.setUpdate(true);
                            RxBus.getInstance().post(forumDetail);
                            // 刷新帖子列表的评论数
                            EventAddForum addForum = new EventAddForum();
                            addForum.setUpdate(true);
                            RxBus.getInstance().post(addForum);
                        }
                        // The dialog closes only on success, so on failure the typed text stays
                        // for another try.
                        dismiss();
                    } else {
                        // The button is re-enabled because sendComment disabled it before sending.
                        // Without this, a failed send would leave it stuck off.
                        btCommentSubmit.setEnabled(true);
                        ToastUtil.showToast(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    // Network or parsing errors take the same path as a server rejection, but the
                    // message comes from the exception.
                    btCommentSubmit.setEnabled(true);
                    ToastUtil.showShort(throwable.getMessage());
                });
    }
}
