/*
 * Binds a post-detail list made of a section header that shows the post itself, followed by rows
 * for its comments with nested replies. BaseSectionQuickAdapter sends header items to convertHead
 * and the rest to convert. onCreateDefViewHolder builds the matching HeaderViewHolder or
 * ViewHolder so the casts in those methods hold. The header reads the post from mTopicModel rather
 * than from its item, and comment rows use supportFragmentManager, so the owner sets both before
 * binding. Tapping a comment or reply checks for a stored token: with one it opens a
 * CommentFragment carrying a ReplyReqModel, and without one it starts the SMS login screen.
 */
package cn.ixnenia.Redesign.Function.topic.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.ixnenia.R
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity
import cn.ixnenia.Redesign.Function.topic.CommentFragment
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity
import cn.ixnenia.Redesign.Function.topic.model.PostCommentAdapterModel
import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Function.topic.model.TopicCommentListModel
import cn.ixnenia.Redesign.Function.topic.model.req.ReplyReqModel
import cn.ixnenia.Redesign.Function.topic.widget.MyExpandableTextView
import cn.ixnenia.view.forum.GridImageLayout
import cn.ixnenia.bean.PhotoInfo
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.common.utils.ToastUtil

import com.soltelor.ljy.frame.util.MathUtil
import com.soltelor.ljy.frame.util.TextUtil
import com.soltelor.ljy.frame.util.TimeUtil
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class PostCommentAdapter : BaseSectionQuickAdapter<PostCommentAdapterModel, BaseViewHolder> {
    /**
     * Post shown in the header. convertHead dereferences it with !!, so it must be assigned before
     * the header row binds.
     */
    var mTopicModel: PostListModel? = null

    constructor(layoutResId: Int, sectionHeadResId: Int, data: List<PostCommentAdapterModel>?) : super(layoutResId, sectionHeadResId, data)

    /**
     * Uses the comment row layout and the post header layout, and starts with no data.
     */
    constructor() : this(R.layout.item_topic_comment_layout, R.layout.item_topic_main_layout, null)

    /**
     * Not used while binding; it is handed to each comment holder and used only when a reply
     * dialog is shown.
     */
    var supportFragmentManager: FragmentManager?=null//评论弹窗用的

    /**
     * The item argument is ignored, so the header always shows mTopicModel. This means the data
     * parameter and mTopicModel are the same object inside bindData.
     */
    override fun convertHead(helper: BaseViewHolder?, item: PostCommentAdapterModel?) {
        var holder: HeaderViewHolder = helper as HeaderViewHolder
        holder!!.bindData(mTopicModel!!)
    }

    /**
     * Requires item.t, the section payload, to be non-null; otherwise the !! throws.
     */
    override fun convert(helper: BaseViewHolder, item: PostCommentAdapterModel?) {//bindData 需要一个非空的实例
        var holder: ViewHolder = helper as ViewHolder
        holder!!.bindData(item?.t!!,supportFragmentManager)
    }

    inner class HeaderViewHolder(view: View) : BaseViewHolder(view) {

        var context: Context?=null

        init {
            context=view.context
        }

        fun bindData(data: PostListModel) {
            // Icons whose URL contains the fixed host prefix are loaded unchanged, while all
            // others get a fixed resize suffix appended.
            if (data.iconUrl.contains("https://wx.qlogo.cn/")) {
                itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).setImageURI(data.iconUrl)
            } else {
                itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).setImageURI("${data.iconUrl}@108h_108w_1e_1c")
            }
            itemView.findViewById<TextView>(R.id.tvName).setText(data.nickName)
            itemView.findViewById<TextView>(R.id.tvAddress).setText(data.communityName)
            if (!TextUtils.isEmpty(data.postTime)) {
                // The time is only formatted when non-empty, and postTime must then parse as a
                // Long or toLong throws.
                itemView.findViewById<TextView>(R.id.tvDate).setText(TimeUtil.getTimeString(data.postTime.toLong()))
            }
            itemView.findViewById<TextView>(R.id.tvTopic).setText("#" + mTopicModel?.title + "#")
            itemView.findViewById<TextView>(R.id.tvTopic).visibility = View.VISIBLE
            itemView.findViewById<MyExpandableTextView>(R.id.tvTopicContent).setText(data!!.content)
            //长按设置复制文本
            itemView.findViewById<TextView>(R.id.expandable_text).setOnLongClickListener {
                val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val text = data!!.content
                val clip = ClipData.newPlainText("Label", text)
                clipboard.setPrimaryClip(clip)
                ToastUtil.showShort(context!!.resources.getString(R.string.topic_postcomment_05))
                // Returning false leaves the long click unconsumed, so other long-click handling
                // on the view can still run.
                false
            }

            // The list is only replaced when it is non-empty. When it is empty, the next line
            // hides the grid, so a recycled holder's old images stay out of sight.
            if (data.pageList != null && !data.pageList!!.isEmpty()) {
                itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setList(data.pageList)
            }
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).visibility = if (data.pageList != null && !data.pageList!!.isEmpty()) View.VISIBLE else View.GONE
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setOnItemClickListener { view, pos ->
                val intent = Intent(itemView.context, ImageGalleryActivity::class.java)
                intent.putExtra("index", pos)
                // The cast requires pageList to actually be an ArrayList; any other List
                // implementation throws ClassCastException here.
                intent.putParcelableArrayListExtra("ImageInfo", data!!.pageList as ArrayList<PhotoInfo>)
                itemView.context.startActivity(intent)
            }
            //显示评论区，隐藏按钮
            itemView.findViewById<LinearLayout>(R.id.llCommentLayout).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.llButtons).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvComments).setText("评论 " + if (mTopicModel != null) mTopicModel?.commentNumber else null)
        }
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        var context: Context?=null

        init {
            context=itemView.context
        }

        fun bindData(data: TopicCommentListModel,supportFragmentManager: FragmentManager?) {
            if (data.commentUserIconUrl.contains("https://wx.qlogo.cn/")) {
                itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicCommentItemHead).setImageURI(data.commentUserIconUrl)
            } else {
                itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicCommentItemHead).setImageURI(data.commentUserIconUrl + "@108h_108w_1e_1c")
            }

            itemView.findViewById<TextView>(R.id.tvTopicCommentItemName).setText(TextUtil.setText(data.commentUserNickName))
            // Unlike the header, createSmp is not checked for emptiness, so it must always parse
            // as a Long.
            itemView.findViewById<TextView>(R.id.tvTopicCommentItemTime).setText(TimeUtil.getTimeString(data.createSmp.toLong()))
            itemView.findViewById<TextView>(R.id.tvTopicCommentItemRecall).setOnClickListener {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).token)) {//判断是否登录
                    // For a reply to a top-level comment, the comment's id is passed twice. A
                    // nested reply instead passes the top comment's id followed by the reply's own
                    // id.
                    var model = ReplyReqModel(data.commentUserId, "reply", data.postId, data.commentId, data.commentId,
                            SharedPreferencesUtil.getInstance(context).getuserId().toString())
                    // adapterPosition is passed along so the dialog knows which row the reply
                    // belongs to.
                    CommentFragment.newInstance(model, CommentFragment.FromType.POST_DETAIL_REPLY.name, adapterPosition, data.commentUserNickName).show(supportFragmentManager, "KinshipPicker")//弹出文字输入框
                } else//没登录
                {
                    context?.startActivity(Intent(context, LoginBySmsActivity::class.java))
                }
            }
            itemView.findViewById<TextView>(R.id.tvTopicCommentItemComment).setText(TextUtil.setText(data.commentContent))
            // Visibility depends only on null: an empty list keeps the layout visible but adds no
            // children.
            itemView.findViewById<LinearLayout>(R.id.llTopicCommentItemReplyLayout).visibility = if (data.replyList == null) View.GONE else View.VISIBLE
            // Holders are recycled, so earlier reply views must be cleared or they would pile up
            // across bindings.
            itemView.findViewById<LinearLayout>(R.id.llTopicCommentItemReplyLayout).removeAllViews()
            data.replyList?.forEach { secondaryCommentListModel ->
                var reply = TextView(itemView.context)
                // If the reply author is "A" and the replied-to name is empty, this yields "A :
                // text". If the replied-to name is "B", it yields "A 回复B: text".
                reply.text = secondaryCommentListModel.commentUserNickName.toString() + " " + (if (secondaryCommentListModel.beReplyUserNickName.length == 0) ": " else "回复" + secondaryCommentListModel.beReplyUserNickName + ": ") + secondaryCommentListModel.commentContent
                reply.textSize = 14f
                reply.setTextColor(itemView.context.resources.getColor(R.color.textColorTitle))
                // Adds 3dp, converted to pixels, as extra spacing between lines while keeping the
                // spacing multiplier at 1.
                reply.setLineSpacing(MathUtil.diptopx(this@ViewHolder.context, 3f).toFloat(), 1f)
                // Each nested reply has its own click target, which opens the same dialog flow
                // addressed to that reply's author.
                reply.setOnClickListener {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).token)) {//判断是否登录
                        var model = ReplyReqModel(secondaryCommentListModel.commentUserId, "reply", secondaryCommentListModel.postId,
                                data.commentId, secondaryCommentListModel.commentId,
                                SharedPreferencesUtil.getInstance(context).getuserId().toString())
                        CommentFragment.newInstance(model, CommentFragment.FromType.POST_DETAIL_REPLY_OTHER.name, adapterPosition, secondaryCommentListModel.commentUserNickName).show(supportFragmentManager, "KinshipPicker")//弹出文字输入框
                    } else//没登录
                    {
                        context?.startActivity(Intent(context, LoginBySmsActivity::class.java))
                    }
                }
                var layParams: LinearLayout.LayoutParams
                layParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // An 8dp bottom margin separates stacked replies.
                layParams.bottomMargin = MathUtil.diptopx(itemView.context, 8f)
                itemView.findViewById<LinearLayout>(R.id.llTopicCommentItemReplyLayout).addView(reply, layParams)
            }
        }
    }

    /**
     * Overrides the base factory so rows get these holder subclasses; convert and convertHead cast
     * directly and would throw ClassCastException on a plain BaseViewHolder.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var holder: BaseViewHolder
        if (viewType == 1092) {//分组头部的视图类型
            val view = getItemView(mSectionHeadResId, parent)
            holder = HeaderViewHolder(view)
        } else {
            // Every non-header type inflates the fixed comment layout rather than the layout id
            // passed to the constructor.
            val view = getItemView(R.layout.item_topic_comment_layout, parent)
            holder = ViewHolder(view)
        }
        return holder
    }
}
