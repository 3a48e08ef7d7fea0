/*
 * Binds each post in a topic's post list to one row, showing the avatar, name, community, time,
 * the topic-tagged text, an image grid and the like, comment and share buttons. The adapter holds
 * topicInfo, which every holder reads. convert passes each item to its holder's bindData, which
 * refills the views and sets new click handlers on every bind. Each holder sizes its icons and
 * loads the like animation once, when it is created. Taps open the image gallery, the comment list
 * (only when logged in), the share flow, or the post itself.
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
import android.widget.TextView
import cn.ixnenia.R
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity
import cn.ixnenia.Redesign.Function.topic.PostCommentListActivity
import cn.ixnenia.Redesign.Function.topic.PostListActivity
import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Function.topic.model.TopicListModel
import cn.ixnenia.Redesign.Function.topic.widget.MyExpandableTextView
import cn.ixnenia.view.forum.GridImageLayout
import cn.ixnenia.bean.PhotoInfo
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.common.utils.ShareUtils
import com.soltelor.ljy.frame.util.MathUtil
import com.soltelor.ljy.frame.util.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class PostListAdapter :BaseQuickAdapter<PostListModel, PostListAdapter.ViewHolder> {

    /**
     * With no arguments, the adapter uses the standard post row layout.
     */
    constructor() : this(R.layout.item_topic_main_layout)

    /**
     * This is shared by all rows, and only its subject is read, to tag each post's text. Set it
     * before rows bind, because a null value shows up as the literal text null between the #
     * marks.
     */
    var topicInfo: TopicListModel? = null

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: ViewHolder, item: PostListModel) {
        helper.bindData(item)
    }

    /**
     * Builds a query fragment that starts with "&" and is handed to the share call. Free-text
     * fields are URL-encoded as UTF-8, so a nickName of "a b" becomes nickName=a+b. Null fields
     * are written as the text null.
     */
    internal fun getQueryId(data: PostListModel?): String {
        return "&postId=" + data?.postId +
                "&nickName=" + URLEncoder.encode(data?.nickName.toString(), "UTF-8") +
                "&content=" + URLEncoder.encode(data?.content.toString(), "UTF-8") +
                "&postTime=" + data?.postTime +
                "&userId=" + data?.userId +
                "&communityName=" + URLEncoder.encode(data?.communityName.toString(), "UTF-8")
    }

    /**
     * This is an inner class so that bindData can read the adapter's topicInfo and call
     * getQueryId.
     */
    inner class ViewHolder constructor(view: View) : BaseViewHolder(view) {
        var context: Context?=null

        var likeDrawable: Drawable? = null
        var unLikeDrawable: Drawable? = null
        var commentDrawable: Drawable? = null
        var shareDrawable: Drawable? = null
        var likeAnim: Animation? = null

        /**
         * The icons are fetched and sized once for each holder, not on every bind.
         */
        init {
            context = view.context
            //点赞ICON
            likeDrawable = context?.getResources()?.getDrawable(R.mipmap.courenao_icon_zan_orange)
            // setCompoundDrawables draws a drawable only within its bounds, so each icon is given
            // an 18dp square here. Without this it would not appear.
            likeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            unLikeDrawable = context?.getResources()?.getDrawable(R.mipmap.courenao_icon_zan_gray)
            unLikeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            //评论ICON
            commentDrawable = context?.getResources()?.getDrawable(R.mipmap.courenao_icon_pinglun)
            commentDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))
            //分享ICON
            shareDrawable = context?.getResources()?.getDrawable(R.mipmap.courenao_icon_fenxiang)
            shareDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))

            //点赞动画
            likeAnim = AnimationUtils.loadAnimation(context, R.anim.like_anim)
        }

        /**
         * Recycled holders call this again for new items. Every view and handler is therefore
         * reset here, not just changed when a condition holds.
         */
        fun bindData(data: PostListModel) {
            try {
                // Avatar URLs that contain this host prefix are loaded unchanged. All others get
                // the size suffix added.
                if ((data.iconUrl ?: "").contains("https://wx.qlogo.cn/")) {
                    itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).setImageURI(data.iconUrl)
                } else {
                    itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).setImageURI(data.iconUrl + "@108h_108w_1e_1c")
                }
                itemView.findViewById<TextView>(R.id.tvName).text = data.nickName ?: ""
            } finally {

            }
            itemView.findViewById<TextView>(R.id.tvAddress).text =data.communityName
            itemView.findViewById<TextView>(R.id.tvDate).text = TimeUtil.getTimeString(data.postTime.toLong())
            val view2:MyExpandableTextView = itemView.findViewById<MyExpandableTextView>(R.id.tvTopicContent)
            // The topic subject is wrapped in # marks and coloured apart from the body text.
            var defaultContent = "#" + TextUtils.htmlEncode(topicInfo?.subject.toString()) + "#"
            var htmlContent: String
            // Both parts are HTML-escaped before they go into the font markup, so characters such
            // as < or & in a post are shown as text and not read as tags.
            htmlContent = "<font color='#547392'>" + defaultContent + "</font><font color='#595959'>" + TextUtils.htmlEncode(data.content.toString()) + "</font>"
            view2.setText(Html.fromHtml(htmlContent))
            // Tapping the text acts the same as tapping the whole row, so it opens the post.
            itemView.findViewById<TextView>(R.id.expandable_text).setOnClickListener {itemView.performClick() }

            //有图片时显示
            if(data.pageList!=null && !data.pageList!!.isEmpty()) {
                itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setList(data.pageList)
            }
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setVisibility(
                    if(data.pageList!=null && !data.pageList!!.isEmpty()) View.VISIBLE else View.GONE)
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setOnItemClickListener{view, position: Int->
                var intent = Intent(itemView.context, ImageGalleryActivity::class.java)
                intent.putExtra("index", position)
                // The gallery opens at the tapped position. The image list goes to it as a
                // parcelable ArrayList.
                intent.putParcelableArrayListExtra("ImageInfo", data.pageList as ArrayList<PhotoInfo>)
                itemView.context.startActivity(intent)
            }

            //点赞
            itemView.findViewById<TextView>(R.id.tvLikeBtn).text = (data.likesNumber)
            // The tag holds the like state. Only the exact string Yes shows the orange icon, and
            // any other value, including null, shows the gray one.
            itemView.findViewById<TextView>(R.id.tvLikeBtn).tag=(data.isDoLikes)
            itemView.findViewById<TextView>(R.id.tvLikeBtn).setCompoundDrawables(
                    if((itemView.findViewById<TextView>(R.id.tvLikeBtn)).tag.toString() == "Yes") likeDrawable else unLikeDrawable,
                    null, null, null)

            //评论
            itemView.findViewById<TextView>(R.id.tvCommentBtn).text = if(!TextUtils.isEmpty(data.commentNumber)&&data.commentNumber!="0") data.commentNumber else "评论"
            // An empty or zero comment count shows the placeholder label instead of a number.
            itemView.findViewById<TextView>(R.id.tvCommentBtn).setCompoundDrawables(commentDrawable,null,null,null)
            itemView.findViewById<TextView>(R.id.tvShareBtn).setCompoundDrawables(shareDrawable,null,null,null)

            //评论
            RxView.clicks(itemView.findViewById<TextView>(R.id.tvCommentBtn))
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter{
                        //过滤未登录的情况
                        val sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context)
                        // When there is no stored token, the login screen opens and the click is
                        // dropped, so the comment list never opens while logged out.
                        if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
                            context?.startActivity(Intent(context, LoginBySmsActivity::class.java))
                            false
                        } else {
                            true
                        }
                    }
                    .subscribe({
                        // debounce sends a click only after 500 ms with no further taps, so fast
                        // taps open only one screen.
                        var intent = Intent(itemView.context, PostCommentListActivity::class.java)
                        intent.putExtra(PostCommentListActivity.POST_INFO, data)
                        intent.putExtra(PostCommentListActivity.POST_FROM, PostListActivity.NOTIFY_COMMENT_NUMBER)
                        // adapterPosition is read when the click fires, not at bind time, so it
                        // matches the row's position at that moment.
                        intent.putExtra(PostCommentListActivity.POST_INDEX, adapterPosition)
                        itemView.context.startActivity(intent)
                    },{throwable ->

                    })

//            分享
            RxView.clicks(itemView.findViewById<TextView>(R.id.tvShareBtn))
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val thumbImage = if (data?.pageList != null && !data?.pageList!!.isEmpty()) data?.pageList!!.get(0).picUrl else null
                        // The share request uses the query built by getQueryId from this row's
                        // post.
                        ShareUtils.getShareUitls(context).startShare("16", getQueryId(data), true)
                    },{throwable ->

                    })


            // Tapping the row opens the same comment screen as the comment button, but it is
            // marked as coming from the list, not as a comment-count update. It also has no login
            // check and no debounce.
            itemView.setOnClickListener {
                val intent:Intent = Intent(itemView.context, PostCommentListActivity::class.java)
                intent.putExtra(PostCommentListActivity.POST_FROM, PostCommentListActivity.FromType.LIST.name)
                intent.putExtra(PostCommentListActivity.POST_INDEX, adapterPosition)
                intent.putExtra(PostCommentListActivity.POST_INFO, data)
                itemView.context.startActivity(intent)
            }
        }
    }
}
