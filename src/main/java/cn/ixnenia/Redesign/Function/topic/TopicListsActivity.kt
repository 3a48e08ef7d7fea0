/*
 * Hosts three topic fragments in a ViewPager linked to a TabLayout whose tabs use a custom view
 * carrying a red-dot marker. layout shows a loading dialog that closes after one second, builds
 * the pager and tabs, then subscribes to RxBus strings. Those strings show or hide the dot on tab
 * 0 or tab 2, or select tab 2. The dot helpers look inside each tab's custom view, so
 * setUpTabBadge must have run for that tab first. TOPIC_API is the base address that
 * ReplyListFragment appends its endpoint to.
 */
package cn.ixnenia.Redesign.Function.topic

import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.ixnenia.R
import cn.ixnenia.Redesign.Annotation.LAYOUT
import cn.ixnenia.Redesign.Base.BaseActivity
import cn.ixnenia.Redesign.View.LodingDialog
import cn.ixnenia.rxbus.RxBus

import io.reactivex.functions.Consumer

@LAYOUT(R.layout.activity_topic_lists_main)
class TopicListsActivity: BaseActivity() {
    companion object {
        /**
         * The four red-dot strings and SKIP_ME_TABLE are RxBus messages matched in recvRxData;
         * SELECT_NUMBER_KEY is the intent extra that picks the starting tab.
         */
        val TOPIC_TAB_NEW_RED_DOT_SHOW = "topic_tab_new_red_dot_show"
        val TOPIC_TAB_NEW_RED_DOT_HIDE = "topic_tab_new_red_dot_hide"
        val NOTIFY_TOPIC_TAB_ME_RED_DOT_SHOW: String = "notify_topic_tab_me_red_dot_show"
        val NOTIFY_TOPIC_TAB_ME_RED_DOT_HIDE: String = "notify_topic_tab_me_red_dot_hide"
        val SKIP_ME_TABLE = "skip_me_table"
        val SELECT_NUMBER_KEY = "select_number_key"
        /** 友邻话题接口（话题、帖子、回复我的） */
        val TOPIC_API = "http://api.neighborhood.example/mapi/topic/"
    }
    var lodingDialog: LodingDialog? = null
    val TAG = "TopicListsActivity"
    var select_num : Int = 1

    override fun layout() {
        lodingDialog=LodingDialog(this)
        lodingDialog?.show()

        // After 1000 ms the dialog is dismissed only if it still exists and is showing.
        Handler().postDelayed({if (lodingDialog!=null&& lodingDialog!!.isShowing ){
            lodingDialog!!.dismiss()
        }},1000)


        // The tabs and their custom views are built before the subscription starts, so incoming
        // messages find the dot views they change.
        setupViewPager()
        recvRxData()
        super.layout()
    }

    private fun recvRxData() {
        RxBus.getInstance().toObservable(String::class.java).compose(bindToLifecycle<String>()).subscribe(Consumer {

            when (it) {
                TOPIC_TAB_NEW_RED_DOT_SHOW -> showRedDot(0)
                TOPIC_TAB_NEW_RED_DOT_HIDE -> hideRedDot(0)
                NOTIFY_TOPIC_TAB_ME_RED_DOT_SHOW -> showRedDot(2)
                NOTIFY_TOPIC_TAB_ME_RED_DOT_HIDE ->hideRedDot(2)
                SKIP_ME_TABLE -> {
                    // Index 2 is the third fragment added in setupViewPager, the "me" tab.
                    val mTab = findViewById<TabLayout>(R.id.channelTabLayout).getTabAt(2)!!
                    mTab.select()
                }
            }
        }, Consumer {
            // errors are ignored
        })
    }

    /**
     * Finds the tab, then its custom view, then the dot view. The !! operators throw if the tab or
     * its custom view is missing, so this must be called only after setupViewPager.
     */
    private fun showRedDot(index: Int) {
        val mTab = findViewById<TabLayout>(R.id.channelTabLayout).getTabAt(index)!!
        val view = mTab.customView!!.findViewById<View>(R.id.view_tab_title_red)
        view.visibility = View.VISIBLE
    }
    private fun hideRedDot(index: Int) {
        val mTab = findViewById<TabLayout>(R.id.channelTabLayout).getTabAt(index)!!
        val view = mTab.customView!!.findViewById<View>(R.id.view_tab_title_red)
        view.visibility = View.GONE
    }

    private fun setupViewPager() {
        val viewPager = findViewById<ViewPager>(R.id.topic_list_viewPager)
        setupViewPager(viewPager)
    }

    override fun initTitleManager() {
        initToolbar()
        toolbar.setCenterTitle(R.string.topic_lively)
    }


    private fun setupViewPager(viewPager: ViewPager) {
        // The default of 1 selects the second tab. A value outside 0..2 makes getTabAt return
        // null, and the !! on the selection line then throws.
        select_num =  intent.getIntExtra(SELECT_NUMBER_KEY, 1);
        val adapter = ViewPagerAdapter(supportFragmentManager!!)

        val newFragment=TopicTableNewFragment()
        val newBundle=Bundle()
        newFragment.arguments=newBundle
        val subjectFragment=TopicTableSubjectFragment()
        val subjectBundle=Bundle()
        subjectFragment.arguments=subjectBundle


        val meFragment= TopicTableMeFragment()
        val meBundle=Bundle()
        meFragment.arguments=meBundle
        // The order of addFrag calls fixes the tab indices 0, 1 and 2 used by the red-dot
        // messages.
        adapter.addFrag(newFragment,resources.getString(R.string.topic_name_01) );
        adapter.addFrag(subjectFragment, resources.getString(R.string.topic_name_02));
        adapter.addFrag(meFragment,resources.getString(R.string.topic_name_03));

        viewPager.setAdapter(adapter)
        // A limit of 5 is more than the three pages, so every fragment stays alive once created,
        // keeping its state and RxBus subscription.
        viewPager.setOffscreenPageLimit(5)
        viewPager.addOnPageChangeListener(TabOnPageChangeListener())

        val tabLayout = findViewById<TabLayout>(R.id.channelTabLayout)
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so it must run
        // before setUpTabBadge replaces each tab's view.
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.topic_list_viewPager))

        val titleList: ArrayList<String> = adapter.getTitleList()
        // Visits each title index once; an empty list gives no iterations.
        for (index in 0..titleList.size - 1) {
            setUpTabBadge(index,titleList)
        }
        val mTab = findViewById<TabLayout>(R.id.channelTabLayout).getTabAt(select_num)!!
        mTab.select()
    }

    internal inner class TabOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // Opening the "me" tab clears its dot, whether it was reached by swiping, by tapping
            // or by SKIP_ME_TABLE.
            if (position==2){
                hideRedDot(2)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * Inflates the custom tab view with no parent, sets the title for this index and installs it
     * on the tab; a missing tab is skipped.
     */
    private fun setUpTabBadge(position: Int,mTitles: ArrayList<String>) {
        val mTab = findViewById<TabLayout>(R.id.channelTabLayout).getTabAt(position)

        if (mTab != null) {
            Log.i(TAG, "setUpTabBadge...")
            val rootView = LayoutInflater.from(this).inflate(R.layout.tab_title_layout,null)
            val tvTitle = rootView.findViewById<TextView>(R.id.tv_title)


            tvTitle.text = mTitles[position]
            mTab.customView = rootView
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists that stay aligned by index because addFrag
     * appends to both together.
     */
    internal class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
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

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }

        /**
         * Returns the backing list itself, so changes the caller makes show up in page titles.
         */
        fun getTitleList(): ArrayList<String>{
            return mFragmentTitleList
        }

    }
}
