/*
 * Shows a life-reference screen for one area: the current weather from the injected fields, a week
 * forecast, a row of life indexes with the selected one's description, and car limit numbers per
 * day. layout fills the header from weatherData and then starts three query methods. Each query
 * first paints any SharedPreferences cache whose stored area id matches areaId, then requests
 * fresh data for areaId and, on a usable response, rewrites that cache and replaces the list's
 * adapter. CacheWeatherData is the JSON shape all three caches share. The three static adapters
 * draw rows with the view-holder pattern, and LifeIndexAdapter also tracks which index is selected
 * so the description follows taps.
 */
package cn.ixnenia.activity.weather;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.View.HorizontalListView;
import cn.ixnenia.bean.weather.HttpQueryCarLimitsRspBean;
import cn.ixnenia.bean.weather.HttpQueryCarLimitsRsqBean;
import cn.ixnenia.bean.weather.HttpQueryDailyWeatherInfoRspBean;
import cn.ixnenia.bean.weather.HttpQueryDailyWeatherInfoRsqBean;
import cn.ixnenia.bean.weather.HttpQueryHomepageLifeInfoRspBean;
import cn.ixnenia.bean.weather.HttpQueryLifeIndexesRspBean;
import cn.ixnenia.bean.weather.HttpQueryLifeIndexesRsqBean;
import cn.ixnenia.common.Manager.WindowManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * None of the view fields is assigned in this class; they carry ID annotations naming their layout
 * ids, and setWeather and the query methods dereference them, so they must be set before layout
 * runs.
 */
@LAYOUT(R.layout.activity_weather_life)
public class WeatherLifeActivity extends BaseActivity {

    /**
     * Shared log tag; the static adapters below also log with it.
     */
    private static final String TAG = "WeatherLifeActivity";

    @ID(R.id.weather_life_city_txt)
    private TextView cityTxt;

    @ID(R.id.weather_life_icon_img)
    private ImageView iconImg;

    @ID(R.id.weather_life_temperature_txt)
    private TextView temperatureTxt;

    @ID(R.id.weather_life_atmosphere_txt)
    private TextView atmosphereTxt;

    @ID(R.id.weather_life_condition_txt)
    private TextView conditionTxt;

    /**
     * Row of life indexes; its touch listener consumes events so the row does not scroll, and its
     * adapter and item listener are replaced on every load.
     */
    @ID(R.id.weather_life_index_mark_hlv)
    private HorizontalListView indexMarkHlv;

    @ID(R.id.weather_life_index_mark_desc_txt)
    private TextView indexMarkDescTxt;

    @ID(R.id.weather_life_week_hlv)
    private HorizontalListView weekHlv;

    /**
     * One cell per day, each cell a third of the window width.
     */
    @ID(R.id.weather_life_car_limit_hlv)
    private HorizontalListView carLimitHlv;

    /**
     * Container whose height setCarLimitHeight switches between 90 and 115 dp depending on how
     * many numbers a day has.
     */
    @ID(R.id.weather_life_car_limit_rl)
    private RelativeLayout carLimitRl;

    /**
     * Placeholder shown only when the car limit response or its data is null; every path that
     * shows a list hides it.
     */
    @ID(R.id.weather_life_car_empty_ly)
    private LinearLayout carEmptyly;

    // 跳转传递过来参数
    @RESOURE("weatherData")
    HttpQueryHomepageLifeInfoRspBean.WeatherData weatherData;

    /**
     * Shown as-is in the header city text.
     */
    @RESOURE("cityName")
    private String cityName;

    /**
     * Sent in all three requests and compared, ignoring case, with the area id stored in each
     * cache.
     */
    @RESOURE("areaId")
    private String areaId;

    /**
     * Only adds the screen title on top of the base setup.
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("生活参考");
    }

    @Override
    protected void layout() {
        // The base layout runs first; setWeather and the queries below read the view fields and
        // injected values.
        super.layout();

        setWeather();

        // 拦截触摸事件，指数列表不可滑动
        indexMarkHlv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                // Returning true marks every touch as consumed, so the list's own touch handling
                // does not receive it.
                return true;
            }
        });

        // Passing true makes each query show its cached list before requesting; the three calls
        // are independent and each response updates only its own views, so they may finish in any
        // order.
        queryDailyWeatherInfo(true);

        queryLifeIndexes(true);

        queryCarLimits(true);
    }

    /**
     * Fills the header from cityName and weatherData. An empty field hides its view with
     * INVISIBLE, which keeps its space in the layout, rather than GONE. Any exception, for example
     * a null weatherData, is logged and leaves the views not yet set as they were.
     */
    private void setWeather() {
        try {
            cityTxt.setText(cityName);
            // The drawable is looked up by name: an icon id of 7 gives "weather_l_7".
            String string = "weather_l_" + weatherData.getIconId();
            int resId = getResources().getIdentifier(string, "drawable", getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so unknown icon ids show the
            // unknown image instead.
            if(resId == 0) {
                iconImg.setImageResource(R.drawable.weather_l_unknown);
            } else {
                iconImg.setImageResource(resId);
            }
            if(TextUtils.isEmpty(weatherData.getTemp())) {
                temperatureTxt.setVisibility(View.INVISIBLE);
            } else {
                temperatureTxt.setVisibility(View.VISIBLE);
                // The unit sign is appended here, so a temp of "25" shows as "25°".
                temperatureTxt.setText(weatherData.getTemp() + "°");
            }
            if(TextUtils.isEmpty(weatherData.getCondition())) {
                conditionTxt.setVisibility(View.INVISIBLE);
            } else {
                conditionTxt.setVisibility(View.VISIBLE);
                conditionTxt.setText(weatherData.getCondition());
            }
            // The PM2.5 line needs both the value and the level; missing either hides the whole
            // line.
            if(TextUtils.isEmpty(weatherData.getPm25Level()) || TextUtils.isEmpty(weatherData.getPm25())) {
                atmosphereTxt.setVisibility(View.INVISIBLE);
            } else {
                atmosphereTxt.setVisibility(View.VISIBLE);
                // "轻度" is tested before "重度", so a level containing both gets the orange
                // background; a level containing neither is green.
                if(weatherData.getPm25Level().contains("轻度")) {
                    atmosphereTxt.setBackgroundResource(R.drawable.shap_orange1_bg);
                } else if(weatherData.getPm25Level().contains("重度")) {
                    atmosphereTxt.setBackgroundResource(R.drawable.shap_red1_bg);
                } else {
                    atmosphereTxt.setBackgroundResource(R.drawable.shap_green1_bg);
                }
                // With pm25 "35" the text reads "PM2.5 35 " followed by the level string.
                atmosphereTxt.setText(
                        "PM2.5 " + weatherData.getPm25() + " " + weatherData.getPm25Level()
                );
            }
        } catch(Exception e) {
            Log.e(TAG, "setWeather: ", e);
        }
    }

    /**
     * With isCache true the last saved forecast is shown first; the request is sent in either
     * case. Only one forecast is stored, the one from the last successful response, so a different
     * areaId skips the cache.
     */
    private void queryDailyWeatherInfo(boolean isCache) {
        if(isCache) {
            try {
                String value = SharedPreferencesUtil.getInstance(this).getValue("daily_cache");
                if (StringUtil.isNotEmpty(value)) {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // WeekWeatherData elements instead of plain maps.
                    Type type = new TypeToken<CacheWeatherData<HttpQueryDailyWeatherInfoRspBean.WeekWeatherData>>() {
                    }.getType();
                    CacheWeatherData<HttpQueryDailyWeatherInfoRspBean.WeekWeatherData> cacheWeatherData = new Gson().fromJson(value, type);
                    // A stored entry without an area id throws here; the catch logs it and the
                    // request below still runs.
                    if (cacheWeatherData.getAreaId().equalsIgnoreCase(areaId)) {
                        DailyWeatherInfoAdapter dailyWeatherInfoAdapter = new DailyWeatherInfoAdapter();
                        dailyWeatherInfoAdapter.setContext(WeatherLifeActivity.this);
                        dailyWeatherInfoAdapter.setList(cacheWeatherData.getDatas());
                        weekHlv.setAdapter(dailyWeatherInfoAdapter);
                    }
                }
            } catch(Exception e) {
                Log.e(TAG, "queryDailyWeatherInfo: ", e);
            }
        }
        // The request runs even after a cache hit, so the cached list only holds the screen until
        // the response replaces the adapter.
        try {
            HttpQueryDailyWeatherInfoRsqBean httpQueryDailyWeatherInfoRsqBean = new HttpQueryDailyWeatherInfoRsqBean();
            httpQueryDailyWeatherInfoRsqBean.setAreaId(areaId);
            new JsonBeanRequestEngine.Builder<>(WeatherLifeActivity.this, "http://api.neighborhood.example/mapi/life/queryDailyWeatherInfo.do", HttpQueryDailyWeatherInfoRspBean.class)
                    .setReqEntity(httpQueryDailyWeatherInfoRsqBean)
                    .create()
                    .asyncRequest(new IJsonBeanListenerImpl<HttpQueryDailyWeatherInfoRspBean>(WeatherLifeActivity.this) {
                        @Override
                        public void onResponse(HttpQueryDailyWeatherInfoRspBean httpQueryDailyWeatherInfoRspBean) {
                            // A null response or null data changes nothing: the cache and any
                            // shown list stay as they were.
                            if(httpQueryDailyWeatherInfoRspBean != null && httpQueryDailyWeatherInfoRspBean.getData() != null) {
                                CacheWeatherData<HttpQueryDailyWeatherInfoRspBean.WeekWeatherData> cacheWeatherData = new CacheWeatherData<>();
                                cacheWeatherData.setAreaId(areaId);
                                cacheWeatherData.setDatas(httpQueryDailyWeatherInfoRspBean.getData());
                                // Saved as JSON under the same key the cache branch reads, paired
                                // with the area id so a later visit to another area ignores it.
                                SharedPreferencesUtil.getInstance(WeatherLifeActivity.this).savaValue("daily_cache", new Gson().toJson(cacheWeatherData));

                                // A new adapter replaces the old one instead of updating its list.
                                DailyWeatherInfoAdapter dailyWeatherInfoAdapter = new DailyWeatherInfoAdapter();
                                dailyWeatherInfoAdapter.setContext(WeatherLifeActivity.this);
                                dailyWeatherInfoAdapter.setList(httpQueryDailyWeatherInfoRspBean.getData());
                                weekHlv.setAdapter(dailyWeatherInfoAdapter);
                            }
                        }

                        // On error nothing changes, so a cached forecast, if one was shown, stays
                        // on screen.
                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
        } catch(Exception e) {
            Log.e(TAG, "queryDailyWeatherInfo: ", e);
        }
    }

    /**
     * Same cache-then-request flow as queryDailyWeatherInfo, with one addition: after each load
     * the first index is selected and its description shown, and a fresh item listener is set up
     * for selection.
     */
    private void queryLifeIndexes(boolean isCache) {
        if(isCache) {
            try {
                String value = SharedPreferencesUtil.getInstance(this).getValue("index_cache");
                if (StringUtil.isNotEmpty(value)) {
                    Type type = new TypeToken<CacheWeatherData<HttpQueryLifeIndexesRspBean.LifeIndexData>>() {
                    }.getType();
                    CacheWeatherData<HttpQueryLifeIndexesRspBean.LifeIndexData> cacheWeatherData = new Gson().fromJson(value, type);
                    if (cacheWeatherData.getAreaId().equalsIgnoreCase(areaId)) {
                        LifeIndexAdapter lifeIndexAdapter = new LifeIndexAdapter();
                        lifeIndexAdapter.setContext(WeatherLifeActivity.this);
                        lifeIndexAdapter.setList(cacheWeatherData.getDatas());
                        // The first index starts selected; setCurrentLifeIndex sets its flag and
                        // redraws the row.
                        lifeIndexAdapter.setCurrentLifeIndex(lifeIndexAdapter.getData(0));
                        indexMarkHlv.setAdapter(lifeIndexAdapter);
                        // A tap selects that item, which clears the previous selection inside the
                        // adapter, and shows its description.
                        indexMarkHlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    HttpQueryLifeIndexesRspBean.LifeIndexData lifeIndexData = lifeIndexAdapter.getData(position);
                                    lifeIndexAdapter.setCurrentLifeIndex(lifeIndexData);
                                    // 设置显示的数据
                                    setLifeIndexData(lifeIndexData);
                                } catch (Exception e) {
                                    Log.e(TAG, "onItemClick: ", e);
                                }
                            }
                        });
                        // Shows the first index's description to match the default selection.
                        setLifeIndexData(lifeIndexAdapter.getData(0));
                    }
                }
            } catch(Exception e) {
                Log.e(TAG, "queryLifeIndexes: ", e);
            }
        }
        try {
            HttpQueryLifeIndexesRsqBean httpQueryLifeIndexesRsqBean = new HttpQueryLifeIndexesRsqBean();
            httpQueryLifeIndexesRsqBean.setAreaId(areaId);
            new JsonBeanRequestEngine.Builder<>(WeatherLifeActivity.this, "http://api.neighborhood.example/mapi/life/queryLifeIndexes.do", HttpQueryLifeIndexesRspBean.class)
                    .setReqEntity(httpQueryLifeIndexesRsqBean)
                    .create()
                    .asyncRequest(new IJsonBeanListenerImpl<HttpQueryLifeIndexesRspBean>(WeatherLifeActivity.this) {
                        @Override
                        public void onResponse(HttpQueryLifeIndexesRspBean httpQueryLifeIndexesRspBean) {
                            // Only a null response or null data is ignored; an empty list still
                            // replaces the adapter and the cache.
                            if(httpQueryLifeIndexesRspBean != null && httpQueryLifeIndexesRspBean.getData() != null) {
                                CacheWeatherData<HttpQueryLifeIndexesRspBean.LifeIndexData> cacheWeatherData = new CacheWeatherData<>();
                                cacheWeatherData.setAreaId(areaId);
                                cacheWeatherData.setDatas(httpQueryLifeIndexesRspBean.getData());
                                SharedPreferencesUtil.getInstance(WeatherLifeActivity.this).savaValue("index_cache", new Gson().toJson(cacheWeatherData));

                                LifeIndexAdapter lifeIndexAdapter = new LifeIndexAdapter();
                                lifeIndexAdapter.setContext(WeatherLifeActivity.this);
                                lifeIndexAdapter.setList(httpQueryLifeIndexesRspBean.getData());
                                // With an empty list nothing is selected and getData(0) is never
                                // called.
                                if (!httpQueryLifeIndexesRspBean.getData().isEmpty()) {
                                    lifeIndexAdapter.setCurrentLifeIndex(lifeIndexAdapter.getData(0));
                                }
                                indexMarkHlv.setAdapter(lifeIndexAdapter);
                                // The listener is replaced along with the adapter because it
                                // captures that adapter; one left from the cache load would read
                                // the cached items.
                                indexMarkHlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            HttpQueryLifeIndexesRspBean.LifeIndexData lifeIndexData = lifeIndexAdapter.getData(position);
                                            lifeIndexAdapter.setCurrentLifeIndex(lifeIndexData);
                                            // 设置显示的数据
                                            setLifeIndexData(lifeIndexData);
                                        } catch (Exception e) {
                                            Log.e(TAG, "onItemClick: ", e);
                                        }
                                    }
                                });
                                // With an empty list the description keeps whatever text it
                                // already had.
                                if (!httpQueryLifeIndexesRspBean.getData().isEmpty()) {
                                    setLifeIndexData(lifeIndexAdapter.getData(0));
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
        } catch(Exception e) {
            Log.e(TAG, "queryLifeIndexes: ", e);
        }
    }

    /**
     * Only the description is shown below the row; name and value appear in the row cells
     * themselves.
     */
    private void setLifeIndexData(HttpQueryLifeIndexesRspBean.LifeIndexData lifeIndexData) {
        indexMarkDescTxt.setText(lifeIndexData.getDesc());
    }

    /**
     * Same cache-then-request flow as the other queries, plus sizing the container and toggling
     * the empty placeholder. Unlike the other two, a null response or null data here clears the
     * cache and shows the placeholder.
     */
    private void queryCarLimits(boolean isCache) {
        if(isCache) {
            try {
                String value = SharedPreferencesUtil.getInstance(this).getValue("limit_cache");
                if (StringUtil.isNotEmpty(value)) {
                    Type type = new TypeToken<CacheWeatherData<HttpQueryCarLimitsRspBean.CarLimitData>>() {
                    }.getType();
                    CacheWeatherData<HttpQueryCarLimitsRspBean.CarLimitData> cacheWeatherData = new Gson().fromJson(value, type);
                    if (cacheWeatherData.getAreaId().equalsIgnoreCase(areaId)) {
                        // Height is chosen from the data before the adapter is set, so cells are
                        // laid out in a container already sized for one or two rows of numbers.
                        setCarLimitHeight(cacheWeatherData.getDatas());
                        carEmptyly.setVisibility(View.GONE);

                        CarLimitAdapter carLimitAdapter = new CarLimitAdapter();
                        carLimitAdapter.setContext(WeatherLifeActivity.this);
                        carLimitAdapter.setList(cacheWeatherData.getDatas());
                        carLimitHlv.setAdapter(carLimitAdapter);
                    }
                }
            } catch(Exception e) {
                Log.e(TAG, "queryCarLimits: ", e);
            }
        }
        try {
            HttpQueryCarLimitsRsqBean httpQueryCarLimitsRsqBean = new HttpQueryCarLimitsRsqBean();
            httpQueryCarLimitsRsqBean.setAreaId(areaId);
            new JsonBeanRequestEngine.Builder<>(WeatherLifeActivity.this, "http://api.neighborhood.example/mapi/life/queryCarLimits.do", HttpQueryCarLimitsRspBean.class)
                    .setReqEntity(httpQueryCarLimitsRsqBean)
                    .create()
                    .asyncRequest(new IJsonBeanListenerImpl<HttpQueryCarLimitsRspBean>(WeatherLifeActivity.this) {
                        @Override
                        public void onResponse(HttpQueryCarLimitsRspBean httpQueryCarLimitsRspBean) {
                            // A non-null but empty list takes this branch too, so the placeholder
                            // stays hidden and the container is 90 dp.
                            if (httpQueryCarLimitsRspBean != null && httpQueryCarLimitsRspBean.getData() != null) {
                                CacheWeatherData<HttpQueryCarLimitsRspBean.CarLimitData> cacheWeatherData = new CacheWeatherData<>();
                                cacheWeatherData.setAreaId(areaId);
                                cacheWeatherData.setDatas(httpQueryCarLimitsRspBean.getData());
                                SharedPreferencesUtil.getInstance(WeatherLifeActivity.this).savaValue("limit_cache", new Gson().toJson(cacheWeatherData));
                                setCarLimitHeight(httpQueryCarLimitsRspBean.getData());
                                carEmptyly.setVisibility(View.GONE);

                                CarLimitAdapter carLimitAdapter = new CarLimitAdapter();
                                carLimitAdapter.setContext(WeatherLifeActivity.this);
                                carLimitAdapter.setList(httpQueryCarLimitsRspBean.getData());
                                carLimitHlv.setAdapter(carLimitAdapter);
                            } else {
                                // Overwrites the stored limits with an empty string, dropping the
                                // previous entry whatever its area.
                                SharedPreferencesUtil.getInstance(WeatherLifeActivity.this).savaValue("limit_cache", "");
                                // Null takes the no-data path in setCarLimitHeight, giving the 90
                                // dp height.
                                setCarLimitHeight(null);
                                carEmptyly.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
        } catch(Exception e) {
            Log.e(TAG, "queryCarLimits: ", e);
        }
    }

    /**
     * The extra height is for the second row of numbers, which CarLimitAdapter shows for any day
     * with four or more limits. Example: days with 2 and 4 numbers give 115 dp because 4 is more
     * than 3; days with 3 and 3 give 90 dp, as do null, empty lists and days with null limits.
     */
    private void setCarLimitHeight(ArrayList<HttpQueryCarLimitsRspBean.CarLimitData> carLimitDatas) {
        boolean isSetHeight = false;
        if(carLimitDatas != null && carLimitDatas.size() > 0) {
            for(int i = 0; i < carLimitDatas.size(); i++) {
                if(carLimitDatas.get(i).getLimits() != null && carLimitDatas.get(i).getLimits().length > 3) {
                    isSetHeight = true;
                    break;
                }
            }
        }
        if(isSetHeight) {
            // The height goes through MathUtil.diptopx so it follows screen density; the width
            // matches the parent.
            carLimitRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MathUtil.diptopx(this, 115)));
        } else {
            carLimitRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MathUtil.diptopx(this, 90)));
        }
    }

    // 每日天气情况适配器
    private static class DailyWeatherInfoAdapter extends BaseAdapter<HttpQueryDailyWeatherInfoRspBean.WeekWeatherData> {

        /**
         * Inflates and binds views once per new row and reuses them through the tag when a row is
         * recycled.
         */
        @Override
        public View view(int position, View convertView, ViewGroup parent) {
            Holder holder = null;

            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_daily_weather_info, null);
                holder = new Holder();
                holder.timeTxt = (TextView) convertView.findViewById(R.id.daily_weather_info_time_txt);
                holder.iconImg = (ImageView) convertView.findViewById(R.id.daily_weather_info_icon_img);
                holder.conditionTxt = (TextView) convertView.findViewById(R.id.daily_weather_info_condition_txt);
                holder.tmpTxt = (TextView) convertView.findViewById(R.id.daily_weather_info_tmp_txt);

                // The holder kept in the tag lets recycled rows skip the findViewById calls.
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            try {
                HttpQueryDailyWeatherInfoRspBean.WeekWeatherData lifeIndexData = getData(position);
                holder.timeTxt.setText(lifeIndexData.getWeek());
                // Uses the small icon set: an icon id of 7 gives "weather_s_7", with the unknown
                // image when no drawable matches.
                String string = "weather_s_" + lifeIndexData.getIconId();
                int resId = getContext().getResources().getIdentifier(string, "drawable", getContext().getPackageName());
                if(resId == 0) {
                    holder.iconImg.setImageResource(R.drawable.weather_s_unknown);
                } else {
                    holder.iconImg.setImageResource(resId);
                }
                holder.conditionTxt.setText(lifeIndexData.getCondition());
                holder.tmpTxt.setText(lifeIndexData.getTempScope());
            } catch (Exception e) {
                Log.e(TAG, "view: ", e);
            }

            return convertView;
        }

        private class Holder {
            TextView timeTxt;
            ImageView iconImg;
            TextView conditionTxt;
            TextView tmpTxt;
        }
    }

    // 生活指数适配器
    private static class LifeIndexAdapter extends BaseAdapter<HttpQueryLifeIndexesRspBean.LifeIndexData> {

        /**
         * The selected flag lives on each item (isSelect); this field only remembers the last
         * selected item so its flag can be cleared when another is chosen.
         */
        private HttpQueryLifeIndexesRspBean.LifeIndexData currentLifeIndexData;

        /**
         * Each cell shows an icon, name and value; the selected cell gets side lines and a clear
         * background, the others a bottom line and a darker background.
         */
        @Override
        public View view(int position, View convertView, ViewGroup parent) {
            Holder holder = null;

            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_life_index, null);
                holder = new Holder();
                holder.lifeIndexLy = (LinearLayout) convertView.findViewById(R.id.life_index_ly);
                holder.iconImg = (ImageView) convertView.findViewById(R.id.life_index_icon_img);
                holder.nameTxt = (TextView) convertView.findViewById(R.id.life_index_name_txt);
                holder.valueTxt = (TextView) convertView.findViewById(R.id.life_index_value_txt);
                holder.leftLineView = convertView.findViewById(R.id.life_index_left_line);
                holder.rightLineView = convertView.findViewById(R.id.life_index_right_line);
                holder.bottomLineView = convertView.findViewById(R.id.life_index_bottom_line);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            try {
                HttpQueryLifeIndexesRspBean.LifeIndexData lifeIndexData = getData(position);
                // The icon comes from the position, not from the item: position 0 gives
                // "weather_icon1", position 2 gives "weather_icon3", so icons follow list order.
                String string = "weather_icon" + (position + 1);
                int resId = getContext().getResources().getIdentifier(string, "drawable", getContext().getPackageName());
                holder.iconImg.setImageResource(resId);
                holder.nameTxt.setText(lifeIndexData.getName());
                holder.valueTxt.setText(lifeIndexData.getValue());
                if(lifeIndexData.isSelect()) {
                    holder.leftLineView.setVisibility(View.VISIBLE);
                    holder.rightLineView.setVisibility(View.VISIBLE);
                    holder.bottomLineView.setVisibility(View.GONE);
                    // Fully transparent, so the selected cell stands out against the others.
                    convertView.setBackgroundColor(0x00000000);
                } else {
                    holder.leftLineView.setVisibility(View.GONE);
                    holder.rightLineView.setVisibility(View.GONE);
                    holder.bottomLineView.setVisibility(View.VISIBLE);
                    // ARGB black at alpha 0x26, 38 of 255, about 15 percent, darkens unselected
                    // cells.
                    convertView.setBackgroundColor(0x26000000);
                }
                // Each cell takes a quarter of the window width, for example 270 px on a 1080 px
                // wide window, so four indexes span the screen.
                holder.lifeIndexLy.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.getWindowWidth(getContext()) / 4, LinearLayout.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                Log.e(TAG, "view: ", e);
            }

            return convertView;
        }

        /**
         * Sets the new flag before clearing the old one, and skips the clear when the same item is
         * chosen again, so a repeated tap leaves it selected. notifyDataSetChanged redraws every
         * row so lines and backgrounds follow the flags.
         */
        private void setCurrentLifeIndex(HttpQueryLifeIndexesRspBean.LifeIndexData lifeIndexData) {
            lifeIndexData.setSelect(true);
            if(this.currentLifeIndexData != null && this.currentLifeIndexData != lifeIndexData) {
                this.currentLifeIndexData.setSelect(false);
            }
            this.currentLifeIndexData = lifeIndexData;
            notifyDataSetChanged();
        }

        private class Holder {
            LinearLayout lifeIndexLy;
            ImageView iconImg;
            TextView nameTxt;
            TextView valueTxt;
            View leftLineView;
            View rightLineView;
            View bottomLineView;
        }
    }

    // 限行号码显示
    private static class CarLimitAdapter extends BaseAdapter<HttpQueryCarLimitsRspBean.CarLimitData> {

        /**
         * Lays out a day's numbers over a top row (number1 to number3) and a bottom row (number4
         * to number6), choosing the split by count. Example: five numbers a b c d e show a b on
         * top and c d e below.
         */
        @Override
        public View view(int position, View convertView, ViewGroup parent) {
            Holder holder = null;

            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_car_limit, null);
                holder = new Holder();
                holder.carlimitLy = (LinearLayout) convertView.findViewById(R.id.car_limit_ly);
                holder.timeTxt = (TextView) convertView.findViewById(R.id.car_limit_time_txt);
                holder.number1Txt = (TextView) convertView.findViewById(R.id.car_limit_number1_txt);
                holder.number2Txt = (TextView) convertView.findViewById(R.id.car_limit_number2_txt);
                holder.number3Txt = (TextView) convertView.findViewById(R.id.car_limit_number3_txt);
                holder.carLimitNumberBottomLy = (LinearLayout) convertView.findViewById(R.id.car_limit_number_bottom_ly);
                holder.number4Txt = (TextView) convertView.findViewById(R.id.car_limit_number4_txt);
                holder.number5Txt = (TextView) convertView.findViewById(R.id.car_limit_number5_txt);
                holder.number6Txt = (TextView) convertView.findViewById(R.id.car_limit_number6_txt);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            try {
                HttpQueryCarLimitsRspBean.CarLimitData carLimitData = getData(position);
                holder.timeTxt.setText(carLimitData.getWeek());
                // Each branch sets the visibility of every view it uses, because recycled rows may
                // still carry the layout of their previous item; hiding the bottom layout also
                // covers number4 to number6.
                if(carLimitData.getLimits() != null && carLimitData.getLimits().length > 0) {
                    if(carLimitData.getLimits().length == 1) {
                        holder.carLimitNumberBottomLy.setVisibility(View.GONE);
                        holder.number1Txt.setVisibility(View.VISIBLE);
                        holder.number2Txt.setVisibility(View.GONE);
                        holder.number3Txt.setVisibility(View.GONE);
                        holder.number1Txt.setText(carLimitData.getLimits()[0]);
                    } else if(carLimitData.getLimits().length == 2) {
                        holder.carLimitNumberBottomLy.setVisibility(View.GONE);
                        holder.number1Txt.setVisibility(View.VISIBLE);
                        holder.number2Txt.setVisibility(View.VISIBLE);
                        holder.number3Txt.setVisibility(View.GONE);
                        holder.number1Txt.setText(carLimitData.getLimits()[0]);
                        holder.number2Txt.setText(carLimitData.getLimits()[1]);
                    } else if(carLimitData.getLimits().length == 3) {
                        holder.carLimitNumberBottomLy.setVisibility(View.GONE);
                        holder.number1Txt.setVisibility(View.VISIBLE);
                        holder.number2Txt.setVisibility(View.VISIBLE);
                        holder.number3Txt.setVisibility(View.VISIBLE);
                        holder.number1Txt.setText(carLimitData.getLimits()[0]);
                        holder.number2Txt.setText(carLimitData.getLimits()[1]);
                        holder.number3Txt.setText(carLimitData.getLimits()[2]);
                    } else if(carLimitData.getLimits().length == 4) {
                        // Four numbers: the first alone on top, the other three below.
                        holder.carLimitNumberBottomLy.setVisibility(View.VISIBLE);
                        holder.number1Txt.setVisibility(View.VISIBLE);
                        holder.number2Txt.setVisibility(View.GONE);
                        holder.number3Txt.setVisibility(View.GONE);
                        holder.number4Txt.setVisibility(View.VISIBLE);
                        holder.number5Txt.setVisibility(View.VISIBLE);
                        holder.number6Txt.setVisibility(View.VISIBLE);
                        holder.number1Txt.setText(carLimitData.getLimits()[0]);
                        holder.number4Txt.setText(carLimitData.getLimits()[1]);
                        holder.number5Txt.setText(carLimitData.getLimits()[2]);
                        holder.number6Txt.setText(carLimitData.getLimits()[3]);
                    } else if(carLimitData.getLimits().length == 5) {
                        holder.carLimitNumberBottomLy.setVisibility(View.VISIBLE);
                        holder.number1Txt.setVisibility(View.VISIBLE);
                        holder.number2Txt.setVisibility(View.VISIBLE);
                        holder.number3Txt.setVisibility(View.GONE);
                        holder.number4Txt.setVisibility(View.VISIBLE);
                        holder.number5Txt.setVisibility(View.VISIBLE);
                        holder.number6Txt.setVisibility(View.VISIBLE);
                        holder.number1Txt.setText(carLimitData.getLimits()[0]);
                        holder.number2Txt.setText(carLimitData.getLimits()[1]);
                        holder.number4Txt.setText(carLimitData.getLimits()[2]);
                        holder.number5Txt.setText(carLimitData.getLimits()[3]);
                        holder.number6Txt.setText(carLimitData.getLimits()[4]);
                    } else if(carLimitData.getLimits().length > 5) {
                        holder.carLimitNumberBottomLy.setVisibility(View.VISIBLE);
                        holder.number1Txt.setVisibility(View.VISIBLE);
                        holder.number2Txt.setVisibility(View.VISIBLE);
                        holder.number3Txt.setVisibility(View.VISIBLE);
                        holder.number4Txt.setVisibility(View.VISIBLE);
                        holder.number5Txt.setVisibility(View.VISIBLE);
                        holder.number6Txt.setVisibility(View.VISIBLE);
                        holder.number1Txt.setText(carLimitData.getLimits()[0]);
                        holder.number2Txt.setText(carLimitData.getLimits()[1]);
                        holder.number3Txt.setText(carLimitData.getLimits()[2]);
                        holder.number4Txt.setText(carLimitData.getLimits()[3]);
                        holder.number5Txt.setText(carLimitData.getLimits()[4]);
                        holder.number6Txt.setText(carLimitData.getLimits()[5]);
                    } else {
                        holder.carLimitNumberBottomLy.setVisibility(View.GONE);
                        holder.number1Txt.setVisibility(View.VISIBLE);
                        holder.number2Txt.setVisibility(View.GONE);
                        holder.number3Txt.setVisibility(View.GONE);
                        holder.number1Txt.setText("无");
                    }
                } else {
                    // No limits, null or empty, shows "无" in the first slot alone.
                    holder.carLimitNumberBottomLy.setVisibility(View.GONE);
                    holder.number1Txt.setVisibility(View.VISIBLE);
                    holder.number2Txt.setVisibility(View.GONE);
                    holder.number3Txt.setVisibility(View.GONE);
                    holder.number1Txt.setText("无");
                }
                // Each day takes a third of the window width, for example 360 px on a 1080 px wide
                // window.
                holder.carlimitLy.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.getWindowWidth(getContext()) / 3, LinearLayout.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                Log.e(TAG, "view: ", e);
            }

            return convertView;
        }

        private class Holder {
            LinearLayout carlimitLy;
            TextView timeTxt;
            TextView number1Txt;
            TextView number2Txt;
            TextView number3Txt;
            LinearLayout carLimitNumberBottomLy;
            TextView number4Txt;
            TextView number5Txt;
            TextView number6Txt;
        }
    }

    /**
     * JSON form of all three caches, written and read by Gson through the field names areaId and
     * datas; renaming either field makes entries saved before the change fail to match on load.
     */
    private static class CacheWeatherData<T> {
        private String areaId;

        private ArrayList<T> datas;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public ArrayList<T> getDatas() {
            return datas;
        }

        public void setDatas(ArrayList<T> datas) {
            this.datas = datas;
        }
    }
}
