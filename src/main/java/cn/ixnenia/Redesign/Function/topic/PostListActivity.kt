/*
 * Shows one topic: a collapsing header filled from the topic's details, an expandable description
 * as the list header, and a paged list of its posts. layout() gets the event id from a VIEW deep
 * link or from Intent extras, wires the views, then starts two requests together: getPostList
 * fills the list and getTopicDetail refills the header through initTopData. Post requests page by
 * cursor, sending the last loaded postId. Both post callbacks end in done(), which stops the
 * refresh spinner and closes the loading dialog. RxBus events, bound to the activity lifecycle,
 * insert newly published posts and replace single posts changed elsewhere.
 */
package cn.ixnenia.Redesign.Function.topic

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.ixnenia.R
import cn.ixnenia.Redesign.Annotation.LAYOUT
import cn.ixnenia.Redesign.Base.BaseActivity
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity
import cn.ixnenia.Redesign.Function.topic.adapter.PostListAdapter
import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Function.topic.model.TopicListModel
import cn.ixnenia.Redesign.Function.topic.model.req.PostListRequestModel
import cn.ixnenia.Redesign.Function.topic.model.req.TopicDetailReqModel
import cn.ixnenia.Redesign.Function.topic.model.response.PostListResponseModel
import cn.ixnenia.Redesign.Function.topic.model.response.TopicListResponseModel
import cn.ixnenia.Redesign.View.LodingDialog
import cn.ixnenia.common.utils.ShareUtils
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.common.utils.ToastUtil
import cn.ixnenia.rxbus.RXEvent.PostRefreshEvent
import cn.ixnenia.rxbus.RxBus

import com.android.volley.VolleyError
import com.isseiaoki.simplecropview.util.Logger
import com.jakewharton.rxbinding2.view.RxView
import com.ms.square.android.expandabletextview.ExpandableTextView
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_topic_main.*

import java.util.concurrent.TimeUnit

@LAYOUT(R.layout.activity_topic_main)
class PostListActivity : BaseActivity() {

    /**
     * Header view of mAdapter holding the topic content; because it is a header, adapter positions
     * sit headerLayoutCount slots past data indices.
     */
    var eTv: ExpandableTextView? = null
    var expandView: View? = null
    var fromPage: String? = null

    /**
     * Each constant's name is used as an Intent extra key; TOPIC_EVENTID is only read when no
     * TOPIC_INFO model was passed.
     */
    enum class StaticValue{
        TOPIC_FROM,//当前页来自
        TOPIC_INDEX,//话题所在位置
        TOPIC_INFO,//话题详情
        TOPIC_EVENTID
    }

    companion object {
        /**
         * Serves both as the Intent extra key and as the value that extra must hold for the close
         * button to reopen TopicListsActivity.
         */
        val FROM_HOME_PAGE_FRAGMENT = "HomePageFragment"
        /**
         * Matched against PostRefreshEvent.fromType to pick out comment-count updates.
         */
        val NOTIFY_COMMENT_NUMBER = "notify_comment_number" //评论数目更新
    }

    override fun layout() {
        val intent = intent
        // A deep link supplies only eventId; from, index and fromPage keep their defaults, so
        // closing just finishes. topicInfo starts as an empty TopicListModel, so here it stays
        // non-null and initTopData below runs with only eventId set.
        if(Intent.ACTION_VIEW == intent.action ){
            val data = intent.data
            topicInfo?.eventId  = data!!.getQueryParameter("eventId")
            eventID = data.getQueryParameter("eventId") ?: ""
        }else {
            // Without a model, the id falls back to the TOPIC_EVENTID extra and then to "", so
            // eventID is non-null when the requests below use eventID!!.
            topicInfo = intent.getSerializableExtra(PostListActivity.StaticValue.TOPIC_INFO.name) as TopicListModel?
            if (topicInfo != null) {
                eventID = (topicInfo as TopicListModel).eventId
            } else {
                eventID = intent.getStringExtra(PostListActivity.StaticValue.TOPIC_EVENTID.name)
                if (eventID == null) {
                    eventID = ""
                }
            }
            from = intent.getStringExtra(StaticValue.TOPIC_FROM.name) ?: ""
            index = intent.getIntExtra(StaticValue.TOPIC_INDEX.name, 0)
            fromPage = intent.getStringExtra(FROM_HOME_PAGE_FRAGMENT) ?: ""
        }
        // When opened from the home page, closing goes to TopicListsActivity with
        // SELECT_NUMBER_KEY set to 1 instead of back to the caller.
        findViewById<FrameLayout>(R.id.closeView).setOnClickListener {
            if (FROM_HOME_PAGE_FRAGMENT==fromPage){
                var intent: Intent = Intent(this@PostListActivity, TopicListsActivity::class.java)
                intent.putExtra(TopicListsActivity.SELECT_NUMBER_KEY, 1)
                startActivity(intent)
                finish()
            }else{
                finish()
            }
        }
        rvTopicMainList.layoutManager = LinearLayoutManager(this)
        rvTopicMainList.adapter = mAdapter
        // Scrolling to the end calls getPostList(false), which appends the page after the last
        // loaded postId.
        mAdapter.setOnLoadMoreListener({ getPostList(isRefresh = false) }, rvTopicMainList)

        expandView = View.inflate(this, R.layout.view_expandable_text_view, null)
        eTv = expandView!!.findViewById<View>(R.id.expand_text_view) as ExpandableTextView

        //listen longClick
        (expandView!!.findViewById<View>(com.dalverix.door.R.id.expandable_text) as TextView).setOnLongClickListener{
            var clickText: String = eTv!!.text.toString()

            var cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            var data: ClipData  = ClipData.newPlainText("Label", clickText)
            cmb.primaryClip = data
            ToastUtil.showShort(resources.getString(R.string.topic_postcomment_05))
            // Returning true consumes the long click after the text is copied.
            true
        }

        // Because the header is added to the list, every index taken from events below must
        // subtract headerLayoutCount.
        mAdapter.addHeaderView(eTv)

        if (topicInfo != null) {
            initTopData(topicInfo!!)
        }
        refreshView.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        // Re-enabling load more undoes a loadMoreEnd from an earlier short page; getPostList(true)
        // then requests from postId "0" and replaces the list.
        refreshView.setOnRefreshListener { mAdapter.setEnableLoadMore(true)
            getPostList(true)
        }

        lodingDialog = LodingDialog(this)
        // The first page and the topic details are requested together; getTopicDetail's callbacks
        // do not call done(), so the dialog closes when the post request finishes.
        lodingDialog!!.show()
        getPostList(false)
        getTopicDetail()
        // Clicks within 500 ms collapse into one; without a stored token the click opens SMS login
        // and goes no further.
        RxView.clicks(btTopicMainNewTopic)
                .compose(bindToLifecycle())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).token)) {
                        true
                    } else {
                        openActivity(LoginBySmsActivity::class.java)
                        false
                    }
                }
                .subscribe({
                    val intent = Intent(this@PostListActivity, NewTopicActivity::class.java)
                    intent.putExtra(NewTopicActivity.ACTIVITY_ID, eventID)
                    // Passes the title currently shown in the toolbar, which stays unset if no
                    // model was passed and the detail has not arrived yet.
                    intent.putExtra(NewTopicActivity.TITLE, findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).title.toString())
                    startActivity(intent)
                }, {
                    Logger.e(it.message)
                })

        //新发布的帖子插入列表顶部
        RxBus.getInstance().toObservable(PostListModel::class.java)
                .compose(bindToLifecycle())
                .subscribe{ postListModel: PostListModel -> mAdapter.addData(0, postListModel) }

        //更新指定位置单个资讯点赞数据
        RxBus.getInstance().toObservable(PostRefreshEvent::class.java)
                .compose(bindToLifecycle())
                .filter {
                    TextUtils.equals(PostCommentListActivity.FromType.LIST.name, it.fromType)
                }
                .subscribe({ model ->
                    val position = model!!.fromIndex - mAdapter.headerLayoutCount
                    val postModel = model.postModel
                    if (postModel != null && position in 0 until mAdapter.data.size) mAdapter.setData(position, postModel)
                }, {

                })

        //更新指定位置单个资讯评论数据
        RxBus.getInstance().toObservable(PostRefreshEvent::class.java)
                .compose(bindToLifecycle())
                .subscribe({ model ->
                    if (TextUtils.equals(NOTIFY_COMMENT_NUMBER, model!!.fromType)) {
                        val position = model.fromIndex - mAdapter.headerLayoutCount
                        val postModel = model.postModel
                        if (postModel != null && position in 0 until mAdapter.data.size) mAdapter.setData(position, postModel)
                    }
                }, {

                })
        //分享点击功能
        RxView.clicks(flShare)
                .compose(bindToLifecycle())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // Shares with the fixed type "17" and the topic fields built by getQueryId.
                    ShareUtils.getShareUitls(this).startShare("17", getQueryId(), true)
                }, {

                })


        super.layout()
    }

    private fun getQueryId(): String {
         // Text values are percent-encoded before they go into the string. A null topicInfo or a
         // null field appears as the text "null".
         return "&eventId=${topicInfo?.eventId}&readTotal=${topicInfo?.readTotal}&subject=${Uri.encode(topicInfo?.subject?.toString())}&content=${Uri.encode(topicInfo?.content?.toString())}&coverImgUrl=${Uri.encode(topicInfo?.coverImgUrl?.toString())}&summary=${Uri.encode(topicInfo?.summary?.toString())}&isLocalSee=${topicInfo?.isLocalSee}"
    }
    var lodingDialog: LodingDialog? = null
    var from: String = ""

    val mAdapter: PostListAdapter = PostListAdapter()
    var topicInfo:TopicListModel? = TopicListModel()
    var eventID: String? = ""
    var index: Int = 0

    enum class PostFrom {
        HOME, LIST
    }

    /**
     * Runs with the passed-in model and again when topicDetail returns; the second call overwrites
     * the header texts, the image and the adapter's topicInfo.
     */
    private fun initTopData(model: TopicListModel) {
        sdvTopicTopImage.setImageURI(model.coverImgUrl)
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).title = model.subject
        findViewById<TextView>(R.id.tvTopicMainTitle).text = model.subject
        tvRankingTopText.text = model.readTotal
        mAdapter.topicInfo = model
        // The posts may have come first and been drawn without the topic's subject.
        mAdapter.notifyDataSetChanged()
        eTv?.text = model.content
    }

    // 话题详情：返回的话题填入顶部
    private fun getTopicDetail() {
        val requestModel = TopicDetailReqModel(eventID!!)
        JsonBeanRequestEngine.Builder(this, TopicListsActivity.TOPIC_API + "topicDetail.do", TopicListResponseModel::class.java)
                .setReqEntity(requestModel).create().asyncRequest(object : IJsonBeanListenerImpl<TopicListResponseModel>(this) {
                    override fun onResponse(response: TopicListResponseModel?) {
                        // Only the first topic in activityList is used; a null or empty list, or
                        // an error, leaves the header as it was.
                        response?.activityList?.firstOrNull()?.let { topicInfo = it; initTopData(it) }
                    }

                    override fun onError(error: VolleyError?) {}
                })
    }

    // 话题下的帖子：刷新时替换列表，加载更多时追加
    private fun getPostList(isRefresh: Boolean) {
        val requestModel = PostListRequestModel()
        requestModel.doLikesUserId = SharedPreferencesUtil.getInstance(this).getuserId().toString()
        requestModel.activityId = eventID!!
        // "0" asks for the first page; otherwise the last loaded post's id asks for the posts
        // after it. An empty list also sends "0", even when loading more.
        requestModel.postId = if (isRefresh || mAdapter.data.size <= 0) "0" else mAdapter.data[mAdapter.data.size - 1].postId
        // Posts are narrowed to the user's area only when the topic's isLocalSee is exactly "Yes".
        requestModel.communityId = if ("Yes" == topicInfo?.isLocalSee) SharedPreferencesUtil.getInstance(this@PostListActivity).areaId.toString() else ""
        JsonBeanRequestEngine.Builder(this, TopicListsActivity.TOPIC_API + "postList.do", PostListResponseModel::class.java)
                .setReqEntity(requestModel).create().asyncRequest(object : IJsonBeanListenerImpl<PostListResponseModel>(this) {
                    override fun onResponse(response: PostListResponseModel?) {
                        val list = response?.postList ?: mutableListOf()
                        // Branching on the sent postId, not on isRefresh, makes the first load
                        // replace the list too. A null postList counts as empty, so a refresh that
                        // returns none clears the list.
                        if ("0" == requestModel.postId) mAdapter.setNewData(list) else mAdapter.addData(list)
                        // A page shorter than pageSize ends paging; if pageSize were 10, a page of
                        // 7 calls loadMoreEnd while a page of 10 keeps load more open.
                        if (list.size < requestModel.pageSize.toInt()) mAdapter.loadMoreEnd() else mAdapter.loadMoreComplete()
                        done()
                    }

                    override fun onError(error: VolleyError?) {
                        mAdapter.loadMoreFail()
                        done()
                    }
                })
    }

    /**
     * Both post-request callbacks end here, on success or failure, so neither the refresh spinner
     * nor the loading dialog stays on screen after that request.
     */
    private fun done() {
        refreshView.isRefreshing = false
        lodingDialog?.dismiss()
    }
}
