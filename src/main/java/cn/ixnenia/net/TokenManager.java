/*
 * Stores token strings under fixed keys in one private SharedPreferences file, "tokenTable". put
 * and clear save with apply, which writes to disk in the background, but get sees the new value
 * right away. clear drops every key in the file, not just tokens.
 */
package cn.ixnenia.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <pre>
 *   Token存取工具
 * </pre>
 */
public class TokenManager {
    public static class Key{
        public static final String ACCESS_TOKEN = "accessToken";
        public static final String SESSION_TOKEN = "sessionToken";
        public static final String USER_TOKEN = "userToken";
    }
    private static final String NAME = "tokenTable";

    public static void put(Context context,String key,String value){
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String get(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A missing key returns an empty string rather than null.
        return sp.getString(key, "");
    }

    public static void clear(Context context){
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
    }

}
