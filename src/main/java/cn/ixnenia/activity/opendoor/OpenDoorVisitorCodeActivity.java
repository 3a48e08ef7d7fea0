/*
 * Shows a visitor access QR card for chosen doors and lets the user save or share it as a
 * screenshot. layout() first runs initView, which reads the visit time, community id and door list
 * from the intent and wires the buttons. It then calls getAccessControlShare, which posts those
 * values to the API behind a loading dialog and fills the QR image, area name and expiry text from
 * the reply. Save and share both hide the title bar and bottom bar and swap backgrounds before
 * taking the screenshot, then call handlerSave to put the screen back.
 */
package cn.ixnenia.activity.opendoor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.opendoor.requestBean.KeychainsReq;
import cn.ixnenia.bean.opendoor.responseBean.KeychainsRsp;
import cn.ixnenia.bean.opendoor.rxbus.EventChooseInvite;
import cn.ixnenia.common.utils.ActionSheet;
import cn.ixnenia.common.utils.ScreenShot;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Desc :访客二维码
 */
@LAYOUT(R.layout.activity_open_door_visitor_code)
@Deprecated
public class OpenDoorVisitorCodeActivity extends BaseActivity {
    /**
     * These four constants are the intent extra keys that initView reads.
     */
    public static String VISIT_TIME = "visitTime";
    public static String AREA_NAME = "areaName";
    public static String COMUNITY_ID = "comunityId";
    public static String ENTRANCE_GUARD = "entranceGuardInfoList";
    @ID(R.id.title)
    TextView title;
    @ID(R.id.tvVisitCode)
    TextView tvVisitCode;
    @ID(R.id.ivAddPhoto)
    SimpleDraweeView ivAddPhoto;
    @ID(R.id.tvVisitTime)
    TextView tvVisitTime;
    @ID(R.id.tvVisitAreaName)
    TextView tvVisitAreaName;
    @ID(R.id.llIcon)
    LinearLayout llIcon;
    @ID(R.id.llVisitorCodeBg)
    LinearLayout llVisitorCodeBg;
    @ID(R.id.llAll)
    LinearLayout llAll;
    @ID(R.id.back)
    Button back;
    @ID(R.id.tvSave)
    TextView tvSave;
    @ID(R.id.tvShare)
    TextView tvShare;
    @ID(R.id.rlTitle)
    RelativeLayout rlTitle;
    @ID(R.id.llBottom)
    LinearLayout llBottom;
    private String visitTime = "";
    private String areaName = "";
    private String comunityId = "";
    File filePath;
    String path;
    /**
     * Static, so it is shared by every instance and replaced each time initView runs.
     */
    public static List<NewDoorInfoBean> entranceGuardInfoList;
    /**
     * Filled with door ids in initView and sent as the request keys; it stays empty when the door
     * list extra is missing.
     */
    List<String> keyList = new ArrayList<>();

    LodingScreenBackDialog lodingScreenBackDialog;

    @Override
    protected void layout() {
        super.layout();
        initView();
        // Must come after initView, because the id, time and key list it sends are only set there.
        getAccessControlShare(comunityId, visitTime, keyList);
    }

    @Override
    public void initView() {
        title.setText("社区通行");
        Intent intent = getIntent();
        // Missing extras leave these fields null rather than the empty defaults, and null is then
        // sent in the request.
        visitTime = intent.getStringExtra(VISIT_TIME);
        areaName = intent.getStringExtra(AREA_NAME);
        comunityId = intent.getStringExtra(COMUNITY_ID);
        entranceGuardInfoList = (List<NewDoorInfoBean>) intent.getSerializableExtra(ENTRANCE_GUARD);
        if (null != entranceGuardInfoList) {
            for (int i = 0; i < entranceGuardInfoList.size(); i++) {
                keyList.add(entranceGuardInfoList.get(i).getDoorId());
            }
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before closing, the back button tells listeners through RxBus to reset their
                // invite choice.
                EventChooseInvite eventChooseInvite = new EventChooseInvite();
                eventChooseInvite.setReset(true);
                RxBus.getInstance().post(eventChooseInvite);
                finish();
            }
        });
        llVisitorCodeBg.setBackgroundResource(R.drawable.shape_visitor_code_bg);

        // debounce only emits once 200 ms pass with no further tap, so quick repeat taps give one
        // screenshot. It emits on a timer thread, which is why observeOn moves the view changes
        // back to the main thread. bindToLifecycle drops the subscription when the activity ends.
        RxView.clicks(tvSave)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Hiding the bars and changing backgrounds before ScreenShot.shoot makes the
                    // saved image show only the card; both callbacks then call handlerSave.
                    rlTitle.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    llAll.setBackgroundResource(R.drawable.shape_visitor_code_save_bg);
                    llIcon.setBackgroundResource(R.drawable.face_icon);
                    llVisitorCodeBg.setBackgroundResource(R.drawable.red_left_empty);
                    filePath = ScreenShot.getInviteOpenDoorQrPath();
                    ScreenShot.shoot(true, this, filePath, new ScreenShot.SavaPicResult() {
                        @Override
                        public void onSuccess() {
                            //保存SUCCESS之后需要把View重新变为XML最一开始的样子
                            handlerSave();
                        }

                        @Override
                        public void onFail() {
                            handlerSave();
                        }
                    });
                });


        RxView.clicks(tvShare)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    rlTitle.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    llAll.setBackgroundResource(R.drawable.shape_visitor_code_save_bg);
                    llIcon.setBackgroundResource(R.drawable.face_icon);
                    llVisitorCodeBg.setBackgroundResource(R.drawable.red_left_empty);
                    filePath = ScreenShot.getInviteOpenDoorQrPath();
                    // Takes the same shot with false as its first argument; only on success is the
                    // file passed to the share sheet.
                    ScreenShot.shoot(false, this, filePath, new ScreenShot.SavaPicResult() {
                        @Override
                        public void onSuccess() {
                            ActionSheet.shareOpendoorQr(OpenDoorVisitorCodeActivity.this, filePath.getAbsolutePath());
                            //保存SUCCESS之后需要把View重新变为XML最一开始的样子
                            handlerSave();
                        }

                        @Override
                        public void onFail() {
                            handlerSave();
                        }
                    });
                });
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still open before the activity is destroyed stops the window
        // from leaking when the request is still running.
        if (null != lodingScreenBackDialog && lodingScreenBackDialog.isShowing()) {
            lodingScreenBackDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows the bars again and resets the backgrounds after a screenshot, whether it worked or
     * failed. llIcon and llAll get red_left_empty here rather than the drawables they had before
     * the shot.
     */
    public void handlerSave() {
        rlTitle.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        llIcon.setBackgroundResource(R.drawable.red_left_empty);
        llAll.setBackgroundResource(R.drawable.red_left_empty);
        llVisitorCodeBg.setBackgroundResource(R.drawable.shape_visitor_code_bg);
    }

    /**
     * Asks the server for a share QR code. expiredTime is the visit time from the intent, and the
     * list gives the door keys. The loading dialog opens first and is closed by both the success
     * and error handlers.
     */
    public void getAccessControlShare(String communityId, String expiredTime, List<String> list) {
        lodingScreenBackDialog = new LodingScreenBackDialog(this);
        lodingScreenBackDialog.show();
        // A dim amount of 0 keeps the screen behind the loading dialog from darkening.
        lodingScreenBackDialog.getWindow().setDimAmount(0f);

        KeychainsReq keychainsReq = new KeychainsReq();
        keychainsReq.setCommunity_id(communityId);
        keychainsReq.setExpired_time(expiredTime);
        // The request gets its own copy of the ids, so later changes to keyList do not change what
        // was sent.
        List<String> doorList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            doorList.add(list.get(i));
        }
        keychainsReq.setKeys(doorList);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postAccessControlShare(keychainsReq)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.<KeychainsRsp>io_main())
                .subscribe(new Consumer<KeychainsRsp>() {
                    @Override
                    public void accept(KeychainsRsp keychainsRsp) throws Exception {
                        if (null != lodingScreenBackDialog && lodingScreenBackDialog.isShowing()) {
                            lodingScreenBackDialog.dismiss();
                        }
                        if (null != keychainsRsp) {
                            String qrPath = keychainsRsp.getQrcode_url();
                            if (StringUtil.isNotEmpty(qrPath)) {
                                // The server returns a path, which is appended to a fixed base
                                // address; an empty path leaves the image unset.
                                ivAddPhoto.setImageURI(Uri.parse("http://restful.api.example" + qrPath));
                            }
                            // The text comes from the reply, not from the areaName extra read in
                            // initView.
                            StringUtil.filtNull(tvVisitAreaName, keychainsRsp.getCommunity_name());
                            StringUtil.filtNull(tvVisitTime, keychainsRsp.getExpired_time());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != lodingScreenBackDialog && lodingScreenBackDialog.isShowing()) {
                            lodingScreenBackDialog.dismiss();
                        }
                        // Errors show only the throwable's message as a toast; the card stays
                        // empty.
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }
}
