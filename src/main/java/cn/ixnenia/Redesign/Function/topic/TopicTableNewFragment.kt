/*
 * Shows a post list in a RecyclerView wrapped by a SwipeRefreshLayout, both built in code, using
 * MyPostAdapter with delete buttons hidden. Pull-to-refresh calls getPostList(true), and load-more
 * calls getPostList(false). getPostList fills a LatestTopicReqModel with the stored user id, the
 * area id and cursor post ids taken from the adapter's data. A PostRefreshEvent subscription,
 * bound to the fragment lifecycle, replaces one row in place when a post changes elsewhere.
 */
package cn.ixnenia.Redesign.Function.topic

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import cn.ixnenia.R
import cn.ixnenia.Redesign.Base.BaseFragment
import cn.ixnenia.Redesign.Function.topic.adapter.MyPostAdapter
import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Function.topic.model.req.LatestTopicReqModel
import cn.ixnenia.Redesign.View.LodingDialog
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.rxbus.RXEvent.PostRefreshEvent
import cn.ixnenia.rxbus.RxBus

import com.chad.library.adapter.base.BaseQuickAdapter

var lodingDialog: LodingDialog? = null

class TopicTableNewFragment : BaseFragment() {
    override fun layout(inflater: LayoutInflater?): View {
        // These views are constructed directly rather than inflated, so context must be non-null
        // when layout runs.
        val view = RecyclerView(context!!)
        refreshView = SwipeRefreshLayout(context!!)
        view.layoutManager = LinearLayoutManager(context!!)
        mAdapter.setShowDelButton(false)
        view.adapter = mAdapter
        getPostList(true)
        refreshView?.addView(view)
        refreshView?.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        refreshView?.setOnRefreshListener { getPostList(true) }
        // The load-more listener is attached to this RecyclerView and requests the next page with
        // isRefresh set to false.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            getPostList(false)
        }, view)
        //订阅刷新事件
        RxBus.getInstance().toObservable(PostRefreshEvent::class.java)
                .compose(this.bindToLifecycle())
                .filter { obj: PostRefreshEvent -> TextUtils.equals(PostCommentListActivity.FromType.ME.name, obj.fromType) }
                .filter { obj: PostRefreshEvent -> obj.fromIndex in mAdapter.data.indices && mAdapter.data[obj.fromIndex] != null }
                .subscribe({ s: PostRefreshEvent ->
                    val fromIndex = s.fromIndex
                    // An event only reaches this point if its fromType equals the ME name and
                    // fromIndex is a valid index holding a non-null item. Only that single row is
                    // replaced and redrawn.
                    mAdapter!!.data[s.fromIndex] = s.postModel
                    mAdapter!!.notifyItemChanged(s.fromIndex)
                }) { obj: Throwable -> }
        return refreshView as SwipeRefreshLayout
    }

    var refreshView: SwipeRefreshLayout? = null
    var boolNotifyTabSubject = true
    val mAdapter = MyPostAdapter()
    private fun getPostList(isRefresh: Boolean) {
        val latestTopicReqModel = LatestTopicReqModel()
        latestTopicReqModel.doLikesUserId = SharedPreferencesUtil.getInstance(context).getuserId().toString()
        // Take a load-more call with 20 items: postId comes from item 19 and firstPostId from item
        // 0. On a refresh, or when the list is empty, both are "0".
        latestTopicReqModel.postId = if (!isRefresh && mAdapter.data.size > 0) (mAdapter.data[mAdapter.data.size - 1] as PostListModel).postId else "0"
        latestTopicReqModel.communityId = SharedPreferencesUtil.getInstance(context).areaId.toString()
        latestTopicReqModel.firstPostId = if (!isRefresh && mAdapter.data.size > 0) (mAdapter.data[0] as PostListModel).postId else "0"
    }

    /**
     * This returns the newest post's id, or "0" when the list is empty, whether or not a refresh
     * is in progress.
     */
    fun getFistPostId(): String {
        return if (mAdapter.data.size > 0) (mAdapter.data[0] as PostListModel).postId else "0"
    }
}
