/*
 * Add-member request defined only by its URL and ACTION annotations; it uses the raw
 * HttpSheQuBanJinRequest type and overrides no parsing.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpSheQuBanJinRequest;

@URL("http://community-api.example/api/")
@ACTION("family/member/add")
public class HttpFamilyAddMemberRequest extends HttpSheQuBanJinRequest {
}
