/*
 * Runs a camera scanner screen and acts on each decoded text. Surface callbacks open and close the
 * camera through CameraManager and create or drop the CaptureActivityHandler. handleDecode is the
 * entry point for a decoded Result. It beeps and vibrates, then routes the text by URL prefix and
 * by its qr_type query parameter: it returns a result code, submits PUT confirmations, queries
 * servers before opening detail screens, posts a message, or asks before opening an unknown link.
 * When a server check rejects a scan, continuePreview closes and reopens the camera two seconds
 * later so scanning resumes. The handler field, the surface flag and the order id from the
 * launching intent are the state these paths share.
 */
package cn.ixnenia.zxing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Activity.AssetDetailActivity;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.HttpRecordScanReq;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryAssetListBean;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.RecordScanReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantIdReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.QrEnableRsp;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpGetGoodsQrcodeFlagRspBean;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpGetGoodsQrcodeFlagRsqBean;
import cn.ixnenia.Redesign.Function.Shop.UI.QrcodePayDetailActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.OrderQrCodeResultActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.LehomeRequestMAPI;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.StyleAlertDialog;
import cn.ixnenia.zxing.camera.CameraManager;
import cn.ixnenia.zxing.decoding.CaptureActivityHandler;
import cn.ixnenia.zxing.decoding.InactivityTimer;
import cn.ixnenia.zxing.view.ViewfinderView;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListener;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描二维码
 */
@FLOW("scanningQrcodeOrder")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Tag for the surface lifecycle log lines.
     */
    private static final String TAG = "CaptureActivity";
    /**
     * Passed as both left and right volume to MediaPlayer.setVolume, whose scale runs from 0.0 to
     * 1.0, so the beep plays at a tenth of the stream volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate after each decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    private ViewfinderView viewfinderView;

    /**
     * True between surfaceCreated and surfaceDestroyed; onRequestPermissionsResult opens the
     * camera only when it is set, because without a surface there is nothing to preview into.
     */
    private boolean hasSurface;
    /**
     * Reset to null on each resume and passed to the handler constructor when initCamera creates a
     * new handler, together with characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Told of activity on every decode and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;
    /**
     * Prepared once by initBeepSound; it stays null if the ringer was not normal when it would
     * have been created, or if loading the sound failed, and then no beep plays.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed from the ringer mode on every resume, so a change of ringer mode takes effect the
     * next time the screen comes back.
     */
    private boolean playBeep;
    /**
     * Set true on every resume and checked before each vibration.
     */
    private boolean vibrate;
    private ImageView backImg;

    /**
     * Non-null only while the camera is open and decoding. initCamera creates it only when it is
     * null and unInitCamera quits and clears it, so at most one handler exists at a time.
     */
    private CaptureActivityHandler handler;

    /**
     * 本地处理的二维码类型
     */
    private Set<String> localImplQrTypeSet = new HashSet<String>();


    /**
     * Captured once in initSurfaceHolder; every camera open uses this holder, including those from
     * the permission callback and continuePreview, which have no holder argument of their own.
     */
    private SurfaceHolder mSurfaceHolder;

    /**
     * Taken from the ORDER_ID extra. When it is present, delivery receive scans are accepted only
     * if their order_id equals it.
     */
    private String orderId;

    /**
     * Cancelled and cleared in both finish and onDestroy whenever it is non-null.
     */
    private Timer timer;

    /**
     * Sets up the layout, camera manager, views, the accepted qr_type values and the order id, and
     * registers the surface callback last; the camera opens only when surfaceCreated fires
     * afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_main);

        // Initialised before the surface callback is registered at the end of onCreate, because
        // every surface callback goes through CameraManager.get().
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        backImg = (ImageView) findViewById(R.id.zxing_main_back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // Only qr_type values in this set reach the per-type branches of handleDecode; any other
        // value under that prefix, or none at all, is ignored there.
        localImplQrTypeSet.add("invite_user");
        localImplQrTypeSet.add("join_event");
        localImplQrTypeSet.add("delivery_pick");
        localImplQrTypeSet.add("user_deliveryman_receive");
        localImplQrTypeSet.add("self_pick");
        localImplQrTypeSet.add("user_merchant_receive");
        localImplQrTypeSet.add("MERCHANT");
        localImplQrTypeSet.add("GOODS");
        localImplQrTypeSet.add("deliveryNumber");
        localImplQrTypeSet.add("ASSET");

        // getExtras returns null when the intent carries no extras, so orderId then stays null and
        // any order is accepted.
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("ORDER_ID");
        }

        // The same isDeliveryNumber flag is read again in handleDecode, where it sends
        // unrecognised text to a message instead of the link dialog.
        if (getIntent().getBooleanExtra("isDeliveryNumber", false)) {
            viewfinderView.setHintStr("将条形码放入框内, 即可自动扫描");
        }

        // Registering the callback here is what later triggers surfaceCreated and with it the
        // first camera open.
        initSurfaceHolder();
    }

    /**
     * On each resume the screen asks for camera permission again if needed, clears the decode
     * hints and decides again whether to beep; vibration is always enabled again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The request is asynchronous; if the user grants it, onRequestPermissionsResult reopens
        // the camera.
        requestPermission();

        // Cleared so that a handler created after this resume receives null for both values.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // In silent or vibrate mode playBeep becomes false, so initBeepSound creates nothing and
        // playBeepSoundAndVibrate only vibrates.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player only when playBeep is set and no player exists yet; a player built on
        // an earlier resume is kept and reused.
        initBeepSound();
        vibrate = true;
    }

    /**
     * Runtime permission checks exist only from API 23 on; earlier versions grant the camera
     * permission at install. Request code 10 matches the check in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 10);
            }
        }
    }

    /**
     * Only the first entry of grantResults is read, because the request asks for the camera
     * permission alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 相机权限刚授予：surfaceCreated 时打开相机已因无权限失败，此时重新打开
        if (requestCode == 10 && hasSurface && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initCamera(mSurfaceHolder);
        }
    }

    /**
     * Stops the inactivity timer and cancels the Timer field, if any, before the base class tears
     * the screen down.
     */
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Finds the preview surface, keeps its holder and registers this screen for its lifecycle
     * callbacks.
     */
    private void initSurfaceHolder() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // Older Android versions needed this surface type for camera preview; newer versions
        // ignore the call.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Closing the driver before opening it means a second call, for example surfaceCreated
     * followed by a granted permission, does not open the camera twice.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().closeDriver();
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            // If opening the camera throws, no handler is created and nothing is decoded until the
            // next surfaceCreated, continuePreview or granted camera permission.
            return;
        }
        //防止多次new CaptureActivityHandler
        if (handler == null) {
            // When a handler already exists the driver is only reopened; continuePreview calls
            // unInitCamera first, which clears the handler, so its call here builds a fresh
            // handler and restarts preview and decoding.
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
            handler.restartPreviewAndDecode();
        }
    }

    //停止预览
    private void unInitCamera() {
        // The handler is stopped before the driver is closed, so decoding ends before the camera
        // goes away; clearing the field lets the next initCamera create a new handler.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    /**
     * Only logs; a change of surface size does not reopen the camera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.i(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");

        // Set before initCamera so a permission grant arriving later knows a surface is ready.
        hasSurface = true;
        initCamera(mSurfaceHolder);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");

        // Releases the handler and the camera whenever the surface goes away, for example when the
        // screen leaves the foreground.
        hasSurface = false;
        unInitCamera();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the camera is not open, so callers must check before posting to it.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Delegates the redraw to the viewfinder view.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }


    /**
     * 处理扫描结果
     *
     * @param rawResult 扫描结果
     * @param bundle    扫描到的图像
     */
    public void handleDecode(Result rawResult, Bitmap bundle) {
        // Each decode marks activity and gives audio and vibration feedback before the text is
        // routed. The first two prefixes share a host, and the longer one with its query marker is
        // tested first, so the later host-only branch sees only texts that lack it.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultStr = rawResult.getText();

        /*扫描到的二维码值*/
        System.out.println("--------handleDecode>>>>>>>>>" + resultStr);
        Log.e("----", resultStr);

        // First prefix: the whole text is stored in StaticInfo.shopUrl, result code 5007 goes back
        // to the caller and the scanner closes.
        if (resultStr.startsWith("http://203.0.113.10/lehome/")) {

            StaticInfo.shopUrl = resultStr;
            setResult(5007);
            CaptureActivity.this.finish();

        } else if (resultStr.startsWith("http://qrcode.example/?")) {
            // Everything after the first '?' is parsed, so a text ending in
            // "?qr_type=join_event&id=7" gives the map qr_type=join_event, id=7.
            Map<String, String> qrContent = getUrlMap(resultStr.substring(resultStr.indexOf("?") + 1));
            String qrType = qrContent.get("qr_type");
            Log.e("qrType", String.valueOf(qrType));
            if (qrType != null && localImplQrTypeSet.contains(qrType)) {
                if ("invite_user".equals(qrType)) {
                    // The invite scan opens SMS login with the uid parameter as userId and closes
                    // the scanner.
                    Intent intent = new Intent(this, LoginBySmsActivity.class);
                    intent.putExtra("userId", qrContent.get("uid"));
                    startActivity(intent);
                    finish();
                } else if ("join_event".equals(qrType)) {
                    // Without a token the user is sent to login and the scanner stays open behind
                    // it; with a token every parsed parameter is posted by getGiftVoucherInfo.
                    if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
                        NoteUtil.showSpecToast(this, "请先登录");
                        startActivity(new Intent(this, LoginBySmsActivity.class));
                    } else {
                        getGiftVoucherInfo(qrContent);
                    }
                } else if ("delivery_pick".equals(qrType)) {
                    // isLoginAndHaveShopId has already opened login or shown a toast when it
                    // returns false, so this branch only closes the scanner.
                    if (!isLoginAndHaveShopId()) {
                        finish();
                    } else {
                        putScanCodeToService(HttpUrl.getShopScanDeliveryCode(
                                sharedPreferencesUtil.getMerchantId(), qrContent.get("order_id"),
                                qrContent.get("r")), qrType);
                    }
                } else if ("user_deliveryman_receive".equals(qrType)) {
                    // With no ORDER_ID any order is confirmed; otherwise the scanned order_id must
                    // match. For example ORDER_ID A1 with a scanned order_id of A2 shows the
                    // mismatch dialog, whose button closes the scanner.
                    if (TextUtils.isEmpty(orderId)) {
                        // 配送员送货给用户
                        putScanCodeToService(HttpUrl.getDeliveryScanUserCode(
                                qrContent.get("order_id"), qrContent.get("r")), qrType);
                    } else {
                        // orderId is non-empty here, so equals cannot throw; a scan without an
                        // order_id parameter compares against null and fails.
                        if (orderId.equals(qrContent.get("order_id"))) {
                            // 配送员送货给用户
                            putScanCodeToService(HttpUrl.getDeliveryScanUserCode(
                                    qrContent.get("order_id"), qrContent.get("r")), qrType);
                        } else {
                            ShowAlertDialog.showDialog(this, "检测到您所扫描的二维码不是您所配送的用户所提供，请您现场核实信息后再次尝试", "", "我知道了", "",
                                    Gravity.LEFT, false, null, new ShowAlertDialog.CallInterface() {
                                        @Override
                                        public void execute() {
                                            finish();
                                        }
                                    });
                        }
                    }
                } else if ("user_merchant_receive".equals(qrType)) {
                    // Same order check as the branch above, but it also requires login and a
                    // merchant id, and the confirmation goes to the shop endpoint with that
                    // merchant id.
                    if (!isLoginAndHaveShopId()) {
                        finish();
                    } else {
                        if (TextUtils.isEmpty(orderId)) {
                            //配送员送货给商户
                            putScanCodeToService(HttpUrl.getShopDeliveryScanUserCode(
                                    sharedPreferencesUtil.getMerchantId(), qrContent.get("order_id"),
                                    qrContent.get("r")), qrType);
                        } else {
                            if (orderId.equals(qrContent.get("order_id"))) {
                                //配送员送货给商户
                                putScanCodeToService(HttpUrl.getShopDeliveryScanUserCode(
                                        sharedPreferencesUtil.getMerchantId(), qrContent.get("order_id"),
                                        qrContent.get("r")), qrType);
                            } else {
                                ShowAlertDialog.showDialog(this, "检测到您所扫描的二维码不是您所配送的用户所提供，请您现场核实信息后再次尝试", "", "我知道了", "",
                                        Gravity.LEFT, false, null, new ShowAlertDialog.CallInterface() {
                                            @Override
                                            public void execute() {
                                                finish();
                                            }
                                        });
                            }
                        }
                    }

                } else if ("self_pick".equals(qrType)) {
                    // self_pick requires login and a merchant id and then submits the order_id and
                    // r parameters through putScanCodeToService.
                    if (!isLoginAndHaveShopId()) {
                        finish();
                    } else {
                        if ("GOODS".equals(qrType)) {
                            if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
                                NoteUtil.showSpecToast(this, "请先登录");
                                startActivity(new Intent(this, LoginBySmsActivity.class));
                            } else {
                                Intent intent = new Intent(this, GoodsDetailsActivity.class);
                                GoodsDetailsActivity.isFinish = false;
                                BrandShopActivity.isFromH5 = true;
                                BrandShopActivity.isFromShops = false;
                                intent.putExtra("goods_id", qrContent.get("qr_content"));
                                intent.putExtra("is_from_shop", false);
                                intent.putExtra("isScan", true);
                            }
                        } else {
                            putScanCodeToService(HttpUrl.getShopScanUserCode(
                                    sharedPreferencesUtil.getMerchantId(), qrContent.get("order_id"),
                                    qrContent.get("r")), qrType);
                        }
                    }
                } else if ("MERCHANT".equals(qrType)) {
                    // A merchant code needs a token; the merchant id and name are then checked
                    // with the server before any payment screen opens.
                    if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
                        NoteUtil.showSpecToast(this, "请先登录");
                        startActivity(new Intent(this, LoginBySmsActivity.class));
                    } else {
                        getShopQrcodeEnableByShop(this, qrContent.get("merchant_id"), qrContent.get("merchant_name"));
                    }
                } else if ("GOODS".equals(qrType)) {
                    // A goods code needs a token; the goods id is then checked with the server
                    // before the detail screen opens.
                    if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
                        NoteUtil.showSpecToast(this, "请先登录");
                        startActivity(new Intent(this, LoginBySmsActivity.class));
                    } else {
                        getShopQrcodeEnableByGoods(this, qrContent.get("goods_id"));
                    }
                }
            }
        } else if (resultStr.startsWith("http://qrcode.example")) {
            // Texts from this host without the query marker are still parsed after the first '?'.
            // If there is no '?' at all, indexOf gives -1, substring(0) returns the whole text,
            // and it is parsed as parameters.
            Map<String, String> qrContent = getUrlMap(resultStr.substring(resultStr.indexOf("?") + 1));
            String qrType = qrContent.get("qr_type");
            // Only ASSET is acted on: the scan is recorded, the asset detail screen opens, and the
            // scanner itself stays open behind it.
            if (qrType != null && "ASSET".equals(qrType)) {
                QueryAssetListBean assetBean = new QueryAssetListBean();
                assetBean.setId(qrContent.get("asset_id"));
                assetBean.setName(qrContent.get("asset_name"));
                // The record request is sent without waiting for it; its outcome does not affect
                // the screen.
                sentAssetRecord(assetBean);

                Intent intent = new Intent(this, AssetDetailActivity.class);
                intent.putExtra("isCapture", true);
                intent.putExtra("assetBean", assetBean);
                startActivity(intent);
            }
        } else {
            // Any other text: in delivery number mode it is posted as a deliveryNumber message and
            // the scanner closes; otherwise the user is asked before the text is opened as a link.
            if (getIntent().getBooleanExtra("isDeliveryNumber", false)) {
                MessageManager.manager().sendMessage("deliveryNumber", true, new Object[]{resultStr});
                finish();
            } else {
                showDialog(this, resultStr);
            }
        }
    }

    /**
     * 获取扫描结果后，短暂停顿2s，开启下一次预览
     */
    private void continuePreview() {
        // The Handler is bound to the calling thread's looper. The callers are network callbacks
        // that start activities and show toasts. After 2000 ms the camera is closed and reopened,
        // unless the screen is finishing by then: its surface has released the camera for good.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                //开启下一次扫码
                unInitCamera();
                // unInitCamera clears the handler first, so initCamera creates a new one and
                // decoding starts again.
                initCamera(mSurfaceHolder);
            }
        }, 2000);
    }

    /**
     * Posts the merchant id to the payment flag endpoint. A codePaymentEnable value of "1" opens
     * the payment detail screen with the id and name and closes the scanner; any other value,
     * including null, shows a toast and resumes scanning.
     */
    private void getShopQrcodeEnableByShop(final Context context, final String merchantsId, final String merchantsName) {
        MerchantIdReq merchantIdReq = new MerchantIdReq();
        merchantIdReq.setMerchantId(merchantsId);

        new JsonBeanRequestEngine.Builder<QrEnableRsp>(this,
                "http://api.example/bapi/merchant/qrEnable.do", QrEnableRsp.class)
                .setReqEntity(merchantIdReq)
                .create()
                .asyncRequest(new IJsonBeanListenerImpl<QrEnableRsp>(this, "商户信息读取失败") {
                    @Override
                    public void onResponse(QrEnableRsp response) {
                        try {
                            String value = response.getCodePaymentEnable();
                            // Comparing from the literal keeps a null flag from throwing.
                            if ("1".equals(value)) {
                                Intent intent = new Intent(context, QrcodePayDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("merchant_id", merchantsId);
                                bundle.putString("merchant_name", merchantsName);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(context, "该商户暂不支持扫码消费", Toast.LENGTH_SHORT).show();
                                continuePreview();
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a null response,
                            // also resumes scanning.
                            continuePreview();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A network error resumes scanning without a toast from this method.
                        continuePreview();
                    }
                });

    }

    /**
     * Asks the server whether the goods id may be bought by scan. Only a true flag opens the goods
     * detail screen; a false flag, an error or an exception all show the same toast and resume
     * scanning.
     */
    private void getShopQrcodeEnableByGoods(final Context context, final String goodsId) {
        HttpGetGoodsQrcodeFlagRsqBean bean = new HttpGetGoodsQrcodeFlagRsqBean();
        bean.setGoodsId(goodsId);
        new JsonBeanRequestEngine.Builder<HttpGetGoodsQrcodeFlagRspBean>(context, "http://api.example/bapi/goods/getGoodsQrcodeFlag.do", HttpGetGoodsQrcodeFlagRspBean.class)
                .setReqEntity(bean)
                .create()
                .asyncRequest(new IJsonBeanListener<HttpGetGoodsQrcodeFlagRspBean>() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "该商品暂不支持扫码消费", Toast.LENGTH_SHORT).show();
                        continuePreview();
                    }

                    @Override
                    public void onResponse(HttpGetGoodsQrcodeFlagRspBean response) {
                        try {
                            boolean goodsFlag = response.isGoodsFlag();
                            if (goodsFlag) {
                                Intent intent = new Intent(context, ShopGoodsDetailActivity.class);
                                GoodsModel goodsModel = new GoodsModel();
                                goodsModel.setId(goodsId);
                                // The model carries only the scanned id, together with the isScan
                                // flag.
                                intent.putExtra("goodsModel", goodsModel);
                                intent.putExtra("isScan", true);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(context, "该商品暂不支持扫码消费", Toast.LENGTH_SHORT).show();
                                continuePreview();
                            }
                        } catch (Exception e) {
                            Log.e("CaptureActivity", "onResponse: ", e);
                            Toast.makeText(context, "该商品暂不支持扫码消费", Toast.LENGTH_SHORT).show();
                            continuePreview();
                        }
                    }
                });
    }

    /**
     * 判断是否登录，及是否拥有 merchantId
     */
    private boolean isLoginAndHaveShopId() {
        // The token is checked first: when it is missing, login opens and the merchant id is not
        // looked at. A token without a merchant id shows a toast asking the user to log in again.
        // Callers close the scanner in both false cases.
        if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, LoginBySmsActivity.class);
            startActivity(intent);
            return false;
        }

        if (TextUtils.isEmpty(sharedPreferencesUtil.getMerchantId())) {
            NoteUtil.showSpecToast(this, "您的版本已升级,请退出后重新登录");
            return false;
        }
        return true;
    }

    // 提交二维码内容到服务器
    private void putScanCodeToService(String path, String qrType) {
        // The shared isReturn flag is cleared before the request and set back to true only on the
        // error path.
        LehomeRequestMAPI.isReturn = false;
        VolleyUtilMAPI.execute(CaptureActivity.this, Request.Method.PUT, path, null,
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response, int statuCode) {
                        // The result code is set before the result page opens, and the scanner
                        // closes so that going back returns to the caller rather than to the
                        // camera.
                        setResult(StaticInfo.COMEFROM_CAPTURE_SCAN);
                        // 扫描二维码确认订单返回结果页
                        Intent intent = new Intent(CaptureActivity.this, OrderQrCodeResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess", true);
                        bundle.putString("title", "扫描成功");
                        bundle.putString("desc", "");
                        intent.putExtras(bundle);
                        startActivity(intent);

                        finish();
                    }

                    @Override
                    public void onError(cn.ixnenia.lib.http.volley.resource.VolleyError error, int statuCode) {
                        // 扫描二维码确认订单失败结果页面
                        Intent intent = new Intent(CaptureActivity.this, OrderQrCodeResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess", false);
                        bundle.putString("title", "扫描失败");
                        bundle.putString("desc", "请返回订单重试");
                        intent.putExtras(bundle);
                        startActivity(intent);

                        // The flag is restored before the scanner closes on failure.
                        LehomeRequestMAPI.isReturn = true;
                        finish();
                    }

                }, "", 0, true, false, true);
    }

    /**
     * Splits the query on '&' and then on '='. Pieces without '=' or with an empty value are
     * dropped, only the text between the first and second '=' is kept, nothing is URL-decoded, and
     * a repeated key keeps its last value. For example a=1&b&c=&d=2=3 gives a=1 and d=2.
     */
    private Map<String, String> getUrlMap(String resultStr) {
        Map<String, String> map = new HashMap<>();

        String[] resultArray = resultStr.split("&");

        if (resultArray != null && resultArray.length > 0) {
            for (String temp : resultArray) {
                String[] tempArray = temp.split("=");
                if (tempArray.length > 1) {
                    map.put(tempArray[0], tempArray[1]);
                }
            }
        }

        return map;
    }

    /**
     * Holds the link dialog so that repeated decodes never stack a second one.
     */
    private StyleAlertDialog updateDialog;

    /**
     * Shows the scanned text and asks whether to open it. Confirming opens WebViewActivity with it
     * as the url, cancelling only dismisses; both close the scanner, while dismissing with back
     * leaves the screen open.
     */
    public void showDialog(Context context, final String url) {

        // Returns early while a dialog is showing, so a fast second decode of the same link is
        // ignored.
        if (updateDialog != null && updateDialog.isShowing()) return;

        updateDialog = new StyleAlertDialog(context, R.style.MyDialog);
        updateDialog.setTitleMsg("此链接非示例应用官方提供，是否继续访问？");
        updateDialog.setCancelable(true);
        updateDialog.setContent(url);

        updateDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaptureActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                updateDialog.dismiss();
                finish();
            }
        });
        updateDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                finish();
            }
        });

        updateDialog.show();
    }

    /**
     * Cancelling the Timer here covers every path that closes the screen, not only onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Loads the beep raw resource through its file descriptor with offset and length, closes the
     * descriptor once the data source is set, and prepares synchronously so the first start plays
     * at once. Volume keys control the music stream while this screen is shown. On IOException the
     * player is dropped so no beep plays, and a later resume tries again.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        // Plays only when beeping is allowed and a prepared player exists.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start in playBeepSoundAndVibrate begins from the
            // start of the sound.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Copies every parsed query parameter into a JSON body, as string keys and values, and posts
     * it to the gift voucher endpoint.
     */
    private void getGiftVoucherInfo(Map<String, String> qrContent) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : qrContent.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.getGiftVoucherInfo(),
                null, new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response, int statuCode) {


                        try {
                            // Shows the message field under data of the response; confirming the
                            // dialog closes the scanner.
                            ShowAlertDialog.showDialog(CaptureActivity.this, response.getJSONObject("data").getString("message"), null, "确定",
                                    null, Gravity.CENTER, false, null, new ShowAlertDialog.CallInterface() {
                                        @Override
                                        public void execute() {
                                            finish();
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(cn.ixnenia.lib.http.volley.resource.VolleyError error, int statuCode) {
                        // On failure the user sees a toast and scanning resumes after the usual
                        // pause.
                        Toast.makeText(CaptureActivity.this, "活动信息读取失败", Toast.LENGTH_SHORT).show();
                        continuePreview();
                    }

                }, jsonObject.toString(), 1, true);
    }

    /**
     * Builds a scan record with the asset id and name, binds it to this screen and submits it; all
     * three callbacks are empty, so success, failure and error all leave the screen unchanged.
     */
    private void sentAssetRecord(QueryAssetListBean assetBean) {
        HttpRecordScanReq scanReq = new HttpRecordScanReq();
        RecordScanReqModel reqModel = new RecordScanReqModel();
        reqModel.setAssetId(assetBean.getId());
        reqModel.setAssetName(assetBean.getName());
        scanReq.setActivity(this);
        scanReq.setHttpRequestModel(reqModel);
        scanReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpRecordScanReq>() {
            @Override
            public void responseSuccess(HttpRecordScanReq rspModel) {

            }

            @Override
            public void responseFaile(Object... objs) {

            }

            @Override
            public void responseError(Object... objs) {

            }
        });
        scanReq.submitRequest();
    }
}
