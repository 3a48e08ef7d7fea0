/*
 * Lets the user pick a staff member and dispatch a business bill to them. On create, the
 * department list for the stored area is fetched, and the first department is shown; its users are
 * then loaded into the list view. Tapping the department row opens SelectDepartMentActivity, and
 * an OK result replaces the department and reloads its users. Tapping a user stores that user's id
 * in userId and highlights only that row. Submit needs a selected user: when businessType equals
 * "派单" it posts sendBill at once, otherwise it first PUTs modifyBillToAccept and calls sendBill
 * only when that succeeds.
 */
package cn.ixnenia.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeafletActivity extends BaseLibActivity {

    private RelativeLayout mRelative; // 选择部门
    private TextView mTvDepartMent; // 当前部门
    private TextView mTvArrow;      // 箭头
    private ListView mLv;           // 选择人员
    private Button mBtnSubmit;      // 提交按钮

    /**
     * Recreated each time a user list arrives, so the click listener always reaches the adapter
     * currently bound to mLv.
     */
    private MyAdapter adapter;
    /**
     * Shared with MyAdapter, which reads and reassigns this field, and the per-row highlight flag
     * lives on its beans.
     */
    private List<ProfessionBean> list = new ArrayList<>();
    /**
     * Null means no user is selected; the user loader resets it so a choice from an earlier
     * department cannot be submitted.
     */
    private String userId;                  // 被调派的人员id
    private String businessType;            // 是不是派单
    private String billId;                  // 业务单id
    private String departMentId;            // 部门id

    /**
     * Filled by the no-argument getDepartMents; only its first entry is used, as the default
     * department.
     */
    private List<SelectDepartMentActivity.DepartMents> departMentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_leaflet_layout);
        setTitleInfo(LehomeApplication.font, "派单", String.valueOf('\ue600'), null);

        initView();
        initDate();

        // Starts the chain of department list, then default department, then its users.
        getDepartMents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // businessType and billId are re-read from the launching intent on every resume, so they
        // are set before any click on submit.
        businessType = getIntent().getStringExtra("businessType");
        billId = getIntent().getStringExtra("id");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the current department and user list in place.
        if (resultCode == RESULT_OK) {
            mTvDepartMent.setText(data.getStringExtra("departName"));  // 部门名称
            mTvDepartMent.setTextColor(getResources().getColor(R.color.green_progress_main));
            departMentId = data.getStringExtra("departId");            // 部门id
            // Reloading users also clears the selected user, because the loader resets userId.
            getDepartMents(departMentId);
        }
    }

    protected void initView() {
        mRelative = (RelativeLayout) findViewById(R.id.rl_relative);
        mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LeafletActivity.this, SelectDepartMentActivity.class);
                // The chosen department comes back in the result's departName and departId extras,
                // which onActivityResult reads.
                startActivityForResult(intent, 101);
            }
        });
        mTvDepartMent = (TextView) findViewById(R.id.tv_department);
        mTvArrow = (TextView) findViewById(R.id.arrow);
        mTvArrow.setTypeface(LehomeApplication.font);
        mTvArrow.setText(String.valueOf('\ue601'));

        mLv = (ListView) findViewById(R.id.lv);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user must be picked first, since userId goes into the sendBill body.
                if (TextUtils.isEmpty(userId)) {
                    showToast("请选择派单人员");
                } else if (businessType.equals("派单")) {
                    sendBill();
                } else {
                    modifyBillToAccept(billId, sharedPreferencesUtil.getuserId());
                }
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes list directly, because the list view has no header
                // rows.
                userId = list.get(i).getAdminUserInfo_id();
                // Exactly one bean is left flagged; with four rows and a tap on position 2 the
                // flags become false, false, true, false.
                for (int j = 0; j < list.size(); j++) {
                    if (j == i) {
                        list.get(j).setIsClick(true);
                    } else {
                        list.get(j).setIsClick(false);
                    }
                }
                // Passes the same list back so notifyDataSetChanged redraws every row with its new
                // colour.
                adapter.upDateAdapter(list);
            }
        });
    }

    private void initDate() {
        // Binds an empty adapter first so the list view has an adapter before any network data
        // arrives.
        adapter = new MyAdapter(LeafletActivity.this, list);
        mLv.setAdapter(adapter);
    }

    /**
     * 按照department_id获取用户列表方法
     * */
    private void getDepartMents(String departMentId) {
        // GETs the users of one department and replaces list and adapter with the result.
        VolleyUtil.execute(this,
                Request.Method.GET, HttpUrl.getUsers(0, 0, departMentId),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            JSONObject dataObject = resonseObj.getJSONObject("data");
                            JSONArray listSJsonArray = dataObject.getJSONArray("listData");
                            // Clears the selection, because the rows it referred to are about to
                            // be replaced.
                            userId = null;
                            if (list != null & list.size() != 0) {
                                list.clear();
                            }
                            for (int i = 0; i < listSJsonArray.length(); i++) {
                                JSONObject json = listSJsonArray.getJSONObject(i);
                                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                                ProfessionBean profession = gson.fromJson(
                                        json.toString(), new TypeToken<ProfessionBean>() {
                                        }.getType());
                                list.add(profession);
                            }

                            // Makes every loaded user start unhighlighted, whatever the parsed
                            // JSON held.
                            for (int i = 0; i < listSJsonArray.length(); i++) {
                                list.get(i).setIsClick(false);
                            }

                            // A new adapter is bound rather than notifying the old one, so the
                            // list view rebuilds from the first row.
                            adapter = new MyAdapter(LeafletActivity.this, list);
                            mLv.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                    }
                }, 1, true);
    }

    /**
     * 通用接单接口，任何事件都走这一步
     * */
    private void sendBill() {
        // Body of the dispatch: the chosen user, the bill id from the intent and the logged-in
        // user's id.
        JSONObject parmsJsonObject = new JSONObject();
        try {
            parmsJsonObject.put("userId", userId);
            parmsJsonObject.put("businessAcceptId", billId);
            parmsJsonObject.put("lehomeUserId", sharedPreferencesUtil.getuserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POSTs the body as a JSON string; it runs directly for "派单" and after a successful status
        // change otherwise.
        VolleyUtil.execute(LeafletActivity.this, Request.Method.POST, HttpUrl.sendBill(), null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        // Success closes the screen. onError leaves it open and shows a
                        // message.
                        showToast("派单成功");
                        finish();
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        // Shows the generic failure toast when there was no HTTP response at all
                        // or any status except 400; a 500, for example, shows it, while a 400
                        // shows nothing here.
                        if (error.networkResponse == null || error.networkResponse.statusCode != 400) {//400已提示Exception-Message
                            NoteUtil.showSpecToast(LeafletActivity.this, "派单失败");
                        }
                    }
                }, parmsJsonObject.toString(), 2, true);
    }

    /**
     * One user row as parsed by Gson from a listData element; the field names match the JSON keys,
     * and isClick is managed by the list code.
     */
    class ProfessionBean implements Serializable {
        private String adminUserInfo_id;                          // 用户id
        private String userName;                                // 用户名
        private String department_id;                           // 部门id
        private String department_name;                         // 部门名称
        private String company_id;                              // 公司id
        private String company_name;                            // 公司名称
        private String companyAdmin_id;                         // 管理公司的管理员id
        private String phone;                                   // 手机号
        private String email;                                   // 电邮
        private String gender;                                  // 性别
        private String loginName;                               // 登陆名
        private String enabledStatus;
        private String rolesIds;
        private String job;                                     // 工作名称
        private String roleNames;
        private String areaIds;
        private String areaNames;

        /**
         * Read by getView to pick the row's text colour and written only by the user loader and
         * the row click.
         */
        private boolean isClick;                                // 点亮状态

        public boolean isClick() {
            return isClick;
        }

        public void setIsClick(boolean isClick) {
            this.isClick = isClick;
        }

        public String getAdminUserInfo_id() {
            return adminUserInfo_id;
        }

        public void setAdminUserInfo_id(String adminUserInfo_id) {
            this.adminUserInfo_id = adminUserInfo_id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCompanyAdmin_id() {
            return companyAdmin_id;
        }

        public void setCompanyAdmin_id(String companyAdmin_id) {
            this.companyAdmin_id = companyAdmin_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getEnabledStatus() {
            return enabledStatus;
        }

        public void setEnabledStatus(String enabledStatus) {
            this.enabledStatus = enabledStatus;
        }

        public String getRolesIds() {
            return rolesIds;
        }

        public void setRolesIds(String rolesIds) {
            this.rolesIds = rolesIds;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getRoleNames() {
            return roleNames;
        }

        public void setRoleNames(String roleNames) {
            this.roleNames = roleNames;
        }

        public String getAreaIds() {
            return areaIds;
        }

        public void setAreaIds(String areaIds) {
            this.areaIds = areaIds;
        }

        public String getAreaNames() {
            return areaNames;
        }

        public void setAreaNames(String areaNames) {
            this.areaNames = areaNames;
        }
    }

    /**
     * Adapter over the activity's list field rather than a list of its own, so the constructor and
     * upDateAdapter both overwrite that field.
     */
    private class MyAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        MyAdapter(Context context, List<ProfessionBean> list) {
            this.context = context;
            // Writes the outer list, so constructing an adapter with a list also makes that list
            // the activity's list.
            LeafletActivity.this.list = list;
            this.inflater = LayoutInflater.from(this.context);
        }

        public void upDateAdapter(List<ProfessionBean> list) {
            LeafletActivity.this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProfessionBean categoryBean = list.get(position);
            ViewHolder holder = null;
            if (holder == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.simple_item_layout, null);
                holder.tvConent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The selected row is drawn in the main green colour, and every other row in the
            // secondary-word colour.
            if (categoryBean.isClick) {
                holder.tvConent.setTextColor(context.getResources().getColor(R.color.green_progress_main));
            } else {
                holder.tvConent.setTextColor(context.getResources().getColor(R.color.black_assist_word));
            }

            // Shows name and job joined by three spaces, so userName "A" and job "B" give "A   B".
            holder.tvConent.setText(categoryBean.getUserName() + "   " + categoryBean.getJob());
            return convertView;
        }

        class ViewHolder {
            private TextView tvConent;
        }
    }

    /**
     * 获取部门的方法
     * */
    public void getDepartMents() {
        // GETs the departments of the area stored in preferences and defaults to the first one
        // returned.
        VolleyUtil.execute(this,
                Request.Method.GET, HttpUrl.getDepartMents(0, 0, sharedPreferencesUtil.getAreaId()),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            JSONObject dataObject = resonseObj.getJSONObject("data");
                            JSONArray listSJsonArray = dataObject.getJSONArray("listData");
                            // An empty department list leaves the department label and the user
                            // list unchanged.
                            if (listSJsonArray.length() != 0) {
                                for (int i = 0; i < listSJsonArray.length(); i++) {
                                    JSONObject json = listSJsonArray.getJSONObject(i);
                                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                                    SelectDepartMentActivity.DepartMents departMents =
                                            gson.fromJson(json.toString(), new TypeToken<SelectDepartMentActivity.DepartMents>() {}.getType());
                                    // Parsed departments are appended, and this list is not
                                    // cleared before the loop.
                                    departMentsList.add(departMents);
                                }
                                // Shows the first department in green, the colour also used after
                                // a manual pick, and loads that department's users.
                                mTvDepartMent.setText(departMentsList.get(0).getDepartment_name());
                                mTvDepartMent.setTextColor(getResources().getColor(R.color.green_progress_main));
                                getDepartMents(departMentsList.get(0).getId());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                }, 2, false);
    }

    /**
     * 修改业务单状态 - 接口
     * */
    private void modifyBillToAccept(String id, int user) {
        // PUTs the bill status for the given bill id and logged-in user; the bill is dispatched
        // only if this succeeds.
        VolleyUtil.execute(this,
                Request.Method.PUT, HttpUrl.modifyBillToAccept(id, user),
                null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        sendBill();
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        // On failure the toast is shown and sendBill is not called, so the bill is
                        // not dispatched.
                        NoteUtil.showSpecToast(LeafletActivity.this, "修改业务单状态失败");
                    }
                }, 4, true);
    }
}
