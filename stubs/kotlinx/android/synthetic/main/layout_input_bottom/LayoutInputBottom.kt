// Stand-in for the Kotlin Android Extensions synthetic views (kotlinx.android.synthetic), a compiler
// plugin that no longer runs with the Kotlin here: the views of layout/layout_input_bottom.xml, found
// by id in a fragment's view.
package kotlinx.android.synthetic.main.layout_input_bottom

import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.ixnenia.R

val Fragment.btCommentSubmit: View get() = view!!.findViewById<View>(R.id.btCommentSubmit)!!
val Fragment.etCommentInputView: EditText get() = view!!.findViewById<EditText>(R.id.etCommentInputView)!!
val Fragment.rlBottomLayout: View get() = view!!.findViewById<View>(R.id.rlBottomLayout)!!
val Fragment.tvContentNum: TextView get() = view!!.findViewById<TextView>(R.id.tvContentNum)!!
val Fragment.viewClose: View get() = view!!.findViewById<View>(R.id.viewClose)!!
