/*
 * Shows goods with a checkbox for choosing among them. Each checkbox is seeded from the ids
 * already held in ReductionActivity.goodsID. Check state is kept in a static position-to-boolean
 * map, shared by every instance, so the choices can be read or changed from outside through
 * getIsSelected. getView only renders that map.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.myShop.ReductionActivity;
import cn.ixnenia.bean.GoodsListModel;
import cn.ixnenia.common.utils.GetBitmapUtils;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketingGoodsChooseAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private ArrayList<GoodsListModel> datas;
    private Context context;
    /**
     * Keys are row positions, not goods ids, so the map lines up only with the list it was built
     * from.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private BitmapUtils bitmapUtils;

    public MarketingGoodsChooseAdapter(Context context,ArrayList<GoodsListModel> datas) {
        super();
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
        bitmapUtils = GetBitmapUtils.getBitmapUtils(context);
    }
    /**
     * Puts false for each position, then true when that row's goodsId equals any id in
     * ReductionActivity.goodsID. With a null or empty id list, every row starts unchecked.
     */
    private void initDate(){
        for (int i = 0; i <datas.size(); i++) {
         getIsSelected().put(i, false);
            if(ReductionActivity.goodsID!=null&&ReductionActivity.goodsID.size()>0){
                for(int j=0;j<ReductionActivity.goodsID.size();j++){
                    if(datas.get(i).goodsId==ReductionActivity.goodsID.get(j)){
                        getIsSelected().put(i, true);
                    }
                }
            }
        }
    }
    /**
     * Rebuilds the check map for the new list but does not call notifyDataSetChanged.
     */
    public void setDatas(ArrayList<GoodsListModel> datas) {
        this.datas = datas;
        initDate();
    }
    
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(parent.getContext(), R.layout.item_commodity_choose, null);
        
        ImageView commpic = (ImageView)convertView.findViewById(R.id.imageView_orderPic);
        TextView commName = (TextView)convertView.findViewById(R.id.textView_goodsName);
        TextView commPnrice = (TextView)convertView.findViewById(R.id.textView_goodsPrice);
        CheckBox checkbox = (CheckBox)convertView.findViewById(R.id.checkBox_commType);

        bitmapUtils.display(commpic, datas.get(position).iconUrl + "@120w_120h");
        commName.setText(datas.get(position).name);
        commPnrice.setText("￥"+datas.get(position).price);
        // The map needs an entry for every position, which initDate provides for the current list.
        // No listener is attached here, so the checked state shown comes only from the map.
        checkbox.setChecked(getIsSelected().get(position));
        return convertView;
    }


    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        MarketingGoodsChooseAdapter.isSelected = isSelected;
    }

}
