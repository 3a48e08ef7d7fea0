/*
 * Binds each saved delivery address to a swipeable row and forwards taps to one listener supplied
 * at construction. convert fills the name, phone, joined address and default badge, then wires the
 * row, delete and edit taps. The view passed to onItemClick tells the receiver whether the row or
 * the edit icon fired. The adapter registers itself with every row's LeftSlideView so it can track
 * the single open slide menu in mMenu. onMenuIsOpen sets it, and a touch on another row or a row
 * tap closes it.
 */
package cn.ixnenia.shopmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.ShopAddrData;
import cn.ixnenia.shopmodule.customview.LeftSlideView;
import cn.ixnenia.shopmodule.utils.BusinessShopUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 收货地址adapter
 */

public class ShopAddrManagerAdapter extends BaseQuickAdapter<ShopAddrItem,BaseViewHolder> implements LeftSlideView.IonSlidingButtonListener{

    /**
     * Must be non-null, because every tap handler calls it directly; it receives both delete and
     * item callbacks.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    //记录当前左滑菜单
    private LeftSlideView mMenu=null;

    /**
     * Delete gets the tapped view and adapter position; item clicks get the tapped view (row or
     * edit icon) so the receiver can tell which one fired.
     */
    public  interface IonSlidingViewClickListener{
        void onDeleteBtnCilck(View view,int position);//点击删除
        void onItemClick(View view,ShopAddrItem addrItem,int adapterPosition);//子项点击响应
    }

    public ShopAddrManagerAdapter(IonSlidingViewClickListener iDeleteBtnClickListener) {
        super(R.layout.spmodule_item_shop_addr_manager);
        mIDeleteBtnClickListener = iDeleteBtnClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopAddrItem item) {

        ((LeftSlideView)helper.getView(R.id.slideview_add_manager)).
                setSlidingButtonListener(this);
        ShopAddrData shopAddrData=item.getShopAddrData();
        TextView consigneeName=helper.getView(R.id.tv_manager_name);
        consigneeName.setText(StringUtils.filtNull(shopAddrData.getConsigneeName()));
        TextView consigneeTel=helper.getView(R.id.tv_addr_manager_tel);
        consigneeTel.setText(StringUtils.filtNull(shopAddrData.getPhone()));
        //详细地址
        TextView tv_addr_detail=helper.getView(R.id.tv_addr_detail);
        // Parts are joined with no separator, and filtNull is applied to each one; province and
        // city first pass through ProvinceCityFilter.
        String detail=StringUtils.filtNull(BusinessShopUtils.getIntence().ProvinceCityFilter(shopAddrData.getProvinceName(),shopAddrData.getCityName()))
                +StringUtils.filtNull(shopAddrData.getAreaName())
                +StringUtils.filtNull(shopAddrData.getDetailAddress())
                +StringUtils.filtNull(shopAddrData.getHoursNumber());
        tv_addr_detail.setText(detail);
        TextView tv_default_logo=helper.getView(R.id.tv_default_logo);
        // Only a value equal to YES, ignoring case, shows the badge; the explicit GONE resets
        // recycled rows.
        if ("YES".equalsIgnoreCase(shopAddrData.getDefaultAddress())){
            tv_default_logo.setVisibility(View.VISIBLE);
        }else{
            tv_default_logo.setVisibility(View.GONE);
        }

        final RelativeLayout rel_manager_item=helper.getView(R.id.rel_manager_item);
        //Item
        rel_manager_item.getLayoutParams().width = MathUtils.getWindowWidth();
        // While any row's menu is open, a tap only closes it and is not forwarded.
        rel_manager_item.setOnClickListener(v -> {
            if(menuIsOpen()){
                closeMenu();
            }else{
                // The position is read at tap time, so it reflects inserts and removals made since
                // binding.
                mIDeleteBtnClickListener.onItemClick(rel_manager_item,item,helper.getAdapterPosition());
            }
        });
        //删除
        helper.getView(R.id.tv_shop_cart_delete).setOnClickListener(v->{
            mIDeleteBtnClickListener.onDeleteBtnCilck(v,helper.getAdapterPosition());
        });

        final ImageView iv_addr_edit=helper.getView(R.id.iv_addr_edit);
        iv_addr_edit.setOnClickListener(v->{
            mIDeleteBtnClickListener.onItemClick(iv_addr_edit,item,helper.getAdapterPosition());
        });
   
    }
    //实现IonSlidingButtonListener接口
    @Override
    public void onMenuIsOpen(View view) {
        // Called by LeftSlideView when a menu opens; only the most recent open menu is remembered.
        mMenu=(LeftSlideView)view;
    }
    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {
        // A touch on a different row closes the previously open menu, so at most one stays open.
        if(menuIsOpen()){
            if(mMenu!=leftSlideView){
                closeMenu();
            }
        }
    }

    /**
     * Precondition: a menu must be open (mMenu non-null); callers check menuIsOpen first.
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
