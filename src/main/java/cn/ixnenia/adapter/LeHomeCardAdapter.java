/*
 * Lists card models. Each row shows the model's name, its threshold followed by a fixed Chinese
 * sentence, and an icon glyph drawn with the typeface passed to the constructor.
 */
package cn.ixnenia.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.LeHomeCardListModel;

import java.util.ArrayList;

public class LeHomeCardAdapter extends BaseAdapter {
    private ArrayList<LeHomeCardListModel> datas;
    private  Typeface font;
    public LeHomeCardAdapter(ArrayList<LeHomeCardListModel> datas,Typeface font) {
        super();
        this.datas = datas;
        this.font = font;
    }
    
    /**
     * Only swaps the list. The ListView refreshes once notifyDataSetChanged is called on this
     * adapter.
     */
    public void setDatas(ArrayList<LeHomeCardListModel> datas) {
        this.datas = datas;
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
        // A fresh row is inflated on every call and convertView is ignored, so nothing from a
        // previous row can carry into this one.
        convertView = View.inflate(parent.getContext(), R.layout.item_lehomecard_list, null);

        
        TextView icon = (TextView) convertView.findViewById(R.id.textView_icon);
        TextView cardid = (TextView)convertView.findViewById(R.id.textView_cardID);

        TextView cardname = (TextView)convertView.findViewById(R.id.textView_cardName);

        cardid.setText(datas.get(position).name);

        cardname.setText(datas.get(position).threshold+"消费积分以上自动获得");

        icon.setTypeface(font);
        // The character is a private-use code point, which only has meaning with the icon typeface
        // set on the line above.
        icon.setText(String.valueOf('\ue601'));

        return convertView;
    }
    
}
