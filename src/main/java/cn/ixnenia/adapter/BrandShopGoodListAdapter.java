/*
 * Adapts a flat list of goods into one row each, showing the icon, name, price, an optional
 * discount tag and a struck-through original price. getView inflates a new row per call and tags
 * the add button with its holder. onClick reads the position from that holder, raises the bean's
 * count, passes the bean, icon drawable and icon window position to OnSelectGoodsChange, and asks
 * CartGoodViewModel for the cart count of that shop and goods. Rows also read static state from
 * BrandShopActivity: sdb decides whether the add button is visible, and bsgb is replaced by the
 * bean in data that has the same goods id.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.bean.BrandShopGoodBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.fragment.BrandShopFragment;
import cn.ixnenia.lib.ui.widget.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class BrandShopGoodListAdapter extends BaseAdapter implements View.OnClickListener
{
    private Typeface  font;
    private Context                        context;
    /**
     * Starts as an empty list so getCount returns 0 before setData; passing null to setData would
     * make getCount throw.
     */
    private List<BrandShopGoodBean> data = new ArrayList<BrandShopGoodBean>();
    private BrandShopFragment.OnSelectGoodsChange onSelectGoodsChange;
    private CartGoodViewModel cartGoodViewModel;

    public BrandShopGoodListAdapter(Context context, Typeface font, BrandShopFragment.OnSelectGoodsChange onSelectGoodsChange)
    {
        this.font = font;
        this.context = context;
        this.onSelectGoodsChange = onSelectGoodsChange;
        // The view model is fetched once per adapter and is used on every add tap.
        cartGoodViewModel=CartGoodViewModel.getInstance(context);
    }

    public void setData(List<BrandShopGoodBean> data)
    {
        this.data = data;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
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
        // convertView is ignored, so visibility changes made for one row never carry over into
        // another row.
        View view = View.inflate(context, R.layout.item_high_quality_goods_list, null);
        ViewHolder holder = new ViewHolder();
        holder.commodity_icon = (SmartImageView) view.findViewById(R.id.commodity_icon);
        holder.commodity_describe = (TextView) view.findViewById(R.id.commodity_describe);
        holder.commodity_price = (TextView) view.findViewById(R.id.commodity_price);
        holder.commodity_describe_add = (ImageView) view.findViewById(R.id.commodity_describe_add);
        holder.commodity_preferential= (TextView) view.findViewById(R.id.commodity_preferential);
        holder.commodity_original_price= (TextView) view.findViewById(R.id.commodity_original_price);
        holder.bottom_line=view.findViewById(R.id.bottom_line);
        // the last item's bottom line spans the full width
        if(position!=data.size() - 1){
        	// Every row but the last gets a 1 px line, inset 30 px on both
        	// sides.
        	RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        	params.setMargins(30, 0, 30, 0);
        	holder.bottom_line.setLayoutParams(params);
        }else{
        	RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        	holder.bottom_line.setLayoutParams(params);
        }
        
        holder.commodity_describe_add.setTag(holder);

        BrandShopGoodBean bean = data.get(position);
        holder.commodity_describe_add.setOnClickListener(this);
        holder.index = position;
        
        // If sdb is null or its flag is empty, the add button keeps the layout's visibility.
        // Otherwise only the exact, case-sensitive "Yes" shows it, and any other value makes it
        // INVISIBLE.
        if (BrandShopActivity.sdb!=null&&!TextUtils.isEmpty(BrandShopActivity.sdb.isDoBusiness)){
        	if (BrandShopActivity.sdb.isDoBusiness.equals("Yes")) {
            	holder.commodity_describe_add.setVisibility(View.VISIBLE);
            }else {
            	holder.commodity_describe_add.setVisibility(View.INVISIBLE);
            }
		}
		 
        
        if(BrandShopActivity.bsgb != null){

        	// When the goods ids match, bsgb is pointed at the instance in the current list, so
        	// changes to that bean, such as count, are visible through bsgb. This comparison needs
        	// bsgb's goods id to be non-null.
        	if(BrandShopActivity.bsgb.getGoodsId().equals(bean.goodsId)){
        		BrandShopActivity.bsgb = bean;
        	}
        	
        }
        
        // A fixed size suffix is appended to the icon URL, and default_img is passed for both
        // image-resource arguments.
        holder.commodity_icon.setImageUrl(bean.getIconUrl()+"@120w_120h", R.drawable.default_img,R.drawable.default_img);
        holder.commodity_describe.setText(bean.getName());
        holder.commodity_price.setText(" ¥ " + bean.getPrice());
        // The discount tag shows only when the text is non-empty; otherwise the view keeps its
        // layout visibility.
        if (!"".equals(bean.getPreferential()) && null != bean.getPreferential())
        {
        	holder.commodity_preferential.setVisibility(View.VISIBLE);
        	holder.commodity_preferential.setText(bean.getPreferential());  //优惠
        } 
        
        // Uses the same rule as the paired-grid adapter: the original price shows only when it is
        // non-empty, differs as a string and is numerically above the price.
        if (!"".equals(bean.getOriginalPrice()) && null != bean.getOriginalPrice()&&
        		!bean.getOriginalPrice().equals(bean.getPrice())&&
				Double.parseDouble(bean.getOriginalPrice())>Double.parseDouble(bean.getPrice()))
        {
        	holder.commodity_original_price.setVisibility(View.VISIBLE);  //商品原价
        	holder.commodity_original_price.setText(" ¥ " + bean.getOriginalPrice());
        	holder.commodity_original_price.getPaint().setFlags(holder.commodity_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } 
        
        // position and index both hold the row position, and onClick reads position.
        holder.position = position;
        view.setTag(holder);
        return view;
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {

            case R.id.commodity_describe_add:
                ViewHolder holder = (ViewHolder) v.getTag();
                // getView builds a new holder on every call, so the count is taken from the bean
                // before it is incremented. Example: three taps give 3, and a tap after the list
                // redraws writes 4.
                holder.count = data.get(holder.position).count + 1;
                // The count is stored on the bean, so it lasts longer than the holder, which is
                // replaced on the next redraw.
                data.get(holder.position).count = holder.count;
              
                int[] starLocation = new int[2];
                holder.commodity_icon.getLocationInWindow(starLocation);

                Drawable drawable = holder.commodity_icon.getDrawable();
                // The callback is optional, but the cart-count request below runs on every tap
                // whether or not a callback is set.
                if (null != onSelectGoodsChange)
                    onSelectGoodsChange.selectGoodsChange(data.get(holder.position),drawable,starLocation);
                cartGoodViewModel.getCartGoodCount(data.get(holder.position).getCurrShopsId(), data.get(holder.position).getGoodsId());
                break;
        }
    }

    /**
     * There is one holder per inflated row; position is the index into data.
     */
    public class ViewHolder
    {
        public TextView                commodity_describe;
        public TextView                commodity_price;
        public TextView                commodity_preferential; //优惠标签
        public TextView                commodity_original_price;//原价
        public ImageView               commodity_describe_add;
        public SmartImageView      commodity_icon;
        public View bottom_line;
        public int                 index;
        public int                 position;
        public        int     count;

        public ViewHolder()
        {
        	count = 0;
        }
    }
}
