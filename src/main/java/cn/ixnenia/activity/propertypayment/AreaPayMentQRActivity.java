/*
 * Shows a QR code for paying a property order. It reads the AreaPaymentOrderItem from the
 * "orderItem" extra, shows the address and amount, and posts a QR-code request built from the
 * order and its first detail item. The returned string is drawn as a QR bitmap. The save button
 * screenshots the screen into an sqbj folder on external storage.
 */
package cn.ixnenia.activity.propertypayment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.property.reqBean.AreaPayQRCodeReduce;
import cn.ixnenia.bean.property.reqBean.AreaPayQRCodeReq;
import cn.ixnenia.bean.property.respBean.AreaPayQRCodeResp;
import cn.ixnenia.bean.property.respBean.AreaPaymentOrderDetailItem;
import cn.ixnenia.bean.property.respBean.AreaPaymentOrderItem;
import cn.ixnenia.common.utils.QrCodeUtil;
import cn.ixnenia.common.utils.ScreenShot;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@LAYOUT(R.layout.activity_area_payment_qr)
public class AreaPayMentQRActivity extends BaseActivity {

    /**
     * Assigned by the view binding before layout() runs, since layout() uses mTvTitle at once.
     */
    Button mBtnBack;
    TextView mTvTitle;
    TextView mTvAddress;
    ImageView imageView;
    TextView mTvPayment;
    TextView mTvSave;

    private AreaPaymentOrderItem orderItem;

    /**
     * ButterKnife binds this to the back button.
     */
    @OnClick({R.id.btnBack})
    void onBack() {
        finish();
    }


    @Override
    protected void layout() {
        super.layout();
        mTvTitle.setText(R.string.area_payment_05);
        Intent intent = getIntent();
        // Without an intent or an order item, only the title is set: no QR request is made and the
        // save button gets no handler.
        if (intent == null) {
            return;
        }

        orderItem = (AreaPaymentOrderItem) intent.getSerializableExtra("orderItem");
        if (orderItem == null) {
            return;
        }

        mTvAddress.setText(orderItem.getAddress());
        // StringsUtil.getPaymentStr formats the order's receivable amount for display.
        mTvPayment.setText(StringsUtil.getPaymentStr(orderItem.getReciveAmount()));
        initQRData();
        initClick();
    }

    private void initClick() {

        // debounce emits only after 500 ms with no further tap, so a burst of taps saves one
        // screenshot. It emits on the computation scheduler, hence the switch to the main thread.
        RxView.clicks(mTvSave)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //二维码截图保存
                        File file;
                        // With storage mounted, the file is named by
                        // QrCodeUtil.getCharacterAndNumber inside an sqbj folder, which is created
                        // if missing.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            file = new File(Environment.getExternalStorageDirectory()
                                    + "/sqbj/" + QrCodeUtil.getCharacterAndNumber() + ".jpg");
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                        } else {
                            file = new File(Environment.getExternalStorageDirectory(),
                                    Environment.getExternalStorageDirectory()
                                            + "/sqbj/" + QrCodeUtil.getCharacterAndNumber() + ".jpg");
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                        }
                        // Both result callbacks are empty, so the user gets no success or failure
                        // feedback here.
                        ScreenShot.shoot(true, AreaPayMentQRActivity.this, file, new ScreenShot.SavaPicResult() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the click stream are swallowed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void initQRData() {
        // Only the first detail item feeds the reduction entry, so the order needs at least one
        // detail item or this throws before any request.
        AreaPaymentOrderDetailItem detailItem = orderItem.getDetailList().get(0);
        String standardId = detailItem.getStandardId();
        String discountReason = detailItem.getDiscountReason();
        String discount = detailItem.getDiscount();

        AreaPayQRCodeReq mAreaPayQRCodeReq = new AreaPayQRCodeReq();
        mAreaPayQRCodeReq.setOrderId(orderItem.getId());
        // The pay type is fixed to "IsvQr", and the order-level discount amount is sent alongside
        // the single per-item reduction below.
        mAreaPayQRCodeReq.setPayType("IsvQr");
        mAreaPayQRCodeReq.setDiscount(orderItem.getDiscountAmount());

        List<AreaPayQRCodeReduce> listReduce = new ArrayList<>();
        AreaPayQRCodeReduce mAreaPayQRCodeReduce = new AreaPayQRCodeReduce();
        mAreaPayQRCodeReduce.setStandardId(standardId);
        mAreaPayQRCodeReduce.setReduce(discount);
        mAreaPayQRCodeReduce.setDiscountReason(discountReason);
        listReduce.add(mAreaPayQRCodeReduce);
        mAreaPayQRCodeReq.setReduceList(listReduce);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mPostAreaPayQRCode(mAreaPayQRCodeReq)
                .compose(AreaPayMentQRActivity.this.<AreaPayQRCodeResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<AreaPayQRCodeResp>io_main())
                .subscribe(new Consumer<AreaPayQRCodeResp>() {
                    @Override
                    public void accept(AreaPayQRCodeResp mAreaPayQRCodeResp) throws Exception {
                        // A null response, null data or an empty string leaves the image blank
                        // without a message.
                        if (mAreaPayQRCodeResp != null && mAreaPayQRCodeResp.getData()!=null) {
                            String url = mAreaPayQRCodeResp.getData();
                            if (!TextUtils.isEmpty(url)) {
                                // The returned string is encoded as a QR image of size 300 by 300,
                                // as passed to QrCodeUtil.
                                Bitmap qrcode = QrCodeUtil.createImage(url, 300, 300);
                                imageView.setImageBitmap(qrcode);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are shown as a toast and logged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShort(throwable.getMessage());
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
