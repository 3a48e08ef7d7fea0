/*
 * Displays a QR code for either a shop or a goods item and lets the user save it to the gallery.
 * The type extra chooses the path. For goods, the code text is built at once from qrContent and
 * passed to CanvasRQ with the app icon. For a shop, the merchant details are fetched first, then
 * the merchant icon, or the app icon, is loaded with Picasso, and a transformation replaces that
 * image with the generated code. qrCodeBitmap holds the last generated image and is what the save
 * button writes.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.common.utils.FileUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_shop_qrcode)
public class ShopQrcodeActivity extends BaseActivity {

    /**
     * Values of the type extra; initTitleManager and layout switch on them.
     */
    public static final String SHOP = "shop";
    public static final String GOODS = "goods";
    /**
     * Must be non-null, because switching on a null String throws; any other value leaves the
     * default title and builds no code.
     */
    @RESOURE("type")
    private String type; // shop: 店铺   goods: 商品
    /**
     * For goods, this is the id placed in the code. For a shop, it is overwritten with
     * merchantId_merchantName after the fetch. Either way, it names the saved image.
     */
    @RESOURE("qrContent")
    private String qrContent;
    /**
     * Shown under the code and used as the saved image's description; the shop path replaces it
     * with a fixed text.
     */
    @RESOURE("qrDesc")
    private String qrDesc;

    @ID(R.id.shop_qrcode_img)
    private ImageView qrcodeImg;

    @ID(R.id.shop_qrcode_desc_txt)
    private TextView descTxt;

    @ID(isBindListener = true,value = R.id.shop_qrcode_sava_txt)
    private TextView savaTxt;

    /**
     * Stays null until a code is generated, and the save action does nothing while it is null; on
     * the shop path it is written from Picasso's worker thread.
     */
    private Bitmap qrCodeBitmap;

    /**
     * Kept so that a second save while this dialog is showing does not open another.
     */
    private AnimationDialog savaQrcodeDialog;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        // An unmatched type leaves the base title unchanged.
        switch (type) {
            case SHOP:
                getTitleManager().setTitle("商铺二维码");
                break;
            case GOODS:
                getTitleManager().setTitle("商品二维码");
                break;
        }
    }

    @Override
    protected void layout() {
        super.layout();
        switch (type)
        {
            case SHOP:
                getShopDetail();
                break;
            case GOODS:
                try {
                    // The app icon is the logo; the code is 150 dp square converted to pixels, and
                    // 30 is passed to CanvasRQ as it is.
                    Bitmap inputBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                    // The code text uses "GOODS" as the qr_type value, not the lowercase type
                    // constant.
                    qrCodeBitmap = CanvasRQ.cretaeBitmap(createShequBanJingQrCodeStrByGoods("GOODS",qrContent), inputBmp, MathUtil.diptopx(this,150), MathUtil.diptopx(this,150), 30);
                    qrcodeImg.setImageBitmap(qrCodeBitmap);
                    descTxt.setText(qrDesc);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Example: qrType GOODS and goodId 42 give a query ending in qr_type=GOODS&goods_id=42.
     */
    private String createShequBanJingQrCodeStrByGoods(String qrType,String goodId){
        return "http://qrcode.community-app.example/?qr_type="+qrType+"&goods_id="+goodId;
    }
    /**
     * Merchant id and name are appended exactly as received, after merchant_id= and
     * merchant_name=.
     */
    private String createShequBanJingQrCodeStrByShop(String qrType,String merchantId,String merchantName){
        return "http://qrcode.community-app.example/?qr_type="+qrType+"&merchant_id="+merchantId+"&merchant_name="+merchantName;
    }

    private void getShopDetail(){
        // Hidden until a code has been generated, so the button cannot save a missing image.
        savaTxt.setVisibility(View.GONE);
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getMerchantsQrcodeInfo(), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int id) {
                if(response!=null)
                {

                    try{
                        // Expects a data object with merchantId, merchantName and iconUrl; a
                        // missing key throws JSONException, caught below, and the screen shows no
                        // code.
                        JSONObject jsonObject = response.getJSONObject("data");
                        final String merchantId = jsonObject.getString("merchantId");
                        final String merchantName = jsonObject.getString("merchantName");
                        String iconUrl = jsonObject.getString("iconUrl");
                        qrDesc = "用示例应用扫码付款";
                        qrContent = merchantId+"_"+merchantName;
                        // An empty or null iconUrl falls back to the app icon as the logo.
                        if(StringUtil.isNotEmpty(iconUrl))
                        {
                            // Picasso runs transformations off the main thread, which is why the
                            // views are updated through runOnUiThread.
                            Picasso.with(ShopQrcodeActivity.this).load(iconUrl).transform(new Transformation() {
                                @Override
                                public Bitmap transform(Bitmap source) {
                                    if(source!=null)
                                    {
                                        try {
                                            qrCodeBitmap = CanvasRQ.cretaeBitmap(createShequBanJingQrCodeStrByShop("MERCHANT",merchantId,merchantName), source, MathUtil.diptopx(ShopQrcodeActivity.this,150), MathUtil.diptopx(ShopQrcodeActivity.this,150), 30);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    descTxt.setText(qrDesc);
                                                    savaTxt.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            // Picasso requires a transformation that returns a new
                                            // bitmap to recycle its input, so the icon is recycled
                                            // before the code is returned.
                                            if(!source.isRecycled())
                                            {
                                                source.recycle();
                                            }

                                            return qrCodeBitmap;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // If generation fails, the icon itself is shown and the save
                                    // button stays hidden.
                                    return source;
                                }

                                @Override
                                public String key() {
                                    return FileUtil.getMyUUID();
                                }
                            }).into(qrcodeImg);
                        }else{
                            // Same transformation as above, applied to the app icon resource
                            // instead of a downloaded icon.
                            Picasso.with(ShopQrcodeActivity.this).load(R.mipmap.icon).transform(new Transformation() {
                                @Override
                                public Bitmap transform(Bitmap source) {
                                    if(source!=null)
                                    {
                                        try {
                                            qrCodeBitmap = CanvasRQ.cretaeBitmap(createShequBanJingQrCodeStrByShop("MERCHANT",merchantId,merchantName), source, MathUtil.diptopx(ShopQrcodeActivity.this,150), MathUtil.diptopx(ShopQrcodeActivity.this,150), 30);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    descTxt.setText(qrDesc);
                                                    savaTxt.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            if(!source.isRecycled())
                                            {
                                                source.recycle();
                                            }

                                            return qrCodeBitmap;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    return source;
                                }

                                @Override
                                public String key() {
                                    return FileUtil.getMyUUID();
                                }
                            }).into(qrcodeImg);
                        }


                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // Errors are ignored: the screen stays without a code and the save button stays
            // hidden.
            @Override
            public void onError(VolleyError error, int id) {

            }
        }, 0, false, false, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The save text is the only view bound with isBindListener, so it is the only id handled
        // beyond the base class.
        if(v.getId()==R.id.shop_qrcode_sava_txt)
        {
            savaQrcode();
        }
    }

    /**
     * Inserts the image with the title qrcode_ followed by qrContent. A null URI or any exception
     * shows a failure toast; with no bitmap yet, nothing happens.
     */
    private void savaQrcode(){
        if(qrCodeBitmap!=null)
        {
            try {
                String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(),  qrCodeBitmap ,  "qrcode_"+qrContent ,  qrDesc+"_二维码" );
                if(savedUrl!=null)
                {
                    showSavaQrcodeSuccessDialog();
                }else{
                    showShortToast("二维码保存失败");
                }
            }catch (Exception e)
            {
                showShortToast("二维码保存失败");
            }
        }
    }

    /**
     * Returns early if the success dialog is already showing, so repeated saves show it only once.
     */
    private void showSavaQrcodeSuccessDialog(){
        if(savaQrcodeDialog!=null&&savaQrcodeDialog.isShowing())
        {
            return;
        }
        savaQrcodeDialog = AnimationDialogFactory.creatYesSureView(this, "二维码已保存到相册", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... obj) {
                // Closing is the dialog's only action; the saved image stays in the gallery.
                savaQrcodeDialog.closeDialog();
            }
        });
        savaQrcodeDialog.showDialog();

    }

}
