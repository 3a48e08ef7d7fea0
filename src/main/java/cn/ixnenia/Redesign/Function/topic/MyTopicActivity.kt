/*
 * Shows the user's replies and published topics as two swipeable pages with matching tabs.
 * setupViewPager runs before super.layout() and builds the adapter, and the TabLayout then takes
 * its tab labels from the adapter's page titles. ViewPagerAdapter keeps fragments and titles in
 * two lists filled together, so each position maps to one page and its label.
 */
package cn.ixnenia.Redesign.Function.topic

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import cn.ixnenia.R
import cn.ixnenia.Redesign.Annotation.LAYOUT
import cn.ixnenia.Redesign.Base.BaseActivity

import java.util.ArrayList

/**
 * 我的话题
 */
@LAYOUT(R.layout.activity_my_topic)
class MyTopicActivity : BaseActivity() {

    override fun layout() {
        setupViewPager()
        super.layout()
    }

    override fun initTitleManager() {
        initToolbar()
        toolbar.setCenterTitle(R.string.iEnjoyTopic)
    }

    /**
     * activity设置视图
     */
    private fun setupViewPager() {
        // The adapter must already be set when setupWithViewPager runs, so the tabs are built from
        // its titles.
        setupViewPager(findViewById<ViewPager>(R.id.viewPager))
        findViewById<TabLayout>(R.id.channelTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        val replyListFragment = ReplyListFragment()
        val args = Bundle()
        replyListFragment.arguments = args

        val args2 = Bundle()
        val myTopicFragment = MyTopicFragment()
        myTopicFragment.arguments = args2

        // Order of addFrag calls sets tab order: replies first, published topics second.
        adapter.addFrag(replyListFragment, getString(R.string.topic_table_me_replay))
        adapter.addFrag(myTopicFragment, getString(R.string.topic_table_me_publish))
        viewPager.adapter = adapter
        // With only two pages, a limit of 5 keeps both fragments alive instead of recreating the
        // off-screen one.
        viewPager.offscreenPageLimit = 5
    }

    /**
     * ViewPager适配器
     * @param manager Fragment管理器
     */
    class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        /**
         * Parallel to mFragmentTitleList; addFrag is the only writer, so both lists stay the same
         * length.
         */
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int) = mFragmentList[position]

        override fun getCount() = mFragmentList.size

        fun addFrag(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        /**
         * Uses the same position as getItem, so each tab shows the title added with its fragment.
         */
        override fun getPageTitle(position: Int) = mFragmentTitleList[position]
    }
}
