/*
 * Shows a paged list of replies addressed to the current user inside a pull-to-refresh
 * RecyclerView. layout builds the views and routes pull-to-refresh, load-more and RxBus refresh
 * messages into getReplyMeList. getReplyMeList sends the last loaded item's commentId as a cursor,
 * or "0" to fetch the first page. A first-page response replaces the adapter data, while any other
 * response is appended to it.
 */
package cn.ixnenia.Redesign.Function.topic

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import cn.ixnenia.R
import cn.ixnenia.Redesign.Base.BaseFragment
import cn.ixnenia.Redesign.Function.topic.adapter.PostReplyAdapter
import cn.ixnenia.Redesign.Function.topic.model.req.ReplyMeReqModel
import cn.ixnenia.Redesign.Function.topic.model.response.ReplyMeResponseModel
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.rxbus.RxBus

import com.chad.library.adapter.base.BaseQuickAdapter
import com.android.volley.VolleyError
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine

import io.reactivex.functions.Consumer

class ReplyListFragment:BaseFragment() {
    companion object {
        /**
         * Posting this exact string on RxBus makes recvRxData reload the list from the first page.
         */
        val notifyRefreshList: String = "notifyRefreshList"
    }
    /**
     * Holds the loaded replies; the commentId of its last item is the paging cursor.
     */
    val mAdapter = PostReplyAdapter()

    var  refreshView:SwipeRefreshLayout?=null

    override fun layout(inflater: LayoutInflater): View {
        refreshView = SwipeRefreshLayout(context!!)
        var recyclerView = RecyclerView(context!!)
        recyclerView.layoutManager = LinearLayoutManager(context!!)
        mAdapter.supportFragmentManager = activity!!.supportFragmentManager
        recyclerView.adapter = mAdapter
        // The first fetch starts before the view is returned, and its response fills the adapter
        // directly.
        getReplyMeList(true)
        refreshView?.addView(recyclerView)


        refreshView?.setColorSchemeColors(this.resources.getColor(R.color.colorPrimary))

        refreshView?.setOnRefreshListener {
            getReplyMeList(true)
        }
        // Passing false makes the request continue after the last loaded item rather than restart.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            getReplyMeList(false)
        },recyclerView)
        recvRxData()
        return refreshView as SwipeRefreshLayout
    }

    private fun recvRxData() {
        // Composed with the base class's bindToLifecycle; strings other than notifyRefreshList
        // match no branch and are ignored.
        RxBus.getInstance().toObservable(String::class.java).compose(bindToLifecycle<String>()).subscribe(Consumer {
            when(it){
                notifyRefreshList -> getReplyMeList(true)
            }

        }, Consumer {
            // errors are ignored
        })
    }

    private fun getReplyMeList(isRefresh: Boolean) {
        val model = ReplyMeReqModel()
        // A refresh, or an empty adapter, sends "0". For example, loading more with 20 items sends
        // the 20th item's commentId.
        model.commentId = if (!isRefresh&&mAdapter.data.size>0) mAdapter.data.get(mAdapter.data.size-1).commentId  else "0"
        model.userId = SharedPreferencesUtil.getInstance(context).getuserId().toString()
        JsonBeanRequestEngine.Builder(context!!, TopicListsActivity.TOPIC_API + "replyMe.do", ReplyMeResponseModel::class.java)
                .setReqEntity(model).create().asyncRequest(object : IJsonBeanListenerImpl<ReplyMeResponseModel>(context) {
                    override fun onResponse(response: ReplyMeResponseModel?) {
                        // A null response or a null list is treated as an empty page.
                        val list = response?.myReplyDtoList ?: mutableListOf()
                        // The choice depends on the cursor sent, so a load-more from an empty
                        // adapter also replaces the data.
                        if ("0" == model.commentId) mAdapter.setNewData(list) else mAdapter.addData(list)
                        // A short page ends paging. With pageSize "10", 7 items call loadMoreEnd
                        // and exactly 10 call loadMoreComplete, which allows another load; toInt
                        // throws if pageSize is not numeric.
                        if (list.size < model.pageSize.toInt()) mAdapter.loadMoreEnd() else mAdapter.loadMoreComplete()
                        refreshView?.isRefreshing = false
                    }

                    override fun onError(error: VolleyError?) {
                        // Existing items stay in place; only the load-more footer shows failure
                        // and the spinner stops.
                        mAdapter.loadMoreFail()
                        refreshView?.isRefreshing = false
                    }
                })
    }
}
