// Stand-in for the Kotlin Android Extensions synthetic views (kotlinx.android.synthetic), a compiler
// plugin that no longer runs with the Kotlin here: the views of layout/item_topic_reply_layout.xml,
// found by id under an inflated item view.
package kotlinx.android.synthetic.main.item_topic_reply_layout.view

import android.view.View
import android.widget.TextView
import cn.ixnenia.R
import com.facebook.drawee.view.SimpleDraweeView

val View.rlTopicLayout: View get() = findViewById<View>(R.id.rlTopicLayout)!!
val View.sdvTopicImage: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.sdvTopicImage)!!
val View.sdvTopicMainItemHead: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.sdvTopicMainItemHead)!!
val View.tvDate: TextView get() = findViewById<TextView>(R.id.tvDate)!!
val View.tvName: TextView get() = findViewById<TextView>(R.id.tvName)!!
val View.tvReply: View get() = findViewById<View>(R.id.tvReply)!!
val View.tvReplyContent: TextView get() = findViewById<TextView>(R.id.tvReplyContent)!!
val View.tvReplyReplyContent: TextView get() = findViewById<TextView>(R.id.tvReplyReplyContent)!!
val View.tvTopicContent: TextView get() = findViewById<TextView>(R.id.tvTopicContent)!!
val View.tvTopicUserName: TextView get() = findViewById<TextView>(R.id.tvTopicUserName)!!
