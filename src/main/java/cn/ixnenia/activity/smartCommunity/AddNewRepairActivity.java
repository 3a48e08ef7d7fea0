/*
 * Builds and sends a repair or incident work order. The user picks either a house or a public
 * area, a business type, an optional visit time, a description of up to 200 characters and up to
 * three photos. The chooser screens started from here report back through RxBus events that
 * onEvent subscribes to, and onDestroy ends those subscriptions. Each picked photo is uploaded at
 * once, and failPicList and imgList record which uploads are still pending and which already have
 * a server URL. On submit, a pending photo is uploaded again first and its success re-enters
 * submit, so the request is built only once failPicList is empty; a successful send finishes with
 * RESULT_OK.
 */
package cn.ixnenia.activity.smartCommunity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.util.ContainsEmojiEditText;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.smartCommunity.choosehouse.ChooseHouseActivity;
import cn.ixnenia.activity.smartCommunity.choosehouse.ChooseHouseEventBus;
import cn.ixnenia.activity.smartCommunity.choosepublicarea.BuildingFirstActivity;
import cn.ixnenia.activity.smartCommunity.choosepublicarea.CustomBuildLocalBean;
import cn.ixnenia.activity.smartCommunity.customtype.CustomTypeFirstActivity;
import cn.ixnenia.activity.smartCommunity.customtype.CustomTypeLocalBean;
import cn.ixnenia.activity.smartCommunity.workorder.AddWorkOrderAdapter;
import cn.ixnenia.adapter.smartCommunity.AddPropertyGridAdapter;
import cn.ixnenia.adapter.smartCommunity.HouseListAdapter;
import cn.ixnenia.adapter.smartCommunity.RepairBusinessTypeAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.forum.responseBean.UploadNewImgResp;
import cn.ixnenia.bean.housingsale.HousingImageBean;
import cn.ixnenia.bean.smartCommunityBean.HouseListBean;
import cn.ixnenia.bean.RepairBusinessTypeBean;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseResp;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.bean.workorder.req.CustomCreateReq;
import cn.ixnenia.bean.workorder.rsp.CustomListRsp;
import cn.ixnenia.bean.workorder.rsp.CustomTypeRsp;
import cn.ixnenia.bean.workorder.rsp.ServiceTimeRsp;
import cn.ixnenia.common.utils.FileUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.smartCommunity.SelectTimeDialogSQBJ;
import cn.ixnenia.fragment.GlideImageLoader;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.ButtonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The LAYOUT annotation names the content view, and layout() is the setup entry point that binds
 * the views and starts the photo grid and the event subscriptions. The activity passes itself to
 * the photo adapter as its WorkOrderChoosePicInterface and receives photo removals through
 * onDelete.
 */
@LAYOUT(R.layout.activity_add_new_repair_layout)
public class AddNewRepairActivity extends BaseActivity implements View.OnClickListener,WorkOrderChoosePicInterface {

    /**
     * Subscription to the business-type choice event; it is disposed in onDestroy together with
     * the house and public-area subscriptions.
     */
    Disposable disposable;
    private Button mBtnBack;
    private TextView mTvTitle;
    private ImageView mImageRight, mImageRight1;
    private TextView mTvAddress, mTvBusiness;  //报事报修-地址                               客户类型view
    private ContainsEmojiEditText mEtContent;     //填写内容
    private TextView mTvLengthTip;    //字符串长度的提升语
    private GridView gridView;    //选择照片
    private AddPropertyGridAdapter gridAdapter;
    private TextView mTvTime;
    /**
     * Service hours fetched by getOrderTime and handed to the time dialog. They fall back to 00:00
     * and 24:00 when the server sends no data or reports failure.
     */
    private String beginTime, endTime;
    private int startHour,endHour;
    private Button mBtnSubmit;
    private List<String> houseList = new ArrayList<>();
    private ProgressDialogUtil applay;
    private PopupWindow popupWindow;
    /**
     * House chosen in house mode, set from the house choice event or the popup list; submit sends
     * it only while isPublicArea is false.
     */
    private int houseId;
    /**
     * Business type id, set from the type choice event or the popup list; submit sends it for
     * every order.
     */
    private int typeId;
    private static final String TAG = "AddNewRepairActivity";


    private ArrayList<HousingImageBean> imgList;       //成功上传的图片列表
    private ArrayList<HousingImageBean> failPicList;  //上传失败的照片的list
    private RecyclerView recycleViewAddPic;
    private AddWorkOrderAdapter addWorkOrderAdapter;
    /**
     * Items shown in the photo grid: the picked photos plus the add tile, which is marked type
     * true and given index 100.
     */
    private ArrayList<HousingImageBean> picList;
    private AnimationDialog picAnimationDialog;
    /**
     * When non-null, submit sends a "Visit" order carrying this time; when null, it sends a "Now"
     * order.
     */
    public String visitTime;
    private String communityExtId;

    private static final int CAMERA_QRCODE = 100;

    /**
     * Counter handed to each picked photo as its index and then increased. Photos therefore sort
     * in pick order, and removeListItem can match the same photo across picList, failPicList and
     * imgList by index.
     */
    private int index = 0;
    private ImagePicker imagePicker = ImagePicker.getInstance();

    /**
     * File URIs of the picked photos in pick order. They are the pictures shown by the gallery,
     * and onDelete removes a photo's URI here.
     */
    private ArrayList uriList = new ArrayList();
    /**
     * Guards against a second submit while one is in progress. It is set false when submit starts
     * and set true again in both response callbacks and on the photo-retry path.
     */
    private boolean isSendFlag = true;
    private RelativeLayout rlPublicArea, rlAddress,rlBusinessType;
    private TextView tvPublicArea;
    /**
     * The three area ids are 0 while the chosen public area has no such level.
     */
    private int unitId;
    private int floorId;
    /**
     * Selects house mode or public-area mode. It is set by the switch and also by a public-area
     * choice event, and it decides which location check runs on submit and which ids go into the
     * request.
     */
    private boolean isPublicArea;
    private SwitchButton sbIsPublic;
    /**
     * Stays 0 until a chosen public area carries a manage-area id. Unlike floorId and unitId, it
     * keeps its earlier value when a later area event has none.
     */
    private int manageAreaId;

    /**
     * Houses of the current community from the last getHouseAddress response. The popup also uses
     * this list in house mode.
     */
    private ArrayList<HouseListBean> houseListBeenList=new ArrayList<>();
    /**
     * List shown by the popup when it runs in business-type mode.
     */
    private ArrayList<RepairBusinessTypeBean> businessTypeBeen=new ArrayList<>();

    private int type;
    private String publishAreaType;
    /**
     * Subscription to the house choice event, disposed in onDestroy.
     */
    Disposable disposableChooseHouse;
    /**
     * Subscription to the public-area choice event, disposed in onDestroy.
     */
    Disposable disposablePublicArea;
    /**
     * A new dialog is created by creatLoadingDialog for each submit request and dismissed in both
     * of its callbacks.
     */
    LodingDialog lodingDialog;


    /**
     * Binds the views and wires the clicks, the length counter and the mode switch, then sets up
     * the photo grid and the event subscriptions. The submit button starts unclickable, and the
     * text watcher is what turns it on.
     */
    @Override
    protected void layout() {
        // Community id read once here. It filters the user's houses and goes into every request
        // made by this screen.
        communityExtId=SharedPreferencesUtil.getInstance(getApplicationContext()).getCommunityExtId();
        sbIsPublic=(SwitchButton)findViewById(R.id.sbIsPublic);
        rlPublicArea=(RelativeLayout)findViewById(R.id.rlPublicArea);

        rlAddress=(RelativeLayout)findViewById(R.id.rlAddress);
        rlBusinessType=(RelativeLayout)findViewById(R.id.rlBusinessType);

        recycleViewAddPic = (RecyclerView) findViewById(R.id.recycleViewAddPic);
        mTvAddress = findViewById(R.id.tv_address);
        mTvBusiness = findViewById(R.id.tv_business);
        mEtContent = findViewById(R.id.add_content);
        mTvLengthTip = findViewById(R.id.tv_max_length);
        gridView = findViewById(R.id.repair_online_gridView);
        mTvTime = findViewById(R.id.tv_time);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mImageRight = findViewById(R.id.image_right);
        mImageRight1 = findViewById(R.id.image_right_1);
        mTvTitle = findViewById(R.id.tv_middle_titile);
        mBtnBack = findViewById(R.id.btn_back);

        tvPublicArea=(TextView)findViewById(R.id.tvPublicArea);

        rlPublicArea.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlBusinessType.setOnClickListener(this);

        mTvBusiness.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        mTvTitle.setText("报事报修");
        // Submit stays disabled until the description has at least one character.
        mBtnSubmit.setClickable(false);

        mTvAddress.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBtnSubmit.setClickable(false);

        // The counter shows the length capped at 200, and submit is clickable only while the text
        // is non-empty. For example, 250 characters show "200" and afterTextChanged shows the
        // limit toast, while deleting every character greys the button out again.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 200){
                    mTvLengthTip.setText("200");
                }else {
                    mTvLengthTip.setText(s.length()+"");
                }
                if (s.length() > 0){
                    mBtnSubmit.setClickable(true);
                    mBtnSubmit.setBackgroundResource(R.color.colorPrimary);
                }else {
                    mBtnSubmit.setClickable(false);
                    mBtnSubmit.setBackgroundResource(R.color.gray_button_disablebg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 200){
                    Toast.makeText(AddNewRepairActivity.this,"最多不能超过200个字符",Toast.LENGTH_SHORT).show();
                }

            }
        });




        // The switch only changes which location row is visible and the mode flag. The house or
        // area chosen earlier stays in its field, and submit reads the one that matches the
        // current mode.
        sbIsPublic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                isPublicArea=true;
                rlPublicArea.setVisibility(View.VISIBLE);
                rlAddress.setVisibility(View.GONE);
            }else{
                isPublicArea=false;
                rlAddress.setVisibility(View.VISIBLE);
                rlPublicArea.setVisibility(View.GONE);
            }
        });


        // choosePicInit must run before any photo result arrives, because it creates the adapter
        // and the three photo lists that onActivityResult, onDelete and uploadImg work on.
        choosePicInit();
        onEvent();
    }



    /**
     * Subscribes to three RxBus event types carrying a chosen business type, public area or house.
     * Each handler writes the chosen name into its text view and parses the id into a field;
     * Integer.parseInt throws on an id that is not numeric.
     */
    public void onEvent(){
        // A business type choice fills the type row and typeId, replacing any choice made in the
        // popup.
        disposable = RxBus.getInstance().toObservable(CustomTypeLocalBean.class).subscribe(new Consumer<CustomTypeLocalBean>() {
            @Override
            public void accept(CustomTypeLocalBean bean) {
                if (bean != null){
                    mTvBusiness.setText(bean.getTypeName());
                    typeId=Integer.parseInt(bean.getTypeId());
                }
            }
        });

        disposablePublicArea = RxBus.getInstance().toObservable(CustomBuildLocalBean.class).subscribe(new Consumer<CustomBuildLocalBean>() {
            @Override
            public void accept(CustomBuildLocalBean bean) {
                if (bean != null){
                    // Each event is a whole choice, so a level left out of it goes back to 0 and
                    // an earlier area's floor or unit is not sent with this one.
                    isPublicArea=true;
                    tvPublicArea.setText(bean.getName());
                    floorId=0;
                    unitId=0;
                    if(!TextUtils.isEmpty(bean.getManageAreaId())){
                        manageAreaId=Integer.parseInt(bean.getManageAreaId());
                    }
                    if(!TextUtils.isEmpty(bean.getFloorId())){
                        floorId=Integer.parseInt(bean.getFloorId());
                    }
                    if(!TextUtils.isEmpty(bean.getUnitId())){
                        unitId=Integer.parseInt(bean.getUnitId());
                    }

                }
            }
        });


        // A house choice fills the address row and houseId. It leaves isPublicArea unchanged, so
        // the house is sent only when the switch is off.
        disposableChooseHouse = RxBus.getInstance().toObservable(ChooseHouseEventBus.class).subscribe(new Consumer<ChooseHouseEventBus>() {
            @Override
            public void accept(ChooseHouseEventBus bean) {
                if (bean != null){
                    mTvAddress.setText(bean.getName());
                    houseId=Integer.parseInt(bean.getId());
                }
            }
        });



    }


    /**
     * Each row and its text view share a case, so a tap on either one opens the same chooser.
     */
    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.btn_back:
            setResult(RESULT_CANCELED);
            finish();
            break;

        case R.id.tv_time:
            // The time row stays unclickable until getOrderTime finishes or selectTime shows the
            // dialog, so quick repeated taps do not start several requests or dialogs.
            mTvTime.setClickable(false);
            getOrderTime(communityExtId);
            break;
        case R.id.tv_address://地址
        case R.id.rlAddress:
            getHouseAddress(communityExtId);
            break;
        case R.id.rlPublicArea:
            getPublicArea();
            break;
        case R.id.tv_business:     //选择客户类型
        case R.id.rlBusinessType:
            getCustomType();
            break;
        // The checks run in order: the location for the current mode, then the business type, then
        // the description. The first empty one shows its toast and stops the submit.
        case R.id.btn_submit:

            if(!isPublicArea){
                if (TextUtils.isEmpty(mTvAddress.getText().toString())){
                    Toast.makeText(this,"请选择地址房号",Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                if (TextUtils.isEmpty(tvPublicArea.getText().toString())){
                    Toast.makeText(this,"请选择公共区间",Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (TextUtils.isEmpty(mTvBusiness.getText().toString())){
                Toast.makeText(this,"请选择业务类型",Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(mEtContent.getText().toString())){
                Toast.makeText(this,"请填写问题描述",Toast.LENGTH_SHORT).show();
                return;
            }

            // The button is disabled before the double-click check. isSendFlag is then cleared so
            // a second tap before the response cannot start another submit.
            mBtnSubmit.setClickable(false);
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            if (isSendFlag) {
                isSendFlag = false;
                submit();
            }
            break;
        default:
            break;
    }
    }


  /**
   * Shows a full-screen list dropped under parent. Type 0 lists houseListBeenList for the address,
   * and any other type lists businessTypeBeen for the business type. Tapping a row stores that
   * row's id and name in the matching field, marks only that row and closes the popup.
   */
  public void openPopupwin(View parent, int layout, int type){
      HouseListAdapter adapter=new HouseListAdapter();
      RepairBusinessTypeAdapter repairBusinessTypeAdapter=new RepairBusinessTypeAdapter();
      LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
      ViewGroup viewGroup = (ViewGroup) inflater.inflate(layout, null, true);
      TextView tvRoom=(TextView) viewGroup.findViewById(R.id.tv_room);
      ListView listView=(ListView) viewGroup.findViewById(R.id.listview);
      ImageView imageView=(ImageView) viewGroup.findViewById(R.id.image_back);

      if(type==0){
          adapter.setContext(this);
          adapter.setList(houseListBeenList);
          listView.setAdapter(adapter);
          tvRoom.setText("地址房号");
      }else{
          repairBusinessTypeAdapter.setContext(this);
          repairBusinessTypeAdapter.setList(businessTypeBeen);
          listView.setAdapter(repairBusinessTypeAdapter);
          tvRoom.setText("业务类型");
      }

      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              if(type==0){
                  houseId=houseListBeenList.get(position).getId();
                  mTvAddress.setText(houseListBeenList.get(position).getHouseAddress());
                  // Every row is unmarked first, so after the tap exactly one entry is highlighted
                  // when the adapter redraws.
                  for (HouseListBean bean:houseListBeenList){
                      bean.setClick(false);
                  }
                  houseListBeenList.get(position).setClick(true);
                  adapter.notifyDataSetChanged();
              }else{
                  mTvBusiness.setText(businessTypeBeen.get(position).getTypeName());
                  typeId=businessTypeBeen.get(position).getId();
                  for (RepairBusinessTypeBean bean:businessTypeBeen){
                      bean.setClick(false);
                  }
                  businessTypeBeen.get(position).setClick(true);
                  repairBusinessTypeAdapter.notifyDataSetChanged();
              }

              popupWindow.dismiss();
          }
      });

      imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              popupWindow.dismiss();
          }
      });

      // The back image closes the open popup and takes the first entry of the list it showed as
      // the selection. For example, closing the house list fills the address with
      // houseListBeenList.get(0).
      imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (popupWindow != null && popupWindow.isShowing()){
                  popupWindow.dismiss();
                  if(type==0){
                      houseId=houseListBeenList.get(0).getId();
                      mTvAddress.setText(houseListBeenList.get(0).getHouseAddress());
                  }else{
                      mTvBusiness.setText(businessTypeBeen.get(0).getTypeName());
                      typeId=businessTypeBeen.get(0).getId();
                  }
              }
          }
      });



      // The popup is focusable and fills the screen, so the back key reaches onKeyDown, which
      // closes it first.
      popupWindow = new PopupWindow(viewGroup,ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT,true);

      // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      // 设置点击窗口外边窗口消失
      popupWindow.setOutsideTouchable(true);
      // 显示在parent 控件下方
      popupWindow.showAsDropDown(parent,0, 0);

      // 设置窗口的布局更新
      popupWindow.update();

      mTvBusiness.setClickable(true);
      mTvAddress.setClickable(true);
  }

    /**
     * Lays out the photo grid four per row, starting with the add tile from initChoose. Tapping
     * the add tile opens the camera-or-album sheet while picList has fewer than four entries. With
     * four entries, meaning three photos and the add tile, it shows the three-photo limit toast
     * instead. Tapping a photo opens the gallery at that position.
     */
    public void choosePicInit(){
        initChoose();
        //每行4张图片
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        recycleViewAddPic.setLayoutManager(layoutManager);
        recycleViewAddPic.setAdapter(addWorkOrderAdapter);
        addWorkOrderAdapter.addData(picList);
        addWorkOrderAdapter.setChoosePicInterface(this);
        addWorkOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception from a tap, such as a position outside picList, is only printed,
                // so the screen stays open.
                try {
                    if(picList.size()<4){
                        if(picList.get(position).isType()){
                            addPic();
                        }else{
                            gotoShowImageActivity(uriList,position);
                        }
                    }else{
                        if(picList.get(position).isType()){
                            ToastUtils.showShortToast("最多只能选择3张照片");
                        }else{
                            gotoShowImageActivity(uriList,position);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Bottom sheet with three actions: 0 takes a photo, 1 opens the album, and 2 closes the sheet.
     */
    private void addPic() {
            picAnimationDialog = AnimationDialogFactory.creatSelectPicView(AddNewRepairActivity.this, new AnimationDialog.OnAnimtionDialogItemClickListenner() {
                @Override
                public void onAnimationDialogItemClickListenner(View v, Object... objects) {
                    int type = (int) objects[0];
                    switch (type) {
                        case 0:
                            //拍照
                            picAnimationDialog.dismiss();
                            takePhoto();
                            break;
                        case 1:
                            //相册
                            picAnimationDialog.dismiss();
                            openImageSelect();
                            break;
                        case 2:
                            picAnimationDialog.closeDialog();
                            break;
                    }
                }
            });
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }



    /**
     * 获取房屋地址
     */
    private void getHouseAddress(String communityExtId) {
        // Fetches the user's family houses, keeps only those whose community matches
        // communityExtId, and opens ChooseHouseActivity with them as an extra. When no house
        // matches, no screen opens and no message is shown. A failed response shows its error
        // message.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(this.<FamilyUserHouseResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<FamilyUserHouseResp>io_main())
                .subscribe(new Consumer<FamilyUserHouseResp>() {
                    @Override
                    public void accept(FamilyUserHouseResp familyUserHouseRespBaseResp) throws Exception {
                        if (familyUserHouseRespBaseResp.isSuccess()) {
                            if(familyUserHouseRespBaseResp.getData().getUserHouseItemList()!=null&&familyUserHouseRespBaseResp.getData().getUserHouseItemList().size()>0){

                                List<UserHouseItem> list=familyUserHouseRespBaseResp.getData().getUserHouseItemList();
                                // The list is cleared only when the response has houses. An empty
                                // response leaves the earlier entries in place.
                                houseListBeenList.clear();
                                for(UserHouseItem bean:list){
                                    if(bean.getCommunityExtId().equals(communityExtId)){
                                        HouseListBean houseListBean=new HouseListBean();
                                        houseListBean.setId(Integer.parseInt(bean.getHouseId()));
                                        houseListBean.setHouseAddress(bean.getHouseAddress());
                                        houseListBeenList.add(houseListBean);
                                    }
                                }


                                if(houseListBeenList!=null&&houseListBeenList.size()>0){
                                    Intent intent = new Intent(AddNewRepairActivity.this, ChooseHouseActivity.class);
                                    intent.putExtra(ChooseHouseActivity.CHOOSE_HOUSE,houseListBeenList);
                                    startActivity(intent);
                                }

                            }

                        } else {
                            ToastUtil.showShort(familyUserHouseRespBaseResp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }



    public void getPublicArea(){


        // Loads the public-area list for the community and opens BuildingFirstActivity with the
        // whole response as a Parcelable extra. An empty list shows the "no categories yet" toast
        // instead.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getWorkOrderCustomList(communityExtId)
                .compose(this.<CustomListRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<CustomListRsp>io_main())
                .subscribe(new Consumer<CustomListRsp>() {
                    @Override
                    public void accept(CustomListRsp customListRsp) throws Exception {
                        if (customListRsp.isSuccess()) {
                            if(customListRsp.getData()!=null&&customListRsp.getData().size()>0){
                                Intent intent = new Intent(AddNewRepairActivity.this, BuildingFirstActivity.class);
                                intent.putExtra(CustomTypeFirstActivity.CUSTOM_FIRST, (Parcelable) customListRsp);
                                startActivity(intent);
                            }else{
                                ToastUtils.showShortToast("暂无分类");
                            }

                        } else {
                            ToastUtil.showShort(customListRsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });


    }



    /**
     * 获取客户类型
     */
    private void getCustomType() {
        // Loads the business types for the community and opens CustomTypeFirstActivity with the
        // whole response as a Parcelable extra. An empty list shows the "no categories yet" toast.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getWorkOrderCustomType(communityExtId)
                .compose(this.<CustomTypeRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<CustomTypeRsp>io_main())
                .subscribe(new Consumer<CustomTypeRsp>() {
                    @Override
                    public void accept(CustomTypeRsp customTypeRsp) throws Exception {
                        if (customTypeRsp.isSuccess()) {
                            if(customTypeRsp.getData()!=null&&customTypeRsp.getData().size()>0){
                                Intent intent = new Intent(AddNewRepairActivity.this, CustomTypeFirstActivity.class);
                                intent.putExtra(CustomTypeFirstActivity.CUSTOM_FIRST, (Parcelable) customTypeRsp);
                                startActivity(intent);
                            }else{
                                ToastUtils.showShortToast("暂无分类");
                            }

                        } else {
                            ToastUtil.showShort(customTypeRsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }


    /**
     * 获取预约时间
     */
    private void getOrderTime(String communityExtId) {

        // Fetches the community's service hours before the time dialog opens. When both times are
        // present they are passed on, for example 08:00 and 18:00. When data is null or the
        // response reports failure, the full day from 00:00 to 24:00 is used. When data exists but
        // a time is missing, no dialog opens and the row is only made clickable again.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getWorkOrderCustomTime(communityExtId)
                .compose(this.<ServiceTimeRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ServiceTimeRsp>io_main())
                .subscribe(new Consumer<ServiceTimeRsp>() {
                    @Override
                    public void accept(ServiceTimeRsp orderTimeData) throws Exception {
                        if (orderTimeData.isSuccess()) {
                            if (orderTimeData.getData() != null) {
                                if (orderTimeData.getData().getStartTime() != null && orderTimeData.getData().getEndTime() != null) {
                                    beginTime = orderTimeData.getData().getStartTime();
                                    endTime = orderTimeData.getData().getEndTime();

                                    selectTime(beginTime,endTime);
                                }else{
                                    mTvTime.setClickable(true);
                                }
                            } else {
                                beginTime = "00:00";
                                endTime = "24:00";
                                selectTime(beginTime,endTime);
                            }
                        } else {
                            beginTime = "00:00";
                            endTime = "24:00";
                            selectTime(beginTime,endTime);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error re-enables the time row, so the user can try again.
                        mTvTime.setClickable(true);
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });

    }


    //选择时间
    private void selectTime(String startTime, String endTime) {

        // Opens the time dialog bound to mTvTime with the given range. The row is re-enabled right
        // after show, so later taps can open it again.
        new SelectTimeDialogSQBJ(AddNewRepairActivity.this, mTvTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, startTime, endTime, true).show();

        mTvTime.setClickable(true);
    }


    /**
     * Sends the work order, first making sure every picked photo has been uploaded. For example,
     * if photo A uploaded and photo B failed, then imgList holds A and failPicList holds B. Submit
     * uploads B with isSubmit true and returns, and B's success moves it to imgList and calls
     * submit again. Now failPicList is empty, so the request goes out with the URLs of both A and
     * B.
     */
    private void  submit(){

        String message = mEtContent.getText().toString();
        List<String> ossList = new ArrayList<>();
        // Only the first pending photo is retried per call. Each successful retry re-enters
        // submit, so several pending photos are uploaded one after another.
        if(failPicList.size()>0){
            uploadImg(failPicList.get(0),true);
            isSendFlag = true;
            return;
        }else{
            // URLs are collected in imgList order, which is the order in which uploads succeeded
            // rather than the pick order.
            if(imgList!=null&&imgList.size()>0){
                for(int i=0;i<imgList.size();i++){
                    ossList.add(imgList.get(i).getUrl());
                }
                isSendFlag = true;
            }

        }




        CustomCreateReq customCreateReq=new CustomCreateReq();
        // In public-area mode the house is not sent. Each area id is sent only when non-zero,
        // because 0 means the chosen area has no such level.
        if(isPublicArea){
            if(manageAreaId!=0){
                customCreateReq.setManageAreaId(manageAreaId);
            }
            if(floorId!=0){
                customCreateReq.setFloorId(floorId);
            }
            if(unitId!=0){
                customCreateReq.setUnitId(unitId);
            }
        }else{
            customCreateReq.setHouseId(houseId);
        }
        // The flag is sent in both modes, next to either the house id or the non-zero area ids.
        customCreateReq.setIsPublicArea(isPublicArea);
        if(visitTime!=null){
            customCreateReq.setVisitType("Visit");
            customCreateReq.setVisitTime(visitTime);
        }else{
            customCreateReq.setVisitType("Now");
        }




        // Each uploaded URL becomes one IMAGE resource of biz type COMMIT, and the same URL serves
        // as both the image and its thumbnail.
        List<CustomCreateReq.OrderResourcesBean> orderResourcesBeans=new ArrayList<>();
        for(String bean:ossList){
            CustomCreateReq.OrderResourcesBean orderResourcesBean=new CustomCreateReq.OrderResourcesBean();
            orderResourcesBean.setUrl(bean);
            orderResourcesBean.setThumbnails(bean);
            orderResourcesBean.setType("IMAGE");
            orderResourcesBean.setBizType("COMMIT");
            orderResourcesBeans.add(orderResourcesBean);
        }
        customCreateReq.setOrderResources(orderResourcesBeans);
        customCreateReq.setTypeId(typeId);
        // Level 1 and reception mode 2 are fixed for every order sent from this screen.
        customCreateReq.setLevelId(1);
        customCreateReq.setAcceptContent(message);
        customCreateReq.setReceptionModeId(2);
        // Name and phone come from the stored user preferences, not from anything entered on this
        // screen.
        customCreateReq.setUserName(SharedPreferencesUtil.getInstance(this).getname());
        customCreateReq.setPhone(SharedPreferencesUtil.getInstance(this).getPhone());
        customCreateReq.setCommunityExtId(communityExtId);


        // The loading dialog appears only once the photos are uploaded and the request is built;
        // both callbacks dismiss it.
        creatLoadingDialog();

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postCustomCreat(customCreateReq)
                .compose(this.<BaseCommenData>bindToLifecycle())
                .compose(RxSchedulersHelper.<BaseCommenData>io_main())
                .subscribe(new Consumer<BaseCommenData>() {
                    @Override
                    public void accept(BaseCommenData data) throws Exception {

                        dismissLoadingDialog();

                        // isSendFlag and the button are restored before the result is checked, so
                        // a failed order can be submitted again.
                        isSendFlag = true;
                        try {
                            if (applay != null && applay.isShowing()) {
                                applay.dismiss();
                            }
                            mBtnSubmit.setClickable(true);
                            if (data.isSuccess()) {
                                Toast.makeText(AddNewRepairActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                // The back paths send RESULT_CANCELED.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showShortToast(data.getErrorMsg());
                            }
                        }catch (Exception e){
                            mBtnSubmit.setClickable(true);
                            if (applay != null && applay.isShowing()) {
                                applay.dismiss();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {


                        dismissLoadingDialog();

                        isSendFlag = true;

                        mBtnSubmit.setClickable(true);
                        if (applay != null && applay.isShowing()) {
                            applay.dismiss();
                        }

                        ToastUtil.showShort(throwable.getMessage());
                    }
                });

    }





    /**
     * Creates the photo adapter and the three photo lists, and seeds picList with the add tile.
     * Its index of 100 sorts it after the photos as long as the pick indexes stay below 100.
     */
    public void initChoose() {
        addWorkOrderAdapter = new AddWorkOrderAdapter(AddNewRepairActivity.this);
        picList = new ArrayList<>();
        failPicList = new ArrayList<>();
        imgList = new ArrayList<>();
        HousingImageBean bean = new HousingImageBean();
        bean.setType(true);
        bean.setIndex(100);
        picList.add(bean);

        //初始化图片选择器
        initImagePicker();
    }

    //初始化图片选择器参数
    public void initImagePicker(){
        // Configures the shared ImagePicker instance with Glide loading, a camera entry in the
        // grid and no cropping.
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true); //显示拍照按钮

        imagePicker.setCrop(false);                                      //是否进行图片裁剪
        imagePicker.setSaveRectangle(true);                              //是否按矩形区域保存
        // openImageSelect sets this limit again before each album pick, using the grid's count at
        // that moment.
        imagePicker.setSelectLimit(10 - addWorkOrderAdapter.getItemCount());              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);             //裁剪框的形状
        imagePicker.setFocusWidth(800);                                  //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                                 //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                                     //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                                     //保存文件的高度。单位像素
    }

    // 按照index 进行排序
    private void collection(ArrayList<HousingImageBean> list) {
        // Sorts ascending by index, so photos follow pick order and the add tile with index 100
        // comes last. Subtraction is enough for these small non-negative indexes.
        Collections.sort(list, new Comparator<HousingImageBean>() {
            @Override
            public int compare(HousingImageBean left, HousingImageBean right) {
                return left.getIndex() - right.getIndex();
            }
        });
    }

    //拍照
    public void takePhoto() {
        // Opens the picker straight in camera mode with request code 666. onActivityResult handles
        // the result the same way as an album pick.
        Intent takePhotoIntent = new Intent(AddNewRepairActivity.this, ImageGridActivity.class);
        takePhotoIntent.putExtra("TAKE", true);
        startActivityForResult(takePhotoIntent,666);
    }

    //相册选择
    public void openImageSelect() {
        // The limit keeps the total at three photos, because the count includes the add tile. With
        // no photos the count is 1 and the limit is 3; with one photo it is 2 and the limit is 2.
        imagePicker.setSelectLimit(4 - addWorkOrderAdapter.getItemCount());
        Intent intent = new Intent(AddNewRepairActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 999);
    }



    /**
     * Wraps each URI as a PhotoInfo and opens the gallery at currItem. The position comes from the
     * grid, where photos sort by pick index ahead of the add tile.
     */
    private void gotoShowImageActivity(List<String> imageInfos, int currItem) {
        List<PhotoInfo> urlDatas = new ArrayList<>();
        for (int i = 0; i < imageInfos.size(); i++) {
            PhotoInfo data = new PhotoInfo();
            data.setPicUrl(imageInfos.get(i));
            urlDatas.add(data);
        }
        Intent intent = new Intent(AddNewRepairActivity.this, ImageGalleryActivity.class);
        intent.putExtra("index", currItem);
        intent.putParcelableArrayListExtra("ImageInfo", (ArrayList<? extends Parcelable>) urlDatas);
        startActivity(intent);
    }

    /**
     * Removes every entry whose index matches bean, including repeated copies. Matches are
     * gathered first and removed afterwards, so the list is not changed while it is being scanned.
     * A null list is ignored.
     */
    private void removeListItem(ArrayList<HousingImageBean> list,HousingImageBean bean){
        if(list!=null){
            ArrayList<HousingImageBean> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIndex() == bean.getIndex()){
                    arrayList.add(list.get(i));
                }
            }
            for (int i = 0; i < arrayList.size(); i++) {
                list.remove(arrayList.get(i));
            }
        }
    }



    //删除
    @Override
    public void onDelete(HousingImageBean bean) {
        // Removes the photo from the grid list, the URI list and both upload lists, then sorts
        // again. It adds the add tile back when it is missing and the grid has between one and
        // eight entries, and then redraws.
        picList.remove(bean);
        uriList.remove(bean.getUri());
        removeListItem(failPicList,bean);
        removeListItem(imgList,bean);

        collection(picList);
        if(picList.size()>0&&picList.size()<9){
            if(!isHasDefault(picList)){
                HousingImageBean item =new HousingImageBean();
                item.setType(true);
                item.setIndex(100);
                picList.add(item);
            }
        }
        addWorkOrderAdapter.setNewData(picList);
    }


    /**
     * Returns true when any entry is the add tile, which is marked by type true.
     */
    public boolean isHasDefault(List<HousingImageBean> picList){
        boolean isHasDefault=false;
        for(int i=0;i<picList.size();i++){
            if(picList.get(i).isType()){
                isHasDefault=true;
                break;
            }
        }
        return isHasDefault;
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results of both the camera (666) and the album (999). Each returned image
        // becomes a photo with the next index, its file and its file URI. It is added to uriList
        // and picList, the grid is re-sorted and redrawn, and its upload starts at once.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 999 || requestCode == 666) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for(int i=0; i<images.size();i++){
                    HousingImageBean housingImageBean = new HousingImageBean();
                    housingImageBean.setType(false);
                    housingImageBean.setFile(new File(images.get(i).path.toString()));
                    housingImageBean.setIndex(index);
                    String uri = Uri.fromFile(new File(images.get(i).path.toString())).toString();
                    housingImageBean.setUri(uri);
                    uriList.add(housingImageBean.getUri());
                    picList.add(housingImageBean);
                    index++;
                    if(picList.size()>9){
                        for(int j=0;j<picList.size();j++){
                            if(picList.get(j).isType()){
                                picList.remove(picList.get(j));
                            }
                        }
                    }
                    // Sorting after each add keeps the add tile after the new photo.
                    collection(picList);
                    addWorkOrderAdapter.setNewData(picList);
                    //上传图片
                    uploadImg(housingImageBean,false);
                }
            } else {
                ToastUtils.showShortToast("选择图片失败！");
            }
        }
    }


    /**
     * Starts the upload of one picked picture. With isSubmit false the picture is put in
     * failPicList before the request, so it counts as not yet uploaded until the server confirms.
     * A network error on a pick upload is swallowed, and the picture stays in failPicList for submit() to retry.
     * With isSubmit true the picture is already in failPicList, and a successful upload calls
     * submit() again.
     */
    public void uploadImg(HousingImageBean housingImageBean,boolean isSubmit){

        if(!isSubmit){
            failPicList.add(housingImageBean);
        }
        // The file is compressed before upload. It is sent as the "resource" form part together
        // with objectType PROPERTY and usageType REPAIR.
        File file = FileUtil.compressWithCompressor(this, housingImageBean.getFile());
        MultipartBody.Builder builder =  new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("resource", file.getName(),body);
        builder.addFormDataPart("objectType","PROPERTY");
        builder.addFormDataPart("usageType","REPAIR");
        List<MultipartBody.Part> parts = builder.build().parts();

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postUpload(parts)
                .compose(this.<UploadNewImgResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<UploadNewImgResp>io_main())
                .subscribe(new Consumer<UploadNewImgResp>() {
                    @Override
                    public void accept(UploadNewImgResp uploadImgResp) throws Exception {
                        // On success the returned data is stored as the photo's URL. Earlier
                        // imgList copies with the same index are removed first, so a photo that
                        // was retried appears there only once.
                        if(uploadImgResp.isSuccess()){
                            housingImageBean.setUrl(uploadImgResp.getData());
                            removeListItem(imgList,housingImageBean);
                            imgList.add(housingImageBean);
                            removeListItem(failPicList,housingImageBean);
                            if(isSubmit){
                                submit();
                            }
                        }else{
                            if(isSubmit){
                                ToastUtil.showToast(uploadImgResp.getErrorMsg());
                            }else{
                                // When the server rejects a pick upload, the photo is added to
                                // failPicList again. removeListItem later clears every copy by
                                // index, and submit retries it.
                                failPicList.add(housingImageBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On the submit path, a network error re-enables submit and shows the
                        // message. The photo stays in failPicList for the next attempt.
                        if(isSubmit){
                            mBtnSubmit.setClickable(true);
                            ToastUtil.showShort(throwable.getMessage());
                        }
                    }
                });

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open popup. With no popup open, the screen closes with
        // RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow!= null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }


        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Disposing the three subscriptions stops their handlers from writing to this finished
        // activity's views when later events arrive.
        super.onDestroy();
        if (disposable != null){
            disposable.dispose();
        }
        if(disposablePublicArea!=null){
            disposablePublicArea.dispose();
        }
        if(disposableChooseHouse!=null){
            disposableChooseHouse.dispose();
        }
    }



    /**
     * Dismisses only a dialog that exists and is showing, so both submit callbacks can call it
     * without checks.
     */
    private void dismissLoadingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * A new dialog is made for each call. A dim amount of 0 leaves the screen behind it undarkened
     * while the request runs.
     */
    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(AddNewRepairActivity.this);
        lodingDialog.show();
        Window window = lodingDialog.getWindow();
        window.setDimAmount(0);
    }




}
