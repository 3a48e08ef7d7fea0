/*
 * Shows the shop-sharing screen: it requests an invite code and the store detail, fills the code,
 * name, logo and QR-code views, and wires the buttons. The store detail lands in
 * myStoreDetailBean, and both share buttons do nothing while it is null. The llShareWxFriend tap
 * downloads the QR-code and logo bitmaps on a worker thread, keeps them in fields and posts a
 * what=2 message; handler then passes them with shopName to ComposeImageUtils.toBeginCompose on
 * the main thread. The llShareWx tap goes through beginToShare instead, which needs no bitmaps.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.share.ShareSPUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.InviteCodeBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.MyStoreDetailBean;
import cn.ixnenia.shopmodule.bean.rep.MyStoreDetailBeanRsp;
import cn.ixnenia.shopmodule.constant.BusinessModuleConstant;
import cn.ixnenia.shopmodule.utils.ComposeImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ShareShopActivity extends BaseModuleActivity {
    private TextView tvTitle;
    private Button btBack;
    private TextView tvRight;//邀请记录
    private TextView tvInviteCode;//邀请码
    private TextView tvCopy;//复制
    private LinearLayout llShareWx;//微信好友分享
    private LinearLayout llShareWxFriend;//微信朋友圈分享
    private TextView tvShopName;//店铺名称
    private SimpleDraweeView ivShopLogo;//店铺头像
    private SimpleDraweeView ivCode;//二维码

    /**
     * Null until the store-detail request returns success with data; the share buttons check it
     * before doing anything.
     */
    MyStoreDetailBean myStoreDetailBean;
    /**
     * Written by the download thread and read by handler; stays null, or keeps the previous tap's
     * bitmap, when its URL is empty or the download fails.
     */
    Bitmap codeBitmap;
    Bitmap iconBitmap;
    String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_share_shop);
        // initView must run first, because onClick subscribes to the views it looks up and
        // loadData's callbacks write into them.
        initView();
        onClick();
        loadData();
    }


    @Override
    protected void initView() {
        super.initView();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btBack = (Button) findViewById(R.id.btBack);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvCopy = search(R.id.tvCopy);
        tvInviteCode = search(R.id.tvInviteCode);
        llShareWx = search(R.id.llShareWx);
        llShareWxFriend = search(R.id.llShareWxFriend);
        tvTitle.setText("分享店铺");
        tvRight.setText("邀请记录");
        tvShopName = search(R.id.tvShopName);
        ivShopLogo = search(R.id.ivShopLogo);
        ivCode = search(R.id.ivCode);
    }

    @Override
    protected void onClick() {
        super.onClick();
        // debounce emits a click only after 200 ms without another, so rapid taps count once; it
        // emits on a background scheduler, hence observeOn before touching the activity, and
        // bindToLifecycle drops the subscription when the activity ends.
        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    this.finish();
                });
        //邀请记录
        RxView.clicks(tvRight)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    startActivity(new Intent(this, InviteHistory.class));
                });
        RxView.clicks(tvCopy).debounce(200, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // The code is read back from the TextView, so copying does nothing until the
                    // invite-code request has filled it.
                    String content = tvInviteCode.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // Before Honeycomb only the older android.text.ClipboardManager exists;
                        // later versions use ClipData.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(content);
                        } else {
                            android.content.ClipboardManager clip = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // The invite code serves as both the clip label and its text.
                            clip.setPrimaryClip(ClipData.newPlainText(content, content));
                        }
                        ToastUtils.showShortToast(getString(R.string.spmodule_shop_share_copy));
                    }
                });
        //分享微信朋友圈
        RxView.clicks(llShareWxFriend).debounce(200, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // Picasso's get() loads synchronously and refuses to run on the main thread,
                    // so the downloads run on a separate thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            if (myStoreDetailBean != null) {
                                String codeUrl = myStoreDetailBean.getqRCodeUrl();
                                String shopLogo = myStoreDetailBean.getStoreIconUrl();
                                // Kept in a field because handler reads it after this thread
                                // finishes.
                                shopName = myStoreDetailBean.getStoreName();

                                try {
                                    if (!TextUtils.isEmpty(codeUrl)) {
                                        codeBitmap = Picasso.with(ShareShopActivity.this).load(codeUrl).get();
                                    }

                                    if (!TextUtils.isEmpty(shopLogo)) {
                                        iconBitmap = Picasso.with(ShareShopActivity.this).load(shopLogo).get();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // what=2 is the only code handler acts on.
                                Message msg = Message.obtain();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        }
                    }.start();
                });
        //分享给微信好友
        RxView.clicks(llShareWx)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // A tap before the store detail has arrived is ignored.
                    if (myStoreDetailBean != null) {
                        beginToShare(myStoreDetailBean);
                    }
                });
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // Composition needs both images; if either is missing the tap has no visible
                // result.
                if (codeBitmap != null && iconBitmap != null) {
                    ComposeImageUtils.toBeginCompose(shopName, codeBitmap, iconBitmap);
                }
            }
        }
    };

    @Override
    protected void loadData() {
        // The two requests run independently, and either may finish first.
        super.loadData();
        //制作邀请吗
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .postMakeInviteCode()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((InviteCodeBeanRsp rsp) -> {
                    // An unsuccessful invite-code response is dropped silently, unlike the
                    // store-detail one, which shows its error message.
                    if (rsp.isSuccess()) {
                        if (rsp.getData() != null) {
                            tvInviteCode.setText(rsp.getData());
                        }
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
        //加载店铺详情
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getMyStoreInfor()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((MyStoreDetailBeanRsp rsp) -> {
                    if (rsp.isSuccess()) {
                        if (rsp.getData() != null) {
                            // Setting this field is what enables both share buttons.
                            myStoreDetailBean = rsp.getData();

                            //店铺头像
                            ivShopLogo.setImageURI(Uri.parse(myStoreDetailBean.getStoreIconUrl()));
                            //店铺名称
                            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvShopName, myStoreDetailBean.getStoreName());
                            //二维吗
                            ivCode.setImageURI(Uri.parse(myStoreDetailBean.getqRCodeUrl()));
                        }
                    } else {
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
    }

    /**
     * 点击分享给微信好友，使用小程序分享
     */
    public void beginToShare(MyStoreDetailBean data) {
        if (data != null) {
            // The shared path is derived from the store id.
            String path = ShareSPUtils.getShareUitls(this).getShopStorePath(data.getId());
            ComposeImageUtils.shareSmallProgramerToWxFriend(this,
                    data.getStoreName(),
                    data.getStoreDesc(),
                    data.getStoreIconUrl(),
                    BusinessModuleConstant.SHARE_URL,
                    path);
        } else {
            // Shown only when data is null.
            ToastUtils.showShortToast(getString(R.string.spmodule_share_hint5));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null clears every pending message, so a what=2 already queued is not handled
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
