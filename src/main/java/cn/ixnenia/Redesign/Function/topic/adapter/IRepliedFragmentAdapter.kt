/*
 * Binds each "reply to me" entry into a list row: BaseQuickAdapter calls convert per item, which
 * hands the adapter's supportFragmentManager to the holder's bindData. bindData fills the
 * commenter's avatar, name, date and reply text, plus an optional quoted parent comment, an
 * optional bean-reward line and a topic preview. It also wires two click handlers. The reply
 * button opens a ForumCommentFragment dialog, and a row tap starts ForumDetailActivity unless the
 * post type is "NEWS".
 */
package cn.ixnenia.Redesign.Function.topic.adapter

import android.content.Intent
import android.support.v4.app.FragmentManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.ixnenia.R
import cn.ixnenia.Redesign.Function.topic.model.ReplyMeCurrentComment
import cn.ixnenia.Redesign.Function.topic.model.ReplyMeData
import cn.ixnenia.activity.forum.ForumDetailActivity
import cn.ixnenia.bean.forum.CommentReplyBean
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean
import cn.ixnenia.fragment.forum.ForumCommentFragment
import com.soltelor.ljy.frame.util.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import java.io.Serializable

class IRepliedFragmentAdapter : BaseQuickAdapter<ReplyMeData, IRepliedFragmentAdapter.ViewHolder> {

    /**
     * Each row's reply handler captures this value when the row is bound, so it must be assigned
     * before binding. Rows bound while it is null keep null until they are rebound.
     */
    var supportFragmentManager: FragmentManager? = null

    /**
     * The no-argument constructor supplies the default item layout. Any layout passed here must
     * contain every view id that bindData looks up.
     */
    constructor(layoutResId: Int) : super(layoutResId) {}
    constructor() : this(R.layout.item_ijoined_replied_layout) {}

    override fun convert(helper: ViewHolder, item: ReplyMeData) {
        helper.bindData(item, supportFragmentManager)
    }

    /**
     * Views are looked up by id on every bind rather than cached in fields.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        fun bindData(data: ReplyMeData, supportFragmentManager: FragmentManager?) {
            val currentComment:ReplyMeCurrentComment =data.currentComment
            val commentUserHeadUrl:String  = currentComment.commentUserHeadUrl
            // WeChat avatars are loaded as-is; other images get the resize suffix
            if (commentUserHeadUrl.contains("https://wx.qlogo.cn/")){
                itemView.findViewById<SimpleDraweeView>(R.id.ijoined_sdvTopicMainItemHead).setImageURI(data.currentComment.commentUserHeadUrl)
            }else{
                itemView.findViewById<SimpleDraweeView>(R.id.ijoined_sdvTopicMainItemHead).setImageURI(data.currentComment.commentUserHeadUrl + "@108h_108w_1e_1c")
            }

            itemView.findViewById<TextView>(R.id.ijoined_tvName).setText(data.currentComment.commentUserNickName)
            itemView.findViewById<TextView>(R.id.ijoined_tvDate).setText(TimeUtil.getTimeString(data.currentComment.createTime))

            // A top-level comment (empty beReplyId) shows only its content. A reply gets the reply
            // marker and the target's nickname first, e.g. target "A" and content "hi" give the
            // marker followed by "A: hi".
            itemView.findViewById<TextView>(R.id.ijoined_tvReplyContent).setText(if (data.currentComment.beReplyId.isEmpty()) data.currentComment.commentContent else    "回复 " + data.currentComment.beReplyUserNickName + ": " + data.currentComment.commentContent)

            // The quoted parent line shows only when beReplyComment exists and has content. The
            // next line reads this visibility back, so it must be set first: the row background is
            // gray when the quote is hidden and white when it is shown.
            itemView.findViewById<TextView>(R.id.ijoined_tvReplyReplyContent).visibility = if (!data.beReplyComment?.commentContent.isNullOrEmpty()) View.VISIBLE else View.GONE
            itemView.findViewById<RelativeLayout>(R.id.ijoined_rlTopicLayout).setBackgroundColor(if (itemView.findViewById<TextView>(R.id.ijoined_tvReplyReplyContent).visibility == View.GONE) itemView.findViewById<RelativeLayout>(R.id.ijoined_rlTopicLayout).context.resources.getColor(R.color.grayBg) else itemView.findViewById<RelativeLayout>(R.id.ijoined_rlTopicLayout).context.resources.getColor(R.color.white))
            // The text is set even when the view is hidden. A parent with no beReplyUserId reads
            // "name: content"; otherwise it reads "name marker parentTarget: content".
            itemView.findViewById<TextView>(R.id.ijoined_tvReplyReplyContent).setText(if (data.beReplyComment?.beReplyUserId.isNullOrEmpty()) data.currentComment.beReplyUserNickName + ": " + data.beReplyComment?.commentContent else data.currentComment.beReplyUserNickName + " 回复 " + data.beReplyComment?.beReplyUserNickName + ": " + data.beReplyComment?.commentContent)
            // The reward line shows only for a non-empty gainBeanNum other than the exact string
            // "0"; "00", for example, still shows.
            if (data.currentComment != null && !TextUtils.isEmpty(data.currentComment.gainBeanNum) && "0" != data.currentComment.gainBeanNum) {
                showGainBeanNum(data.currentComment)
            } else {
                // Both the text and its separator are hidden explicitly because a holder can be
                // rebound after showing them for another item.
                val tvGainBeanNum = itemView.findViewById<TextView>(R.id.tv_replay_jindou)
                tvGainBeanNum.visibility = View.GONE
                itemView.findViewById<View>(R.id.view_line_jindou).visibility = View.GONE
            }
            itemView.findViewById<SimpleDraweeView>(R.id.ijoined_sdvTopicImage).visibility = View.GONE
            // Builds "#title#content" and colours only the "#title#" prefix, e.g. title "Cats" and
            // content "hi" give "#Cats#hi" with the span covering indices 0 to 6.
            val listProduct = "#" + data.postItem.title + "#" + data.postItem.content
            val listProductStyle = SpannableString(listProduct)
            val colorReplay = itemView.context.resources.getColor(R.color.ijoined_replay_color)
            listProductStyle.setSpan(ForegroundColorSpan(colorReplay), 0, ("#" + data.postItem.title + "#").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            itemView.findViewById<TextView>(R.id.ijoined_tvTopicUserName).setText(data.postItem.userNickName)
            itemView.findViewById<TextView>(R.id.ijoined_tvTopicContent).setText(listProductStyle)

            itemView.findViewById<TextView>(R.id.ijoined_tvReply).setOnClickListener {
                // An empty beCommentId marks a top-level comment, so its own commentId is used as
                // the comment being replied under.
                val beCommentId = if (data.currentComment.beCommentId.length == 0) data.currentComment.commentId else data.currentComment.beCommentId
                val bean = CommentReplyBean(data.currentComment.postId, data.postItem.postType, "", beCommentId, data.currentComment.commentId, data.currentComment.commentUserId, data.currentComment.commentUserType)

                val fragment = ForumCommentFragment.newInstance(bean, "REPLY", data.currentComment.commentUserNickName)
                fragment.show(supportFragmentManager, "KinshipPicker")
            }

            itemView.setOnClickListener {
                // Rows for "NEWS" posts ignore taps.
                if ("NEWS" != data.postItem.postType) {

                    val bean = ForumListNewBean()
                    // The bean carries only localFromType and travels as POST_INFO alongside the
                    // post and author ids.
                    bean.localFromType = "topic_replay_me"

                    val intent = Intent(itemView.context, ForumDetailActivity::class.java)
                    intent.putExtra(ForumDetailActivity.POST_ID, data.postItem.postId)
                    intent.putExtra(ForumDetailActivity.USER_ID, data.postItem.userId)
                    intent.putExtra(ForumDetailActivity.POST_INFO, bean as Serializable)
                    itemView.context.startActivity(intent)
                }
            }
        }

        /**
         * Shows the separator and a reward sentence built as HTML: the nickname, forum_detail_05,
         * the bean count with a leading plus inside a font tag, then forum_detail_04.
         */
        private fun showGainBeanNum(data: ReplyMeCurrentComment) {
            val tvGainBeanNum = itemView.findViewById<TextView>(R.id.tv_replay_jindou)
            val context = tvGainBeanNum.context
            itemView.findViewById<TextView>(R.id.tv_replay_jindou).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.view_line_jindou).visibility = View.VISIBLE
            // The nickname is HTML-escaped because the sentence is parsed by Html.fromHtml; a null
            // nickname becomes empty.
            val replyName = TextUtils.htmlEncode(data.commentUserNickName ?: "")
            var replyContent = itemView.findViewById<TextView>(R.id.tv_replay_jindou).context.getString(R.string.forum_detail_05)
            val gainBeanNum = data.gainBeanNum
            val sufPad = itemView.findViewById<TextView>(R.id.tv_replay_jindou).context.getString(R.string.forum_detail_04)
            replyContent = "$replyName $replyContent <font color='#29C985'>+$gainBeanNum</font> $sufPad"
            itemView.findViewById<TextView>(R.id.tv_replay_jindou).text = Html.fromHtml(replyContent)
        }
    }


}
