/*
 * Binds "reply to me" records into list rows. Each row shows the replier, the reply text, an
 * optional quoted parent reply, and the post the reply belongs to (first picture, author, titled
 * content). The adapter keeps a FragmentManager field and hands it to each holder when the row is
 * bound, so the reply dialog uses whatever value the field held at that moment. Tapping "reply"
 * opens a CommentFragment with a prefilled ReplyReqModel. Tapping the row copies the post fields
 * into a PostListModel and opens PostCommentListActivity.
 */
package cn.ixnenia.Redesign.Function.topic.adapter

import android.content.Intent
import android.support.v4.app.FragmentManager
import android.view.View

import cn.ixnenia.R
import cn.ixnenia.Redesign.Function.topic.CommentFragment
import cn.ixnenia.Redesign.Function.topic.PostCommentListActivity
import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Function.topic.model.ReplyMeModel
import cn.ixnenia.Redesign.Function.topic.model.req.ReplyReqModel
import cn.ixnenia.common.utils.SharedPreferencesUtil

import com.soltelor.ljy.frame.util.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.item_topic_reply_layout.view.*

class PostReplyAdapter : BaseQuickAdapter<ReplyMeModel,PostReplyAdapter.ViewHolder> {

    // Set this before rows bind. Each holder receives the value current at its bind, so a later
    // change reaches a row only when it is rebound.
    var supportFragmentManager: FragmentManager? = null
    constructor(layoutResId: Int) : super(layoutResId)

    // The no-argument form uses item_topic_reply_layout, whose synthetic views the holder reads.
    constructor():this(R.layout.item_topic_reply_layout)


    // Passes the item and the current fragment manager to the holder, which does all the view
    // work.
    override fun convert(helper: ViewHolder, item: ReplyMeModel) {
        helper.bindData(item,supportFragmentManager)
    }


    class ViewHolder(itemView: View ): BaseViewHolder(itemView)  {

        fun bindData(data: ReplyMeModel, supportFragmentManager: FragmentManager?) {

            // 微信头像地址不追加缩放参数
            if (data.commentUserIconUrl.contains("https://wx.qlogo.cn/")) {
                itemView.sdvTopicMainItemHead.setImageURI(data.commentUserIconUrl)
            } else {
                itemView.sdvTopicMainItemHead.setImageURI(data.commentUserIconUrl+"@108h_108w_1e_1c")
            }
            itemView.tvName.text = data.commentUserNickName
            itemView.tvDate.text = TimeUtil.getTimeString(data.createTime.toLong())
            // An empty beReplyUserId marks a direct comment, shown as is. Otherwise the text is
            // prefixed, e.g. "回复 Ann: ok".
            itemView.tvReplyContent.text = if(data.beReplyUserId.isEmpty())data.commentContent else "回复 ${data.beReplyUserNickName}: ${data.commentContent}"
            // The quote block appears only when upperReply exists and has a non-empty
            // beReplyUserId. A null upperReply hides it.
            itemView.tvReplyReplyContent.visibility = if(data.upperReply?.beReplyUserId.isNullOrEmpty()){
                View.GONE
            }else View.VISIBLE
            // This reads the visibility set just above, so it must stay after it: grey with no
            // quote, white with one.
            itemView.rlTopicLayout.setBackgroundColor(if (itemView.tvReplyReplyContent.visibility == View.GONE)itemView.rlTopicLayout.context.resources.getColor(R.color.grayBg) else itemView.rlTopicLayout.context.resources.getColor(R.color.white))
            // An empty beCommentId gives "name: content". Otherwise it gives "name 回复 upperName:
            // content".
            itemView.tvReplyReplyContent.text = if(data.upperReply?.beCommentId.isNullOrEmpty()){
                "${data.beReplyUserNickName}: ${data.upperReply?.commentContent}"
            } else{
                "${data.beReplyUserNickName} 回复 ${data.upperReply?.beReplyUserNickName}: ${data.upperReply?.commentContent}"
            }
            // Only the first picture is shown. With none, an empty URI is set and the next line
            // hides the view.
            itemView.sdvTopicImage.setImageURI(if(!data.picInfoList.isNullOrEmpty())data.picInfoList!![0].picUrl else "")
            itemView.sdvTopicImage.visibility = if(data.picInfoList.isNullOrEmpty())View.GONE else View.VISIBLE
            itemView.tvTopicUserName.text = data.postUserNickName
            // For example, activityTitle "Spring" and postContent "Hi" show as "#Spring#Hi".
            itemView.tvTopicContent.text = "#${data.activityTitle}#${data.postContent}"

            //点击回复
            itemView.tvReply.setOnClickListener {
                // A top-level comment passes its own id as beCommentId, and a reply passes the
                // comment it hangs under. upperCommentId is always this item, and the commenter is
                // the stored user id.
                CommentFragment.newInstance(ReplyReqModel(
                        commentUserId = SharedPreferencesUtil.getInstance(itemView.context).getuserId().toString(),
                        commentType = "reply",
                        postId = data.postId,
                        beCommentId = if(data.commentType == "comment") data.commentId else  data.beCommentId,
                        beReplyId = data.commentId,
                        beReplyUserId = data.commentUserId
                ),"",0,data.beReplyUserNickName).show(supportFragmentManager,"KinshipPicker")

            }
            // Rebuilds a post summary from the reply's post fields for the comment list screen. A
            // null icon becomes "", a null like flag "No", a null like count "0" and a null
            // comment count "".
            itemView.setOnClickListener {
                val model = PostListModel()
                model.pageList = data.picInfoList
                model.title = data.activityTitle
                model.content = data.postContent
                model.postTime = data.postTime
                model.iconUrl = data.postUserIconUrl ?: ""
                model.nickName = data.postUserNickName
                model.postId = data.postId
                model.userId = data.postUserId
                model.isDoLikes = data.isDoLikes ?: "No"
                model.likesNumber = data.postLikesNumber ?: "0"
                model.commentNumber = data.postCommentNumber ?: ""
                itemView.context.startActivity(Intent(itemView.context, PostCommentListActivity::class.java).apply {
                    putExtra(PostCommentListActivity.POST_INFO, model)
                })
            }
        }
    }

}
