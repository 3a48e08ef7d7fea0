/*
 * Fills a list in which each row shows up to two goods side by side, taken from a list of small
 * bean lists: index 0 fills the left card and index 1, when present, the right. getView builds
 * each row from a fresh inflation and sizes cards and icons from static values on
 * LehomeApplication. It tags both add buttons with one ViewHolder that carries the row position.
 * onClick reads that holder back, looks the bean up again in the current data, asks
 * CartGoodViewModel to add it, and then reports to the OnSelectGoodsChange callback with the
 * icon's drawable and window position. setData must be called before the list asks for getCount,
 * which dereferences the data field.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.ModelFragment;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.QuicklySendBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.NoteUtil;

import java.util.ArrayList;
import java.util.List;

public class QuickSendHListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * One entry per row: index 0 is the left bean and index 1 an optional right bean. Lists with
     * fewer than two beans show only the left card, and an empty inner list makes getView throw
     * IndexOutOfBoundsException.
     */
    private List<ArrayList<QuicklySendBean>> data;
    private Context context;
    private Typeface font;
    /**
     * May be null; every call on it in onClick is guarded.
     */
    private ModelFragment.OnSelectGoodsChange onSelectGoodsChange;

    public QuickSendHListAdapter(Context context, Typeface font, ModelFragment.OnSelectGoodsChange onSelectGoodsChange) {
        super();
        this.font = font;
        this.context = context;
        this.onSelectGoodsChange = onSelectGoodsChange;
    }

    /**
     * Only swaps the reference and sends no notifyDataSetChanged, so the caller decides when the
     * list redraws; clicks still look beans up in whichever list is current.
     */
    public void setData(List<ArrayList<QuicklySendBean>> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Views of one row; the same instance is the tag of both add buttons and of the row view, so
     * onClick can reach the icons and the row index.
     */
    public class ViewHolder {
        public RelativeLayout rll_left;
        public SmartImageView commodity_icon_left;
        public TextView commodity_describe_left;
        public TextView commodity_describe_add_left;
        public TextView commodity_before_price_left;
        public TextView commodity_price_left;

        public RelativeLayout rll_right;
        public SmartImageView commodity_icon_right;
        public TextView commodity_describe_right;
        public TextView commodity_describe_add_right;
        public TextView commodity_before_price_right;
        public TextView commodity_price_right;

        public LinearLayout rll_add_left;
        public LinearLayout rll_add_right;

        public int count = 0;
        /**
         * Row position, used by onClick to find this row's inner list in data.
         */
        public int index;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int posotion, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row view is inflated on every call and convertView is not reused, so no visibility
        // or strike-through flag from an earlier row carries over.
        convertView = View.inflate(context, R.layout.item_quickly_send_hlist, null);
        viewholder = new ViewHolder();

        viewholder.rll_left = (RelativeLayout) convertView.findViewById(R.id.rll_left_adpater);
        viewholder.rll_right = (RelativeLayout) convertView.findViewById(R.id.rll_right_adpater);
        viewholder.commodity_icon_left = (SmartImageView) convertView.findViewById(R.id.commodity_icon_left);
        viewholder.commodity_describe_left = (TextView) convertView.findViewById(R.id.commodity_describe_left);
        viewholder.commodity_describe_add_left = (TextView) convertView.findViewById(R.id.commodity_describe_add_left);
        viewholder.commodity_before_price_left = (TextView) convertView.findViewById(R.id.commodity_before_price_left);
        viewholder.commodity_price_left = (TextView) convertView.findViewById(R.id.commodity_price_left);

        viewholder.commodity_icon_right = (SmartImageView) convertView.findViewById(R.id.commodity_icon_right);
        viewholder.commodity_describe_right = (TextView) convertView.findViewById(R.id.commodity_describe_right);
        viewholder.commodity_describe_add_right = (TextView) convertView.findViewById(R.id.commodity_describe_add_right);
        viewholder.commodity_before_price_right = (TextView) convertView.findViewById(R.id.commodity_before_price_right);
        viewholder.commodity_price_right = (TextView) convertView.findViewById(R.id.commodity_price_right);

        viewholder.rll_add_left = (LinearLayout) convertView.findViewById(R.id.rll_describe_add_left);
        viewholder.rll_add_right = (LinearLayout) convertView.findViewById(R.id.rll_describe_add_right);
        // Both add buttons share this adapter as listener; onClick tells them apart by view id.
        viewholder.rll_add_left.setOnClickListener(this);
        viewholder.rll_add_right.setOnClickListener(this);


        // One LayoutParams instance, sized from a static value on LehomeApplication, is given to
        // both icons, so they always match; margins are in pixels.
        RelativeLayout.LayoutParams LeftP = new RelativeLayout.LayoutParams(
                LehomeApplication.quickSendAdapterImgSize,
                LehomeApplication.quickSendAdapterImgSize);

        LeftP.setMargins(20, 20, 0, 0);
        viewholder.commodity_icon_left.setLayoutParams(LeftP);
        viewholder.commodity_icon_right.setLayoutParams(LeftP);

        // Card width and height also come from LehomeApplication, with the height truncated to
        // int; left and right cards get separate instances.
        LinearLayout.LayoutParams LParams = new LinearLayout.LayoutParams(LehomeApplication.quickSendAdapterLayoutWidth, (int) LehomeApplication.quickSendAdapterLayoutHeight);
        LinearLayout.LayoutParams RParams = new LinearLayout.LayoutParams(LehomeApplication.quickSendAdapterLayoutWidth, (int) LehomeApplication.quickSendAdapterLayoutHeight);
        LParams.setMargins(20, 20, 0, 0);
        RParams.setMargins(20, 20, 0, 0);
        viewholder.rll_left.setLayoutParams(LParams);
        viewholder.rll_right.setLayoutParams(RParams);


        viewholder.rll_add_left.setTag(viewholder);
        final List<QuicklySendBean> listL = data.get(posotion);

        // The left card always shows index 0 of the row's list.
        final QuicklySendBean beanL = listL.get(0);
        viewholder.commodity_describe_add_left.setTypeface(font);
        // A code point from the supplied icon font, drawn as the add button's glyph.
        viewholder.commodity_describe_add_left.setText(String.valueOf('\ue040'));

        viewholder.index = posotion;
        viewholder.commodity_icon_left.setImageUrl(beanL.getIconUrl()
                        + Constance.getPixels(context, R.drawable.icon_default_big),
                R.drawable.icon_default_big);
        viewholder.commodity_describe_left.setText(beanL.getName());
        viewholder.commodity_price_left.setText(" ¥ " + beanL.getPrice());

        // Prices are numeric strings: price "8.5" with original "10" shows " ¥ 10" struck through,
        // while equal prices hide it. INVISIBLE still reserves the view's space, and a null or
        // non-numeric string makes parseFloat throw.
        if (Float.parseFloat(beanL.getPrice()) < Float.parseFloat(beanL.getOriginalPrice())) {
            viewholder.commodity_before_price_left.setVisibility(View.VISIBLE);
            viewholder.commodity_before_price_left.setText(" ¥ " + beanL.getOriginalPrice());
            // The paint's existing flags are kept and strike-through is added to them.
            viewholder.commodity_before_price_left.getPaint().setFlags(viewholder.commodity_before_price_left.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewholder.commodity_before_price_left.setVisibility(View.INVISIBLE);
        }


        viewholder.rll_add_right.setTag(viewholder);
        List<QuicklySendBean> listR = data.get(posotion);

        // A row with one bean leaves the right card invisible, and its text and icon keep their
        // layout defaults.
        if (listR.size() < 2) {
            viewholder.rll_right.setVisibility(View.INVISIBLE);
        } else {
            final QuicklySendBean beanR = listR.get(1);
            viewholder.commodity_describe_add_right.setTypeface(font);
            viewholder.commodity_describe_add_right.setText(String.valueOf('\ue040'));

            viewholder.index = posotion;

            viewholder.commodity_icon_right.setImageUrl(beanR.getIconUrl()
                            + Constance.getPixels(context, R.drawable.icon_default_big),
                    R.drawable.icon_default_big);

            viewholder.commodity_describe_right.setText(beanR.getName());
            viewholder.commodity_price_right.setText(" ¥ " + beanR.getPrice());

            if (Float.parseFloat(beanR.getPrice()) < Float.parseFloat(beanR.getOriginalPrice())) {
                viewholder.commodity_before_price_right.setVisibility(View.VISIBLE);
                viewholder.commodity_before_price_right.setText(" ¥ " + beanR.getOriginalPrice());
                viewholder.commodity_before_price_right.getPaint().setFlags(viewholder.commodity_before_price_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewholder.commodity_before_price_right.setVisibility(View.INVISIBLE);
            }

        }


        convertView.setTag(viewholder);
        return convertView;
    }


    /**
     * The two sides differ in callback order. On the left, a failed add shows the out-of-stock
     * toast and stops before any callback. On the right, selectGoodsChange runs before the result
     * is checked, so it fires even on failure, and only onHolderClick is skipped.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rll_describe_add_left:
                ViewHolder holderL = (ViewHolder) v.getTag();
                // The bean is looked up in the current data by the holder's index at click time,
                // not captured when the row was bound.
                QuicklySendBean beanL = data.get(holderL.index).get(0);
                // A false result means the goods could not be added. The toast is shown and
                // nothing else runs.
                boolean addedLeft = CartGoodViewModel.getInstance(context).addCartGood(beanL.getCurrShopsId(), beanL.getGoodsId(), beanL.getSurplusCount());
                if (!addedLeft) {
                    NoteUtil.showSpecToast(context, "没有库存了哦！");
                    break;
                }
                // getLocationInWindow fills the array with the icon's x and y in window
                // coordinates; these and the icon's current drawable go to onHolderClick.
                int[] locationRead1 = new int[2];
                holderL.commodity_icon_left.getLocationInWindow(locationRead1);
                Drawable Imagesource1 = holderL.commodity_icon_left.getDrawable();
                if (onSelectGoodsChange != null) {
                    onSelectGoodsChange.selectGoodsChange();
                    onSelectGoodsChange.onHolderClick(Imagesource1, locationRead1);
                }

                break;
            case R.id.rll_describe_add_right:
                ViewHolder holderR = (ViewHolder) v.getTag();
                QuicklySendBean beanR = data.get(holderR.index).get(1);
                // addCartGood receives the shop id, goods id and remaining stock count; its
                // boolean result decides whether onHolderClick runs.
                boolean addedRight = CartGoodViewModel.getInstance(context).addCartGood(beanR.getCurrShopsId(), beanR.getGoodsId(), beanR.getSurplusCount());
                if (onSelectGoodsChange != null) {
                    onSelectGoodsChange.selectGoodsChange();
                }
                if (!addedRight) {
                    NoteUtil.showSpecToast(context, "没有库存了哦！");
                    break;
                }

                /**
                 * 添加选择动画
                 */
                int[] locationRead = new int[2];
                holderR.commodity_icon_right.getLocationInWindow(locationRead);
                Drawable Imagesource = holderR.commodity_icon_right.getDrawable();
                if (onSelectGoodsChange != null)
                    onSelectGoodsChange.onHolderClick(Imagesource, locationRead);

                break;

        }
    }
}
