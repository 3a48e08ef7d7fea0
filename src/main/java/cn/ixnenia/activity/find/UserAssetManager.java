/*
 * Singleton whose one action posts a new EventUserAsset, with change set to true, on RxBus to
 * every subscriber of that type. The instance sits in a holder class.
 */
package cn.ixnenia.activity.find;

import cn.ixnenia.bean.find.rxbus.EventUserAsset;
import cn.ixnenia.rxbus.RxBus;

public class UserAssetManager {


    /**
     * The private constructor keeps construction inside this class.
     */
    private UserAssetManager() {
    }

    public static UserAssetManager getInstance() {

        return UserAssetManager.SingleIntance.INSTANCE;
    }

    /**
     * Each call posts a fresh event object.
     */
    public void updateUserAsset() {
        EventUserAsset eventUserAsset = new EventUserAsset();
        eventUserAsset.setChange(true);
        RxBus.getInstance().post(eventUserAsset);
    }

    /**
     * The holder class is initialized on first access from getInstance, and JVM class
     * initialization runs that creation once.
     */
    public static class SingleIntance {
        public static UserAssetManager INSTANCE = new UserAssetManager();
    }
}
