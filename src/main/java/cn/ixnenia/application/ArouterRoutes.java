/*
 * Registers ARouter route groups by hand so that paths built in code resolve to their activities.
 * Three groups are added: the library's own arouter group, an app group holding only the login
 * screen, and a module group for the shop screens. Module paths are built from a table of path
 * suffix and activity class, and each route's group equals the first segment of its path. Any
 * reflection failure during registration is rethrown as an unchecked exception, stopping startup.
 */
package cn.ixnenia.application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.shopmodule.activity.ShopMainActivity;
import cn.ixnenia.shopmodule.activity.cart.ShopPaymentAddrManager;
import cn.ixnenia.shopmodule.activity.order.MyOrderActivity;
import cn.ixnenia.shopmodule.activity.order.OrderManageActivity;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.activity.product.ProductListActivity;
import cn.ixnenia.shopmodule.activity.shopsetting.ApplyShopActivity;
import cn.ixnenia.shopmodule.activity.shopsetting.InputInviteCodeActivity;
import cn.ixnenia.shopmodule.activity.shopsetting.MyIncomeActivity;
import cn.ixnenia.shopmodule.activity.shopsetting.MyShopSettingActivity;
import cn.ixnenia.shopmodule.activity.shopsetting.MyShopWithDrawActivity;

/**
 * 路由表：代码里 ARouter.build(path) 用到的页面（注解处理器生成的路由表不在工程里），按路径的第一段分组注册。
 */
public final class ArouterRoutes {

    /**
     * Private, so there are no instances; register is the only entry point.
     */
    private ArouterRoutes() {
    }

    /** Registers the routes (and ARouter's own services' group, which init's afterInit looks up); call before ARouter.init. */
    public static void register() {
        try {
            // The library's own generated group is instantiated directly and added under the name
            // arouter.
            LogisticsCenter.addRouteGroupDynamic("arouter", new com.alibaba.android.arouter.routes.ARouter$$Group$$arouter());
            // The app group holds a single route, the login screen, with the same trailing
            // arguments as every module route.
            LogisticsCenter.addRouteGroupDynamic("app", routes -> routes.put("/app/activity/login",
                    RouteMeta.build(RouteType.ACTIVITY, LoginBySmsActivity.class, "/app/activity/login", "app", -1, Integer.MIN_VALUE)));
            LogisticsCenter.addRouteGroupDynamic("module", routes -> {
                // Each row is a path suffix followed by the activity class it opens; a suffix may
                // itself contain slashes.
                Object[][] table = {
                        {"main", ShopMainActivity.class},
                        {"ProductDetailActivity", ProductDetailActivity.class},
                        {"order/MyOrderActivity", MyOrderActivity.class},
                        {"order/OrderManageActivity", OrderManageActivity.class},
                        {"addr/manager/ShopPaymentAddrManager", ShopPaymentAddrManager.class},
                        {"shopsetting/ApplyShopActivity", ApplyShopActivity.class},
                        {"shopsetting/InputInviteCodeActivity", InputInviteCodeActivity.class},
                        {"shopsetting/MyShopSettingActivity", MyShopSettingActivity.class},
                        {"shopsetting/MyIncomeActivity", MyIncomeActivity.class},
                        {"shopsetting/WithDrawActivity", MyShopWithDrawActivity.class},
                        {"shopsetting/ProductListActivity", ProductListActivity.class},
                };
                for (Object[] row : table) {
                    // For example, main becomes /module/shop/activity/main, and its first segment,
                    // module, matches the group the route is put in.
                    String path = "/module/shop/activity/" + row[0];
                    routes.put(path, RouteMeta.build(RouteType.ACTIVITY, (Class<?>) row[1], path, "module", -1, Integer.MIN_VALUE));
                }
            });
        } catch (ReflectiveOperationException e) {
            // Wrapped in an unchecked exception so the checked reflection failure stops startup
            // instead of leaving routes missing.
            throw new IllegalStateException(e);
        }
    }
}
