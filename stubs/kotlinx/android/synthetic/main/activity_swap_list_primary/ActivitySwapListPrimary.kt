// Stand-in for the Kotlin Android Extensions synthetic views (kotlinx.android.synthetic), a compiler
// plugin that no longer runs with the Kotlin here: the views of layout/activity_swap_list_primary.xml,
// found by id in an activity.
package kotlinx.android.synthetic.main.activity_swap_list_primary

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.ixnenia.R

val Activity.ivShareBtn: View get() = findViewById<View>(R.id.ivShareBtn)!!
val Activity.refreshView: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.refreshView)!!
val Activity.rvList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvList)!!
val Activity.tvInputView: View get() = findViewById<View>(R.id.tvInputView)!!
