// Stand-in for the Kotlin Android Extensions synthetic views (kotlinx.android.synthetic), a compiler
// plugin that no longer runs with the Kotlin here: the views of layout/item_topic_layout.xml, found by
// id under an inflated item view.
package kotlinx.android.synthetic.main.item_topic_layout.view

import android.view.View
import android.widget.TextView
import cn.ixnenia.R
import com.facebook.drawee.view.SimpleDraweeView

val View.sdvTopicImage: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.sdvTopicImage)!!
val View.tvTopicDesc: TextView get() = findViewById<TextView>(R.id.tvTopicDesc)!!
val View.tvTopicRead: TextView get() = findViewById<TextView>(R.id.tvTopicRead)!!
val View.tvTopicTitle: TextView get() = findViewById<TextView>(R.id.tvTopicTitle)!!
