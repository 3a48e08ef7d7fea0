/*
 * Hosts the shop module's bottom-tab screen: a home tab, a cart tab and an order entry. Tabs swap
 * fragments inside R.id.content by hiding every added fragment and then adding or showing the
 * chosen one. The home tab uses ShopHomeFragment when the cached shop_module_shopTemplateid is "2"
 * and ShopHomeStyleFragment otherwise. Cart and order need a cached TOKEN and otherwise open the
 * login route; the order entry starts MyOrderActivity instead of switching tabs. The cart badge is
 * handed to ShopCartHandle, which is asked for the count at start and again on each refresh
 * ShopCarEvent from BaseRxBus, until onDestroy disposes the subscription.
 */
package cn.ixnenia.shopmodule.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.StatusBarUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.order.MyOrderActivity;
import cn.ixnenia.shopmodule.event.ShopCarEvent;
import cn.ixnenia.shopmodule.fragment.ShopCartFragment;
import cn.ixnenia.shopmodule.fragment.ShopCartHandle;
import cn.ixnenia.shopmodule.fragment.ShopHomeFragment;
import cn.ixnenia.shopmodule.fragment.ShopHomeStyleFragment;
import cn.ixnenia.shopmodule.fragment.ShopOrderFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;

public class ShopMainActivity extends BaseModuleActivity {
    private RelativeLayout bottomHomeLayout;
    private RelativeLayout bottomCartLayout;
    private RelativeLayout bottomOrderLayout;

    private ImageView mHomeImage;
    private TextView mHomeText;
    private ImageView mCartImage;
    private TextView mCartText;
    private ImageView mOrderImage;
    private TextView mOrderText;

    /**
     * Fragments are created lazily on first selection and afterwards only hidden or shown, so each
     * one keeps its state across tab switches.
     */
    private ShopHomeFragment homeFragment;
    private ShopHomeStyleFragment shopHomeStyleFragment;
    private ShopCartFragment cartFragment;
    private ShopOrderFragment orderFragment;

    private FragmentManager fragmentManager;
    private FrameLayout frameLayout;

    private TextView mTvCartNum;

    private RelativeLayout relBottomView;
    private LinearLayout linBottomView;
    /**
     * Subscription to ShopCarEvent on the bus; disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Written only by onClick, to 0 or 1; opening orders leaves it unchanged.
     */
    private int currentIndex = 0;//当前选择的tab
    /**
     * Returns the bottom bar container found in searchView; it is null until onCreate has run
     * searchView.
     */
    public LinearLayout getLinBottomView() {
        return linBottomView;
    }
    private int statusHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and pans the window rather than resizing it when the
        // keyboard shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.spmodule_activity_shop_main);
        StatusBarUtils.setDarkStatusIcon(this, true);
        // Views must be looked up before setTabSelection, which changes tab icons and colors.
        searchView();
        fragmentManager = getSupportFragmentManager();
        setTabSelection(0);

        // Only events with the refresh flag set trigger a new cart count fetch; the others are
        // ignored.
        disposable = BaseRxBus.getInstance().toObservable(ShopCarEvent.class).subscribe(shopCarEvent -> {
            if (shopCarEvent.isRefresh()) {
                ShopCartHandle.getInstance().getNetCartNumber();
            }
        });

        // Initial badge count fetch, made whether or not any bus event arrives.
        ShopCartHandle.getInstance().getNetCartNumber();
    }


    private void searchView() {
        linBottomView = (LinearLayout) search(R.id.ll_bottom);
        relBottomView = (RelativeLayout) search(R.id.rel_shop_bottom);
        mTvCartNum = (TextView) search(R.id.tv_cart_number);
        frameLayout = (FrameLayout) search(R.id.content);

        mHomeImage = (ImageView) search(R.id.shop_home_image);
        mHomeText = (TextView) search(R.id.shop_home_text);
        mCartImage = (ImageView) search(R.id.shop_cart_image);
        mCartText = (TextView) search(R.id.shop_cart_text);
        mOrderImage = (ImageView) search(R.id.shop_order_image);
        mOrderText = (TextView) search(R.id.shop_order_text);

        bottomHomeLayout = (RelativeLayout) search(R.id.shop_home_layout);
        bottomCartLayout = (RelativeLayout) search(R.id.shop_cart_layout);
        bottomOrderLayout = (RelativeLayout) search(R.id.shop_order_layout);
        bottomHomeLayout.setOnClickListener(this);
        bottomCartLayout.setOnClickListener(this);
        bottomOrderLayout.setOnClickListener(this);

        RelativeLayout.LayoutParams cartLayoutParams = (RelativeLayout.LayoutParams) mTvCartNum.getLayoutParams();
        // Left margin is half of one third of the window width, minus the badge width. Example:
        // with a 1080 px window and a 40 px badge, 1080/3/2 = 180, and 180 - 40 gives a margin of
        // 140.
        cartLayoutParams.leftMargin = (int) (MathUtils.getWindowWidth() / 3f / 2f - cartLayoutParams.width);
        cartLayoutParams.addRule(RelativeLayout.END_OF);
        mTvCartNum.setLayoutParams(cartLayoutParams);
        // ShopCartHandle keeps this view and shows the counts it fetches in it.
        ShopCartHandle.getInstance().setNumTextView(mTvCartNum);
    }

    /**
     * Resets all tab visuals, hides every added fragment, then highlights the target and adds or
     * shows it in one transaction. Index 0 is home and 1 is cart; any other index leaves
     * everything reset and hidden.
     */
    private void setTabSelection(int index) {
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (index == 0) {
            mHomeImage.setImageResource(R.drawable.shop_home);
            ColorStateList colorStateList = getResources().getColorStateList(R.color.spmodule_green);
            mHomeText.setTextColor(colorStateList);
            // The template id is read on every selection. If it changes, the other home variant is
            // created on the next selection while the first stays added but hidden.
            if("2".equals(SPCache.manager(getApplicationContext()).get("shop_module_shopTemplateid"))){
                if (homeFragment == null) {
                    homeFragment = new ShopHomeFragment();
                    transaction.add(R.id.content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
            }else {
                if (shopHomeStyleFragment == null) {
                    shopHomeStyleFragment = new ShopHomeStyleFragment();
                    transaction.add(R.id.content, shopHomeStyleFragment);
                } else {
                    transaction.show(shopHomeStyleFragment);
                }
            }

        } else if (index == 1) {
            mCartImage.setImageResource(R.drawable.shop_cart);
            ColorStateList colorStateList = getResources().getColorStateList(R.color.spmodule_green);
            mCartText.setTextColor(colorStateList);
            if (cartFragment == null) {
                cartFragment = new ShopCartFragment();
                transaction.add(R.id.content, cartFragment);
            } else {
                transaction.show(cartFragment);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of the change being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    //隐藏已添加的fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (shopHomeStyleFragment != null) {
            transaction.hide(shopHomeStyleFragment);
        }
        if (cartFragment != null) {
            transaction.hide(cartFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
    }

    //重置按钮的图片与文字颜色
    private void clearSelection() {
        // The order entry is reset to shop_order with the hint color, and no branch of
        // setTabSelection highlights it.
        ColorStateList colorStateList = getResources().getColorStateList(R.color.spmodule_home_hint);
        mHomeImage.setImageResource(R.drawable.shop_home_hint);
        mHomeText.setTextColor(colorStateList);
        mCartImage.setImageResource(R.drawable.shop_cart_hint);
        mCartText.setTextColor(colorStateList);
        mOrderImage.setImageResource(R.drawable.shop_order);
        mOrderText.setTextColor(colorStateList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The token is read on every click, so a login made elsewhere takes effect at the next
        // tap.
        String token = SPCache.manager(Utils.getContext()).get("TOKEN");
        if (v.getId() == R.id.shop_home_layout) {
            setTabSelection(0);
            // Home is reachable without a token.
            currentIndex = 0;
        } else if (v.getId() == R.id.shop_cart_layout) {
            // Without a token the tab does not switch and currentIndex keeps its previous value.
            if (TextUtils.isEmpty(token))
                ARouter.getInstance().build("/app/activity/login").navigation();
            else {
                setTabSelection(1);
                currentIndex = 1;

            }
        } else if (v.getId() == R.id.shop_order_layout) {
            if (TextUtils.isEmpty(token))
                ARouter.getInstance().build("/app/activity/login").navigation();
            else {
                // Orders open as a separate activity; the shown fragment and the tab highlight
                // stay as they were.
                startActivity(new Intent(this, MyOrderActivity.class));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops bus events from triggering cart fetches once the activity is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
