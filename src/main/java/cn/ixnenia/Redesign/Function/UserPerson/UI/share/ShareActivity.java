/*
 * Shows a sharing screen with a QR image and three channel buttons, configured by the launching
 * Intent. layout() reads the Intent. With the SHOW_SHARE_GROUP action it takes the invite type,
 * sets the title, reveals the buttons and requests the QR code, whose returned string is kept in
 * actualParam. Each button first checks that the matching client package is installed.
 * newBitTaskInviteNeighbor then posts a share request built from the invite type and actualParam,
 * and hands the response to ShareUtils for that channel. initTitleManager sets a default title and
 * a toolbar button that shares the app itself, which group mode hides.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.share.ShareFronResBean;
import cn.ixnenia.bean.share.ShareFrontReqBean;
import cn.ixnenia.common.utils.SavePhoto;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 分享页面
 */
@LAYOUT(R.layout.activity_my_home_share)
public class ShareActivity extends BaseActivity {

    /**
     * Description text, set in layout() from isShareFriend and invite_type; it stays unchanged
     * when neither of them selects a text.
     */
    TextView tvDes;

    /**
     * Intent extra key for the invite type; the code acts only on the values "NEIGHBOR" and
     * "FRIEND".
     */
    public static final String INVITE_TYPE = "invite_type";

    /**
     * Compared against the Intent action, not read as an extra; only this action enables the share
     * group and the QR request.
     */
    public static final String SHOW_SHARE_GROUP = "showShareGroup";

    TextView mWeChat;
    TextView mWeChatCircle;
    TextView mQQ;

    LinearLayout mShareGroup;

    SimpleDraweeView simpleDraweeView;

    /**
     * Starts as "" so the equals checks in layout() and newBitTaskInviteNeighbor still run when
     * the Intent carries another action. "" matches neither type, so no title or text is set and
     * shareId stays "".
     */
    private String invite_type = "";

    /**
     * Holds the QR response data, which every share request reuses as its queryId; it is null
     * until getInviteNeighbourQR receives a "000000" code.
     */
    private String actualParam;

    /**
     * Read from the "isShareFriend" extra and false when that extra is absent; when true it takes
     * priority over the invite-type description.
     */
    boolean isShareFriend = false;


    @Override
    protected void layout() {
        super.layout();
        Intent it = getIntent();
        if (it != null) {
            // The title, button visibility and QR request all depend on this action; without it
            // the toolbar keeps the defaults from initTitleManager.
            if (SHOW_SHARE_GROUP.equals(it.getAction())) {
                invite_type = it.getStringExtra(INVITE_TYPE);
                // An unmatched type keeps the default title but still shows the share group and
                // still requests the QR code.
                if (invite_type.equals("NEIGHBOR")) {
                    toolbar.setCenterTitle("分享给邻居");
                } else if (invite_type.equals("FRIEND")) {
                    toolbar.setCenterTitle("分享给好友");
                }
                mShareGroup.setVisibility(View.VISIBLE);
                // Hides the share-the-app toolbar button set up in initTitleManager, so group mode
                // offers only the three channel buttons.
                toolbar.getRightText().setVisibility(View.GONE);
                // Runs asynchronously, and actualParam is filled only when the response arrives. A
                // share request reads whatever value actualParam holds at the moment of the tap.
                getInviteNeighbourQR(invite_type);
            }

            // This sits outside the action check, so the extra is honoured for any Intent. Without
            // the action invite_type is "", so only the isShareFriend text can appear.
            isShareFriend = it.getBooleanExtra("isShareFriend",false);
            if(isShareFriend){
                tvDes.setText("分享社区半径 邀请你的家人、邻居和好友一起来玩~");
            }else {
                if (invite_type.equals("NEIGHBOR")) {
                    tvDes.setText("邀请邻居一起参与论坛聊天集卡分奖,更可获得现金奖励，邀请越多奖励越丰厚！转到业主微信群或者QQ群里效果更好哦~");
                } else if (invite_type.equals("FRIEND")) {
                    tvDes.setText("邀请家人、好友或同事一起参与集卡瓜分百万大奖，更可以获得现金奖励，邀请越多奖励越丰厚！快快行动吧~");
                }
            }
        }

        // All three listeners follow one pattern: check the client package, then call
        // newBitTaskInviteNeighbor with the channel code "WX", "WXF" or "QQ". These three codes
        // are the only values its switch handles. mWeChat and mWeChatCircle both rely on the same
        // com.tencent.mm check.
        mWeChat.setOnClickListener(v -> {
            if (isWeixinAvilible(getApplicationContext())) {
                newBitTaskInviteNeighbor("WX");
            } else {
                ToastUtil.showShort("您还没有安装微信,无法分享到微信");
            }
        });
        mWeChatCircle.setOnClickListener(v -> {
            if (isWeixinAvilible(getApplicationContext())) {
                newBitTaskInviteNeighbor("WXF");
            } else {
                ToastUtil.showShort("您还没有安装微信,无法分享到微信");
            }
        });
        mQQ.setOnClickListener(v -> {
            if (isQQClientAvailable(getApplicationContext())) {
                newBitTaskInviteNeighbor("QQ");
            } else {
                ToastUtil.showShort("您还没有安装QQ,无法分享到QQ");
            }
        });
    }

    /**
     * The share id follows invite_type: "NEIGHBOR" gives "20", "FRIEND" gives "24", and anything
     * else leaves "" while the request is still sent. For example, a FRIEND invite tapped on mQQ
     * posts shareId "24", then on a "000000" code calls shareQQ and shareNewSuccess("3", ...).
     */
    private void newBitTaskInviteNeighbor(String shareType) {
        String shareId = "";
        if (invite_type.equals("NEIGHBOR")) {// 邻居
            shareId = "20";
        } else if (invite_type.equals("FRIEND")) {// 家人好友同事
            shareId = "24";
        }
        ShareFrontReqBean bean = new ShareFrontReqBean();
        bean.setShareId(shareId);
        bean.setQueryId(actualParam);
        // The request is bound to this activity's lifecycle, passed through
        // RxSchedulersHelper.io_main, then through RxRequestStatus.checkStatus before the
        // subscriber sees it.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postShareUrl(bean)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(sfrbn -> {
                    // Only "000000" leads to a share. Any other code shows the response's own
                    // error message, and a stream error shows the exception message.
                    if (sfrbn.getCode().equals("000000")) {
                        ShareFronResBean data = sfrbn.getData();
                        // Each case calls the channel's share method first, then reports with that
                        // channel's tag "1", "2" or "3" plus the response's sing value. An unknown
                        // shareType matches no case and does nothing.
                        switch (shareType) {
                            case "WX":
                                ShareUtils.getShareUitls(this).shareWX(data);
                                ShareUtils.getShareUitls(this).shareNewSuccess("1", data.getSingValue());
                                break;
                            case "WXF":
                                ShareUtils.getShareUitls(this).shareWXF(data);
                                ShareUtils.getShareUitls(this).shareNewSuccess("2", data.getSingValue());
                                break;
                            case "QQ":
                                ShareUtils.getShareUitls(this).shareQQ(data);
                                ShareUtils.getShareUitls(this).shareNewSuccess("3", data.getSingValue());
                                break;
                        }
                    } else {
                        ToastUtil.showShort(sfrbn.getErrorMsg());
                    }

                }, e -> ToastUtil.showShort(e.getMessage())
                );


    }

    /**
     * On success the returned data is used twice, as the QR image URI and as the queryId for later
     * share requests. A non-success code falls back to the bundled qr_code drawable. An error
     * shows its message and also falls back to the qr_code drawable.
     */
    private void getInviteNeighbourQR(String s) {
        // Unlike the share request, this chain skips RxRequestStatus.checkStatus and checks the
        // code in its own subscriber.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putInviteNeighbourQR(s)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter(sqrsb -> sqrsb != null)
                .subscribe(sqrsb -> {
                    if (sqrsb.getCode().equals("000000")) {
                        actualParam = sqrsb.getData();
                        // The same string saved in actualParam is parsed as the image URI for the
                        // Drawee view.
                        Uri uri = Uri.parse(sqrsb.getData());
                        simpleDraweeView.setImageURI(uri);
                    } else {
                        // The fallback sets the view's background, not its image URI.
                        simpleDraweeView.setBackgroundResource(R.drawable.qr_code);
                    }
                }, e -> {
                    simpleDraweeView.setBackgroundResource(R.drawable.qr_code);
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * Sets the default title and a right-side button that shares the whole app; layout() may later
     * replace the title and hide this button in group mode.
     */
    @Override
    public void initTitleManager() {
        initToolbar();
        toolbar.setCenterTitle(getString(R.string.share2friend));
        toolbar.getRightText().setBackgroundResource(R.drawable.nav_share_button_black);
        toolbar.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getShareUitls(ShareActivity.this).shareApp();
            }
        });
    }

    private ShareFronResBean getShareBean() {
        ShareFronResBean bean = new ShareFronResBean();

        bean.setShareTitle("分享二维码");
        bean.setShareContent("赶快分享二维码，给你的好朋友们吧");
        bean.setShareLinkUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.ixnenia");
        bean.setShareTypeName("社区半径");
        bean.setSingValue("分享");
        bean.setSharePicUrl(SavePhoto.savaDrawable(this, R.mipmap.icon));
        return bean;
    }

    /**
     * 检查手机上是否安装了微信
     *
     * @return 判断结果
     */
    public static boolean isWeixinAvilible(Context context) {
        // 获取packagemanager
        boolean result = false;
        // Scans the full installed package list for an exact match on "com.tencent.mm", and the
        // loop does not stop at a match. A null or empty list returns false.
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packName.equals("com.tencent.mm")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判断 用户是否安装QQ客户端
     */
    public static boolean isQQClientAvailable(Context context) {
        // Uses the same scan as isWeixinAvilible but matches the exact package name
        // "com.tencent.mobileqq"; it returns false when the list is null or has no match.
        boolean result = false;
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    result = true;
                }
            }
        }
        return result;
    }

}
