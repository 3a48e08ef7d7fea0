// Stand-in for the Kotlin Android Extensions synthetic views (kotlinx.android.synthetic), a compiler
// plugin that no longer runs with the Kotlin here: the views of layout/fragment_topic_table_me.xml,
// found by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_topic_table_me

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import cn.ixnenia.R

val Fragment.channelTabLayout: TabLayout get() = view!!.findViewById<TabLayout>(R.id.channelTabLayout)!!
val Fragment.incView: View get() = view!!.findViewById<View>(R.id.incView)!!
val Fragment.viewPager: ViewPager get() = view!!.findViewById<ViewPager>(R.id.viewPager)!!
