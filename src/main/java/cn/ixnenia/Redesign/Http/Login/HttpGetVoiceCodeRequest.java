/*
 * Declares the voice verification code call; it differs from the SMS call only in its ACTION path
 * and reuses the SMS request and response models, so both calls take the same phone, code type and
 * house id parameters.
 */
package cn.ixnenia.Redesign.Http.Login;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * <p>Title:HttpGetVoiceCodeRequest </p>
 * <p>Description:声音验证码 </p>
 */
@ACTION("verifyCode/voice.do")
@URL("https://app-api.example/mapi/")
public class HttpGetVoiceCodeRequest extends HttpBriviLixRequest<HttpGetVoiceCodeRequest, HttpGetSmsCodeRequestModel, HttpGetSmsCodeResponseModel> {

    @Override
    public void parserData(String resultJson) {
        super.parserData(resultJson);
        // Parses into HttpGetSmsCodeResponseModel, the same type the SMS request uses, after the
        // base class has handled the raw JSON.
        getHttpResponseModel(HttpGetSmsCodeResponseModel.class, resultJson);
    }
}
