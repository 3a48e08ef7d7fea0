/*
 * Binds each PostListModel to one feed row and wires the row's click actions. The adapter's
 * convert passes every item to its inner ViewHolder. The holder builds its icon drawables once,
 * when it is created, and reuses them each time a recycled row is bound again. Each bind fills the
 * date, topic title, content, image grid and the like, comment, share and delete buttons. Tapping
 * the row opens PostCommentListActivity with the post and its position, and a debounced tap on
 * share opens a share dialog built from the post.
 */
package cn.ixnenia.Redesign.Function.topic.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import cn.ixnenia.R
import cn.ixnenia.Redesign.Function.topic.PostCommentListActivity
import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Function.topic.widget.MyExpandableTextView
import cn.ixnenia.view.forum.GridImageLayout
import cn.ixnenia.common.utils.Share
import cn.ixnenia.common.utils.SharedPreferencesUtil

import com.soltelor.ljy.frame.util.MathUtil
import com.soltelor.ljy.frame.util.TimeUtil
import com.soltelor.ljy.frame.view.AnimationDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class TopicTableNewAdapter(layoutResId: Int) : BaseQuickAdapter<PostListModel, TopicTableNewAdapter.ViewHolder>(layoutResId) {

    private var cancleAnimationDialog: AnimationDialog? = null

    /**
     * The no-argument constructor uses the default topic item layout.
     */
    constructor() : this(R.layout.item_topic_main_layout)

    /**
     * BaseQuickAdapter calls this for each position it binds, so all per-item state is set again
     * in bindData.
     */
    override fun convert(helper: ViewHolder, item: PostListModel) {
        helper.bindData(item)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var context: Context? = null
        var likeDrawable: Drawable? = null
        var unLikeDrawable: Drawable? = null
        var commentDrawable: Drawable? = null
        var shareDrawable: Drawable? = null
        var delDrawable: Drawable? = null
        var likeAnim: Animation? = null

        /**
         * setCompoundDrawables draws a drawable at its own bounds, so each icon gets an 18dp
         * square here; with the default empty bounds the icon would not show.
         */
        init {
            context = itemView.getContext();
            likeDrawable = (context?.getResources()?.getDrawable(R.mipmap.courenao_icon_zan_orange));
            likeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f));
            unLikeDrawable = (context?.getResources()?.getDrawable(R.mipmap.courenao_icon_zan_gray));
            unLikeDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f));
            commentDrawable = (context?.getResources()?.getDrawable(R.mipmap.courenao_icon_pinglun));
            commentDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f));
            shareDrawable = (context?.getResources()?.getDrawable(R.mipmap.courenao_icon_fenxiang));
            shareDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f));
            delDrawable = (context?.getResources()?.getDrawable(R.mipmap.courenao_icon_del));
            delDrawable?.setBounds(0, 0, MathUtil.diptopx(context, 18f), MathUtil.diptopx(context, 18f));
            likeAnim = AnimationUtils.loadAnimation(context, R.anim.like_anim);
        }

        /**
         * Recycled holders keep the last row's state, so every bind sets visibility and text
         * again. The avatar is INVISIBLE and keeps its space, while name and address are GONE and
         * collapse.
         */
        fun bindData(topic: PostListModel) {
            itemView.findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead).visibility = View.INVISIBLE;
            itemView.findViewById<TextView>(R.id.tvName).setVisibility(View.GONE);
            itemView.findViewById<TextView>(R.id.tvAddress).setVisibility(View.GONE);
            // postTime is parsed with toLong, so a value that is not numeric throws
            // NumberFormatException during binding.
            itemView.findViewById<TextView>(R.id.tvDate).setText(TimeUtil.getTimeString(topic.postTime.toLong()));
            itemView.findViewById<TextView>(R.id.tvTopic).setText("#${topic.title}#");
            itemView.findViewById<TextView>(R.id.tvTopic).setVisibility(View.VISIBLE);
            itemView.findViewById<MyExpandableTextView>(R.id.tvTopicContent).setText(topic.content);
            // Taps on the inner expandable text are passed to the row, so tapping the content also
            // opens the post.
            itemView.findViewById<TextView>(R.id.expandable_text).setOnClickListener {
                itemView.performClick()
            }
            // The grid gets a list only when there are images, and the next statement hides it
            // otherwise, so a recycled row's old images stay hidden.
            if (topic.pageList != null && topic.pageList!!.isNotEmpty()) {
                itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).setList(topic.pageList);
            }
            itemView.findViewById<GridImageLayout>(R.id.gvlTopicImages).visibility = if (topic.pageList == null || topic.pageList!!.isEmpty()) View.GONE else View.VISIBLE;
            itemView.findViewById<TextView>(R.id.tvLikeBtn).text = topic.likesNumber;
            // Liking is possible only when isDoLikes is not exactly "Yes". For example, "Yes"
            // disables the button and shows the orange icon, while "No" or null enables it with
            // the gray icon.
            itemView.findViewById<TextView>(R.id.tvLikeBtn).isEnabled = topic.isDoLikes != "Yes";
            itemView.findViewById<TextView>(R.id.tvLikeBtn).setCompoundDrawables(if (itemView.findViewById<TextView>(R.id.tvLikeBtn).isEnabled) unLikeDrawable else likeDrawable, null, null, null);

            // A null, empty or "0" count shows a fixed label, and any other value such as "12" is
            // shown as it is.
            itemView.findViewById<TextView>(R.id.tvCommentBtn).text = if (TextUtils.isEmpty(topic.commentNumber) || topic.commentNumber == "0")
                "评论" else topic.commentNumber;
            itemView.findViewById<TextView>(R.id.tvComments).setCompoundDrawables(commentDrawable, null, null, null);

            itemView.findViewById<TextView>(R.id.tvShareBtn).setCompoundDrawables(shareDrawable, null, null, null);
            itemView.findViewById<TextView>(R.id.tvDelBtn).setCompoundDrawables(delDrawable, null, null, null);

            // adapterPosition is read when the click happens, not when the row is bound, so it
            // follows later inserts and removals.
            itemView.setOnClickListener({
                var intent: Intent = Intent(itemView.context, PostCommentListActivity::class.java)
                intent.putExtra(PostCommentListActivity.POST_FROM, PostCommentListActivity.FromType.ME.name);
                intent.putExtra(PostCommentListActivity.POST_INDEX, adapterPosition);
                intent.putExtra(PostCommentListActivity.POST_INFO, topic);
                itemView.context.startActivity(intent)
            });

            // debounce emits only after 500 ms with no further clicks, so a quick run of taps
            // opens one dialog. debounce emits off the main thread, so observeOn moves the dialog
            // back to the main thread. Errors from the click stream are ignored.
            RxView.clicks(itemView.findViewById<TextView>(R.id.tvShareBtn)).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                // The first image's URL is used as the share picture, and an empty string is used
                // when the post has no images.
                val picUrl: String = if (topic.pageList != null && topic.pageList!!.isNotEmpty())
                    topic.pageList!![0].picUrl
                else
                    "";
                // The share text begins with the user name stored in SharedPreferencesUtil, and
                // the shared link carries the post's postId.
                Share.getShare(context).createSharedialog(SharedPreferencesUtil.getInstance(context).getname() + "发现个热闹事，还不来围观下。", "#${topic.title}#", if (picUrl != "") picUrl else "", null, R.mipmap.icon, "http://api.share.example/public/shareMan/app/postInfoShare.html?postId=${topic.postId}");
            }, Consumer<Throwable> {
            });
        }

    }
}
