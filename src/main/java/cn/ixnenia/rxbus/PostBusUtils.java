/*
 * Static helpers that post to the RxBus singleton. The home page refresh is posted as a
 * HomePageFragmentRefreshEvent object, and the other three notices are posted as fixed strings
 * that subscribers must match exactly.
 */
package cn.ixnenia.rxbus;

import cn.ixnenia.rxbus.RXEvent.HomePageFragmentRefreshEvent;

public class PostBusUtils {
    public static void postHomePageFragmentBus() {
        RxBus.getInstance().post(new HomePageFragmentRefreshEvent());
    }

    public static void postHomePageFragmentByFamilyHouseBus() {
        RxBus.getInstance().post("refresh_homepagefragment_familyhouse");
    }

    public static void postNotAuthorizeFragmentFinish() {
        RxBus.getInstance().post("refresh_notauthorizefragment_finish");
    }

    public static void postSubjectDetail(){
        RxBus.getInstance().post("into_subject_detail_info");
    }

}
