/*
 * Renders house listings for rent or sale. Each row shows the title, a Chinese room-layout label,
 * the area in m², a price with its unit, and a thumbnail loaded with Picasso. Rows are recycled
 * through a ViewHolder kept in the view's tag. setData swaps the list and redraws.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.HouseBean;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HouseInfoAdapter extends BaseAdapter{

    private Context context;
    private List<HouseBean.House> data;

    public HouseInfoAdapter(Context context, List<HouseBean.House> data){
        this.context = context;
        this.data = data;
    }

    public void setData(List<HouseBean.House> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the House object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_house_list, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.tv_house_item_name);
            holder.type = (TextView) view.findViewById(R.id.tv_house_item_huge);
            holder.meter = (TextView) view.findViewById(R.id.tv_house_item_square);
            holder.money = (TextView) view.findViewById(R.id.tv_house_item_money);
            holder.unit = (TextView) view.findViewById(R.id.tv_house_item_unit);
            holder.icon = (ImageView) view.findViewById(R.id.house_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        HouseBean.House house = data.get(position);
        holder.name.setText(house.getTitle());
        holder.type.setText(changeHouseType(house.getHouseType()));
        holder.meter.setText(house.getArea() + "m²");

        // Rental values get a 元 suffix and the /月 unit, while sale prices are shown in 万元. For any
        // rent/sell value other than these two, neither branch runs, and the money and unit views
        // keep the text from whatever row last used this view.
        if ("SENT".equals(house.getRentsellType())) {
            holder.money.setText(house.getRental() + "元");
            holder.unit.setText("/月");
        } else if ("SELL".equals(house.getRentsellType())) {
            // The price is divided by 10000 to express it in 万, so 1250000 becomes 125.
            // MathUtil.decimaldivtip does the division on the string forms, with 2 as its last
            // argument.
            String price = house.getPrice()+"";
            String tenThousand= "10000";
            String priceInWan =MathUtil.decimaldivtip(price,tenThousand,2);

            holder.money.setText(priceInWan);
            holder.unit.setText("万元");
        }

        // Only the first picture is loaded, and a failed load shows the default house icon. With
        // no pictures, the default house icon is shown.
        if (house.getPictureBeanList() != null && house.getPictureBeanList().size() > 0)
            Picasso.with(context).load(house.getPictureBeanList().get(0) + "@120w_80h").error(R.drawable
                    .icon_default_houselist).into(holder.icon);
        else {
            // Cancelling first stops a load still pending from the row this view showed before.
            // Without it, that load could finish later and replace the default icon.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.icon_default_houselist);
        }

        return view;
    }

    /**
     * Maps the server's layout codes to Chinese labels. equals is called on the literals, so a
     * null or unknown code yields an empty string rather than an exception.
     */
    private String changeHouseType(String houseType) {
        String roomType = "";
        if ("OneRoom".equals(houseType)) {
            roomType = "一室";
        } else if ("OneRoomOneHall".equals(houseType)) {
            roomType = "一室一厅";
        } else if ("TwoRoomOneHall".equals(houseType)) {
            roomType = "两室一厅";
        } else if ("TwoRoomTwoHall".equals(houseType)) {
            roomType = "两室两厅";
        } else if ("ThreeRoomOneHall".equals(houseType)) {
            roomType = "三室一厅";
        } else if ("ThreeRoomTwoHall".equals(houseType)) {
            roomType = "三室两厅";
        } else if ("FourRoomOneHall".equals(houseType)) {
            roomType = "四室一厅";
        } else if ("FourRoomTwoHall".equals(houseType)) {
            roomType = "四室两厅";
        } else if ("FiveRoomAndMore".equals(houseType)) {
            roomType = "五室及五室以上";
        }
        return roomType;
    }

    /**
     * Holds the six child views, found once per inflated row.
     */
    public class ViewHolder {
        public TextView name;
        public TextView type;
        public TextView meter;
        public TextView money;
        public TextView unit;
        public ImageView icon;
    }
}
