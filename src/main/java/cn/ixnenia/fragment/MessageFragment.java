/*
 * Complaint conversation screen: it shows the reply history of one complaint, lets the user send a
 * reply and offers a popup of canned quick replies. The arguments id, areaId and userId are read
 * on every resume, and then onfreshData requests the reply list and rebuilds the list adapter. The
 * reply container is hidden when the returned accept status is one of four closing values. Tapping
 * the quick-reply button fetches entries for areaId into listDate, which backs the popup's
 * adapter; picking an entry copies its content into the input box. A successful reply refreshes
 * the history and clears the input.
 */
package cn.ixnenia.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.adapter.MessageAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BusinessAcceptResBean;
import cn.ixnenia.bean.ComplaintDetails;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.MyListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面
 */
public class MessageFragment extends BaseFrament implements View.OnClickListener {
    // 快速回复
    private TextView mTvQuickAnswer;
    // 回复
    private TextView mTvAnswer;
    // 输入框
    private EditText mEtInput;

    /**
     * Complaint id, sent as compId when replying and used to fetch the reply list; it comes from
     * the arguments.
     */
    private int id;

    private int userId;

    /**
     * Area id, used only to request the quick-reply entries.
     */
    private int areaId;

    /**
     * Handed to MessageAdapter after each successful reply.
     */
    public long currentTime;

    /**
     * Tags handed to VolleyUtil.execute for the quick-reply, reply and reply-list requests.
     */
    private static final int GET_QUICK_REPLY = 0;
    private static final int REPLY = 1;
    private static final int GET_REPLY_LIST = 3;

    /**
     * Adapter for the reply history; it is null until the first non-empty reply list arrives and
     * is replaced on every later one.
     */
    private MessageAdapter mComplaintDetailsActivityAdapter;
    /**
     * Container that is hidden or shown depending on the accept status returned with the reply
     * list.
     */
    private RelativeLayout relativelayout;
    /**
     * Quick-reply entries. The same list object is handed to the popup adapter, so popup positions
     * index straight into it; onfreshData also clears it.
     */
    private List<MessageBean> listDate = new ArrayList<>();
    private MyListView mListview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_layout, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are re-read on every resume, so getArguments must return a bundle; a missing
        // key reads as 0.
        Bundle arguments = getArguments();
        id = arguments.getInt("id");
        areaId = arguments.getInt("areaId");
        userId = arguments.getInt("userId");
        onfreshData();
    }

    private void initView(View view) {
        relativelayout = (RelativeLayout) view.findViewById(R.id.relativelayout);
        mListview = (MyListView) view.findViewById(R.id.listview);
        mTvQuickAnswer = (TextView) view.findViewById(R.id.tv_quick_answer);
        mTvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mTvAnswer.setOnClickListener(this);
        mTvQuickAnswer.setOnClickListener(this);
        mTvQuickAnswer.setTypeface(LehomeApplication.font);
        // The quick-reply button shows the single character 0xE040, drawn with the
        // application-wide typeface, instead of plain text.
        mTvQuickAnswer.setText(String.valueOf((char) 0xe040));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quick_answer://快速回复
                getQuickList(areaId);
                break;
            case R.id.tv_answer://回复
                // Empty input is rejected with a toast; any other text, including only spaces, is
                // sent as it is.
                if (TextUtils.isEmpty(mEtInput.getText().toString())) {
                    NoteUtil.showSpecToast(getActivity(), "请输入回复内容");
                } else {
                    reply(id, userId, mEtInput.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so the history is also refreshed when
        // the fragment becomes visible again.
        if (!hidden) {
            onfreshData();
        }
    }

    @Override
    public void onfreshData() {
        // Clears the quick-reply entries before requesting the history again; the history itself
        // is rebuilt from the response, not from listDate.
        listDate.clear();
        getReplyList(id, userId);
    }

    /**
     * Adapter of the latest quick-reply popup; the popup's item listener refreshes it after
     * marking a choice.
     */
    ComPlaintMenuAdapter comPlaintMenuAdapter;

    /**
     * Accept status from the most recent reply-list response.
     */
    private String proStatus;

    /**
     * 描述：获取快速回复的列表
     */
    private void getQuickList(int areaId) {

        // Each call issues a new request and, on success, builds a new adapter and popup anchored
        // to the quick-reply button.
        VolleyUtil.execute(getActivity(),
                GET_QUICK_REPLY,
                HttpUrl.getQuickList(areaId),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        if (!TextUtils.isEmpty(resonseObj.toString())) {
                            JSONObject data;
                            JSONArray array;
                            try {

                                data = resonseObj.getJSONObject("data");
                                array = data.getJSONArray("listData");
                                // Clearing first keeps repeated taps from piling up duplicate
                                // entries.
                                if (listDate != null && listDate.size() != 0) {
                                    listDate.clear();
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array
                                            .getJSONObject(i);
                                    Gson gson = new GsonBuilder()
                                            .generateNonExecutableJson()
                                            .create();
                                    MessageBean fromJson = gson
                                            .fromJson(
                                                    jsonObject.toString(),
                                                    new TypeToken<MessageBean>() {
                                                    }.getType());
                                    // Every loaded entry starts as "0"; choosing one in the popup
                                    // sets it to "1".
                                    fromJson.setStatus("0");
                                    listDate.add(fromJson);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           // Reached even after a JSONException, in which case the popup shows
                           // whatever entries were parsed before the failure.
                           comPlaintMenuAdapter = new ComPlaintMenuAdapter(
                                   listDate);
                            QuickAnswerPop quickAnswerPop = new QuickAnswerPop(
                                    getActivity(),
                                    comPlaintMenuAdapter);
                            quickAnswerPop
                                    .showPopupWindow(mTvQuickAnswer);


                        }

                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        NoteUtil.showSpecToast(getActivity(), "获取快速回复列表失败");

                    }
                }, 1, true);
    }

    /**
     * 快速回复的弹框
     */
    public class QuickAnswerPop extends PopupWindow {

        private View conentView;

        public QuickAnswerPop(final Activity context,BaseAdapter adapter) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            conentView = inflater.inflate(R.layout.msg_popwindow_layout, null);
            // 获取屏幕的高宽
            int height = context.getWindowManager().getDefaultDisplay()
                    .getHeight();
            // The popup spans the full display width and wraps its height to the list.
            int width = context.getWindowManager().getDefaultDisplay()
                    .getWidth();
            // 设置SelectPicPopupWindow的View
            setContentView(conentView);
            // 设置SelectPicPopupWindow弹出窗体的宽
            setWidth(width);
            // 设置SelectPicPopupWindow弹出窗体的高
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            setFocusable(true);
            // Touches outside dismiss the popup; on older platform versions this needs a non-null
            // background, which the transparent ColorDrawable below supplies.
            setOutsideTouchable(true);
            // 刷新状态
            update();
            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置SelectPicPopupWindow弹出窗体的背景
            setBackgroundDrawable(dw);
            // 设置SelectPicPopupWindow弹出窗体动画效果
            setAnimationStyle(R.style.AnimationPushFromButtom);


            ListView listView=(ListView)conentView.findViewById(R.id.lv);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position indexes listDate directly because the adapter was built on that
                    // same list. The chosen text replaces whatever is in the input box and is not
                    // sent until the reply button is tapped.
                    listDate.get(position).setStatus("1");
                    comPlaintMenuAdapter.upDateAdapter(listDate);
                    mEtInput.setText(listDate.get(position).getContent());
                    dismiss();
                }
            });


        }

        /**
         * Toggles the popup: when hidden it shows below parent, shifted right by half of parent's
         * layout width, and when showing it is dismissed. A layout width of 120 px gives an offset
         * of 60, while WRAP_CONTENT (-2) gives -1.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAsDropDown(parent,
                        parent.getLayoutParams().width / 2, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * 快速回复的弹框的ListView的适配器
     */
    public class ComPlaintMenuAdapter extends BaseAdapter {

        private List<MessageBean> list;

        public ComPlaintMenuAdapter(List<MessageBean> list) {
            super();
            this.list = list;
        }

        /**
         * Swaps in the given list and redraws the rows; when listDate itself is passed back in,
         * this only redraws.
         */
        public void upDateAdapter(List<MessageBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; only the content
            // text is shown, and the icon view is hidden.
            convertView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.msg_popwindow_item, null);
            if (convertView != null) {

                TextView tv_context = (TextView) convertView.findViewById(R.id.tv_context);
                TextView tv_icon = (TextView) convertView.findViewById(R.id.tv_icon);
                tv_context.setText(list.get(position).getContent());
                tv_icon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * 描述：回复投诉
     */
    private void reply(int compId, int userId, String content) {
        // The request body carries compId, userId and content as JSON and is passed to the call as
        // a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("compId", compId);
            jsonObject.put("userId", userId);
            jsonObject.put("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtil.execute(getActivity(), REPLY,
                HttpUrl.reply(), null,
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        // The adapter exists only after a non-empty reply list has been loaded.
                        if (mComplaintDetailsActivityAdapter != null) {
                            mComplaintDetailsActivityAdapter
                                    .setCurrentTime(currentTime);
                        }
                        // Reloads the history so the new reply appears, then empties the input
                        // box.
                        onfreshData();
                        mEtInput.setText("");

                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        // Only an HTTP 500 response produces a message, which reports that emoji
                        // are not supported; other failures, and errors without a response, show
                        // nothing.
                        if (error.networkResponse != null) {
                            if (error.networkResponse.statusCode == 500) {
                                NoteUtil.showSpecToast(getActivity(),
                                        "回复内容暂时不支持表情");
                            }
                        }
                    }
                }, jsonObject.toString(), 2, true);
    }

    /**
     * 描述：获取回复列表
     */
    private void getReplyList(int id, int userId) {

        // The request uses the complaint id and user id, and its response carries both the accept
        // status and the reply history.
        VolleyUtil.execute(getActivity(),
                GET_REPLY_LIST,
                HttpUrl.getBusinessBillDetail(id,
                        userId),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        boolean empty = TextUtils.isEmpty(resonseObj.toString());
                        if (!empty) {

                            JSONObject data;

                            try {
                                Gson gson = new Gson();
                                data = resonseObj.getJSONObject("data");

                                JSONObject businessAcceptResBean = data
                                        .getJSONObject("businessAcceptResBean");
                                BusinessAcceptResBean cpResBean = new GsonBuilder()
                                        .generateNonExecutableJson()
                                        .create()
                                        .fromJson(
                                                businessAcceptResBean
                                                        .toString(),
                                                new TypeToken<BusinessAcceptResBean>() {
                                                }.getType());

                                proStatus = cpResBean.getAcceptStatus();
                                // Accepted, ReturnVisited, Closed and Destroyed hide the reply
                                // container, and any other status, including null, shows it.
                                // Calling equals on the literal avoids a NullPointerException when
                                // the status is missing.
                                if ("Accepted".equals(proStatus)
                                        || "ReturnVisited".equals(proStatus)
                                        || "Closed".equals(proStatus)
                                        || "Destroyed".equals(proStatus)) {
                                    // 这里是如果有合适的结束状态就有要改变编辑框的状态的要求
                                    relativelayout.setVisibility(View.INVISIBLE);
                                    // view1 is looked up in the hosting activity's layout, not
                                    // this fragment's, so the activity must contain that id.
                                    getActivity().findViewById(R.id.view1).setVisibility(View.INVISIBLE);
                                } else {
                                    relativelayout.setVisibility(View.VISIBLE);
                                    getActivity().findViewById(R.id.view1).setVisibility(View.VISIBLE);
                                }
                                JSONObject obj = data
                                        .getJSONObject("complaintResBean");
                                JSONArray jsonArray = obj
                                        .getJSONArray("replyList");
                                // Gson builds an ArrayList for a List type, which is what lets the
                                // result be assigned to an ArrayList.
                                ArrayList<ComplaintDetails.Data.ReplyList> list = gson
                                        .fromJson(
                                                jsonArray.toString(),
                                                new TypeToken<List<ComplaintDetails.Data.ReplyList>>() {
                                                }.getType());
                                // An empty list only shows a toast and leaves the previous adapter
                                // in place; otherwise a new MessageAdapter replaces it.
                                if (list == null || list.size() == 0) {
                                    NoteUtil.showSpecToast(getActivity(),
                                            "没有获取回复列表");
                                } else {
                                    mComplaintDetailsActivityAdapter = new MessageAdapter(
                                            getActivity(), list);
                                    mListview
                                            .setAdapter(mComplaintDetailsActivityAdapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        NoteUtil.showSpecToast(getActivity(), "获取回复列表失败");

                    }
                }, 3, true);
    }

    /**
     * 投诉相关的model
     */
    private class MessageBean implements Serializable {

        /**
         * Set to "0" after parsing, overwriting any value from the response, and to "1" when
         * chosen in the popup; the popup rows do not display it.
         */
        private String status;
        private String id;
        private String content;
        private String replyType;
        private String enabledStatus;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReplyType() {
            return replyType;
        }

        public void setReplyType(String replyType) {
            this.replyType = replyType;
        }

        public String getEnabledStatus() {
            return enabledStatus;
        }

        public void setEnabledStatus(String enabledStatus) {
            this.enabledStatus = enabledStatus;
        }

    }
}
