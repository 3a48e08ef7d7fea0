/*
 * Binds complaint or repair records to list rows, reusing inflated rows through a ViewHolder
 * stored as the view tag. Each row shows the customer's avatar and name, address, category,
 * description, creation time, an accept-status label, a one-to-five satisfaction rating and up to
 * three image thumbnails. Tapping a thumbnail records the tapped view as the anchor and opens a
 * full-screen popup of that image. The popup closes when the image or its surrounding layout is
 * tapped. The popup and its anchor are kept in fields shared between the click listener and
 * openPopupwin.
 */
package cn.ixnenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.ComplaintRequire;
import cn.ixnenia.lib.ui.widget.RoundAngleImageView;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ManagementComplaintAdapyer extends BaseAdapter {
    private Context context;
    private ArrayList<ComplaintRequire> data;
    public int mFirstVisibleItem;
    public int mVisibleItemCount;
    public boolean isFirstEnter = true;
    /**
     * The most recently opened popup; the dismiss handlers check it is non-null and showing before
     * closing it.
     */
    private PopupWindow popupWindow;
    /**
     * Set by Listener.onClick right before openPopupwin, which uses it to reach the window the
     * popup is shown in.
     */
    private View popupAnchor;
    /**
     * Reassigned on every getView call, so it only holds the row bound most recently.
     */
    private ComplaintRequire bean;

    public ManagementComplaintAdapyer(Context context, ArrayList<ComplaintRequire> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<ComplaintRequire> data) {
        this.data = data;
        // Rebinds all visible rows with the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, while ids are plain positions.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.complaint_item_layout, null);
            holder = new ViewHolder();
            holder.iv_icon = (RoundAngleImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_room_num = (TextView) convertView.findViewById(R.id.tv_room_num);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.mContent = (TextView) convertView.findViewById(R.id.tv_describ);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.imgOne = (ImageView) convertView.findViewById(R.id.img_one);
            holder.imgTwo = (ImageView) convertView.findViewById(R.id.img_two);
            holder.imgThree = (ImageView) convertView.findViewById(R.id.img_three);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        this.bean = data.get(position);
        //满意度
        String satisfactionStatus = bean.getSatisfactionStatus();
        // The rating bar only displays a value and does not take taps.
        holder.ratingBar.setClickable(false);
        if (TextUtils.isEmpty(satisfactionStatus)) {
            // INVISIBLE keeps the row height the same whether or not a rating exists.
            holder.ratingBar.setVisibility(View.INVISIBLE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            // Ratings run from VeryNotSatisfaction as 1 to GreatSatisfaction as 5; any other
            // non-empty value leaves the rating a recycled row already had.
            if (satisfactionStatus.equals("VeryNotSatisfaction")) {
                holder.ratingBar.setRating(1);
            } else if (satisfactionStatus.equals("NotSatisfaction")) {
                holder.ratingBar.setRating(2);
            } else if (satisfactionStatus.equals("Satisfaction")) {
                holder.ratingBar.setRating(3);
            } else if (satisfactionStatus.equals("RatherSatisfaction")) {
                holder.ratingBar.setRating(4);
            } else if (satisfactionStatus.equals("GreatSatisfaction")) {
                holder.ratingBar.setRating(5);
            }
        }

        //头像
        ImageLoader.getInstance().displayImage(bean.getCustomerIcon(), holder.iv_icon);
        // Only the part before the first "/" is shown, e.g. "A/B" gives "A". A name of just "/"
        // splits into an empty array. The lookup of name[0] then throws and the label is cleared.
        // An empty name also clears the label.
        if (!TextUtils.isEmpty(bean.getCustomerName())) {
            if (bean.getCustomerName().contains("/")) {
                try {
                    String[] name = bean.getCustomerName().split("/");
                    holder.tv_name.setText(name[0]);
                } catch (Exception e) {
                    holder.tv_name.setText("");
                }
            } else {
                holder.tv_name.setText(bean.getCustomerName());
            }
        } else {
            holder.tv_name.setText("");
        }
        // Address and category are prefixed with fixed labels; a null value appears as the text
        // null through string concatenation.
        holder.tv_room_num.setText("房号：" + bean.getAddress());
        holder.tv_type.setText("报修分类：" + bean.getClassifyName());
        // Content and creation time must be non-null, since toString is called on them.
        holder.mContent.setText("补充说明：" + bean.getContent().toString());
        String time = bean.getCreateTime().toString();
        holder.tv_time.setText(DateFormatUtil.getStringDate(time));
        // Each accept status maps to a fixed label. A status outside the eight listed leaves the
        // label the recycled row had before, and a null status throws.
        if (bean.getAcceptStatus().toString().equals("UnAccepted")) {
            holder.tv_state.setText("待受理 ");
        } else if (bean.getAcceptStatus().toString().equals("Created")) {
            holder.tv_state.setText("待派单");
        } else if (bean.getAcceptStatus().toString().equals("UnOperated")) {
            holder.tv_state.setText("待处理");
        } else if (bean.getAcceptStatus().toString().equals("Accepting")) {
            holder.tv_state.setText("待结单");
        } else if (bean.getAcceptStatus().toString().equals("Accepted")) {
            holder.tv_state.setText("待回访");
        } else if (bean.getAcceptStatus().toString().equals("ReturnVisited")) {
            holder.tv_state.setText("已回访");
        } else if (bean.getAcceptStatus().toString().equals("Closed")) {
            holder.tv_state.setText("已关闭");
        } else if (bean.getAcceptStatus().toString().equals("Destroyed")) {
            holder.tv_state.setText("已撤销");
        }
        // With no images all three thumbnails are GONE, and they are reset to the default picture
        // in place of any image left from a recycled row.
        if (bean.getImages() == null || bean.getImages().size() == 0) {
            holder.imgOne.setImageResource(R.drawable.default_img);
            holder.imgOne.setVisibility(View.GONE);
            holder.imgTwo.setImageResource(R.drawable.default_img);
            holder.imgTwo.setVisibility(View.GONE);
            holder.imgThree.setImageResource(R.drawable.default_img);
            holder.imgThree.setVisibility(View.GONE);
        } else {
            // Unused slots become INVISIBLE, not GONE, so one or two thumbnails keep the same
            // positions as in a three-image row.
            int imgSize = bean.getImages().size();
            if (imgSize == 1) {
                holder.imgTwo.setVisibility(View.INVISIBLE);
                holder.imgThree.setVisibility(View.INVISIBLE);
                holder.imgOne.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getImages().get(0), holder.imgOne);
                // Each shown thumbnail gets its own listener carrying the URL it displays.
                holder.imgOne.setOnClickListener(new Listener(bean.getImages().get(0)));
            } else if (imgSize == 2) {
                holder.imgThree.setVisibility(View.INVISIBLE);
                holder.imgOne.setVisibility(View.VISIBLE);
                holder.imgTwo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getImages().get(0), holder.imgOne);
                ImageLoader.getInstance().displayImage(bean.getImages().get(1), holder.imgTwo);
                holder.imgOne.setOnClickListener(new Listener(bean.getImages().get(0)));
                holder.imgTwo.setOnClickListener(new Listener(bean.getImages().get(1)));
            } else {
                // Three or more images show only the first three.
                holder.imgOne.setVisibility(View.VISIBLE);
                holder.imgTwo.setVisibility(View.VISIBLE);
                holder.imgThree.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getImages().get(0), holder.imgOne);
                ImageLoader.getInstance().displayImage(bean.getImages().get(1), holder.imgTwo);
                ImageLoader.getInstance().displayImage(bean.getImages().get(2), holder.imgThree);
                holder.imgOne.setOnClickListener(new Listener(bean.getImages().get(0)));
                holder.imgTwo.setOnClickListener(new Listener(bean.getImages().get(1)));
                holder.imgThree.setOnClickListener(new Listener(bean.getImages().get(2)));
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public RoundAngleImageView iv_icon;
        public TextView tv_name;
        public TextView tv_room_num;
        public TextView tv_type;
        public TextView mContent;
        public TextView tv_time;
        public TextView tv_state;
        public RatingBar ratingBar;
        public ImageView imgOne;
        public ImageView imgTwo;
        public ImageView imgThree;
    }

    /**
     * An inner class, so its click handler can set the adapter's popupAnchor before opening the
     * popup.
     */
    public class Listener implements View.OnClickListener {
        String imgUrl;

        public Listener(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public void onClick(View arg0) {
            popupAnchor = arg0;
            openPopupwin(imgUrl);
        }

    }

    /**
     * Inflates the large-picture layout, loads the URL into its image view and wires both the
     * image and the layout around it to dismiss the popup. A new PopupWindow is created on each
     * call, and the field then points to it.
     */
    private void openPopupwin(String imgUrl) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.complaintactvity, null);
        ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(R.layout.activity_show_big_pic_layout, null, true);
        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.layout);
        SmartImageView imageView = (SmartImageView) menuView.findViewById(R.id.img_show);
        imageView.setImageUrl(imgUrl);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Full size and focusable, so the popup covers the screen and takes key input such as
        // back.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set because older platform versions only dismiss a PopupWindow
        // on outside touches or back when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centered in the anchor's window; the anchor view only supplies the window, not the
        // position.
        popupWindow.showAtLocation(popupAnchor, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }
}
