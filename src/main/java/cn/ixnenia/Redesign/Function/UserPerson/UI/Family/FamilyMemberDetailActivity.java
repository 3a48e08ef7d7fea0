/*
 * Shows one family member's details. The avatar is loaded with Picasso, and a blurred copy of it
 * fills the header background. The screen also shows the mobile number, the nickname, and a
 * cover-flow gallery of relationship labels built from FamilyMarkColorEnum, starting at the
 * member's current label. memberModel, houseId and isOwner are filled by @RESOURE before layout()
 * reads them. The save text sends the selected label as a remark. The remove text asks for
 * confirmation and then sends a kick request, except when the member's mobile equals the stored
 * phone value.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Family.FamilyMemberRemarkAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMarkColorEnum;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberType;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RelationshipModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.FancyCoverFlow.FancyCoverFlow;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.bean.square.requestBean.HouseFamilyKickReq;
import cn.ixnenia.bean.square.requestBean.HouseFamilyRelationshipReq;
import cn.ixnenia.common.utils.FastBlur;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

@LAYOUT(R.layout.activity_family_member_detail)
public class FamilyMemberDetailActivity extends BaseActivity {
    @ID(value = R.id.family_member_detail_back_img, isBindListener = true)
    private ImageView backImg;
    @ID(R.id.family_member_detail_usericon_img)
    private SmartCircleImageView userIconImg;
    @ID(R.id.family_member_detail_usericon_bg)
    private ImageView bgImg;
    @ID(value = R.id.family_member_detail_remove_txt, isBindListener = true)
    private TextView removeTxt;
    @ID(R.id.family_member_detail_mobile_txt)
    private TextView mobileTxt;
    @ID(R.id.family_member_detail_mood_txt)
    private TextView moodTxt;
    @ID(R.id.family_member_detail_relationship_gall)
    private FancyCoverFlow relationshipGall;
    @ID(R.id.family_member_detail_remark_txt)
    private TextView remarkTxt;
    @ID(value = R.id.family_member_detail_sava_txt,isBindListener = true)
    private TextView savaTxt;
    /**
     * layout() dereferences this model at once, so it must be supplied under "familyMemberModel".
     */
    @RESOURE("familyMemberModel")
    private FamilyMemberModel memberModel;
    @RESOURE("houseId")
    private String houseId;
    @RESOURE("isOwner")
    private boolean isOwner;//是否是房主
    /**
     * Built in initRelationshipGall(); savaRelationship() reads the selected label back through
     * it.
     */
    private FamilyMemberRemarkAdapter familyMemberRemarkAdapter;
    /**
     * Kept as a field so the dialog's own listener can dismiss it.
     */
    private AnimationDialog animationDialog;
    @Override
    protected void layout() {
        super.layout();
        setMember(memberModel);
        initRelationshipGall();
        // Remove is offered only when the viewer is the owner and the member's isLandlord value
        // maps to a type other than MAIN. INVISIBLE keeps the text's space in the layout.
        if(isOwner&& FamilyMemberType.getFamilyMemberType(memberModel.getIsLandlord())!=FamilyMemberType.MAIN){
            removeTxt.setVisibility(View.VISIBLE);
        }else{
            removeTxt.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Both branches load a 60dp square image into userIconImg. Their transformation starts a blur
     * of the decoded bitmap and returns the source unchanged, so the icon itself stays sharp while
     * the background gets the blurred copy.
     */
    private void setMember(FamilyMemberModel model) {
        if (StringUtil.isNotEmpty(model.getIconUrl())) {
            Picasso.with(this).load(model.getIconUrl())
                    .resize(MathUtil.diptopx(this, 60), MathUtil.diptopx(this, 60))
                    .error(R.drawable.user_default_pic)
                    .transform(new Transformation() {
                        @Override
                        public Bitmap transform(final Bitmap source) {
                            doBlurHeadLy(source);
                            return source;
                        }

                        @Override
                        public String key() {
                            // Picasso includes this key in its cache key. If getUIID differs per
                            // call, a cached result never matches, so the transform and the blur
                            // run on every load.
                            return StringUtil.getUIID();
                        }
                    })
                    .into(userIconImg);
        } else {
            // Without an icon URL the default drawable goes through the same transformation, so
            // the background is still filled with a blurred image.
            Picasso.with(this).load(R.drawable.user_default_pic)
                    .resize(MathUtil.diptopx(this, 60), MathUtil.diptopx(this, 60))
                    .error(R.drawable.user_default_pic)
                    .transform(new Transformation() {
                        @Override
                        public Bitmap transform(final Bitmap source) {
                            doBlurHeadLy(source);
                            return source;
                        }

                        @Override
                        public String key() {
                            return StringUtil.getUIID();
                        }
                    })
                    .into(userIconImg);
        }
        mobileTxt.setText(model.getMemberMobile());
        moodTxt.setText(model.getNickName());
    }
    /**
     * Blurs off the main thread, then posts the result to the main looper, because views may only
     * be changed there.
     */
    private void doBlurHeadLy(final Bitmap souceBitMap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = FastBlur.fastblur(souceBitMap, 1, 15);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bgImg.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    /**
     * Adds one label per enum constant, in declaration order, each with its text colour.
     * Unselected items are drawn at half alpha, without saturation, and scaled down.
     */
    private void initRelationshipGall() {
        familyMemberRemarkAdapter = new FamilyMemberRemarkAdapter();
        familyMemberRemarkAdapter.setContext(this);
        ArrayList<RelationshipModel> list = new ArrayList<RelationshipModel>();
        for (FamilyMarkColorEnum mark : FamilyMarkColorEnum.values()) {
            RelationshipModel rm = new RelationshipModel();
            rm.setDesc(mark.getName());
            rm.setColor(mark.getTxtColor());
            list.add(rm);
        }
        familyMemberRemarkAdapter.setList(list);
        relationshipGall.setAdapter(familyMemberRemarkAdapter);
        relationshipGall.setUnselectedAlpha(0.5f);
        relationshipGall.setUnselectedSaturation(0.0f);
        relationshipGall.setUnselectedScale(0.2f);
        relationshipGall.setSpacing(20);
        relationshipGall.setMaxRotation(0);
        relationshipGall.setScaleDownGravity(0.5f);
        relationshipGall.setActionDistance(Integer.MAX_VALUE);
        // The start position is list.size() * 10000 plus the label's index; e.g. with 6 labels and
        // a match at index 2 it is 60002. savaRelationship() passes the selected position straight
        // to the adapter.
        relationshipGall.setSelection(getIndex(list));
    }

    /**
     * 获取图库默认备注位置
     */
    private int getIndex(ArrayList<RelationshipModel> list) {
        if (StringUtil.isEmpty(memberModel.getReationMark()) || memberModel.getReationMark().equalsIgnoreCase("空") || memberModel.getReationMark().equalsIgnoreCase("无")) {
            return list.size() * 10000;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDesc().equalsIgnoreCase(memberModel.getReationMark())) {
                return list.size() * 10000 + i;
            }
        }
        return list.size() * 10000;
    }

    /**
     * Only delegates, so touch handling is exactly the superclass's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Routes taps on the back, remove and save views bound with isBindListener; other ids do
     * nothing beyond super.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.family_member_detail_back_img:
                finishBase();
                return;
            case R.id.family_member_detail_remove_txt:
                removeFamilyMember(memberModel);
                return;
            case R.id.family_member_detail_sava_txt:
                savaRelationship();
                return;
            default:
                return;
        }
    }

    /**
     * Reads the label at the gallery's selected position and needs a non-empty description.
     * houseId is sent as the owner relation and the member's houseRelationId as the remarked one.
     * Success toasts and finishes; a non-success response only closes the dialog; an error closes
     * it and logs the message.
     */
    private void savaRelationship() {
        RelationshipModel relationshipModel = familyMemberRemarkAdapter.getRelationshipModel(relationshipGall.getSelectedItemPosition());
        if (StringUtil.isNotEmpty(relationshipModel.getDesc())) {
            ProgressDialogUtil util = new ProgressDialogUtil(this, "保存中");
            util.show();
            HouseFamilyRelationshipReq req = new HouseFamilyRelationshipReq();
            req.setOwnerRelationId(houseId);
            req.setRemarkRelationId(memberModel.getHouseRelationId());
            req.setRemarkRelationship(relationshipModel.getDesc());
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .mPutHouseFamilyRemarkRelationship(req)
                    .compose(this.<HttpCommenSuccessResp>bindToLifecycle())
                    .compose(RxSchedulersHelper.<HttpCommenSuccessResp>io_main())
                    .subscribe(resp -> {
                        util.dismiss();
                        if (resp.isSuccess()) {
                            showShortToast("保存成功");
                            finishBase();
                        }
                    }, e -> {
                        util.dismiss();
                        Logger.e(e.getMessage());
                    });
        } else {
            showShortToast("备注不能为空");
        }
    }

    /**
     * The dialog listener receives the tapped choice in os[0] and closes the dialog first. Only
     * index 1 acts; any other index just dismisses.
     */
    private void removeFamilyMember(final FamilyMemberModel familyMemberModel) {
        animationDialog = AnimationDialogFactory.creatSimpleSure(this, "确认移出家人圈？", "取消", "确认", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... os) {
                animationDialog.dismiss();
                int index = (Integer) os[0];
                switch (index) {
                    case 1:
                        // If the stored phone value equals the member's mobile (ignoring case), a
                        // toast is shown and no request is sent.
                        if (SharedPreferencesUtil.getInstance(FamilyMemberDetailActivity.this)
                                .getphone_name().equalsIgnoreCase(familyMemberModel.getMemberMobile())) {
                            showShortToast("自己不能删除自己");
                            return;
                        } else {
                            final ProgressDialogUtil util = new ProgressDialogUtil(FamilyMemberDetailActivity.this, "移出中");
                            util.show();
                            HouseFamilyKickReq req = new HouseFamilyKickReq();
                            // houseId identifies the owner relation and the member's
                            // houseRelationId identifies the one to remove.
                            req.setOwnerRelationId(houseId);
                            req.setKickRelationId(familyMemberModel.getHouseRelationId());
                            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                                    .mPutHouseFamilyKick(req)
                                    .compose(FamilyMemberDetailActivity.this.<HttpCommenSuccessResp>bindToLifecycle())
                                    .compose(RxSchedulersHelper.<HttpCommenSuccessResp>io_main())
                                    .subscribe(resp -> {
                                        if (util != null)
                                            util.dismiss();
                                        // On success the screen toasts and finishes. A non-success
                                        // response or an error only closes the progress dialog.
                                        if (resp.isSuccess()) {
                                            util.dismiss();
                                            showShortToast("移出家人圈成功");
                                            finishBase();
                                        }
                                    }, e -> {
                                        if (util != null)
                                            util.dismiss();
                                    });

                        }
                        break;
                }
            }
        });
        animationDialog.showDialog();
    }
}
