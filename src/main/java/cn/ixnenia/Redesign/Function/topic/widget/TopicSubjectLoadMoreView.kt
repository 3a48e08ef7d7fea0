/*
 * Supplies this app's load-more footer layout and the ids of its loading, failed and ended views,
 * so the list adapter library's footer uses them.
 */
package cn.ixnenia.Redesign.Function.topic.widget

import cn.ixnenia.R

import com.chad.library.adapter.base.loadmore.LoadMoreView

class TopicSubjectLoadMoreView:LoadMoreView() {

    override fun getLayoutId(): Int {
        return R.layout.custom_quick_view_load_more
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view
    }
}
