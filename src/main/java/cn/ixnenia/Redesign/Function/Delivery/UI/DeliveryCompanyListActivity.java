/*
 * Lets the user pick a courier company from a grouped list. layout() wires the adapter so that
 * tapping a company sends it as a "selectDelivery" message and closes the screen, then loads all
 * companies over HTTP. The response is grouped by index key: companies flagged as common are
 * gathered into one group sorted first, and the rest are ordered by the first character of their
 * key. The groups go to the adapter and are also written as a vertical letter strip.
 * dispatchTouchEvent checks each finger lift against that strip and jumps the list to the matching
 * group, and the footer sends an "OTHER" company through the same message.
 */
package cn.ixnenia.Redesign.Function.Delivery.UI;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Delivery.Adapter.DeliveryCompanyListAdapter;
import cn.ixnenia.Redesign.Function.Delivery.Model.DeliveryCompanyLetterModel;
import cn.ixnenia.Redesign.Function.Delivery.Model.DeliveryCompanyModel;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.json.JsonDataFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * Description: 快递公司列表
 */
@LAYOUT(R.layout.activity_delivery_company_list)
public class DeliveryCompanyListActivity extends BaseActivity {

    @ID(R.id.deliver_company_list_el)
    private ExpandableListView companyListEl;

    @ID(R.id.deliver_company_list_letter_txt)
    private TextView letterTxt;

    /**
     * Clicks on this footer reach onClick, which checks for this id.
     */
    @ID(value = R.id.deliver_company_list_footer_ly,isBindListener = true)
    private LinearLayout nofundFooterLy;

    /**
     * Filled by the HTTP callback and read by the touch handler, which divides the strip by its
     * section count.
     */
    private DeliveryCompanyListAdapter deliveryCompanyListAdapter;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("快递选择");
    }

    @Override
    protected void layout() {
        super.layout();

        deliveryCompanyListAdapter = new DeliveryCompanyListAdapter(companyListEl);
        deliveryCompanyListAdapter.setContext(this);
        deliveryCompanyListAdapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {
            @Override
            public void adapterClick(Object... objects) {
                // The adapter passes the tapped company as the first argument.
                DeliveryCompanyModel deliveryCompanyModel = (DeliveryCompanyModel) objects[0];
                // Every listener for "selectDelivery" receives the chosen company, and the screen
                // then closes.
                MessageManager.manager().sendMessage("selectDelivery", true, new Object[]{deliveryCompanyModel});
                finishBase();
            }
        });
        getAllDeliveryCompanyInfo();
    }

    /**
     * 获取所有的快递公司信息
     */
    private void getAllDeliveryCompanyInfo() {

        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getAllDeliveryCompanyInfo(), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestId) {

                try {
                    // The "data" field is parsed into a flat list of companies. If the field is
                    // missing, getString throws into the catch below and the list stays empty.
                    ArrayList<DeliveryCompanyModel> deliveryCompanyModels = JsonDataFactory.getJsonDataArray(response.getString("data"), DeliveryCompanyModel.class);
                    ArrayList<DeliveryCompanyLetterModel> deliveryCompanyLetterModels = filterDeliveryCompanys(deliveryCompanyModels);
                    //刷数据
                    deliveryCompanyListAdapter.setSections(deliveryCompanyLetterModels);
                    deliveryCompanyListAdapter.refresh();

                    // The strip is built from the same sorted groups, so row i of the strip
                    // matches group position i in the adapter.
                    setLetterLabel(deliveryCompanyLetterModels);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error, int requestId) {

            }
        }, 0, true);

    }

    /**
     * 筛选并排序数据
     *
     * @param original
     * @return
     */
    private ArrayList<DeliveryCompanyLetterModel> filterDeliveryCompanys(ArrayList<DeliveryCompanyModel> original) {

        // Null or empty input yields no groups, so setLetterLabel later writes nothing.
        if(original!=null && original.size()>0){

        }else{
            return new ArrayList<DeliveryCompanyLetterModel>();
        }

        ArrayList<DeliveryCompanyLetterModel> filter = new ArrayList<>();

        for (int i = 0; i < original.size(); i++) {
            DeliveryCompanyModel dcm = original.get(i);

            //常用快递归入同一组
            if ("是".equalsIgnoreCase(dcm.getIsCommon())) {
                // Overwriting the index places every common company under one group key, whatever
                // its real letter.
                dcm.setEdhIndex("常用快递");
            }

            boolean exist = false;
            for (int j = 0; j < filter.size(); j++) {
                // Keys are matched ignoring case, so "a" and "A" fall into one group.
                if (filter.get(j).getLetter().equalsIgnoreCase(dcm.getEdhIndex())) {
                    filter.get(j).addDeliveryCompanyModel(dcm);
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                //新建
                DeliveryCompanyLetterModel dclm = new DeliveryCompanyLetterModel();
                // The first company seen for a key sets the group's letter exactly as written.
                dclm.setLetter(dcm.getEdhIndex());
                dclm.addDeliveryCompanyModel(dcm);
                filter.add(dclm);
            }
        }
        //排序
        Collections.sort(filter, new Comparator<DeliveryCompanyLetterModel>() {
            @Override
            public int compare(DeliveryCompanyLetterModel model1, DeliveryCompanyLetterModel model2) {

                // Example: groups "Z", "常用快递" and "A" sort to 常用快递, A, Z. Only the first char code
                // is compared, so this is case-sensitive ('a' sorts after 'Z'). Keys sharing a
                // first char compare equal and keep their grouping order, because Collections.sort
                // is stable.
                try {
                    //常用快递排到前面
                    if (model1.getLetter().equalsIgnoreCase("常用快递") && !model2.getLetter().equalsIgnoreCase("常用快递")) {
                        return -1;
                    }
                    if (!model1.getLetter().equalsIgnoreCase("常用快递") && model2.getLetter().equalsIgnoreCase("常用快递")) {
                        return 1;
                    }
                    if (model1.getLetter().equalsIgnoreCase("常用快递") && model2.getLetter().equalsIgnoreCase("常用快递")) {
                        return 0;
                    }

                    if (model1.getLetter().toCharArray()[0] < model2.getLetter().toCharArray()[0]) {
                        return -1;
                    } else if (model1.getLetter().toCharArray()[0] > model2.getLetter().toCharArray()[0]) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    // A null or empty key throws here, and such a pair is treated as equal.
                    e.printStackTrace();
                    return 0;
                }
            }
        });

        return filter;
    }

    /**
     * 首字母字母表
     *
     * @param deliveryCompanyLetterList
     */
    private void setLetterLabel(final ArrayList<DeliveryCompanyLetterModel> deliveryCompanyLetterList) {

        // Example: groups 常用快递, A and B produce the text "★\nA\nB", one row per group.
        if (null != deliveryCompanyLetterList && deliveryCompanyLetterList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < deliveryCompanyLetterList.size(); i++) {
                //最后一个不加换行
                DeliveryCompanyLetterModel deliveryCompanyLetterModel = deliveryCompanyLetterList.get(i);
                String temp ;
                if(deliveryCompanyLetterModel.getLetter().equalsIgnoreCase("常用快递")){
                     temp = "★";
                }else{
                     temp = deliveryCompanyLetterModel.getLetter();
                }
                if (i == (deliveryCompanyLetterList.size() - 1)) {
                    stringBuffer.append(temp);
                } else {
                    stringBuffer.append(temp).append("\n");
                }
            }
            letterTxt.setText(stringBuffer.toString());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.deliver_company_list_footer_ly) {

            nofundDelivery();
        }
    }

    /**
     * 没有快递公司名称
     */
    private void nofundDelivery() {
        DeliveryCompanyModel deliveryCompanyModel = new DeliveryCompanyModel();
        // Builds a placeholder company with code "OTHER" and sends it through the same message as
        // a list tap, so receivers get the same type either way.
        deliveryCompanyModel.setCompanyCode("OTHER");
        deliveryCompanyModel.setCompanyName("其他");
        MessageManager.manager().sendMessage("selectDelivery", true, new Object[]{deliveryCompanyModel});
        finishBase();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // Only finger lifts are checked, and every other action passes straight through.
            case MotionEvent.ACTION_UP:
                //处理E索引选择
                if (disposeEindexSelect(event.getX(), event.getY())) {
                    // A lift on the strip is consumed and not dispatched further, so the views
                    // beneath do not also receive it.
                    return true;
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * 处理E索引选择
     *
     * @param x
     * @param y
     */
    private boolean disposeEindexSelect(float x, float y) {

        if (deliveryCompanyListAdapter != null && deliveryCompanyListAdapter.getSections().size() > 0) {

            // A result of (-1, -1) means the point missed letterTxt. Otherwise the second value is
            // used as the vertical offset within the strip.
            final float[] Y0 = MathUtil.isPointView(x, y, letterTxt);
            if (Y0[0] == -1 && Y0[1] == -1) {

            } else {
                // Example: a 600 px strip with 4 groups gives 150 px per row. An offset of 320
                // maps to row 2, and min clamps an offset of 600 at the bottom edge to row 3
                // instead of 4.
                final float invHeight = (float) letterTxt.getHeight() / deliveryCompanyListAdapter.getSections().size();
                int pos = Math.min((int) (Y0[1] / invHeight), deliveryCompanyListAdapter.getSections().size() - 1);//所占
                // Moves the expandable list to the group that matches the touched strip row.
                companyListEl.setSelectedGroup(pos);
                return true;
            }
        }
        return false;
    }
}
