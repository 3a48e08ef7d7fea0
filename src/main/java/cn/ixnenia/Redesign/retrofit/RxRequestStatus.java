/*
 * Provides a FlowableTransformer that lets successful responses through and turns failed ones into
 * errors. An HttpCommonModel item passes only when rspCd is "00000"; any other code throws an
 * Error carrying rspInf, so that item never reaches onNext. Items of other types pass unchanged,
 * so the filter never drops an item silently.
 */
package cn.ixnenia.Redesign.retrofit;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Predicate;

/**
 *@description   验证请求状态
 */
public class RxRequestStatus {
    public static <T> FlowableTransformer<T, T> checkStatus() {
        return upstream -> upstream.filter(new Predicate<T>() {
            @Override
            public boolean test(T item) throws Exception {
                boolean param = false;

                if (item instanceof HttpCommonModel) {
                    HttpCommonModel httpCommonModel = (HttpCommonModel) item;
                    String status = httpCommonModel.rspCd;
                    String errorText = httpCommonModel.rspInf;
                    //请求状态判断
                    if ("00000".equals(status)) {
                        param = true;
                    } else {
                        throw new Error(errorText);
                    }
                } else {
                    param = true;
                }

                return param;
            }
        });
    }
}
