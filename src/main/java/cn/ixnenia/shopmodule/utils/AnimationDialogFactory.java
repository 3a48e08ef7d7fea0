/*
 * Builds the shop module's popup dialogs. Most static methods inflate a layout, fill its views
 * from the arguments, wrap it in an AnimationDialog and return it unshown; selectStartTime instead
 * shows its dialog at once. Most button clicks are wired inside the EventSetListener that
 * AnimationDialog calls. Each of those clicks reports to the caller's AnimationDialogEventListener
 * with an integer index that tells the buttons apart. Some buttons dismiss the dialog themselves
 * and others leave that to the listener. The invite code flow shares one static field between the
 * code input view, the confirm button and the network request in inputInviteCode.
 */
package cn.ixnenia.shopmodule.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.share.ShareSPUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.product.OpenGroupStartTimeDialog;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.InviteCodeRsp;
import cn.ixnenia.shopmodule.bean.rep.ProductDetailGroupByBean;
import cn.ixnenia.shopmodule.bean.rep.ShopAddrData;
import cn.ixnenia.shopmodule.bean.req.InviteCodeRsq;
import cn.ixnenia.shopmodule.view.VerificationCodeView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

public class AnimationDialogFactory {

    /**
     * Callback for dialog buttons. The first element of datas is the button index, autoboxed to an
     * Integer. v is the clicked view, or null where a builder passes null.
     */
    public interface AnimationDialogEventListener {
        void clickAnimationView(View v, Object... datas);
    }
    /**
     * Holds the last code that a VerificationCodeView reported complete in any invite code dialog.
     * Because it is static, it outlives the dialog and is shared by every instance until it is
     * overwritten.
     */
    private static String inputInviteCode;

    /**
     * Read by the confirm button of the invite code dialog when it submits the code.
     */
    public static String getInputInviteCode() {
        return inputInviteCode;
    }
    /**
     * Written by the code view's completion callback, so the field changes only when a full code
     * has been entered.
     */
    public static void setInputInviteCode(String inputInviteCode) {
        AnimationDialogFactory.inputInviteCode = inputInviteCode;
    }

    /**
     * Builds the invite code dialog: a numeric code view, a hint line, an optional cancel button
     * and a confirm button. Cancel reports 0 and dismisses. Confirm submits the stored code and
     * reports 1, but leaves the dialog open so that a server error can appear in tvHint. Outside
     * taps do not close the dialog.
     */
    public static AnimationDialog getInviteCodeDialog(final Context context ,
                                                      String cancle,
                                       String sure,
                                       final AnimationDialogEventListener animationDialogEventListener) {
        // Inflating with a null parent drops the root's layout params, so the next line sets them
        // explicitly to full width and content height; every builder here repeats this pair of
        // steps.
        View v = LayoutInflater.from(context).inflate(R.layout.spmodule_dialog_input_invitecode, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        VerificationCodeView codeView = (VerificationCodeView) v.findViewById(R.id.codeView);
        final TextView tvHint = (TextView) v.findViewById(R.id.tvHint);
        codeView.setmEtInputType(VerificationCodeView.VCInputType.NUMBER);
        // The shared field is set only on completion, so confirm sends whatever code was last
        // completed, not partial input.
        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String code) {
                setInputInviteCode(code);
            }
        });

        final TextView cancleTxt = (TextView) v.findViewById(R.id.simple_sure_cancle_txt);
        final View divertxt = v.findViewById(R.id.simple_sure_diver);
        // "".equals already returns false for null, so a null or empty label hides the cancel
        // button and any other text shows it.
        if(!"".equals(cancle) && cancle != null){
            cancleTxt.setVisibility(View.VISIBLE);
            cancleTxt.setText(cancle);
        }else{
            cancleTxt.setVisibility(View.GONE);
        }
        final TextView sureTxt = (TextView) v.findViewById(R.id.simple_sure_sure_txt);
        sureTxt.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context,v);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        // These listeners are attached only when AnimationDialog invokes setEvent; they capture
        // the same final views that were inflated above.
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... datas) {
                cancleTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel dismisses the dialog even when no listener was given.
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(view,0);
                        }
                        animationDialog.dismiss();
                    }
                });
                sureTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a null listener the confirm button does nothing, not even the
                        // network request.
                        if(animationDialogEventListener != null){
                            // The listener is told about index 1 right after the request is
                            // started, so it must not assume the code was accepted. On success,
                            // the dialog is dismissed only by inputInviteCode.
                            inputInviteCode(context,getInputInviteCode(),animationDialog,tvHint);
                            animationDialogEventListener.clickAnimationView(view,1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;
    }

    /**
     * 输入邀请码
     */
    public static void inputInviteCode(Context context,String inviteCode,AnimationDialog dialog, final TextView tvHint){
        // Sends the code to putBindInviteCode with confirm set to "YES". A successful response
        // toasts the bind success string and dismisses the dialog. A failed response writes the
        // server's error message into tvHint and keeps the dialog open. A thrown error toasts the
        // exception message and also leaves the dialog open.
        InviteCodeRsq rsq = new InviteCodeRsq();
        rsq.setInviteCode(inviteCode);
        rsq.setConfirm("YES");
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).putBindInviteCode(rsq)
                .compose(RxSchedulersHelper.<InviteCodeRsp>io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        ToastUtils.showShortToast(context.getString(R.string.spmodule_invite_bind_success));
                        dialog.dismiss();
                    } else {
                        tvHint.setText(rsp.getErrorMsg());
                    }
                }, throwable -> ToastUtils.showShortToast(throwable.getMessage()));
    }

    /**
     * Builds a three-option dialog whose options report 0, 1 and 2 (the pictures, album and cancel
     * ids in that order). None of the handlers dismiss, not even cancel, so the listener must
     * close the dialog. No pull style or outside-tap setting is applied, which leaves
     * AnimationDialog's defaults.
     */
    public static AnimationDialog creatSelectPicView(final Context context,final AnimationDialogEventListener animationDialogEventListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.spmodule_dialog_pic_select, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AnimationDialog animationDialog = new AnimationDialog(context, v);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... datas) {
                // Every option passes null as the view, so the listener can tell them apart only
                // by the index.
                view.findViewById(R.id.pic_select_pictures_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 0);
                        }
                    }
                });

                view.findViewById(R.id.pic_select_album_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 1);
                        }
                    }
                });

                view.findViewById(R.id.pic_select_cancle_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 2);
                        }
                    }
                });

            }
        });

        return animationDialog;
    }

    /**
     * Builds a centered confirm dialog with a title, a message, an optional cancel button and a
     * confirm button. They report 0 and 1 together with the clicked view. Neither button dismisses
     * the dialog, so the listener decides when it closes; outside taps do not close it.
     */
    public static AnimationDialog creatSimpleSure(final Context context,
                                                  String title,
                                                  String undistribution,
                                                  final String message,
                                                  String cancle,
                                                  String sure,
                                                  final AnimationDialogEventListener animationDialogEventListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.spmodule_dialog_sure, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleTxt = (TextView) v.findViewById(R.id.simple_sure_title_txt);
        titleTxt.setText(title);
        final TextView messageTxt = (TextView) v.findViewById(R.id.simple_sure_message_txt);
        messageTxt.setText(message);
        messageTxt.invalidate();
        final TextView cancleTxt = (TextView) v.findViewById(R.id.simple_sure_cancle_txt);
        final View divertxt = v.findViewById(R.id.simple_sure_diver);
        // The divider view follows the cancel button's visibility, so with a null or empty cancel
        // label both are gone and only the confirm button remains.
        if(!"".equals(cancle) && cancle != null){
            divertxt.setVisibility(View.VISIBLE);
            cancleTxt.setVisibility(View.VISIBLE);
            cancleTxt.setText(cancle);
        }else{
            divertxt.setVisibility(View.GONE);
            cancleTxt.setVisibility(View.GONE);
        }
        final TextView sureTxt = (TextView) v.findViewById(R.id.simple_sure_sure_txt);
        sureTxt.setText(sure);
        AnimationDialog animationDialog = new AnimationDialog(context,v);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... datas) {
                cancleTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(view,0);
                        }
                    }
                });
                sureTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(view,1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog ;
    }



    /**
     * Builds the product share panel; isGive hides the tvDes line. The llShareWx option reports 0,
     * shares through ComposeImageUtils when title, imageUrl and url are all non-empty, and
     * otherwise toasts a hint. The llShareWxFriend option reports 1. Both options dismiss the
     * panel, and outside taps do not close it.
     */
    public static AnimationDialog getProductPromotionDialog(final Context context,
                                                            boolean isGive,
                                                            final String storeid,
                                                            final String productId,
                                                            final String title,
                                                            final String des,
                                                            final String imageUrl,
                                                            final String url,
                                                            final AnimationDialogEventListener animationDialogEventListener){
        View v = LayoutInflater.from(context).inflate(R.layout.spmodule_dialog_product_promotion_dialog, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final AnimationDialog animationDialog = new AnimationDialog(context,v);
        animationDialog.setOutSideCancle(false);
        TextView tvDes = (TextView) v.findViewById(R.id.tvDes);
        if(isGive){
            tvDes.setVisibility(View.GONE);
        }
        // The cancel area is wired at once rather than in setEvent, and it closes the panel
        // without telling the listener.
        LinearLayout cancle = (LinearLayout) v.findViewById(R.id.llCancleShare);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationDialog.dismiss();
            }
        });
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... datas) {
                // These options are found through setEvent's view argument rather than through
                // references captured earlier.
                view.findViewById(R.id.llShareWx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(null,0);
                        }
                        if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(imageUrl)&&!TextUtils.isEmpty(url)){
                            // The path is built by ShareSPUtils from the store and product ids.
                            // title is passed both as the title and as the description argument.
                            String path = ShareSPUtils.getShareUitls(context).getProductPath(storeid,productId);
                            ComposeImageUtils.shareSmallProgramerToWxFriend(context,title,title,imageUrl,url,path);
                        }else {
                            ToastUtils.showShortToast(context.getString(R.string.spmodule_share_hint5));
                        }
                        // Dismissal comes after either the share or the toast, so the panel closes
                        // even when the share data is missing.
                        animationDialog.dismiss();
                    }
                });
                view.findViewById(R.id.llShareWxFriend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(null,1);
                        }
                        animationDialog.dismiss();
                    }
                });
            }
        });
        return animationDialog;
    }

    /**
     * 商家铺主页分享弹框
     */
    public static AnimationDialog getShopMainShareDialog(final Context context,
                                                         String msg,
                                                         final String storeid,
                                                         final String title,
                                                         final String content,
                                                         final String imageUrl,
                                                         final String url,
                                                         final AnimationDialogEventListener animationDialogEventListener){
        // Builds the centered store share dialog showing msg. The back key and taps on the
        // dialog's container both close it. The tvShareWx option reports 0, shares or toasts a
        // hint, and always dismisses. The tvShareWxFriend option only reports 1 and leaves the
        // dialog open.
        final View v = LayoutInflater.from(context).inflate(R.layout.spmodule_dialog_shop_share, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final AnimationDialog animationDialog = new AnimationDialog(context,v);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setBackKeyClose(true);
        // Clicking the AnimationDialog container dismisses the dialog directly, without notifying
        // the listener.
        animationDialog.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationDialog.dismiss();
            }
        });
        final TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        final TextView tvShareWx = (TextView) v.findViewById(R.id.tvShareWx);
        final TextView tvShareWxFriend = (TextView) v.findViewById(R.id.tvShareWxFriend);
        tvContent.setText(msg);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... datas) {
                tvShareWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(v,0);
                        }
                        // title is not checked here, because the shared title comes from the
                        // spmodule_share_hint4 string. content becomes the description, and the
                        // path comes from ShareSPUtils for the store.
                        if(TextUtils.isEmpty(content)||TextUtils.isEmpty(imageUrl)||TextUtils.isEmpty(url)){
                            ToastUtils.showShortToast(context.getString(R.string.spmodule_share_hint5));
                        }else{
                            String path = ShareSPUtils.getShareUitls(context).getShopStorePath(storeid);
                            ComposeImageUtils.shareSmallProgramerToWxFriend(context,context.getString(R.string.spmodule_share_hint4),content,imageUrl,url,path);
                        }
                        animationDialog.dismiss();
                    }
                });
                // This option neither shares nor dismisses, so the listener must handle both the
                // action and the closing.
                tvShareWxFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(v,1);
                        }
                    }
                });
            }
        });
        return animationDialog;
    }

    /**
     * 商品团购确认弹框
     */
    public static AnimationDialog getProductGroupConfirm(final Context context,
                                         String productPrice,
                                         ProductDetailGroupByBean groupByBean,
                                         final AnimationDialogEventListener animationDialogEventListener){
        // Builds the centered group buy confirm dialog showing the price, discount, minimum group
        // count and delivery time. The left and right buttons report 0 and 1 with the clicked view
        // and do not dismiss the dialog.
        View v = LayoutInflater.from(context).inflate(R.layout.spmodule_dialog_product_group_confirm, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView price = (TextView) v.findViewById(R.id.tvProducGroupPrice);
        TextView discount = (TextView) v.findViewById(R.id.tvProducGroupPriceDiscount);
        TextView time = (TextView) v.findViewById(R.id.tvProducGroupTime);
        TextView num = (TextView) v.findViewById(R.id.tvProducGroupNum);
        final TextView left = (TextView) v.findViewById(R.id.tvLeft);
        final TextView right = (TextView) v.findViewById(R.id.tvRight);

        // The price text is OtherUtils.convertMoney() followed by MathUtils.decimaldivtip applied
        // to productPrice with "100" and 2.
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(price, OtherUtils.convertMoney()+MathUtils.decimaldivtip(productPrice,"100",2));
        // The discount must parse as a float; otherwise Float.parseFloat throws and no dialog is
        // built.
        String priceDiscount = groupByBean.getDiscount();

        DecimalFormat df = new DecimalFormat("0.0");

        String priceDiscountValue="";

        // Whole tens print as an integer and other values print with one decimal. For "80", 80 %
        // 10 is 0, the cast gives 80, integer division gives 8, and the text is "X8折". For "85",
        // 85 % 10 is 5, so the else branch formats 8.5 and the text is "X8.5折". The cast binds
        // before the division, which is why that division is an integer one.
        if(Float.parseFloat(priceDiscount)%10==0){
            priceDiscountValue=""+(int)Float.parseFloat(priceDiscount)/10;
        }else{
            // DecimalFormat "0.0" keeps exactly one decimal and rounds half-even by default. For
            // example, "87.5" gives 8.75, which is shown as "8.8".
            priceDiscountValue=""+df.format(Float.parseFloat(priceDiscount)/10);
        }

        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(discount,"X"+priceDiscountValue + "折");

        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(num, groupByBean.getMinGroupCount());
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(time, groupByBean.getDeliveryTime());

        final AnimationDialog animationDialog = new AnimationDialog(context,v);
        animationDialog.setOutSideCancle(false);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);

        // The button listeners are attached only when AnimationDialog calls setEvent; until then
        // the left and right views have no handlers.
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... datas) {
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(v,0);
                        }
                    }
                });
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(v,1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog ;
    }

    /**
     * 选择拼团开始时间
     */
    public static void selectStartTime(Context context,String endTime,String startTime,int allEnable,int enable) {
        // Creates an OpenGroupStartTimeDialog and shows it immediately. endTime is passed before
        // startTime, followed by both enable flags and true. Unlike the other builders, this
        // method returns nothing, so the caller holds no reference to the dialog.
        OpenGroupStartTimeDialog dialog = new OpenGroupStartTimeDialog(context, endTime, startTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, allEnable, enable,true);
        dialog.show();
    }

    /**
     * 商品拼团自提地址
     */
    public static AnimationDialog getGroupBuyAddressDialog(Context context,ShopAddrData addrData,
                                           final AnimationDialogEventListener animationDialogEventListener){
        // Builds the centered address dialog from addrData. Its close area reports 0 with the
        // clicked view but does not dismiss, so the listener must close the dialog.
        View v = LayoutInflater.from(context).inflate(R.layout.spmodule_dialog_group_buy_address, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final LinearLayout close = (LinearLayout) v.findViewById(R.id.llClose);
        TextView address = (TextView) v.findViewById(R.id.tvGroupBuyAddress);
        TextView contact = (TextView) v.findViewById(R.id.tvGroupBuyContact);
        // Province, city, area, detail address and hours number are joined with no separator and
        // fill the first format string. Consignee name and phone fill the second format string in
        // that order.
        String add=context.getString(R.string.spmodule_group_buy_address_content1);
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(address,String.format(add,addrData.getProvinceName()
                +addrData.getCityName()+addrData.getAreaName()+addrData.getDetailAddress()+addrData.getHoursNumber()));
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(contact,String.format(context.getString(R.string.spmodule_group_buy_address_content2),addrData.getConsigneeName(),addrData.getPhone()));
        AnimationDialog animationDialog = new AnimationDialog(context,v);

        animationDialog.setOutSideCancle(false);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);

        // setEvent attaches the only click handler this dialog has, the one on the close area.
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... datas) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(v,0);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog ;
    }

    /**
     * 单品收款码弹框
     */
    public static AnimationDialog productScanDialog(Context context,
                                                    String productName,
                                                    String productPrice,
                                                    String barcodeImgUrl,
                                                    String productUrl,
                                                final AnimationDialogEventListener animationDialogEventListener){
        // Builds a centered dialog showing the product's name, its price, and two images loaded by
        // SimpleDraweeView from the given URLs; the back key closes it. Save reports 0 and close
        // reports 1, and both dismiss the dialog after the listener runs.
        View v = LayoutInflater.from(context).inflate(R.layout.spmodule_dialog_product_scan, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final AnimationDialog animationDialog = new AnimationDialog(context,v);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setBackKeyClose(true);
        TextView name = (TextView) v.findViewById(R.id.tvProductName);
        TextView price = (TextView) v.findViewById(R.id.tvProductPrice);
        TextView save = (TextView) v.findViewById(R.id.tvSave);
        LinearLayout close = (LinearLayout) v.findViewById(R.id.llClose);
        SimpleDraweeView sdImg = (SimpleDraweeView) v.findViewById(R.id.sdProduct);
        SimpleDraweeView sdCode = (SimpleDraweeView) v.findViewById(R.id.sdCode);
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(name,productName);
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(price,productPrice);
        // Uri.parse throws on a null string, so both URLs must be non-null before the dialog can
        // be built.
        sdCode.setImageURI(Uri.parse(barcodeImgUrl));
        sdImg.setImageURI(Uri.parse(productUrl));
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... datas) {
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(v,0);
                        }
                        animationDialog.dismiss();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialogEventListener != null){
                            animationDialogEventListener.clickAnimationView(v,1);
                        }
                        animationDialog.dismiss();
                    }
                });
            }
        });
        return animationDialog ;
    }

}
