/*
 * Shows the signed-in user's profile and lets them change it: every onResume reads cached values
 * from SharedPreferencesUtil into the views, masking the phone number and ID card. Age group and
 * gender are picked in bottom dialogs, shown at once, and sent with putUserInfor. An avatar is
 * taken by camera or picked from the album, uploaded as a multipart form, and the returned URL is
 * then saved with a second putUserInfor call. Logging out calls the logout API, then clears the
 * stored login data and cached lists across three stores and posts refresh events on RxBus. Each
 * request is bound to the activity lifecycle and passed through the shared io_main transformer.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.bean.BrighScreenEventBean;
import cn.ixnenia.bean.DataBean;
import cn.ixnenia.bean.find.rxbus.EventFind;
import cn.ixnenia.bean.find.rxbus.EventRedPackage;
import cn.ixnenia.bean.find.rxbus.EventUserAsset;
import cn.ixnenia.bean.forum.responseBean.UploadNewImgResp;
import cn.ixnenia.bean.myhome.UserInforEvent;
import cn.ixnenia.bean.myhome.responseBean.LogoutRsp;
import cn.ixnenia.bean.myhome.responseBean.UpdateInforRep;
import cn.ixnenia.bean.oauth2.req.UpdateUserInfor;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.HomeTabManager;
import cn.ixnenia.common.utils.LocalTokenUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.lib.utils.UriTools;
import cn.ixnenia.rxbus.RXEvent.EvlauteAdminEvent;
import cn.ixnenia.rxbus.RxBus;

import com.dalverix.door.beaconlogic.BeaconKeyProvider;
import com.android.networkengine.NetWorkUtilMAPI;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRspBean;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRsqBean;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.functions.Consumer;

/**
 * 个人资料
 */
@LAYOUT(R.layout.activity_userinformation)
public class UserInformationActivity extends BaseActivity {
    /**
     * Avatar row; like every field marked isBindListener = true, its clicks arrive in onClick,
     * whose switch handles exactly these six views.
     */
    @ID(isBindListener = true, value = R.id.userinformation_usericon_ly)
    private LinearLayout userIconLy;
    @ID(R.id.userinformation_usericon_img)
    private SmartCircleImageView userIconImg;
    @ID(isBindListener = true, value = R.id.person_out_txt)
    private TextView personOutTxt;
    @ID(R.id.userinformation_account_ly)
    private LinearLayout accountLy;
    @ID(R.id.userinformation_account_txt)
    private TextView accountTxt;
    @ID(R.id.userinformation_realname_ly)
    private LinearLayout realNameLy;
    @ID(R.id.userinformation_realname_txt)
    private TextView realNameTxt;
    @ID(R.id.userinformation_idcard_ly)
    private LinearLayout idcardLy;
    @ID(R.id.userinformation_idcard_txt)
    private TextView idcardTxt;
    /**
     * Prompt shown in place of the nickname when no nickname is stored.
     */
    @ID(R.id.userinformation_nicname_set_txt)
    private TextView nicNameSetTxt;
    /**
     * Container for the real-name and ID card rows, hidden when no ID card number is stored.
     */
    @ID(R.id.userinformation_realnameInfo_ll)
    private LinearLayout realnameInfo_ll;
    @ID(R.id.userinformation_nicname_txt)
    private TextView nicNameTxt;
    @ID(isBindListener = true, value = R.id.userinformation_nicname_ly)
    private LinearLayout nicNameLy;
    @ID(R.id.userinformation_age_txt)
    private TextView mTvAge;
    @ID(isBindListener = true, value = R.id.userinformation_age_ly)
    private LinearLayout mLinearAge;
    @ID(R.id.userinformation_gender_txt)
    private TextView mTvGender;
    @ID(isBindListener = true, value = R.id.userinformation_gender_ly)
    private LinearLayout mLinearGender;
    @ID(isBindListener = true, value = R.id.userinformation_unsubscribe_ly)
    private LinearLayout userinformation_unsubscribe_ly;
    /**
     * Request codes for onActivityResult: TAKINH_PICTURES for the camera, ALUM for the album, CLIP
     * for a cropped image; CAMERA_QRCODE is only used as the camera-plus-storage permission
     * request code.
     */
    public static final int TAKINH_PICTURES = 0X01;
    private static final int CAMERA_QRCODE = 100;
    public static final int ALUM = 0X02;
    public static final int CLIP = 0X03;
    private AnimationDialog animationDialog;
    /**
     * Shared by the age, gender and avatar pickers; each click builds a new dialog into this
     * field, and the listeners read the field, so they act on the picker created last.
     */
    private AnimationDialog picAnimationDialog;
    /**
     * Assigned when the camera option is chosen, before any permission check, so the permission
     * callback and onActivityResult both work with the same file.
     */
    private File picTempFile;
    private File cropTempFile;
    /**
     * Last avatar URL passed to savaUserInfo; the success callback there uses the parameter of the
     * same name.
     */
    private String iconImgUrl;
    private ProgressDialogUtil progressDialogUtil;
    private AnimationDialog permissonDialog;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        // Title shown in the bar set up by the base class.
        getTitleManager().setTitle("我的信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a nickname changed in ModifyPersonInfoActivity
        // shows up without extra wiring; the values come from SharedPreferencesUtil.
        setUserInfo(StaticInfo.data);
    }

    private void setUserInfo(DataBean data) {
        String idCardNumber = SharedPreferencesUtil.getInstance(this).getIdCardNumber();
        String realName = SharedPreferencesUtil.getInstance(this).getRealName();
        // An empty or missing ID card number hides the whole real-name block, even if a real name
        // is stored.
        if (TextUtils.isEmpty(idCardNumber)) {
            realnameInfo_ll.setVisibility(View.GONE);
        } else {
            realnameInfo_ll.setVisibility(View.VISIBLE);
            realNameTxt.setText(realName);
            idcardTxt.setText(hindIdCardMiddle(idCardNumber));
        }
        // The phone number is masked with "*" by StringUtil.hideString before display.
        accountTxt.setText(StringUtil.hideString(SharedPreferencesUtil.getInstance(this).getphone_name(), "*"));
        // Brings the chat icon record in line with the stored avatar URL before the image view
        // loads it.
        saveIMIcon(this, SharedPreferencesUtil.getInstance(this).getimageurl());
        userIconImg.setImageUrl(SharedPreferencesUtil.getInstance(this).getimageurl());
        // With a non-empty nickname the prompt is hidden and the nickname is shown; otherwise only
        // the prompt is shown.
        if (StringUtil.isNotEmpty(SharedPreferencesUtil.getInstance(this).getname())) {
            nicNameSetTxt.setVisibility(View.GONE);
            nicNameTxt.setText(SharedPreferencesUtil.getInstance(this).getname());
        } else {
            nicNameSetTxt.setVisibility(View.VISIBLE);
        }
        // "agegroup_key" is the same key written by upUserInfo and cleared by clearLoginSave.
        String ageGroup = SharedPreferencesUtil.getInstance(this).getString("agegroup_key");
        if (!TextUtils.isEmpty(ageGroup)) {
            mTvAge.setText(ageGroup);
        }
        String sex = SharedPreferencesUtil.getInstance(this).getSex();
        // Only "Male" and "Female", in any case, map to a label; any other stored value leaves the
        // gender text as it is.
        if (!TextUtils.isEmpty(sex)) {
            if ("Male".equalsIgnoreCase(sex)) {
                mTvGender.setText(getString(R.string.guide_label_03));
            } else if ("Female".equalsIgnoreCase(sex)) {
                mTvGender.setText(getString(R.string.guide_label_04));
            }
        }
    }

    /**
     * Keeps the first four and last four characters and stars out the middle, so the length is
     * unchanged: 18 chars "123456789012345678" gives "1234**********5678" (4 + 10 + 4), and 15
     * chars "123456789012345" gives "1234*******2345" (4 + 7 + 4); any other length returns "".
     */
    private String hindIdCardMiddle(String idCardNumber) {
        String cardInfo = "";
        if (idCardNumber.length() == 18) {
            cardInfo = idCardNumber.substring(0, 4) + "**********" + idCardNumber.substring(14, idCardNumber.length());
        } else if (idCardNumber.length() == 15) {
            cardInfo = idCardNumber.substring(0, 4) + "*******" + idCardNumber.substring(11, idCardNumber.length());
        }
        return cardInfo;
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then this switch handles the profile rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.userinformation_nicname_ly://昵称
                intoNicName();
                break;
            case R.id.userinformation_age_ly://选择年龄
                clickAge();
                break;
            case R.id.userinformation_gender_ly://选择性别
                clickGender();
                break;
            case R.id.person_out_txt://退出登入
                personOut();
                break;
            case R.id.userinformation_usericon_ly://修改头像
                clickUserIcon();
                break;
            case R.id.userinformation_unsubscribe_ly:
                // Account deregistration is handled by its own screen.
                startActivity(new Intent(UserInformationActivity.this, UnsubscribePersonInfoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * ---------------------------------------------选择年龄 begin-----------------------------
     */
    private void clickAge() {
        // objects[0] carries the index of the tapped option: 0 to 4 choose an age group, 5
        // cancels.
        picAnimationDialog = AnimationDialogFactory.creatSelectAgeView(this, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(final View v, final Object... objects) {
                final int type = (int) objects[0];
                switch (type) {
                    case 0:
                        picAnimationDialog.dismiss();
                        // The age group goes out as the label text of string resources
                        // guide_label_06 to guide_label_10, and an empty sex sends upUserInfo into
                        // its age branch.
                        upUserInfo("", getString(R.string.guide_label_06));
                        break;
                    case 1:
                        picAnimationDialog.dismiss();
                        upUserInfo("", getString(R.string.guide_label_07));
                        break;
                    case 2:
                        picAnimationDialog.dismiss();
                        upUserInfo("", getString(R.string.guide_label_08));
                        break;
                    case 3:
                        picAnimationDialog.dismiss();
                        upUserInfo("", getString(R.string.guide_label_09));
                        break;
                    case 4:
                        picAnimationDialog.dismiss();
                        upUserInfo("", getString(R.string.guide_label_10));
                        break;
                    case 5:// 取消
                        // Cancel uses closeDialog while every selection uses dismiss.
                        picAnimationDialog.closeDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        // The picker slides up from the bottom of the screen.
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }

    /**
     * ---------------------------------------------选择年龄 end-----------------------------
     */

    /**
     * ---------------------------------------------选择性别 begin-----------------------------
     */
    private void clickGender() {
        // Options are 0 for male, 1 for female and 2 to cancel.
        picAnimationDialog = AnimationDialogFactory.creatSelectGenderView(this, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(final View v, final Object... objects) {
                final int type = (int) objects[0];
                switch (type) {
                    case 0: // 先生
                        picAnimationDialog.dismiss();
                        // The sex is stored before the request is sent, so it stays stored and
                        // shows on the next resume even if the server call fails.
                        SharedPreferencesUtil.getInstance(getApplicationContext()).setSex("Male");
                        upUserInfo("Male", "");
                        break;
                    case 1:// 女士
                        picAnimationDialog.dismiss();
                        SharedPreferencesUtil.getInstance(getApplicationContext()).setSex("Female");
                        upUserInfo("Female", "");
                        break;
                    case 2: // 取消
                        picAnimationDialog.closeDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }

    /**
     * ---------------------------------------------选择性别 end-----------------------------
     */
    private void upUserInfo(String sex, String ageGroup) {
        // Expects exactly one of sex and ageGroup to be non-empty; if both are set only sex is
        // sent, and if both are empty an UpdateUserInfor with neither field is sent.
        UpdateUserInfor infor = new UpdateUserInfor();
        // The view is updated before the request is sent, so a failed request still leaves the new
        // value on screen.
        if (!TextUtils.isEmpty(sex)) {
            if ("Male".equalsIgnoreCase(sex)) {
                mTvGender.setText(getString(R.string.guide_label_03));
            } else if ("Female".equalsIgnoreCase(sex)) {
                mTvGender.setText(getString(R.string.guide_label_04));
            }
            infor.setSexType(sex);
        } else if (!TextUtils.isEmpty(ageGroup)) {
            // The age group is stored locally here, before the server answers.
            SharedPreferencesUtil.getInstance(getApplicationContext()).setString("agegroup_key", ageGroup);
            mTvAge.setText(ageGroup);
            infor.setAgeGroup(ageGroup);
        }
        // bindToLifecycle ties the request to the activity's lifecycle, and io_main applies the
        // shared scheduler setup used by every request here.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .putUserInfor(infor)
                .compose(UserInformationActivity.this.<UpdateInforRep>bindToLifecycle())
                .compose(RxSchedulersHelper.<UpdateInforRep>io_main())
                .subscribe(new Consumer<UpdateInforRep>() {
                    @Override
                    public void accept(UpdateInforRep rep) {
                        // On success only the age text is set again; a response whose isSuccess is
                        // false gives no message.
                        if (rep.isSuccess()) {
                            if (TextUtils.isEmpty(sex) && !TextUtils.isEmpty(ageGroup))
                                mTvAge.setText(ageGroup);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors are shown as a short toast with the exception message.
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * ---------------------------------------------修改头像 begin-----------------------------
     */
    private void clickUserIcon() {
        // Options are 0 for the camera, 1 for the album and 2 to cancel.
        picAnimationDialog = AnimationDialogFactory.creatSelectPicView(this, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(final View v, final Object... objects) {
                final int type = (int) objects[0];
                switch (type) {
                    case 0:// 常规拍摄
                        picAnimationDialog.dismiss();
                        //创建照片缓存路径
                        picTempFile = ShowUtil.createFile(new File(ShowUtil.getCacheFilePath(UserInformationActivity.this)), "IMG_", ".jpg");
                        // On Android 6.0 and later the camera opens straight away only when both
                        // CAMERA and WRITE_EXTERNAL_STORAGE are granted; otherwise the request is
                        // made under CAMERA_QRCODE and the flow continues in
                        // onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是6.0以上
                            /**
                             * 判断有没有开启照相权限和文件访问权限
                             */
                            if (ContextCompat.checkSelfPermission(UserInformationActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(UserInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                ShowUtil.takePicture(UserInformationActivity.this, picTempFile, TAKINH_PICTURES);
                            } else {
                                // The explanation dialog stays on screen beside the system prompt
                                // and is closed at the start of onRequestPermissionsResult.
                                ShowAlertDialog.showPermissionDialog(UserInformationActivity.this, "访问相机、存储权限说明", "用于切换头像等功能,不授权该权限影响app正常使用。", 3, true);
                                //动态申请照相权限
                                ActivityCompat.requestPermissions(UserInformationActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_QRCODE);

                            }
                        } else {//6.0以下
                            // Before 6.0 there are no runtime permissions, so only the presence of
                            // a camera device is checked.
                            if (MyUtils.checkCameraDevice(UserInformationActivity.this)) {
                                ShowUtil.selectTakingPictures(UserInformationActivity.this, picTempFile, TAKINH_PICTURES);
                            } else {
                                ShowUtil.showShortToast(UserInformationActivity.this, "请开启摄像头权限");
                            }
                        }
                        break;
                    case 1:// 相册
                        picAnimationDialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是6.0以上
                            // The album opens directly only when both camera and storage are
                            // granted; otherwise storage alone is requested under request code
                            // 200.
                            if (ContextCompat.checkSelfPermission(UserInformationActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(UserInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                ShowUtil.selectAlbum(UserInformationActivity.this, ALUM);
                            } else {
                                ShowAlertDialog.showPermissionDialog(UserInformationActivity.this, "访问存储权限说明", "用于切换头像等功能,不授权该权限影响app正常使用。", 3, true);
                                //动态申请存储权限
                                ActivityCompat.requestPermissions(UserInformationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                            }

                        } else {//6.0以下
                            ShowUtil.selectAlbum(UserInformationActivity.this, ALUM);
                        }

                        break;
                    case 2:// 取消
                        picAnimationDialog.closeDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }

    /**
     * ---------------------------------------------修改头像 end-----------------------------
     */

    /**
     * 个人基础资料-昵称
     */
    private void intoNicName() {
        // The "state" extra tells ModifyPersonInfoActivity which field to edit; "nicName" selects
        // the nickname, and the new value is shown by onResume.
        Bundle bundle = new Bundle();
        bundle.putString("state", "nicName");
        openActivity(ModifyPersonInfoActivity.class, bundle);
    }

    /**
     * 个人基础资料-退出登陆
     */
    private void personOut() {
        // Every button dismisses the dialog first; only objects[0] == 1, the "确定" button, starts
        // the logout.
        animationDialog = AnimationDialogFactory.creatSimpleSure(this, "确定要退出登录吗？", "取消", "确定",
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View v, Object... objects) {
                        animationDialog.dismiss();
                        int state = (int) objects[0];
                        switch (state) {
                            case 1://确认
                                signOut();
                                break;
                            default:
                                break;
                        }
                    }
                });
        animationDialog.showDialog();
    }

    /**
     * 登出接口
     */
    private void signOut() {
        // The local session is cleared only after the server answers with code "000000"; any other
        // code shows the server's error text and keeps the user signed in.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .putUserLogout()
                .compose(UserInformationActivity.this.<LogoutRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<LogoutRsp>io_main())
                .subscribe(new Consumer<LogoutRsp>() {
                    @Override
                    public void accept(LogoutRsp logoutRsp) {
                        if (logoutRsp.getCode().equals("000000")) {
                            // Order: saved login data, then cached lists, then the refresh events,
                            // so subscribers that reload on these events read the cleared values,
                            // then the home tabs, notifications and beacon keys are reset, and
                            // then the base class closes the screen.
                            clearLoginSave();
                            clearCache();
                            refreshCoffers();
                            clearHandler();
                            finishBase();
                            // Checked after the session was cleared; when the access token is
                            // empty a token for the logged-out state is requested through
                            // LocalTokenUtils.
                            if(TextUtils.isEmpty(NetWorkUtilMAPI.getAccessToken(UserInformationActivity.this))){
                                LocalTokenUtils.getNoStatueToken();
                            }
                        } else {
                            ToastUtil.showToast(logoutRsp.getErrorMsg());
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed logout request is only logged; no local data is cleared and the
                        // user sees no message.
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    /**
     * 通知各页面刷新资产、发现、红包等信息
     */
    public void refreshCoffers() {
        // Posts five event objects and one string event on RxBus, each with its refresh or update
        // flag set, so subscribers elsewhere reload their data for the new login state; the
        // screen-brightness event carries false.
        EventUserAsset eventUserAsset = new EventUserAsset();
        eventUserAsset.setLayoutChange(true);
        RxBus.getInstance().post(eventUserAsset);
        RxBus.getInstance().post("requestNewBitAwardAndCheckNotify");

        EventFind eventFind = new EventFind();
        eventFind.setUpdateRecommend(true);
        RxBus.getInstance().post(eventFind);

        EventRedPackage eventRedPackage = new EventRedPackage();
        eventRedPackage.setRefresh(true);
        RxBus.getInstance().post(eventRedPackage);

        EvlauteAdminEvent evlauteAdminEvent = new EvlauteAdminEvent();
        evlauteAdminEvent.setRefresh(true);
        RxBus.getInstance().post(evlauteAdminEvent);

        BrighScreenEventBean brighScreenEventBean = new BrighScreenEventBean();
        brighScreenEventBean.setBright(false);
        RxBus.getInstance().post(brighScreenEventBean);
    }

    /**
     * Static and built on the application context, so it can run without this activity; it is also
     * called from signOut after the activity's own work.
     */
    public static void clearHandler() {
        Context mContext = LehomeApplication.getAppContext();
        // 首页切回第一个标签
        if (LeHomeActivity.instance() != null) {
            LeHomeActivity.instance().onTabSelected(0);
            LeHomeActivity.instance().setTabsDisplay(0);
        }
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        //清除beacon
        BeaconKeyProvider.deleteAll(mContext);
        DisPatchDataUtil.getInstance().clearData();
        HomeTabManager.getInstance().cleanOurHome();
    }

    /**
     * Writes empty, zero or false values into three stores, SharedPreferencesUtil, SPCache and
     * NetWorkUtilMAPI, for the token, user id, real name, ID card, sex, age group and login flags;
     * it does not delete the keys.
     */
    public static void clearLoginSave() {
        Context mContext = LehomeApplication.getAppContext();
        //清除token
        SharedPreferencesUtil.getInstance(mContext).setToken("");
        //清除userid
        SharedPreferencesUtil.getInstance(mContext).setuserId(0);
        //清除真实姓名
        SharedPreferencesUtil.getInstance(mContext).setUserRealNameInfo(null);
        // Together with the line above this empties the real-name data that setUserInfo uses to
        // decide whether the real-name block is shown.
        SharedPreferencesUtil.getInstance(mContext).setRealName("");
        SharedPreferencesUtil.getInstance(mContext).setIdCardNumber("");

        //清除性别
        SharedPreferencesUtil.getInstance(mContext).setSex("");
        // Same key that setUserInfo and upUserInfo use for the age group.
        SharedPreferencesUtil.getInstance(mContext).setString("agegroup_key", "");
        SharedPreferencesUtil.getInstance(mContext).setString("news_local_title", "");
        SharedPreferencesUtil.getInstance(mContext).setisUserBandArea(false);
        SharedPreferencesUtil.getInstance(mContext).savaBoolean("jika_dialog_type", false);

        //清除缓存的token
        SPCache.manager(Utils.getContext()).save("TOKEN", "");
        SPCache.manager(Utils.getContext()).save("userId", "");
        SPCache.manager(mContext).saveBoolean("isAuthent", false);
        SPCache.manager(mContext).save("family_user_houses", "");

        //清除openid  清除是否jpush上传成功
        NetWorkUtilMAPI.setUserOpenId(mContext, "");
        NetWorkUtilMAPI.setJpushUploadSuccess(mContext, false);

        //清除公共的Token
        NetWorkUtilMAPI.setAccessToken(mContext, "");
        NetWorkUtilMAPI.setRefreshToken(mContext, "");
        //清除是否登录的标识符
        SharedPreferencesUtil.getInstance(mContext).setislogd(false);

        //清除isLogin
        SPCache.manager(mContext).saveBoolean("IS_LOGIN", false);
    }

    /**
     * Empties cached data kept under fixed SPCache keys: door lists and their count (set to 0),
     * edition data, device area binding, card lists, the push registration id, red packets and
     * forum lists.
     */
    public static void clearCache() {
        Context mContext = LehomeApplication.getAppContext();
        SPCache.manager(mContext).save("doorList", "");
        //清除保存的最新门禁列表
        SPCache.manager(mContext).save("doorListSizeKey", 0);
        SPCache.manager(mContext).save("pro_new_door_list_key", "");
        //清除版本管理的
        SPCache.manager(mContext).save("edition", "");
        SPCache.manager(mContext).save("device_bind_area_info", "");
        //清除缓存
        SPCache.manager(mContext).save("cache_recommend_cardlist", "");
        SPCache.manager(mContext).save("cache_jpush_registerid", "");
        SPCache.manager(mContext).save("cache_my_cardlist", "");
        SPCache.manager(mContext).save("cache_my_redpacket", "");
        SPCache.manager(mContext).save("cache_forum_around", "");
        SPCache.manager(mContext).save("cache_forum_myArea", "");
    }

    /**
     * Same pattern as intoNicName, with "name" selecting the real-name field.
     */
    private void intoName() {
        Bundle bundle = new Bundle();
        bundle.putString("state", "name");
        openActivity(ModifyPersonInfoActivity.class, bundle);
    }

    /**
     * Same pattern with "card", selecting the ID card field.
     */
    private void intoIdCard() {
        Bundle bundle = new Bundle();
        bundle.putString("state", "card");
        openActivity(ModifyPersonInfoActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera writes into picTempFile, so the upload reads that file and does not use
            // the returned Intent.
            case TAKINH_PICTURES:// 常规拍摄
                if (resultCode == Activity.RESULT_OK) {
                    upLoadImg2(picTempFile);
                }
                break;
            case ALUM:// 相册
                // A cancelled pick or a null Intent is ignored without any message.
                if (data != null) {
                    // The album returns a content Uri,
                    // which is resolved to a file path before upload.
                    if (resultCode == Activity.RESULT_OK) {
                        String picPath = UriTools.getRealFilePath(this, data.getData());
                        File tempFile = new File(picPath);
                        upLoadImg2(tempFile);
                    }
                }
                break;
            case CLIP:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Uploads cropTempFile when the crop result is OK and comes with data.
                        upLoadImg2(cropTempFile);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Step one of an avatar change: sends the image as a multipart form and, when the code is
     * "000000", passes resp.getData() as the new image URL to savaUserInfo, which saves it in step
     * two.
     */
    public void upLoadImg2(File tempFile) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = null;
        MultipartBody multipartBody = null;
        List<MultipartBody.Part> partList = null;

        // The whole file becomes the request body; no resizing or compression is done here.
        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile);
        // The server reads three form fields: "resource" with the file and its name, "objectType"
        // = USER and "usageType" = USER_AVATAR.
        builder.addFormDataPart("resource", tempFile.getName(), requestBody);
        builder.addFormDataPart("objectType", "USER");
        builder.addFormDataPart("usageType", "USER_AVATAR");
        multipartBody = builder.build();
        // Only the parts are passed on, because postUpload takes a list of parts and not the built
        // body.
        partList = multipartBody.parts();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postUpload(partList)
                .compose(this.<UploadNewImgResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<UploadNewImgResp>io_main())
                .subscribe(new Consumer<UploadNewImgResp>() {
                    @Override
                    public void accept(UploadNewImgResp resp) {
                        if (resp.getCode().equals("000000")) {
                            savaUserInfo(resp.getData());
                        } else {
                            NoteUtil.showSpecToast(UserInformationActivity.this, "上传头像失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The explanation dialog from clickUserIcon is closed whatever the outcome.
        ShowAlertDialog.dismissDialog();
        switch (requestCode) {
            case CAMERA_QRCODE:
                // Results come in the order of the requested array, so index 0 is CAMERA and index
                // 1 is WRITE_EXTERNAL_STORAGE; both must be granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    ShowUtil.selectTakingPictures(this, picTempFile, TAKINH_PICTURES);
                } else {
                    // A denial leads to a dialog that can open the app's settings page.
                    showPermissonDialog();
                }
                break;
            // 200 is the request code used by the album option.
            case 200:
                // 只申请了存储权限，结果只有一项
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShowUtil.selectAlbum(this, ALUM);
                } else {
                    showPermissonDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showPermissonDialog() {
        // Tapping objects[0] == 1, the "去设置" button, opens the system details page for this
        // package; any other value just closes the dialog.
        permissonDialog = AnimationDialogFactory.creatSimpleSure1(this, "权限申请", "拍照、存储权限", "在应用信息-权限管理-相机、存储中进行设置", "取消", "去设置", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... objects) {
                permissonDialog.closeDialog();
                int s = (int) objects[0];
                if (s == 1) {
                    Intent intent = new Intent();
                    // NEW_TASK puts the settings screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The checks cover every API level: GINGERBREAD and later use the application
                    // details settings action with a package Uri, while FROYO and earlier open the
                    // InstalledAppDetails screen with the package name as an extra.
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
     * Step two of an avatar change: sends only the head URL, and on code "000000" stores it in
     * preferences, shows it, and posts a UserInforEvent with updatePic set so other screens reload
     * the avatar.
     */
    private void savaUserInfo(String iconImgUrl) {
        this.iconImgUrl = iconImgUrl;
        progressDialogUtil = new ProgressDialogUtil(UserInformationActivity.this, "修改用户资料中");
        // The progress dialog is dismissed on success, on a failure code and on an error.
        progressDialogUtil.show();
        UpdateUserInfor roomAuthInforBean = new UpdateUserInfor();
        roomAuthInforBean.setHeadUrl(iconImgUrl);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .putUserInfor(roomAuthInforBean)
                .compose(UserInformationActivity.this.<UpdateInforRep>bindToLifecycle())
                .compose(RxSchedulersHelper.<UpdateInforRep>io_main())
                .subscribe(new Consumer<UpdateInforRep>() {
                    @Override
                    public void accept(UpdateInforRep rep) {
                        progressDialogUtil.dismiss();
                        if (rep.getCode().equals("000000")) {
                            SharedPreferencesUtil.getInstance(UserInformationActivity.this).setimageurl(iconImgUrl);
                            // A white background is set behind the new avatar before it loads.
                            userIconImg.setBackgroundResource(R.color.white);
                            userIconImg.setImageUrl(iconImgUrl);
                            showLongToast("修改头像成功");
                            UserInforEvent eventRefereshPic = new UserInforEvent();
                            eventRefereshPic.setUpdatePic(true);
                            RxBus.getInstance().post(eventRefereshPic);
                        } else {
                            progressDialogUtil.dismiss();
                            ToastUtil.showToast(rep.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        progressDialogUtil.dismiss();
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * Looks up the chat icon record for the current user id, as a string, with the User request
     * type; if none exists nothing is inserted.
     */
    private void saveIMIcon(Context context, String newUrl) {
        HttpQueryIconListRspBean.IMIcon userIcon = DBIMUtil.findIMIcon(context, SharedPreferencesUtil.getInstance(context).getuserId() + "", HttpQueryIconListRsqBean.IMIcon.IconRequestType.User.toString());
        if (userIcon != null) {
            // Skips the write when the stored URL is non-empty and matches the new one ignoring
            // case, so the usual call on every resume leaves the database untouched.
            if (StringUtil.isNotEmpty(userIcon.getIconUrl()) && userIcon.getIconUrl().equalsIgnoreCase(newUrl)) {
                return;
            }
            // A changed, empty or missing stored URL is replaced and written back with
            // updateIMIcon.
            userIcon.setIconUrl(newUrl);
            DBIMUtil.updateIMIcon(context, userIcon);
        }
    }
}
