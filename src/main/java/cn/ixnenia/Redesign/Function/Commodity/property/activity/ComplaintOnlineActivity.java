/*
 * Lets a user file a complaint under a chosen category, with a text description and up to three
 * cropped photos taken from the album or the camera. The category arrives in the starting intent.
 * Each picked or captured image goes through a crop step, and the cropped result becomes an
 * ImageBean in picList, a File in files and a URI string in uriList; these three lists are updated
 * together when photos are added or deleted. A trailing placeholder bean in picList acts as the
 * add-photo tile. On submit, any photos are uploaded first, the server's returned image paths fill
 * imgList, and only then is the complaint JSON posted; on success the status screen opens and this
 * one finishes.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.AddPropertyGridAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CommitRepairBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.ImageBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairRecordBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.common.utils.ImageFactory;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.MultiPartStringRequest;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.utils.FileUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.lib.utils.UriTools;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.chat.widget.SelectPicDialog;
import com.soltelor.ljy.frame.util.FileProviderUtil;
import com.soltelor.ljy.frame.util.FileUtil;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields that the callbacks below share. The lists and the grid adapter are
 * created in layout(), and the click, delete and result handlers dereference them, so those
 * handlers rely on layout() having run first.
 */
@LAYOUT(R.layout.activity_repair_online)
public class ComplaintOnlineActivity extends BaseActivity {


    @ID(R.id.repair_online_input)
    private EditText proDescInpt;

    @ID(R.id.repair_online_roomNum_rl)
    private RelativeLayout roomNumRl;

    @ID(R.id.repair_online_appntmnt_rl)
    private RelativeLayout appntmntRl;

    @ID(R.id.repair_online_gridView)
    private GridView gridView;

    @ID(R.id.repair_online_typeIcon)
    private SmartCircleImageView typeIcon;

    @ID(R.id.repair_online_type)
    private TextView complaintType;

    @ID(R.id.repair_online_roomNum)
    private TextView roomNum;

    @ID(R.id.repair_online_appntmntTv)
    private TextView appntmntTv;

    @ID(R.id.repair_online_servDesc)
    private RelativeLayout servDesc;

    @ID(R.id.repair_online_choicell)
    private LinearLayout choicell;

    @ID(R.id.repair_online_commitBtn)
    private Button commitBtn;

    /**
     * Relative name passed to FileUtils.saveBitmap when the crop result carries a data URI.
     */
    private static final String REPAIR_UPLOAD_IMG = "LeHomeApp/repair_select.jpg";
    /**
     * Appended to the LeHomeApp folder on external storage to form the one fixed capture target;
     * every camera shot overwrites this file, and the TAKINH_PICTURES result reads it back.
     */
    private static final String REPAIR_UPLOAD_CAMERAIMG = "/repair_camera.jpg";
    /**
     * Category chosen before this screen; it supplies the icon, the displayed name and the
     * classify id sent with the complaint.
     */
    private RepairTypeBean repairTypeBean;

    /**
     * Community id read from shared preferences and sent as communityId.
     */
    private long areaId;
    private SelectPicDialog selectPicDialog;
    /**
     * Grid items: one bean per photo plus, while present, a placeholder bean whose type flag is
     * true and whose index is 10000, so sorting keeps it last.
     */
    private ArrayList<ImageBean> picList;

    /**
     * Crop destination, created when an album or camera result arrives and read again when the
     * CLIP result returns, so both steps depend on this single field.
     */
    File cropTempFile;
    /**
     * Request codes passed to startActivityForResult; onActivityResult dispatches on
     * TAKINH_PICTURES, ALUM and CLIP.
     */
    public static final int TAKINH_PICTURES = 0;
    public static final int ALUM = 1;
    public static final int CLIP = 2;
    public static final int TCLIP = 3;
    /**
     * Files to upload, appended for each cropped photo and removed on delete; its size decides
     * whether submit uploads first.
     */
    private ArrayList<File> files;
    /**
     * Next sort key for a new photo. It starts at 0 and only grows, so photos keep their add order
     * after sorting, e.g. keys 0, 1, 2 ahead of the placeholder's 10000.
     */
    private int index = 0;
    private String roomStr;
    private String floorStr;
    private AddPropertyGridAdapter gridAdapter;

    /**
     * Image paths returned by the upload and sent as the images field; stays empty when no photo
     * was chosen.
     */
    private ArrayList<String> imgList;
    private AnimationDialog permissonDialog;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("在线报事");
    }

    /**
     * Display URIs in add order, handed to the image viewer. gotoShowImageActivity uses the grid
     * position as the index into this list, which lines up because photos sort ahead of the
     * placeholder in the same order their URIs were appended.
     */
    private ArrayList<String> uriList = new ArrayList<>();

    @Override
    protected void event() {
        super.event();
        proDescInpt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit so the submit button tracks whether the description
                // is blank.
                btnStatus();
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fewer than four entries means at most two photos plus the placeholder, so
                // tapping the placeholder still opens the picker; tapping a photo tile opens the
                // viewer at its position.
                if (picList.size() < 4) {
                    if (picList.get(position).isType()) {
                        addPic();
                    } else {
                        gotoShowImageActivity(uriList, position);
                    }

                } else {
                    // With four entries (three photos and the placeholder), tapping the
                    // placeholder only shows the three-photo limit toast.
                    if (picList.get(position).isType()) {
                        showShortToast("最多只能选择3张照片");
                    } else {
                        gotoShowImageActivity(uriList, position);
                    }

                }
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitMethod();
            }
        });
    }

    /**
     * Enables submit only when judgeStrIsEmpty reports the description as non-empty; layout()
     * starts the button disabled, and commitMethod repeats the check before sending.
     */
    private void btnStatus() {
        String proStr = proDescInpt.getText().toString();
        if (MethodUtils.getInstance().judgeStrIsEmpty(proStr)) {
            commitBtn.setEnabled(false);
        } else {
            commitBtn.setEnabled(true);
        }
    }

    @Override
    protected void layout() {
        // Reset so sort keys restart from 0 each time the form is built.
        index = 0;
        // The complaint form hides the service-description and choice rows that this layout
        // contains.
        servDesc.setVisibility(View.GONE);
        choicell.setVisibility(View.GONE);
        // Expects the starting intent to carry a RepairTypeBean under "repairTypeBean"; the icon
        // and name lines below dereference it, and a missing extras bundle throws here.
        repairTypeBean = (RepairTypeBean) getIntent().getExtras().get("repairTypeBean");
        areaId = SharedPreferencesUtil.getInstance(this).getAreaId();
        typeIcon.setBackgroundResource(R.color.transparent);
        typeIcon.setImageUrl(repairTypeBean.getIconUrl());
        complaintType.setText(repairTypeBean.getClassifyName());

        picList = new ArrayList<>();
        imgList = new ArrayList<>();
        files = new ArrayList<>();
        // Seeds the grid with the add-photo placeholder; its index of 10000 keeps it behind real
        // photos, whose keys start at 0.
        ImageBean imageBean = new ImageBean();
        imageBean.setType(true);
        imageBean.setIndex(10000);
        picList.add(imageBean);
        gridAdapter = new AddPropertyGridAdapter();
        gridAdapter.setContext(this);
        gridAdapter.setList(picList);
        // Delete callback from the adapter, where args[0] is the bean to drop. It is removed from
        // files, picList and uriList by equality so the three stay aligned. If fewer than four
        // entries remain and no placeholder is left, a new one is appended, then the list is
        // re-sorted so it sits last. Example: with three photos plus placeholder, deleting one
        // leaves three entries with the placeholder still present, so nothing is added.
        gridAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... args) {
                boolean flag = false;
                ImageBean removeBean = (ImageBean) args[0];
                files.remove(removeBean.getFile());
                picList.remove(removeBean);
                uriList.remove(removeBean.getUri());
                if (picList.size() < 4) {
                    for (ImageBean bean : picList) {
                        if (bean.isType()) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setType(true);
                        imageBean.setIndex(10000);
                        picList.add(imageBean);
                    }

                }

                collection(picList);
                gridAdapter.notifyDataSetChanged();
                return true;
            }
        });
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        commitBtn.setEnabled(false);
        MethodUtils.getInstance().setEmojiFilter(proDescInpt, 200);


    }

    /**
     * Sorts in place by ascending index. Subtraction works as the comparison because keys are the
     * running counter from 0 or the placeholder's 10000, e.g. keys 2, 0, 10000 sort to 0, 2,
     * 10000.
     */
    private void collection(ArrayList<ImageBean> list) {
        Collections.sort(list, new Comparator<ImageBean>() {
            @Override
            public int compare(ImageBean o1, ImageBean o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
    }

    /*
     * 投诉提交
     * */
    private void commitMethod() {
        // Checked again here so a blank description never reaches the network, and the user gets a
        // toast instead.
        String proStr = proDescInpt.getText().toString();
        if (MethodUtils.getInstance().judgeStrIsEmpty(proStr)) {
            showShortToast("输入问题描述");
            return;
        }
        // With no photo files the complaint is posted at once; otherwise the upload runs first and
        // posts from its success callback.
        if (files.size() <= 0) {
            commitQuest(proStr);
        } else {
            upLoadImg(files, proStr);
        }
    }

    /*
     * 提交投诉反馈
     * */
    private void commitQuest(String proStr) {
        // Shown until the response or the error arrives; both callbacks dismiss it.
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);
        progressDialog.show();
        CommitRepairBean commitRepairBean = new CommitRepairBean();
        commitRepairBean.setClassifyId(repairTypeBean.getId());
        commitRepairBean.setBusinessType("COMPLAINT");
        commitRepairBean.setCommunityId(areaId);
        commitRepairBean.setContent(proStr);
        // Holds the upload results, or is empty when no photo was chosen.
        commitRepairBean.setImages(imgList);
        // serializeNulls keeps unset fields in the JSON as explicit nulls instead of dropping
        // them.
        String json = new GsonBuilder().serializeNulls().create().toJson(commitRepairBean);
        // The complaint is a POST to the repair-unit endpoint with businessType COMPLAINT, so
        // complaints reuse the repair record model and the repair status screen.
        VolleyUtilMAPI.execute(this, Request.Method.POST, HttpUrl.creatRepairUnit(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int requestID) {
                progressDialog.dismiss();
                // A null response leaves the screen open with the dialog dismissed and no message
                // shown.
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    TypeToken<RepairRecordBean> typeToken = new TypeToken<RepairRecordBean>() {
                    };
                    // The response body is mapped onto RepairRecordBean and passed to the status
                    // screen together with the COMPLAINT type.
                    RepairRecordBean bean = gson.fromJson(jsonObject.toString(), typeToken.getType());
                    Intent intent = new Intent(ComplaintOnlineActivity.this, RepairStatusActivity.class);
                    intent.putExtra("repairRecordBean", bean);
                    intent.putExtra("type", "COMPLAINT");
                    startActivity(intent);
                    finish();
                    // Runs after finish(), which only schedules the close, so the activity is
                    // still usable as a context here.
                    AnalysisEventUtil.submitPostIt(ComplaintOnlineActivity.this);
                }
            }

            @Override
            public void onError(VolleyError error, int requestID) {
                progressDialog.dismiss();
                // Every request failure shows the same generic network toast, and the form keeps
                // its input so the user can submit again.
                showShortToast("网络异常");
            }
        }, json, 1, false, false, true);

    }

    /*
     * 添加图片
     * */
    private void addPic() {
        // The picker dialog dispatches on the string of its first parameter. ALUM opens the album,
        // PHOTO prepares the fixed capture file and launches the camera, and CANCLE just closes
        // the dialog.
        selectPicDialog = SelectPicDialog.build(this, new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... params) {
                switch (params[0].toString()) {
                    case "ALUM":
                        selectPicDialog.closeDialog();
                        useAlbum();
                        break;
                    case "PHOTO":
                        selectPicDialog.closeDialog();
                        // The camera path proceeds when MethodUtils reports external storage
                        // present or its free-size value is at least 5; otherwise a storage toast
                        // is shown.
                        long freeSpace = MethodUtils.getInstance().getSDFreeSize();
                        if (MethodUtils.getInstance().ExistSDCard() || freeSpace >= 5) {
                            try {
                                // Creates the LeHomeApp folder on external storage if needed, so
                                // the camera has a directory to write the capture into.
                                File sd = new File(Environment.getExternalStorageDirectory()
                                        + "/LeHomeApp");
                                if (!sd.exists()) {
                                    sd.mkdir();
                                }
                                File picture = new File(sd, REPAIR_UPLOAD_CAMERAIMG);
                                // On Marshmallow and later, the runtime CAMERA grant is checked.
                                // If it is missing, the request uses code 100, and
                                // onRequestPermissionsResult resumes the capture.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(ComplaintOnlineActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                        useCamera(picture, TAKINH_PICTURES);
                                    } else {
                                        //没有权限，请求权限
                                        ActivityCompat.requestPermissions(ComplaintOnlineActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                                    }
                                } else {
                                    // Below Marshmallow there is no runtime grant, so
                                    // MyUtils.checkCameraDevice decides whether the camera can be
                                    // launched.
                                    if (MyUtils.checkCameraDevice(ComplaintOnlineActivity.this)) {
                                        useCamera(picture, TAKINH_PICTURES);
                                    } else {
                                        ShowUtil.showShortToast(ComplaintOnlineActivity.this,"请开启摄像头权限");
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while building the capture path is only logged, and
                                // the camera is not launched.
                                e.printStackTrace();
                                NoteUtil.Log("文件创建失败:" + e);
                            }
                        } else {
                            showShortToast("您的存储空间不足,无法使用拍照功能");
                        }
                        break;
                    case "CANCLE":
                        selectPicDialog.closeDialog();

                        break;

                }
            }
        });
        selectPicDialog.showDialog();
    }

    /*
     * 申请权限回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 100, the camera request from addPic, is handled.
        switch (requestCode) {
            case 100:
                // On grant, this rebuilds the same capture path as addPic and launches the camera.
                // On denial or an empty result array, it offers the settings dialog instead.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File sd = new File(Environment.getExternalStorageDirectory()
                            + "/LeHomeApp");
                    if (!sd.exists()) {
                        sd.mkdir();
                    }
                    File picture = new File(sd, REPAIR_UPLOAD_CAMERAIMG);
                    useCamera(picture, TAKINH_PICTURES);
                } else {
                    showPermissonDialog();
                }
                break;
        }
    }


    /**
     * 调用相机
     */
    private void useCamera(File picture, int code) {
        // The output URI comes from a FileProvider whose authority is the package name plus
        // ".fileprovider", so the camera app writes the full-size shot into picture.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getFileUri(this, picture, getPackageName() + ".fileprovider"));
        startActivityForResult(intent, code);
    }

    /**
     * 调用相册
     */
    private void useAlbum() {
        // Picks an image from the external MediaStore images; the result returns under request
        // code ALUM.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALUM);
    }

    /**
     * Routes picks and captures into the crop step, then turns the crop result into a grid entry.
     * For each photo, the ALUM or TAKINH_PICTURES branch sets cropTempFile and starts the crop
     * with request code CLIP, and the CLIP branch then reads cropTempFile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        getResources().getDisplayMetrics();
        if (requestCode == ALUM) {
            if ((data != null) && (resultCode == Activity.RESULT_OK)) {
                // A fresh file under LeHomeApp is created for each pick, named by
                // StringUtil.getFileNameByUIID, and becomes the crop output.
                MethodUtils.getInstance().makeRootDirectory(FileUtil.getSDPath() + "/LeHomeApp/");
                cropTempFile = new File(FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png");
                if (!cropTempFile.exists()) {
                    try {
                        cropTempFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The same 300 dp value, converted to pixels, is passed as both width and height
                // to clipPic.
                int width = MathUtil.diptopx(this, 300f);
                int height = MathUtil.diptopx(this, 300f);
                ShowUtil.clipPic(this, width, height, CLIP, data.getData(), Uri.fromFile(cropTempFile));

            }

        } else if (requestCode == TAKINH_PICTURES) {
            // A cancelled capture is ignored; a successful one reads back the fixed capture file.
            if (resultCode == Activity.RESULT_OK) {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // Same path that addPic gave the camera, rebuilt from the storage root and the
                    // constant.
                    File tempFile = new File(Environment
                            .getExternalStorageDirectory().toString()
                            + "/LeHomeApp/" + REPAIR_UPLOAD_CAMERAIMG);
                    MethodUtils.getInstance().makeRootDirectory(FileUtil.getSDPath() + "/LeHomeApp/");
                    cropTempFile = new File(FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png");
                    if (!cropTempFile.exists()) {
                        try {
                            cropTempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    int width = MathUtil.diptopx(this, 300f);
                    int height = MathUtil.diptopx(this, 300f);
                    // The capture is passed as a content URI from FileProviderUtil and cropped
                    // into a new per-photo file, so each photo ends up in its own file even though
                    // all captures share one path.
                    ShowUtil.clipPic(this, width, height, CLIP, FileProviderUtil.getImageContentUri(this, tempFile), Uri.fromFile(cropTempFile));

                } else {
                    Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                            .show();
                }

            }

        } else if (requestCode == CLIP) {
            // Handling splits on whether the crop result carries a data URI.
            if ((data != null) && (resultCode == Activity.RESULT_OK)) {
                File clipFile = null;
                String uri = null;
                Bitmap bitmap = null;
                // With no data URI but with extras present, the crop wrote into cropTempFile. That
                // file is re-encoded in place by ImageFactory with a value of 150, and its
                // FileProvider URI string is kept for display.
                if (data.getData() == null) {
                    if (data.getExtras() != null) {
                        Uri cropFileUri = FileProviderUtil.getFileUri(this, cropTempFile, getPackageName() + ".fileprovider");
                        uri = cropFileUri.toString();
                        bitmap = FileUtils.decodeUriAsBitmap(this, cropFileUri);
                        try {
                            ImageFactory.compressAndGenImage(cropTempFile.getPath(), cropTempFile.getPath(), 150, false);
                            clipFile = new File(cropTempFile.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A compression failure abandons this photo before anything is added
                            // to the lists.
                            return;
                        }

                        uriList.add(uri);
                    }
                } else {
                    uri = UriTools.getPath(this, data.getData());
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    clipFile = new File(uri);
                    // The decoded bitmap is also written out under REPAIR_UPLOAD_IMG.
                    FileUtils.saveBitmap(bitmap, REPAIR_UPLOAD_IMG);
                    uri = "file://" + uri;
                    uriList.add(uri);
                }

                // Each of the three lists gains one entry for the photo, and the bean's sort key
                // comes from the running counter.
                files.add(clipFile);
                ImageBean imageBean = new ImageBean();
                imageBean.setType(false);
                imageBean.setBitmap(bitmap);
                imageBean.setFile(clipFile);
                imageBean.setIndex(index);
                imageBean.setUri(uri);
                picList.add(imageBean);


                index++;
                // The placeholder is removed only when the list holds more than four entries.
                if (picList.size() > 4) {
                    for (int i = 0; i < picList.size(); i++) {
                        if (picList.get(i).isType()) {
                            picList.remove(picList.get(i));
                        }
                    }
                }
                // Sorting places the new photo after earlier ones and ahead of any placeholder
                // before the grid redraws.
                collection(picList);
                gridAdapter.notifyDataSetChanged();

            }


        }
    }

    /**
     * 上传图片
     */
    private void upLoadImg(ArrayList<File> list, final String proStr) {
        // Shown during the upload and dismissed in both callbacks; commitQuest then shows its own
        // dialog.
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(ComplaintOnlineActivity.this, "正在上传图片");
        progressDialog.show();
        Map<String, List<File>> imgMap = new HashMap<>();
        // All files go in one multipart request under the form field resources, with path set to
        // property.
        imgMap.put("resources", list);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("path", "property");
        VolleyUtil.execute(this,
                Request.Method.POST,
                HttpUrl.upLoadImage(),
                imgMap, paramMap, new MultiPartStringRequest.FileUpLoadResult() {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        // Cleared first so a repeated submit replaces the earlier paths instead of
                        // appending to them.
                        imgList.clear();
                        Log.e("e", response);
                        try {
                            // Expects a JSON object whose data array holds one string per uploaded
                            // image. A missing or malformed field lands in the catch block, and
                            // the complaint is not posted.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                imgList.add(jsonArray.getString(i));
                            }
                            // Posts only after every returned path has been added to imgList.
                            commitQuest(proStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            NoteUtil.showSpecToast(ComplaintOnlineActivity.this, "上传失败,请在网速良好的环境下提交！");
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // An upload error shows the same message as an unreadable response, and
                        // nothing is posted.
                        progressDialog.dismiss();
                        NoteUtil.showSpecToast(ComplaintOnlineActivity.this, "上传失败,请在网速良好的环境下提交！");
                    }
                }, false);
    }

    /*
     * 查看大图
     * */
    private void gotoShowImageActivity(ArrayList<String> imageUrls, int clickIndex) {
        // Opens the viewer with every display URI and the tapped position as the starting index.
        Intent intent = new Intent(this, ShowRepairImageActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", clickIndex);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Shown after the camera grant is refused. When the listener receives 1 as its first value, it
     * opens this app's page in system settings.
     */
    private void showPermissonDialog() {
        permissonDialog = AnimationDialogFactory.creatSimpleSure1(this, "权限申请",
                "拍照权限",
                "在应用信息-权限管理-相机中进行设置", "取消", "去设置", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View triggerView, Object... objs) {
                        permissonDialog.closeDialog();
                        int checkType = (int) objs[0];
                        if (checkType == 1) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Gingerbread and later use the application-details settings action
                            // with a package URI. The older branch targets the InstalledAppDetails
                            // component directly and passes the package name as an extra.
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
}
