/*
 * Binds the recommended housing rows on the home page from HousingRecommendBean items. Each row
 * gets a formatted price, a currency mark, a unit whose styling depends on the item's own business
 * type, a remote or default picture, a title and a description built from area and tags. Tapping
 * the row opens HousingSaleDetailActivity for the item's id.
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
import cn.ixnenia.bean.housingsale.rspBean.HousingRecommendBean;
import cn.ixnenia.common.utils.HousingSaleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeHousingSaleAdapter extends BaseQuickAdapter<HousingRecommendBean, BaseViewHolder> {
    Context context;

    public HomeHousingSaleAdapter(Context context) {
        super(R.layout.item_app_homepage_housingsale);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HousingRecommendBean item) {
        TextView name = helper.getView(R.id.tvHousingSaleName);
        TextView describe = helper.getView(R.id.tvHousingSaleDes);
        TextView price = helper.getView(R.id.tvHousingSalePrice);
        TextView tvPriceMark = helper.getView(R.id.tvPriceMark);
        TextView priceUnit = helper.getView(R.id.tvPriceUnit);
        RelativeLayout rlItem = helper.getView(R.id.rlItem);
        SimpleDraweeView img = helper.getView(R.id.sdHousingSale);

        // The money value is formatted by HousingSaleUtils before display, and the currency mark
        // comes from OtherUtils rather than from the bean.
        price.setText(HousingSaleUtils.getInstance().ConvertStringPoint(item.getMoney()));
        tvPriceMark.setText(OtherUtils.convertMoney());
        // The business type is read from each item, so one list can mix renting and selling rows;
        // getBusinessType() must not be null, and a type other than RENTING or SELL leaves the
        // unit view untouched.
        if (item.getBusinessType().equals("RENTING")) {
            priceUnit.setText(item.getUnit());
        } else if (item.getBusinessType().equals("SELL")) {
            // The unit needs at least two characters: the first is drawn at 1.2 times the text
            // size in the first color, so 14 sp text makes it 16.8 sp, and the second stays at
            // normal size in the second color.
            SpannableString ss = new SpannableString(item.getUnit());
            RelativeSizeSpan bigSize = new RelativeSizeSpan(1.2f);
            RelativeSizeSpan smallSize = new RelativeSizeSpan(1.0f);
            ss.setSpan(bigSize, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan frontColor = new ForegroundColorSpan(Color.parseColor("#FA3E3E"));
            ss.setSpan(frontColor, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(smallSize, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan frontColor1 = new ForegroundColorSpan(Color.parseColor("#08090D"));
            ss.setSpan(frontColor1, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceUnit.setText(ss);
        }
        // Only a null image falls back to the default background; any other string, empty
        // included, is parsed as a URI.
        if (item.getImage() != null) {
            img.setImageURI(Uri.parse(item.getImage()));
        } else {
            img.setImageResource(R.drawable.default_background);
        }
        TextUtils.filtNullString(name, item.getTitle());
        TextUtils.filtNullString(describe, HousingSaleUtils.getInstance().getTags(item.getArea(), item.getTags()));
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HousingSaleDetailActivity.class);
                intent.putExtra(HousingSaleDetailActivity.HOUSE_ID,item.getId());
                context.startActivity(intent);
            }
        });
    }
}
