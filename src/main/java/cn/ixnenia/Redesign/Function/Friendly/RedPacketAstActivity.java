/*
 * Red packet assistant screen: loads a paged list of the user's red packets into
 * AdRedPacketAdapter and shows a hint instead of the list when it is empty. Each resume, and each
 * "redpacketRefresh" message, calls updateRedPacket. After a one-second delay it resets paging,
 * bumps refreshSeq and fetches page 0. Pull-down in the list fetches the next page and puts it
 * above the rows already shown. getAdNewRedPacket's callback merges rows into the shared list
 * field and drops responses whose sequence number is stale. Two header rows open the my-packets
 * and help screens.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.adapter.AdRedPacketAdapter;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.bean.redPacket.HttpFindMyRedPacketBean;
import cn.ixnenia.bean.redPacket.responseBean.HttpFindMyRedPacketRsp;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.adapter.IMAdapter;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.view.NewXListView;

import java.util.ArrayList;
import java.util.List;

@LAYOUT(R.layout.activity_redpacket_ast)
public class RedPacketAstActivity extends BaseActivity implements NewXListView.IXListViewListener {

    private static final String TAG = "RedPacketAstActivity";
    @ID(value = R.id.redpacket_ast_lv)
    private NewXListView lv;
    /**
     * Holds IM messages that isHave scans for duplicate packet ids; the visible list is driven by
     * adapter.
     */
    private IMAdapter imAdapter;
    @ID(value = R.id.redpacket_ast_help_ly,isBindListener = true)
    private LinearLayout helpLy;
    @ID(value = R.id.redpacket_ast_my_redpacket_ly,isBindListener = true)
    private LinearLayout myRedpacketLy;
    private AdRedPacketAdapter adapter;
    private int pageNum = 1;//分页page标记符
    private int pageSizeEnum = 1;//分像size标记符
    private int pageIndex = 0;//查询的第几页
    private int pageSize = 10;//每页多少条
    @ID(R.id.imhint_content_txt)
    private TextView mTvHint;
    /**
     * Shared backing list for adapter; each full reload clears it, and getAdNewRedPacket's
     * response handler rebuilds it.
     */
    private List<HttpFindMyRedPacketRsp.RedPacketDetail> list = new ArrayList<HttpFindMyRedPacketRsp.RedPacketDetail>();
    private ProgressDialogUtil dialog;
    /**
     * 是否为第一次进入红包广告首页
     */
    private boolean isFirstEnter = true;
    /**
     * Incremented on each full reload. A response keeps the value seen when its request was sent
     * and is ignored if a newer reload has started since.
     */
    private int refreshSeq = 0;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("红包助手");
    }

    @Override
    protected void layout() {
        super.layout();
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(false,false);
        lv.setXListViewListener(this);
        imAdapter = new IMAdapter(this);
        adapter=new AdRedPacketAdapter(this,list);
        lv.setAdapter(adapter);
        // A red packet push that names no packet (JpushIMRpgMessage, JpushIMAdRpgMessage) reloads the list.
        MessageManager.manager().registMessage("redpacketRefresh", new MessageManager.MessageAction("redpacketRefresh", args -> updateRedPacket()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing the previous dialog first stops repeated resumes from stacking dialogs. The
        // new one can be closed by touching outside, and both response callbacks dismiss it.
        if(dialog != null)
            dialog.dismiss();
        dialog = new ProgressDialogUtil(this, "加载中...");
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        updateRedPacket();
    }

    private void updateRedPacket(){
        Log.i(TAG,"updateRedPacket: pushRedpacket" );
        // The reset happens when the delayed runnable fires on the main looper one second later,
        // not when updateRedPacket is called.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                pageSizeEnum = 1;
                pageIndex = 0;
                pageSize = 10;
                // Bumping the sequence before the request makes any response still pending from an
                // earlier load get discarded.
                refreshSeq++;
                // Clearing first means the response handler takes the empty-list branch and simply
                // adds the fetched rows.
                list.clear();
                getAdNewRedPacket(pageIndex,pageSize,true);
            }
        },1000);
    }

    private void clearIMNearMsg(){
        // Looks up the conversation summary of type "R" for the stored user id and zeroes its
        // unread count. It broadcasts PUSH_NEAR_IM only if the database update succeeds, so
        // listeners hear of the change only after it is saved.
        IMNearMsg nearMsg = DBIMUtil.findIMNearMsg(this, SPCache.manager(this).get("USER_ID"), "R");
        if(nearMsg != null && nearMsg.getUnreadCount() > 0){
            nearMsg.setUnreadCount(0);
            if(DBIMUtil.updateIMNearMsg(this, nearMsg)){
                MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM");
            }
        }
    }

    /**
     * 获取广告红包列表
     */
    @SuppressWarnings("unchecked")
    private void getAdNewRedPacket(final int pageIndex, int pageSize, final boolean isRefresh){
        // Captures the reload sequence at request time for the staleness check in onResponse.
        final int seq = refreshSeq;
        HttpFindMyRedPacketBean httpModel = new HttpFindMyRedPacketBean();
        httpModel.setPageIndex(pageIndex);
        httpModel.setPageSize(pageSize);
        @SuppressWarnings("rawtypes")
		JsonBeanRequestEngine jsonBeanRequestEngine = new JsonBeanRequestEngine.Builder(RedPacketAstActivity.this
                , httpModel.getUrl(), HttpFindMyRedPacketRsp.class).setMethod(Request.Method.GET).create();
        jsonBeanRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpFindMyRedPacketRsp>(RedPacketAstActivity.this) {
            @Override
            public void onError(VolleyError error) {
                // On failure the dialog and both list indicators are closed; after a full reload
                // the list still scrolls to its last row 250 ms later.
                if(dialog != null)
                    dialog.dismiss();
                lv.stopRefresh();
                lv.stopLoadMore();
                if (isRefresh) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv.setSelection(lv.getCount() - 1);
                        }
                    }, 250);
                }
            }

            @Override
            public void onResponse(HttpFindMyRedPacketRsp response) {
                if(dialog != null)
                    dialog.dismiss();
                lv.stopRefresh();
                lv.stopLoadMore();
                // The dialog and indicators are closed even for a stale response, but its data is
                // dropped.
                if (seq != refreshSeq)
                    return;
                if(response != null && response.getListData() != null && response.getListData().size() > 0){
                    List<HttpFindMyRedPacketRsp.RedPacketDetail> list = response.getListData();
                    // The fetched page comes first and the existing rows follow. Example: the
                    // field holds A, B and the next page returns C, D. The loop appends A, B to
                    // the response's list, giving C, D, A, B, which then replaces the field's
                    // contents.
                    if (RedPacketAstActivity.this.list.size() == 0){
                        RedPacketAstActivity.this.list.addAll(list);
                    }else{
                        for (HttpFindMyRedPacketRsp.RedPacketDetail data : RedPacketAstActivity.this.list) {
                            list.add(data);
                        }
                        RedPacketAstActivity.this.list.clear();
                        RedPacketAstActivity.this.list.addAll(list);
                    }
                    // The local list shadows the field here: the adapter is given the response's
                    // own list, which now holds the merged rows.
                    adapter.updateAdapter(list);
                }
                // When the field is empty, the list is hidden and the hint shown. A response with
                // no rows leaves earlier rows in place, so the hint appears only when nothing has
                // been loaded since the last reset.
                if (RedPacketAstActivity.this.list != null && RedPacketAstActivity.this.list.size() == 0){
                    mTvHint.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    // The analytics event fires once per activity instance, on the first non-stale
                    // response, with a label that depends on whether any rows exist.
                    if (isFirstEnter){
                        AnalysisEventUtil.homePageRedPackButtonClick(RedPacketAstActivity.this, "VerifiedNoRedPackPage,UnverifiedRedPackListPage");
                        isFirstEnter = false;
                    }
                }else{
                    if (isFirstEnter){
                        AnalysisEventUtil.homePageRedPackButtonClick(RedPacketAstActivity.this, "VerifiedRedPackListPage");
                        isFirstEnter = false;
                    }
                    mTvHint.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
                // After a full reload the list jumps to its last row, posted 250 ms after the
                // adapter was updated in this callback.
                if (isRefresh){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv.setSelection(lv.getCount() - 1);
                        }
                    },250);
                }

            }
        });
    }

    /**
     * 红包数据去重
     */
    private boolean isHave(IMRedPacketMsg.RedPacketData redPacketData){
        // Returns true when any IMRedPacketMsg already in imAdapter has the same rpgId, compared
        // ignoring case; messages without packet data are skipped.
        for(int i = 0;i < imAdapter.getList().size();i++){
            IMMsg msg = imAdapter.getData(i);
            if(msg instanceof IMRedPacketMsg){
                IMRedPacketMsg redPacketMsg = (IMRedPacketMsg) msg;
                if(redPacketMsg.getRedPacketData() == null)
                    continue;
                if(redPacketMsg.getRedPacketData().getRpgId().equalsIgnoreCase(redPacketData.getRpgId())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id){
            case R.id.redpacket_ast_my_redpacket_ly:
                myRedPacKet();
                break;
            case R.id.redpacket_ast_help_ly:
                help();
                break;
            default:break;
        }
    }

    /**
     * 我的红包
     */
    private void myRedPacKet(){
        openActivity(MyRedPacketActivity.class);
        AnalysisEventUtil.redPackCheckClick(this, "RedPackCheckSuccess");
    }

    /**
     * 帮助
     */
    private void help(){
        openActivity(RedPacketHelpActivity.class);
        AnalysisEventUtil.redPackHelpClick(this, "RedPackHelpCheckSuccess");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the action registered in layout so messages no longer reach this finished
        // activity.
        MessageManager.manager().clearAction("redpacketRefresh", "redpacketRefresh");
    }

    @Override
    public void onRefresh() {
        // pageIndex is advanced before the request, so a failed fetch still moves on to the
        // following index next time. The page is fetched without a full reset, so its rows are
        // prepended and no scroll to the last row follows.
        pageIndex += 1;
        getAdNewRedPacket(pageIndex,pageSize,false);
    }

    /**
     * Load-more is disabled in layout, so this callback has nothing to do.
     */
    @Override
    public void onLoadMore() {

    }
}
