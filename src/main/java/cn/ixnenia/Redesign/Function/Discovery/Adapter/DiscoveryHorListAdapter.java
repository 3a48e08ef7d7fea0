/*
 * Shows merchant category tags in a horizontal strip. Each cell is a fifth of the window width and
 * 97 dp tall, with the tag name and icon. The selected state comes only from the model's isSelect
 * flag. The adapter draws that state as a bold name plus a visible indicator image, and on a click
 * it passes the tag to the listener. Changing the selection and refreshing are left to that
 * listener.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantTagModel;
import cn.ixnenia.common.Manager.WindowManager;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

/**
 * <p/>
 * 全部分类的横向布局  点击相应的类别  显示相应的信息
 * <p/>
 */
public class DiscoveryHorListAdapter extends BaseAdapter<MerchantTagModel> {

    @Override
    public View view(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_discovery_horlistview, null);
            holder = new ViewHolder();
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.discovery_type_ll);
            holder.repairType = (TextView) view.findViewById(R.id.discovery_horlist_type);
            holder.typeImg = (ImageView) view.findViewById(R.id.discovery_type_img);
            holder.selectImg = (ImageView) view.findViewById(R.id.discovery_horlist_selectImg);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MerchantTagModel merchantTagModel = getData(i);
        holder.repairType.setText(merchantTagModel.getTagName());


        // An empty or null icon URL cancels any pending Picasso load on the recycled ImageView and
        // clears it, so an earlier tag's icon is not left behind.
        if (!TextUtils.isEmpty(merchantTagModel.getIconUrl())) {
            Picasso.with(getContext()).load(merchantTagModel.getIconUrl())
                    .into(holder.typeImg);
        } else {
            Picasso.with(getContext()).cancelRequest(holder.typeImg);
            holder.typeImg.setImageDrawable(null);
        }
        // The indicator and typeface are first reset to the unselected look, because a recycled
        // cell may still hold the bold style from a previously selected tag.
        holder.selectImg.setVisibility(View.GONE);

        holder.repairType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // Only a selected tag overrides the reset defaults.
        if (merchantTagModel.isSelect()) {
            holder.selectImg.setVisibility(View.VISIBLE);
            holder.repairType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Each bind attaches a new listener that captures this cell's current tag.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(merchantTagModel);
                }
            }
        });


        // Width is the window width divided by 5 with integer division, so 1080 gives 216. Height
        // is 97 dp converted to pixels for the device density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowManager.getWindowWidth(getContext()) / 5,
                MathUtil.diptopx(getContext(), 97.0F));

        holder.linearLayout.setLayoutParams(layoutParams);
        return view;
    }

    class ViewHolder {
        private LinearLayout linearLayout;
        private TextView repairType;
        private ImageView selectImg;
        private ImageView typeImg;
    }
}
