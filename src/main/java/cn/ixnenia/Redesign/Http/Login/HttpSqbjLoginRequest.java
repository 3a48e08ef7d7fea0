/*
 * Declares the login call, bound by its generic types to HttpSqbjLoginRequestModel as input and
 * HttpSqbjLoginResponseModel, which carries the tokens and user data, as output.
 */
package cn.ixnenia.Redesign.Http.Login;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * HttpSqbjLoginRequest
 * <p>
 * Description HttpSqbjLoginRequest 登陆请求
 */
@ACTION("user/login.do")
@URL("https://app-api.example/mapi/")
public class HttpSqbjLoginRequest extends HttpBriviLixRequest<HttpSqbjLoginRequest, HttpSqbjLoginRequestModel, HttpSqbjLoginResponseModel> {

    @Override
    public void parserData(String resultJson) {
        super.parserData(resultJson);
        // Base parsing runs first; then the same JSON is read into HttpSqbjLoginResponseModel, the
        // type named in the class's third generic parameter.
        getHttpResponseModel(HttpSqbjLoginResponseModel.class, resultJson);
    }
}
