/*
 * Lists the visitors registered for one house and lets the user add, edit, share, call or delete
 * them. The house comes from the "queryUserHouseBean" extra and the area from "areaId".
 * queryVisitor posts the house id and fills the adapter, and it runs again whenever a
 * "visitorRefresh" message arrives through MessageManager. Row events from the adapter carry an
 * action code. Add and edit both open AddVisitorActivity with request code 100. Share builds a
 * query string from the masked mobile number and the community name. The options code opens a
 * dialog that either places a call after the call permission is granted or, after confirmation,
 * posts a delete. When AddVisitorActivity returns a "visitorInfo" extra, that visitor is shared
 * immediately.
 */
package cn.ixnenia.Redesign.Function.visitor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;
import cn.ixnenia.Redesign.Function.visitor.adapter.VisitorListAdapter;
import cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo;
import cn.ixnenia.Redesign.Function.visitor.model.VisitorListModel;
import cn.ixnenia.Redesign.Function.visitor.view.SelectVisitorDealDialog;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.ToastUtils;
import com.soltelor.ljy.frame.view.dialog.DialogView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@LAYOUT(R.layout.activity_visitor_list)
public class VisitorListActivity extends BaseActivity {

    @ID(R.id.lv_visitor_list)
    private ListView lv_visitor_list;

    @ID(R.id.rl_visitor_empty)
    private RelativeLayout rl_visitor_empty;

    @ID(value = R.id.no_visitor_add, isBindListener = true)
    private TextView no_visitor_add;

    private VisitorListAdapter adapter;

    /**
     * Kept in a field so the dialog's own listener can dismiss it once the chosen option is
     * handled.
     */
    private SelectVisitorDealDialog dealDialog;

    private QueryUserHouseBean queryUserHouseBean;
    /**
     * Read from the intent with -1 as the default and passed on unchanged to AddVisitorActivity.
     */
    private long areaId;

    /**
     * This is a field rather than a local because the confirm listener is created before the
     * dialog is assigned and must still reach it to dismiss it.
     */
    private AnimationDialog animationDialog;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("访客列表");
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("添加访客");
        getTitleManager().setActionImp(this);
    }

    @Override
    public void rightAction() {
        super.rightAction();

        // Opens the editor in add mode with no visitor. The empty-state add button reuses this
        // through onClick.
        goToAddVisitorActivity(AddVisitorActivity.IS_ADD, null);
    }

    /**
     * Passes the mode and the visitor (null when adding). The result of request code 100 is
     * handled in onActivityResult, which does not check the request code, so any result carrying a
     * visitorInfo extra triggers a share.
     */
    private void goToAddVisitorActivity(String type, VisitorInfo info){
        Intent intent = new Intent(VisitorListActivity.this, AddVisitorActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("info", info);
        // getHouseId() + "" turns the id into text. Without a house bean the extra is an empty
        // string.
        intent.putExtra("houseId", queryUserHouseBean != null ?  queryUserHouseBean.getHouseId() + "" : "");
        intent.putExtra("areaId", areaId);
        startActivityForResult(intent, 100);
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    @Override
    protected void layout() {
        super.layout();

        adapter = new VisitorListAdapter();
        adapter.setContext(this);
        lv_visitor_list.setAdapter(adapter);
        queryUserHouseBean = (QueryUserHouseBean) getIntent().getSerializableExtra("queryUserHouseBean");
        areaId = getIntent().getLongExtra("areaId", -1);
        // Any "visitorRefresh" message sent through MessageManager reruns queryVisitor, so the
        // list reloads without this screen being recreated.
        MessageManager.manager().registMessage("visitorRefresh", new MessageManager.MessageAction(new MessageManager.MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                queryVisitor();
            }
        }));
        // queryVisitor dereferences queryUserHouseBean, so this screen needs that extra, as
        // VisitorChooseRoomActivity supplies it.
        queryVisitor();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == no_visitor_add){
            rightAction();
        }
    }

    @Override
    protected void event() {
        super.event();
        adapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                // objects[0] is cast to the action code and objects[1] to the row's VisitorInfo,
                // with no type checks.
                int id = (int) objects[0];
                final VisitorInfo info = (VisitorInfo) objects[1];
                // 0: edit, 1: share, 2: call/delete options
                switch (id){
                    case 2:
                        showdealMeathed(info);
                        break;
                    case 1:
                        // When ButtonUtils reports a fast repeated tap, the share is skipped.
                        if (ButtonUtils.isFastDoubleClick()) {
                            return false;
                        }
                        // The share query carries the masked mobile number and community name
                        // built by getShareQueryId.
                        ShareUtils.getShareUitls(VisitorListActivity.this).startShare("13", getShareQueryId(info), true);
                        break;
                    case 0:
                        goToAddVisitorActivity(AddVisitorActivity.IS_UPDATE, info);
                        break;
                }
                return false;
            }
        });

        lv_visitor_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long-press only shows a toast. Returning false leaves the event unconsumed.
                ToastUtils.showMessage(VisitorListActivity.this, "其他操作");
                return false;
            }
        });

    }

    /**
     * Builds a new options dialog on each call and stores it in dealDialog so the listener below
     * can dismiss it.
     */
    private void showdealMeathed(final VisitorInfo visitorInfo){
        dealDialog = SelectVisitorDealDialog.build(VisitorListActivity.this, new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... objects) {
                int type = (int)objects[0];
                // 0: call, 1: delete
                switch (type){
                    case 0:
                        // The call is placed only after the permission is granted. Both denial
                        // callbacks do nothing.
                        PermissionUtils.getCallPerssion(VisitorListActivity.this, new IRequestPermissionResult() {
                            @Override
                            public void doAllowpermission() {
                                // getVisitorMobile() + "" converts the number into text for the
                                // tel: URI.
                                callTele(visitorInfo.getVisitorMobile()+"");
                            }

                            @Override
                            public void onPermissionDenied() {

                            }

                            @Override
                            public void onPermissionAlwaysDenied() {

                            }
                        });

                        break;
                    case 1:
                        showDeleteVisitor(visitorInfo);
                        break;
                }
                // Runs for every option, right after that option's action has been started.
                dealDialog.dismiss();
            }
        });
        dealDialog.showDialog();
    }

    private void showDeleteVisitor(final VisitorInfo info){
        String messageStr = "";
        // A visitor whose status is "BINDING" gets a longer warning that the visitor key they are
        // using stops working after deletion. Any other status gets a plain confirmation.
        if(info.getVisitorStatus().equals("BINDING")){
            messageStr = "访客:"+info.getVisitorName()+" "+info.getVisitorMobile()+"正在使用你授权的访客钥匙，删除后访客钥匙将不可用，确定删除吗？";
        }else{
            messageStr = "确定删除访客"+info.getVisitorName()+" "+info.getVisitorMobile()+"吗？";
        }
        animationDialog = AnimationDialogFactory.creatSimpleSure(this, messageStr, "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... params) {
                animationDialog.dismiss();
                // Only type 1 sends the delete request. Any other value just closes the dialog.
                int type = (int)params[0];
                if(type == 1){
                    deleteVisitor(info);
                }
            }
        });
        animationDialog.showDialog();
    }

    private void callTele(String tele){
        // ACTION_CALL dials directly rather than opening the dialer, which is why showdealMeathed
        // requests the call permission before reaching here.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tele));
        startActivity(intent);
    }

    private void deleteVisitor(final VisitorInfo info){
        final LodingDialog lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        // A dim amount of 0 leaves the screen behind the loading dialog undimmed.
        lodingDialog.getWindow().setDimAmount(0f);
        String url = HttpUrl.deleteVistor();
        // The whole VisitorInfo is posted as the request body. On success the row is removed
        // locally instead of reloading the list.
        new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, url, HttpCommonModel.class).setMethod(Request.Method.POST).setReqEntity(info).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this){
            @Override
            public void onError(VolleyError volleyError) {
                // On failure only the loading dialog is closed, and the row stays.
                if(lodingDialog!=null && lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(HttpCommonModel httpCommonModel) {
                if(lodingDialog!=null && lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
                adapter.remove(info);
                adapter.notifyDataSetChanged();
                // Once the last row is removed, the empty view replaces the list, matching what
                // queryVisitor shows for zero items.
                if(adapter.getList().size() == 0){
                    rl_visitor_empty.setVisibility(View.VISIBLE);
                    lv_visitor_list.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns "&mobile=<masked>&communityName=<name>". The mobile is masked with "*" by
     * StringUtil.hideString. The name comes from the house bean, or from the saved area name when
     * no house was passed in.
     */
    private String getShareQueryId(VisitorInfo visitorInfo ){

        String communityNames = "";
        if(queryUserHouseBean == null){
            communityNames = SharedPreferencesUtil.getInstance(this).getAreaName();
        }else{
            communityNames = queryUserHouseBean.getCommunityName();
        }

        return "&mobile="+StringUtil.hideString(visitorInfo.getVisitorMobile()+"","*")+"&communityName="+communityNames;
    }


    /**
     * Request body for the visitor list query. Only houseId is set.
     */
    public class RequstBean implements Serializable{
        long houseId;
    }

    private void queryVisitor(){
        String url = HttpUrl.getVisitorList();

        RequstBean bean = new RequstBean();
        // Reads the house passed in; a null queryUserHouseBean throws here before any request is
        // made.
        bean.houseId = queryUserHouseBean.getHouseId();
        final LodingDialog lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0f);
        new JsonBeanRequestEngine.Builder<VisitorListModel>(this, url, VisitorListModel.class).setMethod(Request.Method.POST).setReqEntity(bean)
                .create().asyncRequest(new IJsonBeanListenerImpl<VisitorListModel>(this) {
            @Override
            public void onError(VolleyError volleyError) {
                if(lodingDialog!=null && lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(VisitorListModel visitorListModel) {
                if(lodingDialog!=null && lodingDialog.isShowing()){
                    lodingDialog.dismiss();
                }
                // Zero items shows the empty view and leaves the adapter's previous rows hidden.
                // Otherwise the returned items replace the adapter's list and the list becomes
                // visible.
                if(visitorListModel.getItems().size() == 0){
                    rl_visitor_empty.setVisibility(View.VISIBLE);
                    lv_visitor_list.setVisibility(View.GONE);
                }else{
                    rl_visitor_empty.setVisibility(View.GONE);
                    lv_visitor_list.setVisibility(View.VISIBLE);
                    adapter.setList(visitorListModel.getItems());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Builds ten sample visitors named with suffixes 0 to 9, all with the same mobile number, and
     * with open counts 10 to 19 (i + 10).
     */
    public List<VisitorInfo> getTestInfo(){
        List<VisitorInfo> infoList = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            VisitorInfo info = new VisitorInfo();
            info.setVisitorMobile(13688888888l);
            info.setVisitorName("王者"+i);
            info.setOpenCount(i+10);
            infoList.add(info);
        }
        return infoList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no data, such as cancellations, are ignored.
        if(data == null){
            return;
        }
        // Only a result that includes a VisitorInfo under "visitorInfo" continues to the share.
        VisitorInfo visitorInfo = (VisitorInfo) data.getSerializableExtra("visitorInfo");
        if(visitorInfo == null){
            return;
        }
        // Uses the same fast-repeat guard as the share action in the row handler.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        ShareUtils.getShareUitls(VisitorListActivity.this).startShare("13", getShareQueryId(visitorInfo), true);
    }
}
