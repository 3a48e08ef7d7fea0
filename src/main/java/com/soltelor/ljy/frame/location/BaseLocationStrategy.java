/*
 * Contract for a location source: start with a callback, stop, release.
 */
package com.soltelor.ljy.frame.location;

public interface BaseLocationStrategy {

    void startGetLocation(IGetLocationCallBack locationCallBack);
    void cancelGetLoaction();
    void destroyLocation();
}
