/*
 * Shows one post with its comment list and lets a signed-in user comment, share and claim red
 * packets. layout() resolves the post id from a VIEW deep link or from intent extras, seeds the
 * adapter with a header row holding postModel, and wires the input, share, refresh and load-more
 * handlers. It also subscribes to CommentRefreshEvent, where each event inserts the new comment or
 * reply, bumps the header's comment count and, when a source page was given, posts
 * PostRefreshEvent so that list can update. mHandler turns messages into the red-packet or
 * pop-card dialogs, and openRedPacket keeps its progress dialog in dialogUtil, which
 * OpenRedPacketListener dismisses.
 */
package cn.ixnenia.Redesign.Function.topic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import cn.ixnenia.R
import cn.ixnenia.Redesign.Annotation.LAYOUT
import cn.ixnenia.Redesign.Base.BaseActivity
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.RedPocketAndCardRsp
import cn.ixnenia.Redesign.Function.Friendly.view.AdPacketGetDialogView
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity
import cn.ixnenia.Redesign.Function.topic.adapter.PostCommentAdapter
import cn.ixnenia.Redesign.Function.topic.model.PostCommentAdapterModel
import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Function.topic.model.SecondaryCommentListModel
import cn.ixnenia.Redesign.Function.topic.model.TopicCommentListModel
import cn.ixnenia.Redesign.Function.topic.model.req.PostCommentListReqModel
import cn.ixnenia.Redesign.Function.topic.model.req.PostDetailReqModel
import cn.ixnenia.Redesign.Function.topic.model.req.ReplyReqModel
import cn.ixnenia.Redesign.View.OpenDoorPopCardDialog
import cn.ixnenia.bean.redPacket.AdRedPacketReq
import cn.ixnenia.bean.redPacket.RedPacketBean
import cn.ixnenia.bean.redPacket.responseBean.HttpOpenRedPacketRsqBean
import cn.ixnenia.bean.square.responseBean.UserHouseItem
import cn.ixnenia.cachelib.SPCache
import cn.ixnenia.common.utils.ShareUtils
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.constance.Constance
import cn.ixnenia.rxbus.RXEvent.CommentRefreshEvent
import cn.ixnenia.rxbus.RXEvent.PostRefreshEvent
import cn.ixnenia.rxbus.RxBus

import com.soltelor.ljy.frame.util.ProgressDialogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.RxView
import com.orhanobut.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_swap_list_primary.*

@LAYOUT(R.layout.activity_swap_list_primary)
class PostCommentListActivity : BaseActivity() {
    // Row 0 of its data is the header item added in layout(); comment rows follow, so new
    // top-level comments go in at index 1.
    val mAdapter = PostCommentAdapter()
    // A missing POST_INFO extra sets this to null; layout() replaces null with an empty model
    // before handing it to the adapter as mTopicModel.
    var postModel: PostListModel? = PostListModel()
    // @Transient marks the JVM field transient. Holds the red-packet dialog so a second one is not
    // opened while it shows.
    @Transient
    private var getDialog: AnimationDialog? = null
    var likeAnim: Animation? = null
    private var areaId: String? = null
    private var openDoorPopCardDialog: OpenDoorPopCardDialog? = null

    // Set when getPostCommentList starts a load; while true, further calls only end the adapter's
    // load-more state.
    var isLoading: Boolean = false
    // Source page and list position from the intent; an empty from stops PostRefreshEvent from
    // being posted.
    var from: String = ""
    var index: Int = 0
    // Post id sent in the detail, comment-list and reply requests.
    var tempPostid: String = ""

    // Intent extra keys shared with callers. MessageList lives in the companion, so every instance
    // sees the same map and onDestroy of any instance clears it.
    companion object {
        var POST_FROM: String = "post_from"
        var POST_ID: String = "post_id"
        var POST_INDEX: String = "post_index"
        var POST_INFO: String = "post_info"
        var MessageList = HashMap<String, String>()
    }

    override fun initTitleManager() {
        initToolbar()
        toolbar.setNavigationIcon(R.drawable.nav_back_button_white)
    }

    override fun layout() {
        //消息app链接进来时
        val mIntent = intent
        // Deep-link path: the id comes from the postId query parameter, and the !! calls throw if
        // the intent has no data or no such parameter. postModel is still the default model here,
        // so only its postId is filled.
        if (Intent.ACTION_VIEW == mIntent.action) {
            val uri = mIntent.data
            postModel?.postId = uri!!.getQueryParameter("postId")!!
            tempPostid = postModel!!.postId
        } else {
            // Extras path: a missing POST_INFO gives null. A parcelled model's postId wins over
            // POST_ID; for example, POST_ID "5" with a model whose postId is "9" gives "9".
            postModel = mIntent.getParcelableExtra<PostListModel>(POST_INFO)
            tempPostid = mIntent.getStringExtra(POST_ID) ?: ""
            if (postModel != null) {
                tempPostid = postModel!!.postId
            }
        }
        //来源页面及位置，用于通知列表更新数据
        from = mIntent.getStringExtra(POST_FROM) ?: ""
        index = mIntent.getIntExtra(POST_INDEX, 0)

        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter
        mAdapter.supportFragmentManager = supportFragmentManager
        if (postModel == null) {
            postModel = PostListModel()
        }
        mAdapter.mTopicModel = postModel
        // Header row for the post itself; getPostCommentList's size check treats a list holding
        // only this row as empty.
        mAdapter.addData(PostCommentAdapterModel(true, ""))
        mAdapter.notifyDataSetChanged()

        likeAnim = AnimationUtils.loadAnimation(this, R.anim.like_anim)
        openDoorPopCardDialog = OpenDoorPopCardDialog(this);

        doLike()
        doShare()
        doInput()
        // Scrolling to the end requests the next page with isRefresh false.
        mAdapter.setOnLoadMoreListener({ getPostCommentList(false) }, rvList)

        refreshView.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        // Pull-to-refresh reloads the post and restarts the comment list from cursor "0".
        refreshView.setOnRefreshListener {
            getPostDetail()
            getPostCommentList(true)
        }
        getPostDetail()
        getPostCommentList(true)


        // bindToLifecycle disposes the subscription with the activity; errors are only logged.
        RxBus.getInstance().toObservable(CommentRefreshEvent::class.java)
                .compose(bindToLifecycle<CommentRefreshEvent>())
                .subscribe({
                    val fromType = it.fromType
                    // A new comment on the post goes directly under the header, then the current
                    // community is checked for an advert prize.
                    if (fromType == CommentFragment.FromType.POST_DETAIL_COMMENT.name) {
                        //评论帖子
                        mAdapter.addData(1, PostCommentAdapterModel(it.commentModel!!))
                        Logger.e("收到一个评论")
                        requertAdvertPrize()
                    } else if (fromType == CommentFragment.FromType.POST_DETAIL_REPLY.name) {
                        //评论帖子里的评论
                        var commentModelSecondary = ArrayList<SecondaryCommentListModel>()
                        //原评论列表不为空
                        if ((mAdapter.data[it.fromIndex - mAdapter.headerLayoutCount].t as TopicCommentListModel).replyList != null) {
                            commentModelSecondary.addAll((mAdapter.data[it.fromIndex - mAdapter.headerLayoutCount].t as TopicCommentListModel).replyList!!)
                        }
                        // The new reply is appended after the existing replies copied above, and
                        // the new list then replaces the row's replyList. The row is
                        // data[fromIndex - headerLayoutCount]; for example, with headerLayoutCount
                        // 0 and fromIndex 3 it is data[3]. The as cast throws if that row's t is
                        // not a TopicCommentListModel.
                        commentModelSecondary.add(it.secondaryModel!!)
                        (mAdapter.data[it.fromIndex - mAdapter.headerLayoutCount].t as TopicCommentListModel).replyList = commentModelSecondary
                        mAdapter.notifyItemChanged(it.fromIndex + mAdapter.headerLayoutCount)
                        Logger.e("收到一个回复")
                    } else if (fromType == CommentFragment.FromType.POST_DETAIL_REPLY_OTHER.name) {
                        //评论帖子里的回复
                        var commentModelSecondary = ArrayList<SecondaryCommentListModel>()
                        //原评论列表不为空
                        if ((mAdapter.data[it.fromIndex - mAdapter.headerLayoutCount].t as TopicCommentListModel).replyList != null) {
                            commentModelSecondary.addAll((mAdapter.data[it.fromIndex - mAdapter.headerLayoutCount].t as TopicCommentListModel).replyList!!)
                        }
                        // A reply to a reply is stored the same way, as one more entry in the
                        // parent comment's flat replyList.
                        commentModelSecondary.add(it.secondaryModel!!)
                        (mAdapter.data[it.fromIndex - mAdapter.headerLayoutCount].t as TopicCommentListModel).replyList = commentModelSecondary
                        mAdapter.notifyItemChanged(it.fromIndex + mAdapter.headerLayoutCount)
                        Logger.e("收到一个回复的回复")
                    }
                    // Runs for every event type: the count string is parsed and incremented, so
                    // "12" becomes "13". A null count throws at !! and a non-numeric one at toInt,
                    // and either exception reaches the error consumer.
                    postModel?.commentNumber = (postModel?.commentNumber!!.toInt() + 1).toString()
                    mAdapter.mTopicModel = postModel
                    // Row 0 is the header, so redrawing it shows the new count.
                    mAdapter.notifyItemChanged(0)
                    if (from != "") {
                        RxBus.getInstance().post(PostRefreshEvent(from, index, postModel))
                    }
                }, {
                    Logger.e("", it.message)
                })
        super.layout()
    }

    // Created on the main thread, so the no-argument Handler uses that thread's looper. what 2
    // carries a RedPacketBean for the red-packet dialog, and what 3 a RedPocketAndCardRsp for the
    // pop card; other codes are ignored.
    var mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                2 -> {
                    var bean = msg.obj as RedPacketBean
                    showRedPacketGotDialog(this@PostCommentListActivity, bean)
                }
                3 -> {
                    var rsp = msg.obj as RedPocketAndCardRsp;
                    // The dialog is shown before the response is set on it.
                    openDoorPopCardDialog!!.show()
                    openDoorPopCardDialog!!.setResponse(rsp);
                }
            }
        }
    }


    private fun getPostDetail() {
        // Request keyed by tempPostid and the user id from shared preferences.
        var commentListReq = PostDetailReqModel(tempPostid, SharedPreferencesUtil.getInstance(this).getuserId().toString())
    }

    private fun doLike() {
    }

    //评论后判断当前小区是否在用户的房屋列表中
    private fun requertAdvertPrize() {
        var request = AdRedPacketReq()
        var userId = SharedPreferencesUtil.getInstance(applicationContext).getuserId().toString();
        var token = Constance.getAppCodeVersion()
        areaId = SharedPreferencesUtil.getInstance(applicationContext).areaId.toString()
        // The user's houses are cached as JSON under family_user_houses; a null parse result
        // counts as no match.
        val cache = SPCache.manager(this).get("family_user_houses")
        var type = object : TypeToken<ArrayList<UserHouseItem>>() {}.type
        var houseList: ArrayList<UserHouseItem>? = null
        houseList = Gson().fromJson(cache, type)
        var isCanClick = false
        if (houseList != null && houseList.size > 0) {
            for (item in houseList) {
                // Exact, case-sensitive match of the stored area id against each house id; the
                // first match ends the search.
                if (areaId.equals(item.id, false)) {
                    isCanClick = true
                    break
                }
            }
        }
        if (!isCanClick) {
            return
        }
        // Only reached when the current area is one of the user's houses.
        request.channelType = "COMMENT"
    }


    private fun doInput() {
        // Debounce emits a click only after 500 ms without another, on a background scheduler,
        // hence the switch to the main thread.
        RxView.clicks(tvInputView)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // Without a token, the click opens the SMS login screen and is dropped.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).token)) {
                        true
                    } else {
                        openActivity(LoginBySmsActivity::class.java)
                        false
                    }
                }
                .subscribe({
                    try {
                        // Opens the comment sheet as POST_DETAIL_COMMENT, the type the RxBus
                        // handler in layout() inserts under the header. A null postModel or userId
                        // throws at !! and is only logged.
                        var commentFragment = CommentFragment.newInstance(ReplyReqModel(postModel?.userId!!, "comment",  tempPostid, "", "", SharedPreferencesUtil.getInstance(this).getuserId().toString()), CommentFragment.FromType.POST_DETAIL_COMMENT.name, 0, "")
                        commentFragment.show(supportFragmentManager, "KinshipPicker")
                    } catch (e: Exception) {
                        Logger.e("", e.message)
                    }
                }, {})

    }

    private fun doShare() {
        // Same 500 ms debounce as the input; each click starts share type "16" with the query
        // built by getQueryId.
        RxView.clicks(ivShareBtn)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    var imgUrl: String
                    if (postModel?.pageList == null || postModel?.pageList?.isEmpty()!!) {
                        imgUrl = ""
                    } else {
                        imgUrl = postModel?.pageList!![0].picUrl
                    }
                    ShareUtils.getShareUitls(this).startShare("16", getQueryId(), true)
                }, {})
    }

    // Text values are percent-encoded, and null fields become the text "null". Example:
    // "&postId=7&nickName=null&…" — the string starts with '&'.
    private fun getQueryId(): String {
        return StringBuilder()
                .append("&postId=").append(postModel?.postId)
                .append("&nickName=").append(Uri.encode(postModel?.nickName))
                .append("&iconUrl=").append(Uri.encode(postModel?.iconUrl))
                .append("&content=").append(Uri.encode(postModel?.content))
                .append("&activityId=").append(postModel?.activityId)
                .append("&likesNumber=").append(postModel?.likesNumber)
                .append("&postTime=").append(postModel?.postTime)
                .append("&communityId=").append(postModel?.communityId)
                .append("&commentNumber=").append(postModel?.commentNumber)
                .append("&title=").append(Uri.encode(postModel?.title))
                .append("&userId=").append(postModel?.userId)
                .append("&postType=").append(postModel?.postType)
                .append("&isDoLikes=").append(postModel?.isDoLikes)
                .append("&communityName=").append(Uri.encode(postModel?.communityName)).toString()
    }

    private fun getPostCommentList(isRefresh: Boolean) {
        // A load is already in flight, so end the adapter's load-more state and drop this call.
        if (isLoading) {
            mAdapter.loadMoreComplete()
            return
        }
        isLoading = true
        if (isRefresh) {
            // A refresh turns load-more back on.
            mAdapter.setEnableLoadMore(true)
        }
        var commentListReq = PostCommentListReqModel()
        // The paging cursor is the commentId of the last row; on refresh, or with only the header
        // present, it is "0". For example, loading more on [header, c1, c2] sends c2's commentId.
        if (!isRefresh && mAdapter.data.size > 1) {
            commentListReq.commentId = mAdapter.data.get(mAdapter.data.size - 1).t.commentId
        } else {
            commentListReq.commentId = "0"
        }
        commentListReq.postId = tempPostid
    }

    override fun onDestroy() {
        // Clears the map shared by all instances through the companion.
        MessageList.clear()
        super.onDestroy()
    }

    private fun showRedPacketGotDialog(context: Context, redPacketBean: RedPacketBean) {
        // Ignores the call while a red-packet dialog is already showing.
        if ((getDialog != null) && getDialog!!.isShowing) {
            return
        }
        val view = AdPacketGetDialogView(context, redPacketBean)
        view.setDialogViewListener { os ->
            val type = os[0] as String
            // getview and themeRed both lock the view and open the packet, and the runnable locks
            // it again and closes the dialog; any other action just closes it.
            if (type == "getview" || type == "themeRed") {
                val theme = view.isGotRedPacket()
                view.canClick(false)
                val rpgId = redPacketBean.id
                openRedPacket(context, rpgId, Runnable {
                    view.canClick(false)
                    getDialog!!.closeDialog()
                })
            } else {
                getDialog!!.closeDialog()
            }
        }
        // getDialog is assigned before showDialog, so the listener above, which only fires once
        // the dialog is displayed, closes this dialog.
        getDialog = AnimationDialog(context, view)
        getDialog!!.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER)
        getDialog!!.setCanceledOnTouchOutside(true)
        getDialog!!.showDialog()
    }

    // Public so OpenRedPacketListener can dismiss it; each openRedPacket call replaces it.
    var dialogUtil: ProgressDialogUtil? = null

    fun openRedPacket(context: Context, rpgId: String, runnable: Runnable) {


        // The progress dialog is shown before the request is built.
        dialogUtil = ProgressDialogUtil(context, resources.getString(R.string.topic_postcomment_01))
        dialogUtil!!.show()
        val request = HttpOpenRedPacketRsqBean()
        request.id = rpgId
        TODO()
    }

    enum class FromType{
        LIST,
        ME
    }
}
