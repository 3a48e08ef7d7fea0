/*
 * Response codes from the services, kept as strings so leading zeros survive: SUCCESS is "00000",
 * which an integer would reduce to 0. Login compares against SUCCESS with equalsIgnoreCase, and
 * several distinct codes all mean not logged in.
 */
package cn.ixnenia.Redesign.Http.Common;

public class HttpRspCd {
    public static final String  SUCCESS="00000";//处理成功

    public static final String AUTHENTACATED = "LU1312";//已认证

    public final static String AUTHENTACATED_APPLY="LU1321";//申请中

    public final static String LACK_LANDLORD_PHONE = "LU1310";//该房主未登记手机


    public final static String LOGIN_FAIL = "U0034";//登录失败

    public final static String UN_LOGIN_NEIGHBOR = "C4006";//未登陆

    public final static String UN_LOGIN_OTHER = "U0054";//未登陆

    public static final String UN_LOGIN_TRADING1 = "U0062";//未登陆

    public static final String UN_LOGIN_TRADING2 = "J0500";//未登陆

    public static final String UN_LOGIN_TRADING3 = "P4006";//未登陆

    public static final String UN_LOGIN_TRADING_COMMPN = "30002";//未登陆

    public final static String IS_FORBIDDEN_OCCUPANT  ="LU1311";

    public final static String ERROR_NEWBIT_INVITE_NEIGHBOR = "NH001";


}
