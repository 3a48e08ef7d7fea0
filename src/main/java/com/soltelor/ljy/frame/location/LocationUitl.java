/*
 * Entry point for location that forwards each call to an AMapLocationStrategy built in the
 * constructor, so callers depend only on BaseLocationStrategy.
 */
package com.soltelor.ljy.frame.location;

import android.content.Context;

public class LocationUitl implements BaseLocationStrategy {
    private BaseLocationStrategy strategy;
    private  LocationUitl locationUitlInstance;
    private Context context;


    public LocationUitl(Context context) {
        // Built eagerly, so constructing this class creates the SDK client.
        strategy=new AMapLocationStrategy(context);
        this.context=context;
    }


    @Override
    public void startGetLocation(IGetLocationCallBack back) {
        strategy.startGetLocation(back);

    }

    @Override
    public void cancelGetLoaction() {
        strategy.cancelGetLoaction();
    }

    @Override
    public void destroyLocation() {
        strategy.destroyLocation();
    }
}
