/*
 * Supplies a reusable Rx transformer that moves Flowable work off the Android main thread.
 */
package cn.ixnenia.shopmodule.api;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulersHelper {

    public static <T> FlowableTransformer<T, T> io_main() {
        // Upstream work, such as the network call, runs on the io scheduler, and emissions are
        // delivered to subscribers on the main thread.
        return flowable -> flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
