/*
 * Shows and edits the settings of the user's store: every time the screen resumes it fetches the
 * store details and fills in the logo, name, description, group-buy address and template
 * checkboxes. A logo change runs from a picker dialog to the camera or album, then a crop, then a
 * multipart upload, and finally an update request that carries the returned image URL. Name,
 * description and address rows open other screens, and this screen picks up their changes on its
 * next resume. loadData sets addressId, myStoreId and myStoreDetailBean, which later clicks and
 * updates use. picTempFile and cropTempFile carry image files from one activity result to the
 * next.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import com.soltelor.ljy.frame.util.FileProviderUtil;
import cn.ixnenia.basebusinesslib.util.FileUtils;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.cart.ShopPaymentAddressActivity;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.GroupBuyAddressBean;
import cn.ixnenia.shopmodule.bean.rep.MyStoreDetailBean;
import cn.ixnenia.shopmodule.bean.req.MyStoreUpdateRsq;
import cn.ixnenia.shopmodule.utils.AnimationDialogFactory;
import cn.ixnenia.shopmodule.utils.BusinessShopUtils;

import com.android.networkengine.sqbj.util.FileUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyShopSettingActivity extends BaseModuleActivity {

    private SimpleDraweeView svShopLogo;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private TextView tvShopName, tvShopDes, tvGroupBuyAddress;
    private TextView tvTitle;
    private FrameLayout closeView;
    private CheckBox cbOne, cbTwo;
    private RelativeLayout rlShopLogo, rlShopName, rlShopDes, rlGroupBuyAddress;
    private LinearLayout llShareShop;
    /**
     * Camera output file, created in clickShopLogo before the camera starts and read again in
     * onActivityResult and onRequestPermissionsResult, so it must keep pointing at the same file
     * until the camera returns.
     */
    private File picTempFile;
    private AnimationDialog picAnimationDialog;
    /**
     * Request codes 0, 1 and 2 for camera, album and crop; onActivityResult switches on them, so
     * they must stay distinct.
     */
    public static final int TAKINH_PICTURES = 0;
    public static final int ALUM = 1;
    public static final int CLIP = 2;
    /**
     * Destination of the crop step, assigned just before the crop starts and uploaded when the
     * CLIP result comes back OK.
     */
    private File cropTempFile;
    /**
     * Both are null until loadData succeeds; addressId "0" means the store has no address yet, and
     * myStoreId is sent with every update request.
     */
    private String addressId, myStoreId;
    /**
     * Extra key under which selectRegion passes a GroupBuyAddressBean to
     * ShopPaymentAddressActivity.
     */
    public static final String IS_GROUP_BUY_ADDRESS = "isGroupBuyAddress";
    private AnimationDialog permissonDialog;
    private static final int CAMERA_QRCODE = 100;
    /**
     * Last successfully loaded store details, forwarded to the address screen in edit mode.
     */
    private MyStoreDetailBean myStoreDetailBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results each lead into the same crop step with a fresh output file; the
        // crop result is what triggers the upload, and cancelled results (not RESULT_OK) stop the
        // chain.
        switch (requestCode) {
            case TAKINH_PICTURES:
                if (resultCode == RESULT_OK) {
                    // Prepares a new jpg path under the SD path to receive the cropped image.
                    FileUtils.creatPath(FileUtil.getSDPath() + FileUtils.getFileNameByUIID() + ".jpg");
                    cropTempFile = new File(FileUtil.getSDPath() + FileUtils.getFileNameByUIID() + ".jpg");
                    // Width and height come from the same value, so the requested crop is square.
                    int with = MathUtils.diptopx(60);
                    int height = MathUtils.diptopx(60);
                    // The camera result carries no data, so the image is read back from
                    // picTempFile through a content Uri.
                    OtherUtils.clipPic(this, with, height, CLIP,
                            FileProviderUtil.getImageContentUri(this, picTempFile),
                            Uri.fromFile(cropTempFile));
                }
                break;
            case ALUM:
                // The album result carries the picked image's Uri in data; null data means nothing
                // was picked and the crop is skipped.
                if (data != null && resultCode == RESULT_OK) {
                    FileUtils.creatPath(FileUtil.getSDPath() + FileUtils.getFileNameByUIID() + ".jpg");
                    cropTempFile = new File(FileUtil.getSDPath() + FileUtils.getFileNameByUIID() + ".jpg");
                    int with = MathUtils.diptopx(60);
                    int height = MathUtils.diptopx(60);
                    OtherUtils.clipPic(this, with, height, CLIP, data.getData(), Uri.fromFile(cropTempFile));
                }
                break;
            case CLIP:
                if (resultCode == RESULT_OK) {
                    // Uploads the file written by the crop that was started in the camera or album
                    // branch above.
                    upLoadImg(cropTempFile);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_my_shop_setting);
        // initView must run before onClick, because onClick dereferences the views found there.
        initView();
        onClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes edits saved in MyShopSettingUpdateActivity or the
        // address screen show up when the user comes back.
        loadData();
    }

    @Override
    protected void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = (Toolbar) findViewById(R.id.appbarLayoutToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        closeView = (FrameLayout) findViewById(R.id.closeView);
        cbOne = search(R.id.cbOne);
        cbTwo = search(R.id.cbTwo);
        tvShopName = search(R.id.tvShopName);
        tvShopDes = search(R.id.tvShopDes);
        tvGroupBuyAddress = search(R.id.tvGroupBuyAddress);
        rlShopName = search(R.id.rlShopName);
        svShopLogo = search(R.id.svShopLogo);
        rlShopLogo = search(R.id.rlShopLogo);
        llShareShop = search(R.id.llShareShop);
        rlShopDes = search(R.id.rlShopDes);
        rlGroupBuyAddress = search(R.id.rlGroupBuyAddress);
    }

    @Override
    protected void onClick() {
        super.onClick();
        tvTitle.setText(R.string.spmodule_shopsetting_title);
        // Keeps the title in one place only: at full collapse (e.g. range 300, offset -300) the
        // collapsing toolbar shows it and tvTitle is cleared; at any smaller offset (e.g. -120)
        // the collapsing title is cleared and tvTitle shows it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //折叠后展开的toobar
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.spmodule_shopsetting_title));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    tvTitle.setText("");
                } else {
                    //完全展开的toolbar
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.spmodule_shopsetting_title));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });
        //关闭
        RxView.clicks(closeView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> finish());
        //点击修改logo
        RxView.clicks(rlShopLogo)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> clickShopLogo());
        // The logo row and the logo image both open the same picker. Every click stream lets a
        // click through only after 200 ms without another click, is disposed with the activity's
        // lifecycle, and switches back to the main thread because RxJava's debounce emits on the
        // computation scheduler.
        RxView.clicks(svShopLogo)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> clickShopLogo());
        //修改商家名称
        RxView.clicks(rlShopName)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> updateInfor("shopName", tvShopName.getText().toString()));
        //修改商家介绍
        RxView.clicks(rlShopDes)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> updateInfor("shopDes", tvShopDes.getText().toString()));
        //分享商家
        RxView.clicks(llShareShop)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> startActivity(new Intent(MyShopSettingActivity.this, ShareShopActivity.class)));

        // Checked before the listeners are attached, so this default fires no update request.
        cbOne.setChecked(true);

        // The two boxes act as a pair: checking cbOne unchecks cbTwo, whose listener then
        // re-checks cbOne, which is already checked, so the chain stops. Unchecking cbOne checks
        // cbTwo through cbTwo's listener, which sends template "1". cbOne means template "2" and
        // cbTwo template "1", matching loadData. Checks made by loadData also pass through these
        // listeners.
        cbOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbOne.setChecked(true);
                    cbTwo.setChecked(false);
                    updateShopInfor("STORE_TEMPLATE", "2");
                } else {
                    cbOne.setChecked(false);
                    cbTwo.setChecked(true);
                }
            }
        });

        cbTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbTwo.setChecked(true);
                    cbOne.setChecked(false);
                    updateShopInfor("STORE_TEMPLATE", "1");
                } else {
                    cbTwo.setChecked(false);
                    cbOne.setChecked(true);
                }
            }
        });
    }

    private void selectRegion() {
        Intent intent = new Intent(MyShopSettingActivity.this, ShopPaymentAddressActivity.class);
        GroupBuyAddressBean buyAddressBean = new GroupBuyAddressBean();
        // addressId "0" opens the address screen in add mode; any other id opens it in edit mode
        // with the loaded store details. This click is bound only after a successful load, so
        // addressId is set by then.
        if (addressId.equals("0")) {
            //新增。
            buyAddressBean.setAdd(true);
            buyAddressBean.setEdit(false);
        } else {
            //编辑
            buyAddressBean.setAdd(false);
            buyAddressBean.setEdit(true);
            if (myStoreDetailBean!=null) {
                buyAddressBean.setMyStoreDetailBean(myStoreDetailBean);
            }
        }
        intent.putExtra(IS_GROUP_BUY_ADDRESS, buyAddressBean);
        startActivity(intent);
    }

    /**
     * Both known types open the same edit screen, passing the type as "state" and the current text
     * as "value"; any other type is ignored.
     */
    private void updateInfor(String type, String content) {
        switch (type) {
            case "shopName":
                Intent intent = new Intent(MyShopSettingActivity.this, MyShopSettingUpdateActivity.class);
                intent.putExtra("state", type);
                intent.putExtra("value", content);
                startActivity(intent);
                break;
            case "shopDes":
                Intent intent2 = new Intent(MyShopSettingActivity.this, MyShopSettingUpdateActivity.class);
                intent2.putExtra("state", type);
                intent2.putExtra("value", content);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void clickShopLogo() {
        // The dialog reports the tapped option in infos[0]: 0 takes a photo, 1 picks from the
        // album, 2 closes the dialog.
        picAnimationDialog = AnimationDialogFactory.creatSelectPicView(this, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View clickView, Object... infos) {
                int which = (int) infos[0];
                switch (which) {
                    case 0:
                        picAnimationDialog.dismiss();
                        // Created before the permission check so that onRequestPermissionsResult
                        // can start the camera with the same file once permission is granted.
                        picTempFile = new File(FileUtil.getSDPath() + FileUtils.getFileNameByUIID() + ".jpg");
                        // From M onward the camera permission is checked at runtime and, if
                        // missing, requested with CAMERA_QRCODE, and the flow continues in
                        // onRequestPermissionsResult; below M only the presence of a camera device
                        // is checked.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasCameraPermission = ContextCompat.checkSelfPermission(MyShopSettingActivity.this,
                                    Manifest.permission.CAMERA);
                            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                                //调起相机
                                OtherUtils.selectTakingPictures(MyShopSettingActivity.this, picTempFile, TAKINH_PICTURES);
                            } else {
                                //没有摄像头权限
                                ActivityCompat.requestPermissions(MyShopSettingActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_QRCODE);
                            }
                        } else {
                            boolean isHaveCamera = OtherUtils.checkCameraDevice(MyShopSettingActivity.this);
                            if (isHaveCamera) {
                                OtherUtils.selectTakingPictures(MyShopSettingActivity.this, picTempFile, TAKINH_PICTURES);
                            } else {
                                ToastUtils.showShortToast("请开启摄像头权限");
                            }
                        }
                        break;
                    case 1:
                        picAnimationDialog.dismiss();
                        OtherUtils.selectAlbum(MyShopSettingActivity.this, ALUM);
                        break;
                    case 2:
                        picAnimationDialog.closeDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        // Shows the picker as a sheet that slides in from the bottom.
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant starts the camera with the picTempFile prepared in clickShopLogo; a denial or an
        // empty result array (an interrupted request) shows the dialog that leads to the system
        // settings.
        if (requestCode == CAMERA_QRCODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                OtherUtils.selectTakingPictures(MyShopSettingActivity.this, picTempFile, TAKINH_PICTURES);
            } else {
                showPermissonDialog();
            }
        }
    }

    private void showPermissonDialog() {
        permissonDialog = AnimationDialogFactory
                .creatSimpleSure(MyShopSettingActivity.this, "权限申请", "拍照权限", "在应用信息-权限管理-相机中进行设置", "取消", "去设置", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View clickView, Object... infos) {
                        permissonDialog.closeDialog();
                        int which = (int) infos[0];
                        // Index 1, the second button, opens the app's settings page; any other
                        // index only closes the dialog.
                        if (which == 1) {
                            Intent intent = new Intent();
                            // NEW_TASK lets the settings screen open in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // From Gingerbread on, the standard app-details action with a package
                            // Uri is used; older systems fall back to naming the settings
                            // component and passing the package as an extra.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                            } else {
                                // 2.2 or sometime before
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                            }
                            startActivity(intent);
                        }
                    }
                });
        permissonDialog.showDialog();
    }

    /**
     * 上传单张图
     */
    public void upLoadImg(File file) {
        // Builds a form body with a single part named "resource" that carries the file under its
        // own name; only the parts list is handed to postUpload.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("resource", file.getName(), fileBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .postUpload(parts)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(uploadStatusResp -> {
                    // On success the response data is taken as the image URI: it is shown at once
                    // and then saved as the store icon. If that save fails, updateShopInfor
                    // reloads, which restores the logo stored on the server.
                    if (uploadStatusResp.isSuccess()) {
                        svShopLogo.setImageURI(Uri.parse(uploadStatusResp.getData()));
                        updateShopInfor("STORE_ICON_URL", uploadStatusResp.getData());
                    } else {
                        ToastUtils.showShortToast(getString(R.string.spmodule_shop_setting_logo));
                    }
                }, e -> ToastUtils.showShortToast(e.getMessage()));
    }

    @Override
    protected void loadData() {
        super.loadData();
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getMyStoreInfor()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(s -> {
                    // Success with null data leaves the screen as it was and does not bind the
                    // address row.
                    if (s.isSuccess()) {
                        if (s.getData() != null) {
                            myStoreDetailBean = s.getData();
                            // The views are filled from the loaded details, and the ids needed by
                            // selectRegion and updateShopInfor are stored.
                            svShopLogo.setImageURI(Uri.parse(myStoreDetailBean.getStoreIconUrl()));
                            TextUtils.filtNull(tvShopName, myStoreDetailBean.getStoreName());
                            TextUtils.filtNull(tvShopDes, myStoreDetailBean.getStoreDesc());

                            addressId = myStoreDetailBean.getAddressId();//地址 0，新增。p非0:可编辑
                            myStoreId = myStoreDetailBean.getId();//店铺id 用于修改
                            // Persists the store id under this key.
                            SPCache.manager(MyShopSettingActivity.this).save("shop_module_myShopStoreId",myStoreDetailBean.getId());//存商铺id

                            // Shows a blank address when none exists; otherwise the province and
                            // city are filtered together, then the area and detail address are
                            // appended.
                            if (addressId.equals("0")) {
                                TextUtils.filtNullString(tvGroupBuyAddress, "");
                            } else {
                                String address = BusinessShopUtils.getIntence().ProvinceCityFilter(myStoreDetailBean.getProvinceName(), myStoreDetailBean.getCityName());
                                TextUtils.filtNullString(tvGroupBuyAddress, address + myStoreDetailBean.getAreaName() + myStoreDetailBean.getDetailAddress());
                            }
                            //模板 1-2
                            if (myStoreDetailBean.getStoreTemplate() == 2) {
                                cbOne.setChecked(true);
                            } else {
                                cbTwo.setChecked(true);
                            }
                            //选择地址
                            RxView.clicks(rlGroupBuyAddress)
                                    .debounce(200, TimeUnit.MILLISECONDS)
                                    .compose(bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(o -> selectRegion());
                        }
                    } else {
                        // On a server failure only the server's error message is shown; fields
                        // keep their previous values.
                        ToastUtils.showShortToast(s.getErrorMsg());
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });

    }

    /**
     * 店铺信息改变
     *
     * @param type
     * @param value
     */
    public void updateShopInfor(String type, String value) {
        MyStoreUpdateRsq rsq = new MyStoreUpdateRsq();
        // Uses the id from the last successful loadData, so updates sent before a load carry a
        // null store id.
        rsq.setStoreId(myStoreId);
        // Only these three types set the type and value; for any other type both stay unset, but
        // the request is still sent.
        if (type.equals("STORE_ICON_URL")) {
            rsq.setType("STORE_ICON_URL");
            rsq.setValue(value);
        } else if (type.equals("STORE_TEMPLATE")) {
            rsq.setType("STORE_TEMPLATE");
            rsq.setValue(value);
        } else if (type.equals("STORE_ADDRESS")) {
            rsq.setType("STORE_ADDRESS");
            rsq.setValue(value);
        }
        // A failed update shows a message and reloads the store so the screen matches the server.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .putMyStoreUpdate(rsq)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(s -> {
                    // A successful update needs no further work, because the screen already shows
                    // the new value.
                    if (!s.isSuccess()) {
                        ToastUtils.showShortToast(s.getErrorMsg());
                        loadData();
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                    loadData();
                });
    }
}
