/*
 * A screen for creating or editing one delivery address; the injected optStatus picks the mode,
 * and "edit" also needs a serialized AddressListBean under the "data" extra. layout clears the
 * fields, prefills them in edit mode, and only then attaches the text watchers that enable the
 * save button. Region and community are chosen in picker activities started for a result, and
 * onActivityResult writes regionId, regionType, regionName and villageId back for the save request
 * to read. Name and phone can be filled from a family-member dialog whose list is fetched over the
 * network and then kept for reuse. Add, update and delete each send a JSON request behind a
 * progress dialog and, on success, close the screen and broadcast change messages.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddAddressBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.DeleteAddressBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.Region;
import cn.ixnenia.Redesign.Function.OldClass.address.AddressProvinceActivity;
import cn.ixnenia.Redesign.Function.OldClass.address.AddressVillageActivity;
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberFamilyItem;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberListData;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberSelf;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@LAYOUT(R.layout.activity_addaddress)
public class AddAddressActivity  extends BaseActivity{
    /**
     * ADD and EDIT are the only optStatus values that saveResult acts on; its switch compares
     * exactly, while the title and prefill code use equalsIgnoreCase.
     */
    public static final String ADD = "add";
    public static final String EDIT = "edit";
    /**
     * Forwarded unchanged to both the region picker and the community picker.
     */
    @RESOURE("isFromGroupBuy")
    private boolean isFromGroupBuy;
    @RESOURE("isMyAddressManage")
    private boolean isMyAddressManage;
    /**
     * Must be non-null: initTitleManager and layout call equalsIgnoreCase on it, and saveResult
     * switches on it.
     */
    @RESOURE("optStatus")
    private String optStatus;

    @ID(R.id.addaddress_name_edt)
    private EditText nameEdt;
    @ID(R.id.addaddress_mobile_edt)
    private EditText mobileEdt;
    @ID(R.id.addaddress_region_txt)
    private TextView regionTxt;
    @ID(R.id.addaddress_detailaddress_txt)
    private TextView detailAddressTxt;
    @ID(R.id.addaddress_room_edt)
    private EditText roomEdt;

    /**
     * The four views with isBindListener are the ids dispatched in onClick.
     */
    @ID(isBindListener = true,value = R.id.addaddress_select_family_ly)
    private LinearLayout selectFamilyLy;
    @ID(isBindListener = true,value = R.id.addaddress_select_region_ly)
    private LinearLayout slRegionLy;
    @ID(isBindListener = true,value = R.id.addaddress_detailaddress_ly)
    private LinearLayout detailaddressLy;
    @ID(isBindListener = true,value = R.id.addaddress_save_btn)
    private Button saveBtn;
    /**
     * Set only in edit mode; submitEdit and the delete dialog read its id from it.
     */
    private AddressListBean addressModel;
    /**
     * Holds whichever dialog was created last, family picker or delete confirmation, so each
     * listener can close its own dialog through this field.
     */
    private AnimationDialog animationDialog;
    /**
     * Read from the intent in layout and passed to the pickers only when non-empty.
     */
    private String shopId;

    /**
     * The deepest region level chosen, from the edit prefill or the region picker; selectDetail
     * refuses to open until it is non-empty.
     */
    private String regionId;
    /**
     * Set only by the region picker result, so in edit mode it stays null until the region is
     * picked again, and the community picker then gets a null ProvinceName.
     */
    private String regionName;
    private String regionType;
    /**
     * Sent as the service area id in both add and update requests; the community picker result
     * overwrites it.
     */
    private String villageId;
    private String villageType;
    @Override
    public void initTitleManager() {
        super.initToolbar();
        if(optStatus.equalsIgnoreCase(EDIT)){
            toolbar.setCenterTitle("编辑收货地址");
            toolbar.setText(R.string.delete);
            // Delete is reachable from this right-hand text as well as from rightAction; both open
            // the same confirmation dialog.
            toolbar.getRightText().setOnClickListener(view -> showDeleteDialog());
        }else{
            toolbar.setCenterTitle("新增收货地址");
        }
    }

    @Override
    protected void layout() {
        super.layout();
        shopId = getIntent().getStringExtra("shopId");
        // Watchers are attached only after these resets and the edit prefill, in initViewEvent
        // below, so listeningInputStatus runs once after them to set the save button's state.
        nameEdt.setText("");
        mobileEdt.setText("");
        regionTxt.setText("");
        detailAddressTxt.setText("");
        roomEdt.setText("");
        if(optStatus.equalsIgnoreCase(EDIT)){
            // getSerializable is cast straight to AddressListBean, so edit mode needs the caller
            // to pass that type under "data".
            addressModel = (AddressListBean) getIntent().getExtras().getSerializable("data");
            villageId = addressModel.getServiceAreaId();
            villageType = addressModel.getServiceAreaType();
            getAddressDetail();
        }
        initViewEvent();
        listeningInputStatus();

    }
    /*编辑得时候展示地址信息*/
    private void getAddressDetail() {
        // A missing community leaves the detail text empty, which keeps save disabled until a
        // community is picked.
        Region community = addressModel.getCommunity();
        detailAddressTxt.setText(community!=null?addressModel.getCommunity().getName():"");
        //获取地址  如果县territry为-1则判断 city,如果city为-1，则使用province
        if("-1".equals(addressModel.getCounty().getRegionId())){
            if("-1".equals(addressModel.getCity().getRegionId())){
                regionId = addressModel.getProvince().getRegionId();
                regionType = addressModel.getProvince().getType();
            }else{
                regionId = addressModel.getCity().getRegionId();
                regionType = addressModel.getCity().getType();

            }
        }else{
            regionId =  addressModel.getCounty().getRegionId();
            regionType = addressModel.getCounty().getType();
        }
        nameEdt.setText(addressModel.getBuyerName());
        mobileEdt.setText(addressModel.getPhone());
        // The display text always joins all three names with spaces, even when a level's id is
        // "-1".
        regionTxt.setText(addressModel.getProvince().getName()+" "+addressModel.getCity().getName() + " "+addressModel.getCounty().getName());
        roomEdt.setText(addressModel.getHouseNumber());
    }

    private void initViewEvent() {
        // One watcher instance is shared by all five fields; only afterTextChanged does anything,
        // re-running the save button check.
        TextWatcher textWatcher = new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                listeningInputStatus();
            }
        };
        nameEdt.addTextChangedListener(textWatcher);
        mobileEdt.addTextChangedListener(textWatcher);
        // The region and detail views are TextViews filled by code, not typing, but setText still
        // fires the watcher, so picker results and dialog picks update the button too.
        regionTxt.addTextChangedListener(textWatcher);
        detailAddressTxt.addTextChangedListener(textWatcher);
        roomEdt.addTextChangedListener(textWatcher);
    }
    /*监听输入框的变化，来动态设置按钮的点击状态，即点击 or 不可点击*/
    private void listeningInputStatus(){
        // Save is enabled only when all five fields are non-empty. For example, with name, phone,
        // region and room filled but no community, the button stays disabled and gets the
        // unselected color.
        if(!StringUtil.isNotEmpty(nameEdt.getText().toString())||!StringUtil.isNotEmpty(mobileEdt.getText().toString())||!StringUtil.isNotEmpty(regionTxt.getText().toString())
                ||!StringUtil.isNotEmpty(detailAddressTxt.getText().toString())||!StringUtil.isNotEmpty(roomEdt.getText().toString())){
            saveBtn.setEnabled(false);
            saveBtn.setTextColor(getResources().getColor(R.color.txt_unselect));
        }else{
            saveBtn.setEnabled(true);
            saveBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        switch (viewId){
            case R.id.addaddress_select_family_ly:
                selectFamily();
                break;
            case R.id.addaddress_select_region_ly:
                selectRegion();
                break;
            case R.id.addaddress_detailaddress_ly:
                selectDetail();
                break;
            case R.id.addaddress_save_btn:
                saveResult();
                break;
        }
    }

    /**
     * Family list cache: once a load has put entries here, selectFamily shows the dialog from it
     * with no new request. getMembers appends the user's own entry to it.
     */
    List<UserFamilyMemberFamilyItem> familyMemberModels;
    UserFamilyMemberSelf selfMemberModels;
    /*选择家人*/
    private void selectFamily() {
        // An empty or null cache triggers the two-step load: houses first, then the members of one
        // house.
        if(familyMemberModels!=null && familyMemberModels.size()>0){
            showFamilyMemberDialog(familyMemberModels);
        }else{
            getFamilyHouses();
        }

    }
    /*家人房屋list*/
    private void getFamilyHouses(){
        // The request is bound to the activity lifecycle and delivered on the main thread. The
        // filter drops a null response or null data without any toast.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter(responseBean -> responseBean!=null && responseBean.getData()!=null)
                .subscribe(responseBean -> {
                            // A response that is not a success shows nothing.
                            if(responseBean.isSuccess()){
                                // The try also covers queryDefaultFamilyMember, so an exception
                                // there, such as a house with a null isDefault, ends in the
                                // failure toast.
                                try{
                                    ArrayList<UserHouseItem> userHouseItemList = responseBean.getData().getUserHouseItemList();
                                    if(userHouseItemList!=null && userHouseItemList.size()>0){
                                        queryDefaultFamilyMember(userHouseItemList);
                                    }else{
                                        NoteUtil.showSpecToast(this, "暂未添加家人信息");
                                    }
                                }catch (Exception e){
                                    NoteUtil.showSpecToast(this, "获取家人信息失败");
                                }
                            }
                        }
                        ,throwable -> {
                            NoteUtil.showSpecToast(this, "获取家人信息失败");
                        });
    }

    /*查询家人信息*/
    private void queryDefaultFamilyMember(ArrayList<UserHouseItem> userHouseItemList) {
        // The first house whose isDefault equals "YES" exactly wins. For houses [NO, YES, YES],
        // the members of the second house are loaded.
        for(int i=0;i<userHouseItemList.size();i++){
            UserHouseItem param = userHouseItemList.get(i);
            if(param.getIsDefault().equals("YES")){
                getMembers(param.getId());
                return;
            }
        }
        //有数据，但是其中没有默认数据，则取集合中第一个
        if(userHouseItemList!=null && userHouseItemList.size() > 0){
            getMembers(userHouseItemList.get(0).getId());
        }else {
            showShortToast("暂未添加家人信息");
        }
    }
    /*apiservice 获取家庭成员*/
    private void getMembers(String houseId){
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetUserFamilyMemberList(houseId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(responseBean -> {
                            if (responseBean.isSuccess()) {
                                UserFamilyMemberListData data = responseBean.getData();
                                // The list from the response is used and changed in place: a self
                                // entry built from nickname, phone and isSelf is added at its end.
                                familyMemberModels = data.getFamilyItems();
                                selfMemberModels = data.getSelf();
                                // A non-empty family list gets the self entry appended. An empty
                                // one with a self record becomes a one-item list holding only the
                                // user. With neither, only a toast is shown.
                                if(familyMemberModels.size()>0){
                                    if(selfMemberModels!=null){
                                        UserFamilyMemberFamilyItem newItem = new UserFamilyMemberFamilyItem();
                                        newItem.setNickName(selfMemberModels.getNickName());
                                        newItem.setPhone(selfMemberModels.getPhone());
                                        newItem.setIsSelf(selfMemberModels.getIsSelf());
                                        familyMemberModels.add(newItem);
                                    }
                                    showFamilyMemberDialog(familyMemberModels);
                                }else if(selfMemberModels!=null){
                                    UserFamilyMemberFamilyItem newItem = new UserFamilyMemberFamilyItem();
                                    newItem.setNickName(selfMemberModels.getNickName());
                                    newItem.setPhone(selfMemberModels.getPhone());
                                    newItem.setIsSelf(selfMemberModels.getIsSelf());
                                    familyMemberModels.add(newItem);
                                    showFamilyMemberDialog(familyMemberModels);
                                }else{
                                    showShortToast("暂未添加家人信息");
                                }

                            } else {
                                showShortToast("获取家人信息失败");
                            }
                        }
                        , throwable -> {
                            Logger.e(throwable.getMessage());
                            showShortToast("获取家人信息失败");
                        });
    }

    private void showFamilyMemberDialog(List<UserFamilyMemberFamilyItem> familyMemberModels) {
        // The dialog callback casts extra[0] to FamilyMemberModel and copies its nickname and
        // mobile into the two fields, which re-runs the save button check through the watcher.
        animationDialog = AnimationDialogFactory.creatDefaultFamilyMember(this, familyMemberModels, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... extra) {
                animationDialog.closeDialog();
                FamilyMemberModel oneModel = (FamilyMemberModel) extra[0];
                nameEdt.setText(oneModel.getNickName());
                mobileEdt.setText(oneModel.getMemberMobile());
            }
        });
        animationDialog.showDialog();
    }
    /*保存地址*/
    private void saveResult() {
        // Each branch calls a single request method; an optStatus matching neither constant
        // exactly does nothing.
        switch (optStatus){
            case ADD:
                submitAdd();
                break;
            case EDIT:
                submitEdit();
                break;
        }
    }
    /*提交地址的修改*/
    private void submitEdit() {
        modifyAddress();
    }
    /* 提交新增地址 */
    private void submitAdd() {
        addAdrress();
    }


    /*选择地址的省市区*/
    private void selectRegion() {
        // The result comes back in onActivityResult under GET_ADDRESS_PROVINCE.
        Intent addressIntent = new Intent(this, AddressProvinceActivity.class);
        if(StringUtil.isNotEmpty(shopId)){
            addressIntent.putExtra("ShopId", shopId);
        }
        addressIntent.putExtra("isFromGroupBuy", isFromGroupBuy);
        addressIntent.putExtra("isMyAddressManage", isMyAddressManage);
        startActivityForResult(addressIntent, MyAddressActivity.GET_ADDRESS_PROVINCE);
    }

    /*选择地址的详细地址，如小区、学校等*/
    private void selectDetail() {
        // The community picker needs the region id and type from the region step or the edit
        // prefill.
        if(regionId == null || "".equals(regionId)){
            showShortToast("请先选择省市区县信息!");
            return;
        }
        Intent parkIntent = new Intent(this, AddressVillageActivity.class);
        Bundle bundle = new Bundle();
        if(StringUtil.isNotEmpty(shopId)){
            bundle.putString("ShopId", shopId);
        }
        bundle.putString("RegionID",regionId);
        bundle.putString("ProvinceName", regionName);
        bundle.putString("Address_RegionType", regionType);
        // DeliveryType is sent as the literal string "deliveryType".
        bundle.putString("DeliveryType", "deliveryType");
        bundle.putBoolean("isFromGroupBuy", isFromGroupBuy);
        bundle.putBoolean("isMyAddressManage", isMyAddressManage);
        parkIntent.putExtras(bundle);
        startActivityForResult(parkIntent, MyAddressActivity.GET_ADDRESS_COMMUNITY);
    }
    private void addAdrress() {
        // Only the receiver name and house number are checked for emoji; phone and community text
        // are sent as they are.
        if (com.soltelor.ljy.frame.util.StringUtil.isContainsEmoji(nameEdt.getText().toString())) {//收货人包含表情
            showShortToast("收货人不能包含表情");
            return;
        }
        if (com.soltelor.ljy.frame.util.StringUtil.isContainsEmoji(roomEdt.getText().toString())) {//门牌号包含表情
            showShortToast("门牌号不能包含表情");
            return;
        }
        AddAddressBean bean = new AddAddressBean();
        bean.setBuyerName(nameEdt.getText().toString());
        bean.setPhone(mobileEdt.getText().toString());
        // The full address is region, community and room joined by single spaces. For example,
        // "R", "C" and "3-201" give "R C 3-201".
        bean.setDeliverAddress(regionTxt.getText().toString() + " " + detailAddressTxt.getText().toString() + " " + roomEdt.getText().toString());
        // isDefault is the literal "IsDefault", and the service area type is always "COMMUNITY"
        // whatever villageType holds.
        bean.setIsDefault("IsDefault");
        bean.setServiceAreaId(villageId);
        bean.setServiceAreaType("COMMUNITY");
        bean.setHouseNumber(roomEdt.getText().toString());
        bean.setCommunityName(detailAddressTxt.getText().toString());

        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "添加地址中");
        progressDialogUtil.show();
        // The failure text goes to the listener's constructor; the onError override here only
        // dismisses the progress dialog.
        new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "https://api.neighborhood.example/bapi/delivery/addDeliveryAddress.do", HttpCommonModel.class)
                .setReqEntity(bean).create()
                .asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this, "添加地址失败") {
                    @Override
                    public void onError(VolleyError error) {
                        progressDialogUtil.dismiss();
                    }

                    @Override
                    public void onResponse(HttpCommonModel obj) {
                        progressDialogUtil.dismiss();
                        // The try keeps an exception from the toast, finish or broadcasts from
                        // escaping the callback; it is only printed.
                        try {
                            showLongToast("添加地址成功");
                            // Here the screen finishes before the two messages are sent; the
                            // update path sends them first.
                            finishBase();
                            MessageManager.manager().sendMessage("optGoodsAddress");
                            com.soltelor.ljy.frame.manager.MessageManager.manager().sendMessageCommon("optAddress");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /*修改地址请求*/
    private void modifyAddress() {
        if (com.soltelor.ljy.frame.util.StringUtil.isContainsEmoji(nameEdt.getText().toString())) {//收货人包含表情
            showShortToast("收货人不能包含表情");
            return;
        }
        if (com.soltelor.ljy.frame.util.StringUtil.isContainsEmoji(roomEdt.getText().toString())) {//门牌号包含表情
            showShortToast("门牌号不能包含表情");
            return;
        }
        AddAddressBean bean = new AddAddressBean();
        bean.setBuyerName(nameEdt.getText().toString());
        bean.setPhone(mobileEdt.getText().toString());
        bean.setServiceAreaId(villageId);
        bean.setServiceAreaType("COMMUNITY");
        // The update is keyed by the id of the address passed in, so this path needs edit mode.
        // Unlike add, it sends no isDefault.
        bean.setId(String.valueOf(addressModel.getId()));
        bean.setDeliverAddress(regionTxt.getText().toString() + " " + detailAddressTxt.getText().toString() + " " + roomEdt.getText().toString());
        bean.setHouseNumber(roomEdt.getText().toString());
        bean.setCommunityName(detailAddressTxt.getText().toString());

        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "修改地址中");
        progressDialogUtil.show();
        new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "https://api.neighborhood.example/bapi/delivery/updateDeliveryAddress.do", HttpCommonModel.class)
                .setReqEntity(bean).create()
                .asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this, "修改地址失败") {
                    @Override
                    public void onError(VolleyError error) {
                        progressDialogUtil.dismiss();
                    }

                    @Override
                    public void onResponse(HttpCommonModel obj) {
                        progressDialogUtil.dismiss();
                        try {
                            showLongToast("修改地址成功");
                            MessageManager.manager().sendMessage("optGoodsAddress");
                            com.soltelor.ljy.frame.manager.MessageManager.manager().sendMessageCommon("optAddress");
                            // Finishing comes after both broadcasts in the update path.
                            finishBase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void backAction() {
        super.backAction();
        // finishBase runs after the base class's back handling.
        finishBase();
    }

    @Override
    public void rightAction() {
        super.rightAction();
        // rightAction opens the delete dialog too, and that dialog reads addressModel's id.
        showDeleteDialog();
    }
    /*编辑地址展示删除*/
    private void showDeleteDialog() {
        animationDialog = AnimationDialogFactory.creatSimpleSure(this, "确定要删除地址？", "取消","确定", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... extra) {
                animationDialog.dismiss();
                // The dialog reports the clicked button's index in extra[0]; only index 1 deletes,
                // and any other index just closes the dialog.
                Integer clickPosition = (Integer) extra[0];
                if(clickPosition==1){
                    deleteAddress(""+addressModel.getId());
                }
            }
        });
        animationDialog.showDialog();
    }
    /*删除地址 doNetWork*/
    private void deleteAddress(String id) {
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "删除中");
        progressDialogUtil.show();

        // The delete request carries only the address id.
        DeleteAddressBean bean = new DeleteAddressBean();
        bean.setId(id);

        new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "https://api.neighborhood.example/bapi/delivery/deleteDeliveryAddress.do", HttpCommonModel.class)
                .setReqEntity(bean).create()
                .asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this, "删除地址失败") {
                    @Override
                    public void onError(VolleyError error) {
                        progressDialogUtil.dismiss();
                    }

                    @Override
                    public void onResponse(HttpCommonModel obj) {
                        progressDialogUtil.dismiss();
                        try {
                            showShortToast("删除地址成功");
                            finishBase();
                            // Delete sends only "optGoodsAddress", not the "optAddress" message
                            // that add and update also send.
                            MessageManager.manager().sendMessage("optGoodsAddress");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the picker's result code must match, so a cancelled picker
        // changes nothing. A match expects data with extras.
        if(requestCode== MyAddressActivity.GET_ADDRESS_PROVINCE && resultCode== MyAddressActivity.SET_ADDRESS_PROVINCE){
            // The region id comes from "CountyTownID" and the display name from "CityName". The
            // community is cleared because it belonged to the old region, which disables save
            // until a new one is picked.
            regionId = data.getExtras().getString("CountyTownID");
            regionType = data.getExtras().getString("Address_RegionType");
            regionName = data.getExtras().getString("CityName");
            regionTxt.setText(regionName);
            detailAddressTxt.setText("");
        }else if(requestCode == MyAddressActivity.GET_ADDRESS_COMMUNITY  && resultCode == MyAddressActivity.SET_ADDRESS_COMMUNITY){
            // Stores the chosen community's id and type and shows its name, which re-runs the save
            // button check.
            villageId = data.getExtras().getString("Address_VillageID");
            villageType = data.getExtras().getString("Address_RegionType");
            detailAddressTxt.setText(data.getExtras().getString("Address_VillageName"));
        }
    }
}
