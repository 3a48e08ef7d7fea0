/*
 * Binds the user's own housing listings from HouseListBean items, with price, currency mark,
 * styled unit, picture, description, title and a status text from getHouseStatus(). The business
 * type comes from the constructor and stays fixed for the adapter's life. Tapping a row opens
 * HousingSaleDetailActivity with the item's id and IS_MYHOUSING set to true.
 */
package cn.ixnenia.adapter.housingsale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.housingsale.HousingSaleDetailActivity;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.bean.housingsale.rspBean.HouseListBean;
import cn.ixnenia.common.utils.HousingSaleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyHousingSaleAdapter extends BaseQuickAdapter<HouseListBean, BaseViewHolder> {
    Context context;
    /**
     * Must not be null, since convert calls equals on it for every row; values other than RENTING
     * or SELL leave the unit view untouched.
     */
    String businessType;

    public MyHousingSaleAdapter(Context context,String businessType) {
        super(R.layout.item_fragment_my_housing_sale);
        this.context = context;
        this.businessType = businessType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HouseListBean item) {
        TextView tvHousingSaleName = helper.getView(R.id.tvHousingSaleName);
        TextView tvHousingSaleDes = helper.getView(R.id.tvHousingSaleDes);
        TextView tvHousingSalePrice = helper.getView(R.id.tvHousingSalePrice);
        TextView tvCheckoutStatus = helper.getView(R.id.tvCheckoutStatus);
        TextView tvPriceMark = helper.getView(R.id.tvPriceMark);
        TextView tvPriceUnit = helper.getView(R.id.tvPriceUnit);
        SimpleDraweeView ivHousingSale = helper.getView(R.id.sdHousingSale);
        RelativeLayout relativeLayout = helper.getView(R.id.rlItem);
        if(businessType.equals("RENTING")){
            tvPriceUnit.setText(item.getUnit());
        }else if(businessType.equals("SELL")){
            // For SELL the unit needs at least two characters: the first is drawn 1.2 times
            // larger, so 10 sp becomes 12 sp, in the first color, and the second stays at normal
            // size in the second color.
            SpannableString ss = new SpannableString(item.getUnit());
            RelativeSizeSpan bigSize = new RelativeSizeSpan(1.2f);
            RelativeSizeSpan smallSize = new RelativeSizeSpan(1.0f);
            ss.setSpan(bigSize,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan frontColor = new ForegroundColorSpan(Color.parseColor("#FA3E3E"));
            ss.setSpan(frontColor,0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(smallSize,1,2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan frontColor1 = new ForegroundColorSpan(Color.parseColor("#08090D"));
            ss.setSpan(frontColor1,1,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPriceUnit.setText(ss);
        }

        tvPriceMark.setText(OtherUtils.convertMoney());
        tvHousingSalePrice.setText(HousingSaleUtils.getInstance().ConvertStringPoint(item.getMoney()));
        if(item.getImage() != null) {
            ivHousingSale.setImageURI(Uri.parse(item.getImage()));
        } else {
            // Unlike the other housing lists, a null image clears the picture with a null URI
            // instead of showing the default background drawable.
            ivHousingSale.setImageURI((Uri) null);
        }
        TextUtils.filtNullString(tvHousingSaleDes,HousingSaleUtils.getInstance().getTags(item.getArea(),item.getTags()));
        TextUtils.filtNullString(tvHousingSaleName,item.getTitle());
        // The status text is set directly, not through TextUtils.filtNullString as the title and
        // description are.
        tvCheckoutStatus.setText(item.getHouseStatus());
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HousingSaleDetailActivity.class);
                // Both extras are sent: IS_MYHOUSING flags the detail page as opened from this
                // list, and HOUSE_ID selects the listing.
                intent.putExtra(HousingSaleDetailActivity.IS_MYHOUSING,true);
                intent.putExtra(HousingSaleDetailActivity.HOUSE_ID,item.getId());
                context.startActivity(intent);
            }
        });
    }
}
