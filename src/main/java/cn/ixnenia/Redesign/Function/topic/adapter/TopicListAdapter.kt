/*
 * Shows topic cards, each with a cover image, title, summary and read count. Each holder sets its
 * image container's height once, at creation, to a share of the window width, and wires the image
 * click then rather than on every bind. The click opens PostListActivity with the LIST source, the
 * row position and that row's item. bindData only refreshes the text and image, so sizing and the
 * listener carry over when a holder is reused.
 */
package cn.ixnenia.Redesign.Function.topic.adapter

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import butterknife.ButterKnife

import cn.ixnenia.R
import cn.ixnenia.Redesign.Function.topic.PostListActivity
import cn.ixnenia.Redesign.Function.topic.model.TopicListModel
import cn.ixnenia.common.Manager.WindowManager

import com.soltelor.ljy.frame.util.TextUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.item_topic_layout.view.*

class TopicListAdapter : BaseQuickAdapter<TopicListModel, TopicListAdapter.ViewHolder>{


    constructor(layoutResId: Int) : super(layoutResId)

    constructor():this(R.layout.item_topic_layout)


    override fun convert(helper: ViewHolder?, item: TopicListModel) {
        helper?.bindData(item)
    }




    // It is inner so the click handler can call the adapter's getItem.
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {


        init {
            ButterKnife.bind(this,itemView)
            // The load-more footer is made with this holder too: it has no topic picture to size.
            if (itemView.findViewById<View>(R.id.sdvTopicImage) != null) {
                // The casts expect the image's parent to be a RelativeLayout inside a
                // LinearLayout. Another layout shape throws ClassCastException here.
                val relativeLayoutParams = itemView.sdvTopicImage.parent as RelativeLayout
                //根据屏幕宽度设置图片父布局高度
                val params = relativeLayoutParams.layoutParams as LinearLayout.LayoutParams
                // For example, a window 1080 px wide gives a container 594 px tall.
                params.height = (WindowManager.getWindowWidth(itemView.context) * 0.55).toInt()
                relativeLayoutParams.layoutParams = params
                itemView.sdvTopicImage.setOnClickListener {
                    itemView.context.startActivity(Intent(itemView.context,PostListActivity::class.java).apply {
                        putExtra(PostListActivity.StaticValue.TOPIC_FROM.name,PostListActivity.PostFrom.LIST.name)
                        // adapterPosition is read when the click happens, so it reflects the row's
                        // current position rather than the one at creation.
                        putExtra(PostListActivity.StaticValue.TOPIC_INDEX.name,adapterPosition)
                        putExtra(PostListActivity.StaticValue.TOPIC_INFO.name,getItem(adapterPosition))
                    })
                }
            }
        }

        /**
         * This sets content only. The height and click listener set in init stay with the reused
         * holder.
         */
        fun bindData(data: TopicListModel) {
            itemView.sdvTopicImage.setImageURI(data.coverImgUrl)
            itemView.tvTopicTitle.text = TextUtil.setText(data.subject).toString()
            itemView.tvTopicDesc.text = TextUtil.setText(data.summary)
            itemView.tvTopicRead.text = TextUtil.setText(data.readTotal)
        }

    }


}
