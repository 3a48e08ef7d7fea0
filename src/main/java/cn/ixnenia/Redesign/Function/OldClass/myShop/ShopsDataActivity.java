/*
 * Loads the signed-in user's shop profile from the server, shows it in an editable form and sends
 * the user's changes back. onCreate finds the views, then httpRequest fetches the profile, fills
 * the fields and builds the photo row through initImage. New photos go through a picker and
 * CropPicActivity. They return in onActivityResult, where each one is added to the parallel lists
 * bitmaps and files and given its own tile. The title button starts a save chain: validate, then
 * upLoadImage and addGoodsImg when there are new files, and always upLoadData last, which closes
 * the screen on success. The business status row sends its own PUT through setShopBusiness. Photos
 * of the shop that are already stored are deleted one by one through deleteData and deleteHandler.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.CropPicActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ShopContentModel;
import cn.ixnenia.common.imagecrop.com.soundcloud.android.crop.Crop;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.MultiPartStringRequest;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.FileUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.UriTools;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.GetPicturePopWindow;
import cn.ixnenia.view.ProgressiveDialog;

import com.soltelor.ljy.frame.util.FileProviderUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the click listener for the type row, both work-time fields and the status row. onClick
 * tells them apart by view id.
 */
public class ShopsDataActivity extends BaseLibActivity implements View.OnClickListener{

    /**
     * Passed to MyUtils.startPhoto for every crop, so each cropped image comes back through case 2
     * of onActivityResult.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private TextView shop_state_value;
    private TextView shop_state;
    private LinearLayout shop_state_layout;
    private BitmapUtils bitmapUtils;
    /**
     * bitmaps and files are parallel lists of photos picked in this session. They are appended
     * together in case 2 and removed together by RemovePhoto. A non-empty files list makes
     * validate upload images before the form data.
     */
    private ArrayList<Bitmap> bitmaps;
    private ArrayList<File> files;
    /**
     * Tile of a stored photo whose delete request is pending. MyOnClickListener sets it, and
     * deleteHandler removes it from the row when the delete succeeds.
     */
    private View saveView;
    /**
     * Photos already stored on the server. httpRequest replaces this with the fixed-size list from
     * Arrays.asList.
     */
    private List<ShopContentModel.ShopImages> datas;
    private LinearLayout linearLayout_images;
    private int myRequestCode;
    /**
     * Uri of the most recent capture target, set by getImageUri.
     */
    private Uri uri;
    /**
     * File path the camera writes to. It is set by getImageUri and read again in case 1 to crop
     * the captured file.
     */
    private String photoPath = "";
    private ArrayList<String> urls;
    /**
     * These three views and code are public and static, so they can be reached without a reference
     * to this activity. onDestroy clears the views.
     */
    public static TextView textView_workTimeEnd;
    public static TextView textView_workTimeStart;
    public static TextView textView_shopType;

    private TextView textView_shopXiaoqu;

    /**
     * Target code from the loaded profile. upLoadData sends it back as tagCode.
     */
    public static String code = "";

    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_shopDesc;

    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_shopPhone;

    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_shopMouble ;

    private LinearLayout linearLayout_types;

    private TextView editText_shopName;
    private TextView editText_shopAddress;
    /**
     * URLs returned by upLoadImage. addGoodsImg sends them to the server.
     */
    private ArrayList<String> imgUrl;
    private ProgressiveDialog dialog;
    /**
     * Side length in pixels of each square photo tile: a quarter of the screen width. For example,
     * 1080 px gives 270.
     */
    private int width;
    private TextView textView_iconRight1;
    private TextView textView_iconRight2;
    private TextView textView_iconRight3;
    /**
     * Receives the result of deleteData. A null object shows a failure toast. An "Exception-Type"
     * header is only printed to the console. Otherwise a success toast is shown and saveView is
     * taken out of the row.
     */
    private Handler deleteHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo info = (ResponseInfo)msg.obj;
            if(info == null){
                Toast.makeText(ShopsDataActivity.this,"删除失败！",Toast.LENGTH_SHORT).show();
                return;
            }
            Header header = info.getFirstHeader("Exception-Type");
            if(header != null){
                System.out.println("--------->>>>>>>>>>" + header.getValue());
            }else{
                Toast.makeText(ShopsDataActivity.this,"删除成功！",Toast.LENGTH_SHORT).show();
                linearLayout_images.removeView(saveView);
            }
        }
    };
    /**
     * Lets a picker write its time once per opening. onClick sets it to true before each picker,
     * and onTimeSet clears it after the first write.
     */
    private boolean timeSet = true;
    /**
     * Business status from the server, "Yes" or "No". onClick offers a toggle only for these two
     * values.
     */
    private String isDobussiness;
    /**
     * Shop id from the loaded profile, sent as shopsId by setShopBusiness.
     */
    private int shopID;

    @Override
    protected void onDestroy() {
        // Clears the static views only when they still hold this activity's own type view. If
        // another instance has since stored its own views there, those are left alone.
        if (textView_shopType != null && textView_shopType == findViewById(R.id.textView_shopType)) {
            textView_shopType = null;
            textView_workTimeStart = null;
            textView_workTimeEnd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shopdata);
        setTitleInfo(LehomeApplication.font, "商铺资料", String.valueOf('\ue600'),"完成");
        setTitlebarRightText("完成",16);
        // The right title button starts the save chain through validate.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        // initView must run first, because setListener and the response handled by initData use
        // the views it finds.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void initView() {
        textView_iconRight1 = (TextView) findViewById(R.id.textView_iconRight1);
        textView_iconRight2 = (TextView) findViewById(R.id.textView_iconRight2);
        textView_iconRight3 = (TextView) findViewById(R.id.textView_iconRight3);
        linearLayout_types = (LinearLayout) findViewById(R.id.linearLayout_types);
        linearLayout_images = (LinearLayout) findViewById(R.id.linearLayout_images);
        shop_state_layout  = (LinearLayout) findViewById(R.id.shop_state_layout);

        textView_shopXiaoqu = (TextView) findViewById(R.id.textView_shopXiaoqu);
        textView_shopType = (TextView) findViewById(R.id.textView_shopType);
        textView_workTimeStart = (TextView) findViewById(R.id.textView_workTimeStart);
        textView_workTimeEnd = (TextView) findViewById(R.id.textView_workTimeEnd);
        editText_shopName = (TextView) findViewById(R.id.editText_shopName);
        editText_shopAddress = (TextView) findViewById(R.id.editText_shopAddress);
        editText_shopPhone = (EditText) findViewById(R.id.editText_shopPhone);
        editText_shopMouble = (EditText) findViewById(R.id.editText_shopMouble);
        editText_shopDesc = (EditText) findViewById(R.id.editText_shopDesc);
        shop_state = (TextView) findViewById(R.id.shop_state);
        shop_state_value = (TextView) findViewById(R.id.state_value);

        bitmapUtils = GetBitmapUtils.getBitmapUtils(this);
        bitmaps = new ArrayList<>();
        files = new ArrayList<>();
        datas = new ArrayList<>();
        imgUrl = new ArrayList<>();
        dialog = new ProgressiveDialog(this,"加载中");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Each tile is square: the same width is used for both sides of its layout params.
        width = dm.widthPixels/4;
        // The no-argument setImage only sets the arrow glyphs. It is different from
        // setImage(Bitmap, File), which adds a photo tile.
        setImage();
    }

    private void setImage(){ //定义图标


        textView_iconRight1.setTypeface(LehomeApplication.font);
        textView_iconRight1.setText(String.valueOf('\ue601'));
        textView_iconRight2.setTypeface(LehomeApplication.font);
        textView_iconRight2.setText(String.valueOf('\ue601'));
        textView_iconRight3.setTypeface(LehomeApplication.font);
        textView_iconRight3.setText(String.valueOf('\ue601'));
    }
    private void initData() {
        httpRequest();
    }

    private void setListener() {
        linearLayout_types.setOnClickListener(this);
        textView_workTimeStart.setOnClickListener(this);
        textView_workTimeEnd.setOnClickListener(this);
        shop_state_layout.setOnClickListener(this);
    }
    /**
     * Builds one tile per stored photo, loading its URL through BitmapUtils and wiring its delete
     * button to a server delete. It then appends the add-photo tile, which stays the last child.
     */
    private void initImage(){
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(width,width);
        layoutParams.setMargins(20,20,20,20);

        for (int i = 0; i < datas.size(); i++) {
            View view = View.inflate(ShopsDataActivity.this,R.layout.item_goods_photo,null);
            TextView textView_delete = (TextView) view.findViewById(R.id.textView_delete);
            ImageView imageView_photo = (ImageView) view.findViewById(R.id.imageView_photo);
            textView_delete.setTypeface(LehomeApplication.font);
            textView_delete.setText(String.valueOf('\ue667'));
            textView_delete.setOnClickListener(new MyOnClickListener(view,datas.get(i).id));
            view.setLayoutParams(layoutParams);
            // The suffix is added to each stored URL before the image is loaded into the tile.
            final String imgiUrl = datas.get(i).imgUrl + "@120w_120h";
            bitmapUtils.display(imageView_photo,imgiUrl);
            linearLayout_images.addView(view);
            // The loop stops after index 2, so at most three stored photos are shown even if the
            // server sends more.
            if(i == 2)
                break;
        }

        View view = View.inflate(ShopsDataActivity.this,R.layout.item_add_photo,null);
        final TextView textView_addPhoto = (TextView) view.findViewById(R.id.textView_addPhoto);
        textView_addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child count includes the add tile, so picking is allowed only while no photo
                // tile is present. For example, one stored photo gives a count of 2, and the toast
                // is shown instead.
                if(linearLayout_images.getChildCount()<2){
                    StaticInfo.photoNum = 3; //商铺添加照片最多3张
                    new GetPicturePopWindow(ShopsDataActivity.this,getImageUri()).showAtLocation((View) findViewById(R.id.linearLayout_mainLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    Toast.makeText(ShopsDataActivity.this,"最多添加1张照片！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        textView_addPhoto.setTypeface(LehomeApplication.font);
        textView_addPhoto.setText(String.valueOf('\ue604'));
        view.setLayoutParams(layoutParams);

        linearLayout_images.addView(view);
    }
    /**
     * Builds a timestamped .jpg path under a LeHomeApp folder on external storage, or in the app's
     * files directory when external storage is not mounted. It creates the folder if needed and
     * wraps the file in a FileProvider Uri. Both photoPath and uri are stored for later use.
     */
    private Uri getImageUri() {
        Uri imageUri = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); //检测sd是否可用
        String fileName = new SimpleDateFormat("yyyyMMddhhmmssSSS")
                .format(new Date(System.currentTimeMillis())) + ".jpg";
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            photoPath = sdDir.getPath() + "/LeHomeApp/"+ fileName;
            File file = new File(sdDir.getPath() + "/LeHomeApp/");
            if(!file.exists()){
                file.mkdirs();
            }
        } else {// sd卡不可用
            photoPath = getFilesDir().getPath() + "/" + fileName;
        }
        imageUri = FileProviderUtil.getFileUri(ShopsDataActivity.this, new File(photoPath), getPackageName() + ".fileprovider");
        uri = imageUri;
        return imageUri;
    }
    /**
     * Sends a DELETE for one stored photo with the saved token in the Access-Token header. The
     * outcome arrives in deleteHandler.
     */
    private void deleteData(int photoId){
        RequestParams params = new RequestParams();
        params.addHeader("Access-Token",sharedPreferencesUtil.getToken());
        LeHomeRequest.httpDeleteRequest(this, HttpUrl.deleteShopImg("" + photoId), params, deleteHandler, true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or crop is dropped before any request code is examined.
        if (resultCode == RESULT_CANCELED)
            return;
        // One intent is built here and used by whichever branch starts the crop.
        Intent intent = new Intent(ShopsDataActivity.this,CropPicActivity.class);
        switch (requestCode) {
            case 0:
                myRequestCode = 1;
                // With no returned data nothing is cropped, and the branch just breaks.
                if (data != null) {
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, ShopsDataActivity.this, data.getData(), 0);
                }
                break;

            case 1:
                if (resultCode == RESULT_CANCELED)
                    return;
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // The camera branch crops the file the camera wrote to photoPath.
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, ShopsDataActivity.this, FileProviderUtil.getFileUri(
                            ShopsDataActivity.this,
                            new File(photoPath),
                            getPackageName() + ".fileprovider"), 1);
                } else {
                    Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }
                myRequestCode = 0;
                break;

            // The crop result comes in one of two forms. Without a Uri, a bitmap under the "data"
            // extra is inserted into MediaStore and turned into a file. With a Uri, both the file
            // path and the bitmap are read from it.
            case 2://接收选择框结果
                if (data != null) {
                    Uri uri = data.getData();
                    File file_orig = null;
                    Bitmap bitmap = null;
                    if (uri == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            bitmap = (Bitmap) bundle.getParcelable("data");
                            file_orig = FileUtils.bitMapToFile(ShopsDataActivity.this, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null)));
                        }
                    }else {
                        try {
                            String path = UriTools.getPath(ShopsDataActivity.this,data.getData());
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                            file_orig = new File(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A photo is kept only when both a file and a bitmap were obtained. This keeps
                    // files and bitmaps the same length.
                    if (file_orig == null || bitmap == null)
                        return;
                    files.add(file_orig);
                    bitmaps.add(bitmap);
                    setImage(bitmap,file_orig);
                    // The bitmap is also passed to FileUtils.saveBitmap under the fixed name
                    // image.jpg.
                    FileUtils.saveBitmap(bitmap,"image.jpg");
                }else
                    return;
                break;
            case 3:
                if (data != null){
                    // This crop also returns through case 2.
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE , this, data.getData(), 3);
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Starts a square crop with the Crop library. The output goes to a timestamped file in the
     * cache directory, exposed through the FileProvider authority.
     */
    private void beginCrop(Uri source) {
        String fileName = new SimpleDateFormat("yyyyMMddhhmmssSSS")
                .format(new Date(System.currentTimeMillis())) + ".jpg";
        Uri destination = FileProviderUtil.getFileUri(this, new File(getCacheDir(),fileName),
                getPackageName() + ".fileprovider");
        new Crop(source).output(destination).asSquare().start(this);
    }

    /**
     * Reads a Crop result back through the ContentResolver, decodes it into a bitmap and records
     * it like case 2 does. With code 1 it first drops the head of urls and starts the crop for the
     * next entry, then handles the current output.
     */
    private void handleCrop(int code, Intent result) {
        if (result != null) {
            if (code == 0) {
                ContentResolver contentResolver = this.getContentResolver();
                try {
                    InputStream input = contentResolver.openInputStream(Uri.parse(Crop.getOutput(result).toString()));
                    Bitmap bitmap = getPicFromBytes(readStream(input), null);
                    File file_orig = new File(Crop.getOutput(result).getPath());
                    files.add(file_orig);
                    bitmaps.add(bitmap);
                    setImage(bitmap,file_orig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(code ==1) {
                urls.remove(0);
                if (urls.size() > 0)
                    beginCrop(FileProviderUtil.getFileUri(this, new File(urls.get(0)),
                            getPackageName() + ".fileprovider"));
                ContentResolver contentResolver = this.getContentResolver();
                try {
                    InputStream input = contentResolver.openInputStream(Uri.parse(Crop.getOutput(result).toString()));
                    Bitmap bitmap = getPicFromBytes(readStream(input), null);
                    File file_orig = new File(Crop.getOutput(result).getPath());
                    files.add(file_orig);
                    bitmaps.add(bitmap);
                    setImage(bitmap,file_orig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for null bytes. Uses the given options when there are any, and default decoding
     * otherwise. BitmapFactory also returns null when the bytes cannot be decoded.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams. For
     * example, 2500 bytes arrive as chunks of 1024, 1024 and 452.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }
    /**
     * Adds a tile for a newly picked photo just before the add tile. The index given to
     * RemovePhoto is taken before the insert, and it equals the position the tile gets. For
     * example, with only the add tile present (count 1), the index is 0 and the tile is inserted
     * at 0.
     */
    private void setImage(Bitmap bitmap, File file) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(width,width);
        layoutParams.setMargins(20,20,20,20);
        View view = View.inflate(ShopsDataActivity.this, R.layout.item_goods_photo, null);
        TextView textView_delete = (TextView) view.findViewById(R.id.textView_delete);
        ImageView imageView_photo = (ImageView) view.findViewById(R.id.imageView_photo);
        textView_delete.setTypeface(LehomeApplication.font);
        textView_delete.setText(String.valueOf('\ue667'));
        view.setLayoutParams(layoutParams);
        imageView_photo.setImageBitmap(bitmap);
        textView_delete.setOnClickListener(new RemovePhoto(linearLayout_images.getChildCount()-1,bitmap,file));
        linearLayout_images.addView(view,linearLayout_images.getChildCount()-1);
    }
    /**
     * Delete action for a photo not yet uploaded. It removes the tile at its stored index and
     * drops the same bitmap and file from the parallel lists. Nothing is sent to the server.
     */
    private class RemovePhoto implements View.OnClickListener {
        private int index;
        private Bitmap bitmap;
        private File file;

        private RemovePhoto(int index,Bitmap bitmap,File file) {
            super();
            this.index = index;
            this.bitmap = bitmap;
            this.file = file;
        }

        @Override
        public void onClick(View v) {
            linearLayout_images.removeViewAt(index);
            bitmaps.remove(bitmap);
            files.remove(file);
            // Asks the main layout to redraw after the removal.
            findViewById(R.id.linearLayout_mainLayout).postInvalidate();
        }
    }
    /**
     * Delete action for a stored photo. It only starts the server delete and records the tile; the
     * tile disappears only after deleteHandler reports success.
     */
    private class MyOnClickListener implements View.OnClickListener{
        private View itemView;
        private int imgID;

        private MyOnClickListener(View itemView, int imgID) {
            this.itemView = itemView;
            this.imgID = imgID;
        }

        @Override
        public void onClick(View v) {
            deleteData(imgID);
            saveView = itemView;
        }
    }

    /**
     * GETs the shop profile and parses its "data" object with Gson into ShopContentModel. It then
     * fills the photo row, the form fields and the status row. A missing "data" key throws
     * JSONException, which is caught here and leaves the form empty.
     */
    private void httpRequest(){
        VolleyUtil.execute(ShopsDataActivity.this,Request.Method.GET, HttpUrl.getMyShopContent()
                , new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response, int method) {

                        try {
                            JSONObject dataObject = response.getJSONObject("data");
                            if (dataObject != null && !dataObject.equals("")) {
                                ShopContentModel mShopCountModel = (ShopContentModel)
                                        new GsonBuilder().generateNonExecutableJson().create().fromJson(String.valueOf(dataObject),new TypeToken<ShopContentModel>() {
                                        }.getType());
                                datas = Arrays.asList(mShopCountModel.images);
                                initImage();
                                String name = mShopCountModel.shopName;
                                String address = mShopCountModel.shopAddress;
                                String desc = mShopCountModel.descript;
                                String startTime = mShopCountModel.startBusinessTime;
                                String endTime = mShopCountModel.endBusinessTime;
                                String phone = mShopCountModel.phone;
                                String telephone = mShopCountModel.telephone; //座机
                                String type = mShopCountModel.tag;
                                shopID = mShopCountModel.id;
                                code = mShopCountModel.targetCode;

                                // Fixed text, whatever the response holds.
                                textView_shopXiaoqu.setText("交大嘉园");
                                textView_shopType.setText(type);
                                textView_workTimeStart.setText(startTime);
                                textView_workTimeEnd.setText(endTime);
                                editText_shopName.setText(name);
                                editText_shopAddress.setText(address);
                                // The landline number goes to editText_shopPhone and the mobile
                                // number to editText_shopMouble. upLoadData sends them back under
                                // the same keys, telephone and phone.
                                editText_shopPhone.setText(telephone);
                                editText_shopMouble.setText(phone);
                                editText_shopDesc.setText(desc);

                                //设置店铺营业状态
                                shop_state.setTypeface(LehomeApplication.font);
                                // The status value picks the glyph, color and label. A value other
                                // than "Yes" or "No" leaves the row as the layout defines it.
                                isDobussiness = mShopCountModel.isDoBusiness;
                                if("Yes".equals(isDobussiness)){
                                    shop_state.setText(String.valueOf('\uf204'));
                                    shop_state.setTextColor(getResources().getColorStateList(R.color.crop__button_text));
                                    shop_state_value.setText("营业中");
                                }else if("No".equals(isDobussiness)){
                                    shop_state.setText(String.valueOf('\uf205'));
                                    shop_state.setTextColor(getResources().getColorStateList(R.color.green_progress_main));
                                    shop_state_value.setText("休息停止接单");
                                }

                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(VolleyError error, int method) {
                    }
                }, 0, false);
    }

    /**
     * Request body for setShopBusiness. Gson uses the field names as the JSON keys shopsId and
     * isDoBusiness.
     */
    private class DoBussiness{
        int shopsId;
        String isDoBusiness;
    }

    /**
     * PUTs the new status for shopID. The local status and the row change only after a non-null
     * response, so a failed request leaves the old status showing.
     */
    private void setShopBusiness(final String business ) { // 设置店铺营业状态

        DoBussiness mDoBussiness = new DoBussiness();
        mDoBussiness.shopsId = shopID;
        mDoBussiness.isDoBusiness = business;
        // serializeNulls writes a null field as JSON null instead of leaving it out.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String requestJson = gson.toJson(mDoBussiness);
        // The params map stays empty. The request body is the JSON in requestJson, holding shopsId
        // and isDoBusiness.
        HashMap<String, String> params = new HashMap<String, String>();
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.setShopDoBussiness(), params,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject json,
                                           int method) {
                        if(json == null){
                            NoteUtil.showSpecToast(ShopsDataActivity.this, "修改商铺状态失败！");
                            return;
                        }
                        isDobussiness = business;
                        if("Yes".equals(isDobussiness)){
                            shop_state.setText(String.valueOf('\uf204'));
                            shop_state.setTextColor(getResources().getColorStateList(R.color.crop__button_text));
                            shop_state_value.setText("营业中");

                        }else if("No".equals(isDobussiness)){

                            shop_state.setText(String.valueOf('\uf205'));
                            shop_state.setTextColor(getResources().getColorStateList(R.color.green_progress_main));
                            shop_state_value.setText("休息停止接单");
                        }

                    }

                    @Override
                    public void onError(VolleyError error,int method) {
                        // 401 or 403 clears the stored token and sends the user to SMS login. Any
                        // other status except 400 shows a failure toast. 400, and errors without a
                        // network response, show nothing.
                        if (error.networkResponse != null
                                && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
                            SharedPreferencesUtil.getInstance(ShopsDataActivity.this)
                                    .setToken("");
                            NetUtils.needReLogin(ShopsDataActivity.this,
                                    LoginBySmsActivity.class);
                        }else if (error.networkResponse != null
                                && error.networkResponse.statusCode != 400) {
                            NoteUtil.showSpecToast(ShopsDataActivity.this, "修改商铺状态失败！");
                        }

                    }
                }, requestJson, 0, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linearLayout_types:
                // Opens the type chooser. The static textView_shopType stays reachable while that
                // screen is open.
                startActivity(new Intent(ShopsDataActivity.this,ChooseTypesActivity.class));
                break;

            case R.id.textView_workTimeStart:
                // Resetting the flag lets this picker's first time selection be written.
                timeSet = true ;
                try {
                    showTimePicker(textView_workTimeStart);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.textView_workTimeEnd:
                timeSet = true;
                try {
                    showTimePicker(textView_workTimeEnd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.shop_state_layout:

                // Asks for confirmation, then requests the opposite status. Before the profile
                // loads, isDobussiness is null and a tap does nothing.
                if("Yes".equals(isDobussiness)){
                    ShowAlertDialog.showDialog(this, "是否确定设置店铺休息?", "取消",
                            "确定", "", Gravity.CENTER, false, null,
                            new ShowAlertDialog.CallInterface() {

                                @Override
                                public void execute() {
                                    setShopBusiness("No"); // 设置店铺营业状态

                                }
                            });

                }else if("No".equals(isDobussiness)){
                    ShowAlertDialog.showDialog(this, "是否确定设置店铺营业?", "取消",
                            "确定", "", Gravity.CENTER, false, null,
                            new ShowAlertDialog.CallInterface() {

                                @Override
                                public void execute() {
                                    setShopBusiness("Yes"); // 设置店铺营业状态
                                }
                            });
                }

                break;
        }

    }

    private void validate(){

        if (FormValidator.validate(this, new SimpleErrorPopupCallback(this, true))) {
            if(files.size() > 0)
                upLoadImage();
            else
                upLoadData();
        }
    }

    /**
     * Request body for addGoodsImg, serialized with the keys genusId and imgUrls.
     */
    private class AddImg {
        int genusId;
        ArrayList<String> imgUrls;
    }
    /**
     * Opens a 24-hour time picker that starts at the field's current time. The choice is written
     * back in HH:mm form.
     */
    private void showTimePicker(final TextView textView) throws ParseException {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // The current text is read in "HH:mm" form. Anything else, including empty text, leaves
        // the picker at the current time.
        try {
            Date curDate = sdf.parse(textView.getText().toString());
            c.setTime(curDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only the first callback after a click writes a value, because the flag is
                // cleared right after writing.
                if (timeSet) {
                    SimpleDateFormat txDateFormat = new SimpleDateFormat("HH:mm");
                    // The string is built without zero-padding and then padded by parsing and
                    // formatting. For example, hour 9 and minute 5 give "9:5", which becomes
                    // "09:05".
                    String str = hourOfDay + ":" + minute;
                    Log.e("...................", str);
                    Date txDate = null;
                    try {
                        txDate = txDateFormat.parse(str);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    textView.setText(txDateFormat.format(txDate));
                    timeSet = false;
                }
            }
        }
                ,c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }
    /**
     * Sends every picked file in one multipart POST under the "resources" key, with the path value
     * "shopsimgs". The "data" array of the response is read into imgUrl, one URL per element.
     */
    private void upLoadImage(){

        Map<String, List<File>> key = new HashMap<>();
        key.put("resources", files);
        Map<String,String> value = new HashMap<>();
        value.put("path","shopsimgs");
        VolleyUtil.execute(ShopsDataActivity.this, Request.Method.POST, HttpUrl.upLoadImage(), key, value,
                new MultiPartStringRequest.FileUpLoadResult() {
                    @Override
                    public void onSuccess(String response) {
                        imgUrl.clear();
                        try {
                            NoteUtil.showSpecToast(ShopsDataActivity.this,"上传照片成功！");
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray  = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                imgUrl.add(jsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Chaining goes on only when the server returned one URL per selected
                        // file. With 2 files and 1 URL, nothing further is sent and the activity
                        // stays open. imgUrl is cleared before each response is read, so only
                        // URLs from this upload count.
                        if(imgUrl.size() == files.size()) {
                            addGoodsImg();
                        }
                    }
                    @Override
                    public void onError(VolleyError error) {
                        NoteUtil.showSpecToast(ShopsDataActivity.this,"上传照片失败！");
                    }
                },true);
    }
    /**
     * POSTs the uploaded URLs so they are linked to the shop. The id comes from StaticInfo.shopID,
     * not from the shopID field loaded here. On success it continues to upLoadData.
     */
    private void addGoodsImg(){
        AddImg mAddImg = new AddImg();
        mAddImg.genusId = StaticInfo.shopID;
        mAddImg.imgUrls = imgUrl;
        Gson gson = new GsonBuilder().serializeNulls().create();
        String requestJson = gson.toJson(mAddImg);
        Log.e("---",requestJson);
        // There is no params map. The JSON in requestJson is the request body.
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.addShopImg(), null, new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject json, int method) {
                        upLoadData();
                    }

                    @Override
                    public void onError(VolleyError error, int method) {
                        if (error.networkResponse != null
                                && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
                            SharedPreferencesUtil.getInstance(ShopsDataActivity.this)
                                    .setToken("");
                            NetUtils.needReLogin(ShopsDataActivity.this,
                                    LoginBySmsActivity.class);
                            // After a 401 or 403 the screen also closes, and the chain stops.
                            finish();
                        }else {
                            Toast.makeText(ShopsDataActivity.this,"绑定图片失败！",Toast.LENGTH_SHORT).show();
                        }

                    }

                }, requestJson, 0, true);
    }


    /**
     * PUTs the edited description, hours, phone numbers and tag code as a JSON body. Shop name and
     * address are only displayed and are not sent, and marketingInfo and simpleName go out as
     * empty strings.
     */
    private void upLoadData(){

        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("desc", editText_shopDesc.getText().toString());
            jsonObject.put("startBusyTime", textView_workTimeStart.getText().toString());
            jsonObject.put("endBusyTime", textView_workTimeEnd.getText().toString());
            jsonObject.put("telephone", editText_shopPhone.getText().toString());
            jsonObject.put("phone", editText_shopMouble.getText().toString());
            jsonObject.put("tagCode", code);
            jsonObject.put("marketingInfo","");
            jsonObject.put("simpleName","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.upDataShopContent(), params,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject json,int method) {

                        try {
                            // A null response keeps the screen open with a retry toast. Any other
                            // response closes it.
                            if(json == null){
                                Toast.makeText(ShopsDataActivity.this,"提交失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                                return;
                            }
                           finish();//返回
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(VolleyError error,int method) {
                        // 401 or 403 clears the token, starts SMS login and closes the screen. A
                        // 400 shows its own toast. Other errors show nothing, and the form stays
                        // as it is.
                        if (error.networkResponse != null
                                && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
                            SharedPreferencesUtil.getInstance(ShopsDataActivity.this)
                                    .setToken("");
                            NetUtils.needReLogin(ShopsDataActivity.this,
                                    LoginBySmsActivity.class);
                            finish();
                        }else if (error.networkResponse != null
                                && error.networkResponse.statusCode == 400) {
                            NoteUtil.showSpecToast(ShopsDataActivity.this, "商品数量不足");
                        }

                    }

                }, jsonObject.toString(), 2, true);

    }
}
