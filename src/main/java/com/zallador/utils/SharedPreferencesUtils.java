/*
 * Typed key-value storage on SharedPreferences. Each SpEnum constant names a preferences file,
 * either config or user, and a key in it. set and get pass through put and read, which pick the
 * typed editor or getter from the runtime type of the value or default. Every write is applied
 * through SharedPreferencesCompat, which calls Editor.apply by reflection and falls back to
 * commit.
 */
package com.zallador.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPreferencesUtils {
    public enum SpEnum {
        RequestKey("config", "request_key"),

        aisleclass("config", "aisleclass"),

        servicePhone("config", "service_phone"),

        aisleHelp("config", "aisle_help"),

        usethe_help("config", "usethehelp"),

        SignList("config", "sign_list"),

        AppTitle("config", "app_title"),

        //用户信息
        UserVo("user", "user_vo"),
        //登录的id
        LoginId("user", "user_info_id"),
        //登录的昵称
        LoginNickName("user", "nick_name"),
        //登录的头像
        LoginHeadImg("user", "head_img"),
        //登录的手机号
        LoginPhone("user", "phone"),
        //登录的Token
        LoginToken("user", "token"),
        //登录的过期时间
        LoginExpireTime("user", "expireTime"),
        //用户类型
        LoginUserType("user", "usertype"),

        userProvince("user", "province"),
        userCity("user", "city"),
        userArea("user", "area"),

        userStatus("user", "user_status"),
        limitStatus("user", "limit_status"),
        userLimit("user", "user_limit"),

        ApplyAgreement("user", "apply_agreement"),

        hasSetAlias("user", "has_set_alias"),

        shouldUpdateUserInfo("user", "should_update_user_info")
        ;


        private String objectName;
        private String fileName;

        /**
         * The constructor takes the file name first and the key second, so each constant lists its
         * file before its key.
         */
        SpEnum(String fileName, String objectName) {
            this.fileName = fileName;
            this.objectName = objectName;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getFileName() {
            return fileName;
        }
    }

    public static int set(Context context, SpEnum spEnum, Object value) {
        // null is stored as an empty string; the method always returns 0.
        if (value == null)
            value = "";
        put(context, spEnum.getFileName(), spEnum.getObjectName(), value);
        return 0;
    }

    public static Object get(Context context, SpEnum spEnum, Object defaultValue) {
        return read(context, spEnum.getFileName(), spEnum.getObjectName(), defaultValue);
    }

    private static Object read(Context context, String preferenceName, String objectName, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            // The type of defaultValue decides the getter. A null or any other type returns null,
            // and if the stored value has a different type the SharedPreferences getter throws
            // ClassCastException.
            if (defaultValue instanceof String)
            return sp.getString(objectName, (String) defaultValue);
        else if (defaultValue instanceof Integer)
            return sp.getInt(objectName, (Integer) defaultValue);
        else if (defaultValue instanceof Boolean)
            return sp.getBoolean(objectName, (Boolean) defaultValue);
        else if (defaultValue instanceof Float)
            return sp.getFloat(objectName, (Float) defaultValue);
        else if (defaultValue instanceof Long)
            return sp.getLong(objectName, (Long) defaultValue);
        else
            return null;
    }

    private static void put(Context context, String preferenceName, String objectName, Object object) {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only String, Integer, Boolean, Float and Long are stored with their own type. Anything
        // else is saved as its toString() text, so it has to be read back with a String default.
        if (object instanceof String)
            editor.putString(objectName, (String) object);
        else if (object instanceof Integer)
            editor.putInt(objectName, (Integer) object);
        else if (object instanceof Boolean)
            editor.putBoolean(objectName, (Boolean) object);
        else if (object instanceof Float)
            editor.putFloat(objectName, (Float) object);
        else if (object instanceof Long)
            editor.putLong(objectName, (Long) object);
        else
            editor.putString(objectName, object.toString());
        SharedPreferencesCompat.apply(editor);
    }

    private static void remove(Context context, SpEnum spEnum) {
        // Removes only this constant's key from its file.
        SharedPreferences sp = context.getSharedPreferences(spEnum.getFileName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(spEnum.getObjectName());
        SharedPreferencesCompat.apply(editor);
    }

    public static void clear(Context context, SpEnum spEnum) {
        SharedPreferences sp = context.getSharedPreferences(spEnum.getFileName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears the whole file, not just this key. For example, clear with LoginToken wipes every
        // user entry, including UserVo and LoginId.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    private static boolean contains(Context context, SpEnum spEnum) {
        SharedPreferences sp = context.getSharedPreferences(spEnum.getFileName(), Context.MODE_PRIVATE);
        return sp.contains(spEnum.getObjectName());
    }

    private static Map<String, ?> getAll(Context context, SpEnum spEnum) {
        SharedPreferences sp = context.getSharedPreferences(spEnum.getFileName(), Context.MODE_PRIVATE);
        // Returns every entry in the constant's file; the key itself plays no part.
        return sp.getAll();
    }

    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the class is first used.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
                // Null when Editor has no public apply method, which makes apply use commit.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // An asynchronous write; when the reflective call fails, the exception is
                    // swallowed and commit is used instead.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
            // A synchronous write that blocks until the file is saved.
            editor.commit();
        }
    }
}
