/*
 * Drives a form for listing a house for sale or rent: it reads a house id and business type from
 * its arguments, loads the house's properties to prefill contact, layout and area, and lets the
 * user pick decoration, equipment and photos. Each picked photo is uploaded at once; uploaded ones
 * go to imgList with their server URL, and those not yet confirmed stay in failPicList. On submit,
 * toCommit validates the fields, retries pending uploads one by one through uploadImg, and then
 * posts the whole listing. picList drives the photo grid and holds a placeholder "add" tile with
 * type true and index 100. isSendFlag gates submission so only one submit runs at a time.
 */
package cn.ixnenia.fragment.housingsale;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.housingsale.AddHousingSourceAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.housingsale.HousingImageBean;
import cn.ixnenia.bean.housingsale.reqBean.HouseSaveBeanReq;
import cn.ixnenia.bean.housingsale.reqBean.HsInfoPropertiesBean;
import cn.ixnenia.bean.housingsale.reqBean.HsPropertieDecortionBean;
import cn.ixnenia.bean.housingsale.reqBean.HsPropertieEquipmentListBean;
import cn.ixnenia.bean.housingsale.rspBean.DecroBean;
import cn.ixnenia.bean.housingsale.rspBean.HousePropertyBean;
import cn.ixnenia.bean.housingsale.rspBean.HpEpropertyIitemListBean;
import cn.ixnenia.common.utils.FileUtil;
import cn.ixnenia.common.utils.HousingSaleUtils;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.AddHousingSourceDialog;
import cn.ixnenia.dialog.AddHousingSourceSelectDecroDialog;
import cn.ixnenia.dialog.AddHousingSourceSelectEquipmentDialog;
import cn.ixnenia.fragment.GlideImageLoader;
import cn.ixnenia.rxbus.RXEvent.AddHousingFinishEvent;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.soltelor.ljy.frame.util.NetUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增房源
 */
public class AddHousingSourceFragment extends LazyFragment implements ChoosePicInterface {
    /**
     * Argument keys written by newInstance and read back in bindView.
     */
    private static final String ARG_PARAM1 = "houseId";
    private static final String ARG_PARAM2 = "businessType";
    private RecyclerView recycleViewAddPic;
    private AddHousingSourceAdapter addHousingSourceAdapter;
    /**
     * ImagePicker is obtained as a shared instance, so the settings applied here and in
     * openImageSelect are what the picker activity started later uses.
     */
    ImagePicker imagePicker = ImagePicker.getInstance();
    /**
     * picList is what the grid shows: selected photos plus at most one placeholder tile.
     * failPicList holds photos whose upload has not been confirmed. imgList holds confirmed
     * uploads that carry a URL.
     */
    ArrayList<HousingImageBean> picList, failPicList, imgList;
    private RelativeLayout rlChooseRentDeco, rlChooseSellDeco, rlEquipment;
    /**
     * File URI strings in the same order as the photos in picList, passed to the gallery viewer;
     * onDelete removes entries so positions stay aligned with the grid.
     */
    ArrayList uriList = new ArrayList();
    private LinearLayout llBottom;
    /**
     * Sequence number given to each picked photo, starting at 1 and never reused; sorting by it
     * keeps selection order, and the placeholder's 100 sorts after photos while this stays below
     * 100.
     */
    private int index = 1;
    private EditText etSellHousingPrice, etHousingRentPrice, etHousingDes, etContact, etContactPhone;
    private TextView tvHouseType, tvStructureArea, tvSellHousingUnitPrice, tvSellDeco, tvRentDeco, tvRentFurniture;
    private HousePropertyBean housePropertyBean;
    private DecimalFormat decimalFormat; //格式化小数
    /**
     * Equipment from the last confirmed equipment dialog; used to pre-check items on the next
     * opening and sent on submit.
     */
    List<HpEpropertyIitemListBean> tempChooseList;
    private LinearLayout llRent, llSell;
    private LodingDialog lodingDialog;
    /**
     * Set once the view is built; lazyLoad does nothing before that.
     */
    private boolean isPrepared;
    private View view;
    private String houseId = "";
    private String businessType;
    /**
     * Decoration picked in the dialog; while null, toCommit refuses to submit.
     */
    private DecroBean tempDecroBean;
    /**
     * True while a submit may start; cleared on click and set back on every exit path of toCommit
     * and in the save callbacks.
     */
    private boolean isSendFlag = true;
    /**
     * Scratch buffer for building the equipment label; emptied after each use.
     */
    private String content = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindView registers again only when not registered, so a view rebuilt after onDestroyView
        // unregistered is subscribed again without a double registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View bindView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_add_housing_source, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments houseId keeps its empty default.
        if (getArguments() != null) {
            houseId = getArguments().getString(ARG_PARAM1);
            businessType = getArguments().getString(ARG_PARAM2);
        }
        initView(view);
        // isPrepared must be set before lazyLoad, otherwise this first call would return without
        // loading.
        isPrepared = true;
        lazyLoad();
        onClick();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view exists and the inherited visibility flag is set, so an
        // off-screen fragment does not request data.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            LogUtils.log("houseId：" + houseId + "--" + "businessType:" + businessType);
            loadData(houseId);
        }
    }

    public void initView(View view) {
        // "0.00" gives two decimals, e.g. 1234.5678 is shown as 1234.57.
        decimalFormat = new DecimalFormat("0.00");
        // Must run before setAdapter and addData below, because it creates both the adapter and
        // picList.
        initChoose();
        llBottom = view.findViewById(R.id.llBottom);
        llRent = view.findViewById(R.id.llRent);
        llSell = view.findViewById(R.id.llSell);
        tvHouseType = view.findViewById(R.id.tvHouseType);
        tvStructureArea = view.findViewById(R.id.tvStructureArea);
        etHousingDes = view.findViewById(R.id.etHousingDes);
        etContact = view.findViewById(R.id.etContact);
        etContactPhone = view.findViewById(R.id.etContactPhone);
        rlChooseSellDeco = view.findViewById(R.id.rlChooseSellDeco);
        tvSellDeco = view.findViewById(R.id.tvSellDeco);
        etSellHousingPrice = view.findViewById(R.id.etSellHousingPrice);
        tvSellHousingUnitPrice = view.findViewById(R.id.tvSellHousingUnitPrice);
        rlEquipment = view.findViewById(R.id.rlEquipment);
        rlChooseRentDeco = view.findViewById(R.id.rlChooseRentDeco);
        tvRentFurniture = view.findViewById(R.id.tvRentFurniture);
        tvRentDeco = view.findViewById(R.id.tvRentDeco);
        etHousingRentPrice = view.findViewById(R.id.etHousingRentPrice);
        recycleViewAddPic = view.findViewById(R.id.recycleViewAddPic);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recycleViewAddPic.setLayoutManager(mGridLayoutManager);
        recycleViewAddPic.setAdapter(addHousingSourceAdapter);
        // The grid starts with only the placeholder tile.
        addHousingSourceAdapter.addData(picList);
        addHousingSourceAdapter.setChoosePicInterface(this);
        addHousingSourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // With fewer than 10 entries, tapping the placeholder opens the picker; at 10
                    // the placeholder tap only shows the limit toast. Photo taps open the gallery
                    // at the same position, which matches uriList because the placeholder sorts
                    // last.
                    if (picList.size() < 10) {
                        if (picList.get(position).isType()) {
                            openImageSelect();
                        } else {
                            gotoShowImageActivity(uriList, position);
                        }
                    } else {
                        if (picList.get(position).isType()) {
                            ToastUtils.showShortToast("最多只能选择9张照片");
                        } else {
                            gotoShowImageActivity(uriList, position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Shows the sell or rent section by business type; other values leave both sections as the
        // layout sets them.
        if (businessType.equals("SELL")) {
            llSell.setVisibility(View.VISIBLE);
            llRent.setVisibility(View.GONE);
        } else if (businessType.equals("RENTING")) {
            llSell.setVisibility(View.GONE);
            llRent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the adapter and the three photo lists and seeds picList with the placeholder tile.
     */
    public void initChoose() {
        addHousingSourceAdapter = new AddHousingSourceAdapter(getActivity());
        picList = new ArrayList<>();
        failPicList = new ArrayList<>();
        imgList = new ArrayList<>();
        HousingImageBean httpBean = new HousingImageBean();
        httpBean.setType(true);
        httpBean.setIndex(100);
        picList.add(httpBean);
        // Runs after the adapter exists because the select limit reads its item count.
        initImagePicker();
    }

    public void initImagePicker() {
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // openImageSelect recomputes this before each launch. Example: 3 photos plus the
        // placeholder is 4 items, giving a limit of 6, so at most 9 photos in total.
        imagePicker.setSelectLimit(10 - addHousingSourceAdapter.getItemCount());    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // Crop frame and output sizes only apply when cropping is on, which is disabled above.
        imagePicker.setFocusWidth(800);                            //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    public void onClick() {
        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before toCommit makes repeated taps ignored until toCommit or
                // a network callback sets it back.
                if (isSendFlag) {
                    isSendFlag = false;
                    toCommit();
                }
            }
        });
        // Both decoration rows open the same dialog; the chosen value is routed to the label by
        // business type.
        rlChooseSellDeco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDecorationDialog();
            }
        });
        rlChooseRentDeco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDecorationDialog();
            }
        });
        rlEquipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only after properties have loaded and the server gave a non-empty
                // equipment list. Items earlier chosen are matched by id and marked checked on the
                // loaded list objects before the dialog is shown.
                if (housePropertyBean != null) {
                    if (housePropertyBean.getEquipmentList() != null && housePropertyBean.getEquipmentList().size() > 0) {
                        List<HpEpropertyIitemListBean> mList = housePropertyBean.getEquipmentList();
                        if (tempChooseList != null && tempChooseList.size() > 0) {
                            for (int i = 0; i < tempChooseList.size(); i++) {
                                for (int j = 0; j < mList.size(); j++) {
                                    if (tempChooseList.get(i).getId().equals(mList.get(j).getId())) {
                                        LogUtils.log(i + "--" + tempChooseList.get(i).getId());
                                        mList.get(j).setCheck(true);
                                    }
                                }
                            }
                            getEquipmentDialog(mList);
                        } else {
                            getEquipmentDialog(mList);
                        }
                    }
                }
            }
        });
    }

    public void loadData(String houseId) {
        // Fetches the house's properties; bindToLifecycle ties the subscription to the fragment's
        // lifecycle. The result is stored in housePropertyBean, which the unit price watcher and
        // the equipment dialog read later.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getHouseProperty(houseId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        housePropertyBean = rsp.getData();
                        if (housePropertyBean != null) {
                            showUi(housePropertyBean);
                        }
                    } else {
                        // On a failed response the server's error message is shown and the form
                        // stays empty.
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
    }

    /**
     * Prefills contact fields only when values exist, so user input is not overwritten with null.
     */
    public void showUi(HousePropertyBean housePropertyBean) {
        if (housePropertyBean.getPhone() != null) {
            etContactPhone.setText(housePropertyBean.getPhone());
        }
        if (housePropertyBean.getUserName() != null) {
            etContact.setText(housePropertyBean.getUserName());
        }
        TextUtils.filtNull(tvHouseType, housePropertyBean.getHouseLayout());
        String text1 = "建筑面积" + HousingSaleUtils.getInstance().ConvertStringPoint(housePropertyBean.getStructureArea());
        String text2 = "使用面积" + HousingSaleUtils.getInstance().ConvertStringPoint(housePropertyBean.getUseArea());
        // Both areas are joined into one line, each with a square metre unit.
        TextUtils.filtNull(tvStructureArea, text1 + "㎡ " + text2 + "㎡ ");
        if (businessType.equals("SELL")) {//出售时
            // The unit price watcher is attached only for sales.
            etSellHousingPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Recomputes only while the network check passes; otherwise the unit price
                    // label keeps its last text.
                    if (NetUtil.getInstance().isOpenNetwork(getContext())) {
                        if (!"".equals(etSellHousingPrice.getText().toString().trim())) {
                            double result;
                            try {
                                // Unit price is price divided by structure area, e.g. 150 / 89.5 =
                                // 1.6759… shown as 1.68. A non-numeric price or area, or a missing
                                // area, clears the label instead.
                                result = Double.parseDouble(etSellHousingPrice.getText().toString()) /
                                        Double.parseDouble(housePropertyBean.getStructureArea());
                            } catch (NumberFormatException | NullPointerException e) {
                                tvSellHousingUnitPrice.setText("");
                                return;
                            }
                            // Keeps the cursor at the end of the price field after each edit.
                            etSellHousingPrice.setSelection(etSellHousingPrice.getText().length());
                            tvSellHousingUnitPrice.setText("" + decimalFormat.format(result));
                        } else {
                            tvSellHousingUnitPrice.setText("");
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks run in a fixed order: price, decoration, description, contact, phone, pending
     * uploads, then at least one uploaded photo. Each failed check shows a toast, sets isSendFlag
     * back so the button works again, and returns.
     */
    public void toCommit() {
        LogUtils.log("提交房源-businessType：" + businessType);
        List<String> listUrl = new ArrayList<>();
        String money = "";
        // The price comes from the field of the active business type; other types leave money
        // empty.
        if (businessType.equals("SELL")) {
            if (etSellHousingPrice.getText().toString().trim().isEmpty()) {
                ToastUtils.showShortToast("请填写房屋售价");
                isSendFlag = true;
                return;
            } else {
                money = etSellHousingPrice.getText().toString().trim();
            }
        } else if (businessType.equals("RENTING")) {
            if (etHousingRentPrice.getText().toString().trim().isEmpty()) {
                ToastUtils.showShortToast("请填写租金要求");
                isSendFlag = true;
                return;
            } else {
                money = etHousingRentPrice.getText().toString().trim();
            }
        }

        if (tempDecroBean == null) {
            ToastUtils.showShortToast("请选择装修情况");
            isSendFlag = true;
            return;
        }

        if (etHousingDes.getText().toString().trim().isEmpty()) {
            ToastUtils.showShortToast("请填写房屋描述");
            isSendFlag = true;
            return;
        }
        if (etContact.getText().toString().trim().isEmpty()) {
            ToastUtils.showShortToast("请填写联系人");
            isSendFlag = true;
            return;
        }
        if (etContactPhone.getText().toString().trim().isEmpty()) {
            ToastUtils.showShortToast("请填写联系电话");
            isSendFlag = true;
            return;
        }
        // Retries only the first pending upload in commit mode; on success uploadImg calls
        // toCommit again, which retries the next one. Example: with two pending photos, submit
        // retries the first, reruns the checks, retries the second, reruns again, and then posts.
        if (failPicList.size() > 0) {
            uploadImg(failPicList.get(0), true);
            isSendFlag = true;
            return;
        }
        // imgList holds only photos whose upload succeeded while they were still in the grid; if
        // it is empty, a toast asks for photos.
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                listUrl.add(imgList.get(i).getUrl());
            }

            isSendFlag = true;
            HouseSaveBeanReq houseSaveBeanReq = new HouseSaveBeanReq();
            houseSaveBeanReq.setBusinessType(businessType);
            houseSaveBeanReq.setHouseId(houseId);
            houseSaveBeanReq.setMoney(money);
            houseSaveBeanReq.setHouseDesc(etHousingDes.getText().toString());
            houseSaveBeanReq.setContacts(etContact.getText().toString());
            houseSaveBeanReq.setContactsPhone(etContactPhone.getText().toString());
            houseSaveBeanReq.setImages(listUrl);

            HsInfoPropertiesBean hsInfoPropertiesBean = new HsInfoPropertiesBean();
            // Always true here, since a null decoration already returned above.
            if (tempDecroBean != null) {
                HsPropertieDecortionBean hsPropertieDecortionBean = new HsPropertieDecortionBean();
                hsPropertieDecortionBean.setCode(tempDecroBean.getCode());
                hsPropertieDecortionBean.setValue(tempDecroBean.getValue());
                hsInfoPropertiesBean.setDecoration(hsPropertieDecortionBean);
            }

            List<HsPropertieEquipmentListBean> mList = new ArrayList<>();
            // The equipment list is set only when something was chosen; otherwise the request
            // carries none.
            if (tempChooseList != null && tempChooseList.size() > 0) {
                for (int i = 0; i < tempChooseList.size(); i++) {
                    HsPropertieEquipmentListBean bean = new HsPropertieEquipmentListBean();
                    bean.setCode(tempChooseList.get(i).getId());
                    bean.setIcon(tempChooseList.get(i).getIconUrl());
                    bean.setValue(tempChooseList.get(i).getItemName());
                    mList.add(bean);
                }
                hsInfoPropertiesBean.setEquipmentList(mList);
            }

            houseSaveBeanReq.setHouseInfoProperties(hsInfoPropertiesBean);

            // A loading dialog with no dimming covers the request and is dismissed in both
            // callbacks.
            lodingDialog = new LodingDialog(getActivity());
            lodingDialog.show();
            lodingDialog.getWindow().setDimAmount(0f);
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .postHouseSave(houseSaveBeanReq)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(rsp -> {
                        if (lodingDialog != null && lodingDialog.isShowing()) {
                            lodingDialog.dismiss();
                        }
                        if (rsp.isSuccess()) {
                            isSendFlag = true;
                            // On success a confirmation dialog is shown.
                            new AddHousingSourceDialog(getActivity()).show();
                        } else {
                            isSendFlag = true;
                            ToastUtils.showShortToast(rsp.getErrorMsg());
                        }
                    }, e -> {
                        isSendFlag = true;
                        if (lodingDialog != null && lodingDialog.isShowing()) {
                            lodingDialog.dismiss();
                        }
                        ToastUtils.showShortToast(e.getMessage());
                    });
        } else {
            ToastUtil.showShort("请上传房源照片！");
            isSendFlag = true;
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the picker started by openImageSelect: result code 1004 with request code 999.
        // The picked items are read from the "extra_result_items" extra.
        if (resultCode == 1004) {
            if (data != null && requestCode == 999) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (int i = 0; i < images.size(); i++) {
                    // Each picked image becomes a photo entry with its file, file URI and the next
                    // sequence index.
                    HousingImageBean simpleBean = new HousingImageBean();
                    simpleBean.setType(false);
                    simpleBean.setFile(new File(images.get(i).path.toString()));
                    simpleBean.setIndex(index);
                    simpleBean.setUri(Uri.fromFile(new File(images.get(i).path.toString())).toString());
                    uriList.add(simpleBean.getUri());
                    picList.add(simpleBean);
                    index += 1;
                    // Once there are more than 9 entries the placeholder tile is removed. Example:
                    // 8 photos plus the placeholder is 9; adding one makes 10, so the placeholder
                    // goes.
                    if (picList.size() > 9) {
                        for (int j = 0; j < picList.size(); j++) {
                            if (picList.get(j).isType()) {
                                picList.remove(picList.get(j));
                            }
                        }
                    }
                    // Sorts, refreshes the grid, then starts this photo's upload, so every picked
                    // photo uploads right away.
                    collection(picList);
                    addHousingSourceAdapter.setNewData(picList);
                    uploadImg(simpleBean, false);
                }
            } else {
                // Reached when result code is 1004 but there is no data or the request code
                // differs.
                ToastUtils.showShortToast("选择图片失败！");
            }
        }
    }

    /**
     * Background uploads first record the photo in failPicList, so it counts as pending until the
     * server confirms it. The file is compressed and sent as a multipart form with fixed
     * objectType and usageType fields. On success the returned URL is stored, and the photo is
     * added to imgList only if it is still in picList, so a photo deleted mid-upload is not
     * submitted. The photo then leaves failPicList by index. Commit retries call toCommit again on
     * success; on failure they dismiss the loading dialog and show the error.
     */
    private void uploadImg(HousingImageBean picBean, boolean commitFlag) {
        if (!commitFlag) {
            failPicList.add(picBean);
        }
        File fileCompress = picBean.getFile();
        fileCompress = FileUtil.compressWithCompressor(getActivity(), fileCompress);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), fileCompress);
        builder.addFormDataPart("resource", fileCompress.getName(), image);//resource文件域，filename文件名称，image文件对象
        builder.addFormDataPart("objectType", "BUSINESS");
        builder.addFormDataPart("usageType", "BUSINESS_HOUSE");
        List<MultipartBody.Part> parts = builder.build().parts();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postUpload(parts)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        picBean.setUrl(resp.getData());
                        if (picList.contains(picBean)) {
                            imgList.add(picBean);
                        }
                        removeListItem(failPicList, picBean);
                        if (commitFlag) {
                            toCommit();//判断是否提交
                        }
                    } else {
                        if (commitFlag) {
                            if (lodingDialog != null && lodingDialog.isShowing()) {
                                lodingDialog.dismiss();
                            }
                            ToastUtil.showToast(resp.getErrorMsg());
                        } else {
                            // A failed background upload stays pending, so the next submit retries
                            // it.
                            failPicList.add(picBean);
                        }
                    }
                }, e -> {
                    if (commitFlag) {
                        if (lodingDialog != null && lodingDialog.isShowing()) {
                            lodingDialog.dismiss();
                        }
                        ToastUtil.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 排序集合
     *
     * @param list
     */
    private void collection(ArrayList<HousingImageBean> list) {
        // Ascending by index, so photos keep selection order and the placeholder with 100 comes
        // last.
        Collections.sort(list, new Comparator<HousingImageBean>() {
            @Override
            public int compare(HousingImageBean lhs, HousingImageBean rhs) {
                return lhs.getIndex() - rhs.getIndex();
            }
        });
    }

    public void openImageSelect() {
        // The item count includes the placeholder, so the limit is the number of photo slots left
        // out of 9.
        imagePicker.setSelectLimit(10 - addHousingSourceAdapter.getItemCount());    //选中数量限制
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, 999);
    }

    /**
     * Wraps each URI in a PhotoInfo for the gallery, which opens at the given position.
     */
    private void gotoShowImageActivity(List<String> imgList, int index) {
        List<PhotoInfo> list = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            PhotoInfo p = new PhotoInfo();
            p.setPicUrl(imgList.get(i));
            list.add(p);
        }
        Intent intent = new Intent(getActivity(), ImageGalleryActivity.class);
        intent.putExtra("index", index);
        intent.putParcelableArrayListExtra("ImageInfo", (ArrayList<? extends Parcelable>) list);
        startActivity(intent);
    }

    /**
     * Matches by sequence index, not identity, and removes every entry with that index. Matches
     * are collected first so the list is not changed while being scanned.
     */
    private void removeListItem(ArrayList<HousingImageBean> mList, HousingImageBean picBean) {
        if (mList != null) {
            List<HousingImageBean> list1 = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getIndex() == picBean.getIndex()) {
                    list1.add(mList.get(i));
                }
            }
            for (int i = 0; i < list1.size(); i++) {
                mList.remove(list1.get(i));
            }
        }
    }

    /**
     * Removes the photo from the grid, the URI list and both upload lists, so it is neither
     * retried nor submitted. The placeholder is added back when fewer than 9 entries remain and
     * none is present. Example: deleting one of 9 photos leaves 8, so the add tile returns.
     */
    @Override
    public void onDelete(HousingImageBean picBean) {
        picList.remove(picBean);
        uriList.remove(picBean.getUri());
        removeListItem(failPicList, picBean);
        removeListItem(imgList, picBean);
        collection(picList);
        if (picList.size() > 0 && picList.size() < 9) {
            if (!isHasDefault(picList)) {
                HousingImageBean httpBean = new HousingImageBean();
                httpBean.setType(true);
                httpBean.setIndex(100);
                picList.add(httpBean);
            }
        }
        addHousingSourceAdapter.setNewData(picList);
    }

    /**
     * True if any entry is a placeholder tile.
     */
    public boolean isHasDefault(List<HousingImageBean> mList) {
        boolean isFlag = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isType()) {
                isFlag = true;
                break;
            }
        }
        return isFlag;
    }

    /**
     * Offers three fixed decoration options whose codes are sent on submit. The pick is stored in
     * tempDecroBean and shown in the label of the active section.
     */
    private void getDecorationDialog() {
        List<DecroBean> list = new ArrayList<>();
        DecroBean decroBean = new DecroBean();
        decroBean.setCode("REFINED");
        decroBean.setValue("精装修");

        DecroBean decroBean2 = new DecroBean();
        decroBean2.setCode("SIMPLE");
        decroBean2.setValue("简单装修");

        DecroBean decroBean3 = new DecroBean();
        decroBean3.setCode("ROUGH");
        decroBean3.setValue("毛坯房");

        list.add(decroBean);
        list.add(decroBean2);
        list.add(decroBean3);
        AddHousingSourceSelectDecroDialog addHousingSourceSelectDecroDialog = new AddHousingSourceSelectDecroDialog(getActivity(), list,
                new AddHousingSourceSelectDecroDialog.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... result) {
                        tempDecroBean = (DecroBean) result[0];
                        if (businessType.equals("RENTING")) {
                            tvRentDeco.setText(tempDecroBean.getValue());
                        } else if (businessType.equals("SELL")) {
                            tvSellDeco.setText(tempDecroBean.getValue());
                        }
                    }
                });
        addHousingSourceSelectDecroDialog.show();
    }

    private void getEquipmentDialog(List<HpEpropertyIitemListBean> list) {
        AddHousingSourceSelectEquipmentDialog addHousingSourceSelectEquipmentDialog = new AddHousingSourceSelectEquipmentDialog(getActivity(), list,
                new AddHousingSourceSelectEquipmentDialog.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... result) {
                        // Replaces the previous selection. Names are joined with a leading comma
                        // that substring(1) strips: with two items A and B, the buffer ",A,B" is
                        // shown as "A,B". The buffer is emptied so the next pick starts fresh.
                        tempChooseList = (List<HpEpropertyIitemListBean>) result[0];
                        for (int i = 0; i < tempChooseList.size(); i++) {
                            content = content + "," + tempChooseList.get(i).getItemName();
                        }
                        if (!StringUtil.isEmpty(content)) {
                            tvRentFurniture.setText(content.substring(1, content.length()));
                        } else {
                            tvRentFurniture.setText("");
                        }
                        content = "";
                    }
                });
        addHousingSourceSelectEquipmentDialog.show();
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param houseId      houseId.
     * @param businessType businessType.
     * @return A new instance of fragment AddHousingSourceFragment.
     */
    public static AddHousingSourceFragment newInstance(String houseId, String businessType) {
        // Arguments go into a Bundle so the fragment can be recreated with the same house id and
        // business type.
        AddHousingSourceFragment fragment = new AddHousingSourceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, houseId);
        args.putString(ARG_PARAM2, businessType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread; when the event asks for a refresh, the host activity is
     * closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(AddHousingFinishEvent event) {
        if (event.isRefresh()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate or bindView; a later bindView registers again.
        EventBus.getDefault().unregister(this);
    }
}
