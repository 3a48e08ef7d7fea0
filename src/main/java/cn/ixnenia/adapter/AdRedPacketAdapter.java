/*
 * Fills a list with one row per red packet. getView picks a themed card for THEME_RED and
 * SPECIAL_RED types and a merchant card for any other type, then sets a status label and shadow. A
 * click on an expired, unopened packet or on an opened one goes straight to the detail screen
 * through intoAdRedPackage. Any other click shows a dialog through showRedPacketGotDialog, and its
 * confirm action calls openRedPacket, which posts the open request and passes the response data on
 * to the detail screen. The getDialog field is shared by the dialog listener and openRedPacket's
 * callback.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Function.Friendly.view.AdNewPacketGetDialogView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.activity.find.redpackage.AdRedPacketDetailActivity;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.bean.redPacket.responseBean.HttpFindMyRedPacketRsp;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.redPacket.responseBean.HttpOpenRedPacketRspBean;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdRedPacketAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced wholesale by the constructor, setList and updateAdapter. Only updateAdapter calls
     * notifyDataSetChanged, so after setList the rows redraw only on the next refresh. A null list
     * makes getCount throw.
     */
    private List<HttpFindMyRedPacketRsp.RedPacketDetail> list = new ArrayList<>();
    /**
     * Reassigned on each call to showRedPacketGotDialog. The lambdas read this field when they
     * run, so they close whichever dialog was shown last.
     */
    private transient AnimationDialog getDialog;

    public AdRedPacketAdapter(Context mContext, List<HttpFindMyRedPacketRsp.RedPacketDetail> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public List<HttpFindMyRedPacketRsp.RedPacketDetail> getList() {
        return list;
    }

    public void setList(List<HttpFindMyRedPacketRsp.RedPacketDetail> list) {
        this.list = list;
    }

    public void updateAdapter(List<HttpFindMyRedPacketRsp.RedPacketDetail> data) {
        this.list = data;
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
    public long getItemId(int id) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return id;
    }

    private LodingDialog dialog;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when there is no recycled view; the Holder is stored as the
        // tag so later binds skip the findViewById lookups.
        if (view == null) {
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
            holder = (Holder) view.getTag();
        }
        //红包的属性
        final HttpFindMyRedPacketRsp.RedPacketDetail redPacketBean = list.get(position);
        // The drew time is turned into a Date, which the constructor reads as epoch milliseconds,
        // and then formatted by TimeUtil.
        StringUtil.filtNull(holder.timeTxt, TimeUtil.getTimeFormatText(new Date(Long.valueOf(redPacketBean.getDrewTime()))));

        // The type is checked for empty before equals, so a null type simply falls through to the
        // merchant card.
        if ((!TextUtils.isEmpty(redPacketBean.getType()) && redPacketBean.getType().equals("THEME_RED")) || (!TextUtils.isEmpty(redPacketBean.getType()) && redPacketBean.getType().equals("SPECIAL_RED"))) {
            // Both cards get their visibility set on every bind, because a recycled row may still
            // show the other card.
            holder.theme_layout.setVisibility(View.VISIBLE);
            holder.image_background.setImageURI(redPacketBean.getRedCoverUrl());
            holder.bodyLy.setVisibility(View.GONE);
            final View clickView = holder.theme_layout;
            // Opened wins over expired. For example, opened "yes" (any case) with expired "YES"
            // shows the open time plus 已领取. The expired check is case-sensitive.
            if (!TextUtils.isEmpty(redPacketBean.getOpened()) && redPacketBean.getOpened().equalsIgnoreCase("YES")) {
                holder.themeOpenTxt.setText(DateFormatUtil.timeStamp2Date(redPacketBean.getOpenTime()) + "已领取");
                holder.image_shadow.setVisibility(View.VISIBLE);
                holder.image_shadow.setImageResource(R.drawable.red_packet_shadow);
            } else {
                if (!TextUtils.isEmpty(redPacketBean.getExpired()) && redPacketBean.getExpired().equals("YES")) {
                    holder.themeOpenTxt.setText("已过期");
                    holder.image_shadow.setVisibility(View.VISIBLE);//加阴影效果
                    holder.image_shadow.setImageResource(R.drawable.red_packet_shadow);
                } else {
                    holder.themeOpenTxt.setText("领取红包");
                    // The shadow is hidden explicitly because a recycled row may still have it
                    // showing.
                    holder.image_shadow.setVisibility(View.GONE);
                }
            }


            holder.theme_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The constant comes first, so a null field just fails the check. Only expired
                    // "YES" together with opened "NO" takes this branch. An expired packet whose
                    // opened field is empty falls to the else branch and gets the dialog.
                    if ("YES".equals(redPacketBean.getExpired()) && "NO".equalsIgnoreCase(redPacketBean.getOpened())) {
                        HttpOpenRedPacketRspBean httpOpenRedPacketRspBean = new HttpOpenRedPacketRspBean();
                        httpOpenRedPacketRspBean.setAdvertId(redPacketBean.getAdvertId());
                        httpOpenRedPacketRspBean.setMerchantName(redPacketBean.getMerchantName());
                        httpOpenRedPacketRspBean.setMerchantId(redPacketBean.getMerchantId());
                        httpOpenRedPacketRspBean.setMerchantIconUrl(redPacketBean.getMerchantIconUrl());
                        httpOpenRedPacketRspBean.setType(redPacketBean.getType());
                        httpOpenRedPacketRspBean.setThemeUrl(redPacketBean.getThemeUrl());
                        httpOpenRedPacketRspBean.setActivityDescription("");
                        httpOpenRedPacketRspBean.setCoverUrl(redPacketBean.getRedCoverUrl());
                        httpOpenRedPacketRspBean.setTriggerType("");
                        httpOpenRedPacketRspBean.setTriggerValue("");
                        httpOpenRedPacketRspBean.setContainsGoods("NO");
                        // The detail screen gets the "guoqi" flag and no response bean; the click
                        // is logged as RedPackExpiredDetail.
                        intoAdRedPackage(mContext, null, redPacketBean.getExpired(), redPacketBean.getId(), "guoqi");
                        AnalysisEventUtil.redPackListGetClick(mContext, "RedPackExpiredDetail", redPacketBean.getId(), redPacketBean.getType());
                    } else {
                        if (!TextUtils.isEmpty(redPacketBean.getOpened()) && redPacketBean.getOpened().equalsIgnoreCase("YES")) {
                            // The theme layout blocks repeat taps by turning off clicks. Clicks are
                            // turned on again once the detail screen is started here, or by the
                            // dialog's dismiss and back-key handlers below.
                            clickView.setClickable(false);
                            intoAdRedPackage(mContext, null, redPacketBean.getExpired(), redPacketBean.getId(), "NO");
                            clickView.setClickable(true);
                        } else {
                            // Clicks stay off until the dialog's dismiss or back-key handler turns
                            // them on again.
                            clickView.setClickable(false);
                            showRedPacketGotDialog(mContext, clickView, redPacketBean);
                        }
                    }
                }
            });

        } else {
            holder.theme_layout.setVisibility(View.GONE);
            holder.bodyLy.setVisibility(View.VISIBLE);
            //处理图片
            if (com.soltelor.ljy.frame.util.StringUtil.isNotEmpty(redPacketBean.getMerchantIconUrl())) {
                // The default picture serves as both placeholder and error image, and the icon is
                // resized to 38dp square in pixels.
                Picasso.with(mContext).load(redPacketBean.getMerchantIconUrl()).placeholder(R.mipmap.mc_default_pic).error(R.mipmap.mc_default_pic).resize(MathUtil.diptopx(mContext, 38), MathUtil.diptopx(mContext, 38)).into(holder.shopIconImg);
            } else {
                // Setting the default when there is no URL keeps a recycled row from showing the
                // previous merchant's icon.
                holder.shopIconImg.setImageResource(R.mipmap.mc_default_pic);
            }
            holder.shopNameTxt.setText(redPacketBean.getMerchantName());
            holder.descTxt.setText(redPacketBean.getRedPacketTitle());
            if (!TextUtils.isEmpty(redPacketBean.getOpened()) && redPacketBean.getOpened().equalsIgnoreCase("YES")) {
                holder.isOpenTxt.setText(DateFormatUtil.timeStamp2Date(redPacketBean.getOpenTime()) + "已领取");
                holder.image_shadow_1.setVisibility(View.VISIBLE);
                holder.image_shadow_1.setImageResource(R.drawable.red_packet_shadow);
            } else {
                if (!TextUtils.isEmpty(redPacketBean.getExpired()) && redPacketBean.getExpired().equals("YES")) {
                    holder.isOpenTxt.setText("已过期");
                    holder.image_shadow_1.setVisibility(View.VISIBLE);
                    holder.image_shadow_1.setImageResource(R.drawable.red_packet_shadow);
                } else {
                    holder.isOpenTxt.setText("领取红包");
                    holder.image_shadow_1.setVisibility(View.GONE);
                }
            }
            // Kept in a final local so the listener can pass it to showRedPacketGotDialog.
            final View clickView = holder.bodyLy;
            //设置点击事件
            holder.bodyLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("YES".equals(redPacketBean.getExpired()) && "NO".equalsIgnoreCase(redPacketBean.getOpened())) {
                        HttpOpenRedPacketRspBean httpOpenRedPacketRspBean = new HttpOpenRedPacketRspBean();
                        httpOpenRedPacketRspBean.setAdvertId(redPacketBean.getAdvertId());
                        httpOpenRedPacketRspBean.setMerchantName(redPacketBean.getMerchantName());
                        httpOpenRedPacketRspBean.setMerchantId(redPacketBean.getMerchantId());
                        httpOpenRedPacketRspBean.setMerchantIconUrl(redPacketBean.getMerchantIconUrl());
                        httpOpenRedPacketRspBean.setType(redPacketBean.getType());
                        httpOpenRedPacketRspBean.setThemeUrl(redPacketBean.getThemeUrl());
                        httpOpenRedPacketRspBean.setActivityDescription("");
                        httpOpenRedPacketRspBean.setCoverUrl(redPacketBean.getRedCoverUrl());
                        httpOpenRedPacketRspBean.setTriggerType("");
                        httpOpenRedPacketRspBean.setTriggerValue("");
                        httpOpenRedPacketRspBean.setContainsGoods("NO");
                        intoAdRedPackage(mContext, null, redPacketBean.getExpired(), redPacketBean.getId(), "guoqi");
                        AnalysisEventUtil.redPackListGetClick(mContext, "RedPackExpiredDetail", redPacketBean.getId(), redPacketBean.getType());
                    } else {
                        if (!TextUtils.isEmpty(redPacketBean.getOpened()) && redPacketBean.getOpened().equalsIgnoreCase("YES")) {
                            // The merchant card guards against repeat taps with isFastDoubleClick
                            // rather than by switching clickable off; its clickView is still set
                            // enabled and clickable when the dialog closes.
                            if (!ButtonUtils.isFastDoubleClick()) {
                                intoAdRedPackage(mContext, null, redPacketBean.getExpired(), redPacketBean.getId(), "NO");
                            }
                        } else {
                            if (!ButtonUtils.isFastDoubleClick()) {
                                showRedPacketGotDialog(mContext, clickView, redPacketBean);
                            }
                        }
                    }
                }
            });
        }
        return view;
    }

    //展示红包
    private void showRedPacketGotDialog(final Context context, final View clickView, final HttpFindMyRedPacketRsp.RedPacketDetail redPacketBean) {
        final AdNewPacketGetDialogView dialogView = new AdNewPacketGetDialogView(context, redPacketBean);
        // The first element of objects is an action string. "getview" or "themeRed" starts opening
        // the packet, and any other value just closes the dialog. A first element that is not a
        // String throws ClassCastException.
        dialogView.setDialogViewListener(objects -> {
            final String type = (String) objects[0];
            if (type.equals("getview") || type.equals("themeRed")) {
                // Both dialog calls run before the network request starts.
                dialogView.isGotRedPacket();
                dialogView.canClick(false);
                AnalysisEventUtil.redPackListGetClick(mContext, "RedPackPopUp", redPacketBean.getId(), redPacketBean.getType());
                // The Runnable closes the dialog; openRedPacket runs it on both success and error,
                // so the dialog closes whatever the outcome.
                openRedPacket(context, () -> {
                    dialogView.canClick(false);
                    getDialog.closeDialog();
                }, clickView, redPacketBean);
            } else {
                getDialog.closeDialog();
            }
        });

        // Overriding both the back key and dismiss restores enabled and clickable on the row,
        // undoing the setClickable(false) made in the theme click handler.
        getDialog = new AnimationDialog(context, dialogView) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    clickView.setEnabled(true);
                    clickView.setClickable(true);
                }
                return super.onKeyDown(keyCode, event);
            }

            @Override
            public void dismiss() {
                // The super call comes first, then clicks are restored.
                super.dismiss();
                clickView.setEnabled(true);
                clickView.setClickable(true);
            }


        };
        getDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        // An outside touch cancels the dialog, and Dialog.cancel goes through dismiss, so this
        // override restores clicks in that case too.
        getDialog.setCanceledOnTouchOutside(true);
        getDialog.showDialog();
    }


    /**
     * 打开广告红包详情
     *
     * @param context
     * @param httpOpenRedPacketRspBean 可为空
     * @param expired 是否过期
     * @param redId 红包id
     * @param isGuoqi 过期标记
     */
    public void intoAdRedPackage(Context context, HttpOpenRedPacketRspBean httpOpenRedPacketRspBean, String expired, String redId, String isGuoqi) {
        // List clicks pass a null bean, so it is added only when present. openRedPacket passes the
        // response data instead.
        Intent intent = new Intent(context, AdRedPacketDetailActivity.class);
        if (httpOpenRedPacketRspBean != null) {
            intent.putExtra("httpOpenRedPacketRspBean", httpOpenRedPacketRspBean);
        }
        intent.putExtra(AdRedPacketDetailActivity.EXPIRED, expired);
        intent.putExtra(AdRedPacketDetailActivity.REDID, redId);
        intent.putExtra(AdRedPacketDetailActivity.ISGUOQI, isGuoqi);
        context.startActivity(intent);
    }

    /**
     * Called from the dialog listener with a Runnable that closes the dialog. The request is
     * composed with RxSchedulersHelper.io_main before subscribe.
     */
    private void openRedPacket(Context context, Runnable run, View clickView, HttpFindMyRedPacketRsp.RedPacketDetail redPacketBean) {
        // 拆红包，成功后进入红包详情
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postOpenRedPackageNew(redPacketBean.getId(), redPacketBean.getIsNew())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((rsp) -> {
                    // Runs first on both paths, so the dialog is closed before the screen changes
                    // or a toast shows.
                    run.run();
                    // "000000" marks success. rsp.getData() supplies both the bean and the expiry
                    // flag, so a success response without data throws here.
                    if ("000000".equals(rsp.getCode())) {
                        intoAdRedPackage(context, rsp.getData(), rsp.getData().getIsExpire(), redPacketBean.getId(), "NO");
                    } else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, (e) -> {
                    // On a request error, the dialog is closed and the exception message is shown
                    // as a short toast.
                    run.run();
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * Holds the views found once per inflated row, and is kept in the row's tag so it can be
     * reused.
     */
    private static class Holder {
        private ImageView userIconImg;
        private TextView timeTxt, shopNameTxt, descTxt, isOpenTxt, themeOpenTxt;
        private ImageView shopIconImg;
        RelativeLayout bodyLy;
        SimpleDraweeView image_background, image_shadow, image_shadow_1;
        RelativeLayout circle_image_layout, theme_layout;
    }
}
