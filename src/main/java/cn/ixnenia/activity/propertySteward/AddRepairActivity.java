/*
 * Runs the screen for filing a repair request. layout() fires three GET requests under a loading
 * dialog: service hours, business types and the user's houses. The house and business type are
 * chosen from a full-screen popup list, a visit time from a dialog, and the description is limited
 * to 200 characters. Each photo comes from the camera or the gallery, goes through a crop step and
 * is uploaded at once; the returned URL is stored in an ImageBean in picList, which also holds one
 * "add" placeholder tile. Submit gathers up to three uploaded URLs with houseId, typeId and
 * visitTime and posts them; only success ends the screen with RESULT_OK.
 */
package cn.ixnenia.activity.propertySteward;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.View.SelectTimeDialog;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.AddPropertyGridAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.ImageBean;
import cn.ixnenia.Redesign.Function.Commodity.property.util.ContainsEmojiEditText;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.retrofit.UrlUploadPic;
import cn.ixnenia.adapter.HouseListAdapter;
import cn.ixnenia.adapter.RepairBusinessTypeAdapter;
import cn.ixnenia.bean.AddRepairReq;
import cn.ixnenia.bean.AddRepairRsp;
import cn.ixnenia.bean.BusinessTypeInfo;
import cn.ixnenia.bean.HouseListBean;
import cn.ixnenia.bean.HouseListInfo;
import cn.ixnenia.bean.HouseListReq;
import cn.ixnenia.bean.OrderTime;
import cn.ixnenia.bean.OrderTimeInfo;
import cn.ixnenia.bean.OrderTimeReq;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.RepairBusinessTypeBean;
import cn.ixnenia.bean.forum.responseBean.UploadNewImgResp;
import cn.ixnenia.common.utils.ImageFactory;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.FileUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.lib.utils.UriTools;
import cn.ixnenia.net.jsonbeanrequest.JsonBeanListener;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.widget.SelectPicDialog;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.upload.MultiPartStringRequest;
import com.soltelor.ljy.frame.net.upload.UploadUtil;
import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.FileProviderUtil;
import com.soltelor.ljy.frame.util.FileUtil;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.ToastUtils;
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

/**
 * Keeps the whole form state in fields shared by the click handlers, the network callbacks and
 * onActivityResult. Those fields are houseId, typeId, visitTime, startHour/endHour, picList,
 * files, index and cropTempFile.
 */
@LAYOUT(R.layout.activity_add_repair_layout)
public class AddRepairActivity extends BaseActivity {
    @ID(R.id.tv_address)
    private TextView mTvAddress;
    @ID(R.id.tv_business)
    private TextView mTvBusiness;
    @ID(R.id.tv_time)
    private TextView mTvTime;
    @ID(R.id.add_content)
    private ContainsEmojiEditText mEtContent;
    @ID(R.id.tv_max_length)
    private TextView mTvLengthTip;
    @ID(R.id.repair_online_gridView)
    private GridView gridView;
    @ID(R.id.btn_submit)
    private Button mBtnSubmit;
    @ID(R.id.image_right)
    private ImageView mImageRight;
    @ID(R.id.image_right_1)
    private ImageView mImageRight1;

    /**
     * The popup currently built by openPopupwin, replaced on every call; onKeyDown and the popup's
     * back image check it before dismissing.
     */
    private PopupWindow popupWindow;
    private List<String> houseList = new ArrayList<>();
    /**
     * Loading dialog shown in layout(); only the house-list callbacks dismiss it.
     */
    private ProgressDialogUtil dialog;
    /**
     * Progress dialog shown while a submit is in flight and dismissed in both submit callbacks.
     */
    private ProgressDialogUtil applay;
    /**
     * Written by onClick as 0 (address) or 1 (business). The popup listeners read the openPopupwin
     * parameter of the same name, which shadows this field.
     */
    private int type;

    /**
     * Read once from SharedPreferencesUtil in layout() and sent with both the house-list request
     * and the submit.
     */
    private int userId;
    /**
     * Kept in a field so the dialog's own option callback can close it before acting.
     */
    private SelectPicDialog selectPicDialog;
    private AddPropertyGridAdapter gridAdapter;
    /**
     * Grid model. Photo beans have type false and a sort index of 0, 1, 2…; the placeholder has
     * type true and index 10000, so sorting keeps it last. Four entries means three photos plus
     * the placeholder.
     */
    private ArrayList<ImageBean> picList = new ArrayList<>();
    /**
     * 上传
     */
    private ArrayList<String> imgList = new ArrayList<String>();
    /**
     * Receives the first three URLs when imgList holds more than three, then replaces imgList.
     */
    private ArrayList<String> tempLmgList = new ArrayList<String>();

    /**
     * 当前选择的图片的位置
     */
    private int index = 0;
    /**
     * 是否拍照
     */
    public static final int TAKINH_PICTURES = 0;
    /**
     * 是否选择相册
     */
    public static final int ALUM = 1;
    /**
     * 裁剪图片
     */
    public static final int CLIP = 2;
    /**
     * Community id, sent with the hours, house-list and submit requests.
     */
    private int areaId;
    /**
     * startHour and endHour bound the time dialog; they stay 0 until the hours request answers.
     */
    private int startHour;
    private int endHour;

    /**
     * Both lists are filled once by their requests and shared with the popup adapters, which also
     * read each bean's click flag.
     */
    private ArrayList<RepairBusinessTypeBean> businessTypeBeen = new ArrayList<>();
    private ArrayList<HouseListBean> houseListBeen = new ArrayList<>();
    /**
     * Chosen business type id; it is preset to the type whose id is 2 when that type is in the
     * response.
     */
    private int typeId;
    /**
     * 上传图片路径
     */
    private static String REPAIR_UPLOAD_IMG = "LeHomeApp/repair_select.jpg";
    /**
     * Starts with a slash; addPic joins it with File(dir, child) and onActivityResult by string
     * concatenation, and both name the same file because File collapses the doubled separator.
     */
    private static String REPAIR_UPLOAD_CAMERAIMG = "/repair_camera.jpg";
    /**
     * Sent unchanged as the visit time in submit().
     */
    public String visitTime;
    /**
     * Chosen house id, set by the first house in the list response or by a popup row.
     */
    private int houseId;
    /**
     * 相机权限请求码
     */
    private static final int CAMERA_QRCODE = 100;
    /**
     * Upload queue sent as the "resource" part; every upload result empties it.
     */
    private ArrayList<File> files = new ArrayList<>();
    /**
     * Local URIs of the photos in grid order, rebuilt on each grid click for the image gallery.
     */
    private ArrayList<String> uriList = new ArrayList<>();

    @Override
    protected void layout() {
        super.layout();
        // The default argument is evaluated before getIntExtra runs, so the stored community id is
        // parsed even when the intent carries cellId and must be a numeric string.
        areaId = getIntent().getIntExtra("cellId", Integer.parseInt(SharedPreferencesUtil.getInstance(this).getCommunityExtId()));
        userId = SharedPreferencesUtil.getInstance(this).getuserId();
        getTitleManager().setTitle("报事报修");
         // Submit starts disabled; the text watcher below enables it once the description is
         // non-empty.
         mBtnSubmit.setClickable(false);
        /**
         * 设置监听回调
         */
        mTvAddress.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mTvBusiness.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBtnSubmit.setClickable(false);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The counter shows the length capped at 200; for example, 215 characters display
                // "200".
                mTvLengthTip.setText(charSequence.length() > 200 ? "200" : ("" + charSequence.length()));
                // Clickability and colour follow emptiness, so clearing the text disables submit
                // again.
                if (charSequence.length() > 0) {
                    mBtnSubmit.setClickable(true);
                    mBtnSubmit.setBackgroundResource(R.color.main_app_color);
                } else {
                    mBtnSubmit.setClickable(false);
                    mBtnSubmit.setBackgroundResource(R.color.gray_button_disablebg);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Over-length text is only warned about here, not trimmed.
                if (editable.length() > 200) {
                    ToastUtils.showMessage(AddRepairActivity.this, "最多不能超过200个字符");
                }
            }
        });


        // Initial placeholder tile; type true marks it as the "add" tile and index 10000 sorts it
        // after any photo.
        ImageBean bean = new ImageBean();

        bean.setType(true);
        bean.setIndex(10000);
        picList.add(bean);

        gridAdapter = new AddPropertyGridAdapter();
        gridAdapter.setContext(this);
        gridAdapter.setList(picList);
        gridAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                // Delete callback from the adapter. Removing a photo re-adds a placeholder if the
                // grid is below four entries and has none; for example, three photos without a
                // placeholder become two photos plus a new placeholder, sorted last.
                ImageBean bean = (ImageBean) objects[0];
                picList.remove(bean);
                if (picList.size() < 4) {
                    boolean isExt = false;
                    for (ImageBean pics : picList) {
                        if (pics.isType()) {
                            isExt = true;
                        }
                    }
                    if (isExt == false) {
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
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //  拿到外面已经在的图片的uri,去重复
                uriList.clear();
                for (int i = 0; i < picList.size(); i++) {
                    if (!picList.get(i).isType()) {
                        uriList.add(picList.get(i).getUri());
                    }
                }
                // Below four entries the placeholder opens the picker. At four (three photos plus
                // placeholder) it only shows the limit toast.
                if (picList.size() < 4) {
                    if (picList.get(position).isType()) {
                        addPic();
                    } else {
                        //  查看大图
                        gotoShowImageActivity(uriList, position);
                    }
                } else {
                    if (picList.get(position).isType()) {
                        showShortToast("最多只能选择3张照片");
                    } else {
                        //  查看大图
                        gotoShowImageActivity(uriList, position);
                    }
                }
            }
        });

        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        // The three requests below run concurrently and may answer in any order.
        dialog = new ProgressDialogUtil(this, "加载中...");
        dialog.show();
        getOrderTime(areaId);
        getBunissType();
        getHouseList(areaId, userId + "");

    }

    @Override
    protected void event() {
        super.event();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                // Only a successful submit returns RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_address:
                // The row stays unclickable while the popup is built and openPopupwin re-enables
                // it at its end, which blocks a second tap from stacking popups.
                mTvAddress.setClickable(false);
                type = 0;
                openPopupwin(v, R.layout.dialog_select_room_layout, 0);
                break;
            case R.id.tv_business:
                mTvBusiness.setClickable(false);
                type = 1;
                openPopupwin(v, R.layout.dialog_select_room_layout, 1);

                break;
            case R.id.tv_time:
                mTvTime.setClickable(false);
                selectTime();
                break;
            case R.id.btn_submit:
                // Validation checks the shown texts, which are set together with houseId and
                // typeId whenever a house or type is chosen.
                if (TextUtils.isEmpty(mTvAddress.getText().toString())) {
                    ToastUtils.showMessage(AddRepairActivity.this, "请选择地址房号");
                    return;
                }
                if (TextUtils.isEmpty(mTvBusiness.getText().toString())) {
                    ToastUtils.showMessage(AddRepairActivity.this, "请选择业务类型");
                    return;
                }
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    ToastUtils.showMessage(AddRepairActivity.this, "请填写问题描述");
                    return;
                }
                // Disabled until one of the submit callbacks re-enables it.
                mBtnSubmit.setClickable(false);
                if (!ButtonUtils.isFastDoubleClick()) {
                    applay = new ProgressDialogUtil(this, "正在提交...");
                    applay.show();
                    // Only beans that are photos and carry an uploaded URL contribute; the
                    // placeholder is skipped.
                    if (picList.size() > 0) {
                        imgList.clear();
                        for (int i = 0; i < picList.size(); i++) {
                            if (!picList.get(i).isType() && null != picList.get(i).getUrl()) {
                                imgList.add(picList.get(i).getUrl());
                            }
                        }
                        //  保留三张图片
                        if (imgList.size() > 3) {
                            // Keeps the first three URLs by copying them into tempLmgList and
                            // switching imgList to that list.
                            for (int i = 0; i < 3; i++) {
                                tempLmgList.add(imgList.get(i));
                            }
                            imgList.clear();
                            imgList = tempLmgList;
                        }

                        submit(areaId, userId, houseId, typeId, mEtContent.getText().toString(), visitTime, imgList);
                    }
                }
                break;
        }
    }

    /**
     * Builds both adapters but attaches only the one chosen by type: 0 shows houses, anything else
     * shows business types. A row tap stores the id and label, clears every other row's click
     * flag, marks the tapped row and dismisses.
     */
    public void openPopupwin(View parent, int layout, int type) {
        final HouseListAdapter adapter = new HouseListAdapter();
        final RepairBusinessTypeAdapter repairBusinessTypeAdapter = new RepairBusinessTypeAdapter();
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(layout, null, true);
        TextView tvRoom = (TextView) menuView.findViewById(R.id.tv_room);
        ListView listView = (ListView) menuView.findViewById(R.id.listview);
        ImageView imageBack = (ImageView) menuView.findViewById(R.id.image_back);

        if (type == 0) {
            adapter.setContext(this);
            adapter.setList(houseListBeen);
            listView.setAdapter(adapter);
            tvRoom.setText("地址房号");
        } else {
            repairBusinessTypeAdapter.setContext(this);
            repairBusinessTypeAdapter.setList(businessTypeBeen);
            listView.setAdapter(repairBusinessTypeAdapter);
            tvRoom.setText("业务类型");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Here type is the method parameter, not the field set in onClick.
                if (type == 0) {
                    houseId = houseListBeen.get(position).getId();
                    mTvAddress.setText(houseListBeen.get(position).getHouseAddress());
                    // Flags are cleared across the whole list first, so exactly one row stays
                    // marked.
                    for (HouseListBean bean : houseListBeen) {
                        bean.setClick(false);
                    }
                    houseListBeen.get(position).setClick(true);
                    adapter.notifyDataSetChanged();
                } else {
                    mTvBusiness.setText(businessTypeBeen.get(position).getTypeName());
                    typeId = businessTypeBeen.get(position).getId();
                    for (RepairBusinessTypeBean bean : businessTypeBeen) {
                        bean.setClick(false);
                    }
                    businessTypeBeen.get(position).setClick(true);
                    repairBusinessTypeAdapter.notifyDataSetChanged();
                }

                popupWindow.dismiss();
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Setting a second listener replaces the one above, so only this one runs. It closes the
        // popup and, when nothing is chosen yet and the list has entries, falls back to the first entry.
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (type == 0) {
                        if (TextUtils.isEmpty(mTvAddress.getText().toString()) && !houseListBeen.isEmpty()) {
                            houseId = houseListBeen.get(0).getId();
                            mTvAddress.setText(houseListBeen.get(0).getHouseAddress());
                        }
                    } else {
                        if (TextUtils.isEmpty(mTvBusiness.getText().toString()) && !businessTypeBeen.isEmpty()) {
                            mTvBusiness.setText(businessTypeBeen.get(0).getTypeName());
                            typeId = businessTypeBeen.get(0).getId();
                        }
                    }
                }
            }
        });


        // Full-screen and focusable; the background drawable and outside-touchable flag let
        // touches outside close it.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(parent, 0, 0); //显示位置为anchor的正下方
        popupWindow.update();

        // Restores both rows that onClick disabled before calling this method.
        mTvBusiness.setClickable(true);
        mTvAddress.setClickable(true);
    }


    /**
     * Back first closes an open popup. Otherwise it cancels and finishes; the key is still passed
     * to super either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog writes into mTvTime within the startHour to endHour window; the click listener
     * passed here does nothing.
     */
    private void selectTime() {
        new SelectTimeDialog(AddRepairActivity.this, mTvTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, startHour, endHour, true).show();

        // Re-enabled right after showing, undoing the disable in onClick.
        mTvTime.setClickable(true);
    }

    /**
     * 获取业务类型
     */
    private void getBunissType() {

        // GET for the business type list; the raw string response is parsed with Gson into
        // BusinessTypeInfo.
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<String>(this,
                "https://wg.repair-service.example/api/portal/businessType/list", String.class)
                .setMethod(Request.Method.GET)
                .create();
        engine.asyncRequest(new JsonBeanListener<String>() {
            @Override
            public void onResult(String s) {
                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                BusinessTypeInfo info = gson.fromJson(s, new TypeToken<BusinessTypeInfo>() {
                }.getType());
                List<RepairBusinessTypeBean> list = info.getData();
                try {
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // The entry with id 2 is preselected: marked, shown and stored as
                            // typeId.
                            if (list.get(i).getId() == 2) {
                                list.get(i).setClick(true);
                                mTvBusiness.setText(list.get(i).getTypeName());
                                typeId = list.get(i).getId();
                            }
                        }
                        // The arrow is shown whenever the list is non-empty, even if no entry had
                        // id 2.
                        mImageRight1.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Types are appended after the preselection, so the popup shows the marked row. On
                // error nothing is added and the popup list stays empty.
                if (list != null) {
                    businessTypeBeen.addAll(list);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });
    }

    /**
     * 获取预约时间
     *
     * @param communiyId
     */
    private void getOrderTime(int communiyId) {
        // GET for the bookable hours of the community; only startHour and endHour are kept from
        // the response.
        OrderTimeReq req = new OrderTimeReq();
        req.setCommunityId(communiyId);
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<String>(AddRepairActivity.this,
                req.getUrl(), String.class)
                .setMethod(Request.Method.GET)
                .create();
        engine.asyncRequest(new JsonBeanListener<String>() {
            @Override
            public void onResult(String s) {
                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                OrderTimeInfo info = gson.fromJson(s, new TypeToken<OrderTimeInfo>() {
                }.getType());
                OrderTime time = info.getData();
                startHour = time.getStartHour();
                endHour = time.getEndHour();
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * 获取房屋列表
     *
     * @param communityId
     * @param userId
     */
    private void getHouseList(final int communityId, String userId) {
        // Dismisses the loading dialog first, before parsing. The first house is always shown and
        // stored as houseId. With several houses the first is marked and the picker enabled; with
        // exactly one the arrow is hidden and the row made unclickable. An empty list leaves the
        // address blank, so submit stops at its validation.
        HouseListReq req = new HouseListReq();
        req.setCommunityId(communityId);
        req.setUserId(userId);
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<String>(AddRepairActivity.this,
                req.getUrl(), String.class)
                .setMethod(Request.Method.GET)
                .create();
        engine.asyncRequest(new JsonBeanListener<String>() {
            @Override
            public void onResult(String s) {
                dialog.dismiss();
                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                HouseListInfo info = gson.fromJson(s, new TypeToken<HouseListInfo>() {
                }.getType());
                ArrayList<HouseListBean> list = info.getData();
                if (list.size() != 0) {
                    if (list.size() != 1) {
                        list.get(0).setClick(true);
                        mImageRight.setVisibility(View.VISIBLE);
                        mTvAddress.setClickable(true);
                    } else {
                        mImageRight.setVisibility(View.GONE);
                        mTvAddress.setClickable(false);
                    }
                    mTvAddress.setText(list.get(0).getHouseAddress());
                    houseId = list.get(0).getId();
                }
                houseListBeen.addAll(list);
            }

            @Override
            public void onError(VolleyError volleyError) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交
     *
     * @param communityId
     * @param userId
     * @param houseId
     * @param typeId
     * @param content
     * @param visitTime
     * @param imgList
     */
    private void submit(int communityId, int userId, int houseId, int typeId, String content, String visitTime, ArrayList<String> imgList) {
        // Logs every URL that is about to be sent.
        for (int i = 0; i < imgList.size(); i++) {
            LogUtils.log(imgList.get(i).toString());
        }
        AddRepairReq req = new AddRepairReq();
        req.setCommunityId(communityId);
        req.setUserId(userId);
        req.setHouseId(houseId);
        req.setTypeId(typeId);
        req.setContent(content);
        req.setVisitTime(visitTime);
        req.setImageList(imgList);
        JsonBeanRequestEngine submitEngine = new JsonBeanRequestEngine.Builder<>(AddRepairActivity.this,
                "https://wg.repair-service.example/api/portal/businessOrder",
                AddRepairRsp.class)
                .setReqEntity(req)
                .create();
        submitEngine.asyncRequest(new IJsonBeanListenerImpl<AddRepairRsp>(this) {
            @Override
            public void onResponse(AddRepairRsp s) {
                mBtnSubmit.setClickable(true);
                if (applay != null && applay.isShowing()) {
                    applay.dismiss();
                }
                ToastUtils.showMessage(AddRepairActivity.this, "提交成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(VolleyError error) {
                mBtnSubmit.setClickable(true);
                if (applay != null && applay.isShowing()) {
                    applay.dismiss();
                }
            }
        });
    }

    /**
     * 添加图片
     */
    private void addPic() {
        selectPicDialog = SelectPicDialog.build(AddRepairActivity.this, new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... objects) {
                switch (objects[0].toString()) {
                    case "ALUM":
                        selectPicDialog.closeDialog();
                        useAlbum();
                        break;
                    case "PHOTO":
                        selectPicDialog.closeDialog();
                        long freespace = MethodUtils.getInstance().getSDFreeSize();
                        // The camera option goes on if external storage exists and the free
                        // size reported is at least 5.
                        if (MethodUtils.getInstance().ExistSDCard() && freespace >= 5) {
                            try {
                                // mkdir creates a single level under external storage, and its
                                // result is not checked before the file is used.
                                File fileDir = new File(Environment.getExternalStorageDirectory() + "/LeHomeApp");
                                if (!fileDir.exists()) {
                                    //  如果不存在则创建
                                    fileDir.mkdir();
                                }
                                // The camera writes to the same fixed file each time, so each shot
                                // overwrites the last.
                                File file = new File(fileDir, REPAIR_UPLOAD_CAMERAIMG);

                                // From Android M onward the runtime camera permission decides.
                                // Below it, MyUtils.checkCameraDevice decides.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int permissionCheckCamera = ContextCompat.checkSelfPermission(AddRepairActivity.this, Manifest.permission.CAMERA);
                                    if (permissionCheckCamera == PackageManager.PERMISSION_GRANTED) {
                                        useCamera(file, TAKINH_PICTURES);
                                    } else {//没有权限申请权限
                                        // Only asks for the permission; the camera does not start
                                        // in this pass.
                                        ActivityCompat.requestPermissions(AddRepairActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_QRCODE);
                                    }
                                } else {
                                    boolean isOpen = MyUtils.checkCameraDevice(AddRepairActivity.this);
                                    if (isOpen) {
                                        useCamera(file, TAKINH_PICTURES);
                                    } else {
                                        ShowUtil.showShortToast(AddRepairActivity.this, "请开启摄像头权限");
                                    }
                                }
                            } catch (Exception e) {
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
                    default:
                        break;
                }
            }
        });
        selectPicDialog.showDialog();
    }

    /**
     * Crop output file, set by the camera or gallery branch and read later by the CLIP branch;
     * each time it gets a new name from StringUtil.getFileNameByUIID.
     */
    File cropTempFile;

    /**
     * 通过摄像头获得图片
     *
     * @param fileDir
     */
    private void useCamera(File fileDir, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProviderUtil.getFileUri(this, fileDir, getPackageName() + ".fileprovider");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 通过相册获得图片
     */
    private void useAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // The result is handled in the ALUM branch of onActivityResult.
        startActivityForResult(intent, ALUM);
    }

    /**
     * Results chain in three steps: a camera or gallery result launches a crop with request code
     * CLIP, and the CLIP result queues the image and uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        switch (requestCode) {
            case TAKINH_PICTURES:// 拍照
                if (resultCode == Activity.RESULT_OK) {
                    String sdStatus = Environment.getExternalStorageState();
                    // The captured photo is read back only when external storage is mounted.
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        // 拿到拍摄的照片
                        File file = new File(Environment.getExternalStorageDirectory().toString() + "/LeHomeApp/"
                                + REPAIR_UPLOAD_CAMERAIMG);
                        MethodUtils.getInstance().makeRootDirectory(FileUtil.getSDPath() + "/LeHomeApp/");
                        cropTempFile = new File(FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png");
                        if (!cropTempFile.exists()) {
                            try {
                                cropTempFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Crops to a square of 300 dp each side, converted by MathUtil.diptopx.
                        // The source is a content URI for the camera file, and the output is
                        // cropTempFile.
                        ShowUtil.clipPic(this, MathUtil.diptopx(AddRepairActivity.this, 300), MathUtil.diptopx(AddRepairActivity.this,
                                300), CLIP, FileProviderUtil.getImageContentUri(this, file), Uri.fromFile(cropTempFile));
                    } else {
                        Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case ALUM:// 相册
                // A gallery result needs data, because the picked image's URI is data.getData().
                if (data != null && resultCode == Activity.RESULT_OK) {
                    //  图片整理显示
                    MethodUtils.getInstance().makeRootDirectory(FileUtil.getSDPath() + "/LeHomeApp/");
                    cropTempFile = new File(FileUtil.getSDPath() + "/LeHomeApp/" + StringUtil.getFileNameByUIID() + ".png");
                    if (!cropTempFile.exists()) {
                        try {
                            cropTempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ShowUtil.clipPic(this, MathUtil.diptopx(AddRepairActivity.this, 300), MathUtil.diptopx(AddRepairActivity.this, 300),
                            CLIP, data.getData(), Uri.fromFile(cropTempFile));
                }
                break;
            case CLIP:  //  在这里进行图片处理显示
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    File imageFile = null;
                    Bitmap bitmap = null;
                    String uri2 = null;
                    if (uri == null) {
                        Uri fileUri = FileProviderUtil.getFileUri(AddRepairActivity.this, cropTempFile, getPackageName() + ".fileprovider");
                        uri2 = fileUri.toString();
                        bitmap = FileUtils.decodeUriAsBitmap(AddRepairActivity.this, fileUri);
                        try {
                            ImageFactory.compressAndGenImage(cropTempFile.getPath(), cropTempFile.getPath(), 150, false);
                            imageFile = new File(cropTempFile.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        LogUtils.log("null-----" + uri2);
                    } else {
                        String path = UriTools.getPath(AddRepairActivity.this, data.getData());
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        imageFile = new File(path);
                        FileUtils.saveBitmap(bitmap, REPAIR_UPLOAD_IMG);
                        uri2 = "file://" + path;
                        LogUtils.log("notnull-----" + "uri2:" + uri2);
                    }

                    //  多张图片
                    files.add(imageFile);
                    singleUpLoadImg(bitmap, index, uri2, picList, imageFile, files);
                    index++;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重新从新排列图片
     *
     * @param list
     */
    private void collection(ArrayList<ImageBean> list) {
        //  Comparator比较，的sort方法
        Collections.sort(list, new Comparator<ImageBean>() {
            @Override
            public int compare(ImageBean imageBean, ImageBean imageBean2) {
                if (imageBean.getIndex() - imageBean2.getIndex() < 0) {
                    return -1;
                } else if (imageBean.getIndex() - imageBean2.getIndex() > 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * 查看大图
     *
     * @param list
     * @param position
     */
    private void gotoShowImageActivity(ArrayList<String> list, int position) {
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (String str : list) {
            PhotoInfo ph = new PhotoInfo();
            ph.picUrl = str;
            photos.add(ph);
        }
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putParcelableArrayListExtra("ImageInfo", photos);
        startActivity(intent);
    }

    /**
     * 单张上传图片
     *
     * @param bitmap
     * @param index
     * @param uri2
     * @param picList
     * @param imageFile
     */
    private void singleUpLoadImg(Bitmap bitmap, int index, String uri2, ArrayList<ImageBean> picList, File imageFile, ArrayList<File> files) {
        Map<String, List<File>> fileMap = new HashMap<String, List<File>>();
        fileMap.put("resource", files);

        HashMap<String, String> param = new HashMap<String, String>();

        UploadUtil.upLoad(AddRepairActivity.this, UrlUploadPic.getUplodePicUrl("PROPERTY", "REPAIR"), fileMap, param,
                new MultiPartStringRequest.FileUpLoadResult() {
                    @Override
                    public void onSuccess(String str) {
                        Log.i("fyg", "上传照片:" + str);
                        Gson gson = new Gson();
                        UploadNewImgResp resBodyRegister = gson.fromJson(str,
                                new TypeToken<UploadNewImgResp>() {
                                }.getType());
                        // "000000" is the only code treated as success. Any other code adds
                        // nothing to the grid and empties files.
                        if ("000000".equals(resBodyRegister.getCode())) {
                            ImageBean bean = new ImageBean();
                            bean.setType(false);
                            bean.setBitmap(bitmap);
                            bean.setFile(imageFile);
                            bean.setIndex(index);
                            bean.setUri(uri2);
                            bean.setUrl(resBodyRegister.getData());
                            picList.add(bean);
                            // More than four entries means the grid is over its limit, so the
                            // placeholder tile is dropped.
                            if (picList.size() > 4) {
                                for (int i = 0; i < picList.size(); i++) {
                                    if (picList.get(i).isType()) {
                                        picList.remove(picList.get(i));
                                    }
                                }
                            }
                            // Sorts before refreshing so the new photo lands by its index and the
                            // placeholder stays last.
                            collection(picList);
                            gridAdapter.notifyDataSetChanged();
                            // files is emptied after every upload, so the next upload sends
                            // only the newly queued file under "resource".
                            files.clear();
                        } else {
                            files.clear();
                            showShortToast("图片上传失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError e) {
                        // Network failure adds nothing to the grid; the queue is emptied and a
                        // toast is shown.
                        Log.i("fyg", "error:" + e.getMessage());
                        files.clear();
                        showShortToast("图片上传失败");
                    }
                });
    }
}
