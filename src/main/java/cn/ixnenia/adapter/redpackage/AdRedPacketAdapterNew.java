/*
 * Binds red packet records to list rows, using a themed layout for the THEME_RED_PACKET and
 * SPECIAL_PACKET types and a merchant layout for any other non-null type. Each row shows the draw
 * time, a status caption built from the opened and expired flags, and a shadow overlay on claimed
 * or expired packets. A debounced tap on the visible container either opens the packet detail page
 * through RedPackageUtil or builds a RedPacketBean with convertBean and shows the claim dialog.
 * The constructor, setList and updateAdapter each replace the list reference, and only
 * updateAdapter redraws the rows.
 */
package cn.ixnenia.adapter.redpackage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.activity.find.redpackage.RedPackageUtil;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.bean.redPacket.responseBean.MyRedPackageListRsp;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdRedPacketAdapterNew extends BaseAdapter {

    /**
     * The constructor overwrites this empty default with the caller's list, so the adapter reads
     * whatever that list holds when rows are next bound.
     */
    private List<MyRedPackageListRsp.RedPacketDetail> list = new ArrayList<MyRedPackageListRsp.RedPacketDetail>();
    private Context mContext;


    private LodingDialog dialog;

    public AdRedPacketAdapterNew(Context mContext, List<MyRedPackageListRsp.RedPacketDetail> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public List<MyRedPackageListRsp.RedPacketDetail> getList() {
        return list;
    }

    /**
     * Only swaps the reference: the rows stay stale until notifyDataSetChanged runs, which
     * updateAdapter does in one step.
     */
    public void setList(List<MyRedPackageListRsp.RedPacketDetail> list) {
        this.list = list;
    }

    public void updateAdapter(List<MyRedPackageListRsp.RedPacketDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so an id names a different record once the list is replaced
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view;
        // A new row is inflated and its views are looked up once, then cached in the Holder tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            // With a null parent the item layout's root layout_ attributes are not applied, and
            // the list gives the row default layout parameters.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_red_packet1, null);
            holder = new Holder();
            holder.timeTxt = (TextView) view.findViewById(R.id.red_packet_time_txt);
            holder.userIconImg = (ImageView) view.findViewById(R.id.red_packet_icon_img);
            holder.shopIconImg = (ImageView) view.findViewById(R.id.red_packet_shop_img);
            holder.shopNameTxt = (TextView) view.findViewById(R.id.red_packet_shop_name_txt);
            holder.descTxt = (TextView) view.findViewById(R.id.red_packet_desc_txt);
            holder.isOpenTxt = (TextView) view.findViewById(R.id.red_packet_require_opendoor_txt);
            holder.themeOpenTxt = (TextView) view.findViewById(R.id.red_packet_require_opendoor);
            holder.bodyLy = (RelativeLayout) view.findViewById(R.id.red_packet_body_ly);
            holder.image_background = (SimpleDraweeView) view.findViewById(R.id.image_background);
            holder.circle_image_layout = (RelativeLayout) view.findViewById(R.id.circle_image_layout);
            holder.theme_layout = (RelativeLayout) view.findViewById(R.id.theme_layout);
            holder.image_shadow = (SimpleDraweeView) view.findViewById(R.id.image_background_shadow);
            holder.image_shadow_1 = (SimpleDraweeView) view.findViewById(R.id.red_packet_shadow_1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }

        final MyRedPackageListRsp.RedPacketDetail bean = list.get(position);
        // The drew time goes through Long.valueOf into java.util.Date, so it is read as epoch
        // milliseconds.
        StringUtil.filtNull(holder.timeTxt, TimeUtil.getTimeFormatText(new Date(Long.valueOf(bean.getDrewTime()))));//时间
        // A record with a null type sets only the time, so a recycled row keeps the layout,
        // caption and click handler of whatever record it showed before.
        if (bean.getType() != null) {
            if (bean.getType().equals("THEME_RED_PACKET") || bean.getType().equals("SPECIAL_PACKET")) {
                //主题
                holder.theme_layout.setVisibility(View.VISIBLE);
                holder.image_background.setImageURI(bean.getRedCoverUrl());
                holder.bodyLy.setVisibility(View.GONE);
                //是否打开过
                holder.themeOpenTxt.setText("领取红包");
                holder.image_shadow.setVisibility(View.GONE);
                if (bean.getOpened() != null) {
                    if (bean.getOpened().equalsIgnoreCase("YES")) {
                        // If the open time cannot be formatted, the exception is only printed: the
                        // caption stays "领取红包" but the claimed shadow below is still shown.
                        try {
                            holder.themeOpenTxt.setText(DateFormatUtil.timeStamp2Date(bean.getOpenTime()) + "已领取");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.image_shadow.setVisibility(View.VISIBLE);
                        holder.image_shadow.setImageResource(R.drawable.red_packet_shadow);
                    } else if (bean.getExpired() != null) {
                        // Expired must be exactly "YES" (case-sensitive), while opened above is
                        // compared ignoring case.
                        if (bean.getExpired().equals("YES")) {
                            holder.themeOpenTxt.setText("已过期");
                            holder.image_shadow.setVisibility(View.VISIBLE);
                            holder.image_shadow.setImageResource(R.drawable.red_packet_shadow);
                        } else {
                            holder.themeOpenTxt.setText("领取红包");
                            holder.image_shadow.setVisibility(View.GONE);
                        }
                    }
                }
                // debounce emits only after 200 ms with no further tap, so a burst of taps becomes
                // one action, and it emits on a background scheduler, which is why observeOn moves
                // the handler back to the main thread before it starts an activity or dialog.
                RxView.clicks(holder.theme_layout)//点击打开红包
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            // A null expired or opened value does not match here and falls through
                            // to the later checks. An expired, unopened packet goes to
                            // the detail page with "YES" as the fifth argument.
                            if ("YES".equals(bean.getExpired()) && "NO".equalsIgnoreCase(bean.getOpened())) {
                                RedPackageUtil.getInstance().intoAdRedPackage(mContext, null, bean.getExpired(), bean.getId(), "YES", bean.getIsNew());
                                return;
                            }
                            // An opened packet goes to the detail page with "NO" as the fifth
                            // argument. Any other case, such as opened null, empty or "NO" on an
                            // unexpired packet, shows the claim dialog instead.
                            if (!TextUtils.isEmpty(bean.getOpened()) && bean.getOpened().equalsIgnoreCase("YES")) {
                                RedPackageUtil.getInstance().intoAdRedPackage(mContext, null, bean.getExpired(), bean.getId(), "NO", bean.getIsNew());
                            } else {
                                RedPacketBean redPacketBean = convertBean(bean);
                                RedPackageUtil.getInstance().showRedPacketGotDialog(mContext, redPacketBean);
                            }

                        });
            } else {
                //普通
                holder.theme_layout.setVisibility(View.GONE);
                holder.bodyLy.setVisibility(View.VISIBLE);
                // The fully qualified name is used because the imported StringUtil is the app's
                // own class of the same simple name.
                if (com.soltelor.ljy.frame.util.StringUtil.isNotEmpty(bean.getMerchantIconUrl())) {
                    // The merchant icon is scaled to a 38 dp square. The default picture is shown
                    // while the image loads and again if loading fails.
                    Picasso.with(mContext)
                            .load(bean.getMerchantIconUrl())
                            .placeholder(R.mipmap.mc_default_pic)
                            .error(R.mipmap.mc_default_pic)
                            .resize(MathUtil.diptopx(mContext, 38), MathUtil.diptopx(mContext, 38))
                            .into(holder.shopIconImg);
                } else {
                    // Without a URL the default picture is set directly, so a recycled row does
                    // not keep the previous merchant's icon.
                    holder.shopIconImg.setImageResource(R.mipmap.mc_default_pic);
                }
                // The status rules here mirror the themed branch but use isOpenTxt and
                // image_shadow_1, the views inside the merchant body.
                holder.shopNameTxt.setText(bean.getMerchantName());
                holder.descTxt.setText(bean.getRedPacketTitle());
                holder.isOpenTxt.setText("领取红包");
                holder.image_shadow_1.setVisibility(View.GONE);
                if (bean.getOpened() != null) {
                    if (bean.getOpened().equalsIgnoreCase("YES")) {
                        try {
                            holder.isOpenTxt.setText(DateFormatUtil.timeStamp2Date(bean.getOpenTime()) + "已领取");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.image_shadow_1.setVisibility(View.VISIBLE);
                        holder.image_shadow_1.setImageResource(R.drawable.red_packet_shadow);
                    } else if (bean.getExpired() != null) {
                        if (bean.getExpired().equals("YES")) {
                            holder.isOpenTxt.setText("已过期");
                            holder.image_shadow_1.setVisibility(View.VISIBLE);
                            holder.image_shadow_1.setImageResource(R.drawable.red_packet_shadow);
                        } else {
                            holder.isOpenTxt.setText("领取红包");
                            holder.image_shadow_1.setVisibility(View.GONE);
                        }
                    }
                }
                // The tap rules are the same as in the themed branch. Opened, expired and unopened
                // packets take the same three paths, but the click source here is the merchant
                // body.
                RxView.clicks(holder.bodyLy)//点击打开红包
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            if ("YES".equals(bean.getExpired()) && "NO".equalsIgnoreCase(bean.getOpened())) {
                                RedPackageUtil.getInstance().intoAdRedPackage(mContext, null, bean.getExpired(), bean.getId(), "YES", bean.getIsNew());
                                return;
                            }
                            if (!TextUtils.isEmpty(bean.getOpened()) && bean.getOpened().equalsIgnoreCase("YES")) {
                                RedPackageUtil.getInstance().intoAdRedPackage(mContext, null, bean.getExpired(), bean.getId(), "NO", bean.getIsNew());
                            } else {
                                RedPacketBean redPacketBean = convertBean(bean);
                                RedPackageUtil.getInstance().showRedPacketGotDialog(mContext, redPacketBean);
                            }
                        });
            }
        }

        return view;
    }

    /**
     * Only identity, cover, type, title, merchant fields and the new flag are copied. The opened,
     * expired, time and amount values of the record are not carried into the dialog bean.
     */
    public RedPacketBean convertBean(MyRedPackageListRsp.RedPacketDetail redPacketDetail) {
        RedPacketBean bean = new RedPacketBean();
        bean.setId(redPacketDetail.getId());
        bean.setRedCoverUrl(redPacketDetail.getRedCoverUrl());
        bean.setType(redPacketDetail.getType());
        bean.setRedPacketTitle(redPacketDetail.getRedPacketTitle());
        bean.setMerchantName(redPacketDetail.getMerchantName());
        bean.setMerchantId(redPacketDetail.getMerchantId());
        bean.setMerchantIconUrl(redPacketDetail.getMerchantIconUrl());
        bean.setIsNew(redPacketDetail.getIsNew());
        return bean;
    }


    /**
     * Holds the views of one inflated row. The same instance serves every record bound to that
     * row, so each bind must overwrite any field it relies on.
     */
    private static class Holder {
        TextView timeTxt;
        ImageView userIconImg;
        TextView shopNameTxt;
        ImageView shopIconImg;
        TextView descTxt;
        TextView themeOpenTxt;
        TextView isOpenTxt;
        RelativeLayout bodyLy;
        SimpleDraweeView image_background;
        RelativeLayout circle_image_layout;
        RelativeLayout theme_layout;
        SimpleDraweeView image_shadow;
        SimpleDraweeView image_shadow_1;
    }
}
