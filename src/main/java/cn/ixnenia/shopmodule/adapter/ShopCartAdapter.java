/*
 * Binds cart lines, each a ShopCartItem wrapping ShopGroupGoodsInfoRes, into swipeable rows with
 * image, name, spec, price, quantity and a selection checkbox. The row, amount, checkbox area and
 * icon, and the add and remove controls all report through the single onItemClick callback. Each
 * call carries the tapped view and the amount text currently shown, so the listener decides the
 * action from which view fired; delete has its own callback. At bind time the displayed amount is
 * capped by stock. At most one open slide menu is kept in mMenu; onMenuIsOpen sets it, and a touch
 * on another row or a row tap closes it.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.ShopGroupGoodsInfoRes;
import cn.ixnenia.shopmodule.customview.LeftSlideView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 购物车商品列表adapter
 */

public class ShopCartAdapter extends BaseQuickAdapter<ShopCartItem, BaseViewHolder> implements LeftSlideView.IonSlidingButtonListener{

    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    //记录当前左滑菜单
    private LeftSlideView mMenu=null;

    /**
     * Read from Utils when the adapter is created and used only for resource strings.
     */
    private Context mContext=Utils.getContext();

    public  interface IonSlidingViewClickListener{
        void onDeleteBtnCilck(View view,int position);//点击删除
        void onItemClick(View view,ShopCartItem data,int i,String count);//子项点击响应
    }

    /**
     * Sets no listener; the handlers bound in convert need the one set by the other constructor.
     */
    public ShopCartAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ShopCartAdapter(IonSlidingViewClickListener iDeleteBtnClickListener) {
        this(R.layout.spmodule_item_shop_cart_goods);
        mIDeleteBtnClickListener = iDeleteBtnClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopCartItem item) {

        ((LeftSlideView)helper.getView(R.id.view_leftslide)).
                setSlidingButtonListener(this);
        // The slide listener is registered before the early returns, so even a row left unbound
        // still takes part in single-open-menu tracking.
        ShopGroupGoodsInfoRes infoRes=item.getInfoRes();
        if (infoRes == null) {
            return;
        }
        // Items whose isCanBuy is NO, in any case, get no content or click handlers here.
        if ("NO".equalsIgnoreCase(infoRes.getIsCanBuy())){
            return;
        }
        //product photo
        SimpleDraweeView photo=helper.getView(R.id.ivProductPic);
        if (!TextUtils.isEmpty(infoRes.getGoodsImageUrl())) {
            photo.setImageURI(infoRes.getGoodsImageUrl());
        } else {
            // Passing null clears any image left over from a recycled row.
            photo.setImageURI((String) null);
        }
        //name
        TextView name=helper.getView(R.id.tvProductName);
        name.setText(StringUtils.filtNull(infoRes.getGoodsName()));
        //spec
        String spec=infoRes.getSkuName();
        TextView tv_shop_spec=helper.getView(R.id.tv_shop_spec);
        // With an empty spec, the spec view's text is cleared.
        if (!TextUtils.isEmpty(spec)){
            String productSpec=mContext.getString(R.string.spmodule_shop_cart_spec)+spec;
            tv_shop_spec.setText(productSpec);
        } else {
            tv_shop_spec.setText("");
        }
        //price
        TextView price=helper.getView(R.id.tvPrice);
        if (!TextUtils.isEmpty(infoRes.getGoodsPrice())){
            // The raw price string goes to decimaldivtip with "100" and 2 places, prefixed by the
            // currency text from convertMoney.
            price.setText(OtherUtils.convertMoney()+ MathUtils.decimaldivtip(infoRes.getGoodsPrice(),"100",2));
        } else {
            price.setText("");
        }
        //amount
        TextView tv_shop_amount=helper.getView(R.id.tvAcount);
        tv_shop_amount.setOnClickListener(v->{
            // The amount passed is the text on screen, which may be the stock cap set below rather
            // than the stored goodsCount.
            mIDeleteBtnClickListener.onItemClick(tv_shop_amount,item,helper.getAdapterPosition(),tv_shop_amount.getText().toString());
        });
        //根据库存设置数量
        int stock= (int) Double.parseDouble(infoRes.getStock());
        String amount=infoRes.getGoodsCount();
        int amountInt =Integer.parseInt(amount);
        // The shown amount is the count limited by stock. For example, with count "5", stock "0"
        // shows 0, stock "3.0" shows 3 and stock "8" shows 5.
        if (stock<=0){
            tv_shop_amount.setText("0");
        }else if (stock>=amountInt){
            tv_shop_amount.setText(amount);
        }else {
            tv_shop_amount.setText(String.valueOf(stock));
        }
        //Item
        final RelativeLayout rlItem=helper.getView(R.id.rlItem);
        rlItem.getLayoutParams().width = MathUtils.getWindowWidth();
        // An open menu on any row takes the tap, which then only closes that menu.
        rlItem.setOnClickListener(v -> {
            if(menuIsOpen()){
                closeMenu();
            }else{
                mIDeleteBtnClickListener.onItemClick(rlItem,item,helper.getAdapterPosition(),tv_shop_amount.getText().toString());
            }
        });
        //删除
        helper.getView(R.id.tv_shop_cart_delete).setOnClickListener(v->{
            mIDeleteBtnClickListener.onDeleteBtnCilck(v,helper.getAdapterPosition());
        });
        //复选框
        final ImageView iv_check=helper.getView(R.id.check_select);
        final RelativeLayout rel_select=helper.getView(R.id.rel_select);
        rel_select.setOnClickListener(v->{
            mIDeleteBtnClickListener.onItemClick(rel_select,item,helper.getAdapterPosition(),tv_shop_amount.getText().toString());
        });
        iv_check.setOnClickListener(v->{
            mIDeleteBtnClickListener.onItemClick(iv_check,item,helper.getAdapterPosition(),tv_shop_amount.getText().toString());
        });
        // Both branches set the drawable, so a recycled row never keeps the previous item's
        // selection state.
        if (item.isSelect()){
            iv_check.setBackgroundResource(R.drawable.gouwuchexuanzhong);
        }else {
            iv_check.setBackgroundResource(R.drawable.gouwuchexuanze);
        }
        //增加数量
        ImageView ivAdd=helper.getView(R.id.ivAdd);
        // Add and remove send the same callback, and the listener tells them apart by the view
        // passed.
        ivAdd.setOnClickListener(v->{
            mIDeleteBtnClickListener.onItemClick(ivAdd,item,helper.getAdapterPosition(),tv_shop_amount.getText().toString());
        });

        //减少数量
        ImageView ivRemove=helper.getView(R.id.ivRemove);
        ivRemove.setOnClickListener(v->{
            mIDeleteBtnClickListener.onItemClick(ivRemove,item,helper.getAdapterPosition(),tv_shop_amount.getText().toString());
        });

    }
    //实现IonSlidingButtonListener接口
    @Override
    public void onMenuIsOpen(View view) {
        // Remembers the row whose menu has just opened.
        mMenu=(LeftSlideView)view;
    }
    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {
        // A touch on another row closes the menu that is open first.
        if(menuIsOpen()){
            if(mMenu!=leftSlideView){
                closeMenu();
            }
        }
    }

    /**
     * Requires an open menu; callers check menuIsOpen before calling.
     */
    public void closeMenu(){
        mMenu.closeMenu();
        mMenu=null;
    }

    public Boolean menuIsOpen(){
        if(mMenu!=null){
            return true;
        }
        return false;
    }

}
