/*
 * Declares the logout call: it sends only the fields of the base HttpModel and reads back a plain
 * HttpCommonModel with no extra fields of its own.
 */
package cn.ixnenia.Redesign.Http.Login;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * HttpSqbjLoginOutRequest
 * <p>
 * Description HttpSqbjLoginOutRequest 退出登录请求
 */
@ACTION("user/logout.do")
@URL("https://app-api.example/mapi/")
public class HttpSqbjLoginOutRequest extends HttpBriviLixRequest<HttpSqbjLoginOutRequest, HttpModel, HttpCommonModel> {

	@Override
	public void parserData(String resultJson) {
		super.parserData(resultJson);
		// Builds the response as a bare HttpCommonModel from the same JSON already passed to the
		// base parser.
		getHttpResponseModel(HttpCommonModel.class, resultJson);
	}
}
