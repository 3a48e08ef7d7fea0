/*
 * Shows the current user's own posts in a pull-to-refresh list, with a delete button on each row.
 * Pages are fetched using the id of the last loaded post as the cursor. A refresh can come from
 * the swipe gesture or from a TopicModelRefreshEvent, which also sets the first post id sent with
 * every later request. The adapter's load-more callback appends further pages. A PostRefreshEvent
 * from "my posts" replaces a single row in place, and both bus subscriptions are bound to the
 * fragment lifecycle.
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
import cn.ixnenia.Redesign.Function.topic.model.req.LatestTopicReqModel
import cn.ixnenia.Redesign.Function.topic.model.response.LatestTopicResModel
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.rxbus.RXEvent.PostRefreshEvent
import cn.ixnenia.rxbus.RXEvent.TopicModelRefreshEvent
import cn.ixnenia.rxbus.RxBus
import com.android.volley.VolleyError
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine

class MyTopicFragment : BaseFragment() {

    var refreshView: SwipeRefreshLayout? = null

    /**
     * Sent as firstPostId on every request; it stays empty until a TopicModelRefreshEvent supplies
     * an id.
     */
    var tempFirstPostId: String = ""

    val mAdapter = MyPostAdapter()

    override fun layout(inflater: LayoutInflater): View? {

        val recyclerView = RecyclerView(context!!)
        refreshView = SwipeRefreshLayout(context!!)
        recyclerView.layoutManager = LinearLayoutManager(context!!)
        mAdapter.setShowDelButton(true)
        recyclerView.adapter = mAdapter
        // The first page is requested before the views are assembled; its response only touches
        // the adapter and refreshView, both of which already exist here.
        getPostList(true)
        recvLoadPostList()
        refreshView?.addView(recyclerView)
        refreshView?.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        refreshView?.setOnRefreshListener {
            getPostList(true)
        }
        mAdapter.setOnLoadMoreListener({
            getPostList(false)
        }, recyclerView)
        // Only posts edited from "my posts" are updated in place here
        RxBus.getInstance().toObservable(PostRefreshEvent::class.java)
                .compose(this.bindToLifecycle())
                .filter { b -> TextUtils.equals(PostCommentListActivity.FromType.ME.name, b.fromType) }
                .filter { b -> mAdapter.data.getOrNull(b.fromIndex) != null }
                .subscribe({ model ->
                    val index = model.fromIndex
                    // The filter above guarantees fromIndex is within the list, so this
                    // replacement never goes past the end.
                    mAdapter.data[index] = model.postModel
                    mAdapter.notifyItemChanged(index)

                }, {})
        return refreshView as SwipeRefreshLayout
    }

    private fun recvLoadPostList() {
        RxBus.getInstance().toObservable(TopicModelRefreshEvent::class.java)
                .compose(this.bindToLifecycle())
                .subscribe({ event ->
                    tempFirstPostId = event.mFirstPostID
                    // Reloading from the first page makes the new first post id apply to the whole
                    // list.
                    getPostList(true)
                }, {})
    }


    private fun getPostList(isRefresh: Boolean) {
        val reqModel = LatestTopicReqModel()
        reqModel.userId = SharedPreferencesUtil.getInstance(context).getuserId().toString()
        reqModel.doLikesUserId = reqModel.userId
        // A refresh or an empty list sends "0"; otherwise the last loaded post's id is sent, e.g.
        // with 20 posts loaded, the 20th post's postId.
        reqModel.postId = if (!isRefresh && mAdapter.data.size > 0) mAdapter.data[mAdapter.data.size - 1].postId else "0"
        reqModel.firstPostId = tempFirstPostId
        JsonBeanRequestEngine.Builder(context!!, TopicListsActivity.TOPIC_API + "latestTopic.do", LatestTopicResModel::class.java)
                .setReqEntity(reqModel).create().asyncRequest(object : IJsonBeanListenerImpl<LatestTopicResModel>(context) {
                    override fun onResponse(response: LatestTopicResModel?) {
                        // A null response or null list counts as empty, which clears the list on a
                        // refresh.
                        val list = response?.postList ?: mutableListOf()
                        // A cursor of "0" marks a first page, so the data is replaced; any other
                        // cursor appends.
                        if ("0" == reqModel.postId) mAdapter.setNewData(list) else mAdapter.addData(list)
                        // A page shorter than pageSize means no more posts remain; e.g. with
                        // pageSize "10" and 7 posts returned, load-more ends.
                        if (list.size < reqModel.pageSize.toInt()) mAdapter.loadMoreEnd() else mAdapter.loadMoreComplete()
                        refreshView?.isRefreshing = false
                    }

                    override fun onError(error: VolleyError?) {
                        // On failure the loaded rows stay, load-more shows its failed state and
                        // the refresh spinner stops.
                        mAdapter.loadMoreFail()
                        refreshView?.isRefreshing = false
                    }
                })
    }
}
