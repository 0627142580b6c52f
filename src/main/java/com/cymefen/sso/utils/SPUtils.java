/*
 * Stores and reads single values in private SharedPreferences files, and each public method uses
 * the file name spname as the key too. Booleans and longs are stored directly. Objects are
 * Java-serialized, Base64-encoded and stored as a string, and reading reverses those steps. Each
 * write uses commit(), which writes to disk synchronously on the calling thread.
 */
package com.cymefen.sso.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SPUtils {

    /**
     * 存储布尔值
     * @param context
     * @param t
     * @param spname
     */
    public static void saveElem2sp(Context context, boolean t, String spname) {
        SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(spname, t);
        editor.commit();
    }

    public static boolean getElem2sp(Context context, String spname) {
        SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        // A missing value reads as true, so a flag that was never saved counts as set.
        return sp.getBoolean(spname, true);
    }

    /**
     * 存取long型
     * @param context
     * @param t
     * @param spname
     */
    public static void saveLong2sp(Context context, long t, String spname) {
        SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(spname, t);
        editor.commit();
    }

    public static long getLong2sp(Context context, String spname) {
        SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        // A missing value reads as 0.
        return sp.getLong(spname, 0);
    }


    /**
     * 存取实体类
     *
     * @param context
     * @param t
     * @param spname
     * @param <T>
     */
    private static <T> void saveObj2SP(Context context, T t, String spname, String keyStr) {
        SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;

        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // t and every object it references must be Serializable; otherwise the
            // NotSerializableException, an IOException, is rethrown below as
            // IllegalArgumentException.
            oos.writeObject(t);

            byte[] bytes = bos.toByteArray();
            // DEFAULT inserts line breaks into the encoded text, and decoding with DEFAULT accepts
            // them.
            String ret = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(keyStr, ret);
            editor.commit();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        } finally {
            try {
                if (oos != null) {
                    oos.flush();
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static <T> void saveObj2SP(Context context, T t, String spname) {
        // Uses the file name as the key, matching getObjFromSp(context, spname).
        saveObj2SP(context, t, spname, spname);
    }

    private static <T> T getObjFromSp(Context context, String spname, String keyStr) {
        SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        String ret = sp.getString(keyStr, "");
        // A missing key gives an empty string and so an empty byte array; ObjectInputStream then
        // fails to read its stream header and null is returned.
        byte[] mobileBytes = android.util.Base64.decode(ret, android.util.Base64.DEFAULT);
        ByteArrayInputStream bis = null;
        T data = null;
        ObjectInputStream ois = null;
        try {
            bis = new ByteArrayInputStream(mobileBytes);
            ois = new ObjectInputStream(bis);
            // Unchecked cast: through erasure, a stored object of another type is not caught here
            // but at the caller's assignment, as a ClassCastException.
            data = (T) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // null both when nothing is stored and when reading fails.
        return data;
    }

    public static <T> T getObjFromSp(Context context, String spname) {
        return getObjFromSp(context, spname, spname);
    }

    /**
     * 清空sp
     * @param context
     * @param spname
     */
    public static void clearSp(Context context, String spname) {
        SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the file, not just the one named spname.
        editor.clear();
        editor.commit();
    }


}
