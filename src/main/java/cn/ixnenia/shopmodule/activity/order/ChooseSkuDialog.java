/*
 * Builds and shows a bottom-anchored dialog in which the user picks one SKU of a product and a
 * quantity, then either buys now or adds to the cart through ShopCartHandle. The static
 * chooseSkuNum holds the quantity cap for the selected SKU. It is reset on each showSheet, set on
 * selection to the SKU stock or, for GROUP goods, the group-buy maxCount, and read by the quantity
 * text watcher to clamp input. Because the field is static, every open dialog shares it. A
 * one-element skuBean array carries the selected SKU from the selection listener to the confirm
 * listener. Confirm, plus and minus each require a selected label first.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.ProductDetailBean;
import cn.ixnenia.shopmodule.bean.rep.ProductDetailSkuBean;
import cn.ixnenia.shopmodule.fragment.ShopCartHandle;
import cn.ixnenia.shopmodule.view.LastInputEditText;

import com.donkingliang.labels.LabelsView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChooseSkuDialog {
    //物品选中sku库存
    private static int chooseSkuNum;

    public static int getChooseSkuNum() {
        return chooseSkuNum;
    }

    public static void setChooseSkuNum(int chooseSkuNum) {
        ChooseSkuDialog.chooseSkuNum = chooseSkuNum;
    }

    public static Dialog showSheet(Context context, boolean isInstantBuy, boolean isGift, String storeId, final ProductDetailBean productDetailBean, final DialogInterface.OnCancelListener onCancelLis) {
        final Dialog animationDialog = new Dialog(context, R.style.spmodule_ActionSheet);
        // Reset so a cap left by an earlier dialog does not limit this one before a SKU is picked.
        setChooseSkuNum(0);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.spmodule_dialog_product_sku, null);
        // The oversized minimum width makes the content stretch to the full width the dialog
        // window allows.
        view.setMinimumWidth(10000);

        Window window = animationDialog.getWindow();
        // The keyboard starts hidden, and the window resizes when the keyboard opens so the
        // quantity field is not covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        animationDialog.onWindowAttributesChanged(lp);
        // Outside touches do nothing. The close button dismisses the dialog, and back cancels it,
        // which runs onCancelLis if one was given.
        animationDialog.setCanceledOnTouchOutside(false);

        if (onCancelLis != null) {
            animationDialog.setOnCancelListener(onCancelLis);
        }

        animationDialog.setContentView(view);
        animationDialog.show();

        // A one-element array gives the anonymous listeners a final holder they can write the
        // selected SKU into.
        final ProductDetailSkuBean[] skuBean=new ProductDetailSkuBean[1];

        SimpleDraweeView productPic = (SimpleDraweeView) view.findViewById(R.id.ivProductPic);
        LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.llClose);
        TextView productNameView = (TextView) view.findViewById(R.id.tvProductName);
        TextView tvProductPrice = (TextView) view.findViewById(R.id.tvProductPrice);
        TextView tvStock = (TextView) view.findViewById(R.id.tvStock);
        LinearLayout llStock = (LinearLayout) view.findViewById(R.id.llStock);
        LastInputEditText etAcount = (LastInputEditText) view.findViewById(R.id.etAcount);
        ImageView removeView = (ImageView) view.findViewById(R.id.ivRemove);
        ImageView addView = (ImageView) view.findViewById(R.id.ivAdd);
        LabelsView labelsSku = (LabelsView) view.findViewById(R.id.labelsSku);


        productPic.setImageURI(productDetailBean.getCoverImageUrl() == null ? null : Uri.parse(productDetailBean.getCoverImageUrl()));
        TextUtils.filtNull(productNameView, productDetailBean.getGoodsName());
        tvProductPrice.setText("" + MathUtils.decimaldivtip(productDetailBean.getSalePrice(), "100", 2));

        //确定
        LinearLayout confirmLayout = (LinearLayout) view.findViewById(R.id.llConfirm);


        // For gifts the quantity cannot be typed or stepped; it keeps whatever text the layout
        // gives it.
        if (isGift){
            etAcount.setEnabled(false);
            addView.setAlpha(0.3f);
            addView.setEnabled(false);
            removeView.setAlpha(0.3f);
            removeView.setEnabled(false);
        }


        // Both branches end with labelsSku. With no SKU list, no labels exist, so confirm, plus
        // and minus only show the choose-SKU toast.
        LabelsView confirmSkuLabels=null;
        //sku
        if (productDetailBean.getGoodsSkuIndexList() != null && productDetailBean.getGoodsSkuIndexList().size() > 0) {
            labelsSku.setLabels(productDetailBean.getGoodsSkuIndexList(), new LabelsView.LabelTextProvider<ProductDetailSkuBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ProductDetailSkuBean data) {
                    // Stock strings may be decimals, e.g. "3.0" becomes 3 via Double.intValue; an
                    // empty or null stock counts as 0.
                    String stock = productDetailBean.getGoodsSkuIndexList().get(position).getStock();
                    int stockNum = 0;
                    if (!android.text.TextUtils.isEmpty(stock)) {
                        stockNum = Double.valueOf(stock).intValue();
                    }
                    // Greying marks a zero-stock label but does not block selecting it; the click
                    // listener below handles that.
                    if (stockNum == 0) {
                        label.setTextColor(Color.parseColor("#C1C1C1"));
                    }
                    return data.getSkuName();
                }
            });
            //监听label点击事件
            labelsSku.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    String stock = productDetailBean.getGoodsSkuIndexList().get(position).getStock();
                    int stockNum = 0;
                    if (!android.text.TextUtils.isEmpty(stock)) {
                        stockNum = Double.valueOf(stock).intValue();
                    }
                    if (stockNum == 0) {
                        // The tapped label's stock switches the whole LabelsView to NONE selection
                        // for a zero-stock label and back to SINGLE for a label with stock.
                        labelsSku.setSelectType(LabelsView.SelectType.NONE);
                    } else {
                        labelsSku.setSelectType(LabelsView.SelectType.SINGLE);
                    }
                }
            });

            confirmSkuLabels=labelsSku;
            //监听label选中回调
            labelsSku.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    int stockNum = 0;

                    if (isSelect) {
                        // Recorded for the confirm listener. Deselecting does not clear it, but
                        // confirm checks for a selected label first.
                        skuBean[0] =productDetailBean.getGoodsSkuIndexList().get(position);
                        String stock = productDetailBean.getGoodsSkuIndexList().get(position).getStock();
                        if (!android.text.TextUtils.isEmpty(stock)) {
                            stockNum = Double.valueOf(stock).intValue();
                            setChooseSkuNum(Double.valueOf(stock).intValue());
                        }

                        // The stock row is shown only when the SKU's flag is exactly "YES"; the
                        // cap is set either way.
                        if (productDetailBean.getGoodsSkuIndexList().get(position).getIsShowStock().equals("YES")) {
                            llStock.setVisibility(View.VISIBLE);
                            tvStock.setText("" + stockNum);
                        } else {
                            llStock.setVisibility(View.GONE);
                        }

                        // The SKU price replaces the displayed price only when present; otherwise
                        // the previous price stays.
                        if (!android.text.TextUtils.isEmpty(productDetailBean.getGoodsSkuIndexList().get(position).getGoodsPrice())) {
                            tvProductPrice.setText("" + MathUtils.decimaldivtip(productDetailBean.getGoodsSkuIndexList().get(position).getGoodsPrice(), "100", 2));
                        }
                        //拼团商品
                        if ("GROUP".equals(productDetailBean.getGoodsType()) && productDetailBean.getGoodsGroupbuy() != null) {
                            int maxCount = Integer.parseInt(productDetailBean.getGoodsGroupbuy().getMaxCount());
                            if (maxCount < 0) {
                                maxCount = 0;
                            }
                            stockNum = maxCount;
                            setChooseSkuNum(stockNum);
                        }

                        // A non-empty quantity above a positive cap is lowered to the cap. Any
                        // other non-empty value resets to 1, e.g. with cap 5, 8 becomes 5 and 3
                        // becomes 1.
                        if (!android.text.TextUtils.isEmpty(etAcount.getText().toString())) {
                            if (stockNum > 0 && Integer.parseInt(etAcount.getText().toString()) > stockNum) {
                                etAcount.setText("" + stockNum);
                            } else {
                                etAcount.setText("1");
                            }
                        }
                    } else {
                        // Deselecting removes the cap so the watcher stops clamping.
                        setChooseSkuNum(0);
                    }
                }
            });
        } else {
            confirmSkuLabels=labelsSku;
        }

        LabelsView finalConfirmSkuLabels = confirmSkuLabels;
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseInt relies on the watcher keeping the field non-empty. A quantity of 0 or
                // no recorded SKU gives the quantity toast instead.
                if (finalConfirmSkuLabels.getSelectLabels() != null && finalConfirmSkuLabels.getSelectLabels().size() > 0) {
                    int chooseNum = Integer.parseInt(etAcount.getText().toString());

                    //立即购买
                    if (isInstantBuy) {
                        if (skuBean[0] != null&&chooseNum>0){
                            LogUtils.log("isGift"+isGift+"storeId:"+storeId);
                            // Only the buy-now path passes the gift flag and store id; add-to-cart
                            // uses neither.
                            ShopCartHandle.getInstance().shopBuyNow(context,isGift,storeId,chooseNum,productDetailBean,skuBean[0]);
                            animationDialog.dismiss();
                        } else {
                            ToastUtils.showShortToast(context.getString(R.string.spmodule_add_shopcar_num));
                        }
                        //加到购物车
                    } else {
                        if (skuBean[0] != null && chooseNum > 0) {
                            ShopCartHandle.getInstance().addToCart(chooseNum, productDetailBean, skuBean[0]);
                            animationDialog.dismiss();
                        } else {
                            ToastUtils.showShortToast(context.getString(R.string.spmodule_add_shopcar_num));
                        }
                    }


                } else {
                    ToastUtils.showShortToast(context.getString(R.string.spmodule_product_sku_des));
                }


            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationDialog.dismiss();
            }
        });

        // The cursor stays hidden until the field is tapped.
        etAcount.setCursorVisible(false);
        etAcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAcount.setCursorVisible(true);
            }
        });

        // Same LabelsView as confirm, copied into a separate effectively final local for the
        // stepper listeners.
        LabelsView finalStepperSkuLabels = confirmSkuLabels;
        etAcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                LogUtils.log("-输入框--" + s.toString() + "---选择sku库存-" + getChooseSkuNum());

                //输入框没有内容默认为0
                if (android.text.TextUtils.isEmpty(str)) {
                    // setText re-enters this watcher, so the nested call sees "0" and does nothing
                    // further.
                    etAcount.setText("0");
                }

                //删除开头的0
                if (etAcount.getText().length() > 1 && etAcount.getText().toString().startsWith("0")) {
                    // Strips one leading zero, e.g. "05" becomes "5". This edit also re-enters the
                    // watcher.
                    etAcount.getText().replace(0, 1, "");
                }

                //超过选择库存，默认为最大库存
                if (getChooseSkuNum() > 0 && !android.text.TextUtils.isEmpty(str) && Integer.parseInt(s.toString()) > getChooseSkuNum()) {
                    etAcount.setText("" + getChooseSkuNum());
                    //拼团商品
                    if (productDetailBean != null) {
                        if ("GROUP".equals(productDetailBean.getGoodsType())) {
                            ToastUtils.showShortToast(context.getString(R.string.spmodule_product_sku_choose_max));

                        } else {
                            ToastUtils.showShortToast(context.getString(R.string.spmodule_product_sku_choose_max));
                        }
                    }
                }
            }
        });

        //减少数量
        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalStepperSkuLabels.getSelectLabels() != null && finalStepperSkuLabels.getSelectLabels().size() > 0) {
                    // Minus never goes below 1: at "1" the result is 0, so the text is left
                    // unchanged.
                    int chooseNum = Integer.parseInt(etAcount.getText().toString()) - 1;
                    if (chooseNum > 0) {
                        etAcount.setText("" + chooseNum);
                    }
                } else {
                    ToastUtils.showShortToast(context.getString(R.string.spmodule_product_sku_des));
                }
            }
        });

        //增加数量
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalStepperSkuLabels.getSelectLabels() != null && finalStepperSkuLabels.getSelectLabels().size() > 0) {
                    // Plus has no cap of its own. The watcher clamps after setText, e.g. with cap
                    // 3, "3" becomes "4" and then back to "3" with a toast.
                    int chooseNum = Integer.parseInt(etAcount.getText().toString()) + 1;
                    etAcount.setText("" + chooseNum);
                } else {
                    ToastUtils.showShortToast(context.getString(R.string.spmodule_product_sku_des));
                }
            }
        });

        // The returned dialog is already showing.
        return animationDialog;
    }
}
