/*
 * Lets the user file an online repair request with a service time, an address and up to three
 * photos. onCreate reads the "ComplaintData" extra and wires the views, then starts two GET
 * requests: loadData fills `data` and `houseId`, and freshView fills the building list `lists`.
 * Photo picks come back through onActivityResult, which sends them to a crop step and then adds a
 * tile through setImage. Tapping save checks the inputs; with photos attached, upLoadImg uploads
 * them, fills `imgsList` and then calls httpRequest. Otherwise httpRequest posts the request
 * directly, and upHandler reports the result and closes the screen.
 */
package cn.ixnenia.activity.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.global.CropPicActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.AddRequireBean;
import cn.ixnenia.bean.CommunityBuildingNO;
import cn.ixnenia.bean.ComplaintsTypeBean;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.MultiPartStringRequest;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.FileUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.UriTools;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.GetPicturePopWindow;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增报修
 */
@SuppressLint("HandlerLeak")
public class AddRepairActivity extends BaseLibActivity implements View.OnClickListener {

    /**
     * Request code for the crop step started by MyUtils.startPhoto; its value 2 must not clash
     * with 0, 1, 3, 10001 or 10002, which onActivityResult also switches on.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private int myRequestCode;
    /**
     * Each tap on the add tile makes getImageUri overwrite `uri` and `photoPath` with a fresh
     * timestamped destination.
     */
    private Uri uri;
    private String photoPath = "";
    /**
     * Tile edge length in pixels, set by initImages; setImage reuses it, so initImages must run
     * before any photo is added.
     */
    private int width;
    private LinearLayout linearLayout_images;
    private EditText mContent;
    /**
     * `files` and `bitmaps` are kept in step: onActivityResult appends to both together and
     * RemovePhoto removes from both together.
     */
    private List<File> files = new ArrayList<File>();
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private Button save;
    /**
     * Server-side image paths returned by upLoadImg and sent by httpRequest; it stays empty when
     * no photo is attached.
     */
    private List<String> imgsList = new ArrayList<String>();

    //服务类型选择项
    private RelativeLayout serviceType;
    private TextView serviceTypeIcon;
    private TextView serviceTypeName;
    //服务时间选择项
    private RelativeLayout serviceTime;
    private TextView serviceTimeIcon;
    private TextView serviceTimeValue;
    private TextView serviceTimeIcon1;
    //服务地址选择项
    private RelativeLayout serviceName;
    private TextView serviceNameIcon;
    private TextView serviceNameValue;
    private TextView serviceNameIcon1;

    private Date startDate;
    private ProgressiveDialog dialog;
    /**
     * Building entries appended by freshView and passed whole to the address picker.
     */
    private ArrayList<CommunityBuildingNO> lists = new ArrayList<CommunityBuildingNO>();
    /**
     * Taken from the launching intent; its id selects which service detail loadData fetches.
     */
    private ComplaintsTypeBean.Data.ListData listdata;
    /**
     * Stays null until loadData parses a response, so every use below checks it first or falls
     * back to defaults.
     */
    private Data data;
    /**
     * These values must match the literal 10001 and 10002 cases in onActivityResult.
     */
    private final int COMPLAINT_ADDRESS_RESQUEST_CODE = 10001;
    private final int COMPLAINT_SRRVICETIME_RESQUEST_CODE = 10002;
    /**
     * -1 means no address has been picked yet, and httpRequest refuses to submit while it holds.
     */
    private int houseId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.add_repairactvity);
        setTitleInfo(LehomeApplication.font, "在线维报", String.valueOf('\ue600'), null);

        Intent intent = getIntent();
        // The launching intent must carry extras with "ComplaintData"; loadData dereferences
        // listdata right away.
        listdata = (ComplaintsTypeBean.Data.ListData) intent.getExtras().get("ComplaintData");
        linearLayout_images = (LinearLayout) findViewById(R.id.linearLayout_img);
        mContent = (EditText) findViewById(R.id.add_content);
        dialog = new ProgressiveDialog(this, "加载中");
        // 服务类型
        serviceTypeIcon = (TextView) findViewById(R.id.service_icon);
        serviceTypeName = (TextView) findViewById(R.id.service_name);
        // 服务时间
        serviceTimeIcon = (TextView) findViewById(R.id.service_time_icon);
        serviceTimeValue = (TextView) findViewById(R.id.service_time_value);
        serviceTimeIcon1 = (TextView) findViewById(R.id.service_time_icon1);
        // 服务地址
        serviceNameIcon = (TextView) findViewById(R.id.service_name_icon);
        serviceNameValue = (TextView) findViewById(R.id.service_name_value);
        serviceNameIcon1 = (TextView) findViewById(R.id.service_name_icon1);

        serviceType = (RelativeLayout) findViewById(R.id.servicetype);
        serviceTime = (RelativeLayout) findViewById(R.id.servicetime);
        serviceName = (RelativeLayout) findViewById(R.id.servicename);
        save = (Button) findViewById(R.id.add_save);
        save.setOnClickListener(this);

        serviceTypeIcon.setTypeface(LehomeApplication.font);
        serviceTypeIcon.setText(String.valueOf('\uf05a'));

        serviceTimeIcon.setTypeface(LehomeApplication.font);
        serviceTimeIcon.setText(String.valueOf('\ue61d'));
        serviceTimeIcon1.setTypeface(LehomeApplication.font);
        serviceTimeIcon1.setText(String.valueOf('\ue602'));

        serviceNameIcon.setTypeface(LehomeApplication.font);
        serviceNameIcon.setText(String.valueOf('\ue632'));
        serviceNameIcon1.setTypeface(LehomeApplication.font);
        serviceNameIcon1.setText(String.valueOf('\ue602'));

        serviceType.setOnClickListener(this);
        serviceTime.setOnClickListener(this);
        serviceName.setOnClickListener(this);

        // loadData and freshView finish asynchronously in any order, while initImages runs at
        // once, so the add tile is the first child before any photo exists.
        loadData();
        initImages();
        freshView();
    }


    private void loadData() {
        // Ids are turned into strings by concatenating them with "" before they go into the
        // service detail URL.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getServiceDetail("" + sharedPreferencesUtil.getuserId(), "" + sharedPreferencesUtil.getAreaId(), "" + listdata.getId()), new ResponseListener() {


            @Override
            public void onResponse(JSONObject resonseObj, int statusCode) {
                try {
                    JSONObject obj = resonseObj.getJSONObject("data");
                    // If any step throws, the callback returns before touching the views, and
                    // `data` stays null.
                    data = (Data) new GsonBuilder().generateNonExecutableJson().create()
                            .fromJson(obj.toString(), new TypeToken<Data>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                serviceTypeName.setText(data.getClassifyName());
                String nameAddress = "";
                // Both parts present gives "Li/B2-301"; with only one present they are joined with
                // no slash, so "" plus "B2-301" shows "B2-301". httpRequest later splits this text
                // on "/" to recover the name.
                if (!"".equals(data.getCustomerName()) && !"".equals(data.getAddress())) {
                    nameAddress = data.getCustomerName() + "/" + data.getAddress();
                } else {
                    if (!"".equals(data.getCustomerName()) || !"".equals(data.getAddress())) {
                        nameAddress = data.getCustomerName() + data.getAddress();
                    }
                }
                if (!"".equals(nameAddress)) {
                    serviceNameValue.setText(nameAddress);
                }
                // Only a non-empty houseId replaces the -1 sentinel; it must be a decimal integer
                // string for parseInt.
                if (!TextUtils.isEmpty(data.getHouseId())) {
                    houseId = Integer.parseInt(data.getHouseId());
                }
            }

            // On failure nothing is shown, so `data` stays null and the fallbacks in onClick
            // apply.
            @Override
            public void onError(VolleyError error, int statusCode) {
            }

        }, 0, true);
    }


    private void initImages() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On a screen 1080 px wide each tile is 270 px square, with a 20 px margin on every side.
        width = dm.widthPixels / 4;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
        param.setMargins(20, 20, 20, 20);
        View view = View.inflate(this, R.layout.item_add_photo, null);
        TextView textView = (TextView) view.findViewById(R.id.textView_addPhoto);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count includes the add tile, so 1 to 3 children still allow a pick; with
                // three photos the count is 4 and the toast appears.
                int count = linearLayout_images.getChildCount();  //当前子视图个数（含添加按钮）
                if (count < 4) {
                    // StaticInfo.photoNum is set to the current child count before the picker
                    // opens.
                    StaticInfo.photoNum = count;
                    GetPicturePopWindow getPicturePopWindow = new GetPicturePopWindow(AddRepairActivity.this, getImageUri());
                    getPicturePopWindow.showAtLocation(findViewById(R.id.linearLayout_mainLay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Toast.makeText(AddRepairActivity.this, "最多添加3张照片！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        textView.setTypeface(LehomeApplication.font);
        textView.setText(String.valueOf('\ue604'));
        view.setLayoutParams(param);
        // The add tile is appended last; setImage always inserts ahead of it, so it stays at the
        // end of the row.
        linearLayout_images.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A single intent is built here and reused by whichever branch forwards the image to
        // CropPicActivity.
        Intent intent = new Intent(AddRepairActivity.this, CropPicActivity.class);
        Bitmap bitmap = null;
        File file = null;
        // Picking from the gallery (0), taking a camera shot (1) and request 3 all send the image
        // to CropPicActivity under RESULT_REQUEST_CODE, so only that case adds a photo to the
        // lists.
        switch (requestCode) {
            case 0:
                myRequestCode = 1;
                if (data != null) {
                    // A null result means nothing was picked, so no crop is started.
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this, data.getData(), 0);
                }
                break;

            case 1:
                if (resultCode != RESULT_CANCELED) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // The camera branch crops "image.jpg" from the external storage root and
                        // only runs when that storage is mounted.
                        MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")), 1);
                    } else {
                        Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                    myRequestCode = 0;
                } else {
                    // Returning here and in the other cancel branches skips
                    // super.onActivityResult.
                    return;
                }
                break;

            case RESULT_REQUEST_CODE:
                if (data != null) {
                    String path;
                    Uri imgUri;
                    // A crop result either has no Uri and carries the bitmap in the "data" extra,
                    // which is inserted into MediaStore to get a Uri and then a file, or it has a
                    // Uri whose path and bitmap are loaded directly.
                    if (data.getData() == null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            bitmap = (Bitmap) extras.getParcelable("data");
                            imgUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                            file = FileUtils.bitMapToFile(this, imgUri);
                        }
                    } else {
                        path = UriTools.getPath(this, data.getData());
                        try {
                            // If loading fails, bitmap stays null but the file is still added
                            // below.
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        file = new File(path);
                    }
                    // The same file and bitmap references go to setImage, so RemovePhoto can later
                    // remove exactly these entries by equality.
                    files.add(file);
                    bitmaps.add(bitmap);
                    setImage(bitmap, file);
                    FileUtils.saveBitmap(bitmap, "image.jpg");
                }
                break;

            case 3:
                if (data != null) {
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this, data.getData(), 3);
                } else {
                    return;
                }
                break;

            // Address picker result: "name/address" is shown so that httpRequest's split on "/"
            // yields the name. An empty houseId keeps the previous value.
            case 10001:
                if (resultCode != RESULT_CANCELED) {
                    String address = (String) data.getExtras().get("address");
                    String name = (String) data.getExtras().get("name");
                    String pickedHouseId = (String) data.getExtras().get("houseId");
                    if (!"".equals(pickedHouseId)) {
                        houseId = Integer.parseInt(pickedHouseId);
                    }
                    if (!"".equals(name)) {
                        serviceNameValue.setText("" + name + "/" + address + "");
                    }
                } else {
                    return;
                }
                break;
            // The picked time is shown as is; getDate parses it as "yyyy-MM-dd HH:mm", and
            // httpRequest appends ":00" for the seconds.
            case 10002:
                if (resultCode != RESULT_CANCELED) {
                    String time = (String) data.getExtras().get("Time");
                    if (!"".equals(time)) {
                        serviceTimeValue.setText(time);
                    }
                } else {
                    return;
                }
                break;
        }
        // Reached by every case that did not return early, and by request codes the switch does
        // not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Uri getImageUri() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Millisecond precision in the file name keeps two quick taps from producing the same
        // photo name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        Date curDate = new Date(System.currentTimeMillis());
        String photoName = formatter.format(curDate) + ".jpg";
        // With mounted storage the photo goes into a LeHomeApp folder, created on demand;
        // otherwise it goes into the app's private files directory.
        if (sdCardExist) {
            File file = Environment.getExternalStorageDirectory();
            photoPath = file.getPath() + "/LeHomeApp/" + photoName;
            file = new File(file.getPath() + "/LeHomeApp/");
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            photoPath = getFilesDir().getPath() + "/" + photoName;
        }
        File f = new File(photoPath);
        uri = Uri.fromFile(f);
        return uri;
    }

    /**
     * 添加图片
     *
     * @param bitamp 图片
     * @param file   图片文件
     */
    private void setImage(Bitmap bitamp, File file) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
        param.setMargins(20, 20, 20, 20);
        // Each photo tile holds the image and a delete icon drawn in the app icon font.
        View view = View.inflate(this, R.layout.item_goods_photo, null);
        TextView textView = (TextView) view.findViewById(R.id.textView_delete);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_photo);
        textView.setTypeface(LehomeApplication.font);
        textView.setText(String.valueOf('\ue667'));
        view.setLayoutParams(param);
        imageView.setImageBitmap(bitamp);
        // The listener captures this tile's view, bitmap and file, so deleting one photo leaves
        // the others untouched.
        textView.setOnClickListener(new RemovePhoto(view, bitamp, file));
        // Index childCount - 1 places the photo just before the add tile; with only the add tile
        // present that index is 0.
        linearLayout_images.addView(view, linearLayout_images.getChildCount() - 1);
    }

    private void httpRequest() {
        // The checks run in order: an address first, then loaded service details, since classifyId
        // comes from `data`.
        if(houseId==-1){
            Toast.makeText(this, "请输入地址信息", Toast.LENGTH_SHORT).show();
        }else if(data==null){
            Toast.makeText(this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }else{
            RequestParams params = new RequestParams();
            AddRequireBean addModel = new AddRequireBean();
            addModel.setClassifyId(data.getClassifyId());
            // Business type 2 marks the request as an online repair, as the inline comment says.
            addModel.setBusinessTypeId(2);   //在线维报
            addModel.setUserId(sharedPreferencesUtil.getuserId());
            addModel.setAreaId(sharedPreferencesUtil.getAreaId());
            addModel.setContent(mContent.getText().toString());
        
            if(!"".equals(serviceTimeValue.getText().toString())){
                // The picker gives minutes, so ":00" completes the seconds; for example "08:30" is
                // sent as "08:30:00".
                addModel.setVisitTime(serviceTimeValue.getText().toString()+":00");
            }else{
                addModel.setVisitTime("");
            }
            addModel.setHouseId(houseId);
            // Text without a slash yields itself as temp[0]; empty text splits to a single empty
            // string, so temp[0] always exists.
            String[] temp = serviceNameValue.getText().toString().split("/");
            addModel.setCustomerName(temp[0]);
            addModel.setImages(imgsList);
            // serializeNulls makes fields left null appear explicitly as null in the JSON body.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String json = gson.toJson(addModel);
            // The body is raw JSON, and the stored token travels in the Access-Token header.
            params.addHeader("Content-Type", "application/json");
            String Token = sharedPreferencesUtil.getToken();
            params.addHeader("Access-Token", Token);
            try {
                params.setBodyEntity(new StringEntity(json,"UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The response is delivered to upHandler, which decides between success and failure.
            LeHomeRequest.httpPostRequest(this, HttpUrl.addRequirActivity(), params, upHandler, true);
        }
        
    }

    // http请求
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // A null ResponseInfo counts as failure; any non-null one is treated as success and
            // closes the screen without its body being read.
            ResponseInfo resp = (ResponseInfo) msg.obj;
            if (resp == null) {
                Toast.makeText(AddRepairActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddRepairActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        ;
    };

    // 新增报修，上传文件到文件服务器
    private void upLoadImg() {
        // Every file in `files` goes into one multipart field named "resources", with the form
        // parameter path=property.
        Map<String, List<File>> mapFiles = new HashMap<String, List<File>>();
        mapFiles.put("resources", files);
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "property");
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.upLoadImage(), mapFiles, params, new MultiPartStringRequest.FileUpLoadResult() {

            @Override
            public void onSuccess(String result) {
                Log.e("e", result);
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.getJSONArray("data");
                    // The list is cleared before filling, so saving again after a later upload
                    // does not duplicate paths.
                    AddRepairActivity.this.imgsList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        AddRepairActivity.this.imgsList.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // httpRequest runs whether or not the JSON parsed; if parsing failed, imgsList may
                // be empty or partly filled.
                httpRequest();
            }

            @Override
            public void onError(VolleyError result) {
                // On upload failure no request is sent, and the user can tap save again.
                NoteUtil.showSpecToast(AddRepairActivity.this, "上传文件失败！");
            }
        }, false);
    }

    /**
     * Deletes one photo tile together with its bitmap and file; imgsList is untouched because
     * uploading happens only at save time.
     */
    private class RemovePhoto implements View.OnClickListener {
        private View childView;
        private Bitmap bitmap;
        private File file;

        private RemovePhoto(View view, Bitmap bitmap, File file) {
            this.childView = view;
            this.bitmap = bitmap;
            this.file = file;
        }

        @Override
        public void onClick(View v) {
            linearLayout_images.removeView(childView);
            bitmaps.remove(bitmap);
            files.remove(file);
            // Asks the main layout to redraw after the tile is removed.
            findViewById(R.id.linearLayout_mainLay).postInvalidate();
        }
    }

    /**
     * Gson target for the "data" object of the service detail response; houseId, startHour and
     * endHour stay strings and are passed to other screens as is.
     */
    class Data {
        private int classifyId;
        private String classifyName;
        private String customerName;
        private String address;
        private String houseId;
        private String startHour;
        private String endHour;

        public int getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getStartHour() {
            return startHour;
        }

        public void setStartHour(String startHour) {
            this.startHour = startHour;
        }

        public String getEndHour() {
            return endHour;
        }

        public void setEndHour(String endHour) {
            this.endHour = endHour;
        }

    }


    private void getDate() {
        try {
            // An empty time falls back to the current moment; on a ParseException startDate keeps
            // its previous value.
            if (!TextUtils.isEmpty(serviceTimeValue.getText())) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                startDate = formatter.parse(serviceTimeValue.getText().toString());
            } else {
                startDate = new Date();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation runs in order: the service time first, then the content text; only then
            // does the attached photo count decide whether an upload comes first.
            case R.id.add_save:
                if (TextUtils.isEmpty(serviceTimeValue.getText().toString())) {
                    Toast.makeText(this, "请选择服务时间", Toast.LENGTH_SHORT).show();
                } else if (mContent.getText().toString().equals("")) {
                    Toast.makeText(AddRepairActivity.this, "请输入报修内容或留言", Toast.LENGTH_LONG).show();
                } else {
                    if (files.size() == 0) {
                        httpRequest();
                    } else {
                        upLoadImg();
                    }
                }
                break;
            case R.id.servicename:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The address picker receives the building list plus the current address and name,
                // or empty strings when details have not loaded.
                bundle.putSerializable("CommunityBuindingNO", lists);
                if (data != null) {
                    bundle.putString("Address", data.getAddress());
                    bundle.putString("Name", data.getCustomerName());
                } else {
                    bundle.putString("Address", "");
                    bundle.putString("Name", "");
                }
                intent.putExtras(bundle);
                intent.setClass(AddRepairActivity.this, ComplaintAddressActivity.class);
                startActivityForResult(intent, COMPLAINT_ADDRESS_RESQUEST_CODE);
                break;
            case R.id.servicetype:
                // The service type screen opens only after details have loaded and returns no
                // result.
                if (data != null) {
                    Intent intentSerive = new Intent(AddRepairActivity.this, ComplaintServiceManageActivity.class);
                    intentSerive.putExtra("ClassifyId", data.getClassifyId() + "");
                    startActivity(intentSerive);
                }
                break;
            case R.id.servicetime:
                Intent timeIntent = new Intent();
                Bundle timeBundle = new Bundle();
                // The picker gets the allowed hour window from the details, or 8 to 22 when they
                // have not loaded.
                if (data != null) {
                    timeBundle.putString("startHour", data.getStartHour());
                    timeBundle.putString("endHour", data.getEndHour());
                } else {
                    timeBundle.putString("startHour", "8");
                    timeBundle.putString("endHour", "22");
                }
                timeIntent.putExtras(timeBundle);
                timeIntent.setClass(AddRepairActivity.this, ComplaintServiceTimeActivity.class);
                startActivityForResult(timeIntent, COMPLAINT_SRRVICETIME_RESQUEST_CODE);
                break;
        }
    }

    private class TimeHandle extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // After normal dispatch, every message opens the time picker with the hour window and
            // the currently shown time under "Date".
            super.dispatchMessage(msg);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (data != null) {
                bundle.putString("startHour", data.getStartHour());
                bundle.putString("endHour", data.getEndHour());
            } else {
                bundle.putString("startHour", "8");
                bundle.putString("endHour", "22");
            }
            bundle.putString("Date", serviceTimeValue.getText().toString());
            intent.putExtras(bundle);
            intent.setClass(AddRepairActivity.this, ComplaintServiceTimeActivity.class);
            startActivityForResult(intent, COMPLAINT_SRRVICETIME_RESQUEST_CODE);
        }
    }


    private void freshView() {
        // Appends each parsed building to `lists` without clearing it; if a JSON error occurs
        // partway, the entries parsed before it remain.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getCommunityBuildingNO("" + sharedPreferencesUtil.getAreaId()), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int statusCode) {
                try {
                    JSONArray dataArray = resonseObj.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        CommunityBuildingNO bean = (CommunityBuildingNO) new GsonBuilder().generateNonExecutableJson().create()
                                .fromJson(dataArray.getJSONObject(i).toString(), new TypeToken<CommunityBuildingNO>() {
                                }.getType());
                        lists.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int statusCode) {
            }

        }, 0, true);
    }
}
