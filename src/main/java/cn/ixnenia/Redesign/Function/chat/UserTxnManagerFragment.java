/*
 * Chat-screen panel offering three entries, all goods, shop details and my orders, each aimed at
 * the merchant of the current conversation. Every tap goes through onClick to a handler that looks
 * up the ChatActivity through ActivityManager.peekClass, cleans its IM ids with filterImID, opens
 * DownstairShopActivity2 or OrderUserInfoActivity and logs an analytics event. If no ChatActivity
 * is found, the handler does nothing. Building the layout also logs a chat-into-shop event.
 */
package cn.ixnenia.Redesign.Function.chat;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Discovery.UI.OrderUserInfoActivity;
import cn.ixnenia.analysis.AnalysisEventUtil;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.frame.base.BaseFragment;
import com.soltelor.ljy.frame.base.annotation.ID;
import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.soltelor.ljy.frame.manager.ActivityManager;

/**
 * 聊天页面 用户交易管理界面（查看商家主页，我的订单）
 */
@LAYOUT(R.layout.fragment_user_txn_manager)
public class UserTxnManagerFragment extends BaseFragment {
    /**
     * Bound with isBindListener, and onClick below switches on these same ids.
     */
    @ID(value = R.id.user_txn_manager_all_goods_ly, isBindListener = true)
    private LinearLayout allGoodsLy;
    @ID(value = R.id.user_txn_manager_shop_detail_ly, isBindListener = true)
    private LinearLayout shopDetailLy;
    @ID(value = R.id.user_txn_manager_order_ly, isBindListener = true)
    private LinearLayout orderLy;

    @Override
    public View layout(LayoutInflater inflater) {

        ChatActivity activity = com.soltelor.ljy.frame.manager.ActivityManager.shareInstance().peekClass(ChatActivity.class);

        // When no ChatActivity is found, the event is skipped but the layout is still built; note
        // that this event gets the raw other id, not the filterImID result.
        if (activity != null) {
            AnalysisEventUtil.chatIntoShop(getContext(), activity.getOtherId());
        }

        return super.layout(inflater);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // All goods and shop details open the same shop page; the int passed to shopDetail only
        // decides which analytics event is logged.
        switch (v.getId()) {
            case R.id.user_txn_manager_all_goods_ly:
                allGoods();
                break;
            case R.id.user_txn_manager_shop_detail_ly:
                shopDetail(1);
                break;
            case R.id.user_txn_manager_order_ly:
                order();
                break;
            default:
                break;
        }
    }

    private void allGoods() {

        shopDetail(0);
    }

    /**
     * flg 0 logs the all-goods event; any other value logs the shop-detail event.
     */
    private void shopDetail(int flg) {
        //跳转商家主页

        ChatActivity activity = com.soltelor.ljy.frame.manager.ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if (activity == null) {

            return;
        }
        DownstairShopActivity2.startActivity(getContext(),filterImID(activity.getOtherId()));

        if (flg == 0) {
            AnalysisEventUtil.chatAllGoodsBtnIntoShop(getContext(), filterImID(activity.getOtherId()));
        } else {
            AnalysisEventUtil.chatShopDetailBtnIntoShop(getContext(), filterImID(activity.getOtherId()));
        }
    }

    private void order() {
        //跳转我的订单

        ChatActivity activity = com.soltelor.ljy.frame.manager.ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if (activity == null) {

            return;
        }


        Intent intent = new Intent(getContext(), OrderUserInfoActivity.class);
        // The order page gets the cleaned other id as merchantId and the cleaned getUserId_2 as
        // userId, with flg set to "myOrder".
        intent.putExtra("merchantId", filterImID(activity.getOtherId()));
        intent.putExtra("userId", filterImID(activity.getUserId_2()));
        intent.putExtra("flg", "myOrder");
        startActivity(intent);

        AnalysisEventUtil.chatMyOrderBtnIntoShop(getContext(), filterImID(activity.getOtherId()));

    }


    /**
     * Returns the text after the first letter found, testing B, then U, then C, then P, at any
     * position in id; an id with none of them is returned unchanged. For example "B1024" gives
     * "1024", and "U5B3" gives "3" because B is tested first. A null id throws
     * NullPointerException.
     */
    private String filterImID(String id) {

        int b = id.indexOf("B");
        if (-1 != b) {

            return id.substring(b + 1);
        }
        int u = id.indexOf("U");
        if (-1 != u) {

            return id.substring(u + 1);
        }
        int c = id.indexOf("C");
        if (-1 != c) {

            return id.substring(c + 1);
        }

        int c0 = id.indexOf("C0");
        if (-1 != c0) {

            return id.substring(c0 + 1);
        }
        int p = id.indexOf("P");
        if (-1 != p) {

            return id.substring(p + 1);
        }


        return id;
    }

}
