/*
 * Shows one announcement fetched by id and routes every link its HTML contains. layout() installs
 * a WebViewClient and then requests the detail; the response fills the title, time and view-count
 * texts and loads the body HTML into the web view. Phone links go through tel(), which shows a
 * confirm dialog (with a one-second guard against repeat taps) and places the call only if
 * CALL_PHONE is already granted. Any other link is handed to an external viewer. Going back
 * finishes the page and, unless isMessage is true, opens the notice list for communityId through
 * rightAction().
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.Http.HttpNoticeDetailRequest;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.propertySteward.SocialNoticeActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_announcement_detail)
public class AnnouncementDetailActivity extends BaseActivity {
    @ID(R.id.announcement_detail_webview)
    private WebView announcementWeb;         //社区公告网页
    @ID(R.id.announcement_detail_title_txt)
    private TextView titleTxt;              //公告标题
    @ID(R.id.announcement_detail_time_txt)
    private TextView timeTxt;               //公告时间
    @ID(R.id.announcement_detail_read_number_txt)
    private TextView readNumberTxt;         //阅读数量

    /**
     * Read once in layout() and sent unchanged as the announcement id of the detail request.
     */
    @RESOURE("id")
    private String id;                      // 公告 id
    @RESOURE("isMessage")
    private boolean isMessage;              // false 时返回会打开公告列表
    @RESOURE("communityId")
    private String communityId;             // 社区
    @RESOURE("isFree")
    private boolean isFree;
    private String questUrl="";
    private AnimationDialog telDialog;
    /**
     * Time in milliseconds of the last accepted tel() call; it starts at 0, so the first call
     * always passes the one-second check.
     */
    private long lasttime;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("公告详情");
        // The right text gets its label and is shown, then hidden again below; the final GONE is
        // what the user sees, while rightAction() can still be reached from backAction().
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("公告列表");
        getTitleManager().getRightText().setVisibility(View.GONE);
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();
        announcementWeb.setBackgroundColor(getResources().getColor(R.color.bg_ui_base));
        announcementWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // 电话链接弹出拨号确认框，其余链接交给外部打开
                if (url.startsWith("tel:") || url.startsWith("phone:")) {
                    // Both prefixes are stripped wherever they occur, so "tel:10086" becomes
                    // "10086".
                    final String mobile = url.replace("phone:", "").replace("tel:", "");
                    // The dialog is posted to the main thread through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tel(mobile);
                        }
                    });
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no app can handle the link, the error is only logged and the page
                        // stays as it is.
                        Log.i(AnnouncementDetailActivity.class.getSimpleName(), e.toString());
                    }
                }
                // Returning true means the web view never navigates by itself; each link either
                // dials or leaves the page.
                return true;
            }
        });
        // Requested after the client is set, so links in the loaded content are already
        // intercepted.
        getNoticeDetail(id);
    }

    /**
     * 获取公告详细信息
     * @param id 公告 id
     */
    private void getNoticeDetail(String id) {
        HttpNoticeDetailRequest request = new HttpNoticeDetailRequest();
        request.setActivity(this);
        request.setAnnouncementId(id);
        // Appending "" turns the stored user id into a string whatever its type.
        request.setUserId(SharedPreferencesUtil.getInstance(this).getuserId()+"");
        VolleyUtil.execute(this, Request.Method.GET, request.getUrl(), new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int tag) {
                // A null response is ignored. A missing key throws inside the try: with no "views"
                // key, for example, title and time are already set, but the read count and web
                // body are not.
                if(jsonObject != null){
                    try {
                        titleTxt.setText(jsonObject.getString("subject"));              //公告标题
                        timeTxt.setText(jsonObject.getString("updateTime"));            //公告更新时间
                        readNumberTxt.setText(jsonObject.getString("views") + "阅读");          //浏览量
                        // The content is loaded as HTML with no base URL.
                        announcementWeb.loadDataWithBaseURL(null,jsonObject.getString("content"),"text/html","utf-8",null);//显示网页
                    }catch (Exception e){
                        Log.i(AnnouncementDetailActivity.class.getSimpleName(),e.toString());
                    }
                }
            }

            // On error nothing is shown, and the views keep their layout defaults.
            @Override
            public void onError(VolleyError error, int tag) {
            }
        }, 0, false);
    }

    //打电话
    private void tel(final String mobile) {
        // 防止重复点击
        if (System.currentTimeMillis() - lasttime <= 1000){
            // Taps within 1000 ms are dropped: last accepted at 5000, now 5800, gives 800 ≤ 1000,
            // so it returns.
            return;
        }

        lasttime = System.currentTimeMillis();

        // The number is the dialog message, with a cancel button and a call button; the listener
        // gets the pressed choice in objects[0].
        telDialog = AnimationDialogFactory.creatSimpleSure(this, mobile, "取消", "呼叫", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View animationView, Object... objects) {
                // Dismissed first, so any choice closes the dialog; only a choice value of 1 goes
                // on to call.
                telDialog.dismiss();
                if (1 != (Integer) objects[0]) {
                    return;
                }
                // 检查打电话权限
                if (ActivityCompat.checkSelfPermission(AnnouncementDetailActivity.this,Manifest.permission.CALL_PHONE) !=PackageManager.PERMISSION_GRANTED) {
                    showShortToast("你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
                    return;
                }
                // ACTION_CALL dials right away rather than opening the dialer.
                Intent clientIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                startActivity(clientIntent);
            }
        });

        telDialog.showDialog();

    }


    @Override
    public void backAction() {
        super.backAction();
        finishBase();
        // The page is finished first; if it was not opened as a message, the notice list is opened
        // next, so back lands on the list.
        if (!isMessage) {
            rightAction();
        }
    }

    @Override
    public void rightAction() {
        super.rightAction();
        Bundle bundle = new Bundle();
        // communityId is passed to the list under the key "areaId".
        bundle.putString("areaId", communityId);
        openActivity(SocialNoticeActivity.class, bundle);        //跳转到公告列表
    }
}
