/*
 * Lets the signed-in user submit a face photo for a community and shows the server's review status
 * for it. The area name, community id and property area id arrive as intent extras, and the
 * community id goes into every request. A photo comes from CameraActivity, after a camera
 * permission check, and its file is kept in picTempFile. commit compresses it, Base64-encodes it
 * and posts it with postFace. getFacePic reads back the stored photo and state, then sets the
 * image, the status label and whether the user may edit; it runs on start, after a successful
 * upload, on pull-to-refresh and when a FaceRecognitionEvent arrives on RxBus.
 */
package cn.ixnenia.activity.opendoor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.opendoor.requestBean.UplodeFaceReq;
import cn.ixnenia.bean.opendoor.responseBean.FaceInforNewRsp;
import cn.ixnenia.bean.opendoor.responseBean.UplodeFaceRsp;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.rxbus.RXEvent.AuthUserTokenEvent;
import cn.ixnenia.rxbus.RXEvent.FaceRecognitionEvent;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.camera.CameraActivity;

import com.android.networkengine.NetWorkUtilMAPI;
import com.soltelor.ljy.frame.util.FileUtil;
import com.soltelor.ljy.frame.util.MathUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

@LAYOUT(R.layout.activity_commit_face_recognition)
public class CommitFaceRecognitionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ID(value = R.id.back, isBindListener = true)
    Button back;
    @ID(R.id.title)
    TextView title;
    @ID(R.id.right)
    Button right;
    @ID(R.id.refresh_view)
    SwipeRefreshLayout refreshView;
    @ID(R.id.llContent)
    LinearLayout llContent;
    @ID(value = R.id.tvCommit, isBindListener = true)
    TextView tvCommit;
    @ID(R.id.tv_name)
    TextView tvName;
    @ID(R.id.tv_address)
    TextView tvAddress;
    @ID(R.id.llAddPhoto)
    LinearLayout llAddPhoto;
    @ID(value = R.id.tvReChoose, isBindListener = true)
    TextView tvReChoose;
    @ID(value = R.id.ivAddPhoto, isBindListener = true)
    ImageView ivAddPhoto;
    @ID(R.id.llCommit)
    LinearLayout llCommit;
    private LodingDialog lodingDialog;
    private AnimationDialog permissonDialog;
    private LodingScreenBackDialog lodingScreenBackDialog;
    /**
     * True only while the server reports the face as CREATED or RUNNING; while set, onClick
     * ignores taps on the photo and on the re-choose label.
     */
    private boolean isUpLodeFace;

    /**
     * Request codes for startActivityForResult: camera capture, album pick and the crop step
     * launched from the album result.
     */
    public static final int TAKINH_PICTURES = 0;
    public static final int ALUM = 1;
    public static final int CLIP = 2;
    private File picTempFile; //拍摄的照片
    private AnimationDialog picAnimationDialog; //获取用户头像图片对话框
    private File cropTempFile; //裁剪的图片
    /**
     * Request code for the runtime camera permission request, matched in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_QRCODE = 100;
    private String areaName = "";
    private String comunityId = "";
    private String propertyAreaId = "";
    /**
     * Intent extra keys that a caller must fill; initView reads all three from the launching
     * intent.
     */
    public static String AREA_NAME = "areaName";
    public static String COMUNITY_ID = "comunity_id";
    public static String PROPERTY_AREAID = "propertyAreaId";

    //相机、相册返回数据的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKINH_PICTURES: //相机返回

                // The resultCode is not checked here; a returned intent with a non-empty "picPath"
                // extra is enough to select that file for upload.
                if (data != null) {
                    String path = data.getStringExtra("picPath");
                    if (StringUtil.isNotEmpty(path)) {
                        picTempFile = new File(path);
                        Uri imageUri;
                        // On API 24 and above the preview uses a content URI from the app's
                        // ".fileprovider" authority; older versions use a plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picTempFile);
                        } else {
                            imageUri = Uri.fromFile(picTempFile);
                        }
                        ivAddPhoto.setImageURI(imageUri);
                    }
                    // The label switches to the re-choose text and colour whenever data came back,
                    // even if the path was empty.
                    tvReChoose.setText(getString(R.string.task_status_rechoose));
                    tvReChoose.setTextColor(Color.parseColor("#29C985"));
                    tvReChoose.setVisibility(View.VISIBLE);
                }

                break;

            case ALUM: //从相册选取照片返回
                if (data != null) {
                    // Only a successful album pick is cropped: a new .jpg path is created on
                    // storage, kept in cropTempFile and handed to the crop screen as its output,
                    // with a 60dp by 60dp size and request code CLIP.
                    if (resultCode == RESULT_OK) {
                        //设置文件保存路径
                        FileUtil.creatPath(FileUtil.getSDPath() + StringUtil.getFileNameByUIID() + ".jpg");
                        File picture = new File(FileUtil.getSDPath() + StringUtil.getFileNameByUIID() + ".jpg");
                        cropTempFile = picture;
                        ShowUtil.clipPic(this, MathUtil.diptopx(this, 60F), MathUtil.diptopx(this, 60F), CLIP, data.getData(),
                                Uri.fromFile(picture));
                    }
                }
                break;
        }
    }


    @Override
    protected void layout() {
        super.layout();
        initView();
    }

    /**
     * Subscribes, for this activity's lifecycle, to FaceRecognitionEvent on RxBus; each event
     * waits 500 ms, then on the main thread shows an undimmed loading dialog and refetches the
     * face data, which dismisses that dialog when it finishes.
     */
    private void initEvnet() {
        RxBus.getInstance().toObservable(FaceRecognitionEvent.class).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<FaceRecognitionEvent>bindToLifecycle())
                .subscribe(authUserTokenEvent -> {
                    lodingDialog = new LodingDialog(this);
                    lodingDialog.show();
                    //加屏幕不暗
                    lodingDialog.getWindow().setDimAmount(0f);
                    //获取人脸识别头像数据
                    getFacePic(comunityId);
                }, e -> Logger.e(e.getMessage()));
    }

    @Override
    public void initView() {
        // The refresh view is looked up again by id and given its colour and this activity as its
        // listener.
        title.setText("人脸识别");
        refreshView = findViewById(R.id.refresh_view);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            areaName = intent.getStringExtra(AREA_NAME);
            comunityId = intent.getStringExtra(COMUNITY_ID);
            propertyAreaId = intent.getStringExtra(PROPERTY_AREAID);
            tvAddress.setText(areaName);
            // The event subscription is made before the AuthUserTokenEvent is posted, so any
            // FaceRecognitionEvent posted on the bus after this point is observed. The posted
            // event carries the community id and names FaceRecognitionEvent as the event class.
            initEvnet();
            //获取人脸识别授权
            AuthUserTokenEvent authUserTokenEvent = new AuthUserTokenEvent();
            authUserTokenEvent.setId(comunityId);
            authUserTokenEvent.setEventClass(FaceRecognitionEvent.class);
            RxBus.getInstance().post(authUserTokenEvent);

        }
        //显示姓名和手机号码
        StringUtil.filtNull(tvName, SharedPreferencesUtil.getInstance(this).getname() + " "
                + SharedPreferencesUtil.getInstance(this).getPhone());

        tvCommit.setText("提交");

        // The status is fetched once directly at start, independent of the event path above.
        getFacePic(comunityId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ivAddPhoto:
                // Photo taps start the camera flow only when the current upload is not under
                // review.
                if (!isUpLodeFace) {
                    takePhoto();
                }
                break;
            case R.id.tvReChoose:
                if (!isUpLodeFace) {
                    takePhoto();
                }
                break;
            case R.id.tvCommit:
                commit();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled. An empty grantResults, as happens when the request
        // is interrupted, counts as a denial and opens the settings prompt.
        switch (requestCode) {
            case CAMERA_QRCODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(CommitFaceRecognitionActivity.this, CameraActivity.class);
                    startActivityForResult(intent, TAKINH_PICTURES);
                } else {
                    showPermissonDialog();
                }
                break;
        }
    }

    /**
     * Explains that camera access is off. When the listener reports 1 it opens this app's details
     * page in system settings as a new task, using the details-settings action with a package URI
     * on Gingerbread and later, and the InstalledAppDetails screen with a package extra on Froyo
     * and earlier.
     */
    private void showPermissonDialog() {

        permissonDialog = AnimationDialogFactory.creatSimpleSure1(this, "权限申请", "拍照权限", "在应用信息-权限管理-相机中进行设置", "取消", "去设置", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... por) {
                permissonDialog.closeDialog();
                if ((int) por[0] == 1) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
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
     * Bottom-sheet chooser whose listener gets an index: 0 creates a new temp .jpg path and runs
     * the same camera checks as takePhoto, 1 opens the album with request code ALUM, and 2 closes
     * the sheet.
     */
    private void clickUserIcon() {
        picAnimationDialog = AnimationDialogFactory.creatSelectFacePicView(this, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... por) {


                switch ((int) por[0]) {

                    case 0: //点击拍摄

                        picAnimationDialog.dismiss();
                        //创建拍摄图片的临时文件
                        picTempFile = new File(FileUtil.getSDPath() + StringUtil.getFileNameByUIID() + ".jpg");

                        //判断是否是android6.0以上系统，若是拍照需要申请运行时权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(CommitFaceRecognitionActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(CommitFaceRecognitionActivity.this, CameraActivity.class);
                                startActivityForResult(intent, TAKINH_PICTURES);
                            } else {
                                //不允许的话申请运行时权限
                                ActivityCompat.requestPermissions(CommitFaceRecognitionActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_QRCODE);
                            }
                        } else {
                            if (MyUtils.checkCameraDevice(CommitFaceRecognitionActivity.this)) {
                                Intent intent = new Intent(CommitFaceRecognitionActivity.this, CameraActivity.class);
                                startActivityForResult(intent, TAKINH_PICTURES);
                            } else {
                                ShowUtil.showShortToast(CommitFaceRecognitionActivity.this, "请开启摄像头权限");
                            }
                        }

                        break;

                    case 1:   //点击从相册中选择
                        picAnimationDialog.dismiss();
                        ShowUtil.selectAlbum(CommitFaceRecognitionActivity.this, ALUM);
                        break;

                    case 2: //点击取消
                        picAnimationDialog.closeDialog();
                        break;
                }
            }
        });
        //设置对话框动画
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }


    /**
     * On Android 6.0 and above the camera permission is checked at runtime and requested with
     * CAMERA_QRCODE if missing. On older versions MyUtils.checkCameraDevice decides, and a false
     * result only shows a toast.
     */
    public void takePhoto() {
        //判断是否是android6.0以上系统，若是拍照需要申请运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(CommitFaceRecognitionActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(CommitFaceRecognitionActivity.this, CameraActivity.class);
                startActivityForResult(intent, TAKINH_PICTURES);
            } else {
                //不允许的话申请运行时权限
                ActivityCompat.requestPermissions(CommitFaceRecognitionActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_QRCODE);
            }
        } else {
            if (MyUtils.checkCameraDevice(CommitFaceRecognitionActivity.this)) {
                Intent intent = new Intent(CommitFaceRecognitionActivity.this, CameraActivity.class);
                startActivityForResult(intent, TAKINH_PICTURES);
            } else {
                ShowUtil.showShortToast(CommitFaceRecognitionActivity.this, "请开启摄像头权限");
            }
        }
    }

    /**
     * Stops with a prompt while no photo has been taken.
     */
    public void commit() {

        if (picTempFile == null) {
            ToastUtil.showShort("请选择上传人脸");
            return;
        }

        // The full-screen loading dialog shows without dimming and is dismissed on both success
        // and error.
        lodingScreenBackDialog = new LodingScreenBackDialog(this);
        lodingScreenBackDialog.show();
        //加屏幕不暗
        lodingScreenBackDialog.getWindow().setDimAmount(0f);

        // The compressed copy, not the original capture, is what gets encoded and sent with the
        // community id.
        File spFile = cn.ixnenia.common.utils.FileUtil.compressWithCompressor(this, picTempFile);
        UplodeFaceReq uplodeFaceReq = new UplodeFaceReq();
        uplodeFaceReq.setCommunityExtId(comunityId);
        uplodeFaceReq.setPhotoDataBase64(fileToBase64(spFile));
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postFace(uplodeFaceReq).compose(this.<UplodeFaceRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<UplodeFaceRsp>io_main())
                .subscribe(response -> {
                    dismiss(lodingScreenBackDialog);
                    if (!response.isSuccess()) {
                        ToastUtils.showShortToast(response.getErrorMsg());
                    } else {
                        // After a successful upload the status is re-read, so a new CREATED or
                        // RUNNING state disables commit and photo changes.
                        getFacePic(comunityId);
                    }
                }, throwable -> {
                    dismiss(lodingScreenBackDialog);
                    ToastUtil.showShort("人脸上传失败");
                });

    }


    /**
     * Maps the returned state onto the UI. CREATED or RUNNING locks editing, disables commit and
     * shows the red under-review label. CANCELED or FAULTED, and FINISHED, unlock editing and show
     * the failed or success label in green. For example, state "FAULTED" sets isUpLodeFace false,
     * so tapping the photo opens the camera again. Any other state, or an empty one, leaves the
     * controls as they were. The photo is replaced only when the response carries non-empty Base64
     * data.
     */
    public void getFacePic(String comunityId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getFaceUser(comunityId).compose(this.<FaceInforNewRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<FaceInforNewRsp>io_main())
                .subscribe(response -> {
                    // lodingDialog is null until a FaceRecognitionEvent has arrived, so this call
                    // depends on dismissDialog tolerating null.
                    dismissDialog(lodingDialog);
                    if (!response.isSuccess()) {
                        ToastUtils.showShortToast(response.getErrorMsg());
                    } else {
                        if (response.getData() != null) {
                            if (!TextUtils.isEmpty(response.getData().getPhotoDataBase64())) {
                                ivAddPhoto.setImageBitmap(base64ToBitmap(response.getData().getPhotoDataBase64()));
                            }

                            if (!TextUtils.isEmpty(response.getData().getState())) {
                                //等待审核，审核中和刚开始上传都不能再次编辑  ,生效，恢复
                                if (response.getData().getState().equals("CREATED") || response.getData().getState().equals("RUNNING")) {
                                    isUpLodeFace = true;
                                    tvCommit.setEnabled(false);
                                    tvReChoose.setText(getString(R.string.task_status_check));
                                    tvReChoose.setTextColor(Color.parseColor("#ff0000"));
                                    tvReChoose.setVisibility(View.VISIBLE);
                                } else if (response.getData().getState().equals("CANCELED") || response.getData().getState().equals("FAULTED")) {
                                    isUpLodeFace = false;
                                    tvCommit.setEnabled(true);
                                    tvReChoose.setText(getString(R.string.task_status_failed));
                                    tvReChoose.setTextColor(Color.parseColor("#29C985"));
                                    tvReChoose.setVisibility(View.VISIBLE);
                                } else if (response.getData().getState().equals("FINISHED")) {
                                    isUpLodeFace = false;
                                    tvCommit.setEnabled(true);
                                    tvReChoose.setText(getString(R.string.task_status_success));
                                    tvReChoose.setTextColor(Color.parseColor("#29C985"));
                                    tvReChoose.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, throwable -> {
                    dismissDialog(lodingDialog);
                });
    }

    /**
     * Reads the whole file and returns it Base64-encoded without line breaks. It returns null when
     * reading fails.
     */
    public static String fileToBase64(File file) {
        String base64 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            // From API 26 the JDK basic encoder is used, which emits no line breaks; older
            // versions use Android's encoder with NO_WRAP, so both produce one unbroken string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                base64 = Base64.getEncoder().encodeToString(bytes);
            } else {
                base64 = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }


    /**
     * Decodes with the JDK decoder only on API 26 and above; decodeByteArray then builds the
     * bitmap from those bytes.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = new byte[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bytes = Base64.getDecoder().decode(base64Data);
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Closes the given dialog only when it exists and is showing, so calling it twice or before
     * creation does nothing.
     */
    public void dismiss(LodingScreenBackDialog lodingDialog) {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    public void dismissDialog(LodingDialog lodingDialog) {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen blanks the stored access token and the "X-User-Token" value through
        // NetWorkUtilMAPI.
        NetWorkUtilMAPI.setWuGuanAccessToken(getApplicationContext(), "");
        NetWorkUtilMAPI.setString(getApplicationContext(), "X-User-Token", "");
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when the request returns; a refetch happens
        // only when a community id is present.
        refreshView.setRefreshing(false);
        if (StringUtil.isNotEmpty(comunityId)) {
            getFacePic(comunityId);
        }
    }
}
