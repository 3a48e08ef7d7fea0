/*
 * Handles the reply to an open-red-packet request made from PostCommentListActivity. Both
 * callbacks first run the supplied runnable and dismiss the activity's progress dialog if it is
 * showing. On failure, a toast and an analytics event report either an expired packet or any other
 * error. On a non-null success, the response and its id go to AdRedPacketDetailActivity and a
 * success event is logged.
 */
package cn.ixnenia.Redesign.Function.topic

import android.content.Context
import android.content.Intent

import cn.ixnenia.R
import cn.ixnenia.activity.find.redpackage.AdRedPacketDetailActivity
import cn.ixnenia.analysis.AnalysisEventUtil
import cn.ixnenia.bean.redPacket.responseBean.HttpOpenRedPacketRspBean
import cn.ixnenia.common.utils.ShowUtil

import com.android.volley.VolleyError
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl

import java.io.Serializable

class OpenRedPacketListener
(private val activity: PostCommentListActivity, private val runnable: Runnable, private val context: Context, context2: Context) :
        IJsonBeanListenerImpl<HttpOpenRedPacketRspBean>(context2) {
    override fun onError(error: VolleyError) {
        runnable.run()
        if (activity.dialogUtil != null && activity.dialogUtil!!.isShowing) {
            activity.dialogUtil!!.dismiss()
        }
        // Only code 400000003 counts as expired; every other failure takes the Others branch.
        if (error.apiErrorCode == "400000003") {
            ShowUtil.showShortToast(context, activity.resources.getString(R.string.topic_postcomment_02))
            AnalysisEventUtil.redPacketOpenClick(context, "RedPackGetExpired", "", "")
        } else {
            AnalysisEventUtil.redPacketOpenClick(context, "Others", "", "")
            ShowUtil.showShortToast(context, activity.resources.getString(R.string.topic_postcomment_03))
        }
    }

    override fun onResponse(response: HttpOpenRedPacketRspBean?) {
        runnable.run()
        if (activity.dialogUtil != null && activity.dialogUtil!!.isShowing) {
            activity.dialogUtil!!.dismiss()
        }
        // A null body still closes the dialogs but opens nothing and logs nothing.
        if (response != null) {
            val it = Intent(context, AdRedPacketDetailActivity::class.java)
            it.putExtra("httpOpenRedPacketRspBean", response as Serializable)
            it.putExtra("redId", response!!.id)
            context.startActivity(it)
            AnalysisEventUtil.redPacketOpenClick(context, "RedPackGetSuccess", response!!.id, response!!.type)
        }
    }
}
