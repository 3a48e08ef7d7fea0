/*
 * Binds RedPacketAct activity records into list rows showing a rounded thumbnail, a title, a date
 * range and a coupon panel whose colors, texts and amount display depend on the activity type. The
 * view method inflates a row once, keeps its child views in a Holder set as the tag, and rebinds
 * every field on each reuse. Each bind also installs a new click listener that passes the row's
 * record to the adapter listener from BaseAdapter, if one is set.
 */
package cn.ixnenia.Redesign.Function.Friendly.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Friendly.model.RedPacketAct;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * 红包适配器
 *
 */
public class RedPacketAdapter extends BaseAdapter<RedPacketAct> {

    @Override
    public View view(int p, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_redpacket, null);
            holder = new Holder();
            holder.couponsRl = (RelativeLayout) convertView.findViewById(R.id.redpacket_coupons_rl);
            holder.shopIconImg = (ImageView) convertView.findViewById(R.id.redpacket_shop_icon_img);
            holder.shopNameTxt = (TextView) convertView.findViewById(R.id.redpacket_shop_name_txt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.redpacket_time_txt);
            holder.amountTxt = (TextView) convertView.findViewById(R.id.redpacket_amount_txt);
            holder.descTxt = (TextView) convertView.findViewById(R.id.redpacket_desc_txt);
            holder.receiveTxt = (TextView) convertView.findViewById(R.id.redpacket_receive_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Declared final so the anonymous Transformation and click listener can capture it; each
        // bind captures the record for its own position.
        final RedPacketAct bean = getData(p);

        if (StringUtil.isNotEmpty(bean.getActiPicUrl())){
            // Picasso loads the URL and shows the default shop image while loading or on error. It
            // resizes the image to a 70dp square converted to pixels, then applies the rounding
            // transformation below before setting the result.
            Picasso.with(getContext()).
                    load(bean.getActiPicUrl()).
                    placeholder(R.mipmap.shop_default_pic).
                    error(R.mipmap.shop_default_pic).
                    resize(MathUtil.diptopx(getContext(), 70), MathUtil.diptopx(getContext(), 70)).
                    transform(new Transformation() {
                        @Override
                        public Bitmap transform(Bitmap source) {
                            // Draws the source into a new transparent ARGB_8888 bitmap of the same
                            // size through a rounded-rectangle mask. The opaque rounded rect is
                            // painted first, then SRC_IN keeps source pixels only where that shape
                            // has alpha, so the four corners come out transparent.
                            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(output);

                            Paint paint = new Paint();
                            Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
                            RectF rectF = new RectF(rect);

                            paint.setAntiAlias(true);
                            canvas.drawARGB(0,0,0,0);
                            paint.setColor(0xff424242);
                            // The radius 6 is in canvas pixels, not dp, so the visible rounding
                            // depends on the bitmap's pixel size.
                            canvas.drawRoundRect(rectF, 6, 6, paint);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(source, rect, rect, paint);
                            // Picasso requires a transformation that returns a new bitmap to
                            // recycle the source, so the source must not be used after this line.
                            source.recycle();
                            return output;
                        }

                        @Override
                        public String key() {
                            // Picasso uses this key to cache the transformed result, and here the
                            // image URL alone identifies it.
                            return bean.getActiPicUrl();
                        }
                    }).into(holder.shopIconImg);
        } else {
            // With no URL, any pending load into this reused view is cancelled so it cannot
            // overwrite the default image set next.
            Picasso.with(getContext()).cancelRequest(holder.shopIconImg);
            holder.shopIconImg.setImageResource(R.mipmap.shop_default_pic);
        }
        //店铺名称
        holder.shopNameTxt.setText(bean.getActiTitle());

        //活动起止日期
        String beginTime = TimeUtil.getInstance().getPatternString(bean.getTmActiBegin(), "yyyyMMddHHmmss", "yyyy.MM.dd");
        // Both times arrive as yyyyMMddHHmmss strings, are reformatted to yyyy.MM.dd and are then
        // joined with a dash.
        String endTime = TimeUtil.getInstance().getPatternString(bean.getTmActiEnd(), "yyyyMMddHHmmss", "yyyy.MM.dd");
        holder.timeTxt.setText(beginTime + "-" + endTime);
        //活动类型
        if(bean.getActiType().equalsIgnoreCase("1")){
            // Type 1, compared ignoring case, gets bg_red, a 立即领取 button and a separate amount:
            // with fullUseAmt 100 and reduceAmt 10 the row reads 满100元可用 and ￥10. Every other type
            // uses agree_color and 立即参与, puts both numbers into 满100减10, and hides the amount
            // view.
            holder.couponsRl.setBackgroundResource(R.color.bg_red);
            holder.receiveTxt.setTextColor(getContext().getResources().getColor(R.color.bg_red));
            holder.receiveTxt.setText("立即领取");
            holder.descTxt.setText("满"+bean.getFullUseAmt()+"元可用");
            holder.amountTxt.setVisibility(View.VISIBLE);
            holder.amountTxt.setText("￥"+bean.getReduceAmt());
        } else {
            holder.couponsRl.setBackgroundResource(R.color.agree_color);
            holder.receiveTxt.setTextColor(getContext().getResources().getColor(R.color.agree_color));
            holder.receiveTxt.setText("立即参与");
            holder.descTxt.setText("满"+bean.getFullUseAmt()+"减"+bean.getReduceAmt());
            holder.amountTxt.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row reports the record it now shows
        // rather than the one it was created for. The null check lets the adapter work without a
        // listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null){
                    getListener().onAdapterItemListener(bean);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up only once per inflated row.
     */
    private static class Holder {
        RelativeLayout couponsRl;
        ImageView shopIconImg;
        TextView shopNameTxt;
        TextView timeTxt;
        TextView amountTxt;
        TextView descTxt;
        TextView receiveTxt;
    }
}
