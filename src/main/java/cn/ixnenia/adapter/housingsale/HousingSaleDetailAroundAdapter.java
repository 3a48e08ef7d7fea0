/*
 * Binds the housing rows shown on a housing detail page from HdHouseListItemsBean items, using the
 * same price, unit, picture, title and description layout as the other housing lists. The unit
 * style follows one business type held by the adapter, which must be set through
 * setLocalBusinessType before binding. Tapping a row opens another HousingSaleDetailActivity for
 * that item's id.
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
import cn.ixnenia.bean.housingsale.rspBean.HdHouseListItemsBean;
import cn.ixnenia.common.utils.HousingSaleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HousingSaleDetailAroundAdapter extends BaseQuickAdapter<HdHouseListItemsBean,BaseViewHolder> {

    public String getLocalBusinessType() {
        return localBusinessType;
    }

    public void setLocalBusinessType(String localBusinessType) {
        this.localBusinessType = localBusinessType;
    }

    /**
     * Read with equals for every non-null item, so a null value fails binding; it is not read at
     * all for null items.
     */
    private String localBusinessType;
    Context context;

    public HousingSaleDetailAroundAdapter(Context context) {
        super(R.layout.item_activity_housing_sale_detail);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HdHouseListItemsBean item) {
        TextView tvHousingSaleName = helper.getView(R.id.tvHousingSaleName);
        TextView tvHousingSaleDes = helper.getView(R.id.tvHousingSaleDes);
        TextView tvHousingSalePrice = helper.getView(R.id.tvHousingSalePrice);
        TextView tvPriceMark = helper.getView(R.id.tvPriceMark);
        TextView tvPriceUnit = helper.getView(R.id.tvPriceUnit);
        RelativeLayout relativeLayout = helper.getView(R.id.rlItem);
        SimpleDraweeView ivHousingSale = helper.getView(R.id.sdHousingSale);
        // A null item skips all content binding, so the row keeps whatever the recycled view last
        // showed, but the click listener is still replaced below.
        if(item != null) {
            if (getLocalBusinessType().equals("RENTING")) {
                tvPriceUnit.setText(item.getUnit());
            } else if (getLocalBusinessType().equals("SELL")) {
                // For SELL the unit must have at least two characters; the first is scaled by 1.2,
                // turning 12 sp into 14.4 sp, and takes the first color, while the second keeps
                // size 1.0 with the second color.
                SpannableString ss = new SpannableString(item.getUnit());
                RelativeSizeSpan bigSize = new RelativeSizeSpan(1.2f);
                RelativeSizeSpan smallSize = new RelativeSizeSpan(1.0f);
                ss.setSpan(bigSize, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan frontColor = new ForegroundColorSpan(Color.parseColor("#FA3E3E"));
                ss.setSpan(frontColor, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(smallSize, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan frontColor1 = new ForegroundColorSpan(Color.parseColor("#08090D"));
                ss.setSpan(frontColor1, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPriceUnit.setText(ss);
            }
            // Only a null image uses the default background; any other string is parsed as a URI.
            if (item.getImage() != null) {
                ivHousingSale.setImageURI(Uri.parse(item.getImage()));
            } else {
                ivHousingSale.setImageResource(R.drawable.default_background);
            }
            TextUtils.filtNullString(tvHousingSaleName, item.getTitle());
            tvPriceMark.setText(OtherUtils.convertMoney());
            tvHousingSalePrice.setText(HousingSaleUtils.getInstance().ConvertStringPoint(item.getMoney()));

            TextUtils.filtNullString(tvHousingSaleDes, HousingSaleUtils.getInstance().getTags(item.getArea(), item.getTags()));
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the same item passed to convert, so this check mirrors the
                // one above and a tap on a null row does nothing.
                if(item != null){
                    Intent intent = new Intent(context, HousingSaleDetailActivity.class);
                    intent.putExtra(HousingSaleDetailActivity.HOUSE_ID, item.getId());
                    context.startActivity(intent);
                }
            }
        });
    }
}
