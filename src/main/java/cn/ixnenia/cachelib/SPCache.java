/*
 * Stores and reads cache entries as text through CacheHelper, which sends every call to the cache
 * content provider. manager() hands out one shared instance named after the package, and the
 * public constructor makes further instances. save() writes data.toString(). get() returns that
 * text directly when a String is asked for, and otherwise tries to read it as a Java serialization
 * stream, giving null on any failure. The typed helpers write String.valueOf(value) and parse the
 * text back, falling back to false, -1 or a default.
 */
package cn.ixnenia.cachelib;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.cachelib.provider.CacheHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;

/**
 * Cache tool backed by the cache content provider through CacheHelper
 */
public class SPCache implements CacheImp {

    /**
     * Every read, write and clear in this class goes through this helper to the provider's single
     * table.
     */
    private final CacheHelper cacheHelper;
    private String spName;
    public static final String KEY_EDITION = "edition";


    /**
     * Created lazily by manager() and kept for the life of the process.
     */
    private static SPCache spCache;


    /**
     * Synchronized, so callers racing on the first call still get one instance; only the first
     * caller's context is used, and a null context there throws.
     */
    public static synchronized SPCache manager(Context context) {
        if (spCache == null)
            spCache = new SPCache(context.getApplicationContext());
        return spCache;
    }

    /**
     * Caching tool
     * @param context Context object
     * @param spName cache name
     */
    public SPCache(Context context, String spName) {
        this.spName = spName;
        this.cacheHelper = new CacheHelper(context);
    }

    private SPCache(Context context) {
        this(context, context.getPackageName());
    }

    @Override
    public <T> boolean save(String dataKey, T data) {
        if (TextUtils.isEmpty(dataKey))
            return false;
        if (data == null)
            return false;
        return cacheHelper.add(dataKey, data.toString());
    }


    @Override
    public <T> T get(String dataKey, Class<T> classT) {
        if (TextUtils.isEmpty(dataKey))
            return null;
        if (classT == null)
            return null;
        // Null when no row exists for the key.
        String objValue =  cacheHelper.get(dataKey);
        if(!TextUtils.isEmpty(objValue)) {
            // save() stores the toString() text, so text asked for as a String comes back as it is.
            if (classT.isInstance(objValue))
                return classT.cast(objValue);
            // If the text's bytes (default charset) do not begin a serialization stream,
            // ObjectInputStream throws IOException and the method falls through to null; the (T)
            // cast is unchecked, so a wrong type only fails at the caller.
            ByteArrayInputStream bi = null;
            try {
                bi = new ByteArrayInputStream(objValue.getBytes());
                ObjectInputStream oi = new ObjectInputStream(bi);
                return (T) oi.readObject();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * An empty key gives "", while a missing entry gives null.
     */
    public  String get(String key){
        if (TextUtils.isEmpty(key)){
            return "";
        }
        return cacheHelper.get(key);
    }

    public boolean saveBoolean(String key, boolean value) {
        return cacheHelper.add(key, String.valueOf(value));
    }

    /**
     * Boolean.parseBoolean turns null or any text other than "true", ignoring case, into false, so
     * a missing entry reads as false.
     */
    public boolean getBoolean(String key) {
        if (TextUtils.isEmpty(key)){
            return false;
        }
        return Boolean.parseBoolean(cacheHelper.get(key));
    }

    /**
     * Unlike the one-argument form, an empty key throws; defValue applies only when nothing is
     * stored, so stored "yes" returns false, not defValue.
     */
    public boolean getBoolean(String key ,boolean defValue)throws RuntimeException {
        if (TextUtils.isEmpty(key)){
            throw new RuntimeException("key can not be empty");
        }
        String data = cacheHelper.get(key);
         if(TextUtils.isEmpty(data)){
             return defValue;
         }
        return Boolean.parseBoolean(cacheHelper.get(key));
    }

    public boolean saveInt(String key, int value) {
        return cacheHelper.add(key, String.valueOf(value));
    }

    /**
     * Gives -1 for an empty key, a missing entry or non-digit text; "-5" fails isDigitsOnly and
     * reads as -1, and "99999999999" passes the check but makes parseInt throw
     * NumberFormatException.
     */
    public int getInt(String key){
        if (TextUtils.isEmpty(key))
            return -1;
        String cacheValueStr = cacheHelper.get(key);
        if (TextUtils.isEmpty (cacheValueStr)) {
            return -1;
        } else {
            if (!TextUtils.isDigitsOnly(cacheValueStr)) {
                return -1;
            }
            return Integer.parseInt(cacheValueStr);
        }
    }

    /**
     * Empty project cache
     */
    @Override
    public void clearCache() {
        // Deletes every row in the provider table, including keys written by other instances.
        cacheHelper.clear();
    }
}
