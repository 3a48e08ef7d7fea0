/*
 * Shows a paged, pull-to-refresh list of topics loaded from the "topicList.do" endpoint and keeps
 * it in step with RxBus events. onViewCreated wires the RecyclerView, the load-more footer, the
 * swipe refresh and a debounced news banner, then asks for the first page. getTopicList uses the
 * last item's eventId as a cursor, or "0" for a refresh; the reply either replaces or extends the
 * adapter data and stores its size in curPageSize, which the load-more listener reads to decide
 * whether to stop. Two lifecycle-bound subscriptions to TopicModelRefreshEvent either patch one
 * row in place or store a first post id and reload from the top.
 */
package cn.ixnenia.Redesign.Function.topic

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.ixnenia.R
import cn.ixnenia.Redesign.Base.BaseFragment
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity
import cn.ixnenia.Redesign.Function.topic.adapter.TopicListAdapter
import cn.ixnenia.Redesign.Function.topic.model.TopicListModel
import cn.ixnenia.Redesign.Function.topic.model.req.ReplyMeCountReqModel
import cn.ixnenia.Redesign.Function.topic.model.req.TopicListRequestModel
import cn.ixnenia.Redesign.Function.topic.model.response.TopicListResponseModel
import cn.ixnenia.Redesign.Function.topic.widget.TopicSubjectLoadMoreView
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.rxbus.RXEvent.TopicModelRefreshEvent
import cn.ixnenia.rxbus.RxBus

import com.android.volley.VolleyError
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 话题-主题
 */
class TopicTableSubjectFragment : BaseFragment() {

    private val topicAdapter: TopicListAdapter = TopicListAdapter()
    /**
     * Size of the last page received; the load-more listener treats fewer than 10 as the end of
     * the list.
     */
    private var curPageSize = 0
    /**
     * Sent as firstPostId with every list request; it stays empty until a TopicModelRefreshEvent
     * supplies a value, which is then reused by later requests.
     */
    private var tempFirstPostId = ""

    override fun layout(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.activity_topic_list_by_kotlin, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is shared, and its included toolbar is hidden in this fragment.
        requireView().findViewById<View>(R.id.view_include_toolbar).visibility = View.GONE
        val topicSubjectLoadMoreView = TopicSubjectLoadMoreView()
        topicAdapter.setLoadMoreView(topicSubjectLoadMoreView)
        requireView().findViewById<RecyclerView>(R.id.rvTopicList).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvTopicList).adapter = topicAdapter
        // A tap passes only after 500 ms with no further taps. Debounce emits on another
        // scheduler, so observeOn moves work to the main thread before the filter starts an
        // activity or touches views. With an empty saved token the tap opens SMS login and is
        // dropped.
        RxView.clicks(requireView().findViewById<TextView>(R.id.tvTopicListNews))
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(activity).token)) {
                        true
                    } else {
                        val intent = Intent(activity, LoginBySmsActivity::class.java)
                        startActivity(intent)
                        false
                    }
                }
                .subscribe({
                    // Hides the banner, then posts the two TopicListsActivity constants in this
                    // order.
                    requireView().findViewById<TextView>(R.id.tvTopicListNews).visibility = View.GONE
                    val raxBus = RxBus.getInstance()
                    raxBus.post(TopicListsActivity.SKIP_ME_TABLE)
                    val rxBus1 = RxBus.getInstance()
                    rxBus1.post(TopicListsActivity.NOTIFY_TOPIC_TAB_ME_RED_DOT_HIDE)
                }, {

                })
        topicAdapter.setOnLoadMoreListener({
            // A short page is taken as the last one: if the latest reply held 7 items, load-more
            // ends without a request; with 10 items, the next page is fetched after the last
            // item's eventId.
            if (curPageSize < 10) {
                topicAdapter.loadMoreComplete()
                topicAdapter.loadMoreEnd()
            } else {
                getTopicList(false)
            }
        }, requireView().findViewById(R.id.rvTopicList))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshView).setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshView).setOnRefreshListener {
            // Turns load-more back on so a list that hit its end can page again after the refresh.
            topicAdapter.setEnableLoadMore(true)
            getTopicList(true)
            getReplyMeContent()
        }
        getReplyMeContent()
        recvLoadTopicList()
        getTopicList(true)

        // Only events whose fromType equals LIST replace the item at fromIndex, so that index must
        // lie inside the current data. Every event also reaches the recvLoadTopicList
        // subscription, which reloads from the top.
        RxBus.getInstance().toObservable(TopicModelRefreshEvent::class.java)
                .compose(bindToLifecycle<TopicModelRefreshEvent>())
                .filter { topicModelRefreshEvent -> TextUtils.equals(PostListActivity.PostFrom.LIST.name, topicModelRefreshEvent.fromType) }
                .subscribe({ topicModelRefreshEvent ->
                    topicAdapter.data[topicModelRefreshEvent.fromIndex] = topicModelRefreshEvent.topicModel
                    topicAdapter.notifyItemChanged(topicModelRefreshEvent.fromIndex)
                }, { throwable -> })
    }

    private fun recvLoadTopicList() {
        RxBus.getInstance().toObservable(TopicModelRefreshEvent::class.java)
                .compose(bindToLifecycle<TopicModelRefreshEvent>())
                .subscribe({ topicModelRefreshEvent ->
                    tempFirstPostId = topicModelRefreshEvent.mFirstPostID
                    getTopicList(true)
                }, { throwable -> })
    }

    private fun getReplyMeContent() {
        val request = ReplyMeCountReqModel()
        request.userId = SharedPreferencesUtil.getInstance(activity).getuserId().toString()
        Log.i("dev", "userId:" + request.userId)

    }

    private fun getTopicList(isRefresh: Boolean) {
        val request = TopicListRequestModel()
        // "0" asks for the first page; otherwise the last loaded item's eventId is sent so the
        // server returns the items after it.
        request.eventId = if (isRefresh || topicAdapter.data.size <= 0) {
            "0"
        } else {
            val model = topicAdapter.data[topicAdapter.data.size - 1] as TopicListModel?
            model?.eventId!!
        }
        request.communityId = SharedPreferencesUtil.getInstance(activity).areaId.toString()
        request.firstPostId = tempFirstPostId
        JsonBeanRequestEngine.Builder(context!!, TopicListsActivity.TOPIC_API + "topicList.do", TopicListResponseModel::class.java)
                .setReqEntity(request).create().asyncRequest(object : IJsonBeanListenerImpl<TopicListResponseModel>(context) {
                    override fun onResponse(response: TopicListResponseModel?) {
                        // A null activityList counts as empty, so curPageSize becomes 0 and the
                        // next load-more ends the list.
                        val list = response?.activityList ?: mutableListOf()
                        // The page's size tells the next load-more whether another page is asked for.
                        curPageSize = list.size
                        // The "0" cursor marks a first-page request, so its reply replaces the
                        // list instead of appending.
                        if ("0" == request.eventId) topicAdapter.setNewData(list) else topicAdapter.addData(list)
                        topicAdapter.loadMoreComplete()
                        // The view may already be gone when the reply arrives, so the spinner is
                        // reached through safe calls.
                        view?.findViewById<SwipeRefreshLayout>(R.id.refreshView)?.isRefreshing = false
                    }

                    override fun onError(error: VolleyError?) {
                        // Data and curPageSize are left unchanged, so the failed page can be
                        // requested again.
                        topicAdapter.loadMoreFail()
                        view?.findViewById<SwipeRefreshLayout>(R.id.refreshView)?.isRefreshing = false
                    }
                })
    }

}
