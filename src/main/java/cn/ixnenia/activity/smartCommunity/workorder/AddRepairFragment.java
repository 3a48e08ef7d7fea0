/*
 * Builds and submits a repair work order from a lazily loaded fragment. The user picks either a
 * public area or one of their houses in the current community, an optional visit time, and
 * server-supplied problem labels, and can add free text. Up to four photos can be attached, and
 * each one starts uploading as soon as it is picked. bindView inflates the layout, wires listeners
 * and RxBus subscriptions, builds the photo grid, then sets row visibility; lazyLoad then fetches
 * labels and a default house. The chooser activities report their selections back through RxBus
 * events, and submit first re-uploads any photo still waiting before it posts a CustomCreateReq.
 */
package cn.ixnenia.activity.smartCommunity.workorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.smartCommunity.WorkOrderChoosePicInterface;
import cn.ixnenia.activity.smartCommunity.choosehouse.ChooseHouseActivity;
import cn.ixnenia.activity.smartCommunity.choosehouse.ChooseHouseEventBus;
import cn.ixnenia.activity.smartCommunity.choosepublicarea.BuildingFirstActivity;
import cn.ixnenia.activity.smartCommunity.choosepublicarea.CustomBuildLocalBean;
import cn.ixnenia.activity.smartCommunity.customtype.CustomTypeFirstActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.housingsale.HousingImageBean;
import cn.ixnenia.bean.smartCommunityBean.HouseListBean;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.bean.workorder.LocalLableBean;
import cn.ixnenia.bean.workorder.req.CustomCreateReq;
import cn.ixnenia.common.utils.FileUtil;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.ContactListDialog;
import cn.ixnenia.dialog.smartCommunity.SelectTimeDialogSQBJ;
import cn.ixnenia.dialog.workorder.WorkOrderSuccessDialog;
import cn.ixnenia.fragment.GlideImageLoader;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 工单受理界面
 */
public class AddRepairFragment extends LazyFragment implements WorkOrderChoosePicInterface {
    private RelativeLayout rlPublicArea;
    private RelativeLayout rlChooseRoom;
    private RelativeLayout rlChooseTime;
    private TextView tvRoom;
    private TextView tvPublicArea;
    private TextView tvTime;
    /**
     * view holds the inflated root; view1 to view3 are divider views toggled together with the
     * rows. view3 is shared by the public-area and room rows, so the last show/hide call made on
     * either row decides whether it is visible.
     */
    private View view, view1, view2, view3;
    private LinearLayout llBottom;
    /**
     * Set by the host through setPublicArea, or switched to true when a public-area selection
     * arrives. It decides whether submit sends area ids or a house id.
     */
    private boolean isPublicArea;
    /**
     * The user's houses filtered to the current community, rebuilt on every fetch and handed to
     * ChooseHouseActivity as the selectable list.
     */
    private ArrayList<HouseListBean> houseListBeenList = new ArrayList<>();
    private Disposable disposableChooseHouse;
    private Disposable disposablePublicArea;
    /**
     * Id of the first matching house, captured when lazyLoad runs; it is what gets submitted for
     * type ids 1, 5 and 6, where the room row is hidden.
     */
    private int firstHouseId;
    /**
     * Currently chosen house, 0 meaning none; it starts as the first house and is replaced by
     * ChooseHouseEventBus events.
     */
    private int houseId;
    private RecyclerView recycleViewAddPic;
    private AddWorkOrderAdapter addWorkOrderAdapter;
    /**
     * Shared picker instance; the select limit and other settings written here stay on that
     * instance for later picker launches.
     */
    private ImagePicker imagePicker = ImagePicker.getInstance(); //图片选择器管理类
    /**
     * Grid data for the adapter: the picked photos plus, while fewer than limitChooseNum photos
     * exist, one add tile marked with type true and index 100.
     */
    private ArrayList<HousingImageBean> picList;
    /**
     * Photos picked but not yet confirmed uploaded; submit will not post the order until this list
     * is empty.
     */
    private ArrayList<HousingImageBean> failPicList;
    /**
     * Photos whose upload succeeded and which carry a server URL; these URLs become the order's
     * resources.
     */
    private ArrayList<HousingImageBean> imgList;
    private AnimationDialog picAnimationDialog;  //选择图片对话框
    /**
     * Local file URIs in pick order, kept aligned with the photo entries of picList so a grid
     * position maps to a preview position.
     */
    private ArrayList uriList = new ArrayList<>();
    /**
     * Increasing per picked photo and used both as sort key and identity in removeListItem; photos
     * get 0, 1, 2… so they sort ahead of the tile's 100.
     */
    private int index = 0;
    private int limitChooseNum = 4;// 最多选择照片数量
    private String communityExtId;
    public String visitTime = "Now";
    private List<String> lableList = new ArrayList<>();
    private LabelsView labels;
    /**
     * Same order as the labels shown in the LabelsView, so a label position indexes straight into
     * this list to record its selection.
     */
    List<LocalLableBean> localLableBeanList = new ArrayList<>();
    private EditText etContent;
    /**
     * Service type id set by the host. Ids 1, 5 and 6 hide address and time selection, and id 2
     * requires a room.
     */
    private int topTypeId; //服务大类的id
    private int manageAreaId; //公共区域id
    private int floorId; //子区域
    private int unitId; //子区域

    public boolean isPublicArea() {
        return isPublicArea;
    }

    /**
     * Read by initData during bindView and by lazyLoad, so the host has to set this and topTypeId
     * before those run for the rows to match.
     */
    public void setPublicArea(boolean publicArea) {
        isPublicArea = publicArea;
    }

    public int getTopTypeId() {
        return topTypeId;
    }

    public void setTopTypeId(int topTypeId) {
        this.topTypeId = topTypeId;
    }

    /**
     * Chooses the label query flag: "YES" for public-area orders, null for types 1, 5 and 6, and
     * "NO" otherwise. House orders then load the house list without opening the chooser, so the
     * first house becomes the default.
     */
    @Override
    protected void lazyLoad() {
        if (isPublicArea())
            getWorkOrderTypeContentSample(getTopTypeId() + "", "YES");
        else {
            if (getTopTypeId() == 1 || getTopTypeId() == 5 || getTopTypeId() == 6) //不让用户手动选择地址/时间
                getWorkOrderTypeContentSample(getTopTypeId() + "", null);
            else
                getWorkOrderTypeContentSample(getTopTypeId() + "", "NO"); //不选择公共区域（使用NO）
            // communityExtId is already filled at this point, because
            // getWorkOrderTypeContentSample assigns it from preferences before it issues its
            // request.
            getHouseAddress(false, communityExtId);
        }
    }

    /**
     * Guards against double submission: cleared when submit starts, and set back once the request
     * finishes or submit defers to an image upload.
     */
    private boolean isSendFlag = true;

    /**
     * Order matters: initView must find the views before onClick and onEvent attach to them, and
     * choosePicInit creates the adapter and lists before anything touches the grid.
     */
    @Override
    protected View bindView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_activity_add_repair, null);
        initView(view);
        onClick();
        onEvent();
        choosePicInit();
        initData();
        return view;
    }

    @Override
    protected void findView() {

    }

    /**
     * Public area shows the area and time rows; types 1, 5 and 6 hide area, room and time; every
     * other type shows room and time.
     */
    @Override
    protected void initData() {
        if (isPublicArea()) {
            // Room is hidden before the public-area row is shown because both toggle view3;
            // reversing the calls would leave that divider hidden.
            showChooseRoom(false);
            showChooseTime(true);
            showChoosePublish(true);
        } else {
            showChoosePublish(false); //隐藏通用区域
            if (getTopTypeId() == 1 || getTopTypeId() == 5 || getTopTypeId() == 6) { //不能用户手动选择地址/时间
                showChooseTime(false);
                showChooseRoom(false);
            } else {
                showChooseTime(true);
                showChooseRoom(true);
            }
        }
    }

    void showChoosePublish(boolean visiable) {
        if (visiable) {
            rlPublicArea.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
        } else {
            rlPublicArea.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
    }

    void showChooseRoom(boolean visiable) {
        if (visiable) {
            rlChooseRoom.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
        } else {
            rlChooseRoom.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
    }

    void showChooseTime(boolean visiable) {
        if (visiable) {
            view1.setVisibility(View.VISIBLE);
            rlChooseTime.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.GONE);
            rlChooseTime.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
    }

    /**
     * The casts rely on the ids in fragment_activity_add_repair having these widget types.
     */
    void initView(View view) {
        view1 = view.findViewById(R.id.view1);
        view3 = view.findViewById(R.id.view3);
        view2 = view.findViewById(R.id.view2);
        llBottom = (LinearLayout) view.findViewById(R.id.llBottom);
        rlPublicArea = (RelativeLayout) view.findViewById(R.id.rlPublicArea);
        rlChooseRoom = (RelativeLayout) view.findViewById(R.id.rlChooseRoom);
        rlChooseTime = (RelativeLayout) view.findViewById(R.id.rlChooseTime);
        tvPublicArea = (TextView) view.findViewById(R.id.tvPublicArea);
        tvRoom = (TextView) view.findViewById(R.id.tvRoom);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        labels = (LabelsView) view.findViewById(R.id.labels);
        etContent = (EditText) view.findViewById(R.id.etContent);
        recycleViewAddPic = (RecyclerView) view.findViewById(R.id.recycleViewAddPic);
    }

    /**
     * Both subscriptions stay active until onDestroyView disposes them, and they react to any
     * publisher of these event types.
     */
    void onEvent() {
        //RXbus监听 选择房间监听
        disposableChooseHouse = RxBus.getInstance().toObservable(ChooseHouseEventBus.class).subscribe(eventBus -> {
            if (eventBus != null) {
                tvRoom.setText(eventBus.getName());
                // The chosen id arrives as a string and is parsed; this is the house id sent for
                // types other than 1, 5 and 6.
                houseId = Integer.parseInt(eventBus.getId());
            }
        });
        //RXbus监听 选择公共区域监听
        disposablePublicArea = RxBus.getInstance().toObservable(CustomBuildLocalBean.class).subscribe(eventBus -> {
            if (eventBus != null) {
                // Picking an area switches the fragment into public-area mode even if it opened as
                // a house order, so submit sends area ids afterwards.
                setPublicArea(true); //选择了公共区域则是true
                tvPublicArea.setText(eventBus.getName());
                // 每次选择是完整的一组区域，未带的层级清零，不沿用上次的楼栋/单元
                floorId = 0;
                unitId = 0;
                // manageAreaId is not reset first, so an event without one keeps the previous
                // value. Example: manage "7", floor "", unit "3" gives 7, 0, 3, and submit then
                // omits floorId.
                if (!TextUtils.isEmpty(eventBus.getManageAreaId()))
                    manageAreaId = Integer.parseInt(eventBus.getManageAreaId());
                if (!TextUtils.isEmpty(eventBus.getFloorId()))
                    floorId = Integer.parseInt(eventBus.getFloorId());
                if (!TextUtils.isEmpty(eventBus.getUnitId()))
                    unitId = Integer.parseInt(eventBus.getUnitId());
            }
        });
    }

    void onClick() {
        //公共区域
        rlPublicArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPublicArea();
            }
        });
        //房间号
        rlChooseRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the houses again on every tap and, with isChooseHouse true, opens the
                // chooser instead of resetting the default.
                getHouseAddress(true, communityExtId);
            }
        });
        //上门时间
        rlChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the allowed visit window each time before the time dialog opens.
                getOrderTime(communityExtId);
            }
        });
        //常见问题标签点击
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
            }
        });
        //在选中状态改变的监听
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) { //确保选中的才保存
                    // position indexes localLableBeanList directly, which holds because setLabels
                    // was given that same list.
                    localLableBeanList.get(position).setSelect(true);
                } else {
                    localLableBeanList.get(position).setSelect(false);
                }
            }
        });
        //提交工单
        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果填写了内容，内容给acceptContent
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    acceptContent = etContent.getText().toString();
                }
                //拿选中了的保存到这里面的所有数据
                if (localLableBeanList != null && localLableBeanList.size() > 0) {
                    StringBuilder labels = new StringBuilder();
                    for (int i = 0; i < localLableBeanList.size(); i++) {
                        if (localLableBeanList.get(i).isSelect()) {
                            labels.append(localLableBeanList.get(i).getName()).append(" ");
                        }
                    }
                    selectLableString = labels.toString();
                }
                //内容（症状）和标签至少选一个
                if (TextUtils.isEmpty(acceptContent) && TextUtils.isEmpty(selectLableString)) {
                    ToastUtils.showShortToast("抱歉，内容或者标签至少选择一个");
                    return;
                }
                //当都填写了就拼接，只填写一个就拿那个
                if (!TextUtils.isEmpty(acceptContent) && !TextUtils.isEmpty(selectLableString)) {
                    // Labels come first; with the example above and text "sink", contentAll
                    // becomes "Leak Noise sink".
                    contentAll = selectLableString + acceptContent;
                } else if (!TextUtils.isEmpty(acceptContent) && TextUtils.isEmpty(selectLableString)) {
                    contentAll = acceptContent;
                } else if (TextUtils.isEmpty(acceptContent) && !TextUtils.isEmpty(selectLableString)) {
                    contentAll = selectLableString;
                }
                //公共区域报修时，“公共区域”不能为空
                if (isPublicArea()) {
                    // Detection relies on the TextView still showing its prompt text, which a
                    // public-area event replaces with the area name.
                    if (tvPublicArea.getText().toString().equals("请选择公共区域")) {
                        ToastUtils.showShortToast("请选择公共区域");
                        return;
                    }
                }
                //选择房间不能为空（公共区域的时候不需要选房间）
                else if (getTopTypeId() == 2 && houseId == 0) {
                    ToastUtils.showShortToast("选择房间不能为空");
                    return;
                }
                if (isSendFlag) {
                    isSendFlag = false;
                    submit();
                }
            }
        });
    }

    /**
     * The cast requires the host activity to be AddWorkOrderRepairActivity, which supplies the
     * order number. If a photo is still pending, submit uploads only the first one and returns;
     * that upload calls submit again on success. With two pending photos the sequence is upload A,
     * submit, upload B, submit, and only then is the order posted.
     */
    private void submit() {
        //从宿主Activity拿工单号
        AddWorkOrderRepairActivity activity = (AddWorkOrderRepairActivity) getActivity();
        String orderNumber = activity.getOrderNumber();
        if (TextUtils.isEmpty(orderNumber)) {
            ToastUtils.showShortToast("工单号异常，请返回重试");
            return;
        }
        List<String> contentImages = new ArrayList<>();
        if (failPicList.size() > 0) {
            uploadImg(failPicList.get(0), true);
            isSendFlag = true;
            return;
        } else {
            // URLs are taken in the order their uploads succeeded, because each success appends to
            // imgList.
            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    contentImages.add(imgList.get(i).getUrl());
                }
                isSendFlag = true;
            }
        }
        CustomCreateReq customCreateReq = new CustomCreateReq();
        //公共区域的传公共区域的id
        if (isPublicArea()) {
            // Zero means "not chosen", so only the area levels actually picked are sent.
            if (manageAreaId != 0)
                customCreateReq.setManageAreaId(manageAreaId);
            if (floorId != 0)
                customCreateReq.setFloorId(floorId);
            if (unitId != 0)
                customCreateReq.setUnitId(unitId);
        } else {  //非公共区域，有房间
            // These types hide the room row, so the house captured by lazyLoad is sent instead of
            // a user choice.
            if (getTopTypeId() == 1 || getTopTypeId() == 5 || getTopTypeId() == 6) {
                LogUtils.log("采用默认第一个房间id：" + firstHouseId);
                customCreateReq.setHouseId(firstHouseId);
            } else
                customCreateReq.setHouseId(houseId);
        }
        customCreateReq.setIsPublicArea(isPublicArea());
        // "尽快上门" means as soon as possible; any other text is the dialog's choice and is converted
        // by DateFormatUtil.getDate.
        if (tvTime.getText().equals("尽快上门"))
            visitTime = "Now";
        else
            visitTime = DateFormatUtil.getDate(tvTime.getText().toString());
        if (visitTime.equals("Now")) {
            customCreateReq.setVisitType("Now");
        } else {
            customCreateReq.setVisitType("Visit");
            customCreateReq.setVisitTime(visitTime);
        }
        List<CustomCreateReq.OrderResourcesBean> orderResources = new ArrayList<>();
        // Each uploaded URL is used as both the image and its thumbnail.
        for (String s : contentImages) {
            CustomCreateReq.OrderResourcesBean orderResourcesBean = new CustomCreateReq.OrderResourcesBean();
            orderResourcesBean.setUrl(s);
            orderResourcesBean.setThumbnails(s);
            orderResourcesBean.setType("IMAGE");
            orderResourcesBean.setBizType("COMMIT");
            orderResources.add(orderResourcesBean);
        }
        customCreateReq.setOrderResources(orderResources);
        customCreateReq.setTypeId(getTopTypeId());
        customCreateReq.setLevelId(1);
        customCreateReq.setAcceptContent(contentAll);
        customCreateReq.setReceptionModeId(2);
        // Name and phone come from the stored profile of the current user, not from any field on
        // this screen.
        customCreateReq.setUserName(SharedPreferencesUtil.getInstance(getActivity()).getname());
        customCreateReq.setPhone(SharedPreferencesUtil.getInstance(getActivity()).getPhone());
        customCreateReq.setCommunityExtId(communityExtId);
        customCreateReq.setOrderNumber(orderNumber);
        // A new loading dialog is created per post, and both the success and error callbacks
        // dismiss it.
        creatLoadingDialog();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postCustomCreat(customCreateReq)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(baseCommen -> {
                    dismissLoadingDialog();
                    // Both callbacks re-arm isSendFlag so the user can try again after a failure;
                    // a failed response shows the server's message.
                    isSendFlag = true;
                    if (baseCommen.isSuccess()) {
                        commitSuccess();
                    } else {
                        ToastUtils.showShortToast(baseCommen.getErrorMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    isSendFlag = true;
                    ToastUtil.showShort(throwable.getMessage());
                });
    }

    /**
     * Filled by the submit click handler: acceptContent from the text box, selectLableString from
     * the labels, and contentAll as their combination, which is sent as acceptContent.
     */
    String contentAll = "";
    String acceptContent = "";
    String selectLableString = "";

    //提交成功
    void commitSuccess() {
        // The host activity finishes only when the dialog reports "close" as its first message;
        // other messages leave the screen open.
        WorkOrderSuccessDialog dialog = new WorkOrderSuccessDialog(getActivity(), new ContactListDialog.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View focusView, Object... message) {
                String eventString = (String) message[0];
                if (eventString.equals("close")) {
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }

    //获取小区常见问题
    void getWorkOrderTypeContentSample(String messageTypeId, final String isHouse) {
        communityExtId = SharedPreferencesUtil.getInstance(getActivity()).getCommunityExtId();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getWorkOrderTypeContentSample(
                "WORK_ORDER", messageTypeId, communityExtId, isHouse)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            lableList = data.getData();
                            // Cleared so that reloading does not append duplicates and label
                            // positions keep matching list indexes.
                            localLableBeanList.clear();
                            for (int i = 0; i < lableList.size(); i++) {
                                LocalLableBean localLableBean = new LocalLableBean();
                                localLableBean.setName(lableList.get(i));
                                localLableBean.setSelect(false);
                                localLableBeanList.add(localLableBean);
                            }
                            labels.setVisibility(View.VISIBLE);
                            labels.setLabels(localLableBeanList, new LabelsView.LabelTextProvider<LocalLableBean>() {
                                @Override
                                public CharSequence getLabelText(TextView label, int position, LocalLableBean data) {
                                    return data.getName();
                                }
                            });
                        } else {
                            labels.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showShort(data.getErrorMsg());
                    }
                }, e -> {
                });
    }

    /**
     * Keeps only houses whose community id equals the given one, parsing each house id to int.
     * With isChooseHouse the list opens ChooseHouseActivity, whose choice returns through the
     * RxBus subscription; otherwise the first match becomes the default house and room text. When
     * nothing matches, no state changes.
     */
    private void getHouseAddress(boolean isChooseHouse, String communityExtId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGutUserFamilyHouse()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        if (data.getData().getUserHouseItemList() != null && data.getData().getUserHouseItemList().size() > 0) {
                            List<UserHouseItem> userHouseItemList = data.getData().getUserHouseItemList();
                            houseListBeenList.clear();
                            for (UserHouseItem userHouseItem : userHouseItemList) {
                                // Comparing from the item side means a null communityExtId
                                // argument simply matches nothing.
                                if (userHouseItem.getCommunityExtId().equals(communityExtId)) {
                                    HouseListBean houseListBean = new HouseListBean();
                                    houseListBean.setId(Integer.parseInt(userHouseItem.getHouseId()));
                                    houseListBean.setHouseAddress(userHouseItem.getHouseAddress());
                                    houseListBeenList.add(houseListBean);
                                }
                            }
                            //需要家庭地址
                            if (houseListBeenList != null && houseListBeenList.size() > 0) {
                                if (isChooseHouse) {
                                    Intent intent = new Intent(getActivity(), ChooseHouseActivity.class);
                                    intent.putExtra(ChooseHouseActivity.CHOOSE_HOUSE, houseListBeenList);
                                    startActivity(intent);
                                } else {
                                    firstHouseId = houseListBeenList.get(0).getId();
                                    houseId = houseListBeenList.get(0).getId();
                                    tvRoom.setText(houseListBeenList.get(0).getHouseAddress());
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShort(data.getErrorMsg());
                    }
                }, throwable -> ToastUtil.showShort(throwable.getMessage()));
    }

    //获取公共区域
    public void getPublicArea() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getWorkOrderCustomList(communityExtId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            Intent intent = new Intent(getActivity(), BuildingFirstActivity.class);
                            intent.putExtra(CustomTypeFirstActivity.CUSTOM_FIRST, (Parcelable) data);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无分类");
                        }
                    } else {
                        ToastUtil.showShort(data.getErrorMsg());
                    }
                }, throwable -> ToastUtil.showShort(throwable.getMessage()));
    }

    //获取上门时间
    private void getOrderTime(String communityExtId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getWorkOrderCustomTime(communityExtId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    //success时，如果data不为null，则打开几点-几点的时间选取，如果data为null，则打开0点到24点时间选取
                    if (data.isSuccess()) {
                        if (data.getData() != null) {
                            if (data.getData().getStartTime() != null && data.getData().getEndTime() != null) { //都不为空才传给对话框显示
                                beginTime = data.getData().getStartTime();
                                endTime = data.getData().getEndTime();
                                selectTime(beginTime, endTime);
                            }
                        } else {
                            beginTime = "00:00";
                            endTime = "24:00";
                            selectTime(beginTime, endTime);
                        }
                    } else {
                        beginTime = "00:00";
                        endTime = "24:00";
                        selectTime(beginTime, endTime);
                    }
                }, throwable -> ToastUtil.showShort(throwable.getMessage()));
    }

    /**
     * Last time window fetched; only used to open the time dialog.
     */
    private String beginTime, endTime;

    //时间选取
    private void selectTime(String beginTime, String endTime) {
        SelectTimeDialogSQBJ dialogSQBJ = new SelectTimeDialogSQBJ(getActivity(), tvTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, beginTime, endTime, true);
        dialogSQBJ.show();
    }

    /**
     * 添加照片
     */
    private void addPic() {
        // message[0] selects the action: 0 takes a photo, 1 opens the album, 2 cancels. The two
        // actions use dismiss, while cancel uses closeDialog.
        picAnimationDialog = AnimationDialogFactory.creatSelectPicView(getActivity(), (animationView, message) -> {
            int type = (int) message[0];
            switch (type) {
                case 0://拍照
                    picAnimationDialog.dismiss();
                    takePhoto();
                    break;
                case 1://相册选取
                    picAnimationDialog.dismiss();
                    openImageSelect();
                    break;
                case 2: //取消关闭
                    picAnimationDialog.closeDialog();
                    break;
            }
        });
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // The same picker activity is used with the "TAKE" extra, under request code 666.
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 666);
    }


    /**
     * 及本地相册
     */
    public void openImageSelect() {
        // One adapter item is counted as the add tile. Example: two photos plus the tile make 3
        // items, so 4 − (3 − 1) = 2 more may be picked.
        imagePicker.setSelectLimit(limitChooseNum - (addWorkOrderAdapter.getItemCount() - 1));
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, 999);
    }

    /**
     * 照片浏览
     */
    private void gotoShowImageActivity(List<String> uriList, int position) {
        // The photo URIs are wrapped as PhotoInfo; position becomes the starting index in the
        // gallery.
        ArrayList<PhotoInfo> listPhotoInfo = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            PhotoInfo info = new PhotoInfo();
            info.setPicUrl(uriList.get(i));
            listPhotoInfo.add(info);
        }
        Intent intent = new Intent(getActivity(), ImageGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putParcelableArrayListExtra("ImageInfo", listPhotoInfo);
        startActivity(intent);
    }

    public void choosePicInit() {
        // initChoose must run first because it creates the adapter and picList that the lines
        // below use.
        initChoose();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recycleViewAddPic.setLayoutManager(gridLayoutManager);
        recycleViewAddPic.setAdapter(addWorkOrderAdapter);
        // The grid starts with only the add tile; this fragment receives deletions through
        // onDelete.
        addWorkOrderAdapter.addData(picList);
        addWorkOrderAdapter.setChoosePicInterface(this);
        addWorkOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (picList.size() <= limitChooseNum) {
                        // Tapping the tile opens the add dialog; tapping a photo previews uriList
                        // at the same position, which lines up because photos are sorted by pick
                        // index ahead of the tile.
                        if (picList.get(position).isType()) {
                            addPic();
                        } else {
                            gotoShowImageActivity(uriList, position);
                        }
                    } //刚好满四个的时候
                    else {
                        if (picList.get(position).isType()) {
                            ToastUtils.showShortToast("最多只能选择" + limitChooseNum + "张照片");
                        } else {
                            gotoShowImageActivity(uriList, position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 初始化照片选择器
     */
    public void initChoose() {
        // All lists are created here, so choosePicInit must run before any picking, uploading or
        // submitting.
        addWorkOrderAdapter = new AddWorkOrderAdapter(getActivity());
        picList = new ArrayList<>();
        failPicList = new ArrayList<>();
        imgList = new ArrayList<>();
        HousingImageBean housingImageBean_one = new HousingImageBean();
        housingImageBean_one.setType(true);
        // Index 100 keeps the tile after the photos when the list is sorted, as long as fewer than
        // 100 photos have been picked.
        housingImageBean_one.setIndex(100);
        picList.add(housingImageBean_one);
        initImagePicker();
    }

    /**设置选择图片的属性
     *
     */
    public void initImagePicker() {
        // Cropping is off; the select limit set here is recomputed in openImageSelect before every
        // album launch.
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setSaveRectangle(true);
        //设置要选择的图片数量
        imagePicker.setSelectLimit(limitChooseNum - addWorkOrderAdapter.getItemCount());
        //设置裁剪形状
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //设置裁剪输出区域
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }


    /**
     * Matches entries by index rather than by object, and removes every match only after the scan.
     * A null list is left unchanged.
     */
    private void removeListItem(ArrayList<HousingImageBean> picList, HousingImageBean itemCrad) {
        List<HousingImageBean> removeItemCrad = new ArrayList<>();
        if (picList != null) {
            for (int i = 0; i < picList.size(); i++) {
                HousingImageBean data = picList.get(i);
                if (data.getIndex() == itemCrad.getIndex()) {
                    removeItemCrad.add(picList.get(i));
                }
            }
            for (int i = 0; i < removeItemCrad.size(); i++) {
                picList.remove(removeItemCrad.get(i));
            }
        }

    }

    /**
     * 按下标排序
     */
    private void collection(ArrayList<HousingImageBean> picList) {
        // Sorts ascending by index, e.g. photos 0, 1, 2 followed by the tile at 100.
        Collections.sort(picList, new Comparator<HousingImageBean>() {
            @Override
            public int compare(HousingImageBean lhs, HousingImageBean rhs) {
                return lhs.getIndex() - rhs.getIndex();
            }
        });
    }

    /**
     * 检查是否有默认值
     */
    public boolean isHasDefault(List<HousingImageBean> imgbean) {
        // True as soon as any entry is the add tile.
        boolean flag = false;
        for (int i = 0; i < imgbean.size(); i++) {
            if (imgbean.get(i).isType()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 999 || requestCode == 666) { //回调监听
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i = 0; i < images.size(); i++) {
                    HousingImageBean housingImageBean_one = new HousingImageBean();
                    housingImageBean_one.setType(false);
                    housingImageBean_one.setFile(new File(images.get(i).path.toString()));
                    housingImageBean_one.setIndex(index);
                    String imageUrl = Uri.fromFile(new File(images.get(i).path.toString())).toString();
                    housingImageBean_one.setUri(imageUrl);
                    uriList.add(housingImageBean_one.getUri());
                    picList.add(housingImageBean_one);
                    index++;
                    // The tile is dropped once the photos fill the grid. Example: three photos
                    // plus the tile, pick one more → five entries → tile removed → four photos
                    // shown.
                    if (picList.size() > limitChooseNum) {
                        for (int j = 0; j < picList.size(); j++) {
                            if (picList.get(j).isType()) {
                                picList.remove(picList.get(j));
                            }
                        }
                    }
                    collection(picList);
                    addWorkOrderAdapter.setNewData(picList);
                    // A background upload (isAutoSubmit false), so the photo is first recorded in
                    // failPicList until its upload succeeds.
                    uploadImg(housingImageBean_one, false);
                }
            } else {
                // Results for other request codes, or without data, show "选择图片失败".
                ToastUtils.showShortToast("选择图片失败！");
            }

        }
    }

    /**
     * Compresses the file and posts it as the multipart part "resource" with objectType PROPERTY
     * and usageType REPAIR. On success the bean gets its URL, replaces any entry with the same
     * index in imgList and leaves failPicList; in auto-submit mode submit then runs again. A
     * background failure keeps the bean in failPicList for the next submit to retry, while
     * auto-submit failures only show a message.
     */
    public void uploadImg(HousingImageBean bean, boolean isAutoSubmit) {
        if (!isAutoSubmit)
            failPicList.add(bean);
        File file = bean.getFile();
        file = FileUtil.compressWithCompressor(getActivity(), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("resource", file.getName(), requestFile);
        builder.addFormDataPart("objectType", "PROPERTY");
        builder.addFormDataPart("usageType", "REPAIR");
        List<MultipartBody.Part> parts = builder.build().parts();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postUpload(parts)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        bean.setUrl(data.getData());
                        removeListItem(imgList, bean);
                        imgList.add(bean);
                        removeListItem(failPicList, bean);
                        if (isAutoSubmit) {
                            submit();
                        }
                    } else {
                        if (isAutoSubmit) {
                            ToastUtil.showToast(data.getErrorMsg());
                        } else {
                            failPicList.add(bean);
                        }
                    }
                }, e -> {
                    if (isAutoSubmit) {
                        ToastUtil.showShort(e.getMessage());
                    }
                });
    }

    @Override
    public void onDelete(HousingImageBean itemCrad) {
        // Clearing the photo from failPicList and imgList by index keeps it from being retried or
        // submitted.
        picList.remove(itemCrad);
        uriList.remove(itemCrad.getUri());
        removeListItem(failPicList, itemCrad);
        removeListItem(imgList, itemCrad);
        collection(picList);
        // Restores the tile when room frees up. Example: four photos without the tile, delete one
        // → three left → the tile is added back after them.
        if (picList.size() > 0 && picList.size() < limitChooseNum) {
            if (!isHasDefault(picList)) {
                HousingImageBean housingImageBean_one = new HousingImageBean();
                housingImageBean_one.setType(true);
                housingImageBean_one.setIndex(100);
                picList.add(housingImageBean_one);
            }
        }
        addWorkOrderAdapter.setNewData(picList);
    }

    /**
     * Most recent loading dialog, replaced each time a submission starts.
     */
    LodingDialog lodingDialog;

    private void dismissLoadingDialog() {
        if (lodingDialog != null) {
            if (lodingDialog.isShowing()) {
                lodingDialog.dismiss();
            }
        }
    }

    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(getActivity());
        lodingDialog.show();
        // A dim amount of 0 keeps the screen behind the loading dialog from being darkened.
        lodingDialog.getWindow().setDimAmount(0f);
    }

    @Override
    public void onDestroyView() {
        // Disposing the RxBus subscriptions stops selection events from updating views that belong
        // to the destroyed view; bindView subscribes again if the view is rebuilt.
        super.onDestroyView();
        if (disposableChooseHouse != null)
            disposableChooseHouse.dispose();
        if (disposablePublicArea != null)
            disposablePublicArea.dispose();
    }

}
