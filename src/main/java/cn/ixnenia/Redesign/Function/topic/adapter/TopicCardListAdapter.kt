/*
 * Renders each PostListModel as a topic card in a list: BaseQuickAdapter calls convert for each
 * row, and convert passes the item to the inner ViewHolder's bindData. bindData fills in the
 * avatar, name, community, time, content, image grid and counters, then sets up the taps that open
 * the image gallery, the comment list, the login screen or the share flow. Each holder loads and
 * sizes its icons once, in init, and reuses them on every bind. The adapter-level topicInfo is
 * shared by every row, so set it before rows are bound.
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
import cn.ixnenia.Redesign.Function.topic.widget.MyExpandableTextView
import cn.ixnenia.view.forum.GridImageLayout
import cn.ixnenia.bean.PhotoInfo
import cn.ixnenia.bean.square.responseBean.SquareQuareTopic
import cn.ixnenia.common.utils.ShareUtils
import cn.ixnenia.common.utils.SharedPreferencesUtil

import com.soltelor.ljy.frame.util.MathUtil
import com.soltelor.ljy.frame.util.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class TopicCardListAdapter : BaseQuickAdapter<PostListModel, TopicCardListAdapter.ViewHolder> {

    /**
     * Shared by all rows: its title is shown between '#' marks in front of every post's content.
     */
    var topicInfo: SquareQuareTopic? = null

    /**
     * The no-argument constructor uses the card layout.
     */
    constructor() : this(R.layout.item_topic_card_layout)

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: ViewHolder, item: PostListModel) {
        helper.bindData(item)
    }

    /**
     * Builds the query fragment handed to the share call, e.g. postId 42 gives "&postId=42".
     */
    fun getQueryId(data: PostListModel?): String {
        return "&postId=" + data?.postId
    }

    /**
     * Declared inner so it can read the adapter's topicInfo and call getQueryId.
     */
    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        var context: Context? = null
        var likeDrawable: Drawable? = null
        var unLikeDrawable: Drawable? = null
        var commentDrawable: Drawable? = null
        var shareDrawable: Drawable? = null
        var likeAnim: Animation? = null

        /**
         * Runs once per holder, not once per bind. Each icon is sized to an 18dp square because
         * setCompoundDrawables draws a drawable using its bounds.
         */
        init {
            context = view.context
            likeDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_zan_orange)
            likeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))  // 这一步必须要做,否则不会显示.
            unLikeDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_zan_gray)
            unLikeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))  // 这一步必须要做,否则不会显示.
            commentDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_pinglun)
            commentDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))  // 这一步必须要做,否则不会显示.
            shareDrawable = context?.resources?.getDrawable(R.mipmap.courenao_icon_fenxiang)
            shareDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f))  // 这一步必须要做,否则不会显示.
            likeAnim = AnimationUtils.loadAnimation(context, R.anim.like_anim)
        }

        fun bindData(data: PostListModel) {
            try {

                // A null iconUrl counts as empty here, so it takes the second branch. URLs
                // containing the fixed host prefix are loaded as they are, and all others get the
                // size suffix appended.
                if ((data.iconUrl?:"").contains("https://wx.qlogo.cn/")) {
                    itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).setImageURI(data.iconUrl)
                } else {
                    itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).setImageURI(data.iconUrl + "@108h_108w_1e_1c")

                }



                // A null nickname shows as empty text.
                itemView.findViewById<TextView>(R.id.tvName).setText( data.nickName ?:"")

            } catch (throwable: Throwable) {
                throw throwable
            }

            itemView.findViewById<TextView>(R.id.tvAddress).setText(data.communityName)
            // postTime is converted to Long before TimeUtil formats it.
            itemView.findViewById<TextView>(R.id.tvDate).setText(TimeUtil.getTimeString(data.postTime.toLong()))
            // htmlEncode escapes the title and content, so any markup in user text is shown
            // literally while the two font colours still apply.
            itemView.findViewById<MyExpandableTextView>(R.id.tvTopicContent).setText(Html.fromHtml("<font color='#547392'>#" + TextUtils.htmlEncode(topicInfo?.title.toString()) + "#</font>" + "<font color='#595959'>" + TextUtils.htmlEncode(data.content.toString()) + "</font>"))
            // Taps on the inner expandable text are passed on to the card, so tapping the content
            // opens the post just like tapping the card.
            itemView.findViewById<TextView>(R.id.expandable_text).setOnClickListener(View.OnClickListener { itemView.performClick() })
            // The grid only gets a new list when there are images. Because holders are reused, it
            // may still hold an earlier row's list, but the next line hides it with GONE.
            if ((data.pageList != null) && !data.pageList!!.isEmpty()) {
                itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setList(data.pageList)
            }
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setVisibility(if ((data.pageList != null) && !data.pageList!!.isEmpty()) View.VISIBLE else View.GONE)
            // The gallery receives the tapped index and the whole list. The cast requires pageList
            // to actually be a java.util.ArrayList.
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setOnItemClickListener { parent, position ->
                val intent = Intent(itemView.context, ImageGalleryActivity::class.java)
                intent.putExtra("index", position)
                intent.putParcelableArrayListExtra("ImageInfo", data.pageList as java.util.ArrayList<PhotoInfo>)
                itemView.context.startActivity(intent)
            }

            itemView.findViewById<TextView>(R.id.tvLikeBtn).setText(data.likesNumber)
            // The tag keeps isDoLikes. Only the exact string "Yes" shows the orange icon, and
            // anything else, including null, shows the gray one.
            itemView.findViewById<TextView>(R.id.tvLikeBtn).setTag(data.isDoLikes)
            itemView.findViewById<TextView>(R.id.tvLikeBtn)
                .setCompoundDrawables(if (("Yes" != itemView.findViewById<TextView>(R.id.tvLikeBtn).getTag().toString())) unLikeDrawable else likeDrawable, null, null, null)

            // An empty or "0" count shows the label "评论" instead of a number.
            itemView.findViewById<TextView>(R.id.tvCommentBtn).setText(if (TextUtils.isEmpty(data.commentNumber) || (data.commentNumber == "0")) "评论" else data.commentNumber)

            itemView.findViewById<TextView>(R.id.tvCommentBtn).setCompoundDrawables(commentDrawable, null, null, null)
            itemView.findViewById<TextView>(R.id.tvShareBtn).setCompoundDrawables(shareDrawable, null, null, null)

            // debounce only emits once 500ms pass with no further click, so a burst of taps
            // becomes a single event. observeOn moves it back to the main thread before any
            // Activity is started.
            RxView.clicks(itemView.findViewById<TextView>(R.id.tvCommentBtn)).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter({
                    // With no saved token, the login screen opens and the click is dropped.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                        context?.startActivity(Intent(context, LoginBySmsActivity::class.java))
                        false
                    } else true
                })
                .subscribe({
                    val intent = Intent(itemView.context, PostCommentListActivity::class.java)
                    intent.putExtra(PostCommentListActivity.POST_INFO, data)
                    intent.putExtra(PostCommentListActivity.POST_FROM, PostListActivity.NOTIFY_COMMENT_NUMBER)
                    // adapterPosition is read when the click happens, not when the row is bound.
                    intent.putExtra(PostCommentListActivity.POST_INDEX, adapterPosition)
                    itemView.context.startActivity(intent)
                }, (Consumer<Throwable> {}))

            RxView.clicks(itemView.findViewById<TextView>(R.id.tvShareBtn)).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                val pic_url = if ((data.pageList != null) && !data.pageList!!.isEmpty()) {
                    data.pageList!![0].picUrl
                } else {
                    ""
                }
                // Shares using the fixed type code and the postId query built by getQueryId.
                ShareUtils.getShareUitls(context).startShare("16", getQueryId(data), true)
            }, { })

            // A tap on the whole card opens the comment list marked FromType.LIST without a login
            // check. The comment button, by contrast, needs a token and sends
            // NOTIFY_COMMENT_NUMBER.
            itemView.setOnClickListener {
                val intent = Intent(itemView.context, PostCommentListActivity::class.java)
                intent.putExtra(PostCommentListActivity.POST_FROM, PostCommentListActivity.FromType.LIST.name)
                intent.putExtra(PostCommentListActivity.POST_INDEX, adapterPosition)
                intent.putExtra(PostCommentListActivity.POST_INFO, data)
                itemView.context.startActivity(intent)
            }
        }
    }

}
