/*
 * Shows the signed-in user's profile, lets them edit it, and saves it back to the server. On
 * create it starts two asynchronous loads. One fetches the area's building numbers into lists, and
 * the other fetches the profile, which MyHandler writes into the views, imageUrl, sex and address.
 * A new avatar goes through a chooser popup, onActivityResult and CropPicActivity, and the result
 * lands in file and the preview. Saving with no new picture sends the profile straight away,
 * otherwise the picture is uploaded first and its returned URL goes into the profile. MyHandlers
 * then stores the nickname and icon URL in preferences and closes the screen.
 */
package cn.ixnenia.activity.user;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.CropPicActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CommunityBuildingNO;
import cn.ixnenia.bean.UserInfoBean;
import cn.ixnenia.common.imagecrop.com.soundcloud.android.crop.Crop;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.MultiPartStringRequest;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.FileUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.UriTools;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.Redesign.View.CircleImageView;
import cn.ixnenia.view.GetPicturePopWindow;
import cn.ixnenia.view.MyTimePicker;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 个人资料
 */
public class PersonalDataActivity extends BaseLibActivity implements
        OnClickListener {

    /**
     * Request code handed to CropPicActivity through MyUtils.startPhoto. Its value 2 is what the
     * RESULT_REQUEST_CODE case in onActivityResult matches, and it must stay distinct from the
     * codes 0, 1 and 3 handled there.
     */
    private final static int RESULT_REQUEST_CODE = 2;
    private LinearLayout sex1_layout, sex2_layout;
    private LinearLayout linearLayout_address, linearLayout_leScore;
    private RelativeLayout relativeLayout_photo;
    private CircleImageView imageView_personPhoto;
    private EditText nickname, realName;
    private TextView phone, sex1image, sex2image, birthday, defaultAddre;
    private TextView textView_icon1, textView_icon2, integral;
    private LinearLayout birthday_layout;
    private ProgressiveDialog dialog;
    /**
     * Handlers built with the no-argument constructor bind to the thread creating the activity, so
     * both handleMessage methods run on the UI thread and may touch views; myHandler takes the
     * profile load reply, myHandlers the save reply.
     */
    private Handler myHandler = new MyHandler();
    private Handler myHandlers = new MyHandlers();
    /**
     * Filled from the loaded profile and replaced by the upload reply. It is sent as iconUrl on
     * save, and because the Gson there serializes nulls, a still-null value goes out as JSON null.
     */
    private String imageUrl = null;
    /**
     * Last profile payload parsed by MyHandler.
     */
    private UserInfoBean.Data data;
    /**
     * Sent as "Male" or "Female"; set from the loaded profile and changed by the two sex buttons.
     */
    private String sex = "Male";// 默认男
    /**
     * Rebuilt on every getImageUri call as a timestamped .jpg path.
     */
    private String photoPath = "";// 拍照的路径
    private Uri uri;
    /**
     * Avatar picture chosen in this session; while it is null the save button skips the upload
     * step.
     */
    private File file;
    /**
     * Queue of source paths for the resultCode 1 branch of handleCrop, which drops the head and
     * crops the next one.
     */
    private ArrayList<String> urls;
    /**
     * Set to 1 after the gallery case and 0 after the camera case of onActivityResult.
     */
    private int myRequestCode;
    /**
     * Building numbers appended by freshView and passed whole to BuildingNumberActivity; entries
     * are appended without clearing the list first.
     */
    private ArrayList<CommunityBuildingNO> lists = new ArrayList<>();
    /**
     * Default address from the loaded profile, passed to BuildingNumberActivity as the "Address"
     * extra.
     */
    private String address = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initData, because the responses started there write into those views and into dialog.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_personal_data);
        setTitleInfo(LehomeApplication.font, "我的资料", String.valueOf('\ue600'), "保存");
        setTitlebarRightText("保存", 16);

        mBtnRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // No newly chosen picture, so the profile is sent with the current imageUrl.
                // Otherwise upLoadImg runs first, and its success callback calls httpRequests once
                // the new URL is known.
                if (file == null) {
                    httpRequests();
                } else {
                    upLoadImg();
                }
            }
        });

        initView();
        initData();
        setListener();

    }

    /**
     * Looks up every view used later and creates the progress dialog that upLoadImg's failure
     * paths dismiss.
     */
    protected void initView() {
        textView_icon1 = (TextView) findViewById(R.id.textView_icon1);
        textView_icon2 = (TextView) findViewById(R.id.textView_icon2);
        relativeLayout_photo = (RelativeLayout) findViewById(R.id.relativeLayout_photo);
        linearLayout_address = (LinearLayout) findViewById(R.id.linearLayout_address);
        linearLayout_leScore = (LinearLayout) findViewById(R.id.linearLayout_leScore);
        imageView_personPhoto = (CircleImageView) findViewById(R.id.imageView_personPhoto);
        phone = (TextView) findViewById(R.id.phone);
        nickname = (EditText) findViewById(R.id.nickname);
        realName = (EditText) findViewById(R.id.realName);

        sex1_layout = (LinearLayout) findViewById(R.id.sex_but1);
        sex2_layout = (LinearLayout) findViewById(R.id.sex_but2);
        sex1image = (TextView) findViewById(R.id.sex_image1);
        sex2image = (TextView) findViewById(R.id.sex_image2);
        birthday = (TextView) findViewById(R.id.birthday);
        defaultAddre = (TextView) findViewById(R.id.defaultAddress);
        integral = (TextView) findViewById(R.id.integral);
        birthday_layout = (LinearLayout) findViewById(R.id.birthday_layout);
        dialog = new ProgressiveDialog(this, "加载中");

        // The sex indicators show glyphs from the app icon font, so they need that typeface to
        // render.
        sex1image.setTypeface(LehomeApplication.font);
        sex2image.setTypeface(LehomeApplication.font);
        setImage();
    }

    private void setImage() {
        textView_icon1.setTypeface(LehomeApplication.font);
        textView_icon1.setText(String.valueOf('\ue601'));
        textView_icon2.setTypeface(LehomeApplication.font);
        textView_icon2.setText(String.valueOf('\ue601'));
    }

    /**
     * Both requests are asynchronous, so the building list and the profile may arrive in either
     * order.
     */
    private void initData() {
        freshView();
        httpRequest();
    }

    /**
     * All six rows route to onClick below; the save button has its own listener set in onCreate.
     */
    private void setListener() {
        linearLayout_address.setOnClickListener(this);
        linearLayout_leScore.setOnClickListener(this);
        relativeLayout_photo.setOnClickListener(this);
        sex1_layout.setOnClickListener(this);
        sex2_layout.setOnClickListener(this);
        birthday_layout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One crop intent is prepared per call; cases 0, 1 and 3 pass it to MyUtils.startPhoto
        // with a different last argument (0, 1 or 3). For example, a gallery pick returns with
        // code 0, CropPicActivity is started with mode 0, and its reply comes back as code 2 and
        // is handled by the RESULT_REQUEST_CODE case.
        Intent intent = new Intent(this, CropPicActivity.class);
        // Cases 0, 1 and 3 hand the picture to CropPicActivity with RESULT_REQUEST_CODE, whose
        // result is handled by that case.
        switch (requestCode) {
            // 选择图片
            case 0:
                myRequestCode = 1;
                // A null intent means the pick was abandoned, so no crop is started.
                if (data != null) {
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this, data.getData(), 0);
                }
                break;
            case 1:
                // Returning here also skips super.onActivityResult.
                if (resultCode == RESULT_CANCELED) {// 取消了
                    return;
                }
                // 启动裁剪程序
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The camera case reads the fixed file image.jpg in the external storage root
                    // and hands its file URI to the crop step with mode 1.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), "image.jpg");
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this, Uri.fromFile(tempFile), 1);
                } else {
                    // 当没有储存卡时提醒用户安装储存卡，并且无法拍照
                    Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }
                // Reached even when no storage card is mounted, after the toast.
                myRequestCode = 0;
                break;
            // 选取后返回的数据
            case RESULT_REQUEST_CODE:
                // The crop reply comes in one of two forms: either a bitmap in the "data" extra
                // with no URI, or a content URI pointing at the image.
                if (data != null) {
                    Bitmap bm = null;
                    if (data.getData() == null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            bm = (Bitmap) extras.getParcelable("data");
                            // MediaStore.Images.Media.insertImage adds the bitmap to the device
                            // gallery and returns its URI as a string, which
                            // FileUtils.bitMapToFile turns into the file that upLoadImg will send.
                            Uri imgUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver
                                    (), bm, null, null));
                            file = FileUtils.bitMapToFile(this, imgUri);
                        }
                    } else {
                        try {
                            // The path is resolved before decoding. If decoding throws, file is
                            // not reassigned and bm stays null, so the preview below is cleared
                            // while any earlier file is kept.
                            String path = UriTools.getPath(this, data.getData());
                            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                            file = new File(path);
                        } catch (final Exception cr) {
                            cr.printStackTrace();
                        }
                    }
                    imageView_personPhoto.setImageBitmap(bm);// 展示图片
                }
                break;

            case 3:
                // With data, the picture goes to the crop step in mode 3. Without data the method
                // returns at once and skips super.onActivityResult, as the cancel path of case 1
                // does.
                if (data != null) {
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this, data.getData(), 3);
                    break;
                }
                return;
        }
        // Request codes not matched above fall straight through to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops into a cache-dir file named by the current time plus ".jpg", asks the Crop library for
     * a square result, and launches it from this activity.
     */
    private void beginCrop(Uri source) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String photoName = formatter.format(curDate) + ".jpg";
        String outputPath = photoName;
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), outputPath));
        new Crop(source).output(outputUri).asSquare().start(this);
    }

    /**
     * Reads the cropped output back through the content resolver, decodes it, and makes it both
     * the pending upload file and the preview. resultCode is compared with the literals 0 and 1. A
     * null result intent does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (result != null) {
            ContentResolver resolver = getContentResolver();
            if (resultCode == 0) {
                try {
                    InputStream inputStream = resolver.openInputStream(Uri.parse
                            (Crop.getOutput(result).toString()));
                    byte[] imageBytes = readStream(inputStream);
                    Bitmap image = getPicFromBytes(imageBytes, null);
                    file = new File(Crop.getOutput(result).getPath());

                    imageView_personPhoto.setImageBitmap(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 1) {
                // Drops the entry just cropped and starts cropping the next queued path, if one
                // remains, before decoding the current output.
                urls.remove(0);
                if (urls.size() > 0) {
                    String url = urls.get(0);
                    File f = new File(url);
                    Uri sourceUri = Uri.fromFile(f);
                    beginCrop(sourceUri);
                }

                // Same decode and preview steps as the resultCode 0 branch; any failure is only
                // printed.
                try {
                    InputStream inputStream = resolver.openInputStream(Uri.parse
                            (Crop.getOutput(result).toString()));
                    byte[] imageBytes = readStream(inputStream);
                    Bitmap image = getPicFromBytes(imageBytes, null);
                    file = new File(Crop.getOutput(result).getPath());

                    imageView_personPhoto.setImageBitmap(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for null bytes. BitmapFactory.decodeByteArray itself returns null for data it
     * cannot decode, and opts, when given, controls decoding.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null) {
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } else {
            return null;
        }
    }

    /**
     * Copies the whole stream into memory in 1 KB reads; a 2500-byte stream takes reads of 1024,
     * 1024 and 452 bytes, then -1 ends the loop. The input stream is closed here, so callers must
     * not reuse it.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();

        return data;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_photo:// 修改头像
                // Set in the shared static before the picture popup opens.
                StaticInfo.photoNum = 3;
                GetPicturePopWindow getPicturePopWindow = new GetPicturePopWindow(
                        this,
                        getImageUri());
                getPicturePopWindow.showAtLocation((View) findViewById(R.id.relativeLayout_photo), Gravity
                        .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.sex_but1://性别
                sex1image.setText(String.valueOf('\ue64a'));
                sex1image.setTextColor(getResources().getColor(R.color.green_progress_main));
                sex2image.setText(String.valueOf('\uea56'));
                sex2image.setTextColor(getResources().getColor(R.color.gray_assist_word));
                sex = "Male";
                break;
            case R.id.sex_but2:
                sex2image.setText(String.valueOf('\ue64a'));
                sex2image.setTextColor(getResources().getColor(R.color.green_progress_main));
                sex1image.setText(String.valueOf('\uea56'));
                sex1image.setTextColor(getResources().getColor(R.color.gray_assist_word));
                sex = "Female";
                break;
            case R.id.linearLayout_address://修改默认地址
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                // The key is spelled as shown and must match the reading side. Nothing comes back
                // through onActivityResult; onResume instead reads the floor value from
                // preferences.
                bundle.putSerializable("CommunityBuindingNO", lists);
                bundle.putString("Address", address);
                intent1.putExtras(bundle);
                intent1.setClass(this, BuildingNumberActivity.class);
                startActivity(intent1);
                break;
            case R.id.birthday_layout:
                //生日选择
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dstr = birthday.getText().toString();
                Date date = null;
                try {
                    // Empty or malformed birthday text fails to parse, and the picker is then
                    // given a null date.
                    date = sdf.parse(dstr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                MyTimePicker timePicker = new MyTimePicker(this, false, date);
                timePicker.setTime(birthday);

                // Hides the soft keyboard, which may still be open from the name fields, before
                // the picker is used.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
                break;
            case R.id.linearLayout_leScore: //查看积分
                Intent intent2 = new Intent(this, LeScoreWebActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Builds a unique photo target. With external storage mounted it is <external
     * root>/LeHomeApp/<time>.jpg, and the folder is created if absent; otherwise the file goes in
     * the app's private files dir. The local file shadows the field, so the pending upload file is
     * untouched.
     */
    private Uri getImageUri() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment
                .MEDIA_MOUNTED);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前系统时间
        String photoName = formatter.format(curDate) + ".jpg";// 通过日期对图片命名
        if (sdCardExist) {
            File path_sd = Environment.getExternalStorageDirectory();
            photoPath = path_sd.getPath() + "/LeHomeApp/" + photoName;
            File ff = new File(path_sd.getPath() + "/LeHomeApp/");
            if (!ff.exists()) {
                ff.mkdirs();
            }
        } else {
            photoPath = getFilesDir().getPath() + "/" + photoName;
        }
        File file = new File(photoPath);
        uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * 获取个人资料
     */
    private void httpRequest() {
        // Fetches the profile for the stored user id through LeHomeRequest.httpGetRequest; the
        // reply reaches MyHandler as a ResponseInfo in msg.obj.
        LeHomeRequest.httpGetRequest(this, HttpUrl.userInfo(sharedPreferencesUtil.getuserId()),
                myHandler,
                true);
    }

    /**
     * Sends file as a multipart POST under the part name "resources", with the form field
     * path=icons. The save goes ahead only from onSuccess, so a failed upload sends no profile.
     */
    private void upLoadImg() {
        List<File> files = new ArrayList<>();
        files.add(file);
        HashMap<String, List<File>> fileMap = new HashMap<>();
        fileMap.put("resources", files);
        HashMap<String, String> path = new HashMap<>();
        path.put("path", "icons");
        // 1 为 POST 请求
        VolleyUtil.execute(PersonalDataActivity.this, Request.Method.POST,
                HttpUrl.upLoadImage(),
                fileMap, path, new MultiPartStringRequest.FileUpLoadResult() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // The reply must hold a "data" array; its first element becomes the
                            // new icon URL. A missing key or empty array throws JSONException and
                            // is reported as an upload failure.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            imageUrl = jsonArray.getString(0).toString();
                            httpRequests();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(PersonalDataActivity.this, "上传图片失败！", Toast
                                    .LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError resourceError) {
                        dialog.dismiss();
                        Toast.makeText(PersonalDataActivity.this, "上传图片失败！", Toast
                                .LENGTH_SHORT).show();
                    }
                }, true);
    }

    /**
     * Sends the current field values as a JSON body with the token from preferences in the
     * Access-Token header, using a PUT to the same userInfo URL the load used. The reply goes to
     * myHandlers.
     */
    private void httpRequests() {
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        UserInfo img = new UserInfo();
        img.setNickName(nickname.getText().toString());
        img.setRealName(realName.getText().toString());
        img.setBirthday(birthday.getText().toString());
        img.setSex(sex);
        img.setIconUrl(imageUrl);
        img.setDefaultAddress(defaultAddre.getText().toString());
        // serializeNulls keeps null fields in the body, so the request can look like
        // {"nickName":"a","realName":"","iconUrl":null,"sex":"Male",...,"idCardNumber":null}.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(img);
        Log.e("..............", json);
        try {
            // UTF-8 keeps non-ASCII names intact. If building the entity throws, the error is only
            // printed and the PUT is still sent.
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        LeHomeRequest.httpPutRequest(this, HttpUrl.userInfo(sharedPreferencesUtil.getuserId()),
                params, myHandlers, true);
    }

    /**
     * 加载楼号
     */
    private void freshView() {
        // 0 为 GET 请求
        VolleyUtil.execute(PersonalDataActivity.this, Request.Method.GET,
                HttpUrl.getCommunityBuildingNO("" + sharedPreferencesUtil.getAreaId()),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            JSONArray dataArray = resonseObj.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                // generateNonExecutableJson only changes JSON that Gson writes;
                                // here Gson only reads.
                                CommunityBuildingNO bean = new GsonBuilder()
                                        .generateNonExecutableJson().create().fromJson(dataArray
                                                .getJSONObject(i).toString(),
                                                new TypeToken<CommunityBuildingNO>() {
                                                }.getType());
                                lists.add(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Load errors are ignored, and lists simply stays as it was.
                    @Override
                    public void onError(VolleyError resourceError, int tag) {
                    }
                }, 0, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from BuildingNumberActivity and also on first start. Only the shown
        // text changes, not address, and the profile reply handled later on the main thread
        // overwrites it with the server's address.
        if (!"".equals(sharedPreferencesUtil.getfloor())) {
            defaultAddre.setText(sharedPreferencesUtil.getfloor());
        }
    }

    // 解析个人资料返回来的数据
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            ResponseInfo resninfo = (ResponseInfo) msg.obj;
            if (resninfo != null) {
                JSONObject json = null;
                try {
                    json = new JSONObject(resninfo.result.toString());
                    UserInfoBean bean = new GsonBuilder().generateNonExecutableJson()
                            .create().fromJson(json.toString(),
                                    new TypeToken<UserInfoBean>() {
                                    }.getType());
                    data = bean.getData();

                    imageUrl = data.getIconUrl().toString();

                    // An empty URL shows the placeholder background. A non-empty one is loaded
                    // with ImageLoader and cached in preferences.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoader.getInstance().displayImage(imageUrl, imageView_personPhoto);
                        sharedPreferencesUtil.setimageurl(imageUrl);
                    } else {
                        imageView_personPhoto.setBackgroundResource(R.drawable.empty_usericon);
                    }
                    phone.setText(data.getPhone().toString());
                    nickname.setText(data.getNickname().toString());
                    // Moves the cursor to the end of the filled-in text.
                    nickname.setSelection(data.getNickname().length());
                    realName.setText(data.getRealName().toString());
                    realName.setSelection(data.getRealName().length());
                    birthday.setText(data.getBirthday().toString());
                    // "Male" and "Female" update sex and the icons. Any other non-null value
                    // leaves both as they were.
                    if (data.getSex() != null) {
                        if ("Male".equals(data.getSex().toString())) {
                            sex = "Male";
                            sex1image.setText(String.valueOf('\ue64a'));
                            sex1image.setTextColor(getResources().getColor(R.color
                                    .green_progress_main));
                            sex2image.setText(String.valueOf('\uea56'));
                            sex2image.setTextColor(getResources().getColor(R.color
                                    .gray_assist_word));
                        } else if ("Female".equals(data.getSex().toString())) {
                            sex = "Female";
                            sex2image.setText(String.valueOf('\ue64a'));
                            sex2image.setTextColor(getResources().getColor(R.color
                                    .green_progress_main));
                            sex1image.setText(String.valueOf('\uea56'));
                            sex1image.setTextColor(getResources().getColor(R.color
                                    .gray_assist_word));
                        }
                    } else {
                        // A missing sex shows the Male icons without assigning sex, which keeps
                        // its current value (initially "Male").
                        sex1image.setText(String.valueOf('\ue64a'));
                        sex1image.setTextColor(getResources().getColor(R.color
                                .green_progress_main));
                        sex2image.setText(String.valueOf('\uea56'));
                        sex2image.setTextColor(getResources().getColor(R.color
                                .gray_assist_word));
                    }
                    // Kept for BuildingNumberActivity as well as shown.
                    address = data.getDefaultAddress().toString();
                    defaultAddre.setText(address);
                    // The "" concatenation turns the integral value into text.
                    integral.setText("" + data.getIntegral());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(PersonalDataActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class MyHandlers extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo resninfo = (ResponseInfo) msg.obj;
            if (resninfo != null) {
                sharedPreferencesUtil.setname(nickname.getText().toString());
                sharedPreferencesUtil.setimageurl(imageUrl);
                Toast.makeText(PersonalDataActivity.this, "保存数据成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(PersonalDataActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request body for the save. Gson reads these fields directly, so the field names are the JSON
     * keys; the class is static so it can be created without an activity instance.
     */
    public static class UserInfo {
        String nickName;
        String realName;
        String iconUrl;
        String sex;
        String defaultAddress;
        String birthday;
        /**
         * httpRequests never sets this, so it is always sent as null.
         */
        String idCardNumber;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getDefaultAddress() {
            return defaultAddress;
        }

        public void setDefaultAddress(String defaultAddress) {
            this.defaultAddress = defaultAddress;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }
    }
}
