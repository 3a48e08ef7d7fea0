/*
 * Binds the main housing list from HouseListBean items, with the same row content as the home-page
 * list: formatted price, currency mark, styled unit, picture, title and an area-and-tag
 * description. Here the unit style is chosen by one business type held by the adapter for all
 * rows, set through setLocalBusinessType. Tapping a row opens HousingSaleDetailActivity with the
 * item's id.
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

public class HousingSaleAdapter extends BaseQuickAdapter<HouseListBean, BaseViewHolder> {

    public String getLocalBusinessType() {
        return localBusinessType;
    }

    public void setLocalBusinessType(String localBusinessType) {
        this.localBusinessType = localBusinessType;
    }

    /**
     * Shared by every row; convert calls equals on it, so it must be set before the first item is
     * bound, and a change only affects rows bound afterwards.
     */
    private String localBusinessType;


    Context context;

    public HousingSaleAdapter(Context context) {
        super(R.layout.item_fragment_housing_sale);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HouseListBean item) {
        SimpleDraweeView ivHousingSale = helper.getView(R.id.sdHousingSale);
        TextView tvHousingSaleName = helper.getView(R.id.tvHousingSaleName);
        TextView tvHousingSaleDes = helper.getView(R.id.tvHousingSaleDes);
        TextView tvHousingSalePrice = helper.getView(R.id.tvHousingSalePrice);
        TextView tvPriceMark = helper.getView(R.id.tvPriceMark);
        TextView tvPriceUnit = helper.getView(R.id.tvPriceUnit);
        RelativeLayout relativeLayout = helper.getView(R.id.rlItem);

        // Only RENTING and SELL are handled; RENTING shows the unit text unstyled, and any other
        // value leaves the unit view untouched.
        if (getLocalBusinessType().equals("RENTING")) {
            tvPriceUnit.setText(item.getUnit());
        } else if (getLocalBusinessType().equals("SELL")) {
            // SELL needs a unit of at least two characters: the first is enlarged 1.2 times, so 15
            // sp becomes 18 sp, and gets the first color; the second keeps normal size with the
            // second color.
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
        tvPriceMark.setText(OtherUtils.convertMoney());
        tvHousingSalePrice.setText(HousingSaleUtils.getInstance().ConvertStringPoint(item.getMoney()));
        TextUtils.filtNullString(tvHousingSaleName,item.getTitle());

        // Only null falls back to the default background; an empty string is still parsed as a
        // URI.
        if (item.getImage() != null) {
            ivHousingSale.setImageURI(Uri.parse(item.getImage()));
        } else {
            ivHousingSale.setImageResource(R.drawable.default_background);
        }


        TextUtils.filtNullString(tvHousingSaleDes, HousingSaleUtils.getInstance().getTags(item.getArea(), item.getTags()));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HousingSaleDetailActivity.class);
                intent.putExtra(HousingSaleDetailActivity.HOUSE_ID, item.getId());
                context.startActivity(intent);
            }
        });
    }
}
