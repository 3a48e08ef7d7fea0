/*
 * Runs the online repair form: the user picks a room, an optional appointment time, a problem
 * description and up to three photos, then submits. The room comes from a drawer fragment or from
 * a default that the server returns at start-up. Photos from the camera or the gallery both go
 * through a crop step, and only the crop result adds a photo. Each photo is recorded in three
 * lists kept in the same order: picList feeds the grid, files holds what is uploaded, and uriList
 * holds preview links. On submit, any photos are uploaded first and the returned links are posted
 * with the repair record; with no photos the record is posted at once.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import cn.ixnenia.Redesign.Function.Commodity.View.SelectTimeDialog;
import cn.ixnenia.Redesign.Function.Commodity.property.Fragment.FloorFragment;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.AddPropertyGridAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CommitRepairBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.DefaultRoomInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.ImageBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairRecordBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RoomBean;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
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
 * =========================================================
 *
 * @Description:在线报修页面
 * =========================================================
 */
@LAYOUT(R.layout.activity_repair_online)
public class RepairOnlineActivity extends BaseActivity {
    /**
     * Holds the room-choosing FloorFragment. layout() locks it closed, so it cannot be swiped open
     * and is opened only from code when the room row is tapped.
     */
    @ID(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;//抽屉
    @ID(R.id.drawer_content)
    private RelativeLayout drawerContent;
    @ID(R.id.repair_online_type)//维修类型
    private TextView complaintType;
    @ID(R.id.repair_online_roomNum)//房间号
    private TextView roomNum;
    @ID(R.id.repair_online_roomNum_rl)
    private RelativeLayout roomNumRl;
    @ID(R.id.repair_online_servDesc)
    private RelativeLayout servDesc;
    /**
     * SelectTimeDialog writes the chosen time here. commitQuest parses this text with the pattern
     * "yyyy年MM月dd日 HH:mm", and empty text means no visit time is sent.
     */
    @ID(R.id.repair_online_appntmntTv)//预约时间
    private TextView appntmntTv;
    @ID(R.id.repair_online_appntmnt_rl)
    private RelativeLayout appntmntRl;
    /**
     * btnStatus reads this text together with the room text to decide whether the submit button is
     * enabled.
     */
    @ID(R.id.repair_online_input)//问题描述
    private EditText proDescInpt;
    @ID(R.id.repair_online_gridView)//多图收集容器
    private GridView gridView;
    @ID(R.id.repair_online_commitBtn)//确定提交
    private Button commitBtn;
    @ID(R.id.repair_online_choicell)
    private LinearLayout choicell;
    @ID(R.id.repair_online_typeIcon)
    private SmartCircleImageView typeIcon;

    /**
     * Kept as a field so the option listener built in addPic can close the dialog it belongs to.
     */
    private SelectPicDialog selectPicDialog;
    /**
     * Replaced by queryDefaultRoom. Its house id is what commitQuest sends as the chosen room, and
     * finish() sets it to null.
     */
    public RoomBean roomBean;
    /**
     * Read from the launching intent in layout(). Its id is both the classify id of the submitted
     * record and the service id used for the explanation query.
     */
    private RepairTypeBean repairTypeBean;
    /**
     * The community id read from SharedPreferencesUtil. It is used for the default-room query, the
     * explanation query and the submitted record.
     */
    private long areaId;
    /**
     * Running insertion counter for photos. Each cropped image takes the current value and then
     * increments it, and deletions never lower it, so sorting by index keeps photos in the order
     * they were added.
     */
    private int index = 0; //图片插入位置
    /**
     * Request code for the runtime camera permission. onRequestPermissionsResult matches it to
     * resume taking the photo.
     */
    private static final int CAMERA_QRCODE = 100;
    /**
     * Target path passed to FileUtils.saveBitmap when the crop result arrives as a content Uri.
     */
    private static String REPAIR_UPLOAD_IMG = "LeHomeApp/repair_select.jpg";
    /**
     * Name of the camera output file. useCamera writes to it, and the TAKINH_PICTURES result reads
     * the same file back from the same folder, so both paths must stay in step.
     */
    private static String REPAIR_UPLOAD_CAMERAIMG = "/repair_camera.jpg";

    //选择文件
    File cropTempFile;
    /**
     * Request codes for startActivityForResult. onActivityResult routes on them: camera and
     * gallery results both lead to a crop, and the crop result (CLIP) adds the photo.
     */
    public static final int TAKINH_PICTURES = 0x0;//相机拍照
    public static final int ALUM = 0x1;//相册
    public static final int CLIP = 0X2;//裁剪
    /**
     * Photo entries plus the "add" tile, which is marked by isType() true. The list is kept sorted
     * by index, so the tile, with index 10000, stays after every photo.
     */
    private ArrayList<ImageBean> picList;//adapter 列表
    /**
     * Server links for the uploaded photos. upLoadImg clears and refills it from the upload
     * response before commitQuest sends it as the record's images.
     */
    private ArrayList<String> imgList;//input 列表
    /**
     * Files to upload, appended in the same order as picList photos. A non-empty list makes
     * commitMethod upload before submitting.
     */
    private ArrayList<File> files;//文件
    /**
     * Preview links handed to ShowRepairImageActivity. They are appended and removed alongside
     * picList, so a photo's grid position is also its index here.
     */
    private ArrayList<String> uriList = new ArrayList<>();//链接图片列表

    /**
     * Bounds of the appointment hours, taken from the default-room response and passed to
     * SelectTimeDialog. They stay 0 until that response is parsed.
     */
    private int startHour;//预约开始时间
    private int endHour;//预约结束时间
    /**
     * Display text of the selected room, for example "3栋2单元101室". refresh() copies it into roomNum
     * when it is non-empty, and finish() clears it.
     */
    public String room;//选择的房间号
    /**
     * Floor, unit and room parts of the default room. queryDefaultRoom appends the 栋, 单元 and 室
     * suffixes only when the server value lacks them.
     */
    private String floorStr;//栋
    private String unitStr;//单元
    private String roomStr;//室
    private AddPropertyGridAdapter gridAdapter;

    /**
     * Screen size read from the default display in layout().
     */
    private int width;
    private int height;
    /**
     * Kept as a field so the dialog's own click listener can close it.
     */
    private AnimationDialog permissonDialog;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("在线报修");
    }

    /**
     * 初始化抽屉片段
     */
    private void initFrag() {
        // Uses replace rather than add, so repeated taps swap in one fresh FloorFragment instead
        // of stacking fragments inside the drawer.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, new FloorFragment()).commit();
    }

    @Override
    protected void event() {
        super.event();
        //选择房间号
        roomNumRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh fragment before opening the drawer, so each opening starts from a
                // new room list. openDrawer works from code even though the drawer is locked
                // closed.
                initFrag();
                mDrawerLayout.openDrawer(drawerContent);
            }
        });
        //选择预约时间
        appntmntRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });
        //监听输入框
        proDescInpt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the submit button after every edit, so clearing the description
                // disables it again.
                btnStatus();
            }
        });
        //多图收集点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // picList holds the photos plus the add tile. For example, 2 photos plus the tile
                // gives size 3, so tapping the tile opens the picker. With 3 photos the size is 4,
                // and tapping the tile only shows the three-photo limit toast.
                if (picList.size() < 4) {
                    if (picList.get(position).isType()) {
                        addPic();
                    } else {
                        // The tapped position is used as the start index into uriList. This works
                        // because the sort keeps photos ahead of the tile in the order they were
                        // added.
                        gotoShowImageActivity(uriList, position);
                    }
                } else {
                    if (picList.get(position).isType()) {
                        showShortToast("最多只能选择3张照片");
                    } else {
                        gotoShowImageActivity(uriList, position);
                    }
                }
            }
        });
        //服务说明
        servDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the explanation for the current community and repair type. The result
                // screen opens only if that request succeeds.
                queryExplainReq(areaId,repairTypeBean.getId());
            }
        });
        //确定提交
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitMethod();
            }
        });
    }

    /**
     * 跳转到图片展示界面
     *
     * @param paths
     * @param position
     */
    private void gotoShowImageActivity(ArrayList<String> paths, int position) {
        // Passes every preview link and the tapped index, so the viewer can page through all
        // photos starting at the tapped one.
        Intent intent = new Intent(RepairOnlineActivity.this, ShowRepairImageActivity.class);
        intent.putExtra("image_urls", paths);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 按钮可点击状态
     */
    public void btnStatus() {
        // The button is enabled only when both the room text and the description are non-empty.
        // The time and photos are optional, and commitMethod checks the same two fields again on
        // submit.
        String roomNumStr = roomNum.getText().toString();
        String proDesc = proDescInpt.getText().toString();
        if (!MethodUtils.getInstance().judgeStrIsEmpty(roomNumStr) &&
                !MethodUtils.getInstance().judgeStrIsEmpty(proDesc)) {
            commitBtn.setEnabled(true);
        } else {
            commitBtn.setEnabled(false);
        }
    }

    @Override
    protected void layout() {
        roomBean = new RoomBean();
        index = 0;
        //获取屏幕宽度
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        servDesc.setVisibility(View.VISIBLE);
        choicell.setVisibility(View.VISIBLE);
        // Precondition: the launching intent must carry a RepairTypeBean under "repairTypeBean".
        // The icon, the title text and every later request depend on it.
        repairTypeBean = (RepairTypeBean) getIntent().getExtras().get("repairTypeBean");
        areaId = SharedPreferencesUtil.getInstance(RepairOnlineActivity.this).getAreaId();//获取areaId
        typeIcon.setBackgroundResource(R.color.transparent);
        typeIcon.setImageUrl(repairTypeBean.getIconUrl());
        complaintType.setText(repairTypeBean.getClassifyName());
        picList = new ArrayList<>();
        imgList = new ArrayList<>();
        files = new ArrayList<>();
        // The add tile takes index 10000 so that, after sorting, it follows the photos, whose
        // indexes count up from 0.
        ImageBean imageBean = new ImageBean();
        imageBean.setType(true);
        imageBean.setIndex(10000);
        picList.add(imageBean);
        //设置多图收集容器初始层
        gridAdapter = new AddPropertyGridAdapter();
        gridAdapter.setContext(this);
        gridAdapter.setList(picList);
        //设置删除监听
        gridAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objs) {
                boolean isExit = false;
                ImageBean imageBean = (ImageBean) objs[0];
                // Removes by equality of the bean's own File and Uri string, so the matching
                // entries leave files and uriList and the lists stay aligned.
                files.remove(imageBean.getFile());
                picList.remove(imageBean);
                uriList.remove(imageBean.getUri());
                // Below four entries there is room for another photo. The loop then checks whether
                // a tile is already present, so at most one tile is added back.
                if(picList.size() < 4){
                    for (ImageBean preBean : picList) {
                        if (preBean.isType()) {
                            isExit = true;
                        }
                    }
                    if (!isExit) {
                        ImageBean imagebean = new ImageBean();
                        imagebean.setType(true);
                        imagebean.setIndex(10000);
                        picList.add(imagebean);
                    }
                }
                // Re-sorting puts a newly added tile after the remaining photos.
                collection(picList);
                gridAdapter.notifyDataSetChanged();
                return true;
            }
        });
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        commitBtn.setEnabled(false);
        // Locked closed so a swipe cannot open the room picker; only roomNumRl's click listener
        // opens it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Loads the fragment up front as well, so the drawer already has content.
        initFrag();
        // The response fills the default room and the appointment hours later. Until it arrives
        // the time dialog gets bounds of 0.
        queryDefaultRoom(areaId);
        MethodUtils.getInstance().setEmojiFilter(proDescInpt, 200);
    }

    /**
     * Fetches the user's default room and the allowed appointment hours. The "data" object is
     * parsed into DefaultRoomInfoBean, the hours are stored, and the room label is shown only when
     * floor, unit and room are all present.
     */
    private void queryDefaultRoom(long areaId) {
        String url = HttpUrl.queryDefaultRoom(areaId);
        VolleyUtilMAPI.execute(this, Request.Method.GET, url, null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int tag) {
                if (null != response) {
                    try {
                        JSONObject obj = (JSONObject) response.get("data");
                        Gson gson = new Gson();
                        TypeToken<DefaultRoomInfoBean> type = new TypeToken<DefaultRoomInfoBean>() {
                        };
                        DefaultRoomInfoBean defaultRoomInfoBean = gson.fromJson(obj.toString(), type.getType());
                        startHour = defaultRoomInfoBean.getStartHour();
                        endHour = defaultRoomInfoBean.getEndHour();

                        //只有在三项数据都存在的时候才显示默认房间信息
                        if(!TextUtils.isEmpty(defaultRoomInfoBean.getFloorNo()) &&
                                !TextUtils.isEmpty(defaultRoomInfoBean.getUnitNo()) &&
                                !TextUtils.isEmpty(defaultRoomInfoBean.getRoomId())){
                            // Appends a suffix only when it is missing. For example, floor "3",
                            // unit "2单元" and room "101" give "3栋", "2单元" and "101室", joined as
                            // "3栋2单元101室".
                            if (defaultRoomInfoBean.getFloorNo().indexOf("栋") == -1) {
                                floorStr = defaultRoomInfoBean.getFloorNo() + "栋";
                            } else {
                                floorStr = defaultRoomInfoBean.getFloorNo();
                            }
                            if (defaultRoomInfoBean.getUnitNo().indexOf("单元") == -1) {
                                unitStr = defaultRoomInfoBean.getUnitNo() + "单元";
                            } else {
                                unitStr = defaultRoomInfoBean.getUnitNo();
                            }
                            if (defaultRoomInfoBean.getRoomId().indexOf("室") == -1) {
                                roomStr = defaultRoomInfoBean.getRoomId() + "室";
                            } else {
                                roomStr = defaultRoomInfoBean.getRoomId();
                            }
                            room = floorStr + unitStr + roomStr;
                            roomNum.setText(room);
                        }
                        // roomBean is replaced even when the label was not shown. Its house id is
                        // what commitQuest sends as the room.
                        roomBean = new RoomBean();
                        roomBean.setHouseId(defaultRoomInfoBean.getHouseId());
                        roomBean.setRoomId(defaultRoomInfoBean.getRoomId());
                        roomBean.setUnitId(defaultRoomInfoBean.getUnitNo());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
            }
        }, null, 1, true, false, true);
    }


    /**
     * 将picList集合排序
     */
    private void collection(ArrayList<ImageBean> list) {
        //按index升序排序
        Collections.sort(list, new Comparator<ImageBean>() {
            @Override
            public int compare(ImageBean o1, ImageBean o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
    }

    /**
     * 获取服务说明
     * @param areaId
     * @param serId
     */
    private void queryExplainReq(long areaId,long serId){
        String url=HttpUrl.queryExplainReq(areaId,serId);
        VolleyUtilMAPI.execute(this, Request.Method.GET, url, null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int tag) {
                if (null != response) {
                    try {
                        long classifyId=response.getLong("classifyId");
                        long businessTypeId=response.getLong("businessTypeId");
                        String description=response.getString("description");
                        Intent it=new Intent(RepairOnlineActivity.this,RepairServiceExplnActivity.class);
                        it.putExtra("description",description);
                        it.putExtra("repairTypeBean",repairTypeBean);
                        startActivity(it);

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
            }
        }, null, 1, true, false, true);
    }

    /**
     * 选择预约时间
     */
    private void selectTime() {
        // The dialog writes the chosen time into appntmntTv and limits choices to startHour
        // through endHour. Its click callback re-checks the submit button.
        SelectTimeDialog sdialog = new SelectTimeDialog(this, appntmntTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnStatus();
            }
        }, startHour, endHour, true);
        sdialog.show();
    }

    /**
     * 判断是否满足条件可提交
     */
    private void commitMethod() {
        String roomNumStr = roomNum.getText().toString();
        String appUserTime = appntmntTv.getText().toString();
        String proDesc = proDescInpt.getText().toString();
        if (MethodUtils.getInstance().judgeStrIsEmpty(roomNumStr)) {
            showShortToast("选择房间号");
            return;
        }
        if (MethodUtils.getInstance().judgeStrIsEmpty(proDesc)) {
            showShortToast("输入问题描述");
            return;
        }
        if (files.size() <= 0) {
            commitQuest(proDesc, appUserTime);
        } else {
            upLoadImg(files, proDesc, appUserTime);
        }
    }

    /**
     * 提交问题
     */
    private void commitQuest(String decStr, String timeStr) {
        ProgressDialogUtil dialog = new ProgressDialogUtil(this, "正在报修");
        dialog.show();
        CommitRepairBean bean = new CommitRepairBean();
        //报修分类
        bean.setClassifyId(repairTypeBean.getId());
        //业务类型
        bean.setBusinessType("REPAIR");
        //小区ID
        bean.setCommunityId(areaId);
        //描述
        bean.setContent(decStr);
        //预约时间
        bean.setVisitTime(!TextUtils.isEmpty(timeStr) ?
                DateUtil.getInstance().formatDateStringToLong(timeStr, "yyyy年MM月dd日 HH:mm") : null);
        //选择房间号
        bean.setHouseId(roomBean.getHouseId());
        //图片链接
        bean.setImages(imgList);

        // serializeNulls makes a missing visit time go out as an explicit null field instead of
        // being dropped from the JSON.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(bean);
        String url = HttpUrl.creatRepairUnit();
        VolleyUtilMAPI.execute(this, Request.Method.POST, url, null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int tag) {
                dialog.dismiss();
                if (null != response) {
                    Gson gson = new Gson();
                    TypeToken<RepairRecordBean> token = new TypeToken<RepairRecordBean>() {
                    };
                    RepairRecordBean bean = gson.fromJson(response.toString(), token.getType());
                    Intent intent=new Intent(RepairOnlineActivity.this, RepairStatusActivity.class);
                    intent.putExtra("repairRecordBean",bean);
                    intent.putExtra("type","REPAIR");
                    startActivity(intent);
                    finish();
                    AnalysisEventUtil.submitRepair(RepairOnlineActivity.this);
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                dialog.dismiss();

            }
        }, json, 1, false, false, true);
    }

    /**
     * 添加图片
     */
    private void addPic() {
        selectPicDialog = SelectPicDialog.build(RepairOnlineActivity.this, new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... args) {
                switch (args[0].toString()) {
                    case "ALUM":
                        selectPicDialog.closeDialog();
                        useAlbum();
                        break;
                    case "PHOTO":
                        selectPicDialog.closeDialog();
                        // 无存储卡且剩余空间不足时，拍照功能不可用
                        long FREE_SD_SPACE_NEEDED_TO_CACHE = 5;
                        long freeSpace = MethodUtils.getInstance().getSDFreeSize();
                        // Photos are refused only when both hold: no storage card is present and
                        // the reported free size is below the threshold.
                        if (!MethodUtils.getInstance().ExistSDCard() && freeSpace < FREE_SD_SPACE_NEEDED_TO_CACHE) {
                            showShortToast("您的存储空间不足,无法使用拍照功能");
                            return;
                        }
                        try {
                            // Creates the folder first, so the camera app has a directory to write
                            // its output file into.
                            File fileDir = new File(Environment.getExternalStorageDirectory() + "/LeHomeApp");
                            if (!fileDir.exists()) {
                                fileDir.mkdir();
                            }
                            File file = new File(fileDir, REPAIR_UPLOAD_CAMERAIMG);
                            // From Android M on, the camera permission is checked at runtime. If
                            // it is missing, a request is made and onRequestPermissionsResult
                            // starts the camera once it is granted. Older versions only check for
                            // a camera device.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int hasWriteContactsPermission = ContextCompat.checkSelfPermission(RepairOnlineActivity.this,
                                        Manifest.permission.CAMERA);
                                if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                                    useCamera(file, TAKINH_PICTURES);
                                } else {
                                    ActivityCompat.requestPermissions(RepairOnlineActivity.this,
                                            new String[]{Manifest.permission.CAMERA},
                                            CAMERA_QRCODE);
                                }
                            } else {
                                if (MyUtils.checkCameraDevice(RepairOnlineActivity.this)) {
                                    useCamera(file, TAKINH_PICTURES);
                                } else {
                                    ShowUtil.showShortToast(RepairOnlineActivity.this, "请开启摄像头权限");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            NoteUtil.Log("文件创建失败:" + e);
                        }
                        break;
                    case "CANCLE":
                        selectPicDialog.closeDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        selectPicDialog.showDialog();
    }

    /**
     * 使用相机
     */
    private void useCamera(File file, int requestType) {
        // EXTRA_OUTPUT makes the camera write the full image into the given file. onActivityResult
        // then reads that file rather than the returned intent.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProviderUtil.getFileUri(RepairOnlineActivity.this, file, getPackageName() + ".fileprovider");
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, requestType);
    }

    /***
     * 从相册选择图片
     */
    private void useAlbum() {
        // ACTION_PICK on external images returns the chosen content Uri in the result intent's
        // data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALUM);
    }

    /**
     * <p>
     * Description: 接收返回结果，处理图片结果
     * </p>
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results are not added directly. Each is sent to the cropper with a
        // 300dp square output into a newly assigned cropTempFile, and only the CLIP result adds a
        // photo.
        super.onActivityResult(requestCode, resultCode, data);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        switch (requestCode) {
            case TAKINH_PICTURES://拍照获取图片
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is read from external storage, so it is processed only while
                    // storage is mounted.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // This path must match the file given to useCamera in addPic and
                        // onRequestPermissionsResult.
                        File picture = new File(Environment.getExternalStorageDirectory().toString() + "/LeHomeApp/" + REPAIR_UPLOAD_CAMERAIMG);
                        File baseFile = new File(FileUtil.getSDPath() + "/LeHomeApp/");
                        MethodUtils.getInstance().makeRootDirectory(baseFile.toString());
                        // cropTempFile is reassigned on every camera or gallery result, and the
                        // CLIP branch reads whichever file was set last.
                        cropTempFile = new File(FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png");
                        if (!cropTempFile.exists()) {
                            try {
                                cropTempFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        ShowUtil.clipPic(this, MathUtil.diptopx(RepairOnlineActivity.this, 300), MathUtil.diptopx(RepairOnlineActivity.this, 300), CLIP, FileProviderUtil.getImageContentUri(this, picture), Uri.fromFile(cropTempFile));
                    } else {
                        Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
                                0).show();
                    }
                }
                break;
            //获取相册的图片
            case ALUM:
                // A gallery result needs data, because the picked image Uri is carried there.
                if (null != data && resultCode == Activity.RESULT_OK) {
                    File baseFile = new File(FileUtil.getSDPath() + "/LeHomeApp/");
                    MethodUtils.getInstance().makeRootDirectory(baseFile.toString());
                    cropTempFile = new File(FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png");
                    if (!cropTempFile.exists()) {
                        try {
                            cropTempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ShowUtil.clipPic(this, MathUtil.diptopx(RepairOnlineActivity.this, 300), MathUtil.diptopx(RepairOnlineActivity.this, 300), CLIP, data.getData(), Uri.fromFile(cropTempFile));

                }
                break;
            case CLIP: {
                //处理裁剪结果
                if (data != null && resultCode == Activity.RESULT_OK) {
                    File file = null;
                    Bitmap bitmap = null;
                    String uri="";
                    if (data.getData() == null) {
                        // With no returned Uri, the crop output is cropTempFile itself. It is
                        // compressed in place and then used as the upload file.
                        Uri cropUri = FileProviderUtil.getFileUri(RepairOnlineActivity.this, cropTempFile, getPackageName() + ".fileprovider");
                        uri = cropUri.toString();
                        bitmap = FileUtils.decodeUriAsBitmap(
                                this, cropUri);
                        try {
                            ImageFactory.compressAndGenImage(cropTempFile
                                    .getPath(), cropTempFile.getPath(), 150,
                                    false);
                            file = new File(cropTempFile.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        uriList.add(uri);

                    } else {
                        uri = UriTools.getPath(this, data.getData());
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        file = new File(uri);
                        FileUtils.saveBitmap(bitmap, REPAIR_UPLOAD_IMG);
                        uri = "file://" + uri;
                        uriList.add(uri);
                    }
                    // files, picList and uriList are each appended once per photo, in the same
                    // order, which keeps grid positions and preview indexes aligned.
                    files.add(file);
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(false);
                    imageBean.setBitmap(bitmap);
                    imageBean.setFile(file);
                    // Gives the photo the next insertion index, then advances the counter for the
                    // next photo.
                    imageBean.setIndex(index);
                    imageBean.setUri(uri);
                    picList.add(imageBean);
                    index++;
                    // More than four entries means three photos plus the tile plus one extra, so
                    // the tile is dropped to keep the grid within the limit.
                    if (picList.size() > 4) {
                        for (int i = 0; i < picList.size(); i++) {
                            if (picList.get(i).isType()) {
                                picList.remove(picList.get(i));
                            }
                        }
                    }
                    // Sorting puts the new photo before the tile, then the grid is redrawn.
                    collection(picList);
                    gridAdapter.notifyDataSetChanged();
                }

            }
            break;
            default:
                break;
        }

    }

    /**
     * 上传照片
     */
    private void upLoadImg(ArrayList<File> imgFiles, String decStr, String timeStr) {
        ProgressDialogUtil dialog = new ProgressDialogUtil(this, "正在上传图片");
        dialog.show();
        Map<String, List<File>> params = new HashMap<>();
        params.put("resources", imgFiles);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("path", "property");
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.upLoadImage(), params, headMap,
                new MultiPartStringRequest.FileUpLoadResult() {
                    @Override
                    public void onSuccess(String response) {
                        // Dismissed before commitQuest, which shows its own progress dialog.
                        dialog.dismiss();
                        imgList.clear();
                        Log.e("e", response);
                        try {
                            JSONObject dataObj = new JSONObject(response);
                            JSONArray dataArray = dataObj.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                imgList.add(dataArray.getString(i));
                            }
                            commitQuest(decStr, timeStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        NoteUtil.showSpecToast(RepairOnlineActivity.this, "上传失败,请在网速良好的环境下提交！");
                        dialog.dismiss();
                    }
                }, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_QRCODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                File fileDir = new File(Environment.getExternalStorageDirectory() + "/LeHomeApp");
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }
                File file = new File(fileDir, REPAIR_UPLOAD_CAMERAIMG);
                useCamera(file, TAKINH_PICTURES);
            } else {
                showPermissonDialog();
            }
        }
    }

    @Override
    public void finish() {
        // Clears the room and preview state before the screen closes. commitQuest calls this right
        // after opening the status screen.
        uriList = null;
        room = null;
        roomBean = null;
        super.finish();
    }

    /***
     * 显示权限提示对话框
     */
    private void showPermissonDialog() {
        permissonDialog = AnimationDialogFactory.creatSimpleSure1(RepairOnlineActivity.this, "权限申请", "拍照权限", "在应用信息-权限管理-相机中进行设置", "取消", "去设置", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... objs) {
                permissonDialog.closeDialog();
                // This local index is the tapped button, not the photo counter field of the same
                // name.
                int index = (int) objs[0];
                if (index == 1) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From Gingerbread on, the standard app-details action is used with a package
                    // Uri. The other branch targets the settings app's InstalledAppDetails screen
                    // directly.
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
     * Shows room when it is non-empty, keeping the previous label otherwise, then re-checks the
     * submit button. Set room and roomBean before calling it.
     */
    public void refresh(){
        if(!TextUtils.isEmpty(room)){
            roomNum.setText(room);
        }
        btnStatus();
    }



}
