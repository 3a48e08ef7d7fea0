/*
 * Shows the detail of one business bill fetched from the server. onResume reads the bill id and
 * user id from the fragment's arguments, and getBillDetail requests the record through VolleyUtil.
 * On success the JSON under data.businessAcceptResBean is parsed with Gson into the
 * businessAcceptResBean field and its image URL list, and initDate copies those values into the
 * views that onInitView looked up. The request runs again when the fragment is shown after being
 * hidden and when onfreshData is called. A failed request only shows a toast and leaves the
 * previous content in place.
 */
package cn.ixnenia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BusinessAcceptResBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends BaseFrament {


    private View view;
    private TextView mTvBillNO;
    private TextView mTvStatus;
    private TextView mTvTime;
    private TextView mTvAddress;
    private TextView mTvType;
    private TextView mTvEmergencyDegree;
    private TextView mTvPickUpTime;
    private TextView mTvContent;
    private ImageView mIvOne;
    private ImageView mIvTwo;
    private ImageView mIvThree;
    private List<String> imgsList = new ArrayList<>();
    /**
     * Replaced as a whole by each successful response. The empty starting bean has no order
     * number, so initDate would leave the views untouched until data arrives.
     */
    BusinessAcceptResBean businessAcceptResBean = new BusinessAcceptResBean();
    /**
     * Cached in onResume so that onHiddenChanged and onfreshData can request the same bill again.
     * Both ids stay 0 until the first onResume.
     */
    private int id=0;
    private int userId=0;
    private TextView mTvLess;
    private TextView mTvMore;
    private TextView mTvMost;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail_layout,null);
        // The view fields must be set before any response arrives, because initDate writes into
        // them.
        onInitView(view);
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle =  this.getArguments();
        // Arguments are read on every resume, and getInt returns 0 when a key is absent.
        id = bundle.getInt("id");
        userId = bundle.getInt("userId");
        // Each resume sends a new request, so returning to this screen reloads the bill.
        getBillDetail(id,userId);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to visible reloads the bill; hiding it does nothing beyond the
        // superclass call.
        if (!hidden){
            getBillDetail(id,userId);
        }
        super.onHiddenChanged(hidden);
    }

    private void onInitView(View view){
        mTvBillNO = (TextView)view.findViewById(R.id.tv_bill_no);
        mTvStatus = (TextView)view.findViewById(R.id.tv_status);
        mTvTime = (TextView)view.findViewById(R.id.tv_time);
        mTvAddress = (TextView)view.findViewById(R.id.tv_address);
        mTvType = (TextView)view.findViewById(R.id.tv_type);
        mTvEmergencyDegree = (TextView) view.findViewById(R.id.tv_emergency_degree);
        mTvPickUpTime = (TextView)view.findViewById(R.id.tv_pick_up_time);
        mTvContent = (TextView)view.findViewById(R.id.tv_content);
        mIvOne = (ImageView)view.findViewById(R.id.img_one);
        mIvTwo = (ImageView)view.findViewById(R.id.img_two);
        mIvThree = (ImageView)view.findViewById(R.id.img_three);

        mTvLess = (TextView)view. findViewById(R.id.tv_less);
        mTvMore = (TextView) view.findViewById(R.id.tv_more);
        mTvMost = (TextView) view.findViewById(R.id.tv_most);
        // glyphs drawn from the application's icon font
        mTvLess.setTypeface(LehomeApplication.font);
        mTvMore.setTypeface(LehomeApplication.font);
        mTvMost.setTypeface(LehomeApplication.font);
        // The same character goes into all three views, and nothing in this class changes them
        // later.
        mTvLess.setText(String.valueOf((char) 0xea56));
        mTvMore.setText(String.valueOf((char) 0xea56));
        mTvMost.setText(String.valueOf((char) 0xea56));
    }

    private void initDate() {
        // An empty or null order number means there is nothing to show, so every view keeps its
        // current content.
        if (!TextUtils.isEmpty(businessAcceptResBean.getOrderNumber())){
            mTvBillNO.setText("业务单号："+businessAcceptResBean.getOrderNumber());
            String status = businessAcceptResBean.getAcceptStatus();
            // Eight server status codes map to display labels. Any other code leaves mTvStatus
            // with the text it already had.
            if (status.equals("UnAccepted")){
                mTvStatus.setText("待受理");
            }else if (status.equals("Created")){
                mTvStatus.setText("待派单");
            }else if (status.equals("UnOperated")){
                mTvStatus.setText("待处理");
            }else if (status.equals("Accepting")){
                mTvStatus.setText("待结单");
            }else if (status.equals("Accepted")){
                mTvStatus.setText("待回访");
            }else if (status.equals("ReturnVisited")){
                mTvStatus.setText("已回访");
            }else if (status.equals("Closed")){
                mTvStatus.setText("已关闭");
            }else if (status.equals("Destroyed")){
                mTvStatus.setText("已撤销");
            }
            mTvTime.setText("预约时间："+businessAcceptResBean.getVisitTime());
            // Name and address are joined with a slash. Through string concatenation, a null field
            // appears as the text "null".
            mTvAddress.setText("提报人/地址："+businessAcceptResBean.getCustomerName()+"/"+businessAcceptResBean.getAddress());
            mTvType.setText("业务分类："+businessAcceptResBean.getTypeName());
            mTvPickUpTime.setText("提报时间："+businessAcceptResBean.getCommitTime());
            mTvContent.setText(businessAcceptResBean.getContent());
            String emergenctValue=businessAcceptResBean.getLevelName();
            mTvEmergencyDegree.setText("紧急程度："+emergenctValue);
            // Image slots fill left to right. For example, two URLs load into the first two views
            // and hide the third with INVISIBLE, which keeps its space in the layout. A list of
            // more than three URLs matches no branch, so the views keep their previous images and
            // visibility.
            if(imgsList.size()==0){
                mIvOne.setVisibility(View.INVISIBLE);
                mIvTwo.setVisibility(View.INVISIBLE);
                mIvThree.setVisibility(View.INVISIBLE);
            }else if(imgsList.size()==1){
                ImageLoader.getInstance().displayImage(imgsList.get(0), mIvOne);
                mIvOne.setVisibility(View.VISIBLE);
                mIvTwo.setVisibility(View.INVISIBLE);
                mIvThree.setVisibility(View.INVISIBLE);
            }else if(imgsList.size()==2){
                ImageLoader.getInstance().displayImage(imgsList.get(0), mIvOne);
                ImageLoader.getInstance().displayImage(imgsList.get(1), mIvTwo);
                mIvOne.setVisibility(View.VISIBLE);
                mIvTwo.setVisibility(View.VISIBLE);
                mIvThree.setVisibility(View.INVISIBLE);
            }else if(imgsList.size()==3){
                ImageLoader.getInstance().displayImage(imgsList.get(0), mIvOne);
                ImageLoader.getInstance().displayImage(imgsList.get(1), mIvTwo);
                ImageLoader.getInstance().displayImage(imgsList.get(2), mIvThree);
                mIvOne.setVisibility(View.VISIBLE);
                mIvTwo.setVisibility(View.VISIBLE);
                mIvThree.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onfreshData() {
        getBillDetail(id,userId);
    }

    private void getBillDetail(int id,int userId) {
        // The URL is built from id and userId. The tag 1 is passed back to onResponse and onError,
        // but neither of them reads it.
        VolleyUtil.execute(getActivity(), Request.Method.GET, HttpUrl.getBusinessBillDetail(id,userId), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // Expects the bill object nested as data.businessAcceptResBean. A missing key
                    // throws JSONException, which is only printed, so the earlier bean and views
                    // stay in place.
                    JSONObject jsonObject = resonseObj.getJSONObject("data").getJSONObject("businessAcceptResBean");

                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();

                    // The JSONObject is turned back into a string so that Gson can bind it to the
                    // bean type.
                    businessAcceptResBean = gson.fromJson(jsonObject.toString(), new TypeToken<BusinessAcceptResBean>() {}.getType());
                    // The image list is taken from the new bean, so imgsList and
                    // businessAcceptResBean match before initDate reads both.
                    imgsList = businessAcceptResBean.getImageUrls();
                    initDate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // On error only a toast is shown; the fields and views keep their last values.
                NoteUtil.showSpecToast(getActivity(), "获取数据失败");
            }
        },1,true);
    }
}
