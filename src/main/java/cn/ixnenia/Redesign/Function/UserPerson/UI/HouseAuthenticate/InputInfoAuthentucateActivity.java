/*
 * Collects a resident-authentication request for one house: the user picks owner, co-resident or
 * renter, enters a name and a reason, and attaches up to three photos. Each photo comes from the
 * camera or the gallery, passes through a crop step, and is uploaded as soon as it is cropped;
 * each successful upload becomes an ImageBean in picList, which the grid shows in index order with
 * an add placeholder kept last. The commit button runs commitMethod, which first re-uploads
 * anything in failPicList and then posts the house ID, type, name, reason, phone and up to three
 * uploaded image IDs. On success a bottom dialog leads to authResult, which opens the home screen
 * and ends the certification flow.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.AddPropertyGridAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.ImageBean;
import cn.ixnenia.Redesign.Function.Financing.util.BottomMsgDialog;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.UploadImgResp;
import cn.ixnenia.Redesign.Function.certification.model.CertificationFlowModel;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoRequestModel;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoResponseModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.Redesign.retrofit.UrlUploadPic;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.forum.responseBean.UploadNewImgResp;
import cn.ixnenia.bean.square.requestBean.UserAuthHouseApplyReq;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.ImageFactory;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.FileUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.lib.utils.UriTools;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.fragment.NearIMMsgFragment;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.upload.MultiPartStringRequest;
import com.soltelor.ljy.frame.net.upload.UploadUtil;
import com.soltelor.ljy.frame.util.FileProviderUtil;
import com.soltelor.ljy.frame.util.FileUtil;
import com.soltelor.ljy.frame.util.MathUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The flow name here is the same string authResult passes to ActivityManager.clearFlow, so the two
 * must be changed together.
 */
@FLOW("certificationResidentsFlow")
@LAYOUT(R.layout.activity_auth_inputinfo)
public class InputInfoAuthentucateActivity extends BaseActivity {
    RadioGroup mAuthType;
    TextView tipsTxt, addressTxt, phoneTxt, mContentSize;
    EditText nameEdt, reasonEdt;
    Button mNext;
    /**
     * Submission dialog shared by commitMethod and uploadImg's commit callbacks; onClick nulls it
     * before each commit so a fresh one is built.
     */
    ProgressDialogUtil progressDialog;
    /**
     * Request code for the runtime CAMERA permission; onRequestPermissionsResult matches on it to
     * resume the camera launch that addPic could not start.
     */
    private static final int CAMERA_QRCODE = 100;
    /**
     * Selected house, read from the "regionModel" intent extra; commitMethod reads houseId and
     * communityExtId from it, and authResult reads communityId.
     */
    private CertificationFlowModel regionModel;

    private String authType = "0";// 本人主此住房 === 1 共同居住者 === 2 租赁 === 3

    GridView gridView;
    private AddPropertyGridAdapter gridAdapter;
    private ArrayList<ImageBean> failPicList;//上传照片失败的集合
    private ArrayList<ImageBean> picList;     //上传照片集合
    private ArrayList<ImageBean> imgList;     //上传照片成功的集合
    private ArrayList<String> uriList = new ArrayList<>();//预览图集合
    /**
     * Files waiting to be sent by singleUpLoadImg; every file in it goes out in one request, the
     * list is cleared only after a successful response, and the grid's delete callback removes a
     * photo's file from it.
     */
    private ArrayList<File> files;
    /**
     * Ordering key given to the next cropped photo; it rises by one each time a file is handed to
     * singleUpLoadImg, so newer photos sort after older ones and, while below 10000, ahead of the
     * placeholder.
     */
    private int index = 0;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 0 for the
     * camera, 1 for the gallery, 2 for the crop step that both of them lead into.
     */
    public static final int TAKINH_PICTURES = 0;
    public static final int ALUM = 1;
    public static final int CLIP = 2;
    /**
     * Relative path given to FileUtils.saveBitmap when the crop result comes back with a data URI.
     */
    private static String REPAIR_UPLOAD_IMG = "LeHomeApp/repair_select.jpg";
    /**
     * Name of the camera's output file inside the LeHomeApp directory; onActivityResult rebuilds a
     * path with the same name to find the captured photo.
     */
    private static String REPAIR_UPLOAD_CAMERAIMG = "/repair_camera.jpg";

    @Override
    protected void layout() {
        // The lists are created here, so every other method relies on layout having run first.
        failPicList = new ArrayList<>();
        picList = new ArrayList<>();
        imgList = new ArrayList<>();
        files = new ArrayList<>();
        regionModel = (CertificationFlowModel) getIntent().getExtras().get("regionModel");
        addressTxt.setText(regionModel != null ? regionModel.getAbsAddress() : "");
        MethodUtils.getInstance().setEmojiFilter(reasonEdt, 200);
        // The placeholder bean (type true) is the grid's add-photo tile; index 10000 makes
        // collection() sort it after every photo, whose indices start at 0.
        ImageBean imageBean = new ImageBean();
        imageBean.setType(true);
        imageBean.setIndex(10000);
        picList.add(imageBean);

        gridAdapter = new AddPropertyGridAdapter();
        gridAdapter.setContext(this);
        gridAdapter.setList(picList);
        // Delete callback from the adapter: drops the bean and its pending file, then, if fewer
        // than four entries remain, adds a placeholder only when none is present, so the tile is
        // never doubled. Example: [a(0), add(10000)], delete a, leaves [add]; the placeholder
        // already exists, so nothing is added.
        gridAdapter.setListener(objects -> {
            ImageBean imageBean1 = (ImageBean) objects[0];
            boolean result = true;
            files.remove(imageBean1.getFile());
            picList.remove(imageBean1);
            if (picList.size() < 4) {
                boolean type = false;
                for (ImageBean img : picList) {
                    if (img.isType()) {
                        type = true;
                    }
                }
                if (!type) {
                    ImageBean addImageBean = new ImageBean();
                    addImageBean.setType(true);
                    addImageBean.setIndex(10000);
                    picList.add(addImageBean);
                }
            }
            collection(picList);
            gridAdapter.notifyDataSetChanged();
            return result;
        });
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        // Shows the stored phone first; getUserInfo can later replace it with the mobile from the
        // real-name record.
        phoneTxt.setText(SharedPreferencesUtil.getInstance(this).getPhone());

        // Each choice stores the code later mapped in commitMethod ("1" MAIN, "2" HOME, "3"
        // RENTER) and sets the matching hint. setBtnLight is needed because the combineLatest
        // below only re-runs on text changes, so picking a type after typing would not otherwise
        // enable the button.
        mAuthType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_auth_type1: // 本人住
                    authType = "1";
                    tipsTxt.setText("上传购房合同、物业缴费证明、房产证或身份证照等有助于物业快速核实身份，通过你的认证申请。");
                    setBtnLight();
                    break;
                case R.id.rb_auth_type2: // 共同居住者
                    authType = "2";
                    tipsTxt.setText("上传购房合同、物业缴费证明、房产证或身份证照等有助于物业快速核实身份，通过你的认证申请。");
                    setBtnLight();
                    break;
                case R.id.rb_auth_type3: // 租赁
                    authType = "3";
                    tipsTxt.setText("上传租房合同等有助于物业快速核实身份，通过你的认证申请。");
                    setBtnLight();
                    break;
                default:
                    break;
            }
        });

        Observable<CharSequence> nameChange = RxTextView.textChanges(nameEdt);
        Observable<CharSequence> reasonChange = RxTextView.textChanges(reasonEdt);

        // Shows the reason's length against 200, e.g. 37 characters gives "37/200".
        reasonChange.map(charSequence -> String.valueOf(charSequence.length()))
                .subscribe(length -> mContentSize.setText(String.valueOf(length + "/200")));

        // Enables the next button only when both fields have text and a type has been chosen;
        // authType is read at each text change, not when the radio group changes.
        Observable.combineLatest(nameChange, reasonChange, (charSequence, charSequence2) -> charSequence.length() > 0
                && charSequence2.length() > 0 && !TextUtils.equals(authType, "0")).subscribe(aBoolean -> RxView.enabled(mNext).accept(aBoolean));
    }

    //    判断是否符合条件，将按钮点亮
    private void setBtnLight() {
        // Enables the button and turns its text white once both fields are filled; it is called
        // only right after a type is chosen, so it does not check authType itself.
        if (!TextUtils.isEmpty(nameEdt.getText().toString()) && !TextUtils.isEmpty(reasonEdt.getText().toString())) {
            mNext.setTextColor(getResources().getColor(R.color.white));
            mNext.setEnabled(true);
        }
    }

    @Override
    public void initTitleManager() {
        // Shows the shared toolbar with the certification title.
        initToolbar();
        toolbar.setCenterTitle(R.string.certification_other_title);
    }

    @Override
    protected void event() {
        /**
         * 照片点击跳转图片预览和添加图片点击
         */
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // Rebuilds uriList from real photos only, skipping the placeholder; because
                // sorting keeps the placeholder last, a photo's grid position equals its index in
                // uriList. Example: picList [a, b, placeholder], tapping position 1 opens b in the
                // viewer.
                uriList.clear();
                for (int i = 0; i < picList.size(); i++) {
                    if (!picList.get(i).isType()) {
                        uriList.add(picList.get(i).getUri());
                    }
                }
                // Below four entries the placeholder opens the picker; at four or more entries
                // (three photos plus the tile) tapping it only shows the three-photo limit
                // message.
                if (picList.size() < 4) {
                    if (picList.get(position).isType()) {
                        addPic();
                    } else {
                        gotoShowImageActivity(uriList, position);
                    }
                } else {
                    if (picList.get(position).isType()) {
                        showShortToast("最多只能选择3张照片");
                    } else {
                        gotoShowImageActivity(uriList, position);
                    }
                }
            } catch (Exception e) {
                NoteUtil.Log(e.toString());
            }
        });
    }

    /**
     * 从上传图片集合中删除指定元素（上传失败或上传成功）
     */
    private void removeListItem(ArrayList<ImageBean> client, ImageBean imageBean) {
        if (client == null) return;
        // The index scan only decides whether remove is called; remove itself matches the given
        // bean by equals. A null list is ignored.
        boolean isExist = false;
        for (ImageBean userInfo : client) {
            if (userInfo.getIndex() == imageBean.getIndex()) {
                isExist = true;
            }
        }
        if (isExist) {
            client.remove(imageBean);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.auth_inputInfo_commitBtn: // 下一步
                // Dropping the old dialog makes commitMethod build a new one for each submission.
                progressDialog = null;
                commitMethod();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the cashier service for the user's real-name record with an empty mobile. A verified
     * record fills and locks the name field and replaces the shown phone; any other outcome,
     * including a network error or an exception while reading, clears the name and leaves it
     * editable.
     */
    private void getUserInfo() {
        HttpQueryUserInfoRequestModel model = new HttpQueryUserInfoRequestModel();
        model.setQueryRealName(true);
        model.setMobile("");
        new JsonBeanRequestEngine.Builder<HttpQueryUserInfoResponseModel>(this, "https://pos.example/cashier/queryRealNameInfo.do", HttpQueryUserInfoResponseModel.class)
                .setReqEntity(model)
                .create()
                .asyncRequest(new IJsonBeanListenerImpl<HttpQueryUserInfoResponseModel>(this, "获取用户实名信息失败") {
                    @Override
                    public void onError(VolleyError volleyError) {
                        nameEdt.setText("");
                        nameEdt.setEnabled(true);
                    }

                    @Override
                    public void onResponse(HttpQueryUserInfoResponseModel mJsonBeanReturn) {
                        try {
                            if (mJsonBeanReturn != null && !TextUtils.isEmpty(mJsonBeanReturn.getUsrNo())) {
                                if (mJsonBeanReturn.isRealName()) {
                                    nameEdt.setText(mJsonBeanReturn.getName());
                                    nameEdt.setEnabled(false);
                                    phoneTxt.setText(mJsonBeanReturn.getMobile());
                                } else {
                                    nameEdt.setText("");
                                    nameEdt.setEnabled(true);
                                }
                            } else {
                                nameEdt.setText("");
                                nameEdt.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            nameEdt.setText("");
                            nameEdt.setEnabled(true);
                        }
                    }
                });

    }

    //图片按添加顺序排序
    private void collection(ArrayList<ImageBean> statusInfos) {
        // Sorts ascending by index, so photos keep their add order and the placeholder at 10000
        // stays last; e.g. indices 2, 10000, 0 become 0, 2, 10000.
        Collections.sort(statusInfos, (imageBean, t1) -> imageBean.getIndex() - t1.getIndex());
    }

    /**
     * 添加图片方式
     **/
    private AnimationDialog picAnimationDialog;

    /**
     * Opens the bottom picker: option 0 takes a photo, 1 opens the gallery, 2 just closes it. Both
     * of the first two paths come back through onActivityResult and then the crop step.
     */
    private void addPic() {
        picAnimationDialog = AnimationDialogFactory.creatSelectPicView(this, (dialog, objects) -> {
            switch ((int) objects[0]) {
                case 0:// 拍照
                    picAnimationDialog.dismiss();
                    long sdFreeSize = MethodUtils.getInstance().getSDFreeSize();
                    // The camera is refused only when there is no SD card and the free-size figure
                    // is also under 5; with a card present it goes ahead whatever the free space.
                    if (!MethodUtils.getInstance().ExistSDCard() && sdFreeSize < 5) {
                        showShortToast("您的存储空间不足,无法使用拍照功能");
                        return;
                    }
                    try {
                        // Makes sure LeHomeApp exists on external storage, since the camera writes
                        // its output file there.
                        File dir = new File(Environment.getExternalStorageDirectory() + "/LeHomeApp");
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        File file = new File(dir, REPAIR_UPLOAD_CAMERAIMG);
                        // From Android 6.0 the CAMERA permission is checked at run time; if it is
                        // missing, the answer arrives in onRequestPermissionsResult under
                        // CAMERA_QRCODE, which repeats the same directory and file setup before
                        // launching. Below 6.0 MyUtils.checkCameraDevice decides.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                                useCamera(file, TAKINH_PICTURES);
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.CAMERA},
                                        CAMERA_QRCODE);
                            }
                        } else {
                            boolean checked = MyUtils.checkCameraDevice(this);
                            if (checked) {
                                useCamera(file, TAKINH_PICTURES);
                            } else {
                                ShowUtil.showShortToast(this, "请开启摄像头权限");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        NoteUtil.Log("文件创建失败:" + e);
                    }
                    break;
                case 1:// 相册
                    picAnimationDialog.dismiss();
                    useAlbum();
                    break;
                case 2:
                    picAnimationDialog.closeDialog();
                    break;
            }
        });
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }

    /**
     * Destination of the crop step. It is set when the camera or gallery result comes back and
     * read again when the CLIP result arrives, so that result depends on one of those two steps
     * having run first.
     */
    private File cropTempFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three-step chain: a camera or gallery result starts ShowUtil.clipPic with request code
        // CLIP and a 300 dp square output, and the CLIP result turns the cropped image into a file
        // for upload.
        switch (requestCode) {
            case TAKINH_PICTURES:  // 拍照功能
                if (resultCode == RESULT_OK) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String uriFromCamera = Environment.getExternalStorageDirectory().toString() + "/LeHomeApp/" + REPAIR_UPLOAD_CAMERAIMG;//调相机返回的图片
                        String uri = FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png";
                        FileUtil.creatPath(uriFromCamera);
                        FileUtil.creatPath(uri);
                        File file = new File(Environment.getExternalStorageDirectory().toString() + "/LeHomeApp/" + REPAIR_UPLOAD_CAMERAIMG);
                        cropTempFile = new File(FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png");
                        // Crops the captured photo, passed as a content URI from FileProviderUtil,
                        // into a newly named PNG held in cropTempFile.
                        ShowUtil.clipPic(this, MathUtil.diptopx(this,300), MathUtil.diptopx(this,300), CLIP, FileProviderUtil.getImageContentUri(this, file), Uri.fromFile(cropTempFile));
                    } else {
                        Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case ALUM:
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        // The crop target is created up front if absent; a failure to create it is
                        // only printed, and cropping still starts with the picked image's URI.
                        File tempFile = new File(
                                FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png");
                        cropTempFile = tempFile;
                        if (!tempFile.exists()) {
                            try {
                                tempFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        ShowUtil.clipPic(this, MathUtil.diptopx(this,300), MathUtil.diptopx(this,300), CLIP, data.getData(), Uri.fromFile(tempFile));
                    }
                }
                break;
            case CLIP:
                if (data != null && resultCode == RESULT_OK) {
                    String headPath = null;
                    Uri uri = null;
                    File file = null;
                    Bitmap bitmap = null;
                    // A crop result comes back one of two ways: with no data URI but with extras,
                    // the image is taken from cropTempFile and compressed in place; with a data
                    // URI, the file path is resolved from it and the bitmap is read through
                    // MediaStore.
                    if (data.getData() == null) {
                        if (data.getExtras() != null) {
                            uri = FileProviderUtil.getFileUri(this, cropTempFile,
                                    getPackageName() + ".fileprovider");
                            headPath = uri.toString();
                            bitmap = FileUtils.decodeUriAsBitmap(this, uri);
                            try {
                                ImageFactory.compressAndGenImage(cropTempFile.getPath(), cropTempFile.getPath(), 140, false);
                                file = new File(cropTempFile.getPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        String path = UriTools.getPath(this, data.getData());
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                    data.getData());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        file = new File(path);
                        headPath = "file://" + path;
                        FileUtils.saveBitmap(bitmap, REPAIR_UPLOAD_IMG);
                    }
                    // Fallback when neither branch produced a file (no extras, or compression
                    // threw): compress cropTempFile and use it directly.
                    if (null == file) {
                        try {
                            ImageFactory.compressAndGenImage(cropTempFile.getPath(), cropTempFile.getPath(), 140, false);
                            file = new File(cropTempFile.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The file is queued in files and uploaded at once; index advances before the
                    // upload result is known, so a failed upload only leaves a gap in the
                    // numbering.
                    if (null != file) {
                        files.add(file);
                        singleUpLoadImg(bitmap, index, headPath, picList, file, files);
                        index = index + 1;
                    }
                }
                break;
        }
    }

    // 打开相册
    private void useAlbum() {
        // Opens the gallery picker limited to images; the result returns under ALUM with the
        // chosen image's URI in data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, ALUM);
    }

    /**
     * 调用相机
     */
    private void useCamera(File file, int REQUEST_CODE) {
        // The capture intent writes the photo to the given file through a FileProvider URI whose
        // authority is the package name plus ".fileprovider"; onActivityResult then finds the same
        // file by path.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getFileUri(this, file,
                getPackageName() + ".fileprovider"));
        startActivityForResult(intent, REQUEST_CODE);
    }

    //打开查看大图
    private void gotoShowImageActivity(ArrayList<String> uris, int position) {
        // Wraps each URI string as PhotoInfo.picUrl and opens the viewer at position, which must
        // be an index into uris.
        ArrayList<PhotoInfo> infos = new ArrayList<PhotoInfo>();
        for (String uriPath : uris) {
            PhotoInfo info = new PhotoInfo();
            info.picUrl = uriPath;
            infos.add(info);
        }
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putParcelableArrayListExtra("ImageInfo", infos);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant in the first result resumes the camera; a denial or an empty result shows
        // the dialog that points to app settings.
        switch (requestCode) {
            case CAMERA_QRCODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File dir = new File(Environment.getExternalStorageDirectory() + "/LeHomeApp");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File file = new File(dir, REPAIR_UPLOAD_CAMERAIMG);
                    useCamera(file, TAKINH_PICTURES);
                } else {
                    showPermissionDialog();
                }
                break;
            default:
                break;
        }
    }

    private AnimationDialog permissonDialog;

    private void showPermissionDialog() {
        // Button 1 opens this app's system details page in a new task; either choice closes the
        // dialog first.
        permissonDialog = AnimationDialogFactory.creatSimpleSure1(this, "权限申请", "拍照权限", "在应用信息-权限管理-相机中进行设置", "取消", "去设置",
                (dialog, objects) -> {
                    permissonDialog.closeDialog();
                    if ((int) objects[0] == 1) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
        permissonDialog.showDialog();
    }

    private void commitMethod() {
        // Submission works as a loop with uploadImg: while failPicList has entries, the first is
        // re-uploaded with isCommit true, and on success it is removed from failPicList before
        // commitMethod runs again. One failure ends the loop with a toast. Only when the list is
        // empty is the request body built and posted.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogUtil(this, "正在提交");
        }
        progressDialog.show();
        if (failPicList != null && failPicList.size() > 0) {
            uploadImg(failPicList.get(0), true);
            return;
        }
        String reason = reasonEdt.getText().toString();
        String name = nameEdt.getText().toString().trim();
        UserAuthHouseApplyReq body = new UserAuthHouseApplyReq();
        body.setHouseId(regionModel.houseId);
        // Radio codes become server house types; "0", meaning no choice was made, sends an empty
        // type.
        switch (authType) {
            case "1":
                body.setHouseType("MAIN");
                break;
            case "2":
                body.setHouseType("HOME");
                break;
            case "3":
                body.setHouseType("RENTER");
                break;
            default:
                body.setHouseType("");
                break;
        }
        body.setCommunityExtId(regionModel.communityExtId);
        body.setReason(reason);
        body.setName(name);
        // The mobile comes from stored preferences, not from phoneTxt, so a phone shown by
        // getUserInfo is not the one sent.
        body.setMobile(SharedPreferencesUtil.getInstance(this).getPhone());

        // Sorted picList positions 0, 1 and 2 fill the three image IDs from each bean's url, which
        // singleUpLoadImg set to the server's returned data. The placeholder is read like any
        // other entry if it falls within the first three, and entries after position 2 are not
        // sent.
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                if (i == 0) {
                    body.setFirstImageId(picList.get(i).getUrl());
                }
                if (i == 1) {
                    body.setSecondImageId(picList.get(i).getUrl());
                }
                if (i == 2) {
                    body.setThirdImageId(picList.get(i).getUrl());
                }
            }
        }

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mPostUserAuthHouseApply(body).compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(baseResp -> {
                    // Both callbacks dismiss the progress dialog. Success clears the photo state
                    // and shows the result dialog; a server failure shows its message or a
                    // default, and an exception is only logged.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (baseResp.isSuccess()) {
                        picList = null;
                        failPicList = null;
                        index = 0;
                        files = null;
                        uriList = null;
                        showBottomDialog("认证信息提交成功");
                    } else {
                        if (StringUtil.isNotEmpty(baseResp.getErrorMsg())) {
                            ToastUtil.showShort(baseResp.getErrorMsg());
                        } else {
                            showShortToast("提交失败");
                        }
                    }
                }, throwable -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Logger.e(throwable.getMessage());
                });
    }

    /**
     * Sends one bean's file under the "resource" part to the object-storage upload URL. With
     * isCommit false the bean is added to failPicList first, and again on a server-reported
     * failure. With isCommit true nothing is added: success removes the bean from failPicList and
     * re-enters commitMethod, and any failure dismisses the dialog with a toast.
     */
    private void uploadImg(ImageBean imageBean, boolean isCommit) {
        List<File> files = new ArrayList<>();
        files.add(imageBean.getFile());
        Map<String, List<File>> fileMap = new HashMap<>();
        fileMap.put("resource", files);
        if (!isCommit) {
            failPicList.add(imageBean);
        }
        UploadUtil.upLoad(this, "https://restful.api.example/tool/api/oss/uploadObject?objectType=USER&usageType=USER_AUTH", fileMap, null, new MultiPartStringRequest.FileUpLoadResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    UploadImgResp imgResp = new Gson().fromJson(result, new TypeToken<UploadImgResp>() {
                    }.getType());
                    if (imgResp.isSuccess()) {
                        ImageBean bean = new ImageBean();
                        bean.setId(imgResp.getData());
                        bean.setIndex(imageBean.getIndex());
                        // The stored bean carries the returned ID and a full URL made from the
                        // prefix and the relative path, keyed by the original bean's index.
                        bean.setUri(imgResp.getPrefix() + imgResp.getRelativeUrl());
                        boolean isExist = false;
                        if (imgList != null) {
                            for (ImageBean client : imgList) {
                                if (client.getIndex() == bean.getIndex()) {
                                    isExist = true;
                                }
                            }
                            if (isExist) {
                                imgList.remove(bean);
                            }
                        }
                        imgList.add(bean);
                        removeListItem(failPicList, imageBean);//失败集合如果有则删除
                        if (isCommit) {
                            commitMethod();
                        }
                    } else {
                        if (isCommit) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (!TextUtils.isEmpty(imgResp.getErrorMsg())) {
                                showShortToast(imgResp.getErrorMsg());
                            } else {
                                showShortToast("图片上传失败");
                            }
                        } else {
                            failPicList.add(imageBean);
                        }
                    }
                } catch (Exception e) {
                    NoteUtil.Log(e.getMessage());
                    if (isCommit) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        showShortToast("图片上传失败");
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isCommit) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Connection and timeout errors, matched by Volley class name, get a hint
                    // about network quality; other errors get the generic message.
                    Class errorT = error.getClass();
                    if (errorT.getName().equals("com.android.volley.NoConnectionError")
                            || errorT.getName().equals("com.android.volley.TimeoutError")) {
                        showShortToast("上传失败,请在网速良好的环境下提交!");
                    } else {
                        showShortToast("图片上传失败");
                    }
                }
            }
        });
    }

    //手机相机上传图片
    private void singleUpLoadImg(final Bitmap bitmap, final int index, final String uri, final ArrayList<ImageBean> imgList, final File finalFile, final ArrayList<File> files) {
        // Uploads every file now in files under "resource", not just finalFile. On code "000000"
        // the photo becomes a real bean (type false) holding the bitmap, file, index, local
        // preview URI and the server's data as url, and it is added to the list passed in, which
        // onActivityResult gives as picList. Errors are only logged and leave files in place.
        Map<String, List<File>> fileMap = new HashMap<>();
        fileMap.put("resource", files);
        Map<String, String> params = new HashMap<>();
        String url = UrlUploadPic.getUplodePicUrl("PROPERTY", "REPAIR");
        UploadUtil.upLoad(this, url, fileMap, params, new MultiPartStringRequest.FileUpLoadResult() {
            @Override
            public void onSuccess(String result) {
                Log.i("fyg", "上传照片:" + result);
                UploadNewImgResp resp = new Gson().fromJson(result,
                        new TypeToken<UploadNewImgResp>() {
                        }.getType());
                if ("000000".equals(resp.getCode())) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(false);
                    imageBean.setBitmap(bitmap);
                    imageBean.setFile(finalFile);
                    imageBean.setIndex(index);
                    imageBean.setUri(uri);
                    imageBean.setUrl(resp.getData());
                    imgList.add(imageBean);
                    // The placeholder is dropped only once the list exceeds four entries; with
                    // three photos the list holds four, so the tile stays and a tap on it shows
                    // the limit message instead.
                    if (imgList.size() > 4) {
                        //删除添加图标
                        for (int i = 0; i < imgList.size(); i++) {
                            if (imgList.get(i).isType()) {
                                imgList.remove(imgList.get(i));
                            }
                        }
                    }
                    // Re-sorting puts the new photo before the placeholder, and clearing files
                    // stops the next upload from resending this one.
                    collection(imgList);
                    gridAdapter.notifyDataSetChanged();
                    files.clear();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Log.i("fyg", "error:" + error.getMessage());
            }
        });
    }

    private void showBottomDialog(String msg) {
        // Success dialog whose confirm button runs authResult.
        BottomMsgDialog dialog = new BottomMsgDialog(this, R.drawable.result_ico_2, msg, "",
                view -> authResult(), "确定", getResources().getColor(R.color.new_btn_bg), false);
        dialog.show();
    }

    private void authResult() {
        // Sets ChatActivity.bottomFragment to NearIMMsgFragment.u_c_Fragment, opens LeHomeActivity
        // with the user ID prefixed "U" and the community ID prefixed "C", clears the flow named
        // in @FLOW, and sends "authentication_success" through MessageManager.
        ChatActivity.bottomFragment = NearIMMsgFragment.u_c_Fragment;
        Intent intent = new Intent(this, LeHomeActivity.class);
        intent.putExtra("userId", "U" + SharedPreferencesUtil.getInstance(this).getuserId());
        intent.putExtra("otherId", "C" + regionModel.communityId);
        startActivity(intent);
        ActivityManager.shareInstance().clearFlow("certificationResidentsFlow");
        MessageManager.manager().sendMessage("authentication_success");
    }

    @Override
    public void finish() {
        // Releases the photo lists and resets index before finishing, the same reset commitMethod
        // does after a successful submission.
        picList = null;
        failPicList = null;
        index = 0;
        files = null;
        uriList = null;
        super.finish();
    }
}
