/*
 * A full-width popup lists every shop from an AllShopStatus, one row per entry. Rows whose status
 * is "PICKED" are marked complete, drawn in an assist colour and have no click handler. Tapping
 * any other row opens a confirmation dialog. Confirming it calls setShopGoodsStatus on the hosting
 * DeliveryTaskDetailsActivity with that shop's merchant id.
 */
package cn.ixnenia.view.delivery;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.delivery.DeliveryTaskDetailsActivity;
import cn.ixnenia.bean.delivery.AllShopStatus;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;

/**
 * 自定义弹窗
 *
 */
public class SelectShopPopWindow extends PopupWindow {
    /**
     * Must be a DeliveryTaskDetailsActivity, because the confirm callback casts it to that class.
     */
    private Activity context;
    private LinearLayout addShopNames;

    private AllShopStatus shopStatus ;

    /**
     * The rows are built before initSetting sets the content view, so the list is complete when
     * the window is shown.
     */
    public SelectShopPopWindow(final Activity context, AllShopStatus shopStatus) {
        super(context);
        this.context = context;

        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.popwindow_select_delivery_shop, null);

        addShopNames = (LinearLayout) view.findViewById(R.id.add_shopnames);

        this.shopStatus = shopStatus;

        setLinearLayou();

        this.initSetting(view);
    }

    /**
     * Adds one row per entry of shopStatus.getData(), in list order; getData() must not be null.
     */
    private void setLinearLayou(){
        for (int i= 0;i<shopStatus.getData().size();i++){
            addShopNames(addShopNames, shopStatus.getData().get(i));
        }
    }

    private void initSetting(View view){
        // 设置视图
        this.setContentView(view);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 设置窗体的动画
        this.setAnimationStyle(R.style.dialogAnimation);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7DC0C0C0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }
    /**
     * Inflates one row with a null root and appends it to addShopNames.
     */
    private void addShopNames(LinearLayout addShopNames,final AllShopStatus.Data data){
        View view = View.inflate(context, R.layout.view_delivery_shopname_item, null);
        TextView shopName = (TextView) view.findViewById(R.id.shops_name);


        // The constant comes first, so a null status is treated as not picked and its row stays
        // clickable.
        if ("PICKED".equals(data.getPickGoodsStatus())){
            shopName.setText(data.getName()+" (已完成)");
            shopName.setTextColor(context.getResources().getColor(R.color.black_assist_word));
        }else {
            shopName.setText(data.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shop's name is placed into the confirmation text; only the confirm
                    // callback acts, and it passes getMerchantId() converted to a String.
                    ShowAlertDialog.showDialog(context, "确定在" + data.getName() + "取货吗？请您核对信息，核对后点击“确定”按钮", "取消", "确定", "", 3,
                            true, null, new ShowAlertDialog.CallInterface() {
                                @Override
                                public void execute() {
                                    ((DeliveryTaskDetailsActivity) context).setShopGoodsStatus(data.getMerchantId() + "");
                                }
                            });
                }
            });
        }

        addShopNames.addView(view);
    }
}
