// Stand-in for the Kotlin Android Extensions synthetic views (kotlinx.android.synthetic), a compiler
// plugin that no longer runs with the Kotlin here: the views of layout/activity_topic_main.xml, found
// by id in an activity.
package kotlinx.android.synthetic.main.activity_topic_main

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.ixnenia.R
import com.facebook.drawee.view.SimpleDraweeView

val Activity.btTopicMainNewTopic: View get() = findViewById<View>(R.id.btTopicMainNewTopic)!!
val Activity.flShare: View get() = findViewById<View>(R.id.flShare)!!
val Activity.refreshView: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.refreshView)!!
val Activity.rvTopicMainList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvTopicMainList)!!
val Activity.sdvTopicTopImage: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.sdvTopicTopImage)!!
val Activity.tvRankingTopText: TextView get() = findViewById<TextView>(R.id.tvRankingTopText)!!
