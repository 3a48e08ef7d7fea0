/*
 * Lists the community's yellow-page contacts in grouped, expandable form. Each onResume refetches
 * the list for the area id held by SharedPreferencesUtil and hands the groups to
 * ExpandableAdapter. The adapter reports taps back through adapterClick, either as a phone number
 * to dial after a confirm dialog and call permission, or as a contact to open in
 * CallDetailActivity. The bottom text leads to SMS login when no token is stored, otherwise to
 * MyContributeActivity.
 */
package cn.ixnenia.activity.callList;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.CallListReqModel;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.adapter.ExpandableAdapter;
import cn.ixnenia.bean.convenienceForPeople.CallDataBean;
import cn.ixnenia.bean.convenienceForPeople.CallListChildBean;
import cn.ixnenia.bean.convenienceForPeople.CalllistBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.soltelor.ljy.frame.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 便民电话列表
 */
@LAYOUT(R.layout.activity_call_list_layout)
public class CallListActivity extends BaseActivity implements View.OnClickListener {

    @ID(R.id.btn_back)
    private Button mBtnBack;

    @ID(R.id.tv_middle_titile)
    private TextView mTvTitle;

    @ID(R.id.tv_bottom)
    private TextView mTvBottom;

    @ID(R.id.expandable_listview)
    private ExpandableListView mExpandableListView;

    @ID(R.id.empty_layout)
    private LinearLayout empty_layout;

    /**
     * Group sections; cleared at the start of each fetch and replaced by the server list when the
     * response is not empty.
     */
    private ArrayList<CalllistBean> groupList = new ArrayList<CalllistBean>();
    private ExpandableAdapter expandableAdapter;

    /**
     * Kept in a field so the dialog's own listener can dismiss it.
     */
    private AnimationDialog animationDialog;


    /**
     * A new progress dialog is created on every fetch and dismissed in both callbacks.
     */
    private ProgressDialogUtil progressDialogUtil;


    /**
     * Creates the adapter once. In its click callback, objs[0] selects the action: 0 means objs[1]
     * is a phone number to dial, and any other value means objs[1] is a CallListChildBean to open.
     */
    @Override
    protected void layout() {
        super.layout();
        mBtnBack.setOnClickListener(this);
        mTvBottom.setOnClickListener(this);
        mTvTitle.setText("便民黄页");
        expandableAdapter = new ExpandableAdapter(mExpandableListView);
        expandableAdapter.setContext(CallListActivity.this);
        expandableAdapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {
            @Override
            public void adapterClick(Object... objs) {
                if ((int)objs[0] == 0) {
                    tel((String)objs[1]);
                }else {
                    // CallDetailActivity reads the contact back from the "callModel" extra.
                    Intent intent = new Intent(CallListActivity.this,CallDetailActivity.class);
                    intent.putExtra("callModel",(CallListChildBean)objs[1]);
                    startActivity(intent);
                    //埋点统计
                    CallListChildBean callModel = (CallListChildBean)objs[1];
                    // The analytics event records the stored area id and the tapped contact's
                    // name.
                    Map<String, String> map = new HashMap<>();
                    map.put("commId",""+ SharedPreferencesUtil.getInstance(CallListActivity.this).getAreaId());
                    map.put("itemId",callModel.getName());
                    MobclickAgent.onEvent(CallListActivity.this, Constance.SQBJ_COMM_YP_CLK, map);
                }
            }
        });
    }




    /**
     * Refetches on every resume, so coming back from a detail or contribution screen reloads the
     * list; the page name matches the one ended in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Yellow_Page_Detail");
        MobclickAgent.onResume(this);
        getCallList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Yellow_Page_Detail");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Contributions need a signed-in user, so with no stored token the tap opens SMS login
            // instead of MyContributeActivity.
            case R.id.tv_bottom:
                String token =SharedPreferencesUtil.getInstance(CallListActivity.this).getToken();
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(this, LoginBySmsActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this, MyContributeActivity.class);
                        startActivity(intent);
                    }
                break;
        }
    }

    /**
     * Same flow as the detail screen. Empty numbers get an apology, other numbers a confirm
     * dialog, and a first argument of 1 leads to a call-permission request and then ACTION_CALL.
     * Denials do nothing.
     */
    private void tel(final String phone) {
        if (StringUtil.isEmpty(phone)) {
            AnimationDialogFactory.showSimpleSure(this, "抱歉，暂无联系电话");
        } else {
            animationDialog = AnimationDialogFactory.creatSimpleSure(this, "拨打电话？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View view, Object... objects) {
                    animationDialog.dismiss();
                    if ((int) objects[0] == 1) {
                        PermissionUtils.getCallPerssion(CallListActivity.this, new IRequestPermissionResult() {
                            @Override
                            public void doAllowpermission() {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionAlwaysDenied() {

                            }

                            @Override
                            public void onPermissionDenied() {

                            }
                        });

                    }
                }
            });
            animationDialog.showDialog();

        }
    }
    /******************************************获取便民电话信息**************************************************************/
    private void getCallList(){
        // Queries by the stored area id; the progress dialog stays up until one of the callbacks
        // dismisses it.
        progressDialogUtil = new ProgressDialogUtil(this,"");
        progressDialogUtil.show();
        groupList.clear();
        CallListReqModel callListReqModel = new CallListReqModel();
        callListReqModel.setCommunityId("" + SharedPreferencesUtil.getInstance(this).getAreaId());
        new JsonBeanRequestEngine.Builder<CallDataBean>(this, "http://api.neighborhood.example/mapi/facilitate/queryAreaContactList.do",CallDataBean.class)
                .setReqEntity(callListReqModel).create().asyncRequest(new IJsonBeanListenerImpl<CallDataBean>(this) {
            @Override
            public void onError(VolleyError error) {
                // A failure only shows a toast and closes the progress dialog.
                ToastUtils.showMessage(CallListActivity.this,"获取列表失败");
                progressDialogUtil.dismiss();
            }

            @Override
            public void onResponse(CallDataBean calldata) {
                progressDialogUtil.dismiss();
                // Only a non-empty list is handed to the adapter. It becomes the sections and is
                // bound with no divider, and then setExpand is called.
                if (calldata.getData().size() != 0) {
                    groupList = (ArrayList<CalllistBean>) calldata.getData();
                    expandableAdapter.setSections(groupList);
                    mExpandableListView.setAdapter(expandableAdapter);
                    mExpandableListView.setDivider(null);
                    expandableAdapter.setExpand();
                }


            }
        });
    }

}
