/*
 * Shows one house listing: on each resume it reads the "ID" and "phoneNumber" intent extras,
 * requests that listing over HTTP, parses the response's "data" object into a HouseDetailBean and
 * fills the views from it. The bean's picture list drives two things at once: a swipeable pager,
 * whose pages are inflated ahead of time into adapterViews and served by the inner adapter, and a
 * vertical stack of detail images. Server codes for house type, orientation, decoration and
 * building type become Chinese labels through four lookup methods, and unknown codes show as empty
 * text. The call button dials the passed number only when it is non-empty and CALL_PHONE is
 * granted.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.bean.HouseDetailBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.MathUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.house_info_activity)
public class DetailHouseInfoActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton backBtn;
    private TextView txt_name;
    private TextView txt_housetype;//房间类型
    private TextView txt_area;
    private TextView txt_floorinfo;
    private TextView txt_decoration;
    private TextView txt_orientation;

    private TextView txt_select_money;
    private TextView txt_price;
    private TextView txt_select_unit;
    private TextView txt_select_plus;

    private TextView txt_select_year;
    private TextView txt_priceortype;

    private TextView txt_details;
    private TextView txt_unitprice;

    private LinearLayout sll_house_bottom_details;
    private LinearLayout sll_hide_unitprice;
    private LinearLayout sll_house_detail_content;

    private ViewPager mViewPager;
    private CirclePageIndicator svcpNews;
    /**
     * One page view per picture URL, rebuilt on every response; the pager adapter takes its page
     * count and pages from here, so it must stay index-aligned with bean's picture list.
     */
    private List<View> adapterViews = new ArrayList<>();
    private HouseAdpater houseAdpater;
    private RelativeLayout rll_bottom;
    private Button callPhone;

    /**
     * Latest parsed listing; the pager adapter reads picture URLs from it by position, so it is
     * replaced in the same callback that rebuilds adapterViews.
     */
    private HouseDetailBean bean;
    private int house_id=0;
    private String phoneNumber="";

    /**
     * Fields used by the response callback and click handler are assigned here, so they stay null
     * until this has run.
     */
    @Override
    protected void layout() {
        backBtn= (ImageButton) findViewById(R.id.houseInfo_detail_backBtn);
        backBtn.setOnClickListener(this);
        sll_hide_unitprice= (LinearLayout) findViewById(R.id.sll_house_unitprice);
        txt_name = (TextView) findViewById(R.id.tv_house_info_name);
        txt_price = (TextView) findViewById(R.id.tv_house_price);
        txt_housetype = (TextView) findViewById(R.id.tv_house_housetype);
        txt_area = (TextView) findViewById(R.id.tv_house_area);
        txt_floorinfo = (TextView) findViewById(R.id.tv_house_floorinfo);
        txt_unitprice= (TextView) findViewById(R.id.tv_house_unitrice);
        txt_decoration= (TextView) findViewById(R.id.tv_house_decoration);
        txt_orientation= (TextView) findViewById(R.id.tv_house_orientation);
        txt_priceortype= (TextView) findViewById(R.id.tv_house_yearortype);
        txt_details= (TextView) findViewById(R.id.tv_house_details);

        txt_select_money= (TextView) findViewById(R.id.tv_house_select_money);
        txt_select_plus= (TextView) findViewById(R.id.tv_house_select_plus);
        txt_select_year= (TextView) findViewById(R.id.tv_house_select_year);
        txt_select_unit= (TextView) findViewById(R.id.tv_house_select_unit);

        mViewPager= (ViewPager) findViewById(R.id.vp_content_house);
        svcpNews= (CirclePageIndicator) findViewById(R.id.svc_goods_detail_dot);
        sll_house_detail_content= (LinearLayout) findViewById(R.id.house_details_content);
        sll_house_bottom_details= (LinearLayout) findViewById(R.id.sll_house_details);
        callPhone= (Button) findViewById(R.id.house_details_callPhone);
        callPhone.setOnClickListener(this);
    }

    /**
     * The request is repeated on every onResume, so the callback must be able to rebuild the
     * screen from scratch.
     */
    private void getHouseDetailInfo(int id){
        VolleyUtil.execute(this,Request.Method.GET, HttpUrl.getHouseInfoDetail(id), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int method) {
                try {
                    // A missing "data" key throws JSONException, which is caught below, leaving
                    // the views as they were.
                    JSONObject data = response.getJSONObject("data");
                    bean = new GsonBuilder().generateNonExecutableJson().create().fromJson(data.toString(),new TypeToken<HouseDetailBean>(){}.getType());


                    // Both containers are cleared first because each resume fetches again; without
                    // this the detail images and pager pages would pile up on every return to the
                    // screen.
                    sll_house_detail_content.removeAllViews();
                    adapterViews.clear();
                    // Each URL yields one pager page and one detail image; an empty URL still gets
                    // a page, left blank by the adapter, while addHouseDetailPic skips it.
                    for(int i=0;i<bean.getPictureBeanList().size();i++){
                        View view= View.inflate(DetailHouseInfoActivity.this,R.layout.goods_detail_view_pager_item,null);
                        view.setBackgroundColor(Color.WHITE);
                        adapterViews.add(view);
                        addHouseDetailPic(bean.getPictureBeanList().get(i));
                    }
                    setLayoutValueByBean(bean);

                    // A fresh adapter is set after adapterViews is complete, so the pager and
                    // indicator read the new page count.
                    houseAdpater=new HouseAdpater();
                    mViewPager.setAdapter(houseAdpater);
                    svcpNews.setViewPager(mViewPager);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(VolleyError error, int method) {

            }
        },0,true);
    }

    /**
     * 动态添加每一个详情图片
     */
    private void addHouseDetailPic(String imgUrl){
        // The image stack is made visible only once at least one non-empty URL is added.
        if (!TextUtils.isEmpty(imgUrl)) {
            View view = View.inflate(this, R.layout.goods_detail_view_pager_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.smart_imageview);
            Picasso.with(this)
                    .load(imgUrl+"@!detail-item")
                    .into(imageView);
            // The 10dp bottom margin separates stacked images.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, MathUtil.diptopx(this, 10));
            view.setLayoutParams(layoutParams);

            sll_house_detail_content.addView(view);
            sll_house_detail_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据对象内容设置页面中每项的值
     * @param bean
     */
    private void setLayoutValueByBean(HouseDetailBean bean){
        //设置价格类型
        if ("SENT".equals(bean.getRentsellType())) {
            //隐藏单价
            sll_hide_unitprice.setVisibility(View.INVISIBLE);

            txt_select_money.setText("租金:");
            txt_price.setText(bean.getRental());
            txt_select_unit.setText("元/月");

            txt_select_plus.setVisibility(View.VISIBLE);
            txt_select_plus.setText("("+bean.getPaymentMode()+")");
            txt_select_year.setText("类型:");
            txt_priceortype.setText(ChangeCodeToBuildType(bean.getBuildingType()));

        }else if ("SELL".equals(bean.getRentsellType())) {
            sll_hide_unitprice.setVisibility(View.VISIBLE);

            txt_unitprice.setText(bean.getUnitPrice()+"元/平米");

            txt_select_money.setText("售价");
            // The raw price and "10000" are passed as strings with scale 2, and the result is
            // shown with the 万元 (ten-thousand yuan) unit.
            String price= MathUtil.decimaldivtip(bean.getPrice()+"","10000",2);
            txt_price.setText(price);
            txt_select_unit.setText("万元");

            txt_select_plus.setVisibility(View.INVISIBLE);
            txt_select_year.setText("年代:");

            txt_priceortype.setText(bean.getPropertyYears());
        }

        txt_name.setText(bean.getTitle());
        txt_housetype.setText(ChangeCodeToHouseType(bean.getHouseType()));
        txt_area.setText(bean.getArea()+"m²");

        // A null floor type is switched on as the string "null". Unrecognised codes fall back to
        // the low-floor label.
        switch (String.valueOf(bean.getFloorType())){
            case "LOW":
                txt_floorinfo.setText("低层(共"+bean.getTotalFloor()+"层)");
                break;
            case "MIDDEL":
                txt_floorinfo.setText("中层(共"+bean.getTotalFloor()+"层)");
                break;
            case "HIGHT":
                txt_floorinfo.setText("高层(共"+bean.getTotalFloor()+"层)");
                break;
            default:
                txt_floorinfo.setText("低层(共"+bean.getTotalFloor()+"层)");
                break;
        }

        txt_decoration.setText(ChangeCodeToDecoration(bean.getDecoration()));
        txt_orientation.setText(ChangeCodeToOrientation(bean.getOrientation()));

        // Only an exact empty string hides the details; this also hides the image stack even when
        // pictures were added. A null value takes the else branch.
        if("".equals(bean.getDetails())){
            sll_house_detail_content.setVisibility(View.GONE);
            txt_details.setVisibility(View.GONE);
        }else {
            txt_details.setVisibility(View.VISIBLE);
            txt_details.setText(bean.getDetails());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.houseInfo_detail_backBtn:
                finishBase();
                break;
            case R.id.house_details_callPhone:
                // phoneNumber comes from getStringExtra and is null when the extra is absent;
                // isEmpty covers both null and "".
                if (!TextUtils.isEmpty(phoneNumber)) {
                    makePhone(phoneNumber);
                }
                break;
        }

    }

    /**
     * Serves the views already built in adapterViews rather than inflating new ones; the image is
     * loaded again each time a page is instantiated.
     */
    class HouseAdpater extends PagerAdapter {

        @Override
        public int getCount() {
            return DetailHouseInfoActivity.this.adapterViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key returned by instantiateItem is the view itself, so identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = adapterViews.get(position);

            ImageView imageView = (ImageView) view.findViewById(R.id.smart_imageview);

            // An empty URL leaves the page without an image, but the page still counts.
            if (!TextUtils.isEmpty(bean.getPictureBeanList().get(position))) {
                Picasso.with(DetailHouseInfoActivity.this)
                        .load(bean.getPictureBeanList().get(position))
                        .into(imageView);
            }
            // The prebuilt view can have only one parent; destroyItem removes it from the
            // container before the pager can instantiate that position again.
            container.addView(view);
            Log.e("1111",bean.getPictureBeanList().get(position));
            return adapterViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bounds check is needed because a newer response may clear and rebuild
            // adapterViews while the pager still holds pages from the old list.
            if (position<DetailHouseInfoActivity.this.adapterViews.size()) {
                container.removeView(DetailHouseInfoActivity.this.adapterViews.get(position));
            }
        }

    }

    /**
     * Exact, case-sensitive match against the server codes; null or any unlisted code yields "".
     * The three mappers below follow the same pattern.
     */
    private String ChangeCodeToHouseType(String before){
        String ty="";

        if("OneRoom".equals(before)){
            ty="一室";
        }else if("OneRoomOneHall".equals(before)){
            ty="一室一厅";
        }else if("TwoRoomOneHall".equals(before)){
            ty="两室一厅";
        }else if("TwoRoomTwoHall".equals(before)){
            ty="两室两厅";
        }else if("ThreeRoomOneHall".equals(before)){
            ty="三室一厅";
        }else if("ThreeRoomTwoHall".equals(before)){
            ty="三室两厅";
        }else if("FourRoomOneHall".equals(before)){
            ty="四室一厅";
        }else if("FourRoomTwoHall".equals(before)){
            ty="四室两厅";
        }else if("FiveRoomAndMore".equals(before)){
            ty="五室及五室以上";
        }

        return ty;
    }

    private String ChangeCodeToOrientation(String before){
        String to="";

        if("East".equals(before)){
            to="东";
        }else if("South".equals(before)){
            to="南";
        }else if("West".equals(before)){
            to="西";
        }else if("North".equals(before)){
            to="北";
        }else if("Southeast".equals(before)){
            to="东南";
        }else if("Northeast".equals(before)){
            to="东北";
        }else if("Southwest".equals(before)){
            to="西南";
        }else if("Northwest".equals(before)){
            to="西北";
        }else if("Southnorth".equals(before)){
            to="南北";
        }else if("Eastwest".equals(before)){
            to="东西";
        }

        return to;
    }

    private String ChangeCodeToDecoration(String before){
        String te="";

        if("BlankCover".equals(before)){
            te="毛坯";
        }else if("SimpleCover".equals(before)){
            te="普通装修";
        }else if("RefinedCover".equals(before)){
            te="精装修";
        }else if("LuxuryCover".equals(before)){
            te="豪华装修";
        }else if("Other".equals(before)){
            te="其它";
        }

        return te;
    }

    private String ChangeCodeToBuildType(String before){
        String ty="";

        if("Courtyards".equals(before)){
            ty="四合院";
        }else if("Normal".equals(before)){
            ty="普通住宅";
        }else if("Apartment".equals(before)){
            ty="公寓";
        }else if("Villa".equals(before)){
            ty="别墅";
        }else if("HotelApartment".equals(before)){
            ty="酒店公寓";
        }else if("Other".equals(before)){
            ty="其它";
        }

        return ty;
    }

    private void makePhone(String phoneNumber){
        // No runtime request is made here: without the permission the user only gets a toast and
        // nothing is dialled.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            NoteUtil.showSpecToast(this, "你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
            return;
        }
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why the
        // permission check above is required.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing "ID" extra defaults to 0, and that id is still requested.
        house_id=getIntent().getIntExtra("ID",0);
        phoneNumber=getIntent().getStringExtra("phoneNumber");
        getHouseDetailInfo(house_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
