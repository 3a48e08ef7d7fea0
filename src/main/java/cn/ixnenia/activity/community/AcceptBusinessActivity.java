/*
 * Shows one business bill so staff can accept it by choosing a business category and an urgency
 * level, then sends both back to the server. On every resume it starts three independent GET
 * requests: bill detail, top-level categories and urgency levels. The last two fill `list` and
 * `emergencyList`, which the bottom popup reads each time it opens. Confirming in the popup stores
 * the chosen id in `leavalId` or `emergencyId` and updates the matching label. The submit button
 * checks both labels and then sends a PUT with the bill id, both chosen ids and the user id,
 * closing the screen when the server answers successfully.
 */
package cn.ixnenia.activity.community;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BusinessAcceptResBean;
import cn.ixnenia.bean.EmergencyValuesBean;
import cn.ixnenia.bean.LeavalBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.wheel.OnWheelChangedListener;
import cn.ixnenia.lib.ui.widget.wheel.WheelView;
import cn.ixnenia.lib.ui.widget.wheel.adapter.ArrayWheelAdapter;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 受理业务
 */
public class AcceptBusinessActivity extends BaseLibActivity implements View.OnClickListener {
    private Button mBtnSubmit;
    private ImageView mIvOne;
    private ImageView mIvThree;
    private ImageView mIvTwo;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout mRlemergency;
    private TextView mTvAddress;
    private TextView mTvArrow;
    private TextView mTvBillNO;
    private TextView mTvContent;
    private TextView mTvEmergency;
    private TextView mTvLess;
    private TextView mTvMore;
    private TextView mTvMost;
    private TextView mTvPickUpTime;
    private TextView mTvStatus;
    private TextView mTvTime;
    private TextView mTvType;
    private TextView mTvtvArrow2;
    /**
     * Image URLs of the bill; replaced by the bill's list when it has one, and read by initDate to
     * fill at most three image views.
     */
    private List<String> imgsList = new ArrayList<String>();
    /**
     * Last bill detail parsed from the server; initDate reads it to fill the labels and `billId`.
     */
    private BusinessAcceptResBean businessAcceptResBean = new BusinessAcceptResBean();
    /**
     * Top-level business categories from getLevalParent; cleared and refilled on each response,
     * and shown by the "leaval" popup.
     */
    private List<LeavalBean> list = new ArrayList<LeavalBean>();
    /**
     * Urgency levels from getEmergencyValues; cleared and refilled on each response, and shown by
     * the "emergency" popup.
     */
    private List<EmergencyValuesBean> emergencyList = new ArrayList<EmergencyValuesBean>();
    /**
     * Read from the launching intent's "compId" extra and used only to request the bill detail.
     */
    private int id;//单据ID
    /**
     * Id from the server's bill detail, not from the intent; it is the "id" sent by modifyBill.
     */
    private String billId;//单据ID
    /**
     * Category id chosen in the popup; null until the user confirms a category.
     */
    private String leavalId;
    /**
     * Urgency id chosen in the popup; null until the user confirms a level.
     */
    private String emergencyId;
    /**
     * Wheel position shared between a popup's change listener and its confirm handler; reset to 0
     * when a popup is built and after a confirm, so confirming without scrolling picks the first
     * entry.
     */
    private int itemId;

    /**
     * initView must run before setTextFont, because setTextFont writes to the views that initView
     * looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_accept_business_layout);
        setTitleInfo(LehomeApplication.font, "受理业务", String.valueOf('\ue600'), null);
        initView();
        setTextFont();
    }

    protected void onResume() {
        super.onResume();
        // Needs the intent to carry extras; with extras but no "compId" key, getInt yields 0.
        id = getIntent().getExtras().getInt("compId");
        int areaId = sharedPreferencesUtil.getAreaId();
        // The three requests run independently, so their responses may arrive in any order; each
        // one fills only its own data.
        getBillDetail(id, areaId);
        getLevalParent(areaId);//获取业务大分类
        getEmergencyValues(0, 0, areaId);

    }

    protected void initView() {
        mTvEmergency = (TextView) findViewById(R.id.tv_emergency_degree);//紧急程度
        mRlemergency = (RelativeLayout) findViewById(R.id.rl_emergency);
        mTvtvArrow2 = (TextView) findViewById(R.id.tv_arrow2);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_business_type);
        mTvBillNO = (TextView) findViewById(R.id.tv_bill_no);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvArrow = (TextView) findViewById(R.id.tv_arrow);
        mTvLess = (TextView) findViewById(R.id.tv_less);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mTvMost = (TextView) findViewById(R.id.tv_most);
        mTvPickUpTime = (TextView) findViewById(R.id.tv_pick_up_time);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvOne = (ImageView) findViewById(R.id.img_one);
        mIvTwo = (ImageView) findViewById(R.id.img_two);
        mIvThree = (ImageView) findViewById(R.id.img_three);
        mBtnSubmit = (Button) findViewById(R.id.btn_answer);
        // All three click targets go through the single onClick below.
        mBtnSubmit.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);
        mRlemergency.setOnClickListener(this);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_business_type:
               // A new popup is built on every tap, so it always shows the lists as they are at
               // that moment; a list that has not loaded yet gives an empty wheel.
               new ShowPopwindow(this, "leaval").showPopupWindow(mBtnSubmit);
                break;
            case R.id.rl_emergency:
                new ShowPopwindow(this, "emergency").showPopupWindow(mBtnSubmit);
                break;
            case R.id.btn_answer:
                // Each label reads "业务分类：" or "紧急程度：" plus a value, and the prefix alone is 5
                // characters, so a trimmed length of 5 means no value follows. For example,
                // "业务分类：" with an empty name triggers the toast, while "业务分类：维修" is 7 characters
                // and passes.
                if (mTvType.getText().toString().trim().length() == 5) {
                    NoteUtil.showSpecToast(this, "请选择业务分类");
                } else if (mTvEmergency.getText().toString().trim().length() == 5) {
                    NoteUtil.showSpecToast(this, "请选择紧急程度");
                } else {
                    modifyBill();
                }
                break;

        }
    }

    /**
     * Bottom wheel picker shared by both choices; `which` ("emergency" or anything else, meaning
     * category) picks which list it shows and which field a confirm writes.
     */
    public class ShowPopwindow extends PopupWindow {
        private View conentView;

        public ShowPopwindow(Activity context, final String which) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            conentView = inflater.inflate(R.layout.popwindow_weel_select, null);
            context.getWindowManager().getDefaultDisplay().getHeight();
            // Uses the full display width so the popup spans the screen.
            int w = context.getWindowManager().getDefaultDisplay().getWidth();
            // 设置弹出窗体的View
            this.setContentView(conentView);
            // 设置弹出窗体的宽
            this.setWidth(w);
            // 设置弹出窗体的高
            this.setHeight(LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // Focusable together with outside-touchable lets a tap outside the popup close it.
            this.setOutsideTouchable(true);
            this.update();
            // A background drawable has to be set for outside touches to dismiss the popup on
            // older Android versions.
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            this.setBackgroundDrawable(dw);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimationPushFromButtom);
            TextView tvCancl = (TextView) conentView.findViewById(R.id.tv_cancle);
            TextView tvSure = (TextView) conentView.findViewById(R.id.tv_sure);
            WheelView wvParent = (WheelView) conentView.findViewById(R.id.id_parent);
            WheelView wvChild = (WheelView) conentView.findViewById(R.id.id_child);
            // Only one wheel is used; the child wheel stays hidden for both kinds of choice.
            wvChild.setVisibility(View.GONE);
            // Stays null when the chosen list is empty, so the wheel gets an adapter with no
            // items.
            String[] datas = null;
            if (which.equals("emergency")) {
                if (emergencyList != null && emergencyList.size() != 0) {
                    datas = new String[emergencyList.size()];
                    for (int i = 0; i < emergencyList.size(); i++) {
                        datas[i] = emergencyList.get(i).getLevelName();
                    }
                }
            } else {
                if (list != null && list.size() != 0) {
                    datas = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        // A category whose full path contains "-" is shown by that path, otherwise
                        // by its type name; confirming always writes the type name to the label.
                        datas[i] = list.get(i).getFullPath().contains("-") ? list.get(i).getFullPath() : list.get(i).getTypeName();
                    }
                }
            }
            wvParent.setViewAdapter(new ArrayWheelAdapter<String>(AcceptBusinessActivity.this, datas));
            wvParent.setVisibleItems(6);
            // Starts at 0 to match the wheel's first position, because onChanged only fires after
            // the user scrolls.
            itemId = 0;
            wvParent.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // The new wheel position is also the index into the list that built `datas`,
                    // since both follow the same order.
                    itemId = newValue;
                }
            });
            tvCancl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dissmiss();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing loaded there is nothing to index, so the popup just closes and
                    // leaves the label and id unchanged.
                    if (which.equals("emergency") ? emergencyList.isEmpty() : list.isEmpty()) {
                        dissmiss();
                        return;
                    }
                    if (which.equals("emergency")) {//紧急程度
                        // Example: scrolling to the third level gives itemId 2, so the label
                        // becomes "紧急程度：" plus that level's name and `emergencyId` takes its id.
                        mTvEmergency.setText("紧急程度：" + emergencyList.get(itemId).getLevelName());
                        emergencyId = emergencyList.get(itemId).getId();
                    } else {
                        mTvType.setText("业务分类：" + list.get(itemId).getTypeName());
                        leavalId = list.get(itemId).getId();
                    }
                    itemId = 0;
                    dissmiss();
                }
            });
        }

        /**
         * 显示popupWindow
         */
        public void showPopupWindow(View parent) {
            // Toggles: a popup that is not showing is shown, one that is showing is dismissed.
            if (!this.isShowing()) {
                // The horizontal offset is half the anchor's layout-params width, e.g. 300 gives
                // 150; the vertical offset is 0.
                this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
            } else {
                this.dismiss();
            }
        }

        public void dissmiss() {
            this.dismiss();
        }
    }

    private void setTextFont() {
        mTvArrow.setTypeface(LehomeApplication.font);
        mTvArrow.setText(String.valueOf('\ue601'));
        mTvtvArrow2.setTypeface(LehomeApplication.font);
        mTvtvArrow2.setText(String.valueOf('\ue601'));
        mTvLess.setTypeface(LehomeApplication.font);
        mTvMore.setTypeface(LehomeApplication.font);
        mTvMost.setTypeface(LehomeApplication.font);
        mTvLess.setText(String.valueOf('\uea56'));
        mTvMore.setText(String.valueOf('\uea56'));
        mTvMost.setText(String.valueOf('\uea56'));
        mTvMore.setTextColor(getResources().getColor(R.color.green_progress_main));
    }

    /**
     * The area id from preferences is passed as the second argument; initDate runs only after a
     * response parses without a JSONException.
     */
    private void getBillDetail(int id, int userId) {
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getBusinessBillDetail(id, userId), new ResponseListener() {
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // Expects the bill under data.businessAcceptResBean; a missing key throws
                    // JSONException, which is only printed, so the screen keeps its previous
                    // values.
                    JSONObject jsonObject = resonseObj.getJSONObject("data").getJSONObject("businessAcceptResBean");
                    businessAcceptResBean = (BusinessAcceptResBean) new GsonBuilder().generateNonExecutableJson().create().fromJson(jsonObject.toString(), new TypeToken<BusinessAcceptResBean>() {
                    }.getType());
                    // initDate reads the image list, so the bill's images replace it first. A bill without
                    // images keeps it empty.
                    if (businessAcceptResBean.getImageUrls() != null) {
                        imgsList = businessAcceptResBean.getImageUrls();
                    }
                    initDate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onError(VolleyError error, int tag) {
                // Any failure shows the toast, with no special case for status 400 as the other
                // requests have.
                NoteUtil.showSpecToast(AcceptBusinessActivity.this, "获取数据失败");
            }
        }, 1, true);
    }

    /**
     * Fills nothing except `billId` when the order number is empty or null, so the labels keep
     * their layout values.
     */
    private void initDate() {
        billId = businessAcceptResBean.getId();
        if (!TextUtils.isEmpty(businessAcceptResBean.getOrderNumber())) {
            mTvBillNO.setText("业务单号：" + businessAcceptResBean.getOrderNumber());
            String status = businessAcceptResBean.getAcceptStatus();
            // The server's status codes map to Chinese labels; a status not listed here leaves the
            // status label as it was.
            if (status.equals("UnAccepted")) {
                mTvStatus.setText("待受理");
            } else if (status.equals("Created")) {
                mTvStatus.setText("待派单");
            } else if (status.equals("UnOperated")) {
                mTvStatus.setText("待处理");
            } else if (status.equals("Accepting")) {
                mTvStatus.setText("待结单");
            } else if (status.equals("Accepted")) {
                mTvStatus.setText("待回访");
            } else if (status.equals("ReturnVisited")) {
                mTvStatus.setText("已回访");
            } else if (status.equals("Closed")) {
                mTvStatus.setText("已关闭");
            } else if (status.equals("Destroyed")) {
                mTvStatus.setText("已撤销");
            }
            mTvTime.setText("预约时间：" + businessAcceptResBean.getVisitTime());
            mTvAddress.setText("提报人/地址：" + businessAcceptResBean.getCustomerName());
            // This fills the category label from the bill, so onClick's length check passes even
            // if the user never opens the category popup.
            mTvType.setText("业务分类：" + businessAcceptResBean.getTypeName());
            mTvPickUpTime.setText("提报时间：" + businessAcceptResBean.getCommitTime());
            mTvContent.setText(businessAcceptResBean.getContent());
            String emergenctValue = businessAcceptResBean.getLevelName();
            if (emergenctValue.equals("一般")) {
                mTvLess.setText(String.valueOf('\ue042'));
                mTvMore.setText(String.valueOf('\uea56'));
                mTvMost.setText(String.valueOf('\uea56'));
                mTvLess.setTextColor(getResources().getColor(R.color.green_progress_main));
                // Copies the right indicator's colors onto the middle one, which setTextFont made
                // green, so only the left one stays green.
                mTvMore.setTextColor(mTvMost.getTextColors());
            } else if (emergenctValue.equals("紧急")) {
                mTvLess.setText(String.valueOf('\uea56'));
                mTvMore.setText(String.valueOf('\ue042'));
                mTvMost.setText(String.valueOf('\uea56'));
                mTvMore.setTextColor(getResources().getColor(R.color.green_progress_main));
            } else if (emergenctValue.equals("非常紧急")) {
                mTvLess.setText(String.valueOf('\uea56'));
                mTvMore.setText(String.valueOf('\uea56'));
                mTvMost.setText(String.valueOf('\ue042'));
                mTvMost.setTextColor(getResources().getColor(R.color.green_progress_main));
            }
            // Each image view beyond the number of URLs is hidden; four or more URLs match no
            // branch and leave all three views unchanged.
            if (imgsList.size() == 0) {
                mIvOne.setVisibility(View.INVISIBLE);
                mIvTwo.setVisibility(View.INVISIBLE);
                mIvThree.setVisibility(View.INVISIBLE);
            } else if (imgsList.size() == 1) {
                ImageLoader.getInstance().displayImage(imgsList.get(0), mIvOne);
                mIvTwo.setVisibility(View.INVISIBLE);
                mIvThree.setVisibility(View.INVISIBLE);
            } else if (imgsList.size() == 2) {
                ImageLoader.getInstance().displayImage(imgsList.get(0), mIvOne);
                ImageLoader.getInstance().displayImage(imgsList.get(1), mIvTwo);
                mIvThree.setVisibility(View.INVISIBLE);
            } else if (imgsList.size() == 3) {
                ImageLoader.getInstance().displayImage(imgsList.get(0), mIvOne);
                ImageLoader.getInstance().displayImage(imgsList.get(1), mIvTwo);
                ImageLoader.getInstance().displayImage(imgsList.get(2), mIvThree);
            }
        }

    }

    /**
     * 获取业务大分类
     */
    private void getLevalParent(int areaId) {
        // Expects a JSON array directly under "data"; every element becomes one LeavalBean in the
        // order the server sends.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getLevalParent(areaId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    JSONArray array = resonseObj.getJSONArray("data");
                    // Cleared only after "data" parses, so a malformed response keeps the previous
                    // list.
                    list.clear();
                    for (int i = 0; i < array.length(); i++) {
                        LeavalBean bean = (LeavalBean) new GsonBuilder().generateNonExecutableJson().create().fromJson(array.getJSONObject(i).toString(), new TypeToken<LeavalBean>() {
                        }.getType());
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // A missing networkResponse, for example when no HTTP response came back, still
                // shows the toast.
                if (error.networkResponse == null || error.networkResponse.statusCode != 400) {//400已提示Exception-Message
                    NoteUtil.showSpecToast(AcceptBusinessActivity.this, "获取数据失败");
                }
            }
        }, 2, true);
    }

    /**
     * Moves every category whose full path contains "-" out of `list` into a local list, keeping
     * the rest in `list`, and logs both sizes.
     */
    private void classfy() {
        List<LeavalBean> date = new ArrayList<LeavalBean>();
        for (int i = 0; i < list.size(); i++) {
            // Example: with [a, b-c, d], index 1 is removed and i goes back to 0, so the next pass
            // checks d at index 1 and no element is skipped.
            if (list.get(i).getFullPath().contains("-")) {
                date.add(list.get(i));
                list.remove(i);
                // the next element has shifted into index i
                i--;
            }
        }
        Log.e("-----", list.size() + ";" + date.size());

    }

    private void getLevalChild(int parentId, int areaId) {
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getLevalChild(parentId, areaId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {

            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, 2, true);
    }

    /**
     * 获取紧急程度
     */
    private void getEmergencyValues(int pageSize, int pageIndex, int areaId) {
        // Called with page size 0 and page index 0; the response is read from data.listData.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getEmergencyValues(pageSize, pageIndex, areaId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    JSONArray array = resonseObj.getJSONObject("data").getJSONArray("listData");
                    // As with categories, the old levels are dropped only once "listData" has been
                    // found.
                    emergencyList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        EmergencyValuesBean bean = (EmergencyValuesBean) new GsonBuilder().generateNonExecutableJson().create().fromJson(array.getJSONObject(i).toString(), new TypeToken<EmergencyValuesBean>() {
                        }.getType());
                        emergencyList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                if (error.networkResponse == null || error.networkResponse.statusCode != 400) {//400已提示Exception-Message
                    NoteUtil.showSpecToast(AcceptBusinessActivity.this, "获取数据失败");
                }
            }
        }, 2, true);
    }

    /**
     * 修改单据紧急程度和业务分类
     */
    private void modifyBill() {
        // Builds the PUT body. A field that is still null, such as `leavalId` when the category
        // label came from the bill, is dropped from the object by org.json's put instead of being
        // sent as null.
        JSONObject object = new JSONObject();
        try {
            object.put("id", billId);
            object.put("typeId", leavalId);
            object.put("levelId", emergencyId);
            // The user id comes from preferences, while the bill detail request used the area id.
            object.put("lehomeUserId", sharedPreferencesUtil.getuserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is passed as a string after the listener; the null argument comes before
        // the listener in place of the form parameters.
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.modifyBillByJson(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                // The screen closes only on success; on error it stays open and shows a message.
                finish();
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // A failed update keeps the screen and the user's choices, so the user can press
                // submit again.
                if (error.networkResponse == null || error.networkResponse.statusCode != 400) {//400已提示Exception-Message
                    NoteUtil.showSpecToast(AcceptBusinessActivity.this, "修改失败");
                }
            }
        }, object.toString(), 1, true);
    }
}
