package com.cyritix.netschool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.cyritix.netschool.bean.UserEntityBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Objects kept in one SharedPreferences file as Base64 of their Java serialisation (the form
 * LoginUser reads from "login"/"user").
 */
public class SharedPreferencesUtil {
    private SharedPreferences sp;

    public SharedPreferencesUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The object stored under key, or null when nothing readable of that class is stored.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String value = sp.getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            try {
                Object o = ois.readObject();
                return clazz.isInstance(o) ? clazz.cast(o) : null;
            } finally {
                ois.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The logged-in user, as SharedObject keeps it; null when nobody is logged in.
     */
    public static UserEntityBean spin(Context context) {
        return SharedObject.spin(context);
    }
}
