/*
 * Shows the detail page for one house listing, fetched by the id passed in the launching intent.
 * onCreate binds the views once. Each onResume reads the id and a contact phone number from the
 * intent, shows the phone, and requests the listing's JSON. The response is parsed into `bean`,
 * which both the picture pager and the text fields then read. The same picture URLs fill a
 * swipeable pager and a vertical list of larger images. Tapping the call icon dials the number
 * shown in the bottom bar.
 */
package cn.ixnenia.activity.global;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Util.MathUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.HouseDetailBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailHouseInfoActivity extends BaseLibActivity implements View.OnClickListener
{

    private ViewPager mViewPager;
    /**
     * One pre-inflated page per picture URL, rebuilt on every response. HouseAdpater indexes into
     * this list, so its size is the pager's page count.
     */
    private List<View> adapterViews = new ArrayList<View>();
    private TextView txt_name, txt_price, txt_housetype, txt_area, txt_floorinfo, txt_unitprice, txt_decoration,
            txt_orientation, txt_details;
    private CirclePageIndicator svcpNews;
    private LinearLayout sll_house_bottom_details, sll_house_detail_content;
    private RelativeLayout rll_bottom;
    private HouseAdpater houseAdpater;
    private int house_id = 0;
    /**
     * Set by the latest response. HouseAdpater reads picture URLs from it by position, so it must
     * match the contents of adapterViews.
     */
    private HouseDetailBean bean;
    private TextView txt_pop_name, txt_pop_phone, txt_pop_call, txt_select_money, txt_select_year, txt_select_unit,
            txt_select_plus, txt_priceortype;
    private LinearLayout sll_hide_unitprice;
    /**
     * Filled from the "phoneNumber" intent extra, so it is null when that extra is absent.
     */
    private String phoneNumber = "";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.house_info_activity);
        setTitleInfo(LehomeApplication.font, "详细信息", String.valueOf('\ue600'), null);
        initView();
    }

    private void initView()
    {
        sll_hide_unitprice = (LinearLayout) findViewById(R.id.sll_house_unitprice);
        txt_name = (TextView) findViewById(R.id.tv_house_info_name);
        txt_price = (TextView) findViewById(R.id.tv_house_price);
        txt_housetype = (TextView) findViewById(R.id.tv_house_housetype);
        txt_area = (TextView) findViewById(R.id.tv_house_area);
        txt_floorinfo = (TextView) findViewById(R.id.tv_house_floorinfo);
        txt_unitprice = (TextView) findViewById(R.id.tv_house_unitrice);
        txt_decoration = (TextView) findViewById(R.id.tv_house_decoration);
        txt_orientation = (TextView) findViewById(R.id.tv_house_orientation);
        txt_priceortype = (TextView) findViewById(R.id.tv_house_yearortype);
        txt_details = (TextView) findViewById(R.id.tv_house_details);

        txt_select_money = (TextView) findViewById(R.id.tv_house_select_money);
        txt_select_plus = (TextView) findViewById(R.id.tv_house_select_plus);
        txt_select_year = (TextView) findViewById(R.id.tv_house_select_year);
        txt_select_unit = (TextView) findViewById(R.id.tv_house_select_unit);


        mViewPager = (ViewPager) findViewById(R.id.vp_content_house);
        svcpNews = (CirclePageIndicator) findViewById(R.id.svc_goods_detail_dot);
        sll_house_detail_content = (LinearLayout) findViewById(R.id.house_details_content);
        sll_house_bottom_details = (LinearLayout) findViewById(R.id.sll_house_details);
        rll_bottom = (RelativeLayout) findViewById(R.id.rll_pop_house);
        // Alpha 200 of 255 leaves the bottom bar's background partly see-through over the content.
        rll_bottom.getBackground().setAlpha(200);

        txt_pop_name = (TextView) findViewById(R.id.tv_house_alert);
        txt_pop_phone = (TextView) findViewById(R.id.tv_house_phonenumber);
        txt_pop_call = (TextView) findViewById(R.id.tv_house_call);
        // The call button's text is a single glyph, so it renders correctly only with the app font
        // set here.
        txt_pop_call.setTypeface(LehomeApplication.font);
        txt_pop_call.setText(String.valueOf('\ue63d'));
        txt_pop_call.setOnClickListener(this);
    }

    private void getHouseDetailInfo(int id)
    {

        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getHouseInfoDetail(id), new ResponseListener()
        {
            @Override
            public void onResponse(JSONObject resonseObj, int tag)
            {
                try
                {
                    // A response without a "data" object throws JSONException, which is caught
                    // below. In that case the screen keeps whatever the previous response drew.
                    JSONObject jsonObject = resonseObj.getJSONObject("data");
                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                    bean = gson.fromJson(jsonObject.toString(), new TypeToken<HouseDetailBean>()
                    {
                    }.getType());
                    // onResume can run this request many times, so both picture containers are
                    // emptied first. Without this, each return to the screen would append the
                    // pictures again.
                    sll_house_detail_content.removeAllViews();
                    adapterViews.clear();
                    // For each picture URL, one blank pager page is added (its image is set later
                    // in instantiateItem) and one full image is appended to the detail list. An
                    // empty list gives a pager with no pages and no detail images.
                    for (int i = 0; i < bean.getPictureBeanList().size(); i++)
                    {
                        View view = View.inflate(DetailHouseInfoActivity.this, R.layout.goods_detail_view_pager_item, null);
                        view.setBackgroundColor(Color.WHITE);
                        adapterViews.add(view);
                        addHouseDetailPic(bean.getPictureBeanList().get(i));
                    }
                    setLayoutValueByBean(bean);
                    // A fresh adapter is set, and the indicator is re-bound, so both pick up the
                    // rebuilt adapterViews.
                    houseAdpater = new HouseAdpater();
                    mViewPager.setAdapter(houseAdpater);
                    svcpNews.setViewPager(mViewPager);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag)
            {
            }
        }, 0, true);
    }

    /**
     * Serves the views in adapterViews as pager pages. Page i shows picture i of bean's picture
     * list.
     */
    class HouseAdpater extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            return adapterViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the page view itself, so identity is the correct match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = adapterViews.get(position);
            SmartImageView smartImageView = (SmartImageView) view.findViewById(R.id.smart_imageview);
            container.addView(view);
            // The image URL is set each time a page is attached. The same drawable is passed for
            // both placeholder arguments.
            smartImageView.setImageUrl(bean.getPictureBeanList().get(position), R.drawable.icon_default_community_loading, R.drawable.icon_default_community_loading);
            Log.e("1111", bean.getPictureBeanList().get(position));
            return adapterViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // adapterViews can be cleared and refilled by a newer response before the pager
            // destroys an old page. The bounds check avoids an IndexOutOfBoundsException in that
            // case.
            if (position < adapterViews.size())
                container.removeView(adapterViews.get(position));
        }

    }

    private void addHouseDetailPic(String data)
    {
        View view = View.inflate(this, R.layout.goods_detail_view_pager_item, null);
        SmartImageView imageView = (SmartImageView) view.findViewById(R.id.smart_imageview);
        // The detail list requests each URL with the "@!detail-item" suffix appended, while the
        // pager uses the bare URL.
        imageView.setImageUrl(data+"@!detail-item", R.drawable.default_image, R.drawable.icon_default_housedetail);
        sll_house_detail_content.addView(view);
    }

    private void setLayoutValueByBean(HouseDetailBean bean)
    {
        // Only the exact values "SENT" and "SELL" change the price and type rows. Any other
        // rent/sell value leaves those rows as the layout or an earlier response set them.
        if ("SENT".equals(bean.getRentsellType()))
        {
            // INVISIBLE, unlike GONE, keeps the space of the hidden unit-price row in the layout.
            sll_hide_unitprice.setVisibility(View.INVISIBLE);
            txt_select_money.setText("租金:");
            txt_price.setText(bean.getRental());
            txt_select_unit.setText("元/月");
            txt_select_plus.setVisibility(View.VISIBLE);
            // The payment mode appears in parentheses after the rent unit, for example "(" + mode
            // + ")".
            txt_select_plus.setText("(" + bean.getPaymentMode() + ")");
            txt_select_year.setText("类型:");
            // For rentals this row shows the building type. For sales the same view shows the
            // property years instead.
            txt_priceortype.setText(ChangeCodeToBuildType(bean.getBuildingType()));
        } else if ("SELL".equals(bean.getRentsellType()))
        {
            sll_hide_unitprice.setVisibility(View.VISIBLE);
            txt_unitprice.setText(bean.getUnitPrice() + "元/平米");
            txt_select_money.setText("售价");
            // The price is turned into a string and passed with divisor "10000" and scale 2. The
            // result is labelled 万元, the unit of ten thousand yuan.
            String amountStr = MathUtil.decimaldivtip("" + bean.getPrice(), "10000", 2);

            txt_price.setText(amountStr);
            txt_select_unit.setText("万元");
            txt_select_plus.setVisibility(View.INVISIBLE);
            txt_select_year.setText("年代:");
            txt_priceortype.setText(bean.getPropertyYears());
        }
        txt_name.setText(bean.getTitle());
        txt_housetype.setText(ChangeCodeToHouseType(bean.getHouseType()));
        txt_area.setText(bean.getArea() + "m²");
        // A null floor type is switched on as the string "null".
        // Unknown values fall back to the low-floor label.
        switch (String.valueOf(bean.getFloorType()))
        {
            case "LOW":
                // With floor type "LOW" and a total floor of 18, this shows 低层(共18层).
                txt_floorinfo.setText("低层" + "(" + "共" + bean.getTotalFloor() + "层)");
                break;
            case "MIDDEL":
                txt_floorinfo.setText("中层" + "(" + "共" + bean.getTotalFloor() + "层)");
                break;
            case "HIGHT":
                txt_floorinfo.setText("高层" + "(" + "共" + bean.getTotalFloor() + "层)");
                break;
            default:
                txt_floorinfo.setText("低层" + "(" + "共" + bean.getTotalFloor() + "层)");
                break;
        }
        txt_decoration.setText(ChangeCodeToDecoration(bean.getDecoration()));
        txt_orientation.setText(ChangeCodeToOrientation(bean.getOrientation()));
        // Only an exact empty string hides the details. Null details take the else branch, where
        // setText(null) leaves a visible but empty text view.
        if (("").equals(bean.getDetails()))
        {
            sll_house_bottom_details.setVisibility(View.GONE);
            txt_details.setVisibility(View.GONE);
        } else
        {
            txt_details.setVisibility(View.VISIBLE);
            txt_details.setText(bean.getDetails());
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The call icon is the only view registered with this listener.
            case R.id.tv_house_call:
                // The number is taken from the bottom bar's text view, which onResume filled from
                // the intent extra, and trimmed of surrounding spaces.
                makePhone(txt_pop_phone.getText().toString().trim());
                break;
        }
    }

    //户型
    private String ChangeCodeToHouseType(String code)
    {
        // Maps the server's room-layout code to its Chinese label. A null or unknown code returns
        // the empty string, so the text view shows nothing.
        String value = "";
        if ("OneRoom".equals(code))
        {
            value = "一室";
        } else if ("OneRoomOneHall".equals(code))
        {
            value = "一室一厅";
        } else if ("TwoRoomOneHall".equals(code))
        {
            value = "两室一厅";
        } else if ("TwoRoomTwoHall".equals(code))
        {
            value = "两室两厅";
        } else if ("ThreeRoomOneHall".equals(code))
        {
            value = "三室一厅";
        } else if ("ThreeRoomTwoHall".equals(code))
        {
            value = "三室两厅";
        } else if ("FourRoomOneHall".equals(code))
        {
            value = "四室一厅";
        } else if ("FourRoomTwoHall".equals(code))
        {
            value = "四室两厅";
        } else if ("FiveRoomAndMore".equals(code))
        {
            value = "五室及五室以上";
        }
        return value;
    }

    //朝向
    private String ChangeCodeToOrientation(String code)
    {
        // Same pattern for orientation codes: the match is exact and case-sensitive, so
        // "southeast" would not map and yields an empty label.
        String value = "";
        if ("East".equals(code))
        {
            value = "东";
        } else if ("South".equals(code))
        {
            value = "南";
        } else if ("West".equals(code))
        {
            value = "西";
        } else if ("North".equals(code))
        {
            value = "北";
        } else if ("Southeast".equals(code))
        {
            value = "东南";
        } else if ("Northeast".equals(code))
        {
            value = "东北";
        } else if ("Southwest".equals(code))
        {
            value = "西南";
        } else if ("Northwest".equals(code))
        {
            value = "西北";
        } else if ("Southnorth".equals(code))
        {
            value = "南北";
        } else if ("Eastwest".equals(code))
        {
            value = "东西";
        }
        return value;
    }

    //装修
    private String ChangeCodeToDecoration(String code)
    {
        // Decoration codes map to labels the same way, and a null or unknown code yields an empty
        // string.
        String value = "";
        if ("BlankCover".equals(code))
        {
            value = "毛坯";
        } else if ("SimpleCover".equals(code))
        {
            value = "普通装修";
        } else if ("RefinedCover".equals(code))
        {
            value = "精装修";
        } else if ("LuxuryCover".equals(code))
        {
            value = "豪华装修";
        } else if ("Other".equals(code))
        {
            value = "其它";
        }
        return value;
    }

    //房屋类型
    private String ChangeCodeToBuildType(String code)
    {
        // Building-type codes are mapped the same way. "Other" is shared with the decoration
        // mapping and gives the same label in both.
        String value = "";
        if ("Courtyards".equals(code))
        {
            value = "四合院";
        } else if ("Normal".equals(code))
        {
            value = "普通住宅";
        } else if ("Apartment".equals(code))
        {
            value = "公寓";
        } else if ("Villa".equals(code))
        {
            value = "别墅";
        } else if ("HotelApartment".equals(code))
        {
            value = "酒店公寓";
        } else if ("Other".equals(code))
        {
            value = "其它";
        }
        return value;

    }

    private void makePhone(String phone)
    {
        Intent myIntentDial = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, and Android requires
        // the CALL_PHONE permission for it. An empty number produces the URI "tel:".
        myIntentDial.setAction(Intent.ACTION_CALL);
        myIntentDial.setData(Uri.parse("tel:" + phone));
        startActivity(myIntentDial);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A missing "ID" extra falls back to 0, and a request for id 0 is still sent.
        house_id = getIntent().getIntExtra("ID", 0);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        txt_pop_phone.setText(phoneNumber);
        // Fetching here rather than in onCreate means every return to the screen reloads the
        // listing. This is why the response handler clears the old views first.
        getHouseDetailInfo(house_id);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


}
