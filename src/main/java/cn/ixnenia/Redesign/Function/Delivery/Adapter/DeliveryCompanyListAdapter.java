/*
 * Shows delivery companies in an expandable list grouped by letter: each group header shows its
 * letter and each child row shows a company's icon and name. Child rows come from getRows, which
 * hands back the group's own company list, and a tap on a row passes its company to the adapter
 * click listener when one is set.
 */
package cn.ixnenia.Redesign.Function.Delivery.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Delivery.Model.DeliveryCompanyLetterModel;
import cn.ixnenia.Redesign.Function.Delivery.Model.DeliveryCompanyModel;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DeliveryCompanyListAdapter
        extends BaseExpandableListAdapter<DeliveryCompanyLetterModel, DeliveryCompanyModel> {
    public DeliveryCompanyListAdapter(ExpandableListView listView) {
        super(listView);
    }

    @Override
    public ArrayList<DeliveryCompanyModel> getRows(DeliveryCompanyLetterModel letterModel) {
        return letterModel.getDeliveryCompanyModels();
    }

    @Override
    public View sectionView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        // Headers are reused without a holder, so the text view is looked up on each call.
        if (null == v){
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_delivery_company_list_section, null);
        }

        TextView sectionTxt = (TextView) v.findViewById(R.id.delivery_company_list_section_txt);
        sectionTxt.setText(getSection(groupPosition).getLetter());

        return v;
    }

    @Override
    public View rowView(int groupPosition, int rowIndex, boolean isExpanded, View v, ViewGroup parent) {
        Holder holder;
        if (null == v){
            holder = new Holder();
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_delivery_company_list_row, null);
            holder.iconImg = (ImageView) v.findViewById(R.id.delivery_company_list_row_icon_img);
            holder.companyTxt = (TextView) v.findViewById(R.id.delivery_company_list_row_company_txt);
            holder.diverView = v.findViewById(R.id.delivery_company_list_row_diver_view);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }

        final DeliveryCompanyModel deliveryCompanyModel = getRow(groupPosition, rowIndex);
        // Picasso loads the icon in the background, resized to a 36 dp square converted to pixels,
        // into the reused image view.
        Picasso.with(getContext()).load(deliveryCompanyModel.getCompanyImageUrl())
                .resize(MathUtil.diptopx(getContext(), 36.0F), MathUtil.diptopx(getContext(), 36.0F))
                .into(holder.iconImg);
        holder.companyTxt.setText(deliveryCompanyModel.getCompanyName());
        // For a group of 5 companies, rows 0 to 3 show a divider and row 4 hides it; both branches
        // run so recycled rows are reset.
        if (rowIndex != getSection(groupPosition).getDeliveryCompanyModels().size() - 1){
            holder.diverView.setVisibility(View.VISIBLE);
        } else {
            holder.diverView.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so a tap reports the company of the current row, not
        // one a recycled view showed before.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != getAdapterClickListener()){
                    getAdapterClickListener().adapterClick(deliveryCompanyModel);
                }
            }
        });

        return v;
    }

    class Holder{
        ImageView iconImg;
        TextView companyTxt;
        View diverView;
    }
}
