/*
 * Builds a two-page pager holding ReplyListFragment and MyTopicFragment under channelTabLayout,
 * then gives each tab a custom title view inflated from topic_my_tab_title_layout. When a page is
 * selected, the selected tab's title view gets the shap_topic_my_publish background and the other
 * tab's gets the unenable variant. The order of calls matters. The adapter is created while the
 * pager is set up, the tabs are generated from its page titles, and only then are the custom views
 * attached. The page-change listener dereferences mTextView1 and mTextView2 with !!, so both must
 * be set before any page is selected.
 */
package cn.ixnenia.Redesign.Function.topic

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.ixnenia.R
import cn.ixnenia.Redesign.Base.BaseFragment

import kotlinx.android.synthetic.main.fragment_topic_table_me.*

class TopicTableMeFragment : BaseFragment() {

    // Inflates with a null parent, so the root view gets no layout params from a container.
    override fun layout(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.fragment_topic_table_me, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the synthetic views exist, which the pager setup needs.
        setupViewPager()
    }

    private fun setupViewPager() {
        incView.visibility = View.GONE
        setupViewPager(viewPager)
        channelTabLayout.setupWithViewPager(viewPager)
        // The adapter cannot be null here because setupViewPager(viewPager) on the line above has
        // just created it.
        setUpTabBadge(adapter!!.titleList)
    }

    // These are assigned only once the view has been created and are null until then.
    private var adapter: ViewPagerAdapter? = null
    private var tab1: TabLayout.Tab? = null
    private var tab2: TabLayout.Tab? = null
    private var view1: View? = null
    private var view2: View? = null
    var mTextView1: TextView? = null
    var mTextView2: TextView? = null

    // The pages are added in a fixed order that the tab indices depend on: the reply list is page
    // 0 and the published list is page 1.
    private fun setupViewPager(viewPager: ViewPager) {
        adapter = ViewPagerAdapter(childFragmentManager)
        val replyListFragment = ReplyListFragment().apply {
            arguments = Bundle()
        }
        val myTopicFragment = MyTopicFragment().apply {
            arguments = Bundle()
        }
        (adapter as ViewPagerAdapter).addFrag(replyListFragment, getString(R.string.topic_table_me_replay))
        (adapter as ViewPagerAdapter).addFrag(myTopicFragment, getString(R.string.topic_table_me_publish))
        viewPager.adapter = adapter
        // A limit of 5 is higher than the two pages, so both pages stay alive while the user
        // swipes.
        viewPager.offscreenPageLimit = 5
        viewPager.addOnPageChangeListener(TabOnPageChangeListener())
    }

    inner class TabOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Only positions 0 and 1 are handled, and any other position leaves both backgrounds as
         * they are.
         */
        override fun onPageSelected(position: Int) {
            when (position) {
                0 ->
                {
                    mTextView1!!.setBackgroundResource(R.drawable.shap_topic_my_publish)
                    mTextView2!!.setBackgroundResource(R.drawable.shap_topic_my_publish_unenable)
                }
                1 ->
                {
                    mTextView1!!.setBackgroundResource(R.drawable.shap_topic_my_publish_unenable)
                    mTextView2!!.setBackgroundResource(R.drawable.shap_topic_my_publish)
                }
            }
        }
    }

    // getTabAt returns null for a missing index, which is why each tab is guarded. If both tabs
    // exist, mTitles must hold at least two entries.
    private fun setUpTabBadge(mTitles: ArrayList<String>) {
        tab1 = channelTabLayout.getTabAt(0)
        if (tab1 != null) {
            view1 = LayoutInflater.from(activity).inflate(R.layout.topic_my_tab_title_layout, null)
            mTextView1 = (view1 as View).findViewById<View>(R.id.tv_title) as TextView
            mTextView1!!.text = mTitles[0]
            tab1!!.customView = view1
        }

        tab2 = channelTabLayout.getTabAt(1)
        if (tab2 != null) {
            view2 = LayoutInflater.from(activity).inflate(R.layout.topic_my_tab_title_layout, null)
            mTextView2 = (view2 as View).findViewById<View>(R.id.tv_title) as TextView
            mTextView2!!.text = mTitles[1]
            tab2!!.customView = view2
        }
    }


    // The two lists are kept parallel by addFrag, so the same position indexes both a page and its
    // title.
    class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFrag(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }

        /**
         * This returns the live title list, not a copy.
         */
        val titleList: ArrayList<String>
            get() = mFragmentTitleList
    }

}
