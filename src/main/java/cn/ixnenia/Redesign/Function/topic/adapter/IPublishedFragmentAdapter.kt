/*
 * Binds forum posts to rows of a quick-adapter list and lets the user like, unlike and open each
 * post. BaseQuickAdapter calls convert for each bound row, which hands the bean to the inner
 * ViewHolder. The holder fills every view from the bean and wires its click handlers each time it
 * binds. It also reads and writes the adapter's own data list and header count, so a like result
 * is stored back into the bean and the row is rebound through notifyItemChanged. Row menus go
 * outward through OnPopWindowItemClickListener, which the host must set before a tap on the more
 * button has any effect.
 */
package cn.ixnenia.Redesign.Function.topic.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import cn.ixnenia.R
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity
import cn.ixnenia.Redesign.Function.topic.ReplyListFragment
import cn.ixnenia.Redesign.Function.topic.widget.MyExpandableTextView
import cn.ixnenia.Redesign.View.AnimationDialog
import cn.ixnenia.view.forum.GridImageLayout
import cn.ixnenia.Redesign.retrofit.ApiInterface
import cn.ixnenia.Redesign.retrofit.RxRequestStatus
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine
import cn.ixnenia.activity.forum.ForumDetailActivity
import cn.ixnenia.bean.PhotoInfo
import cn.ixnenia.bean.forum.requestBean.UpdateLikeReq
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean
import cn.ixnenia.bean.forum.responseBean.PostDelResp
import cn.ixnenia.bean.forum.responseBean.UpdateLikeRep
import cn.ixnenia.bean.forum.rxbus.EventAddForum
import cn.ixnenia.common.utils.ToastUtil
import cn.ixnenia.rxbus.RxBus

import com.soltelor.ljy.frame.util.MathUtil
import com.soltelor.ljy.frame.util.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

class IPublishedFragmentAdapter : BaseQuickAdapter<ForumListNewBean, IPublishedFragmentAdapter.ViewHolder> {

    private var cancleAnimationDialog: AnimationDialog? = null
    private var isShowDelButton: Boolean = false

    var itemListener : OnPopWindowItemClickListener? = null

    /**
     * Callback for the row's more button; it receives the whole row view, the bound bean and the
     * row's adapter position, which counts header rows.
     */
    interface OnPopWindowItemClickListener {
        fun onPopClickListener(view : View, item : ForumListNewBean, position : Int)
    }

    fun setOnPopWindowItemClickListener(listener: OnPopWindowItemClickListener) {
        this.itemListener = listener
    }

    fun setShowDelButton(bol: Boolean) {
        this.isShowDelButton = bol
    }

    /**
     * Default layout for rows when the caller gives none.
     */
    constructor():this(R.layout.item_ijoined_publish_layout){}

    constructor(layoutResId: Int) : super(layoutResId){
    }

    /**
     * Called by BaseQuickAdapter whenever a row is bound or rebound, including after
     * notifyItemChanged from a like, so all row state is taken from the bean.
     */
    override fun convert(helper: ViewHolder, item: ForumListNewBean) {
        helper.bindData(item)
    }


    inner class ViewHolder : BaseViewHolder {

        var likeDrawable: Drawable?= null
        var unLikeDrawable: Drawable?= null
        var commentDrawable: Drawable?= null
        var shareDrawable : Drawable?= null
        var delDrawable : Drawable? = null
        var likeAnim: Animation? = null
        var context: Context? = null

        /**
         * Icons are loaded once per holder and given an 18dp square bound. setCompoundDrawables
         * draws a drawable at its own bounds, so without setBounds the icons would not show at
         * this size. The like animation is also loaded once here and restarted on each like tap.
         */
        constructor(itemView: View) : super(itemView){
            context = itemView.context
            likeDrawable = context?.resources?.getDrawable(R.mipmap.pub_courenao_icon_zan_orange)
            likeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            unLikeDrawable = context?.resources?.getDrawable(R.mipmap.pub_courenao_icon_zan_gray)
            unLikeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            commentDrawable = context?.resources?.getDrawable(R.mipmap.pub_courenao_icon_pinglun)
            commentDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            shareDrawable = context?.resources?.getDrawable(R.mipmap.pub_courenao_icon_fenxiang)
            shareDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            delDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_del)
            delDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            likeAnim = AnimationUtils.loadAnimation(context, R.anim.like_anim)
        }

        /**
         * Sets the views from the bean on each call, so a recycled row takes the new post's values
         * except where a branch below leaves a view unchanged.
         */
        fun bindData(topic: ForumListNewBean) {
            // The anonymous flag wins over postType, so an anonymous CRN post still gets the
            // second label and colour. When the post is not anonymous and postType is neither CRN
            // nor LT, the label keeps its previous text and colour.
            if ("YES" == topic.isAnonymous) {
                itemView.findViewById<TextView>(R.id.tv_category).setText(R.string.mypublish_type_02)
                itemView.findViewById<TextView>(R.id.tv_category).setTextColor(itemView.resources.getColor(R.color.color_ijoined_004))
            } else if ("CRN" == topic.postType) {
                itemView.findViewById<TextView>(R.id.tv_category).setText(R.string.mypublish_type_01)
                itemView.findViewById<TextView>(R.id.tv_category).setTextColor(itemView.resources.getColor(R.color.color_ijoined_001))
            } else if ("LT" == topic.postType) {
                itemView.findViewById<TextView>(R.id.tv_category).setText(R.string.mypublish_type_02)
                itemView.findViewById<TextView>(R.id.tv_category).setTextColor(itemView.resources.getColor(R.color.color_ijoined_004))
            }
            itemView.findViewById<TextView>(R.id.tvDate).setText(TimeUtil.getTimeString(topic.createTime.toLong()))
            // The title is shown wrapped in hash marks, so "news" becomes "#news#".
            itemView.findViewById<TextView>(R.id.tvTopic).setText("#" + topic.title + "#")
            itemView.findViewById<TextView>(R.id.tvTopic).setVisibility(View.VISIBLE)
            // Content is escaped before it goes into the HTML, so it shows as the user wrote it.
            itemView.findViewById<MyExpandableTextView>(R.id.tvTopicContent).setText(Html.fromHtml("<font color='#595959'>" + TextUtils.htmlEncode(topic.content ?: "") + "</font>"))
            // An empty listener still marks the text as clickable, so a tap on it is consumed
            // there and does not reach the row listener that opens the detail screen.
            itemView.findViewById<TextView>(R.id.expandable_text).setOnClickListener(View.OnClickListener {  })
            // The photo list is rebuilt only when there are pictures; with none, the grid keeps
            // its old list but is hidden by the next step.
            if (null != topic.picList && topic.picList.isNotEmpty()) {
                val list = java.util.ArrayList<PhotoInfo>()
                topic.picList.forEach {
                    val info = PhotoInfo()
                    info.setPicUrl(it)
                    list!!.add(info)
                }
                itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setList(list)
            }
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).visibility = if (null != topic.picList && topic.picList.isNotEmpty() )  View.VISIBLE else View.GONE

            // Opens the gallery at the tapped index with the grid's current photo list, which is
            // sent as parcelables.
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setOnItemClickListener { v: View, pos: Int ->
                val intent = Intent(itemView.context, ImageGalleryActivity::class.java)
                intent.putExtra("index", pos)
                intent.putParcelableArrayListExtra("ImageInfo", itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).getList() as ArrayList<PhotoInfo>)
                itemView.context.startActivity(intent)
            }

            // Only a count of exactly "0" shows the default text; any other string, empty
            // included, is shown as given.
            if ("0" == topic.totalBeansAmount) {
                itemView.findViewById<TextView>(R.id.tvjindou).setText(itemView.resources.getString(R.string.forum_detail_04))
            } else {
                itemView.findViewById<TextView>(R.id.tvjindou).setText(topic.totalBeansAmount)
            }

            //点赞数为0时显示默认文字
            if ("0" == topic.likesNumber) {
                itemView.findViewById<TextView>(R.id.tvLikeBtn_publish).setText(itemView.resources.getString(R.string.home_activity_ijoinedpost_08))
            } else {
                itemView.findViewById<TextView>(R.id.tvLikeBtn_publish).setText(topic.likesNumber)
            }

            // Only "NO" selects the grey icon; any other value, null included, shows the orange
            // one.
            itemView.findViewById<TextView>(R.id.tvLikeBtn_publish).setCompoundDrawables(if ("NO" == topic.isDoLikes) unLikeDrawable else likeDrawable, null, null, null)

            // An empty or "0" comment count falls back to the fixed comment label.
            itemView.findViewById<TextView>(R.id.tvCommentBtn_publish).setText(if (TextUtils.isEmpty(topic.commentNumber) || "0" == topic.commentNumber) "评论" else topic.commentNumber)

            // Passes the bean itself as Serializable, along with the adapter position, which
            // counts headers.
            itemView.setOnClickListener {
                val intent = Intent(itemView.context, ForumDetailActivity::class.java)
                intent.putExtra(ForumDetailActivity.POST_ID, topic.postId)
                intent.putExtra(ForumDetailActivity.USER_ID, topic.userId)
                intent.putExtra(ForumDetailActivity.POST_INFO, topic as Serializable)
                intent.putExtra(ForumDetailActivity.FORM_INDEX, adapterPosition)
                itemView.context.startActivity(intent)
            }

            // Clicks are debounced: a click passes only after 500 ms of quiet, so taps at 0, 200
            // and 400 ms send one request at about 900 ms. debounce emits on a background
            // scheduler, hence the switch to the main thread before the animation starts.
            RxView.clicks(itemView.findViewById<TextView>(R.id.tvLikeBtn_publish))
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter {
                        // This filter always passes; it only plays the like animation for each
                        // click that survived the debounce.
                        itemView.findViewById<TextView>(R.id.tvLikeBtn_publish).startAnimation(likeAnim)
                        true
                    }
                    .map {
                        // The request starts from the post id and user type. The flatMap below
                        // reads the current isDoLikes: a liked post sends an unlike with likesSts
                        // NO, and any other value sends a like with YES.
                        UpdateLikeReq(topic.postId, topic.userType, "")
                    }.flatMap { reqModel ->
                        if ("YES" == topic.isDoLikes) {
                            reqModel.likesSts = "NO"
                            // Responses that are not successful are dropped by the following
                            // filter, leaving the row unchanged. Request errors show their message
                            // as a short toast.
                            BaseNetEngine.getInstance().getsApiService(ApiInterface::class.java).postUnLike(reqModel).compose(RxSchedulersHelper.io_main()).toObservable()
                        } else {
                            reqModel.likesSts = "YES"
                            BaseNetEngine.getInstance().getsApiService(ApiInterface::class.java).postLike(reqModel).compose(RxSchedulersHelper.io_main()).toObservable()
                        }
                    }
                    .filter({ resp: UpdateLikeRep -> resp.isSuccess })
                    .subscribe({ req ->
                        itemView.findViewById<TextView>(R.id.tvLikeBtn_publish).setText(req.data)
                        // isDoLikes still holds the state from before the request, so this branch
                        // flips it: YES becomes NO with the grey icon, and anything else becomes
                        // YES with the orange one. The returned data is both the shown text and
                        // the stored likesNumber.
                        if ("YES" == topic.isDoLikes) {
                            topic.isDoLikes = "NO"
                            itemView.findViewById<TextView>(R.id.tvLikeBtn_publish).setCompoundDrawables(unLikeDrawable, null, null, null)
                        } else {
                            itemView.findViewById<TextView>(R.id.tvLikeBtn_publish).setCompoundDrawables(likeDrawable, null, null, null)
                            topic.isDoLikes = "YES"
                        }
                        topic.likesNumber = req.data
                        // The adapter position counts header rows, so it is shifted to a data
                        // index: with one header, row 3 is data item 2. notifyItemChanged then
                        // rebinds the row from the updated bean.
                        data[adapterPosition - headerLayoutCount] = topic
                        notifyItemChanged(adapterPosition)
                    }, { error ->
                        ToastUtil.showShort(error.message)
                    })

            (itemView.findViewById<FrameLayout>(R.id.flayout_more)).setOnClickListener({
                // Does nothing while no listener has been set.
                itemListener?.onPopClickListener(itemView, topic, adapterPosition)
            })

        }

        //删除
        private fun httpReqTopicDel(topic: ForumListNewBean) {
            BaseNetEngine.getInstance().getsApiService(ApiInterface::class.java).getDeleteForum(topic.postId).compose(RxSchedulersHelper.io_main()).compose(RxRequestStatus.checkStatus<PostDelResp>()).subscribe({
                if (it.isSuccess) {
                    remove(adapterPosition)
                    ToastUtil.showShort(mContext.getString(R.string.topic_item_del_success))
                    val forum = EventAddForum()
                    forum.setUpdate(true)
                    RxBus.getInstance().post(forum)
                    RxBus.getInstance().post(ReplyListFragment.notifyRefreshList)
                } else {
                    ToastUtil.showShort(mContext.getString(R.string.topic_item_del_fail))
                }
            }, {

            })
        }

        private fun getQueryId(data: ForumListNewBean): String {
            return "&postId=" + data.postId + "&nickName=" + data.nickName + "&content=" + data.content +
                    "&postTime=" + data.createTime + "&userId=" + data.userId + "&communityName=" + data.communityName
        }
    }
}
