/*
 * Gets one position fix from the AMap location SDK and reports it through IGetLocationCallBack.
 * The client is built on the application context with a one-shot, high-accuracy option set and a
 * shared listener; startGetLocation stores the callback, reapplies the option and listener, then
 * starts. On a fix with error code 0 the listener stops the client and passes a LocationBean to
 * the callback, otherwise it passes the SDK's error text. After destroyLocation the client is
 * null, so start and cancel must not be called again.
 */
package com.soltelor.ljy.frame.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.soltelor.ljy.frame.location.bean.LocationBean;

public class AMapLocationStrategy implements BaseLocationStrategy {
    //声明AMapLocationClient类对象

    private AMapLocationClient locationClient = null;


    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Only the latest callback is kept, so a second start before a fix replaces the first
     * receiver.
     */
    private IGetLocationCallBack callBack;


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置不优先gps
        mOption.setHttpTimeOut(15000L);//设置网络请求超时时间
        mOption.setInterval(2000L);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // setLocationProtocol is static, so it applies to every client in the process, not just
        // this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议为HTTP
        return mOption;
    }

    /**
     * Field initializers run before this body, so locationListener is already set when it is
     * attached here.
     */
    public AMapLocationStrategy(Context appContext) {
        //初始化定位
        locationClient = new AMapLocationClient(appContext.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
    }


    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (null != callBack) {
                    // Error code 0 means success; the client is stopped before the bean is built,
                    // so a fix ends the request.
                    if (aMapLocation.getErrorCode() == 0) {
                        // 定位成功回调信息，设置相关消息
                        cancelGetLoaction();
                        LocationBean bean = new LocationBean();
                        bean.setGeoLat(aMapLocation.getLatitude());
                        bean.setGeoLng(aMapLocation.getLongitude());
                        bean.setAdCode(aMapLocation.getAdCode());
                        bean.setCityName(aMapLocation.getCity());
                        bean.setCityCode(aMapLocation.getCityCode());
                        bean.setPoiName(aMapLocation.getPoiName());
                        callBack.getLocationSuccess(bean);
                        Log.e("Location", aMapLocation.toString());
                    } else {
                        // On a nonzero code the client is not stopped here.
                        callBack.getLocationFail(aMapLocation.getErrorInfo());
                    }
                }
            } else {
                if (null != callBack) {
                    // A null location still reports failure, with a fixed message.
                    callBack.getLocationFail("定位失败");
                }
            }
        }
    };

    @Override
    public void startGetLocation(IGetLocationCallBack back) {
        callBack = back;
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    @Override
    public void cancelGetLoaction() {
        locationClient.stopLocation();
    }

    @Override
    public void destroyLocation() {
        if (locationClient != null) {
            // The null check makes a second call do nothing.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
