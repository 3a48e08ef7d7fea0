/*
 * Shows a bottom-anchored comment input panel as a dialog that lifts the panel above the soft
 * keyboard and closes when the keyboard hides. newInstance packs the reply target and labels into
 * arguments, and onCreate reads them back and builds the keyboard listener list. onStart wires the
 * text, click and global-layout listeners, and onStop removes the layout listener. The layout
 * listener on the activity's decor view detects keyboard show and hide transitions and notifies
 * each registered listener, including the inner StateChangedListener. Unsent text is kept per post
 * in PostCommentListActivity.MessageList, restored on open and cleared on submit.
 */
package cn.ixnenia.Redesign.Function.topic

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import cn.ixnenia.R
import cn.ixnenia.Redesign.Base.BaseFragment
import cn.ixnenia.Redesign.Function.topic.model.req.ReplyReqModel

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.layout_input_bottom.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 评论对话框
 */
class CommentFragment : BaseFragment() {

    /**
     * 回复对象
     */
    var replyModel: ReplyReqModel? = null

    /**
     * 回复来源
     */
    var from = ""

    var index = 0

    /**
     * 被回复人的用户名
     */
    var beReplyUserName = ""

    /**
     * 回复来源枚举
     */
    enum class FromType {
        /**
         * 来源于点评论按钮
         */
        POST_DETAIL_COMMENT,
        /**
         * 来源于评论列表的回复按钮
         */
        POST_DETAIL_REPLY,
        /**
         * 来源于回复列表的回复按钮
         */
        POST_DETAIL_REPLY_OTHER
    }

    /**
     * Last keyboard state seen by the layout listener; callbacks fire only when a new measurement
     * differs from it.
     */
    private var mIsSoftKeyboardShowing = false

    /**
     * Created in onCreate, so listeners can only be added after that; holds the receivers of each
     * keyboard transition.
     */
    private var mKeyboardStateListeners: ArrayList<OnSoftKeyboardStateChangedListener>? = null

    /**
     * 键盘状态监听者
     */
    var listener: StateChangedListener? = null

    /**
     * 软键盘状态变化监听者
     */
    interface OnSoftKeyboardStateChangedListener {
        fun OnSoftKeyboardStateChanged(isKeyBoardShow: Boolean, keyboardHeight: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Removes the dialog's title area so only the inflated input panel is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //显示布局
        val view_bottom = inflater.inflate(R.layout.layout_input_bottom, null)
        //dialog弹窗设置
        val window = dialog.window
        window!!.setBackgroundDrawableResource(R.color.white)
        // Clearing the decor padding and using MATCH_PARENT width lets the panel reach both screen
        // edges; gravity BOTTOM pins it to the bottom and WRAP_CONTENT sizes it to the panel.
        window.decorView.setPadding(0, 0, 0, 0)
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        return view_bottom!!
    }

    /**
     * 设置布局监听者
     */
    private var mLayoutChangeListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsSoftKeyboardShowing = false
        mKeyboardStateListeners = ArrayList()
        listener = StateChangedListener()

        // Arguments must come from newInstance: a missing string argument throws on the !! here,
        // while index falls back to 0.
        replyModel   = arguments!!.getSerializable(REPLY_MODEL) as ReplyReqModel?
        from         = arguments!!.getString(REPLY_FROM)!!
        index         = arguments!!.getInt(REPLY_INDEX, 0)
        beReplyUserName   = arguments!!.getString(REPLY_BE_REPLY_USERNAME)!!
    }


    /**
     * Submit step: clears every cached draft, disables the button so it cannot fire again, and
     * copies the typed text into the reply model.
     */
    private fun doComment() {
        // 清空消息缓存
        PostCommentListActivity.MessageList.clear()

        btCommentSubmit.isEnabled = false

        replyModel?.commentContent = etCommentInputView.text.toString()
    }

    override fun onStart() {
        super.onStart()
        //获取评论文本变化事件，改变评论按钮状态以及输入框字数提示
        RxTextView.textChanges(etCommentInputView)
                .compose(bindToLifecycle())
                .map { it.length }
                .subscribe {
                    // Submit is enabled only for non-empty text, and the counter reads "12/200"
                    // for 12 characters. The first emission carries the current text, and the
                    // draft restored below emits again.
                    btCommentSubmit.isEnabled = it > 0
                    tvContentNum.text = "$it/200"
                }
        // No username gives an empty hint, otherwise "回复@" followed by the name.
        etCommentInputView.hint =
                if (beReplyUserName == "") "" else "回复@$beReplyUserName"
        // Restores the draft saved for this post the last time the keyboard closed.
        etCommentInputView.setText(
                PostCommentListActivity.MessageList[replyModel?.postId])
        //关闭弹窗
        viewClose.setOnTouchListener({ _, _ ->
            dismiss()
            // Any touch on viewClose dismisses the dialog, and returning true consumes the event.
            true
        })
        // Clicks pass only while the button is enabled. Debounce emits just the last click of a
        // burst, once 500 ms pass without another, on a background scheduler, so observeOn moves
        // doComment back to the main thread.
        RxView.clicks(btCommentSubmit)
                .compose(bindToLifecycle<Any>())
                .filter { btCommentSubmit.isEnabled }
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ doComment() })
        //软键盘收起来回调
        mLayoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
            // Height not covered by the visible frame is taken as the keyboard height. With a
            // window height of 1920 and a visible frame of 1000, heightDiff is 920, above 1920/3 =
            // 640, so the keyboard counts as shown; a difference of 70 counts as hidden.
            val heightDiff = cn.ixnenia.common.Manager.WindowManager.getWindowHeight(context) - (rect.bottom - rect.top)
            val keyboardShow = heightDiff > cn.ixnenia.common.Manager.WindowManager.getWindowHeight(context) / 3// 键盘显示状态
            // Notifies only on a transition, so repeated layout passes with the same state do
            // nothing.
            if (mIsSoftKeyboardShowing && !keyboardShow || !mIsSoftKeyboardShowing && keyboardShow) {
                mIsSoftKeyboardShowing = keyboardShow
                for (listener in mKeyboardStateListeners!!) {
                    listener.OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing, heightDiff)
                }
            }
        }
        // Registered on the activity's decor view, not the dialog's, and removed again in onStop.
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(mLayoutChangeListener)
        addSoftKeyboardChangedListener(listener)
    }



    override fun onStop() {
        super.onStop()
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(mLayoutChangeListener)
        removeSoftKeyboardChangedListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeSoftKeyboardChangedListener(listener)
    }

    override fun onResume() {
        super.onResume()
        // Focusing the input and requesting the keyboard triggers the layout listener's show
        // transition, which lifts the panel.
        etCommentInputView.isFocusableInTouchMode = true
        etCommentInputView.isFocusable = true
        etCommentInputView.requestFocus()
        (etCommentInputView.context.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(etCommentInputView, 0)
    }

    inner class StateChangedListener : OnSoftKeyboardStateChangedListener {
        override fun OnSoftKeyboardStateChanged(isKeyBoardShow: Boolean, keyboardHeight: Int) {
            // Layout callbacks can arrive after the view is gone, so a missing panel is skipped.
            // The cast requires rlBottomLayout's parent to be a LinearLayout.
            if (rlBottomLayout != null) {
                val params = rlBottomLayout?.layoutParams as LinearLayout.LayoutParams
                // Lifts the panel by the measured keyboard height while the keyboard is shown, and
                // resets the margin to 0 when it is hidden.
                params.bottomMargin = if (isKeyBoardShow) keyboardHeight else 0
                rlBottomLayout.layoutParams = params
                // Hiding the keyboard closes the dialog, first saving any non-empty text under the
                // post id for the next open.
                if (!isKeyBoardShow) {
                    if (!TextUtils.isEmpty(etCommentInputView.text.toString())) {//如果留有草稿
                        PostCommentListActivity.MessageList.put(replyModel!!.postId,
                                etCommentInputView.text.toString())
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * Null listeners are ignored; the list allows duplicates, so adding the same listener twice
     * notifies it twice.
     */
    fun addSoftKeyboardChangedListener(listener: OnSoftKeyboardStateChangedListener?) {
        listener?.apply {
            mKeyboardStateListeners?.add(this)
        }
    }

    /**
     * Removing an absent listener does nothing, so the calls in both onStop and onDestroy have no
     * further effect.
     */
    fun removeSoftKeyboardChangedListener(listener: OnSoftKeyboardStateChangedListener?) {
        listener?.apply {
            mKeyboardStateListeners?.remove(this)
        }
    }

    companion object {
        val REPLY_MODEL = "reply_model"
        val REPLY_FROM = "reply_from"
        val REPLY_INDEX = "reply_index"
        val REPLY_BE_REPLY_USERNAME = "reply_be_reply_user_name"

        /**
         * The way to create this fragment, since onCreate requires these arguments; it also
         * applies the no-title DialogFragmentTheme style.
         */
        fun newInstance(
                replyModel: ReplyReqModel, fromType: String, fromIndex: Int, beReplyUserName: String): CommentFragment {
            return CommentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(REPLY_MODEL, replyModel)
                    putString(REPLY_FROM, fromType)
                    putInt(REPLY_INDEX, fromIndex)
                    putString(REPLY_BE_REPLY_USERNAME, beReplyUserName)
                }
                setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme)
            }
        }
    }
}
