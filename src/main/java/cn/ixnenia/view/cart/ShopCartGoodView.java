/*
 * Shows the cart as a list with one row per shop, with the shop's goods stacked inside that row,
 * and keeps each row's selection marks, total price and settlement button in step with
 * CartGoodViewModel. The view model calls back into this view through initializeAdapter and
 * refreshGoodItem. Click handlers in each row call the view model first and then repaint from its
 * answer. Rows whose group has a nonzero activity id are refreshed through refreshGoodsItemGroup,
 * and the others through getPrice plus setSettlementButton. OnGoodControlClick must be set before
 * initializeAdapter runs or any settlement or decrement click happens, because those paths call it
 * without a null check.
 */
package cn.ixnenia.view.cart;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.bean.cart.ShopCartModel;
import cn.ixnenia.lib.ui.widget.RoundAngleImageView;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.view.MyListView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Controller类，依赖数据层 CartGoodViewModel类和布局文件view_cart_good
 */
public class ShopCartGoodView extends LinearLayout implements CartGoodViewModel.OnRollBackShopCart {


    /**
     * Context the view was built with; it is used for inflating, resources and starting
     * activities, and it is checked against ShopCartActivity and LeHomeActivity to finish or
     * update the host.
     */
    private Context context;
    /**
     * 购物车商品列表
     */
    private MyListView goodsListView;
    /**
     * Stays null until initializeAdapter runs, so refreshCartGoodView does nothing before then.
     */
    private ShopCartListAdapter adapter;

    /**
     * 数据层
     */
    private CartGoodViewModel cartGoodViewModel;

    /**
     * 商品操作回调接口
     */
    private OnGoodControlClick onGoodControlClick;


    /**
     * Builds the adapter over the view model's shop list, installs it and then asks the controller
     * to refresh its title, so onGoodControlClick must already be set.
     */
    @Override
    public void initializeAdapter() {
        adapter = new ShopCartListAdapter(cartGoodViewModel.getShopCartModels());
        goodsListView.setAdapter(adapter);
        onGoodControlClick.refreshTitle();
    }

    @Override
    public void refreshGoodItem(LinearLayout goods, TextView activityPrice, Map<Integer, String> activityPrices, ShopCartModel shopCartModel, Button settlementbtn) {
        activityPrice.setText("￥" + cartGoodViewModel.getPrice(shopCartModel));
        setSettlementButton(shopCartModel, settlementbtn);
        for (int i = 0; i < goods.getChildCount(); i++) {
            View view = goods.getChildAt(i);
            if (view.getTag() != null) {
                TextView tv = (TextView) view.getTag();
                tv.setText("￥" + activityPrices.get(tv.getTag()));
            }
        }
    }

    /**
     * 购物车列表适配器
     */
    public class ShopCartListAdapter extends BaseAdapter {


        /**
         * Shop models shown one per row; the list index is also used as the item id.
         */
        private List<ShopCartModel> data;


        public ShopCartListAdapter(List<ShopCartModel> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so selectList,
            // the goods container and every listener below belong only to this position's shop.
            convertView = View.inflate(context, R.layout.view_cart_item, null);
            //布局文件的id索引
            final List<TextView> selectList = new ArrayList<>();
            RelativeLayout shopTitle = (RelativeLayout) convertView.findViewById(R.id.shop_title);
            LinearLayout btnSelectAll = (LinearLayout) convertView.findViewById(R.id.rll_is_select);
            final TextView isSelectAll = (TextView) convertView.findViewById(R.id.is_select);
            final TextView shopName = (TextView) convertView.findViewById(R.id.shops_name);
            ImageView shopIcon = (ImageView) convertView.findViewById(R.id.shops_icon);
            TextView shopDescribe = (TextView) convertView.findViewById(R.id.shops_describe);
            final ShopCartModel scm = data.get(position);
            final Button settlementbtn = (Button) convertView.findViewById(R.id.settlement_cart);
            final TextView allActivityPrice = (TextView) convertView.findViewById(R.id.cart_total_content);
            final LinearLayout goods = (LinearLayout) convertView.findViewById(R.id.cart_shop_goods);
            //添加店铺
            isSelectAll.setTypeface(LehomeApplication.font);

            // The shop header mark shows one glyph and blue when the shop is selected, and another
            // glyph and gray when it is not; this same pair is used for goods too.
            if (scm.isSelect) {
                isSelectAll.setText(String.valueOf((char) 0xe64a));
                isSelectAll.setTextColor(context.getResources().getColor(R.color.jyq_blue));
            } else {
                isSelectAll.setText(String.valueOf((char) 0xea56));
                isSelectAll.setTextColor(context.getResources().getColor(R.color.gray_assist_word));
            }
            shopName.setText(scm.getShopName());
            // The icon is loaded with Picasso only for a non-empty URL; otherwise it is hidden so
            // no stale or empty image takes space.
            if (!TextUtils.isEmpty(scm.getShopImgUrl())) {
                Picasso.with(context)
                        .load(scm.getShopImgUrl())
                        .into(shopIcon);
                shopIcon.setVisibility(View.VISIBLE);
            } else {
                shopIcon.setVisibility(View.GONE);
            }
            shopDescribe.setText(scm.getShopDesc());
            shopName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A shop id of "0" does not open a shop page. It only sets the isFinish flags
                    // on three activities and closes the cart screen. Any other id is parsed as an
                    // int, so a non-numeric id would throw NumberFormatException here.
                    if (!"0".equals(scm.getShopId())) {
                        Intent intent = new Intent(context, BrandShopActivity.class);
                        // The BrandShopActivity static flags are set before startActivity so the
                        // new screen reads them when it starts.
                        BrandShopActivity.isFinish = false;
                        BrandShopActivity.isFromShops = true;
                        BrandShopActivity.isFromH5 = false;
                        intent.putExtra("brand_shop_good_bean", Integer.parseInt(scm.getShopId()));
                        context.startActivity(intent);
                        if (context instanceof ShopCartActivity) {
                            ((ShopCartActivity) context).finish();
                        }
                    } else {
                        GoodsDetailsActivity.isFinish = true;
                        BrandShopActivity.isFinish = true;
                        BrandShopsActivity.isFinish = true;
                        if (context instanceof ShopCartActivity) {
                            ((ShopCartActivity) context).finish();
                        }
                    }

                }
            });

            btnSelectAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelectOnShopGood flips the whole shop and returns the new state, which is
                    // then painted on the header and on every good's mark in selectList.
                    boolean selected = cartGoodViewModel.isSelectOnShopGood(scm);
                    if (selected) {
                        isSelectAll.setText(String.valueOf((char) 0xe64a));
                        isSelectAll.setTextColor(context.getResources().getColor(R.color.jyq_blue));
                    } else {
                        isSelectAll.setText(String.valueOf((char) 0xea56));
                        isSelectAll.setTextColor(context.getResources().getColor(R.color.gray_assist_word));

                    }
                    for (TextView selectView : selectList) {
                        if (selected) {
                            selectView.setText(String.valueOf((char) 0xe64a));
                            selectView.setTextColor(context.getResources().getColor(R.color.jyq_blue));
                        } else {
                            selectView.setText(String.valueOf((char) 0xea56));
                            selectView.setTextColor(context.getResources().getColor(R.color.gray_assist_word));
                        }
                    }
                    // The shop counts as an activity shop if any of its groups has a nonzero
                    // activity id; only then is the goods container handed to
                    // refreshGoodsItemGroup, while plain shops just get a new total and button
                    // state.
                    boolean isTrue = false;
                    for (ShopCartModel.GoodsItemGroup group : scm.getGoodsItemGroups()) {
                        if (group.getActivityId() != 0) {
                            isTrue = true;
                        }
                    }
                    if (isTrue) {
                        cartGoodViewModel.refreshGoodsItemGroup(scm, goods, allActivityPrice, settlementbtn);
                    } else {
                        allActivityPrice.setText("￥" + cartGoodViewModel.getPrice(scm));
                        setSettlementButton(scm, settlementbtn);
                    }
                }
            });


            //添加商品
            goods.removeAllViews();
            // Each activity group gets a "满减" title row with the group name before its goods, so
            // the goods container holds titles and goods mixed in order.
            for (ShopCartModel.GoodsItemGroup itemGroups : scm.getGoodsItemGroups()) {
                if (itemGroups.getActivityId() != 0) {
                    addActivityTiTle(goods, "满减", "" + itemGroups.getName());
                }
                for (ShopCartModel.ShopCartGood good : itemGroups.getShopCartGoods()) {
                    TextView chb_select = addCartGood(scm, goods, itemGroups, good, allActivityPrice, settlementbtn, isSelectAll);
                    selectList.add(chb_select);
                }
            }
            // The initial total comes from the view model rather than from the goods, so it
            // matches what later refreshes will show.
            allActivityPrice.setText("￥" + cartGoodViewModel.getPrice(scm));
            settlementbtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGoodControlClick.settlementClick(scm);
                }
            });
            // Button state is set last, after the goods exist, because getSelectCount and getPrice
            // depend on the same shop model the goods just rendered.
            setSettlementButton(scm, settlementbtn);
            return convertView;

        }
    }


    /**
     * 添加满足活动的标题
     */
    private void addActivityTiTle(LinearLayout layout, String title, String desc) {
        // Builds one activity title row and appends it to the given layout with fixed pixel
        // margins.
        View view = View.inflate(context, R.layout.view_cart_activity_title, null);
        //活动内容
        TextView activityContent = (TextView) view.findViewById(R.id.activity_name);
        //活动的描述
        TextView activityReduce = (TextView) view.findViewById(R.id.activity_desc);

        TextView arrow = (TextView) view.findViewById(R.id.activity_arrow);
        activityContent.setText(title);
        activityReduce.setText(desc);
        arrow.setTypeface(LehomeApplication.font);
        arrow.setText(String.valueOf((char) 0xe602));
        layout.addView(view);
        // LayoutParams here resolves to LinearLayout.LayoutParams, and addView has just created
        // them, so the cast matches the LinearLayout parent.
        LayoutParams linearParams = (LayoutParams) view.getLayoutParams();
        // The view was just added, so the count is at least one and the margins always apply. For
        // a 1080 px screen the row is 1060 px wide plus 10 px on each side, which adds up to
        // exactly 1080.
        if (layout.getChildCount() != 0) {
            int width = MyUtils.getScreenWidth(context);
            linearParams.leftMargin = 10;
            linearParams.rightMargin = 10;
            linearParams.topMargin = 5;
            linearParams.bottomMargin = 5;
            linearParams.width = width - 20;
        }
    }

    /**
     * 添加满足活动的钱
     */
    private void addActivityPrice(LinearLayout layout, String price, int itemGroupId) {
        // Builds an activity price row whose tags refreshGoodItem depends on: the root view's tag
        // is the price TextView, and that TextView's tag is itemGroupId.
        View view = View.inflate(context, R.layout.view_cart_activity_price, null);
        //活动内容
        TextView activityPrice = (TextView) view.findViewById(R.id.activity_price);
        activityPrice.setText("￥" + price);
        activityPrice.setTag(itemGroupId);
        view.setTag(activityPrice);
        layout.addView(view);
        LayoutParams linearParams = (LayoutParams) view.getLayoutParams();
        if (layout.getChildCount() != 0) {
            int width = MyUtils.getScreenWidth(context);
            linearParams.leftMargin = 10;
            linearParams.rightMargin = 10;
            linearParams.topMargin = 5;
            linearParams.bottomMargin = 5;
            linearParams.width = width - 20;
        }
    }

    /**
     * 添加商品
     *
     * @return 该商品的选中标志
     */
    private TextView addCartGood(final ShopCartModel shopCartModel, final LinearLayout goods, final ShopCartModel.GoodsItemGroup itemGroup, final ShopCartModel.ShopCartGood good, final TextView totalPrice, final Button settlementbtn, final TextView scm) {

        // Builds one good row, wires its plus, minus and select controls, and appends it to goods.
        // scm is the shop header's select mark, so a single good's toggle can update the header.
        View view = View.inflate(context, R.layout.view_cart_item_good, null);
        LinearLayout isSelect = (LinearLayout) view.findViewById(R.id.rll_is_select);
        final TextView is_select = (TextView) view.findViewById(R.id.is_select);

        RoundAngleImageView picture = (RoundAngleImageView) view.findViewById(R.id.goods_img);
        TextView name = (TextView) view.findViewById(R.id.goods_name);
        TextView price = (TextView) view.findViewById(R.id.price);
        final TextView addBT = (TextView) view.findViewById(R.id.add_bt);
        final TextView moutity = (TextView) view.findViewById(R.id.number);
        View line = view.findViewById(R.id.goods_white_line);

        TextView desBT = (TextView) view.findViewById(R.id.des_bt);
        name.setText(good.name);
        price.setText("￥" + good.unitPrice);
        moutity.setText(good.count);

        //商品选中标志
        is_select.setTypeface(LehomeApplication.font);
        if (good.isSelect) {
            is_select.setText(String.valueOf((char) 0xe64a));
            is_select.setTextColor(context.getResources().getColor(R.color.jyq_blue));
        } else {
            is_select.setText(String.valueOf((char) 0xea56));
            is_select.setTextColor(context.getResources().getColor(R.color.gray_assist_word));
        }

        // Glide loads the path with "@120w_120h" appended verbatim; with no path the default
        // background is used instead.
        if (!TextUtils.isEmpty(good.imagePath)) {
            Glide.with(context)
                    .load(good.imagePath + "@120w_120h")
                    .into(picture);
        } else {
            picture.setBackgroundResource(R.drawable.default_background_1024w);
        }
        //加商品数量按钮的
        addBT.setTag(good);
        desBT.setTag(good);
        is_select.setTag(good);
        addBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // addGoods returning false means the count was not raised, and a no-stock toast is
                // shown. On success the host's cart badge and this row's count are updated first.
                if (cartGoodViewModel.addGoods((ShopCartModel.ShopCartGood) addBT.getTag())) {
                    if (context instanceof LeHomeActivity) {
                        ((LeHomeActivity) context).setShopCartNumber();
                    }
                    moutity.setText(cartGoodViewModel.getGoodsCount((ShopCartModel.ShopCartGood) addBT.getTag()));
                    /*
                  刷新数据层，View 通知 Controller
                 */
                    ShopCartModel.ShopCartGood shopCartGood = (ShopCartModel.ShopCartGood) addBT.getTag();
                    // The shop total is refreshed only when this good is selected. An activity
                    // group refreshes the whole goods container, and other groups just reprice the
                    // shop.
                    if (shopCartGood.isSelect) {
                        if (itemGroup.activityId != 0) {
                            cartGoodViewModel.refreshGoodsItemGroup(shopCartModel, goods, totalPrice, settlementbtn);
                        } else {
                            totalPrice.setText("￥" + cartGoodViewModel.getPrice(shopCartModel));
                            setSettlementButton(shopCartModel, settlementbtn);
                        }
                    }
                } else {
                    NoteUtil.showSpecToast(context, "没有库存了哦！");
                }
            }
        });
        desBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When desGoods returns false, the controller's descGoodToZero takes over and
                // receives the total and button views so it can update them. Otherwise the same
                // refresh runs as for the plus button.
                if (!cartGoodViewModel.desGoods((ShopCartModel.ShopCartGood) addBT.getTag())) {
                    onGoodControlClick.descGoodToZero(shopCartModel, (ShopCartModel.ShopCartGood) addBT.getTag(), totalPrice, settlementbtn);

                } else {
                    if (context instanceof LeHomeActivity) {
                        ((LeHomeActivity) context).setShopCartNumber();
                    }
                    moutity.setText(cartGoodViewModel.getGoodsCount((ShopCartModel.ShopCartGood) addBT.getTag()));
                /*
                刷新数据层，view 通知 Controller
               */

                    ShopCartModel.ShopCartGood shopCartGood = (ShopCartModel.ShopCartGood) addBT.getTag();
                    if (shopCartGood.isSelect) {
                        if (itemGroup.activityId != 0) {
                            cartGoodViewModel.refreshGoodsItemGroup(shopCartModel, goods, totalPrice, settlementbtn);
                        } else {
                            totalPrice.setText("￥" + cartGoodViewModel.getPrice(shopCartModel));
                            setSettlementButton(shopCartModel, settlementbtn);
                        }
                    }
                }
            }
        });
        isSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelectOneGood returns the good's new state. The header is then painted from
                // shopCartModel.isSelect, which is read after that call so it reflects whatever
                // the view model changed.
                boolean selected = cartGoodViewModel.isSelectOneGood((ShopCartModel.ShopCartGood) addBT.getTag());
                if (selected) {
                    is_select.setText(String.valueOf((char) 0xe64a));
                    is_select.setTextColor(context.getResources().getColor(R.color.jyq_blue));
                } else {
                    is_select.setText(String.valueOf((char) 0xea56));
                    is_select.setTextColor(context.getResources().getColor(R.color.gray_assist_word));
                }
                if (shopCartModel.isSelect) {
                    scm.setText(String.valueOf((char) 0xe64a));
                    scm.setTextColor(context.getResources().getColor(R.color.jyq_blue));
                } else {
                    scm.setText(String.valueOf((char) 0xea56));
                    scm.setTextColor(context.getResources().getColor(R.color.gray_assist_word));
                }
                // Unlike the plus and minus handlers, a selection change always reprices the shop,
                // because it changes which goods count.
                if (itemGroup.activityId != 0) {
                    cartGoodViewModel.refreshGoodsItemGroup(shopCartModel, goods, totalPrice, settlementbtn);
                } else {
                    totalPrice.setText("￥" + cartGoodViewModel.getPrice(shopCartModel));
                    setSettlementButton(shopCartModel, settlementbtn);
                }
            }
        });

        goods.addView(view);
        // Same sizing as the title rows, except the left margin is 5 px and the vertical margins
        // are 3 px. The width is still the screen width minus 20 px.
        LayoutParams linearParams = (LayoutParams) view.getLayoutParams();
        if (goods.getChildCount() != 0) {
            int width = MyUtils.getScreenWidth(context);
            linearParams.leftMargin = 5;
            linearParams.rightMargin = 10;
            linearParams.topMargin = 3;
            linearParams.bottomMargin = 3;
            linearParams.width = width - 20;
        }
        // The returned mark is collected by getView so the shop-level toggle can repaint it.
        return is_select;
    }


    /**
     * 构造函数
     */
    public ShopCartGoodView(Context context, AttributeSet attrs) {
        // Constructor used when inflating from XML; both constructors go through initView.
        super(context, attrs);
        initView(context);
    }


    /**
     * 构造函数
     */
    public ShopCartGoodView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        // The context is stored before inflating because the adapter and helpers use the field,
        // not a parameter.
        this.context = context;
        // Inflates view_cart_good with this view as the parent, so its children become this
        // layout's children and findViewById below can reach them.
        View.inflate(context, R.layout.view_cart_good, this);
        //购物车列表控件
        goodsListView = (MyListView) this.findViewById(R.id.commoditys);
        // The view model comes from CartGoodViewModel.getInstance rather than being created here.
        cartGoodViewModel = CartGoodViewModel.getInstance(context);

    }

    /**
     * 初始化购物车商品
     */
    public void initializateCart() {
        // Delegates to the view model, which reports back through the OnRollBackShopCart methods
        // this class implements.
        cartGoodViewModel.initializateCart();
    }


    /**
     * 设置商品操作回调
     */
    public void setOnGoodControlClick(OnGoodControlClick onGoodControlClick) {
        this.onGoodControlClick = onGoodControlClick;
    }


    /**
     * 刷新View
     */
    public void refreshCartGoodView() {
        // Repaints the list from the adapter's current data; with no adapter yet it does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置去结算按钮
     */
    private void setSettlementButton(ShopCartModel shopCartModel, Button settlementbtn) {
        //未选中购物车内商品
        if (cartGoodViewModel.getSelectCount(shopCartModel) == 0) {
            // With nothing selected the button is disabled and reads "去结算" when the start price is
            // 0, or "￥X 起送" otherwise. With goods selected it stays disabled while the price is
            // below the start price. For example, with a start price of "30", a price of "25.5"
            // and 2 selected it shows "￥30 起送", while a price of "30" enables "去结算(2)". Both
            // values go through Double.parseDouble, so a null or non-numeric string throws.
            if (Double.parseDouble(shopCartModel.getStartPrice()) == 0) {
                settlementbtn.setText("去结算");
            } else {
                settlementbtn.setText("￥" + shopCartModel.getStartPrice() + " 起送");
                settlementbtn.setTextSize(14f);
            }
            settlementbtn.setClickable(false);
            settlementbtn.setBackgroundResource(R.drawable.backgroud_settlement_disable);

        } else {
            if (Double.parseDouble(cartGoodViewModel.getPrice(shopCartModel)) < Double.parseDouble(shopCartModel.getStartPrice())) {
                settlementbtn.setClickable(false);
                settlementbtn.setText("￥" + shopCartModel.getStartPrice() + " 起送");
                settlementbtn.setTextSize(14f);
                settlementbtn.setBackgroundResource(R.drawable.backgroud_settlement_disable);
            } else {
                // The enabled branch does not reset the text size, so a button that was shrunk to
                // 14 by a disabled state keeps that size.
                settlementbtn.setClickable(true);
                settlementbtn.setText("去结算" + "(" + cartGoodViewModel.getSelectCount(shopCartModel) + ")");
                settlementbtn.setBackgroundResource(R.drawable.backgroud_settlement_enable);
            }

        }
    }


    /**
     * 回调接口，关联Controller
     */
    public interface OnGoodControlClick {
        /**
         * Called when desGoods refuses to lower a good further; it gets the shop's total and
         * button views so it can repaint them.
         */
        void descGoodToZero(ShopCartModel shopCartModel, ShopCartModel.ShopCartGood good, TextView totalPrice, Button settlementbtn);

        /**
         * Fired by the settlement button of the shop's row.
         */
        void settlementClick(ShopCartModel shopCartModel);

        /**
         * Called from initializeAdapter after the adapter is installed.
         */
        void refreshTitle();
    }
}
