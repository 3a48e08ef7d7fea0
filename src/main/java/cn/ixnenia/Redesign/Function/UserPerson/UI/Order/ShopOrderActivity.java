/*
 * Lists the user's shop orders in four tabs of a TitleViewPage, one ShopOrderFragment per status.
 * The orderType field starts with the injected value and then follows the selected tab.
 * refreshFragment uses it to pick which fragment to force-refresh. Refreshes are triggered by an
 * orderRefresh message whose first argument is "success", and by any RESULT_OK activity result.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.TitleViewPage;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;

import java.util.ArrayList;

/**
 * 功能描述：我的购物订单列表页面
 */
@LAYOUT(R.layout.activity_shop_order)
public class ShopOrderActivity extends BaseActivity {
    @ID(R.id.shop_order_title_view_page)
    private TitleViewPage titleViewPage;
    @RESOURE("orderType")
    private String orderType;
    /**
     * Parallel to orderTypes: index i gives the title and status code of the same tab, so both
     * arrays must stay the same length and order.
     */
    private final String[] pageTitles = new String[]{"全部", "待付款", "待发货", "待收货"};
    private final String[] orderTypes = new String[]{"ALL", "Created", "WaitDeliver", "Delivering"};
    private ArrayList<ShopOrderFragment> shopOrderFragments;

    // 订单类型常量 => 订单状态
    public static final  String ALL = "ALL";
    /**
     * Values match entries of orderTypes, so these constants compare equal to the status codes the
     * tabs are built from.
     */
    public static final  String WAIT_PAY = "Created";//待确认（待付款）
    public static final  String WAIT_SEND = "WaitDeliver";//待确认（待发货）
    public static final  String WAIT_GET = "Delivering";//待确认（待收货）
    public static final  String CANCELED = "Canceled";//已取消
    private static final String TAG = ShopOrderActivity.class.getSimpleName();


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("我的购物订单");
    }

    @Override
    protected void layout() {
        super.layout();
        initShopOrder(orderType);
    }

    @Override
    protected void event() {
        super.event();
        // Any earlier action with the same key is removed before registering, so only this one
        // listener is registered for it; onDestroy removes it again.
        MessageManager.manager().clearAction("orderRefresh", "shopOrderRefresh");
        MessageManager.manager().registMessage("orderRefresh", new MessageAction("shopOrderRefresh", new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                // Only the first argument is inspected; any value other than "success" is ignored.
                if("success".equals((String)args[0])){
                    Log.d("shopOrderRefresh", "shopOrderRefresh");
                    refreshFragment();
                }
            }
        }));
    }

    private void initShopOrder(String orderType) {

        titleViewPage.setSwitchTitlePageListener(new TitleViewPage.SwitchTitlePageListener() {
            @Override
            public void switchTitlePage(int index, Object[] data) {
                try {
                    // An index outside the four tabs throws here, and the exception is only
                    // logged, so the stored orderType and the refresh are both skipped.
                    ShopOrderActivity.this.orderType = orderTypes[index];
                    shopOrderFragments.get(index).refresh();
                } catch (Exception e) {
                    NoteUtil.Log(e.toString());
                }

            }
        });

        int position = 0;
        // Fragments are created only once; a second call reuses the existing list and selects
        // position 0.
        if (shopOrderFragments == null) {
            shopOrderFragments = new ArrayList<>();
            for (int i = 0; i < pageTitles.length; i++) {
                ShopOrderFragment orderFragment = new ShopOrderFragment();
                orderFragment.setContext(this);
                orderFragment.setPageTitle(pageTitles[i]);
                orderFragment.setOrderType(orderTypes[i]);
                // A null or unmatched orderType never matches, so the first tab (ALL) is selected.
                // A value of "delivering" matches case-insensitively and selects index 3.
                if(orderFragment.getOrderType().equalsIgnoreCase(orderType)){
                    position = i;
                }
                shopOrderFragments.add(orderFragment);
            }
        }
        titleViewPage.setFragmentList(shopOrderFragments);
        titleViewPage.setEqual(true);
        titleViewPage.selectPageItem(position);
    }

    private void refreshFragment(){
        // Nothing to refresh before initShopOrder has built the list.
        if(shopOrderFragments == null || shopOrderFragments.size() <= 0){
            return;
        }
        int position = 0;
        for (int i = 0; i < shopOrderFragments.size(); i++) {
            ShopOrderFragment orderFragment = shopOrderFragments.get(i);
            // The first fragment whose type matches orderType wins. If none match, position stays
            // 0 and the ALL tab is refreshed.
            if(orderFragment.getOrderType().equalsIgnoreCase(orderType)){
                position = i;
                break;
            }
        }
        ShopOrderFragment currentOrderFragment = shopOrderFragments.get(position);
        currentOrderFragment.unFilterRefresh();//强制刷新
    }

    @Override
    protected void onDestroy() {
        MessageManager.manager().clearAction("orderRefresh", "shopOrderRefresh");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            // The refresh runs 200 ms later on the thread that created the Handler, not inside the
            // result callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshFragment();
                }
            }, 200);
        }
    }
}
