/*
 * Shows the current user's own posts as list rows, filling one PostListModel per row and wiring
 * each row's taps to other screens and to a delete request. BaseQuickAdapter calls convert for
 * each visible row, and convert hands the item to ViewHolder.bindData. Each ViewHolder loads its
 * icon drawables once when it is created and reuses them on every bind. The delete button's
 * visibility comes from an adapter-wide flag that bindData reads, so setShowDelButton only affects
 * rows bound after the call. A confirmed delete calls the server and, on success, removes that
 * same row object from the adapter's data.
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
import cn.ixnenia.Redesign.Function.topic.PostCommentListActivity
import cn.ixnenia.Redesign.Function.topic.PostListActivity
import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Function.topic.model.req.TopicDELReqModel
import cn.ixnenia.Redesign.Function.topic.widget.MyExpandableTextView
import cn.ixnenia.Redesign.View.AnimationDialog
import cn.ixnenia.Redesign.View.BaseDialogFactory
import cn.ixnenia.Redesign.retrofit.ApiInterface
import cn.ixnenia.Redesign.retrofit.RxRequestStatus
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine
import cn.ixnenia.view.forum.GridImageLayout
import cn.ixnenia.bean.PhotoInfo
import cn.ixnenia.bean.forum.responseBean.PostDelResp
import cn.ixnenia.common.utils.Share
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.common.utils.ToastUtil

import com.soltelor.ljy.frame.util.MathUtil
import com.soltelor.ljy.frame.util.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * The row layout id is passed straight to BaseQuickAdapter, which inflates it for every row.
 */
class MyPostAdapter(layoutResId: Int) : BaseQuickAdapter<PostListModel, MyPostAdapter.ViewHolder>(layoutResId) {

    /**
     * With no argument, the adapter uses the standard topic item layout.
     */
    constructor() : this(R.layout.item_topic_main_layout)

    override fun convert(helper: ViewHolder, item: PostListModel) {
        helper.bindData(item)
    }

    /**
     * bindData reads this at bind time, so rows already on screen keep their old state until they
     * are bound again.
     */
    private var isShowDelButton: Boolean = false//是否显示删除按钮
    /**
     * One field serves all rows, so each delete tap replaces it, and the dialog's listener
     * dismisses whichever dialog was created last.
     */
    var cancleAnimationDialog: AnimationDialog? = null


    fun setShowDelButton(bol: Boolean) {
        isShowDelButton = bol
    }


    /**
     * Inner, so bindData and httpReqTopicDel can reach the adapter's flag, data, remove() and
     * mContext.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var context: Context? = null
        //点赞和点赞后的样式
        var likeDrawable: Drawable? = null
        var unLikeDrawable: Drawable? = null

        var commentDrawable: Drawable? = null
        var shareDrawable: Drawable? = null
        var delDrawable: Drawable? = null

        var likeAnim: Animation? = null

        /**
         * Each icon is given explicit 18dp bounds because setCompoundDrawables draws a drawable at
         * its set bounds, not its intrinsic size.
         */
        init {
            context = itemView.context
            likeDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_zan_orange)
            likeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            unLikeDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_zan_gray)
            unLikeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            commentDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_pinglun)
            commentDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            shareDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_fenxiang)
            shareDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            delDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_del)
            delDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            likeAnim = AnimationUtils.loadAnimation(context, R.anim.like_anim)
        }

        fun bindData(topic: PostListModel) {
            itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvAddress).visibility = View.VISIBLE
            try {

                // A null iconUrl becomes an empty string for this check only. URLs containing the
                // given prefix are loaded unchanged, and all others get a fixed suffix appended
                // first.
                if ((topic.iconUrl ?: "").contains("https://wx.qlogo.cn/")) {
                    itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).setImageURI(topic.iconUrl)
                } else {
                    itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).setImageURI(topic.iconUrl + "@108h_108w_1e_1c")
                }
                itemView.findViewById<TextView>(R.id.tvName).text = topic.nickName ?: ""
            } catch (e: Throwable) {
                throw e
            }
            itemView.findViewById<TextView>(R.id.tvAddress).text = topic.communityName
            itemView.findViewById<TextView>(R.id.tvDate).text = TimeUtil.getTimeString(topic.postTime.toLong())
            // Title and content are passed through htmlEncode before they go into the font markup,
            // so characters such as < or & in user text appear literally. For example, title
            // "Park" and content "Nice day" show as "#Park#Nice day", with the title in one color
            // and the content in another.
            itemView.findViewById<MyExpandableTextView>(R.id.tvTopicContent).text = Html.fromHtml("<font" +
                    " " +
                    "color='#547392'>#" +
                    TextUtils.htmlEncode(topic.title.toString()) + "#" + "</font>" + "<font color='#595959'>" +
                    TextUtils.htmlEncode(topic.content.toString()) + "</font>")
            // Tapping the expandable text opens the post list for this post's activityId, not the
            // comment screen.
            itemView.findViewById<TextView>(R.id.expandable_text).setOnClickListener {
                //跳转到列表
                val intent = Intent(itemView.context, PostListActivity::class.java)
                intent.putExtra(PostListActivity.StaticValue.TOPIC_EVENTID.name, topic.activityId)
                itemView.context.startActivity(intent)
            }
            //配图
            if (topic.pageList?.isNotEmpty() == true) {
                itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setList(topic.pageList)
            }
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).visibility = if (topic.pageList?.isNotEmpty() == true) View.VISIBLE else View.GONE
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setOnItemClickListener { parent, position ->
                val i = Intent(itemView.context, ImageGalleryActivity::class.java)
                i.putExtra("index", position)
                // This cast requires pageList to be a java.util.ArrayList at runtime. The gallery
                // receives the full list plus the tapped index.
                i.putParcelableArrayListExtra("ImageInfo", topic.pageList as java.util.ArrayList<PhotoInfo>)
                itemView.context.startActivity(i)
            }
            //点赞
            itemView.findViewById<TextView>(R.id.tvLikeBtn).text = topic.likesNumber
            // Only the exact string "No" gives the gray icon. Any other value, including null,
            // shows the orange liked icon.
            itemView.findViewById<TextView>(R.id.tvLikeBtn).setCompoundDrawables(if ("No" == topic.isDoLikes) unLikeDrawable else likeDrawable, null, null, null)
            //评论
            itemView.findViewById<TextView>(R.id.tvCommentBtn).text = if (!TextUtils.isEmpty(topic.commentNumber) && topic.commentNumber != "0") topic.commentNumber else "评论"
            itemView.findViewById<TextView>(R.id.tvComments).setCompoundDrawables(commentDrawable, null, null, null)

            //分享
            itemView.findViewById<TextView>(R.id.tvShareBtn).setCompoundDrawables(shareDrawable, null, null, null)

            itemView.findViewById<TextView>(R.id.tvDelBtn).setCompoundDrawables(delDrawable, null, null, null)


            // The container is hidden with GONE rather than INVISIBLE, so it takes no space in the
            // row.
            itemView.findViewById<FrameLayout>(R.id.flayout_del).visibility =if(isShowDelButton) View.VISIBLE else View.GONE
            // Tapping the row opens the comment list, tagged as coming from ME, with the row's
            // current position and the whole topic object as extras.
            itemView.setOnClickListener {
                //评论列表
                val intent = Intent(itemView.context, PostCommentListActivity::class.java)
                intent.putExtra(PostCommentListActivity.POST_FROM, PostCommentListActivity.FromType.ME.name)
                intent.putExtra(PostCommentListActivity.POST_INDEX, this@ViewHolder.adapterPosition)
                intent.putExtra(PostCommentListActivity.POST_INFO, topic)
                itemView.context.startActivity(intent)
            }
            // The debounce only emits after 500 ms without another click, so a burst of taps opens
            // a single share dialog. Debounce emits on a background scheduler, which is why
            // observeOn moves the handler back to the main thread. The empty error consumer
            // ignores failures.
            RxView.clicks(itemView.findViewById<TextView>(R.id.tvShareBtn))
                    .debounce(500, TimeUnit.MILLISECONDS)//防止重复点击
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The first image's picUrl becomes the share picture, or an empty string
                        // when there are no images.
                        val url = if (topic.pageList != null && topic.pageList!!.isNotEmpty()) topic.pageList!!.get(0).picUrl else ""
                        // The message starts with the stored user name, the title is wrapped in #
                        // marks, and the shared page address ends with this post's id.
                        Share.getShare(context).createSharedialog(SharedPreferencesUtil.getInstance(context).getname() + "发现个热闹事，还不来围观下。", "#" + topic.title + "#", if (url != "") url else "", null, R.mipmap.icon, "http://api.share-host.example/public/shareMan/app/postInfoShare.html?postId=" + topic.postId)
                    }) { }

            itemView.findViewById<TextView>(R.id.tvDelBtn).setOnClickListener {
                val title = context!!.resources.getString(R.string.topic_item_dialog_title)
                val content = context!!.resources.getString(R.string.topic_item_dialog_content)
                val leftBtn = context!!.resources.getString(R.string.topic_item_dialog_left)
                val rightBTn = context!!.resources.getString(R.string.topic_item_dialog_right)
                // The dialog is built from a layout and three view ids, then given its title,
                // button texts and body text before the listener is attached.
                cancleAnimationDialog = (BaseDialogFactory.getInstance() as BaseDialogFactory).createLayout(context, R.layout.dialog_topic_del)
                        .createIDS(R.id.simple_sure_title_txt,
                                R.id.simple_sure_cancle_txt,
                                R.id.simple_sure_sure_txt)
                        .setText(title, leftBtn, rightBTn)
                        .setContentText(content, R.id.simple_dialog_sure_content_txt).buildDialog(object : BaseDialogFactory.AnimationDialogEventListener {
                            // The dialog closes on any tap. A first argument of 1 starts the
                            // deletion, and any other value only closes it.
                            override fun clickAnimationView(view: View?, os: Array<out Any>?) {
                                cancleAnimationDialog!!.dismiss()
                                when (os!![0] as Int) {
                                    1 -> httpReqTopicDel(topic)
                                }
                            }
                        })
                cancleAnimationDialog!!.showDialog()

            }
        }

        // 删除帖子：成功后移除该行
        internal fun httpReqTopicDel(topic: PostListModel) {
            // The request model is built only to supply the postId to the API call.
            val delModel = TopicDELReqModel(topic.postId)
            // io_main and checkStatus are applied before subscribe, so both the server status
            // check and the error callback run into the two handlers below.
            BaseNetEngine.getInstance().getsApiService(ApiInterface::class.java).getDeleteForum(delModel.postId).compose(RxSchedulersHelper.io_main()).compose(RxRequestStatus.checkStatus<PostDelResp>()).subscribe({
                if (it.isSuccess) {
                    // The row is looked up by identity instead of the bound position, because rows
                    // may shift while the request is in flight. If the row is already gone, the
                    // index is -1, nothing is removed, and the success toast still appears.
                    val pos = data.indexOfFirst { row -> row === topic }
                    if (pos >= 0) remove(pos)
                    ToastUtil.showShort(mContext.getString(R.string.topic_item_del_success))
                } else {
                    ToastUtil.showShort(mContext.getString(R.string.topic_item_del_fail))
                }
            }, {
                // Network or status errors show the same failure message as a response where
                // isSuccess is false.
                ToastUtil.showShort(mContext.getString(R.string.topic_item_del_fail))
            })
        }
    }

}
