/*
 * Adapts a list of goods pairs into rows that each show one or two goods side by side: the left
 * panel comes from index 0 of each inner list and the right from index 1. getView inflates a new
 * row on every call, fills a ViewHolder and tags the clickable containers with it, so onClick can
 * take the row index from the tag and look the bean up again in data. Tapping a goods panel stores
 * the bean and source flags in static fields of BrandShopActivity and opens GoodsDetailsActivity.
 * Tapping an add area hands the bean, icon drawable and icon window position to the
 * OnSelectGoodsChange callback. setData must run before the list asks for a count, because
 * getCount reads data directly.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BrandShopGoodBean;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.fragment.BrandShopFragment;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandShopGoodHListAdapter extends BaseAdapter implements View.OnClickListener

{
    private Typeface  font;
    private Context                        context;
    private List<ArrayList<BrandShopGoodBean>> data;
    private BrandShopFragment.OnSelectGoodsChange onSelectGoodsChange;
    /**
     * Hold the beans drawn most recently by getView and are overwritten on every call, so onClick
     * looks beans up again in data by row index rather than reading these.
     */
    private BrandShopGoodBean bean_left;
    private BrandShopGoodBean bean_right;
 

    /**
     * The callback may be null; onClick checks it before each call.
     */
    public BrandShopGoodHListAdapter(Context context, Typeface font, BrandShopFragment.OnSelectGoodsChange onSelectGoodsChange)
    {
        this.font = font;
        this.context = context;
        this.onSelectGoodsChange = onSelectGoodsChange;
    }

    /**
     * Each inner list is one row, with index 0 required and index 1 optional. This only stores the
     * reference and does not notify the list, so the caller chooses when to refresh.
     */
    public void setData(List<ArrayList<BrandShopGoodBean>> data)
    {
        this.data = data;
    }

    @Override
    public int getCount()
    {
        // Counts rows, not goods: five goods packed in pairs give three rows.
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, boxed as an Integer, not the bean of that row.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so each row starts from the layout's defaults. This matters
        // because addLabel only appends labels and the price views are only ever made visible, so
        // a recycled row would keep the labels and prices of an earlier row.
        View view = View.inflate(context, R.layout.item_shop_good_hlist, null);
        ViewHolder holder = new ViewHolder();

        // onClick uses this index to find the row's inner list in data.
        holder.index = position;
        holder.rll_left =  (RelativeLayout) view.findViewById(R.id.rll_left_adpater);
        holder.rll_right =  (RelativeLayout) view.findViewById(R.id.rll_right_adpater);
        holder.commodity_icon_left = (SmartImageView) view.findViewById(R.id.commodity_icon_left);
        holder.commodity_describe_left = (TextView) view.findViewById(R.id.commodity_describe_left);
        holder.commodity_price_left = (TextView) view.findViewById(R.id.commodity_price_left);
        holder.sll_left_action = (LinearLayout) view.findViewById(R.id.commodity_action_left);
        

        holder.commodity_icon_right = (SmartImageView) view.findViewById(R.id.commodity_icon_right);
        holder.commodity_describe_right = (TextView) view.findViewById(R.id.commodity_describe_right);
        holder.commodity_price_right = (TextView) view.findViewById(R.id.commodity_price_right);
        holder.sll_right_action = (LinearLayout) view.findViewById(R.id.commodity_action_right); 

        holder.ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
        holder.ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        holder.sll_add_left = (LinearLayout) view.findViewById(R.id.rll_describe_add_left);
        holder.sll_add_right = (LinearLayout) view.findViewById(R.id.rll_describe_add_right);
        holder.commodity_original_price_left= (TextView) view.findViewById(R.id.commodity_before_price_left);
        holder.commodity_original_price_right= (TextView) view.findViewById(R.id.commodity_before_price_right);
        // All four click targets share this adapter as their listener, and onClick tells them
        // apart by view id.
        holder.ll_left.setOnClickListener(this);
        holder.ll_right.setOnClickListener(this);
        holder.sll_add_left.setOnClickListener(this);
        holder.sll_add_right.setOnClickListener(this);
        
        // Both icons share this one params object. Margins are raw pixels, not dp.
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(
        		LehomeApplication.quickSendAdapterImgSize,
        		LehomeApplication.quickSendAdapterImgSize);
        params.setMargins(20, 20, 0, 0);
        holder.commodity_icon_left.setLayoutParams(params);
        holder.commodity_icon_right.setLayoutParams(params);
        
        // Each panel gets its own params object, with the width and height read from static fields
        // of LehomeApplication; the height is cast to int.
        LinearLayout.LayoutParams params_left = new LinearLayout.LayoutParams(
        		LehomeApplication.quickSendAdapterLayoutWidth,
        		(int)LehomeApplication.quickSendAdapterLayoutHeight);
        LinearLayout.LayoutParams params_right = new LinearLayout.LayoutParams(
        		LehomeApplication.quickSendAdapterLayoutWidth,
        		(int)LehomeApplication.quickSendAdapterLayoutHeight);
        
        params_left.setMargins(20, 20, 0, 0);
        params_right.setMargins(20, 20, 0, 0);
        holder.rll_left.setLayoutParams(params_left);
        holder.rll_right.setLayoutParams(params_right);
        
        // The left tags are set on every row, while the right tags are set only in the two-goods
        // branch further down.
        holder.sll_add_left.setTag(holder);

         holder.ll_left.setTag(holder);

        // get(0) requires every inner list to hold at least one bean.
        bean_left = data.get(position).get(0);
        
        // The icon URL gets a suffix from Constance.getPixels for the default drawable, and that
        // same drawable is passed as the image's default.
        holder.commodity_icon_left.setImageUrl(bean_left.getIconUrl()+Constance.getPixels(context, R.drawable.icon_default_big), R.drawable.icon_default_big);
        holder.commodity_describe_left.setText(bean_left.getName());
        holder.commodity_price_left.setText(" ¥ " + bean_left.getPrice());
        
        // Each activity code is checked against two values: GoodsPriceDiscount adds a 特价 label and
        // FullSend adds a 满减 label, both on the green background. Other codes add nothing, and a
        // repeated code adds its label again.
        for(int i=0;i<bean_left.getActivityItems().size();i++){
        	if("GoodsPriceDiscount".equals(bean_left.getActivityItems().get(i))){
        		addLabel(holder.sll_left_action, "特价", R.drawable.backgroud_shop_green);
        	}
        	if("FullSend".equals(bean_left.getActivityItems().get(i))){
        		addLabel(holder.sll_left_action, "满减", R.drawable.backgroud_shop_green);
        	}
        }
         
        // The struck-through original price shows only when it is non-empty, differs from the
        // price as a string and is larger as a number. For example, "59.9" against "49.9" shows
        // it, while "49.9" against "49.9" stops at the string check and is never parsed.
        if (!"".equals(bean_left.getOriginalPrice()) && null != bean_left.getOriginalPrice()&&
        		!bean_left.getOriginalPrice().equals(bean_left.getPrice())&&
				Double.parseDouble(bean_left.getOriginalPrice())>Double.parseDouble(bean_left.getPrice()))
        {
        	holder.commodity_original_price_left.setVisibility(View.VISIBLE);  //商品原价
        	holder.commodity_original_price_left.setText(" ¥ " + bean_left.getOriginalPrice());
        	holder.commodity_original_price_left.getPaint().setFlags(holder.commodity_original_price_left.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } 

        List<BrandShopGoodBean> beans = data.get(position);
        // A row with one bean hides the right panel with INVISIBLE rather than GONE, so the panel
        // still takes its space and the left panel keeps its place.
        if(beans.size() < 2)
        { 
        	holder.rll_right.setVisibility(View.INVISIBLE);
        }else
        {
        	bean_right = beans.get(1);
        	 holder.commodity_icon_right.setImageUrl(bean_right.getIconUrl()+Constance.getPixels(context, R.drawable.icon_default_big), R.drawable.icon_default_big);
             holder.commodity_describe_right.setText(bean_right.getName());
             holder.commodity_price_right.setText(" ¥ " + bean_right.getPrice());
            
             for(int i=0;i<bean_right.getActivityItems().size();i++){
             	if("GoodsPriceDiscount".equals(bean_right.getActivityItems().get(i))){
             		addLabel(holder.sll_right_action, "特价", R.drawable.backgroud_shop_green);
             	}
             	if("FullSend".equals(bean_right.getActivityItems().get(i))){
             		addLabel(holder.sll_right_action, "满减", R.drawable.backgroud_shop_green);
             	}
             }
              
             if (!"".equals(bean_right.getOriginalPrice()) && null != bean_right.getOriginalPrice()&&
             		!bean_right.getOriginalPrice().equals(bean_right.getPrice())&&
         				Double.parseDouble(bean_right.getOriginalPrice())>Double.parseDouble(bean_right.getPrice()))
             {
             	holder.commodity_original_price_right.setVisibility(View.VISIBLE);  //商品原价
             	holder.commodity_original_price_right.setText(" ¥ " + bean_right.getOriginalPrice());
             	holder.commodity_original_price_right.getPaint().setFlags(holder.commodity_original_price_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
             } 

             // Only rows with two goods get a holder on the right click targets.
             holder.sll_add_right.setTag(holder);
             holder.ll_right.setTag(holder);
        }
        view.setTag(holder);
        return view;
    }

    @Override
    public void onClick(View v)
    {
        // The bean comes from data at the holder's index, so it reflects the current list and not
        // the fields filled by the last getView.
        Intent intent = null;
        ViewHolder holder = null;
        BrandShopGoodBean bean = null;
        switch (v.getId())
        {
            case R.id.ll_left:
                holder = (ViewHolder) v.getTag();
                bean = data.get(holder.index).get(0);
                
                
                intent = new Intent(context, GoodsDetailsActivity.class);
                // Clears the static isFinish flag on GoodsDetailsActivity before each launch.
                cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity.isFinish = false;
                intent.putExtra("is_from_shop", true);
                intent.putExtra("isScan", false);
                intent.putExtra("brand_shop_good_bean", bean);
                // These statics are set before startActivity so the detail screen can read them.
                // bsgb holds the tapped bean and sdb is cleared.
                BrandShopActivity.bsgb = bean;
                BrandShopActivity.isFromH5 = false;
                BrandShopActivity.isFromShops = true;
                BrandShopActivity.sdb = null;
                context.startActivity(intent);
                break;

            // Does the same as the left case but with index 1; it puts no isScan extra.
            case R.id.ll_right:
                intent = new Intent(context, GoodsDetailsActivity.class);
                holder = (ViewHolder) v.getTag();
                bean = data.get(holder.index).get(1);
                cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity.isFinish = false;
                intent.putExtra("is_from_shop", true);
                intent.putExtra("brand_shop_good_bean", bean);
                BrandShopActivity.bsgb = bean;
                BrandShopActivity.isFromH5 = false;
                BrandShopActivity.sdb = null;
                BrandShopActivity.isFromShops = true;
                context.startActivity(intent);
                break;
            case R.id.rll_describe_add_left:
                holder = (ViewHolder) v.getTag();
                bean = data.get(holder.index).get(0);
                
                // The icon's position in the window is passed to the callback together with the
                // drawable the icon is currently showing.
                int[] starLocation = new int[2];
                holder.commodity_icon_left.getLocationInWindow(starLocation);

                Drawable drawable = holder.commodity_icon_left.getDrawable();
                if (null != onSelectGoodsChange)
                    onSelectGoodsChange.selectGoodsChange(bean,drawable,starLocation);
                break;
            case R.id.rll_describe_add_right:
                holder = (ViewHolder) v.getTag();
                bean = data.get(holder.index).get(1);
                
                
                int[] location = new int[2];
                holder.commodity_icon_right.getLocationInWindow(location);

                Drawable drawable_right = holder.commodity_icon_right.getDrawable();
                if (null != onSelectGoodsChange)
                    onSelectGoodsChange.selectGoodsChange(bean,drawable_right,location);
                break;
        }
    }

    /**
     * There is one holder per inflated row; index is the row's position in data.
     */
    public class ViewHolder
    {
        public TextView                commodity_describe_left;
        public TextView                commodity_price_left;
        public TextView                commodity_original_price_left;
        public LinearLayout sll_left_action;
        public TextView commodity_describe_right;
        public TextView commodity_price_right;
        public TextView commodity_original_price_right;
        public LinearLayout sll_right_action;

        public SmartImageView      commodity_icon_left;
        public SmartImageView      commodity_icon_right;
        public int                 index;
        public RelativeLayout rll_left;
        public RelativeLayout rll_right;
        public LinearLayout ll_left;
        public LinearLayout ll_right;
        public LinearLayout sll_add_left;
        public LinearLayout sll_add_right;
        public        int     count;

        public ViewHolder()
        {
        	count = 0;
        }
    }
    /**
	 * 显示标签
	 * @param linearLayout 标签所在布局
	 * @param string 内容
	 * @param res 标签背景
	 */
	private void addLabel(LinearLayout linearLayout,String string,int res){
		// Empty text adds nothing, and a null layout is skipped.
		if(TextUtils.isEmpty(string)){
			return ;
		}
		if(linearLayout!=null){
			// Each call inflates a new label view and appends it at the end of the layout.
			View addView = View.inflate(context, R.layout.shop_list_label, null);
			TextView full_reduction = (TextView)addView.findViewById(R.id.shop_full_reduction);
			full_reduction.setBackgroundResource(res);
			full_reduction.setText(string);
			linearLayout.addView(addView);
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) addView.getLayoutParams();//取控件layout当前的布局参数 
			// This check always holds right after addView, so every label gets a 5 dp right margin
			// converted to pixels.
			if(linearLayout.getChildCount()!=0){
				params.rightMargin=(int) MyUtils.dip2px(context, 5);
			}
		}
	}
}
