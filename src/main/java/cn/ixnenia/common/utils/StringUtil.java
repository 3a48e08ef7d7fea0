/*
 * String and text helpers. There are emptiness checks where a single space or an empty JSON array
 * counts as empty, digit checks, UUID-based names, and text measurement with an optional Paint.
 * The masking helper hides the middle of a string, and a cleaning pipeline runs toDBC and then
 * stringFilter. A few more wrap or convert content for WebView display. isAuthent reads the cached
 * house list and the stored area id to decide whether the current community is verified.
 */
package cn.ixnenia.common.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.TextView;

import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 判断字串是否为null、长度为0或为单个空格
	 *
	 * @param s
	 *            待校验字串
	 * @return boolean 结果
	 */
	public static boolean isEmpty(String s) {
		// Only one space counts as empty; "  " with two spaces does not.
		if (s == null || "".equals(s) || " ".equals(s)) {
			return true;
		} else {
			return false;
		}
	}

   /**
    * Scans from the last character backward and returns true once it passes the start, so "" gives
    * true, "123" true, "12a" false; a null input throws.
    */
   public static  boolean isNumeric(String str){
      int i = str.length();

      do {
         --i; if(i < 0) {
            return true;
         }
      } while(Character.isDigit(str.charAt(i)));

      return false;
   }

	public static boolean isNotEmpty(String  s){
		return  !isEmpty(s);
	}


	public static boolean isJsonEmpty(String s) {
		// Also treats "[]" and "[ ]" as empty, for JSON arrays with nothing in them.
		if (s == null || "".equals(s) || " ".equals(s) || "[]".equals(s) || "[ ]".equals(s)) {
			return true;
		} else {
			return false;
		}
	}
	public static boolean isNotJsonEmpty(String  s){
		return !isJsonEmpty(s);
	}


	public static String getUIID(){
		return UUID.randomUUID().toString();
	}

	public static String getFileNameByUIID(){
		// Gives a UUID with each hyphen turned into an underscore, for use in file names.
		return getUIID().replaceAll("-", "_");
	}
	
	public static int getWidth(String text,Paint paint){
		// With no Paint given, a default one measures the text's glyph bounds.
		if(null == paint){
			paint = new Paint();
		}
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}
	
	public static int getHeight(String text,Paint paint){
		if(null == paint){
			paint = new Paint();
		}
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.height();
	}

	/**
	 * 隐藏字串的长度，超过4及之前使用默认的填充符进行，其它字串按长度分中间取出4位
	 * @param pStr
	 * @param padFilter
	 * @return
	 */
	public static String hideString(String pStr,String padFilter){
		if(isEmpty(pStr)){
			return "";
		}
		int pLength = pStr.length();
		// Traced: "ab" stays "ab", "abc" becomes a+pad+c, "abcd" becomes a+pad+pad+d.
		if(pLength<3){
			return pStr;
		}else if(pLength<4){
			return pStr.substring(0, 1)+padFilter+ pStr.substring(pLength- 1);
		}else if(pLength<5){
			return pStr.substring(0, 1)+padFilter+padFilter+ pStr.substring(pLength- 1);
		}
		// For length 5 or more there are always four pads. Example: length 10 gives startIndex 3,
		// so 3 characters, four pads, then substring(6), the last 4 characters. Length 5 gives 1,
		// four pads, and the last 2.
		int startIndex=Math.max(1,(pLength-4)/2);
		return pStr.substring(0, startIndex)+padFilter+padFilter+padFilter+padFilter+ pStr.substring(pLength-startIndex - 1);
	}
	
	/**
	 * 对输入的字符串作一次清理
	 * @param input
	 * @return
	 */
	public static String getCleanString(String input){
		if(isEmpty(input)){
			return "";
		}
		String halfWidthStr=toDBC(input);
	    // Converts to half-width first, then filters symbols. The final replaceAll removes only a
	    // tab followed directly by a newline, not each one alone.
	    return stringFilter(halfWidthStr).replaceAll("\t\n", "");
	}

	/**
	 * 全角字符方式转半角
	 * @param input
	 * @return String
	 */
	public static String toDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The full-width space becomes a plain space. Characters strictly between 65280 and
			// 65375 are shifted down by 65248, so '！' (65281) becomes '!' (33).
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}


	/**
	 * 特殊字符过滤
     * 特殊符号替换,目前替换包括:
	 * 【 】和 :    and    ！    转半角；
	 * 『 』 剔除；
     *
	 * @param str
	 * @return
	 */
	public static String stringFilter(String str) {
		// 清除掉所有特殊字符
		String regEx = "[『』]";
		Pattern p = Pattern.compile(regEx);
		// Brackets, '！' and '：' are swapped for ASCII forms first, then 『 and 』 are removed, then
		// the ends are trimmed.
		String s = str.replaceAll("【","[").replaceAll("】","]").replaceAll("！","!").replaceAll("：",":");
		Matcher m = p.matcher(s);
		s = m.replaceAll("");
		return s.trim();
	}

	/**
	 * 过滤空值
	 * @param src
	 * @return
	 */
	public static String filtNull(String src) {
		// Null or empty input returns the literal text "null".
		if (!TextUtils.isEmpty(src)) {
			return src;
		} else {
			return "null";
		}
	}

	/**
	 * 根据缓存的房屋列表判断当前小区是否已认证
	 *
	 * @return
	 */
	public static boolean isAuthent() {
		int areaId = SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).getAreaId();
		// If nothing is cached, Gson returns null and the method ends in false.
		String myHouse = SPCache.manager(LehomeApplication.getAppContext()).get("family_user_houses");
		Type type1 = new TypeToken<ArrayList<UserHouseItem>>() {
		}.getType();
		List<UserHouseItem> listHouse = new Gson().fromJson(myHouse, type1);
		if (listHouse != null) {
			for (UserHouseItem mAddHouseItem : listHouse) {
				// The area id is compared as a string with each house's id; the first match
				// returns true.
				if (("" + areaId).equals(mAddHouseItem.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	public static void filtNull(TextView tv, String src) {
		// Only null becomes "null"; an empty string is shown as is.
		if(src!=null){
			tv.setText(src);
		}else{
			tv.setText(filtNull(src));
		}
	}
	/**
	 * 处理web的样式
	 * @param content
	 * @return
	 */
	public static String getStyleCSSContent(String content){
		// Wraps the content in fixed CSS and a wrapper div after removing every "<br/>"; a null
		// content throws.
		String body = "<style>*{padding: 0;margin: 0}#webview_content_wrapper{margin: 10px 15px 0 15px;} p{color: #333333;line-height: 2em;font-size:40px;opacity: 1;} img {margin-top: 13px;margin-bottom: 15px;width: 100%;}" +
				"</style><body><div id='webview_content_wrapper'>" + content.replaceAll("<br/>","")+ "</div></body>";
		return body;
	}

	public static String parseContent(String content){
		if(!TextUtils.isEmpty(content)){
			// Each newline becomes "<br>"; null or empty content is returned unchanged.
			return content.replace("\n","<br>");
		}else{
			return content;
		}
	}

}
