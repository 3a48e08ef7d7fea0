/*
 * Shows a QR code that the buyer presents to a merchant or delivery person, then polls the server
 * until the right party has scanned it. layout sets the title and text from qrType and fetches the
 * code's content. downQrcodeImg encodes that content into an image file on a worker thread and
 * shows it, then a second thread checks the scan status every 8 seconds. checkRun and isCheck,
 * shared between the UI thread and that poller, end the loop and pause checks. A scan by the
 * order's own merchant or delivery person opens the result screen; any other scan shows a dialog,
 * and polling resumes once it is closed.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.TitleManager;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.bean.OrderDetailedModel;
import cn.ixnenia.common.download.utils.FileUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.QRCodeUtil;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.MathUtil;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @classDesc: 功能描述(订单二维码页面)
 */
@LAYOUT(R.layout.activity_order_qrcode)
@FLOW(value = "qrcodeOrder")
public class ShopOrderQrCodeActivity extends BaseActivity implements TitleManager.ActionImp {
    @ID(R.id.order_qrcode_img)
    private ImageView qrCodeImg;
    @ID(R.id.order_qrcode_desc_txt)
    private TextView qrCodeDescTxt;
    /**
     * Holds one of the four string constants below. It chooses the title, the request URL, which
     * id field is read from a scan result and which order field that id is compared with.
     */
    @RESOURE("qrType")
    private String qrType;
    /**
     * The order id builds the request URL, and the order's merchantId or deliverymanId must match
     * the id of whoever scans the code.
     */
    @RESOURE("orderDetail")
    private OrderDetailedModel orderDetailedModel;
    private AnimationDialog animationDialog = null;
    /**
     * Built once in layout from the app directory, a unique name and the suffix code.jpg; the
     * worker thread writes the image here and Picasso reads it back.
     */
    private String qrCodeFilePath;
    /**
     * Keeps the polling thread alive. It is cleared when a matching scan is found or the screen
     * finishes, and the thread then exits after its current sleep.
     */
    private volatile boolean checkRun;
    /**
     * Pauses checks without ending the thread: it is false while a scan result is handled or a
     * mismatch dialog is open. Both flags are volatile because the UI thread writes them and the
     * polling thread reads them.
     */
    private volatile boolean isCheck;
    /**
     * Possible qrType values. Only the three user constants get their own title, text and URL; the
     * delivery value uses the default URL, and any scan of it is accepted.
     */
    public static final String USERBUSINESSLOOKROUND = "usertobusiness";
    public static final String USERBUSINESSSELFLOOKROUND = "usertobusinessself";
    public static final String USERDELIVERLOOKROUND = "usertodeliver";
    public static final String DELIVERYLOOKROUND = "delivery";

    /**
     * Replaces the back arrow with a text button showing the close label and routes title actions
     * here, so backAction can stop polling.
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();
        qrCodeFilePath = FileUtils.APP_DIR + StringUtil.getFileNameByUIID()+"code.jpg";
        setQrcodeDescInfo();
        getOrCodeImgDownUrl();
    }

    /**
     * Sets the title and instruction text for the three user types; any other qrType leaves both
     * as the layout defined them.
     */
    private void setQrcodeDescInfo() {
        switch (qrType){
            case USERBUSINESSSELFLOOKROUND: //签收二维码
                getTitleManager().setTitle("签收二维码");
                qrCodeDescTxt.setText("出示二维码给商家，完成签收");
                break;
            case USERBUSINESSLOOKROUND: //提货二维码
                getTitleManager().setTitle("提货二维码");
                qrCodeDescTxt.setText("出示二维码给商家，完成提货");
                break;
            case USERDELIVERLOOKROUND: //收货二维码
                getTitleManager().setTitle("收货二维码");
                qrCodeDescTxt.setText("出示二维码给平台配送员，确认收货");
                break;
        }
    }

    /**获取二维码请求地址*/
    private String getQrCodeRequestUrl(){
        // The status checks call this same URL as the content request; only the operation type
        // passed with the request differs (1 for content, 0 for status).
        switch (qrType){
            //签收二维码
            case USERBUSINESSSELFLOOKROUND: return HttpUrl.createCodeForBusiness(orderDetailedModel.orderId);
            //提货二维码
            case USERBUSINESSLOOKROUND: return HttpUrl.useScanCodeForSelfPick(orderDetailedModel.orderId);
            //收货二维码
            case USERDELIVERLOOKROUND: return HttpUrl.useScanCodeForDeliver(orderDetailedModel.orderId);
        }
        // Any other qrType, including the delivery constant, falls back to the
        // createCodeForBusiness URL.
        return HttpUrl.createCodeForBusiness(orderDetailedModel.orderId);
    }

    /**获取二维码内容*/
    private void getOrCodeImgDownUrl(){
        // If the data field is missing, the error is only printed, and a network error is ignored.
        // In both cases no image is drawn and polling never starts.
        VolleyUtilMAPI.execute(this, 1, getQrCodeRequestUrl(), null,
                new ResponseListener(){
                    @Override
                    public void onResponse(JSONObject result, int operationType) {
                        try {
                            String downQrCodeUrl = result.getString("data");
                            downQrcodeImg(downQrCodeUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, int operationType) {
                    }
                },"",0,false,false,true);
    }

    /**根据二维码内容生成二维码图片并显示*/
    private void downQrcodeImg(final String downQrCodeUrl){
        // Encoding and file writing run off the main thread; only the image load and the start of
        // polling are posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = false;
                try {
                    // The code is drawn as a square with a 180 dp side, converted to pixels for
                    // this device.
                    int px = MathUtil.diptopx(ShopOrderQrCodeActivity.this,180);
                    isSuccess = QRCodeUtil.createQRImage(downQrCodeUrl, px, px, null, qrCodeFilePath);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                if(isSuccess){
                    // Polling starts only after a successful encode, so a failed image never
                    // triggers status checks.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Picasso.with(ShopOrderQrCodeActivity.this).load(new File(qrCodeFilePath)).into(qrCodeImg);
                            startCheckScanningQrCodeStatus();
                        }
                    });
                }else{
                    showLongToast("订单二维码图片下载失败");
                }
            }
        }).start();
    }

    /**开启验证二维码是否被扫描过*/
    private void startCheckScanningQrCodeStatus(){
        // Both flags are set before the thread starts so its first loop sees them. The first
        // status check happens 8 seconds after the code is shown.
        this.checkRun = true;
        isCheck = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (checkRun){
                    try {
                        Thread.sleep(8*1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // While isCheck is false, the thread keeps sleeping in 8-second steps without
                    // sending requests, until a dialog closes or the screen finishes.
                    if (isCheck){
                        checkScanningQrCodeStatus();
                    }
                }
            }
        }).start();
    }

    /**检测二维码是否被扫描过*/
    private void checkScanningQrCodeStatus(){
        // JSON or network errors go to the failure handler, which does nothing, so the next loop
        // simply asks again.
        VolleyUtilMAPI.execute(this, 0, getQrCodeRequestUrl(), null,
                new ResponseListener(){
                    @Override
                    public void onResponse(JSONObject result, int operationType) {
                        try {
                            if(result.getInt("isScanned") == 1){//二维码已经被扫描过
                                // Checks pause before the scanner's id is compared, so no second
                                // result is handled while a dialog may be showing.
                                isCheck = false;
                                String ownerId = "";
                                // The id field depends on the code type: deliverymanId for the
                                // receive code, merchantId for the others.
                                switch (qrType){
                                    case DELIVERYLOOKROUND: //配送点二维码扫描(提货码)
                                        ownerId = result.getString("merchantId");
                                        break;
                                    case USERBUSINESSLOOKROUND: //商家二维码扫描
                                        ownerId = result.getString("merchantId");
                                        break;
                                    case USERDELIVERLOOKROUND: //配送员二维码扫描(收货码)
                                        ownerId = result.getString("deliverymanId");
                                        break;
                                    case USERBUSINESSSELFLOOKROUND: //商家二维码扫描
                                        ownerId = result.getString("merchantId");
                                        break;
                                }
                                scanningQrCodeResultSuccessDeal(ownerId);
                            }else{//二维码未被扫描过
                                scanningQrCodeResultFailDeal();
                            }
                        } catch (JSONException e) {
                            scanningQrCodeResultFailDeal();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, int operationType) {
                        scanningQrCodeResultFailDeal();
                    }
                },"",0,false,false,true);
    }

    /**验证二维码被扫描结果处理*/
    private void scanningQrCodeResultSuccessDeal(String ownerId){
        // An empty message means the scan is accepted. Ids are compared ignoring case, and the
        // delivery type has no case here, so any scan of it is accepted.
        String showMsg = "";
        switch (qrType){
            case USERBUSINESSLOOKROUND:
                //最终用户 -- 商家
                if(!ownerId.equalsIgnoreCase(orderDetailedModel.merchantId)){
                    showMsg = "当前扫描的商铺没有您的商品哦";
                }
                break;
            case USERDELIVERLOOKROUND:
                //最终用户 -- 配送员，收货码判断
                if(!ownerId.equalsIgnoreCase(orderDetailedModel.deliverymanId)){
                    showMsg = "当前扫描的配送员不是您的送货员哦";
                }
                break;
            case USERBUSINESSSELFLOOKROUND:
                //最终用户 -- 商家
                if(!ownerId.equalsIgnoreCase(orderDetailedModel.merchantId)){
                    showMsg = "当前扫描的商铺没有您的商品哦";
                }
                break;
        }
        // A mismatch shows a dialog and keeps checks paused until it is closed; the polling thread
        // itself keeps running.
        if(StringUtil.isNotEmpty(showMsg)){
            showMessage(showMsg);
        }else{
            // On a match, polling stops for good and the result screen receives the success flag,
            // the type and the order.
            isCheck = false;
            checkRun = false;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSuccess", true);
            bundle.putString("qrType",qrType);
            bundle.putSerializable("orderDetail",orderDetailedModel);
            openActivity(ShopOrderScanningQrCodeResultActivity.class,bundle);
        }
    }

    /**验证二维码被扫描结果失败处理*/
    private void scanningQrCodeResultFailDeal(){

    }

    private void showMessage(String msg) {
        // Keeps status checks paused while the dialog is open; the dialog's click listener
        // dismisses it and turns checks back on.
        isCheck = false;
        animationDialog = AnimationDialogFactory.creatSimpleSure(this,msg,"取消", "确认", new AnimationDialogFactory.AnimationDialogEventListener(){
            @Override
            public void clickAnimationView(View view, Object... o) {
                animationDialog.dismiss();
                isCheck = true;
            }
        });
        animationDialog.showDialog();
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    /**
     * Stops the poller before the screen closes so it sends no further requests. The title bar's
     * close button reaches here through backAction.
     */
    @Override
    public void finishBase(){
        this.checkRun = false;
        isCheck = false;
        super.finishBase();
    }
}
