/*
 * Runs a screen where the user writes a complaint, picks an address, attaches up to three cropped
 * photos and submits it. onCreate wires the views and starts two background loads: loadData fills
 * in a default name, address and house id, and freshView fetches the building list for the address
 * picker. Each photo goes through a chooser and then a crop step, and onActivityResult collects
 * the results. The files and bitmaps lists and the image tiles are kept in step, and RemovePhoto
 * undoes all three together. On "完成", upLoadImg first uploads any files and fills imgsList;
 * httpRequest then posts the complaint as JSON, and upHandler shows the outcome.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.activity.global.CropPicActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.AddRequireBean;
import cn.ixnenia.bean.CommunityBuildingNO;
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

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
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
 * 添加投诉
 *
 */
@SuppressLint("HandlerLeak")
public class AddComplaintActivity extends BaseLibActivity implements OnClickListener {
    
    /**
     * 返回结果标记
     */
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Set by getImageUri to a timestamped .jpg path, either in external storage under /LeHomeApp/
     * or in the app's files directory.
     */
    private String                        photoPath    = "";                                          // 照片路径
    /**
     * File URI for the latest photoPath; a new one is built each time the photo chooser opens.
     */
    private Uri                           uri;
    /**
     * Holds one file per attached photo, in the same order as bitmaps and the image tiles. If it
     * is empty, submitting skips the upload step.
     */
    private List<File>                    files        = new ArrayList<File>();                       //图片文件
    private List<Bitmap>                  bitmaps      = new ArrayList<Bitmap>();                     //位图
    /**
     * Holds the server's names for the uploaded images. upLoadImg clears and refills it, and it
     * stays empty when no photos are attached.
     */
    private List<String>                  imgsList     = new ArrayList<String>();                     //图片list
    private LinearLayout                  linearLayout_images;
    
    /**
     * Side length of a square photo tile, set in initImages to a quarter of the screen width;
     * setImage relies on it having been set.
     */
    private int                           width;
    /**
     * Set to 1 after a result with code 0 and to 0 after a result with code 1 in onActivityResult.
     */
    private int                           myRequestCode;
    private ProgressiveDialog             dialog;
    private EditText                      mContent;
    private TextView                      serviceNameValue;
    private TextView                      serviceNameIcon1;
    /**
     * Building list appended to by freshView and handed to ComplaintAddressActivity when the
     * address row is tapped.
     */
    private ArrayList<CommunityBuildingNO>         lists        = new ArrayList<CommunityBuildingNO>();
    /**
     * Request code for the address picker; its result is read in onActivityResult.
     */
    private final int                     COMPLAINT_ADDRESS_RESQUEST_CODE = 10001;
    private RelativeLayout                serviceName;
    private TextView                      serviceNameIcon;
    /**
     * -1 means no house has been chosen, and httpRequest refuses to submit in that case. Set by
     * loadData or by the address picker.
     */
    private int                           houseId     = -1;
    /**
     * Default service details from loadData. Null until that response arrives, and onClick falls
     * back to empty strings while it is null.
     */
    private Data                          data;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.add_complaintactvity);
        this.setTitleInfo(LehomeApplication.font, "添加投诉", '\ue600' + "", null);
        this.setTitlebarRightText("完成", 16);
        mBtnRight.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Only a completely empty text is rejected; text of only spaces passes because
                // nothing is trimmed.
                if (mContent.getText().toString().equals("")) {
                    Toast.makeText(AddComplaintActivity.this, "请输入投诉内容", Toast.LENGTH_LONG).show();
                    return;
                }
                
                // With no photos the complaint is posted at once. Otherwise upLoadImg posts it
                // only after the upload succeeds, so imgsList holds the server names.
                if (files.size() == 0) {
                    httpRequest();
                } else {
                    upLoadImg();
                }
            }
        });
        linearLayout_images = (LinearLayout) findViewById(R.id.linearLayout_img);
        mContent = (EditText) findViewById(R.id.add_content);
        serviceNameIcon = (TextView) findViewById(R.id.service_name_icon);
        serviceNameValue = (TextView) findViewById(R.id.service_name_value);
        serviceNameIcon1 = (TextView) findViewById(R.id.service_name_icon1);
        serviceName = (RelativeLayout) findViewById(R.id.servicename);
        serviceNameIcon.setTypeface(LehomeApplication.font);
        serviceNameIcon.setText('\ue632' + "");
        serviceNameIcon1.setTypeface(LehomeApplication.font);
        serviceNameIcon1.setText('\ue602' + "");
        serviceName.setOnClickListener(this);
        dialog = new ProgressiveDialog(this, "加载中");
        
        // loadData and freshView return asynchronously. initImages must run before any setImage
        // call because it sets width and adds the add-photo tile that new photos are inserted
        // before.
        loadData();
        initImages();
        freshView();
    }
    
    /**
     * @category 获取默认数据，如地区等
     */
    protected void loadData() {
        // GET of service details for the stored user and area; the response is parsed below.
        VolleyUtil.execute(this, Request.Method.GET,
                HttpUrl.getServiceDetail("" + sharedPreferencesUtil.getuserId(), sharedPreferencesUtil.getAreaId() + "", ""),
                new ResponseListener() {
                    
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            JSONObject obj = resonseObj.getJSONObject("data");
                            // Gson maps the "data" object onto the Data fields by name.
                            data = new GsonBuilder().generateNonExecutableJson().create()
                                    .fromJson(obj.toString(), new TypeToken<Data>() {
                                    }.getType());
                            
                            // Both parts present gives "name/address", for example "Li" and "Room
                            // 3" give "Li/Room 3". With one part empty, the concatenation is just
                            // the other part. httpRequest later splits this text on "/" to get the
                            // customer name.
                            String nameAddress = "";
                            if (!"".equals(data.getCustomerName()) && !"".equals(data.getAddress())) {
                                nameAddress = data.getCustomerName() + "/" + data.getAddress();
                            } else if ("".equals(data.getCustomerName()) && "".equals(data.getAddress())) {
                                nameAddress = "";
                            } else {
                                nameAddress = data.getCustomerName() + data.getAddress();
                            }
                            if (!"".equals(nameAddress)) {
                                serviceNameValue.setText(nameAddress);
                            }
                            // A non-numeric id makes parseInt throw; the catch below swallows it
                            // and houseId stays -1.
                            if (!"".equals(data.getHouseId())) {
                                houseId = Integer.parseInt(data.getHouseId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                    // Errors are ignored, so data stays null and houseId stays -1 until the user
                    // picks an address.
                    @Override
                    public void onError(VolleyError error, int tag) {
                    }
                }, 0, true);
        
    }
    
    /**
     * Gson target for the service detail response; this screen reads only customerName, address
     * and houseId.
     */
    class Data {
        private String classifyId;
        private String classifyName;
        private String customerName;
        private String address;
        private String houseId;
        private String startHour;
        private String endHour;
        
        public String getClassifyId() {
            return classifyId;
        }
        
        public void setClassifyId(String classifyId) {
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
    
    /**
     * 初始化图片按钮
     */
    private void initImages() {
        // Tile side is widthPixels / 4, e.g. 1080 px gives 270 px, with 20 px margins on each
        // side.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels / 4;
        
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
        param.setMargins(20, 20, 20, 20);
        View view = View.inflate(this, R.layout.item_add_photo, null);
        TextView textView = (TextView) view.findViewById(R.id.textView_addPhoto);
        textView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // The count includes the add-photo tile itself: 0 photos gives 1 child and 3
                // photos give 4. So count < 4 allows at most three photos.
                int count = linearLayout_images.getChildCount();
                
                if (count < 4) {
                    // Records the current child count in a shared static field before opening the
                    // chooser.
                    StaticInfo.photoNum = count;
                    // getImageUri makes a fresh timestamped target file each time the chooser
                    // opens.
                    GetPicturePopWindow getPicturePopWindow = new GetPicturePopWindow(AddComplaintActivity.this, getImageUri());
                    getPicturePopWindow.showAtLocation((View) findViewById(R.id.linearLayout_mainLay),
                            Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                } else {
                    Toast.makeText(AddComplaintActivity.this, "最多添加3张照片！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        textView.setTypeface(LehomeApplication.font);
        textView.setText('\ue604' + "");
        view.setLayoutParams(param);
        linearLayout_images.addView(view);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One crop intent serves every branch. Codes 0 and 3 crop the URI returned in data, and
        // code 1 crops the fixed image.jpg in external storage. Each crop reports back with
        // RESULT_REQUEST_CODE.
        Intent intent = new Intent(AddComplaintActivity.this, CropPicActivity.class);
        switch (requestCode) {
            // 判断是照相还是从相册中选取
            case 0:
                myRequestCode = 1;
                if (data != null) {
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, AddComplaintActivity.this, data.getData(), 0);
                }
                break;
            case 1:
                // When the camera is cancelled, nothing is cropped.
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                // The captured file sits in external storage, so cropping happens only when that
                // storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, AddComplaintActivity.this,
                            Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")), 1);
                } else {
                    Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    
                }
                myRequestCode = 0;
                break;
            // The crop result comes either as a bitmap in the "data" extra with no URI, or as a
            // URI that is resolved to a file path.
            case RESULT_REQUEST_CODE:
                // 裁剪结果：显示图片并加入待上传列表
                if (data != null) {
                    Bitmap bitmap = null;
                    File file = null;
                    if (data.getData() == null) {
                        
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            bitmap = extras.getParcelable("data");
                            // The bitmap is inserted into MediaStore to get a URI, which FileUtils
                            // turns into a file for upload.
                            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                            file = FileUtils.bitMapToFile(this, uri);
                        }
                    } else {
                        String picturePath = UriTools.getPath(this, data.getData());
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        file = new File(picturePath);
                    }
                    // File, bitmap and tile are added together, and RemovePhoto removes the same
                    // three objects.
                    files.add(file);
                    bitmaps.add(bitmap);
                    setImage(bitmap, file);
                    FileUtils.saveBitmap(bitmap, "image.jpg");
                }
                break;
            
            case 3:
                if (data == null) {
                    return;
                }
                MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, AddComplaintActivity.this, data.getData(), 3);
                break;
            // The picker returns address, name and houseId as strings. An empty houseId keeps the
            // previous id, and an empty name leaves the label unchanged.
            case COMPLAINT_ADDRESS_RESQUEST_CODE:
                if (resultCode == RESULT_CANCELED)
                    return;
                String address = (String) data.getExtras().get("address");
                String name = (String) data.getExtras().get("name");
                String houseIdValue = (String) data.getExtras().get("houseId");
                
                if (!"".equals(houseIdValue)) {
                    houseId = Integer.parseInt(houseIdValue);
                }
                
                if (!"".equals(name)) {
                    serviceNameValue.setText(name + "/" + address);
                }
                
            // The address case has no break and falls through to here, which only breaks.
            default:
                break;
        }
        // Reached for every request code except the early returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 生成拍照图片的保存路径
     * 
     * @return
     */
    private Uri getImageUri() {
        
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        // hh is the 12-hour clock, so morning and afternoon times share hour digits; the
        // milliseconds keep names apart in practice.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String photoName = formatter.format(curDate) + ".jpg"; // 用时间作为文件名
        // 照片路径
        if (sdCardExist) {
            File dcimFile = Environment.getExternalStorageDirectory();
            
            photoPath = dcimFile.getPath() + "/LeHomeApp/" + photoName;
            
            // Makes sure the folder exists before the camera is given a path inside it.
            File hidden = new File(dcimFile.getPath() + "/LeHomeApp/");
            if (!hidden.exists()) {
                hidden.mkdirs();
            }
            
        } else {
            // Without external storage, the photo path falls back to the app's private files
            // directory.
            photoPath = getFilesDir().getPath() + "/" + photoName;
        }
        
        File file = new File(photoPath);
        uri = Uri.fromFile(file);
        return uri;
    }
    
    /**
     * Builds a square tile with a delete glyph for one cropped photo.
     */
    private void setImage(Bitmap bitmap, final File file) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
        param.setMargins(20, 20, 20, 20);
        final View childView = View.inflate(AddComplaintActivity.this, R.layout.item_goods_photo, null);
        TextView textView = (TextView) childView.findViewById(R.id.textView_delete);
        ImageView imageView = (ImageView) childView.findViewById(R.id.imageView_photo);
        textView.setTypeface(LehomeApplication.font);
        textView.setText('\ue667' + "");
        childView.setLayoutParams(param);
        imageView.setImageBitmap(bitmap);
        // The listener keeps the same bitmap and file objects that were added to the lists, so
        // removal finds them.
        textView.setOnClickListener(new RemovePhoto(childView, bitmap, file));
        // Inserting at childCount - 1 keeps the add-photo tile last.
        linearLayout_images.addView(childView, linearLayout_images.getChildCount() - 1);
    }
    
    /**
     * Deletes one attached photo from the layout and from both lists.
     */
    private class RemovePhoto implements OnClickListener {
        private View   childView;
        private Bitmap bitmap;
        private File   file;
        
        private RemovePhoto(View childView, Bitmap bitmap, File file) {
            this.childView = childView;
            this.bitmap = bitmap;
            this.file = file;
        }
        
        @Override
        public void onClick(View view) {
            linearLayout_images.removeView(childView);
            bitmaps.remove(bitmap);
            // List.remove(Object) drops the first equal element, and File.equals compares paths.
            // Two photos with the same path therefore lose the first entry.
            files.remove(file);
            findViewById(R.id.linearLayout_mainLay).postInvalidate();
        }
    }
    
    /**
     * @category 提交结果处理
     */
    private Handler upHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is expected to be a ResponseInfo. Null counts as failure; any non-null
            // response counts as success and closes the screen, whatever its body says.
            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info == null) {
                Toast.makeText(AddComplaintActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddComplaintActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
    };
    
    private void httpRequest() {
        
        // Submission stops here until loadData or the address picker has set a house id.
        if (houseId == -1) {
            Toast.makeText(AddComplaintActivity.this, "请输入地址信息", Toast.LENGTH_SHORT).show();
            return;
        } else {
            RequestParams params = new RequestParams();
            AddRequireBean addModel = new AddRequireBean();
            // Fixed values: classify 0, business type 1 and an empty visit time.
            addModel.setClassifyId(0);
            addModel.setBusinessTypeId(1);
            addModel.setUserId(sharedPreferencesUtil.getuserId());
            addModel.setAreaId(sharedPreferencesUtil.getAreaId());
            addModel.setContent(mContent.getText().toString());
            addModel.setVisitTime("");
            addModel.setHouseId(houseId);
            // The customer name is the text before the first "/". For example "Li/Room 3" gives
            // "Li", text with no slash is used whole, and empty text gives "".
            String[] temp = serviceNameValue.getText().toString().split("/");
            addModel.setCustomerName(temp[0]);
            addModel.setImages(imgsList);
            // serializeNulls keeps null fields in the JSON as explicit nulls.
            String json = new GsonBuilder().serializeNulls().create().toJson(addModel);
            // The body is sent as JSON, and the stored token goes in the Access-Token header.
            params.addHeader("Content-Type", "application/json");
            String Token = sharedPreferencesUtil.getToken();
            params.addHeader("Access-Token", Token);
            try {
                params.setBodyEntity(new StringEntity(json, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The response arrives in upHandler.
            LeHomeRequest.httpPostRequest(this, HttpUrl.addRequirActivity(), params, upHandler, true);
        }
    }
    
    /**
     * 上传图片文件
     */
    private void upLoadImg() {
        
        // All attached files go in one multipart request under the "resources" key, with path
        // "property".
        Map<String, List<File>> mapFiles = new HashMap<String, List<File>>();
        mapFiles.put("resources", files);
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "property");
        
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.upLoadImage(), mapFiles, params, new MultiPartStringRequest.FileUpLoadResult() {
            
            @Override
            public void onSuccess(String response) {
                Log.e("e", response);
                // Clearing first keeps names from an earlier upload from being sent twice.
                imgsList.clear();
                try {
                    // If parsing fails part way, the names read so far are kept and the submit
                    // below still runs.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        imgsList.add(jsonArray.getString(i));
                    }
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                httpRequest();
                
            }
            
            @Override
            public void onError(VolleyError error) {
                // Nothing is submitted after a failed upload; the user can tap "完成" again to
                // retry.
                NoteUtil.showSpecToast(AddComplaintActivity.this, "上传文件失败！");
            }
        }, false);
        
    }
    
    /**
     * @category 获取楼栋信息
     */
    private void freshView() {
        // GET of the area's building list, parsed item by item into lists.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getCommunityBuildingNO("" + sharedPreferencesUtil.getAreaId()), new ResponseListener() {
            
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    JSONArray dataArray = resonseObj.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        CommunityBuildingNO bean = new GsonBuilder().generateNonExecutableJson().create()
                                .fromJson(dataArray.getJSONObject(i).toString(), new TypeToken<CommunityBuildingNO>() {
                                }.getType());
                        // The list is appended to and never cleared, so it grows if this load runs
                        // more than once.
                        lists.add(bean);
                    }
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
            
            @Override
            public void onError(VolleyError error, int tag) {
                
            }
        }, 0, true);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.servicename:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The building list may still be empty if freshView has not returned yet.
                bundle.putSerializable("CommunityBuindingNO", lists);
                if (data != null) {
                    bundle.putString("Address", data.getAddress());
                    bundle.putString("Name", data.getCustomerName());
                } else {
                    bundle.putString("Address", "");
                    bundle.putString("Name", "");
                }
                intent.putExtras(bundle);
                intent.setClass(AddComplaintActivity.this, ComplaintAddressActivity.class);
                // The picked address comes back in onActivityResult under
                // COMPLAINT_ADDRESS_RESQUEST_CODE.
                startActivityForResult(intent, COMPLAINT_ADDRESS_RESQUEST_CODE);
                break;
            
            default:
                break;
        }
    }
    
}
