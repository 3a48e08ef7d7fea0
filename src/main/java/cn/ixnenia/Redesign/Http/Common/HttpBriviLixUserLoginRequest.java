/*
 * Login request plus static helpers that start a login and open the SMS login screen. login builds
 * a request tied to the given activity. On a reply whose code equals HttpRspCd.SUCCESS ignoring
 * case, it broadcasts "loginSuccess" with the isLogin flag and marks the app as logged in. The
 * static interceptLogin flag, set by startInterceptLogin and cleared by resetInterceptLogin, makes
 * goLoginActivity do nothing. responseDeal only parses and skips the parent's re-login handling,
 * so a login reply cannot start another login.
 */
package cn.ixnenia.Redesign.Http.Common;

import android.app.Activity;
import android.content.Intent;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.message.MessageManager;

@URL("https://i-i.pay.example/foundation/")
@ACTION("user/login.do")
public class HttpBriviLixUserLoginRequest extends HttpBriviLixRequest<HttpBriviLixUserLoginRequest,HttpModel,HttpCommonModel> {
    //拦截登录
    public static boolean interceptLogin;

    public void parserData(String result) {
        super.parserData(result);
        getHttpResponseModel(HttpCommonModel.class, result);
    }

    public static void login(Activity activity) {
        login(activity, false);
    }

    public static void startInterceptLogin() {
        interceptLogin = true;
    }

    public static void resetInterceptLogin() {
        interceptLogin = false;
    }

    public static void login(Activity activity, final boolean isLogin) {
        HttpBriviLixUserLoginRequest loginRequest = new HttpBriviLixUserLoginRequest();
        loginRequest.setActivity(activity);
        loginRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpBriviLixUserLoginRequest>() {
            @Override
            public void responseSuccess(HttpBriviLixUserLoginRequest model) {
                // A null model or a non-success code changes nothing, and the error and failure
                // callbacks are empty, so only a successful reply changes state.
                if (model.getHttpResponseModel() != null && model.getHttpResponseModel().getRspCd().equalsIgnoreCase(HttpRspCd.SUCCESS)) {
                    MessageManager.manager().sendMessage("loginSuccess", isLogin);
                    LehomeApplication.STORE_BEAN.ISLOGIN = true;
                }
            }

            @Override
            public void responseError(Object... values) {

            }

            @Override
            public void responseFaile(Object... values) {

            }
        });
        loginRequest.submitRequest();
    }

    //登录跳转
    public static void goLoginActivity(Activity activity) {
        if(interceptLogin)
            return;

        if (activity != null) {
            // A negative request code means no result is delivered back, so this behaves like a
            // plain activity start.
            activity.startActivityForResult(new Intent(activity, LoginBySmsActivity.class), -1);
        }
    }

    @Override
    public void responseDeal(String result) {
        parserData(result);
    }
}
