/*
 * Lists the departments of the current area and returns the chosen one to the caller. Each
 * onResume calls getDepartMents, which fetches the list, maps every JSON entry to a DepartMents
 * with Gson and installs a fresh MyAdapter on the ListView. The outer list field is shared with
 * the adapter, whose constructor and upDateAdapter assign it, so the click handler and the rows
 * read the same data. A tap puts the name and id of that department into the result intent with
 * RESULT_OK and finishes.
 */
package cn.ixnenia.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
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

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDepartMentActivity extends BaseLibActivity implements AdapterView.OnItemClickListener {
    /**
     * Backing data for both the adapter and onItemClick; cleared and refilled on each non-empty
     * response.
     */
    private List<DepartMents> list = new ArrayList<>();
    private MyAdapter adapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_select_department_layout);
        setTitleInfo(LehomeApplication.font, "选择部门", String.valueOf('\ue600'), null);
        mListView = (ListView) findViewById(R.id.lv);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly, which works because the adapter shows list in the same
        // order and no header views are added here.
        Intent intent = new Intent();
        intent.putExtra("departName", list.get(position).getDepartment_name());
        intent.putExtra("departId", list.get(position).getId());
        // departId is put as a String, so the caller must read it with getStringExtra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again after returning from another
        // screen.
        getDepartMents();
    }

    public void getDepartMents() {
        // Asks for the departments of the stored area id.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getDepartMents(0, 0, sharedPreferencesUtil.getAreaId()), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                JSONObject obj = null;
                try {
                    obj = resonseObj.getJSONObject("data");
                    JSONArray array = obj.getJSONArray("listData");
                    // An empty result only shows a toast and leaves any earlier list and adapter
                    // on screen.
                    if(array.length() == 0){
                        NoteUtil.showSpecToast(SelectDepartMentActivity.this, "没有可选的部门");
                    }else {
                        // Clearing first keeps repeated resumes from duplicating entries.
                        list.clear();
                        for (int i = 0; i < array.length(); i++) {
                            // Each array element is turned back into a string and parsed on its
                            // own into one DepartMents.
                            DepartMents bean = new GsonBuilder().generateNonExecutableJson()
                                    .create().fromJson(array.getJSONObject(i).toString(), new TypeToken<DepartMents>() {
                                    }.getType());
                            list.add(bean);
                        }
                        // A new adapter is built on every load instead of calling upDateAdapter;
                        // its constructor reassigns list to the same object.
                        adapter = new MyAdapter(SelectDepartMentActivity.this, list);
                        mListView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    NoteUtil.showSpecToast(SelectDepartMentActivity.this, "服务器异常");
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // Network or server errors show the same toast and leave the list unchanged.
                NoteUtil.showSpecToast(SelectDepartMentActivity.this, "服务器异常");
            }
        }, 1, true);
    }


    public class MyAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        /**
         * Assigns the outer list field rather than keeping its own copy, so later changes to that
         * field change what the adapter shows.
         */
        MyAdapter(Context ctx, List<DepartMents> listData) {
            this.context = ctx;
            list = listData;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the shared list and redraws the rows.
         */
        public void upDateAdapter(List<DepartMents> listData) {
            list = listData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            DepartMents bean = list.get(position);
            // Always inflates a fresh row; recycled views are not reused
            if (true) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.simple_item_layout, null);
                holder.tvConent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the department name is displayed in each row.
            holder.tvConent.setText(bean.getDepartment_name());
            return convertView;
        }

        class ViewHolder {
            TextView tvConent;

        }
    }


    /**
     * One department as sent by the server, filled by Gson from each listData element; onItemClick
     * reads only id and department_name.
     */
    public class DepartMents implements Serializable {
        /**
         * All fields are Strings.
         */
        private String id, department_name, company_id, company_Name, parendName, enabledStatus, parendID, phone;

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_Name() {
            return company_Name;
        }

        public void setCompany_Name(String company_Name) {
            this.company_Name = company_Name;
        }

        public String getParendName() {
            return parendName;
        }

        public void setParendName(String parendName) {
            this.parendName = parendName;
        }

        public String getEnabledStatus() {
            return enabledStatus;
        }

        public void setEnabledStatus(String enabledStatus) {
            this.enabledStatus = enabledStatus;
        }

        public String getParendID() {
            return parendID;
        }

        public void setParendID(String parendID) {
            this.parendID = parendID;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

}
