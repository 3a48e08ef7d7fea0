/*
 * Shows one QR-code order handed over in the launching Bundle under "qrcodeOrder". layout attaches
 * a DescAdapter, then getQrcodeOrderDetail fills in the amount, the status, a fixed payment icon
 * and label, and a title–value list whose length depends on whether the order is paid.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Common.Adapter.DescAdapter;
import cn.ixnenia.Redesign.Function.Common.Model.DescModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.QrcodeOrder;

import java.util.ArrayList;

/**
 * 扫码订单详情页面
 */
@LAYOUT(R.layout.activity_qrcode_order_detail)
public class QrcodeOrderDetailActivity extends BaseActivity {

    /**扫码订单*/
    @RESOURE("qrcodeOrder")
    private QrcodeOrder qrcodeOrder;

    /**金额*/
    @ID(R.id.qrcode_order_detail_amount_txt)
    private TextView amountTxt;
    /**状态*/
    @ID(R.id.qrcode_order_detail_status_txt)
    private TextView statusTxt;

    /**支付图标*/
    @ID(R.id.qrcode_order_detail_type_img)
    private ImageView typeImg;
    /**支付类型*/
    @ID(R.id.qrcode_order_detail_type_txt)
    private TextView typeTxt;



    /**描述列表*/
    @ID(R.id.qrcode_order_detail_desc_lv)
    private ListView descLv;

    private DescAdapter descAdapter;

    @ID(R.id.qrcode_order_detail_d6)
    private View d6;

    @ID(R.id.qrcode_order_detail_d7)
    private View d7;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("订单详情");
    }

    @Override
    protected void layout() {
        super.layout();
        descAdapter = new DescAdapter();
        descAdapter.setContext(this);

        descLv.setAdapter(descAdapter);

        getQrcodeOrderDetail();

    }

    private void getQrcodeOrderDetail(){
        try{
            // Pay money is parsed as a double and shown with a plus sign and two decimals, so
            // "12.5" becomes +12.50. A value that fails to parse is logged, and the text stays as
            // the layout set it.
            amountTxt.setText("+" + String.format("%.2f",Double.valueOf(qrcodeOrder.getPayMoney())));
        }catch (Exception e){
            e.printStackTrace();
        }

        statusTxt.setText(qrcodeOrder.getPayStateDisplayName());
        typeImg.setImageResource(R.drawable.me_bill_ico_10);
        typeTxt.setText("扫码付");

        DescModel desc1 = new DescModel();
        desc1.setTitle("交易账号");
        desc1.setDesc(qrcodeOrder.getBuyerPhone());

        DescModel desc2 = new DescModel();
        desc2.setTitle("订单号");
        desc2.setDesc(qrcodeOrder.getOrderNumber());

        DescModel desc3 = new DescModel();
        desc3.setTitle("支付方式");
        desc3.setDesc(qrcodeOrder.getPayChannelDisplayName());

        DescModel desc4 = new DescModel();
        desc4.setTitle("支付时间");
        desc4.setDesc(qrcodeOrder.getCreateTime());

        ArrayList<DescModel> list = new ArrayList<>();
        list.add(desc1);
        list.add(desc2);

        // Orders whose status display name is 未支付, compared ignoring case, list only the account
        // and order number; any other status also lists payment method and time.
        if(!qrcodeOrder.getPayStateDisplayName().equalsIgnoreCase("未支付")){
            list.add(desc3);
            list.add(desc4);
        }

        descAdapter.setList(list);
        descAdapter.notifyDataSetChanged();

        // d6 and d7 become visible only after all fields and the list have been filled.
        d6.setVisibility(View.VISIBLE);
        d7.setVisibility(View.VISIBLE);
    }
}
