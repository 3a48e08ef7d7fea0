/*
 * Static helpers that validate user input (email, landline and mobile numbers, money strings, and
 * bank card numbers via a Luhn check digit). They also format amounts in hundredths as decimal
 * strings, epoch-millisecond strings as dates, and numbers with thousands commas, and they read
 * screen and device facts. getHead assembles request header values from the device id, values
 * cached in SPCache and a fresh nonce, timestamp and signature, then serialises them through
 * mapToJson into a JSON object string. Apart from that, isEmail calling matText and checkBankCard
 * calling getBankCardCheckCode, the methods stand alone. The only shared state is the public
 * static code strings, which are not final.
 */
package com.soltelor.ljy.frame.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.ixnenia.cachelib.SPCache;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.sqbj.util.Installation;
import com.soltelor.ljy.frame.net.SigntureApi;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyUtils {

    public static String LOGIN_INVALID = "30002";
    //未登录
    public static String NOT_LOGIN = "F5004";
    //自定义登录页面
    public static String OPEN_LOGINACTIVITY = "com.soltelor.ljy.astmct.activity.LoginActivity";
    //自定义未登录code
    public static String UN_LOGIN = "P4006";

    public static boolean isEmpty(String str) {
        // The literal text "null" also counts as empty, while " " does not.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * 验证邮箱地址
     */
    public static boolean isEmail(final String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        // matches() requires the whole string to fit the pattern, so "a.b@c-d.com" passes but the
        // same text with a trailing space fails.
        String strEmail = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        if (!TextUtils.isEmpty(email)) {
            return matText(strEmail, email);
        }
        return false;
    }

    /**
     * 使用给定的正则表达式验证全部清理后的文本信息
     *
     * @param strPatter 正则表达式
     * @return 给定文本是否匹配给定的正则表达式
     */
    private static boolean matText(String strPatter, String clearInfoText) {
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(strPatter);
        Matcher m = p.matcher(clearInfoText);
        return m.matches();
    }

    /**
     * 验证固定电话是否为指定格式
     *
     * @param message 电话号码
     * @return
     */
    public static boolean isMoblieNm(String message) {
        // No digits are checked; the rules cover only the hyphen's position and the lengths.
        // Without a hyphen, only the 13-character limit applies.
        int hyphenIndex = message.indexOf("-");
        if (hyphenIndex != -1) {
            if (hyphenIndex < 3 || hyphenIndex > 4)
                return false;
        }
        if (hyphenIndex != -1) {
            // The tail includes the hyphen itself, so 6 to 9 characters means 5 to 8 after it.
            // Example: "010-12345678" has its hyphen at 3, a 9-character tail and 12 characters in
            // all, so it passes.
            String fromHyphen = message.substring(hyphenIndex);
            if (!TextUtils.isEmpty(fromHyphen)) {
                if (fromHyphen.length() < 6 || fromHyphen.length() > 9)
                    return false;
            }
        }
        if (message.length() > 13)
            return false;
        return true;
    }

    /**
     * 验证手机号码
     *
     * @param message
     * @return
     */
    public static boolean isPhoneNm(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        } else {
            // Exactly 11 digits starting with 1, since matches() covers the whole string.
            Pattern pattern = Pattern.compile("1\\d{10}");
            Matcher matcher = pattern.matcher(message);
            return matcher.matches();
        }
    }

    /**
     * 验证金额
     *
     * @param message
     * @return
     */
    public static boolean isMoney(String message) {
        // The integer part is 0 or one to ten digits without a leading zero, and an optional dot
        // needs one or two digits after it. "0.5" and "12.34" pass; "01", "12." and "1.234" fail.
        Pattern pattern = Pattern.compile("^(([1-9]{1}\\d{0,9})|([0]{1}))(\\.(\\d){1,2})?$");
        Matcher matcher = pattern.matcher(message);
        return matcher.matches();
    }

    /**
     * 校验银行卡卡号
     *
     * @param cardId
     * @return
     */
    public static boolean checkBankCard(String cardId) {
        // Strings shorter than 10 characters are rejected before any checksum work.
        if (cardId.trim().length() < 10) {
            return false;
        }
        char bit = getBankCardCheckCode(cardId
                .substring(0, cardId.length() - 1));
        if (bit == 'N') {
            return false;
        }
        // The last character must equal the digit computed from the rest. Example: for
        // "79927398713", the prefix "7992739871" sums to 67, so the check digit is 10 - 7 = 3,
        // which matches.
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     *
     * @param nonCheckCodeCardId
     * @return
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId) {
        // 'N' marks input that is null, blank or contains any non-digit, spaces included.
        if (nonCheckCodeCardId == null
                || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            // 如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            // Digits are counted from the right of the number without its check digit, and the
            // rightmost one is doubled first. A doubled value above 9 has its digits summed: 8
            // becomes 16, then 1 + 6 = 7.
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The check digit brings the sum up to a multiple of 10; a sum already divisible by 10
        // gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * 取小数位
     */
    public static String formatFloatStr(String money, int lenght) {
        // Empty input returns zero padded to lenght decimals: lenght 2 gives "0.00", and lenght 0
        // or less gives "0".
        if (TextUtils.isEmpty(money)) {
            if (lenght <= 0) {
                return "0";
            }
            StringBuffer propertyBuff = new StringBuffer();
            propertyBuff.append("0.");
            for (int i = 0; i < lenght; i++) {
                propertyBuff.append("0");
            }
            return propertyBuff.toString();
        }
        StringBuffer propertyBuff = new StringBuffer();
        propertyBuff.append("0.");
        for (int i = 0; i < lenght; i++) {
            propertyBuff.append("0");
        }
        DecimalFormat df = new DecimalFormat(propertyBuff.toString());
        // FLOOR rounds toward negative infinity, so "2.789" at 2 places gives "2.78" and "-2.781"
        // gives "-2.79". The default locale's symbols are used, and unparsable money throws
        // NumberFormatException.
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(Double.parseDouble(money));

    }

    /**
     * 时间格式转变
     *
     * @param long13Time
     */
    public static String formatDate(String long13Time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The string is parsed as milliseconds since the epoch and shown in the default time zone.
        // A non-numeric string throws NumberFormatException.
        return sdf.format(new Date(Long.parseLong(long13Time)));
    }

    public static String formatDateYMD(String long13Time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(new Date(Long.parseLong(long13Time)));
    }

    /**
     * 时间格式转变
     *
     * @param long13Time
     */
    public static String shortformatDate(String long13Time) {
        // The pattern ends with a space, so this result has a trailing space that formatDateYMD's
        // result lacks.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");

        return sdf.format(new Date(Long.parseLong(long13Time)));
    }

    /**
     * 取屏幕的宽度
     *
     * @param ctx
     * @return
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 取屏幕的Hight
     *
     * @param ctx
     * @return
     */
    public static int getScreenHight(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变 （DisplayMetrics类中属性density）
     *
     * @param dipValue
     * @return
     */
    public static float dip2px(Context ctx, float dipValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;

        // The 0.5 is added but the float is returned as is: 10dp at density 2 gives 20.5, and a
        // caller's int cast yields the rounded 20.
        return (dipValue * scale + 0.5f);
    }

    /**
     * 打电话
     *
     * @param pcontext
     * @param callNum
     */
    public static void call(Context pcontext, String callNum) {
        // 用intent启动拨打电话
        pcontext.startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + callNum)));
    }

    public static String addCommaToMoney(String money) {

        StringBuilder withCommas = new StringBuilder(money);

        int i = 0;
        // Commas go every three characters to the left of the dot, inserted right to left so that
        // earlier insertions, which lie further right, do not shift the next index. Example:
        // "1234567.89" has its dot at 7 and gets commas at 4 and then 1, giving "1,234,567.89".
        // Without a dot, indexOf returns -1 and the string comes back unchanged.
        while (money.indexOf(".") - (++i) * 3 > 0) {
            withCommas.insert(money.indexOf(".") - i * 3, ",");
        }

        return withCommas.toString();
    }

    /**
     * 判断是否有摄像头
     *
     * @return
     */
    public static boolean checkCameraDevice(Context context) {
        // this device has a camera
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }

    }

    //将分转成元
    public static String intToMoney(String money) {
        int intMoney = 0;
        try {
            // Non-numeric text, decimals and values beyond the int range all give "0.00". Example:
            // "12345" becomes "123.45".
            intMoney = Integer.parseInt(money);
        } catch (Exception e) {
            return "0.00";
        }
        if (intMoney == 0)
            return "0.00";
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format((double) intMoney / 100);
    }

    //将分转成元显示是否限制小数点两位
    public static String intToMoneyInt(String money) {
        int intMoney = 0;
        try {
            intMoney = Integer.parseInt(money);
        } catch (Exception e) {
            return "0.00";
        }
        if (intMoney == 0)
            return "0.00";

        double amount = (double) intMoney / 100;
        // Trailing zeros choose the pattern: 1200 gives "12", 1230 gives "12.3" and 1234 gives
        // "12.34"; zero still returns "0.00".
        if (intMoney % 100 == 0) {
            return intMoney / 100 + "";
        } else if (intMoney % 10 == 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            return decimalFormat.format(amount);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            return decimalFormat.format(amount);
        }
    }

    //将分转成元
    public static String intToMoney(int money) {

        // Same as the String form without parsing; -5 gives "-0.05".
        if (money == 0)
            return "0.00";
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format((double) money / 100);
    }

    /**
     * 从文本中提取手机号，返回最后一个匹配的号码
     *
     * @param message
     * @return
     */
    public static String getNumbers(String message) {
        // find() scans anywhere in the text, so a match can sit inside a longer run of digits.
        // Each later match overwrites the earlier one, and the result is null when none is found.
        String regEx = "1[34578][0-9]{9}";// 匹配的条件
        String tikens = null;
        Pattern pattern = Pattern.compile(regEx);

        Matcher matcher = pattern.matcher(message);

        while (matcher.find()) {
            tikens = matcher.group().toString();
        }

        return tikens;

    }

    /**
     * 两位数字的格式化
     *
     * @return
     */
    public static String intToTwo(int number) {
        if (number == 0)
            return "00";
        // Pads to at least two digits: 5 gives "05", while 123 stays "123".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(number);
    }

    //将分转成元显示是否限制小数点两位
    public static String intToMoney(String money, boolean isDivisible) {
        double intMoney = 0;
        try {
            intMoney = Double.parseDouble(money);
        } catch (Exception e) {
            return "0.00";
        }
        if (intMoney == 0) {
            return "0.00";
        }
        // isDivisible true means the value is already in whole units and is only formatted, so
        // "1234" gives "1234.00"; with false it gives "12.34".
        double amount = isDivisible ? intMoney : intMoney / 100;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(amount);

    }

    /**
     * 字符串转数字
     *
     * @param s
     * @return
     */
    public static int StringToInt(String s) {
        try {
            // Any failure returns 0, so a caller cannot tell bad input from a real "0".
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static double StringToDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getHead(Context context) {
        Map<String, String> headImp = new HashMap<String, String>();
        // The same device id fills the client id, GID, SID and term id entries.
        String deviceid = Installation.id(context);

        headImp.put("API-Client-ID", deviceid);
        headImp.put("clientId", deviceid);
        headImp.put("GID", deviceid);
        headImp.put("SID", deviceid);
        headImp.put("API-App-Community-ID", SPCache.manager(context).get("AreaId"));
        headImp.put("API-App-Community-Ext-ID", NetWorkUtilMAPI.getCommunityExtId(context));
        String API_USER_OPENID = SPCache.manager(context).get("USER_OPEN_ID");
        headImp.put("API-User-OpenID", API_USER_OPENID);
        headImp.put("userOpenId", API_USER_OPENID);
        String API_APP_ID = SPCache.manager(context).get("APP_ID");
        headImp.put("API-APP-ID", API_APP_ID);
        headImp.put("appId", API_APP_ID);// 请求终端APP应用的编号
        String API_APP_VERSION = SPCache.manager(context).get("APP_VERSION");
        headImp.put("clientVersion", API_APP_VERSION);
        headImp.put("appVersion", API_APP_VERSION);
        String API_OS_VERSION = SPCache.manager(context).get("OS_VERSION");
        headImp.put("clientOSVersion", API_OS_VERSION);
        headImp.put("termId", deviceid);// 设备号
        headImp.put("termTyp", "android");// 设备类（有android|ios等）

        // A new nonce and timestamp are made on every call and both feed the signature, so all
        // three values must be sent together from the same call.
        String nonce = SigntureApi.getRandomNumber();
        String timestamp = String.valueOf(System.currentTimeMillis());
        headImp.put("API-Request-Timestamp", timestamp);
        String signature = SigntureApi.getSHA(context, nonce, timestamp);

        headImp.put("API-Request-Signature", signature);
        headImp.put("API-Request-Nonce", nonce);

        headImp.put("API-Session-Token", SPCache.manager(context).get("SESSION_TOKEN"));
        // Only the access token falls back to "" when missing. Other absent cache values reach
        // mapToJson as null and are written as the text "null" in quotes.
        headImp.put("API-Access-Token",
                SPCache.manager(context).get("ACCESS_TOKEN") == null ? "" : SPCache.manager(context).get("ACCESS_TOKEN"));
        headImp.put("Access-Token", SPCache.manager(context).get("TOKEN"));//token
        return mapToJson(headImp);
    }

    public static String mapToJson(Map<String, String> map) {
        // Keys and values are copied verbatim between quotes, in the HashMap's unspecified order;
        // an empty map gives "{}".
        Set<String> keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = map.get(key);
            sb.append("\"" + key + "\"" + ":" + "\"" + value + "\"");
            if (iterator.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 判断一个字符串能不能转化为long类型
     *
     * @param thisStr
     * @return
     */
    public static boolean isLongValid(String thisStr) {
        try {
            // Only NumberFormatException is caught; values outside the long range also return
            // false.
            long longNumber = Long.parseLong(thisStr);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
