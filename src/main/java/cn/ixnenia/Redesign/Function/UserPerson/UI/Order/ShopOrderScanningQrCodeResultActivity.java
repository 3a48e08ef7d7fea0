/*
 * Shows the result of scanning an order QR code and lets the user complete that order. On layout,
 * the success flag picks the result icon and text, the QR type sets the title and button label,
 * and the order's goods groups are flattened into one list for the adapter. Pressing the sure
 * button maps the same QR type to success and failure messages and sends a request that sets the
 * order's state to Completed. A non-null response, like the back action, clears the qrcodeOrder
 * flow named in the class annotation and finishes the screen.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Order.ProductsAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.ProductModel;
import cn.ixnenia.bean.OrderDetailedModel;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *商家订单扫码结果页
 */
@FLOW("qrcodeOrder")
@LAYOUT(R.layout.activity_shop_order_scanning_qrcode_result)
public class ShopOrderScanningQrCodeResultActivity extends BaseActivity {
    /**
     * Chooses between the success and failure icon and text in layout().
     */
    @RESOURE("isSuccess")
    private boolean isSuccess;

    @ID(R.id.shop_order_scanning_qrcode_result_img)
    private ImageView resultImg;
    @ID(R.id.shop_order_scanning_qrcode_result_txt)
    private TextView resultTxt;
    //qr type usertobusiness/usertodeliver/usertobusinessself
    @RESOURE("qrType")
    private String qrType;
    //订单数据
    @RESOURE("orderDetail")
    private OrderDetailedModel orderDetailedModel;
    //list
    @ID(R.id.shop_order_scanning_qrcode_goods_lv)
    private ListView goodsLv;
    /**
     * Built once by getGoods() and then reused, so later calls return this same list.
     */
    private ArrayList<ProductModel> products;
    private ProductsAdapter productsAdapter;
    //sure
    @ID(value=R.id.shop_order_scanning_qrcode_result_sure_txt,isBindListener=true)
    private TextView sureTxt;

    /**
     * Replaces the back icon with a text button reading cancel and passes this activity as the
     * title bar's action handler.
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        this.getTitleManager().getBackBtn().setVisibility(View.GONE);
        this.getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        this.getTitleManager().getBackTxt().setText("取消");
        this.getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();
        //init view
        if(isSuccess){
            resultImg.setImageResource(R.drawable.result_ico_2);
            resultTxt.setText("扫码成功");
        }else{
            resultImg.setImageResource(R.drawable.result_ico_1);
            resultTxt.setText("扫码失败");
        }
        //qr type
        setQrTypeInfo();
        productsAdapter=new ProductsAdapter();
        productsAdapter.setContext(this);
        productsAdapter.setList(getGoods());
        goodsLv.setAdapter(productsAdapter);
    }

    /**
     * Matches the three QR types listed beside qrType; any other value leaves the title and button
     * text unchanged, and a null qrType throws NullPointerException at the switch.
     */
    private void setQrTypeInfo(){
        switch (qrType){
            case "usertodeliver":
                getTitleManager().setTitle("待收货商品");
                sureTxt.setText("确认收货");
                break;
            case "usertobusiness":
                getTitleManager().setTitle("待提货商品");
                sureTxt.setText("确认提货");
                break;
            case "usertobusinessself":
                getTitleManager().setTitle("待签收商品");
                sureTxt.setText("确认签收");
                break;
        }
    }

    /**
     * Flattens every group's items into one list in order, so two groups of 2 and 3 items give 5
     * rows: two from the first group, then three from the second. Null or empty group and item
     * arrays are skipped, but orderDetailedModel and its goodsDetails are dereferenced without a
     * check. Numeric id, price and count become strings by concatenation, so a count of 3 becomes
     * "3".
     */
    private ArrayList<ProductModel> getGoods(){
        // The list is filled only on the first call; later calls return it as it is, even if the
        // order data has changed since.
        if(products==null){
            products=new ArrayList<>();
            if(orderDetailedModel.goodsDetails.goodsItemsGroup!=null&&orderDetailedModel.goodsDetails.goodsItemsGroup.length>0){
                OrderDetailedModel.GoodsItemsGroup[] goodsItemsGroup=orderDetailedModel.goodsDetails.goodsItemsGroup;
                for(int i=0;i<goodsItemsGroup.length;i++){
                    OrderDetailedModel.GoodsItems[] goodsItems=goodsItemsGroup[i].goodsItems;
                    if(goodsItems!=null&&goodsItems.length>0){
                        for(int j=0;j<goodsItems.length;j++){
                            ProductModel productModel=new ProductModel();
                            productModel.setId(""+goodsItems[j].goodsId);
                            productModel.setImageUrl(goodsItems[j].iconUrl);
                            productModel.setName(goodsItems[j].name);
                            productModel.setPrice(""+goodsItems[j].price);
                            productModel.setTotal(""+goodsItems[j].count);
                            products.add(productModel);
                        }
                    }
                }
            }
        }
        return products;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the sure button starts the status update; other clicks reach only the base handler.
        if(view.getId()==R.id.shop_order_scanning_qrcode_result_sure_txt){
            sureOpt();
        }
    }

    /**
     * Uses the same QR types as setQrTypeInfo to pick the toast texts; the request is sent for any
     * type, and always with the state Completed.
     */
    private void sureOpt(){
        String tip="";
        String failTip="";
        switch (qrType){
            case "usertodeliver":
                tip="确认收货成功";
                failTip="确认收货失败";
                break;
            case "usertobusiness":
                tip="提货成功";
                failTip="提货失败";
                break;
            case "usertobusinessself":
                tip="签收成功";
                failTip="签收失败";
                break;
        }
        setShopOrderStatus(orderDetailedModel.orderNumber,"Completed",tip,failTip);
    }

    /**
     * Sends the new state in the JSON body as {"proState": status} while the form parameter map
     * stays empty; the literal 2 is the request method, marked as PUT in the comment below.
     */
    private void setShopOrderStatus(String orderNumber, String status, final String successStr, final String failStr){
        HashMap<String, String> params = new HashMap<>();
        JSONObject jo = new JSONObject();
        try {
            jo.put("proState", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // request method 2 (PUT)
        VolleyUtil.execute(this, 2, HttpUrl.setOrderState(orderNumber), params, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestStatus) {
                // A null response counts as failure: the failure toast shows and the screen stays
                // open.
                if (response!=null){
                    showLongToast(successStr);
                    // Clears the qrcodeOrder flow before finishing this screen; it is the same
                    // flow name given in the class annotation.
                    ActivityManager.shareInstance().clearFlow("qrcodeOrder");
                    finishBase();
                }else{
                    showLongToast(failStr);
                }
            }

            @Override
            public void onError(VolleyError error, int requestStatus) {
                // Network or server errors only show the failure text; the flow is not cleared and
                // the screen stays open.
                showLongToast(failStr);
            }
        }, jo.toString(), 1, true);
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
        ActivityManager.shareInstance().clearFlow("qrcodeOrder");
    }
}
