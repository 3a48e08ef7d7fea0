/*
 * Collects a house-authentication application (name, reason, authentication type and up to three
 * photos) and posts it for the house and community carried in the launching intent. Each photo
 * picked from the camera or album comes back in onActivityResult and is added to picList, which
 * the grid shows with a trailing "add" placeholder. The photo is uploaded at once: success stores
 * its server URL and moves it into imgList, while a pending or failed photo stays in failPicList.
 * commitMethod will not submit while failPicList is non-empty; it retries the first failed photo,
 * and that retry's success calls commitMethod again, so the request goes out only once every photo
 * has a URL. isSendFlag keeps one submit in flight per tap, and a successful submit leads through
 * a dialog to authResult, which opens the chat screen and clears the certification flow.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.AddPropertyGridAdapter;
import cn.ixnenia.Redesign.Function.Financing.util.BottomMsgDialog;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.certification.model.CertificationFlowModel;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.adapter.housingsale.AddHousingSourceAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.forum.responseBean.UploadNewImgResp;
import cn.ixnenia.bean.housingsale.HousingImageBean;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.bean.square.requestBean.UserAuthHouseApplyReq;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.FileUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.fragment.GlideImageLoader;
import cn.ixnenia.fragment.housingsale.ChoosePicInterface;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.fragment.NearIMMsgFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@LAYOUT(R.layout.activity_auth_inputinfo)
@FLOW("certificationResidentsFlow")
public class InputInfoAuthentucateNewActivity extends BaseActivity implements ChoosePicInterface {

    /**
     * All view fields are filled by the generated view binding before layout() runs, and are set
     * to null again on unbind.
     */
    TextView addressTxt;
    EditText nameEdt;
    TextView phoneTxt;
    EditText reasonEdt;
    GridView gridView;
    TextView tipsTxt;

    TextView mContentSize;
    RadioGroup mAuthType;

    Button mNext;

    RecyclerView recycleViewAddPic;


    private CertificationFlowModel regionModel;
    private AnimationDialog picAnimationDialog;
    private String authType = "0";//0-默认未选择 1-主业主 2-其他业主 3-租客
    private AddPropertyGridAdapter gridAdapter;

    /**
     * Sequence number given to each picked photo; it is both the sort key for picList and the
     * identity removeListItem matches on, while the placeholder always uses 100 so it sorts after
     * photos whose index is below 100.
     */
    private int index = 0;
    /**
     * Cleared when a submit starts, and set back when the response or error arrives or right after
     * a retry upload is started, so a second tap meanwhile is ignored.
     */
    private boolean isSendFlag = true;

    ImagePicker imagePicker = ImagePicker.getInstance();
    ProgressDialogUtil progressDialog;

    /**
     * Photos queued for upload and not yet confirmed; commitMethod refuses to submit until this is
     * empty.
     */
    ArrayList<HousingImageBean> failPicList;
    /**
     * What the grid shows: picked photos sorted by index, plus at most one placeholder item whose
     * isType() is true.
     */
    ArrayList<HousingImageBean> picList;
    /**
     * Photos whose upload succeeded; their getUrl() holds the server id sent with the application.
     */
    ArrayList<HousingImageBean> imgList;

    private ArrayList<File> files;
    private AddHousingSourceAdapter addHousingSourceAdapter;
    /**
     * File URIs of the picked photos in pick order, handed to the gallery; a grid position is used
     * directly as an index into it.
     */
    ArrayList uriList = new ArrayList();
    private static String REPAIR_UPLOAD_IMG = "LeHomeApp/repair_select.jpg";
    private static String REPAIR_UPLOAD_CAMERAIMG = "/repair_camera.jpg";

    @Override
    protected void layout() {
        failPicList = new ArrayList<>();
        picList = new ArrayList<>();
        imgList = new ArrayList<>();
        files = new ArrayList<>();
        // regionModel supplies the address shown here and the house, community ext and community
        // ids read later by commitMethod and authResult.
        CertificationFlowModel regionModel = (CertificationFlowModel) getIntent().getExtras().get("regionModel");
        this.regionModel = regionModel;
        addressTxt.setText(regionModel != null ? regionModel.getAbsAddress() : "");
        // The 200 passed here is the same limit shown by the "n/200" counter below.
        MethodUtils.getInstance().setEmojiFilter(reasonEdt, 200);
        choosePicInit();
        phoneTxt.setText(SharedPreferencesUtil.getInstance(this).getPhone());
        // Each radio choice sets the authType code that commitMethod maps to a house type, swaps
        // the tip text, and tries to enable the submit button.
        mAuthType.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_auth_type1:
                    authType = "1";
                    tipsTxt.setText("上传购房合同、物业缴费证明、房产证或身份证照等有助于物业快速核实身份，通过你的认证申请。");
                    setBtnLight();
                    break;
                case R.id.rb_auth_type2:
                    authType = "2";
                    tipsTxt.setText("上传购房合同、物业缴费证明、房产证或身份证照等有助于物业快速核实身份，通过你的认证申请。");
                    setBtnLight();
                    break;
                case R.id.rb_auth_type3:
                    authType = "3";
                    tipsTxt.setText("上传租房合同等有助于物业快速核实身份，通过你的认证申请。");
                    setBtnLight();
                    break;
            }
        });

        Observable<CharSequence> nameObservable = RxTextView.textChanges(nameEdt);
        Observable<CharSequence> reasonObservable = RxTextView.textChanges(reasonEdt);

        // Shows the reason length against the limit, e.g. 12 characters gives "12/200".
        reasonObservable
                .map(charSequence -> String.valueOf(charSequence.length())).subscribe(s -> {
            mContentSize.setText(String.valueOf(s + "/200"));
        });

        // authType is read only when a text field emits, so picking a radio button alone does not
        // re-run this check; setBtnLight covers that case by enabling the button when both fields
        // already hold text.
        Observable.combineLatest(nameObservable, reasonObservable,
                (name, reason) -> name.length() > 0 && reason.length() > 0 && !TextUtils.equals(authType, "0"))
                .subscribe(b -> RxView.enabled(mNext).accept(b));


    }


    public void choosePicInit() {
        // initChoose must run first, because it creates the adapter and the placeholder-only
        // picList used just below.
        initChoose();
        // Four photo cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recycleViewAddPic.setLayoutManager(gridLayoutManager);
        recycleViewAddPic.setAdapter(addHousingSourceAdapter);
        addHousingSourceAdapter.addData(picList);
        addHousingSourceAdapter.setChoosePicInterface(this);
        addHousingSourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    // picList below 4 means at most two photos plus the placeholder, so tapping
                    // the placeholder opens the picker; with three photos and the placeholder
                    // (size 4) it shows the three-photo limit instead, and tapping a photo opens
                    // the gallery in either case.
                    if (picList.size() < 4) {
                        if (picList.get(i).isType()) {
                            addPic();
                        } else {
                            gotoShowImageActivity(uriList, i);
                        }
                    } else {
                        if (picList.get(i).isType()) {
                            ToastUtils.showShortToast("最多只能选择3张照片");
                        } else {
                            gotoShowImageActivity(uriList, i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only ever enables the button; it never disables it.
     */
    private void setBtnLight() {
        if (!TextUtils.isEmpty(nameEdt.getText().toString()) &&
                !TextUtils.isEmpty(reasonEdt.getText().toString())) {
            mNext.setTextColor(getResources().getColor(R.color.white));
            mNext.setEnabled(true);
        }
    }

    @Override
    protected void event() {

    }

    @Override
    public void initTitleManager() {
        initToolbar();
        toolbar.setCenterTitle(R.string.certification_other_title);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.auth_inputInfo_commitBtn) {
            // Dropping the old dialog makes commitMethod create a fresh one for this submit.
            progressDialog = null;
            if (isSendFlag) {
                isSendFlag = false;
                commitMethod();
            }

        }
    }

    /**
     * 选择图片方式（拍照或相册）
     */
    private void addPic() {
        // Option 0 takes a photo, 1 opens the album, and 2 closes the dialog without picking.
        picAnimationDialog = AnimationDialogFactory.creatSelectPicView(this, (view, os) -> {
            int position = ((Integer) os[0]).intValue();
            switch (position) {
                case 0:
                    picAnimationDialog.dismiss();
                    takePhoto();
                    break;
                case 1:
                    picAnimationDialog.dismiss();
                    openImageSelect();
                    break;
                case 2:
                    picAnimationDialog.closeDialog();
                    break;
            }
        });
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);

        picAnimationDialog.showDialog();
    }

    /**
     * 提交
     */
    private void commitMethod() {
        if (progressDialog == null)
            progressDialog = new ProgressDialogUtil(this, "正在提交");
        progressDialog.show();
        final List<String> imageId = new ArrayList<>();
        // A pending upload blocks submission: the first one is retried and this call ends, and the
        // retry's success handler calls commitMethod again, which repeats until failPicList is
        // empty.
        if (failPicList.size() > 0) {
            uploadImg(failPicList.get(0), true);
            isSendFlag = true;
            return;
        }
        if (imgList != null && imgList.size() > 0) {

            // imgList is in upload-completion order, which can differ from the order photos were
            // picked.
            for (int i = 0; i < imgList.size(); i++) {
                imageId.add(imgList.get(i).getUrl());
            }
        }

        String reason = reasonEdt.getText().toString();
        String name = nameEdt.getText().toString().trim();
        UserAuthHouseApplyReq p = new UserAuthHouseApplyReq();
        p.setHouseId(regionModel.houseId);
        // Auth codes map as 1 to MAIN, 2 to HOME and 3 to RENTER; the unselected code 0 sends an
        // empty type.
        switch (authType) {
            case "1":
                p.setHouseType("MAIN");
                break;
            case "2":
                p.setHouseType("HOME");
                break;
            case "3":
                p.setHouseType("RENTER");
                break;
            default:
                p.setHouseType("");
                break;
        }

        p.setCommunityExtId(regionModel.communityExtId);
        p.setReason(reason);
        p.setName(name);
        p.setMobile(SharedPreferencesUtil.getInstance(this).getPhone());
        // The request has three image slots, so only the first three URLs are sent.
        if (imageId.size() > 0) {
            for (int i = 0; i < imageId.size(); i++) {
                if (i == 0) {
                    p.setFirstImageId(imageId.get(i));
                }
                if (i == 1) {
                    p.setSecondImageId(imageId.get(i));
                }
                if (i == 2) {
                    p.setThirdImageId(imageId.get(i));
                }

            }
        }

        BaseNetEngine engine = BaseNetEngine.getInstance();
        Flowable<HttpCommenSuccessResp> singleObservable = engine.getsApiService(ApiInterface.class).mPostUserAuthHouseApply(p);
        // The request is bound to the activity lifecycle and run through the project's scheduler
        // transformer before the callbacks below run.
        singleObservable.compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(
                        resp -> {
                            isSendFlag = true;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (resp.isSuccess()) {
                                // After a successful submit the photo state is dropped, because
                                // the dialog's button leaves this screen through authResult.
                                picList = null;
                                failPicList = null;
                                index = 0;
                                files = null;
                                uriList = null;
                                showBottomDialog("认证信息提交成功");
                            } else {
                                if (StringUtil.isNotEmpty(resp.getErrorMsg())) {
                                    ToastUtil.showShort(resp.getErrorMsg());
                                } else {
                                    showShortToast("提交失败");
                                }
                            }

                        }, throwable -> {
                            isSendFlag = true;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // A network error only logs; the user sees the progress dialog close
                            // with no message.
                            Logger.e(throwable.getMessage());
                        });

    }

    private void showBottomDialog(String msg) {
        // Tapping the dialog's "确定" button runs authResult.
        BottomMsgDialog dialog = new BottomMsgDialog(this, R.drawable.result_ico_2, msg, "", view -> {
            authResult();
        }, "确定", getResources().getColor(R.color.new_btn_bg), false);
        dialog.show();
    }

    //认证成功后跳转方法
    private void authResult() {
        // Sets a static field on ChatActivity before the next screen is launched.
        ChatActivity.bottomFragment = NearIMMsgFragment.u_c_Fragment;
        Intent sendMessage = new Intent(this, LeHomeActivity.class);
        // The two ids carry prefixes, "U" for the user and "C" for the community, e.g. user 42
        // becomes "U42".
        sendMessage.putExtra("userId", "U" + SharedPreferencesUtil.getInstance(this).getuserId());
        sendMessage.putExtra("otherId", "C" + regionModel.communityId);
        startActivity(sendMessage);
        // Clears the flow registered under the same name as this class's @FLOW annotation, then
        // broadcasts the success message.
        ActivityManager.shareInstance().clearFlow("certificationResidentsFlow");
        MessageManager.manager().sendMessage("authentication_success");
    }

    @Override
    public void finish() {
        picList = null;
        failPicList = null;
        index = 0;
        files = null;
        uriList = null;
        super.finish();
    }


    public void initChoose() {
        // The adapter is created here, so choosePicInit can attach and fill it.
        addHousingSourceAdapter = new AddHousingSourceAdapter(this);
        picList = new ArrayList<>();
        failPicList = new ArrayList<>();
        imgList = new ArrayList<>();
        HousingImageBean img = new HousingImageBean();
        img.setType(true);
        // Index 100 keeps the placeholder after the photos when collection() sorts picList.
        img.setIndex(100);
        picList.add(img);
        initImagePicker();
    }

    public void initImagePicker() {
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // openImageSelect sets this limit again from the current item count each time the album is
        // opened.
        imagePicker.setSelectLimit(10 - (addHousingSourceAdapter.getItemCount()));    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                     //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                     //保存文件的高度。单位像素

    }


    private void collection(ArrayList<HousingImageBean> arrayLists) {
        // Sorts in place by ascending index; subtraction is used directly because indexes are
        // small sequence numbers or 100.
        Collections.sort(arrayLists, new Comparator<HousingImageBean>() {
            @Override
            public int compare(HousingImageBean o1, HousingImageBean o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
    }

    public void takePhoto() {
        // The result returns with request code 666, which onActivityResult handles the same way as
        // an album pick.
        Intent intent = new Intent(InputInfoAuthentucateNewActivity.this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 666);
    }

    public void openImageSelect() {
        // When the adapter holds picList's items, e.g. one photo plus the placeholder (2 items),
        // this allows 4 - 2 = 2 more, so the total can reach three photos.
        imagePicker.setSelectLimit(4 - (addHousingSourceAdapter.getItemCount()));    //选中数量限制
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 999);
    }

    /**
     * Opens the image gallery at the tapped position over all picked URIs.
     */
    private void gotoShowImageActivity(List<String> bigImgs, int position) {
        ArrayList<PhotoInfo> imgs = new ArrayList<>();
        for (int i = 0; i < bigImgs.size(); i++) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPicUrl(bigImgs.get(i));
            imgs.add(photoInfo);
        }
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putParcelableArrayListExtra("ImageInfo", imgs);
        startActivity(intent);
    }

    /**
     * Matches by index, not by object identity, so any bean carrying the same index is removed;
     * matches are collected first and removed afterwards so removal does not shift positions
     * mid-loop.
     */
    private void removeListItem(ArrayList<HousingImageBean> arrayList, HousingImageBean bean) {

        if (arrayList != null) {
            List list = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getIndex() == bean.getIndex()) {
                    list.add(arrayList.get(i));
                }
            }
            for (int k = 0; k < list.size(); k++) {
                arrayList.remove(list.get(k));
            }
        }

    }

    @Override
    public void onDelete(HousingImageBean picPath) {
        // The photo is dropped from every list that may hold it, so it is neither shown,
        // re-uploaded nor submitted.
        picList.remove(picPath);
        uriList.remove(picPath.getUri());
        removeListItem(failPicList, picPath);
        removeListItem(imgList, picPath);
        collection(picList);
        // Re-adds the placeholder if a delete left none, as long as there are fewer than 9 items.
        if (picList.size() > 0 && picList.size() < 9 && !isHasDefault(picList)) {
            HousingImageBean img = new HousingImageBean();
            img.setType(true);
            img.setIndex(100);
            picList.add(img);
        }
        addHousingSourceAdapter.setNewData(picList);
    }

    public boolean isHasDefault(List<HousingImageBean> arrayList) {
        boolean isHasDefault = false;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isType()) {
                isHasDefault = true;
                break;
            }
        }
        return isHasDefault;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with result code 1004 are handled; any other result is ignored
        // without a message.
        if (resultCode == 1004) {
            if (data != null && requestCode == 999 || requestCode == 666) {
                // The picker returns the chosen images as a serializable list under
                // "extra_result_items".
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (int i = 0; i < images.size(); i++) {
                    HousingImageBean img = new HousingImageBean();
                    img.setType(false);
                    img.setFile(new File(images.get(i).path.toString()));
                    // Each photo takes the next index, so later picks sort after earlier ones;
                    // e.g. picks at index 0 and 1 give the next photo index 2.
                    img.setIndex(index);
                    String uri = Uri.fromFile(new File(images.get(i).path.toString())).toString();
                    img.setUri(uri);
                    uriList.add(img.getUri());
                    picList.add(img);
                    index++;

                    // The placeholder is removed only once picList exceeds 9 items.
                    if (picList.size() > 9) {
                        for (int k = 0; k < picList.size(); k++) {
                            if (picList.get(k).isType()) {
                                picList.remove(picList.get(k));
                            }
                        }
                    }
                    // Each photo is sorted in, shown and uploaded inside the loop, one upload per
                    // picked image.
                    collection(picList);
                    addHousingSourceAdapter.setNewData(picList);
                    uploadImg(img, false);
                }
            } else {
                ToastUtils.showShortToast("选择图片失败！");
            }

        }
    }

    private void uploadImg(HousingImageBean data, boolean isRetry) {
        // A first upload enters failPicList before the request, so it counts as pending until its
        // success handler removes it; a retry is already in the list.
        if (!isRetry) {
            failPicList.add(data);
        }
        // The image is compressed before upload, and the compressed file is sent as the "resource"
        // part.
        File file = FileUtil.compressWithCompressor(this, data.getFile());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("resource", file.getName(), fileRQ);
        builder.addFormDataPart("objectType", "PROPERTY");
        builder.addFormDataPart("usageType", "REPAIR");
        List<MultipartBody.Part> parts = builder.build().parts();
        BaseNetEngine engine = BaseNetEngine.getInstance();
        Flowable<UploadNewImgResp> singleObservable = engine.getsApiService(ApiInterface.class).postUpload(parts);
        singleObservable.compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(
                        response -> {
                            // On success the server id becomes the bean's URL, the bean replaces
                            // any earlier entry with the same index in imgList, and it leaves
                            // failPicList; a retry then re-enters commitMethod.
                            if (response.isSuccess()) {
                                data.setUrl(response.getData());
                                removeListItem(imgList, data);
                                imgList.add(data);
                                removeListItem(failPicList, data);
                                if (isRetry) {
                                    commitMethod();
                                }
                            } else {
                                // A failed retry ends the submit attempt here with the server's
                                // message.
                                if (isRetry) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    ToastUtil.showToast(response.getErrorMsg());
                                } else {
                                    failPicList.add(data);
                                }
                            }
                        }, throwable -> {
                            // A network error on a first upload shows nothing, and the photo stays
                            // in failPicList for the next commitMethod to retry.
                            if (isRetry) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastUtils.showShortToast("图片上传失败");
                            }
                        });
    }


}
